/*
 * Sound prompt that clears the sound flag on construction and draws an icon with a question. OK
 * enables sound and back disables it, and either choice sets OptionsMenu.soundOn and then opens
 * SplashScreen2. Fire acts like select.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.core.TextWrapper;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsMenu;
import dormerix.system.SoundPlayer;
import dormerix.ui.Screen;

public final class SoundMenu extends TextListMenu {
    private dormerix.graphics.Image soundIcon = null;

    public SoundMenu(String text, String header, int color, String bgImage, int imageBatch, long duration) {
        super(text, header, color, bgImage, 1);
        // Sound stays off until the player answers.
        OptionsMenu.soundOn = false;
        this.soundIcon = ImageLoader.load("/menu/sound_ico_1.png");
    }

    public final boolean onSelect() {
        GameState.sound.enable();
        // Restores the effects volume only when it is muted, so a non-zero volume is kept.
        if (SoundPlayer.activeVolume == 0) {
            SoundPlayer.activeVolume = SoundPlayer.sfxVolume;
        }
        OptionsMenu.soundOn = true;
        showSplash();
        return true;
    }

    public final boolean onBack() {
        GameState.sound.disable();
        if (SoundPlayer.activeVolume != 0) {
            SoundPlayer.activeVolume = 0;
        }
        OptionsMenu.soundOn = false;
        showSplash();
        return true;
    }

    public final boolean leftSoftKeyAction() {
        return pressRightSoftKey();
    }

    public final boolean onFire() {
        return onSelect();
    }

    private static void showSplash() {
        Screen.setCurrent(new SplashScreen2());
    }

    public final void paint() {
        dormerix.graphics.Graphics2.setColor(0);
        dormerix.graphics.Graphics2.fillRect(0, 0, dormerix.core.GameState.screenWidth, dormerix.core.GameState.screenHeight);
        if (this.soundIcon != null) {
            dormerix.graphics.Graphics2.drawImage(this.soundIcon, dormerix.core.GameState.screenWidth / 2, dormerix.core.GameState.screenHeight / 2, 3);
        }
        // The prompt sits at four fifths of the screen height, below the centred icon.
        TextWrapper.drawText(GameState.texts.getString(OptionsMenu.language, "TID_ENABLESOUND"), dormerix.core.GameState.screenWidth / 2, (dormerix.core.GameState.screenHeight * 4) / 5, 3, 0);
    }
}
