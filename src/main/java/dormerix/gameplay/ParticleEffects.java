/*
 * Runs short four-frame sprite animations from a fixed pool of eight instances. init loads a 3 by
 * 4 sprite table and fills the pool. spawn moves one instance to the active list, advance ages
 * each active one by the frame delta and returns it to the pool after 600 ms, and draw renders the
 * active ones. init must run before the other methods, since they use the vectors it creates.
 */
package dormerix.gameplay;

import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import java.util.Vector;

public final class ParticleEffects
{
    private float x;
    private float y;
    private int age;
    private int duration;
    private int frame;
    private int kind;
    /**
     * The row is the effect kind (row 0 from the bonus images, 1 from newrecord, 2 from warning)
     * and the column is the frame.
     */
    private static Image sprites[][] = null;
    private static Vector pool = null;
    private static Vector active = null;
    
    public ParticleEffects()
    {
        age = -1;
        duration = 0;
        kind = -1;
    }
    
    public static void init()
    {
        sprites = new Image[3][4];
        sprites[1][0] = ImageLoader.load("/gameplay/particle/newrecord_1.png");
        sprites[1][1] = ImageLoader.load("/gameplay/particle/newrecord_2.png");
        sprites[1][2] = ImageLoader.load("/gameplay/particle/newrecord_3.png");
        sprites[1][3] = ImageLoader.load("/gameplay/particle/newrecord_4.png");
        sprites[0][0] = ImageLoader.load("/gameplay/particle/bonus_1.png");
        sprites[0][1] = ImageLoader.load("/gameplay/particle/bonus_2.png");
        sprites[0][2] = ImageLoader.load("/gameplay/particle/bonus_3.png");
        sprites[0][3] = ImageLoader.load("/gameplay/particle/bonus_4.png");
        sprites[2][0] = ImageLoader.load("/gameplay/particle/warning_1.png");
        sprites[2][1] = ImageLoader.load("/gameplay/particle/warning_2.png");
        sprites[2][2] = ImageLoader.load("/gameplay/particle/warning_3.png");
        sprites[2][3] = ImageLoader.load("/gameplay/particle/warning_4.png");
        pool = new Vector();
        active = new Vector();
        for(int i = 0; i < 8; i++)
        {
            ParticleEffects pp = new ParticleEffects();
            pool.addElement(pp);
        }

    }
    
    public static void spawn(int kind, float x, float y)
    {
        int poolSize = pool.size();
        if(poolSize > 0)
        {
            // Takes from the end of the pool; when all eight are active, the request is dropped
            // without an error.
            ParticleEffects pp = (ParticleEffects)pool.elementAt(poolSize - 1);
            pool.removeElementAt(poolSize - 1);
            pp.kind = kind;
            pp.age = 1;
            pp.duration = 600;
            pp.frame = 0;
            pp.x = x;
            pp.y = y;
            active.addElement(pp);
        }
    }
    
    public static void advance(int deltaMs)
    {
        int activeSize = active.size();
        // Walking backwards keeps the indices valid when removeElementAt shifts later elements.
        for(int i = activeSize - 1; i >= 0; i--)
        {
            ParticleEffects pp = (ParticleEffects)active.elementAt(i);
            pp.age += deltaMs;
            if(pp.age > pp.duration)
            {
                // Past 600 ms age becomes -1; the frame formula then gives int(-4 / 600) = 0, and
                // the instance goes back to the pool below.
                pp.age = -1;
            }
            // Age 1 to 149 gives frame 0, 150 to 299 gives 1, and so on up to 3 for 450 to 599;
            // age 600 gives 4, which the modulo wraps to 0.
            pp.frame = (int)(4F * ((float)pp.age / (float)pp.duration));
            pp.frame %= 4;
            if(pp.age < 0)
            {
                active.removeElementAt(i);
                pool.addElement(pp);
            }
        }

    }
    
    public static void draw()
    {
        int activeSize = active.size();
        for(int i = activeSize - 1; i >= 0; i--)
        {
            ParticleEffects pp = (ParticleEffects)active.elementAt(i);
            if(pp.age >= 0)
            {
                Image frame = sprites[pp.kind][pp.frame];
                if(frame != null)
                {
                    // Subtracting 50 gameplay units places (x, y) 50 units in from the image's
                    // top-left corner, on both axes.
                    Graphics2.drawImageRegion(frame, Hud.originX + (pp.x - 50F) * GameState.scale, Hud.originY + (pp.y - 50F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F);
                }
            }
        }

    }
}
