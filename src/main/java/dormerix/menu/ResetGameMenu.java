/*
 * Confirmation dialog for wiping progress. OK reloads the texts, resets CareerData and clears
 * achievements, while cancel only closes the dialog. Both mark the dialog dirty when it has a
 * parent and report the key as unhandled when it does not.
 */
package dormerix.menu;

import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerData;
import dormerix.system.Layout;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;

public final class ResetGameMenu extends MenuPanel {
    public ResetGameMenu() {
        // The width leaves a margin of dialogX on each side.
        super(Layout.dialogX, Layout.dialogY, dormerix.core.GameState.screenWidth - (2 * Layout.dialogX), Layout.dialogHeight, false);
        this.showHeader = false;
        reset();
        this.showHeader = true;
        dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_SURE_RESETGAME");
        addItem(dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_SURE_RESETGAME"));
        setSoftKeyImages(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
    }

    public final boolean onBack() {
        if (this.parent == null) {
            return false;
        }
        this.dirty = true;
        return true;
    }

    public final boolean onSelect() {
        // The wipe happens even without a parent; the return value only reports whether the dialog
        // was closed.
        OptionsMenu.loadTexts();
        CareerData.reset();
        AchievementStore.clearAll();
        if (this.parent == null) {
            return false;
        }
        this.dirty = true;
        return true;
    }
}
