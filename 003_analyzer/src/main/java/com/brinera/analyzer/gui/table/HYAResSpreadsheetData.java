/*
 * Supplies the default, unsuffixed text for the alignment choice labels as a ListResourceBundle;
 * its base name is the one HYASpreadsheetData loads, and the de, fr and ja classes carry the same
 * ten keys.
 */
package com.brinera.analyzer.gui.table;

import java.util.ListResourceBundle;

public class HYAResSpreadsheetData extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
    	{"LeftAlignText", "Left"},
    	{"CenterAlignText", "Center"},
    	{"RightAlignText", "Right"},
    	{"LeftJustifyText", "Left"},
    	{"CenterJustifyText", "Center"},
    	{"RightJustifyText", "Right"},
    	{"IndentJustifyText", "Indent"},
    	{"Wrap_TextAlignText", "Wrap Text"},
    	{"TopAlignText", "Top"},
    	{"BottomAlignText", "Bottom"}
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
