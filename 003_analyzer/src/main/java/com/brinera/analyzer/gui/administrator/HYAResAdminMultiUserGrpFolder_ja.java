package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * Japanese resource strings for the user group folder.
 */
public class HYAResAdminMultiUserGrpFolder_ja extends ListResourceBundle
{
	/**
	 * Japanese literal; compile with the file's real encoding.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "User_GroupsLabelText", "ユーザ グループ" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
