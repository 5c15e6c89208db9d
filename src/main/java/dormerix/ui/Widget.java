/*
 * An image at x, y with an id that Screen uses for hit testing and press highlighting. draw swaps
 * to selectedImage while selected and adds offsetX, which subclasses override to animate. owner
 * must be set through setOwner before draw when offsetX reads it.
 */
package dormerix.ui;

import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;

/**
 * A touchable image on a screen, drawn selected while pressed.
 */
public class Widget {
    protected int x, y;
    protected int id;
    protected Screen owner;
    private Image image, selectedImage;
    private boolean selected = false;

    public Widget(int x, int y, Image image, Image selectedImage, int id) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.selectedImage = selectedImage;
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOwner(Screen owner) {
        this.owner = owner;
    }

    protected int offsetX() {
        return 0;
    }

    public boolean contains(int px, int py) {
        // The hit box uses the unselected image's size and ignores offsetX, so a moving widget is
        // tested at its resting place.
        return px >= x && px < x + image.getWidth() && py >= y && py < y + image.getHeight();
    }

    public void draw() {
        // Anchor 20 is TOP|LEFT, so x, y is the image's top-left corner.
        Graphics2.drawImage(selected ? selectedImage : image, x + offsetX(), y, 20);
    }
}
