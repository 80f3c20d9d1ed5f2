/*
 * German strings for the preview button and settings menu title, chosen by ResourceBundle over the
 * base bundle for German locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResSampleChartScreen_de extends ListResourceBundle {
  static final Object[][] contents = {
    // Source button text
    { "mSourceBtnText", "Vorschau..." },
    // setting menu title
    { "SettingsMenuTitle", "Einstellungen" }
    };
  public Object[][] getContents() {
    return contents;
  }
}
