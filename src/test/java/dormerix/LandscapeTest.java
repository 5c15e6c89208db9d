/*
 * Starts on a 320x240 screen, wider than tall. It checks that only a text message is drawn, with
 * neither menu colour present, and that a touch then leaves the language menu current with
 * language 0 unchanged.
 */
package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.menu.LanguageMenu;
import dormerix.system.OptionsMenu;

public class LandscapeTest {
    @Test
    public void aScreenWiderThanTallShowsTheNoLandscapeMessage() {
        start(new String[] { "--resizableDevice", "320", "240" });
        waitFor("the message", () -> textPixels(0, 240) > 100);
        assertEquals("no menu is drawn", 0, pixels(0x465a96, 0, 240) + pixels(0xe6821e, 0, 240));
        touch(160, 100);
        assertTrue(screen() instanceof LanguageMenu);
        assertEquals(0, OptionsMenu.language);
    }
}
