/*
 * Shows the credits as a single dialog item built from the title, the version and the credits
 * text, joined by the 'ÿ' character. Only the right soft key image is set. Back reports the event
 * as handled only when a parent screen exists.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.system.Layout;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;
import dormerix.ui.Screen;

/**
 * 
 * Displays credits
 */
public final class CreditsScreen extends MenuPanel {
	public CreditsScreen(boolean bounds, int visibleItems,
	        boolean fullscreen, Screen parent) {
		// The dialog is centred horizontally, with a Layout.dialogX margin on each side.
		super(Layout.dialogX, Layout.dialogY,
		        GameState.screenWidth - 2
		                * Layout.dialogX,
		        Layout.dialogHeight, true, 0, false, parent);

		showHeader = false;

		// Clears the item list before the combined text is added.
		reset();

		String text = GameState.texts.getString(
		        OptionsMenu.language,
		        "GAME_TITLE");
		text = text + 'ÿ';
		text = text
		        + GameState.texts.getString(
		                OptionsMenu.language,
		                "GAME_VERSION");
		text = text + 'ÿ';
		text = text
		        + GameState.texts.getString(
		                OptionsMenu.language,
		                "TID_CREDITS_TEXT");

		addItem(text);

		setSoftKeyImages(null, null, MenuImages.back,
		        MenuImages.backSelected);
	}

	/**
	 * With no parent, returns false so the event is left unhandled here.
	 */
	public final boolean onBack() {
		if (parent != null) {
			dirty = true;
			return true;
		}
		return false;
	}

	/**
	 * Select does nothing on this screen.
	 */
	public final boolean onSelect() {
		return false;
	}

}
