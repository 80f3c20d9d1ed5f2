package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMColSelectPanel_fr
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
     * The apostrophe in "s'est" needs no escaping in a Java string, unlike a double quote or
     * backslash.
     */
    static final Object[][] contents =
    new String[][] {
         {"Select_ColumnText", "S\u00e9lectionner une colonne"},
         {"Error_Load_Data", "Une erreur s'est produite pendant le chargement des donn\u00e9es."},
    };

}
