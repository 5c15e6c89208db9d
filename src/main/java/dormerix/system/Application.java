package dormerix.system;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import dormerix.core.GameCanvas2;
import dormerix.core.GameState;
import dormerix.graphics.Graphics2;
import dormerix.ui.Screen;

/**
 * MIDlet entry point that also drives the game loop on its own thread.
 */
public class Application extends MIDlet
	implements Runnable {
	
    private static Application instance = null;
    
    public static GameCanvas2 engine = null;
	
	public Application(){
		instance = this;
		engine = new GameCanvas2();
		
		getProperty("MIDlet-Version", "1.0.0");
	}
	
	public static Application getInstance (){
		return instance;
	}

	public void startApp() {
		// A resume after pauseApp only clears the suspended state and returns, so screen setup and
		// the update thread are not repeated.
		if(GameView.paused){
		 		GameState.suspended = false;
	 		return;
	 	}
		
		try {
			GameState.screenWidth = engine.getScreenWidth();
			GameState.screenHeight = engine.getScreenHeight();
			
			// In landscape the canvas width and height are swapped before they are stored.
			if (GameState.isLandscape()) {
				GameState.screenHeight = engine.getScreenWidth();
				GameState.screenWidth = engine.getScreenHeight();
			}
			Graphics2.setGraphics(engine.getGraphicsContext());
			Display.getDisplay(this).setCurrent(engine);
			
			GameState.init();
			
			(new Thread(this)).start();
 		} catch(Exception e) {  }
		
	}

	public void pauseApp() {
		System.out.println("Application.pauseApp() ");
	 	
		GameView.paused = true;

		try {
			System.out.println("               !!!!!!11pauseApp() ");
	 		GameState.suspendGame();
		}catch(Exception ex){
			
		}
		engine.focused = false;
		if(GameState.phase != 3){
			if(Screen.getCurrent()!=null) Screen.getCurrent().onEnter();
		}
		// Held keys are cleared so a key released while paused is not still seen as held.
		engine.downHeld = false;
		engine.upHeld = false;
		
		if(GameState.sound != null){
			GameState.sound.stopMusic();
		}
		
		GameView.paused = true;

	}

	public void destroyApp(boolean unconditional) {
		try{
			 	GameState.releaseResources();
		} catch(Exception e){}
	}
	
	/**
		 * returns boolean value of a key from the application configuration
		 * @param key
		 * @return true or false
		 */
		public final boolean getBooleanProperty(String key, boolean defaultValue) {
			// gets string
			String s = readAppProperty(key);
			// simple test
			if(s != null && s.compareTo("true") == 0) return true;
			else return false;
		}
		
		/**
		 * returns String value of our key from the application configuration
		 * @param key
		 * @return the String value
		 */
		public final String getProperty(String key, String defaultValue) {
			// gets the string
			String s = readAppProperty(key);
			
			// returns the value, otherwise the return the default if any
			if(s == null) return defaultValue;
			else return s;
		}
		
		/**
		 * reads the information from the JAD or MANIFEST file
		 * @param key some property name, like Title
		 * @return String value for key, null if not defined
		 */
		private String readAppProperty(String key) {
			// Any failure from getAppProperty becomes null, so getProperty falls back to its
			// default.
			try { return getAppProperty(key);
			} catch (Exception e) { return null; }
		}

		public void run() {
			try {
				// Runs until GameState.running turns false, then releases resources and destroys
				// the MIDlet from this thread; getInstance returns null afterwards.
				while(GameState.running){
					GameState.updateAndRender();
				}
				GameState.releaseResources();
				
				instance.notifyDestroyed();
				instance = null;
			} catch(Exception e){ 
				System.out.println("run: Exception on update thread! "+ e.getMessage());
			}
		}

}
