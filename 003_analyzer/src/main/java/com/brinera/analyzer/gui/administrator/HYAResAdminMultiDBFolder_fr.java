/*
 * French labels for the database folder; ResourceBundle.getBundle selects them for French locales
 * through the _fr suffix.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * French resource strings for the database folder.
 */
public class HYAResAdminMultiDBFolder_fr extends ListResourceBundle
{
	static final Object[][] contents = new String[][]
	{
		{ "Databases", "Bases de donn\u00e9es" },
		{ "Report_Groups", "Groupes de rapports" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
