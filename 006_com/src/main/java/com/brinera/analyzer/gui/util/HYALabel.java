/*
 * Holds a label's text and font settings and saves them to and loads them from XML properties
 * through the HYAXMLBase parent. Every constructor but the XML one passes its arguments to the
 * seven-argument constructor, which runs the setters and then setDefaults. setDefaults replaces
 * the font name, size and style with those of the UIManager font named by the parent UI name, or
 * with Dialog, 11 and plain when that name is null or empty. While the use-default flag is set,
 * getFontName reports the UI font's name instead of the stored one, and getFont builds its Font
 * from that name.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

/**
 * A <code>HYALabel</code> is a plain text label with an associated font description and attributes
 */
public class HYALabel
	extends
		HYAXMLBase
	implements
		Cloneable {
	public static final String OBJECTNAME = "REPORTLABEL";

	protected static final String XMLTAG_TITLE = "title";
	protected static final String XMLTAG_FONTNAME = "fontName";
	protected static final String XMLTAG_COLOR = "color";
	protected static final String XMLTAG_FONTSIZE = "fontSize";
	protected static final String XMLTAG_FONTANGLE = "fontAngle";
	protected static final String XMLTAG_FONTSTYLE = "fontStyle";
	protected static final String XMLTAG_FONTUNDERLINE = "fontUnderline";
	protected static final String XMLTAG_FONTSTRIKEOUT = "fontStrikeout";
	protected static final String XMLTAG_BACKGROUNDCOLOR = "backgroundColor";
	protected static final String XMLTAG_USEDEFAULT = "useDefault";
	protected static final String XMLTAG_PARENTUINAME = "parentUIName";
	protected static final String XMLTAG_HORIZONTALALIGNMENT = "horizontalAlignment";
	protected static final String XMLTAG_VERTICALALIGNMENT = "verticalAlignment";

	/**
	 * Key looked up in UIManager, which must resolve to a Font, because setDefaults and
	 * getFontName call methods on the result.
	 */
	protected static final String DEFAULT_PARENT_UI_NAME = "Panel.font";

	// Attributes
	protected String mTitle;
	// Text 
	protected String mFontName;
	// Font Name
	protected String mParentUIName = null;
	// UI Name to use for font reference
	protected Color mForeground;
	// Text Color
	protected Color mBackground; // Background Color
	protected int mFontSize; // Font Size
	protected int mFontAngle; // Angle(0-360)
	protected int mFontStyle; // Style Flags
	protected int mHorizontalAlignment = 2; // Horizontal Alignment
	protected int mVerticalAlignment = 0; // Vertical Alignment
	protected boolean mFontUnderline = false; // Underline
	protected boolean mFontStrikeout = false; // Strike Out
	/**
	 * While true, getFontName ignores the font name stored by setFontName, setFont or XML loading.
	 */
	protected boolean mUseDefault = true;
	// Use default font name for parent

	protected Font mFont;
	// Font Object

	public HYALabel() {
		// A null parent UI name makes setDefaults fall back to Dialog, 11 and plain.
		this(null, null, null, null, 0, 0, 0);
	}

	public HYALabel(String aTitle) {
		this(DEFAULT_PARENT_UI_NAME, aTitle, null, null, 0, 0, 0);
	}

	public HYALabel(String aTitle, Color aColor) {
		this(DEFAULT_PARENT_UI_NAME, aTitle, aColor, null, 0, 0, 0);
	}

	public HYALabel(String aParentUIName, String aTitle, Color aColor) {
		this(aParentUIName, aTitle, aColor, Font.DIALOG, Font.PLAIN, 0, 0);
	}

	public HYALabel(String aTitle, Color aColor, String aFontName, int aFontStyle, int aFontSize, int aFontAngle) {
		this(DEFAULT_PARENT_UI_NAME, aTitle, aColor, aFontName, aFontStyle, aFontSize, aFontAngle);
	}

	public HYALabel(	String aParentUIName,
						String aTitle,
						Color aColor,
						String aFontName,
						int aFontStyle,
						int aFontSize,
						int aFontAngle) {
		// The order matters: setDefaults runs last, so it overwrites the name, style and size
		// passed in, and only the title, color and angle survive. For example, ("Panel.font", "A",
		// red, "Serif", BOLD, 20, 45) keeps "A", red and 45 but takes Panel.font's name, size and
		// style.
		super(OBJECTNAME);
		setParentUIName(aParentUIName);
		setTitle(aTitle);
		setColor(aColor);
		setFontName(aFontName);
		setFontStyle(aFontStyle);
		setFontSize(aFontSize);
		setFontAngle(aFontAngle);
		setDefaults();
	}

	/**
	 * Copies through setters onto a fresh default label. Alignment is not copied and keeps its
	 * default. The font name is copied from getFontName, so with the
	 * default flag set it is the UI font's name.
	 */
	public Object clone() {
		HYALabel hyaTemp = new HYALabel();
		hyaTemp.setParentUIName(this.getParentUIName());
		hyaTemp.setTitle(this.getTitle());
		hyaTemp.setColor(this.getColor());
		hyaTemp.setFontName(this.getFontName());
		hyaTemp.setFontStyle(this.getFontStyle());
		hyaTemp.setFontSize(this.getFontSize());
		hyaTemp.setFontAngle(this.getFontAngle());
		hyaTemp.setBackground(this.getBackground());
		hyaTemp.setUseDefaultFontName(this.isUsingDefaultFontName());
		hyaTemp.setUnderline(this.isUnderline());
		hyaTemp.setStrikeout(this.isStrikeout());
		return hyaTemp;
	}

	/**
	 * HYALabel style constructor
	 * @param aTag Node tag in XML
	 * @param rRoot IHYAXMLNodeGen Root
	 */
	public HYALabel(String aTag, IHYAXMLNodeGen rRoot) {
		// Starts from Panel.font defaults, an empty title and black text, and then objectFromXML
		// overlays whatever the node holds.
		this(DEFAULT_PARENT_UI_NAME, null, null, null, 0, 0, 0);
		objectFromXML(rRoot);
	}

	public void setDefaults() {
		// UIManager.getFont is called three times. The name must be a defined font key, otherwise
		// the method call on the result fails.
		if (null != mParentUIName && !mParentUIName.equals("")) {
			setFontName(UIManager.getFont(mParentUIName).getFontName());
			setFontSize(UIManager.getFont(mParentUIName).getSize());
			setFontStyle(UIManager.getFont(mParentUIName).getStyle());
		}
		else {
			setFontName(Font.DIALOG);
			setFontSize(11);
			setFontStyle(0);
		}
	}

	public int getHorizontalAlignment() {
		return mHorizontalAlignment;
	}

	public void setHorizontalAlignment(int horizontalAlignment) {
		mHorizontalAlignment = horizontalAlignment;
	}

	public int getVerticalAlignment() {
		return mVerticalAlignment;
	}

	public void setVerticalAlignment(int verticalAlignment) {
		mVerticalAlignment = verticalAlignment;
	}

	public Font getFont() {
		mFont = null;
		mFont = new Font(getFontName(), getFontStyle(), getFontSize());
		return mFont;
	}

	public void setFont(Font aFont) {
		mFont = null;
		mFont = aFont;
		setFontName(mFont.getName());
		setFontSize(mFont.getSize());
		setFontStyle(mFont.getStyle());
	}

	public void setParentUIName(String aParentUIName) {
		mParentUIName = aParentUIName;
	}

	public String getParentUIName() {
		return mParentUIName;
	}

	public void setUseDefaultFontName(boolean aUseDefault) {
		mUseDefault = aUseDefault;
	}

	public boolean isUsingDefaultFontName() {
		return mUseDefault;
	}

	public void setTitle(String aTitle) {
		if (aTitle == null) {
			// A null title is stored as an empty string, so after any setter call the title is
			// non-null.
			mTitle = "";
		} else {
			mTitle = new String(aTitle);
		}
	}

	public String getTitle() {
		return mTitle;
	}

	public boolean hasTitle() {
		// A title made only of whitespace counts as no title. For example, "  " gives false.
		return (mTitle != null && mTitle.trim().length() != 0);
	}

	public void setColor(Color aColor) {
		// A null color becomes black, which keeps the foreground non-null for the getRGB and
		// toString calls during XML writing and in toString.
		mForeground = (aColor == null) ? Color.black : aColor;
	}

	public void setBackground(Color aBackground) {
		mBackground = aBackground;
	}

	public Color getBackground() {
		return mBackground;
	}

	public Color getColor() {
		return mForeground;
	}

	public void setFontName(String aFontName) {
		mFontName = aFontName;
	}

	public String getFontName() {
		// With the flag set and a non-empty parent name, the UI font's name is returned and not
		// stored. With an empty or null parent name, the stored name is overwritten with Dialog,
		// so a custom name is lost even if the flag is cleared later.
		if (isUsingDefaultFontName()) {
			if (null != mParentUIName && !mParentUIName.equals("")) {
				return UIManager.getFont(mParentUIName).getFontName();
			}
			mFontName = Font.DIALOG;
		} //Assign default
		return mFontName;
	}

	public void setFontStyle(int aFontStyle) {
		mFontStyle = aFontStyle;
	}

	public int getFontStyle() {
		return mFontStyle;
	}

	public void setPlain() {
		// Clears every style bit. setBold and setItalic only OR bits in, so this or setFontStyle
		// is the only way to remove bold or italic.
		mFontStyle = Font.PLAIN;
	}

	public boolean isPlain() {
		// True only when no style bit is set at all.
		return (mFontStyle == Font.PLAIN);
	}

	public void setBold() {
		mFontStyle = mFontStyle | Font.BOLD;
	}

	public boolean isBold() {
		return (mFontStyle & Font.BOLD) != 0;
	}

	public void setItalic() {
		mFontStyle = mFontStyle | Font.ITALIC;
	}

	public boolean isItalic() {
		return (mFontStyle & Font.ITALIC) != 0;
	}

	public void setUnderline(boolean aUnderline) {
		mFontUnderline = aUnderline;
	}

	public boolean isUnderline() {
		return mFontUnderline;
	}

	public void setStrikeout(boolean aStrikeout) {
		mFontStrikeout = aStrikeout;
	}

	public boolean isStrikeout() {
		return mFontStrikeout;
	}

	/**
	 * Stores the value as given, without the floor that setFontSize applies.
	 */
	public void setFontHeight(int aFontSize) {
		mFontSize = aFontSize;
	}

	public void setFontSize(int aFontSize) {
		// Sizes below 2 become 10: 0 gives 10, 1 gives 10, and 2 stays 2.
		mFontSize = (aFontSize < 2) ? 10 : aFontSize;
	}

	public int getFontSize() {
		return mFontSize;
	}

	public void setFontAngle(int aFontAngle) {
		mFontAngle = aFontAngle;
	}

	public int getFontAngle() {
		return mFontAngle;
	}

	public void setVertical(boolean aVertical) {
		setFontAngle((aVertical) ? 90 : 0);
	}

	public boolean isVertical() {
		// Only exactly 90 counts as vertical, so an angle of 270 reports false.
		return mFontAngle == 90;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen rRoot) {
		IHYAXMLNodeGen rElement = findXMLNode(rRoot);
		// Returns FALSE and leaves every field unchanged when no matching node is found or the
		// base class refuses it.
		if (rElement != null) {
			if (super.objectFromXML(rElement)) {
				// Most properties fall back to the current field value. The title falls back to an
				// empty string, though, and the parent UI name to null, so a node without
				// parentUIName clears it. Values are assigned directly, so the setters' null and
				// size rules are skipped.
				mTitle = rElement.getPropertyString(XMLTAG_TITLE, "");
				mFontName = rElement.getPropertyString(XMLTAG_FONTNAME, mFontName);
				mForeground =
					new Color(rElement.getPropertyInt(XMLTAG_COLOR, mForeground.getRGB()));
				mFontSize = rElement.getPropertyInt(XMLTAG_FONTSIZE, mFontSize);
				mFontAngle = rElement.getPropertyInt(XMLTAG_FONTANGLE, mFontAngle);
				mFontStyle = rElement.getPropertyInt(XMLTAG_FONTSTYLE, mFontStyle);
				mHorizontalAlignment =
					rElement.getPropertyInt(
						XMLTAG_HORIZONTALALIGNMENT,
						mHorizontalAlignment);
				mVerticalAlignment =
					rElement.getPropertyInt(XMLTAG_VERTICALALIGNMENT, mVerticalAlignment);
				mFontUnderline =
					rElement.getPropertyBool(XMLTAG_FONTUNDERLINE, mFontUnderline);
				mFontStrikeout =
					rElement.getPropertyBool(XMLTAG_FONTSTRIKEOUT, mFontStrikeout);
				mUseDefault = rElement.getPropertyBool(XMLTAG_USEDEFAULT, mUseDefault);
				mParentUIName = rElement.getPropertyString(XMLTAG_PARENTUINAME, null);
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen rParent) {
		IHYAXMLNodeGen rElement = super.objectToXMLNode(rParent);
		if (mTitle == null) {
			mTitle = "";
		}
		rElement.createPropertyString(XMLTAG_TITLE, mTitle);
		// Writes the stored font name, not getFontName, so the saved name can differ from the one
		// getFont uses while the use-default flag is set. The background color is neither written
		// nor read.
		rElement.createPropertyString(XMLTAG_FONTNAME, mFontName);
		rElement.createPropertyInt(XMLTAG_COLOR, mForeground.getRGB());
		rElement.createPropertyInt(XMLTAG_FONTSIZE, mFontSize);
		rElement.createPropertyInt(XMLTAG_FONTANGLE, mFontAngle);
		rElement.createPropertyInt(XMLTAG_FONTSTYLE, mFontStyle);
		rElement.createPropertyInt(XMLTAG_HORIZONTALALIGNMENT, mHorizontalAlignment);
		rElement.createPropertyInt(XMLTAG_VERTICALALIGNMENT, mVerticalAlignment);
		rElement.createPropertyBool(XMLTAG_FONTUNDERLINE, mFontUnderline);
		rElement.createPropertyBool(XMLTAG_FONTSTRIKEOUT, mFontStrikeout);
		rElement.createPropertyBool(XMLTAG_USEDEFAULT, mUseDefault);

		// Left out when null, which matches objectFromXML reading a missing parentUIName as null.
		if (mParentUIName != null) {
			rElement.createPropertyString(XMLTAG_PARENTUINAME, mParentUIName);
		}
		return rElement;
	}

	public String toString() {
		//(Title)[color]fontname-style-fontsize
		String sFStyle;
		if (isBold())
			sFStyle = (isItalic()) ? "bolditalic-" : "bold-";
		else
			sFStyle = (isItalic()) ? "italic-" : "plain-";
		String sTemp = new String("(");
		if (mTitle != null)
			sTemp = sTemp + mTitle;
		sTemp = sTemp + ")[";
		// The result looks like "(Sales)[java.awt.Color[r=0,g=0,b=0]]Dialog-bold-11". It uses the
		// stored font name, not getFontName.
		sTemp = sTemp + mForeground.toString() + "]";
		sTemp = sTemp + mFontName + "-" + sFStyle + String.valueOf(mFontSize);
		return sTemp;
	}
}
