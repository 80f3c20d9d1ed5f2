package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResMemoDlg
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
     * Empty table: every lookup passes to a parent bundle or throws MissingResourceException.
     */
    static final Object[][] contents =
    new String[][] {
    };

}
