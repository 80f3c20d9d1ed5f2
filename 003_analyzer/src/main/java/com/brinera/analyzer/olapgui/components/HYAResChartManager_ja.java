/*
 * Supplies the Japanese chart error texts as a ListResourceBundle, chosen for a Japanese locale
 * through the _ja suffix, with the base chart bundle as the fallback for missing keys.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

/**
 * Error messages for charts
 * 
 */
public class HYAResChartManager_ja extends ListResourceBundle {

	public HYAResChartManager_ja() {
		super();
	}

	/**
	 * The first message joins its first two sentences with two spaces instead of a newline. The
	 * literal Japanese characters need the source compiled with its real encoding.
	 */
	static final Object[][] contents = new String[][] { 
			{
				"CHART_DIMENSIONALITY",
					"4象限グラフを作成するには、列に1次元、行に2次元がそれぞれ少なくとも必要です。"+"  "+
						 "Cube Navigator を使用して正しく次元を設定した後、もう一度試行してください。"+"\n"+
					 "棒グラフに変更します。"},
					{
						"INCORRECT_MEMSINCOLDIMENSION",
							"次のグラフを作成するには、最も内側の列の次元にあるメンバを少なくとも2つ選択する必要があります。"+"\n"+
								"{0}チャートCube Navigator を使用して正しく列の次元を設定した後、もう一度試行してください。"+"\n"+
								"棒グラフに変更します。"
					},
					{
						"INCORRECT_DIMENSIONALITY", 
							"4象限グラフに対する無効な次元設定"
					}
		
					 // END OF MATERIAL TO TRANSLATE
	};

	public Object[][] getContents() {
		return contents;
	}
}
