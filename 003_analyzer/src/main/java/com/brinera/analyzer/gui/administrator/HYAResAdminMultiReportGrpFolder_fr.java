package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * French resource strings for the report group folder.
 */
public class HYAResAdminMultiReportGrpFolder_fr extends ListResourceBundle
{
	/**
	 * Same key as the base bundle; lookups for other keys fall back there.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Report_GroupsLabelText", "Groupes de rapports" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
