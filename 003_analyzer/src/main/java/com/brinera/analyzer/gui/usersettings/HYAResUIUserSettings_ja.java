/*
 * Supplies the Japanese strings for the user preferences dialog under the same seventeen keys as
 * the English base bundle.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIUserSettings_ja extends ListResourceBundle {

    static final Object[][] contents = new String[][] {
        {"GeneralNodeTitle", "全般"},
        {"PovNodeTitle", "データの視点"},
        {"Look_FeelNodeTitle", "画面表示"},
        {"DrillingNodeTitle", "ドリル方法"},
        {"SpreadsheetNodeTitle", "スプレッドシート"},
        {"ChartNodeTitle", "チャート"},
        {"Display_DataNodeTitle", "データ表示"},
        {"OLAPServerNodeTitle", "OLAP サーバ"},
        {"Personal_VariablesNodeTitle", "個人変数"},
        {"ConnectionsNodeTitle", "接続"},
        {"User_PreferencesNodeTitle", "ユーザ設定"},
        {"Apply_changesMsg", "変更を適用しますか?"},
        {"ApplyDialog_Title", "適用"},
        {"ChangesMsg", "変更を反映するには、レポートの再読込みが必要です。"},
        {"User_SettingsDialog_Title", "ユーザ設定"},
        {"Error_Retrieving_Databases", "データベースの取得中にエラーが発生しました。"},
        {"Error_Saving_User_Props", "ユーザプロファイルの保存中にエラーが発生しました。"}
    };

    /**
     * Returns the shared static array. ListResourceBundle reads it once to build its cached
     * lookup, so later edits to the rows are not seen by a bundle that is already loaded.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

}
