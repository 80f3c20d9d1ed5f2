/*
 * German labels for the chart titles panel's four title fields and font button, selected by
 * ResourceBundle for German locales, with non-ASCII letters written as Unicode escapes.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartTitlesPanel_de extends ListResourceBundle
{
	static final Object[][] contents = new String[][] {
		{ "FontBtnText", "Schriftart..." },
		{ "Right_Title_Label", "Rechter Titel:" },
		{ "Left_Title_Label", "Linker Titel:" },
		{ "Footer_Title_Label", "Fu\u00dfzeilentitel:" },
		{ "Header_Title_Label", "Kopfzeilentitel:" }
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
