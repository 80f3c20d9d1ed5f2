/*
 * Supplies Japanese display text for dialog titles and dialog prompts as a
 * java.util.ListResourceBundle. Because the class name ends in _ja, ResourceBundle.getBundle picks
 * it for the base name com.brinera.analyzer.gui.dialog.HYAResDialogFactory when the requested
 * locale's language is Japanese. Lookups of keys not listed here fall through to the parent
 * bundle, if one exists. Callers read entries by key through getString or getObject, which consult
 * the table that getContents returns.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * The class must stay public with a public no-argument constructor, here the implicit one, because
 * ResourceBundle.getBundle creates it by reflection. Renaming the class or moving its package
 * changes which base name and locale load it.
 */
public class HYAResDialogFactory_ja extends ListResourceBundle {
	/**
	 * Each row is a key/value pair: the first element is the lookup key and the second is the text
	 * shown. The array is created as String[][], so storing a non-String in a row throws
	 * ArrayStoreException even though the field type is Object[][]. ListResourceBundle rejects a
	 * null key or value with NullPointerException when it loads the table, so every row needs
	 * both. Entries such as Dimension_BrowserDialog_Title carry a {0} placeholder that is filled
	 * only when the caller formats the text with java.text.MessageFormat; a plain getString
	 * returns the braces unchanged.
	 */
	static final Object[][] contents = new String[][] {

	        { "SelectDialog_Title",                 "選択" },
                { "descMessageText",                    "同じレベルの前のメンバの数を選択してください。"},
	        { "RelativeMemberDescMessage",          "選択したメンバに相対的なメンバの取得数を選択してください。"},
		{ "Previous_MemberDialog_Title",        "前のメンバの選択" },
		{ "Relative_MemberDialog_Title",        "相対メンバの選択" },
		{ "Also_Select_PreviousDialog_Title",   "前の項目も選択" },
		{ "SubstitutionVariableMsg",            "一覧から代替変数を選択してください。" },
		{ "SubstitutionDialog_Title",           "代替変数" },
		{ "Choose_SubstitutionDialog_Title",    "代替変数の選択" },
		{ "SelectDBTypeMsg",                    "追加するデータベース接続の種類を選択してください。"},
		{ "Database_TypesDialog_Title",         "データベースの種類" },
		{ "Choose_Database_TypeDialog_Title",   "データベースの種類の選択" },
		{ "ChooseMemberMsg",                    "現在の期間を表しているメンバを選択してください。" },
		{ "Date_Time_SeriesDialog_Title",       "ダイナミック時系列" },
		{ "Relational_ConnectionDialog_Title",  "JDBC ドライバの設定" },
		{ "Select_TableDialog_Title",           "テーブルの選択" },
		{ "Relational_PropertiesDialog_Title",  "列の割り当て" },
		{ "Relational_LookupDialog_Title",      "リレーショナル検索" },
		{ "Admin_Import_Dialog_Title",          "インポート" },
		{ "Admin_System_Settings_Title",        "システムの設定" },
		{ "Cube_NavigatorDialog_Title",         "Cube Navigator " },
		{ "Change_PasswordDialog_Title",        "パスワードの変更" },
		{ "Dimension_BrowserDialog_Title",      "{0} ブラウザ" },
		{ "Report_ManagerDialog_Title",         "レポート マネージャ" },
		{ "Specify_Report_GroupDialog_Title",   "レポート グループ名の指定" },
		{ "Select_Report_GroupDialog_Title",    "レポート グループの選択" },
		{ "Report_PropertiesDialog_Title",      "レポート プロパティ" },
		{ "Report_Group_Propert",               "report_group_properties.htm" },
		{ "Report_GroupDialog_Title",           "レポート グループ プロパティ"},
		{ "Select_LayoutDialog_Title",          "レイアウトの選択" },
		{ "Datasource_PropertiesDialog_Title",  "データベース接続プロパティ" },
		{ "Admin_User_Group_Mapping_Dialog_Title", "ユーザ グループの割り当て" },
		{ "AddLRO_Dialog_Title",                "オブジェクトの追加" },
		{ "LRO_Dialog_Title",                   "リンクされたレポート オブジェクト" },
		{ "New_RoleDialog_Title",               "新規役割" },
		{ "Get_ConnectionDialog_Title",         "データベース接続の選択" },
		{ "PrintDialog_Title",                  "現在のレポートの印刷" },
		{ "PrintScreenDialog_Title",            "画面の印刷" },
		{ "Hyperion_EssbaseDialog_Title",       "Hyperion Essbase ログイン" },
		{ "HFM_Dialog_Title",                   "Hyperion Financial Management ログイン" },
		{ "HFM_OrgByPeriod_Title",              "期間で分類" },
		{ "List_DatabasesDialog_Title",         "データベースの一覧" },
		{ "List_Apps_Dialog_Title",             "アプリケーションの一覧" },
		{ "User_PreferencesDialog_Title",       "ユーザ設定" },
		{ "Chart_PropertiesDialog_Title",       "チャート プロパティ" },
		{ "Chart_PreviewDialog_Title",          "チャートのプレビュー" },
		{ "Select_GraphicDialog_Title",         "グラフィックの選択" },
		{ "SubsetDialog_Title",                 "サブセット" },
		{ "Retrieve_Only_TopDialog_Title",      "上位/下位のみ取得" },
                { "Restrict_DataDialog_Title",          "データの制限" },
                { "Restriction_ColumnsDialog_Title",    "制限するデータの列" },
		{ "Create_New_User_IDDialog_Title",     "新規ユーザ名の作成" },
		{ "Edit_RoleDialog_Title",              "役割の編集" },
		{ "SearchDialog_Title",                 "検索" },
		{ "Create_New_User_GroupDialog_Title",  "新規ユーザ グループの作成" },
		{ "Traffic_LightingDialog_Title",       "トラフィック ライトの設定" },
		{ "Traffic_LightingManagerDialog_Title","トラフィック ライト マネージャ" },
		{ "Show_Hide_OnlyDialog_Title",         "表示/非表示の制限" },
		{ "Show_Hide_OnlyManagerDialog_Title",  "表示/非表示の制限マネージャ" },
		{ "SortingDialog_Title",                "ソート" },
		{ "SortingManagerDialog_Title",         "ソート マネージャ" },
		{ "Data_FormattingDialog_Title",        "データの書式" },
		{ "Data_FormattingManagerDialog_Title", "データ書式設定マネージャ" },
		{ "Numeric_FormatDialog_Title",         "データの書式" },
		{ "Spreadsheet_OptionsDialog_Title",    "スプレッドシート オプション" },
		{ "Change_Column_WidthsDialog_Title",   "列幅の変更" },
		{ "OLAP_DatabaseDialog_Title",          "OLAP データベース セキュリティ" },
		{ "PermissionsDialog_Title",            "権限" },
		{ "Choose_ColorDialog_Title",           "色の選択" },
		{ "Setup_HotspotDialog_Title",          "ホットスポットの設定" },
		{ "Remove_DataSourceDialog_Title",      "データソースの削除" },
		{ "TextAreaDialog_Title",               "テキストの挿入" },
		{ "Label_TextDialog_Title",             "ラベルテキスト" },
		{ "Split_PanelDialog_Title",            "分割パネルのプロパティ" },
		{ "SubscriptionDialog_SelectDataSource_Title","データソースの選択" },
		{ "SubscriptionDialog_SelectDimension_Title", "次元の選択"},
		{ "SubscriptionDialog_SelectMember_Title",    "メンバの選択"},
		{ "SubscriptionBtnDialog_SelectMember_Title",    "メンバの選択"},
		{ "SubscriptionDialog_EditMemberDisplayName_Title",    "メンバの表示名の編集"},
		{ "ServiceDialog_Title",                      "サービス プロパティ" },
		{ "HTMLComponentDialog_Title",                "HTML オブジェクト プロパティ"},
		{ "View_PropertiesDialog_Title",              "データ オブジェクト プロパティ"},
		{ "TL_DimensionDialog_Title",                 "トラフィック ライトの次元" },
		{ "Select_TL_DimensionMsg",                   "トラフィック ライトを定義する次元を選択してください。" },
		{ "Choose_TL_DimensionDialog_Title",          "トラフィック ライトの次元の選択" },
		{ "Pinboard_DesignerDialog_Title",            "ピンボード デザイナ" },
		{ "Select_Pin_ImagesDialog_Title",            "ピンの画像の選択" },
		{ "Pin_DesignerDialog_Title",                 "ピン デザイナ" },
		{ "CalcManagerDialog_Title",                  "計算式マネージャ" },
		{ "DisplayDataDialog_Title",                  "データ表示"},
		{ "MapConnectionsDialog_Title",               "接続の割り当て"},
		{ "Datasource_Link_Title",                    "次元の選択"},
		{ "CalcDefnDialog_Title",                     "計算式の定義"},
		{ "DatabaseFormatting_Title",                 "指標データの書式"},
		{ "RM_Save_Report",                           "レポートの保存" },
		{ "RM_Select_Report",                         "レポートの選択" },
		{ "Select_Executable",                        "実行ファイルの選択" },
		{ "FillPropertiesTitle",                      "塗りつぶしのプロパティ" },
		{ "DrillLinkOptions_Title",                   "ドリルリンク オプション"}
	};

	/**
	 * ListResourceBundle calls this on the first lookup and copies the rows into its own key map,
	 * so later edits to the array are not seen. Keys are case-sensitive and each should appear
	 * only once.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so every instance of this
		// bundle serves the same rows.
		return contents;
	}
}
