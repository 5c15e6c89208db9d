/*
 * Keeps ten achievement flags plus three counters and persists them in the "Achievements" record
 * store. unlock sets a flag and shows its popup, and once indices 0 to 8 are all set it unlocks
 * index 9 as well. load must run before save, because save does nothing until loaded is true. The
 * stored layout is ten booleans, then three ints, read and written in the same order.
 */
package dormerix.gameplay;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AchievementStore
{
    private static boolean unlocked[] = new boolean[10];
    private static int totalUnlocked;
    private static int kills;
    private static int coins;
    private static boolean loaded = false;
    
    public static void clearAll()
    {
        for(int i = 0; i < 10; i++)
            unlocked[i] = false;

        totalUnlocked = 0;
        kills = 0;
        coins = 0;
    }
    
    public static void unlock(int idx)
    {
        int i;        
        // An already set flag returns here, so it shows no second popup until clearAll; an index
        // outside 0 to 9 throws.
        if(unlocked[idx])
            return;
        unlocked[idx] = true;
        AchievementPopup.show(idx);
        // The loop stops at length - 1, so index 9 is left out of the check; the recursive
        // unlock(9) ends on its next pass because unlocked[9] is set by then.
        for(i = 0; i < unlocked.length - 1; i++)
            if(!unlocked[i])
                return;

        unlock(9);
    }
    
    public static void load()
    {
        RecordStore file = RecordStore.open("Achievements");
        if(file == null)
        {
            System.out.println((new StringBuffer()).append("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!").toString());
            loaded = true;
            return;
        }
        try
        {
            DataInputStream in = file.openInputStream();
            // An empty store leaves the current values untouched, while a read that fails part way
            // clears everything through clearAll.
            if(in != null && in.available() > 0)
            {
                for(int i = 0; i < 10; i++)
                    unlocked[i] = in.readBoolean();

                totalUnlocked = in.readInt();
                kills = in.readInt();
                coins = in.readInt();
            }
            file.close();
            loaded = true;
        }
        catch(Exception ex)
        {
            file.close();
            clearAll();
            loaded = true;
        }
    }
    
    public static void save()
    {
        // Writing before load would overwrite the stored record with whatever defaults are in
        // memory.
        if(!loaded)
        {
            System.out.println((new StringBuffer()).append("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!").toString());
            return;
        }
        RecordStore file = RecordStore.openWrite("Achievements");
        if(file == null)
        {
            return;
        } else
        {
            try
            {
                DataOutputStream out = file.openOutputStream();
                for(int i = 0; i < 10; i++)
                    out.writeBoolean(unlocked[i]);

                out.writeInt(totalUnlocked);
                out.writeInt(kills);
                out.writeInt(coins);
                file.close();
                return;
            }
            catch(IOException ex) { }
            return;
        }
    }
}
