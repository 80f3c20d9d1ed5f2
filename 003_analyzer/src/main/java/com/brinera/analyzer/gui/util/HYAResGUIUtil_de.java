/*
 * German variant of the GUI message bundle, chosen by ResourceBundle for German locales; it uses
 * the same keys as the base bundle, and any key missing here is looked up there.
 */
package com.brinera.analyzer.gui.util;

import java.util.ListResourceBundle;

public class HYAResGUIUtil_de extends ListResourceBundle {
  static final Object[][] contents = new String[][] {
      {"newPasswordTooShort",
      "Das neue Kennwort muss mindestens {0} Buchstaben lang sein."},
      {"SpecifyAlphaNumPswdErrorMsg",
      "Kennwörter dürfen nur alphanumerische Zeichen enthalten."},
      {"matchTitleText", "Ungültige Eingabe"},
      {"LaunchFileError", "Fehler beim Aufrufen von Datei."},
      {"ReadFileError", "Fehler beim Lesen von Datei."}, {"SelectProgram",
      "Programm auswählen"}, {"Programs", "Programme"},
      {"PasswordMustChangeMsg",
      "Kennwortänderung fehlgeschlagen. Das neue Kennwort und das alte Kennwort müssen unterschiedlich sein.", },
      {"CurrencyNone", "Kein"},
  };

  public Object[][] getContents() {
    return contents;
  }
}
