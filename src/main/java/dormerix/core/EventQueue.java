/*
 * Holds two static first-in-first-out queues, one of key input events and one of pointer events.
 * The add methods fill them, and consumers drain them by peeking at the head and then removing it.
 * All callers share both queues, so after handling a peeked event a consumer must call removeInput
 * or removeTouch, or the same event is returned again.
 */
package dormerix.core;

import java.util.Vector;

public final class EventQueue {
    private static Vector inputQueue = new Vector();
    private static Vector touchQueue = new Vector();

    EventQueue() {
    }

    public static void clearTouches() {
        touchQueue.removeAllElements();        
    }

    public static void clearInputs() {
        inputQueue.removeAllElements();        
    }

    public static void addTouch(int x, int y, int action) {        
        touchQueue.addElement(new PointerEvent(x, y, action));
    }

    public static void addInput(int code, boolean pressed) {
        inputQueue.addElement(new InputEvent(code, pressed));       
    }


    /**
     * The relative flag is not read. Returns null when the queue is empty, and the same holds for
     * peekTouch.
     */
    public static InputEvent peekInput(boolean relative) {
        if (inputQueue.size() > 0) {
            return (InputEvent) inputQueue.elementAt(0);
        }
        return null;
    }

    public static void removeInput() {
        if (inputQueue.size() > 0)
            inputQueue.removeElementAt(0);
    }

    public static PointerEvent peekTouch(boolean relative) {
        if (touchQueue.size() > 0) {
            return (PointerEvent) touchQueue.elementAt(0);
        }
        return null;
    }

    public static void removeTouch() {
        if (touchQueue.size() > 0)
            touchQueue.removeElementAt(0);
    }
}
