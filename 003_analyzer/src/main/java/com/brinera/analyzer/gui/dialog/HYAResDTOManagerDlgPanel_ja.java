/*
 * Japanese strings for a dialog panel, held as key/value pairs that ResourceBundle.getBundle
 * selects for a Japanese locale; getString with a key such as "Add" returns its paired value.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDTOManagerDlgPanel_ja extends ListResourceBundle {

	/**
	 * Keys are case-sensitive, and the spaces around the vsText value are returned with it.
	 */
	static final Object[][] contents = new String[][] {
		{"Add", "追加"},
		{"Edit", "編集"},
		{"Remove", "削除"},
		{"Remove_All", "すべて削除"},
		{"Not_Unique", "計算式の名前が固有ではありません。"},
		{"General_Error", "未定義の計算式によるエラー"},
		{"confirmRemoveTLMsg", "他の軸にトラフィック ライトが適用されています。適用を解除しますか?"},
		{"Traffic_LightingErrorDialog_Title", "トラフィック ライトのエラー"},
		{"Apply_TrafficBorderTitle", "トラフィック ライトの適用先"},
	  	{"ComparingBorderTitle", "比較の対象"},
	  	{"Assign_LimitsBorderTitle", "制限の割当て"},
	  	{"AppliedBorderTitle", "適用済み"},
	  	{"AdvancedCBText", "詳細"},
	  	{"Fixed_DifferencesRBText", "固定差"},
	  	{"_DifferencesRBText", "% 差異"},
	  	{"ShowAvailableBtnText", "使用可能な項目を表示"},
	  	{"UpdateBtnText", "更新"},
	  	{"vsText", " 対 "},
	  	{"Fixed_ValueListElement", "固定値"},
		{"Create_Criteria", "条件の作成"},
		{"Traffic_Light_Error", "トラフィック ライトのエラー"},
		{"Validation_Error", "確認エラー: トラフィック ライトを適用できませんでした。"}
	};

	/**
	 * Returns the shared array itself, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
