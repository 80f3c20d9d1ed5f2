/*
 * Holds a fill description, made of a style code and two colours, and writes it to or reads it
 * from an XML node through the HYAXMLBase methods. Style 0 is a plain fill in color1, styles 1 to
 * 6 are line patterns in color2 over color1, and styles 7 to 10 are gradients from color1 to
 * color2. The is...Style methods sort a code into these ranges. Colours go into XML as ARGB
 * integers from getRGB.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;

public class HYAFill extends HYAXMLBase implements Cloneable
{
	public static final String OBJECTNAME = "FILLOBJECT";

	// Patterns must precede gradients; isPatternStyle() and isGradientStyle() rely on this order
	public static final int PATTERN_GRADIENT_NONE       = 0;
	public static final int PATTERN_FORWARD_SLASH       = 1;
	public static final int PATTERN_BACK_SLASH          = 2;
	public static final int PATTERN_DIAGONAL_GRID       = 3;
	public static final int PATTERN_HORIZONTAL          = 4;
	public static final int PATTERN_VERTICAL            = 5;
	public static final int PATTERN_GRID                = 6;
	public static final int GRADIENT_VERTICAL           = 7;
	public static final int GRADIENT_HORIZONTAL         = 8;
	public static final int GRADIENT_FORWARD_DIAGONAL   = 9;
	public static final int GRADIENT_BACK_DIAGONAL      = 10;

	protected static final String XMLTAG_STYLE  = "style";
	protected static final String XMLTAG_COLOR1 = "color1";
	protected static final String XMLTAG_COLOR2 = "color2";

	protected int   mStyle;
	protected Color mColor1, mColor2;

	public HYAFill()
	{
		this(null);
	}

	public HYAFill(String xmlName)
	{
		this(xmlName, HYAFill.PATTERN_GRADIENT_NONE, Color.white, Color.white);
	}

	public boolean isGradientStyle()
	{
		// Any style above 6 counts as a gradient, including numbers past 10. A negative style is
		// neither solid, pattern nor gradient.
		return mStyle > 6;
	}

	public boolean isPatternStyle()
	{
		return mStyle <= 6 && mStyle > 0;
	}

	public boolean isSolid()
	{
		return mStyle == 0;
	}

	/**
	 * The style is stored without a range check, and the colours are kept as the objects passed
	 * in.
	 */
	public HYAFill(String xmlName, int style, Color color1, Color color2)
	{
		super(HYAFill.OBJECTNAME, xmlName);

		setStyle(style);
		setColor1(color1);
		setColor2(color2);
	}

	public void setStyle(int style)
	{
		mStyle = style;
	}
	public int getStyle()
	{
		return mStyle;
	}

	public void setColor1(Color color)
	{
		mColor1 = color;
	}
	public Color getColor1()
	{
		return mColor1;
	}

	public void setColor2(Color color)
	{
		mColor2 = color;
	}
	public Color getColor2()
	{
		return mColor2;
	}

	public Object clone()
	{
		// The colours are rebuilt from getRGB, so the copy does not share Color objects with this
		// fill. Color(int, true) keeps their alpha.
		HYAFill result = new HYAFill(this.getXMLParserClass(), mStyle, new Color(mColor1.getRGB(), true), new Color(mColor2.getRGB(), true));

		return result;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		boolean result = true;

		// A null node or a failed base read reports false and leaves the style and colours
		// untouched.
		if (xmlNode == null || !super.objectFromXML(xmlNode))
			result = false;
		else
		{
			// A missing property keeps the current value as its default. Colours are read back
			// through Color(int, true), with their alpha.
			mStyle  = xmlNode.getPropertyInt(HYAFill.XMLTAG_STYLE, mStyle);
			mColor1 = new Color(xmlNode.getPropertyInt(HYAFill.XMLTAG_COLOR1, mColor1.getRGB()), true);
			mColor2 = new Color(xmlNode.getPropertyInt(HYAFill.XMLTAG_COLOR2, mColor2.getRGB()), true);
		}
		return Boolean.valueOf(result);
	}

	/**
	 * The colours and style are written as integer properties on the node the base class creates,
	 * under the same three tags that objectFromXML reads back.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentXMLNode)
	{
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(parentXMLNode);

		xmlNode.createPropertyInt(HYAFill.XMLTAG_COLOR1, mColor1.getRGB());
		xmlNode.createPropertyInt(HYAFill.XMLTAG_COLOR2, mColor2.getRGB());
		xmlNode.createPropertyInt(HYAFill.XMLTAG_STYLE, mStyle);
		return xmlNode;
	}
}
