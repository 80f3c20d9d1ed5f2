/*
 * Holds a font format (family, color, size and optional bold, italic and underline settings) that
 * can be turned into a java.awt.Font, filled from one, or laid over an existing Font. It is saved
 * to and loaded from an XML node through the serializer base class. The plain flag gates the style
 * attributes: when it is true, getFont and setFont skip weight and posture. Loading calls
 * initialize first, then either deserializes a whole Font stored under FONT or reads the separate
 * properties that objectToXMLNode writes.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.utils.general.HYAUtilObjectSerializer;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

public class HYADTOFormatFont extends HYAUtilObjectSerializer
{
    // ------------------------------------------------------------------------
    // Public Constants
    // ------------------------------------------------------------------------
    public static final String      M_STR_XML_NODE_NAME      	       = "HYADTOFormatFont";
    
    // ------------------------------------------------------------------------
    // Protected Constants
    // ------------------------------------------------------------------------
    protected static final String   M_STR_XML_FONT_ID     	           = "FONT";
    /**
     * Property keys for the separate-field XML layout; FONT holds a serialized Font object
     * instead.
     */
    protected static final String   M_STR_XML_FONT_NAME 		       = "FONTNAME";
    protected static final String   M_STR_XML_FONT_SIZE 		       = "SIZE";
    protected static final String   M_STR_XML_FONT_COLOR 		       = "COLOR";
    
    protected static final String   M_STR_XML_FONT_IS_PLAIN            = "ISPLAIN";
    
    protected static final String   M_STR_XML_FONT_IS_BOLD             = "ISBOLD";
    protected static final String   M_STR_XML_FONT_BOLD_WEIGHT		   = "BOLDWEIGHT";
    
    protected static final String   M_STR_XML_FONT_IS_ITALIC           = "ISITALIC";
    protected static final String   M_STR_XML_FONT_ITALIC_ANGLE        = "ITALICANGLE";
    
    protected static final String   M_STR_XML_FONT_IS_UNDERLINE        = "ISUNDERLINE";
    protected static final String   M_STR_XML_FONT_UNDERLINE_STRENGTH  = "UNDERLINESTRENGTH";
    
    protected static final String   M_STR_XML_PROP_NAME_ID    = "NAME";
    
    /**
     * Only INT_FONT_PROPERTY_DISABLED is used here, as the fallback and "no color" marker when
     * reading COLOR.
     */
    public static final int         INT_FONT_PROPERTY_ENABLED  = 1;
    public static final int         INT_FONT_PROPERTY_DISABLED = 0;
    public static final int         INT_FONT_PROPERTY_UNCHANGED= -1;
    
    // ------------------------------------------------------------------------
    // Protected Members
    // ------------------------------------------------------------------------
    protected String                m_strPropName              = "";
    
    /**
     * "Dialog" is one of Java's logical font families, used both here and as the XML fallback.
     */
    protected String  m_strFontName  = "Dialog";
    protected Color   m_colorFont    = null;
    /**
     * Null until initialize sets it to 0, and objectToXMLNode writes SIZE only when it is not
     * null.
     */
    protected Float   m_floatSize    = null;
    
    protected boolean m_bIsBold      = false;
    /**
     * These default to the TextAttribute constants, a weight of 2.0 and a posture of 0.20, and are
     * applied only when the matching flag is set.
     */
    protected Float   m_floatBoldWeight  = TextAttribute.WEIGHT_BOLD;
    
    protected boolean m_bIsItalic    = false;
	protected Float   m_floatItalicAngle = TextAttribute.POSTURE_OBLIQUE;
	
    protected boolean m_bIsUnderline = false;
    protected Integer m_intUnderlineType = TextAttribute.UNDERLINE_ON;
	
	/**
	 * When true, getFont ignores the bold, italic and underline settings.
	 */
	protected boolean m_bIsPlain     = true;
    
    

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------
    public HYADTOFormatFont()
    {
        super(HYADTOFormatFont.M_STR_XML_NODE_NAME);
    }
    
    
    /**
     * Resets format, NOT changing it to the original value
     */
    public void initialize()
    {
        this.m_strFontName	      = "Dialog";
        this.m_colorFont	      = null;
        // Size becomes 0 rather than null, so a reset format still writes a SIZE property.
        this.m_floatSize	      = new Float(0.0);
        this.m_bIsBold		      = false;
        this.m_floatBoldWeight    = TextAttribute.WEIGHT_BOLD;
        this.m_bIsItalic	      = false;
        this.m_floatItalicAngle   = TextAttribute.POSTURE_OBLIQUE;
        this.m_bIsUnderline	      = false;
        // After a reset the underline type is the one-pixel low underline, but it is applied only
        // once the underline flag is set.
        this.m_intUnderlineType   = TextAttribute.UNDERLINE_LOW_ONE_PIXEL;
        this.m_bIsPlain 	      = true;
        this.m_strPropName = "";
    }
    
    /**
     * returns a new java.awt.Font instance based on this instance
     */
    public Font getFont()
    {
    	HashMap hm = new HashMap();
    	hm.put(TextAttribute.FAMILY,     this.m_strFontName);
    	hm.put(TextAttribute.FOREGROUND, this.m_colorFont);
    	hm.put(TextAttribute.SIZE,       this.m_floatSize);
    
    	// A plain format returns here, so weight, posture and underline are never added even if
    	// their flags are set.
    	if(this.m_bIsPlain)
    		return  Font.getFont(hm);
    	
    	if(this.m_bIsBold)
    		hm.put(TextAttribute.WEIGHT, 	this.m_floatBoldWeight);
    	if(this.m_bIsItalic)
    		hm.put(TextAttribute.POSTURE,   this.m_floatItalicAngle);
    	if(this.m_bIsUnderline)
    		hm.put(TextAttribute.UNDERLINE, this.m_intUnderlineType);
    	
    	return Font.getFont(hm);
    }
    
    /**
     * sets attributes from the given java.awt.Font object.
     * The underline flag is set only when the given font object has an underline attribute.
     * @param font the new java.awt.Font object to base the format on.
     */
    public void setFont(Font font)
    {
    	if(font == null)
    		return;
    	
    	// The family, color and size are copied without checks, so whatever the font's map holds,
    	// including null, replaces the current values.
    	Map mapFontAttribs = font.getAttributes();
    	
    	this.m_strFontName = (String) mapFontAttribs.get(TextAttribute.FAMILY);
    	this.m_colorFont   = (Color) mapFontAttribs.get(TextAttribute.FOREGROUND);
    	this.m_floatSize   = (Float) mapFontAttribs.get(TextAttribute.SIZE);
    	
    	// These flags come from the font's style bits, not from its attribute map.
    	this.m_bIsPlain    = font.isPlain();
    	this.m_bIsBold     = font.isBold();
    	this.m_bIsItalic   = font.isItalic();
    	
    	// For a plain font the stored weight, angle and underline keep their earlier values.
    	if(this.m_bIsPlain)
    		return;
    	
    	if(this.m_bIsBold)
    		this.m_floatBoldWeight  = (Float)   mapFontAttribs.get(TextAttribute.WEIGHT);
    	if(this.m_bIsItalic){
    		this.m_floatItalicAngle = (Float)   mapFontAttribs.get(TextAttribute.POSTURE);
    	}
    	
        Integer intUnderlineStr = (Integer) mapFontAttribs.get(TextAttribute.UNDERLINE);
        if(intUnderlineStr != null)
        {
            this.m_intUnderlineType = intUnderlineStr;
            this.m_bIsUnderline = true;
        }
    }
    
    public Font deriveFont(Font font)
    {
        // Starts from the given font's attributes, so its family and any other attributes are
        // kept. Unlike getFont, the plain flag is not consulted here. The font must not be null.
        Map mapFontAttribs = font.getAttributes();
        mapFontAttribs.put(TextAttribute.FOREGROUND, this.m_colorFont);
        mapFontAttribs.put(TextAttribute.SIZE, 		 this.m_floatSize);
        if(this.m_bIsBold)
            mapFontAttribs.put(TextAttribute.WEIGHT,     this.m_floatBoldWeight);
        if(this.m_bIsItalic){
            mapFontAttribs.put(TextAttribute.POSTURE,    this.m_floatItalicAngle);
        }
        if(this.m_bIsUnderline)
            mapFontAttribs.put(TextAttribute.UNDERLINE,  this.m_intUnderlineType);
            
        return new Font(mapFontAttribs);
    }
    
    public String getPropertyName() {
        return m_strPropName;
    }
    public void setPropertyName(String _strPropName) {
        this.m_strPropName = _strPropName;
    }
    
    // ------------------------------------------------------------------------
    // XML conversion
    // ------------------------------------------------------------------------

    /**
     * Create a format object from the given XML node
     * @return Boolean value, returns a failure value (!=true) if new object creation had failed.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen nodeObject)
    {
        // The null check comes first, so super.objectFromXML never sees a null node. A FALSE from
        // the base class stops the load before any field changes.
        if(nodeObject == null 
            || super.objectFromXML(nodeObject).booleanValue() == false )
        {
            return Boolean.FALSE;
        }
        
        // Resetting first makes any property missing from the node fall back to its default rather
        // than keep an earlier value.
        this.initialize();
        String        strValue;
        
        try
        {
            this.setPropertyName(nodeObject.getPropertyString(M_STR_XML_PROP_NAME_ID, ""));
            
            strValue = nodeObject.getPropertyString(M_STR_XML_FONT_ID, null);
            if(strValue != null)
            {
               // A stored object that is not a Font throws a ClassCastException, which the catch
               // below turns into FALSE.
               this.setFont((Font)this.deserializeObject(strValue));    
            }
            else
            // if object stored as a serizalized class(new method), load object, otherwise load fields manually (old method)
            {
                // A stored color of 0 counts as absent. For example, fully transparent black, ARGB
                // 0x00000000, loads as a null color.
                int intFontRGB = nodeObject.getPropertyInt( M_STR_XML_FONT_COLOR, INT_FONT_PROPERTY_DISABLED);
                if(intFontRGB != INT_FONT_PROPERTY_DISABLED)    
                    this.m_colorFont = new Color(intFontRGB, true);
            
                this.m_strFontName  = nodeObject.getPropertyString(M_STR_XML_FONT_NAME, "Dialog");
                // Size is stored as a double and narrowed to Float, with 0 when SIZE is absent.
                this.m_floatSize	= new Float( nodeObject.getPropertyDouble(M_STR_XML_FONT_SIZE, new Float(0.0).doubleValue()));
            
                this.m_bIsPlain	    = nodeObject.getPropertyBool(M_STR_XML_FONT_IS_PLAIN, true);
                // ISPLAIN defaults to true, so the bold, italic and underline properties are read
                // only when the node says the font is not plain.
                if(!m_bIsPlain)
                {
                    this.m_bIsBold      = nodeObject.getPropertyBool(M_STR_XML_FONT_IS_BOLD, false);
                    if(this.m_bIsBold)
                        this.m_floatBoldWeight	= new Float( nodeObject.getPropertyDouble(M_STR_XML_FONT_BOLD_WEIGHT, TextAttribute.WEIGHT_BOLD.doubleValue()) );
                    
                    this.m_bIsItalic    = nodeObject.getPropertyBool(M_STR_XML_FONT_IS_ITALIC, false);
                    if(this.m_bIsItalic)
                        this.m_floatItalicAngle = new Float( nodeObject.getPropertyDouble(M_STR_XML_FONT_ITALIC_ANGLE, TextAttribute.POSTURE_OBLIQUE.doubleValue()) );
                    
                    this.m_bIsUnderline = nodeObject.getPropertyBool(M_STR_XML_FONT_IS_UNDERLINE, false);
                    if(this.m_bIsUnderline)
                        this.m_intUnderlineType = nodeObject.getPropertyInteger(M_STR_XML_FONT_UNDERLINE_STRENGTH, TextAttribute.UNDERLINE_ON);
                }
            }
        }
        catch(Exception e)
        {
            // On any failure the message goes to standard output and FALSE is returned; fields set
            // before the error keep their new values.
            System.out.println("XML: ERROR CONVERTING FONT FROM XML, MESSAGE -> " + e.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
    
    /**
     * Returns a format object as an XML Node
     * @return The XML Node object. Returns null if creating the xml node from object had failed
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeRoot)
    {
        IHYAXMLNodeGen nodeCurrent;
        // The base class creates the node for this object, and a null result means failure.
        nodeCurrent = super.objectToXMLNode(nodeRoot);

        if(nodeCurrent == null)
            return null;
            
        try
        {
            // Only the property-name write is checked; the results of the later create calls are
            // ignored.
            if(!nodeCurrent.createPropertyString(M_STR_XML_PROP_NAME_ID,this.getPropertyName()))
                return null;
            	
            if(m_colorFont != null)
                nodeCurrent.createPropertyInt(M_STR_XML_FONT_COLOR, this.m_colorFont.getRGB());
            
            nodeCurrent.createPropertyString(M_STR_XML_FONT_NAME, this.m_strFontName);
            if(this.m_floatSize != null)
                nodeCurrent.createPropertyDouble(M_STR_XML_FONT_SIZE, this.m_floatSize.doubleValue());

            // ISPLAIN is always written, while ISBOLD and ISITALIC appear only when true, so a
            // missing flag reads back as false.
            nodeCurrent.createPropertyBool(M_STR_XML_FONT_IS_PLAIN, this.m_bIsPlain);
            if(!this.m_bIsPlain)
            {
                if(this.m_bIsBold)
                {
                	nodeCurrent.createPropertyBool(M_STR_XML_FONT_IS_BOLD, this.m_bIsBold);
                	nodeCurrent.createPropertyDouble(M_STR_XML_FONT_BOLD_WEIGHT, this.m_floatBoldWeight.doubleValue());
                }
            
                if(this.m_bIsItalic){
                    nodeCurrent.createPropertyBool(M_STR_XML_FONT_IS_ITALIC, this.m_bIsItalic);
                    nodeCurrent.createPropertyDouble(M_STR_XML_FONT_ITALIC_ANGLE, this.m_floatItalicAngle.doubleValue());
                }
            }
            // Underline is written whenever its flag is set, outside the plain check above.
            if(this.m_bIsUnderline)
            {
                nodeCurrent.createPropertyBool(M_STR_XML_FONT_IS_UNDERLINE, this.m_bIsUnderline);	
                nodeCurrent.createPropertyInteger(M_STR_XML_FONT_UNDERLINE_STRENGTH, this.m_intUnderlineType);
            }
        }
        catch(Exception e)
        {
            System.out.println("XML: ERROR CONVERTING FONT TO XML, MESSAGE -> " + e.getMessage());
            
            return null;
        }
        
        return nodeCurrent;
    }
}
