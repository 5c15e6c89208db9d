/*
 * Shows one achievement banner at a time and queues the rest. show starts a popup at once when
 * none is running, otherwise it appends the id to a first-in, first-out queue. draw, called each
 * frame, measures the time since popupStart; after 2000 ms it either starts the next queued id or
 * clears popupStart to finish. popupStart doubles as the busy flag, with zero meaning idle, and
 * reset must run before draw so that popupImage is loaded.
 */
package dormerix.gameplay;

import dormerix.core.GameState;
import dormerix.core.TextWrapper;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsMenu;
import java.util.Vector;

public final class AchievementPopup
{
    /**
     * Slot entries for ids that arrived while a popup was on screen; draw takes them from index 0,
     * so they show in arrival order.
     */
    private static Vector queue = new Vector();
    private static long popupStart = 0L;
    private static float popupY;
    private static Image popupImage = null;
    private static String popupText = new String();
    
    public static void reset()
    {
        popupStart = 0L;
        popupImage = ImageLoader.loadCached("/menu/achievement_popup.png");
        if(GameState.screenWidth > GameState.screenHeight)
        {
            popupY = 130F;
        } else
        {
            popupY = 680F;
        }
    }
    
    public static void draw()
    {
        if(popupStart > 0L)
        {
            long dt = GameState.now() - popupStart;
            // At 2000 ms the popup ends; a queued id restarts the timer through startPopup, so the
            // queue drains one banner per 2000 ms.
            if(dt > 2000L)
            {
                if(queue.size() > 0)
                {
                    Slot slot = (Slot)queue.elementAt(0);
                    int i = slot.index;
                    queue.removeElementAt(0);
                    startPopup(i);
                    return;
                } else
                {
                    popupStart = 0L;
                    return;
                }
            }
            float alpha = 0F;
            if(dt <= 300L)
                alpha = (float)dt / 300F;
            else
            if(dt <= 2500L)
                alpha = 1.0F;
            else
            if(dt <= 2800L)
                alpha = 1.0F - (float)(dt - 2500L) / 300F;
            else
            if(dt <= 3000L)
                alpha = 0.0F;
            // Drawing happens only when alpha is exactly 1.0; because dt never gets past 2000
            // here, that means dt from 300 to 2000 ms, while dt 150 gives alpha 0.5 and nothing is
            // drawn.
            if(alpha == 1.0F)
                if(GameState.screenWidth > GameState.screenHeight)
                {
                    Graphics2.drawImage(popupImage, GameState.screenWidth / 2, GameState.screenHeight, 33);
                    TextWrapper.drawText(popupText, GameState.screenWidth / 2, GameState.screenHeight - popupImage.getHeight() / 2, 3, 0);
                } else
                {
                    // Portrait screens get the banner against the left edge, with its text rotated
                    // and centred on the image width.
                    Graphics2.drawImage(popupImage, 0, GameState.screenHeight / 2, 6);
                    TextWrapper.drawTextRotated(popupText, popupImage.getWidth() / 2, GameState.screenHeight / 2, 3, 1);
                }
        }
    }
    
    public static void show(int achiId)
    {
        if(popupStart > 0L)
        {
            Slot slot = new Slot();
            slot.index = achiId;
            queue.addElement(slot);
        } else
        {
            startPopup(achiId);
        }
    }
    
    private static void startPopup(int achiId)
    {
        popupStart = GameState.now();
        // Ids of 100 or more keep the previous popupText.
        if(achiId < 100)
            popupText = GameState.texts.getString(OptionsMenu.language, (new StringBuffer()).append("TID_ACHI_NAME_").append(achiId).toString());
    }
}
