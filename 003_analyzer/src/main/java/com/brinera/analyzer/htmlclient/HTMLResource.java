/*
 * Serves localized strings from the HYAResHTMLStrings bundle through one shared instance;
 * setLocale replaces that instance for later getStr calls, and the array overload fills
 * MessageFormat placeholders.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.HYAUIResourceFactory;

import java.text.MessageFormat;
import java.util.Locale;

public class HTMLResource extends HYAUIResourceFactory
{
	protected static Locale mLocale = Locale.getDefault();
	
	public static HTMLResource res = new HTMLResource();
	
	private HTMLResource()
	{
		super("com.brinera.analyzer.htmlclient.HYAResHTMLStrings",mLocale);
	}
	
	public static final void setLocale(Locale locale)
	{
	    // Must be set before res is rebuilt, because the private constructor passes mLocale to the
	    // superclass.
	    mLocale = locale;
	    res = new HTMLResource();
	}

	public static final Locale getLocale()
	{
	    return(mLocale);
	}
	
    public static String getStr(String key)
    {
	    return(res.loadString(key));
	}
	
	public static String getStr(String key,String[] args)
	{
	    return(MessageFormat.format(getStr(key),(Object[])args));
	}
}
