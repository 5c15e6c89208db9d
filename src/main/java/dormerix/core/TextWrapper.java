/*
 * Splits text into display lines. Forced breaks, marked by character 255, first cut it into
 * paragraphs. Each paragraph is then wrapped greedily at mapped spaces using the measured width of
 * a font from GameState. The drawing methods pass text straight to a GameState font.
 */
package dormerix.core;

import java.util.Vector;

public final class TextWrapper {
    public static Vector wrapText(String text, String wrapChars, int maxLength) {
        return wrapTextWithIndent(text, wrapChars, maxLength, 0);
    }

    public static Vector wrapTextWithIndent(String text, String wrapChars, int maxLength, int indent) {
        Vector paragraphs = new Vector();
        int i, j;
        GameState.font.mapCharacters(wrapChars);
        // character 255 marks a forced line break
        for (i = 0; (j = text.indexOf((char) (255), i)) != -1; i = j + 1)
            paragraphs.addElement(text.substring(i, j));
        // A marker at the very end adds no empty final paragraph, because i then equals the
        // length.
        if (i < text.length()) paragraphs.addElement(text.substring(i, text.length()));
        // Reached only for empty text, which yields one empty paragraph.
        if (paragraphs.size() == 0) paragraphs.addElement(text);
        return wrapLines(paragraphs, maxLength, 0);
    }

    /**
     * Each word keeps its trailing space. When appending it would make the width reach maxLength
     * or more, the current line is emitted and the word starts a new line.
     */
    private static Vector wrapLines(Vector lines, int maxLength, int font) {
        Vector result = new Vector();
        int k, m, y;
        String space = GameState.font.mapCharacters(" ");
        String line = new String();
        for (k = 0; k < lines.size(); k++) {
            String text = (String) lines.elementAt(k);
            for (m = 0, line = new String(); (y = text.indexOf(space, m)) != -1; m = y + 1) {
                if (measureText(line + text.substring(m, y + 1), font) >= maxLength) {
                    result.addElement(line);
                    line = text.substring(m, y + 1);
                } else {
                    line += text.substring(m, y + 1);
                }
                
            }
            // The last word has no trailing space, and if it does not fit it becomes a line of its
            // own.
            if (measureText(line + text.substring(m), font) >= maxLength) {
                result.addElement(line);
                result.addElement(text.substring(m));
            } else {
                result.addElement(line + text.substring(m));
            }
            
        }
        return result;
    }

    private static int measureText(String text, int fontIndex) {
        return (int) GameState.getFont(fontIndex).measureWidth(text);
    }

    public static void drawText(String text, int x, int y, int anchor, int fontIndex) {
        GameState.getFont(fontIndex).drawText(text, x, y, anchor);  
    }

    public static void drawTextRotated(String text, int x, int y, int anchor, int fontIndex) {
        GameState.getFont(1).drawTextRotated(text,x,y, 3);
    }
}
