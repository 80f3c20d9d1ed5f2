/*
 * Holds request parameters as string pairs in a Properties table and turns them into a URL query.
 * The typed setters convert numbers and booleans to text and then call setParameter(String,
 * String), which skips null values. The getters parse text back with defaults. getRequestString
 * joins every pair as key=value with ampersands, URL-encoding values but not keys, and
 * getURLString appends that query to a base URL.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.util.Enumeration;
import java.util.Properties;

public class HYARequestParams extends Properties {

  public HYARequestParams()
  {
  }

  public HYARequestParams(HYARequestParams configIn)
  {
    // Copies every entry of configIn; a null source leaves the new object empty.
    setParameters(configIn);
  }

  public String getParameter(String key)
  {
    return getParameter(key, null);
  }

  public String getParameter(String key, String defaultValue)
  {
    return getProperty(key, defaultValue);
  }

  public int  getIntParameter(String key)
  {
    return getIntParameter(key, 0);
  }

  public int getIntParameter(String key, int defaultVal)
  {
    // getIntParameter(key) passes 0 as the fallback to HTMLUtilities.intVal.
    return HTMLUtilities.intVal(getParameter(key), defaultVal);
  }
  
  public boolean getBoolParameter(String key)
  {
    // Boolean.valueOf gives true only for the text true in any letter case. A missing key, or a
    // value such as yes or 1, gives false.
    return Boolean.valueOf(getParameter(key)).booleanValue();
  }

  public HYARequestParams setParameter(String key, int value)
  {
    return setParameter(key, Integer.toString(value));
  }

  public HYARequestParams setParameter(String key, long value)
  {
    return setParameter(key, Long.toString(value));
  }

  public HYARequestParams setParameter(String key, Integer value)
  {
    return setParameter(key, value == null ? null : value.toString());
  }

  public HYARequestParams setParameter(String key, boolean value)
  {
    return setParameter(key, String.valueOf(value));
  }

  public HYARequestParams setParameter(String key, String value)
  {
    // A null value is ignored rather than removing the key, so an existing entry keeps its old
    // value; returning this keeps chained calls working.
    if (value == null)
      return this;

    setProperty(key, value);
    return this;
  }

  public HYARequestParams setParameters(HYARequestParams paramsIn)
  {
    if (paramsIn != null)
      putAll(paramsIn);

    return this;
  }
  
  public String getRequestString()
  {
    boolean needAmp = false;
    StringBuffer requestStringBuf = new StringBuffer();
    // The pair order comes from the Properties hash table, not from insertion order, so callers
    // must not rely on it.
    for (Enumeration e = propertyNames() ; e.hasMoreElements() ;) {
      String key = (String) e.nextElement();
      String value = getParameter(key);
      // needAmp puts an ampersand before every pair after the first: A=1 and B=2 give A=1&B=2 or
      // B=2&A=1.
      if (needAmp)
        requestStringBuf.append("&");
      requestStringBuf.append(key).append("=").append(HYAURLEncoder.encode(value));
      if (!needAmp)
        needAmp = true;
    }
    return requestStringBuf.toString();
  }
  
  public String getURLString(String urlString)
  {
    if (urlString == null)
      return null;
    
    StringBuffer sb = new StringBuffer();
    // Adds ? when the URL has no query yet and & otherwise, so page.jsp with ACTION=Home gives
    // page.jsp?ACTION=Home. An empty parameter set still leaves the trailing separator.
    sb.append(urlString).append(urlString.indexOf('?')<0 ? "?" : "&");
    sb.append(getRequestString());
    return sb.toString();
  }
  
}
