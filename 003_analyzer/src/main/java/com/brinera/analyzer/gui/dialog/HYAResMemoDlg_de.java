package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResMemoDlg_de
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
     * Empty like the base bundle, so German lookups find no key.
     */
    static final Object[][] contents =
    new String[][] {
    };

}
