/*
 * First-run language picker that lists six languages. Choosing one loads that language's string
 * table, stores its index in OptionsMenu.language and applies it through GameState. The
 * constructor applies index 0 straight away, and back is not accepted.
 */
package dormerix.menu;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;

public final class LanguageMenu extends MenuScreen {
    public final void layout() {
        this.defaultHeight = 200;
        // The panel is 200 high and ends 60 above the bottom edge; a screen 320 high gives a top
        // of 60.
        int b = (dormerix.core.GameState.screenHeight - 60) - this.defaultHeight;
        this.left = 0;
        this.top = b;
        this.width = dormerix.core.GameState.screenWidth;
        this.height = this.defaultHeight;
    }

    public LanguageMenu() {
        this.showTitle = false;
        // The labels use the current language, and their order fixes the indices 0 to 5 that are
        // later passed to StringTable.load.
        addItem(dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_ENG"));
        addItem(dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_GER"));
        addItem(dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_SPA"));
        addItem(dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_ITA"));
        addItem(dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_FRA"));
        addItem(dormerix.core.GameState.texts.getString(OptionsMenu.language, "TID_POR"));
        setSoftKeyImages(MenuImages.ok, MenuImages.okSelected, null, null);
        dormerix.core.GameState.texts.getString(OptionsMenu.language, "ID_SELECT_LANGUAGE");
        onItemSelected(0);
    }

    public final void update() {
        dormerix.graphics.Graphics2.setColor(0);
        dormerix.graphics.Graphics2.fillRect(0, 0, dormerix.core.GameState.screenWidth, dormerix.core.GameState.screenHeight);
    }

    public final void onItemSelected(int itemId) {
        if (itemId != 0) {
            // Index 0 keeps the table already in GameState.texts, and any other index reloads
            // /gameTexts.EEE for that index.
            GameState.texts = StringTable.load("/gameTexts.EEE", itemId);
        }
        // Set after the load so that applyLanguage sees the new index.
        OptionsMenu.language = itemId;
        GameState.applyLanguage();
    }

    public final boolean pressButton(int buttonId, boolean show) {
        // Ids from 1000 upwards select a language directly
        if (buttonId >= 1000) {
            // For example, id 1003 selects index 3, the fourth item.
            onItemSelected(buttonId - 1000);
            return true;
        }
        return super.pressButton(buttonId, show);
    }

    public final boolean onBack() {
        // Returns false so the back key is not consumed.
        return false;
    }

    public final boolean onSelect() {
        onItemSelected(this.selectedIndex);
        return true;
    }
}
