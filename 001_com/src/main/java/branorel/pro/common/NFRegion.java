/*
 * Describes a filled area: fill color, border type and width, an optional image (by name or as a
 * loaded Image) with a placement style, and a background color. It converts to and from a CDL
 * tuple of up to six fields in the order color, border, width, image name, image style,
 * background. borderNames and imageStyleNames map names to codes and codes to names in one table
 * each. Every setter marks the region modified, which NFNoteSeries checks when deciding whether to
 * emit NoteBox.
 */
package branorel.pro.common;

import java.awt.Color;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

public class NFRegion extends NFBaseClass implements NFCDLGenerator 
{

  private Color color = null;
  /**
   * 0 maps to NONE in borderNames.
   */
  private int borderType = 0;
  private int borderWidth = 1;
  private String imageName = null;
  /**
   * 0 maps to TILE; the table defines 0, 1 and 4. Unlike setBorderType, setImageStyle does not
   * validate.
   */
  private int imageStyle = 0;
  private Color backgroundColor = null;
  /**
   * Not part of the CDL form; only toVector reads it.
   */
  private Image image = null;

  public static Hashtable borderNames = null;
  static {
    borderNames = new Hashtable();
    borderNames.put("NONE", new Integer(0));
    borderNames.put("BOX", new Integer(1));
    borderNames.put("SHADOW", new Integer(2));
    borderNames.put("RAISED", new Integer(3));
    borderNames.put("RECESS", new Integer(4));
    borderNames.put(new Integer(0), "NONE");
    borderNames.put(new Integer(1), "BOX");
    borderNames.put(new Integer(2), "SHADOW");
    borderNames.put(new Integer(3), "RAISED");
    borderNames.put(new Integer(4), "RECESS");
  }

  public static Hashtable imageStyleNames = null;
  static {
    imageStyleNames = new Hashtable();
    imageStyleNames.put("TILE", new Integer(0));
    imageStyleNames.put("SIZE", new Integer(1));
    imageStyleNames.put("CENTER", new Integer(4));
    imageStyleNames.put(new Integer(0), "TILE");
    imageStyleNames.put(new Integer(1), "SIZE");
    imageStyleNames.put(new Integer(4), "CENTER");
  }

  public NFRegion() { }

  public NFRegion(Color color_val, int btype, int bwidth)
  {
    setColor(color_val);
    setBorderType(btype);
    setBorderWidth(bwidth);
  }
  
  public Color getColor() {
    return color;
  }

  public void setColor(Color c) {
    color = c;
    modified = true;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(Color c) {
    backgroundColor = c;
    modified = true;
  }

  public int getBorderType() {
    return borderType;
  }

  public void setBorderType(int type) {
    // Codes outside borderNames are rejected before being stored.
    TextUtil.checkValidKey(borderNames, type, "Border type ");
    borderType = type;
    modified = true;
  }

  public int getBorderWidth() {
    return borderWidth;
  }

  public void setBorderWidth(int width) {
    borderWidth = width;
    modified = true;
  }

  public int getImageStyle()
  {
    return imageStyle;
  }

  public void setImageStyle(int style) 
  {
    imageStyle = style;
    modified = true;
  }

  public String getImageName() 
  {
    return imageName;
  }

  public void setImageName(String name)
  {
    imageName = name;
    modified = true;
  }

  public void setImage(Image img) 
  {
    image = img;
    modified = true;
  }

  public Image getImage() 
  {
    return image;
  }

  public void setCDL(String cdl) {
    if(cdl == null) return;
    String values[] = TextUtil.parseAttributes(cdl);
    parseCDLFields(values, 0);
  }

  /**
   * Reads up to six positions from pos. Unknown border or style names become 0 (NONE, TILE). An
   * exception such as a non-numeric width is logged and stops parsing, so earlier fields stay
   * applied and later ones are not read.
   */
  public void parseCDLFields(String values[], int pos) 
  {
    Object value;
    Integer inty;
    if(values == null) return;
    try {
      if(values.length > pos && isValidValue(values[pos])) {
        value = ColorFormat.parseColor(TextUtil.stripQuotes(values[pos]));
        setColor((Color)value);
      }
      pos++;
      if(values.length > pos && isValidValue(values[pos])) {
        inty = (Integer)borderNames.get(TextUtil.stripQuotes(values[pos]));
        setBorderType(inty == null ? 0 : inty.intValue());
      }
      pos++;
      if(values.length > pos && isValidValue(values[pos])) {
        setBorderWidth(Integer.parseInt(values[pos]));
      }
      pos++;
      if(values.length > pos && isValidValue(values[pos])) {
        setImageName(TextUtil.stripQuotes(values[pos]));
      }
      pos++;
      if(values.length > pos && isValidValue(values[pos])) {
        inty = (Integer)imageStyleNames.get(
               TextUtil.stripQuotes(values[pos]));
        setImageStyle(inty == null ? 0 : inty.intValue());
      }
      pos++;
      if(values.length > pos && isValidValue(values[pos])) {
        value = ColorFormat.parseColor(TextUtil.stripQuotes(values[pos]));
        setBackgroundColor((Color)value);
      }
    } catch(Exception ex) {
      ErrorLog.logException("setCDL ", ex);
    }
  }

  public String toCDLString() {
    StringBuffer buffer = new StringBuffer();
    appendCDL(buffer, true);
    return buffer.toString();
  }

  public String toString()
  {
    return toCDLString();
  }

  /**
   * Gives five elements: color, border name, width as Integer, the Image if loaded or else its
   * name, and the style name; the background color is left out.
   */
  public Vector toVector()
  {
    Vector v = new Vector();
    v.addElement(getColor());
    v.addElement(borderNames.get(new Integer(getBorderType())));
    v.addElement(new Integer(getBorderWidth()));
    Image img = getImage();
    if(img != null)
      v.addElement(img);
    else
      v.addElement(getImageName());
    v.addElement(imageStyleNames.get(new Integer(imageStyle)));
    return v;
  }

  /**
   * Without an image name or background color the short form is written, such as (color,BOX,2),
   * with a null color written as null. Otherwise a quoted name, the style name and any background
   * color follow. Unknown codes are written as NONE and TILE.
   */
  public void appendCDL(StringBuffer buffer,
                        boolean includeParen)
  {
    if(includeParen)
      buffer.append("(");
    if(color != null)
      buffer.append(ColorFormat.formatColor(color));
    else
      buffer.append("null");
    buffer.append(",");
    String btypeName = (String)borderNames.get(new Integer(borderType));
    if(btypeName == null)
      buffer.append("NONE");
    else
      buffer.append(btypeName);
    buffer.append(",");
    buffer.append(borderWidth + "");
    if(imageName == null && backgroundColor == null) {
      if(includeParen)
        buffer.append(")");
      return;
    }
    buffer.append(",\"");
    buffer.append(imageName);
    buffer.append("\",");
    String sName = (String)imageStyleNames.get(new Integer(imageStyle));
    if(sName == null)
      buffer.append("TILE");
    else
      buffer.append(sName);
    if(backgroundColor != null) {
      buffer.append(",");
      buffer.append(ColorFormat.formatColor(backgroundColor));
    }
    if(includeParen)
      buffer.append(")");
  }
}
