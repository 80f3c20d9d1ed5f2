/*
 * Builds a new JLabel for each row-header cell, first from header defaults, then from spreadsheet
 * settings, then from a member's FONT property. The static method does all the work, so
 * getRenderedLabel can produce a label without a table. The instance method takes the settings
 * from the HYAMultiSpanCellTable's owner. Alignment codes choose horizontal and vertical placement
 * and the spaces padded around the text. The tooltip combines the member's TUPLE_HEADER property
 * with its name.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class HYARowHeaderRenderer implements TableCellRenderer
{

	public static Component sGetTableCellRendererComponent(HYASpreadsheetData spreadsheetData, JTable table, Object value, boolean isSelected, 
		boolean hasFocus, int row, int column) 
	{
		JLabel renderer = null;
		
		// Null settings fall back to a fresh HYASpreadsheetData, so callers may pass null.
		if (spreadsheetData == null)
			spreadsheetData = new HYASpreadsheetData();

		com.brinera.analyzer.gui.table.HYASpreadsheetData localData = spreadsheetData;
        
		JTableHeader header = null;
		// Without a table, a new JTableHeader supplies the default colors and font.
		if (table != null && table.getTableHeader() != null)
			header = table.getTableHeader();
		else
		  header = new javax.swing.table.JTableHeader();
		
		 renderer = new JLabel();
 		renderer.setOpaque(true);
 		renderer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
 		renderer.setHorizontalAlignment(JLabel.CENTER);
		renderer.setForeground(header.getForeground());
		renderer.setBackground(header.getBackground());
		renderer.setFont(header.getFont());
        
        
        renderer.setBackground(localData.getHeaderBackColor() != null ? localData.getHeaderBackColor() : header.getBackground());
        
        Color cLabel = header.getForeground();
        // Font.getFont reads a system property and returns null when none is set, so this is only
        // a placeholder that later settings replace.
        Font fLabel = Font.getFont("Dialog");
        // Only members carry properties; strings and other values skip the FONT lookup and the
        // indent.
        HYAOLAPPropertiedObject pObject = (value instanceof HYAOLAPMember) ? (HYAOLAPMember) value : null;
        if (localData.getHeaderLabel().getColor() != null)
        	cLabel = localData.getHeaderLabel().getColor();
        // A FONT property on the member overrides the font, and the color when the font's
        // FOREGROUND attribute holds one.
        Object obj = (pObject != null) ? pObject.getPropertyObject("FONT", null) : null;
        if (obj != null)
        {
            fLabel = (Font) obj;
            Color fontColor = (Color) fLabel.getAttributes().get(TextAttribute.FOREGROUND);
            if (fontColor != null)
                cLabel = fontColor;
        }
        renderer.setForeground(cLabel);
        // Font precedence ends up as member FONT property, then settings font, then the
        // placeholder. Color precedence is the font's FOREGROUND attribute, then the settings
        // color, then the header foreground.
        if (localData.getHeaderLabel() != null)
			fLabel =  localData.getHeaderLabel().getFont();
		if (obj != null)
			fLabel = (Font) obj;
		renderer.setFont(fLabel);
		if (localData.getShowGridlines())
			renderer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        else
            renderer.setBorder(null);
        // The transparency setting decides opacity, so a transparent header shows whatever is
        // painted behind it.
        renderer.setOpaque(!localData.getShowTransparent());
        String space = " ";
        String valueString = "";
        String toolTipText = "";
		HYAOLAPTupleHeader tHeader = null;
        

        // The alignment code also sets the padding: centered uses none, left and right use one
        // space, and indented adds getIndentAmt spaces per member level.
        switch (localData.getRHAlignment())
        {
            case 0: // centered
                renderer.setHorizontalAlignment(JLabel.CENTER);
                space = "";
                break;
            case 2: // left
                renderer.setHorizontalAlignment(JLabel.LEFT);
                break;
            case 3: // indented by member level
                StringBuffer buf = new StringBuffer();
                // Worked case: indent amount 2 and member indent 3 give " " plus three copies of "
                // ", a prefix of 7 spaces.
                for(int j = 0; j < localData.getIndentAmt(); j++)
                    buf.append(" ");
                String indentSpace = new String(buf);
                renderer.setHorizontalAlignment(JLabel.LEFT);
                // pObject is non-null only when value is an HYAOLAPMember, so this cast cannot
                // fail.
                int i = (pObject != null) ? ((HYAOLAPMember) value).getIndent().intValue() : 0;
                for(int j = 0; j < i; j++)
                    space = space + indentSpace;
            	break;
            case 4: // right
                renderer.setHorizontalAlignment(JLabel.RIGHT);
            	break;
            default:
                renderer.setHorizontalAlignment(JLabel.CENTER);
            	break;
            

        }
        // Vertical codes: 1 is top, 2 is bottom, and anything else is centered.
        switch (localData.getAlignRowGroups())
        {
        case 1:
            renderer.setVerticalAlignment(JLabel.TOP);
        	break;
                    
        case 2: 
            renderer.setVerticalAlignment(JLabel.BOTTOM);
            break;
            default:
            renderer.setVerticalAlignment(JLabel.CENTER);
		}
        
		if (value != null)
		{
			HYAOLAPMember memberObject;
			if (value instanceof HYAOLAPMember) {
				valueString = ((HYAOLAPMember) value).getDisplayName();
				memberObject = (HYAOLAPMember) value;
				// With display code 1 the tooltip uses the member's name; otherwise it uses its
				// display name.
				if (((HYAOLAPMember) value).getDisplayCode() == 1)
				{
					tHeader = (com.brinera.analyzer.olap.common.HYAOLAPTupleHeader) memberObject.getPropertyObject("TUPLE_HEADER", null);
					if (tHeader != null) 
					{
						// The tuple header and the name are joined on two lines only when they
						// differ, so an identical pair is not shown twice.
						if (!tHeader.getUniqueHeader().equals(memberObject.getName()))
							toolTipText = tHeader.getUniqueHeader() + "\n" + memberObject.getName();
						else
							toolTipText = tHeader.getUniqueHeader();
					}
					else
					{
						toolTipText= memberObject.getName();
					}
				}
				else
				{
					tHeader = (com.brinera.analyzer.olap.common.HYAOLAPTupleHeader) memberObject.getPropertyObject("TUPLE_HEADER", null);
					if (tHeader != null)
					{					
						if (!tHeader.getUniqueHeader().equals(memberObject.getDisplayName()))
							toolTipText = tHeader.getUniqueHeader() + "\n" + memberObject.getDisplayName();
						else
							toolTipText = tHeader.getUniqueHeader();
					}					
					else
					{
						toolTipText = valueString;
					}
							
				}
			}
			else if (value instanceof String) {
				valueString = (String) value;
				toolTipText = valueString;
			} 
		}

		// Right alignment puts the padding after the text, so "Sales" renders as "Sales " with the
		// space at the right edge; every other code prefixes it.
		if ((localData.getRHAlignment() == 4))
			renderer.setText(valueString + space);
		else
			renderer.setText(space + valueString );
		renderer.setToolTipText(toolTipText);
		
	
		return renderer;
	}
	
	public Component getTableCellRendererComponent(
	    JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// Assumes the table is an HYAMultiSpanCellTable; any other table causes a
		// ClassCastException.
		return HYARowHeaderRenderer.sGetTableCellRendererComponent(((HYAMultiSpanCellTable) table).getOwner().getUserSettings(),
			table, value, isSelected, hasFocus, row, column);
	}

	public static JLabel getRenderedLabel(Object value, HYASpreadsheetData shData, boolean isSelected, boolean hasFocus,
		int row, int column) 
	{
		// Returns null for a null value or a negative row or column. Otherwise it renders with no
		// table, so header defaults come from a new JTableHeader.
		if ((value != null) && (row >=0) && (column >= 0))
            return (JLabel) sGetTableCellRendererComponent(shData, null, value, isSelected, hasFocus, row, column);
		else
            return null;
	}

	
}
