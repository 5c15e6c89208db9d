/*
 * Plays game audio through the Mobile Media API: one looping MIDI player for music plus a
 * fifteen-slot player array that stopAllPlayers closes. Static fields hold volume levels and a
 * sound state, while the instance keeps an enabled flag that playMidi checks before starting
 * anything. togglePlayback switches between muted and sfx-volume states, with activeVolume as the
 * marker.
 */
package dormerix.system;

import dormerix.core.GameState;
import dormerix.core.Logger;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {

	public static int  soundState = 0;
    
    public static int musicVolume = 100;
    public static int sfxVolume = 100;
    public static int masterVolume = 100;
    /**
     * Set only by checkMixingSupport from the supports.mixing system property.
     */
    private boolean mixingSupported = false;
    
    public static int activeVolume = 0;
   
    private boolean enabled = true;
    private boolean looping = true;
        
    private Player midiPlayer;
    
    private Player players[] = new Player[15];
    
    //for SFX
    private boolean channelEnabled[] = { true, true, true, true };
    
    /**
     * Effect resource paths, filled once by the static initializer.
     */
    private static String soundNames[];
    
    static {
    	String trackNames[] = {
    	    "/antigravity.mid",
    	    "/breakneck.mid",
    	    "/skiJump.mid",
    	    "/antigravity.mid",
    	    "/breakneck.mid",
    	    "/skiJump.mid",
    	    "/antigravity.mid",
    	    "/breakneck.mid",
    	    "/skiJump.mid",
    	    "/antigravity.mid",
    	    "/breakneck.mid",
    	    "/skiJump.mid",
    	    "/antigravity.mid",
    	    "/breakneck.mid",
    	    "/skiJump.mid",
    	    "/antigravity.mid",
    	    "/breakneck.mid",
    	    "/skiJump.mid"
    	};
    	soundNames = new String[] {
            "/crowd_1.wav",
            "/snow_skate_1.wav",
            "/snow_skate_2.wav",
            "/beep_start_1.wav",
            "/beep_start_2.wav"
        };
    }
    
    public final void enable() { 
        enabled = true;	
    } 
    
    public final void disable() { 
        enabled = false;
        
    } 
    
    public final boolean isEnabled() { return enabled; }
    
    public final void playMidi(String name) {
    	 System.out.println("SOUND TO LAUNCH: "+name);
        // Checked after the trace print, so the name is printed even when sound is disabled.
        if( !enabled) return;
        	// Up to ten attempts, 20 ms apart; the first successful start breaks out, and after
        	// ten failures no music plays.
        	for (int i = 0; i < 10; i++) {
        		try {            	
        			Thread.sleep(20);
        			
        			if( midiPlayer!=null ) { midiPlayer.stop(); midiPlayer.close(); midiPlayer = null; }
                    midiPlayer = Manager.createPlayer(getClass().getResourceAsStream(name),"audio/midi" );
                    // A loop count of -1 makes the player repeat indefinitely.
                    midiPlayer.setLoopCount(-1);
                    midiPlayer.start();
                    break;
                } catch (Exception e) {
                    
                    e.printStackTrace();
                    Logger.log(2, "Playing mid failed");
                } 
        	}
    }

    // stops any midi song pending to be played
    public final void stopMusic() {
        stopMidi();
    }
    
    // stops any midi song pending to be played
    public final void stopMidi() {
        
        try {
                // Errors are swallowed; if stop or close throws, midiPlayer keeps its old
                // reference.
                if( midiPlayer!=null ) { midiPlayer.stop(); midiPlayer.close(); midiPlayer = null; }
         } catch( Exception ex ) {}
    }
    
    public final void stopAllPlayers() {
        
        stopMidi();    
        
        for(int i=0; i <15;  i++) { 
            try {
                if( players[i]!=null ) { players[i].stop(); players[i].close(); players[i] = null; }
            } catch( Exception ex ) {}
        } 
    }

    public final boolean checkMixingSupport() { 
    	try {
    		// A missing property makes getProperty return null, so compareTo throws and the method
    		// returns false, leaving mixingSupported unchanged; true means only that the property
    		// was read.
    		if( System.getProperty("supports.mixing").compareTo("true")==0 ) 
				mixingSupported = true;
			else 
				mixingSupported = false;
            
            return true;
            
        } catch(Exception ex ) {
    		// just in case of failing, we expect no mixing support
        } 
    	
    	return false;	
    } 
    
    /**
     * Example with sfxVolume 100: a call at activeVolume 0 enables sound and sets it to 100; the
     * next call stops all players on the shared GameState.sound instance, disables sound and
     * resets to 0.
     */
    public final void togglePlayback( int action ) {
    	if (activeVolume == 0){
     		enabled = true;
     		activeVolume = sfxVolume;
     		return;
     	}
    	
    	if (sfxVolume == activeVolume){
    		GameState.sound.stopAllPlayers();
    		enabled = false;
    		activeVolume = 0;
    	}
    } 

}
