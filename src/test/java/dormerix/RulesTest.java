/*
 * Drives a RunnerScene directly, with no input events, through play(). play() sets up a fresh
 * scene and the given career mode, and resets the random table to offset 0 so every run meets the
 * same platforms. It charges with one 1 ms update per millisecond, jumps, and steps 10 ms at a
 * time while the state is 1 or 7. Tests then judge the end state and Labels.score it returns.
 */
package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.core.RandomTable;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Labels;
import dormerix.gameplay.ParticleEffects;
import dormerix.gameplay.RunnerScene;
import dormerix.menu.ScoreScreen;

/**
 * The rules a run rests on, played on one scene with the same platforms each time.
 */
public class RulesTest {
    /**
     * The scene of the last play(), kept so that tests and wait() can go on with it after play()
     * returns.
     */
    private static RunnerScene scene;

    @BeforeClass
    public static void startPhone() {
        start(TOUCH);
        ParticleEffects.init();
    }

    // charges for chargeMillis, releases, and plays until the hero is down: {state, score}
    private static int[] play(int mode, int chargeMillis) {
        scene = new RunnerScene();
        CareerData.mode = mode;
        // initTable and setOffset(0) come before reset(), so the scene is built from the same
        // random sequence on every call.
        RandomTable.initTable();
        RandomTable.setOffset(0);
        scene.reset();
        scene.setChargeDirection(1);
        for (int t = 0; t < chargeMillis; t++) {
            scene.update(1);
        }
        // Mode 0 goes through startIntro, the tutorial path. Every other mode jumps at once.
        if (mode == 0) {
            scene.startIntro();
        } else {
            scene.startJump();
        }
        // At most 300 steps of 10 ms, which is 3 s of scene time, so a scene that stays in flight
        // still returns.
        for (int t = 0; t < 300 && (scene.getState() == 1 || scene.getState() == 7); t++) {
            scene.update(10);
        }
        return new int[] { scene.getState(), Labels.score };
    }

    @Test
    public void aLandingScoresOnePlusTheStreakAndFiveMoreOnTheFartherPlatform() {
        Set<Integer> scores = new TreeSet<>();
        // Every even charge from 2 to 974 ms in mode 2. Only runs that end in state 2 add their
        // score, and the set of scores they give must be exactly 1, 2 and 6.
        for (int charge = 2; charge < 976; charge += 2) {
            int[] end = play(2, charge);
            if (end[0] == 2) {
                scores.add(end[1]);
            }
        }
        // 1: the next platform; 2: its centre, a streak of one; 6: the farther platform
        assertEquals(Set.of(1, 2, 6), scores);
    }

    @Test
    public void theTutorialJumpsOnlyWhenReleasedInsideTheLandingWindow() {
        // A 100 ms charge gives no jump and leaves mode 0. Every charge from 100 to 975 ms in
        // steps of 5 that does jump must land in state 2 and switch the mode to 2.
        int[] early = play(0, 100);
        assertEquals(0, early[0]);
        assertEquals(0, CareerData.mode);
        int jumps = 0;
        for (int charge = 100; charge < 976; charge += 5) {
            int[] end = play(0, charge);
            if (end[0] != 0) {
                jumps++;
                assertEquals(2, end[0]);
                assertEquals(2, CareerData.mode);
            }
        }
        assertTrue(jumps > 0);
        int[] late = play(0, 975);
        assertEquals(0, late[0]);
    }

    /**
     * Advances the current scene in 10 ms steps; 2000 ms is 200 steps.
     */
    private static void wait(int millis) {
        for (int t = 0; t < millis; t += 10) {
            scene.update(10);
        }
    }

    @Test
    public void hangingOnAnEdgeFiveTapsClimbAndLettingGoFallsOnlyOnceClimbedBefore() {
        int charge = 2;
        // climbLearned is set to 0 for the first-time case: the first hang must not let go.
        CareerData.climbLearned = 0;
        // Searches even charges upward for the first that ends hanging, state 4. charge keeps that
        // value for the replay below; if none hangs, it reaches 976 and the assert fails.
        while (charge < 976 && play(2, charge)[0] != 4) {
            charge += 2;
        }
        assertEquals("a short jump catches the edge", 4, scene.getState());
        wait(2000);
        assertEquals("the first time, letting go does not fall", 4, scene.getState());
        // Five addCharge calls stand for five taps, and one 10 ms step then lets the climb take
        // effect.
        for (int tap = 0; tap < 5; tap++) {
            scene.addCharge();
        }
        wait(10);
        assertEquals("climbed", 1, scene.getState());

        // The same charge meets the same platforms, so the hero hangs again. After the climb
        // above, 2 s of waiting now ends in state 5.
        play(2, charge);
        assertEquals(4, scene.getState());
        wait(2000);
        assertEquals("let go", 5, scene.getState());
    }

    @Test
    public void theThirdHeroScoresTwentyPercentMoreAndOnlyANewBestIsKept() {
        // ScoreScreen's constructor records the best. With hero 2, 100 becomes 120. Then 110 with
        // hero 0 stays below 120, so 120 is kept.
        CareerData.bestScore = 0;
        CareerData.hero = 2;
        new ScoreScreen(100);
        assertEquals(120, CareerData.bestScore);
        CareerData.hero = 0;
        new ScoreScreen(110);
        assertEquals(120, CareerData.bestScore);
    }
}
