/*
 * English default texts for the sort dialog: border titles, button labels, the two direction
 * choices, and the error and confirmation messages. Locale bundles fall back here for any key they
 * omit.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSortDlgPanel extends ListResourceBundle {
    /**
     * Each row is a key followed by its text. If the dialog requests a key that is in neither this
     * bundle nor the chosen locale bundle, getString throws MissingResourceException.
     */
    static final Object contents[][] = new String[][] {
        {"ConfirmRemoveMsg","Other axis has Show/Hide Only applied.  Do you want to remove it?"},
        {"Sorting_Error","Sorting Error"},
        {"Nothing_Selected","Nothing was selected."},
        {"Show_Hide_Only_ErrorDialog_Title","Show/Hide Only Error"},
        {"Sort_DirectionBorderTitle","Order"},
        {"Sort_MemberBorderTitle","Sort Member"},
        {"Set_ConditionBorderTitle","Set Condition"},
        {"Applied_SortsBorderTitle","Applied"},
        {"Sort_ValueBorderTitle","Sort on"},
        {"AddBtnText","Add"},
        {"RemoveBtnText","Remove"},
        {"Remove_AllBtnText","Remove All"},
        {"AscendingRBText","Ascending"},
        {"DescendingRBText","Descending"},
        {"Dimensions_AttributesBorderTitle","Dimensions/Attributes"},
        {"UpdateBtnText","Apply"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
