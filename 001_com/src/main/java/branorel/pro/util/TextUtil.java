package branorel.pro.util;

import java.beans.Beans;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import branorel.pro.common.NFVector;
import branorel.util.ChartTemplate;
import branorel.util.ErrorLog;

/**
 * A collection of String and other builtin Java type
 * utilities and validation routines used throughout the BranoRel
 * component.
 */
public class TextUtil
{


  /**
   * When set, the check methods in this class return without testing anything.
   */
  public static boolean validationDisabled = false;

  /**
    * parseTuples takes a String and returns the contents of all
    * parenthesized tuples in the String, without the parentheses.
    * Text between double quotes may contain parentheses.
    * <br><br>
    * "(1, 2), (3, 4)"  yields
    * <br>  element[0]  = "1, 2"
    * <br>  element[1]  = "3, 4"
    * @param s  input string
    */
  public static String[] parseTuples(String s)
  {
    String[] coordinate_string = null;
    StringBuffer chunk = new StringBuffer("");
    boolean string_flag = false;
    int coor_string_size = 0;
    if (s == null) return null;
    ErrorLog.debug(128L, "BranoRel: Getting tuple array for "+s);
    try
    {
      String trimmedLine = s.trim();
      StringTokenizer tok_oth = new StringTokenizer(trimmedLine, "(");
      // The array is sized from the number of pieces between "(" characters and is cut down at the
      // end to the tuples actually found.
      coordinate_string = new String[tok_oth.countTokens()];
      StringTokenizer tokenizer = new StringTokenizer(trimmedLine, "()\"", true); // true: return delimiter
      while (tokenizer.hasMoreTokens())
      {
        String token = tokenizer.nextToken();
        if (token.equals("("))
        {
          String oldToken;
          token = "";
          // A "(" at the very end makes nextToken throw. The exception is logged, and the tuples
          // found so far are returned.
          token = tokenizer.nextToken();
          if (token.equals("\""))
          {
            string_flag = true;
          }
          // Inside double quotes a ")" does not end the tuple.
          while ((string_flag == true) || ((string_flag == false) && (!token.equals(")"))))
          {
            if (tokenizer.hasMoreTokens())
            {
              chunk.append(token);
              oldToken = token;
              token = tokenizer.nextToken();
              // A quote that directly follows a token ending in a backslash does not open or close
              // a quoted section.
              if (!oldToken.endsWith("\\") && token.equals("\""))
              {
                string_flag = !string_flag;
              }
            }
            else
            {
              // At end of input the loop stops without appending the current token, so an unclosed
              // "(1, 2" yields "".
              break;
            }
          }
          if (chunk.length() > 0)
          {
            coordinate_string[coor_string_size++] = chunk.toString();
          }
          else
          {
            coordinate_string[coor_string_size++] = "";
          }
          chunk.setLength(0);
        }
      } // end while
    }
    catch (Exception ex)
    {
      ErrorLog.error("BranoRel getTupleArray: " + ex);
    }
    if (coor_string_size != coordinate_string.length)
    {
      String[] tstr_array = new String[coor_string_size];
      for (int i = 0; i < coor_string_size; i++)
      {
        tstr_array[i] = coordinate_string[i];
      }
      return tstr_array;
    }
    return coordinate_string;
  }


  /**
    * This method returns an array of all the comma separated attributes in the string.
    * Parenthesis surrounding the entire attribute list are removed.
    * Commas between double quotes do not split; the quotes are kept.
    * <br><br>
    * "(two, three)"  yields
    * <br>  element[0]  = "two"
    * <br>  element[1]  = " three"
    * <br><br>
    * @param aString  input string
    */
  public static String[] parseAttributes(String aString)
  {
    String[] coordinate_string = null;
    StringBuffer chunk = new StringBuffer();
    boolean string_flag = false;
    int coor_string_size = 0;
    if (aString == null) return null;
    try
    {
      String trimmedLine = stripParens(aString);
      StringTokenizer tok_oth = new StringTokenizer(trimmedLine, ",", true);
      // With delimiters returned, "a,b" counts 3 tokens, so the array holds 4 and always has room
      // for every field. It is trimmed to size at the end.
      coordinate_string = new String[tok_oth.countTokens() + 1];
      StringTokenizer tokenizer = new StringTokenizer(trimmedLine, ",\"", true); // true: return delimiter
      while (tokenizer.hasMoreTokens())
      {
        String oldToken;
        String token = "";
        // Only the first token of each field is trimmed, so a quote preceded by spaces is still
        // recognised.
        token = (tokenizer.nextToken()).trim();
        if (token.equals("\""))
        {
          string_flag = true;
        }
        // Outside quotes, a field ends at a comma or at the last token of the input.
        while ((string_flag == true) || ((string_flag == false) && (!token.equals(",")) && tokenizer.hasMoreTokens()))
        {
          chunk.append(token);
          oldToken = token;
          token = tokenizer.nextToken();
          if (!oldToken.endsWith("\\") && token.equals("\""))
          {
            string_flag = !string_flag;
          }
        }
        // The loop exits before appending the final token of the input, so it is added here. A
        // comma never is. "a,,b" gives "a", "", "b", while a trailing comma adds no field.
        if (!token.equals(","))
          chunk.append(token);
        if (chunk.length() > 0)
        {
          coordinate_string[coor_string_size++] = chunk.toString();
        }
        else
        {
          coordinate_string[coor_string_size++] = "";
        }
        chunk.setLength(0);
      } // end while
    } // end try block
    catch (Exception ex)
    {
      ErrorLog.error("BranoRel getAttributeArray: " + ex);
    }
    if (coor_string_size != coordinate_string.length)
    {
      String[] tstr_array = new String[coor_string_size];
      for (int i = 0; i < coor_string_size; i++)
      {
        tstr_array[i] = coordinate_string[i];
      }
      return tstr_array;
    }
    return coordinate_string;
  }


  /**
    * Strips opening and closing parentheses from a string.
    * For example, "(37.2, 23.3)" strips to "37.2, 23.3",
    * while "(, )" strips to ", ",
    * and "()" strips to "" (empty string).
    */
  public static String stripParens(String stringToStrip)
  {
    if (stringToStrip == null) return null;

    String aString;
    aString = stringToStrip.trim();
    int len = aString.length();
    if (len < 2) return aString;  // because it can't terminate anything
    if ((len == 2) && (aString.charAt(0) == '(') && (aString.charAt(1) == ')')) return "";

    if (aString.charAt(0) == '(' && aString.charAt(aString.length() - 1) == ')')
    {
      // Only one pair is removed, and only when both ends are present: "((1))" becomes "(1)" and
      // "(1" stays as it is.
      aString = aString.substring(1, aString.length() - 1); // 0 based
    }
    return aString;
  }


  /**
    * Strips opening and closing double quotes from a string.
    * For example, "\"hello\"" strips to "hello",
    * while "\"\"" strips to "" (empty string).
    */
  public static String stripQuotes(String stringToStrip)
  {
    if (stringToStrip == null) return null;

    String aString;
    aString = stringToStrip.trim();
    int len = aString.length();
    if (len < 2) return aString;  // because it can't terminate anything
    if ((len == 2) && (aString.charAt(0) == '"') && (aString.charAt(1) == '"')) return "";

    if (aString.charAt(0) == '"' && aString.charAt(len - 1) == '"')
    {
      // Only the outer pair is removed, so "\"a\"b\"" becomes "a\"b".
      aString = aString.substring(1, len - 1); // 0 based, leave remaining double quotes
    }
    return aString;
  }


  /**
    * parseValue parses a Java String parseable to a Date, Double,
    * or even the String itself and returns the Object it parses as.
    */
  public static Object parseValue(String tuple)
  {
    try
    {
      // Numbers are tried before dates, so "1" becomes a Double and never a Date.
      Double dVal = new Double(tuple);
      return dVal;
    }
    catch (NumberFormatException ex)
    {
      try
      {
        String dateString = stripQuotes(tuple);
        // The date is parsed without the surrounding quotes, but when parsing fails the original
        // text is returned with its quotes.
        Date date = new Date(dateString);
        return date;
      }
      catch (Exception ex1)
      {
        // Leave as String & do nothing
      }
      return tuple;
    }
  }


  /**
    * Returns an array of Doubles, Dates, or Strings parsed from the attributes of
    * <pre>
    *  Object values[] = parseValues(csv_string);
    * </pre>
    *
    * @param tupleString  input string
    */
  public static Object[] parseValues(String tupleString)
  {
    if (tupleString == null) return null;
    String arrayStr[] = parseAttributes(tupleString);
    if (arrayStr == null) return null;
    Object[] temp = new Object[arrayStr.length];
    for (int i = 0; i < arrayStr.length; i++)
    {
      temp[i] = parseValue(arrayStr[i]);
    }
    return temp;
  }


  /**
    * This method splits the input string into two string parts, the text up to
    * and including the last letter and the remaining value.
    * For example, <code>splitTrailingNumber</code> receives a String <b>"str99"</b>
    * and returns a String array, with index 0 "str" and index 1 "99".
    */
  public static final String[] splitTrailingNumber(String input)
  {
    String[] retVal = new String[2];
    int num = input.length();
    // The scan goes backwards to the last letter. "a1b2" gives "a1b" and "2", input with no letter
    // gives "" and the whole input, and input ending in a letter gives the whole input and "".
    while (num >= 1)
    {
      char aChar = input.charAt(num - 1);
      // stop at the last letter
      if (Character.isLetter(aChar))
      {
        break;
      }
      num--;
    }
    retVal[0] = input.substring(0, num);
    retVal[1] = input.substring(num);
    return retVal;
  }


  public static void checkValidKey(Hashtable list, int key, String property) throws IllegalArgumentException
  {
    if (validationDisabled) return;
    // The table must map Integer codes to their names, as modeCodes does.
    String value = (String)list.get(new Integer(key));
    if (value == null) throw new IllegalArgumentException(property + " is not valid: " + key);
  }


  public static void checkVectorType(NFVector vector, Class type) throws IllegalArgumentException
  {
    if (validationDisabled) return;
    for (int i = 0; i < vector.size(); i++)
    {
      Object obj = vector.getItem(i);
      // The first element that is not an instance of type throws. Elements before it are not
      // reported.
      if (!Beans.isInstanceOf(obj, type))
      {
        throw new IllegalArgumentException("Vector has one or more invalid objects." +
          "  Looking for " + type.getName() + ". Found " + obj.getClass().getName());
      }
    }
  }


  /**
    * Checks passed in data value to ensure it is a valid number or date value.
    * Nulls are okay and considered valid for now.
    */
  public static void checkDataValue(Object dataVal) throws IllegalArgumentException
  {
    if (validationDisabled) return;
    // The text "null", in any case, counts as no value.
    if (dataVal == null || dataVal.toString().equalsIgnoreCase("null")) return;
    // number & dates are ok
    if (dataVal instanceof Number) return;
    if (dataVal instanceof Date) return;
    if (dataVal instanceof String && ((String)dataVal).equalsIgnoreCase("null")) return;
    // handle Strings
    if (dataVal instanceof String)
    {
      try
      {
        // A string passes if Long, Double or the Date(String) constructor accepts it. Any other
        // string falls through to the exception below.
        long nextLong = Long.parseLong((String)dataVal);
        return;
      }
      catch (Exception ex) {}
      try
      {
        double nextDouble = Double.parseDouble((String)dataVal);
        return;
      }
      catch (Exception ex) {}
      try
      {
        Date nextDate = new Date((String)dataVal);
        return;
      }
      catch (Exception ex) {}
    }
    throw new IllegalArgumentException("Data must be null" +
      " or of type Number or Date");
  }


  public static ChartTemplate readTemplate(InputStream cdlStream)
  {
    ChartTemplate template = null;
    try
    {
      Vector templateList = new Vector();
      ChartTemplate.readAll(cdlStream, templateList);
      // Only the first template is used. An empty list makes elementAt throw, which is logged and
      // yields null, the same result as a template without a chart type.
      template = (ChartTemplate)templateList.elementAt(0);
      if (template.chartType == -1)
        throw new Exception("cdlStream argument does not contain a valid ChartType");
    }
    catch (Exception ex)
    {
      ErrorLog.exception("getTemplate(cdlStream) failed ", ex);
      template = null;
    }
    return template;
  }


  public static ChartTemplate parseTemplate(String cdlString)
  {
    ChartTemplate template = null;
    try
    {
      Vector templateList = new Vector();
      ChartTemplate.parseAll(cdlString, templateList);
      template = (ChartTemplate)templateList.elementAt(0);
      if (template.chartType == -1)
        throw new Exception("cdlString argument does not contain a valid ChartType");
    }
    catch (Exception ex)
    {
      ErrorLog.exception("getTemplate(cdlString) failed ", ex);
      template = null;
    }
    return template;
  }


  public static String escapeHtml(String value)
  {
    // The value must not be null, since toString is called on it.
    value = value.toString();

    // handle & first, or " will become &amp;quot;
    value = replaceAll(value, "&", "&amp;", true);

    value = replaceAll(value, "\"", "&quot;", true);
    value = replaceAll(value, "'", "&apos;", true);
    value = replaceAll(value, "<", "&lt;", true);
    value = replaceAll(value, ">", "&gt;", true);
    // Newlines become "<br>" and each tab becomes three non-breaking spaces plus a space.
    value = replaceAll(value, "\n", "<br>", true);
    value = replaceAll(value, "\t", "&nbsp;&nbsp;&nbsp; ", true);
    
    return value;
  }


  /**
    * Search for a pattern in a String, and replacing it by another pattern
    */
  public static String replaceAll(String oldstr, String pattern, String replacement, boolean bAll)
  {
    String tmpString = oldstr.toString();
    int startfrom = 0;
    while (tmpString.indexOf(pattern, startfrom) != -1)
    {
      int index = tmpString.indexOf(pattern, startfrom);
      // With "&" replaced by "&amp;", the search resumes just past the inserted "&amp;", so the
      // new entity is not matched again.
      tmpString = tmpString.substring(0, index) + replacement + tmpString.substring(index + pattern.length(), tmpString.length());
      startfrom = index + replacement.length();
      if (!bAll) break;
    }
    return tmpString;
  }


  /**
    * Escape characters used to delimit attribute values (i.e. double quote) and attribute list
    * values (i.e. single quotes).  This is different from {@link #escapeHtml(String)}
    * because it only escapes a subset of the characters needed for HTML.
    */
  public static String escapeAttribute(String text, boolean escapeSingleQuote)
  {
    // Double quotes become an HTML entity, but single quotes get a JavaScript backslash escape.
    // Ampersands are left as they are.
    text = replaceLiteral("\"", "&quot;", text);
    if (escapeSingleQuote) {
      text = replaceLiteral("'", "\\'", text);
    }
    return text;
  }


  /**
    * Replaces every occurrence of 'search' in 'text' with 'replace'.
    *
    * @return null when any argument is null, the original 'text' string when
    *         'search' is empty
    */
  protected static String replaceLiteral(String search, String replace
    , String text)
  {
    if (search == null || replace == null || text == null) return null;
    if (search.length() == 0) return text;

    StringBuffer result = new StringBuffer();
    int beforeStart = 0, start = -1, beyondStart = -1;
    // String.indexOf treats the starting -1 as 0. Matches do not overlap, so "aa" in "aaa" is
    // replaced once.
    while ((beyondStart = text.indexOf(search, start)) != -1)
    {
      result.append(text.substring(beforeStart, beyondStart));
      result.append(replace);
      start = beyondStart + search.length();
      beforeStart = beyondStart + search.length();
    }
    int len = text.length();
    // Text after the last match is copied through unchanged.
    if (beforeStart < len)
    {
      result.append(text.substring(beforeStart, len));
    }

    return result.toString();
  }


  /**
    * Returns true when the value, without enclosing double quotes, is neither
    * empty nor "null" (in any case).
    */
  public static boolean isValueSet(String arg)
  {
    if (arg == null) return false;

    // Quotes are stripped first, so "\"\"" and "\"null\"" also count as not set.
    String compValue = TextUtil.stripQuotes(arg);
    if (compValue.toLowerCase().equals("null") || compValue.length() < 1)
    {
      return false;
    }
    return true;
  }



}
