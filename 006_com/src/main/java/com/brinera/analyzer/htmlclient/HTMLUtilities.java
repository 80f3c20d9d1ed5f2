package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Color;

/**
 * Miscellaneous Utility methods that are used within the HTML export code.
 */
public class HTMLUtilities {

	/**
	 * This method converts a String to one with HTML entities for &, <, >, " and '.
	 * 
	 * @param st
	 *            the String to be encoded
	 * @return an encoded String
	 */
	public static String encodeHTML(String st) {

		st = HYAGUIUtil.replaceStr(st, "&", "&amp;");
		st = HYAGUIUtil.replaceStr(st, "<", "&lt;");
		st = HYAGUIUtil.replaceStr(st, ">", "&gt;");
		st = HYAGUIUtil.replaceStr(st, "\"", "&quot;");
		st = HYAGUIUtil.replaceStr(st, "'", "&#39;");

		return st;

	}

	/**
	 * Translates an int constant into the equivalent hex representation of that
	 * constant.
	 * 
	 * @param c
	 *            the int to translate
	 * @return a String of the hex digits, in lowercase.
	 */
	public static String getHTMLColor(int c) {
		// Color(int) keeps only the low 24 bits, with full alpha. 0xFF3366 gives "ff3366".
		return getHTMLColor(new Color(c));
	}

	/**
	 * Translates a Color constant into the equivalent hex representation of that
	 * constant.
	 * 
	 * @param c
	 *            the Color to translate
	 * @return a String of the hex digits, in lowercase.
	 */
	public static String getHTMLColor(Color c) {
		if (c == null)
			return null;
		StringBuffer sb = new StringBuffer();
		String s;
		// Each channel, 0 to 255, is padded to two hex digits, so red 10 gives "0a". No leading
		// '#' is added.
		s = Integer.toHexString(c.getRed());
		if (s.length() < 2)
			sb.append('0');
		sb.append(s);
		s = Integer.toHexString(c.getGreen());
		if (s.length() < 2)
			sb.append('0');
		sb.append(s);
		s = Integer.toHexString(c.getBlue());
		if (s.length() < 2)
			sb.append('0');
		sb.append(s);
		return sb.toString();
	}

	/**
	 * Parses a String into an integer, falling back to a default value.
	 * 
	 * @param s
	 *            the string to convert
	 * @param def
	 *            - the default value to use if the conversion operation fails
	 * @return the converted value or the default value if the conversion fails
	 */
	public static int intVal(String s, int def) {
		// Any parse failure, including null, "" or "12.5", yields def.
		int temp = def;
		if (s != null) {
			try {
				temp = Integer.parseInt(s);
			} catch (Exception e) {
			}
		}
		return temp;
	}

	/**
	 * This method replaces illegal characters from the StringBuffer to make it a
	 * valid filename for Windows, Linux, and Unix
	 * 
	 * @param sb
	 *            the text to be sanitized
	 * @return the sanitized String
	 */
	public static String sanitizeFilename(StringBuffer sb) {
		// Each listed character becomes exactly one underscore, so the length is unchanged: "a/b
		// c?.txt" gives "a_b_c_.txt".
		StringBuffer result = new StringBuffer();
		String replaceVal = "_";

		for (int index = 0; index < sb.length(); index++) {
			char curChar = sb.charAt(index);
			switch (curChar) {
			// replace the space
			case ' ':
				// replace the exclamation mark
			case '!':
				// replace the quote sign
			case '"':
				// replace the hash mark
			case '#':
				// replace the dollar sign
			case '$':
				// replace the ampersand
			case '&':
				// replace the asterisk
			case '*':
				// replace the forward slash
			case '/':
				// replace the colon
			case ':':
				// replace the semicolon
			case ';':
				// replace the less than sign
			case '<':
				// replace the greater than sign
			case '>':
				// replace the question mark
			case '?':
				// replace the backslash
			case '\\':
				// replace the pipe
			case '|':
				result.append(replaceVal);
				break;
			// not a special character, append normally
			default:
				result.append(curChar);
				break;
			}
		}

		return result.toString();
	}

}
