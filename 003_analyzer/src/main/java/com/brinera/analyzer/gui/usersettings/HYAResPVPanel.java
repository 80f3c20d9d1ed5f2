/*
 * English base bundle that HYAPVPanel reads for its popup menu labels; the suffixed locale bundles
 * override these keys.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResPVPanel extends ListResourceBundle {
  static final Object[][] contents = {
      {"ExpandRCMenuItem", "Expand All"},
      {"CollapseRCMenuItem", "Collapse All"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
