/*
 * Runs the options screen and stores player settings. rebuildMenu fills the menu from the current
 * string table and sound state, and onItemSelected handles a choice: it toggles sound, opens the
 * credits or reset-game screen, or moves to the next language. It then rebuilds the menu so the
 * labels show the new state. The static settings are shared with the rest of the game and kept in
 * a "Configuration" record store. loadConfiguration must read that record in exactly the order
 * saveConfiguration writes it.
 */
package dormerix.system;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerData;
import dormerix.menu.CreditsScreen;
import dormerix.menu.MenuScreen;
import dormerix.menu.ResetGameMenu;
import dormerix.ui.Screen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsMenu extends MenuScreen {
	/**
	 * The item indices line up with the menu order built in rebuildMenu: 0 is sound, 1 is credits
	 * and 2 is reset game. ACTION_NEXT is -1, which no menu position produces.
	 */
	private static int ACTION_SOUND = 0, ACTION_NEXT=-1, ACTION_DIALOG=1, ACTION_SUBMENU = 2;
    
    public static boolean soundOn = false;    

    private static boolean tutorialSeen = false;
    
    public static int language = 0;    
    private static String playerName = new String();
 
    static {
        String[] languageCodes = { "TID_ENG", "TID_GER", "TID_SPA", "TID_ITA", "TID_FRE" } ;
    }
    
    public OptionsMenu() {
        super();
        showTitle = true;

        GameState.texts.getString(language, "TID_MAIN_MENU_OPTIONS");
        
        // The items are built before the soft keys are set, and the strings come from the language
        // index that is current at construction.
        rebuildMenu();
        setSoftKeyImages(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected );
        
    }
    
    public static void loadTexts() {
		// the index is compared with itself, so the texts are not reloaded here
		int previousIndex = language;
		if (previousIndex != language) {
			GameState.texts = StringTable.load("/gameTexts.EEE", language);
		}
		
		AchievementStore.clearAll();
	    CareerData.reset();

	}

    // loads player configuration from the record store
    public static  boolean loadConfiguration() {
    	// An empty store leaves every setting unchanged and still returns true. Only an exception
    	// during the read returns false, after the store is closed.
    	RecordStore rec = RecordStore.open( "Configuration" );
    	
    	try {   		
    		DataInputStream dis = rec.openInputStream();
    		
    		if( dis!=null && dis.available()>0 ) {	
	    		// This read skips over the boolean that saveConfiguration writes first, so the
	    		// fields that follow line up.
	    		dis.readBoolean();    	
	    		tutorialSeen = dis.readBoolean();
	    		
	    		SoundPlayer.activeVolume = dis.readInt();
	    		playerName = dis.readUTF();

	    		GameState.selectionIndex = dis.readInt();
	    		GameState.hoverIndex = dis.readInt();

	    	} 
    		rec.close();
    	} catch( Exception ex ) {
    		if( rec!=null ) rec.close();
    		return false;
    	}
    	
    	return true;
    }

    // saves player configuration
    public static void saveConfiguration() {
    	// The write order here is the record format: two booleans, the volume int, the UTF name,
    	// then the two indices.
    	RecordStore rec = RecordStore.openWrite( "Configuration" );
    	try {    		
    		DataOutputStream dos = rec.openOutputStream();
    		
    		dos.writeBoolean(soundOn );    		
    		dos.writeBoolean(tutorialSeen );    		
    		
    		dos.writeInt(SoundPlayer.activeVolume);
    		dos.writeUTF(playerName);

    		dos.writeInt(GameState.selectionIndex);
    		dos.writeInt(GameState.hoverIndex);

    		rec.close();
    	} catch( IOException ex ) { }
    } 
    
    private void rebuildMenu() {
        clearItems();
        
        // reset texts        
        if( language != StringTable.currentLanguage ) {
            GameState.texts = StringTable.load( "/gameTexts.EEE", language );
        	GameState.texts.getString(language, "TID_MAIN_MENU_OPTIONS");

            setSoftKeyImages( MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected );
        }
        
        // When sound is enabled, the on label is added only if activeVolume matches musicVolume,
        // sfxVolume or masterVolume.
        if( GameState.sound.isEnabled() ) {  
        	if(SoundPlayer.activeVolume == SoundPlayer.musicVolume){
        		addItem(GameState.texts.getString(language, "TID_OPTIONS_SOUND_ON"));

        	}else if(SoundPlayer.activeVolume == SoundPlayer.sfxVolume){
        		addItem(GameState.texts.getString(language, "TID_OPTIONS_SOUND_ON"));
        	} 
        	else if(SoundPlayer.activeVolume == SoundPlayer.masterVolume){
        		addItem(GameState.texts.getString(language, "TID_OPTIONS_SOUND_ON"));
        	} 
        } else {
            addItem(GameState.texts.getString(language, "TID_OPTIONS_SOUND_OFF"));
        }
       
        addItem(GameState.texts.getString(language, "TID_CREDITS"));
       
        // In phase 4 the reset item is left out, so the list holds only sound and credits.
        if (GameState.phase != 4){
        	addItem(GameState.texts.getString(language, "TID_RESETGAME"));
        }           
    }
   
    public final void onItemSelected (int index) {
        if( index==0 ) {
            // The state is taken before toggling so that music restarts only on a switch from off
            // to on. It plays the menu track in menu phases and the in-game track otherwise.
            boolean wasDisabled = !GameState.sound.isEnabled();
            
            GameState.sound.togglePlayback(19);
            
            if( GameState.sound.isEnabled() ){
            	soundOn = true;
            	if( wasDisabled ) {
	                if( GameState.isPhaseMenu() ) {
	                    GameState.sound.playMidi("/mainmenu.mid");
	                }  else  {       
	                    GameState.sound.playMidi("/galaxy_3.mid");
	                }
	            }
            } else {
            	soundOn = false;
            }
        } else if( index==ACTION_DIALOG ) { // credits
			CreditsScreen screen;
			Screen.setPendingScreen(screen = new CreditsScreen(true, 0, false, this));
			Screen.getPendingScreen().setParent(this);
			this.dirty = true;        	
			
		} else if( index==OptionsMenu.ACTION_SUBMENU ) {

			Screen.setPendingScreen(new ResetGameMenu());
			Screen.getPendingScreen().setParent(this);
			this.dirty = true;        	

        }
         else if( index==ACTION_NEXT ) {
        	if (GameState.localeUnset){
        		++language;
        	}
        }
        
        // The language index wraps around the table's language count. For example, with 5
        // languages, index 5 becomes 0 and -1 becomes 4.
        if( language<0 ) language = GameState.texts.getLanguageCount()-1;
        if( language>=GameState.texts.getLanguageCount() ) language = 0;    
        
        rebuildMenu();
    }

    public final boolean onBack () {
        // A back press is handled here only when a parent screen exists. Otherwise false lets the
        // caller handle it.
        if(  parent!=null  ) {
            dirty = true;

            return true;
        }
        return false;
    }
    
    public final boolean onSelect () {
        onItemSelected( selectedIndex );
        return true;
    }    
    
    // all buttons fire options unless the press is animated
    public final  boolean pressButton (  int idx, boolean animate ) {
    	if( animate ) return super.pressButton( idx, animate );    	    	

        // Button ids are offset by 1000, so button 1001 selects item 1, the credits.
        onItemSelected( idx-1000 );

        return true;
    }
}
