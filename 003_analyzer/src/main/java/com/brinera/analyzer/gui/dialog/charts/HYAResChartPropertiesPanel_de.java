/*
 * German strings for the chart properties panel, chosen by ResourceBundle for German locales
 * through the _de suffix; each key must match one the panel requests.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartPropertiesPanel_de extends ListResourceBundle
{
	static final Object[][] contents = new String[][] {
		{ "GeneralTabText", "Allgemein" },
		{ "TitlesTabText", "Titel" },
		{ "AxesTabText", "Achsen" },
		{ "SeriesTabText", "Reihen" },
		{ "PieTabText", "Kreis" },
		{ "BubbleTabText", "Blase" },
		
		{ "SeriesMemList", "Reihen" },
		{ "Value", "Wert" }

	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
