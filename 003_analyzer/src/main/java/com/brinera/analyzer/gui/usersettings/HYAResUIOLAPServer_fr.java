/*
 * French texts for the OLAP server settings group, chosen by the _fr suffix.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIOLAPServer_fr extends ListResourceBundle 
{
  /**
   * Uses the same six keys as the base bundle, and any key absent here resolves to the English
   * value.
   */
  static final Object[][] contents =
  {
    {"SupressBorderTitle", "Supprimer"},
    {"Zero_RowsCbxText", "Lignes nulles"},
    {"Shared_MembersCbxText", "Membres partagés"},
    {"Missing_RowsCbxText", "Lignes manquantes"},
    {"UseGridAPI", "Afficher les indicateurs d'objet LRO"},
    {"OLAPServerBorderTitle", "Serveur OLAP"}
  };
    
  public Object[][] getContents ()
  {
    return contents;
  }
}
