package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * French resource strings for the user folder.
 */
public class HYAResAdminMultiUserFolder_fr extends ListResourceBundle
{
	/**
	 * Replaces the base value for French locales only.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "UsersLabelText", "Utilisateurs" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
