package dormerix.menu;

import dormerix.core.GameState;
import dormerix.core.TextWrapper;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerData;
import dormerix.graphics.Graphics2;

/**
 * In-game overlay for debugging info and cheat codes (FPS, memory usage, achievements).
 */
public final class DebugOverlay {
    private static int cheatInput;       // accumulates typed digits for cheat codes
    private static int cheatDigits = 0;  // number of digits typed so far (0-3)

    private static boolean showFps = false;
    private static boolean showMemory = false;

    /**
     * Appends a key press to the cheat code buffer; '*' clears it.
     * On '#', executes the cheat: 999=toggle FPS, 998=toggle memory bar,
     * 100=+500 powerups, 200-225=unlock achievement by code.
     */
    public static void handleCheatKey(int keyCode) {
        switch (keyCode) {
            case '*':
                cheatInput = 0;
                cheatDigits = 0;
                break;
            case '#':
                switch (cheatInput) {
                    case 998:
                        showMemory = !showMemory;
                        break;
                    case 999:
                        showFps = !showFps;
                        break;
                    case 100:
                        CareerData.powerups += 500;
                        break;
                }
                // 205 unlocks achievement 5. The buffer is not cleared here, so pressing '#' again
                // runs the same code again.
                if (cheatInput >= 200 && cheatInput <= 225) {
                    AchievementStore.unlock(cheatInput - 200);
                }
                break;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                int digit = keyCode - '0';
                // After three digits, the next digit clears the buffer and starts a new code. For
                // example, typing 1 2 3 4 leaves 400.
                if (cheatDigits == 3) {
                    cheatInput = 0;
                    cheatDigits = 0;
                }
                // Digits fill the hundreds place first, so a single digit followed by '#' is read
                // as that digit times 100. For example, 9 gives 900.
                if (cheatDigits == 0) {
                    cheatInput += digit * 100;
                }
                if (cheatDigits == 1) {
                    cheatInput += digit * 10;
                }
                if (cheatDigits == 2) {
                    cheatInput += digit;
                }
                cheatDigits++;
        }
    }

    /**
     * Renders debug information on screen if enabled (FPS at bottom-left, memory bar at top).
     */
    public static void drawOverlay() {
        if (showFps) {
            Graphics2.setColor(16740464);
            TextWrapper.drawText(GameState.font.mapCharacters("FPS: " + GameState.fps), 0,
                    GameState.screenHeight, 36, 0);
        }
        if (showMemory) {
            // This is the used fraction of the heap. With 256 KB free of 1024 KB, it is 0.75,
            // which fills 180 px on a 240 px wide screen.
            float memoryFree = 1.0F - (float) (Runtime.getRuntime().freeMemory() / 1024L)
                    / (Runtime.getRuntime().totalMemory() / 1024L);
            int memoryFreePx = (int) (memoryFree * GameState.screenWidth);
            Graphics2.setColor(4255808);
            Graphics2.fillRect(0, 0, GameState.screenWidth, 8);
            Graphics2.setColor(16728128);
            Graphics2.fillRect(0, 0, memoryFreePx, 8);
        }
    }
}
