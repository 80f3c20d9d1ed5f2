/*
 * The Japanese set of the client messages. ResourceBundle picks it for Japanese locales by its _ja
 * suffix, and it has the same six keys as the base bundle.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResBaseClient_ja extends ListResourceBundle
{
    /**
     * {0} and {1} keep the same meaning as in the base text: client version, then server version.
     */
    static final Object[][] contents = new String[][]
    {
        {"loginErrorMsg", "ログインに失敗しました。再実行してください。"},
        {"connectErrorMsg", "HYACSHTTPConnect 作成時のエラー"},
        {"connectErrorDialog_Title", "接続エラー"},
        {"SessionExpiredMsg", "サーバにログインしていません。ログインセッションは無効になりました。"},
        {"ERROR_VERSIONMISMATCH", "クライアントとサーバのバージョンが一致しません。クライアントのバージョンは{0}、サーバのバージョンは{1}です。\nシステムで古いバージョンの AnalyzerClient.jar ファイルがキャッシュされていないことを確認してください。"},
        {"loginErrorDialogTitle", "ログインに失敗しました"}  // message box title in the login dlg
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
