/*
 * Supplies Japanese text for the chart properties dialog title and buttons, written as Unicode
 * escape sequences, keyed the same as the base HYAResChartPropDlg bundle.
 */
package com.brinera.analyzer.gui.chart;

import java.util.ListResourceBundle;

public class HYAResChartPropDlg_ja extends ListResourceBundle
{
	static final Object[][] contents = {

        {"Chart_PropertiesDialog_Title", "\u30c1\u30e3\u30fc\u30c8 \u30d7\u30ed\u30d1\u30c6\u30a3"},
		{"CancelBtnText",   "\u30ad\u30e3\u30f3\u30bb\u30eb"},
		{"OKBtnText",		"OK"},
		{"ApplyBtnText",	"\u9069\u7528"}
	};

    // Override
    public Object[][] getContents()
	{
		return contents;
    }
}
