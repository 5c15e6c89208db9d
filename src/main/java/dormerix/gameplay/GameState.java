/*
 * Runs one play session. loadAssets loads the layer images, resets the scene, particles, HUD
 * origin and score labels, and sets running. update then advances the scene, the particles and a
 * one-second bonus countdown by the frame delta, and render draws parallax layers around the
 * scene. updateScale must run before loadAssets, because Hud.loadImages copies offsetX and offsetY
 * at that moment. Hud and ParticleEffects read scale, and Hud reads elapsed for its blinking.
 */
package dormerix.gameplay;

import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.menu.ScoreScreen;
import dormerix.ui.Screen;

public final class GameState
{
    public static float offsetX = 0.0F;
    public static float offsetY = 0.0F;
    public static float scale = 1.0F;
    public static boolean paused = false;
    private static int lastDelta = 0;
    public static int elapsed = 0;
    private static int tickCount = 0;
    public static RunnerScene stage = null;
    public static float time;
    public static boolean running = false;
    public static boolean bonusActive = false;
    private static int bonusTimer = 0;
    private static int bonusKind = 0;
    private static Image backgrounds[] = null;
    private static Image flashImage = null;
    private static float flashAlpha = 0.0F;
    
    public static void updateScale()
    {
        float scaleW = (float)dormerix.core.GameState.screenWidth / 480F;
        float scaleH = (float)dormerix.core.GameState.screenHeight / 800F;
        if(scaleW < scaleH)
            scale = scaleW;
        else
            scale = scaleH;
        scale = 0.4F;
        // The offsets centre a 480 by 800 design area drawn at scale; with scale 0.4 on a 480x800
        // screen that is (480 - 192) / 2 = 144 and (800 - 320) / 2 = 240.
        offsetX = ((float)dormerix.core.GameState.screenWidth - scale * 480F) / 2.0F;
        offsetY = ((float)dormerix.core.GameState.screenHeight - scale * 800F) / 2.0F;
    }
    
    public static void loadAssets()
    {
        backgrounds = new Image[4];
        backgrounds[0] = ImageLoader.loadCached("/gameplay/lvl1_main_bg_0.png");
        backgrounds[1] = ImageLoader.loadCached("/gameplay/lvl1_main_1.png");
        backgrounds[2] = ImageLoader.loadCached("/gameplay/lvl1_bg5.png");
        backgrounds[3] = ImageLoader.loadCached("/gameplay/lvl1_bg6.png");
        flashImage = ImageLoader.loadCached("/gameplay/flash.png");
        ParticleEffects.init();
        Hud.loadImages();
        stage = new RunnerScene();
        elapsed = 0;
        running = true;
        stage.reset();
        paused = false;
        tickCount = 0;
        dormerix.core.GameState.setPhasePaused();
        Labels.score = 0;
        Labels.scoreText = "0";
        Labels.powerups = 0;
        Labels.powerupsText = "0";
        bonusActive = false;
        bonusTimer = 0;
        bonusKind = 0;
        // Modes 2 and 4 fall back to 1 and 3 whenever a session starts.
        if(CareerData.mode == 2)
            CareerData.mode = 1;
        else
        if(CareerData.mode == 4)
            CareerData.mode = 3;
        dormerix.core.GameState.setPhasePaused();
        dormerix.core.GameState.playMusicForPhase();
    }
    
    public static void update(int deltaMs)
    {
        if(!running)
            return;
        if(paused)
        {
            stage.setChargeDirection(0);
            return;
        }
        lastDelta = deltaMs;
        elapsed += lastDelta;
        tickCount++;
        stage.update(deltaMs);
        ParticleEffects.advance(deltaMs);
        if(running && bonusActive)
        {
            if(bonusTimer > 0)
            {
                // With 400 ms deltas the 1000 ms timer reads 600, then 200, then -200, which is
                // clamped to 0; on that tick the current and pending screens are replaced by a
                // ScoreScreen showing Labels.score.
                bonusTimer -= deltaMs;
                if(bonusTimer <= 0)
                {
                    bonusTimer = 0;
                    // bonusActive stays true afterwards, so startBonus cannot arm a second
                    // countdown until loadAssets resets it.
                    if(bonusKind < 0)
                    {
                        Screen.setCurrent(null);
                        Screen.setPendingScreen(null);
                        Screen.setCurrent(new ScoreScreen(Labels.score));
                    }
                }
            }
        }
    }
    
    public static void render()
    {
        if(!running)
            return;
        Graphics2.drawImageRegion(backgrounds[0], 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
        // Layer offsets wrap every 512 units, and three tiles at -scroll, +512 and +1024 keep the
        // 512-wide image covering the view; time 1100 gives scroll1 = 550 % 512 = 38 and tiles at
        // -38, 474 and 986.
        int scroll1 = (int)(time / 2.0F) % 512;
        Hud.drawScaled(backgrounds[1], -scroll1, 850F, 512F, 1024F);
        Hud.drawScaled(backgrounds[1], -scroll1 + 512F, 850F, 512F, 1024F);
        Hud.drawScaled(backgrounds[1], -scroll1 + 1024F, 850F, 512F, 1024F);
        // The scene sits between the far layer drawn before it and the two near layers drawn after
        // it, which scroll faster (time / 0.8) and share scroll2.
        stage.render();
        int scroll2 = (int)(time / 0.8F) % 512;
        Hud.drawScaled(backgrounds[2], -scroll2, 830F, 512F, 256F);
        Hud.drawScaled(backgrounds[2], -scroll2 + 512F, 830F, 512F, 256F);
        Hud.drawScaled(backgrounds[2], -scroll2 + 1024F, 830F, 512F, 256F);
        Hud.drawScaled(backgrounds[3], -scroll2, 94F, 512F, 128F);
        Hud.drawScaled(backgrounds[3], -scroll2 + 512F, 94F, 512F, 128F);
        Hud.drawScaled(backgrounds[3], -scroll2 + 1024F, 94F, 512F, 128F);
        ParticleEffects.draw();
    }
    
    public static void startBonus(boolean bonus)
    {
        // A call while a bonus is active is ignored; bonusKind -1 is the value update checks to
        // open the score screen.
        if(bonusActive)
            return;
        bonusActive = true;
        bonusTimer = 1000;
        bonusKind = -1;
    }
    
}
