/*
 * German values for the info panel strings, keyed exactly as in the base HYAResInfoPanel table and
 * chosen for German locales under standard ResourceBundle lookup.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResInfoPanel_de extends ListResourceBundle {
  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys must match the base table character for character, because a misspelled key is never
   * found here and standard lookup then returns the base English value. The comparison phrases
   * keep the same leading and trailing spaces, and AppliedTo keeps its {0} slot.
   */
  static final Object[][] contents = new String[][] {
      {"is_between", " liegt zwischen "},
      {"is_higher_than", " ist größer als "},
      {"is_higher_than_or", " ist größer als oder gleich "},
      {"is_lower_than", " ist kleiner als "},
      {"is_lower_than_or", " ist kleiner als oder gleich "},
      { "Change_Database_", "Datenbank ändern..." },
      { "Filters", "Filter" },
      { "Pages", "Seiten" },
      { "Rows", "Zeilen" },
      { "Columns", "Spalten" },
      { "Report_Note", "Berichtsnotiz" },
      { "Traffic_Lights", "Ampelfunktion" },
      { "Top_Bottom", "Oberste/Unterste" },
      { "Show_top", "Oberste anzeigen " },
      { "Show_bottom", "Unterste anzeigen " },
      { "Descending", "Absteigend" },
      { "Ascending", "Aufsteigend" },
      { "Sorted", "Sortiert " },
      { "Essbase_Restriction", "Essbase-Einschränkung" },
      { "Show_Hide_Only", "Ein-/Ausblenden" },
      { "Sorting", "Sortieren" },
      { "Point_of_View", "Point of View" },
      { "Drill_Links", "Drill-Verknüpfungen" },
      { "Data_", "Daten - " },
      { "Database", "Datenbank" },
      { "Analyzer_User_Name", "Analyzer-Benutzername" },
      { "Database_User_Name", "Datenbank-Benutzername" },
      {"Expand_All", "Alle einblenden"},
      {"AppliedTo", "Angewandt auf {0}"},
      {"Collapse_All", "Alle ausblenden"},
  };
}
