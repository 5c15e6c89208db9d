package dormerix.core;

import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.ResourceLoader;

import javax.microedition.lcdui.Graphics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class BitmapFont {
    /**
     * Glyphs in the order their lines appear in the file; a glyph's position here, not its
     * characterIndex, is what the draw and measure methods index with.
     */
    private Vector glyphs = new Vector();
    private int lineHeight = 0;
    private int baseline = 0;
    private int spaceAdvance = 0;
    private String textureFile;
    private Image texture = null;
    /**
     * Nothing in this class assigns scale, so it stays 1.0 and every multiplication by it leaves
     * positions and widths unchanged.
     */
    private float scale = 1.0f;

    /**
     * Returns 1 once the description is parsed and the sheet image is loaded, and 0 when the
     * resource cannot be opened or read, the first line is empty, or the image fails to load.
     */
    public final int loadFont(String filename) {
        Vector lines = new Vector();

        try {
            InputStream stream = ResourceLoader.open(filename);
            if (stream == null) {
                return 0;
            }

            StringBuffer content = new StringBuffer();
            int ch;
            // Each byte becomes one char, so the description is read as single-byte text.
            while ((ch = stream.read()) != -1) {
                content.append((char)ch);
            }
            stream.close();

            // Parse lines
            StringBuffer line = new StringBuffer();
            int contentLen = content.length();
            for (int i = 0; i < contentLen; i++) {
                char c = content.charAt(i);
                // 13 and 10 are carriage return and line feed; any other character extends the
                // current line.
                if (c != 13 && c != 10) {
                    line.append(c);
                } else {
                    lines.addElement(line.toString());
                    // The end index is clamped to the buffer length, so this empties the buffer
                    // whatever its size.
                    line.delete(0, content.length());
                    // Skips the character after the break, so a carriage return followed by a line
                    // feed closes a single line instead of adding an empty one.
                    i++;
                }
            }

            // Keeps a last line that has no line break after it.
            if (line.length() > 0) {
                lines.addElement(line.toString());
                line.delete(0, content.length());
            }
        } catch (IOException e) {
            System.out.println("Error1 FONT reading");
            e.printStackTrace();
            return 0;
        }

        if (lines.size() == 0 || ((String)lines.elementAt(0)).length() == 0) {
            System.out.println("Error2 FONT reading");
            return 0;
        }

        // Parse header line 1: lineHeight
        String headerLine = (String)lines.elementAt(1);
        // Each step drops everything up to and including the next '=' and reads up to the
        // following space. For "a=12 b=9 " the first step leaves "12 b=9 " and reads 12, and the
        // next leaves "9 " and reads 9. A value with no space after it makes substring throw.
        int eqIdx = headerLine.indexOf("=");
        if (eqIdx >= 0) {
            headerLine = headerLine.substring(eqIdx + 1);
            int spaceIdx = headerLine.indexOf(" ");
            String val = headerLine.substring(0, spaceIdx);
            lineHeight = Integer.parseInt(val);
        }

        // Second value (parsed, not stored)
        eqIdx = headerLine.indexOf("=");
        if (eqIdx >= 0) {
            headerLine = headerLine.substring(eqIdx + 1);
            int spaceIdx = headerLine.indexOf(" ");
            String val = headerLine.substring(0, spaceIdx);
            int baseVal = Integer.parseInt(val);
        }

        // Third value
        eqIdx = headerLine.indexOf("=");
        if (eqIdx >= 0) {
            headerLine = headerLine.substring(eqIdx + 1);
            int spaceIdx = headerLine.indexOf(" ");
            String val = headerLine.substring(0, spaceIdx);
            baseline = Integer.parseInt(val);
        }

        // Fourth value
        eqIdx = headerLine.indexOf("=");
        if (eqIdx >= 0) {
            headerLine = headerLine.substring(eqIdx + 1);
            int spaceIdx = headerLine.indexOf(" ");
            String val = headerLine.substring(0, spaceIdx);
            spaceAdvance = Integer.parseInt(val);
        }

        // Parse header line 2: texture filename
        headerLine = (String)lines.elementAt(2);
        String fileName = null;
        int fileIdx = headerLine.indexOf("file=");
        if (fileIdx >= 0) {
            // Adding 6 skips "file=" and the opening quote, and the next quote ends the name:
            // file="font.png" gives font.png.
            fileName = headerLine.substring(fileIdx + 6);
            int quoteIdx = fileName.indexOf('"');
            if (quoteIdx >= 0) {
                fileName = fileName.substring(0, quoteIdx);
            }
        }
        textureFile = fileName;

        // Parse header line 3: count
        headerLine = (String)lines.elementAt(3);
        eqIdx = headerLine.indexOf("=");
        int count = 0;
        if (eqIdx >= 0) {
            headerLine = headerLine.substring(eqIdx + 1);
            // Everything after '=' is parsed, so this line must end right after the number.
            count = Integer.parseInt(headerLine);
        }

        // Parse glyph entries
        for (int i = 4; i < 4 + count; i++) {
            String glyphLine = (String)lines.elementAt(i);
            int charId = -1;
            int x = -1;
            int y = -1;
            int w = -1;
            int h = -1;
            // Offsets default to 0 when a line has fewer fields, while the id and rectangle
            // default to -1.
            int xoffset = 0;
            int yoffset = 0;

            // Parse id
            eqIdx = glyphLine.indexOf("=");
            if (eqIdx >= 0) {
                glyphLine = glyphLine.substring(eqIdx + 1);
                int spaceIdx = glyphLine.indexOf(" ");
                charId = Integer.parseInt(glyphLine.substring(0, spaceIdx));
            }

            // Parse x
            eqIdx = glyphLine.indexOf("=");
            if (eqIdx >= 0) {
                glyphLine = glyphLine.substring(eqIdx + 1);
                int spaceIdx = glyphLine.indexOf(" ");
                String val = glyphLine.substring(0, spaceIdx);
                x = Integer.parseInt(val);
            }

            // Parse y
            eqIdx = glyphLine.indexOf("=");
            if (eqIdx >= 0) {
                glyphLine = glyphLine.substring(eqIdx + 1);
                int spaceIdx = glyphLine.indexOf(" ");
                String val = glyphLine.substring(0, spaceIdx);
                y = Integer.parseInt(val);
            }

            // Parse width
            eqIdx = glyphLine.indexOf("=");
            if (eqIdx >= 0) {
                glyphLine = glyphLine.substring(eqIdx + 1);
                int spaceIdx = glyphLine.indexOf(" ");
                String val = glyphLine.substring(0, spaceIdx);
                w = Integer.parseInt(val);
            }

            // Parse height
            eqIdx = glyphLine.indexOf("=");
            if (eqIdx >= 0) {
                glyphLine = glyphLine.substring(eqIdx + 1);
                int spaceIdx = glyphLine.indexOf(" ");
                String val = glyphLine.substring(0, spaceIdx);
                h = Integer.parseInt(val);
            }

            // Parse xoffset
            eqIdx = glyphLine.indexOf("=");
            if (eqIdx >= 0) {
                glyphLine = glyphLine.substring(eqIdx + 1);
                int spaceIdx = glyphLine.indexOf(" ");
                String val = glyphLine.substring(0, spaceIdx);
                xoffset = Integer.parseInt(val);
            }

            // Parse yoffset
            eqIdx = glyphLine.indexOf("=");
            if (eqIdx >= 0) {
                glyphLine = glyphLine.substring(eqIdx + 1);
                int spaceIdx = glyphLine.indexOf(" ");
                String val = glyphLine.substring(0, spaceIdx);
                yoffset = Integer.parseInt(val);
            }

            Glyph glyph = new Glyph();
            glyph.characterIndex = charId;
            glyph.charX = x;
            glyph.charY = y;
            // Stored width is one more than the file value, and both drawing and advancing use
            // this widened value.
            glyph.charWidth = w + 1;
            glyph.charHeight = h;
            glyph.xOffset = xoffset;
            glyph.yOffset = yoffset;
            glyphs.addElement(glyph);
        }

        // Load texture
        texture = ImageLoader.load("/" + textureFile, true);
        if (texture == null) {
            return 0;
        }

        // Special handling for space character
        int spaceIndex = findGlyphIndex(' ');
        if (spaceIndex >= 0) {
            ((Glyph)glyphs.elementAt(spaceIndex)).charWidth = 1;
            ((Glyph)glyphs.elementAt(spaceIndex)).xOffset = lineHeight / 3;
        }

        return 1;
    }

    /**
     * Linear search by characterIndex that returns the position of the first match, or -1 if no
     * glyph has that id.
     */
    private int findGlyphIndex(int charCode) {
        for (int i = 0; i < glyphs.size(); i++) {
            Glyph g = (Glyph)glyphs.elementAt(i);
            if (g.characterIndex == charCode) {
                return i;
            }
        }
        return -1;
    }

    public final void drawText(String text, int x, int y, int anchor) {
        // With a measured width of 60 and HCENTER at x = 100, drawing starts at 70; RIGHT would
        // start it at 40.
        float currentX = x;
        // Handle horizontal alignment
        if ((anchor & Graphics.HCENTER) != 0) {
            // HCENTER - center the text horizontally
            currentX -= measureWidth(text) / 2.0f;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            // RIGHT - align text to the right
            currentX -= measureWidth(text);
        }

        float currentY = y;
        // Handle vertical alignment
        if ((anchor & Graphics.VCENTER) != 0) {
            // VCENTER - center the text vertically
            currentY -= lineHeight * scale / 2.0f;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            // BOTTOM - align text to the bottom
            currentY -= lineHeight * scale;
        }

        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            // The char is used as a list position, so values at or beyond the glyph count are
            // skipped without drawing or advancing.
            if (c >= 0 && c < glyphs.size()) {
                Glyph g = (Glyph)glyphs.elementAt(c);
                float drawX;
                // The first glyph ignores its xOffset; later glyphs are shifted right by it.
                if (i == 0) {
                    drawX = currentX;
                } else {
                    drawX = currentX + g.xOffset * scale;
                }

                float drawY = currentY + g.yOffset * scale;
                Graphics2.drawRegion(texture, g.charX, g.charY, g.charWidth, g.charHeight, 0, (int)drawX, (int)drawY, 0);

                // Later glyphs advance by width plus xOffset, matching what measureWidth adds for
                // each character.
                if (i == 0) {
                    currentX += g.charWidth * scale;
                } else {
                    currentX += (g.charWidth + g.xOffset) * scale;
                }
            }
        }
    }

    // Draws text running down the screen using the rotated glyph texture
    public final void drawTextRotated(String text, int x, int y, int anchor) {
        // Text runs down the screen here, so the horizontal anchor flags shift Y by the measured
        // width and the vertical flags shift X by the line height.
        float currentY = y;
        if ((anchor & Graphics.HCENTER) != 0) {
            currentY -= measureWidth(text) / 2.0f;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            currentY -= measureWidth(text);
        }

        float currentX = x;
        if ((anchor & Graphics.VCENTER) != 0) {
            currentX -= lineHeight * scale / 2.0f;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            currentX -= lineHeight * scale;
        }

        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c >= 0 && c < glyphs.size()) {
                Glyph g = (Glyph)glyphs.elementAt(c);
                float drawY;
                if (i == 0) {
                    drawY = currentY;
                } else {
                    drawY = currentY + g.xOffset * scale;
                }

                // Flips the vertical offset into a horizontal one counted from the right edge of a
                // column lineHeight wide, so a glyph's top in the upright layout sits at the
                // column's right side.
                float drawX = currentX + lineHeight * scale - (g.charHeight + g.yOffset * scale);
                int textureWidth = texture.getWidth();
                // The source rectangle maps charX and charY into a sheet turned a quarter turn
                // clockwise. A glyph at (10, 20) sized 8 by 12, in a texture 128 wide, is read
                // from (96, 10) sized 12 by 8.
                Graphics2.drawRegion(texture, textureWidth - (g.charY + g.charHeight), g.charX, g.charHeight, g.charWidth, 0, (int)drawX, (int)drawY, 0);

                if (i == 0) {
                    currentY += g.charWidth * scale;
                } else {
                    currentY += (g.charWidth + g.xOffset) * scale;
                }
            }
        }
    }

    public final int getLineHeight() {
        return lineHeight;
    }

    public final int getAscent() {
        // Returns the same one third of lineHeight that loadFont gives the space glyph as its
        // offset.
        return lineHeight / 3;
    }

    /**
     * Adds width plus xOffset, times scale, for each in-range position, skipping the same
     * out-of-range values drawText skips.
     */
    public final float measureWidth(String text) {
        float total = 0.0f;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c >= 0 && c < glyphs.size()) {
                Glyph g = (Glyph)glyphs.elementAt(c);
                total += (g.charWidth + g.xOffset) * scale;
            }
        }
        return total;
    }

    public final char mapCharacter(int index) {
        return (char)findGlyphIndex(index);
    }

    /**
     * Builds the string of list positions that drawText, drawTextRotated and measureWidth expect,
     * one char per input char.
     */
    public final String mapCharacters(String text) {
        String result = "";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            result = result + mapCharacter(c);
        }
        return result;
    }
}
