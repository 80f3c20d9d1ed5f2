/*
 * Default English text for a panel that holds an available list and a selected list of databases,
 * with add and remove buttons. getBundle uses this class when no closer locale match exists.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPListDatabasesPanel extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Available_DatabasesLabel", "Available Databases"},
        {"Selected_DatabasesLabel", "Selected Databases"},
        {"AddBtnText", "Add Selection"},
        {"RemoveBtnText", "Remove Selection"}
    };

    @Override
    public Object[][] getContents() { return contents; }
}
