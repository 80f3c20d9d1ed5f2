/*
 * Draws each database connection in a list as a label with its name. A connection whose global ID
 * is 1 gets one icon and every other connection gets another, and the label uses the list's
 * selection colors.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 *
 * Database List Renderer 
 *
 *
 */

public class HYADatabaseListRenderer extends JLabel
											   implements ListCellRenderer {

	public HYADatabaseListRenderer() {
		// Made opaque so the background set below is painted, since a JLabel is transparent by
		// default.
		setOpaque(true);
	}


	public Component getListCellRendererComponent(JList		list,
												  Object		value,
												  int			index,
												  boolean		isSelected,
												  boolean		cellHasFocus) {


						// Every list value must be a HYAOLAPDBConnection, or this cast throws
						// ClassCastException.
						HYAOLAPDBConnection conn = (HYAOLAPDBConnection)value;
						String name = conn.getName();
		
						setText(name);
		
						
						if (conn.getGlobalID().intValue() == Integer.parseInt("1")) {
							setIcon(AnalyzerResource.res.getIcon("IP_DATABASE"));
						}
						else{
							setIcon(AnalyzerResource.res.getIcon("IP_PERSONAL_DATABASE"));
						}            						
            		
		
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}

				// The same label instance is returned for every cell.
				return this;
	}
	
	}
