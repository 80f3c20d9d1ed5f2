/*
 * German versions of the eleven query error texts, keyed the same as the English base bundle. This
 * lets getBundle pick this class for German locales and still fall back to the base for any key
 * missing here.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMQuery_de extends ListResourceBundle
{
  /**
   * Umlauts here are literal characters, so the compiler must read this source with an encoding
   * that holds them, or the text will come out garbled. In the row-count entry, {0} and {1} are
   * argument indexes, so they keep their meaning even though the German word order moves them.
   */
  static final Object[][] contents = new String[][] {
    {"OLAPCube_is_nullErrorMsg", "OLAPCube ist null"},
    {"OLAPState_is_nullErrorMsg", "OLAPState ist null"},
    {"No_dimensions_on_rowErrorMsg", "Keine Dimensionen auf Zeilenachse"},
    {"No_dimensions_on_axis_ErrorMsg", "Keine Dimensionen auf Spaltenachse"},
    {"Error_while_executingErrorMsg", "Fehler beim Ausführen der Abfrage und Abrufen der Daten"},
    {"Error_parsing_DimSetErrorMsg", "Fehler bei der DimSet-Analyse für die Erstellung der ALE-Abfragezeichenfolge"},
    {"OLAPData_in_invalidErrorMsg", "OLAPData: ungültiger Status"},
    {"OLAPData_missing_rowErrorMsg", "OLAPData: fehlende Zeilenentitäten"},
    {"OLAPData_missingColumnErrorMsg", "OLAPData: fehlende Spaltenentitäten"},
    {"HeaderDataRowCountMismatchErrorMsg", "Zeilenzahl in Kopfzeile ({0}) entspricht nicht Zeilenzahl in Daten ({1})"},
    {"HeaderDataColumnCountMismatchErrorMsg", "Spaltenzahl in Kopfzeile entspricht nicht Spaltenzahl in Daten"}
  };
  public Object[][] getContents() {
    return contents;
  }
}
