/*
 * Types through the whole game with key codes, much as the touch test does with touches, and also
 * runs the cheat codes. The tests run in name order in one emulator session. Each relies on the
 * screen, career and options that the test before it left.
 */
package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import dormerix.core.GameState;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Labels;
import dormerix.menu.*;
import dormerix.system.OptionsMenu;
import dormerix.system.RecordStore;
import dormerix.system.SoundPlayer;

/**
 * A player on a 240x320 keypad phone: digits, soft keys and cheat codes; each test
 * goes on from where the one before it stopped.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeypadPhoneTest {
    /**
     * Key codes for the soft keys. Digits, '*' and '#' are sent as their char values, which MIDP
     * uses as the codes KEY_NUM0 to KEY_NUM9, KEY_STAR and KEY_POUND.
     */
    private static final int LEFT_SOFT_KEY = -6, RIGHT_SOFT_KEY = -7;

    @BeforeClass
    public static void startPhone() {
        start(KEYPAD);
    }

    @Test
    public void step1_keysWorkTheMenusOfAKeypadPhone() {
        assertFalse(GameState.inputLocked);
        assertTrue(screen() instanceof LanguageMenu);
        // Two presses of 8 move down from item 0 to item 2, and the left soft key picks it; the
        // Spanish "Jugar" confirms that language 2 was set.
        keys("88");
        key(LEFT_SOFT_KEY);
        waitFor("the sound prompt", () -> screen() instanceof SoundMenu);
        assertEquals(GameState.font.mapCharacters("Jugar"), GameState.texts.getString(2, "TID_PLAY"));
        // The right soft key on the sound prompt answers no, so sound stays off; step 5 later
        // expects a saved volume of 0.
        key(RIGHT_SOFT_KEY);
        assertFalse(OptionsMenu.soundOn);
        waitFor("the publisher logos", () -> screen() instanceof SplashScreen2);
        // Two presses of 5 get past the logos. Then 8 and 5 pick item 1 of the main menu, the hero
        // select.
        keys("55");
        waitFor("the main menu", () -> screen() instanceof MainMenu);
        key('8');
        key('5');
        waitFor("the hero select", () -> screen() instanceof HeroSelectMenu);
    }

    @Test
    public void step2_cheatCodes() {
        // Each code is typed as '*', digits, '#'; the test expects 1000 powerups after typing this
        // code twice.
        keys("*100#*100#");
        assertEquals(1000, CareerData.powerups);
        keys("*998#");
        // With code 998 the memory bar shows, and its pixel at (2, 2) is green or red. The code is
        // typed again before the test goes on.
        waitFor("the memory bar", () -> pixel(2, 2) == 0x40f040 || pixel(2, 2) == 0xff4040);
        keys("*998#");

        // Codes 200 to 208. The saved achievements are then read straight from their record store,
        // and its first ten booleans must all be true.
        for (int code = 200; code <= 208; code++) {
            keys("*" + code + "#");
        }
        AchievementStore.save();
        RecordStore store = RecordStore.open("Achievements");
        try (DataInputStream in = store.openInputStream()) {
            for (int i = 0; i < 10; i++) {
                assertTrue("achievement " + i, in.readBoolean());
            }
        } catch (Exception e) {
            fail(e.toString());
        }
        store.close();
    }

    @Test
    public void step3_heroesAreBrowsedBoughtAndPickedByKeys() {
        // Three presses of 6 move right to hero 3, which is still locked, so the left soft key
        // keeps the hero select up.
        keys("666");
        key(LEFT_SOFT_KEY);
        assertTrue("a locked hero is not picked", screen() instanceof HeroSelectMenu);
        // In the hero select the right soft key buys. From the 1000 powerups asserted in step 2,
        // this leaves the 100 expected here.
        key(RIGHT_SOFT_KEY);
        assertTrue(CareerData.unlockedHeroes[3]);
        assertEquals(100, CareerData.powerups);
        key('5');
        waitFor("the title", () -> screen() instanceof MainMenu);
        assertEquals(3, CareerData.hero);
    }

    @Test
    public void step4_aRunIsPlayedByKeysAndQuitFromThePauseMenu() {
        key('5');
        waitFor("the in-game HUD", () -> screen() instanceof GameHud && dormerix.gameplay.GameState.running);
        waitFor("the fourth hero's colour", () -> pixels(0x28b478, 0, 320) > 0);
        // At most eleven tries, holding 400, 450, … 900 ms, until a landing scores. Each try waits
        // for the standing state, holds 5, then gives the jump 1.5 s to play out.
        for (int hold = 400; Labels.score == 0 && hold <= 900; hold += 50) {
            waitFor("standing", () -> dormerix.gameplay.GameState.stage.getState() == 0);
            press('5');
            pause(hold);
            release('5');
            pause(1500);
        }
        assertTrue("a landing scores", Labels.score >= 1);
        // The right soft key pauses the run. Then "88" and 5 pick pause item 2, and the left soft
        // key accepts the quit dialog.
        key(RIGHT_SOFT_KEY);
        waitFor("the pause menu", () -> screen() instanceof PauseMenu);
        keys("88");
        key('5');
        waitFor("the quit dialog", () -> screen() instanceof QuitConfirmScreen);
        key(LEFT_SOFT_KEY);
        waitFor("the title", () -> screen() instanceof MainMenu);
    }

    @Test
    public void step5_progressIsSavedOnExitAndLoadedAgain() {
        // Three presses of 8 reach main-menu item 3, the exit, and the left soft key accepts both
        // it and its dialog.
        keys("888");
        key(LEFT_SOFT_KEY);
        waitFor("the exit dialog", () -> screen() instanceof ExitConfirmScreen);
        key(LEFT_SOFT_KEY);
        waitFor("the end", () -> !GameState.running);
        pause(500);

        // The powerup count is kept, then the in-memory career, achievements and volume are wiped.
        // The volume is set to 42 so that only loadConfiguration can bring it back to 0. Loading
        // must restore what the exit saved.
        int powerups = CareerData.powerups;
        CareerData.reset();
        AchievementStore.clearAll();
        SoundPlayer.activeVolume = 42;
        CareerData.load();
        AchievementStore.load();
        OptionsMenu.loadConfiguration();
        assertEquals(powerups, CareerData.powerups);
        assertEquals(3, CareerData.hero);
        assertTrue(CareerData.unlockedHeroes[3]);
        assertEquals(0, SoundPlayer.activeVolume);
    }
}
