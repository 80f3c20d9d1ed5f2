package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This resource class contains the strings needed in the
 * login panel.
 */
public class HYAResLoginPanel_de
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
     * Both keys match the English base exactly, so a German lookup never falls back for either
     * key.
     */
    static final Object[][] contents =
    new String[][] {
         {"LoginText", "Geben Sie Ihre Benutzer-ID und Ihr Kennwort ein."},
         {"Save_this_username", "Diesen Benutzernamen und das Kennwort speichern"},
    };

}
