package dormerix.core;

/**
 * One character of a bitmap font: its place in the font texture and its offsets.
 */
public final class Glyph {
    public int characterIndex;
    public int charX;
    public int charY;
    public int charWidth;
    public int charHeight;
    public int xOffset;
    public int yOffset;
}
