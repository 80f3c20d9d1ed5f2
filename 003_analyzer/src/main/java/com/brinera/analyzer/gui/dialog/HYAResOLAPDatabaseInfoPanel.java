/*
 * Holds the default English labels for a database connection information panel. Because this
 * bundle has no locale suffix, ResourceBundle.getBundle uses it as the last fallback when a
 * localized variant lacks a key or no variant matches.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * <p>Title: HYAResOLAPDatabaseInfoPanel</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabaseInfoPanel class </p>
 */
public class HYAResOLAPDatabaseInfoPanel extends ListResourceBundle {

    static final Object[][] contents = new String[][] {
        {"Datasource_NameLabel", "Database Connection Name:"},
        {"ServerLabel", "Server:"},
        {"ApplicationLabel", "Application:"},
        {"ModifyRelationalDrillConnection", "Modify Relational Drill-through Connection"},
        {"DefineRelationalDrillConnection", "Define Relational Drill-through Connection"},
        {"RemoveRelationalDrillThroughConnection", "Remove Relational Drill-through Connection"},
        {"DatabaseLabel", "Database:"}
    };


    public Object[][] getContents(){
        return contents;
     }
}
