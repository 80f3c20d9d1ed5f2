/*
 * German versions of the look and feel name and description patterns, with the same keys and {0}
 * slot.
 */
package com.brinera.analyzer.gui.util;

import java.util.ListResourceBundle;

public class HYAResLookAndFeel_de extends ListResourceBundle {
  static final Object[][] contents = new String[][] {
    {"LNFMsg", "Erscheinungsbild von {0}"},
      {"CustomLNFMsg", "Erscheinungsbild von {0} anpassen"}};

  public Object[][] getContents() {
    return contents;
  }
}
