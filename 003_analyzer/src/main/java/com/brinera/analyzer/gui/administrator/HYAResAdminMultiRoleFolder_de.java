package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * German resource strings for the role folder.
 */
public class HYAResAdminMultiRoleFolder_de extends ListResourceBundle
{
	/**
	 * Key must match the base bundle's RolesLabelText exactly.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "RolesLabelText", "Rollen" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
