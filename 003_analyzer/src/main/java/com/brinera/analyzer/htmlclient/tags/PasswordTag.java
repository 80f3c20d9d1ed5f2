package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

/**
* This tag outputs the logged in user's password
*
*/

public class PasswordTag extends HYAHTMLCustomTag {
    
    public String getHTML() {
		
	return ((HYACSBaseSession) super.htmlServer.getUserSession()).
	      getCurrentUser().getLoginPasswordAsKeyedByUser();
    }
}
