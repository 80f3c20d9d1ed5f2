/*
 * English labels for the expand-all and collapse-all popup entries, stored under the
 * ExpandRCMenuItem and CollapseRCMenuItem keys.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResPOVPanel extends ListResourceBundle {
  static final Object[][] contents = {
      {"ExpandRCMenuItem", "Expand All"},
      {"CollapseRCMenuItem", "Collapse All"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
