package dormerix.core;

public final class Vector2 {
    public float x,y;

    public static Vector2 scratch = new Vector2();
    
    // instances created here are not kept
    static {
        new Vector2();
        new Vector2();
        new Vector2();
        new Vector2();
        new Vector2();
        new Vector2();
        new Vector2();
        new Vector2();
        new Vector2();
    }

    

    public final float normalize() {
        float length;
        length = ((float) Math.sqrt(x * x + y * y));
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
