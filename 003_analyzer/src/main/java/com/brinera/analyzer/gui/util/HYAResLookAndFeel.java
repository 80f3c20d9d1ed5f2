/*
 * English patterns for the look and feel name and description; HYALookAndFeel puts the product
 * name into {0}.
 */
package com.brinera.analyzer.gui.util;

import java.util.ListResourceBundle;

public class HYAResLookAndFeel extends ListResourceBundle {
  static final Object[][] contents = new String[][] {
    {"LNFMsg", "{0} Look and Feel"},
      {"CustomLNFMsg", "Custom Look and Feel for {0}"}};

  public Object[][] getContents() {
    return contents;
  }
}
