/*
 * Holds a fill style code and two colors, and writes them to or reads them from an XML node named
 * FILLOBJECT through HYAXMLBase. Style 0 means no fill, 1 to 6 are patterns and anything above 6
 * is a gradient. A negative style is none of these.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;

public class FillObject extends HYAXMLBase
    implements Cloneable
{

    public FillObject()
    {
        this(0, Color.white, Color.white);
    }

    public boolean isGradient()
    {
        return mStyle > 6;
    }

    public boolean isPattern()
    {
        return mStyle <= 6 && mStyle > 0;
    }

    public boolean isNone()
    {
        return mStyle == 0;
    }

    public FillObject(int style, Color color1, Color color2)
    {
        super("FILLOBJECT");
        setStyle(style);
        setColor1(color1);
        setColor2(color2);
    }

    public void setStyle(int val)
    {
        mStyle = val;
    }

    public int getStyle()
    {
        return mStyle;
    }

    public void setColor1(Color val)
    {
        mColor1 = val;
    }

    public Color getColor1()
    {
        return mColor1;
    }

    public void setColor2(Color val)
    {
        mColor2 = val;
    }

    public Color getColor2()
    {
        return mColor2;
    }

    /**
     * Colors are rebuilt from getRGB, so the copy shares no Color objects. Both colors must be
     * non-null. new Color(int, true) keeps the alpha.
     */
    public Object clone()
    {
        return new FillObject(mStyle,new Color(mColor1.getRGB(), true),new Color(mColor2.getRGB(), true));
    }

    /**
     * Returns FALSE and changes nothing if the node is null or the base class rejects it. A
     * missing property keeps its current value, because each current value is passed as the
     * default.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen rootnode)
    {
        if(rootnode == null || !super.objectFromXML(rootnode).booleanValue()) {
            return Boolean.FALSE;
        }
        mStyle = rootnode.getPropertyInt("style", mStyle);
        // Colors are read back as packed ARGB ints, with the alpha saved by getRGB.
        mColor1 = new Color(rootnode.getPropertyInt("color1", mColor1.getRGB()), true);
        mColor2 = new Color(rootnode.getPropertyInt("color2", mColor2.getRGB()), true);
        return Boolean.TRUE;
    }

    /**
     * Writes both colors as ARGB ints along with the style, the same three properties that
     * objectFromXML reads.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen root)
    {
        IHYAXMLNodeGen rootnode = super.objectToXMLNode(root);
        rootnode.createPropertyInt("color1", mColor1.getRGB());
        rootnode.createPropertyInt("color2", mColor2.getRGB());
        rootnode.createPropertyInt("style", mStyle);
        return rootnode;
    }

    /**
     * FillButton reads this to choose between flat, gradient and pattern painting.
     */
    protected int mStyle;
    protected Color mColor1;
    protected Color mColor2;
}
