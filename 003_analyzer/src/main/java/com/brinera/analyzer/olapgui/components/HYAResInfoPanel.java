/*
 * English default strings for the info panel's labels, comparison phrases and menu text, exposed
 * as a ListResourceBundle. Under standard ResourceBundle lookup, the _de, _fr and _ja classes with
 * the same base name take precedence for their locales, and keys they lack are looked up here.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResInfoPanel extends ListResourceBundle {
  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Built as String[][], so storing a non-String value in it would throw ArrayStoreException. The
   * comparison phrases keep their outer spaces so they can be concatenated between two operands,
   * and AppliedTo holds a {0} argument slot.
   */
  static final Object[][] contents = new String[][] {
      {"is_between", " is between "},
      {"is_higher_than", " is higher than "},
      {"is_higher_than_or", " is higher than or equal to "},
      {"is_lower_than", " is lower than "},
      {"is_lower_than_or", " is lower than or equal to "},
      { "Change_Database_", "Change Database..." },
      { "Filters", "Filters" },
      { "Pages", "Pages" },
      { "Rows", "Rows" },
      { "Columns", "Columns" },
      { "Report_Note", "Report Note" },
      { "Traffic_Lights", "Traffic Lights" },
      { "Top_Bottom", "Top/Bottom" },
      { "Show_top", "Show top " },
      { "Show_bottom", "Show bottom " },
      { "Descending", "Descending" },
      { "Ascending", "Ascending" },
      { "Sorted", "Sorted " },
      { "Essbase_Restriction", "Essbase Restriction" },
      { "Show_Hide_Only", "Show/Hide Only" },
      { "Sorting", "Sorting" },
      { "Point_of_View", "Point of View" },
      { "Drill_Links", "Drill Links" },
      { "Data_", "Data - " },
      { "Database", "Database" },
      { "Analyzer_User_Name", "Analyzer User Name" },
      { "Database_User_Name", "Database User Name" },
      {"Expand_All", "Expand All"},
      {"AppliedTo", "Applied to {0}"},
      {"Collapse_All", "Collapse All"},
  };
}
