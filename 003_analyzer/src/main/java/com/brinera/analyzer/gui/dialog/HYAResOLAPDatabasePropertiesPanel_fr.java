package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabasePropertiesPanel_fr</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabasePropertiesPanel class </p>
 */
public class HYAResOLAPDatabasePropertiesPanel_fr extends ListResourceBundle {

    /**
     * The French measures tab title uses the same term as the French measures panel bundle.
     */
    static final Object[][] contents = new String[][] {
    {"GeneralTabTitle", "Général"},
    {"MeasuresTabTitle", "Mesures"},
    {"Security", "Sécurité"}
    };


    public Object[][] getContents(){
        return contents;
     }
}
