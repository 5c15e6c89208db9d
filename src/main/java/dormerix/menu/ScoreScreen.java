/*
 * Shows the result at the end of a run. The constructor applies the hero bonus, updates the best
 * score, pauses gameplay and prepares the four text lines and their starting y. update draws those
 * lines, the powerup count and, after a new record, an animated banner. Select or fire returns to
 * the title and menu music, and the back soft key reloads assets and restarts the run.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.core.TextWrapper;
import dormerix.gameplay.CareerData;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsMenu;

public final class ScoreScreen extends BaseMenu {
    private dormerix.graphics.Image[] bestScoreImages = null;
    private dormerix.graphics.Image powerupIcon;
    /**
     * Top of the text block, clamped so it never goes above the screen.
     */
    private int startY;
    private String yourScoreText;
    private String scoreText;
    private String topScoreText;
    private String bestScoreText;

    public ScoreScreen(int score) {
        dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_HEADER_CREDITS");
        reset();
        this.powerupIcon = ImageLoader.loadCached("/menu/powerup_ico.png");
        this.showIcon = false;
        // The third hero earns a 20% score bonus
        if (CareerData.hero == 2) {
            // Integer arithmetic: 1234 becomes 148080 / 100 = 1480.
            score = (score * 120) / 100;
        }
        // Only a strictly higher score counts, and a non-null bestScoreImages then marks a new
        // record for update.
        if (score > CareerData.bestScore) {
            CareerData.bestScore = score;
            this.bestScoreImages = new dormerix.graphics.Image[3];
            this.bestScoreImages[0] = ImageLoader.load("/menu/best_score_2.png");
            this.bestScoreImages[1] = ImageLoader.load("/menu/best_score_3.png");
            this.bestScoreImages[2] = ImageLoader.load("/menu/best_score_4.png");
        }
        // Stops gameplay while the result is shown.
        dormerix.gameplay.GameState.paused = true;
        dormerix.gameplay.GameState.running = false;
        dormerix.graphics.Image levelIco = ImageLoader.load("/menu/selectlevel.png");
        setSoftKeyImages(levelIco, ImageLoader.load("/menu/selectlevel_s.png"), ImageLoader.load("/menu/retry.png"), ImageLoader.load("/menu/retry_s.png"));
        this.yourScoreText = dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_YOURSCORE");
        this.scoreText = dormerix.core.GameState.font.mapCharacters(new StringBuffer().append("").append(score).toString());
        this.topScoreText = dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_TOPSCORE");
        // Formatted after the update above, so a new record shows the new score.
        this.bestScoreText = dormerix.core.GameState.font.mapCharacters(new StringBuffer().append("").append(CareerData.bestScore).toString());
        // Reserves five line heights: your score, score, a blank line, top score and best score.
        int totalHeight = GameState.getFont(0).getLineHeight() * 5;
        // Centres the block in the space above the soft-key icon; a screen 320 high, an icon 40
        // high and 20-pixel lines give (320 - 40 - 100) / 2 = 90.
        this.startY = ((dormerix.core.GameState.screenHeight - levelIco.getHeight()) - totalHeight) / 2;
        if (this.startY < 0) {
            this.startY = 0;
        }
    }

    public final void advanceTime(float elapsed) {
        super.advanceTime(elapsed);
    }

    public final void update() {
        super.update();
        int fontHeight = GameState.getFont(0).getLineHeight();
        TextWrapper.drawText(this.yourScoreText, dormerix.core.GameState.screenWidth / 2, this.startY, 17, 0);
        TextWrapper.drawText(this.scoreText, dormerix.core.GameState.screenWidth / 2, this.startY + fontHeight, 17, 0);
        TextWrapper.drawText(this.topScoreText, dormerix.core.GameState.screenWidth / 2, this.startY + (fontHeight * 3), 17, 0);
        TextWrapper.drawText(this.bestScoreText, dormerix.core.GameState.screenWidth / 2, this.startY + (fontHeight * 4), 17, 0);
        // The powerup row sits two lines below the best score, six lines below startY.
        int powerupY = (this.startY + (fontHeight * 4)) + (fontHeight << 1);
        dormerix.graphics.Graphics2.drawImage(this.powerupIcon, dormerix.core.GameState.screenWidth / 2, powerupY, 24);
        TextWrapper.drawText(dormerix.core.GameState.font.mapCharacters(new StringBuffer().append("").append(dormerix.gameplay.Labels.powerups).toString()), dormerix.core.GameState.screenWidth / 2, powerupY + (this.powerupIcon.getHeight() / 2), 6, 0);
        if (this.bestScoreImages != null) {
            // Cycle the best score frames every 200 ms
            int currentImageIndex = ((int) (this.time * 1000.0f)) / 200;
            // Wraps the frame index; at a time of 0.65, 650 / 200 = 3 and 3 % 3 = 0.
            currentImageIndex %= this.bestScoreImages.length;
            dormerix.graphics.Graphics2.drawImage(this.bestScoreImages[currentImageIndex], 0, 0, 20);
        }
    }

    public final boolean onSelect() {
        GameState.setPhaseMenu();
        dormerix.gameplay.GameState.paused = false;
        dormerix.gameplay.GameState.running = false;
        GameState.playMenuMusic();
        GameState.showTitle();
        this.dirty = true;
        return true;
    }

    public final boolean onBack() {
        // Assets are reloaded before the restart, and gameplay resumes only after the restart.
        dormerix.gameplay.GameState.loadAssets();
        GameState.getGameLogic().restart();
        dormerix.gameplay.GameState.running = true;
        this.dirty = true;
        return true;
    }

    public final boolean onFire() {
        return onSelect();
    }
}
