package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * This entry is the pages info section for view information
 */
public class InfoPagesTag extends InfoPanelTag
{

	public String getHTML()
	{
	    // With no current view there are no pages to list, so an empty string is returned before
	    // the data source is read.
	    if (getCurrentView() == null)
	        return "";

		String strViewName = getHTMLServer().getContext().getViewURL();
        
        HYACSDataSource pSourceObj = getCurrentView().getDataSource();
  
		return getInfoPages(getInfoItems(11016), strViewName, false, pSourceObj);
	}
}
