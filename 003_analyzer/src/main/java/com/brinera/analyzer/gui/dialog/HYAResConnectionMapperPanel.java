/*
 * English labels for a panel that maps exported connections onto available ones: two action
 * buttons, a joining phrase and three border titles.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResConnectionMapperPanel  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      return contents;
    }
	
	/**
	 * is_mapped_toText starts and ends with a space, so text joined on either side stays apart.
	 */
	static final Object[][] contents = new String[][] {
	
		{"Map_ItText", "Map It!"},
		{"Remove_mapText", "Remove map"},
		{"is_mapped_toText", " is mapped to "},
		{"pnlOldConnections_BorderTitle","Exported Connections:"},
		{"pnlNewConnections_BorderTitle", "Connections Available:"},
		{"pnlMappedConnections_Border", "Mapped Connections:"},
		};
}
