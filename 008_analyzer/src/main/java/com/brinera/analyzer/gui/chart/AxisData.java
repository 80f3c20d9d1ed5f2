/*
 * Holds the display settings of one chart axis (visibility, automatic or fixed range, step, scale
 * unit, decimals, grid, margins, currency symbol and a label) and moves them to and from an XML
 * node through the HYAXMLBase hooks. The constructor and objectFromXML fall back to the same
 * default for every scalar, so a node that lacks a property reads back as a new instance would,
 * except for the label. objectToXMLNode writes each property that objectFromXML reads, under the
 * same names.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.util.ReportLabel;
import com.brinera.analyzer.gui.util.SystemInfo;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Class to define attributes for a given axis
 * 
 */
public class AxisData extends HYAXMLBase {

    boolean mVisible;

    boolean mAutoAxis;

    boolean mFromMin;

    boolean mIsStaggered;

    boolean mIsGrid;

    /**
     * Has no accessor: only the constructor and objectFromXML set it, and objectToXMLNode writes
     * it back out.
     */
    boolean mInterlaced;

    double mMin;

    double mMax;

    double mStep;

    double mScaleUnit;

    /**
     * Like mInterlaced, this has no accessor and is only set by the constructor and by reading
     * XML.
     */
    int mTickMark;

    int mGridWidth;

    int mDecimals;   
    
    /**
     * ChartBase.setupLayout reads these margins from axis 2 and applies them to its base bar
     * style.
     */
    int mLeftMargin;
    
    int mRightMargin;

    int mGridStyle;

    int mFormat;

    Color mGridColor;

    /**
     * objectFromXML replaces this with a new instance on each successful read, so a label taken
     * earlier from getLabel no longer belongs to this axis afterwards.
     */
    ReportLabel mLabel;
    
    /**
     * The constructor overwrites this initializer with "DEFAULT", which is also the fallback used
     * when reading XML.
     */
    String mCurrencySymbol = "";
    
    /**
     * Currency Symbol getter
     */
    public String getCurrencySymbol2() {
    	// Returns the stored text as is; a stored "DEFAULT" is not turned into a real symbol here
    	// (getDefaultCurrencySymbol is a separate static lookup).
    	return mCurrencySymbol;
    }
    
    /**
     * Currency Symbol setter
     */
    public void setCurrencySymbol(String sym) {
        mCurrencySymbol = sym;
    }
    
    /**
     * Returns the visible attribute
     */
    public boolean getVisible() {
        return mVisible;
    }

    /**
     * Sets the visible attribute
     */
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /**
     * Returns the fromMin attribute
     */
    public boolean getFromMin() {
        return mFromMin;
    }

    /**
     * Sets the fromMin attribute
     */
    public void setFromMin(boolean fromMin) {
        mFromMin = fromMin;
    }

    public boolean getAutoAxis() {
        return mAutoAxis;
    }

    public void setAutoAxis(boolean autoAxis) {
        mAutoAxis = autoAxis;
    }

    public double getMin() {
        return mMin;
    }

    public void setMin(double min) {
        mMin = min;
    }

    public double getMax() {
        return mMax;
    }

    public void setMax(double max) {
        mMax = max;
    }

    public double getStep() {
        return mStep;
    }

    public void setStep(double step) {
        mStep = step;
    }

    public int getDecimals() {
        return mDecimals;
    }

    public void setDecimals(int decimals) {
        mDecimals = decimals;
    }

    public double getScaleUnit() {
        return mScaleUnit;
    }

    public void setScaleUnit(double unit) {
        mScaleUnit = unit;
    }

    public boolean getIsStaggered() {
        return mIsStaggered;
    }

    public void setIsStaggered(boolean isStaggered) {
        mIsStaggered = isStaggered;
    }

    public boolean getIsGrid() {
        return mIsGrid;
    }

    public void setIsGrid(boolean isGrid) {
        mIsGrid = isGrid;
    }

    public int getGridWidth() {
        return mGridWidth;
    }

    public void setGridWidth(int gridWidth) {
        mGridWidth = gridWidth;
    }

    public int getGridStyle() {
        return mGridStyle;
    }

    public void setGridStyle(int gridStyle) {
        mGridStyle = gridStyle;
    }

    public Color getGridColor() {
        return mGridColor;
    }

    public void setGridColor(Color gridColor) {
        mGridColor = gridColor;
    }

    public int getFormat() {
        return mFormat;
    }

    public void setFormat(int format) {
        mFormat = format;
    }

    public ReportLabel getLabel() {
        return mLabel;
    }

    /**
     * These defaults match the fallbacks in objectFromXML. Change both together, or an axis read
     * from a node without that property will differ from a new one.
     */
    public AxisData() {
        super("AXISDATA");

        mVisible = true;
        mAutoAxis = true;
        mIsStaggered = false;
        mIsGrid = false;
        mInterlaced = false;
        mFromMin = false;
        mStep = 0;
        mMin = 0;
        mMax = 100;
        mScaleUnit = 1;
        mDecimals = 2;

        mGridWidth = 1;
        mFormat = 1;
        mTickMark = 3;
        mGridStyle = 0;
        mGridColor = Color.black;
        // This default label ("ON", white) differs from the blank black label that objectFromXML
        // creates before reading the REPORTLABEL child.
        mLabel = new ReportLabel(null, "ON", Color.white);
        
        mCurrencySymbol = "DEFAULT";

        mLeftMargin = 0;
        mRightMargin = 0;
    }
    
    /**
     * Set the left margin attribute
     * @param margin
     */
    public void setLeftMargin(int margin){
    	mLeftMargin = margin;
    }
    
    /**
     * 
     * @return int
     */
    public int getLeftMargin(){
    	return mLeftMargin;
    }
    
    /**
     * Set the right margin attribute
     * @param margin
     */
    public void setRightMargin(int margin){
    	mRightMargin = margin;
    }
    
    /**
     * 
     * @return int
     */
    public int getRightMargin(){
    	return mRightMargin;
    }

    /**
     * Reads the axis attributes from the matching child node
     */    
	public Boolean objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen node = findXMLNode(parent);
        // Without a matching child node, the method returns FALSE and leaves every field
        // unchanged.
        if (node == null)
            return Boolean.FALSE;

        // If the base read fails, nothing is assigned and FALSE is returned. On success, each
        // property missing from the node takes the default given in its call.
        if (super.objectFromXML(node)) {
            mVisible = node.getPropertyBool("visible", true);
            mAutoAxis = node.getPropertyBool("autoAxis", true);
            mFromMin = node.getPropertyBool("fromMin", false);            
            mInterlaced = node.getPropertyBool("interlaced", false);
            mIsStaggered = node.getPropertyBool("staggered", false);
            mIsGrid = node.getPropertyBool("isGrid", false); 

            mCurrencySymbol = node.getPropertyString("currencySymbol", "DEFAULT");
            
            mMin = node.getPropertyDouble("min", 0.0);
            mMax = node.getPropertyDouble("max", 100.0);
            mStep = node.getPropertyDouble("step", 0.0);
            mScaleUnit = node.getPropertyDouble("scaleUnit", 1.0);
            mDecimals = node.getPropertyInt("decimals", 2);

            mGridWidth = node.getPropertyInt("gridWidth", 1);
            mGridStyle = node.getPropertyInt("gridStyle", 0);
            mFormat = node.getPropertyInt("format", 1);
            mTickMark = node.getPropertyInt("tickMark", 3);
            
            // These property names must match the ones objectToXMLNode writes, or margins will
            // silently reset to 0 on reload.
            mLeftMargin = node.getPropertyInt("leftmarginSize", 0);
            mRightMargin = node.getPropertyInt("rightmarginSize", 0);
            
            // Color(int) treats the value as opaque RGB, so alpha is dropped. The default,
            // Color.black.getRGB(), is 0xFF000000 and reads back as black.
            mGridColor = new Color(node.getPropertyInt("gridColor", Color.black.getRGB()));
            // The previous label is discarded. The fresh one starts blank and black and is then
            // filled from the REPORTLABEL child.
            mLabel = new ReportLabel(null, "", Color.black);
            mLabel.objectFromXML(node.getChild("REPORTLABEL"));
            // After reading, the label is left with no parent UI name.
            mLabel.setParentUIName(null);

            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

	/**
     * Writes the axis attributes into a new node
     */    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        // The base class creates the node under parent. Every property below is attached to that
        // node, not to parent.
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);
        
        node.createPropertyBool("visible", mVisible);
        node.createPropertyBool("autoAxis", mAutoAxis);
        node.createPropertyBool("fromMin", mFromMin);        
        node.createPropertyBool("staggered", mIsStaggered);
        node.createPropertyBool("isGrid", mIsGrid);  
        node.createPropertyBool("interlaced", mInterlaced);
        node.createPropertyDouble("min", mMin);
        node.createPropertyDouble("max", mMax);
        node.createPropertyDouble("step", mStep);
        node.createPropertyDouble("scaleUnit", mScaleUnit);

        node.createPropertyInt("gridWidth", mGridWidth);
        node.createPropertyInt("gridStyle", mGridStyle);
        node.createPropertyInt("format", mFormat);
        node.createPropertyInt("decimals", mDecimals);
        node.createPropertyInt("tickMark", mTickMark);       
        node.createPropertyInt("leftmarginSize", mLeftMargin);
        node.createPropertyInt("rightmarginSize", mRightMargin);
        // getRGB packs alpha as well, but objectFromXML rebuilds the color as opaque. A grid color
        // with alpha 128 therefore reads back with alpha 255.
        node.createPropertyInt("gridColor", mGridColor.getRGB());
        node.createPropertyString("currencySymbol", mCurrencySymbol);

        // The label is written as a child of this axis node, which is where objectFromXML looks
        // for its REPORTLABEL child.
        mLabel.objectToXMLNode(node);
        
        return node;
    }
    /**
     * Returns the currency symbol of the current locale
     */    
    public static String getDefaultCurrencySymbol(){
        String symbol = "";
        // Get the currency symbol from the current locale
    	DecimalFormat fmt = (DecimalFormat) NumberFormat.getCurrencyInstance(LocalizedResources.getCurrentLocale());
        symbol = fmt.getDecimalFormatSymbols().getCurrencySymbol();          
        // Falls back to SystemInfo when the locale's formatter gives a symbol that is blank after
        // trimming (for example " ") or equal to the escaped placeholder sign tested here.
        if(symbol.trim().length() == 0 || symbol.equalsIgnoreCase("\u00A4")){
        	symbol = SystemInfo.getCurrencySymbol(LocalizedResources.getCurrentLocale());
        }
        return symbol;
    }    
}
