/*
 * Holds the Japanese texts of the bubble chart panel for a Japanese locale; keys absent here
 * resolve through the English base bundle.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartBubblePanel_ja extends ListResourceBundle {
	/**
	 * Row order has no effect on lookup, which goes by key; each of the 22 keys names a base
	 * bundle entry.
	 */
	static final Object[][] contents = new String[][] {
			{"Effects_Title", "装飾"},
			{"Scaling_Title", "スケール"},
			{"Values_Title", "値"},
			{"MarkerStyle_Label", "マーカーのスタイル:"},
			{"MaxSize_Label", "最大サイズ:"},
			{"Minimum_Label", "最小スケール:"},
			{"Maximum_Label", "最大スケール:"},
			{"Border_Title", "輪郭"},
			{"UseLights_Label", "色にトラフィック ライトを使用"},
			{"Color_Label", "色..."},
			{"ShowBorder_Label", "枠線の表示"},
			{"BorderWidth_Label", "枠線の幅:"},
			{"SelectLights_Label", "ライトの選択..."},
			{"ShowPoints_Label", "点の表示"},
			{"PointColor_Label", "点の色..."},
			{"ScaleOn_Label", "スケール対象:"},
			{"XMem_Label", "X メンバ値:"},
			{"YMem_Label", "Y メンバ値:"},
			{"ZValue_Label", "Z の値:"},
			{"Constant_Label", "定数"},
			{"Select_ColorDialog_Title", "色の選択"},
			{"ZMem_Label", "Z メンバ値:"}
	};
	/**
	 * Returns this static table.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
