package dormerix.core;

/**
 * A touch on the screen: action 1 pressed, 0 released, 2 dragged.
 */
public class PointerEvent {

    public int x;
    public int y;
    /**
     * Holds one of 1, 0 or 2 as the class comment gives; nothing here checks the value.
     */
    public int action;

    public PointerEvent(int x, int y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }
}
