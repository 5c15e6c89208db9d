package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.core.GameState;
import dormerix.menu.SplashScreen;

public class DemoStartTest {
    // light text pixels in the band where the loading splash writes the free-trial line
    private static int textPixels() {
        int count = 0;
        for (int y = GameState.font.getLineHeight() * 5; y < GameState.font.getLineHeight() * 6; y++) {
            for (int x = 0; x < 240; x++) {
                count += pixel(x, y) == 0xfffadc ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void job01_theDemoBuildShowsTheFreeTrialLineOnTheLoadingSplash() {
        start(TOUCH, "--propertiesjad", "src/main/jad/dormerix-demo.jad");
        assertTrue(GameState.demoEnabled);
        GameState.showCredits();
        waitFor("the loading splash", () -> screen() instanceof SplashScreen);
        pause(300);
        assertTrue(textPixels() > 0);
    }
}
