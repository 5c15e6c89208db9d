/*
 * Loads a localized string table from a binary resource, keeping the keys of every entry but
 * decoding text for only one chosen language. load opens the resource, readTable parses it with
 * the three read helpers, and getString then looks values up by key. Display strings pass each
 * character through GameState.font's mapping, so that font must exist before loading.
 */
package dormerix.core;

import dormerix.system.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable {
    private int count;
    private int[] ids = null;

    private int[] flags = null;

    private int languageCount;
    private String[] languageNames;

    private Vector values;
    private Vector extras;
    private Vector keys;

    /**
     * Set only after a load succeeds, so a failed load leaves the previous language in place.
     */
    public static int currentLanguage = -1;


    private static char[] charBuffer = new char[1536];
    private static byte[] byteBuffer = new byte[1536];
    private static byte[] rawBuffer = new byte[3072];

    

    public final int getLanguageCount() {
        return languageCount;
    }

    /**
     * Any exception while opening or parsing makes this return null instead of a partial table.
     */
    public static StringTable load(String resName, int language) {
        StringTable stringTab = new StringTable();
        try {
            InputStream is = ResourceLoader.open(resName);
            DataInputStream dis = new DataInputStream(is);
            stringTab.readTable(dis, language);
            dis.close();
            currentLanguage = language;
        } catch (Exception e) {
            stringTab = null;
        }
        return stringTab;
    }


    /**
     * The id is ignored, and the match is a linear key comparison. If the requested language was
     * out of range, values stays null, and the resulting exception also yields "NO_STRING_FOUND".
     */
    public final String getString(int id, String key) {
        try {
            for (int i = 0; i < keys.size(); i++) {
                String storedKey = (String) keys.elementAt(i);
                if (storedKey.compareTo(key) == 0) {
                    return (String) values.elementAt(i);
                }
            }
            return "NO_STRING_FOUND";
        } catch (Exception e) {
            return "NO_STRING_FOUND";
        }
    }


    /**
     * The layout is count, then id, key and flags per entry, then a language count. Each language
     * has a name, count display strings, an extras count and the extras. Other languages are
     * skipped using each string's length prefix.
     */
    private void readTable(DataInputStream dis, int language) throws IOException {
        int i, j;
        count = dis.readInt();
        ids = new int[count];
        keys = new Vector();
        flags = new int[count];
        for (i = 0; i < count; i++) {
            ids[i] = dis.readInt();
            keys.addElement(readAsciiString(dis));
            flags[i] = dis.readInt();
        }
        languageCount = dis.readInt();
        languageNames = new String[languageCount];
        values = null;
        extras = null;
        for (i = 0; i < languageCount; i++) {
            languageNames[i] = readCompactString(dis);
            if (language == i) values = new Vector();
            for (j = 0; j < count; j++) {
                if (language == i) {
                    values.addElement(readMappedString(dis));
                } else {
                    // Display strings store their length in two-byte units, so a length of 5 means
                    // 10 bytes to skip.
                    int skip = (dis.readInt() << 1);
                    dis.skip(skip);
                }
            }

            int extrasCount = dis.readInt();
            if (language == i) extras = new Vector();
            for (j = 0; j < extrasCount; j++) {
                if (language == i) {
                    extras.addElement(readAsciiString(dis));
                } else {
                    int skip = dis.readInt();
                    dis.skip(skip);
                }   
            }
       
        }
    }

    private static String readAsciiString(DataInputStream dis) throws IOException {
        int size = dis.readInt();
        dis.read(byteBuffer, 0, size);
        return new String(byteBuffer, 0, size);
    }


    private static String readCompactString(DataInputStream dis) throws IOException {
        int len = dis.readInt();
        dis.read(rawBuffer, 0, len << 1);
        // Keeps the second byte of each big-endian two-byte unit, so the units 00 41 yield the
        // byte 41.
        for (int i = 0; i < len; i++) byteBuffer[i] = rawBuffer[(i << 1) + 1];
        return new String(byteBuffer, 0, len);
    }


    /**
     * The length counts two-byte units, and a CR LF pair uses two of them while producing one
     * character. For "A\r\nB" the length is 4: A is written at 0, the pair becomes marker 255 at 1
     * with sl cut to 3, and B lands at 2. A lone CR writes both characters and advances ch twice.
     */
    private static String readMappedString(DataInputStream dis) throws IOException {
        int sl = dis.readInt();
        for (int ch = 0; ch < sl; ch++) {
            short c = dis.readShort();
            if (c == '\r') {
                short c1 = dis.readShort();
                if (c1 == '\n') {
                    // "\r\n" becomes a single line-break marker
                    charBuffer[ch] = (char) (255);
                    sl--;
                } else {
                    charBuffer[ch] = GameState.font.mapCharacter('\r');
                    charBuffer[ch + 1] = GameState.font.mapCharacter(c1);
                    ch++;
                }
            } else {
                charBuffer[ch] = GameState.font.mapCharacter(c);
            }
            
        }
        return new String(charBuffer, 0, sl);
    }
}
