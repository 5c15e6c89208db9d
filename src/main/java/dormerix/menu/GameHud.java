/*
 * Screen shown during play. Each update draws the score label centred at one sixth of the screen
 * height and the powerup count beside its icon, but only while gameplay is running. A TextScroller
 * holds tutorial hints chosen by option ids, is advanced in advanceTime and is drawn in
 * postRender. Back or a right soft-key release queues a PauseMenu whose parent is this HUD, and
 * onResume clears the gameplay pause flag.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.core.InputEvent;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;
import dormerix.ui.Screen;
import dormerix.ui.TextScroller;

/**
 * 
 * Draws and processes HUD which is visible during gameplay
 */
public final class GameHud extends Screen {
	private Image powerupIcon;
	private TextScroller hintBox;

	/**
	 * While positive, advanceTime counts it down, and the hint box is cleared once it reaches
	 * zero.
	 */
	private int hintTimer = 0;

	public GameHud() {
		enabled = false;

		setSoftKeyImages(null, null, MenuImages.pause,
		        MenuImages.pause);

		powerupIcon = ImageLoader.loadCached("/menu/powerup_ico.png");

		// The hint area is full width and seven lines tall, and starts three lines above the
		// centre. Example: with a 20 px line and a 320 px screen it spans y 100 to 240.
		hintBox = new TextScroller(false, 0, GameState.screenHeight / 2
		        - GameState.font.getLineHeight() * 3, GameState.screenWidth, GameState.font.getLineHeight() * 7);
	}

	public final void update() {
		if (dormerix.gameplay.GameState.running) {
			String currentLabel = dormerix.gameplay.Labels.scoreText;

			GameState.hudFont.drawText(GameState.hudFont.mapCharacters(currentLabel), GameState.screenWidth / 2,
			        GameState.screenHeight / 6, 3);

			Graphics2.drawImage(powerupIcon, GameState.screenWidth, 0, 24);

			// The count text is placed at the icon's left edge, half the icon's height down.
			int iconLeft = GameState.screenWidth - powerupIcon.getWidth();
			int iconMid = powerupIcon.getHeight() / 2;
			GameState.font.drawText(GameState.font.mapCharacters(dormerix.gameplay.Labels.powerupsText), iconLeft, iconMid,
			        10);
		}
	}

	public final void postRender() {
		hintBox.draw();
	}

	public final void paint() {
	}

	public final void onEnter() {
		Screen.setPendingScreen(new PauseMenu());
		Screen.getPendingScreen().setParent(this);
		dirty = true;
	}

	public final boolean onBack() {
		Screen.setPendingScreen(new PauseMenu());
		Screen.getPendingScreen().setParent(this);
		dirty = true;
		return true;
	}

	public final boolean onResume() {
		if (dormerix.gameplay.GameState.running) {
			if (dormerix.gameplay.GameState.paused) {
				dormerix.gameplay.GameState.paused = false;
			}
		}

		return true;
	}

	/**
	 * A release first deselects the soft keys, then runs select or back. A press only highlights
	 * the left or right soft key. Other keys return false.
	 */
	public final boolean handleKeyEvent(InputEvent ev) {
		if (!ev.pressed) {
			deselectAll();
			if (ev.code == GameState.softKeyLeft) {
				return onSelect();
			}
			if (ev.code == GameState.softKeyRight) {
				return onBack();
			}
			return false;
		}

		if (ev.code == GameState.softKeyLeft) {
			return pressLeftSoftKey();
		}
		if (ev.code == GameState.softKeyRight) {
			return pressRightSoftKey();
		}

		return false;
	}

	/**
	 * The base class handles the event first, and an unconsumed release still deselects.
	 */
	public final boolean pressButton(int button, boolean pressed) {
		if (super.pressButton(button, pressed)) {
			return true;
		}
		if (!pressed) {
			deselectAll();
		}
		return false;
	}

	public final void advanceTime(float time) {
		hintBox.update(time);

		// The timer is truncated to an int after each subtraction, and it is pinned at 0 once the
		// hint is cleared.
		if (hintTimer > 0) {
			hintTimer = (int) (hintTimer - time);
			if (hintTimer <= 0) {
				hintBox.setItemsFromText(GameState.font.mapCharacters(""));
				hintTimer = 0;
			}
		}
	}

	/**
	 * Id 200 clears the hint. Ids 257, 259 and 260 pick between two text variants depending on
	 * GameState.inputLocked, and 258 has only one. Any other id is ignored.
	 */
	public final void onOption(int optionId) {
		if (optionId == 200) {
			hintBox.setItemsFromText(GameState.font.mapCharacters(""));
		} else if (optionId == 257) {
			if (GameState.inputLocked) {
				hintBox.setItemsFromText(GameState.texts.getString(
				        OptionsMenu.language, "TID_TUTORIAL_STICK"));
			} else {
				hintBox.setItemsFromText(GameState.texts.getString(
				        OptionsMenu.language, "TID_TUTORIAL_STICK_JAVA"));
			}
		} else if (optionId == 258) {
			hintBox.setItemsFromText(GameState.texts.getString(
			        OptionsMenu.language, "TID_TUTORIAL_COMBO"));
		} else if (optionId == 259) {
			if (GameState.inputLocked) {
				hintBox.setItemsFromText(GameState.texts.getString(
				        OptionsMenu.language, "TID_TUTORIAL_NEARDEAD"));
			} else {
				hintBox.setItemsFromText(GameState.texts.getString(
				        OptionsMenu.language, "TID_TUTORIAL_NEARDEAD_JAVA"));
			}
		} else if (optionId == 260) {
			if (GameState.inputLocked) {
				hintBox.setItemsFromText(GameState.texts.getString(
				        OptionsMenu.language, "TID_TUTORIAL_JUMPPOWERUP"));
			} else {
				hintBox.setItemsFromText(GameState.texts.getString(
				        OptionsMenu.language, "TID_TUTORIAL_JUMPPOWERUP_JAVA"));
			}
		}
	}
}
