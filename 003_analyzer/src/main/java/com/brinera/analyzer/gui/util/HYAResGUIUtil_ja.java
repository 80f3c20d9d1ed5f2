/*
 * Japanese variant of the GUI message bundle, chosen for Japanese locales; its keys match the base
 * bundle, which supplies any key missing here.
 */
package com.brinera.analyzer.gui.util;

import java.util.ListResourceBundle;

public class HYAResGUIUtil_ja extends ListResourceBundle {
  static final Object[][] contents = new String[][] {
      {"newPasswordTooShort",
      "少なくとも{0}文字以上のパスワードを指定してください。"},
      {"SpecifyAlphaNumPswdErrorMsg",
      "パスワードには英数字のみ使用できます。"},
      {"matchTitleText", "無効な入力"},
      {"LaunchFileError", "ファイル起動時のエラー。"},
      {"ReadFileError", "ファイル読込み時のエラー。"}, {
      "SelectProgram", "プログラムの選択"}, {"Programs", "プログラム"},
      {"PasswordMustChangeMsg",
      "パスワードの変更に失敗しました。現在のパスワードを新しいパスワードとして使用することはできません。", },
      {"CurrencyNone", "なし"},
  };

  public Object[][] getContents() {
    return contents;
  }
}
