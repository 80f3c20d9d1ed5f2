/*
 * English page-toolbar text. HYASingleComboBar loads this base name, shows "Page " beside the
 * number field, and puts " of " plus the page count after it, e.g. " of 5".
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResSingleComboBar extends ListResourceBundle {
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
      {"lblPageNoTextDefault", " of 1"},
      {"lblPageAndNo", "Page {0} of {1}"},
      {"lblPageNo_Text", " of "},
  };
}
