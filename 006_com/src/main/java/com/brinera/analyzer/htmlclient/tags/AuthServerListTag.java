/*
 * Builds an HTML select of the context's enabled authentication servers. Each option uses the
 * server's alias as both its value and its label, and an option is marked selected when that
 * server is flagged as the default.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;

import java.util.List;

public class AuthServerListTag extends HYAHTMLCustomTag {
	protected boolean isServerRequired() {
		return false;
	}

	public String getHTML() {
		StringBuffer retVal = new StringBuffer();
		
		List authServers = getContext().getAuthServers();
        
        // The select is named with the lowercase "authsvr", so the form sends the chosen alias
        // under that field.
        retVal.append("<select name=\"").append("AUTHSVR".toLowerCase()).append("\">\n");
        for (int i=0; i<authServers.size(); i++)
        {
            HYASecAuthSrvr s = (HYASecAuthSrvr)authServers.get(i);
            // Disabled servers are left out. If several servers are flagged default, each of them
            // gets marked selected.
            if (s.getEnabled()){
                String selected = (s.getDefault() ? "selected" : "");
                    retVal.append("<option value=\"").append(s.getAliasName()).append("\" " + selected + ">").append(s.getAliasName()).append("\n");                
            }
        }
        retVal.append("</select>\n");
		
		return retVal.toString();
	} 
}
