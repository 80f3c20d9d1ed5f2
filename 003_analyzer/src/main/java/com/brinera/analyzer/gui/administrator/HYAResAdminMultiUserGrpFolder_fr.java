package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * French resource strings for the user group folder.
 */
public class HYAResAdminMultiUserGrpFolder_fr extends ListResourceBundle
{
	/**
	 * Key must match the base bundle, including its underscore.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "User_GroupsLabelText", "Groupes d'utilisateurs" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
