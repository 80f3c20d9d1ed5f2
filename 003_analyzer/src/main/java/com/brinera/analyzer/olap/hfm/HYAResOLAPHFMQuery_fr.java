/*
 * French versions of the query error texts, which getBundle selects for French locales, with the
 * English HYAResOLAPHFMQuery as the fallback for any key this table lacks.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMQuery_fr extends ListResourceBundle
{
  /**
   * The row-count entry writes d''en-tête with a doubled apostrophe because
   * java.text.MessageFormat treats a single quote as the start of quoted text and a doubled one as
   * a literal quote. With a single quote, a formatted message would print the following {0} and
   * {1} literally instead of substituting them.
   */
  static final Object[][] contents = new String[][] {
    {"OLAPCube_is_nullErrorMsg", "OLAPCube nul"},
    {"OLAPState_is_nullErrorMsg", "OLAPState nul"},
    {"No_dimensions_on_rowErrorMsg", "Aucune dimension sur l'axe des ordonnées"},
    {"No_dimensions_on_axis_ErrorMsg", "Aucune dimension sur l'axe des abscisses"},
    {"Error_while_executingErrorMsg", "Erreur lors de l'exécution de la requête et de la récupération des données"},
    {"Error_parsing_DimSetErrorMsg", "Erreur lors de l'analyse de DimSet pendant la création de la chaîne de requête ALE"},
    {"OLAPData_in_invalidErrorMsg", "Etat d'OLAPData incorrect"},
    {"OLAPData_missing_rowErrorMsg", "Uplets de lignes OLAPData manquants"},
    {"OLAPData_missingColumnErrorMsg", "Uplets de colonnes OLAPData manquants"},
    {"HeaderDataRowCountMismatchErrorMsg", "La compte de lignes d''en-tête ({0}) ne correspond pas au compte de lignes de données ({1})."},
    {"HeaderDataColumnCountMismatchErrorMsg", "Le compte de colonnes d'en-tête ne correspond pas au compte de colonnes de données."}
  };
  public Object[][] getContents() {
    return contents;
  }
}
