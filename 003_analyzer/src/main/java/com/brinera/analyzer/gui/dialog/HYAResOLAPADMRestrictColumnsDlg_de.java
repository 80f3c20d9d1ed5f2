package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMRestrictColumnsDlg_de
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
     * Both keys mirror the English base. If one were missing here, German users would silently get
     * the English text.
     */
    static final Object[][] contents =
    new String[][] {
         {"SelectErrorMsg", "Sie m\u00fcssen zun\u00e4chst eine Spalte ausw\u00e4hlen."},
         {"WarningErrorDialog_Title", "Warnung"},
    };

}
