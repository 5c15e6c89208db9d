/*
 * Turns device key and pointer callbacks into EventQueue entries and records screen size and the
 * drawing context in GameState when the canvas is built. Keys are dropped while input is locked or
 * the screen is wider than tall. Letter keys and their keypad digits are queued as that digit, and
 * soft keys pass through unchanged. Other keys go through getGameAction, with a fuller mapping in
 * the menu or pause phase than during play. Pointer presses, drags and releases are queued with
 * codes 1, 2 and 0.
 */
package dormerix.core;

import dormerix.graphics.Graphics2;
import dormerix.menu.DebugOverlay;
import dormerix.system.GameView;

public final class GameCanvas2 extends GameView {
    public GameCanvas2() {
        // GameState's screen size is set here before the first frame, and Graphics2 needs this
        // context before any draw call.
        GameState.screenHeight = super.getScreenHeight();
        GameState.screenWidth = super.getScreenWidth();
        Graphics2.setGraphics(super.getGraphicsContext());
    }

    public final void keyReleased(int keyCode) {
        // While GameState.inputLocked is set, both presses and releases are dropped, so a key held
        // across an unlock produces no matching release.
        if (!GameState.inputLocked) {
            this.handleKey(keyCode, false);
        }
    }

    public final void keyPressed(int keyCode) {
        if (!GameState.inputLocked) {
            this.handleKey(keyCode, true);
        }
    }

    private void handleKey(int keyCode, boolean pressed) {
        // In landscape the key is dropped before the cheat handler or the queue see it.
        if (GameState.isLandscape()) return;
        // The cheat handler sees each key once, on release.
        if (!pressed) {
            DebugOverlay.handleCheatKey(keyCode);
        }

        // Soft keys are queued unchanged
        if (keyCode == GameState.softKeyLeft || keyCode == GameState.softKeyRight) {
            EventQueue.addInput(keyCode, pressed);
            return;
        }
        // Up: R, r or 2
        if (keyCode == 'R' || keyCode == 'r' || keyCode == '2') {
            // Both the letter and the keypad digit are queued as '2', and these digit and letter
            // checks run before any getGameAction lookup, so those keys never reach the
            // game-action mapping.
            EventQueue.addInput('2', pressed);
            upHeld = pressed;
            return;
        }

        // Down: C, c or 8
        if (keyCode == 'C' || keyCode == 'c' || keyCode == '8') {
            EventQueue.addInput('8', pressed);
            downHeld = pressed;
            return;
        }

        // Left: D, d or 4
        if (keyCode == 'D' || keyCode == 'd' || keyCode == '4') {
            EventQueue.addInput('4', pressed);
            return;
        }

        // Right: G, g or 6
        if (keyCode == 'G' || keyCode == 'g' || keyCode == '6') {
            EventQueue.addInput('6', pressed);
            return;
        }

        // Fire: F, f or 5
        if (keyCode == 'F' || keyCode == 'f' || keyCode == '5') {
            EventQueue.addInput('5', pressed);
            return;
        }

        // E, e or 1
        if (keyCode == 'E' || keyCode == 'e' || keyCode == '1') {
            EventQueue.addInput('1', pressed);
            return;
        }

        // T, t or 3
        if (keyCode == 'T' || keyCode == 't' || keyCode == '3') {
            EventQueue.addInput('3', pressed);
            return;
        }

        // X, x or 7
        if (keyCode == 'X' || keyCode == 'x' || keyCode == '7') {
            EventQueue.addInput('7', pressed);
            return;
        }

        // V, v or 9
        if (keyCode == 'V' || keyCode == 'v' || keyCode == '9') {
            EventQueue.addInput('9', pressed);
            return;
        }

        // H, h or 0
        if (keyCode == 'H' || keyCode == 'h' || keyCode == '0') {
            EventQueue.addInput('0', pressed);
            return;
        }

        // Y, y or *
        if (keyCode == 'Y' || keyCode == 'y' || keyCode == '*') {
            EventQueue.addInput('*', pressed);
            return;
        }

        // B, b or #
        if (keyCode == 'B' || keyCode == 'b' || keyCode == '#') {
            EventQueue.addInput('#', pressed);
            return;
        }

        // Menu or paused: game actions are mapped to digit keys
        if (GameState.isPhaseMenu() || dormerix.gameplay.GameState.paused) {
            // The paused flag comes from the GameState class in the gameplay package, not this
            // package's GameState. A key that maps to none of these actions is queued with its raw
            // code.
            if (this.getGameAction(keyCode) == UP) {
                EventQueue.addInput('2', pressed);
                upHeld = pressed;
                return;
            }
            if (this.getGameAction(keyCode) == DOWN) {
                EventQueue.addInput('8', pressed);
                downHeld = pressed;
                return;
            }
            if (this.getGameAction(keyCode) == LEFT) {
                EventQueue.addInput('4', pressed);
                return;
            }
            if (this.getGameAction(keyCode) == RIGHT) {
                EventQueue.addInput('6', pressed);
                return;
            }
            if (this.getGameAction(keyCode) == FIRE) {
                EventQueue.addInput('5', pressed);
                return;
            }
            EventQueue.addInput(keyCode, pressed);
            return;
        }

        // Otherwise only the left, right and fire actions are mapped
        if (this.getGameAction(keyCode) == LEFT) {
            EventQueue.addInput('2', pressed);
            return;
        }
        if (this.getGameAction(keyCode) == RIGHT) {
            EventQueue.addInput('3', pressed);
            return;
        }
        if (this.getGameAction(keyCode) == FIRE) {
            EventQueue.addInput('5', pressed);
            return;
        }
    }

    // ================================================================
    // Touch screen -> EventQueue
    // ================================================================

    protected final void pointerPressed(int x, int y) {
        // Touch codes are 1 for press, 2 for drag and 0 for release.
        if (GameState.isLandscape()) return;
        EventQueue.addTouch(x, y, 1); // pressed
    }

    protected final void pointerDragged(int x, int y) {
        // Drags are queued even in landscape; updateAndRender empties the touch queue on each
        // landscape frame.
        EventQueue.addTouch(x, y, 2);
    }

    protected final void pointerReleased(int x, int y) {
        if (GameState.isLandscape()) return;
        EventQueue.addTouch(x, y, 0);
    }

    // ================================================================
    // Pending input counters
    // ================================================================

    private static int pendingFire = 0;
    private static int pendingSelect = 0;

    // Letter key rows, not referenced
    private static final int[] qwertyKeys = { 'Q','q','W','w','E','e','R','r','T','t','Y','y','U','u','I','i','O','o','P','p' };
    private static final int[] zxcvKeys = { 'Z','z','X','x','C','c','V','v','B','b','N','n','M','m',',','.' };
    private static final int[] asdfKeys = { 'A','a','S','s','D','d','F','f' };
    private static final int[] hjklKeys = { 'H','h','J','j','K','k','L','l' };

    /**
     * Consumes one pending request and returns true if any are counted, otherwise returns false
     * and leaves the count at 0; takePendingSelect does the same for its own count.
     */
    public static boolean takePendingFire() {
        if (pendingFire == 0) return false;
        pendingFire--;
        return true;
    }
    public static boolean takePendingSelect() {
        if (pendingSelect == 0) return false;
        pendingSelect--;
        return true;
    }
}
