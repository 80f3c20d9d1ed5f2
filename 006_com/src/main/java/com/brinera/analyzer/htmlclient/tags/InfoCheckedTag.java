package com.brinera.analyzer.htmlclient.tags;

/**
 * This entry returns CHECKED when information is to be included in the page
 */
public class InfoCheckedTag extends HYAHTMLCustomTag
{
	public String getHTML()
	{
		// Returns the checkbox attribute word, or an empty string when information is excluded.
		if (getContext().incInfo)
			return "CHECKED";
		
		return "";
	}
}
