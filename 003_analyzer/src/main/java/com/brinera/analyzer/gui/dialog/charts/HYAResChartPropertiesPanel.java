package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * Strings for the chart properties panel: tab titles, series list and value.
 *
 */
public class HYAResChartPropertiesPanel extends ListResourceBundle
{
	/**
	 * Locale bundles of this family fall back to these entries for any key they lack.
	 */
	static final Object[][] contents = new String[][] {
		{ "GeneralTabText", "General" },
		{ "TitlesTabText", "Titles" },
		{ "AxesTabText", "Axes" },
		{ "SeriesTabText", "Series" },
		{ "PieTabText", "Pie" },
		{ "BubbleTabText", "Bubble" },
		
		{ "SeriesMemList", "Series" },
		{ "Value", "Value" }

	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
