package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * Japanese resource strings for the user folder.
 */
public class HYAResAdminMultiUserFolder_ja extends ListResourceBundle
{
	/**
	 * Literal Japanese characters require the matching source encoding when compiling.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "UsersLabelText", "ユーザ" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
