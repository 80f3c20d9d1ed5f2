/*
 * Holds a minimum and a maximum, each either a number (a Double) or a Date, with defaults 0 and
 * 100 when unset. It reads and writes them as a two-field CDL tuple. parseCDLFields can read the
 * range from a larger attribute array starting at any position, and returns where the caller
 * should continue.
 */
package branorel.pro.common;

import java.util.Date;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;

public class NFRange extends NFBaseClass implements NFCDLGenerator {
  /**
   * Null means unset; the setter that was called decides whether a Double or a Date is stored.
   */
  private Object min = null;
  private Object max = null;
  private double defaultMin = 0.0D;
  private double defaultMax = 100.0D;

  public NFRange() { }

  public NFRange(double minVal, double maxVal) {
    setMin(minVal);
    setMax(maxVal);
  }

  public void setMin(double mn) {
    min = new Double(mn);
    setModified(true);
  }

  public void setMin(Date d) {
    min = d;
    setModified(true);
  }

  /**
   * A Date is returned as its millisecond time, so numeric and date ranges share this double
   * getter.
   */
  public double getMin() {
    if(min == null)
      return defaultMin;
    if(min instanceof Date)
      return ((Date)min).getTime();
    return ((Double)min).doubleValue();
  }

  /**
   * When unset, the current time is returned; a stored Double is read as milliseconds.
   */
  public Date getMinDate() {
    if(min == null)
      return new Date();
    if(min instanceof Date)
      return ((Date)min);
    return new Date(((Double)min).longValue());
  }

  public void setMax(double mx) {
    max = new Double(mx);
    setModified(true);
  }

  public void setMax(Date d) {
    max = d;
    setModified(true);
  }

  public double getMax() {
    if(max == null)
      return defaultMax;
    if(max instanceof Date)
      return ((Date)max).getTime();
    return ((Double)max).doubleValue();
  }

  public Date getMaxDate() {
    if(max == null)
      return new Date();
    if(max instanceof Date)
      return ((Date)max);
    return new Date(((Double)max).longValue());
  }

  public String toString() {
    return toCDLString();
  }

  public String toCDLString() {
    StringBuffer buffer = new StringBuffer();
    appendCDL(buffer, true);
    return buffer.toString();
  }

  /**
   * Numbers are written as doubles and dates quoted using Date.toString, while an unset side stays
   * empty. Min 0 and max 100 give (0.0,100.0), and only max set gives (,100.0). Passing false lets
   * a caller embed the fields in a larger tuple.
   */
  public void appendCDL(StringBuffer buffer, 
                        boolean includeParen)
  {
    if(includeParen)
       buffer.append("(");
    if(min != null) {
      if(min instanceof Double)
        buffer.append(getMin()+"");
      else {
        buffer.append("\"" + getMinDate() + "\"");
      }
     }
    buffer.append(",");
    if(max != null) {
      if(max instanceof Double)
        buffer.append(getMax()+"");
      else
        buffer.append("\"" + getMaxDate() + "\"");
    }
    if(includeParen)
       buffer.append(")");
  }

  public void setCDL(String cdl) {
    if(cdl == null) return;
    String values[] = TextUtil.parseAttributes(cdl);
    parseCDLFields(values, 0);
  }

  /**
   * Returns pos+2 on success, so pos 3 returns 5, and -1 on any exception. A parsed value that is
   * not a Double is cast to Date. If min is applied and max then fails, min stays changed.
   */
  public int parseCDLFields(String values[], int pos) 
  {
    Object value;
    try {
      Object minVal = null, maxVal = null;
      if(values.length > pos && isValidValue(values[pos])) {
        value = TextUtil.parseValue(values[pos]);
        if(value instanceof Double)
          setMin(((Double) value).doubleValue());
        else
          setMin((Date)value);
      }
      pos++;
      if(values.length > pos && isValidValue(values[pos])) {
        value = TextUtil.parseValue(values[pos]);
        if(value instanceof Double)
          setMax(((Double) value).doubleValue());
        else
          setMax((Date)value);
      }
      pos++;
    } catch(Exception ex) {
      ErrorLog.logException("setCDL ", ex);
      return -1;
    }
    return pos;
  }

}
