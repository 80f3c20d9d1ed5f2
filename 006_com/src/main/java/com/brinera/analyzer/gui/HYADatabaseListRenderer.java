/*
 * Renders each database connection in a list as one reused label showing the connection's name and
 * an icon chosen by its global ID, coloured to match the list's selection state.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
* JList custom (database) list renderer.
*/

public class HYADatabaseListRenderer extends JLabel implements ListCellRenderer 
{
    /**
     * Constructor.
     */
    public HYADatabaseListRenderer() 
	{
        // A JLabel is transparent by default, so without this the per-cell background colours set
        // below would never be painted.
        setOpaque(true);
    }
	
    public Component getListCellRendererComponent(
        JList  list, 
        Object value,   // Value to display
        int    index,   // Cell index
        boolean isSelected,   // Is the cell selected?
        boolean cellHasFocus) // Does the cell have focus?    
    {

        // The list must hold only HYAOLAPDBConnection values; any other value throws
        // ClassCastException here.
        HYAOLAPDBConnection database = (HYAOLAPDBConnection) value;
        setText(database.getName());
        
        // The parsed string is just 1, so only an ID of exactly 1 gets IP_DATABASE; an ID of 2,
        // for example, gets IP_PERSONAL_DATABASE.
        if( database.getGlobalID().intValue() == Integer.parseInt("1") )
            setIcon(  AnalyzerResource.res.getIcon("IP_DATABASE") );
        else
            setIcon(  AnalyzerResource.res.getIcon("IP_PERSONAL_DATABASE") );


        // Both branches set colours because the same label serves every cell, so one cell's
        // colours would otherwise carry into the next.
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        return this;
    }
	

}
