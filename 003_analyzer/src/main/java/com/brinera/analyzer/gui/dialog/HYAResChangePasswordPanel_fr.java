/*
 * French change-password texts, picked for French locales; keys absent here come from the base
 * bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResChangePasswordPanel_fr extends ListResourceBundle {
    /**
     * The French captions put a space before the colon and keep the three leading spaces used by
     * the other languages.
     */
    static final Object[][] contents = new String[][] {
           {"invalidCurrentMessageText" , "Valeur entrée pour le mot de passe actuel incorrecte."},
           {"Invalid_CurrentText" , "Mot de passe actuel incorrect"},
           {"missingNewText" , "Entrez un nouveau mot de passe."},
           {"missingRepeatText" , "Entrez de nouveau ce mot de passe pour le confirmer."},
           {"doNotMatchText" , "Le mot de passe et sa confirmation ne correspondent pas."},
           {"matchTitleText" , "Entrée incorrecte"},
           {"successText" , "Mot de passe changé avec succès."},
           {"failedText" , "Une erreur s'est produite pendant le changement de mot de passe."},
           {"resultTitleText" , "Résultats du changement de mot de passe"},
           {"New_PasswordText" , "   Nouveau mot de passe :"},
           {"Verify_PasswordText" , "   Confirmer le mot de passe :"},
           {"Current_PasswordText" , "   Mot de passe actuel :"}};

    /**
     * Returns the shared static array, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
