/*
 * German labels for the ExpandRCMenuItem and CollapseRCMenuItem keys, chosen by ResourceBundle
 * over the base bundle for German locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResPOVPanel_de extends ListResourceBundle {
  static final Object[][] contents = {
      {"ExpandRCMenuItem", "Alle einblenden"},
      {"CollapseRCMenuItem", "Alle ausblenden"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
