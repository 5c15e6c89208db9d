/*
 * The final entry points forward each call to an abstract hook, so a subclass supplies the game
 * and the driver calls only update, render and the two event handlers. update widens the int
 * deltaMillis to the long that stepGame takes.
 */
package dormerix.logic;

import dormerix.core.InputEvent;
import dormerix.core.PointerEvent;

/**
 * The game module that core.GameState drives each frame.
 */
public abstract class GameLogic {
    public final void update(int deltaMillis) {
        stepGame(deltaMillis);
    }

    public final void render() {
        present();
    }

    public final void handleKeyEvent(InputEvent ev) {
        onKeyEvent(ev);
    }

    public final void handlePointerEvent(PointerEvent ev) {
        onPointerEvent(ev);
    }

    public abstract void stepGame(long deltaMillis);

    public abstract void present();

    public abstract void onKeyEvent(InputEvent ev);

    public abstract void onPointerEvent(PointerEvent ev);

    public abstract int updateFrame();

    public abstract int resetLoader();

    public abstract int openResource(String resourceName);

    public abstract int startGame();

    public abstract int restart();
}
