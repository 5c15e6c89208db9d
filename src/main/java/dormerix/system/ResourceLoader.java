package dormerix.system;

import java.io.InputStream;

public final class ResourceLoader {
    // the resource as a stream, null when absent
    public static InputStream open(String name) {
        return ResourceLoader.class.getResourceAsStream(name);
    }
}
