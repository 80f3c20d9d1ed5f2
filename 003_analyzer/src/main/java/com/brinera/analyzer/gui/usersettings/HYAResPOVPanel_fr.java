/*
 * French labels for the ExpandRCMenuItem and CollapseRCMenuItem keys, chosen by ResourceBundle
 * over the base bundle for French locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResPOVPanel_fr extends ListResourceBundle {
  static final Object[][] contents = {
      {"ExpandRCMenuItem", "Développer tout"},
      {"CollapseRCMenuItem", "Réduire tout"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
