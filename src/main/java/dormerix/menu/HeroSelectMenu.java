/*
 * Lets the player browse five heroes with wrap-around left and right arrows, buy locked heroes
 * with powerups and choose an unlocked one. The static selectedHero index starts from
 * CareerData.hero, and each move calls refreshHero, which reloads the hero image and swaps the
 * soft keys between OK, buy and greyed buy. Select or fire commits only an unlocked hero and opens
 * MainMenu, while the back soft key (onBack) performs the purchase. The arrow widgets with ids 100
 * and 101 are highlighted when a key is pressed, and the move itself happens on release in
 * pressButton.
 */
package dormerix.menu;

import dormerix.core.TextWrapper;
import dormerix.gameplay.CareerData;
import dormerix.graphics.ImageLoader;
import dormerix.system.MenuImages;
import dormerix.ui.Screen;
import dormerix.ui.Widget;

public final class HeroSelectMenu extends BaseMenu {
    /**
     * Static, so the value survives between instances, but the constructor overwrites it from
     * CareerData.hero each time.
     */
    private static int selectedHero = 0;
    /**
     * Cost per hero index; index 0 is free, and the array length (5) is also the number of heroes
     * the arrows cycle through, so CareerData.unlockedHeroes must have at least as many entries.
     */
    private static int[] heroCosts = new int[]{0, 200, 500, 900, 1500};
    /**
     * Copied from CareerData by refreshHero; it drives the soft keys, the cost display, onSelect
     * and onBack.
     */
    private boolean heroUnlocked = true;
    private dormerix.graphics.Image heroIcon = null;
    private dormerix.graphics.Image powerupIcon = null;

    public HeroSelectMenu() {
        this.showHeader = false;
        this.showIcon = false;
        this.powerupIcon = ImageLoader.load("/menu/powerup_ico.png");
        setSoftKeyImages(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected);
        selectedHero = CareerData.hero;
        // Image names are 1-based, so hero index 0 loads hero_1.png.
        this.heroIcon = ImageLoader.load("/menu/hero_" + (selectedHero + 1) + ".png");
        // Centres the right arrow on nine tenths of the width; a 240 wide screen and a 20 wide
        // arrow give x = 216 - 10 = 206.
        int icoX = ((9 * dormerix.core.GameState.screenWidth) / 10) - (MenuImages.arrowRight.getWidth() / 2);
        int icoY = (dormerix.core.GameState.screenHeight / 2) - (this.heroIcon.getHeight() / 2);
        // Both arrows share this y, which is the hero image's top offset moved up by half an arrow
        // height.
        icoY -= MenuImages.arrowRight.getHeight() / 2;
        // Id 101 must match the ids used in onRightArrow and pressButton.
        dormerix.ui.HorizontalWobbleWidget rightArrow = new dormerix.ui.HorizontalWobbleWidget(icoX, icoY, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        rightArrow.setOwner(this);
        rightArrow.setAmplitude(1.0f);
        addWidget(rightArrow);
        icoX = (dormerix.core.GameState.screenWidth / 10) - (MenuImages.arrowRight.getWidth() / 2);
        dormerix.ui.HorizontalWobbleWidget leftArrow = new dormerix.ui.HorizontalWobbleWidget(icoX, icoY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        leftArrow.setOwner(this);
        // Uses the opposite sign from the right arrow's amplitude.
        leftArrow.setAmplitude(-1.0f);
        addWidget(leftArrow);
        // Replaces the soft keys set above with ones that match the selected hero's lock state.
        refreshHero();
    }

    public final void reset() {
        this.menuOffset = 0;
        this.visibleHeight = this.height;
    }

    /**
     * Three cases: unlocked shows OK, locked and affordable shows buy, and locked but too
     * expensive shows greyed buy. With 600 powerups, locked hero 2 (cost 500) gets buy and locked
     * hero 3 (cost 900) gets greyed buy.
     */
    private void refreshHero() {
        this.heroUnlocked = CareerData.unlockedHeroes[selectedHero];
        this.heroIcon = ImageLoader.load("/menu/hero_" + (selectedHero + 1) + ".png");
        if (this.heroUnlocked) {
            setSoftKeyImages(MenuImages.ok, MenuImages.okSelected, null, null);
        } else if (CareerData.powerups >= heroCosts[selectedHero]) {
            setSoftKeyImages(null, null, MenuImages.buy, MenuImages.buySelected);
        } else {
            setSoftKeyImages(null, null, MenuImages.buyGrey, MenuImages.buyGreySelected);
        }
    }

    public final void advanceTime(float elapsed) {
        super.advanceTime(elapsed);
    }

    public final void paint() {
        int right = dormerix.core.GameState.screenWidth;
        dormerix.graphics.Graphics2.drawImage(this.powerupIcon, right, 0, 24);
        // The powerup count is drawn just left of the icon in the top-right corner.
        int scoreX = dormerix.core.GameState.screenWidth - this.powerupIcon.getWidth();
        int scoreY = (this.powerupIcon.getHeight() / 2) + 0;
        dormerix.core.GameState.font.drawText(dormerix.core.GameState.font.mapCharacters(new StringBuffer().append("").append(CareerData.powerups).toString()), scoreX, scoreY, 10);
        dormerix.graphics.Graphics2.drawImage(this.heroIcon, dormerix.core.GameState.screenWidth / 2, (dormerix.core.GameState.screenHeight / 2) - (this.heroIcon.getHeight() / 2), 3);
        // The cost is shown only for locked heroes, two buy-button heights above the bottom edge.
        if (!this.heroUnlocked) {
            int costX = dormerix.core.GameState.screenWidth / 2;
            int costY = (dormerix.core.GameState.screenHeight - (2 * MenuImages.buy.getHeight())) - 0;
            dormerix.graphics.Graphics2.drawImage(this.powerupIcon, costX, costY, 10);
            TextWrapper.drawText(dormerix.core.GameState.font.mapCharacters(new StringBuffer().append(" ").append(heroCosts[selectedHero]).toString()), (dormerix.core.GameState.screenWidth >> 1), costY, 6, 0);
        }
    }

    /**
     * On a locked hero this still reports the key as handled but changes nothing.
     */
    public final boolean onSelect() {
        if (this.heroUnlocked) {
            CareerData.hero = selectedHero;
            Screen.setCurrent(new MainMenu());
        }
        return true;
    }

    public final boolean onBack() {
        // Buy the hero when it is locked and affordable
        if (!(this.heroUnlocked || CareerData.powerups < heroCosts[selectedHero])) {
            // The condition equals locked and powerups >= cost, so powerups cannot drop below zero
            // here; buying hero 1 (cost 200) with 600 leaves 400, and refreshHero then switches
            // the soft keys to OK.
            CareerData.unlockedHeroes[selectedHero] = true;
            CareerData.powerups -= heroCosts[selectedHero];
            refreshHero();
        }
        return true;
    }

    public final boolean onRightArrowRelease() {
        // Wraps forward, so index 4 goes to 0.
        selectedHero = (selectedHero + 1) % heroCosts.length;
        refreshHero();
        return true;
    }

    public final boolean onLeftArrowRelease() {
        selectedHero--;
        // Wraps backward, so index 0 goes to 4.
        if (selectedHero < 0) {
            selectedHero = heroCosts.length - 1;
        }
        refreshHero();
        return true;
    }

    public final boolean onFire() {
        return onSelect();
    }

    /**
     * A press only highlights the arrow; the hero changes when pressButton sees the release.
     */
    public final boolean onLeftArrow() {
        Widget widget = findWidget(100);
        if (widget != null) {
            widget.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean onRightArrow() {
        Widget widget = findWidget(101);
        if (widget != null) {
            widget.setSelected(true);
            return true;
        }
        return false;
    }

    /**
     * The base class handles the event first; on release every widget is deselected before the
     * arrow id is dispatched, and presses on ids 100 or 101 fall through to false.
     */
    public final boolean pressButton(int id, boolean pressed) {
        if (super.pressButton(id, pressed)) {
            return true;
        }
        if (!pressed) {
            deselectAll();
            if (id == 100) {
                onLeftArrowRelease();
                return true;
            } else if (id == 101) {
                onRightArrowRelease();
                return true;
            }
        }
        return false;
    }
}
