package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * Container for Images associated with Pin(Point)
 * 
 */
public class HYAPinImage implements IHYAXMLTranslator {
	
	// XML Custom XML Storage
	static public final String kNodeName				= "PinImage";
	/**
	 * These keys are the attribute names written by objectToXMLNode and read back by
	 * objectFromXML, so renaming one stops earlier XML from loading.
	 */
	static public final String kImageName				= "name";
	static public final String kImageNativeEnc			= "nativeEncode";
	static public final String kImageBM					= "bitmap";
	static public final String kImageHotspotX			= "hotspotX";
	static public final String kImageHotspotY			= "hotspotY";
	static public final String kImageActiveColor		= "activeColor";

	/**
	 * Create a empty Pin
	 */

	public HYAPinImage() {
	}

	/**
	 * Copy Constructor
	 * 
	 * @param rhs Pin to copy
	 */
	public HYAPinImage(HYAPinImage rhs) {
		this.mName = rhs.getName();
		// The image goes through clone() and the hotspot is rebuilt as a new Point, so the two
		// pins never share one mutable Point.
		this.setImage( (HYApImage)rhs.mImage.clone() );
		this.mHotSpot = new Point( rhs.getHotSpot() );
		this.mActiveColor = rhs.getActiveColor();
	}

	// Data
	private String		mName		= "";
	private HYApImage	mImage		= new HYApImage();
	private Point		mHotSpot	= new Point();
	private Color		mActiveColor= null;	// Background Color for rendering layer when active (non-active is alpha)
	
	// Access
	/**
	 * Name of the pin<br>
	 * Name does not need to be unqiue but a non-null name should
	 * be set to prevent confusion with other processes.
	 * 
	 * @return Name of the Pin
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Name of the pin<br>
	 * Name does not need to be unqiue but a non-null name should
	 * be set to prevent confusion with other processes.
	 * 
	 * @param name of the Pin
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * Image to use for the Pin
	 * 
	 * @param image
	 */
	public void setImage(HYApImage image) {
		// A null image is ignored and the current image is kept.
		if (image == null) return;
		mImage = image;
	}
	
	/**
	 * Set Image data using File
	 * File encoding as defined by HYApImage
	 *
	 * @param f File containing image to use
	 */
	public void setImage(File f) {
		mImage = new HYApImage();
		mImage.setImageIcon(f);
	}

	/**
	 * Set Image data using stream
	 * Endoding as defined by HYApImage
	 *
	 * @param buffer input stream of image encoding
	 */
	public void setImage(byte[] buffer) {
		mImage = new HYApImage();
		mImage.setImageIcon(buffer);
	}

	/**
	 * Set image for Pin
	 * 
	 * @param image to use for the Pin
	 */
	public void setImage(Image image) {
		// Unlike the File and byte[] overloads, this writes into the existing HYApImage, so a
		// holder of the object from getImage() sees the new picture.
		mImage.setImageIcon( new ImageIcon(image));
	}
	
	/**
	 * Image used by the Pin
	 * 
	 * @return image used by the Pin
	 */
	public HYApImage getImage() {
		return mImage;
	}

	/**
	 * Image used by the Pin as a AWT Image
	 * 
	 * @return AWT Image of the HYApImage for the Pin
	 */
	public Image getAWTImage() {
		ImageIcon ii = mImage.getImageIcon();
		return ii == null ? null : ii.getImage();
	}

	/**
	 * Zero when no icon is set; AWT reports -1 while the image width is not yet known.
	 */
	public int getWidth() {
		Image img = getAWTImage();
		return img == null ? 0 : img.getWidth(null);
	}

	public int getHeight() {
		Image img = getAWTImage();
		return img == null ? 0 : img.getHeight(null);
	}


	/**
	 * Point in the image that will represent the position for the Pin
	 * 
	 * @param pt Position of Hotspot from top-left corner of image
	 */
	public void setHotSpot(Point pt) {
		// The given Point is stored, not copied, and getHotSpot hands out the same object, so
		// moving it outside moves this pin's hotspot.
		mHotSpot = pt;
	}
	/**
	 * Point in the image that will represent the position for the Pin
	 * 
	 * @return Pt position of Hotspot 
	 */
	public Point getHotSpot() {
		return mHotSpot;
	}
	/**
	 * Hotspot (3, 7) gives "3 - 7".
	 */
	public String getHotSpotAsStr() {
		return new StringBuffer().append(Integer.toString(mHotSpot.x)).append(" - ").append(Integer.toString(mHotSpot.y)).toString();
	}
	

	/**
	 * Background color used by the Pin
	 * If color is null, it means no color is used and rendered from Pin is
 	 * just the image's data (alpha blending)
	 */
	public void setActiveColor(Color c) {
		mActiveColor = c;
	}
	public Color getActiveColor() {
		return mActiveColor;
	}

	// Base XML Persistance
	public Boolean objectFromXML(String s) {

		Boolean bRet = Boolean.FALSE;
		IHYAXMLGen		xmlGen = null;

		try			{ xmlGen = HYAXMLBase.createXMLGen(); } 
		catch (HYAClassCreateException e)	{ HYAUtil.logException(e); return bRet; }

		if (xmlGen.createFromString(s)) {
			bRet = objectFromXML( xmlGen.getRoot() );
		}

		return bRet;

	}
	public Boolean objectFromXML(IHYAXMLNodeGen node) {

		// A null node or one with another name leaves the pin unchanged; TRUE is returned in every
		// case.
		if (node != null && node.getName().equals(kNodeName)) {
			// Serialize
			this.mName = node.getPropertyString(kImageName, "");

			// Hotspot
			int xseperator = node.getPropertyInt(kImageHotspotX, (int)this.mHotSpot.getX());
			// Missing hotspot attributes keep the current coordinates.
			int yseperator = node.getPropertyInt(kImageHotspotY, (int)this.mHotSpot.getY());
			this.setHotSpot( new Point(xseperator, yseperator) );

			// Color Stored as int
			String colorStr = node.getPropertyString(kImageActiveColor, "");
			// An empty string, as written for a null color, leaves the current color in place;
			// non-numeric text makes Integer.parseInt throw.
			if (colorStr.length() > 0) {
				this.setActiveColor( new Color( Integer.parseInt(colorStr), true) );
			}

			// Image Data
			String bmStr = node.getPropertyString(kImageBM, "");
			// With no bitmap the current image stays; otherwise the encoding flag is set before
			// the string, pairing them as they were written.
			if (bmStr.length() > 0) {
				// Default for Encoding is false for non-present
				mImage.setNativeEncoding( node.getPropertyBool(kImageNativeEnc, false) );

				// Now Set Image
				mImage.setImageIconString(bmStr);
			}
		}
		
		// Returns the same value
		return Boolean.TRUE;		// Don't Propogate return value of child

	}

	public String objectToXMLString() {

		IHYAXMLGen		xmlGen = null;

		try				{ xmlGen = HYAXMLBase.createXMLGen(); }		// Create our default XML Generator
		catch (HYAClassCreateException e)	{ HYAUtil.logException(e); return ""; }

		return objectToXMLNode(xmlGen.createRoot("root")).toString();

	}
	/**
	 * Adds a PinImage child under node and returns that child, not node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
		IHYAXMLNodeGen child = node.createChild(kNodeName);

		// A null active color is written as an empty string, which objectFromXML treats as no
		// color.
		child.createPropertyString(kImageName, mName);
		child.createPropertyBool(kImageNativeEnc, mImage.isNativeEncoding() );
		child.createPropertyInt(kImageHotspotX, this.mHotSpot.x);
		child.createPropertyInt(kImageHotspotY, this.mHotSpot.y);

		// Color Stored as int
		if (mActiveColor == null) 
			 child.createPropertyString(kImageActiveColor, new String(""));
		else child.createPropertyInt(kImageActiveColor, mActiveColor.getRGB() );
		
		// Image Data
		child.createPropertyString(kImageBM, mImage.getImageIconString() );

		return child;
	}
	public String objectGetXMLNodeName() {
		return kNodeName;
	}

}
