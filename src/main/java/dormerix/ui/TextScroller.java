/*
 * Wraps text into lines in setItemsFromText and shows them in a fixed box. update advances offset
 * while the text is taller than the box, and draw places the lines from it. Drawing is clipped to
 * the box, and afterwards the clip is set to the full screen. The background argument is not
 * stored.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.GameState;
import dormerix.core.TextWrapper;
import dormerix.graphics.Graphics2;

/**
 * A text box: the text wrapped to its width, centred, scrolling up slowly when
 * it is taller than the box.
 */
public class TextScroller {
    /**
     * Scroll speed in pixels per second.
     */
    private static final float SCROLL_SPEED = 15.0f;
    private int x, y, width, height;
    private Vector lines = new Vector();
    private float offset = 0.0f;

    public TextScroller(boolean background, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setItemsFromText(String text) {
        lines = TextWrapper.wrapText(text, " ", width);
        offset = 0.0f;
    }

    public void update(float seconds) {
        int textHeight = lines.size() * GameState.font.getLineHeight();
        if (textHeight > height) {
            // offset wraps at the text height, e.g. 10 lines of 20 px give 200 px, so at 15 px per
            // second the scroll repeats every 13.3 s or so.
            offset = (offset + SCROLL_SPEED * seconds) % textHeight;
        }
    }

    public void draw() {
        int lineHeight = GameState.font.getLineHeight();
        int textHeight = lines.size() * lineHeight;
        // Overflowing text starts at the box's bottom and rises by offset; it restarts from there
        // when offset wraps to 0. Text that fits is centred vertically.
        int startY = textHeight > height ? y + height - (int) offset : y + (height - textHeight) / 2;
        Graphics2.setClip(x, y, width, height);
        for (int i = 0; i < lines.size(); i++) {
            TextWrapper.drawText((String) lines.elementAt(i), x + width / 2, startY + i * lineHeight, 17, 0);
        }
        // Resets to the full screen rather than restoring an earlier clip.
        Graphics2.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    }
}
