/*
 * Japanese values for the info panel strings, with the same keys as the base HYAResInfoPanel
 * table, picked for Japanese locales under standard ResourceBundle lookup.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResInfoPanel_ja extends ListResourceBundle {
  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Unlike the other tables, these comparison phrases carry no surrounding spaces, and AppliedTo
   * puts its {0} slot first, so the argument's position follows the language rather than the key.
   */
  static final Object[][] contents = new String[][] {
      {"is_between", "の間"},
      {"is_higher_than", "より高い"},
      {"is_higher_than_or", "以上"},
      {"is_lower_than", "より低い"},
      {"is_lower_than_or", "以下"},
      { "Change_Database_", "データベースの変更..." },
      { "Filters", "フィルタ" },
      { "Pages", "ページ" },
      { "Rows", "行" },
      { "Columns", "列" },
      { "Report_Note", "レポートのメモ" },
      { "Traffic_Lights", "トラフィック ライト" },
      { "Top_Bottom", "上位/下位" },
      { "Show_top", "上位の表示" },
      { "Show_bottom", "下位の表示" },
      { "Descending", "降順" },
      { "Ascending", "昇順" },
      { "Sorted", "ソート済み" },
      { "Essbase_Restriction", "Essbase 制限事項" },
      { "Show_Hide_Only", "表示/非表示の制限" },
      { "Sorting", "ソート" },
      { "Point_of_View", "データの視点" },
      { "Drill_Links", "ドリルリンク" },
      { "Data_", "データ - " },
      { "Database", "データベース" },
      { "Analyzer_User_Name", "Analyzer ユーザ名" },
      { "Database_User_Name", "データベース ユーザ名" },
      {"Expand_All", "すべてを展開"},
      {"AppliedTo", "{0} へ適用"},
      {"Collapse_All", "すべてを縮小"},
  };
}
