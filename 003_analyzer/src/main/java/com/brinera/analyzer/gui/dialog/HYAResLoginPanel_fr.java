package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This resource class contains the strings needed in the
 * login panel.
 */
public class HYAResLoginPanel_fr
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys are case-sensitive. Requesting "save_this_username" would miss this row and throw
     * MissingResourceException unless another bundle in the chain has it.
     */
    static final Object[][] contents =
    new String[][] {
         {"LoginText", "Entrez votre code utilisateur et votre mot de passe."},
         {"Save_this_username", "Enregistrer ce nom d'utilisateur et ce mot de passe"},
    };

}
