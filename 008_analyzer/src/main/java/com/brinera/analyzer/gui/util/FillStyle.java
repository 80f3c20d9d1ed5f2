package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;

/**
 * <p>A fill style made of a style code and two colors.</p>
 *
 */
public class FillStyle extends HYAXMLBase implements Cloneable {

    /** fill style */
    protected int mStyle;

    /** first color */
    protected Color mColor1;

    /** second color */
    protected Color mColor2;

     /**
     * Creates a default fill style.
     */
    public FillStyle() {
        // The default is the empty style 0 with both colors white.
        this(0,
             Color.white,
             Color.white);
    }

    /**
     * Check if it is an extended style.
     *
     * @return true if the style is an extended one, otherwise false
     */
    public boolean isExtendedStyle() {
        // Style codes: 0 is empty, 1 to 6 basic, above 6 extended. A negative code matches none of
        // the three checks.
        return mStyle > 6;
    }

    /**
     * Check if it is a basic style.
     *
     * @return true if the style is a basic one, otherwise false
     */
    public boolean isBasicStyle() {
        return mStyle <= 6 &&
               mStyle > 0;
    }

    public boolean isEmptyStyle() {
        return mStyle == 0;
    }

    /**
     * Creates the FillStyle with a style and color.
     *
     * @param style the specified style
     * @param color1 the first specified color
     * @param color2 the second specified color
     */
    public FillStyle(int style,
                     Color color1,
                     Color color2) {
        // The base class receives the XML element name for this object.
        super("FILLOBJECT");
        setStyle(style);
        setColor1(color1);
        setColor2(color2);
    }

    /**
     * Sets the fill style.
     *
     * @param style the specified style
     */
    public void setStyle(int style) {
        mStyle = style;
    }

    /**
     * Gets the fill style.
     *
     * @return the fill style
     */
    public int getStyle() {
        return mStyle;
    }

    /**
     * Sets the first fill color.
     *
     * @param color the first color
     */
    public void setColor1(Color color) {
        mColor1 = color;
    }

    /**
     * Gets the first fill color.
     *
     * @return the first color
     */
    public Color getColor1() {
        return mColor1;
    }

    /**
     * Sets the second fill color.
     *
     * @param color the second color
     */
    public void setColor2(Color color) {
        mColor2 = color;
    }

    /**
     * Gets the second color.
     *
     * @return the second color
     */
    public Color getColor2() {
        return mColor2;
    }

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // Both colors must be non-null here. Color(int, true) keeps the alpha byte of getRGB.
        FillStyle fs = new FillStyle(mStyle,
                                     new Color(mColor1.getRGB(), true),
                                     new Color(mColor2.getRGB(), true));
        return fs;
    }

    /**
     * Fills this object from the given XML node.
     * If the object was filled this method will return true, otherwise false.
     *
     * @param xml  An XML Node that contains data necessary to fill the object.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xml) {
        // Returns false without touching any field when there is no node or the base class rejects
        // it.
        if(xml == null || !super.objectFromXML(xml)) {
            return Boolean.FALSE;
        }

        // Missing attributes keep the current values, so the object's state before the call
        // supplies the defaults.
        mStyle = xml.getPropertyInt("style",
                            mStyle);
        // As in clone, the colors are rebuilt from the int with its alpha.
        mColor1 = new Color(xml.getPropertyInt("color1",
                                       mColor1.getRGB()), true);
        mColor2 = new Color(xml.getPropertyInt("color2",
                                       mColor2.getRGB()), true);
        return Boolean.TRUE;
    }

    // Inherited.
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xml) {
        // Writes the same three keys objectFromXML reads, so a round trip preserves style and RGB.
        IHYAXMLNodeGen node = super.objectToXMLNode(xml);
        node.createPropertyInt("color1",
                    mColor1.getRGB());
        node.createPropertyInt("color2",
                    mColor2.getRGB());
        node.createPropertyInt("style",
                    mStyle);
        return node;
    }

}
