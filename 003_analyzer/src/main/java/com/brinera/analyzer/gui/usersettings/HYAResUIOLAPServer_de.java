/*
 * German texts for the OLAP server settings group, found by ResourceBundle through the _de suffix.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIOLAPServer_de extends ListResourceBundle 
{
  /**
   * Keys must stay identical to the base bundle's, including SupressBorderTitle as it is spelled.
   */
  static final Object[][] contents =
  {
    {"SupressBorderTitle", "Unterdrücken"},
    {"Zero_RowsCbxText", "Nullzeilen"},
    {"Shared_MembersCbxText", "Gemeinsame Elemente"},
    {"Missing_RowsCbxText", "Zeilen ohne Werte"},
    {"UseGridAPI", "Indikatoren für verknüpftes Berichtsobjekt anzeigen"},
    {"OLAPServerBorderTitle", "OLAP-Server"}
  };
    
  public Object[][] getContents ()
  {
    return contents;
  }
}
