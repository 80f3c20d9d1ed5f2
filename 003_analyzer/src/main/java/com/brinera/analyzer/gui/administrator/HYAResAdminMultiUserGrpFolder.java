package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * <code>HYAResAdminMultiUserGrpFolder</code> holds the resource strings for the user group folder.
 */
public class HYAResAdminMultiUserGrpFolder extends ListResourceBundle
{
	/**
	 * Base bundle; the underscore in the key must be reproduced exactly by every locale variant.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "User_GroupsLabelText", "User Groups" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
