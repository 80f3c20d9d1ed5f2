package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * This entry is the down info section for view information
 */
public class InfoDownTag extends InfoPanelTag
{

	public String getHTML()
	{
	    // With no current view there is nothing to describe, so an empty string is returned. The
	    // checks below rely on a non-null view.
	    if (getCurrentView() == null)
	        return "";

		String strViewName = getHTMLServer().getContext().getViewURL();
        
        HYACSDataSource pSourceObj = getCurrentView().getDataSource();
		
		return getInfoDown(getInfoItems(11045), strViewName, false, pSourceObj);
	}
}
