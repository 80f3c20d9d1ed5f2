package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.Color;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;

public class HYAmImagePanel extends HYAmJComponent
        implements IHYAImagePanel
{
    private HYApImage image;
    private boolean filled = false;

    private Color backgroundColor = Color.black;

    private int backgroundMode = 0;

    private boolean imagePersistable = true;


    /**
     * Default constructor.
     */
    public HYAmImagePanel()
    {
        super();
    }
    /**
     * Constructor with peer specified.
     * @param p The peer to attach to this model peer.
     */
    public HYAmImagePanel(IHYAGUIPeer p)
    {
        super(p);
    }

    /**
     * Loads an image from a file.
     */
    public void loadImage(File aFile)    {   loadImage(aFile,false);    }
    /**
     * Loads an image from a file into a new HYApImage.
     */
    public void loadImage(File aFile, boolean imagePersistable)
    {
        // Each load replaces the current image with a new HYApImage. The panel's own
        // imagePersistable flag goes to setImagePersistable, while the argument goes to loadImage;
        // the one-argument form passes false.
        setImage(new HYApImage());
        getImage().setImagePersistable(isImagePersistable());
        getImage().loadImage(aFile,imagePersistable);
        // The new image takes the panel's background mode, so a mode set before loading still
        // applies.
        getImage().setBackgroundMode(this.getBackgroundMode());
    }
    
    /**
     * This method loads an ImageIcon.
     * @param theImageIcon ImageIcon that will be the basis for all displays of
     * this HYApImage.
     */
    public void loadImage(ImageIcon theImageIcon)
    {
        
        // Same steps as loading from a file: a new image, the panel's persistable flag and
        // background mode.
        setImage(new HYApImage());
        getImage().setImagePersistable(isImagePersistable());
        getImage().loadImage(theImageIcon);
        getImage().setBackgroundMode(this.getBackgroundMode());
    }
    /**
     * This method loads an Image.
     * @param theImage that will be painted by all displays of
     * this HYApImage.
     */
    public void loadImage(Image theImage)
    {
        setImage(new HYApImage());
        getImage().setImagePersistable(isImagePersistable());
        getImage().loadImage(theImage);
        getImage().setBackgroundMode(this.getBackgroundMode());
    }

    public ImageIcon getImageIcon()
    {
        if(getImage() != null) return getImage().getImageIcon();
        return(null);
    }

    public int getBackgroundMode() { return backgroundMode; }
    public void setBackgroundMode(int newVal)
    {
        // The current image, if any, is updated too; images loaded later get the mode through
        // loadImage.
        if(getImage() != null)
            getImage().setBackgroundMode(newVal);

        this.backgroundMode = newVal;
    }

    /**
     * Sets whether the image fills the container.
     * @param filled
     */
    public void setFilled(boolean filled)
    {
        this.filled = filled;
    }
    
    /**
     * This indicates whether the image fills the container.
     * @return filled
     */
    public boolean isFilled()
    {
        return this.filled;
    }
    
    /**
     * @param backgroundColor The backgroundColor to set.
     */
    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    /**
     * @return Returns the backgroundColor.
     */
    public Color getBackgroundColor()
    {
        return this.backgroundColor;
    }

    /**
     * Set the imagePersistable property.
     * @param imagePersistable a boolean
     */
    public void setImagePersistable(boolean imagePersistable)
    {
        this.imagePersistable = imagePersistable;
    }

    /**
     * Returns the imagePersistable property, which is handed to every
     * HYApImage loaded by this panel.
     * @return boolean
     */
    public boolean isImagePersistable()
    {
        return(imagePersistable);
    }
  
    public boolean isOptimizedDrawingEnabled()
    {
        return false;
    }


    public HYApImage getImage()
    {
        return image;
    }


    public void setImage(HYApImage image)
    {
        this.image = image;
    }
}
