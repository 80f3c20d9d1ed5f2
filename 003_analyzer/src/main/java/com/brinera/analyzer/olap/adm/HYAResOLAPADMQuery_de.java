/*
 * German query error messages, chosen for German locales by the _de suffix and keyed exactly like
 * the English base bundle.
 */
package com.brinera.analyzer.olap.adm;

import java.util.ListResourceBundle;

public class HYAResOLAPADMQuery_de extends ListResourceBundle
{
    /**
     * Umlauts are Unicode escapes. The row count mismatch text keeps {0} and {1} in the same roles
     * as in the English base, so callers pass the same two arguments.
     */
    static final Object[][] contents = new String[][] {
        {"OLAPCube_is_nullErrorMsg", "OLAPCube ist null"},
        {"OLAPState_is_nullErrorMsg", "OLAPState ist null"},
        {"No_dimensions_on_rowErrorMsg", "Keine Dimensionen auf Zeilenachse"},
        {"No_dimensions_on_axis_ErrorMsg", "Keine Dimensionen auf Spaltenachse"},
        {"Error_while_executingErrorMsg", "Fehler beim Ausf\u00fchren der Abfrage und Abrufen der Daten"},
        {"Error_parsing_DimSetErrorMsg", "Fehler bei der DimSet-Analyse f\u00fcr die Erstellung der ALE-Abfragezeichenfolge"},
        {"OLAPData_in_invalidErrorMsg", "OLAPData: ung\u00fcltiger Status"},
        {"OLAPData_missing_rowErrorMsg", "OLAPData: fehlende Zeilenentit\u00e4ten"},
        {"OLAPData_missingColumnErrorMsg", "OLAPData: fehlende Spaltenentit\u00e4ten"},
        {"HeaderDataRowCountMismatchErrorMsg", "Zeilenzahl in Kopfzeile ({0}) entspricht nicht Zeilenzahl in Daten ({1})"},
        {"HeaderDataColumnCountMismatchErrorMsg", "Spaltenzahl in Kopfzeile entspricht nicht Spaltenzahl in Daten"},
        
    };

    /**
     * Returns the array itself for ListResourceBundle to load into its lookup table.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
