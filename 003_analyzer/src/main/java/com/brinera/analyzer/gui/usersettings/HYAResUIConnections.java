/*
 * English base strings for a connections panel: table column headers, the add button, the border
 * title, database type names and two error messages. The _de, _fr and _ja bundles supply the same
 * keys, and ResourceBundle falls back here for any key a locale bundle lacks.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIConnections extends ListResourceBundle {
  static final Object[][] contents = {
    // connection panel headers
    { "TypeHeaderText", "Type" },
    { "NameHeaderText", "Name" },
    { "DefaultText", "Default" },
    { "Alias_TableHeaderText", "Alias Table" },
    // connection panel addnew
    { "Add_NewBtnText", "Add New..." },
    { "ConnectionsBorderTitle", "Connections" },
    { "RelationalText", "Relational" },
    { "HFMText", "Hyperion Financial Management" },
    { "VirtCubeText", "Relational Database Connection" },
    { "InvalidDBTypeErrorMsg" , "Invalid Database Type"},
		{ "Error_Getting_Databases", "Error occurred while retrieving a list of databases." }
    };
  public Object[][] getContents() {
    return contents;
  }
}
