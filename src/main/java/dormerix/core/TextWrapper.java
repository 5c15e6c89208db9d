package dormerix.core;

import java.util.Vector;

public final class TextWrapper {
    public static Vector wrapText(String text, String wrapChars, int maxLength) {
        return wrapTextWithIndent(text, wrapChars, maxLength, 0);
    }

    public static Vector wrapTextWithIndent(String text, String wrapChars, int maxLength, int indent) {
        Vector parcs = new Vector();
        int i, j;
        GameState.font.mapCharacters(wrapChars);
        // character 255 marks a forced line break
        for (i = 0; (j = text.indexOf((char) (255), i)) != -1; i = j + 1)
            parcs.addElement((String) text.substring(i, j));
        if (i < text.length()) parcs.addElement((String) text.substring(i, text.length()));
        if (parcs.size() == 0) parcs.addElement((String) text);
        return wrapLines(parcs, maxLength, 0);
    }

    private static Vector wrapLines(Vector lines, int maxLength, int font) {
        Vector result = new Vector();
        int k, m, y;
        String str = GameState.font.mapCharacters(" ");
        String str0 = new String();
        for (k = 0; k < lines.size(); k++) {
            String text = (String) lines.elementAt(k);
            for (m = 0, str0 = new String(); (y = text.indexOf(str, m)) != -1; m = y + 1) {
                if (measureText((String) (str0 + text.substring(m, y + 1)), font) >= maxLength) {
                    result.addElement((String) str0);
                    str0 = text.substring(m, y + 1);
                } else {
                    str0 += text.substring(m, y + 1);
                }
                
            }
            if (measureText((String) (str0 + text.substring(m)), font) >= maxLength) {
                result.addElement((String) str0);
                result.addElement((String) text.substring(m));
            } else {
                result.addElement((String) (str0 + text.substring(m)));
            }
            
        }
        return result;
    }

    private static int measureText(String text, int fontIndex) {
        return (int) (GameState.getFont(fontIndex).measureWidth(text));
    }

    public static void drawText(String text, int x, int y, int anchor, int fontIndex) {
        GameState.getFont(fontIndex).drawText(text, x, y, anchor);  
    }

    public static void drawTextRotated(String text, int x, int y, int anchor, int fontIndex) {
        GameState.getFont(1).drawTextRotated(text,x,y, 3);
    }
}
