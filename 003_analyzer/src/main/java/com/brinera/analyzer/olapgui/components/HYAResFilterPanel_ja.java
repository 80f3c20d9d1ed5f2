/*
 * Japanese text for the filter panel, served as key/value pairs through getContents for the keys
 * descLabel and Filters_.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResFilterPanel_ja extends ListResourceBundle {
  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = new String[][] {
      {"descLabel", "表示するフィルタ選択項目はありません。 "},
      {"Filters_", "フィルタ:"},
  };
}
