/*
 * Keeps the display settings for data values. The defaults come from the current locale and the
 * display-data resource bundle. objectFromXML swaps in a whole new format object. getFormat
 * installs a locale default whenever the held format has no DecimalFormat. The divide-by-zero text
 * is looked up once and cached, and it is not part of the saved XML.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.analyzer_base.client.ClientConfig;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.dto.formatting.NumericFormatProperty;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Holds the display settings of data values: number format, negative value formatting,
 * replacement text and multiplier.
 */
public class DisplayDataSettings extends HYAXMLBase implements IHYAXMLTranslator
{
	/**
	 * Must stay declared above strReplaceText, whose initializer reads it. Java runs field
	 * initializers in declaration order, so moving this below would leave res null at that point.
	 */
	protected ResourceCatalog res = ResourceBundleLoader.getBundle( ResourceBundleLoader.displayDataBundle );

	protected NumericFormatProperty	format = null;
	protected int	formatType = 0;
	protected Color	clrNegFormat = Color.black;
	protected boolean	replaceWithText = true;
	protected String 	strReplaceText = res.getString("DefaultReplaceText");
	protected boolean negFormatted = false;
	protected double multiplier = 1;
	private String mDivideByZeroText = null;

	public DisplayDataSettings()
	{
		super( "DisplayData" );
		
		format = new NumericFormatProperty();
		format.setPropName( "Format" );
		format.setDecimalFormat( (DecimalFormat)NumberFormat.getInstance( LocalizedResources.getCurrentLocale() )); 
	}

    public void setFormat( DecimalFormat f ) 			{   format.setDecimalFormat( f );                  		}
    public void setNegFormatColor( Color f ) 			{   clrNegFormat = f;                  					}
    public void setReplaceWithText( boolean replace ) 			{   replaceWithText = replace;                  					}
    public void setReplaceText( String str ) 			{   strReplaceText = str;                  					}
    public void setFormatType( int type ) 				{   formatType = type;                  				}
    public void setNegFormatted( boolean negFormatted ) { this.negFormatted = negFormatted; }
    public void setMultiplier( double multiplier ) { this.multiplier = multiplier; }
        
    public DecimalFormat getFormat() 
    {   
        // When no DecimalFormat is set, the current locale's default is stored on the first call.
        // That same object is returned on this call and on later ones.
        if( format.getDecimalFormat() == null )
            format.setDecimalFormat( (DecimalFormat)DecimalFormat.getInstance( LocalizedResources.getCurrentLocale()));
        return( format.getDecimalFormat() );
    }
    public Color getNegFormatColor() 		{   return( clrNegFormat );                  	}
    public boolean getReplaceWithText() 	{   return( replaceWithText );                  }
    public String getReplaceText() 			{   return( strReplaceText );                  	}
    public int getFormatType() 				{   return( formatType );                  		}
    public boolean getNegFormatted() { return( negFormatted ); }
    public double getMultiplier() { return( multiplier ); }
    
    public String getDivideByZeroText() {
        // The first call fixes the value: ClientConfig's text if it has one, otherwise the
        // DIV_BY_ZERO resource. Later changes to ClientConfig are not seen by this instance.
        if (mDivideByZeroText == null) {
        	if (ClientConfig.getDivideByZeroText() != null)
        	{
        		mDivideByZeroText = ClientConfig.getDivideByZeroText();
        	}
        	// the client configuration gives no text: fall back to the resource text
        	if (mDivideByZeroText == null) {
        		mDivideByZeroText = res.getString("DIV_BY_ZERO");
        	}
        }
        return mDivideByZeroText;
    }
        
	// ***********************************************************************
	// XML
	// ***********************************************************************
	public Boolean objectFromXML( IHYAXMLNodeGen parentNode )
    {
        IHYAXMLNodeGen node = findXMLNode( parentNode );
        if ( node == null )
        {
            return Boolean.FALSE;
        }
        if( super.objectFromXML( node ).booleanValue() )
        {
        	// A fresh format replaces the old one entirely, so nothing from the previous format
        	// survives a load. Without a format child, it is used as constructed.
        	NumericFormatProperty newFormat = new NumericFormatProperty();
        	try
            {
	        	IHYAXMLNodeGen formatNode = node.getChild("HYADTOFormatNumeric");
	        	if (formatNode != null)
				{
	        		newFormat.objectFromXML(formatNode);
				}
            }
        	catch (Exception e)
            {
        		// Any exception while reading the format falls back to the locale's default number
        		// format instead of failing the whole load.
        		newFormat.setDecimalFormat((DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
            }

            format = newFormat;
        	
        	setFormatType( node.getPropertyInt( "FormatType", 0 ));
        	setNegFormatted(node.getPropertyBool("negFormatted", false));
        	// The color is stored as the int from getRGB. new Color(int) ignores the alpha byte,
        	// so the loaded color is always opaque.
        	setNegFormatColor( new Color( node.getPropertyInt("negativeFormatColor", Color.black.getRGB())));
        	// A missing replaceWithText loads as false, although a new instance starts with true.
        	// A missing replaceText falls back to the bundle's DefaultReplaceText.
        	setReplaceWithText(node.getPropertyBool("replaceWithText", false));
        	strReplaceText = node.getPropertyString( "replaceText", res.getString("DefaultReplaceText"));
        	setMultiplier(node.readDouble("multiplier", 1.0));
            return( Boolean.TRUE );
        }
        return( Boolean.FALSE );
    }
            
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen parentNode )
	{
        IHYAXMLNodeGen node = super.objectToXMLNode( parentNode );
        if( format != null )
        {
    	    // A failed format write aborts the whole element: the method returns null instead of
    	    // the node.
    	    if( format.objectToXMLNode( node ) == null )
    	        return( null );
        }
        node.createPropertyInt( "FormatType", getFormatType() );
        node.createPropertyBool( "negFormatted", getNegFormatted() );
        node.createPropertyInt( "negativeFormatColor", getNegFormatColor().getRGB() );
        node.createPropertyBool( "replaceWithText", replaceWithText );
        node.createPropertyString( "replaceText", getReplaceText() );
        // Pairs with readDouble on load, which uses 1.0 when the value is missing.
        node.writeDouble( "multiplier", getMultiplier() );
        return( node );
    }    
}
