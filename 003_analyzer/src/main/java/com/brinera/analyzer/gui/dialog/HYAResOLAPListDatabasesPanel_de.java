/*
 * German values for the four database-list keys. ResourceBundle.getBundle chooses this class for
 * German locales and falls back to the English base for any key that is not listed here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPListDatabasesPanel_de extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Available_DatabasesLabel", "Verf\u00fcgbare Datenbanken"},
        {"Selected_DatabasesLabel", "Ausgew\u00e4hlte Datenbanken"},
        {"AddBtnText", "Auswahl hinzuf\u00fcgen"},
        {"RemoveBtnText", "Auswahl entfernen"}
    };

    @Override
    public Object[][] getContents() { return contents; }
}
