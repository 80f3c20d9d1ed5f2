/*
 * Holds the English strings for the drill link dialog. As the base bundle, it is what
 * ResourceBundle returns when no "_de", "_fr" or "_ja" variant matches, and what those variants
 * fall back to for keys they lack.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Drill Link dialog translatable strings
 */
public class HYAResDrillLinkDlg extends ListResourceBundle {


/**
 * @return all of the strings
 */
public Object[][] getContents() {
        // Read once by ListResourceBundle on the first lookup.
        return contents;
}


/**
 * Rows are {key, text} pairs. The locale variants translate these same keys, so a key renamed here
 * must be renamed in each of them, or their text is skipped in favour of this one.
 */
static final Object[][] contents = {
    {"Drill_Link_on_DataText", "Drill Link on Data"},
    {"DRILLLINK_FROM","Link From"},
    {"DRILLLINK_TO","Link To"},
    {"DRILLLINK_ADD","Add"},
    {"DRILLLINK_REMOVE","Remove"},
    {"DRILLLINK_BOTTOM","Bottom"},
    {"DRILLLINK_PAGES","Pages"},
    {"DRILLLINK_FILTERS","Filters"},
    {"DRILLLINK_SET_TT","Set Link"},
    {"DRILLLINK_REMOVE_TT","Remove Link"},
    {"DRILLLINK_ATBOTTOM_TT","Link at Lowest Level"},
    {"DRILLLINK_APPLYPAGES_TT","Pass Pages"},
    {"DRILLLINK_APPLYFILTERS_TT","Pass Filters"},
    {"CONFIRM_OVERWRITELINKONDIM","A link has already been defined for this dimension.  Overwrite the drill link already assigned?"},
    {"CONFIRM_OVERWRITELINKONDATA","A data drill link has already been defined.  Overwrite the drill link already assigned?"},
    {"AddLinkDialogTitle","Add Drill Link"},
    {"CONFIRM_REMOVELINKONDIM","Remove Drill Link from Dimension?"},
    {"CONFIRM_REMOVELINKONDATA","Remove Drill Link on Data?"},
    {"Remove_Drill_LinkTitle","Remove Drill Link"}
};

}
