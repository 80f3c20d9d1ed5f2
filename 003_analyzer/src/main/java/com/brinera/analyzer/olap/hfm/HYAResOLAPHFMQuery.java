/*
 * Holds the English error texts for building a query, running it and checking its results. It is
 * the base bundle that the localized HYAResOLAPHFMQuery classes fall back to when they lack a key.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMQuery extends ListResourceBundle
{
  /**
   * HeaderDataRowCountMismatchErrorMsg takes two arguments: formatted with MessageFormat and the
   * values 3 and 5, it reads Header row count (3) does not match data row count (5). The column
   * variant takes no arguments.
   */
  static final Object[][] contents = new String[][] {
    {"OLAPCube_is_nullErrorMsg", "OLAPCube is null"},
    {"OLAPState_is_nullErrorMsg", "OLAPState is null"},
    {"No_dimensions_on_rowErrorMsg", "No dimensions on row axis"},
    {"No_dimensions_on_axis_ErrorMsg", "No dimensions on column axis"},
    {"Error_while_executingErrorMsg", "Error while executing query and retrieving data"},
    {"Error_parsing_DimSetErrorMsg", "Error parsing DimSet to create ALE Query String"},
    {"OLAPData_in_invalidErrorMsg", "OLAPData in invalid state"},
    {"OLAPData_missing_rowErrorMsg", "OLAPData missing row tuples"},
    {"OLAPData_missingColumnErrorMsg", "OLAPData missing column tuples"},
    {"HeaderDataRowCountMismatchErrorMsg", "Header row count ({0}) does not match data row count ({1})"},
    {"HeaderDataColumnCountMismatchErrorMsg", "Header column count does not match data column count"}
  };
  public Object[][] getContents() {
    return contents;
  }
}
