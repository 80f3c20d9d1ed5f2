/*
 * Supplies the French report display text for a French locale via the _fr suffix, covering the
 * same six keys as the base bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the report display properties.
 */
public class HYAResViewDisplay_fr extends ListResourceBundle {
    /**
     * In a Java string literal \' equals a plain apostrophe, so the dialog title holds a single
     * apostrophe.
     */
    static final Object[][] contents = new String[][] {
        {"View_DisplayDialog_Title", "Propri\u00E9t\u00E9s d\'affichage du rapport"},
        {"OKBtnText", "OK"},
        {"CancelBtnText", "Annuler"},
        {"Custom_Settings_Menu", "Param\u00E8tres avanc\u00E9s"},
        {"LinkMenuItem", "Ajouter/Afficher un lien de source de donn\u00E9es"},
        {"UnlinkMenuItem", "Supprimer le lien de source de donn\u00E9es"}
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
