package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * <code>HYAResAdminMultiUserFolder</code> holds the resource strings for the user folder.
 */
public class HYAResAdminMultiUserFolder extends ListResourceBundle
{
	/**
	 * Base bundle; locale variants fall back here when they lack UsersLabelText.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "UsersLabelText", "Users" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
