package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResRolePropsPanel_ja extends ListResourceBundle
{

	static final Object[][] contents = new String[][]
	{
		{ "Name", "\u540D\u524D" },
		{ "General", "\u5168\u822C" },
		{ "Users", "\u30E6\u30FC\u30B6" },
		{ "UserGroups", "\u30E6\u30FC\u30B6 \u30B0\u30EB\u30FC\u30D7" },
		{
			"RoleErrorMsg",
			"\u5F79\u5272\u540D\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
