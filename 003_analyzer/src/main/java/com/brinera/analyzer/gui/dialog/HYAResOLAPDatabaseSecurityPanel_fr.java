/*
 * Supplies French text for the same database login panel, with keys that match the German table
 * one for one, so the panel can read any of them in either locale. ResourceBundle.getBundle
 * selects this class for a French locale and resolves each lookup against these pairs.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPDatabaseSecurityPanel_fr extends ListResourceBundle {
    /**
     * Each row holds a key and its value. The three radio button texts keep a leading space, and
     * getString returns values exactly as written, space included.
     */
    static final Object[][] contents = new String[][] {
        {"rdEnterText", " Entrer le code utilisateur et le mot de passe" },
        {"rdPromptText", " Demander le code utilisateur et le mot de passe" },
        {"rdUseUserText", " Utiliser le code utilisateur et le mot de passe" },
        {"User_IDLabel", "Code utilisateur :" },
        {"PasswordLabel", "Mot de passe :" },
        {"Confirm_PasswordLabel", "Confirmer le mot de passe :" },
        {"SetAliasTable", "D\u00e9finir une table d'alias..." },
        {"Set_Alias_Table", "D\u00e9finir une table d'alias" },
        {"Database_Login", "Connexion \u00e0 la base de donn\u00e9es" },
        {"Error_Retrieve_Alias_Tables", "Impossible de r\u00e9cup\u00e9rer les listes de tables d'alias." },
        {"Select_Alias_Table", "S\u00e9lectionnez une table d'alias dans la liste ci-dessous." },
        {"missingUserMessageText", "Vous devez entrer un code utilisateur pour vous connecter." },
        {"missingPwdMessageText", "Vous devez entrer un mot de passe pour vous connecter." },
        {"missingTitle", "Informations manquantes" },
        {"ErrorMsg", "Le mot de passe et sa confirmation ne correspondent pas." }
    };

    @Override
    public Object[][] getContents() { return contents; }
}
