/*
 * Paints row header cells of a spreadsheet table with one JLabel that is reconfigured and returned
 * for every cell. The constructor takes colours and font from the table header, but each render
 * call replaces them with the owner's HYASpreadsheetData settings, using the header values only
 * where a setting is null. The text is the member's display name in the current label mode,
 * prefixed with spaces for left or indented alignment.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for row header cells
 */
public class HYARowHeaderRenderer extends JLabel implements TableCellRenderer {
	public HYARowHeaderRenderer(JTable table, boolean mode) {
		header = table.getTableHeader();
        setOpaque(true);
        mMode = mode;
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(CENTER);
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
    }

    /**
     * Requires the table to be an HYAMultiSpanCellTable; the settings are read again on every
     * call, so a changed setting shows at the next repaint.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
    						 boolean isSelected, boolean hasFocus, int row, int column) {
    	mySSProps = 
    			((HYAMultiSpanCellTable) table).getOwner().getUserSettings();

        setForeground(mySSProps.getHeaderLabel().getColor() != null ? mySSProps.getHeaderLabel().getColor() : header.getForeground());            
        setBackground(mySSProps.getHeaderBackColor() != null ? mySSProps.getHeaderBackColor() : header.getBackground());
        setFont(mySSProps.getHeaderLabel().getFont() != null ? mySSProps.getHeaderLabel().getFont() :  Font.decode("Dialog"));

        setBorder(mySSProps.getShowGridlines() ? UIManager.getBorder("TableHeader.cellBorder") : null);
        // A transparent setting leaves the label unpainted, so the table background shows through.
        setOpaque(!mySSProps.getShowTransparent());
        
        String transStr = "";
        // The cases are the JLabel alignment constants plus INDENT; any other code is centred.
        switch (mySSProps.getRHAlignment()) {
	        case CENTER:
	            setHorizontalAlignment(CENTER);
	            break;
	        case LEFT:
	            setHorizontalAlignment(LEFT);
	            transStr += " ";
	            break;
	        case HYASpreadsheetData.INDENT:
		        setHorizontalAlignment(LEFT);
	        	
		        // indent by two spaces per member level
		        if (value instanceof HYAOLAPMember) {
		            // Adds indent + 1 pairs of spaces, so a member at indent 2 gets six spaces;
		            // values that are not members get no prefix.
		            for (int i = 0; i < ((HYAOLAPMember) value).getIndent().intValue() + 1; i++)
		            	transStr += "  ";
		        }
		         
	            break;
	        case RIGHT:
		        setHorizontalAlignment(RIGHT);
	            break;
	        default:
	            setHorizontalAlignment(CENTER);
	            break;
        }

        switch (mySSProps.getAlignRowGroups()) {
	        case HYASpreadsheetData.RG_ALIGN_TOP:
	            setVerticalAlignment(JLabel.TOP);
	            break;
	        case HYASpreadsheetData.RG_ALIGN_BOTTOM:
	            setVerticalAlignment(JLabel.BOTTOM);
	            break;
	        default:
	            setVerticalAlignment(JLabel.CENTER);
	            break;
        }
  
        String s = "";
        String tooltipS = "";
        
        if (value != null) {
				if (value instanceof HYAOLAPMember) {
					s = HYAOLAPSupport.getDisplayName(mMode, true, (HYAOLAPMember) value);

					// With display code 1 the tooltip shows the member name instead of the display
					// text.
					if (((HYAOLAPMember) value).getDisplayCode() == 1) {
						tooltipS = ((HYAOLAPMember) value).getName();
					} else {
						tooltipS = s;
					}
				} else if (value instanceof String) {
					s = (String) value;
					
					tooltipS = s;
				}
        }
        
        // A null value or a type other than member or String gives empty text, but the prefix is
        // still applied, to the tooltip as well.
        setText(transStr + s);
        setToolTipText(transStr + tooltipS);
        
        return this;
    }

    /**
     * Takes effect at the next render, where the mode is passed to getDisplayName.
     */
    public void setLabelMode(boolean mode) {
    	mMode = mode;
    }
    
    // variable declarations
    HYASpreadsheetData mySSProps = null;
    JTableHeader header = null;
    private boolean mMode = false;
}
