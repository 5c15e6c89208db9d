/*
 * Provides the engine hooks that start, load, run and drive a round of play, and turns player
 * input into actions on the gameplay stage. openResource is a small loader state machine: each
 * call moves loadState forward by one step, and resetLoader sets it back to 0. startGame and
 * restart each queue a new GameHud as the pending screen. Per-frame work is handed to the gameplay
 * GameState. The pointer handler and the key handler share the touchStartTime field, and they
 * react to the stage's current state number, so a press followed by a release can prime a charge
 * and then launch it.
 */
package dormerix.gameplay;

import dormerix.core.InputEvent;
import dormerix.core.PointerEvent;
import dormerix.core.RandomTable;
import dormerix.logic.GameLogic;
import dormerix.graphics.ImageLoader;
import dormerix.menu.GameHud;
import dormerix.ui.Screen;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Processes core engine methods
 */
public final class GameController extends GameLogic {
	/**
	 * Only set when openResource's first step finds the resource.
	 */
	private DataInputStream inputStream = null;

	/**
	 * Loader step from 0 to 4; resetLoader puts it back to 0.
	 */
	private int loadState = 0;

	/**
	 * Holds the time of the last press from either input path, and is -1 while nothing is held.
	 */
	public static long touchStartTime = -1L;

	/**
	 * Seeds the offset of the shared random table from the current millisecond within a second.
	 */
	public final int updateFrame() {
		AchievementPopup.reset();
		RandomTable.initTable();
		RandomTable.setOffset((int) System.currentTimeMillis() % 1000);

		return 1;
	}

	public final int resetLoader() {
		ImageLoader.releaseAll();
		inputStream = null;
		loadState = 0;
		return 1;
	}

	/**
	 * Each call does one step: 0 opens the stream, then 1 goes to 2, 2 rescales and goes to 3, and
	 * 3 goes to 4. Four calls starting from 0 reach 4, and further calls return 1 without doing
	 * anything. A missing resource still moves the state to 1 but returns 0.
	 */
	public final int openResource(String resourceName) {
		try {
			if (loadState == 0) {
				InputStream in = dormerix.system.ResourceLoader
				        .open(resourceName);

				if (in == null) {
					loadState = 1;
					return 0;
				}
				inputStream = new DataInputStream(in);
				loadState = 1;
			} else if (loadState == 1) {
				loadState = 2;
			} else if (loadState == 2) {
				GameState.updateScale();
				loadState = 3;
			} else if (loadState == 3) {
				loadState = 4;
			}
		} catch (Exception e) {
			dormerix.core.Logger.log(16,
			        "Engine " + resourceName + " loading error!!!");
			return 0;
		}
		return 1;
	}

	public final int startGame() {
		Screen.setPendingScreen(new GameHud());
		dormerix.core.GameState.setPhasePaused();
		GameState.loadAssets();

		return 1;
	}

	// back in play after the score screen has reloaded the run
	public final int restart() {
		Screen.setPendingScreen(new GameHud());
		dormerix.core.GameState.setPhasePaused();

		return 1;
	}

	/**
	 * The millisecond delta is cut down to an int before the gameplay update.
	 */
	public final void stepGame(long deltaMillis) {
		GameState.update((int) deltaMillis);
	}

	public final void present() {
		GameState.render();
	}

	/**
	 * Input is ignored unless gameplay is running. Action 1 stamps touchStartTime, and action 0
	 * clears it to -1. Example: a press in stage state 0 with charge direction 0 sets the
	 * direction to 1. The release that follows then calls startIntro when CareerData.mode is 0,
	 * and startJump otherwise.
	 */
	public final void onPointerEvent(PointerEvent ev) {
		if (!GameState.running) {
			return;
		}

		try {
			if (ev.action == 1) {
				touchStartTime = dormerix.core.GameState
				        .now();

				if (GameState.stage.getState() == 0) {
					if (GameState.stage.getChargeDirection() == 0) {
						GameState.stage
						        .setChargeDirection(1);
					}
				} else if (GameState.stage.getState() == 2) {
					GameState.stage.startHop();
				} else if (GameState.stage.getState() == 4) {
					GameState.stage.addCharge();
				}
			} else if (ev.action == 0) {
				touchStartTime = -1;

				if (GameState.stage.getState() == 0) {
					if (GameState.stage
					        .getChargeDirection() != 0) {
						if (CareerData.mode != 0) {
							GameState.stage
							        .startJump();
						} else {
							GameState.stage
							        .startIntro();
						}
					}
				}
			}
		} catch (Exception e) {
			dormerix.core.Logger
			        .log(
			                8,
			                "Warning: Exception when processing touch commands");
			e.printStackTrace();
		}
	}

	/**
	 * The '5' key follows the same press and release rules as the pointer, with two differences:
	 * it skips the running check and has no exception guard.
	 */
	public final void onKeyEvent(InputEvent ev) {
		if (ev.pressed) {
			if (ev.code == '5') {
				touchStartTime = dormerix.core.GameState
				        .now();

				if (GameState.stage.getState() == 0) {
					if (GameState.stage.getChargeDirection() == 0) {
						GameState.stage.setChargeDirection(1);
					}
				} else if (GameState.stage.getState() == 2) {
					GameState.stage.startHop();
				} else if (GameState.stage.getState() == 4) {
					GameState.stage.addCharge();
				}
			}
		} else if (ev.code == '5') {
			touchStartTime = -1;

			if (GameState.stage.getState() == 0) {
				if (GameState.stage.getChargeDirection() != 0) {
					if (CareerData.mode == 0) {
						GameState.stage.startIntro();
					} else {
						GameState.stage.startJump();
					}
				}
			}
		}
	}
}
