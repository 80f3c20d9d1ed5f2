package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

public class HYAResReportGroupPropsPanel_ja extends ListResourceBundle
{

	/**
	 * Each row is a key/value pair. Keys are the names callers pass to getString, so they must
	 * match the names the panel asks for exactly, including case.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Name", "\u540D\u524D" },
		{ "General", "\u5168\u822C" },
		{ "Users", "\u30E6\u30FC\u30B6" },
		{ "Reports", "\u30EC\u30DD\u30FC\u30C8" },
		{ "Select", "\u30B0\u30E9\u30D5\u30A3\u30C3\u30AF\u306E\u9078\u629E..." },
		{ "Clear", "\u30AF\u30EA\u30A2" },
		{
			"ShowOnDesktop",
			"Desktop \u306B\u8868\u793A" },
		{ "DesktopImage", "Desktop \u30DC\u30BF\u30F3\u306E\u753B\u50CF" },
		{ "UserGroups", "\u30E6\u30FC\u30B6 \u30B0\u30EB\u30FC\u30D7" },
		{
			"ReportsInGroup",
			"\u30EC\u30DD\u30FC\u30C8 \u30B0\u30EB\u30FC\u30D7\u5185\u306E\u30EC\u30DD\u30FC\u30C8" },
		{
			"SpecifyNameErrorMsg",
			"\u30E6\u30FC\u30B6 \u30B0\u30EB\u30FC\u30D7\u306E\u540D\u524D\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" },
		{
			"Delete_ReportsText",
			"\u30EC\u30DD\u30FC\u30C8\u306E\u524A\u9664" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
