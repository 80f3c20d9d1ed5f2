/*
 * Declares a panel contract that shows an image given as a file, a file with an encoding flag, a
 * URL, an icon or an AWT image. It adds a background mode, an optional grid in a chosen colour and
 * a persistence flag.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApImage;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * IHYAImagePanel
 */
public interface IHYAImagePanel extends IHYAJPanel
{

	/**
	 * The image source can be given in several forms, but getImageIcon returns it only as an
	 * ImageIcon.
	 */
	public void setImageIcon(File file);

	public void setImageIcon(File file, boolean nativeEncoding);

	public void setImageIcon(URL url);

	public void setImageIcon(ImageIcon icon);

	public void setImageIcon(Image img);

	public ImageIcon getImageIcon();

	/**
	 * Takes a plain int mode; this interface declares no constants for it.
	 */
	public void setBackgroundMode(int mode);

	public int getBackgroundMode();

	public void setPaintGrid(boolean paintGrid);

	public boolean isPaintGrid();

	public void setGridColor(Color color);

	public Color getGridColor();

	public void setImagePersistable(boolean imagePersistable);

	public boolean isImagePersistable();
	
	public boolean isOptimizedDrawingEnabled();

	public void setImage(HYApImage image);
	
	public HYApImage getImage();

}
