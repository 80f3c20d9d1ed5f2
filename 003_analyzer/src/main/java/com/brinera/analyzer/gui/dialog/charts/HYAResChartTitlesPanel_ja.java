/*
 * Japanese labels for the chart titles panel's header, footer, left and right titles and its font
 * button, chosen for Japanese locales via the _ja suffix.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartTitlesPanel_ja extends ListResourceBundle
{
	static final Object[][] contents = new String[][] {
		{ "FontBtnText", "フォント..." },
		{ "Right_Title_Label", "右のタイトル:" },
		{ "Left_Title_Label", "左のタイトル:" },
		{ "Footer_Title_Label", "フッターのタイトル:" },
		{ "Header_Title_Label", "ヘッダーのタイトル:" }
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
