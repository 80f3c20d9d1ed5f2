package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.DatabaseCatalog;
import com.brinera.analyzer.olap.common.OlapDatabaseConnection;

import java.util.List;

/**
 * This is a dropdown list of your databases.
 */
public class DBListTag extends HYAHTMLCustomTag
{
            
	/**
	 * Returns an HTML select list of the databases.
	 *
	 * @return A formatted HTML list of the databases.
	 */
	public String getHTML()
	{
		StringBuffer html= new StringBuffer();
            
		html.append("<select name=\"").append("DBID").append("\">");
	
		// The catalog is built on the session's current connection on every call, so the list
		// shows the databases that connection sees.
		DatabaseCatalog olapContext= new DatabaseCatalog(null, super.htmlServer.getUserSession(), super.htmlServer.getUserSession().getConnection());
		List dbList= olapContext.getDatabases();
            
		for(int i=0; i<dbList.size(); i++)
		{
			OlapDatabaseConnection olapBD= (OlapDatabaseConnection)dbList.get(i);
			// Each option's value is the database id, submitted under the select name DBID. The
			// option label is the database name.
			html.append("<option value=\"").append(olapBD.getId()).append("\">").append(olapBD.getName());
		}
            
		html.append("</select>");
            
		return html.toString();
	}
}
