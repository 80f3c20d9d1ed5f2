/*
 * Japanese labels for the database folder, selected by ResourceBundle.getBundle for Japanese
 * locales through the _ja suffix.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * Japanese resource strings for the database folder.
 */
public class HYAResAdminMultiDBFolder_ja extends ListResourceBundle
{
	/**
	 * Keys match those of the other locale variants.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Databases", "データベース" },
		{ "Report_Groups", "レポート グループ" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
