/*
 * French variant of the GUI message bundle, chosen by ResourceBundle for French locales; its keys
 * match the base bundle, which answers any key missing here.
 */
package com.brinera.analyzer.gui.util;

import java.util.ListResourceBundle;

public class HYAResGUIUtil_fr extends ListResourceBundle {
  static final Object[][] contents = new String[][] {
      {"newPasswordTooShort",
      "Le nouveau mot de passe doit comporter au moins {0} caractères."},
      {"SpecifyAlphaNumPswdErrorMsg",
      "Les mots de passe ne peuvent contenir que des caractères alphanumériques."},
      {"matchTitleText", "Entrée incorrecte"},
      {"LaunchFileError", "Erreur au lancement du fichier."},
      {"ReadFileError", "Erreur lors de la lecture du fichier."}, {
      "SelectProgram", "Sélectionner un programme"}, {"Programs",
      "Programmes"},
      {"PasswordMustChangeMsg",
      "Le changement de mot de passe a échoué. Le nouveau mot de passe " +
      "doit être différent de l'ancien.", },
      {"CurrencyNone", "Aucun"},
  };

  public Object[][] getContents() {
    return contents;
  }
}
