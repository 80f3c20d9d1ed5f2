package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResMemberSearchPanel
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
     * English strings for the member search panel. Each locale sibling defines the same eleven
     * keys. The trailing colon in "Member_Label" is part of the value.
     */
    static final Object[][] contents =
    new String[][] {
         {"Member_Search", "Member Search"},
         {"Member_Label", "Member:"},
         {"Mode", "Mode"},
         {"ID_Label", "IDs"},
         {"Aliases_Label", "Aliases"},
         {"Range_Label", "Range"},
         {"Whole_Label", "Whole"},
         {"Option_Label", "Option"},
         {"Substring_Label", "Substring"},
         {"Beginning_Label", "Beginning"},
         {"Ending_Label", "Ending"},
    };

}
