/*
 * Japanese labels under the same keys as the German and French variants, so one key yields
 * locale-specific text through ResourceBundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResTableColumnWidthPanel_ja extends ListResourceBundle
{
   static final Object[][] contents = new String[][]
   {
     { "WidthLabel", "カスタムの列幅:" },
     { "Use_DefaultsCBText", "デフォルトを使用" }
  };

  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of HYAResTableColumnWidthPanel_ja
