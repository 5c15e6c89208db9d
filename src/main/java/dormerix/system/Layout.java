package dormerix.system;

/**
 * Where the dialog panels stand on the screen.
 */
public final class Layout {
    public static int dialogX = 12;
    public static int dialogY = 80;
    public static int dialogHeight = 180;
}
