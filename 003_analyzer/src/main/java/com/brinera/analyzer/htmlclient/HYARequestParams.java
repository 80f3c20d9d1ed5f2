package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Application Requst Parameters. This class is a container for the parameters that make up a
 * HTML servlet request. This provides a Hashtable like API for accessing parameters.
 */
public class HYARequestParams extends Properties
{
    /**
     * Create empty set of HYARequestParams
     *
     */

    public HYARequestParams()
    {
        super();
    }

    /**
    * Create a set of HYARequestParams providing the same set of parameters
    *
    * @param params HYARequestParams to load into this HYARequestParams
    */

    public HYARequestParams(HYARequestParams params)
    {
	super();
	setParameters(params);
    }

    /**
     * Get the value of a request parameter; returns <code>null</code> if not defined
     *
     * @return The value of the parameter or null
     */

    public String getParameter(String param)
    {
        return getProperty(param);
    }

    /**
     * Get the value of a request parameter; returns 0 if not defined
     *
     * @return The value of the parameter or 0
     */

    public int getIntParameter(String param)
    {
	return(getIntParameter(param,0));
    }

    /**
     * Get the value of a request parameter; returns <code>defaultValue</code> if not defined
     *
     * @return The value of the parameter or defaultValue
     */

    public int getIntParameter(String param,int defaultValue)
    {
	return(HTMLUtilities.intVal(getProperty(param),defaultValue));
    }

    /**
     * Set the value of a request parameter
     *
     * @param param Name of the request parameter
     * @param value The value of the parameter
     */
    public HYARequestParams setParameter(String param, int value)
    {
		return(setParameter(param,Integer.toString(value)));
    }

    /**
     * Set the value of a request parameter
     *
     * @param param Name of the request parameter
     * @param value The value of the parameter
     */
    public HYARequestParams setParameter(String param, long value)
    {
		return(setParameter(param,Long.toString(value)));
    }

    /**
     * Set the value of a request parameter; ignored if the input value == null
     *
     * @param param Name of the request parameter
     * @param value The value of the parameter
     */
    public HYARequestParams setParameter(String param, String value)
    {
        if(value == null)
        {
			return(this);
        }

		setProperty(param,value);
		return(this);
    }

    /**
     * Set the values of all parameters from the specified RequestParams
     *
     * @params params The parameters to copy
     */
     public HYARequestParams setParameters(HYARequestParams params)
     {
		if(params != null)
		{
		    putAll(params);
		}

		return(this);
    }

    /**
     *
     * Get Request Parameters formated as the HTML request string after "?" in a
     * URL request (eg, http://host.example:9009/dba/HYAServlet.d2k?GROUP=a&NAME=b&VIEW=c).
     * The RequestString would return "GROUP=a&NAME=b&VIEW=c"
     * 
     * @return The request string as formated in a URL request
     */
    public String getRequestString()
    {
	boolean firstTime = true ;
	StringBuffer sb = new StringBuffer();

	for (Enumeration e = propertyNames(); e.hasMoreElements() ;)
	{
	    String key = (String)e.nextElement();
	    String value = getParameter(key);
	    
	    if (!firstTime)
	    {
		sb.append("&");
	    }

	    sb.append(key).append("=").append(HYAURLEncoder.encode(value));

	    if (firstTime)
	    {
		firstTime = false ;
	    }
	}

	return(sb.toString());
    }

    /**
     * Get the passed baseURL with the RequestParams formated and appended, 
     * eg, getURLString("http://foo.example") -> http://foo.example?GROUP=a&NAME=b&VIEW=c
     *
     * @param url The base url to append the parmaeters
     *
     * @return The full HTML request URL string
     */
    public String getURLString(String url)
    {
	if(url == null)
	{
	    return(null);
	}

	StringBuffer sb = new StringBuffer();
   	sb.append(url).append(url.indexOf('?') < 0 ? "?" : "&");
		sb.append(getRequestString());
	
	return(sb.toString());
    }
}
