/*
 * Supplies Japanese display strings for a chart pie-settings panel as a ListResourceBundle, which
 * ResourceBundle selects for Japanese locales by the _ja suffix.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartPiePanel_ja extends ListResourceBundle
{
	/**
	 * Keys not listed here resolve through the bundle's parent chain, so an omitted entry shows
	 * the base text.
	 */
	static final Object[][] contents = new String[][] {
		{ "Select_ColorDialog_Title", "色の選択" },
		{ "Values_Label", "値:" },
		{ "ValuesBorderTitle", "値" },
		{ "LabelsBorderTitle", "ラベル" },
		{ "LabelFontPreviewText", "A" },

		{ "Label_position_Label", "位置:" },
		{ "Show_valuesCxText", "値の表示" },
		{ "Show_multiple_piesCxText", "複数円グラフの表示" },
		{ "Color_BtnText", "色..." },
		{ "Font_BtnText", "フォント..." },
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
