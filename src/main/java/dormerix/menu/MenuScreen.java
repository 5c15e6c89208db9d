/*
 * Base class for list menus built on ScrollMenu. update fills the background with a solid colour.
 * It tiles the top and bottom banners across the width only when both images are loaded, and draws
 * the logo when showTitle is set. All soft-key images go through a filter that removes the left
 * key while input is locked.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.MenuImages;
import dormerix.ui.ScrollMenu;

/**
 * 
 * Base menu class that displays background menu elements and processes menu
 * selections
 */
public class MenuScreen extends ScrollMenu {
	/**
	 * Every update clears this flag.
	 */
	protected boolean needsRepaint = true;
	protected boolean showTitle = true;

	public void update() {
		needsRepaint = false;

		Graphics2.fillColorRect(11589863, 0, 0,
		        GameState.screenWidth, GameState.screenHeight);

		// Both images are needed because the loop steps by menuTop's width while placing both.
		if (MenuImages.menuTop != null && MenuImages.menuBottom != null) {
			for (int i = 0; i < GameState.screenWidth; i +=
			        MenuImages.menuTop.getWidth()) {
				Graphics2.drawImage(
				        MenuImages.menuTop, i,
				        0, 20);
				Graphics2.drawImage(
				        MenuImages.menuBottom, i,
				        GameState.screenHeight, 36);
			}
		}

		if (showTitle) {
			if (MenuImages.logo != null) {
				Graphics2.drawImage(
				        MenuImages.logo,
				        GameState.screenWidth / 2,
				        GameState.screenHeight / 20, 17);
			}
		}
	}

	/**
	 * This method is final, so every subclass call loses its left soft key images while
	 * GameState.inputLocked is true.
	 */
	public final void setSoftKeyImages(Image leftImage, Image leftSelectedImage,
	        Image rightImage, Image rightSelectedImage) {
		super.setSoftKeyImages(GameState.inputLocked ? null
		        : leftImage,
		        GameState.inputLocked ? null
		                : leftSelectedImage,
		        rightImage, rightSelectedImage);
	}

	public final void postRender() {
	}

	/**
	 * Hook that subclasses override for each item chosen.
	 */
	public void onItemSelected(int item) {
	}
}
