/*
 * Declares image component settings: an int background mode, a filled flag, an icon given as a
 * string and a persistable flag, each with a setter and a getter.
 */
package com.brinera.analyzer.gui.managers;

/**
 * Interface for generic type of an image panel.
 * 
 *
 */

public interface IHYAImage extends IHYAJComponent{

    public abstract void setBackgroundMode( int imageOpacity);

    public abstract void setFilled( boolean blnFilled);

    public abstract void setImageIconString( String s);

    public abstract void setImagePersistable( boolean imagePersistable);

    public abstract int getBackgroundMode();

    public abstract boolean isFilled();

    public abstract String getImageIconString();

    public abstract boolean isImagePersistable();


}//end IHYAImage
