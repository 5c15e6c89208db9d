/*
 * Loads the menu's button, arrow, logo and dialog-icon images from the /menu resource folder into
 * public static fields that menu code reads directly. loadMenuImages must run before those fields
 * are used; until then every field is null. Loading stops at the first exception, so fields
 * assigned before the failure keep their images, later ones stay null, and the method returns
 * false.
 */
package dormerix.system;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class MenuImages {

	/**
	 * Fields ending in Selected hold the highlighted versions of the same-named plain images.
	 */
	public static Image menuTop = null;
	public static Image button = null; 
	public static Image buttonSelected = null; 
	public static Image arrowLeft = null; 
	public static Image arrowRight = null; 
	public static Image arrowLeftSelected = null;
	public static Image arrowRightSelected = null;
	public static Image arrowUp = null;
	public static Image arrowDown = null;	
	public static Image arrowUpSelected = null;
	public static Image arrowDownSelected = null;
	public static Image menuBottom = null;
	public static Image logo = null; 
	
	/**
	 * Dialog icons; each except pause has a Selected field below.
	 */
	public static Image back = null;   
	public static Image ok = null;    
	public static Image cancel = null; 
	public static Image pause = null; 
	public static Image buy = null; 
	public static Image buyGrey = null; 
	
	public static Image backSelected = null;   
	public static Image okSelected = null;    
	public static Image cancelSelected = null; 
	public static Image buySelected = null; 
	public static Image buyGreySelected = null; 
	
	public static boolean loadMenuImages(){
		
		// Loads run in a fixed order, so which fields remain null after a failure depends on where
		// in this sequence the exception was thrown.
		try{
			menuTop = ImageLoader.load("/menu/menu_top.png", true);
			menuBottom = ImageLoader.load("/menu/menu_bottom.png", true);
			
			ImageLoader.load("/menu/menu_top_rot.png", true);
			ImageLoader.load("/menu/menu_bottom_rot.png", true);
			
			button = ImageLoader.load("/menu/button2.png", true);
			buttonSelected = ImageLoader.load("/menu/button2_s.png", true);
			
			ImageLoader.load("/menu/button2.png", true);
			
			arrowLeft = ImageLoader.load("/menu/arrow_l.png", true);
			arrowRight = ImageLoader.load("/menu/arrow_r.png", true);
			arrowLeftSelected = ImageLoader.load("/menu/arrow_l_s.png", true);
			arrowRightSelected = ImageLoader.load("/menu/arrow_r_s.png", true);
			arrowUp = ImageLoader.load("/menu/arrow_u.png", true);
			arrowDown = ImageLoader.load("/menu/arrow_d.png", true);
			arrowUpSelected = ImageLoader.load("/menu/arrow_u_s.png", true);
			arrowDownSelected = ImageLoader.load("/menu/arrow_d_s.png", true);
			
			logo = ImageLoader.load("/menu/logo.png", true);
			ImageLoader.load("/menu/lock.png");
			
			back = ImageLoader.load("/menu/back.png", true);
			ok = ImageLoader.load("/menu/ok.png", true);
			cancel = ImageLoader.load("/menu/cancel.png", true);
			pause = ImageLoader.load("/menu/pause.png", true);
			buy = ImageLoader.load("/menu/buy.png", true);
			buyGrey = ImageLoader.load("/menu/buygrey.png", true);
			
			backSelected = ImageLoader.load("/menu/back_s.png", true);
			okSelected = ImageLoader.load("/menu/ok_s.png", true);
			cancelSelected = ImageLoader.load("/menu/cancel_s.png", true);
			ImageLoader.load("/menu/pause_s.png", true);
			buySelected = ImageLoader.load("/menu/buy_s.png", true);
			buyGreySelected = ImageLoader.load("/menu/buygrey_s.png", true);
			
		} catch (Exception ex){
			return false;
		}
		// True only when every load in the block completed without throwing.
		return true;
	}
}
