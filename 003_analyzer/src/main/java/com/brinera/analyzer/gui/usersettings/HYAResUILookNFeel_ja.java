/*
 * Japanese labels for the look-and-feel settings panel, picked by ResourceBundle through the _ja
 * suffix for Japanese locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeel_ja extends ListResourceBundle 
{
  /**
   * Holds the same fourteen keys as the German and French bundles. Values are returned verbatim,
   * so the English words kept in some values appear exactly as written.
   */
  static final Object[][] contents =
  {
      {"Select_Wallpaper_", "壁紙の選択..."},
      {"Look_and_FeelBorderTitle","画面表示"},
      {"New_ReportsBorderTitle", "新規レポート"},
      {"DisplayBorderTitle", "表示"},
      {"DesktopBorderTitle", "Desktop"},
      {"UseCubeNavCbxText", "Cube Navigator を使用"},
      {"MultiPageCbxText", "複数ページのドロップダウン"},
      {"StatusBarCbxText", "ステータスバー"},
      {"InfoPanelCbxText", "情報パネル"},
      {"FilterPanelCbxText", "フィルタパネル"},
      {"MainToolbarTxtCbxText", "メイン ツールバーのテキスト ラベル"},
      {"MainToolbarCbxText", "メイン ツールバー"},
      {"MainMenuCbxText", "メイン メニュー"},
      {"RepTabsCbxText", "レポートタブ"}

  };

  public Object[][] getContents ()
  {
    return contents;
  }

}
