/*
 * French texts for the member-selection error keys, handed to ListResourceBundle through
 * getContents and chosen by getBundle for French locales.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMUtil_fr extends ListResourceBundle
{
  /**
   * Entries that have both a placeholder and an apostrophe write n''est, so MessageFormat yields
   * one apostrophe and still substitutes {0}. The trailing comma after the last row is legal and
   * adds no row.
   */
  static final Object[][] contents = new String[][] {
    {"No_count_specifiedErrorMsg", "Aucun compte spécifié pour le mode de sélection Sélectionner les précédents"},
    {"Previous_countNotIntegerErrorMsg", "Le compte précédent ({0}) spécifié n''est pas un entier."},
    {"DimensionNotFoundErrorMsg", "Dimension {0} introuvable"},
    {"MemberNotFoundErrorMsg", "Membre {0} non trouvé dans la dimension {1}"},
    {"NoDTSSpecifiedErrorMsg", "Aucun type Séries de temps dynamiques spécifié pour le mode de sélection"},
    {"DTSNotIntegerErrorMsg", "Le type Séries de temps dynamiques ({0}) n''est pas un entier."},
    {"InvalidDTSvalueErrorMsg", "La valeur du type Séries de temps dynamiques ({0}) est incorrecte."},
  };
  public Object[][] getContents() {
    return contents;
  }
}
