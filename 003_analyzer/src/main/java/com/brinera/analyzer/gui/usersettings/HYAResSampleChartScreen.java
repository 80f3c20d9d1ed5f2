/*
 * English base strings for a preview button and a settings menu title; ListResourceBundle looks up
 * each key in this contents table.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResSampleChartScreen extends ListResourceBundle {
  static final Object[][] contents = {
    // Source button text
    { "mSourceBtnText", "Preview..." },
    // setting menu title
    { "SettingsMenuTitle", "Settings" }
  };
  public Object[][] getContents() {
    return contents;
  }
}
