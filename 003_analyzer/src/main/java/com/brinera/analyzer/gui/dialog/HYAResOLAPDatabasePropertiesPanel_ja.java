package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabasePropertiesPanel_ja</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabasePropertiesPanel class </p>
 */
public class HYAResOLAPDatabasePropertiesPanel_ja extends ListResourceBundle {

    /**
     * The Japanese measures tab title uses the same term as the Japanese measures panel bundle.
     */
    static final Object[][] contents = new String[][] {
    {"GeneralTabTitle", "全般"},
    {"MeasuresTabTitle", "指標"},
    {"Security", "セキュリティ"}
    };


    public Object[][] getContents(){
        return contents;
     }
}
