/*
 * Default English labels for the four chart title fields and their font button; the _de, _fr and
 * _ja variants override these keys and fall back here for any key they lack.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * Strings for the chart titles panel.
 *
 */
public class HYAResChartTitlesPanel extends ListResourceBundle
{
	static final Object[][] contents = new String[][] {
		{ "FontBtnText", "Font..." },
		{ "Right_Title_Label", "Right Title:" },
		{ "Left_Title_Label", "Left Title:" },
		{ "Footer_Title_Label", "Footer Title:" },
		{ "Header_Title_Label", "Header Title:" }
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
