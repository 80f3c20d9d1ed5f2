package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.TupleHeaders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Builds a new JLabel for every header cell, taking colours, font, borders, alignment and
 * indentation from the owning table's spreadsheet style and per-member properties. Row header
 * alignment also controls text padding: code 3 indents by the member's level, and code 4 puts the
 * padding after the text. The tooltip combines the member's tuple header text with its name.
 */
public class OlapHeaderCellRenderer implements TableCellRenderer {

	/**
	 * Shared default whose colours and font are used when the table or its header is null.
	 */
	private static JTableHeader fallbackHeader = new JTableHeader();
	
	private static Component buildCellLabel(SpreadsheetStyle theSSProps, JTable table, Object value, 
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A null style is replaced by defaults so every later style lookup has a value.
		if (theSSProps == null) 
		{
			theSSProps = new SpreadsheetStyle();
		}
		
		Object objdata = null;
		Component headerComponent = null;
		if (table != null && table.getTableHeader() != null) 
		{
			headerComponent = table.getTableHeader();
		} 
		else 
		{
			headerComponent = fallbackHeader;
		}
		
		JLabel label = new JLabel();
		
		label.setOpaque(true);  
		label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setForeground(headerComponent.getForeground());  
		label.setFont(headerComponent.getFont()); 
		label.setBackground(theSSProps.getHeaderBackground() != null ? theSSProps.getHeaderBackground()
				: headerComponent.getBackground());

		Color userColor = headerComponent.getForeground();
		Font uFont = Font.getFont("Dialog");
		Member m = (value instanceof Member) ? (Member) value : null;
		if (theSSProps.getHeaderStyle().getColor() != null) 
		{
			userColor = theSSProps.getHeaderStyle().getColor();
		}

		// A member "FONT" property overrides both the style colour, through the font's FOREGROUND
		// attribute, and the style font below.
		objdata = (m != null) ? m.getProperty("FONT", (Object) null) : null;
		if (objdata != null) 
		{
			uFont = (Font) objdata;
			userColor = (Color) ((Font) objdata).getAttributes().get(
					java.awt.font.TextAttribute.FOREGROUND);
		}

		label.setForeground(userColor);
		// The header style font replaces "Dialog" here, and the member font, when present, then
		// replaces the header style font.
		if (theSSProps.getHeaderStyle() != null) 
		{
			uFont = theSSProps.getHeaderStyle().getFont();
		}
		if (objdata != null) 
		{
			uFont = (Font) objdata;
		}

		label.setFont(uFont);
		label
				.setBorder(theSSProps.isShowBorders() ? UIManager
						.getBorder("TableHeader.cellBorder") : null);
		label.setOpaque(!(theSSProps.isTransparent()));
		
		StringBuffer newslash = new StringBuffer();
		String sAlignMemberName = "";
		String spad = "";
		String spadding = " ";
		
		switch (theSSProps.getRowHeadersAlignment()) {
		case 0:
			label.setHorizontalAlignment(JLabel.CENTER);
			// Only code 0 removes the single leading space; codes 1, 2 and 4 keep it as padding.
			spadding = "";
			break;
		case 1:
			label.setHorizontalAlignment(JLabel.CENTER);
			break;
		case 2:
			label.setHorizontalAlignment(JLabel.LEFT);
			break;		
		case 3: {	
			int i = 0;

			for (i = 0; i < theSSProps.getIndentAmt(); i++) 
			{
				newslash.append(" ");
			}
			spad = new String(newslash);
			label.setHorizontalAlignment(JLabel.LEFT);
			// The indent string is repeated once per member level after the leading space: an
			// indent amount of 2 at level 3 gives 1 + 6 = 7 spaces.
			for (i = 0; m != null && i < m.getIndent().intValue(); i++) 
			{
				spadding = spadding + spad;
			}
		}
			break;
		case 4:
			label.setHorizontalAlignment(JLabel.RIGHT);
			//handled in text below to get the spaces to the right
			break;
		default:
			label.setHorizontalAlignment(JLabel.CENTER);
		}				
		switch (theSSProps.getRowGroupAlignment()) {
		case 0:
			label.setVerticalAlignment(JLabel.CENTER);
			break;
		case 1:
			label.setVerticalAlignment(JLabel.TOP);
			break;
		case 2:
			label.setVerticalAlignment(JLabel.BOTTOM);
			break;
		default:
			label.setVerticalAlignment(JLabel.CENTER);
		}

		
		String memberText = "";
		String tooltipText = "";
		objdata = null;
		Object objcoldata = null;
		if (value != null) 
		{
			if (value instanceof com.brinera.analyzer.olap.common.Member) 
			{
				memberText = ((Member) value).getFormattedName();
				Member w = (Member) value;
				// Display code 1 pairs the tuple header with the plain name; other codes use the
				// formatted name, which is also the cell text.
				if (((Member) value).getDisplayCode() == 1) 
				{
					TupleHeaders tupleHeaders = (TupleHeaders) w.getProperty(
							"TUPLE_HEADER", (Object) null);
					if (tupleHeaders != null)
					{
						// The name is added on a second line only when it differs from the tuple
						// header text, so identical text is not shown twice.
						if (!tupleHeaders.getHeaderText().equals(w.getName())) {
							tooltipText = tupleHeaders.getHeaderText() + "\n"
									+ w.getName();
						} else {
							tooltipText = tupleHeaders.getHeaderText();
						}
					}
					else
					{
						// no tuple use name as tool tip text
						tooltipText = w.getName();
					}	
				} else {
					TupleHeaders tupleHeaders = (TupleHeaders) w.getProperty(
							"TUPLE_HEADER", (Object) null);
					if (tupleHeaders != null) 
					{
						if (!tupleHeaders.getHeaderText().equals(w.getFormattedName())) {
							tooltipText = tupleHeaders.getHeaderText()
									+ "\n" + w.getFormattedName();
						} else {
							tooltipText = tupleHeaders.getHeaderText();
						}
					}
					else
					{
						// no tuple use name as tool tip text
						tooltipText = memberText;
					}
				}
			} 
			else if (value instanceof java.lang.String) 
			{
				memberText = (String) value;
				tooltipText = memberText;
			}			
		}

		//Place Spaces or Text on proper side
		if( theSSProps.getRowHeadersAlignment() == 4) {
			label.setText(memberText + spadding);
		}
		else {
			label.setText(spadding + memberText);
		}
			
		label.setToolTipText(tooltipText);

		return label;		
	}

	/**
	* @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	*      java.lang.Object, boolean, boolean, int, int)
	*/
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
	
		// The cast means this renderer works only with HYAMultiSpanCellTable tables, whose owner
		// supplies the spreadsheet style.
		HYAMultiSpanCellTable eTable = (HYAMultiSpanCellTable) table;

		return buildCellLabel(eTable.getOwner().getSpreadsheetStyle(), table, 
				value, isSelected, hasFocus, row, column);
	} // end method

}
