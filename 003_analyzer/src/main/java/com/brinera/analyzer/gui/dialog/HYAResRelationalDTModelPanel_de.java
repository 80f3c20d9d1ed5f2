/*
 * German text for the relational query panel, with the same twenty-four keys as the English base.
 * Under a German locale, no lookup for this panel needs to fall back to the base class.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResRelationalDTModelPanel_de extends ListResourceBundle {
    /**
     * BTN_MODIFY and ModifyJDBCConnection hold the same German text here, as do BTN_UPDATECOLUMNS
     * and UpdateColumns. Either key of each pair gives the same caption in this locale.
     */
    static final Object[][] contents = new String[][] {
        {"ColumnName", "Spaltenname"},
        {"RelatedDimension", "Verwandte Dimension"},
        {"ModifyJDBCConnection", "JDBC-Verbindung \u00e4ndern"},
        {"UpdateColumns", "Spalten aktualisieren"},
        {"ErrorWhileExecutingSQLQuery", "Fehler bei SQL-Abfrage"},
        {"ErrorWhileRetrievingEssbaseDimensions", "Fehler beim Abrufen von Essbase-Dimensionen"},
        {"LBL_SELECT", "Ausw\u00e4hlen"},
        {"LBL_FROM", "Von"},
        {"LBL_WHERE", "Wobei"},
        {"LBL_ORDERBY", "Sortieren nach"},
        {"LBL_MAXROWS", "Max. Anz. abzurufender Zeilen"},
        {"BTNTIP_MODIFYJDBC", "JDBC-Verbindungsparameter \u00e4ndern"},
        {"BTN_MODIFY", "JDBC-Verbindung \u00e4ndern"},
        {"BTNTIP_UPDATECOLUMNS", "Spaltendaten aus den relationalen Tabellen aktualisieren"},
        {"BTN_UPDATECOLUMNS", "Spalten aktualisieren"},
        {"CB_APPLYPAGES", "Seiten \u00fcbergeben"},
        {"CBTIP_APPLYPAGES", "Seiten beim Drilling \u00fcbergeben"},
        {"CB_APPLYFILTERS", "Filter \u00fcbergeben"},
        {"CBTIP_APPLYFILTERS", "Filter beim Drilling \u00fcbergeben"},
        {"SPNTIP_MAXROWS", "Maximale Anzahl der abzurufenden Zeilen"},
        {"TFTIP_ORDERBY", "OrderBy-SQL-Klausel"},
        {"TFTIP_WHERE", "Where-SQL-Klausel"},
        {"TFTIP_FROM", "From-SQL-Klausel"},
        {"TFTIP_SELECT", "Select-SQL-Klausel"}
    };

    /**
     * Returns the static table itself rather than a copy, so every instance of this bundle shares
     * one array.
     */
    public Object[][] getContents() { return contents; }
}
