/*
 * Japanese labels for the ExpandRCMenuItem and CollapseRCMenuItem keys, chosen by ResourceBundle
 * for Japanese locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResPOVPanel_ja extends ListResourceBundle {
  static final Object[][] contents = {
      {"ExpandRCMenuItem", "すべてを展開"},
      {"CollapseRCMenuItem", "すべてを縮小"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
