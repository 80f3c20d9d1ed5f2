/*
 * German labels for the database folder; ResourceBundle.getBundle selects them for German locales
 * through the _de suffix.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * German resource strings for the database folder.
 */
public class HYAResAdminMultiDBFolder_de extends ListResourceBundle
{
	/**
	 * Keys must match the ones the folder looks up.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Databases", "Datenbanken" },
		{ "Report_Groups", "Berichtsgruppen" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
