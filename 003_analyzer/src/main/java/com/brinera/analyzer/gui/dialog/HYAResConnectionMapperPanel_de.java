/*
 * German labels for the connection mapping panel, using the base bundle's six keys so each one is
 * replaced by locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResConnectionMapperPanel_de  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      return contents;
    }
	
	/**
	 * is_mapped_toText keeps the leading and trailing spaces of the English value, so joined text
	 * stays apart.
	 */
	static final Object[][] contents = new String[][] {
	
		{"Map_ItText", "Zuordnen!"},
		{"Remove_mapText", "Zuordnung löschen"},
		{"is_mapped_toText", " ist zugeordnet zu "},
		{"pnlOldConnections_BorderTitle","Exportierte Verbindungen:"},
		{"pnlNewConnections_BorderTitle", "Verfügbare Verbindungen:"},
		{"pnlMappedConnections_Border", "Zugeordnete Verbindungen:"},
		};
}
