/*
 * Supplies the Japanese text for the JDBC connection and table selection dialog, keyed exactly
 * like the other locale classes. ResourceBundle.getBundle picks it for the Japanese locale, and
 * keys missing here fall back through the parent chain.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResVirtCubeConnect_ja extends ListResourceBundle {
    /**
     * In TableSelectionMismatchMsg the text names {1} before {0}. MessageFormat binds by index, so
     * callers still pass the chosen table first and the original table second. Null keys or values
     * make ListResourceBundle throw NullPointerException.
     */
    static final Object[][] contents = new String[][] {
		{"NoConnectionMsg", "接続が確立されていません。"},
		{"Username", "ユーザ名"},
		{"Password", "パスワード"},
		{"ConnectConfirmMsg", "接続をテストせずに継続しますか?\n"},
		{"SelectTableMsg", "テーブルを選択せずに継続しますか?"},
		{"Relational_ConnectionDialog_Title", "JDBC ドライバの設定"},
		{"Select_TableDlgTitle", "テーブルの選択"},
		{"Test_ConnectionDlgTitle", "接続のテスト"},
		{"ConnectionFailedErrorMsg", "接続に失敗しました。"},
		{"Getting_Tables_FailedErrorMsg", "テーブルの取得に失敗しました。"},
		{"Getting_MetaDataErrorMsg", "メタデータ情報の取得に失敗しました。"},
		{"Getting_InformationErrorMsg", "情報とプロパティの取得に失敗しました。"},
		{"Connection_SuccededMsg", "接続に成功しました。"},
		{"Connection_SuccededDlgTitle", "接続のテスト"},
		{"SQL_ServerDriverText", "Microsoft SQL Server"},
		{"DB2DriverText", "IBM DB2"},
		{"OracleDriverText", "Oracle"},
		{"OtherDriverText", "その他"},
		{"1JDBC_DriverBorderTitle", "JDBC ドライバ プロパティ"},
		{"2Select_TableBorderTitle", "テーブルの選択"},
		{"Driver_TypeLabel", "使用するドライバの種類"},
		{"JDBC_DriverLabel", "JDBC ドライバ"},
		{"Database_ConnectionLabel", "データベースの接続文字列"},
		{"TextConnBtnText", "接続のテスト..."},
		{"getTableBtnText", "テーブルリストの取得"},
		{"SchemaLabel", "スキーマ フィルタ"},
		{"Table_TypeLabel", "テーブルタイプ フィルタ"},
		{"VCInfoErrorMsg", "サーバからリレーショナル データベース接続情報の取得中にエラーが発生しました。"},
		{"InfoMsg", "このドライバの情報は次のとおりです。\n"},
		{"MetaDataErrorMsg", "サーバからリレーショナル データベース接続メタデータの取得中にエラーが発生しました。"},
		{"VirtCubesErrorMsg", "サーバからリレーショナル データベース接続テーブルの一覧の取得中にエラーが発生しました。"},
		{"VirtCubePropsErrorMsg", "サーバからリレーショナル データベース接続プロパティの一覧の取得中にエラーが発生しました。"},
		{"TableSelectionMismatchMsg", "元のテーブル {1} の代わりにテーブル {0} が選択されました。継続しますか?"},
		{"InfoMsg2", "このドライバのプロパティは次のとおりです。\n"},
		{"PropsMsg", "名前、説明、値、必要条件\n\n"},
		{"NoPropsReturnedMsg", "このドライバに対するプロパティは何も返されませんでした。"},
		{"What_HintText", "ヒントの対象"},
		{"VirtCubeDBErrorMsg", "サーバ上へのリレーショナル データベース接続のデータベース項目作成中にエラーが発生しました。"}
    };

    /**
     * Hands back the shared static array itself, from which ListResourceBundle builds its lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
}
