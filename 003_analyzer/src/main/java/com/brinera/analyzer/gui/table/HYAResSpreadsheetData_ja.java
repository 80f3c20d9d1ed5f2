package com.brinera.analyzer.gui.table;

import java.util.ListResourceBundle;

public class HYAResSpreadsheetData_ja extends ListResourceBundle {
    /**
     * Keys must match the base bundle. This text is literal, so the compiler's source encoding
     * must match this file's.
     */
    static final Object[][] contents = new String[][] {
    	{"LeftAlignText", "左"},
    	{"CenterAlignText", "中央"},
    	{"RightAlignText", "右"},
    	{"LeftJustifyText", "左"},
    	{"CenterJustifyText", "中央"},
    	{"RightJustifyText", "右"},
    	{"IndentJustifyText", "インデント"},
    	{"Wrap_TextAlignText", "文字の回り込み"},
    	{"TopAlignText", "上"},
    	{"BottomAlignText", "下"}
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
