/*
 * German page-toolbar text. HYASingleComboBar prefixes lblPageNo_Text to the page count, so five
 * pages show " von 5" after the number field.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResSingleComboBar_de extends ListResourceBundle {
  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = new String[][] {
      {"lblPageText", "Seite "},
      {"lblPageNoTextDefault", " von 1"},
      {"lblPageAndNo", "Seite {0} von {1}"},
      {"lblPageNo_Text", " von "},
  };
}
