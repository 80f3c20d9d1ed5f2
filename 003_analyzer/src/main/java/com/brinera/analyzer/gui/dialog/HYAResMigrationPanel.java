package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Define the strings to be used as labels in the migration panel.
 */
public class HYAResMigrationPanel 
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
     * Four English labels. Each locale sibling defines the same four keys, so none of them falls
     * back here.
     */
    static final Object[][] contents =
    new String[][] {
         {"AliasLblText", "Alias / Directory"},
         {"SQL_OwnerLblText", "SQL Owner"},
         {"Source_AliasLblText", "Source Alias"},
         {"Destination_AliasLblText", "Destination Alias"},
    };

}
