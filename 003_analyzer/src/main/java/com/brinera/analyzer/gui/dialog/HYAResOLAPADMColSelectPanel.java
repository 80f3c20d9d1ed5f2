package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMColSelectPanel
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
     * Two English strings. Each of the _de, _fr and _ja siblings overrides both keys.
     */
    static final Object[][] contents =
    new String[][] {
         {"Select_ColumnText", "Select Column"},
         {"Error_Load_Data", "Error occurred while loading data."},
    };

}
