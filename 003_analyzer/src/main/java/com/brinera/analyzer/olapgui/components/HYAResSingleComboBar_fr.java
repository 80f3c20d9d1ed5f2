/*
 * French page-toolbar text. HYASingleComboBar prefixes lblPageNo_Text to the page count, so five
 * pages show " sur 5" after the number field.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResSingleComboBar_fr extends ListResourceBundle {
  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = new String[][] {
      {"lblPageText", "Page "},
      {"lblPageNoTextDefault", " sur 1"},
      {"lblPageAndNo", "Page {0} sur {1}"},
      {"lblPageNo_Text", " sur "},
  };
}
