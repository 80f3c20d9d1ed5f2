/*
 * Supplies the German text for a dialog that configures a JDBC driver, tests the connection and
 * picks a table. ResourceBundle.getBundle loads these key/value pairs when the German locale is
 * asked for. Each key must match the one the dialog code looks up and the one the other locale
 * classes use. A key missing here is looked up in the parent bundle chain.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResVirtCubeConnect_de extends ListResourceBundle {
    /**
     * Each row holds a key and then its text, and ListResourceBundle throws NullPointerException
     * if either is null. The array is created as String[][] but typed as Object[][], so storing a
     * non-String element throws ArrayStoreException. Trailing spaces and "\n" are part of the
     * values, so any text appended after them starts apart from them. In
     * TableSelectionMismatchMsg, {0} and {1} are MessageFormat slots for the chosen table and the
     * original table.
     */
    static final Object[][] contents = new String[][] {
		{"NoConnectionMsg", "Keine Verbindung vorhanden."},
		{"Username", "Benutzername"},
		{"Password", "Kennwort"},
		{"ConnectConfirmMsg", "Möchten Sie wirklich fortfahren, ohne die Verbindung zu testen?\n"},
		{"SelectTableMsg", "Möchten Sie wirklich fortfahren, ohne eine Tabelle auszuwählen?"},
		{"Relational_ConnectionDialog_Title", "JDBC-Treiber konfigurieren"},
		{"Select_TableDlgTitle", "Tabelle auswählen"},
		{"Test_ConnectionDlgTitle", "Verbindung testen"},
		{"ConnectionFailedErrorMsg", "Fehler beim Aufbau der Verbindung.  "},
		{"Getting_Tables_FailedErrorMsg", "Fehler beim Abrufen der Tabellen.  "},
		{"Getting_MetaDataErrorMsg", "Fehler beim Abrufen der Metadaten"},
		{"Getting_InformationErrorMsg", "Fehler beim Abrufen von Daten und Eigenschaften.  "},
		{"Connection_SuccededMsg", "Die Verbindung wurde hergestellt.  "},
		{"Connection_SuccededDlgTitle", "Verbindung testen"},
		{"SQL_ServerDriverText", "Microsoft SQL Server"},
		{"DB2DriverText", "IBM DB2"},
		{"OracleDriverText", "Oracle"},
		{"OtherDriverText", "Andere"},
		{"1JDBC_DriverBorderTitle", "JDBC-Treibereigenschaften"},
		{"2Select_TableBorderTitle", "Tabelle auswählen"},
		{"Driver_TypeLabel", "Treibertyp verwenden"},
		{"JDBC_DriverLabel", "JDBC-Treiber"},
		{"Database_ConnectionLabel", "Datenbank-Verbindungszeichenfolge"},
		{"TextConnBtnText", "Verbindung testen..."},
		{"getTableBtnText", "Tabellenliste abrufen"},
		{"SchemaLabel", "Schemafilter"},
		{"Table_TypeLabel", "Tabellentypfilter"},
		{"VCInfoErrorMsg", "Fehler beim Abrufen von Daten für die relationale Datenbankverbindung vom  Server."},
		{"InfoMsg", "Die Daten für diesen Treiber:\n"},
		{"MetaDataErrorMsg", "Fehler beim Abrufen von Metadaten für die relationale Datenbankverbindung vom Server."},
		{"VirtCubesErrorMsg", "Fehler beim Abrufen einer Liste mit Tabellen für die relationale Datenbankverbindung vom Server."},
		{"VirtCubePropsErrorMsg", "Fehler beim Abrufen einer Liste mit Eigenschaften für die relationale Datenbankverbindung vom Server."},
		{"TableSelectionMismatchMsg", "Tabelle {0} wurde anstatt der Originaltabelle {1} ausgewählt. Möchten Sie fortfahren?"},
		{"InfoMsg2", "Die Eigenschaften für diesen Treiber:\n"},
		{"PropsMsg", "Name, Beschreibung, Wert, Erforderlich\n\n"},
		{"NoPropsReturnedMsg", "Es wurden keine Eigenschaften für diesen Treiber zurückgegeben."},
		{"What_HintText", "Welcher Hinweis"},
		{"VirtCubeDBErrorMsg", "Fehler beim Erstellen eines Datenbankeintrags für die relationale Datenbankverbindung auf dem Server."}
    };

    /**
     * Returns the shared static array itself rather than a copy, and ListResourceBundle reads it
     * to build its key lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
}
