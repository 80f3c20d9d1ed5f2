/*
 * Supplies the Japanese UI strings for the point-of-view settings panel, looked up by key through
 * the standard ListResourceBundle mechanism: button labels, dialog titles, and validation and
 * error messages.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIPovUserSettings_ja extends ListResourceBundle {

    /**
     * Each row is a key and its text. NameExistsErrorMsg carries a MessageFormat-style {0}
     * placeholder for the point-of-view name.
     */
    static final Object[][] contents = new String[][] {
        {"Edit_SelectionsBtnText", "選択項目の編集..."},
        {"AddBtnText", "追加"},
        {"ApplyBtnText", "適用"},
        {"NameExistsErrorMsg", "データの視点名 {0} は既に存在します。"},
        {"EnterNameErrorMsg", "このデータの視点に一意な名前を入力してください。"},
        {"Duplicate_NamesError_Title", "重複する名前"},
        {"NameRequiredErrorMsg", "このデータの視点に名前が必要です。"},
        {"UniqueNameErrorMsg", "一意な名前を入力してください。"},
        {"Information_RequiredError_Title", "必要な情報"},
        {"DatabaseRequiredErrorMsg", "このデータの視点にデータベースが必要です。"},
        {"SelectDBMsg", "データベース接続を選択してください。"},
        {"RemoveText", "削除"},
        {"RemoveBtnText", "削除"},
        {"DatabaseLblText", "データベース: "},
        {"Name_", "名前: "},
        {"Activate_this_point", "このデータの視点をアクティブにする"},
        {"Point_of_View", "データの視点"},
        {"actionPerformed", "actionPerformed"},
        {"Error_Creating_Temp_Report", "一時レポートの作成中にエラーが発生しました。"},
        {"Error_Removing_Temp_Report", "一時レポートの削除中にエラーが発生しました。"}
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }

}
