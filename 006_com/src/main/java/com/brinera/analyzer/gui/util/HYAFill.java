package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;

public class HYAFill extends HYAXMLBase implements Cloneable {

  public static final String OBJECTNAME="FILLOBJECT";
  
  /**
   * Styles fall in ranges: 0 is solid, 1 to 6 are patterns, 7 to 10 are gradients. The is...Style
   * tests depend on this order.
   */
  public static final int PATTERN_GRADIENT_NONE=0;
  public static final int PATTERN_FORWARD_SLASH=1;
  public static final int PATTERN_BACK_SLASH=2;
  public static final int PATTERN_DIAGONAL_GRID=3;
  public static final int PATTERN_HORIZONTAL=4;
  public static final int PATTERN_VERTICAL=5;
  public static final int PATTERN_GRID=6;
  public static final int GRADIENT_VERTICAL=7;
  public static final int GRADIENT_HORIZONTAL=8;
  public static final int GRADIENT_FORWARD_DIAGONAL=9;
  public static final int GRADIENT_BACK_DIAGONAL=10;
  
  protected static final String XMLTAG_STYLE="style";
  protected static final String XMLTAG_COLOR1="color1";
  protected static final String XMLTAG_COLOR2="color2";
  
  protected int mStyle;
  protected Color mColor1;
  protected Color mColor2;
  
  
  public HYAFill() {
    this(PATTERN_GRADIENT_NONE, Color.white, Color.white);
  }
  
  public boolean isGradientStyle() {
    // Any value above 6 counts as a gradient, including values that have no constant.
    return mStyle>PATTERN_GRID;
  }
  
  public boolean isPatternStyle() {
    return (mStyle<=PATTERN_GRID && mStyle>PATTERN_GRADIENT_NONE);
  }
  
  public boolean isSolid() {
    return mStyle==PATTERN_GRADIENT_NONE;
  }
  
  public HYAFill(int style, Color color1, Color color2) {
    super(OBJECTNAME);
    setStyle(style);
    setColor1(color1);
    setColor2(color2);
  }
  
  public void setStyle(int style) {
    mStyle=style;
  }
  
  public int getStyle() {
    return mStyle;
  }
  
  public void setColor1(Color color1) {
    mColor1=color1;
  }
  
  public Color getColor1() {
    return mColor1;
  }
  
  public void setColor2(Color color2) {
    mColor2=color2;
  }
  
  public Color getColor2() {
    return mColor2;
  }


  /**
   * Creates a copy of this fill with the same style and copies of both colors.
   *
   * @return     a clone of this instance.
   */
  public Object clone() {
    // Color(int, true) keeps the alpha byte, so the copy's colors keep their transparency. A null color
    // makes this throw.
    return new HYAFill(mStyle, new Color(mColor1.getRGB(), true), new Color(mColor2.getRGB(), true));
  }
  
  /**
   * Create this object from a HYAXMLNodeGen source node.
   *
   * @param source the source node generic (base class reference)
   * @return true if the object was built from the source node, else false.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen source) {

    // A null source returns FALSE and leaves all fields unchanged.
    if (source == null) {
      return Boolean.FALSE;
    }
    if (super.objectFromXML(source)) {
      // Current values serve as defaults, so absent properties keep the existing style and colors.
      // Colors read back keep their alpha.
      mStyle=source.getPropertyInt(XMLTAG_STYLE, mStyle);
      mColor1=new Color(source.getPropertyInt(XMLTAG_COLOR1, mColor1.getRGB()), true);
      mColor2=new Color(source.getPropertyInt(XMLTAG_COLOR2, mColor2.getRGB()), true);
      return Boolean.TRUE;
    } else
      return Boolean.FALSE;
  }

  /**
   * Create an XML node from the object as a child (or old child)
   * of the entered parentElem.
   *
   * @param parentElem the parent element to attach to the
   * (detatched) node output.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentElem) {
    IHYAXMLNodeGen newNode = super.objectToXMLNode(parentElem);
    // Colors are written as getRGB values with alpha included, and objectFromXML reads the alpha
    // back.
    newNode.createPropertyInt(XMLTAG_COLOR1, mColor1.getRGB());
    newNode.createPropertyInt(XMLTAG_COLOR2, mColor2.getRGB());
    newNode.createPropertyInt(XMLTAG_STYLE, mStyle);
    return newNode;
  }
  

}
