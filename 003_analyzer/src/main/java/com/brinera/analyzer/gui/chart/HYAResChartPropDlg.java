/*
 * Supplies English text for the chart properties dialog title and its Cancel, OK and Apply buttons
 * as a ListResourceBundle.
 */
package com.brinera.analyzer.gui.chart;

import java.util.ListResourceBundle;

public class HYAResChartPropDlg extends ListResourceBundle
{
	static final Object[][] contents = {

        {"Chart_PropertiesDialog_Title", "Chart Properties"},
		{"CancelBtnText",   "Cancel"},
		{"OKBtnText",		"OK"},
		{"ApplyBtnText",	"Apply"}
	};

    // Override
    public Object[][] getContents()
	{
		return contents;
    }
}
