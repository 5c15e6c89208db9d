/*
 * Confirmation dialog for abandoning a run in progress. OK drops the current screen, sets the menu
 * phase, clears the gameplay paused and running flags, restarts the menu music and shows the
 * title. No onBack is defined here.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.system.Layout;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;
import dormerix.ui.Screen;

/**
 * 
 * Asks user to confirm whether he wants to quit still running game
 */
public final class QuitConfirmScreen extends MenuPanel {
	public QuitConfirmScreen() {
		super(Layout.dialogX, Layout.dialogY,
		        GameState.screenWidth - 2
		                * Layout.dialogX,
		        Layout.dialogHeight, false);
		reset();

		showHeader = false;

		GameState.texts.getString(
		        OptionsMenu.language,
		        "TID_SURE_QUIT");
		addItem(GameState.texts.getString(
		        OptionsMenu.language,
		        "TID_SURE_QUIT"));

		setSoftKeyImages(MenuImages.ok,
		        MenuImages.okSelected,
		        MenuImages.cancel,
		        MenuImages.cancelSelected);
	}

	public final boolean onSelect() {
		// The gameplay flags are cleared before the menu music and the title are started.
		Screen.setCurrent(null);
		GameState.phase = 3;
		dormerix.gameplay.GameState.paused = false;
		dormerix.gameplay.GameState.running = false;
		GameState.playMenuMusic();
		GameState.showTitle();

		return true;
	}
}
