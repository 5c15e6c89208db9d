/*
 * Keeps two maps keyed by path. kept holds images loaded with keep set, and nothing here clears
 * it. cache backs loadCached and is emptied by release or releaseAll. load looks in kept first and
 * only then decodes the resource; a missing resource or any exception gives null, and null is
 * never stored.
 */
package dormerix.graphics;

import java.io.InputStream;
import java.util.Hashtable;

import dormerix.system.ResourceLoader;

/**
 * Loads images from the resources; null when absent. Cached images stay until
 * released; images loaded as kept survive releaseAll().
 */
public final class ImageLoader {
    private static Hashtable cache = new Hashtable();
    private static Hashtable kept = new Hashtable();

    public static Image load(String path) {
        return load(path, false);
    }

    public static Image load(String path, boolean keep) {
        // A kept image is returned even when keep is false, so after one kept load every later
        // load of that path shares the same instance.
        Image img = (Image) kept.get(path);
        if (img != null) {
            return img;
        }
        try {
            InputStream in = ResourceLoader.open(path);
            if (in == null) {
                return null;
            }
            img = new Image(javax.microedition.lcdui.Image.createImage(in));
            in.close();
        } catch (Exception e) {
            System.out.println("Image " + path + " loading error: " + e);
            return null;
        }
        // A plain load is not remembered, so each call decodes the resource again.
        if (keep) {
            kept.put(path, img);
        }
        return img;
    }

    public static Image loadCached(String path) {
        Image img = (Image) cache.get(path);
        if (img == null) {
            img = load(path);
            if (img != null) {
                cache.put(path, img);
            }
        }
        return img;
    }

    public static void release(Image img) {
        // Removes by value, so the caller needs no path; an image that is also in kept can still
        // be reached through load.
        cache.values().remove(img);
    }

    public static void releaseAll() {
        cache.clear();
    }
}
