package com.brinera.analyzer.htmlclient.tags;

/** 
 * Tag implementation get name = WebAppURL
 *  Display the URL of the current web application
 */


public class WebAppURLTag extends HYAHTMLCustomTag 
{
	/**
	 * This method implements the abstract class.
	 */
	public String getHTML() 
	{
		// Returns the web application URL as is; ServletURL returns the base URL instead.
		return getWebAppURL();
	}
	

}
