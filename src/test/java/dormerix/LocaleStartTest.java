/*
 * Starts a keypad phone with the French descriptor, which selects language 4 and skips the
 * language menu for the sound prompt. It checks the French text and that demo mode is off. Then it
 * presses 5 on the prompt and expects sound on.
 */
package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.core.GameState;
import dormerix.menu.SoundMenu;
import dormerix.system.OptionsMenu;

public class LocaleStartTest {
    @Test
    public void gluLocaleFrPicksFrenchWithoutTheLanguageMenu() {
        start(KEYPAD, "--propertiesjad", "src/main/jad/dormerix-fr.jad");
        waitFor("the sound prompt", () -> screen() instanceof SoundMenu);
        assertEquals(4, OptionsMenu.language);
        assertEquals(GameState.font.mapCharacters("Jouer"), GameState.texts.getString(4, "TID_PLAY"));
        assertFalse(GameState.demoEnabled);
        key('5');
        assertTrue("fire on the sound prompt turns sound on", OptionsMenu.soundOn);
    }
}
