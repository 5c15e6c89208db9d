package dormerix.ui;

import dormerix.graphics.Image;

/**
 * A widget that wobbles sideways with its owner's time; a negative amplitude
 * wobbles to the left.
 */
public class HorizontalWobbleWidget extends Widget {
    private float amplitude = 1.0f;

    public HorizontalWobbleWidget(int x, int y, Image image, Image selectedImage, int id) {
        super(x, y, image, selectedImage, id);
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    protected int offsetX() {
        return (int) (amplitude * 4.0f * Math.abs(Math.sin(owner.time * 4.0f)));
    }
}
