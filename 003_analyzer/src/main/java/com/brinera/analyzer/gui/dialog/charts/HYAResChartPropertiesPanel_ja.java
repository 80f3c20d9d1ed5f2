/*
 * Japanese tab titles and labels for the chart properties panel; ListResourceBundle reads
 * getContents once and caches the pairs as a key-to-string map.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartPropertiesPanel_ja extends ListResourceBundle
{
	static final Object[][] contents = new String[][] {
		{ "GeneralTabText", "全般" },
		{ "TitlesTabText", "タイトル" },
		{ "AxesTabText", "軸" },
		{ "SeriesTabText", "セット" },
		{ "PieTabText", "円グラフ" },
		{ "BubbleTabText", "泡グラフ" },
		
		{ "SeriesMemList", "セット" },
		{ "Value", "値" }

	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
