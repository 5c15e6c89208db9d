/*
 * Static hub for screen size, fonts, texts, sound, phase and the per-frame loop. init runs its
 * full setup once: it loads fonts, saved data and strings, picks a language from an application
 * property and opens the language or sound screen. Later calls only restore engine focus flags.
 * updateAndRender does one frame: it refreshes the screen size, or shows a blocking message in
 * landscape, then updates and draws game logic and the current Screen. It then hands queued keys
 * and touches to the Screen first and game logic second, and finally switches screens when the
 * current one is marked dirty.
 */
package dormerix.core;

import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.GameController;
import dormerix.logic.GameLogic;
import dormerix.menu.DebugOverlay;
import dormerix.menu.LanguageMenu;
import dormerix.menu.MainMenu;
import dormerix.menu.PauseMenu;
import dormerix.menu.SoundMenu;
import dormerix.menu.SplashScreen;
import dormerix.system.Application;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;
import dormerix.system.SoundPlayer;
import dormerix.ui.Screen;

import java.util.Random;
import java.util.Vector;

public final class GameState {
    public static int screenWidth;
    public static int screenHeight;
    public static boolean inputLocked = false;
    public static BitmapFont font = null;
    private static BitmapFont rotatedFont = null;
    public static BitmapFont hudFont = null;
    public static StringTable texts = null;
    public static SoundPlayer sound = new SoundPlayer();
    public static boolean localeUnset = false;
    /**
     * Device codes for the two soft keys; GameCanvas2 queues these codes unchanged.
     */
    public static int softKeyLeft = -6;
    public static int softKeyRight = -7;
    private static boolean pausedFlag = false;
    private static long startTime = 0L;
    private static boolean upsellEnabled = false;
    private static String upsellUrl = null;
    public static boolean demoEnabled = false;
    private static boolean showLoading = false;
    private static boolean showMenu = false;
    private static boolean showIntro = false;
    private static String demoUrl = null;
    public static int selectionIndex = -1;
    public static int hoverIndex = -1;
    private static boolean needsLocale = false;
    private static boolean firstStart = true;
    public static boolean suspended = false;
    private static Random random = new Random();
    private static boolean firstFrame = true;
    public static boolean running = false;
    private static GameLogic gameLogic;
    private static long lastFrameMillis;
    private static long elapsedMillis;
    /**
     * Phase 3 is the menu and setPhasePaused sets 4; isPhaseMenu checks only for 3.
     */
    public static int phase = 3; // 3=menu

    // FPS counter

    private static long fpsWindowStart = 0;
    private static int frameCount = 0;
    public static int fps = 0;
    private static Vector landscapeLines = new Vector();

    public static long now() { return System.currentTimeMillis(); }

    private static String hudText = new String();

    public static void setPhaseMenu() { phase = 3; }
    public static void setPhasePaused() { phase = 4; }
    public static boolean isPhaseMenu() { return phase == 3; }

    public static BitmapFont getFont(int index) {
        // Index 0 is the main font, 1 the rotated font and 2 the HUD font; any other index gives
        // null.
        return switch (index) {
            case 0 -> font;
            case 1 -> rotatedFont;
            case 2 -> hudFont;
            default -> null;
        };
    }

    public static GameLogic getGameLogic() {
        return gameLogic;
    }

    /**
     * A square screen counts as portrait.
     */
    public static boolean isLandscape() {
        // landscape when width > height
		if (screenWidth > screenHeight) {
			return true;
		}
		return false;
    }

    public static void showTitle() {
		phase = 3;
		Screen.setCurrent(new MainMenu());
    }

    public static void showSoundPrompt() {
        SoundMenu soundMenu = new SoundMenu( texts.getString(OptionsMenu.language, "GAME_TITLE"), texts.getString(OptionsMenu.language, "TID_ENABLESOUND"), 0, "/sndTube", 1, 100L );
        Screen.setCurrent(soundMenu);
    }

    // the chosen language leads on to the sound prompt
    public static void applyLanguage() {
        showSoundPrompt();
    }

    public static void showLoadingSplash() {
        Screen.setCurrent(new SplashScreen());
    }

    public static void init() {
        // Full setup runs only on the first call, and firstStart is cleared near the end so a
        // later call skips it.
        if (firstStart) {
            font = new BitmapFont();
            font.loadFont("/font.txt");
            rotatedFont = new BitmapFont();
            rotatedFont.loadFont("/font_rot.txt");
            hudFont = new BitmapFont();
            hudFont.loadFont("/hud_font.txt");

            // Set random seed
            random.setSeed(10000000L);

            Image.init(0, 0);
            // Load config
            OptionsMenu.loadConfiguration();

            CareerData.load();
            AchievementStore.load();

            sound.checkMixingSupport();

            // Locale from the Glu-Locale property
            String locale = Application.getInstance().getProperty("Glu-Locale", "NULL");

            // "NULL" is the default passed in above, so a missing property sends the player to the
            // language menu.
            if (locale.compareTo("NULL") == 0) {
                localeUnset = true;
                needsLocale = true;
            } else {
                localeUnset = false;
                needsLocale = false;
                // Language codes are en 0, de 1, es 2, it 3, fr 4 and pt 5; any other locale value
                // stays at 0.
                OptionsMenu.language = 0;

                if (locale.compareTo("en") == 0) {
                    OptionsMenu.language = 0;
                }

                if (locale.compareTo("fr") == 0) {
                    OptionsMenu.language = 4;
                }

                if (locale.compareTo("de") == 0) {
                    OptionsMenu.language = 1;
                }

                if (locale.compareTo("it") == 0) {
                    OptionsMenu.language = 3;
                }

                if (locale.compareTo("es") == 0) {
                    OptionsMenu.language = 2;
                }

                if (locale.compareTo("pt") == 0) {
                    OptionsMenu.language = 5;
                }
            }

            // Load strings for locale
            texts = StringTable.load( "/gameTexts.EEE", OptionsMenu.language );

            // Upsell
            upsellEnabled = Application.getInstance().getBooleanProperty( "Glu-Upsell-Enabled", false );
            // Each feature stays enabled only when its URL property is present as well.
            if( upsellEnabled ) {
                upsellUrl = Application.getInstance().getProperty( "Glu-Upsell-URL", null );
                if( upsellUrl == null ) {
                    upsellEnabled = false;
                }
            }

            // Demo
            demoEnabled = Application.getInstance().getBooleanProperty( "Glu-Demo-Enabled", false );
            if( demoEnabled ) {
                demoUrl = Application.getInstance().getProperty( "Glu-Demo-URL", null );
                if( demoUrl == null ) {
                    demoEnabled = false;
                }
            }
            MenuImages.loadMenuImages();
            lastFrameMillis = System.currentTimeMillis();
            elapsedMillis = 0;
            running = true;

            firstStart = false;

            // The first screen is the language menu when no locale was given, otherwise the sound
            // prompt.
            if (needsLocale) {
                Screen.setCurrent(new LanguageMenu());
            } else {
                GameState.showSoundPrompt();
            }
        } else {
            // Later calls only mark the engine focused and already shown.
            Application.engine.focused = true;
            Application.engine.notShownYet = false;
        }

        suspended = false;
   }

    public static int loadApp() {
        gameLogic = new GameController();
        // Returns 0 and leaves phase unchanged when the controller's first updateFrame call
        // returns 0; otherwise sets the menu phase and returns 1.
        if(gameLogic.updateFrame()==0) {
            return 0;
        }

        System.out.println("ApplicationData.loadApp()... OK");
        phase = 3;
        return 1;
    }

    // ================================================================
    // Up and down keys held
    // ================================================================

    public static boolean isUpHeld() {
        return Application.engine.isUpPressed();
    }

    public static boolean isDownHeld() {
        return Application.engine.isDownPressed();
    }

    // ================================================================
    // Suspend / Resume
    // ================================================================

    public static void suspendGame() {
        // Stops MIDI playback; updateAndRender then skips update and render while suspended is
        // set.
        suspended = true;
        // Stop all MIDI
        sound.stopMidi();
    }

    public static void playMenuMusic() {
        if (OptionsMenu.soundOn && isPhaseMenu()) {
            sound.playMidi("/mainmenu.mid");
        }
    }

    public static void playMusicForPhase() {
        if (OptionsMenu.soundOn) {
            if (isPhaseMenu()) {
                sound.playMidi("/mainmenu.mid");
            } else {
                sound.playMidi("/galaxy_3.mid");
            }
        }
    }

    public static void resumeGame() {
        suspended = false;
        // Restart background music
        if (!firstStart) {
            playMusicForPhase();
        }
    }

    // ================================================================
    // Resource cleanup
    // ================================================================

    public static void releaseResources() {
        // Options, career and achievements are saved before the players are stopped.
        OptionsMenu.saveConfiguration();
        CareerData.save();
        AchievementStore.save();
        if (sound != null) {
            sound.stopAllPlayers();
        }
    }

    public static void clearRunning() {
        running = false;
    }

    // ================================================================
    // Main update and render loop
    // ================================================================

    public static void updateAndRender() {
        // Size is read from the engine each frame, which undoes the landscape swap made on the
        // previous frame.
        screenWidth = Application.engine.getWidth();
        screenHeight = Application.engine.getHeight();

        // Landscape check - stop game entirely and show warning
        if (isLandscape()) {
            // Drop queued input
            EventQueue.clearInputs();
            EventQueue.clearTouches();
            // Swap dimensions while in landscape
            screenHeight = Application.engine.getWidth();
            screenWidth = Application.engine.getHeight();
            // Outside the menu phase, with no Screen showing, a pause menu with no parent is put
            // up so the game is paused once the device turns back.
            if (phase != 3 && Screen.getCurrent() == null) {
                PauseMenu pauseMenu = new PauseMenu();
                pauseMenu.setParent(null);
                Screen.setCurrent(pauseMenu);
            }
            Graphics2.setColor(0);
            Graphics2.setClip(0, 0, screenHeight, screenWidth);
            Graphics2.fillRect(0, 0, screenHeight, screenWidth);
            // Draw the blocking text as pre-wrapped lines.
            String msg = texts.getString(OptionsMenu.language, "ID_NO_LANDSCAPE");
            landscapeLines = TextWrapper.wrapTextWithIndent(msg, font.mapCharacters("+"), screenHeight, 0);
            int cx = screenHeight / 2;
            int lineHeight = font.getLineHeight();
            // Lines are stacked from y = 0, one font line height apart.
            for (int li = 0; li < landscapeLines.size(); li++) {
                TextWrapper.drawText((String)landscapeLines.elementAt(li), cx, li * lineHeight, 17, 0);
            }
            Graphics2.flush();
            return;
        }

        // Frame counter for FPS display
        frameCount++;
        long nowFps = System.currentTimeMillis();
        // fps holds the number of frames counted in the last full window of at least one second;
        // 30 frames in that window gives 30.
        if (nowFps - fpsWindowStart >= 1000L) {
            fps = frameCount;
            fpsWindowStart = nowFps;
            frameCount = 0;
        }

        // Frame timing: accumulate wall-clock delta since last frame, clamped to 100ms
        long frameDeltaMs;
        long now;
        // On the first frame the delta is 0, so logic starts without a jump.
        if (firstFrame) {
            firstFrame = false;
            elapsedMillis = 0;
            now = System.currentTimeMillis();
            lastFrameMillis = now;
            frameDeltaMs = now - lastFrameMillis;
        } else {
            now = System.currentTimeMillis();
            frameDeltaMs = now - lastFrameMillis;
            // Clamp to max 100ms (prevents huge jumps after pause)
            if (frameDeltaMs > 100L) {
                frameDeltaMs = 100L;
            }
        }
        elapsedMillis += frameDeltaMs;
        lastFrameMillis = now;

        if (!suspended) {
            if (!suspended) {
                // Update game logic
                if (gameLogic != null) {
                    // Logic gets the clamped delta in whole milliseconds, while screens below get
                    // it in seconds.
                    gameLogic.update((int)frameDeltaMs);
                }

                // Update menu screen if active
                if (Screen.getCurrent() != null) {
                    // Each frame the Screen is laid out, reset and advanced, in that order, before
                    // anything is drawn.
                    Screen.getCurrent().layout();
                    Screen.getCurrent().reset();
                    Screen.getCurrent().advanceTime((float)frameDeltaMs / 1000.0f);
                }

                // Render game
                if (gameLogic != null) {
                    gameLogic.render();
                }

                // Render menu/overlay AFTER game
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().render();
                }

                // HUD text
                if (hudText != null && hudText.length() > 0) {
                    // The HUD string is drawn at the screen centre, after logic and the Screen.
                    TextWrapper.drawText(hudText, screenWidth >> 1, screenHeight >> 1, 3, 0);
                }

                // Achievement popup
                AchievementPopup.draw();

                // Debug overlay
                DebugOverlay.drawOverlay();

                // A single flush after the overlays pushes the whole frame at once.
                Graphics2.flush();
            } else {
                // Just render current screen
                lastFrameMillis = System.currentTimeMillis();
                elapsedMillis = 0;
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().layout();
                    Screen.getCurrent().reset();
                    Screen.getCurrent().advanceTime((float)frameDeltaMs / 1000.0f);
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().render();
                }
                // HUD text
                if (hudText != null && hudText.length() > 0) {
                    TextWrapper.drawText(hudText, screenWidth >> 1, screenHeight >> 1, 3, 0);
                }
                Graphics2.flush();
            }
        } else {
            // Suspended: reset frame timing without updating or rendering
            lastFrameMillis = System.currentTimeMillis();
            elapsedMillis = 0;
        }

        long elapsedForInput = frameDeltaMs;

        // Process key inputs
        while (true) {
            // Each key goes to the current Screen first; game logic gets it only when the Screen
            // did not consume it and either there is no Screen or it is disabled. The loop runs
            // until the queue is empty.
            InputEvent keyEvent = EventQueue.peekInput(false);
            if (keyEvent == null) {
                break;
            }

            boolean consumed = false;
            if (Screen.getCurrent() != null) {
                consumed = Screen.getCurrent().handleKeyEvent(keyEvent);
            }
            if (!consumed && gameLogic != null && (Screen.getCurrent() == null || !Screen.getCurrent().isEnabled())) {
                gameLogic.handleKeyEvent(keyEvent);
            }
            // The event is removed only after both handlers had their chance at it.
            EventQueue.removeInput();
        }
        EventQueue.clearInputs();

        // Process touch inputs
        while (true) {
            // Touches follow the same order as keys: Screen first, then game logic under the same
            // conditions.
            PointerEvent touchEvent = EventQueue.peekTouch(false);
            if (touchEvent == null) {
                break;
            }

            boolean consumed = false;
            if (Screen.getCurrent() != null) {
                consumed = Screen.getCurrent().handlePointerEvent(touchEvent);
            }
            if (!consumed && gameLogic != null && (Screen.getCurrent() == null || !Screen.getCurrent().isEnabled())) {
                gameLogic.handlePointerEvent(touchEvent);
            }

            EventQueue.removeTouch();
        }
        EventQueue.clearTouches();

        // Handle dirty menu -> transition to new screen
        if (Screen.getCurrent() != null && Screen.getCurrent().isDirty()) {
            Screen.getCurrent().clearDirty();
            if (Screen.getPendingScreen() != null) {
                Screen.setCurrent(Screen.getPendingScreen());
                Screen.setPendingScreen(null);
            } else {
                Screen parent = Screen.getCurrent().getParent();
                Screen.setCurrent(parent);
                if (parent != null) {
                    // The parent gets prepare before it is shown again.
                    parent.prepare();
                }
            }
        }

        // Yield to system
        try {
            // Gives other threads a turn at the end of each frame.
            Thread.yield();
        } catch (Exception e) {
            // ignored
        }
    }
}
