/*
 * French query error messages, chosen for French locales by the _fr suffix and keyed exactly like
 * the English base bundle.
 */
package com.brinera.analyzer.olap.adm;

import java.util.ListResourceBundle;

public class HYAResOLAPADMQuery_fr extends ListResourceBundle
{
    /**
     * Accented letters are Unicode escapes. In the row count message, MessageFormat turns the
     * doubled apostrophe into a single one when it fills in {0} and {1}.
     */
    static final Object[][] contents = new String[][] {
        {"OLAPCube_is_nullErrorMsg", "OLAPCube nul"},
        {"OLAPState_is_nullErrorMsg", "OLAPState nul"},
        {"No_dimensions_on_rowErrorMsg", "Aucune dimension sur l'axe des ordonn\u00e9es"},
        {"No_dimensions_on_axis_ErrorMsg", "Aucune dimension sur l'axe des abscisses"},
        {"Error_while_executingErrorMsg", "Erreur lors de l'ex\u00e9cution de la requ\u00eate et de la r\u00e9cup\u00e9ration des donn\u00e9es"},
        {"Error_parsing_DimSetErrorMsg", "Erreur lors de l'analyse de DimSet pendant la cr\u00e9ation de la cha\u00eene de requ\u00eate ALE"},
        {"OLAPData_in_invalidErrorMsg", "Etat d'OLAPData incorrect"},
        {"OLAPData_missing_rowErrorMsg", "Uplets de lignes OLAPData manquants"},
        {"OLAPData_missingColumnErrorMsg", "Uplets de colonnes OLAPData manquants"},
        {"HeaderDataRowCountMismatchErrorMsg", "La compte de lignes d''en-t\u00eate ({0}) ne correspond pas au compte de lignes de donn\u00e9es ({1})."},
        {"HeaderDataColumnCountMismatchErrorMsg", "Le compte de colonnes d'en-t\u00eate ne correspond pas au compte de colonnes de donn\u00e9es."},
        
    };

    /**
     * Returns the shared array for ListResourceBundle to read into its key lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
