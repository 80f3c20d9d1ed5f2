package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Label settings serialized as a REPORTLABEL element. When mUseDefault is set, the font name is
 * taken from the UIManager font named by mParentUIName.
 */
public class ReportLabel extends HYAXMLBase implements Cloneable {
    /** Horizontal alignment */
    protected int mHorizontalAlignment = SwingConstants.LEFT;

    /** Vertical alignment */
    protected int mVerticalAlignment = SwingConstants.CENTER;

    /** Font reference */
    protected Font mFont;

    /** Label title */
    protected String mTitle;

    /** Font name */
    protected String mFontName;

    /** color */
    protected Color mForeground;

    /** Background */
    protected Color mBackground;

    /** Size */
    protected int mFontSize;

    /** Angle */
    protected int mFontAngle;

    /** Style */
    protected int mFontStyle;

    /** Underline*/
    protected boolean mFontUnderline = false;

    /** Strikeout*/
    protected boolean mFontStrikeout = false;

    /** Flag to use the default font from UI manager*/
    protected boolean mUseDefault = true;

    /** UI parent name identifier*/
    protected String mParentUIName;

    /**
     * With no parent UI name, applyParentUIFont gives plain Dialog 11, so the null font name
     * passed here is replaced.
     */
    public ReportLabel() {
          this(null,
              null,
              null,
              null,
              Font.PLAIN,
              0,
              0);
    }

    /**
     * "Panel.font" is a UIManager key; the constructor fails if the current look and feel has no
     * font under it.
     */
    public ReportLabel(String title) {
          this("Panel.font",
              title,
              null,
              null,
              Font.PLAIN,
              0,
              0);
    }

    public ReportLabel(String title, Color fg) {
          this("Panel.font",
              title,
              fg,
              null,
              Font.PLAIN,
              0,
              0);
    }

    public ReportLabel(String parentUIName,
                       String title,
                       Color fg) {
        this(parentUIName,
             title,
             fg,
             "Dialog",
             Font.PLAIN,
             0,
             0);
    }


    public ReportLabel(String parentUIName,
                       String       title,
                       Color       fg ,
                       String       fontName,
                       int          fontStyle ,
                       int          fontSize,
                       int          fontAngle) {

        super("REPORTLABEL");

        setParentUIName(parentUIName);
        setTitle(title);
        setForeground(fg);
        setFontName(fontName);
        setFontStyle(fontStyle);
        setFontSize(fontSize);
        setFontAngle(fontAngle);

        // Runs last, so it always overwrites the font name, style and size passed in; only title,
        // color and angle survive from the arguments.
        applyParentUIFont();
    }

    public Object clone() {
        ReportLabel label = new ReportLabel();
        label.setParentUIName(this.getParentUIName());
        label.setTitle(getTitle());
        label.setForeground(getForeground());
        // Copies the resolved name from getFontName2, which with useDefault set is the UIManager
        // font's name.
        label.setFontName(getFontName2());
        label.setFontStyle(getFontStyle());
        label.setFontSize(getFontSize());
        label.setFontAngle(getFontAngle());
        label.setBackground(getBackground());
        label.setUseDefault(isUseDefault());
        label.setHorizontalAlignment(getHorizontalAlignment());
        label.setVerticalAlignment(mVerticalAlignment);
        label.setFontUnderline(isFontUnderline());
        label.setFontStrikeout(isFontStrikeout());
        return label;
    }

    /**
     * Applies the font of the UI manager entry named by the parent UI name,
     * or a plain Dialog font of size 11 when no parent UI name is set.
     */
    public void applyParentUIFont(){

        // A null or empty parent name means plain Dialog 11. Otherwise UIManager.getFont returns
        // null for an unknown key, and the calls below then throw.
        if (mParentUIName == null || "".equals(mParentUIName)){
            setFontName("Dialog");
            setFontSize(11);
            setFontStyle(Font.PLAIN);
        } else {
            setFontName(UIManager.getFont(mParentUIName).getFontName());
            setFontSize(UIManager.getFont(mParentUIName).getSize());
            setFontStyle(UIManager.getFont(mParentUIName).getStyle());
        }
    }

    /**
     * Get the current horizontal alignment
     *
     * @return horizontal alignment
     */
    public int getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    /**
     * Set the horizontal alignment
     *
     * @param alignment horizontal alignment
     */
    public void setHorizontalAlignment(int alignment) {
        mHorizontalAlignment = alignment;
    }

    /**
     * Set the vertical alignment
     *
     * @param alignment vertical alignment
     */
    public void setVerticalAlignment(int alignment) {
        mVerticalAlignment = alignment;
    }

    public Font createFont() {
        // A new Font each call, cached in mFont. Angle, underline and strikeout are not part of
        // it.
        mFont = null;
        mFont = new Font(
                         getFontName2(),
                         getFontStyle(),
                         getFontSize());
        return mFont;
    }

    public void setFont(Font f) {
        mFont = null;
        mFont = f ;
        // f must be non-null. The stored name is the logical name from getName. mUseDefault is
        // left unchanged, so getFontName2 can still return the UIManager name.
        setFontName(mFont.getName());
        setFontSize(mFont.getSize());
        setFontStyle(mFont.getStyle());
    }

    public void setParentUIName(String parentUIName){
        mParentUIName = parentUIName;
    }

    public String getParentUIName(){
        return mParentUIName;
    }

    public void setUseDefault(boolean useDefault) {
        mUseDefault = useDefault ;
    }

    public boolean isUseDefault() {
        return mUseDefault;
    }

    /**
     * Set the title
     * @param title title value
     */
    public void setTitle(String title) {
        // Null is stored as "", so getTitle never returns null after this setter.
        if (title == null )
            mTitle = "";
        else
            mTitle = new String(title);
    }

    /**
     * Return the title
     * @return title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * See if the label has a title
     * @return true if it has a title, false otherwise
     */
    public boolean hasTitle() {
        // A title of only whitespace counts as no title.
        return mTitle != null && (mTitle.trim().length() != 0);
    }

    /**
     * Set the foreground color( text color )
     * @param color foreground color
     */
    public void setForeground(Color color) {
        // Null becomes black, so toString and objectToXMLNode can call methods on mForeground.
        mForeground = (color == null ) ? Color.black : color;
    }

    /**
     * Set the background color
     * @param bg background color
     */
    public void setBackground(Color bg) {
        this.mBackground = bg;
    }

    public Color getBackground() {
        return this.mBackground;
    }

    /**
     * Get the foreground color
     * @return foreground color
     */
    public Color getForeground() {
        return mForeground;
    }

    /**
     * Set the font name
     * @param fontName font name
     */
    public void setFontName(String fontName) {
        mFontName = fontName;
    }

    /**
     * Get the font name
     * @return font name
     */
    public String getFontName2() {
        // With useDefault set, the stored name is ignored. Without a parent name, this getter also
        // overwrites mFontName with "Dialog".
        if(isUseDefault()){
            if (mParentUIName == null || "".equals(mParentUIName)){
                mFontName = "Dialog";
            } else {
                return UIManager.getFont(mParentUIName).getFontName();
            }
        }
        return mFontName;
    }

    /**
     * Set the font style
     * @param fontStyle fontStyle
     */
    public void setFontStyle(int fontStyle) {
        mFontStyle = fontStyle;
    }

    /**
     * Get the font style
     * @return fontStyle
     */
    public int getFontStyle() {
        return mFontStyle;
    }

    public void setBold() {
        // Adds the bold bit and keeps any italic bit.
        mFontStyle |= Font.BOLD;
    }

    public boolean isBold() {
        return (mFontStyle & Font.BOLD) != 0;
    }

    public boolean isItalic() {
        return (mFontStyle & Font.ITALIC) != 0;
    }

    /**
     * Set the font style
     * @param value font style, true if underline, false otherwise
     */
    public void setFontUnderline(boolean value) {
        mFontUnderline = value;
    }

    /**
     * is Underline set?
     * @return true if underline, false otherwise
     */
    public boolean isFontUnderline() {
        return mFontUnderline;
    }

    /**
     * Set whether to strike out the font
     * @param value true if strike out, false otherwise
     */
    public void setFontStrikeout(boolean value) {
        mFontStrikeout = value;
    }

    /**
     * is strike out font set?
     * @return true if strike out, false otherwise
     */
    public boolean isFontStrikeout() {
        return mFontStrikeout;
    }

    /**
     * Set the font size
     * @param fontSize font size
     */
    public void setFontSize(int fontSize) {
        // Sizes below 2, including 0 and negatives, become 10. objectFromXML assigns mFontSize
        // directly, so loaded sizes skip this floor.
        mFontSize = (fontSize < 2 ? 10: fontSize);
    }

    /**
     * Get the font size
     * @return font size
     */
    public int getFontSize() {
        return mFontSize;
    }

    /**
     * Set the font angle
     * @param angle font angle
     */
    public void setFontAngle(int angle) {
        mFontAngle = angle;
    }

    /**
     * Get the font angle
     * @return font angle
     */
    public int getFontAngle() {
        return mFontAngle;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xml) {

        IHYAXMLNodeGen node = findXMLNode(xml);
        // Returns false with no field changed when no node is found or the base class rejects it.
        if (!(node != null && super.objectFromXML(node)))
            return Boolean.FALSE;

        // A missing title becomes "", whereas other missing keys keep their current values.
        mTitle = node.getPropertyString("title",
                                "");
        mFontName = node.getPropertyString("fontName",
                                   mFontName);

        // Color(int) drops alpha, so a loaded foreground is always opaque.
        mForeground = new Color(node.getPropertyInt("color",
                                            mForeground.getRGB()));
        mFontSize = node.getPropertyInt("fontSize",
                                mFontSize);
        mFontAngle = node.getPropertyInt("fontAngle",
                                 mFontAngle);
        mFontStyle = node.getPropertyInt("fontStyle",
                                 mFontStyle);
        mHorizontalAlignment =
                node.getPropertyInt("horizontalAlignment",
                            mHorizontalAlignment);
        mVerticalAlignment =
                node.getPropertyInt("verticalAlignment",
                            mVerticalAlignment);
        mFontUnderline =
                node.getPropertyBool("fontUnderline",
                                mFontUnderline);
        mFontStrikeout =
                node.getPropertyBool("fontStrikeout",
                                mFontStrikeout);
        mUseDefault =
                node.getPropertyBool("useDefault",
                                mUseDefault);
        // A missing key resets the parent name to null. objectToXMLNode omits the key when null,
        // so null round-trips.
        mParentUIName =
                        node.getPropertyString("parentUIName",
                                (String)null);

        return Boolean.TRUE;
    }

    /**
     * Return an XML representation
     * @param parentNode the parent XML node
     * @return XML node
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {
        IHYAXMLNodeGen n = super.objectToXMLNode(parentNode);

        // Normalizes a null title on the object itself, not just in the output.
        if (mTitle == null )
            mTitle = "";

        n.createPropertyString("title",
                    mTitle);
        // Writes the stored name, not the one getFontName2 would resolve.
        n.createPropertyString("fontName",
                    mFontName);
        n.createPropertyInt("color",
                 mForeground.getRGB());
        n.createPropertyInt("fontSize",
                 mFontSize);
        n.createPropertyInt("fontAngle",
                 mFontAngle);
        n.createPropertyInt("fontStyle",
                 mFontStyle);
        n.createPropertyInt("horizontalAlignment",
                 mHorizontalAlignment);
        n.createPropertyInt("verticalAlignment",
                 mVerticalAlignment);
        n.createPropertyBool("fontUnderline",
                     mFontUnderline);
        n.createPropertyBool("fontStrikeout",
                     mFontStrikeout);
        n.createPropertyBool("useDefault",
                     mUseDefault);
        if(mParentUIName != null){
            n.createPropertyString("parentUIName",
                        mParentUIName);
        }
        return n;
    }


    public String toString() {
        // The format is "(title)[color]name-style-size", for example
        // "(Sales)[java.awt.Color[r=0,g=0,b=0]]Dialog-bold-11".
        String style = null;

        if (isBold()) {
            style = isItalic() ? "bolditalic-": "bold-";
        } else {
            style = isItalic() ? "italic-": "plain-";
        }

        String fontSelected = new String("(");

        if (mTitle != null)
            fontSelected += mTitle;

        fontSelected += ")[";
        fontSelected += mForeground.toString();
        fontSelected += "]";

        fontSelected += mFontName;
        fontSelected += "-";
        fontSelected += style;
        fontSelected += String.valueOf(mFontSize);

        return fontSelected;
    }
}
