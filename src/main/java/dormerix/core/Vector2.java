/*
 * Mutable 2D float vector; normalize scales it to unit length in place, returns the prior length,
 * and zeroes a zero-length vector.
 */
package dormerix.core;

public final class Vector2 {
    public float x,y;

    public static Vector2 scratch = new Vector2();


    public final float normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        if (length > 0f) {
            x /= length;
            y /= length;
        } else {
            x = 0f;
            y = 0f;
        }
        return length;
    }
}
