/*
 * German tab titles for the database properties panel, chosen by getBundle for German locales
 * through the _de suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabasePropertiesPanel_de</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabasePropertiesPanel class </p>
 */
public class HYAResOLAPDatabasePropertiesPanel_de extends ListResourceBundle {

    /**
     * Uses the same three keys as the English base bundle.
     */
    static final Object[][] contents = new String[][] {
    {"GeneralTabTitle", "Allgemein"},
    {"MeasuresTabTitle", "Kennzahlendimensionen"},
    {"Security", "Sicherheit"}
    };


    public Object[][] getContents(){
        return contents;
     }
}
