/*
 * Full-screen GameCanvas used as the game's drawing surface and key source. Visibility callbacks
 * forward to GameState to suspend or resume the game; hiding also stops music and clears the held
 * direction flags. Callers draw into getGraphicsContext's off-screen buffer, then call flushBuffer
 * to show it.
 */
package dormerix.system;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import dormerix.core.GameState;
import dormerix.ui.Screen;

public class GameView extends GameCanvas
	{
	
	public boolean notShownYet = true;
	
	public boolean focused = true;
	
	protected boolean upHeld = false;
	
	protected boolean downHeld = false;
	
	public static boolean paused = false;
	
	public GameView(){
			// False keeps keyPressed-style events delivered alongside getKeyStates polling.
			super(false);
			this.setFullScreenMode(false);
			this.setFullScreenMode(true);
		
		// Input is locked exactly when the device reports pointer (touch) support.
		GameState.inputLocked = this.hasPointerEvents(); 
		
	}
	
	protected void hideNotify() {
		focused = false;
		
		if(GameState.phase != 3){
			if(Screen.getCurrent()!=null) Screen.getCurrent().onEnter();
		}
		
		GameState.suspendGame();
		
		// Cleared so a key held at the moment of hiding does not read as pressed after resuming.
		downHeld = false;
		upHeld = false;
		
		if(GameState.sound != null){
			GameState.sound.stopMusic();
		}
		
		
		paused = true;
		
	}
	
	protected void showNotify() {
		focused = true;
		
		GameState.resumeGame();

		notShownYet = false;
	}
	
	public final int getScreenHeight(){
		return getHeight();
	}
	
	public final int getScreenWidth(){
		return getWidth();
	}

	public final Graphics getGraphicsContext(){
		return getGraphics();
	}
	
	public final void flushBuffer(){
		super.flushGraphics();
	}

	public final boolean isUpPressed(){
		if ((upHeld || (getKeyStates() & GameCanvas.UP_PRESSED) != 0)) {
			return true;
		}
		return false;
	}

	public final boolean isDownPressed(){
		if ((downHeld || (getKeyStates() & GameCanvas.DOWN_PRESSED) != 0)) {
			return true;
		}
		
		return false;
	}
	
	public int getGameAction(int keyCode){
	    return super.getGameAction(keyCode);
	}
	
	public boolean isShown(){
			return super.isShown();
	}
}
