/*
 * Supplies Japanese text for the same dimension browser keys, picked by ResourceBundle when the
 * locale language is "ja". getContents hands back the static table, and lookups fall back to the
 * parent bundle for any key not listed.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * The "_ja" suffix is what getBundle matches against the locale's language code.
 */
public class HYAResDimBrowserPanel_ja extends ListResourceBundle {

	/**
	 * @return the strings for the browser panel
	 */
	public Object[][] getContents() {
	       // Returns the shared array itself; ListResourceBundle reads it once to build its lookup
	       // map.
	       return contents;
	}


	/**
	 * Keys must match the other locales exactly. Placeholders keep their numbers even where the
	 * word order changes. In Invalid_SubVar, {0} is the variable and {1} the dimension, so "X" and
	 * "Year" give "X は、次元 Year に対する…".
	 */
	static final Object[][] contents = new String[][] {
		{"History_To_Date", "履歴の累計..."},
		{"Year_To_Date",    "年次累計..."},
		{"Season_To_Date",  "季節累計..."},
		{"Period_To_Date",  "期間の累計..."},
		{"Quarter_To_Date", "四半期ごとの累計..."},
		{"Month_To_Date",   "月次累計..."},
		{"Week_To_Date",    "週次累計..."},
		{"Day_To_Date",     "日次累計..."},
		{"RemoveBtnText",   "削除"},
		{"Remove_AllBtnText", "すべて削除"},
		{"Advanced_BtnText","詳細..."},
		{"SelectionsBorderTitle","選択"},
		{"BrowseBorderTitle","参照"},
		{"Also_Select_ChildrenMenuItem","子も選択"},
		{"Also_Select_SiblingsMenuItem","兄弟も選択"},
		{"Select_ParentMenuItem","親の選択"},
		{"Select_Dim_TopMenuItem","次元最上位の選択"},
		{"Select_Dim_BottomMenuItem","次元最下位の選択"},
		{"Also_Select_AncestorsMenuItem","祖先も選択"},
		{"Also_Select_Previous_MenuItem","前の項目も選択..."},
		{"Also_SelectMenuItem","子孫も選択"},
		{"Also_SelectGenerationMenuItem","世代も選択"},
		{"Also_SelectLevelMenuItem","レベルも選択"},
		{"Also_Select_Subset_MenuItem","サブセットの選択..."},
		{"SubstitutionMenuItem","代替変数..."},
		{"Sel_All_Members","すべてのメンバ"},
		{"Sel_MemberList","メンバ一覧..."},
		{"Sel_RelativeMember","相対メンバ..."},
		{"Sel_CommonChildren","共通の子"},
		{"Date_Time_SeriesMenuItem","ダイナミック時系列"},
		{"Attribute_MenuItem","属性の選択"},
		{"Attribute_dlg_desc","次の一覧から属性メンバを選択してください。"},
		{"Show_Desc","説明の表示"},
		{"Show_ID","ID の表示"},
		{"Search","検索..."},
		{"Common_Children_Title","共通の子の選択"},
		{"Common_Children_Desc","共通の子に対する検索メンバを選択してください。"},
		{"Dimension_BrowserDialog_Title", "{0} ブラウザ"},
		{"Invalid_SubVar", "{0} は、次元 {1} に対する有効な代替変数ではありません。"},
		{"No_SubVars_Defined", "このデータベースには代替変数が定義されていません。"},
		{"Error_Retrieving_Members", "メンバの取得中にエラーが発生しました。"},
		{"Error_Dynamic_Time_Series", "ダイナミック時系列情報の取得中にエラーが発生しました。"},
		{"Error_Substitution_Vars", "代替変数の取得中にエラーが発生しました。"},
		{"search_failed_desc", "メンバが検索されませんでした。"},
		{"search_failed_title", "検索失敗"},
		{"Error_Resolving_Member", "メンバの決定中にエラーが発生しました。"}
	};

}
