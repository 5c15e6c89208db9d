/*
 * Checks the loaders on a started touch phone: the text table in all six languages, a second
 * bitmap font, and the one-record store. Each is also tried with its missing-file case.
 */
package dormerix;

import static dormerix.Phone.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.core.BitmapFont;
import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.system.RecordStore;

public class LoadersTest {
    @BeforeClass
    public static void startPhone() {
        start(TOUCH);
    }

    @Test
    public void everyLanguageLoadsWithLineBreaksAndOnlyCharactersTheFontHas() {
        for (int language = 0; language < 6; language++) {
            StringTable table = StringTable.load("/gameTexts.EEE", language);
            assertEquals(6, table.getLanguageCount());
            String credits = table.getString(language, "TID_CREDITS_TEXT");
            // The credits must hold character 255 past index 0. They must not hold 0xffff, which
            // mapCharacters gives for a character the font lacks, as the font test below shows
            // with a CJK ideograph.
            assertTrue(credits.indexOf((char) 255) > 0);
            assertEquals(-1, credits.indexOf((char) 0xffff));
            assertEquals(-1, table.getString(language, "TID_SURE_RESETGAME").indexOf((char) 0xffff));
            // An unknown key yields the text NO_STRING_FOUND, not null.
            assertEquals("NO_STRING_FOUND", table.getString(language, "TID_NO_SUCH_TEXT"));
        }
        assertEquals(GameState.font.mapCharacters("Português"), StringTable.load("/gameTexts.EEE", 5).getString(5, "TID_POR"));
        // A table file that doesn't exist loads as null.
        assertNull(StringTable.load("/noTexts.EEE", 0));
    }

    @Test
    public void fontsLoadTheirGlyphsAndMeasureText() {
        BitmapFont font = new BitmapFont();
        // loadFont returns 1 when it loads the file and 0 when the file is absent; the HUD font
        // must have a taller line than the main font.
        assertEquals(1, font.loadFont("/hud_font.txt"));
        assertTrue(font.getLineHeight() > GameState.font.getLineHeight());
        assertTrue(font.measureWidth(font.mapCharacters("WW")) > font.measureWidth(font.mapCharacters("ii")));
        assertEquals((char) 0xffff, font.mapCharacters("\u4e00").charAt(0));
        assertEquals(0, new BitmapFont().loadFont("/nofont.txt"));
    }

    @Test
    public void aRecordStoreKeepsOneRecordThatCloseWrites() throws IOException {
        RecordStore empty = RecordStore.open("RoundTrip");
        // A store with no record gives null rather than an empty stream.
        assertNull(empty.openInputStream());
        empty.close();
        // Two write rounds. The second close replaces record 1, so only round 2's int and string
        // are read back, with no bytes left after them.
        for (int round = 1; round <= 2; round++) {
            RecordStore out = RecordStore.openWrite("RoundTrip");
            DataOutputStream dos = out.openOutputStream();
            dos.writeInt(round);
            dos.writeUTF("hero " + round);
            out.close();
        }
        RecordStore in = RecordStore.open("RoundTrip");
        DataInputStream dis = in.openInputStream();
        assertEquals(2, dis.readInt());
        assertEquals("hero 2", dis.readUTF());
        assertEquals(0, dis.available());
        in.close();
    }
}
