package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * <code>HYAResAdminMultiDBFolder</code> holds the resource strings for the database folder.
 */
public class HYAResAdminMultiDBFolder extends ListResourceBundle
{
	/**
	 * Base bundle: the locale variants must use exactly these keys, or lookups fall back to these
	 * values.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Databases", "Databases" },
		{ "Report_Groups", "Report Groups" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
