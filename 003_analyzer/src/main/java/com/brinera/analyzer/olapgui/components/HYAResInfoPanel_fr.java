/*
 * French values for the info panel strings, with the same keys as the base HYAResInfoPanel table,
 * picked for French locales under standard ResourceBundle lookup.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResInfoPanel_fr extends ListResourceBundle {
  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * getContents hands out this array itself rather than a copy, and its String[][] type rejects
   * non-String values with ArrayStoreException. The spaces around the comparison phrases and the
   * {0} slot in AppliedTo mirror the base table, so concatenation and formatting behave the same
   * in every locale.
   */
  static final Object[][] contents = new String[][] {
      {"is_between", " est entre "},
      {"is_higher_than", " est supérieur à "},
      {"is_higher_than_or", " est supérieur ou égal à "},
      {"is_lower_than", " est inférieur à "},
      {"is_lower_than_or", " est inférieur ou égal à "},
      { "Change_Database_", "Changer la base de données..." },
      { "Filters", "Filtres" },
      { "Pages", "Pages" },
      { "Rows", "Lignes" },
      { "Columns", "Colonnes" },
      { "Report_Note", "Note de rapport" },
      { "Traffic_Lights", "Signaux lumineux" },
      { "Top_Bottom", "Premier/Dernier" },
      { "Show_top", "Afficher premier " },
      { "Show_bottom", "Afficher dernier " },
      { "Descending", "Décroissant" },
      { "Ascending", "Croissant" },
      { "Sorted", "Trié " },
      { "Essbase_Restriction", "Restriction Essbase" },
      { "Show_Hide_Only", "Afficher/Masquer uniquement" },
      { "Sorting", "Tri" },
      { "Point_of_View", "Point de vue" },
      { "Drill_Links", "Liens d'expansion" },
      { "Data_", "Données - " },
      { "Database", "Base de données" },
      { "Analyzer_User_Name", "Nom d'utilisateur Analyzer" },
      { "Database_User_Name", "Nom d'utilisateur pour la base de données" },
      {"Expand_All", "Développer tout"},
      {"AppliedTo", "Appliqué à {0}"},
      {"Collapse_All", "Réduire tout"},
  };
}
