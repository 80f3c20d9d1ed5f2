/*
 * Supplies Japanese text for the analyzer client's menus, tool tips, dialog titles, status labels
 * and error messages, as a ListResourceBundle keyed by string identifiers.
 * ResourceBundle.getBundle picks this class for a Japanese locale when the base name ends in
 * ResAnalyzerClient. It reads the table through getContents and answers getString lookups from it.
 * A key missing here falls through to the parent bundle in the locale chain.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

/**
 * Several keys share identical text, such as HomeCboText and HomeToolTip or ToolsCboText and
 * ToolsToolTip, so editing one entry leaves the others with the same wording untouched.
 */
public class ResAnalyzerClient_ja extends ListResourceBundle{
/**
 * Returns the shared static table itself rather than a copy. ListResourceBundle calls this on the
 * first lookup and caches the pairs, so changes made to the array after that point are not seen by
 * later lookups.
 */
@Override
public Object[][] getContents() { return contents; } 

/**
 * Each row is a two-element pair with the key first and the value second. The array is created as
 * String[][], so storing a non-String value into it would raise ArrayStoreException even though
 * the declared type is Object[][]. Values such as SaveReportMsg and Confirm_Report_OverWrite hold
 * the placeholders {0} and {1} as literal text. Some values contain \n line breaks or leading
 * spaces, and the bundle returns these unchanged.
 */
static final Object[][] contents = new String[][]{

{"HomeCboText", "ホーム"},
{"HomeToolTip", "ホーム"},
{"HelpCboText", "ヘルプ"},
{"HelpToolTip", "ヘルプ"},
{"UndoCboText", "元に戻す"},
{"RedoCboText", "繰り返す"},
{"AboutText", "バージョン情報"},
{"AboutInLineText", "表示"},
{"DisplayCboText", "表示"},
{"DisplayToolTip", "表示"},
{"ToolsCboText", "ツール"},
{"ToolsToolTip", "ツール"},
{"PrintCboText", "印刷"},
{"PrintToolTip", "画面の印刷"},
{"ExportMenuText", "エクスポート"},
{"ImportMenuText", "インポート"},
{"FileMenuText", "ファイル"},
{"EditMenuText", "編集"},
{"DisplayMenuText", "表示"},
{"GoMenuText", "移動"},
{"ToolsMenuText", "ツール"},
{"HelpMenuText", "ヘルプ"},
{"Untitled", "無題"},
{"Save", "保存"},
{"PropertiesText", "プロパティ"},
{"SaveAs", "名前を付けて保存"},
{"ChangePasswordErrorMsg", "[次のログイン時にパスワードを変更]ボックスでパスワードを変更しなかったので、ログインが拒否されました。"},
{"Login_FailedErrorDialog_Title", "ログインに失敗しました"},
{"ProcessingLoadedErrorMsg", "読み込んだレポートの処理中にエラーが発生しました。"},
{"LoadingErrorMsg", "レポートの読込み中にエラーが発生しました。"},
{"ErrorDialog_Title", "エラー"},
{"ProcessingImportedErrorMsg", "インポートしたレポートの処理中にエラーが発生しました。"},
{"ImportingErrorMsg", "レポートのインポート中にエラーが発生しました。"},
{"StoringErrorMsg", "レポジトリ内のレポートのソート中にエラーが発生しました。"},
{"ProcessingImportedError_Title", "インポートしたレポートの処理中にエラーが発生しました。"},
{"ExportingErrorMsg", "レポートのエクスポート中にエラーが発生しました。"},
{"SaveReportMsg", "レポート {0} は保存されていません。保存しますか?"},
{"Save_ReportDialog_Title", "レポートの保存"},
{"Overwrite_Warning", "ファイルは既に存在します。上書きしますか?"},
{"LoadingDataErrorMsg", "データの読込み中にエラーが発生しました。"},
{"ReloadRepErrorMsg", "レポート {0} は既に開かれています。このレポートに行った変更は無効になります。レポートを再度読み込みますか?" },
{"Reload_ReportDialog_Title", "レポートの再読込み" },
{"Reload_ReportNotSaved","レポートが保存されていないので、再読み込みできません。" },
{"DescriptionStatusLabel", "  説明: " },
{"No_ReportStatusLabel", "  レポートなし" },
{"Confirm_Report_OverWrite", "レポート {0} は既にグループ {1} に存在します。上書きしますか?" },
{"Report_ReadOnly", "上書き対象のレポートは、参照のみに設定されています。\n レポートの名前を変更するか、別のレポート グループを選択してください。" },
{"Report_Exists","レポートあり" },
{"NoConnectionMsg","接続が割り当てられていません。継続しますか?"},
{"SetDisplayType","レポート表示形式の設定"},
{"No_Reports_Available","使用可能なレポートはありません。"},
{"Load_Report_Group","レポート グループの読込み"},
{"NoFilePermission","ローカル ファイルシステムにアクセスする権限がありません。"},
{"NoWritePermission","必要な権限がないので、レポートを目的のレポート グループに保存できません。"},
{"Error_Retrieving_Report_Groups","レポート グループの取得中にエラーが発生しました。"},
{"Error_Importing_Report", "レポートのインポート中にエラーが発生しました。"},
{"Error_Retrieving_Report_Group","レポート グループの取得中にエラーが発生しました。"},
{"Error_Retrieving_Database","データベース接続の取得中にエラーが発生しました。"},
{"Error_Update_User","ユーザプロファイルの保存中にエラーが発生しました。"},
{"Error_Get_User_Properties","ユーザプロファイルの取得中にエラーが発生しました。"},
{"Error_Initializing_Startup_Options","起動時のオプションの初期化中にエラーが発生しました。"},
{"Error_Design_Mode","デザインモードの切替え中にエラーが発生しました。"},
{"Error_General","一般エラー。"},
{"Error_Retrieving_Server_Information","サーバ情報の取得中にエラーが発生しました。"},
{"Error_Saving_User_Props","ユーザプロファイルの保存中にエラーが発生しました。"},
{"Error_Loading_Report","レポートの読込み中にエラーが発生しました。"},
{"Error_Removing_Report","レポートを閉じる際にエラーが発生しました。"},
{"Error_Printing_Report","レポートの印刷中にエラーが発生しました。"},
{"Error_Importing_Report","レポートのインポート中にエラーが発生しました。"},
{"Error_Importing_Report_Group","レポート グループのインポート中にエラーが発生しました。"},
{"Error_Exporting_Report","レポートのエクスポート中にエラーが発生しました。"},
{"Error_Saving_Report","レポートの保存中にエラーが発生しました。"},
{"Error_Saving_Report_Props","レポート プロパティの保存中にエラーが発生しました。"},
{"Error_Saving_Report_Group_Props","レポート グループ プロパティの保存中にエラーが発生しました。"},
{"Error_Persisting_Report","レポートのメンテナンス中にエラーが発生しました。"},
{"Error_No_Reports_Exist","レポートがありません。"},
{"Error_No_Report_Groups_Exist","レポート グループがありません。"},
{"Copyright", "Acme(R) Analyzer\n Copyright (C)1995 - 2002 Acme Software Inc.  All rights reserved.\n警告: このコンピュータ プログラムは、著作権法およびおよび国際条約で保護されています。このプログラムまたはその一部を許可を得ずに複製または配布すると、市民権または犯罪法に反することになり、法律で許されている最大限の罰則を起訴されることになります。ユーザ インターフェイスおよびソフトウェアに関する技術仕様の一部は、現在、特許権申請中です。サードパーティ製のコンポーネントは、許可を得て使用しています。\n\n"}

};
}
