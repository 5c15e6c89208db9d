/*
 * Shows two logo frames in turn, each over a fill colour taken from logoIds. A frame advances on a
 * key release, on a pointer event with action 1, or after more than 9.0 of accumulated time. All
 * three paths reset elapsed so each frame starts its own timer. After the last frame they release
 * both images, clear the current screen and show the loading splash.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.graphics.ImageLoader;
import dormerix.ui.Screen;

public final class SplashScreen2 extends Screen {
    /**
     * Indexes logoImages and logoIds in step, so both arrays must keep the same length.
     */
    private int frame;
    private dormerix.graphics.Image[] logoImages = new dormerix.graphics.Image[2];
    /**
     * Per-frame colours passed to setColor before the background fill.
     */
    private int[] logoIds = new int[]{-1, -1};
    private float elapsed = 0.0f;

    public SplashScreen2() {
        this.logoImages[0] = ImageLoader.load("/menu/logo_ama.png");
        this.logoImages[1] = ImageLoader.load("/menu/logo_baltoro.png");
        this.elapsed = 0.0f;
        this.frame = 0;
    }

    public final void update() {
    }

    public final void postRender() {
    }

    public final void paint() {
        dormerix.graphics.Graphics2.setColor(this.logoIds[this.frame]);
        dormerix.graphics.Graphics2.fillRect(0, 0, dormerix.core.GameState.screenWidth, dormerix.core.GameState.screenHeight);
        if (this.logoImages[this.frame] != null) {
            dormerix.graphics.Graphics2.drawImage(this.logoImages[this.frame], dormerix.core.GameState.screenWidth / 2, dormerix.core.GameState.screenHeight / 2, 3);
        }
    }

    public final boolean handleKeyEvent(dormerix.core.InputEvent event) {
        // Presses are consumed with no effect, so only a release advances the frame.
        if (event.pressed) {
            return true;
        }
        this.elapsed = 0.0f;
        this.frame++;
        // Reaching frame 2 means both logos have been shown.
        if (this.frame >= this.logoImages.length) {
            this.dirty = true;
            if (this.logoImages[0] != null) {
                ImageLoader.release(this.logoImages[0]);
            }
            if (this.logoImages[1] != null) {
                ImageLoader.release(this.logoImages[1]);
            }
            Screen.setCurrent(null);
            GameState.showLoadingSplash();
        }
        return true;
    }

    public final boolean handlePointerEvent(dormerix.core.PointerEvent event) {
        // Other pointer actions are not consumed.
        if (event.action != 1) {
            return false;
        }
        this.elapsed = 0.0f;
        this.frame++;
        if (this.frame >= this.logoImages.length) {
            this.dirty = true;
            if (this.logoImages[0] != null) {
                ImageLoader.release(this.logoImages[0]);
            }
            if (this.logoImages[1] != null) {
                ImageLoader.release(this.logoImages[1]);
            }
            Screen.setCurrent(null);
            GameState.showLoadingSplash();
        }
        return true;
    }

    public final void advanceTime(float elapsed) {
        this.elapsed += elapsed;
        // With steps of 0.5 the sum reaches 9.5 on the 19th call and the frame advances; any
        // amount past 9.0 is discarded by the reset.
        if (this.elapsed > 9.0f) {
            this.elapsed = 0.0f;
            this.frame++;
            if (this.frame >= this.logoImages.length) {
                this.dirty = true;
                if (this.logoImages[0] != null) {
                    ImageLoader.release(this.logoImages[0]);
                }
                if (this.logoImages[1] != null) {
                    ImageLoader.release(this.logoImages[1]);
                }
                Screen.setCurrent(null);
                GameState.showLoadingSplash();
            }
        }
    }
}
