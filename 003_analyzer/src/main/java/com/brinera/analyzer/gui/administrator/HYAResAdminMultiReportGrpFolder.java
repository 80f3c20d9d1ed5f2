package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * <code>HYAResAdminMultiReportGrpFolder</code> holds the resource strings for the report group folder.
 */
public class HYAResAdminMultiReportGrpFolder extends ListResourceBundle
{
	/**
	 * Base bundle with one key; locale variants must repeat the key exactly for lookup to find
	 * them.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Report_GroupsLabelText", "Report Groups" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
