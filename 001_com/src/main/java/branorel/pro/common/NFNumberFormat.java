/*
 * Holds the decimal symbol, group symbol and group size for number formatting, and converts them
 * to and from a parenthesised CDL text. The setters set the inherited modified flag, and setCDL
 * applies parsed values through those setters.
 */
package branorel.pro.common;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;

public class NFNumberFormat extends NFBaseClass implements NFCDLGenerator {

  private String decimalSymbol = ".";
  private String groupSymbol = ",";
  private int groupSize = 3;

  public NFNumberFormat()
  {
  }

  /**
   * Unlike the setters, this constructor leaves the modified flag untouched.
   */
  public NFNumberFormat(String decimal, String group, int size)
  {
    decimalSymbol = decimal;
    groupSymbol = group;
    groupSize = size;
  }

  public void setDecimalSymbol(String c) 
  {
    decimalSymbol = c;
    modified = true;
  }

  public String getDecimalSymbol() 
  {
    return decimalSymbol;
  }


  public void setGroupSymbol(String c) 
  {
    groupSymbol = c;
    modified = true;
  }

  public String getGroupSymbol() 
  {
    return groupSymbol;
  }

  public void setGroupSize(int count) 
  {
    groupSize = count;
    modified = true;
  }

  public int getGroupSize() 
  {
    return groupSize;
  }


  /**
   * Attributes are read by position: decimal symbol, then group symbol, then group size. An absent
   * or invalid entry keeps the current value, and a group size that does not parse as an integer
   * is silently ignored.
   */
  public void setCDL(String cdl) {
    String values[] = TextUtil.parseAttributes(cdl);
    if(values.length > 0 && isValidValue(values[0])) {
      setDecimalSymbol(TextUtil.stripQuotes(values[0]));
    }
    if(values.length > 1 && isValidValue(values[1])) {
      setGroupSymbol(TextUtil.stripQuotes(values[1]));
    }
    if(values.length > 2 && isValidValue(values[2])) {
      try {
        setGroupSize(Integer.parseInt(values[2]));
      } catch(Exception nfex) {}
    }
  }

  public String toString()
  {
    return toCDLString();
  }

  /**
   * Defaults give (".",",",3). A null symbol is logged and written as an empty pair of quotes.
   */
  public String toCDLString() {
    StringBuffer buffer = new StringBuffer();
    try {
      buffer.append("(");
      buffer.append("\"");
      if(getDecimalSymbol() != null) {
        buffer.append(getDecimalSymbol());
      } else {
        ErrorLog.log((Object)"Empty decimal symbol"); 
      }
      buffer.append("\"");
      buffer.append(",");
      buffer.append("\"");
      if(getGroupSymbol() != null) {
        buffer.append(getGroupSymbol());
      } else {
        ErrorLog.log((Object)"Empty group symbol"); 
      }
      buffer.append("\"");
      buffer.append(",");
      buffer.append(getGroupSize()+"");
      buffer.append(")");
    } catch(Exception ex) {
      ErrorLog.logException("getCDL", ex);
    }
    return buffer.toString();
  }

}
