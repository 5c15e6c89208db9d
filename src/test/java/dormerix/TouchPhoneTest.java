/*
 * Plays as a new player through Phone's touch helpers in one emulator session. The tests run in
 * name order and share all state, so each starts on the screen the previous one left. Lists are
 * hit with touchItem, with a top of 60 for the language and pause menus and 96 for the main and
 * options menus; the soft keys are touched at the bottom corners.
 */
package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import dormerix.core.GameState;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Labels;
import dormerix.gameplay.RunnerScene;
import dormerix.menu.*;
import dormerix.system.Application;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;

/**
 * A new player on a 240x320 touch phone, from the start to the exit; each test goes on
 * from where the one before it stopped.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchPhoneTest {
    @BeforeClass
    public static void startPhone() {
        start(TOUCH);
    }

    /**
     * The text for a key in the current language, compared with what mapCharacters makes of the
     * expected words.
     */
    private static String text(String key) {
        return GameState.texts.getString(OptionsMenu.language, key);
    }

    /**
     * The running scene lives in the gameplay package's GameState, not in the core GameState
     * imported here.
     */
    private static RunnerScene stage() {
        return dormerix.gameplay.GameState.stage;
    }

    @Test
    public void step01_startLoadsFontsTextsAndArtThenAsksTheLanguage() {
        assertTrue(GameState.inputLocked);
        assertTrue(GameState.font.getLineHeight() > 0);
        assertEquals(GameState.font.mapCharacters("Play"), text("TID_PLAY"));
        assertNotNull(MenuImages.logo);
        assertTrue(screen() instanceof LanguageMenu);
    }

    @Test
    public void step02_touchingALanguagePicksIt() {
        // Item 1 of a list topped at 60 is touched at (120, 60 + 32 + 14) = (120, 106); German's
        // "Spielen" confirms the pick.
        touchItem(60, 1);
        waitFor("the sound prompt", () -> screen() instanceof SoundMenu);
        assertEquals(1, OptionsMenu.language);
        assertEquals(GameState.font.mapCharacters("Spielen"), text("TID_PLAY"));
    }

    @Test
    public void step03_soundPromptThenLogosAndSplashLeadToTheMainMenu() {
        touchLeftSoftKey();
        assertTrue(OptionsMenu.soundOn);
        waitFor("the publisher logos", () -> screen() instanceof SplashScreen2);
        // Two touches get past the logos, then the loading splash goes on to the main menu by
        // itself.
        touch(120, 160);
        touch(120, 160);
        waitFor("the loading splash", () -> screen() instanceof SplashScreen);
        waitFor("the main menu", () -> screen() instanceof MainMenu);
    }

    @Test
    public void step04_mainMenuShowsThePowerupsAndTheTopScore() {
        // Counts light font pixels in the powerups band (rows 0 to 23) and the top-score band
        // (rows 60 to 83), then sets both values to 88888. The counts must grow as the menu
        // redraws from CareerData. Both are reset to 0 afterwards, which step 6 relies on for the
        // best score.
        int powerups = textPixels(0, 24), topScore = textPixels(60, 84);
        CareerData.powerups = 88888;
        CareerData.bestScore = 88888;
        waitFor("the powerups", () -> textPixels(0, 24) > powerups);
        waitFor("the top score", () -> textPixels(60, 84) > topScore);
        CareerData.powerups = 0;
        CareerData.bestScore = 0;
    }

    @Test
    public void step05_aRunIsPlayedByTouch() {
        // Touches main-menu item 0 to start a run.
        touchItem(96, 0);
        waitFor("the in-game HUD", () -> screen() instanceof GameHud && dormerix.gameplay.GameState.running);
        // the tutorial: a release outside the landing window jumps only when it falls inside
        for (int hold = 400; Labels.score == 0 && hold <= 900; hold += 50) {
            waitFor("standing", () -> stage().getState() == 0);
            touchDown(120, 200);
            pause(hold);
            touchUp(120, 200);
            pause(1500);
        }
        assertTrue("a landing scores", Labels.score >= 1);
        assertEquals(2, CareerData.mode);
        // The HUD's score text must match the score once both go through the HUD font.
        assertEquals(GameState.hudFont.mapCharacters("" + Labels.score), GameState.hudFont.mapCharacters(Labels.scoreText));
    }

    @Test
    public void step06_aFallShowsTheScoreAndRetryStartsANewRun() {
        // A tap with no hold, made while standing, is expected to end the run. The score screen
        // must then store this run's score as the best, since step 4 left the best at 0.
        int score = Labels.score;
        waitFor("standing", () -> stage().getState() == 0);
        touch(120, 200);
        waitFor("the score screen", () -> screen() instanceof ScoreScreen);
        assertEquals(score, CareerData.bestScore);
        assertFalse(dormerix.gameplay.GameState.running);
        // On the score screen the right soft key starts a new run, whose score begins at 0.
        touchRightSoftKey();
        waitFor("a new run", () -> screen() instanceof GameHud && dormerix.gameplay.GameState.running);
        assertEquals(0, Labels.score);
    }

    @Test
    public void step07_pauseMenuResumesOffersOptionsAndQuits() {
        // Calls the MIDlet's lifecycle methods as the phone would on an interruption. pauseApp
        // brings up the pause menu; startApp clears the suspended flag, but the game stays paused
        // until pause item 0 is touched.
        Application.getInstance().pauseApp();
        waitFor("the pause menu", () -> screen() instanceof PauseMenu);
        assertTrue(dormerix.gameplay.GameState.paused);
        Application.getInstance().startApp();
        assertFalse(GameState.suspended);
        touchItem(60, 0);
        waitFor("the game again", () -> screen() instanceof GameHud);
        assertFalse(dormerix.gameplay.GameState.paused);

        touchRightSoftKey();
        waitFor("the pause menu", () -> screen() instanceof PauseMenu);
        touchItem(60, 1);
        waitFor("the options", () -> screen() instanceof OptionsMenu);
        // Options item 2 does nothing while a run is paused, so the screen stays put. Step 9 shows
        // it opening the reset dialog from the title.
        touchItem(96, 2);
        assertTrue("no reset in game", screen() instanceof OptionsMenu);
        touchRightSoftKey();
        waitFor("the pause menu", () -> screen() instanceof PauseMenu);
        touchItem(60, 2);
        waitFor("the quit dialog", () -> screen() instanceof QuitConfirmScreen);
        // Declining the quit dialog returns to the pause menu. Accepting it ends the run and goes
        // to the title.
        touchRightSoftKey();
        waitFor("the pause menu", () -> screen() instanceof PauseMenu);
        touchItem(60, 2);
        waitFor("the quit dialog", () -> screen() instanceof QuitConfirmScreen);
        touchLeftSoftKey();
        waitFor("the title", () -> screen() instanceof MainMenu);
        assertFalse(dormerix.gameplay.GameState.running);
    }

    @Test
    public void step08_aHeroIsBoughtAndPicked() {
        // With 250 powerups, buying hero 1 must leave 50.
        CareerData.powerups = 250;
        touchItem(96, 1);
        waitFor("the hero select", () -> screen() instanceof HeroSelectMenu);
        // Touches the right side of the hero select, which moves to hero 1, still locked.
        touch(215, 128);
        assertFalse(CareerData.unlockedHeroes[1]);
        touchLeftSoftKey();
        assertTrue("a locked hero is not picked", screen() instanceof HeroSelectMenu);
        touchRightSoftKey();
        assertTrue(CareerData.unlockedHeroes[1]);
        assertEquals(50, CareerData.powerups);
        touchLeftSoftKey();
        waitFor("the title", () -> screen() instanceof MainMenu);
        assertEquals(1, CareerData.hero);
    }

    @Test
    public void step09_optionsToggleSoundShowCreditsAndResetTheGame() {
        touchItem(96, 2);
        waitFor("the options", () -> screen() instanceof OptionsMenu);
        // Each touch of options item 0 flips sound.
        touchItem(96, 0);
        assertFalse(OptionsMenu.soundOn);
        touchItem(96, 0);
        assertTrue(OptionsMenu.soundOn);

        touchItem(96, 1);
        waitFor("the credits", () -> screen() instanceof CreditsScreen);
        touchRightSoftKey();
        waitFor("the options", () -> screen() instanceof OptionsMenu);

        // The reset dialog is declined first, which keeps hero 1. Then it is accepted, which locks
        // hero 1 again and sets the best score to 0.
        touchItem(96, 2);
        waitFor("the reset dialog", () -> screen() instanceof ResetGameMenu);
        touchRightSoftKey();
        waitFor("the options", () -> screen() instanceof OptionsMenu);
        assertTrue("cancel keeps the career", CareerData.unlockedHeroes[1]);
        touchItem(96, 2);
        waitFor("the reset dialog", () -> screen() instanceof ResetGameMenu);
        touchLeftSoftKey();
        waitFor("the options", () -> screen() instanceof OptionsMenu);
        assertFalse(CareerData.unlockedHeroes[1]);
        assertEquals(0, CareerData.bestScore);
        touchRightSoftKey();
        waitFor("the title", () -> screen() instanceof MainMenu);
    }

    @Test
    public void step10_exitAsksThenEndsTheMidlet() {
        // Exit is main-menu item 3. The right soft key declines and returns to the title; the left
        // one ends the MIDlet, which clears GameState.running.
        touchItem(96, 3);
        waitFor("the exit dialog", () -> screen() instanceof ExitConfirmScreen);
        touchRightSoftKey();
        waitFor("the title", () -> screen() instanceof MainMenu);
        touchItem(96, 3);
        waitFor("the exit dialog", () -> screen() instanceof ExitConfirmScreen);
        touchLeftSoftKey();
        waitFor("the end", () -> !GameState.running);
    }
}
