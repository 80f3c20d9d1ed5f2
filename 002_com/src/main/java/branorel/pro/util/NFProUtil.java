package branorel.pro.util;

import java.beans.Beans;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import branorel.pro.common.NFVector;
import branorel.util.ChartTemplate;
import branorel.util.CDLSource;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

/**
 * Various static utilities used by Pro.<br>
 */
public class NFProUtil {

	public static boolean dontValidate = false;

	/**
	 * Convert an input CDL (tuple) array into a String array; each element of the 
	 * resulting array will have a String form of a tuple.
	 * @param tupleString String in CDL tuple array form. May have arbitrary spaces outside of tuple parentheses
	 * @return String[] strings of tuples
	 */
	public static String[] getTupleArray(String tupleString) {
		int index=0;
		String [] strings = null;
		String token,lastToken;
		StringBuffer tuple = new StringBuffer("");
		boolean inQuotes = false;
		int aryIndex = 0;

		if (tupleString==null)
			return null;

		ErrorLog.log(128L, 
			"BranoRel: Getting tuple array for " + tupleString);
		try {
			tupleString = tupleString.trim();
			StringTokenizer tuples = new StringTokenizer(tupleString, "(");
			int ln = tuples.countTokens();
			strings = new String[ln];
			tuples = new StringTokenizer(tupleString, "()\"", true);
			while (tuples.hasMoreTokens()) {
				// if token has a "(", collect next 
				// attribute, until ")"
				token = tuples.nextToken();
				if (token.equals("(")) {
					token = "";
					lastToken = tuples.nextToken();
					if (lastToken.equals("\"")) 
						inQuotes = true;
					while ((inQuotes || !inQuotes && !lastToken.equals(")")) 
						&& tuples.hasMoreTokens()
					) {
						tuple.append(lastToken);
						token = lastToken;
						lastToken = tuples.nextToken();
						if (!token.endsWith("\\") && lastToken.equals("\"")) 							inQuotes = !inQuotes;
					}
					if (tuple.length()>0)
						strings[aryIndex++] = tuple.toString();
					else
						strings[aryIndex++] = "";
					tuple.setLength(0);
				}
			}
		} catch (Exception e){
			ErrorLog.log("BranoRel getTupleArray: "+e);
		}

		if (aryIndex != strings.length){  
			// shorten array
			String [] tuples = new String[aryIndex];
			for (index=0;index<aryIndex;index++)
				tuples[index] = strings[index];
			return tuples;
		}
		return strings;
	}

	/**
	 * Convert an input CDL (attribute) tuple to be a String array; each element of the 
	 * resulting array will have a String form of an attribute.
	 * @param tupleString String in CDL tuple form. May have arbitrary spaces outside of tuple parentheses. The parentheses are optional. If a string begins and ends with parentheses, it will remove them; otherwise, it will not do any change with the parentheses, so getAttributeArray("(2, 1, 2)") and getAttributeArray("2, 1, 2") give the same result.
	 * @return String[] strings of attributes
	 */
	public static String [] getAttributeArray(String tupleString) {
		int index;
		String [] strings = null;
		int aryIndex = 0;
		String token,lastToken;
		StringBuffer tuple = new StringBuffer();
		boolean inQuotes = false;

		if (tupleString==null)
			return null;

		try {
			tupleString = trimParens(tupleString);
			StringTokenizer tuples = new StringTokenizer(tupleString, ",", true);
			int ln = tuples.countTokens();

			strings = new String[ln+1]; 

			// look for , and ", so the sequence is never 
			// interupted by a , in a "string"
			tuples = new StringTokenizer(tupleString, ",\"", true);
			while (tuples.hasMoreTokens()) {
				token = tuples.nextToken().trim();

				if (token.equals("\"")) 
					inQuotes = true;
				while ((inQuotes || !token.equals(",")) 
					&& tuples.hasMoreTokens()) {
					// collect next attribute, until ,
					lastToken = tuples.nextToken();

					tuple.append(token);

					// isolate double quotes chars ("token)
					if (!token.endsWith("\\") && 
						lastToken.equals("\"")) 
						inQuotes = !inQuotes;
					token = lastToken;
						// token is used at end of loop
				}

				if (!token.equals(","))
					tuple.append(token);
				if (tuple.length()>0)
					strings[aryIndex++] = tuple.toString();
				else
					strings[aryIndex++] = "";
				tuple.setLength(0);
			}
		} catch (Exception e){
			ErrorLog.log(
				"BranoRel getAttributeArray: "+e);
		}

		if (aryIndex != strings.length){  
			// shorten array
			String [] temp = new String[aryIndex];
			for (index = 0;index < aryIndex; index++)
				temp[index] = strings[index];
			strings = temp;
		}
		return strings;
	}

	/**
	 * Trims the leading and trailing chars from a string; function first trims any trailing or
	 * preceding spaces from the input. &nbsp;if what <B>remains</B> of the input has a "(" as the first char, and a ")" as the last, they are removed.
	 * @param s     the string to trim 
	 *
	 * returned is a trimmed string.
	 * @return String
	 */
	public static String trimParens(String s) {
		if (s==null)
			return null;
		String retVal = s.trim();
		int len = retVal.length();
		if (len < 2) return retVal;
		// special case
		if ((len==2) && 
			(retVal.charAt(0)=='(') && 
			(retVal.charAt(1)==')')
		)
			return "";
		if ((retVal.charAt(0)=='(') && (retVal.charAt(retVal.length()-1)==')'))
			retVal = retVal.substring(1,retVal.length()-1);
		return retVal;
	}

	/**
	 * Trims the leading and trailing double quote chars from a string; function first trims any trailing or
	 * preceding spaces from the input. if what <B>remains</B> of the input has a """ as the first char, and a """ as the last, they are removed.
	 * @param s     the string to trim 
	 *
	 * returned is a trimmed string.
	 * @return String
	 */
	public static String trimQuotes(String s) {
		if (s==null)
			return null;
		String retVal = s.trim();
		int len = retVal.length();
		if (len < 2) return retVal;
		if (len==2) {
			if ((retVal.charAt(0)=='"') && (retVal.charAt(1)=='"'))
				return "";
		}
		if ((retVal.charAt(0)=='"') && (retVal.charAt(len-1)=='"'))
			retVal = retVal.substring(1,len-1);
		return retVal;
	}

	/**
	 * create and return an object.<br>
	 * Looks at the data to determine if it is a Double, Date or String<br>
	 * Surrounding quotes are removed before parsing a date
	 * @return Object 
	 */
	public static Object getDataObject(String data) {
		Object retVal = null;
		try {
			// verify that String is a double
			double tVal = Double.valueOf(data).doubleValue();
			retVal = new Double(tVal);
		} catch (NumberFormatException ex) {
			try {
				// verify that String is a date, optionally surrounded by quotes
				retVal = new Date(trimQuotes(data));
			} catch (Exception y) {
				retVal = data;
			}	
		}
		return retVal;
	}


	/** 
	 * convert a CDL String tuple to a Object[]<br>
	 * Calls getAttributeArray(input) and then<br>
	 * converts each of those strings to an Object using <br>
	 * getDataObject()
	* @param input the tuple
	* @return Object[] with Object elements Double, Date or String, depending on the input data<br>
	*@see #getDataObject
	* @see #getAttributeArray
	**/
	public static Object [] cdlTuple2ObjectArray(String input) {
		if (input==null)
			return null;
		String temp[] = getAttributeArray(input);
		if (temp==null)
			return null;
		Object [] output = new Object[temp.length];
		for (int i=0; i<temp.length; i++) {
			output[i] = getDataObject(temp[i]);
		}
		return output;
	}

	/**
	* Split the input after its last letter<br> 
	* The first part is everything up to and including the last letter, the second part is the rest. <br> 
	* For example "abc34" will return "abc" and "34"<br>
	* The second part is empty if the input ends with a letter
	* @param input the string to parse
	* @return String[] with the name part and the trailing part<br>
	**/
	public static final String [] splitNameAndSetIndex(String input) {
		int i = input.length();
		while ( (i >= 1) &&
				!Character.isLetter(input.charAt(i - 1))
		)
			i--;

		String [] retVal = new String[2];
		retVal[0] = input.substring(0,i);;
		retVal[1] = input.substring(i);
		return retVal;
	}

	/**
	 * verify that the specified value is specified 
	 * as a key to the specified hashtable<br>
	 * Designed for use in verifying setProperty() values.
	 * @param map the hashtable
	 * @param value the value to check
	 * @param propertyName the name of the property
	 **/
	public static void verifyConstant(Hashtable map, int value, String propertyName) { 
		if (dontValidate) return;
		String v = (String) map.get(new Integer(value));
		if (v==null)
			throw new IllegalArgumentException(
				propertyName + " is not valid: " + value
			);
	}


	/**
	 * Verify that the vector contains instances of the specified class
	 * @param vector Vector to check
	 * @param theType the Class to check for
	 * @exception IllegalArgumentException exception thrown when the vector contains some objects that are not instances of the specified class type
	 **/
	public static void verifyVectorContent(NFVector vector, Class theType) {
		if (dontValidate) return;
		for (int i=0; i<vector.size(); i++) {
			Object o = vector.getItem(i);
			if (!Beans.isInstanceOf(o, theType))
				throw new IllegalArgumentException(
					  "Vector has one or more invalid objects. "
					+ " Looking for "
					+ theType.getName() 
					+ ". Found " 
					+ o.getClass().getName()
				);
		}
	}

	/**
	 * verify the specified data
	 * @param data the data to check
	 * @exception IllegalArgumentException exception thrown when the data is not null type, Number type, or Date type.
	 **/
	public static void verifyDiscreteData(Object data) 
		throws IllegalArgumentException
	{
		if (dontValidate) return;
		if (data == null) 
			return;

		if (data.toString().equalsIgnoreCase("null")) 
			return;
		if (data instanceof Number) 
			return;
		if (data instanceof Date) 
			return;
		
		if ((data instanceof String)
				&& ((String)data).equalsIgnoreCase("null")
		) 
			return;

		if (data instanceof String) {

			try {
				long lValue = Long.parseLong((String)data);
				return;
			} catch (Exception e) {
				try {
					Double temp = Double.parseDouble((String)data);
					return ;
				} catch (Exception ee) {
					try {
						Date dValue = new Date((String)data);
						return;
					} catch (Exception eee) {
					}
				}
			}
		}
		throw new IllegalArgumentException(
			"Data must be null or of type Number or Date"
		);
	}

	/**
	 * get a template object as represented in a CDL file
	 * @param file the CDL file
	 * @return ChartTemplate object, or null on error
	 **/
	public static ChartTemplate getCDLTemplate(File file) {
		ChartTemplate template = null;

		try {
			InputStream stream = new FileInputStream(file);
			template = getCDLTemplate(stream); 
			stream.close();
		} catch (Exception ex) {
			ErrorLog.exception(
				"getTemplate(file) failed ", ex);
			template = null; // return null if error occurs
		}
		return template;
	}

	/**
	 * get a template object as represented in a CDL file
	 * @param url the URL to open for CDL
	 * @return ChartTemplate object, or null on error
	 **/
	public static ChartTemplate getCDLTemplate(URL url) {
		ChartTemplate template = null;

		try {
			InputStream stream = url.openStream();
			template = getCDLTemplate(stream); 
			stream.close();
		} catch (Exception ex) {
			ErrorLog.exception(
				"getTemplate(cdlURL) failed ", ex);
			template = null; // return null if error occurs
		}
		return template;
	}

	/**
	 * get a template object as represented in a CDL stream
	 * @param cdlStream the CDL stream
	 * @return ChartTemplate object, or null on error
	 **/
	public static ChartTemplate getCDLTemplate(InputStream cdlStream) {
		ChartTemplate template = null;

		try {
			Vector v = new Vector();
			ChartTemplate.readAll(cdlStream, v);
			template = (ChartTemplate) v.elementAt(0);
			if (template.chartType==-1)
				throw( new Exception(
					"cdlStream argument does not contain a valid ChartType"
				));
		} catch (Exception ex) {
			ErrorLog.exception(
				"getTemplate(cdlStream) failed ", ex);
			template = null; // return null if error occurs
		}
		return template;
	}

	/**
	 * get a template object as represented in a CDL string
	 * @param cdlString the CDL string
	 * @return ChartTemplate object, or null on error
	 **/
	public static ChartTemplate getCDLTemplate(String cdlString) {
		ChartTemplate template = null;

		try {
			Vector v = new Vector();
			ChartTemplate.parseAll(cdlString, v);
			template = (ChartTemplate) v.elementAt(0);
			if (template.chartType==-1)
				throw( new Exception(
					"cdlString argument does not contain a valid ChartType"
				));
		} catch (Exception ex) {
			ErrorLog.exception(
				"getTemplate(cdlString) failed ", ex);
			template = null; // return null if error occurs
		}
		return template;
	}


	/**
	 * Given a Stream and a replacement Hashtable, filter through
	 * and replace instances of keys with values.<br>
	 * Replaced values must begin with '$' character and end with a 
	 * non-digit, non-letter, non-underscore character or the end of the input.<br>
	 * Closes the inputStream when complete.
	 */
	public static StringBuffer filterStream(
			InputStream inputStream, 
			Hashtable varTable)
		throws IOException
	{
		int i;
		char inputChar;
		BufferedInputStream in = new BufferedInputStream(inputStream);
		boolean replacing = false;
		StringBuffer varName = new StringBuffer();
		String varValue;
		StringBuffer out = new StringBuffer();

		while(true) {
			i = in.read();
			if (i < 0)
				break;
			inputChar = (char)i;
			if (replacing) {
				if (!Character.isLetterOrDigit(inputChar)
					&& (inputChar != '_')
				) {
					varValue = (String)varTable.get(varName.toString());
					if (varValue == null) {
						out.append(varName.toString());
					} else {
						out.append(varValue);
					}
					varName = new StringBuffer();
					if (inputChar == '$') {
						varName.append(inputChar);
					} else {
						out.append(inputChar);
						replacing = false;
					}
				} else {
					varName.append(inputChar);	
				}
			} else {
				if (inputChar == '$') {
					replacing = true;
					varName.append(inputChar);	
				} else {
					out.append(inputChar);
				}
			}
		}
		if (replacing) {
			// a variable at the very end of the input
			varValue = (varTable == null) ? null : (String)varTable.get(varName.toString());
			out.append(varValue == null ? varName.toString() : varValue);
		}
		inputStream.close();
		return out;
	}

	/**
	 * get a CDL file as represented in a CDLSource.<br>
	 * @param bean The bean which contains the data to get
	 * @return CDL String based on the input bean
	 */
	public static String dataBean2CDL(CDLSource bean) {
		Vector v = bean.collect(new Vector());
		NameValuePair kvTemp;

		StringBuffer buff = new StringBuffer();
		for (int i=0;i<v.size();i++) {
			kvTemp = (NameValuePair)v.elementAt(i);
			buff.append(kvTemp.name + "=" + kvTemp.value.toString() + ";\n");
		}
		return buff.toString();
	}

	/**
	 * Formats the input text so that it is proper for Html.
	 * ie: escape &amp;, quotes, &lt; and &gt; as entities, replace new lines with &lt;br&gt; and replace tabs with &amp;nbsp;.
     * @param input  the String to format.  
     * @return Html style formatted String, see above for content.
     */
	public static String formatForHtml(String input) {
		String retStr = input.toString();

		retStr = replaceVar(retStr, "&", "&amp;", true);
		retStr = replaceVar(retStr, "\"", "&quot;", true);
		retStr = replaceVar(retStr, "'", "&apos;", true);
		retStr = replaceVar(retStr, "<", "&lt;", true);
		retStr = replaceVar(retStr, ">", "&gt;", true);
		retStr = replaceVar(retStr, "\n", "<br>", true);
		retStr = replaceVar(retStr, "\t", "&nbsp;&nbsp;&nbsp; ", true);

		return retStr;
	}

     /** 
      * Replaces all instances of a given sub string in a given string with the provided new string.
      * @param input  Original string which you wish to put new instances of a substring in.
      * @param oldValue sub string you wish to replace.  <i>Must</i> be non-empty.
      * @param newValue string you wish to replace the old value sub string with.
	  * @param replaceAll boolean indicating whether or not to replace all instances of the old value sub string or just the first occurence.
      * @return resulting String.
      */
	public static String replaceVar(
		String input, 
		String oldValue, 
		String newValue, 
		boolean replaceAll)
	{
		String retStr = input.toString();
		int ptr = 0;
		while (retStr.indexOf(oldValue, ptr) != -1) {
			int start = retStr.indexOf(oldValue, ptr);
			retStr = 
				retStr.substring(0, start) + newValue +
				retStr.substring(start+oldValue.length(), retStr.length());
			ptr = start+newValue.length();
			if (!replaceAll)
				break;
		}
		return retStr;
	}

     /** 
      * Replaces double quotes with &amp;quot; and, optionally, single quotes with \'.
      * @param val		the string 
      * @param xlateSingleQuote	boolean flag for whether to convert single quotes
      * @return modified string
      */
	public static String escapeQuotes(String val, boolean xlateSingleQuote) {
		String retVal = replace("\"", "&quot;", val);
		if (xlateSingleQuote)
			retVal = replace("'", "\\'", retVal);
		return retVal;
	}

     /** 
      * Replaces double quotes with &amp;quot; and single quotes with \'.
      * @param val		the string 
      * @return modified string
      */
	public static String escapeQuotes(String val) {
		return escapeQuotes(val, true);
	}

     /** 
      * Replaces all instances of a given sub string in a given string with the provided new string.
      * @param oldValue sub string you wish to replace.  <i>Must</i> be non-empty.
      * @param newValue string you wish to replace the old value sub string with.
	  * @param s original string which you wish to put new instances of a substring in.
      * @return resulting String.
      */
	protected static String replace(String oldValue, String newValue, String s) {
		if ((oldValue==null) || (newValue==null) || (s==null))
			return null;
		if (oldValue.length()==0)
			return s;

		StringBuffer b = new StringBuffer();

		int begIndex = 0;
		int endIndex = -1;
		while (
			(endIndex = s.indexOf(oldValue,endIndex))
				!= -1
		){
			b.append(s.substring(begIndex, endIndex));
			b.append(newValue);
			begIndex = endIndex+oldValue.length();
			endIndex = begIndex;
		}	

		if (begIndex<s.length())
			b.append(s.substring(begIndex, s.length()));

		return b.toString();
	}

	public static boolean notANull(String str) {
		if (str==null)
			return false;
		String val = (trimQuotes(str)).toLowerCase();
		if ((val.equals("null"))
				|| (val.length()<1)
		)
			return false;
		return true;
	}

} // end of class
