/*
 * Holds the German-locale text for the same ten keys as the default bundle; under standard
 * ResourceBundle lookup this class is chosen for de locales, and any key it lacked would come from
 * the default class.
 */
package com.brinera.analyzer.gui.table;

import java.util.ListResourceBundle;

public class HYAResSpreadsheetData_de extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
    	{"LeftAlignText", "Links"},
    	{"CenterAlignText", "Zentriert"},
    	{"RightAlignText", "Rechts"},
    	{"LeftJustifyText", "Links"},
    	{"CenterJustifyText", "Zentriert"},
    	{"RightJustifyText", "Rechts"},
    	{"IndentJustifyText", "Einr\u00fccken"},
    	{"Wrap_TextAlignText", "Text umbrechen"},
    	{"TopAlignText", "Oberste"},
    	{"BottomAlignText", "Unten"}
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
