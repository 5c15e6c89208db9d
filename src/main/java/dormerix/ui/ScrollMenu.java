/*
 * Draws items as MenuImages buttons stacked itemHeight apart inside top to top + visibleHeight,
 * shifted up by menuOffset. Touches and keys both move selectedIndex: touches through the id 1000
 * + index that buttonAt returns and pressButton decodes, and keys 2 and 8 directly. menuOffset
 * changes only in reset, so the view follows the selection only when reset runs.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.GameState;
import dormerix.core.InputEvent;
import dormerix.core.TextWrapper;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.MenuImages;

/**
 * A vertical list of items (button ids 1000 + index) with a selection that
 * the keys 2 and 8 move; it scrolls to keep the selection in view.
 */
public class ScrollMenu extends Screen {
    private Vector items = new Vector();
    protected int selectedIndex = 0;

    public ScrollMenu() {
        // E.g. a 320 px screen gives top 96 and height 174, but visibleHeight keeps the full
        // height from Screen's constructor until reset runs.
        top = GameState.screenHeight * 3 / 10;
        height = GameState.screenHeight - top - 50;
    }

    public void addItem(String text) {
        items.addElement(text);
    }

    public void clearItems() {
        items.removeAllElements();
    }

    private int itemHeight() {
        // Each slot is the button's height plus a 4-pixel gap.
        return MenuImages.button.getHeight() + 4;
    }

    public void reset() {
        super.reset();
        int itemTop = selectedIndex * itemHeight();
        // E.g. itemHeight 40, visibleHeight 174, selectedIndex 5 and menuOffset 0: itemTop 200 and
        // 240 > 174, so menuOffset becomes 66 and the item's bottom meets the view's bottom.
        if (itemTop + itemHeight() - menuOffset > visibleHeight) {
            menuOffset = itemTop + itemHeight() - visibleHeight;
        }
        // This runs second, so when an item is taller than the view its top edge wins.
        if (itemTop < menuOffset) {
            menuOffset = itemTop;
        }
    }

    protected void drawItems() {
        for (int i = 0; i < items.size(); i++) {
            int y = top + i * itemHeight() - menuOffset;
            // Only items wholly inside the view are drawn; partly scrolled ones are skipped rather
            // than clipped.
            if (y >= top && y + itemHeight() <= top + visibleHeight) {
                Image button = i == selectedIndex ? MenuImages.buttonSelected : MenuImages.button;
                Graphics2.drawImage(button, left + width / 2, y, 17);
                TextWrapper.drawText((String) items.elementAt(i), left + width / 2, y + button.getHeight() / 2, 3, 0);
            }
        }
    }

    protected int buttonAt(int x, int y) {
        int half = MenuImages.button.getWidth() / 2;
        if (x >= left + width / 2 - half && x < left + width / 2 + half && y >= top && y < top + visibleHeight) {
            // Reverses drawItems' layout; the remainder test rejects touches in the 4-pixel gap
            // between buttons.
            int index = (y - top + menuOffset) / itemHeight();
            if (index < items.size() && (y - top + menuOffset) % itemHeight() < MenuImages.button.getHeight()) {
                return 1000 + index;
            }
        }
        // Touches outside the list fall back to the screen's own widgets.
        return super.buttonAt(x, y);
    }

    public boolean pressButton(int id, boolean pressed) {
        if (pressed && id >= 1000) {
            selectedIndex = id - 1000;
        }
        return super.pressButton(id, pressed);
    }

    public boolean handleKeyEvent(InputEvent ev) {
        if (ev.pressed && (ev.code == '2' || ev.code == '8') && items.size() > 0) {
            // Adding size - 1 steps back by one modulo size, so 2 at index 0 goes to the last item
            // and 8 at the last goes to 0; reset is not called here, so the scroll does not
            // follow.
            selectedIndex = (selectedIndex + (ev.code == '2' ? items.size() - 1 : 1)) % items.size();
            return true;
        }
        return super.handleKeyEvent(ev);
    }
}
