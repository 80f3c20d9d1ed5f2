/*
 * German variant of the utility error bundle, chosen for German locales. It defines the same seven
 * keys as the base bundle, so no lookup for them falls back to English.
 */
package com.brinera.analyzer.olap.adm;

import java.util.ListResourceBundle;

public class HYAResOLAPADMUtil_de extends ListResourceBundle {
  /**
   * The placeholders {0} and {1} keep the same meaning and order as in the base texts.
   */
  static final Object[][] contents = new String[][] {

      { "No_count_specifiedErrorMsg",
        "Keine Anzahl f\u00fcr Auswahlmodus \"Vorherige ausw\u00e4hlen\" angegeben" },

      { "Previous_countNotIntegerErrorMsg",
        "F\u00fcr Vorherige angegebene Anzahl ({0}) ist keine Ganzzahl" },

      { "DimensionNotFoundErrorMsg",
        "Dimension {0} nicht gefunden" },

      { "MemberNotFoundErrorMsg",
        "Element {0} nicht in Dimension {1} gefunden" },

      { "NoDTSSpecifiedErrorMsg",
        "Kein Typ f\u00fcr dynamische Zeitreihen f\u00fcr Auswahlmodus angegeben" },

      { "DTSNotIntegerErrorMsg",
        "Typ f\u00fcr dynamische Zeitreihe ({0}) ist keine Ganzzahl." },

      { "InvalidDTSvalueErrorMsg",
        "Ung\u00fcltiger Wert f\u00fcr Typ f\u00fcr dynamische Zeitreihe ({0})" }

      };

  public Object[][] getContents() {
    return contents;
  }
}
