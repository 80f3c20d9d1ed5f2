package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * Japanese resource strings for the role folder.
 */
public class HYAResAdminMultiRoleFolder_ja extends ListResourceBundle
{
	/**
	 * Literal Japanese text needs the correct source encoding at compile time.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "RolesLabelText", "役割" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
