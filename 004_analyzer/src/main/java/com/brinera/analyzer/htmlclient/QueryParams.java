package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.utils.general.UrlEncoder;
import com.brinera.analyzer.utils.general.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

/**
 * Represents a specialized hashtable to handle query parameters.
 */
public class QueryParams extends ParamTable
{
  /**
   * Returns a new, empty hashtable.
   */
  public QueryParams()
  {
  }


  /**
   * Returns a new hashtable with query parameters copied from the given params.
   */
  public QueryParams(QueryParams params)
  {
    // A null source leaves the table empty.
    putAll(params);
  }


  /**
   * Returns the value associated with the given parameter key or null.
   */
  public String getParam(String key)
  {
    return getParamOr(key, null);
  }


  /**
   * Returns the value associated with the given key or a default value.
   */
  public String getParamOr(String key, String defaultValue)
  {
    Object element = getValue(key);

    // A value that is not a String is treated as absent, and the default is returned.
    if ((element != null) && (element instanceof String))
    {
      return (String)element;
    }

    return defaultValue;
  }


  /**
   * Returns the integer 'int' value assosiated with the given parameter key.
   */
  public int getIntParam(String key)
  {
    return getIntParamOr(key, 0);
  }


  /**
   * Returns the interger 'int' value associated with the given parameter key or defaultValue.
   */
  public int getIntParamOr(String key, int defaultValue)
  {
    String value = getParam(key);

    return ParseUtil.toInt(value, defaultValue);
  }


  /**
   * Returns the 'boolean' value associated with the given parameter key.
   * Parameters that can be parsed to true will match this function.
   */
  public boolean getBooleanParam(String key)
  {
    // True only for "true" in any letter case. Null or any other text gives false.
    Boolean bl = new Boolean(getParam(key));

    return bl.booleanValue();
  }


  /**
   * Assigns an integer value to the given key.
   */
  public QueryParams setIntParam(String key, int tmpInteger)
  {
    return setParam(key, Integer.toString(tmpInteger));
  }


  /**
   * Assigns an Integer value to the given key.
   */
  public QueryParams setIntegerParam(String key, Integer tmpInteger)
  {
    // A null Integer leaves any existing value in place.
    return setParam(key, (tmpInteger == null) ? null : tmpInteger.toString());
  }


  /**
   * Assigns a boolean value to the given key.
   */
  public QueryParams setBooleanParam(String key, boolean tmpBoolean)
  {
    return setParam(key, String.valueOf(tmpBoolean));
  }


  /**
   * Assigns the given value to the given key.
   */
  public QueryParams setParam(String key, String value)
  {
    // Exit no value to assign.
    if (value == null) return this;

    // Assign single value while replacing existing key.
    setValue(key, value);

    // A null value changes nothing. Returning this allows chained calls.
    return this;
  }


  /**
   * Copies each key-value from the params to the current hashtable.
   * If the given key exists, the old value is replaced with the new copy.
   */
  public QueryParams putAll(QueryParams params)
  {
    // If we have input params, copy each key-value pair.
    if (params != null)
    {
      Enumeration paramEnum = params.getKeys();

      for (; paramEnum.hasMoreElements(); )
      {
        String key = (String)paramEnum.nextElement();

        // Values are read through getParam, so values that are not Strings arrive as null.
        setValue(key, params.getParam(key));
      }

      return this;
    }

    return this;
  }


  /**
   * Returns the parameters encoded to a single URL.
   */
  public String getHyaUrl()
  {
    return encodeParams("hyaurl");
  }


  /**
   * Returns the parameters encoded to a single URL with the given encoding.
   * hyaurl - Use UrlEncoder.encode(value) for each value.
   * url - Use java.net.URLEncoder.encode(value, "UTF-8").
   * babelfishurl - Use UrlUtil.encodeParam(value).
   * no - Use value as-is.
   */
  public String encodeParams(String type)
  {
    // Pairs follow the key enumeration order. An unrecognized type writes "key=" with no value.
    boolean firstKey = true;
    StringBuffer result = new StringBuffer();

    // Copy each key-value pair to the URL.
    Enumeration paramEnum = getKeys();
    while (paramEnum.hasMoreElements())
    {
      String key = (String)paramEnum.nextElement();
      String value = getParam(key);

      // Designate parameter submission and prepare parameter.
      if (!firstKey) result.append("&");
      result.append(key).append("=");

      // Encode URL parameters in correct format.
      if (type.equalsIgnoreCase("hyaurl"))
        result.append(UrlEncoder.encode(value));
      else if (type.equalsIgnoreCase("url"))
        result.append(encodeUtf8(value));
      else if (type.equalsIgnoreCase("babelfishurl"))
        result.append(UrlUtil.encodeParam(value));
      else if (type.equalsIgnoreCase("no"))
        result.append(value);

      if (firstKey) firstKey = false;
    }

    return result.toString();
  }


  private static String encodeUtf8(String value)
  {
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }


  /**
   * Assembles a complete URL from these query parameters and the given baseUrl.
   */
  public String appendParams(String baseUrl)
  {
    // A null base or an empty table returns the base unchanged.
    if ((baseUrl == null) || (getCount() == 0))
    {
      return baseUrl;
    }

    StringBuffer resultUrl = new StringBuffer();
    resultUrl.append(baseUrl);

    // "report.jsp" with a=1 gives "report.jsp?a=1", and "report.jsp?x=1" gives
    // "report.jsp?x=1&a=1".
    resultUrl.append((baseUrl.indexOf('?') < 0) ? "?" : "&");
    resultUrl.append(getHyaUrl());

    return resultUrl.toString();
  }

}
