/*
 * English base bundle of query error messages, looked up by key through ResourceBundle; the _de
 * and _fr variants share these keys and fall back to these values.
 */
package com.brinera.analyzer.olap.adm;

import java.util.ListResourceBundle;

public class HYAResOLAPADMQuery extends ListResourceBundle
{
    /**
     * HeaderDataRowCountMismatchErrorMsg takes two MessageFormat arguments: the header row count
     * as {0} and the data row count as {1}. The key No_dimensions_on_axis_ErrorMsg holds the
     * column axis text.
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
        {"HeaderDataColumnCountMismatchErrorMsg", "Header column count does not match data column count"},
        
    };

    /**
     * Returns the shared array for ListResourceBundle to load.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
