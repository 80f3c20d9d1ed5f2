/*
 * Holds the settings of one chart value axis: visibility, an automatic or fixed range with step,
 * decimals, scale unit, number format, tick marks, grid lines, a label and a currency symbol. The
 * no-argument constructor sets the defaults, and objectFromXML falls back to the same values for
 * any property the XML node lacks. objectFromXML and objectToXMLNode use the same XMLTAG keys, so
 * one field maps to one property in both directions. The currency symbol comes from the default
 * locale's currency format, with HYAHack supplying it when the locale yields only a blank or the
 * generic currency sign.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.HYAHack;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/*
 * The HYAAxisData class
 *
 * This class encapsulates the settings of a value axis.
 */
public class HYAAxisData extends HYAXMLBase {
	/**
	 * Passed to the HYAXMLBase constructor as this object's XML name.
	 */
	public final static String OBJECTNAME = "AXISDATA";

	/**
	 * Each key is used both to write a property and to read it back, so renaming one makes
	 * documents written with the old key load with the default value instead.
	 */
	protected final static String XMLTAG_VISIBLE = "visible";
	protected final static String XMLTAG_AUTOAXIS = "autoAxis";
	protected final static String XMLTAG_FROMMIN = "fromMin";
	protected final static String XMLTAG_MIN = "min";
	protected final static String XMLTAG_MAX = "max";
	protected final static String XMLTAG_STEP = "step";
	protected final static String XMLTAG_DECIMALS = "decimals";
	protected final static String XMLTAG_SCALEUNIT = "scaleUnit";
	protected final static String XMLTAG_STAGGERED = "staggered";
	protected final static String XMLTAG_ISGRID = "isGrid";
	protected final static String XMLTAG_GRIDWIDTH = "gridWidth";
	protected final static String XMLTAG_GRIDSTYLE = "gridStyle";
	protected final static String XMLTAG_GRIDCOLOR = "gridColor";
	protected final static String XMLTAG_FORMAT = "format";
	protected final static String XMLTAG_LABEL = "label";
	protected final static String XMLTAG_INTERLACED = "interlaced";
	protected final static String XMLTAG_TICKMARK = "tickMark";
	protected final static String XMLTAG_CURRENCY_SYMBOL = "currencySymbol";

	/**
	 * Values kept in mTickMark; the default is TICK_CROSS, both at construction and when the XML
	 * has no tickMark property.
	 */
	public final static int TICK_NONE = 0;
	public final static int TICK_OUTSIDE = 1;
	public final static int TICK_INSIDE = 2;
	public final static int TICK_CROSS = 3;

	/**
	 * Values kept in mFormat; the default is FORMAT_CURRENCY.
	 */
	public final static int FORMAT_NUMBER = 0;
	public final static int FORMAT_CURRENCY = 1;
	public final static int FORMAT_PERCENT = 2;

	// Data
	boolean mVisible, mAutoAxis, mFromMin;
	boolean mIsStaggered, mIsGrid;
	boolean mInterlaced;

	/**
	 * All three start at 0 and are read back as 0 when the XML lacks them.
	 */
	double mMin, mMax, mStep;
	double mScaleUnit;
	int mTickMark;
	int mGridWidth;
	int mDecimals;
	int mGridStyle;
	int mFormat;
	Color mGridColor;
	/**
	 * objectFromXML replaces this object, so a label obtained from getLabel before loading is no
	 * longer the one this axis uses.
	 */
	HYALabel mLabel;
	String mCurrencySymbol = "";

	/**
	 * The no-argument constructor sets every default first; only then is xmlName handed to
	 * setXMLParserClass.
	 */
	public HYAAxisData(String xmlName) {
		this();
		setXMLParserClass(xmlName);
	}

	public HYAAxisData() {
		super(OBJECTNAME);

		mVisible = true;
		mAutoAxis = true;
		mIsStaggered = false;
		mIsGrid = false;
		mInterlaced = false;
		mFromMin = false;

		mMin = mMax = mStep = 0;
		mScaleUnit = 1.;

		mDecimals = 2;
		mGridWidth = 1;

		mFormat = FORMAT_CURRENCY;
		mTickMark = TICK_CROSS;
		mGridStyle = 0;
		mGridColor = Color.black;

		// This default label (text "ON", white) differs from the one objectFromXML starts from
		// (empty text, black) before reading the REPORTLABEL child.
		mLabel = new HYALabel(null, "ON", Color.white);

		// The symbol follows the JVM default locale at the moment the axis is created.
		mCurrencySymbol = HYAAxisData.getLocalCurrencySymbol();
	}

	public String getCurrencySymbol() {
		return mCurrencySymbol;
	}

	public void setCurrencySymbol(String symbol) {
		mCurrencySymbol = symbol;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean isVis) {
		mVisible = isVis;
	}

	public boolean isFromMin() {
		return mFromMin;
	}

	public void setFromMin(boolean isMin) {
		mFromMin = isMin;
	}

	public boolean isAutoAxis() {
		return mAutoAxis;
	}

	public void setAutoAxis(boolean isAuto) {
		mAutoAxis = isAuto;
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

	public void setScaleUnit(double scaleUnit) {
		mScaleUnit = scaleUnit;
	}

	public boolean isStaggered() {
		return mIsStaggered;
	}

	public void setStaggered(boolean isStag) {
		mIsStaggered = isStag;
	}

	public boolean showGridLines() {
		return mIsGrid;
	}

	public void setShowGridlines(boolean show) {
		mIsGrid = show;
	}

	public int getGridLineWidth() {
		return mGridWidth;
	}

	public void setGridlineWidth(int width) {
		mGridWidth = width;
	}

	public int getGridStyle() {
		return mGridStyle;
	}

	public void setGridStyle(int style) {
		mGridStyle = style;
	}

	public Color getGridColor() {
		return mGridColor;
	}

	public void setGridColor(Color color) {
		mGridColor = color;
	}

	public int getFormat() {
		return mFormat;
	}

	public void setFormat(int format) {
		mFormat = format;
	}

	public HYALabel getLabel() {
		return mLabel;
	}

	/**
	 * The four label accessors delegate to whatever mLabel currently is.
	 */
	public Font getLabelFont() {
		return mLabel.getFont();
	}

	public void setLabelFont(Font font) {
		mLabel.setFont(font);
	}

	public Color getLabelColor() {
		return mLabel.getColor();
	}

	public void setLabelColor(Color color) {
		mLabel.setColor(color);
	}

	/**
	 * Reads the currency symbol from the default locale's currency format. For a locale without a
	 * country, the JDK returns the generic sign U+00A4, which the check below replaces with
	 * HYAHack's per-locale symbol; a blank result takes the same path.
	 */
	public static String getLocalCurrencySymbol() {
		String currency = "";
		DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.getDefault());

		currency = format.getDecimalFormatSymbols().getCurrencySymbol();
		// Fall back when the JDK only supplies the generic currency sign
		if (currency.trim().length() == 0 || currency.equalsIgnoreCase("\u00a4"))
			currency = HYAHack.getDefaultCurrencySymbolForJDK13(Locale.getDefault());

		return currency;
	}

	/**
	 * Returns FALSE and leaves every field unchanged when the node is null or the superclass
	 * rejects it; otherwise each field is overwritten, using its constructor default when the
	 * property is absent.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {

		if (xmlNode == null || super.objectFromXML(xmlNode) == false) return Boolean.FALSE;

		mVisible = xmlNode.getPropertyBool(XMLTAG_VISIBLE, true);
		mAutoAxis = xmlNode.getPropertyBool(XMLTAG_AUTOAXIS, true);
		mFromMin = xmlNode.getPropertyBool(XMLTAG_FROMMIN, false);
		mInterlaced = xmlNode.getPropertyBool(XMLTAG_INTERLACED, false);
		mIsStaggered = xmlNode.getPropertyBool(XMLTAG_STAGGERED, false);
		mIsGrid = xmlNode.getPropertyBool(XMLTAG_ISGRID, false);
		// An empty stored symbol is still a present value, so the following check catches it as
		// well as null and restores the locale symbol.
		mCurrencySymbol = xmlNode.getPropertyString(XMLTAG_CURRENCY_SYMBOL, HYAAxisData.getLocalCurrencySymbol());
		if (mCurrencySymbol == null || mCurrencySymbol.trim().length() == 0)
			mCurrencySymbol = HYAAxisData.getLocalCurrencySymbol();
		mMin = xmlNode.getPropertyDouble(XMLTAG_MIN, 0.0);
		mMax = xmlNode.getPropertyDouble(XMLTAG_MAX, 0.0);
		mStep = xmlNode.getPropertyDouble(XMLTAG_STEP, 0.0);
		mScaleUnit = xmlNode.getPropertyDouble(XMLTAG_SCALEUNIT, 1.0);
		mDecimals = xmlNode.getPropertyInt(XMLTAG_DECIMALS, 2);
		mGridWidth = xmlNode.getPropertyInt(XMLTAG_GRIDWIDTH, 1);
		mGridStyle = xmlNode.getPropertyInt(XMLTAG_GRIDSTYLE, 0);
		mFormat = xmlNode.getPropertyInt(XMLTAG_FORMAT, FORMAT_CURRENCY);
		mTickMark = xmlNode.getPropertyInt(XMLTAG_TICKMARK, TICK_CROSS);
		// The colour is stored as the packed int from getRGB; new Color(int) ignores the alpha
		// byte, so the colour is always read back as opaque.
		mGridColor = new Color(xmlNode.getPropertyInt(XMLTAG_GRIDCOLOR, Color.black.getRGB()));

		// The label is rebuilt from scratch so that nothing from the previous label survives the
		// load; its parent UI name is cleared after reading.
		mLabel = new HYALabel(null, "", Color.black);
		mLabel.objectFromXML(xmlNode.getChild("REPORTLABEL"));
		mLabel.setParentUIName(null);

		return Boolean.TRUE;
	}

	/**
	 * Writes each field as a property on the node that the superclass creates, then appends the
	 * label's own XML under that node and returns the node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentXMLNode) {
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(parentXMLNode);

		// Add properties
		xmlNode.createPropertyBool(XMLTAG_VISIBLE, mVisible);
		xmlNode.createPropertyBool(XMLTAG_AUTOAXIS, mAutoAxis);
		xmlNode.createPropertyBool(XMLTAG_FROMMIN, mFromMin);
		xmlNode.createPropertyBool(XMLTAG_STAGGERED, mIsStaggered);
		xmlNode.createPropertyBool(XMLTAG_ISGRID, mIsGrid);
		xmlNode.createPropertyBool(XMLTAG_INTERLACED, mInterlaced);

		xmlNode.createPropertyDouble(XMLTAG_MIN, mMin);
		xmlNode.createPropertyDouble(XMLTAG_MAX, mMax);
		xmlNode.createPropertyDouble(XMLTAG_STEP, mStep);
		xmlNode.createPropertyDouble(XMLTAG_SCALEUNIT, mScaleUnit);

		xmlNode.createPropertyInt(XMLTAG_GRIDWIDTH, mGridWidth);
		xmlNode.createPropertyInt(XMLTAG_GRIDSTYLE, mGridStyle);
		xmlNode.createPropertyInt(XMLTAG_FORMAT, mFormat);
		xmlNode.createPropertyInt(XMLTAG_DECIMALS, mDecimals);
		xmlNode.createPropertyInt(XMLTAG_TICKMARK, mTickMark);
		// getRGB packs alpha, red, green and blue into one int; for example, opaque black is
		// written as 0xFF000000.
		xmlNode.createPropertyInt(XMLTAG_GRIDCOLOR, mGridColor.getRGB());
		xmlNode.createPropertyString(XMLTAG_CURRENCY_SYMBOL, mCurrencySymbol);

		// Add the label
		mLabel.objectToXMLNode(xmlNode);
		return xmlNode;
	}
}
