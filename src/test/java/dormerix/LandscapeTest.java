package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.menu.LanguageMenu;
import dormerix.system.OptionsMenu;

public class LandscapeTest {
    @Test
    public void job13_aScreenWiderThanTallShowsTheNoLandscapeMessage() {
        start(new String[] { "--resizableDevice", "320", "240" });
        assertTrue("the message is written", textPixels(0, 240) > 100);
        int buttons = 0;
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                int rgb = pixel(x, y);
                buttons += rgb == 0x465a96 || rgb == 0xe6821e ? 1 : 0;
            }
        }
        assertEquals("no menu is drawn", 0, buttons);
        touch(160, 100);
        assertTrue(screen() instanceof LanguageMenu);
        assertEquals(0, OptionsMenu.selectedIndex2);
    }
}
