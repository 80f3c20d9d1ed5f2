/*
 * Describes a plot symbol by type, size and style, each held as a nullable Integer so an unset
 * field can be told apart from its default. Static tables map names to codes and codes back to
 * names. Setters check type and style against these tables and mark the symbol modified. appendCDL
 * writes the three fields as a comma-separated triple with empty slots for unset fields. parseCDL
 * reads the same triple back from parsed attributes at a given index and returns the index after
 * it, so a caller can keep parsing.
 */
package branorel.pro.common;

import java.util.Hashtable;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;

abstract public class NFSymbol extends NFBaseClass implements NFCDLGenerator {
  /**
   * One table holds both directions: String name keys give Integer codes and Integer keys give
   * names, so the same table serves parsing and writing.
   */
  public static Hashtable symbolTypeNames  = null;
  public static Hashtable symbolStyleNames = null;

  static {
    symbolTypeNames = new Hashtable();
    symbolTypeNames.put("NONE", new Integer(0));
    symbolTypeNames.put("CIRCLE", new Integer(1));
    symbolTypeNames.put("SQUARE", new Integer(2));
    symbolTypeNames.put("DIAMOND", new Integer(3));
    symbolTypeNames.put("TRIANGLEUP", new Integer(4));
    symbolTypeNames.put("TRIANGLEDOWN", new Integer(5));
    symbolTypeNames.put("CROSS", new Integer(6));
    symbolTypeNames.put("VRECTANGLE", new Integer(7));
    symbolTypeNames.put("HRECTANGLE", new Integer(8));

    symbolTypeNames.put(new Integer(0), "NONE");
    symbolTypeNames.put(new Integer(1), "CIRCLE");
    symbolTypeNames.put(new Integer(2), "SQUARE");
    symbolTypeNames.put(new Integer(3), "DIAMOND");
    symbolTypeNames.put(new Integer(4), "TRIANGLEUP");
    symbolTypeNames.put(new Integer(5), "TRIANGLEDOWN");
    symbolTypeNames.put(new Integer(6), "CROSS");
    symbolTypeNames.put(new Integer(7), "VRECTANGLE");
    symbolTypeNames.put(new Integer(8), "HRECTANGLE");

    symbolStyleNames = new Hashtable();
    symbolStyleNames.put("OUTLINED", new Integer(1));
    symbolStyleNames.put("FILLED", new Integer(2));
    symbolStyleNames.put("BOTH", new Integer(3));

    symbolStyleNames.put(new Integer(1), "OUTLINED");
    symbolStyleNames.put(new Integer(2), "FILLED");
    symbolStyleNames.put(new Integer(3), "BOTH");

  }

  /**
   * Null means never set. The getters then return defaults (type 0, size 10, style 2), but
   * appendCDL leaves that slot empty.
   */
  private Integer type  = null;
  private Integer size  = null;
  private Integer style = null;

  public NFSymbol() {
  }

  /**
   * Unlike setType and setStyle, this stores the values without checking them against the name
   * tables.
   */
  public NFSymbol(int type, int size, int style) {
    this.type  = new Integer(type);
    this.size  = new Integer(size);
    this.style = new Integer(style);
    modified   = true;
  }

  public void setStyle(int style) {
    TextUtil.checkValidKey(symbolStyleNames, style, "Symbol style ");
    this.style = new Integer(style);
    modified   = true;
  }
  public int getStyle() {
    return (style == null) ? 2 : style.intValue();
  }

  public void setType(int type) {
    TextUtil.checkValidKey(symbolTypeNames, type, "Symbol type");
    this.type = new Integer(type);
    modified  = true;
  }
  public int getType() {
    return (type == null) ? 0 : type.intValue();
  }

  public void setSize(int size) {
    this.size = new Integer(size);
    modified  = true;
  }
  public int getSize() {
    return (size == null) ? 10 : size.intValue();
  }

  public String toString() {
    return describe();
  }

  public String describe() {
    StringBuffer sbuf = new StringBuffer();
    appendCDL(sbuf, true);
    return sbuf.toString();
  }

  /**
   * Returns the whole buffer contents, including any text already in sbuf. For example, type 1,
   * size 5, unset style and parist true append "(CIRCLE,5,)".
   */
  public String appendCDL(StringBuffer sbuf, boolean parist) {
    if (parist) {
      sbuf.append("(");
    }
    if (type != null) {
      sbuf.append( (String) symbolTypeNames.get(new Integer(getType())));
    }
    sbuf.append(",");
    if (size != null) {
      sbuf.append(getSize() + "");
    }
    sbuf.append(",");
    if (style != null) {
      sbuf.append( (String) symbolStyleNames.get(new Integer(getStyle())));
    }
    if (parist) {
      sbuf.append(")");
    }
    return sbuf.toString();
  }

  public void setCDL(String cdl) {
    if (cdl==null) {
      return;
    }
    String[] tuples = TextUtil.parseAttributes(cdl);
    parseCDL(tuples, 0);
  }

  /**
   * Reads three positional slots starting at i. An invalid slot or an unknown name leaves that
   * field unchanged but is still counted, so success returns i + 3. For example,
   * {"SQUARE","8","BOTH"} at i=0 sets type 2, size 8 and style 3, and returns 3. Any exception is
   * logged and gives -1.
   */
  public int parseCDL(String[] tuples, int i) {
    try {
      if (tuples == null) {
        return (i + 3);
      }
      int j = i;
      if (tuples.length > j && isValidValue(tuples[j])) {
        Integer x = (Integer) symbolTypeNames.get(tuples[j]);
        if (x != null) {
          setType(x.intValue());
        }
      }
      j++;

      if (tuples.length > j && isValidValue(tuples[j])) {
        // Non-numeric size text throws NumberFormatException here, so the style slot is not read
        // and the method returns -1.
        setSize(Integer.parseInt(tuples[j]));
      }
      j++;

      if (tuples.length > j && isValidValue(tuples[j])) {
        Integer n = (Integer) symbolStyleNames.get(tuples[j]);
        if (n != null) {
          setStyle(n.intValue());
        }
      }
      j++;
      return j;
    }
    catch (Exception ex) {
      ErrorLog.log("NFSymbol.setCDL: ", ex);
    }
    return -1;
  }

}
