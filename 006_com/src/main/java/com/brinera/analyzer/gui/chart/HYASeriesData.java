/*
 * Holds the display settings of one chart series (type, markers, lines, border, second-axis
 * choice, visibility, bar shape, value label, fill and an optional image) and reads and writes
 * them as XML properties through the HYAXMLBase node interface. The series color lives in the
 * fill's first color rather than in a field of its own, and the value label's font and color live
 * in the label object. objectFromXML replaces the label and fill with fresh objects before loading
 * them, so references taken earlier through getValueLabel or getFill are no longer the ones in
 * use. The image is kept for any series type but is reported only for types that
 * HYAChartData.isLineLike accepts.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;

public class HYASeriesData  extends HYAXMLBase 
{
	public final static String OBJECTNAME = "SERIESDATA";

	protected static final String XMLTAG_SERIESTYPE = "seriesType";
	protected static final String XMLTAG_SHOWVALUES = "showValues";
	protected static final String XMLTAG_MARKERSTYLE = "markerStyle";
	protected static final String XMLTAG_MARKERSIZE = "markerSize";
	protected static final String XMLTAG_BORDERCOLOR = "borderColor";
	protected static final String XMLTAG_ISBORDER = "isBorder";
	protected static final String XMLTAG_LINESTYLE = "lineStyle";
	protected static final String XMLTAG_LINEWIDTH = "lineWidth";
	protected static final String XMLTAG_ISAXISY2 = "isAxisY2";
	protected static final String XMLTAG_VISIBLE = "visible";
	protected static final String XMLTAG_SHAPE = "shape";
	protected static final String XMLTAG_IMAGE = "image";
	protected static final String XMLTAG_NATIVEENCODE = "encode";
	protected static final String XMLTAG_COLOR = "color";
				
	/**
	 * Marker style codes 0 to 7 are held in mMarkerStyle and written to XML as plain ints; neither
	 * the setter nor objectFromXML checks that a value falls in this range.
	 */
	public final static int MARKER_STYLE_NONE = 0;
	public final static int MARKER_STYLE_SQUARE = 1;
	public final static int MARKER_STYLE_CIRCLE = 2;
	public final static int MARKER_STYLE_TRIANGLEUP = 3;
	public final static int MARKER_STYLE_DIAMOND = 4;
	public final static int MARKER_STYLE_CROSS = 5;
	public final static int MARKER_STYLE_TRIANGLEDOWN = 6;
	public final static int MARKER_STYLE_MULTI = 7;

	/**
	 * Bar shape codes 0 to 3 for mShape; as with markers, setShape and objectFromXML accept any
	 * int.
	 */
	public final static int SHAPE_BAR = 0;
	public final static int SHAPE_CYLINDER = 1;
	public final static int SHAPE_DIAMOND = 2;
	public final static int SHAPE_TRIANGLE = 3;
	
	int mSeriesType;
	int mMarkerStyle;
	int mMarkerSize;
	int mLineStyle;
	int mLineWidth;
	int mShape;
	boolean mShowValues;
	boolean mIsBorder;
	boolean mIsAxisY2;
	boolean mVisible;
	Color mBorderColor;
	HYALabel mLabel;
	HYAFill mFill;
	HYApImage mImage = null;
	
	/**
	 * Defaults for a new series differ from the fallbacks objectFromXML uses for missing
	 * properties; for example, the series type starts at 1 here but reads as 0 from XML, and
	 * show-values starts false here but reads as true.
	 */
	public HYASeriesData()
	{
		super(OBJECTNAME);
		mSeriesType = 1;
		mMarkerStyle = MARKER_STYLE_SQUARE;
		mLineStyle = 0;
		mLineWidth = 1;
		mShape = SHAPE_BAR;
		mMarkerSize = 5;
		mShowValues = false;
		mIsAxisY2 = false;
		mVisible = true;
		mIsBorder = true;
		mBorderColor = Color.black;
		// The value label starts with text ON in black, while objectFromXML replaces it with a
		// label whose text starts empty before loading.
		mLabel = new HYALabel(null, "ON", Color.black);
		mFill = new HYAFill();
	}
	
	public int getSeriesType()
	{
		return mSeriesType;
	}
	
	public void setSeriesType(int type)
	{
		mSeriesType = type;
	}
	
	public boolean getShowValues()
	{
		return mShowValues;
	}
	
	public void setShowValues(boolean showValues)
	{
		mShowValues = showValues;
	}

	public void setImage(HYApImage image)
	{
		mImage = image;
	}

	/**
	 * Returns null for series types that are not line-like even when an image was set, so isImaged
	 * and the XML output ignore images on such series; setting a line-like type again makes the
	 * stored image visible.
	 */
	public HYApImage getImage()
	{
		if (HYAChartData.isLineLike(this.getSeriesType()))
			return mImage;
		else
			return null;
	}

	public int getMarkerSyle()
	{
		return mMarkerStyle;
	}
	
	public void setMarkerStyle(int markerStyle)
	{
		mMarkerStyle = markerStyle;
	}
	
	public int getMarkerSize()
	{
		return mMarkerSize;
	}
	
	public void setMarkerSize(int markerSize)
	{
		mMarkerSize = markerSize;
	}

	public boolean isBorderVisible()
	{
		return mIsBorder;
	}
	
	public void setBorderVisible(boolean isBorderVisible)
	{
		mIsBorder = isBorderVisible;
	}
	
	public Color getBorderColor()
	{
		return mBorderColor;
	}
	
	public void setBorderColor(Color borderColor)
	{
		mBorderColor = borderColor;
	}
	
	/**
	 * The series color is the fill's first color, so replacing the fill through setFill also
	 * changes what getColor returns.
	 */
	public Color getColor()
	{
		return mFill.getColor1();
	}
	
	public void setColor(Color color)
	{
		mFill.setColor1(color);
	}
	
	public int getLineStyle()
	{
		return mLineStyle;
	}
	
	public void setLineStyle(int lineStyle)
	{
		mLineStyle = lineStyle;
	}
	
	public int getLineWidth()
	{
		return mLineWidth;
	}
	
	public void setLineWidth(int lineWidth)
	{
		mLineWidth = lineWidth;
	}
	
	public boolean isAxis2Y()
	{
		return mIsAxisY2;
	}
	
	public void set2Y(boolean isY2)
	{
		mIsAxisY2 = isY2;
	}

	public boolean isVisible()
	{
		return mVisible;
	}
	
	public void setVisible(boolean visible)
	{
		mVisible = visible;
	}
	
	public int getShape()
	{
		return mShape;
	}
	
	public void setShape(int shape)
	{
		mShape = shape;
	}
	
	public HYALabel getValueLabel()
	{
		return mLabel;
	}
	
	public Font getValueFont()
	{
		return mLabel.getFont();
	}
	
	public void setValueFont(Font f)
	{
		mLabel.setFont(f);
	}
	
	public Color getValueColor()
	{
		return mLabel.getColor();
	}
	
	public void setValueColor(Color c)
	{
		mLabel.setColor(c);
	}
	
	public HYAFill getFill()
	{
		return mFill;
	}
	
	public void setFill(HYAFill fill)
	{
		mFill = fill;
	}

	/**
	 * Both getImage calls go through the line-like check, so this is true only for a line-like
	 * series whose image object holds an icon.
	 */
	public boolean isImaged()
	{
		return (getImage() != null && getImage().getImageIcon() != null);
	}

	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		// The base class must load first; a null node or a false result from the base leaves every
		// field unchanged and returns FALSE.
		if (node != null && super.objectFromXML(node).booleanValue())
		{
			mSeriesType = node.getPropertyInt(XMLTAG_SERIESTYPE, 0);
			mShowValues = node.getPropertyBool(XMLTAG_SHOWVALUES, true);
			mMarkerStyle = node.getPropertyInt(XMLTAG_MARKERSTYLE, MARKER_STYLE_NONE);
			mMarkerSize = node.getPropertyInt(XMLTAG_MARKERSIZE, 0);
			// Color(int) treats the stored value as opaque RGB, so any alpha in a saved border
			// color is dropped on load.
			mBorderColor = new Color(node.getPropertyInt(XMLTAG_BORDERCOLOR, Color.black.getRGB()));
			mIsBorder = node.getPropertyBool(XMLTAG_ISBORDER, true);
			mLineStyle = node.getPropertyInt(XMLTAG_LINESTYLE, 0);
			mLineWidth = node.getPropertyInt(XMLTAG_LINEWIDTH, 1);
			mIsAxisY2 = node.getPropertyBool(XMLTAG_ISAXISY2, false);
			mVisible = node.getPropertyBool(XMLTAG_VISIBLE, true);
			mShape = node.getPropertyInt(XMLTAG_SHAPE, SHAPE_BAR);
			
			// The label is rebuilt from the REPORTLABEL child, and its parent UI name is cleared
			// after loading.
			mLabel = new HYALabel(null, "", Color.black);
			mLabel.objectFromXML(node.getChild("REPORTLABEL"));
			mLabel.setParentUIName(null);

			mFill = new HYAFill();
			// Without a fill object, fall back to the plain color property
			Color c = new Color(node.getPropertyInt(XMLTAG_COLOR, Color.lightGray.getRGB()));
			if (node.getChild("FILLOBJECT") == null)
			{
				mFill.setColor1(c);
			}
			else
			{
				mFill.objectFromXML(node.getChild("FILLOBJECT"));
			}

			// An image child always creates a new image object; the encoding flag and icon string
			// are applied only when the string property is present, otherwise the object stays as
			// newly constructed.
			IHYAXMLNodeGen image = node.getChild(XMLTAG_IMAGE);
			if (image != null)
			{
				this.setImage(new HYApImage());
				boolean isEncodeNative = image.getPropertyBool(XMLTAG_NATIVEENCODE, false);
				String val = image.getPropertyString(XMLTAG_IMAGE, null);
				if (val != null)
				{
					mImage.setNativeEncoding(isEncodeNative);				
					mImage.setImageIconString(val);
					mImage.updateImage();
				}
			}
			else
				this.setImage(null);
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
	
	/**
	 * Writes the scalar properties and then has the label and fill write themselves into the new
	 * node; the series color is carried only inside the fill, not as the color property that
	 * objectFromXML falls back to.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen node = super.objectToXMLNode(parent);

		node.createPropertyInt(XMLTAG_SERIESTYPE, mSeriesType);
		node.createPropertyBool(XMLTAG_SHOWVALUES, mShowValues);
		node.createPropertyInt(XMLTAG_MARKERSTYLE, mMarkerStyle);
		node.createPropertyInt(XMLTAG_MARKERSIZE, mMarkerSize);
		node.createPropertyInt(XMLTAG_BORDERCOLOR, mBorderColor.getRGB());
		node.createPropertyBool(XMLTAG_ISBORDER, mIsBorder);
		node.createPropertyInt(XMLTAG_LINESTYLE, mLineStyle);
		node.createPropertyInt(XMLTAG_LINEWIDTH, mLineWidth);
		node.createPropertyBool(XMLTAG_ISAXISY2, mIsAxisY2);
		node.createPropertyBool(XMLTAG_VISIBLE, mVisible);
		node.createPropertyInt(XMLTAG_SHAPE, mShape);
		mLabel.objectToXMLNode(node);
		mFill.objectToXMLNode(node);

		// Image data is written only when isImaged holds, so an image on a series that is not
		// line-like, or one without an icon, is not saved.
		if (this.isImaged())
		{
			IHYAXMLNodeGen immode = node.createChild(XMLTAG_IMAGE);
			immode.createPropertyBool(XMLTAG_NATIVEENCODE, this.getImage().isNativeEncoding());
			immode.createPropertyString(XMLTAG_IMAGE, this.getImage().getImageIconString());
		}
		return node;
	}
}
