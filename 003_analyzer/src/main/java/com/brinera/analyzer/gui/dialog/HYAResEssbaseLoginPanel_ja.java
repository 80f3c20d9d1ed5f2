/*
 * Holds Japanese text for the login-panel keys, and ResourceBundle.getBundle chooses it for a
 * Japanese locale. Its thirteen keys match the default bundle one for one.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResEssbaseLoginPanel_ja extends ListResourceBundle
{
	static final Object[][] contents = new String[][]
	{
		{"Server_LblText", "サーバ:"},
		{"User_ID_LblText", "ユーザ名: "},
		{"Password_LblText", "パスワード: "},
		{"Application_LblText", "アプリケーション:"},
		{"ConnectionErrorMsg", "接続情報を確認して再実行するか、[キャンセル]を選択してください。"},
		{"Essbase_Connection", "Essbase 接続エラー"},
		{"HFM_Connection", "Hyperion Financial Management 接続エラー"},
		{"missingServerMessageText", "ログインするサーバ名を入力してください。"},
		{"missingAppMessageText", "Hyperion Financial Management アプリケーションの名前を入力してください。"},
		{"missingUserMessageText", "ログインするユーザ名を入力してください。"},
		{"missingPwdMessageText", "ログイン用のパスワードを入力してください。"},
		{"missingTitle", "不足情報"},
		{"Error_Retrieving_Databases", "データベース一覧の取得中にエラーが発生しました。"}
	};
	/**
	 * Every instance returns the same static array, and ListResourceBundle builds its lookup from
	 * it.
	 */
	public Object[][] getContents(){
		return contents;
	}
}
