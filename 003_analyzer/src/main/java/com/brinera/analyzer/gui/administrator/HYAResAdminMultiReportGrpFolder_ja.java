package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * Japanese resource strings for the report group folder.
 */
public class HYAResAdminMultiReportGrpFolder_ja extends ListResourceBundle
{
	/**
	 * Literal Japanese text depends on the compiler reading this file in its real encoding.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Report_GroupsLabelText", "レポート グループ" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
