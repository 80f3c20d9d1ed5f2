package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
* This tag outputs the restrict members info section
*
*/

public class InforestrictTag extends InfoTag {
    
    /**
    * Constructor
    */

    public InforestrictTag() {
    }
    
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

	String[] infoItems = getInfoItems(11034);
	return getInfoSection(infoItems, 11034);
	
    }
}
