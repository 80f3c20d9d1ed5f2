/*
 * French strings for the connection panel's three keys, chosen for a French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAGetConnectionPanel</code> (<i>fr</i>
 * locality, i.e. French).
 */
public class HYAResGetConnectionPanel_fr extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        {"Add_NewMenuText", "Ajouter nouveau..."},
        {"ConnectionErrorMsg", "Une connexion de base de donn\u00e9es doit \u00eatre sp\u00e9cifi\u00e9e."},
        {"Error", "Erreur"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
