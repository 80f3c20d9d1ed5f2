/*
 * Holds an optional text color, font and rotation angle, and converts them to and from a
 * positional CDL list of four slots: color, font family, font size and angle. Setters mark the
 * style modified. parseCDL reads the slots in the same order that appendCDL writes them, and
 * appendCDL leaves a slot empty for each unset field.
 */
package branorel.pro.common;

import java.awt.Color;
import java.awt.Font;

import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;
import branorel.util.MathUtil;

public class NFTextStyle extends NFBaseClass implements NFCDLGenerator {

  private Color color   = null;
  private Font  font    = null;

  private Integer angle = null;

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
    modified   = true;
  }

  public void setFont(Font font) {
    this.font = font;
    modified  = true;
  }

  public Font getFont() {
    return font;
  }

  public int getAngle() {
    return (angle == null) ? 0 : angle.intValue();
  }

  public void setAngle(int angle) {
    // An angle outside 0..359 is only logged; it is still stored and marked modified.
    if ( (angle<0) || (angle > 359)) {
      ErrorLog.log((Object) ("NFTextStyle.setAngle: Value " + angle + " not between 0 and 359 "));
    }
    this.angle = new Integer(angle);
    modified   = true;
  }

  public void setCDL(String cdl) {

    if (cdl==null)
      return;

    String[] tuples = TextUtil.parseAttributes(cdl);
    parseCDL(tuples, 0);
  }

  /**
   * The font is built only when both the family and the size slots are valid. The family text
   * picks the style: a name ending in "plain" (any case) gives PLAIN, anything else gives BOLD.
   * For example, slots (color, "\"Arial Plain\"", 12, 90) give a PLAIN size-12 font named "Arial
   * Plain" and an angle of 90.
   */
  public void parseCDL(String[] tups, int n) {
    try {

      int i = n;

      if (tups.length > i && isValidValue(tups[i])) {
        setColor(ColorFormat.parseColor(tups[i]));
      }
      i++;

      if (tups.length > (i + 1) && isValidValue(tups[i])
          && isValidValue(tups[i + 1])) {
        String fam     = TextUtil.stripQuotes(tups[i]);
        String low     = fam.toLowerCase();
        int    dspstyle                               = (low.endsWith("plain"))
            ? Font.PLAIN : Font.BOLD;
        int       sz  = Integer.parseInt(tups[i + 1]);

        Font f = MathUtil.createFont(fam, dspstyle, sz);
        setFont(f);
      }
      // Both font slots are passed over even when only one was valid, so the angle is always read
      // from slot n + 3.
      i += 2;

      if (tups.length > i && isValidValue(tups[i])) {
        setAngle(Integer.parseInt(tups[i]));
      }
    }
    catch (Exception ex) {
      ErrorLog.log("setCDL ", ex);
    }
  }

  public String describe() {
    StringBuffer sbuf = new StringBuffer();
    appendCDL(sbuf, true);
    return sbuf.toString();
  }

  public String toString() {
    return describe();
  }

  public void appendCDL(StringBuffer sbuf, boolean parist) {

    if (parist) {
      sbuf.append("(");
    }

    /* Color */
    if (getColor() != null) {
      sbuf.append(ColorFormat.formatColor(getColor()));
    }

    // With no font and no angle, output stops after the color. Unparenthesized output is padded
    // with ",,," so it still has four slots.
    if (font == null && angle == null) {
      if (parist) {
        sbuf.append(")");
      }
      else {
        sbuf.append(",,,");
      }

      return;
    }

    sbuf.append(",");

    /* Family, style, size */
    if (font == null) {
      sbuf.append(",,");
    }
    else {

      sbuf.append("\"");
      String fam    = font.getName();
      sbuf.append(fam);

      if (font.isItalic() && fam.toLowerCase().trim().indexOf("italic") < 0) {
        sbuf.append(" Italic");
      }

      // The " Plain" suffix on a non-bold font lets parseCDL, which checks for a trailing "plain",
      // read it back as PLAIN rather than BOLD.
      if (!font.isBold() && fam.toLowerCase().trim().indexOf("plain") < 0) {
        sbuf.append(" Plain");
      }
      sbuf.append("\",");

      // The trailing comma opens the angle slot, which stays empty when no angle is set.
      sbuf.append((font.getSize()) + ",");
    }

    /* angle */
    if (angle != null) {
      sbuf.append(getAngle());
    }

    if (parist) {
      sbuf.append(")");
    }

  }
}
