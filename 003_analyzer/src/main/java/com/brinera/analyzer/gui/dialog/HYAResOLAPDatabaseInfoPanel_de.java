/*
 * German labels for the database connection information panel, picked by getBundle for German
 * locales through the _de suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabaseInfoPanel_de</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabaseInfoPanel class </p>
 */
public class HYAResOLAPDatabaseInfoPanel_de extends ListResourceBundle {

    /**
     * Keys mirror the English base bundle one to one. Any key left out here would be served in
     * English from that parent.
     */
    static final Object[][] contents = new String[][] {
    {"Datasource_NameLabel", "Name der Datenverbindung:"},
    {"ServerLabel", "Server:"},
    {"ApplicationLabel", "Anwendung:"},
    {"ModifyRelationalDrillConnection", "Relationale Drill-through-Verbindung ändern"},
    {"DefineRelationalDrillConnection", "Relationale Drill-through-Verbindung definieren"},
    {"RemoveRelationalDrillThroughConnection", "Relationale Drill-through-Verbindung entfernen"},
    {"DatabaseLabel", "Datenbank:"}
    };


    public Object[][] getContents(){
        return contents;
     }
}
