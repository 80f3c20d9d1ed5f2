package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabasePropertiesPanel</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabasePropertiesPanel class </p>
 */
public class HYAResOLAPDatabasePropertiesPanel extends ListResourceBundle {

    /**
     * Tab titles. The three keys must be spelled the same in every locale file of this bundle.
     */
    static final Object[][] contents = new String[][] {
    {"GeneralTabTitle", "General"},
    {"MeasuresTabTitle", "Measures"},
    {"Security", "Security"}
    };


    public Object[][] getContents(){
        return contents;
     }
}
