/*
 * French values for the same four keys. Because all four are present, a French lookup for this
 * panel never has to reach the English base class.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPListDatabasesPanel_fr extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Available_DatabasesLabel", "Bases de donn\u00e9es disponibles"},
        {"Selected_DatabasesLabel", "Bases de donn\u00e9es s\u00e9lectionn\u00e9es"},
        {"AddBtnText", "Ajouter une s\u00e9lection"},
        {"RemoveBtnText", "Supprimer la s\u00e9lection"}
    };

    @Override
    public Object[][] getContents() { return contents; }
}
