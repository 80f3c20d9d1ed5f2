/*
 * Japanese texts for the OLAP server settings group, chosen by the _ja suffix.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIOLAPServer_ja extends ListResourceBundle 
{
  /**
   * Uses the same six keys as the base bundle, and the values are returned verbatim.
   */
  static final Object[][] contents =
  {
    {"SupressBorderTitle", "非表示"},
    {"Zero_RowsCbxText", "ゼロ行"},
    {"Shared_MembersCbxText", "共有メンバ"},
    {"Missing_RowsCbxText", "#Missing 行"},
    {"UseGridAPI", "リンクされたレポート オブジェクトのインジケータ表示"},
    {"OLAPServerBorderTitle", "OLAP サーバ"}
  };
    
  public Object[][] getContents ()
  {
    return contents;
  }
}
