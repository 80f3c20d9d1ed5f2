/*
 * Japanese strings for the preview button and settings menu title, chosen by ResourceBundle over
 * the base bundle for Japanese locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResSampleChartScreen_ja extends ListResourceBundle {
  static final Object[][] contents = {
    // Source button text
    { "mSourceBtnText", "プレビュー..." },
    // setting menu title
    { "SettingsMenuTitle", "設定" }
    };
  public Object[][] getContents() {
    return contents;
  }
}
