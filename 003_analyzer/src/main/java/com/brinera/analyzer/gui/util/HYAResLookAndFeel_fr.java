/*
 * French versions of the look and feel name and description patterns, with the same keys and {0}
 * slot.
 */
package com.brinera.analyzer.gui.util;

import java.util.ListResourceBundle;

public class HYAResLookAndFeel_fr extends ListResourceBundle {
  static final Object[][] contents = new String[][] {
    {"LNFMsg", "{0} Apparence"},
      {"CustomLNFMsg", "Apparence personnalisée pour {0}"}};

  public Object[][] getContents() {
    return contents;
  }
}
