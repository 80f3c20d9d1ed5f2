/*
 * Holds a report label's text, colours and font settings and converts them to and from XML nodes
 * through the base class. Every full constructor ends in the eight-argument one. That constructor
 * applies the setters and then setDefaults, so the font name, size and style passed in are
 * replaced by the parent UI font, or by Dialog, 11, plain when there is no parent name.
 * getFontName checks the useDefault flag on each call, so the stored name is used only once that
 * flag is cleared. clone and objectFromXML build a label and then overwrite the fields the
 * constructor reset.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

public class HYALabel extends HYAXMLBase implements Cloneable {
  /**
   * Object name handed to the base class for every label.
   */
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

  /**
   * UIManager key the shorter constructors use to look up the default font.
   */
  protected static final String DEFAULT_PARENT_UI_NAME = "Panel.font";

  protected String mTitle;
  protected String mFontName;
  protected String mParentUIName;
  protected Color mForeground;
  protected Color mBackground;
  protected int mFontSize;
  protected int mFontAngle;
  /**
   * Bit mask of Font.PLAIN, Font.BOLD and Font.ITALIC; setBold and setItalic OR their bit in.
   */
  protected int mFontStyle;
  protected boolean mFontUnderline = false;
  protected boolean mFontStrikeout = false;
  /**
   * While true, getFontName ignores mFontName and reports the parent UI font name, or Dialog.
   */
  protected boolean mUseDefault = true;
  protected Font mFont;

  public HYALabel() {
    // Resolves to the seven-argument constructor, so the parent UI name is Panel.font, the null
    // title becomes empty and the null colour becomes black.
    this(null, null, null, null, 0, 0, 0);
  }

  public HYALabel(String xmlName, String title) {
    this(xmlName, DEFAULT_PARENT_UI_NAME, title, null, null, 0, 0, 0);
  }

  public HYALabel(String xmlName, String title, Color color) {
    this(xmlName, DEFAULT_PARENT_UI_NAME, title, color, null, 0, 0, 0);
  }

  public HYALabel(String xmlName, String parentUIName, String title, Color color) {
    // The Dialog font name passed here is overwritten by setDefaults in the delegated constructor.
    this(xmlName, parentUIName, title, color, "Dialog", 0, 0, 0);
  }

  public HYALabel(String xmlName, String title, Color color,
      String fontName, int fontStyle, int fontSize, int fontAngle) {
    this(xmlName, DEFAULT_PARENT_UI_NAME, title, color, fontName, fontStyle, fontSize, fontAngle);
  }

  public HYALabel(String xmlName, String parentUIName, String title, Color color,
      String fontName, int fontStyle, int fontSize, int fontAngle) {
    super(OBJECTNAME, xmlName);
    setParentUIName(parentUIName);
    setTitle(title);
    setColor(color);
    setFontName(fontName);
    setFontStyle(fontStyle);
    setFontSize(fontSize);
    setFontAngle(fontAngle);
    // Runs last, so the font arguments above are replaced: with fontSize 14 and parent Panel.font,
    // the size ends up as the Panel.font size, while fontAngle is kept.
    setDefaults();
  }

  @Override
  public Object clone() {
    HYALabel result = new HYALabel(getXMLParserClass(), getParentUIName(), getTitle(), getColor(),
        getFontName(), getFontStyle(), getFontSize(), getFontAngle());
    // Background, the default-font flag and the font settings are not constructor arguments or are
    // reset by setDefaults, so they are copied here.
    result.setBackground(getBackground());
    result.setUseDefaultFontName(isUsingDefaultFontName());
    // Copies the raw field rather than calling getFontName(), which would return the parent UI
    // font name while the default flag is set.
    result.mFontName = mFontName;
    result.mFontSize = mFontSize;
    result.mFontStyle = mFontStyle;
    result.mFontUnderline = mFontUnderline;
    result.mFontStrikeout = mFontStrikeout;
    return result;
  }

  public HYALabel(String xmlName, IHYAXMLNodeGen xmlNode) {
    this(xmlName, DEFAULT_PARENT_UI_NAME, null, null, null, 0, 0, 0);
    // Defaults are filled in first, so any property missing from the node falls back to these
    // default-derived values in objectFromXML.
    objectFromXML(xmlNode);
  }

  public void setDefaults() {
    // A null or empty parent name falls back to a fixed Dialog, 11 point, plain font.
    if (mParentUIName == null || mParentUIName.equals("")) {
      setFontName("Dialog");
      setFontSize(11);
      setFontStyle(Font.PLAIN);
    }
    else {
      // Reads the font registered in UIManager under the parent name, looking it up once for each
      // of the three properties.
      setFontName(UIManager.getFont(mParentUIName).getFontName());
      setFontSize(UIManager.getFont(mParentUIName).getSize());
      setFontStyle(UIManager.getFont(mParentUIName).getStyle());
    }
  }

  public Font getFont() {
    mFont = null;
    // A new Font is built on each call from getFontName, so while useDefault is set the name comes
    // from the parent UI font; underline, strikeout and angle are not part of it.
    mFont = new Font(getFontName(), getFontStyle(), getFontSize());
    return mFont;
  }

  public void setFont(Font font) {
    mFont = null;
    mFont = font;
    // Stores Font.getName, whereas setDefaults stores getFontName; the size passes through the
    // below-2 rule of setFontSize.
    setFontName(mFont.getName());
    setFontSize(mFont.getSize());
    setFontStyle(mFont.getStyle());
  }

  /**
   * Specifiy parent UI name that contains default font of the label
   * @param pName String
   */
  public void setParentUIName(String pName) {
    mParentUIName = pName;
  }

  public String getParentUIName() {
    return mParentUIName;
  }

  /**
   * Set this label to use font from parent UI
   * @param useIt boolean
   */
  public void setUseDefaultFontName(boolean useIt) {
    mUseDefault = useIt;
  }

  public boolean isUsingDefaultFontName() {
    return mUseDefault;
  }

  public void setTitle(String title) {
    if (title == null) {
      mTitle = "";
    }
    else {
      // Stores a separate String copy of the argument; null becomes an empty title.
      mTitle = new String(title);
    }
  }

  public String getTitle() {
    return mTitle;
  }

  public void setColor(Color color) {
    // Null is stored as black, and the XML methods and toString read this colour through getRGB
    // and toString.
    mForeground = (color == null) ? Color.black : color;
  }

  public void setBackground(Color color) {
    mBackground = color;
  }

  public Color getBackground() {
    return mBackground;
  }

  public Color getColor() {
    return mForeground;
  }

  public void setFontName(String fName) {
    mFontName = fName;
  }

  public String getFontName() {
    if (isUsingDefaultFontName()) {
      if (mParentUIName == null || mParentUIName.equals("")) {
        // With no parent name, the stored name itself is overwritten with Dialog, so a later
        // setUseDefaultFontName(false) still reports Dialog rather than the name set earlier.
        mFontName = "Dialog";
      }
      else {
        // With a parent name, returns the UIManager font name and leaves mFontName unchanged.
        return UIManager.getFont(mParentUIName).getFontName();
      }
    }
    return mFontName;
  }

  public void setFontStyle(int fontStyle) {
    mFontStyle = fontStyle;
  }

  public int getFontStyle() {
    return mFontStyle;
  }

  public void setPlain() {
    // Clears both the bold and the italic bit; setBold and setItalic only add bits.
    mFontStyle = Font.PLAIN;
  }

  public boolean isPlain() {
    return (mFontStyle == Font.PLAIN);
  }

  public void setBold() {
    mFontStyle |= Font.BOLD;
  }

  public boolean isBold() {
    return (mFontStyle & Font.BOLD) != 0;
  }

  public void setItalic() {
    mFontStyle |= Font.ITALIC;
  }

  public boolean isItalic() {
    return (mFontStyle & Font.ITALIC) != 0;
  }

  public void setUnderline(boolean b) {
    mFontUnderline = b;
  }

  public boolean isUnderline() {
    return mFontUnderline;
  }

  public void setStrikeout(boolean b) {
    mFontStrikeout = b;
  }

  public boolean isStrikeout() {
    return mFontStrikeout;
  }

  /**
   * Stores the value directly, without the below-2 rule of setFontSize.
   */
  public void setFontHeight(int fontHeight) {
    mFontSize = fontHeight;
  }

  public void setFontSize(int fontSize) {
    // Sizes under 2, including 0 and negatives, become 10: 1 gives 10, and 2 stays 2.
    mFontSize = fontSize < 2 ? 10 : fontSize;
  }

  public int getFontSize() {
    return mFontSize;
  }

  public void setFontAngle(int fontAngle) {
    mFontAngle = fontAngle;
  }

  public int getFontAngle() {
    return mFontAngle;
  }

  public void setVertical(boolean isVertical) {
    // Vertical means exactly 90 degrees; any other angle, such as 270, reads as not vertical.
    setFontAngle(isVertical ? 90 : 0);
  }

  public boolean isVertical() {
    return mFontAngle == 90;
  }

  /**
   * Object deserialization from an XML node type
   * @param protoXMLNode IHYAXMLNodeGen
   * @return Boolean
   */
  public Boolean objectFromXML(IHYAXMLNodeGen protoXMLNode) {
    if (protoXMLNode != null) {
      // Fields are read only when the base class accepts the node; otherwise nothing changes and
      // FALSE is returned.
      if (super.objectFromXML(protoXMLNode)) {
        // A missing title becomes empty rather than keeping the current one.
        mTitle = protoXMLNode.getPropertyString(XMLTAG_TITLE, "");
        mFontName = protoXMLNode.getPropertyString(XMLTAG_FONTNAME, mFontName);
        // The colour travels as the packed int from getRGB and is rebuilt with new Color(int),
        // which makes it fully opaque.
        mForeground = new Color(protoXMLNode.getPropertyInt(XMLTAG_COLOR, mForeground.getRGB()));
        mFontSize = protoXMLNode.getPropertyInt(XMLTAG_FONTSIZE, mFontSize);
        mFontAngle = protoXMLNode.getPropertyInt(XMLTAG_FONTANGLE, mFontAngle);
        mFontStyle = protoXMLNode.getPropertyInt(XMLTAG_FONTSTYLE, mFontStyle);
        mFontUnderline = protoXMLNode.getPropertyBool(XMLTAG_FONTUNDERLINE, mFontUnderline);
        mFontStrikeout = protoXMLNode.getPropertyBool(XMLTAG_FONTSTRIKEOUT, mFontStrikeout);
        mUseDefault = protoXMLNode.getPropertyBool(XMLTAG_USEDEFAULT, mUseDefault);
        // A missing parent name becomes null instead of keeping the current value, so getFontName
        // then falls back to Dialog.
        mParentUIName = protoXMLNode.getPropertyString(XMLTAG_PARENTUINAME, null);

        return Boolean.TRUE;
      }
    }

    return Boolean.FALSE;
  }

  /**
   * Object serialization to an XML node type
   * @param parentXMLNode IHYAXMLNodeGen - parent node to contain the child node
   * @return IHYAXMLNodeGen
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentXMLNode) {
    IHYAXMLNodeGen protoXMLNode = super.objectToXMLNode(parentXMLNode);

    // A null title is normalised to empty in the field itself before it is written.
    if (mTitle == null) {
      mTitle = "";
    }
    protoXMLNode.createPropertyString(XMLTAG_TITLE, mTitle);
    protoXMLNode.createPropertyString(XMLTAG_FONTNAME, mFontName);
    protoXMLNode.createPropertyInt(XMLTAG_COLOR, mForeground.getRGB());
    protoXMLNode.createPropertyInt(XMLTAG_FONTSIZE, mFontSize);
    protoXMLNode.createPropertyInt(XMLTAG_FONTANGLE, mFontAngle);
    protoXMLNode.createPropertyInt(XMLTAG_FONTSTYLE, mFontStyle);
    protoXMLNode.createPropertyBool(XMLTAG_FONTUNDERLINE, mFontUnderline);
    protoXMLNode.createPropertyBool(XMLTAG_FONTSTRIKEOUT, mFontStrikeout);
    protoXMLNode.createPropertyBool(XMLTAG_USEDEFAULT, mUseDefault);
    // Written only when set; reading a node without this property gives null again.
    if (mParentUIName != null) {
      protoXMLNode.createPropertyString(XMLTAG_PARENTUINAME, mParentUIName);
    }

    return protoXMLNode;
  }


  public String toString() {
    String strStyle;

    if (isBold()) {
      strStyle = isItalic() ? "bolditalic-" : "bold-";
    }
    else {
      strStyle = isItalic() ? "italic-" : "plain-";
    }

    String out = new String("(");
    if (mTitle != null) {
      out += mTitle;
    }
    out += ")[";
    out += mForeground.toString();
    out += "]";
    // Example: title Total, black, Dialog bold 11 gives
    // "(Total)[java.awt.Color[r=0,g=0,b=0]]Dialog-bold-11"; the raw mFontName is used, not
    // getFontName.
    out += mFontName + "-" + strStyle + String.valueOf(mFontSize);
    return out;

  }

}
