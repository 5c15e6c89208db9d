/*
 * In-game menu that sets the gameplay pause flag as soon as it is built. It offers three items:
 * resume, options and quit. Resume starts the gameplay music, makes sure a parent HUD exists,
 * clears the pending screen and unpauses. Options and quit queue their screens with this menu as
 * parent. layout sets a full-width panel 200 px tall whose bottom sits 60 px above the screen's
 * bottom edge.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;
import dormerix.ui.Screen;

/**
 * 
 * Displays in-game menu : resume game, modify settings, exit game
 */
public final class PauseMenu extends MenuScreen {
	public PauseMenu() {
		showTitle = false;

		dormerix.gameplay.GameState.paused = true;

		addItem(GameState.texts.getString(
		        OptionsMenu.language, "TID_RESUME"));
		addItem(GameState.texts.getString(
		        OptionsMenu.language, "TID_OPTIONS"));
		addItem(GameState.texts.getString(
		        OptionsMenu.language, "TID_QUIT"));

		setSoftKeyImages(MenuImages.ok, MenuImages.okSelected,
		        null, null);

		GameState.texts.getString(
		        OptionsMenu.language,
		        "TID_HEADER_PAUSE");
	}

	public final void prepare() {
		super.prepare();
		selectedIndex = 0;
	}

	public final void onItemSelected(int itemIndex) {
		switch (itemIndex) {
		case 0:
			GameState.sound
			        .playMidi("/galaxy_3.mid");
			// Without a parent, a new GameHud is attached so that play has a screen to return to.
			if (getParent() == null) {
				setParent(new GameHud());
			}
			Screen.setPendingScreen(null);
			dirty = true;
			dormerix.gameplay.GameState.paused = false;
			break;
		case 1:
			Screen.setPendingScreen(new OptionsMenu());
			Screen.getPendingScreen().setParent(this);
			dirty = true;
			break;
		case 2:
			Screen.setPendingScreen(new QuitConfirmScreen());
			Screen.getPendingScreen().setParent(this);
			dirty = true;
			break;
		}
	}

	/**
	 * Every release counts as an item button. Example: 1001 opens options, and a value outside
	 * 1000 to 1002 matches no case but still returns true.
	 */
	public final boolean pressButton(int index, boolean pressed) {
		if (pressed) {
			return super.pressButton(index, pressed);
		}

		onItemSelected(index - 1000);
		return true;
	}

	public final boolean onSelect() {
		onItemSelected(selectedIndex);
		return true;
	}

	public final void layout() {
		defaultHeight = 200;

		// Example: on a 320 px screen the panel's top is 320 - 60 - 200 = 60.
		int screenHeight = GameState.screenHeight
		        - 60 - defaultHeight;
		left = 0;
		top = screenHeight;
		width = GameState.screenWidth;
		height = defaultHeight;
	}
}
