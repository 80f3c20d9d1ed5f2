/*
 * Japanese variant of the calculation dialog bundle, picked for a Japanese locale through the _ja
 * suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDefineCalcDlgPanel_ja extends ListResourceBundle {

	/**
	 * The messages use Japanese punctuation, while KEY stays the ASCII > used by every other
	 * locale shown.
	 */
	static final Object[][] contents = new String[][] {
		{"Untitled", "無題"},
		{"Equation", "方程式"},
		{"Clear", "クリア"},
		{"Name", "名前"},
		{"Select_Dimension", "次元の選択"},
		{"Function", "関数"},
		{"Select_Position", "位置の選択"},
		{"Insertion_Point", "挿入位置"},
		{"Constant", "定数"},
		{"Arguments", "引数"},
		{"Select_Members", "メンバの選択"},
		{"KEY", ">"},
		{"Advanced", "詳細"},
		{"Front_Top", "前/上"},
		{"Back_Bottom", "後/下"},
		{"Insert_Before_", "この前に挿入..."},
		{"Insert_After_", "この後に挿入..."},
		{"All_Members", "すべてのメンバ"},
		{"Add", "追加"},
		{"Remove", "削除"},
		{"Apply", "適用"},
		{"Define_all_arguments", "未定義の引数をすべて定義するか削除する必要があります。"},
		{"Enter_a_unique_name", "この計算式に一意な名前を入力してください。"},
		{"Not_Unique", "計算式の名前が固有ではありません。"},
		{"General_Error", "未定義の計算式によるエラー"}
	};

	/**
	 * ListResourceBundle reads this array to build its key lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
