package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This resource class contains the strings needed in the
 * login panel.
 */
public class HYAResLoginPanel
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
     * English strings for the login panel. The German and French siblings define exactly these two
     * keys.
     */
    static final Object[][] contents =
    new String[][] {
         {"LoginText", "Enter your UserId and Password."},
         {"Save_this_username", "Save this username and password"},
    };

}
