/*
 * Holds text lines and draws them in drawItems, which Screen.render calls before widgets and
 * soft-key icons. Text is wrapped once in addItem to the width left after a MARGIN on each side.
 * Lines accumulate, with no way to remove them here.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.GameState;
import dormerix.core.TextWrapper;
import dormerix.graphics.Graphics2;

/**
 * A dialog panel: text wrapped to its width (char 255 breaks a line), with a
 * border or a filled background when asked.
 */
public class GamePanel extends Screen {
    /**
     * The same inset is used horizontally for wrapping and vertically for the room the lines get.
     */
    private static final int MARGIN = 6;
    private boolean showBorder;
    private int color;
    private boolean fill;
    private Vector lines = new Vector();

    public GamePanel(int x, int y, int width, int height, boolean showBorder, int color, boolean fill, Screen parent) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
        this.showBorder = showBorder;
        this.color = color;
        this.fill = fill;
        this.parent = parent;
    }

    public GamePanel(int x, int y, int width, int height, boolean showBorder) {
        this(x, y, width, height, showBorder, 0, false, null);
    }

    public void addItem(String text) {
        // The width is read at call time; changing it later does not rewrap lines already added.
        Vector wrapped = TextWrapper.wrapText(text, " ", width - 2 * MARGIN);
        for (int i = 0; i < wrapped.size(); i++) {
            lines.addElement(wrapped.elementAt(i));
        }
    }

    protected void drawItems() {
        // One colour serves both the fill and the border, so a filled panel's border is drawn in
        // its background colour.
        Graphics2.setColor(color);
        if (fill) {
            Graphics2.fillRect(left, top, width, height);
        }
        if (showBorder) {
            // The border is four 2-pixel strips drawn inside the panel's rectangle, not around it.
            Graphics2.fillRect(left, top, width, 2);
            Graphics2.fillRect(left, top + height - 2, width, 2);
            Graphics2.fillRect(left, top, 2, height);
            Graphics2.fillRect(left + width - 2, top, 2, height);
        }
        int lineHeight = GameState.font.getLineHeight();
        // Only whole lines that fit are drawn, e.g. height 180 and line height 20 leave 168 px, so
        // 8 lines (160 px) show and a ninth (180 px) is dropped.
        for (int i = 0; i < lines.size() && (i + 1) * lineHeight <= height - 2 * MARGIN; i++) {
            // Each line is positioned at the panel's horizontal middle.
            TextWrapper.drawText((String) lines.elementAt(i), left + width / 2, top + MARGIN + i * lineHeight, 17, 0);
        }
    }
}
