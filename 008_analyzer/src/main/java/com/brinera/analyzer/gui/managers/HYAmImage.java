package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

public class HYAmImage extends HYAmJComponent
       implements IHYAImage, Cloneable
{
   private int backgroundMode = 0;
   /**
	* The image icon string of this image.
	*/
   String imageIconString = null;

   /**
	* Whether images are enabled for this component.
	*/
   private boolean imageEnabled = true ;


   private boolean imagePersistable = true;


    /**
     * Default constructor.
     */
   public HYAmImage()
   {
      super();
   }
    /**
     * Constructor with peer specified.
     * @param p The peer to attach to this model peer.
     */
    public HYAmImage(IHYAGUIPeer p)
    {
        super(p);
    }

    public int getBackgroundMode() { return backgroundMode; }
    public void setBackgroundMode(int newVal)
    {
        // The mode is stored even without a peer; with one, the peer is repainted to show it.
        backgroundMode = newVal;
        if(peer != null)
            ((HYApImage)peer).repaint();
    }

	/**
	 * Sets the imageIconString field
	 * @param iconStr
	 */
	public void setImageIconString(String iconStr)  {  imageIconString = iconStr; }
	
	/**
	 * This returns the imageIconString field.
	 * @return the image icon string
	 */
	public String getImageIconString() 	{  return(imageIconString); }
	
	
	/**
	 * Sets whether images are enabled for this component.
	 * @param enabled
	 */
	public void setFilled( boolean enabled)  { this.imageEnabled = enabled; }
	/**
	 * @return true if images are enabled for this component
	 */
	public boolean isFilled() { return(imageEnabled); }


	public void setImagePersistable(boolean val)  {  imagePersistable = val; }
	public boolean isImagePersistable()  {
		  return(imagePersistable);
	}


	/**
	 * Clones the background mode, image flags and image icon string of this object.
	 */	
	public Object clone()	{

		Object ret = new HYAmImage();
		((HYAmImage)ret).backgroundMode = backgroundMode;
		((HYAmImage)ret).imageEnabled = imageEnabled;
		((HYAmImage)ret).imagePersistable = imagePersistable;

		if(imageIconString != null){
			((HYAmImage)ret).imageIconString = new String(this.imageIconString);
		}
		return(ret);
	}

}
