package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * <code>HYAResAdminMultiRoleFolder</code> holds the resource strings for the role folder.
 */
public class HYAResAdminMultiRoleFolder extends ListResourceBundle
{
	/**
	 * Base bundle, used for any locale without its own RolesLabelText entry.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "RolesLabelText", "Roles" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
