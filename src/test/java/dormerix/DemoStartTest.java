/*
 * Starts a touch phone with the demo build's descriptor properties and checks that demo mode is
 * on. It then asserts that the loading splash draws light font pixels in the one-line band that
 * begins five line heights from the top.
 */
package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.core.GameState;
import dormerix.menu.SplashScreen;

public class DemoStartTest {
    @Test
    public void theDemoBuildShowsTheFreeTrialLineOnTheLoadingSplash() {
        start(TOUCH, "--propertiesjad", "src/main/jad/dormerix-demo.jad");
        assertTrue(GameState.demoEnabled);
        GameState.showLoadingSplash();
        waitFor("the loading splash", () -> screen() instanceof SplashScreen);
        // the free-trial line stands five lines down
        waitFor("the free-trial line", () -> textPixels(GameState.font.getLineHeight() * 5, GameState.font.getLineHeight() * 6) > 0);
    }
}
