/*
 * French admin import strings, chosen for French locales, with the base bundle as fallback for
 * absent keys.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResAdminImportPanel_fr extends ListResourceBundle {
    /**
     * The leading space in WillOverwriteMsg and the trailing space after each error text leave
     * room for the user or group name joined on.
     */
    static final Object[][] contents = new String[][] {
            {"ProgressBarLabel", "Progression"},
            {"SaveLog", "Enregistrer le journal"},
            {"Save", "Enregistrer"},
            {"WillOverwriteMsg", " va être remplacé."},
            {"CreateUserError", "Une erreur s'est produite lors de la création du profil utilisateur "},
            {"CreateUserGrpError", "Une erreur s'est produite lors de la création du groupe d'utilisateurs "},
            {"DeleteUserError", "Une erreur s'est produite lors de la suppression du profil utilisateur "},
            {"DeleteUserGrpError", "Une erreur s'est produite lors de la suppression du groupe d'utilisateurs "},
            {"CantWriteToFile", "Impossible d'écrire dans le fichier sélectionné."},
    };
    public Object[][] getContents() {
        return contents;
    }
}
