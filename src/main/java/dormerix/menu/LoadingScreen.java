/*
 * Loading screen that draws a progress bar whose fill grows by a tenth of the screen width on each
 * paint. advanceTime reacts only when progress is exactly 5, when it resets the engine loader and
 * steps it four times, or exactly 11, when it starts the game and marks the screen dirty. In
 * portrait, paint also lists the queued loading messages, centred vertically.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.core.TextWrapper;
import dormerix.graphics.Graphics2;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;

import java.util.Random;
import java.util.Vector;

/**
 * 
 * Loading screen
 */
public final class LoadingScreen extends BaseMenu {
	/**
	 * The fill colour sits inside a bar of this height. The lineHeight field sets the fill's own
	 * height.
	 */
	private int barBackgroundColor = 0xff000000;
	private int barHeight = 30;
	private int barColor = 0xfff99e53;
	private int lineHeight = 22;
	private int progress = 0;
	private int pending = 0;

	private Vector loadingMessages = new Vector();

	static {
		new Random();
	}

	public LoadingScreen() {
		showHeader = false;
		showIcon = false;

		GameState.sound.stopMidi();

		GameState.phase = 3;
	}

	public final void layout() {
	}

	public final void update() {		
		super.update();
	}

	public final void postRender() {
	}

	public final void paint() {
		// This local font height spaces the message list, while this.lineHeight still sets the bar
		// fill height.
		int lineHeight = GameState.getFont(0).getLineHeight();

		// The bar ends half an OK image's height above the bottom of the screen.
		int top = GameState.screenHeight
		        - MenuImages.ok.getHeight() / 2 - barHeight;
		Graphics2.setColor(barBackgroundColor);
		Graphics2.fillRect(0, top, GameState.screenWidth, barHeight);
		Graphics2.setColor(barColor);
		// Centres the fill inside the bar, here (30 - 22) / 2 = 4 px down.
		int y = top + (barHeight - this.lineHeight) / 2;
		Graphics2
		        .fillRect(
		                0,
		                y,
		                progress
		                        * GameState.screenWidth / 10,
		                this.lineHeight);

		TextWrapper.drawText(
		        GameState.texts.getString(
		                OptionsMenu.language,
		                "TID_LOADING"),
		        GameState.screenWidth / 2, y
		                + this.lineHeight, 33, 0);

		if (GameState.screenWidth < GameState.screenHeight) {
			int count = loadingMessages.size();
			y = GameState.screenHeight / 2;
			// Centres the block of messages. Example: 3 messages at 20 px on a 320 px screen start
			// at y 130.
			y = y - count * lineHeight / 2;

			if (GameState.screenWidth < 176) {
				y -= lineHeight;
			}

			for (int i = 0; i < count; i++) {
				TextWrapper.drawText((String) loadingMessages.elementAt(i),
				        GameState.screenWidth / 2, y, 17, 0);

				y += lineHeight;
			}
		}

		progress += 1;
	}

	public final void advanceTime(float time) {
		if (progress == 5) {
			String levelName = "/level.lrs";

			// The reset followed by four calls moves openResource's state from 0 to 4 in one tick.
			GameState.getGameLogic().resetLoader();
			GameState.getGameLogic()
			        .openResource(levelName);
			GameState.getGameLogic()
			        .openResource(levelName);
			GameState.getGameLogic()
			        .openResource(levelName);
			GameState.getGameLogic()
			        .openResource(levelName);
		} else if (progress == 11) {
			GameState.getGameLogic().startGame();
			dirty = true;
			GameState.phase = 4;
		}
	}

	/**
	 * Select only starts the game in portrait after progress has passed 11. Otherwise it returns
	 * false.
	 */
	public final boolean onSelect() {
		if (GameState.screenWidth >= GameState.screenHeight) {
			return false;
		}
		if (progress <= 11) {
			return false;
		}
		GameState.getGameLogic().startGame();
		dirty = true;
		GameState.phase = 4;
		return true;
	}
}
