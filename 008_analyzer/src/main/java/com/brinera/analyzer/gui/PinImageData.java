/*
 * Holds one pin image, made of a name, an image wrapper, a hotspot point and an optional active
 * color, and converts it to and from an XML element named PinImage. objectFromXML(String) parses
 * the text and passes the root to the node overload. objectToXMLString adds a PinImage child under
 * a new root and returns that child's text. Width and height come from the wrapped AWT image and
 * are 0 when there is none.
 */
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

public class PinImageData implements IHYAXMLTranslator
{
	public PinImageData()
	{
		super();
	}

	public PinImageData( PinImageData source )
	{
		super();
		this.name = source.getName();
		// The copy gets a cloned image and its own hotspot Point, while the immutable Color is
		// shared.
		setImage( (HYApImage)source.image.clone() );
		this.hotspot = new Point( source.getHotspot() ); 
		this.activeColor = source.getActiveColor();
	}
	
	  // name
	public String getName(){ return name; }
	public void setName( String name ){ this.name = name; }
	private String name = "";
	
	  // image member data
	public void setImage( HYApImage image )
	{
		// A null image is ignored, so the previous image stays in place.
		if( image == null )
	 		return;
		this.image = image;
	}
	public void loadImageFromFile(File f)
	{
		// Replaces the wrapper instead of updating it, so an image given earlier to setImage is
		// left as it was.
		image = new HYApImage();
		image.setImageIcon(f);
	}
	public void loadImageFromBytes(byte[] b)
	{
		image = new HYApImage();
		image.setImageIcon(b);
	}
	  // getAwtImage returns null when the HYApImage has no ImageIcon
	public HYApImage getImage(){ return image; }
	public Image getAwtImage()
	{
		ImageIcon ii = image.getImageIcon();
		return (ii == null) ? null : ii.getImage();
	}
	public int getWidth()
	{
		Image i = getAwtImage();
		return (i == null) ? 0 : i.getWidth( null );
	}
	public int getHeight()
	{
		Image i = getAwtImage();
		return (i == null) ? 0 : i.getHeight( null );
	}
	private HYApImage image = new HYApImage();
	
	  // hotspot
	public void setHotspot( Point hotspot ){ this.hotspot = hotspot; }
	public Point getHotspot(){ return hotspot; }
	/**
	 * For example, hotspot (5,12) gives "5 - 12".
	 */
	public String getHotspotText(){ return new StringBuffer().append(Integer.toString(this.hotspot.x)).append(" - ").append(Integer.toString(this.hotspot.y)).toString(); }
	private Point hotspot = new Point();
	
	  // active color
	public void setActiveColor( Color color ){ this.activeColor = color; }
	public Color getActiveColor(){ return activeColor; }
	private Color activeColor = null;

	public Boolean objectFromXML( String xmlText )
	{
		Boolean success = Boolean.FALSE;
		IHYAXMLGen xmlGen = null;
		try
		{
			xmlGen = HYAXMLBase.createXMLGen();
		}
		catch(HYAClassCreateException ae)
		{
			HYAUtil.logException(ae);
			return success;
		}

		if( xmlGen.createFromString( xmlText ) )
  			success = objectFromXML( xmlGen.getRoot() );

		return success;	
	}
	
	public Boolean objectFromXML( IHYAXMLNodeGen xmlNodeGen )
	{
		// A null node, or one not named PinImage, leaves the object unchanged, and TRUE is still
		// returned.
		if( (xmlNodeGen != null) && xmlNodeGen.getName().equals( "PinImage" ) )
		{
			name = xmlNodeGen.getPropertyString("name", "" );

			// Absent coordinates fall back to the current hotspot values.
			int x = xmlNodeGen.getPropertyInt("hotspotX", hotspot.x );
			int y = xmlNodeGen.getPropertyInt("hotspotY", hotspot.y );
			setHotspot( new Point(x,y) );
			
			String sActive = xmlNodeGen.getPropertyString("activeColor", "");
			// An empty value leaves the color as it is. Otherwise the value must be a decimal int
			// like the getRGB output written below, for example "-65536" parses to opaque red.
			if( sActive.length() > 0 )
  				 setActiveColor( new Color( Integer.parseInt( sActive ) ) );

  			String bitmap = xmlNodeGen.getPropertyString("bitmap", "");
  			if( bitmap.length() > 0 )
			{
				// The encoding flag is applied before the bitmap string is handed over, and it is
				// only read when a bitmap is present.
				image.setNativeEncoding( xmlNodeGen.getPropertyBool("nativeEncode", false) );
	  			image.setImageIconString( bitmap );
			}
		}
		return Boolean.TRUE;
	}

	public String objectToXMLString()
	{
    	IHYAXMLGen xmlGen = null;
    	try
    	{
    		xmlGen = HYAXMLBase.createXMLGen();
    	}
    	catch(HYAClassCreateException ae)
    	{
    		HYAUtil.logException(ae);
    	}
  		IHYAXMLNodeGen xmlBase = xmlGen.createRoot("root");
		return (objectToXMLNode( xmlBase )).toString();
	}
	
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlBase )
	{
  		IHYAXMLNodeGen xmlNode = xmlBase.createChild( "PinImage" );
		xmlNode.createPropertyString( "name", name );
		xmlNode.createPropertyBool("nativeEncode", image.isNativeEncoding() );
		xmlNode.createPropertyInt( "hotspotX", hotspot.x );
		xmlNode.createPropertyInt( "hotspotY", hotspot.y );
		// A null color is written as an empty string, which objectFromXML reads back without
		// changing activeColor.
		if( activeColor == null )
			xmlNode.createPropertyString( "activeColor", "" );
		else
			xmlNode.createPropertyInt( "activeColor", activeColor.getRGB() );

 		String bitmap = image.getImageIconString();
		xmlNode.createPropertyString( "bitmap", bitmap );
		
		return xmlNode;
	}
	
	public String objectGetXMLNodeName(){ return "PinImage"; }
}
