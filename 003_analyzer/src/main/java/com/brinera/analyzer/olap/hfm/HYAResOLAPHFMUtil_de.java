/*
 * German texts for the seven member-selection error keys, which getBundle picks for German
 * locales, with HYAResOLAPHFMUtil as the fallback.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMUtil_de extends ListResourceBundle
{
  /**
   * The escaped quotes around Vorherige auswählen are Java string escapes and appear as plain
   * double quotes in the message. Double quotes carry no special meaning to MessageFormat, unlike
   * apostrophes.
   */
  static final Object[][] contents = new String[][] {
    {"No_count_specifiedErrorMsg", "Keine Anzahl für Auswahlmodus \"Vorherige auswählen\" angegeben"},
    {"Previous_countNotIntegerErrorMsg", "Für Vorherige angegebene Anzahl ({0}) ist keine Ganzzahl"},
    {"DimensionNotFoundErrorMsg", "Dimension {0} nicht gefunden"},
    {"MemberNotFoundErrorMsg", "Element {0} nicht in Dimension {1} gefunden"},
    {"NoDTSSpecifiedErrorMsg", "Kein Typ für dynamische Zeitreihen für Auswahlmodus angegeben"},
    {"DTSNotIntegerErrorMsg", "Typ für dynamische Zeitreihe ({0}) ist keine Ganzzahl."},
    {"InvalidDTSvalueErrorMsg", "Ungültiger Wert für Typ für dynamische Zeitreihe ({0})"}
  };
  public Object[][] getContents() {
    return contents;
  }
}
