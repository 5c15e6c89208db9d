package dormerix.system;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class MenuImages {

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
		
		try{
			menuTop = ImageLoader.loadImage("/menu/menu_top.png", true);
			menuBottom = ImageLoader.loadImage("/menu/menu_bottom.png", true);
			
			ImageLoader.loadImage("/menu/menu_top_rot.png", true);
			ImageLoader.loadImage("/menu/menu_bottom_rot.png", true);
			
			button = ImageLoader.loadImage("/menu/button2.png", true);
			buttonSelected = ImageLoader.loadImage("/menu/button2_s.png", true);
			
			ImageLoader.loadImage("/menu/button2.png", true);
			
			arrowLeft = ImageLoader.loadImage("/menu/arrow_l.png", true);
			arrowRight = ImageLoader.loadImage("/menu/arrow_r.png", true);
			arrowLeftSelected = ImageLoader.loadImage("/menu/arrow_l_s.png", true);
			arrowRightSelected = ImageLoader.loadImage("/menu/arrow_r_s.png", true);
			arrowUp = ImageLoader.loadImage("/menu/arrow_u.png", true);
			arrowDown = ImageLoader.loadImage("/menu/arrow_d.png", true);
			arrowUpSelected = ImageLoader.loadImage("/menu/arrow_u_s.png", true);
			arrowDownSelected = ImageLoader.loadImage("/menu/arrow_d_s.png", true);
			
			logo = ImageLoader.loadImage("/menu/logo.png", true);
			ImageLoader.loadImage("/menu/lock.png");
			
			back = ImageLoader.loadImage("/menu/back.png", true);
			ok = ImageLoader.loadImage("/menu/ok.png", true);
			cancel = ImageLoader.loadImage("/menu/cancel.png", true);
			pause = ImageLoader.loadImage("/menu/pause.png", true);
			buy = ImageLoader.loadImage("/menu/buy.png", true);
			buyGrey = ImageLoader.loadImage("/menu/buygrey.png", true);
			
			backSelected = ImageLoader.loadImage("/menu/back_s.png", true);
			okSelected = ImageLoader.loadImage("/menu/ok_s.png", true);
			cancelSelected = ImageLoader.loadImage("/menu/cancel_s.png", true);
			ImageLoader.loadImage("/menu/pause_s.png", true);
			buySelected = ImageLoader.loadImage("/menu/buy_s.png", true);
			buyGreySelected = ImageLoader.loadImage("/menu/buygrey_s.png", true);
			
		} catch (Exception ex){
			return false;
		}
		return true;
	}
}
