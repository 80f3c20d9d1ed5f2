/*
 * French strings for the connections panel, with the same keys as the base bundle: column headers,
 * add button, border title, database type names and the invalid type and database list error
 * messages, chosen for French locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIConnections_fr extends ListResourceBundle {
  static final Object[][] contents = {
    // connection panel headers
    { "TypeHeaderText", "Type" },
    { "NameHeaderText", "Nom" },
    { "DefaultText", "Par défaut" },
    { "Alias_TableHeaderText", "Table d'alias" },
    // connection panel addnew
    { "Add_NewBtnText", "Ajouter nouveau..." },
    { "ConnectionsBorderTitle", "Connexions" },
    { "RelationalText", "Relationnel" },
    { "HFMText", "Hyperion Financial Management" },
    { "VirtCubeText", "Connexion de base de données relationnelle" },
    { "InvalidDBTypeErrorMsg" , "Type de base de données incorrecte"},
		{ "Error_Getting_Databases", "Une erreur s'est produite lors de la récupération d'une liste de bases de données." }
    };
  public Object[][] getContents() {
    return contents;
  }
}
