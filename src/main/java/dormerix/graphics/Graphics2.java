/*
 * Wraps one shared lcdui Graphics in static methods that add Image.originX and Image.originY to
 * every destination point. Callers draw in game coordinates and the screen offset set by
 * Image.init is applied in one place. setGraphics must run before any drawing call, since each
 * call dereferences the stored context.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Graphics;

import dormerix.system.Application;

/**
 * Draws into the game canvas buffer; flush() shows the buffer.
 */
public final class Graphics2 {
    /**
     * Null until setGraphics runs, so drawing any earlier throws a NullPointerException.
     */
    private static Graphics graphics;

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static void setColor(int color) {
        graphics.setColor(color);
    }

    public static void setClip(int x, int y, int width, int height) {
        // The clip is shifted like the drawing calls, so a clip given in game coordinates lines up
        // with what is drawn inside it.
        graphics.setClip(Image.originX + x, Image.originY + y, width, height);
    }

    public static void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(Image.originX + x, Image.originY + y, width, height);
    }

    public static void fillColorRect(int color, int x, int y, int width, int height) {
        graphics.setColor(color);
        fillRect(x, y, width, height);
    }

    public static void drawImage(Image img, int x, int y, int anchor) {
        graphics.drawImage(img.image, Image.originX + x, Image.originY + y, anchor);
    }

    public static void drawRegion(Image img, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        // Only the destination is shifted; srcX and srcY stay in the image's own pixels.
        graphics.drawRegion(img.image, srcX, srcY, width, height, transform, Image.originX + x, Image.originY + y, anchor);
    }

    // draws the part u0..u1 x v0..v1 (fractions of the image) unscaled at x, y
    public static void drawImageRegion(Image img, float x, float y, float u0, float v0, float u1, float v1) {
        int srcX = (int) (u0 * img.getWidth());
        int srcY = (int) (v0 * img.getHeight());
        // Sizes come from rounded-down edges, e.g. a 64 px wide image with u0 0.25 and u1 0.75
        // gives srcX 16 and width 48 - 16 = 32.
        int width = (int) (u1 * img.getWidth()) - srcX;
        int height = (int) (v1 * img.getHeight()) - srcY;
        // Empty or reversed ranges give a zero or negative size and draw nothing.
        if (width > 0 && height > 0) {
            drawRegion(img, srcX, srcY, width, height, 0, (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void flush() {
        Application.engine.flushBuffer();
    }
}
