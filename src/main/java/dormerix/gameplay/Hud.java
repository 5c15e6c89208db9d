/*
 * Converts gameplay coordinates to screen positions and draws HUD and scene sprites. Most helpers
 * compute originX + (gx - ax) * scale and originY + (gy - ay) * scale with a fixed anchor (ax, ay)
 * per sprite, so the given point lands on that anchor of the image. drawScaled is the exception:
 * it has no originX and takes gy as the bottom edge. originX and originY are copied from GameState
 * only in loadImages, so later offset changes are not seen until it runs again.
 */
package dormerix.gameplay;

import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class Hud
{
    public static float originX = 0.0F;
    public static float originY = 0.0F;
    private static Image barBackground;
    private static Image barFill;
    private static Image powerupIcon;
    private static Image markerImage;
    
    public static void loadImages()
    {
        originX = GameState.offsetX;
        originY = GameState.offsetY;
        ImageLoader.loadCached("/gameplay/black.png");
        barBackground = ImageLoader.loadCached("/gameplay/barBG.png");
        barFill = ImageLoader.loadCached("/gameplay/barFill.png");
        markerImage = ImageLoader.loadCached("/gameplay/marker.png");
        ImageLoader.loadCached("/gameplay/flash.png");
        powerupIcon = ImageLoader.loadCached("/gameplay/powerup_ico.png");
    }
    
    /**
     * Anchor is (128, 64); gx 300 with scale 0.4 and originX 144 puts the left edge at 144 + 172 *
     * 0.4 = 212.8.
     */
    public static void drawIcon(Image img, float gx, float gy)
    {
        Graphics2.drawImageRegion(img, originX + (gx - 128F) * GameState.scale, originY + (gy - 64F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
    }
    
    public static void drawTile(Image img, float gx, float gy, float width, float height)
    {
        Graphics2.drawImageRegion(img, originX + (gx - 40F) * GameState.scale, originY + (gy - 80F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
    }
    
    public static void drawPowerupIcon(float gx, float gy)
    {
        Graphics2.drawImageRegion(powerupIcon, originX + (gx - 14F) * GameState.scale, originY + (gy - 14F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
    }
    
    /**
     * Places up to 11 markers: each step adds height / 6 * (13 - i) / 15.5 to totalY, and markers
     * appear only once totalY passes 86. With height 120 the steps add about 15.5, 14.2, 12.9 and
     * so on, first passing 86 at i = 8 (about 87.7). That marker sits at gx + 34 and at the scale
     * parameter minus 93.7, because that parameter is used here as the base y.
     */
    public static void drawDropTrail(float gx, float scale, float height)
    {
        float totalY = 0.0F;
        float _size = 12F;
        for(float i = 1.0F; i < _size; i++)
        {
            totalY += height / 6F * (13F - i) / (_size + 3.5F);
            if(totalY > 86F)
            {            
                float gx0 = gx + height / 2.0F * (i / _size) - 6F;
                float gy0 = scale - totalY - 6F;
                Graphics2.drawImageRegion(markerImage, originX + gx0 * GameState.scale, originY + gy0 * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
            }
        }

    }
    
    public static void drawMarker(float gx, float gy, float width, Image img)
    {
        Graphics2.drawImageRegion(img, originX + (gx - 16F) * GameState.scale, originY + (gy - 16F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
    }
    
    public static void drawFlashingLabel(float gx, float gy, float width, Image img, int alpha)
    {
        // Alpha below 255 makes the label blink: it is hidden whenever elapsed % 200 is under 100,
        // so it shows for 100 ms of every 200, while 255 keeps it steady.
        if(alpha < 255 && GameState.elapsed % 200 < 100)
            return;
        gy -= 16F;
        // A width of exactly four times the last platform width draws four copies with left edges
        // at gx - 2c, gx - c, gx and gx + c, where c = width / 4; any other width draws one copy
        // at gx - width / 2.
        if(width == 4F * RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1])
        {
            float cornerWidth = width / 4F;
            Graphics2.drawImageRegion(img, originX + (gx - cornerWidth * 2.0F) * GameState.scale, originY + gy * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
            Graphics2.drawImageRegion(img, originX + (gx - cornerWidth) * GameState.scale, originY + gy * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
            Graphics2.drawImageRegion(img, originX + gx * GameState.scale, originY + gy * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
            Graphics2.drawImageRegion(img, originX + (gx + cornerWidth) * GameState.scale, originY + gy * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
        } else
        {
            Graphics2.drawImageRegion(img, originX + (gx - width / 2.0F) * GameState.scale, originY + gy * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
        }
    }
    
    public static void drawBar(float gx, float gy, float width, float value)
    {
        Graphics2.drawImageRegion(barBackground, originX + (gx - 32F) * GameState.scale, originY + (gy - 8F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
        // The fill uses the same anchor as the background and passes value where every other call
        // passes 1.0F.
        Graphics2.drawImageRegion(barFill, originX + (gx - 32F) * GameState.scale, originY + (gy - 8F) * GameState.scale, 0.0F, 0.0F, value, 1.0F);
    }
    
    public static void drawSmall(Image img, float gx, float gy)
    {
        Graphics2.drawImageRegion(img, originX + (gx - 32F) * GameState.scale, originY + (gy - 128F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
    }
    
    public static void drawScaled(Image img, float gx, float gy, float width, float height)
    {
        // gx is scaled without originX, and gy - height makes gy the bottom edge: gy 850 with
        // height 1024 gives originY - 174 * scale.
        Graphics2.drawImageRegion(img, gx * GameState.scale, originY + (gy - height) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
    }
    
    public static void drawTiny(Image img, float gx, float gy)
    {
        Graphics2.drawImageRegion(img, originX + (gx - 24F) * GameState.scale, originY + (gy - 24F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
    }
}
