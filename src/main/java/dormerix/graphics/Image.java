package dormerix.graphics;

/**
 * An image of the game, over the phone's own image.
 */
public final class Image {
    // where drawing starts on the screen
    static int originX = 0;
    static int originY = 0;

    final javax.microedition.lcdui.Image image;

    Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public static void init(int x, int y) {
        originX = x;
        originY = y;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }
}
