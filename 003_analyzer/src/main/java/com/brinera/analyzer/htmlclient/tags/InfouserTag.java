package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
* This tag outputs the user info section
*
*/

public class InfouserTag extends InfoTag {
    
    /**
    * Gets the HTML
    *
    * @return The HTML
    */

    public String getHTML() {
	
	if(getHTMLServer().getCurrentReport() == null ||
	   getHTMLServer().getCurrentReport().getCurrentView() == null) {
	    return "";
	}
    
	// Initialization
	
	String viewURL = getHTMLServer().getContext().getViewURL();
	HYACSDataSource dataSource =
	      getHTMLServer().getCurrentReport().getCurrentView().getDataSource();

	String[] infoItems = getInfoItems(11046);
	return getInfoSection(infoItems, 11046);
	
    }
}
