/*
 * Japanese versions of the look and feel name and description patterns, with matching keys and {0}
 * slot.
 */
package com.brinera.analyzer.gui.util;

import java.util.ListResourceBundle;

public class HYAResLookAndFeel_ja extends ListResourceBundle {
  static final Object[][] contents = new String[][] {
    {"LNFMsg", "{0}画面表示"},
      {"CustomLNFMsg", "{0}のカスタム画面表示"}};

  public Object[][] getContents() {
    return contents;
  }

}
