/*
 * Japanese strings for the report group properties panel, used by getBundle for a Japanese locale
 * in place of the English base for all seventeen keys.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportGrpPropertiesPanel_ja extends ListResourceBundle {
    /**
     * The English word Desktop stays inside cbShowonDesktopText and Desktop_Button_ImageLabel, so
     * those labels show it untranslated in the Japanese text.
     */
    static final Object[][] contents = new String[][] {
            {"SelectBtnText", "グラフィックの選択..."},
            {"Invalid_file_typeErrorMsg", "無効な種類のファイル。"},
            {"Invalid_File_TypeErrorDialog_Title", "無効な種類のファイル"},
            {"ClearText", "クリア"},
            {"cbShowonDesktopText", "Desktop に表示"},
            {"NameLabel", "レポート グループ名:"},
            {"Desktop_Button_ImageLabel", "Desktop ボタンの画像"},
            {"SpecifyNameErrorMsg", "ユーザ グループの名前を指定する必要があります。"},
            {"ErrorTitle", "エラー"},
            {"ReportGroupRetrievalErrorMsg", "レポート グループの取得中にエラーが発生しました。"},
            {"shareToGroupLabel", "ユーザ グループで共有:"},
            {"shareLabel", "共有"},
            {"userGroupName", "ユーザ グループ名"},
            {"userGroupReadPermission", "読込み"},
            {"userGroupUpdatePermission", "更新"},
            {"deleteUserGrpFromReportGrpErrorMsg","レポート グループからユーザ グループを削除できませんでした(削除権限がないか、またはリンクが存在しません)。"},
            {"NameExistsErrorMsg", "指定されたグループ内にこの同じ名前のグループが存在します。別のグループ名を指定してください。"},
    };

    /**
     * Returns the same static array on every call.
     */
    public Object[][] getContents() {
        return contents;
    }
}
