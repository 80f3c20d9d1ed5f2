/*
 * Holds an ordered list of entries and converts it to and from comma-delimited text. Each entry is
 * a single object or an Object[] row. Null entries are stored as a per-instance marker object:
 * getItem turns it back into null, and formatItem prints it as the marker's text. setCDL either
 * fills the list by parsing text or keeps a CDLSource as user data. appendAssignment and
 * collectCDL then either delegate to that source or emit the formatValues() output, which the
 * quoted and parenthesized flags shape.
 */
package branorel.pro.common;

import java.awt.Color;
import java.util.Date;
import java.util.Vector;

import branorel.pro.util.TextUtil;
import branorel.util.CDLSource;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

public class NFVector extends NFBaseClass {

  /* Stored in place of null items; prints as the null marker text. */
  private class NullMarker {
    String value = "null";

    public void setValue(String s) {
      value = s;
    }

    public String toString() {
      return value;
    }
  }

  /**
   * Entries are plain objects, Object[] rows, the null marker, or real nulls left as padding by
   * resize.
   */
  private Vector items = new Vector();
  /**
   * Length of the longest row added since the last resize(0); it only grows.
   */
  private int width    = 1;
  private boolean quoted = false;

  private boolean parenthesized = false;
  private NullMarker nullMarker = new NullMarker();
  private boolean skipNulls     = false;

  /**
   * Returns column ndx of row n. A non-row entry is returned whole whatever ndx is, and a row that
   * is too short gives null, so row {1,2} with ndx 2 returns null.
   */
  public Object getValue(int n, int ndx) {
    Object      x = items.elementAt(n);
    if (! (x instanceof Object[])) {
      return getItem(n);
    }
    Object[] val = (Object[]) x;
    if (val.length > ndx) {
      return val[ndx];
    }

    return null;
  }

  public Object getItem(int n) {
    Object      x = items.elementAt(n);
    if (x instanceof NullMarker) {
      return null;
    }
    return x;

  }

  public void addItem(Object itm) {
    if (itm == null) {
      items.addElement(nullMarker);
    }
    else
      items.addElement(itm);

    modified = true;
  }

  public void setItem(Object itm, int n) {
    // Growing first keeps setElementAt from throwing on an index past the end; the padding slots
    // hold real nulls, which getItem also returns as null.
    if (n >= items.size()) {
      resize(n + 1);
    }
    if (itm == null) {
      items.setElementAt(nullMarker, n);
    }
    else
      items.setElementAt(itm, n);
    modified = true;
  }

  public void addRow(Object[] row) {
    if (row == null) {
      items.addElement(nullMarker);
      return;
    }
    if (row.length > width) {
      width = row.length;
    }
    items.addElement(row);
    modified = true;
  }


  public void resize(int n) {
    // Vector.setSize truncates the list or pads it with nulls.
    items.setSize(n);
    if (n == 0) {
      width = 1;
    }
  }

  public int size() {
    return items.size();
  }

  public int count() {
    return items.size();
  }

  public int getWidth() {
    return width;
  }

  public void setQuoted(boolean isit) {
    quoted = isit;
  }

  public boolean isQuoted() {
    return quoted;
  }

  private String formatItem(Object x) {

    if (x instanceof String && quoted) {
      return "\"" + x + "\"";
    }
    else if (x instanceof Date) {
      return "\"" + x + "\"";
    }
    else if (x instanceof Color) {
      return ColorFormat.formatColor( (Color) x);
    }

    // The marker text is read at print time, so setNullMarker also changes how existing null
    // entries print, since they all share the one marker.
    return x == null || x instanceof NullMarker ? nullMarker.toString() :
        x.toString();
  }

  public void setParenthesized(boolean isit) {
    this.parenthesized = isit;
  }

  /**
   * For example, entry "a" and row {1,2} with parenthesized on and quoted off give "(a),(1,2)".
   * The cells of a row are separated by commas inside a single pair of parentheses.
   */
  public String formatValues() {
    StringBuffer sbuf = new StringBuffer();

    for (int i = 0; i < items.size(); ++i) {

      Object      x = getItem(i);
      if (x==null && skipNulls) {
        continue;
      }

      if (i > 0) {
        sbuf.append(",");
      }

      if (parenthesized) {
        sbuf.append("(");
      }

      if (x==null) {
        sbuf.append(formatItem(x));

        if (parenthesized) {
          sbuf.append(")");
        }

        continue;
      }

      if (!(x instanceof Object[])) {
        sbuf.append(formatItem(x));

        if (parenthesized) {
          sbuf.append(")");
        }

        continue;
      }

      Object[] row = (Object[]) x;
      for (int j = 0; j < row.length; ++j) {

        if (j > 0) {
          sbuf.append(",");
        }

        sbuf.append(formatItem(row[j]));
      }

      if (parenthesized) {
        sbuf.append(")");
      }

    }
    return sbuf.toString();
  }

  public void appendCDL(String nme, StringBuffer sb) {
    appendAssignment(nme, sb, true);
  }

  public void appendAssignment(String nme, StringBuffer sb, boolean forced) {

    // A CDLSource held as user data takes priority over the list contents, and each pair it
    // collects is written as its own line.
    Object o = getUserData();
    if (o!=null && o instanceof CDLSource) {
      CDLSource src = (CDLSource) o;
      src.setPrefix(nme);
      Vector v = src.collect(new Vector());
      for (int i=0; i<v.size(); ++i) {
        NameValuePair tup = (NameValuePair) v.elementAt(i);
        sb.append(tup.name + ((char)9) + "= " + tup.value + ";\n");
      }
      return;
    }

    if (forced || size() > 0) {
      // A tab separates the name from "= ", e.g. "x\t= (a),(1,2);\n". Unless forced is set, an
      // empty list writes nothing.
      sb.append(nme + ( (char) 9) + "= " + formatValues() + ";\n");
    }
  }

  public void collectCDL(String nme, Vector v) {

    Object o = getUserData();
    if (o!=null && o instanceof CDLSource) {
      CDLSource src = (CDLSource) o;
      src.setPrefix(nme);
      src.collect(v);
    }
    else {
      v.addElement(new NameValuePair(nme, formatValues()));
    }
  }

  /**
   * Tries a number first, then a date parse of the unquoted text, and falls back to String, so
   * "12" gives Double and "abc" gives String.
   */
  private Class  guessClass(String txt) {

    try {
      new Double(txt);
      return Double.class;
    }
    catch (NumberFormatException nfe) {
      try {
        new Date(TextUtil.stripQuotes(txt));
        return Date.class;
      }
      catch (Exception e) {
        return String.class;
      }
    }
  }

  public void setCDL(Object obj, Class cl) {

    // The list is cleared before any early return, so null or empty input leaves it empty.
    items.setSize(0);

    if (obj == null) {
      return;
    }

    if (obj instanceof CDLSource) {
      setUserData(obj);
      modified = true;
      return;
    }


    String cdl = (String) obj;
    if (cdl == null || cdl.length() < 1) {
      return;
    }

    String[] tups = TextUtil.parseTuples(cdl);

    /* Tuples without a given class are read as rows; otherwise single values. */
    boolean vect  = false;

    // When parseTuples finds tuples and no class is given, each tuple becomes a row. Otherwise the
    // pieces from parseAttributes are converted one by one to cl, which is guessed from the first
    // piece when null.
    if (tups.length > 0) {
      if (cl == null) {
        vect = true;
      }
    }
    else {
      tups = TextUtil.parseAttributes(cdl);
      if (cl == null) {
        cl = guessClass(tups[0]);
      }
    }

    String      nmestr = nullMarker.toString();

    for (int i = 0; i < tups.length; ++i) {

      try {
        String      tup = tups[i];
        // A piece equal to the marker text becomes a null entry.
        if (tup.equals(nmestr)) {
          addItem(nullMarker);
          continue;
        }

        if (vect) {
          Object[] row = TextUtil.parseValues(tup);
          if (row == null) {
            addItem(nullMarker);
          }
          else
            addRow(row);
        }
        else {
          Object x = null;

          try {
            // Instantiating cl lets NFCDLGenerator types parse their own piece. If cl cannot be
            // instantiated, x stays null and the class checks below decide the conversion.
            x = cl.newInstance();
          }
          catch (Exception e) {}

          if (x != null && x instanceof NFCDLGenerator) {
            ( (NFCDLGenerator) x).setCDL(tups[i]);
          }
          else if (cl == Integer.class) {
            x = new Integer(tups[i]);
          }
          else if (cl == Double.class) {
            x = new Double(tups[i]);
          }
          else if (cl == Color.class) {
            x = ColorFormat.parseColor(tups[i]);
          }
          else if (cl == Date.class) {
            x = new Date(TextUtil.stripQuotes(tups[i]));
          }
          else {
            x = TextUtil.stripQuotes(tups[i]);
          }

          addItem(x);
        }
      }
      catch (Exception ex) {
        // A piece that fails is logged and skipped, and parsing continues with the rest.
        ErrorLog.log("NFVector.setCDL " + cdl + " ", ex);
      }

    }
  }


  public String toString() {
    return formatValues();
  }

  public void setNullMarker( String nm ) {
    this.nullMarker.setValue( nm );
  }

  protected void reset() {
      items = new Vector();
  }

  public synchronized Object clone() throws CloneNotSupportedException {
      NFVector nv = (NFVector) super.clone();
      // Gives the copy its own list and marker, so edits to either object do not reach the other.
      // NFBaseClass entries are cloned, while other entries are shared.
      nv.reset();
      nv.nullMarker = new NullMarker();
      nv.nullMarker.setValue(nullMarker.toString());
      for( int ix=0;ix<count();ix++) {
	  Object ox = getItem( ix );
	  if (ox instanceof NFBaseClass) {
	      nv.setItem( ((NFBaseClass)ox).clone(), ix);
	  } else {
	      nv.setItem(ox, ix);
	  }
      }
      return nv;
  }
}
