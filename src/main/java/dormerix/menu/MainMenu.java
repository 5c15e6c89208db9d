/*
 * Title screen with four items, whose index fields match the order they are added: play, hero
 * select, options and exit. An item is chosen either by select on the highlighted row or by
 * releasing touch button 1000 plus its index. Play queues a LoadingScreen with no parent. Hero
 * select and options are queued with this menu as their parent, and exit replaces the current
 * screen right away. update repaints the whole title page itself rather than calling the base
 * update, and adds the powerup count and the top-score line.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.gameplay.CareerData;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;
import dormerix.ui.Screen;
import dormerix.ui.TextScroller;

/**
 * 
 * Main menu (title) screen
 */
public final class MainMenu extends MenuScreen {
	private int playIndex = 0;
	private int heroIndex = 1;
	private int optionsIndex = 2;
	private int exitIndex = 3;

	private TextScroller menuList;
	private Image powerupIcon;

	public MainMenu() {
		showTitle = true;

		addItem(GameState.texts.getString(
		        OptionsMenu.language, "TID_PLAY"));
		addItem(GameState.texts.getString(
		        OptionsMenu.language, "TID_SELECTHERO"));
		addItem(GameState.texts.getString(
		        OptionsMenu.language, "TID_OPTIONS"));
		addItem(GameState.texts.getString(
		        OptionsMenu.language, "TID_EXIT"));

		powerupIcon = ImageLoader.loadCached("/menu/powerup_ico.png");

		setSoftKeyImages(MenuImages.ok, MenuImages.okSelected,
		        null, null);

		int width = GameState.screenWidth;
		// The width equals the screen width, so the x offset works out to 0.
		menuList = new TextScroller(false,
		        (GameState.screenWidth - width) / 2, 45,
		        width, 35);
	}

	/**
	 * Each time the menu is prepared, the highlight goes back to Play.
	 */
	public final void prepare() {
		super.prepare();
		selectedIndex = 0;
	}

	/**
	 * The index fields are all different, so at most one branch runs.
	 */
	public final void onItemSelected(int itemIndex) {
		if (itemIndex == playIndex) {
			Screen.setPendingScreen(new LoadingScreen());
			dirty = true;
		}

		if (itemIndex == heroIndex) {
			Screen.setPendingScreen(new HeroSelectMenu());
			Screen.getPendingScreen().setParent(this);
			dirty = true;
		}

		if (itemIndex == optionsIndex) {
			Screen.setPendingScreen(new OptionsMenu());
			Screen.getPendingScreen().setParent(this);
			dirty = true;
		}

		if (itemIndex == exitIndex) {
			Screen.setCurrent(new ExitConfirmScreen());
		}
	}

	/**
	 * Presses go to the base class. A release of button 1000 or higher maps to an item, for
	 * example 1002 to options. Lower releases go back to the base class.
	 */
	public final boolean pressButton(int button, boolean pressed) {
		if (pressed) {
			return super.pressButton(button, pressed);
		}

		if (button >= 1000) {
			int itemIndex = button - 1000;
			onItemSelected(itemIndex);

			return true;
		}
		return super.pressButton(button, pressed);
	}

	public final boolean onSelect() {
		onItemSelected(selectedIndex);
		return true;
	}

	public final void update() {
		needsRepaint = false;

		Graphics2.fillColorRect(11589863, 0, 0,
		        GameState.screenWidth, GameState.screenHeight);

		if (MenuImages.menuTop != null && MenuImages.menuBottom != null) {
			// Tiles step by the top image's width and put a bottom tile at each step, until the
			// screen width is covered.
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

		int right = GameState.screenWidth;
		int y = 0;
		Graphics2.drawImage(powerupIcon, right, y, 24);
		int x = GameState.screenWidth
		        - powerupIcon.getWidth();
		y = powerupIcon.getHeight() / 2;
		GameState.font.drawText(
		        GameState.font.mapCharacters("" + CareerData.powerups),
		        x, y, 10);

		// Example: on a 320 px screen top starts at 16. A 60 px logo moves it to 76, a 20 px line
		// to 96, and the fixed -23 leaves the score at 73.
		int top = GameState.screenHeight / 20;

		if (MenuImages.logo != null) {
			Graphics2.drawImage(MenuImages.logo,
			        GameState.screenWidth / 2, top, 17);

			top += MenuImages.logo.getHeight();
		}

		top += GameState.font.getLineHeight();
		top -= 23;

		// The scroller gets the same score string each frame, and the line that shows comes from
		// the font.drawText below.
		menuList.setItemsFromText(GameState.font.mapCharacters(" ")
		        + GameState.texts.getString(
		                OptionsMenu.language, "TID_TOPSCORE")
		        + GameState.font.mapCharacters(" " + CareerData.bestScore));

		GameState.font.drawText(GameState.font.mapCharacters(" ")
		        + GameState.texts.getString(
		                OptionsMenu.language, "TID_TOPSCORE")
		        + GameState.font.mapCharacters(" " + CareerData.bestScore),
		        GameState.screenWidth / 2, top, 17);
	}
}
