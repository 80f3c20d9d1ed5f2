package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMColSelectPanel_de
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
     * Overrides both base keys, so German users see no English fallback for these two keys.
     */
    static final Object[][] contents =
    new String[][] {
         {"Select_ColumnText", "Spalte ausw\u00e4hlen"},
         {"Error_Load_Data", "Fehler beim Laden von Daten."},
    };

}
