/*
 * Holds the settings of one chart axis (visibility, automatic or fixed range, step, decimals,
 * number format, tick marks, grid lines, currency symbol, plot margins and a label) and saves them
 * to and loads them from XML. The constructor and objectFromXML use the same default for each
 * stored value except the label. Each value objectFromXML reads is written back by objectToXMLNode
 * under the same tag, and the label writes itself into the node. getLocalCurrencySymbol is a
 * static helper that returns the currency symbol of the analyzer locale.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAHack;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class HYAAxisData extends HYAXMLBase {
    public static final String OBJECTNAME       = "AXISDATA";
    
    /**
     * Attribute names for the stored settings; a value survives a save and reload only because
     * objectFromXML and objectToXMLNode use the same tag for it.
     */
    protected static final String XMLTAG_VISIBLE = "visible";
    protected static final String XMLTAG_AUTOAXIS = "autoAxis";
    protected static final String XMLTAG_FROMMIN = "fromMin";
    protected static final String XMLTAG_MIN = "min";
    protected static final String XMLTAG_MAX = "max";
    protected static final String XMLTAG_STEP = "step";
    protected static final String XMLTAG_DECIMALS = "decimals";
    protected static final String XMLTAG_SCALEUNIT = "scaleUnit";
    protected static final String XMLTAG_STAGGERED = "staggered";
    protected static final String XMLTAG_ISGRID = "isGrid";
    protected static final String XMLTAG_GRIDWIDTH = "gridWidth";
    protected static final String XMLTAG_GRIDSTYLE = "gridStyle";
    protected static final String XMLTAG_GRIDCOLOR = "gridColor";
    protected static final String XMLTAG_FORMAT = "format";
    protected static final String XMLTAG_LABEL = "label";
    protected static final String XMLTAG_INTERLACED = "interlaced";
    protected static final String XMLTAG_TICKMARK = "tickMark";
    protected static final String XMLTAG_CURRENCY_SYMBOL = "currencySymbol";
    protected static final String XMLTAG_LEFTMARGINSIZE = "leftmarginSize";
    protected static final String XMLTAG_RIGHTMARGINSIZE = "rightmarginSize";
        
    
    // Tick Mark Types
    public static final int TICK_NONE       = 0;
    /**
     * Together with TICK_NONE, these are the values kept in mTickMark; new and loaded axes default
     * to TICK_CROSS.
     */
    public static final int TICK_OUTSIDE    = 1;
    public static final int TICK_INSIDE     = 2;
    public static final int TICK_CROSS      = 3;
    
    // Format Types
    public static final int FORMAT_NUMBER   = 0;
    /**
     * With FORMAT_NUMBER, these are the values kept in mFormat; new and loaded axes default to
     * FORMAT_CURRENCY.
     */
    public static final int FORMAT_CURRENCY = 1;
    public static final int FORMAT_PERCENT  = 2;
    
    /**
     * Each setting below is saved as an XML attribute, and its constructor value equals the
     * loader's fallback when the attribute is absent.
     */
    boolean mVisible;
    boolean mAutoAxis;
    boolean mFromMin;
    boolean mIsStaggered;
    boolean mIsGrid;
    boolean mInterlaced;
    
    /**
     * Range, step and scale unit are stored as the setters and the loader give them, with no range
     * checks in this class.
     */
    double  mMin;
    double  mMax;
    double  mStep;
    double  mScaleUnit;
    
    int     mTickMark;
    int     mGridWidth;
    int     mDecimals;
    /**
     * Plot margin widths, 0 by default both for a new axis and for a loaded axis lacking the
     * attributes.
     */
    int   mLeftMargin;
    int   mRightMargin;
    int     mGridStyle;
    int		mFormat;
    /**
     * Stored as a Color but saved as its RGB int, so it must be non-null when the axis is saved.
     */
    Color   mGridColor;
    HYALabel  mLabel;
    String  mCurrencySymbol = "";
    
    // Creator
    public HYAAxisData () {
        super (OBJECTNAME);
        
        mVisible    = true;
        
        mAutoAxis   = true;
        
        mIsStaggered = false;
        mIsGrid     = false;
        mInterlaced  = false;
        
        mFromMin    = false;
        mStep       = 0;
        mMin        = 0;
        mMax        = 100;
        mScaleUnit  = 1.0;
        mDecimals   = 2;
        mGridWidth  = 1;
        mFormat     = FORMAT_CURRENCY;
        mTickMark   = TICK_CROSS;
        mGridStyle  = 0;
	    mGridColor = Color.black;
	    // A new axis builds its label with different arguments from the label objectFromXML
	    // creates before reading the REPORTLABEL child.
	    mLabel         = new HYALabel (null, "ON", Color.white);

        // DEFAULT is both the starting symbol and the loader's fallback when the currencySymbol
        // attribute is missing.
        mCurrencySymbol = "DEFAULT";
        
        mLeftMargin		= 0;
		mRightMargin	= 0;
    }
    
    public String getCurrencySymbol () {
        return mCurrencySymbol;
    }
    
    public void setCurrencySymbol (String value) {
        mCurrencySymbol = value;
    }
    
    public boolean isVisible () {
        return mVisible;
    }
    
    public void setVisible (boolean value) {
        mVisible = value;
    }
    
    public boolean isFromMin () {
        return mFromMin;
    }
    
    public void setFromMin (boolean value) {
        mFromMin = value;
    }
    
    public boolean isAutoAxis () {
        return mAutoAxis;
    }
    
    public void setAutoAxis (boolean value) {
        mAutoAxis = value;
    }
    
    public double getMin () {
        return mMin;
    }
    
    public void setMin (double value) {
        mMin = value;
    }
    
    public double getMax () {
        return mMax;
    }
    
    public void setMax (double value) {
        mMax = value;
    }
    
    public double getStep () {
        return mStep;
    }
    
    public void setStep (double value) {
        mStep = value;
    }
    
    public int getDecimals () {
        return mDecimals;
    }
    
    public void setDecimals (int value) {
        mDecimals = value;
    }
    
    public double getScaleUnit () {
        return mScaleUnit;
    }
    
    public void setScaleUnit (double value) {
        mScaleUnit = value;
    }
    
    public boolean isStaggered () {
        return mIsStaggered;
    }
    
    public void setStaggered (boolean value) {
        mIsStaggered = value;
    }
    
    public boolean showGridLines () {
        return mIsGrid;
    }
    
    public void setShowGridlines (boolean value) {
        mIsGrid = value;
    }
    
    public int getGridLineWidth () {
        return mGridWidth;
    }
    
    public void setGridlineWidth (int value) {
        mGridWidth = value;
    }
    
    public int getGridStyle () {
        return mGridStyle;
    }
    public void setGridStyle (int value) {
        mGridStyle = value;
    }
    
    public Color getGridColor () {
        return mGridColor;
    }
    
    public void setGridColor (Color value) {
        mGridColor = value;
    }
    
    public int getFormat () {
        return mFormat;
    }
    public void setFormat (int value) {
        mFormat = value;
    }
    
    public HYALabel getLabel () {
        return mLabel;
    }
    
    /**
     * The font and colour accessors go straight to mLabel, so they read and change the same label
     * object that is saved to XML.
     */
    public Font getLabelFont () {
        return mLabel.getFont();
    }
    
    public void setLabelFont (Font value) {
        mLabel.setFont (value);
    }
    
    public Color getLabelColor () {
        return mLabel.getColor();
    }
    
    public void setLabelColor (Color value) {
        mLabel.setColor (value);
    }
    
    
    // Currency symbol of the analyzer locale
    public static String getLocalCurrencySymbol () {
        String currencySymbol = "";
        
        // The cast needs getCurrencyInstance to return a DecimalFormat for the analyzer locale;
        // the symbol is then read from its format symbols.
        DecimalFormat df = (DecimalFormat)NumberFormat.getCurrencyInstance (AnalyzerResource.getLocale());
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols ();
        // For a locale with no known currency this yields the generic currency sign U+00A4, which
        // the check below treats like a blank symbol.
        currencySymbol = dfs.getCurrencySymbol ();
        
        //if trimmed symbol is empty, or the default unicode one is returned, 
        // use a hack to get proper currency symbol for jdk 1.3.
        if(currencySymbol.trim().length() == 0 ||
	      currencySymbol.equalsIgnoreCase("\u00a4")){
           currencySymbol = HYAHack.getDefaultCurrencySymbolForJDK13(AnalyzerResource.getLocale() );
        }
        
        return currencySymbol;
    }
    
    public void setLeftPlotMargin(int width) {
		mLeftMargin = width;
    }
    
    public int  getLeftPlotMargin(){
    	return mLeftMargin;
    }
    
    public void setRightPlotMargin(int width) {
		mRightMargin = width;
    }
    
    public int  getRightPlotMargin(){
    	return mRightMargin;
    }

    // Define how an Axis is loaded
    public Boolean objectFromXML (IHYAXMLNodeGen nodeParam) {
        // Get the node
        IHYAXMLNodeGen node = findXMLNode (nodeParam);
        // If no node is found or the base load fails, FALSE is returned and every field keeps its
        // earlier value.
        if (node != null) {
            // Load the Base Attributes
            if (super.objectFromXML (node).booleanValue()) {
            	// Each attribute falls back to the constructor's value, so a node with none of
            	// them resets the axis to a new axis's settings, apart from the label.
            	mVisible    = node.getPropertyBool (XMLTAG_VISIBLE, true);
                mAutoAxis   = node.getPropertyBool (XMLTAG_AUTOAXIS, true);
                mFromMin    = node.getPropertyBool (XMLTAG_FROMMIN, false);
	            mInterlaced = node.getPropertyBool (XMLTAG_INTERLACED, false);
                mIsStaggered    = node.getPropertyBool (XMLTAG_STAGGERED, false);
                mIsGrid         = node.getPropertyBool (XMLTAG_ISGRID, false);
                mCurrencySymbol = node.getPropertyString (XMLTAG_CURRENCY_SYMBOL, "DEFAULT");
                
                mMin        = node.getPropertyDouble (XMLTAG_MIN, 0);
                mMax        = node.getPropertyDouble (XMLTAG_MAX, 100);
                mStep       = node.getPropertyDouble (XMLTAG_STEP, 0);
                mScaleUnit  = node.getPropertyDouble (XMLTAG_SCALEUNIT, 1.0);
                
                mDecimals   = node.getPropertyInt (XMLTAG_DECIMALS, 2);
                mGridWidth  = node.getPropertyInt (XMLTAG_GRIDWIDTH, 1);
                mGridStyle  = node.getPropertyInt (XMLTAG_GRIDSTYLE, 0);
                mFormat     = node.getPropertyInt (XMLTAG_FORMAT, FORMAT_CURRENCY);
                mTickMark   = node.getPropertyInt (XMLTAG_TICKMARK, TICK_CROSS);
                mLeftMargin = node.getPropertyInt (XMLTAG_LEFTMARGINSIZE, 0);
		    	mRightMargin = node.getPropertyInt (XMLTAG_RIGHTMARGINSIZE, 0);

                // Color(int) ignores the alpha bits, so the grid colour always loads as opaque
                // even though getRGB saved its alpha.
                mGridColor  = new Color (node.getPropertyInt (XMLTAG_GRIDCOLOR, Color.black.getRGB()));
                
                // Get the Label
                mLabel      = new HYALabel (null, "", Color.black);
                // The old label is replaced by a new object, which then takes its settings from
                // the REPORTLABEL child.
                mLabel.objectFromXML (node.getChild ("REPORTLABEL"));
                mLabel.setParentUIName (null);
                
                return Boolean.TRUE;
            }
        }        
            
        return Boolean.FALSE;
    }
    
    /**
     * The base class creates the element under parent, and every field is added to it as an
     * attribute.
     */
    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen parent) {
        // Create the Element
        IHYAXMLNodeGen node = super.objectToXMLNode (parent);
        
        // Set Attributes
        node.createPropertyBool (XMLTAG_VISIBLE, mVisible);
        node.createPropertyBool (XMLTAG_AUTOAXIS, mAutoAxis);
        node.createPropertyBool (XMLTAG_FROMMIN, mFromMin);
        node.createPropertyBool (XMLTAG_STAGGERED, mIsStaggered);
        node.createPropertyBool (XMLTAG_ISGRID, mIsGrid);
	    node.createPropertyBool (XMLTAG_INTERLACED, mInterlaced);
        
        node.createPropertyDouble (XMLTAG_MIN, mMin);
        node.createPropertyDouble (XMLTAG_MAX, mMax);
        node.createPropertyDouble (XMLTAG_STEP, mStep);
        node.createPropertyDouble (XMLTAG_SCALEUNIT, mScaleUnit);
        
        node.createPropertyInt (XMLTAG_GRIDWIDTH, mGridWidth);
        node.createPropertyInt (XMLTAG_GRIDSTYLE, mGridStyle);
        node.createPropertyInt (XMLTAG_FORMAT, mFormat);
        node.createPropertyInt (XMLTAG_DECIMALS, mDecimals);
        node.createPropertyInt (XMLTAG_TICKMARK, mTickMark);
	    node.createPropertyInt (XMLTAG_LEFTMARGINSIZE, mLeftMargin);
        node.createPropertyInt (XMLTAG_RIGHTMARGINSIZE, mRightMargin);
        
        // getRGB includes the alpha byte, so an opaque colour saves as a negative int; black, for
        // example, is stored as -16777216.
        node.createPropertyInt (XMLTAG_GRIDCOLOR, mGridColor.getRGB());
	    // After the symbol, the label is given this node as its parent to write its own settings;
	    // objectFromXML rebuilds it from the REPORTLABEL child.
	    node.createPropertyString (XMLTAG_CURRENCY_SYMBOL, mCurrencySymbol);
        
        // create the Label.
        mLabel.objectToXMLNode (node);
        
        return node;
    }
}
