package dormerix;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import dormerix.core.EventQueue;
import dormerix.system.Application;
import dormerix.ui.Screen;

/**
 * Starts the real MIDlet in MicroEmulator's headless host and works it as a person would.
 */
public final class Phone {
    public static final String[] TOUCH = { "--resizableDevice", "240", "320" };
    public static final String[] KEYPAD = { "--device", "keypad/device.xml" };

    public static void start(String[] device, String... after) {
        // The system class loader lets the tests read and set the game's static fields directly.
        List<String> args = new ArrayList<>(Arrays.asList("--appclassloader", "system"));
        args.addAll(Arrays.asList(device));
        args.add("dormerix.system.Application");
        args.addAll(Arrays.asList(after));
        org.microemu.app.Headless.main(args.toArray(new String[0]));
        // Holds until the game shows its first screen.
        waitFor("the first screen", () -> Screen.getCurrent() != null);
    }

    public static void waitFor(String what, BooleanSupplier done) {
        // Each wait gets ten seconds, polled every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here.
                fail("waited in vain for " + what + "; the screen is " + Screen.getCurrent());
            }
            pause(20);
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    // waits until the game has handled every queued key and touch, and ends its frame
    private static void settle() {
        waitFor("the game to take the input", Phone::queuesEmpty);
        // The extra 50 ms lets the frame that took the input finish drawing.
        pause(50);
    }

    private static boolean queuesEmpty() {
        try {
            return EventQueue.peekInput(false) == null && EventQueue.peekTouch(false) == null;
        } catch (ArrayIndexOutOfBoundsException taken) {
            // the game took the last one between the two looks
            return false;
        }
    }

    public static void press(int keyCode) {
        // Goes straight to the canvas handler, as a device key would.
        Application.engine.keyPressed(keyCode);
        settle();
    }

    public static void release(int keyCode) {
        Application.engine.keyReleased(keyCode);
        settle();
    }

    /**
     * Each half settles, so the game takes the press before the release arrives.
     */
    public static void key(int keyCode) {
        press(keyCode);
        release(keyCode);
    }

    public static void keys(String typed) {
        for (char c : typed.toCharArray()) {
            // Each char is passed as its code, which is the MIDP key code for digits, star and
            // hash.
            key(c);
        }
    }

    public static void touchDown(int x, int y) {
        // Action 1 is pressed and 0 released, as in PointerEvent.
        EventQueue.addTouch(x, y, 1);
        settle();
    }

    public static void touchUp(int x, int y) {
        EventQueue.addTouch(x, y, 0);
        settle();
    }

    public static void touch(int x, int y) {
        touchDown(x, y);
        touchUp(x, y);
    }

    // the centre of item i of a list laid out as the main menu's
    public static void touchItem(int top, int i) {
        // Items are 32 pixels apart and centred 14 below their top. Item 2 from top 96 is at y
        // 174.
        touch(120, top + i * 32 + 14);
    }

    public static void touchLeftSoftKey() {
        // Bottom corners of the 240x320 screen, where the soft keys are drawn.
        touch(5, 315);
    }

    public static void touchRightSoftKey() {
        touch(235, 315);
    }

    public static Screen screen() {
        return Screen.getCurrent();
    }

    // how many pixels of a colour a band of rows of the screen holds
    public static int pixels(int rgb, int fromY, int toY) {
        int count = 0;
        for (int y = fromY; y < toY; y++) {
            // Whole rows, as wide as the canvas.
            for (int x = 0; x < Application.engine.getWidth(); x++) {
                count += pixel(x, y) == rgb ? 1 : 0;
            }
        }
        return count;
    }

    // how many pixels of the font's light colour
    public static int textPixels(int fromY, int toY) {
        return pixels(0xfffadc, fromY, toY);
    }

    // the colour of a pixel in the game canvas buffer
    public static int pixel(int x, int y) {
        try {
            // The back buffer is a private field of GameCanvas, so it is read by reflection.
            Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
            buffer.setAccessible(true);
            int[] rgb = new int[1];
            ((Image) buffer.get(Application.engine)).getRGB(rgb, 0, 1, x, y, 1, 1);
            // The mask drops alpha, so colours compare as plain 0xRRGGBB.
            return rgb[0] & 0xffffff;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
