/*
 * Holds the Japanese texts of the chart axis panel as key and text pairs that
 * ResourceBundle.getBundle selects for a Japanese locale through the _ja suffix.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartAxisPanel_ja  extends ListResourceBundle {
	/**
	 * Each row is {key, text}; keys are case sensitive and list the same 27 names as the German
	 * and French axis tables.
	 */
	static final Object[][] contents = new String[][] {
			{"Apply_changesText",	"変更を適用しますか?"},
			{"ApplyDialog_Title",	"適用"},
			{"Select_ColorDialog_Title",	"色の選択"},
			{"AxisLabel",	"軸:"},
			{"ScaleBorderTitle",	"スケール"},
			{"Minimum_Label",	"最小:"},
			{"Maximum_Label",	"最大:"},
			{"Step_Label",	"目盛り:"},
			{"Format_Label",	"書式:"},
			{"Decimals_Label",	"小数位:"},
			{"Scale_Label",	"スケール:"},
			{"Number_FormatBorderTitle",	"数値の書式"},
			{"FontPreviewLabel",	"A"},
			{"Angle_Label",	"角度:"},
			{"LabelsBorderTitle",	"ラベル"},
			{"Grid_LinesBorderTitle",	"グリッドライン"},
			{"Weight_Label",	"太さ:"},
			{"Currency_Label",	"通貨記号:"},
			{"Style_Label",	"スタイル:"},
			{"Font_BtnText",	"フォント..."},
			{"Color_BtnText",	"色..."},
			{"Auto_calculateCxText",	"自動計算"},
			{"Start_at_minimumCxText",	"最小値から開始する"},
			{"Show_grid_linesCxText",	"罫線の表示"},
			{"StaggerCxText",	"ずらして配置"},
			{"Show_AxisCxText",	"軸の表示"},
			{"2Y_AXIS_LABEL",	"セカンダリ Y 軸"}
	};
	/**
	 * Returns the shared static table itself.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
