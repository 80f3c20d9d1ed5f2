package com.brinera.analyzer.htmlclient.tags;

/** 
 * Tag implementation to get name = ServletURL
 *  Returns the base URL.
 */


public class ServletURLTag extends HYAHTMLCustomTag 
{
	/**
	 * This method implements the abstract class.
	 */
	public String getHTML() 
	{
		// Returns the base URL as is, with no ACTION parameter.
		return getBaseURL();
	}
	

}
