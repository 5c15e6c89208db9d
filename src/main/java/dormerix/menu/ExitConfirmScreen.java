/*
 * Confirmation dialog for leaving the game. OK calls GameState.clearRunning, and cancel switches
 * straight back to a fresh MainMenu.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.system.Layout;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;
import dormerix.ui.Screen;

/**
 * 
 * Asks user to confirm if he wants to quit the game
 */
public final class ExitConfirmScreen extends MenuPanel {

	public ExitConfirmScreen() {
		super(Layout.dialogX, Layout.dialogY,
		        GameState.screenWidth - 2 * Layout.dialogX,
		        Layout.dialogHeight, false);
		reset();

		GameState.texts.getString(
		        OptionsMenu.language, "TID_SURE_EXIT");
		addItem(GameState.texts.getString(
		        OptionsMenu.language, "TID_SURE_EXIT"));

		setSoftKeyImages(MenuImages.ok, MenuImages.okSelected,
		        MenuImages.cancel,
		        MenuImages.cancelSelected);
	}

	public final boolean onBack() {
		// Uses setCurrent, so the switch does not go through the pending-screen queue.
		Screen.setCurrent(new MainMenu());
		return true;
	}

	public final boolean onSelect() {
		GameState.clearRunning();
		return true;
	}
}
