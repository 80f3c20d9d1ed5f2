/*
 * Declares a component contract for an image with a background drawing mode, an encoding flag, an
 * icon string and a persistence flag, each with a setter and a getter.
 */
package com.brinera.analyzer.gui.managers;

/**
 * IHYAImage 
 */
public interface IHYAImage extends IHYAJComponent
{

	/**
	 * There is no code 2, so the background modes are not a continuous 0 to 5 range.
	 */
	public static final int BACKGROUND_NONE 			= 0;
	public static final int BACKGROUND_CENTER 			= 1;
	public static final int BACKGROUND_TILED 			= 3;
	public static final int BACKGROUND_STRETCHED 		= 4;
	public static final int BACKGROUND_TOPLEFT			= 5;
	

	public void setBackgroundMode(int mode);
	
	public void setNativeEncoding(boolean nativeEncoding);
	
	public void setImageIconString(String imageIconString);

	public void setImagePersistable(boolean imagePersistable);
	

	
	public int getBackgroundMode();
	
	public boolean isNativeEncoding();

	public String getImageIconString();

	public boolean isImagePersistable();

}
