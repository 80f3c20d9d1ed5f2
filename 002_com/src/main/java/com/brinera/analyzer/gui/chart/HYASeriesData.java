/*
 * Holds the display settings of one chart series and moves them to and from an XML node tree
 * through the base class. The settings cover series type, marker, line, border, second-axis link,
 * visibility, bar shape, value label, fill and an optional image. The series color has no field of
 * its own: it is the first color of the fill object. objectFromXML rebuilds the label, the fill
 * and the image from child nodes. objectToXMLNode writes the plain properties, lets the label and
 * fill write themselves, and adds an image child only when isImaged holds.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYALabel;

import java.awt.Color;
import java.awt.Font;

public class HYASeriesData extends com.brinera.analyzer.utils.xml.HYAXMLBase
{
    //Object that holds the series data in a chart.

    public static final String OBJECTNAME = "SERIESDATA";

    /**
     * Property names on the XML node; the trailing notes give each value's kind, and colors are
     * stored as packed ints from Color.getRGB.
     */
    protected static final String XMLTAG_SERIESTYPE = "seriesType";        //int
    protected static final String XMLTAG_SHOWVALUES = "showValues";        //bool
    protected static final String XMLTAG_MARKERSTYLE = "markerStyle";       //int
    protected static final String XMLTAG_MARKERSIZE = "markerSize";        //int
    protected static final String XMLTAG_BORDERCOLOR = "borderColor";       //int
    protected static final String XMLTAG_ISBORDER = "isBorder";          //boolean
    protected static final String XMLTAG_LINESTYLE = "lineStyle";         //int
    protected static final String XMLTAG_LINEWIDTH = "lineWidth";         //int
    protected static final String XMLTAG_ISAXISY2 = "isAxisY2";          //bool
    protected static final String XMLTAG_VISIBLE = "visible";           //bool
    protected static final String XMLTAG_SHAPE = "shape";             //int
    /**
     * Used twice: as the name of the image child node and as the name of the property inside that
     * child that holds the encoded icon string.
     */
    protected static final String XMLTAG_IMAGE = "image";
    protected static final String XMLTAG_NATIVEENCODE = "encode";
    protected static final String XMLTAG_COLOR = "color";

    /**
     * Marker styles are consecutive offsets from NONE, giving values 0 to 7; a new series starts
     * with SQUARE, value 1.
     */
    public static final int MARKER_STYLE_NONE = 0;
    public static final int MARKER_STYLE_SQUARE = (MARKER_STYLE_NONE + 1);
    public static final int MARKER_STYLE_CIRCLE = (MARKER_STYLE_NONE + 2);
    public static final int MARKER_STYLE_TRIANGLEUP = (MARKER_STYLE_NONE + 3);
    public static final int MARKER_STYLE_DIAMOND = (MARKER_STYLE_NONE + 4);
    public static final int MARKER_STYLE_CROSS = (MARKER_STYLE_NONE + 5);
    public static final int MARKER_STYLE_TRIANGLEDOWN = (MARKER_STYLE_NONE + 6);
    public static final int MARKER_STYLE_MULTI = (MARKER_STYLE_NONE + 7);

    /**
     * Bar shapes used by setShape; a new series starts with SHAPE_BAR.
     */
    public static final int SHAPE_BAR = 0;
    public static final int SHAPE_CYLINDER = 1;
    public static final int SHAPE_DIAMOND = 2;
    public static final int SHAPE_TRIANGLE = 3;


    int mSeriesType;                //series type
    int mMarkerStyle;              //the style of marker, if there are one.
    int mMarkerSize;
    int mLineStyle;                //line style for line graph
    int mLineWidth;                //line width for line graph
    int mShape;
    boolean mShowValues;            //Do we show values on the chart ?
    boolean mIsBorder;                 //Are we using a border for the bars of pie slices ?
    boolean mIsAxisY2;              //Is this series link to the second Y axis ?
    boolean mVisible;
    Color mBorderColor;              //Color to use for bar series and pie borders
    HYALabel mLabel;
    HYAFill mFill;
    /**
     * Stays null until setImage is called or an image child is read; getImage hides it for series
     * types that are not line-like.
     */
    HYAImage mImage = null;


    /**
     * These defaults differ from the fallbacks objectFromXML uses when a property is absent. The
     * constructor sets series type 1, marker SQUARE, size 5 and values hidden. A node with no
     * properties instead gives type 0, marker NONE, size 0 and values shown.
     */
    public HYASeriesData() {
        //Default values.
        super(OBJECTNAME);
        mSeriesType = 1;
        mMarkerStyle = MARKER_STYLE_SQUARE;
        mLineStyle = 0;
        mLineWidth = 1;              //line width of 1 pixel
        mShape = SHAPE_BAR;
        mMarkerSize = 5;
        mShowValues = false;
        mIsAxisY2 = false;          //Tied to first Y axis by default.
        mVisible = true;
        mIsBorder = true;
        mBorderColor = Color.black;
        mLabel = new HYALabel(null, "ON", Color.black);
        mFill = new HYAFill();
    }

    public HYASeriesData(String xmlName) {
        this();
    }


    public int getSeriesType() {
        return mSeriesType;
    }

    public void setSeriesType(int type) {
        mSeriesType = type;
    }

    public boolean getShowValues() {
        return mShowValues;
    }

    public void setShowValues(boolean show) {
        mShowValues = show;
    }

    public void setImage(HYAImage newImage) {
        mImage = newImage;
    }

    /**
     * Filters on the current series type through HYAChartData.isLineLike rather than clearing the
     * image. Switching a series to a non-line type hides a stored image, and switching back shows
     * it again.
     */
    public HYAImage getImage() {
        //only return if line
        if (HYAChartData.isLineLike(getSeriesType()))
            return mImage;
        else
            return null;
    }

    public int getMarkerSyle() {
        return mMarkerStyle;
    }

    public void setMarkerStyle(int style) {
        mMarkerStyle = style;
    }

    public int getMarkerSize() {
        return mMarkerSize;
    }

    public void setMarkerSize(int size) {
        mMarkerSize = size;
    }

    public boolean isBorderVisible() {
        return mIsBorder;
    }

    public void setBorderVisible(boolean isVis) {
        mIsBorder = isVis;
    }

    public Color getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(Color color) {
        mBorderColor = color;
    }

    /**
     * Reads the fill's first color, so after setFill a call here returns the new fill's color.
     */
    public Color getColor() {
        return mFill.getColor1();
    }

    public void setColor(Color color) {
        mFill.setColor1(color);
    }

    public int getLineStyle() {
        return mLineStyle;
    }

    public void setLineStyle(int style) {
        mLineStyle = style;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(int width) {
        mLineWidth = width;
    }

    public boolean isAxis2Y() {
        return mIsAxisY2;
    }

    public void set2Y(boolean is2Y) {
        mIsAxisY2 = is2Y;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean isVis) {
        mVisible = isVis;
    }

    public int getShape() {
        return mShape;
    }

    public void setShape(int shape) {
        mShape = shape;
    }

    public HYALabel getValueLabel() {
        return mLabel;
    }

    public Font getValueFont() {
        return mLabel.getFont();
    }

    public void setValueFont(Font font) {
        mLabel.setFont(font);
    }

    public Color getValueColor() {
        return mLabel.getColor();
    }

    public void setValueColor(Color color) {
        mLabel.setColor(color);
    }

    public HYAFill getFill() {
        return mFill;
    }

    /**
     * getColor, setColor and objectToXMLNode all dereference mFill, so it must not be set to null.
     */
    public void setFill(HYAFill fill) {
        mFill = fill;
    }

    /**
     * True only when getImage returns an image, which needs a line-like series type, and that
     * image has an icon. A non-line series therefore writes no image child even when an image was
     * set.
     */
    public boolean isImaged() {
        return (getImage() != null && getImage().getImageIcon() != null);
    }

    /**
     * Returns FALSE and changes no field when the node is null or the base class rejects it.
     * Otherwise every field is overwritten, and any property missing from the node takes the
     * fallback given in its read call.
     */
    public Boolean objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen xmlNode) {
        if (xmlNode != null) {
            if (super.objectFromXML(xmlNode)) {
                mSeriesType = xmlNode.getPropertyInt(XMLTAG_SERIESTYPE, 0);
                mShowValues = xmlNode.getPropertyBool(XMLTAG_SHOWVALUES, true);
                mMarkerStyle = xmlNode.getPropertyInt(XMLTAG_MARKERSTYLE, 0);
                mMarkerSize = xmlNode.getPropertyInt(XMLTAG_MARKERSIZE, 0);
                // new Color(int) ignores the alpha bits, so a border color is always read back as
                // opaque.
                mBorderColor = new Color(xmlNode.getPropertyInt(XMLTAG_BORDERCOLOR, Color.black.getRGB()));
                mIsBorder = xmlNode.getPropertyBool(XMLTAG_ISBORDER, true);
                mLineStyle = xmlNode.getPropertyInt(XMLTAG_LINESTYLE, 0);
                mLineWidth = xmlNode.getPropertyInt(XMLTAG_LINEWIDTH, 1);
                mIsAxisY2 = xmlNode.getPropertyBool(XMLTAG_ISAXISY2, false);
                mVisible = xmlNode.getPropertyBool(XMLTAG_VISIBLE, true);
                mShape = xmlNode.getPropertyInt(XMLTAG_SHAPE, 0);

                // A fresh label replaces the old one before reading, so no settings from an
                // earlier label carry over.
                mLabel = new HYALabel(null, "", Color.black);
                mLabel.objectFromXML(xmlNode.getChild("REPORTLABEL"));
                mLabel.setParentUIName(null);  //disconnect from serialized ui objects

                mFill = new HYAFill();
                // The color property is a fallback only, default light gray: it is applied when
                // there is no FILLOBJECT child. When that child exists, the fill's own XML
                // supplies every color.
                Color color = new Color(xmlNode.getPropertyInt(XMLTAG_COLOR, Color.lightGray.getRGB()));
                if (xmlNode.getChild("FILLOBJECT") == null) {
                    mFill.setColor1(color);
                } else {
                    mFill.objectFromXML(xmlNode.getChild("FILLOBJECT"));
                }

                com.brinera.analyzer.utils.xml.IHYAXMLNodeGen imageNode = xmlNode.getChild(XMLTAG_IMAGE);

                // An image child always installs a new HYAImage, even when the encoded string is
                // absent. In that case the image stays empty and gets no encoding flag.
                if (imageNode != null) {
                    //must have an image
                    setImage(new HYAImage());
                    boolean nativeEncode = imageNode.getPropertyBool(XMLTAG_NATIVEENCODE, false);
                    String strImage = imageNode.getPropertyString(XMLTAG_IMAGE, null);

                    if (strImage != null) {
                        // The encoding flag and the string are both set before updateImage, so the
                        // image is rebuilt from the final pair of values.
                        mImage.setNativeEncoding(nativeEncode);
                        mImage.setImageIconString(strImage);
                        mImage.updateImage();
                    }
                } else
                    setImage(null);

                return Boolean.TRUE;
            }
        }

        return Boolean.FALSE;
    }


    /**
     * Writes the same property names that objectFromXML reads, then adds the label and fill under
     * this node. No color property is written, because the color travels inside the fill.
     */
    public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen objectToXMLNode(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen parentXMLNode) {
        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen xmlNode = super.objectToXMLNode(parentXMLNode);

        xmlNode.createPropertyInt(XMLTAG_SERIESTYPE, mSeriesType);
        xmlNode.createPropertyBool(XMLTAG_SHOWVALUES, mShowValues);
        xmlNode.createPropertyInt(XMLTAG_MARKERSTYLE, mMarkerStyle);
        xmlNode.createPropertyInt(XMLTAG_MARKERSIZE, mMarkerSize);
        xmlNode.createPropertyInt(XMLTAG_BORDERCOLOR, mBorderColor.getRGB());
        xmlNode.createPropertyBool(XMLTAG_ISBORDER, mIsBorder);
        xmlNode.createPropertyInt(XMLTAG_LINESTYLE, mLineStyle);
        xmlNode.createPropertyInt(XMLTAG_LINEWIDTH, mLineWidth);
        xmlNode.createPropertyBool(XMLTAG_ISAXISY2, mIsAxisY2);
        xmlNode.createPropertyBool(XMLTAG_VISIBLE, mVisible);
        xmlNode.createPropertyInt(XMLTAG_SHAPE, mShape);

        mLabel.objectToXMLNode(xmlNode);
        mFill.objectToXMLNode(xmlNode);

        // Gated on isImaged, so the image child exists only for a line-like series whose image has
        // an icon.
        if (isImaged()) {
            //we have an image
            com.brinera.analyzer.utils.xml.IHYAXMLNodeGen imageNode = xmlNode.createChild(XMLTAG_IMAGE);
            imageNode.createPropertyBool(XMLTAG_NATIVEENCODE, getImage().isNativeEncoding());
            imageNode.createPropertyString(XMLTAG_IMAGE, getImage().getImageIconString());
        }

        return xmlNode;
    }
}
