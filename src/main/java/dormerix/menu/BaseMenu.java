/*
 * Draws the shared menu backdrop: update clears active, fills the whole screen with one solid
 * color, tiles the top and bottom bar images when both are loaded, and centers the logo near the
 * top when showIcon is set. postRender and paint are empty here, so subclasses add content.
 */
package dormerix.menu;

import dormerix.system.MenuImages;

public class BaseMenu extends dormerix.ui.Screen {
    protected boolean showHeader = true;
    protected boolean active = true;
    protected boolean showIcon = true;

    public void update() {
        this.active = false;
        dormerix.graphics.Graphics2.fillColorRect(11589863, 0, 0, dormerix.core.GameState.screenWidth, dormerix.core.GameState.screenHeight);
        if (MenuImages.menuTop != null && MenuImages.menuBottom != null) {
            // Tile the top and bottom bars across the screen width
            int i = 0;
            while (i < dormerix.core.GameState.screenWidth) {
                dormerix.graphics.Graphics2.drawImage(MenuImages.menuTop, i, 0, 20);
                dormerix.graphics.Graphics2.drawImage(MenuImages.menuBottom, i, dormerix.core.GameState.screenHeight, 36);
                // Both bars advance by the top image's width, so each bottom tile sits directly
                // under a top tile.
                i += MenuImages.menuTop.getWidth();
            }
        }
        if (this.showIcon && MenuImages.logo != null) {
            dormerix.graphics.Graphics2.drawImage(MenuImages.logo, dormerix.core.GameState.screenWidth / 2, dormerix.core.GameState.screenHeight / 20, 17);
        }
    }

    public void postRender() {
    }

    public void paint() {
    }
}
