package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResMemoDlg_ja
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
     * Empty, so Japanese lookups fall through to the equally empty base bundle.
     */
    static final Object[][] contents =
    new String[][] {
    };

}
