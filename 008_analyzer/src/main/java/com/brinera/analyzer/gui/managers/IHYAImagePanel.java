/*
 * Declares an image panel holding background colour, mode, filled and persistable settings and an
 * HYApImage read and set through getImage and setImage, plus isOptimizedDrawingEnabled.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApImage;

import java.awt.Color;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * Interface for generic type of an image panel.
 *
 */
public interface IHYAImagePanel extends IHYAJPanel{

    /**
     * Four loadImage overloads accept a File, a File with a postImage flag, an ImageIcon or an AWT
     * Image. getImageIcon returns the image as an ImageIcon.
     */
    public abstract void loadImage( File imageFile);

    public abstract void loadImage( File fileName, boolean postImage);

    public abstract void loadImage( ImageIcon icon);

    public abstract void loadImage( Image img);

    public abstract ImageIcon getImageIcon();

    public abstract void setBackgroundMode( int mode);

    public abstract int getBackgroundMode();

    public abstract void setFilled( boolean filled);

    public abstract boolean isFilled();

    public abstract void setBackgroundColor( Color colBkgrd);

    public abstract Color getBackgroundColor();

    public abstract void setImagePersistable( boolean imagePersistable);

    public abstract boolean isOptimizedDrawingEnabled();

    public abstract void setImage( HYApImage img);

    public abstract HYApImage getImage();

}//end IHYAImagePanel
