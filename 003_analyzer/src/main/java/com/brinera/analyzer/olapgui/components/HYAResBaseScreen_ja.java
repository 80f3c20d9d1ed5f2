/*
 * Supplies the Japanese texts for the same screen labels and messages as a ListResourceBundle,
 * which ResourceBundle.getBundle selects for a Japanese locale through the _ja suffix. Keys
 * missing here fall back to the parent bundle of the same base name.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResBaseScreen_ja extends ListResourceBundle {

	/**
	 * ResourceBundle.getBundle instantiates this class by reflection, which needs this public
	 * no-argument constructor.
	 */
	public HYAResBaseScreen_ja() {
		super();
	}

	/**
	 * The Japanese text is stored as literal characters, so the source must be compiled with its
	 * real encoding or the values will be garbled. The line breaks in the connection message split
	 * it into three lines wherever the shown text honours newlines.
	 */
	static final Object[][] contents = new String[][] { 
		{"PageHeader", "ページ: "},
		{"Date_Header", "日付: "},
		{"Description_Header", "説明: "},
		{"Report_Header", "レポート: "},
		{"Page_Footer", "ページ: "},
		{"Date_Footer", "日付: "}, 
		{"Description_Footer", "説明: "},
		{"Report_Footer", "レポート: "},
		{"LoadErrorMsg", "データの読込み中にエラーが発生しました。"},
		{"SearchMsg", "検索機能はまだ実装されていません。"},
		{"Printing_errorMsg", "印刷中のエラー: "},
		{"Printing_reportsMSg", "レポートを印刷中です。"},
		{"PrintDialog_Title", "印刷"},
		{"DrillErrorMsg",
				"ドリルダウンできません。最下位レベルのメンバが選択されています。"},
		{"DrillDTSErrorMsg", "ドリルはダイナミック時系列メンバには適用できません。"},
		{"DrillOnCalcErrorMsg", "ドリルは算出されたメンバには適用できません。"},
		{"Drill_MessageDialog_Title", "ドリル メッセージ"},
		{"DrillErrorMsg2", "ドリル処理中にエラーが発生しました。"},
		{"InvalidConnectionErrorMsg", "接続に指定された次元が、レポート内で\n定義されている次元と異なります。\n 接続をレポートに割り当てることができません。"},
		{"Invalid_ConnectionDialogTitle", "無効な次元"},
		{"Set_PageText", "ページの設定"},
		{"Dimension_Browser", "次元ブラウザ"},
		{"Drilldown", "ドリルダウン"},
		{"Swap_Dimensions", "次元のスワップ"},
		{"Move_Dimension", "次元の移動"},
		{"Cancel", "キャンセル"},
		{"Traffic_Lights", "トラフィック ライトの設定"},
		{"Sorting", "ソート"},
		{"Drill_to_Next_Level", "次のレベルへドリル"}, 
		{"Drill_to_Descendants", "子孫へドリル"},
		{"Drill_to_Dim_Bottom", "次元最下位へドリル"},
		{"Drill_to_Siblings", "兄弟へドリル"},
		{"Drill_to_Same_Level", "同じレベルへドリル"},
		{"ReloadingErrorMsg", "データの再読込み中にエラーが発生しました。"}, 
		{"Drill_to_Same", "同じ世代へドリル"},
		{"ErrorTitle", "データの再読込み中にエラーが発生しました。"},
		{"To_File_MenuItem", "ファイルへ..."},
		{"To_Clipboard", "クリップボードへ"},		
		{"To_Excel_MenuItem", "Excel へ"},		
		{"Path to Excel", "Excel のパス"},
		{"Programs", "プログラム"},   
		{"ErrorMsg_File", "ファイルにエクスポートできませんでした。"},
		{"ErrorMsg_Clipboard", "クリップボードにエクスポートできませんでした。"},
		{"LROs_not_available", "リンクされたレポート オブジェクトは、算出されたメンバには利用できません。また、属性が機能している場合も利用できません。"},
		{"Error_Drill_Link_Calculation", "算出セルからデータへのドリルリンクはできません。"},
		{"search_failed_desc", "メンバが検索されませんでした。"},
		{"search_failed_title", "検索失敗"}, 
		{"Export_Data_Menu", "データのエクスポート"}
		 // END OF MATERIAL TO TRANSLATE
	};

	/**
	 * Returns the static array itself; a caller that changes it changes the table every instance
	 * of this bundle shares.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
