/*
 * German strings for the connections panel, covering the same keys as the base bundle: column
 * headers, add button, border title, database type names and the two error messages, chosen for
 * German locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIConnections_de extends ListResourceBundle {
  static final Object[][] contents = {
    // connection panel headers
    { "TypeHeaderText", "Typ" },
    { "NameHeaderText", "Name" },
    { "DefaultText", "Standard" },
    { "Alias_TableHeaderText", "Alias-Tabelle" },
    // connection panel add
    { "Add_NewBtnText", "Neue hinzufügen..." },
    { "ConnectionsBorderTitle", "Verbindungen" },
    { "RelationalText", "Relational" },
    { "HFMText", "Hyperion Financial Management" },
    { "VirtCubeText", "Relationale Datenbankverbindung" },
    { "InvalidDBTypeErrorMsg" , "Ungültiger Datenbanktyp"},
		{ "Error_Getting_Databases", "Fehler beim Abrufen einer Datenbankliste."  }
    };
  public Object[][] getContents() {
    return contents;
  }
}
