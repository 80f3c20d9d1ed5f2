package com.brinera.analyzer.htmlclient.tags;

/**
 * This tag is section main info table for database information.
 */
public class InfoDatabaseTag extends InfoPanelTag
{
	public String getHTML()
	{
	    // With no current view the tag outputs nothing instead of a database section.
	    if (getCurrentView() == null)
	        return "";
	    
		return getInfoSection(getInfoItems(11042), 11042);
	}
}
