/*
 * Typed accessors over the inherited parameter table, plus serialization into a query string.
 * Setters store values as strings and return this for chaining; getters read the string back and
 * convert it, falling back to a default when it is missing or not convertible. encodeQuery walks
 * the entries in the order elements() gives and encodes each value with the encoder named by its
 * argument.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.utils.general.BabelfishURLEncoder;
import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

public class QueryParams extends OrderedHashtable
{

    public QueryParams()
    {
        super();
    }

    /**
     * Copies entries through putAll, reading each value with getString.
     */
    public QueryParams(QueryParams qp)
    {
        this();
        putAll(qp);
    }

    public String getString(String key)
    {
        return getStringOr(key, null);
    }

    /**
     * Returns sOr both when the key is absent and when its value is not a String.
     */
    public String getStringOr(String key, String sOr)
    {
        final Object o = get(key);
        if(o != null && o instanceof String)
            return (String) o;
        return sOr;
    }

    public int getInt(String key)
    {
        return getIntOr(key, 0);
    }

    /**
     * A missing or non-numeric value gives iOr; 12x with iOr 5 gives 5.
     */
    public int getIntOr(String key, int iOr)
    {
        return HtmlUtil.parseIntOr(getString(key), iOr);
    }

    /**
     * True only for the text true in any letter case; a missing key gives false.
     */
    public boolean getBoolean(String key)
    {
        return Boolean.valueOf(getString(key));
    }

    public QueryParams setInt(String key, int n)
    {
        return setString(key, Integer.toString(n));
    }

    /**
     * A null Integer stores nothing, so an existing entry for the key stays unchanged.
     */
    public QueryParams setInteger(String key, Integer value)
    {
        return setString(key, value == null ? null : value.toString());
    }

    public QueryParams setBoolean(String key, boolean value)
    {
        return setString(key, String.valueOf(value));
    }

    /**
     * Null values are ignored, not stored.
     */
    public QueryParams setString(String key, String value)
    {
        if(value == null)
            return this;
        put(key, value);
        return this;
    }

    /**
     * Each string from qp.elements() is used as a key and its value read with getString; a null qp
     * changes nothing.
     */
    public QueryParams putAll(QueryParams qp)
    {
        if(qp == null)
            return this;
        final Enumeration<String> en = qp.elements();
        while(en.hasMoreElements())
        {
            final String key = en.nextElement();
            put(key, qp.getString(key));
        }
        return this;
    }

    public String toEncodedQuery()
    {
        return encodeQuery("hyaurl");
    }

    /**
     * Keys are written as they are and only values are encoded: hyaurl, url for standard UTF-8
     * form encoding, babelfishurl, or no for the raw value, matched case-insensitively. Any other
     * mode writes key= with no value. Pairs are joined with &, so ACTION=Login and PORTAL=1 with
     * mode no give ACTION=Login&PORTAL=1.
     */
    public String encodeQuery(String strUrlEncode)
    {

        boolean flFirst = true;
        StringBuffer sb = new StringBuffer();
        Enumeration<String> en = elements();
        while(en.hasMoreElements())
        {
            final String key = en.nextElement();
            final String value = getString(key);
            if(!flFirst)
                sb.append("&");
            sb.append(key).append("=");
            //URL-encode the value
            if(strUrlEncode.equalsIgnoreCase("hyaurl")) //The HYA custom URL-encoder
                sb.append(HYAURLEncoder.encode(value));
            else if(strUrlEncode.equalsIgnoreCase("url"))
                sb.append(encodeUtf8(value));
            else if(strUrlEncode.equalsIgnoreCase("babelfishurl"))
                sb.append(BabelfishURLEncoder.encode(value));
            else if(strUrlEncode.equalsIgnoreCase("no"))
                sb.append(value);
            if(flFirst)
                flFirst = false;
        }

        return sb.toString();
    }

    /**
     * Every Java platform supports UTF-8, so the checked exception is only wrapped as an unchecked
     * one.
     */
    private static String encodeUtf8(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses ? when s has none yet and & otherwise: page.jsp becomes page.jsp?... and page.jsp?a=1
     * becomes page.jsp?a=1&.... Returns s unchanged when it is null or size2() is 0.
     */
    public String appendQuery(String s)
    {
        if(s == null || size2() == 0)
            return s;

        StringBuffer sb = new StringBuffer();
        sb.append(s).append((s.indexOf('?') < 0 ? "?" : "&")).append(toEncodedQuery());

        return sb.toString();
    }

}
