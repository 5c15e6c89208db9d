/*
 * Holds one particle's position, velocity, acceleration, radius, orientation, visibility,
 * animation frame and sprite as public mutable fields that callers read and write directly.
 */
package dormerix.gameplay;

import dormerix.graphics.Image;

final class ParticleState
{
    public float posX;
    public float posY;
    public float depth;
    public float velocityX;
    public float velocityY;
    public float accel;
    public float radius;
    public boolean flipped;
    public boolean visible;
    public int frameIndex;
    public Image image;
    
    ParticleState(RunnerScene scene)
    {
    }
    
    /**
     * Overwrites this state's fields from other one by one; the image reference is shared, so both
     * states then point at the same Image object.
     */
    public final void copyFrom(ParticleState other)
    {
        posX = other.posX;
        posY = other.posY;
        velocityX = other.velocityX;
        velocityY = other.velocityY;
        accel = other.accel;
        radius = other.radius;
        flipped = other.flipped;
        visible = other.visible;
        frameIndex = other.frameIndex;
        image = other.image;
    }
}
