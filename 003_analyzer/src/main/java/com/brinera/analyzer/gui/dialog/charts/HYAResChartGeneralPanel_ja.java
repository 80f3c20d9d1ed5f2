/*
 * Holds the Japanese texts of the general chart settings panel, selected by
 * ResourceBundle.getBundle for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartGeneralPanel_ja extends ListResourceBundle {
	/**
	 * The 24 keys repeat those of the English base table, and LegendFontPreviewText stays the
	 * single letter A as in the other locales.
	 */
	static final Object[][] contents = new String[][] {
			{"Select_ColorDialog_Title",	"色の選択"},
			{"Background_Image_BtnText",	"背景の画像..."},
			{"EffectsBorderTitle",	"装飾"},
			{"BackgroundBorderTitle",	"背景"},
			{"Stacked_Label",	"スタック:"},
			{"Quadrant_Label",	"4象限グラフ"},
			{"Bubble_Label",	"泡グラフ"},
			{"Chart_type_Label",	"チャートの種類:"},
			{"LegendBorderTitle",	"凡例"},
			{"LegendFontPreviewText",	"A"},
			{"Position_Label",	"位置:"},
			{"Bar_Marker_BordersBorderTitle",	"輪郭"},
			{"Width_Label",	"幅:"},
			{"Style_Label",	"スタイル:"},
			{"Background_Color_BtnText",	"背景色..."},
			{"BackBtnText",	"戻る"},
			{"Plot_Area_Color_BtnText",	"プロット領域の色..."},
			{"Color_BtnText",	"色..."},
			{"Font_BtnText",	"フォント..."},
			{"3DCxText",	"3D"},
			{"Cluster_Z_Axis_CxText",	"Z 軸に沿って並べる"},
			{"AntiAlias_CxText",	"アンチエイリアス フォント"},
			{"Show_LegendCxText",	"凡例の表示"},
			{"Show_BordersCxText",	"枠線の表示"}
	};
	/**
	 * Returns the static table unchanged; ListResourceBundle reads it once to build its lookup
	 * map.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
