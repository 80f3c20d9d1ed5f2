/*
 * Static text helpers for HTML output: escaping for HTML and JavaScript contexts by chained
 * substring replacement, RGB-to-hex conversion, lenient integer parsing, and mapping a buffer's
 * characters to file-name-safe ones. The methods share no state and can be called in any order.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Color;

public class HtmlUtil
{

    /**
     * Replaces & first so the ampersands brought in by the later entities are not escaped again;
     * for example a<b&c becomes a&lt;b&amp;c.
     */
    public static String escapeHtml(String s)
    {
        s = HYAGUIUtil.replaceStr(s, "&", "&amp;");
        s = HYAGUIUtil.replaceStr(s, "<", "&lt;");
        s = HYAGUIUtil.replaceStr(s, ">", "&gt;");
        s = HYAGUIUtil.replaceStr(s, "\"", "&quot;");
        s = HYAGUIUtil.replaceStr(s, "'", "&#39;");
        return s;
    }

    /**
     * Backslashes are doubled before any replacement that inserts one, so the backslash added for
     * a single quote stays single; it's becomes it\'s. Angle brackets and double quotes become
     * HTML entities, not backslash escapes.
     */
    public static String escapeJavaScript(String s)
    {
        s = HYAGUIUtil.replaceStr(s, "\\", "\\\\");
        s = HYAGUIUtil.replaceStr(s, "<", "&lt;");
        s = HYAGUIUtil.replaceStr(s, ">", "&gt;");
        s = HYAGUIUtil.replaceStr(s, "\"", "&quot;");
        s = HYAGUIUtil.replaceStr(s, "'", "\\'");
        return s;
    }

    /**
     * new Color(int) reads red from bits 16-23, green from 8-15 and blue from 0-7 and ignores the
     * top byte, so 0x0A0BFF yields 0a0bff.
     */
    public static String colorToHex(int i)
    {
        return colorToHexString(new Color(i));
    }

    /**
     * Returns null for a null color; otherwise six lowercase hex digits with no leading #, each
     * channel left-padded with 0 because toHexString drops leading zeros (red 10 gives a, padded
     * to 0a).
     */
    public static String colorToHexString(Color color)
    {
        if(color == null)
            return null;
        else
        {
            StringBuffer sb = new StringBuffer();
            String s = Integer.toHexString(color.getRed());
            if(s.length() < 2)
                sb.append('0');
            sb.append(s);
            s = Integer.toHexString(color.getGreen());
            if(s.length() < 2)
                sb.append('0');
            sb.append(s);
            s = Integer.toHexString(color.getBlue());
            if(s.length() < 2)
                sb.append('0');
            sb.append(s);
            return sb.toString();
        }
    }

    /**
     * Any parse failure, including blank or out-of-range text or input such as 12x, yields
     * defaultValue instead of an exception; null skips parsing and yields it too.
     */
    public static int parseIntOr(String s, int defaultValue)
    {
        int result = defaultValue;
        if(s != null)
        {
            try
            {
                result = Integer.parseInt(s);
            }
            catch(Exception exception) { }
        }
        return result;
    }

    /**
     * Maps each character to exactly one output character, so the result has the input's length;
     * every listed character becomes an underscore, so a b/c?d gives a_b_c_d.
     */
    public static String sanitizeFileName(StringBuffer requestID)
    {
        StringBuffer sb = new StringBuffer();
        String invalidChar = "_"; //replacement for invalid chars

        char curChar;
        for(int i = 0; i < requestID.length(); i++)
        {
            curChar = requestID.charAt(i);
            switch(curChar)
            {
                case ';' : // ;
                case '\\' : // \
                case '/' : // /
                case ':' : // :
                case '*' : // *
                case '?' : // ?
                case '\"' : // "
                case '<' : // <
                case '>' : // >
                case '|' : // |
                case '!' : // !
                case '&' : // &
                case '#' : // #
                case ' ' : // space
                case '$': // $
                    sb.append(invalidChar);
                    break;
                default :
                    sb.append(curChar);
                    break;
            }
        }
        return sb.toString();
    }

}
