/*
 * Mutable holder pairing an integer input code with its pressed or released state.
 */
package dormerix.core;

public class InputEvent {

    public int code;
    public boolean pressed;

    public InputEvent(int code, boolean pressed) {
        this.code = code;
        this.pressed = pressed;
    }

    public InputEvent() {
    }
}
