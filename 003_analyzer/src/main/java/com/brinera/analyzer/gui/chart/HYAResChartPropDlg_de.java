/*
 * Supplies German text for the chart properties dialog title and buttons, keyed the same as the
 * base HYAResChartPropDlg bundle.
 */
package com.brinera.analyzer.gui.chart;

import java.util.ListResourceBundle;

public class HYAResChartPropDlg_de extends ListResourceBundle
{
	static final Object[][] contents = {

        {"Chart_PropertiesDialog_Title", "Diagrammeigenschaften"},
		{"CancelBtnText",   "Abbrechen"},
		{"OKBtnText",		"OK"},
		{"ApplyBtnText",	"Übernehmen"}
	};

    // Override
    public Object[][] getContents()
	{
		return contents;
    }
}
