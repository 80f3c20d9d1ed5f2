/*
 * Japanese labels for the connection mapping panel.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResConnectionMapperPanel_ja  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      return contents;
    }
	
	/**
	 * is_mapped_toText begins and ends with a space, matching the spacing of the other locales.
	 */
	static final Object[][] contents = new String[][] {
	
		{"Map_ItText", "接続の割り当て"},
		{"Remove_mapText", "割当ての削除"},
		{"is_mapped_toText", " の割当て先: "},
		{"pnlOldConnections_BorderTitle","エクスポートされた接続:"},
		{"pnlNewConnections_BorderTitle", "使用可能な接続:"},
		{"pnlMappedConnections_Border", "割り当てられた接続:"},
		};
}
