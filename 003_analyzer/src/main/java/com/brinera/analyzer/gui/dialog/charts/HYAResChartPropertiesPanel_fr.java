/*
 * French strings for the chart properties panel, selected through the _fr suffix; a key missing
 * here falls back to the base bundle's value.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartPropertiesPanel_fr extends ListResourceBundle
{
	/**
	 * The array is created as String[][], so storing a non-String value in it would throw
	 * ArrayStoreException.
	 */
	static final Object[][] contents = new String[][] {
		{ "GeneralTabText", "Général" },
		{ "TitlesTabText", "Titres" },
		{ "AxesTabText", "Axes" },
		{ "SeriesTabText", "Série" },
		{ "PieTabText", "Secteur" },
		{ "BubbleTabText", "Bulle" },
		
		{ "SeriesMemList", "Série" },
		{ "Value", "Valeur" }

	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
