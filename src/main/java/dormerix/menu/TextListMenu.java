/*
 * Shows the header wrapped into screen-width lines, centered, with an optional image below them.
 * The constructor loads imageBatch numbered images (bgImage plus index plus ".png") and keeps only
 * image 0 if any is missing. paint centers the text block and that image together vertically.
 */
package dormerix.menu;

import dormerix.core.TextWrapper;
import dormerix.graphics.ImageLoader;
import dormerix.system.MenuImages;
import java.util.Vector;

public class TextListMenu extends BaseMenu {
    private Vector items = new Vector();
    private dormerix.graphics.Image footerImage;
    private dormerix.graphics.Image[] images;
    private int imageIndex = 0;

    public TextListMenu(String text, String header, int color, String bgImage, int imageBatch) {
        this.showHeader = false;
        this.showIcon = false;
        this.width = dormerix.core.GameState.screenWidth;
        this.height = dormerix.core.GameState.screenHeight;
        this.items = TextWrapper.wrapTextWithIndent(header, "+", this.width, 0);
        setSoftKeyImages(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
        int imageCount = imageBatch;
        this.images = new dormerix.graphics.Image[imageCount];
        // An exception from any load ends the loop and leaves later slots null, which the check
        // below catches.
        try {
            for (int i = 0; i < imageCount; i++) {
                this.images[i] = ImageLoader.load(bgImage + i + ".png");
            }
        } catch (Exception e) {
        }
        boolean allLoaded = true;
        for (int i2 = 0; i2 < imageCount; i2++) {
            if (this.images[i2] == null) {
                allLoaded = false;
                break;
            }
        }
        // Fall back to the first image alone when any frame is missing
        if (!allLoaded) {
            this.images = new dormerix.graphics.Image[1];
            // This reload can also return null, in which case paint draws no image.
            this.images[0] = ImageLoader.load(bgImage + 0 + ".png");
        }
    }

    public final void layout() {
    }

    public final void update() {
        this.active = false;
    }

    public final void postRender() {
    }

    public void paint() {
        if (this.images != null) {
            this.footerImage = this.images[0];
        }
        int fontHeight = dormerix.core.GameState.font.getLineHeight();
        // Example: height 320, line height 20, 5 lines, image 60 tall gives (320-100-60)/2 = 80.
        int startY = (this.height - (fontHeight * this.items.size())) - (this.footerImage != null ? this.footerImage.getHeight() : 0);
        startY /= 2;
        int index = 0;
        int i = 0;
        while (i < this.items.size()) {
            index = 0;
            // After the loop, index holds the last line's y. With the numbers above that is 160,
            // so the image goes at 180. With no lines it stays 0.
            index = (index + (i * fontHeight)) + startY;
            TextWrapper.drawText((String) this.items.elementAt(i), this.width >> 1, index, 17, 0);
            i++;
        }
        if (this.footerImage != null) {
            dormerix.graphics.Graphics2.drawImage(this.footerImage, this.width >> 1, index + fontHeight, 17);
        }
    }
}
