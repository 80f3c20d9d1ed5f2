/*
 * Holds the default English text for a measures-dimension formatting panel: a section title, the
 * Format and Clear button captions, confirmation prompts before formatting definitions are
 * deleted, and result messages. With no locale suffix, it is the fallback parent of the _de, _fr
 * and _ja variants.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * <p>Title: HYAResOLAPDatabaseMeasuresPanel</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabaseMeasuresPanel class </p>
 */
public class HYAResOLAPDatabaseMeasuresPanel extends ListResourceBundle {

    /**
     * Measures_Panel_Text has a {0} argument slot for MessageFormat, and its wording places the
     * measures dimension's name there. The leading and trailing spaces and the \n breaks in the
     * prompts are returned unchanged.
     */
    static final Object[][] contents = new String[][] {
        {"MeasuresBorderTitle", "Measures Selection"},
        {"FormattingBtnLabel", "Format..."},
        {"Clear", "Clear"},
        {"Warning_Defns_Deleted", "Warning: Definitions Will Be Deleted"},
        {"Changing_Measures_Message", " Changing your measures dimension will permanently delete all previous\n formatting definitions. Are you sure you want to do this?\n\n "},
        {"Remove_Measures", "Remove Measures Setting"},
        {"Remove_Measures_Message", "This action will remove the measures formatting for this database,\nand delete permanently any previously defined formatting definitions.\n Are you sure you want to do this?\n\n Press OK to continue, or press Cancel to cancel the operation."},
        {"Measures_Removed_Successfully", "All measures formatting was removed successfully."},
        {"Measures_Not_Found", "Measures dimension cannot be found in the outline for this database."},
        {"Measures_Panel_Text", "The measures dimension for this database is {0}.\n\nTo set formatting for this database, click the Format button.\n  To clear database formatting, click the Clear button."}
    };


    public Object[][] getContents(){
        return contents;
     }
}
