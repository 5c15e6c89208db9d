package dormerix.gameplay;

public final class Labels
{
    public static int count;
    public static String label;
    public static int index;
    public static String caption;
}
