/*
 * Japanese texts for the personal-variables editor, selected by the _ja suffix, with the same
 * twenty-one keys as the base bundle.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIPersonalVariables_ja extends ListResourceBundle 
{
  /**
   * Unlike the other locales, the button values here have no trailing spaces, and RemoveText and
   * RemoveBtnText map to the same word. duplicateNameErrorMsg still keeps its {0} slot for the
   * name.
   */
  static final Object[][] contents =
  {
    {"Edit_SelectionsBtnText", "選択項目の編集..."},
    {"AddText", "追加"},
    {"ApplyText", "適用"},
    {"duplicateNameErrorMsg", "個人変数名 {0} は既に存在します。"},
    {"EnterUniqueNameErrorMsg", "この個人変数に一意な名前を入力してください。"},
    {"Duplicate_NamesError_Title", "重複する名前"},
    {"NameRequiredErrorMsg", "この個人変数に名前が必要です。"},
    {"UniqueNameErrorMsg", "一意な名前を入力してください。"},
    {"InfoRequiredError_Title", "必要な情報"},
    {"DatabaseRequiredErrorMsg", "この個人変数にデータベースが必要です。"},
    {"SelectDBErrorMsg", "データベース接続を選択してください。"},
    {"DimensionRequiredErrorMsg", "この個人変数には次元が必要です。"},
    {"SelectDimensionErrorMsg", "次元を選択してください。"},
    {"RemoveText", "削除"},
    {"RemoveBtnText", "削除"},
    {"DatabaseLabel", "データベース: "},
    {"PvNameLabel", "名前: "},
    {"Personal_VariablesLabel", "個人変数"},
    {"DatabaseLbl1Text", "次元:"},
    {"Error_Creating_Temp_Report", "一時レポートの作成中にエラーが発生しました。"},
    {"Error_Removing_Temp_Report", "一時レポートの削除中にエラーが発生しました。"}
  };

  public Object[][] getContents ()
  {
    return contents;
  }
}
