package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * German resource strings for the user group folder.
 */
public class HYAResAdminMultiUserGrpFolder_de extends ListResourceBundle
{
	/**
	 * Overrides User_GroupsLabelText for German; other keys resolve through the base bundle.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "User_GroupsLabelText", "Benutzergruppen" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
