/*
 * Holds the French-locale text for the ten alignment-label keys; getContents hands back the shared
 * static array itself, and entries are found by key, so their order does not matter.
 */
package com.brinera.analyzer.gui.table;

import java.util.ListResourceBundle;

public class HYAResSpreadsheetData_fr extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
    	{"LeftAlignText", "Gauche"},
    	{"CenterAlignText", "Centre"},
    	{"RightAlignText", "Droit"},
    	{"LeftJustifyText", "Gauche"},
    	{"CenterJustifyText", "Centre"},
    	{"RightJustifyText", "Droit"},
    	{"IndentJustifyText", "Indentation"},
    	{"Wrap_TextAlignText", "Retour \u00e0 la ligne automatique"},
    	{"TopAlignText", "Haut"},
    	{"BottomAlignText", "Bas"}
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
