/*
 * Splash screen that draws the splash image centred, or a solid fill if the image failed to load.
 * It adds the loading text near the bottom and a trial notice when the demo flag is set. The
 * second paint runs GameState.loadApp once and clears the gameplay running flag. After more than
 * 4.0 units of accumulated time, and once later frames have painted, advanceTime drops the splash,
 * picks music and shows the title.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.core.TextWrapper;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Application;
import dormerix.system.OptionsMenu;
import dormerix.ui.Screen;

/**
 * 
 * Splash screen
 */
public final class SplashScreen extends Screen {

	private Image splashImage = null;

	private float elapsed = 0.0F;
	private int frameCount = 0;

	public SplashScreen() {
		splashImage = ImageLoader
		        .load("/menu/splash.png");

		elapsed = 0.0F;
	}

	public final void update() {
	}

	public final void postRender() {
	}

	public final void paint() {
		if (splashImage != null) {
			Graphics2.drawImage(
			        splashImage,
			        GameState.screenWidth / 2,
			        GameState.screenHeight / 2, 3);
		} else {
			Graphics2.fillColorRect(4210943, 0,
			        0, GameState.screenWidth, GameState.screenHeight);
		}

		int lineHeight = GameState.font.getLineHeight();

		TextWrapper.drawText(
		        GameState.texts.getString(
		                OptionsMenu.language,
		                "TID_LOADING"),
		        width >> 1, GameState.screenHeight
		                - lineHeight * 3 / 2, 17, 0);

		if (GameState.demoEnabled) {
			TextWrapper.drawText(
			        GameState.texts.getString(
			                OptionsMenu.language, "ID_FREE_TRIAL"),
			        width >> 1, lineHeight * 5, 17, 0);
		}

		frameCount++;
		// The first paint shows the splash before loadApp runs on the second.
		if (frameCount == 2) {
			GameState.loadApp();
			dormerix.gameplay.GameState.running = false;
		}
	}

	public final void advanceTime(float time) {
		elapsed += time;
		if (elapsed > 4.0F) {
			// A frame count above 2 guarantees that loadApp has run and a frame was painted after
			// it.
			if (frameCount > 2) {
				Screen.setCurrent(null);

				// Without focus the music stops. With focus and sound on, the tune follows the
				// phase, and with sound off the music is left as it is.
				if (!Application.engine.focused) {
					GameState.sound.stopMusic();
				} else if (OptionsMenu.soundOn) {
					if (GameState.isPhaseMenu()) {
						GameState.sound
						        .playMidi("/mainmenu.mid");
					} else {
						GameState.sound
						        .playMidi("/galaxy_3.mid");
					}
				}
				GameState.showTitle();
			}
		}
	}
}
