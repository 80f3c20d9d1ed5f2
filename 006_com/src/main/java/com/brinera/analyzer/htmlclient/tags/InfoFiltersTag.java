/*
 * Renders the filters info section for the current view, passing the view URL and the view's data
 * source to the inherited getInfoFilters, or returns an empty string when no view is current.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * This tag is section main info table for filters information.
 */
public class InfoFiltersTag extends InfoPanelTag
{
	public String getHTML()
	{
	    if (getCurrentView() == null)
	        return "";

		String strViewName = getHTMLServer().getContext().getViewURL();
        
        HYACSDataSource pSourceObj = getCurrentView().getDataSource();
  
		return getInfoFilters(getInfoItems(11003), strViewName, false, pSourceObj);
	}
}
