/*
 * Japanese strings for the chart series settings panel, picked by ResourceBundle for Japanese
 * locales. Unlike the German and French variants, the text is stored as literal characters, so the
 * source must be compiled with an encoding that reads them correctly, such as UTF-8.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartSeriesPanel_ja extends ListResourceBundle
{
	static final Object[][] contents = new String[][] {
		{ "Apply_changes_Msg", "変更を適用しますか?" },
		{ "ApplyDialog_Title", "適用" },
		{ "ApplySelectionsText", "選択項目をすべてに適用" },
		{ "Select_ColorDialog_Title", "色の選択" },

		{ "Series_Label","セット:" },
		{ "Shape_Label","形状:" },
		{ "MarkersBorderTitle", "マーカー" },
		{ "ValuesBorderTitle", "点の値" },
		{ "StyleBorderTitle", "スタイル" },
		{ "Size_Label","サイズ:" },
		{ "Style_Label","スタイル:" },
		{ "Apply_to_allBtnText", "設定をすべてに適用" },
		{ "Type_Label","種類:" },
		{ "Width_Label","幅:" },
		{ "LinesBorderTitle", "線" },
		{ "Font_BtnText","フォント..." },
		{ "Color_BtnText","色..." },
		{ "FontPreviewText","A" },

		{ "Show_valuesCxText", "値の表示" },
		{ "Show_seriesCxText", "セットの表示" },
		{ "Values_Angle", "角度:" },
		{ "ImageMarker", "マーカーに画像を使用..." },
		{ "Assign2YCxText", "セカンダリ Y 軸に割り当て" }
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
