/*
 * Supplies French text for the chart properties dialog title and buttons, keyed the same as the
 * base HYAResChartPropDlg bundle.
 */
package com.brinera.analyzer.gui.chart;

import java.util.ListResourceBundle;

public class HYAResChartPropDlg_fr extends ListResourceBundle
{
	static final Object[][] contents = {

		{"Chart_PropertiesDialog_Title", "Propriétés du graphique"},
		{"CancelBtnText",   "Annuler"},
		{"OKBtnText",		"OK"},
		{"ApplyBtnText",	"Appliquer"}
	};

    // Override
    public Object[][] getContents()
	{
		return contents;
    }
}
