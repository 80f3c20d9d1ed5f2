/*
 * German strings for the connection panel's three keys, chosen for a German locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAGetConnectionPanel</code> (<i>de</i>
 * locality, i.e. German).
 */
public class HYAResGetConnectionPanel_de extends ListResourceBundle {

    /**
     * The literal ü in Add_NewMenuText relies on the compiler reading the file in a matching
     * encoding.
     */
    static final Object[][] contents = new String[][]{
        {"Add_NewMenuText", "Neue hinzufügen..."},
        {"ConnectionErrorMsg", "Es muss eine Datenbankverbindung angegeben werden."},
        {"Error", "Fehler"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
