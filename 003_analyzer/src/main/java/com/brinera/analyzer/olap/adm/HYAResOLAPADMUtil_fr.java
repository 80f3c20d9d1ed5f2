/*
 * French variant of the utility error bundle, chosen for French locales, with the same seven keys
 * as the base bundle.
 */
package com.brinera.analyzer.olap.adm;

import java.util.ListResourceBundle;

public class HYAResOLAPADMUtil_fr extends ListResourceBundle {
  /**
   * n''est uses a doubled apostrophe. If the text goes through java.text.MessageFormat, this
   * prints as one quote, while a single apostrophe would start a quoted section and hide the {0}
   * placeholder.
   */
  static final Object[][] contents = new String[][] {

      { "No_count_specifiedErrorMsg",
        "Aucun compte sp\u00e9cifi\u00e9 pour le mode de s\u00e9lection " +
        "S\u00e9lectionner les pr\u00e9c\u00e9dents" },

      { "Previous_countNotIntegerErrorMsg",
        "Le compte pr\u00e9c\u00e9dent ({0}) sp\u00e9cifi\u00e9 n''est pas un entier." },

      { "DimensionNotFoundErrorMsg",
        "Dimension {0} introuvable" },

      { "MemberNotFoundErrorMsg",
        "Membre {0} non trouv\u00e9 dans la dimension {1}" },

      { "NoDTSSpecifiedErrorMsg",
        "Aucun type S\u00e9ries de temps dynamiques sp\u00e9cifi\u00e9 pour le mode de s\u00e9lection" },

      { "DTSNotIntegerErrorMsg",
        "Le type S\u00e9ries de temps dynamiques ({0}) n''est pas un entier." },

      { "InvalidDTSvalueErrorMsg",
        "La valeur du type S\u00e9ries de temps dynamiques ({0}) est incorrecte." }

      };

  public Object[][] getContents() {
    return contents;
  }
}
