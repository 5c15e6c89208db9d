/*
 * Base menu panel whose update paints the shared menu background: a flat fill, top and bottom
 * strips tiled across the width and, when showHeader is set, the logo. Subclasses clear showHeader
 * to hide the logo.
 */
package dormerix.menu;

import dormerix.system.MenuImages;
import dormerix.ui.GamePanel;
import dormerix.ui.Screen;

public class MenuPanel extends GamePanel {
    private boolean active = true;
    protected boolean showHeader = true;

    public MenuPanel(int x, int y, int width, int height, boolean showBorder, int color, boolean fill, Screen screen) {
        super(x, y, width, height, showBorder, color, fill, screen);
    }

    public MenuPanel(int x, int y, int width, int height, boolean border) {
        super(x, y, width, height, border);
    }

    public final void update() {
        this.active = false;
        dormerix.graphics.Graphics2.fillColorRect(11589863, 0, 0, dormerix.core.GameState.screenWidth, dormerix.core.GameState.screenHeight);
        // Both strips are skipped if either image is missing.
        if (MenuImages.menuTop != null && MenuImages.menuBottom != null) {
            int w = MenuImages.menuTop.getWidth();
            // The width of the top strip sets the tiling step, and the bottom strip uses the same
            // step.
            for (int i = 0; i < dormerix.core.GameState.screenWidth; i += w) {
                dormerix.graphics.Graphics2.drawImage(MenuImages.menuTop, i, 0, 20);
                dormerix.graphics.Graphics2.drawImage(MenuImages.menuBottom, i, dormerix.core.GameState.screenHeight, 36);
            }
        }
        if (this.showHeader && MenuImages.logo != null) {
            // The logo is centred horizontally, one twentieth of the screen height from the top.
            dormerix.graphics.Graphics2.drawImage(MenuImages.logo, dormerix.core.GameState.screenWidth / 2, dormerix.core.GameState.screenHeight / 20, 17);
        }
    }

    public final void postRender() {
    }
}
