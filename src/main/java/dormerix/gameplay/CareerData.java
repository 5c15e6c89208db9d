package dormerix.gameplay;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData
{
    private static float baseWidth = 280F;
    public static int mode = 0;
    
    public static int coins = 0;
    public static int gems = 0;
    public static int bestCombo = 0;
    private static int totalTicks = 0;
    private static int tickLog[] = new int[100];
    public static int score = 0;
    public static int bestScore;
    private static int highScores[];
    private static boolean initialized = false;
    private static boolean soundOn = true;
    public static boolean unlockedLevels[] = new boolean[5];
    public static int level = 0;
    private static boolean tutorialDone;
    public static int lives;
    
    public CareerData()
    {
    }
    
    public static void reset()
    {
        totalTicks = 0;
        tickLog = new int[100];
        for(int i = 0; i < 100; i++)
            tickLog[i] = 0;

        score = 0;
        bestScore = 0;
        highScores = new int[10];
        
        for(int i = 0; i < 10; i++)
            highScores[i] = 0;

        unlockedLevels = new boolean[5];
        unlockedLevels[0] = true;
        unlockedLevels[1] = false;
        unlockedLevels[2] = false;
        unlockedLevels[3] = false;
        unlockedLevels[4] = false;
        level = 0;
        soundOn = true;
        lives = 0;
        mode = 0;
        tutorialDone = false;
        gems = 0;
        coins = 0;
        bestCombo = 0;
    }
    
    public static void load()
    {
        reset();
        initialized = true;
        RecordStore readFile = RecordStore.open("UserCareer");
        if(readFile == null)
        {
            return;
        }
        try
        {
            DataInputStream dis = readFile.openInputStream();
            if(dis != null && dis.available() > 0)
            {
                totalTicks = dis.readInt();
                tickLog = new int[100];
                for(int i = 0; i < 100; i++)
                    tickLog[i] = dis.readInt();

                score = dis.readInt();
                bestScore = dis.readInt();
                for(int i = 0; i < 10; i++)
                    highScores[i] = dis.readInt();

                soundOn = dis.readBoolean();
                lives = dis.readInt();
                tutorialDone = dis.readBoolean();
                for(int i = 0; i < 5; i++)
                    unlockedLevels[i] = dis.readBoolean();

                level = dis.readInt();
                mode =  dis.readInt();
                gems =  dis.readInt();
                coins =  dis.readInt();
                bestCombo =  dis.readInt();
            }
            readFile.close();
        }
        catch(Exception ex)
        {
            readFile.close();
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
            dos.writeInt(totalTicks);
            for(int i = 0; i < 100; i++)
                dos.writeInt(tickLog[i]);

            dos.writeInt(score);
            dos.writeInt(bestScore);
            for(int i = 0; i < 10; i++)
                dos.writeInt(highScores[i]);

            dos.writeBoolean(soundOn);
            dos.writeInt(lives);
            dos.writeBoolean(tutorialDone);
            for(int i = 0; i < 5; i++)
                dos.writeBoolean(unlockedLevels[i]);

            dos.writeInt(level);
            dos.writeInt(mode);
            dos.writeInt(gems);
            dos.writeInt(coins);
            dos.writeInt(bestCombo);
            wFile.close();
        }
        catch(IOException ex) { }
    }

    static {
        int[] tmp = { (int)(baseWidth / 4F), (int)((2F * baseWidth) / 4F), (int)((3F * baseWidth) / 4F), (int)((4F * baseWidth) / 4F) };
        new String("");
    }
}
