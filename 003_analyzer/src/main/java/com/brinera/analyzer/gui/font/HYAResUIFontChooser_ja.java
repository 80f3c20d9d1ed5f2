/*
 * Japanese strings for the font chooser, picked by ResourceBundle for a Japanese locale; all eight
 * keys of the base bundle are overridden.
 */
package com.brinera.analyzer.gui.font;

import java.util.ListResourceBundle;

public class HYAResUIFontChooser_ja
    extends ListResourceBundle
{
  static final Object[][] contents = new String[][] {
    {"Sample_TextLabel", "サンプルテキスト"},
    {"Font_StyleBorderTitle", "フォントスタイル"},
    {"Font_Label", "フォント:"},
    {"Size_Label", "サイズ:"},
    {"ColorBtnText", "色..."},
    {"BoldCbxText", "太字"},
    {"ItalicCbxText", "斜体"},
    {"ColorChooserDialog_Title", "色の選択"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
