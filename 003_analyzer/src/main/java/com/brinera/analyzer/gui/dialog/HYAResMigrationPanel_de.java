package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Define the strings to be used as labels in the migration panel.
 */
public class HYAResMigrationPanel_de 
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents =
    new String[][] {
         {"AliasLblText", "Alias / Verzeichnis"},
         {"SQL_OwnerLblText", "SQL-Eigent\u00fcmer"},
         {"Source_AliasLblText", "Alias f\u00fcr Quelle"},
         {"Destination_AliasLblText", "Alias f\u00fcr Zielpfad"},
    };

}
