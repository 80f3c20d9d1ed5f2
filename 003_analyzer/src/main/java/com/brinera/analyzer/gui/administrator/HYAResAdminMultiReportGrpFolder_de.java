package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * German resource strings for the report group folder.
 */
public class HYAResAdminMultiReportGrpFolder_de extends ListResourceBundle
{
	/**
	 * Overrides the single base key; the key spelling must match it exactly.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Report_GroupsLabelText", "Berichtsgruppen" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
