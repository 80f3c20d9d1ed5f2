package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * German resource strings for the user folder.
 */
public class HYAResAdminMultiUserFolder_de extends ListResourceBundle
{
	/**
	 * Key name must stay identical to the base bundle's.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "UsersLabelText", "Benutzer" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
