package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAGUIConnectionManager;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

import java.util.List;

/**
 * A list of DBID's with descriptive names selectable via a HTML select.
 */
public class DBListTag extends HYAHTMLCustomTag
{

	/**
	 * Creates a select box containing the Db id's and names.
	 * @return the select dropdown list box.
	 */
	public String getHTML() 
	{
		StringBuffer bufHTML = new StringBuffer();
		bufHTML.append("<select name=\"").append("DBID".toLowerCase()).append("\">\n");
		
		HYAGUIConnectionManager connManager = new HYAGUIConnectionManager(null, htmlServer.getUserSession(),
			((HYACSBaseSession)htmlServer.getUserSession()).getCurrentUser());
		List connections = connManager.getConnectionsFromServer();
		for (int i = 0; i < connections.size(); i++)
		{
			HYAOLAPDBConnection conn = (HYAOLAPDBConnection)connections.get(i);
			bufHTML.append("<option value=\"").append(conn.getID()).append("\">").append(conn.getName()).append("\n");
		}

		bufHTML.append("</select>\n");
		return bufHTML.toString();
	}
}
