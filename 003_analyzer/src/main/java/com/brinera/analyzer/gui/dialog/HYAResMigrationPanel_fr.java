package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Define the strings to be used as labels in the migration panel.
 */
public class HYAResMigrationPanel_fr 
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
     * Keys are identical to the English base and only the values change. Renaming a key here
     * breaks the French lookup for it.
     */
    static final Object[][] contents =
    new String[][] {
         {"AliasLblText", "Alias / R\u00e9pertoire"},
         {"SQL_OwnerLblText", "Propri\u00e9taire SQL"},
         {"Source_AliasLblText", "Source d'alias"},
         {"Destination_AliasLblText", "Alias de destination"},
    };

}
