/*
 * French labels for the connection mapping panel, keyed as in the base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResConnectionMapperPanel_fr  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      return contents;
    }
	
	static final Object[][] contents = new String[][] {
	
		{"Map_ItText", "Mapper"},
		{"Remove_mapText", "Supprimer le mappage"},
		{"is_mapped_toText", " est mappé à "},
		{"pnlOldConnections_BorderTitle","Connexions exportées\u00a0:"},
		{"pnlNewConnections_BorderTitle", "Connexions disponibles\u00a0:"},
		{"pnlMappedConnections_Border", "Connexions mappées\u00a0:"},
		};
}
