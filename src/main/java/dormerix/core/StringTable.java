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

    private int stringCount;
    private String[] strings;

    private Vector values;
    private Vector extras;
    private Vector keys;

    public static int currentLanguage = -1;


    private static char[] charBuffer = new char[1536];
    private static byte[] byteBuffer = new byte[1536];
    private static byte[] rawBuffer = new byte[3072];

    

    public final int getCount() {
        return stringCount;
    }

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


    public final String getString(int id, String key) {
        try {
            for (int i = 0; i < keys.size(); i++) {
                String parcKey = (String) keys.elementAt(i);
                if (parcKey.compareTo(key) == 0) {
                    return ((String) values.elementAt(i));
                }
            }
            return "NO_STRING_FOUND";
        } catch (Exception e) {
            return "NO_STRING_FOUND";
        }
    }


    private void readTable(DataInputStream dis, int lng) throws IOException {
        int i, j;
        count = dis.readInt();
        ids = new int[count];
        keys = new Vector();
        flags = new int[count];
        for (i = 0; i < count; i++) {
            ids[i] = dis.readInt();
            keys.addElement((String) readAsciiString(dis));
            flags[i] = dis.readInt();
        }
        stringCount = dis.readInt();
        strings = new String[stringCount];
        values = null;
        extras = null;
        for (i = 0; i < stringCount; i++) {
            String value = (String) readCompactString(dis);
            strings[i] = value;
            if (lng == i) values = new Vector();
            for (j = 0; j < count; j++) {
                if (lng == i) {
                    String val = (String) readMappedString(dis);


                    values.addElement(val);
                } else {
                    int skip = (dis.readInt() << 1);
                    dis.skip(skip);
                }
            }

            int extrasCount = dis.readInt();
            if (lng == i) extras = new Vector();
            for (j = 0; j < extrasCount; j++) {
                if (lng == i) {
                    String extra = (String) readAsciiString(dis);
                    extras.addElement(extra);
                } else {
                    int skip = (int) dis.readInt();
                    dis.skip(skip);
                }   
            }
       
        }
    }

    private static String readAsciiString(DataInputStream dis) throws IOException {
        int size = (int) dis.readInt();
        dis.read(byteBuffer, 0, size);
        String ret = (String) new String(byteBuffer, 0, size);
        return ret;
    }


    private static String readCompactString(DataInputStream dis) throws IOException {
        int len = (int) dis.readInt();
        dis.read(rawBuffer, 0, len << 1);
        for (int i = 0; i < len; i++) byteBuffer[i] = rawBuffer[(i << 1) + 1];
        return (String) new String(byteBuffer, 0, len);
    }


    private static String readMappedString(DataInputStream dis) throws IOException {
        int sl = (int) dis.readInt();
        for (int ch = 0; ch < sl; ch++) {
            short c = (short) dis.readShort();
            if (c == '\r') {
                short c1 = (short) dis.readShort();
                if (c1 == '\n') {
                    // "\r\n" becomes a single line-break marker
                    charBuffer[ch] = (char) (255);
                    sl--;
                } else {
                    charBuffer[ch] = GameState.font.indexToChar((int) '\r');
                    charBuffer[ch + 1] = GameState.font.indexToChar(c1);
                    ch++;
                }
            } else {
                charBuffer[ch] = GameState.font.indexToChar(c);
            }
            
        }
        return (String) new String(charBuffer, 0, sl);
    }
}
