/*
 * Supplies the German labels for the member search panel, and ResourceBundle.getBundle picks it
 * for German locales through the _de suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResMemberSearchPanel_de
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
     * Duplicate keys are not rejected: when ListResourceBundle loads these rows into its map, a
     * later row with the same key silently wins.
     */
    static final Object[][] contents =
    new String[][] {
         {"Member_Search", "Elementsuche"},
         {"Member_Label", "Element:"},
         {"Mode", "Modus"},
         {"ID_Label", "IDs"},
         {"Aliases_Label", "Aliase"},
         {"Range_Label", "Bereich"},
         {"Whole_Label", "Alles"},
         {"Option_Label", "Option"},
         {"Substring_Label", "Untergeordnete Zeichenfolge"},
         {"Beginning_Label", "Anfang"},
         {"Ending_Label", "Ende"},
    };

}
