/*
 * Japanese strings for the user-group properties panel, matching the eight keys of the base
 * bundle.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResUserGroupPropsPanel_ja extends ListResourceBundle
{

	static final Object[][] contents = new String[][]
	{
		{ "Name", "\u540D\u524D" },
		{ "Description", "\u8AAC\u660E" },
		{ "General", "\u5168\u822C" },
		{ "Users", "\u30E6\u30FC\u30B6" },
		{ "Roles", "\u5F79\u5272" },
		{ "ReportGroups", "\u30EC\u30DD\u30FC\u30C8 \u30B0\u30EB\u30FC\u30D7" },
		{
			"ErrorMsg",
			"\u30E6\u30FC\u30B6 \u30B0\u30EB\u30FC\u30D7\u306E\u540D\u524D\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" },
		{ "Databases", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
