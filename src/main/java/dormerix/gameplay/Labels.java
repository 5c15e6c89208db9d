/*
 * Shared score and powerup counters with their display strings.
 */
package dormerix.gameplay;

public final class Labels
{
    public static int powerups;
    public static String powerupsText;
    public static int score;
    public static String scoreText;
}
