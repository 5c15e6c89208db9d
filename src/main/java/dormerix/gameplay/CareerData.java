/*
 * Holds the player's career progress and settings in static fields and persists them in the
 * "UserCareer" record store. load first calls reset, so a missing or empty store leaves the
 * defaults in place, then reads the fields in a fixed order. save writes them back in exactly that
 * order, so a new field must go at the same position in both methods and also be set in reset.
 * save does nothing until load has run once.
 */
package dormerix.gameplay;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData
{
    private static float baseWidth = 280F;
    public static int mode = 0;
    
    public static int hintCount = 0;
    public static int comboHintShown = 0;
    public static int climbLearned = 0;
    private static int totalTicks = 0;
    private static int tickLog[] = new int[100];
    public static int powerups = 0;
    public static int bestScore;
    /**
     * Allocated only by reset; load reads into it, so the reset call at the top of load is what
     * keeps the read loop off a null array.
     */
    private static int highScores[];
    private static boolean initialized = false;
    private static boolean soundOn = true;
    /**
     * After reset, only hero 0 is unlocked.
     */
    public static boolean unlockedHeroes[] = new boolean[5];
    public static int hero = 0;
    private static boolean tutorialDone;
    public static int recordScore;
    
    public CareerData()
    {
    }
    
    public static void reset()
    {
        totalTicks = 0;
        tickLog = new int[100];
        for(int i = 0; i < 100; i++)
            tickLog[i] = 0;

        powerups = 0;
        bestScore = 0;
        highScores = new int[10];
        
        for(int i = 0; i < 10; i++)
            highScores[i] = 0;

        unlockedHeroes = new boolean[5];
        unlockedHeroes[0] = true;
        unlockedHeroes[1] = false;
        unlockedHeroes[2] = false;
        unlockedHeroes[3] = false;
        unlockedHeroes[4] = false;
        hero = 0;
        soundOn = true;
        recordScore = 0;
        mode = 0;
        tutorialDone = false;
        comboHintShown = 0;
        hintCount = 0;
        climbLearned = 0;
    }
    
    public static void load()
    {
        reset();
        // Set before the store is opened, so save works even when no store exists yet.
        initialized = true;
        RecordStore readFile = RecordStore.open("UserCareer");
        if(readFile == null)
        {
            return;
        }
        try
        {
            DataInputStream dis = readFile.openInputStream();
            // Layout is totalTicks, 100 tickLog ints, powerups, bestScore, 10 high scores,
            // soundOn, recordScore, tutorialDone, 5 hero flags and 5 trailing ints: 119 ints and 7
            // booleans, 483 bytes in all.
            if(dis != null && dis.available() > 0)
            {
                totalTicks = dis.readInt();
                tickLog = new int[100];
                for(int i = 0; i < 100; i++)
                    tickLog[i] = dis.readInt();

                powerups = dis.readInt();
                bestScore = dis.readInt();
                for(int i = 0; i < 10; i++)
                    highScores[i] = dis.readInt();

                soundOn = dis.readBoolean();
                recordScore = dis.readInt();
                tutorialDone = dis.readBoolean();
                for(int i = 0; i < 5; i++)
                    unlockedHeroes[i] = dis.readBoolean();

                hero = dis.readInt();
                mode =  dis.readInt();
                comboHintShown =  dis.readInt();
                hintCount =  dis.readInt();
                climbLearned =  dis.readInt();
            }
            readFile.close();
        }
        catch(Exception ex)
        {
            readFile.close();
            // A truncated or corrupt record ends with all defaults instead of a half-loaded state,
            // because reset runs again after the partial reads.
            reset();
        }
    }
    
    public static void save()
    {
        if(!initialized)
            return;
        if(tickLog == null)
            return;
        RecordStore wFile = RecordStore.openWrite("UserCareer");
        if(wFile == null)
            return;
        try
        {
            DataOutputStream dos = wFile.openOutputStream();
            // Field order must match load exactly; any shift would make every later value read
            // into the wrong field.
            dos.writeInt(totalTicks);
            for(int i = 0; i < 100; i++)
                dos.writeInt(tickLog[i]);

            dos.writeInt(powerups);
            dos.writeInt(bestScore);
            for(int i = 0; i < 10; i++)
                dos.writeInt(highScores[i]);

            dos.writeBoolean(soundOn);
            dos.writeInt(recordScore);
            dos.writeBoolean(tutorialDone);
            for(int i = 0; i < 5; i++)
                dos.writeBoolean(unlockedHeroes[i]);

            dos.writeInt(hero);
            dos.writeInt(mode);
            dos.writeInt(comboHintShown);
            dos.writeInt(hintCount);
            dos.writeInt(climbLearned);
            wFile.close();
        }
        catch(IOException ex) { }
    }

    static {
        int[] tmp = { (int)(baseWidth / 4F), (int)((2F * baseWidth) / 4F), (int)((3F * baseWidth) / 4F), (int)((4F * baseWidth) / 4F) };
        new String("");
    }
}
