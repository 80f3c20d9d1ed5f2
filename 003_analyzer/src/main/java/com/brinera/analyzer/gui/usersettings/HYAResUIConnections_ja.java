/*
 * Japanese strings for the connections panel, with the same keys as the base bundle: column
 * headers, add button, border title, database type names and two error messages, chosen for
 * Japanese locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIConnections_ja extends ListResourceBundle {
  static final Object[][] contents = {
    // connection panel headers
    { "TypeHeaderText", "種類" },
    { "NameHeaderText", "名前" },
    { "DefaultText", "デフォルト" },
    { "Alias_TableHeaderText", "別名テーブル" },
    // connection panel addnew
    { "Add_NewBtnText", "新規追加..." },
    { "ConnectionsBorderTitle", "接続" },
    { "RelationalText", "リレーショナル" },
    { "HFMText", "Hyperion Financial Management" },
    { "VirtCubeText", "リレーショナル データベース接続" },
    { "InvalidDBTypeErrorMsg" , "無効なデータベースの種類"},
		{ "Error_Getting_Databases", "データベース一覧の取得中にエラーが発生しました。" }
    };
  public Object[][] getContents() {
    return contents;
  }
}
