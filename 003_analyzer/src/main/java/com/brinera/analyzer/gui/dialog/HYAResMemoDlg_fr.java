package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResMemoDlg_fr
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
     * No entries, so any French getString on this family throws MissingResourceException.
     */
    static final Object[][] contents =
    new String[][] {
    };

}
