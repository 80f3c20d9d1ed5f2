/*
 * English root bundle for the user-group properties panel, defining eight keys. Bundles with the
 * _de, _fr or _ja suffix override these, and a missing key falls back here.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResUserGroupPropsPanel extends ListResourceBundle
{

	/**
	 * The array is created as String[][], so only Strings can be stored in it and getString can
	 * cast every value.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Name", "Name" },
		{ "Description", "Description" },
		{ "General", "General" },
		{ "Users", "Users" },
		{ "Roles", "Roles" },
		{ "ReportGroups", "Report Groups" },
		{ "ErrorMsg", "A group name must be specified." },
		{ "Databases", "Databases" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
