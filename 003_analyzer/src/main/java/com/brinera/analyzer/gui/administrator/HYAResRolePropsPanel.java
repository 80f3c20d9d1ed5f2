/*
 * Holds the English root strings for the role properties panel. The _de, _fr and _ja bundles in
 * this package override the same five keys, and any key they lack falls back to this one.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResRolePropsPanel extends ListResourceBundle
{

	static final Object[][] contents = new String[][]
	{
		{ "Name", "Name" },
		{ "General", "General" },
		{ "Users", "Users" },
		{ "UserGroups", "User Groups" },
		{ "RoleErrorMsg", "A role name must be specified." }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
