/*
 * French strings for the preview button and settings menu title, chosen by ResourceBundle over the
 * base bundle for French locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResSampleChartScreen_fr extends ListResourceBundle {
  static final Object[][] contents = {
    // Source button text
    { "mSourceBtnText", "Aperçu..." },
    // setting menu title
    { "SettingsMenuTitle", "Paramètres" }
    };
  public Object[][] getContents() {
    return contents;
  }
}
