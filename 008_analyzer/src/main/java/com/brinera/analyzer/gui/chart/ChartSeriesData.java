/*
 * Holds the display settings of one chart data series and moves them to and from an XML node tree.
 * The constructor fills in defaults. objectFromXML overwrites every field from a node's properties
 * and children, and objectToXMLNode writes them back under the same property names, with the label
 * and fill handling their own XML. An image is exposed only for line series: getImage returns null
 * for other series types, so hasImage and the XML writer then skip it.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.FillStyle;
import com.brinera.analyzer.gui.util.ReportLabel;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;

/**
 * This class holds all the settings for a single data row are column of data values in
 * the chart. Each set of data is represented by this class, containing data about
 * the datas label, type, shape, colors, line styles, axis setting, visibility
 * @see ChartData
 */
public class ChartSeriesData extends HYAXMLBase{

    int      mSeriesType;
    int      mMarkerStyle;
    int      mMarkerSize;
    int      mLineStyle;
    int      mLineWidth;
    int      mShape;
    boolean  mShowValues;
    boolean  mIsBorder;
    boolean  mIsAxisY2;
    boolean  mVisible;
    Color    mBorderColor;
    ReportLabel mLabel;
    FillStyle   mFill;
    /**
     * Reached through getImage, which hides it unless ChartData.isLineSeries accepts the current
     * series type; the stored reference is kept either way.
     */
    HYApImage mImage = null;

    /* ctor */
    public ChartSeriesData() {

    	super("SERIESDATA");
        mSeriesType  = 1;
        mMarkerStyle = 1;
        mLineStyle   = 0;
        mLineWidth   = 1;
        mShape       = 0;
        mMarkerSize  = 5;
        mShowValues  = false;
        mIsAxisY2    = false;
        mVisible     = true;

        mIsBorder    = true;
        mBorderColor = Color.black;
        mLabel       = new ReportLabel(null, "ON", Color.black);
        mFill = new FillStyle();
    }

    public int getSeriesType() {return mSeriesType;}

    public void setSeriesType(int aSeriesType){
        this.mSeriesType = aSeriesType;
    }

    public boolean isShowValues() {return mShowValues;}
    public void setShowValues(boolean aFlag) {this.mShowValues = aFlag;}

    public void setImage(HYApImage aImage) {
        this.mImage = aImage;
    }

    public HYApImage getImage() {
        // Changing the series type away from a line type and back makes a previously set image
        // visible again, because mImage itself is not cleared here.
        if (!ChartData.isLineSeries(getSeriesType()))
             return null;
        return this.mImage;
    }

    public int getMarkerStyle() {
        return mMarkerStyle;
    }

    public void setMarkerStyle(int aMarkerStyle) {
        mMarkerStyle= aMarkerStyle;
    }

    public int getMarkerSize() {
        return mMarkerSize;
    }

    public void setMarkerSize(int aMarkerSize) {
        mMarkerSize = aMarkerSize;
    }

    public void setFillColor(Color aColor) {
        mFill.setColor1(aColor);
    }

    public int getLineStyle() {
        return mLineStyle;
    }
    public void setLineStyle(int aLineStyle) {
        mLineStyle = aLineStyle;
    }

    public int getLineWidth() {
        return mLineWidth;
    }
    public void setLineWidth(int aLineWidth) {
        mLineWidth = aLineWidth;
    }

    public boolean isAxisY2() { return mIsAxisY2;}
    public void setAxisY2(boolean aIsAxisY2) {mIsAxisY2 = aIsAxisY2;}

    public boolean isVisible() { return mVisible;}
    public void setVisible(boolean aVisible) {mVisible = aVisible;}

    public int getShape() { return mShape;}
    public void setShape(int aShape) {mShape = aShape;}

    public ReportLabel getLabel() {
        return(mLabel);
    }

    public FillStyle getFill() {
        return(mFill);
    }
    public void setFill(FillStyle aFill) {
        mFill = aFill;
    }

    public boolean hasImage() {
        // True only when a visible image exists and its icon is non-null, so an image object that
        // never got a decoded icon counts as absent and is not saved.
        if (getImage() == null)
            return false;
        return getImage().getImageIcon() != null;
    }

    // return true if operation succeeded
    public Boolean objectFromXML(IHYAXMLNodeGen aNode) {
        // On a null node or a failed base-class read, FALSE is returned and no field is touched;
        // past this point every field is replaced.
        if (aNode == null || !super.objectFromXML(aNode))
            return Boolean.FALSE;
        // Absent properties take the second argument, so a node without seriesType, markerStyle or
        // markerSize yields 0 rather than the constructor's 1, 1 and 5.
        mSeriesType    = aNode.getPropertyInt("seriesType",0);
        mShowValues    = aNode.getPropertyBool("showValues", true);
        mMarkerStyle   = aNode.getPropertyInt("markerStyle",0);
        mMarkerSize    = aNode.getPropertyInt("markerSize",0);
        // The colour is rebuilt from a packed RGB int with the single-int Color constructor, which
        // makes it fully opaque whatever alpha bits were stored.
        mBorderColor   = new Color(aNode.getPropertyInt("borderColor",Color.black.getRGB()));
        mIsBorder      = aNode.getPropertyBool("isBorder",true);
        mLineStyle     = aNode.getPropertyInt("lineStyle",0);
        mLineWidth     = aNode.getPropertyInt("lineWidth",1);
        mIsAxisY2      = aNode.getPropertyBool("isAxisY2",false);
        mVisible       = aNode.getPropertyBool("visible",true);
        mShape         = aNode.getPropertyInt("shape",0);
        // A fresh label is read from the REPORTLABEL child, and its owner is then set to null.
        mLabel         = new ReportLabel(null,"",Color.black);
        mLabel.objectFromXML(aNode.getChild("REPORTLABEL"));
        mLabel.setOwner(null);
        mFill          = new FillStyle();
        // Without a FILLOBJECT child the fill falls back to a single colour from the "color"
        // property, defaulting to light gray, so nodes lacking a fill object still load.
        Color c = new Color(aNode.getPropertyInt("color",Color.lightGray.getRGB()));
        if (aNode.getChild("FILLOBJECT") == null)
            mFill.setColor1(c);
        else
            mFill.objectFromXML(aNode.getChild("FILLOBJECT"));

            // image reference
        IHYAXMLNodeGen iNode = aNode.getChild("image");
        if (iNode != null) {
            // A new empty image is installed even when the "image" string is missing; in that case
            // hasImage stays false unless an icon is set later.
            setImage(new HYApImage());
            boolean encode = iNode.getPropertyBool("encode", false);
            String image = iNode.getPropertyString("image", (String)null);
            if (image != null) {
            	// The encoding flag is applied before the string is set and updateImage runs.
            	mImage.setNativeEncoding(encode);
            	mImage.setImageIconString(image);
                mImage.updateImage();
            }
          } else {
               setImage((HYApImage)null);
          }
        return Boolean.TRUE;
    }

    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen aNode) {
         // The base class builds the node first; the properties, label and fill are then all
         // written into that same node.
         IHYAXMLNodeGen node = super.objectToXMLNode(aNode);
         node.createPropertyInt("seriesType",mSeriesType);
         node.createPropertyBool("showValues",mShowValues);
         node.createPropertyInt("markerStyle",mMarkerStyle);
         node.createPropertyInt("markerSize",mMarkerSize);
         node.createPropertyInt("borderColor",mBorderColor.getRGB());
         node.createPropertyBool("isBorder",mIsBorder);
         node.createPropertyInt("lineStyle",mLineStyle);
         node.createPropertyInt("lineWidth",mLineWidth);
         node.createPropertyBool("isAxisY2",mIsAxisY2);
         node.createPropertyBool("visible",mVisible);
         node.createPropertyInt("shape",mShape);
         mLabel.objectToXMLNode(node);
         mFill.objectToXMLNode(node);
       	    // image reference
           if (hasImage()) {
         	 IHYAXMLNodeGen  n = node.createChild("image");
           	 n.createPropertyBool("encode", getImage().isNativeEncoding());
           	 n.createPropertyString("image", getImage().getImageIconString());
             }
         return node;
    }
}
