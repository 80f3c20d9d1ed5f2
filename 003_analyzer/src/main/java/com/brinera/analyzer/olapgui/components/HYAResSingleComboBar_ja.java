/*
 * Japanese page-toolbar text. Here lblPageNo_Text is " / ", so HYASingleComboBar's count label for
 * five pages reads " / 5".
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResSingleComboBar_ja extends ListResourceBundle {
  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = new String[][] {
      {"lblPageText", "ページ"},
      {"lblPageNoTextDefault", "/ 1"},
      {"lblPageAndNo", "ページ {0} / {1}"},
      {"lblPageNo_Text", " / "},
  };
}
