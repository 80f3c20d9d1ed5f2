package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * HYAmImagePanel.java
 * 
 * Manager for HYApImagePanel
 * 
 * 
 ***********************************************************************************************************************
 * @see com.brinera.analyzer.gui.managers.IHYAImagePanel
*/
public class HYAmImagePanel extends HYAmJComponent implements IHYAImagePanel {
	/**
	 * The current image; each setImageIcon overload replaces it with a new one and does not change
	 * the old one.
	 */
	private HYApImage image;
	private boolean paintGrid = false;
	private Color gridColor = Color.black;
	private int backgroundMode= 0;
	/**
	 * Copied into each image at creation; changing it later affects only images created
	 * afterwards.
	 */
	private boolean imagePersistable = true;

	public HYAmImagePanel() {
		super();
	}
	public HYAmImagePanel(IHYAGUIPeer peer) {
		super(peer);
	}
	
	/**
	 * Takes the file passed and instantiates a new image holding its ImageIcon.
	 * @param resource image file
	 */
	@Override
	public void setImageIcon(File resource){
		// Same as the two-argument form with compress set to false.
		setImageIcon(resource, false);
	}
	

	/**
	 * Takes the file passed and instantiates a new image holding its ImageIcon.
	 * @param resource image file
	 * @param compress flag passed on to the image
	 */
	@Override
	public void setImageIcon(File resource, boolean compress){
		// Each call discards any previous image and builds a new one from this panel's stored
		// persistable flag and background mode.
		setImage(new HYApImage());
		getImage().setImagePersistable(isImagePersistable());
		getImage().setImageIcon(resource,  compress);
		getImage().setBackgroundMode(getBackgroundMode());
	}

	/**
	 * Takes the URL resource passed and instantiates a new image holding its ImageIcon.
	 * @param resource URL object refering to a Java resource
	 */
	@Override
	public void setImageIcon(URL resource) {
		setImage(new HYApImage());
		getImage().setImagePersistable(isImagePersistable());
		getImage().setImageIcon(resource); 
		getImage().setBackgroundMode(getBackgroundMode());
	}
	
	@Override
	public void setImageIcon(ImageIcon resource) {
		setImage(new HYApImage());
		getImage().setImagePersistable(isImagePersistable());
		getImage().setImageIcon(resource);
		getImage().setBackgroundMode(getBackgroundMode());
	}
	
	@Override
	public void setImageIcon(Image resource) {
		setImage(new HYApImage());
		getImage().setImagePersistable(isImagePersistable());
		getImage().setImageIcon(resource);
		getImage().setBackgroundMode(getBackgroundMode());
	}
	
	/**
	 * 
	 * Returns the ImageIcon object of the image, or null if there is no image.
	 * 
	 */
	@Override
	public ImageIcon getImageIcon()
	{
		// Null until an icon has been set or setImage has been given an image.
		if(getImage()!=null)
		{
			return getImage().getImageIcon();
		}
		else 
		{
			return null;
		}
	}

	/**
	 * Returns the Background mode for the ap
	 * 
	 * @return backgroundMode
	 */
	public int getBackgroundMode() {
		return backgroundMode;
	}
	
	/**
	 * Sets the background mode for displaying the background image
	 * 
	 * @param backgroundMode
	 */
	@Override
	public void setBackgroundMode(int backgroundMode) {
		// Kept here even when there is no image yet, so the next image created is given the same
		// mode.
		if (getImage()!=null)
			getImage().setBackgroundMode(backgroundMode);
		this.backgroundMode = backgroundMode;
	}
	
	/**
	 *  takes a boolean to paint a grid on the image..
	 */
	@Override
	public void setPaintGrid(boolean grid) {
		this.paintGrid = grid;
	}
	
	@Override
	public boolean isPaintGrid() 
	{
		return this.paintGrid;		
	}
	
	@Override
	public void setGridColor(Color color) 
	{
		this.gridColor = color;		
	}
	
	@Override
	public Color getGridColor() {
		return this.gridColor;
	}
	
	@Override
	public void setImagePersistable(boolean persistable)
	{
		this.imagePersistable = persistable;		
	}
	
	@Override
	public boolean isImagePersistable() {
		return imagePersistable;
	}
	@Override
	public boolean isOptimizedDrawingEnabled()
	{
		return false;
	}
	public HYApImage getImage() {
		return image;
	}
	public void setImage(HYApImage image) {
		this.image = image;
	}
}
