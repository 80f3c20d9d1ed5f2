/*
 * Renders row header cells as new JLabels, styled from the table header and overridden by
 * spreadsheet user settings and per-member properties. The instance method takes settings from a
 * HYAMultiSpanCellTable's owner, and getRenderedLabel renders without a table, so a fresh
 * JTableHeader supplies the default colours and font. A HYAOLAPMember value shows its display name
 * with an indent and a tooltip built from its "TUPLE_HEADER"; a String shows as itself, and any
 * other value leaves the text as padding only.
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
	public HYARowHeaderRenderer()
	{
		super();
	}

	public static Component sGetTableCellRendererComponent(
		
		HYASpreadsheetData userSettings,
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int col)
	{
		if (userSettings == null)
			userSettings = new HYASpreadsheetData();
		JTableHeader header = null;

		// Without a usable table header, a new JTableHeader provides look-and-feel defaults for
		// colour and font.
		if ((table != null)&&(table.getTableHeader()!=null))
		{
			header = ((JTable)table).getTableHeader();
		}
		else
			header = new JTableHeader();
		JLabel renderer = new JLabel();

		
		renderer.setOpaque(true);
		renderer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		renderer.setHorizontalAlignment(JLabel.CENTER);
		renderer.setForeground(header.getForeground());
		renderer.setBackground(header.getBackground());
		renderer.setFont(header.getFont());
		// The user header background, when set, replaces the header background set just above.
		renderer.setBackground(
			(userSettings.getHeaderBackColor() != null)
				? userSettings.getHeaderBackColor()
				: header.getBackground());
		Color fgColor = header.getForeground();
		Font useFont = Font.getFont("Dialog");
		HYAOLAPMember olapMember = (value instanceof HYAOLAPMember) ? (HYAOLAPMember) value : null;
		if (userSettings.getHeaderLabel().getColor() != null)
		{
			fgColor = userSettings.getHeaderLabel().getColor();
			
		}
		// The member's "FONT" property object is read only when the value is a HYAOLAPMember.
		Font f = (olapMember != null) ? (Font) ((HYAOLAPPropertiedObject) olapMember).getPropertyObject("FONT", null) : null;
		if (f != null)
		{
			useFont = (Font) f;
			// A member "FONT" may also supply the foreground through its FOREGROUND attribute. That
			// overrides the header label colour, which in turn overrides the table header colour.
			Color fontColor = (Color) useFont.getAttributes().get(TextAttribute.FOREGROUND);
			if (fontColor != null)
				fgColor = fontColor;
		}

		renderer.setForeground(fgColor);
		// Font precedence: the header label font replaces "Dialog", and a member "FONT" replaces
		// both.
		if (userSettings.getHeaderLabel() != null)
			useFont = userSettings.getHeaderLabel().getFont();
		if (f != null)
			useFont = (Font) f;
		renderer.setFont(useFont);

		// Gridlines and transparency settings override the border and opacity set at the start.
		renderer.setBorder((userSettings.getShowGridlines() ? UIManager.getBorder("TableHeader.cellBorder") : null));
		renderer.setOpaque(!userSettings.getShowTransparent());
		StringBuffer buf = null;
		// Padding added around the text: a single space by default, and none for centred headers.
		String iString = " ";
		// Row-header alignment codes: 4 is right, 0 is centre with no padding, 2 is left, 3 is
		// indented left, and anything else is centre.
		switch(userSettings.getRHAlignment())
		{
				case 4 : 
					renderer.setHorizontalAlignment(JLabel.RIGHT);
					break;
				case 0	:
					renderer.setHorizontalAlignment(JLabel.CENTER);
					iString="";
					break;
				case 2	:
					renderer.setHorizontalAlignment(JLabel.LEFT);
					break;
				case 3 :
					// indent by the member's level, each level being getIndentAmt() spaces
					buf = new StringBuffer();
					for (int i=0; i < userSettings.getIndentAmt(); i++)
					{
						buf.append(" ") ;
					}
					String indStr = new String(buf);
					renderer.setHorizontalAlignment(JLabel.LEFT);
					// Example: with indentAmt 2 and member indent 3, the padding is 1 + 3×2 = 7
					// spaces.
					for (int i=0; olapMember != null && i < olapMember.getIndent().intValue(); i++) {
						iString+=indStr;
					}
					break;
				default : 
					renderer.setHorizontalAlignment(JLabel.CENTER);
		}
		// Row group vertical alignment: 1 is top, 2 is bottom, and anything else is centre.
		switch(userSettings.getAlignRowGroups())
			{
				case 1 :
					renderer.setVerticalAlignment(JLabel.TOP);
					break;
				case 2 :
					renderer.setVerticalAlignment(JLabel.BOTTOM);
					break;
				default:
					renderer.setVerticalAlignment(JLabel.CENTER);
			} 

		String toolTipText="";
		String stringValue = "";
	
		HYAOLAPTupleHeader hTuple=null;
		HYAOLAPMember olapMbr = null;
		
		if (value != null) {
		   if (value instanceof HYAOLAPMember) {
		   		stringValue = ((HYAOLAPMember) value).getDisplayName();
				olapMbr= (HYAOLAPMember) value;
					// With display code 1 the tooltip uses the member name, otherwise the display
					// name. The unique header goes on its own first line when it differs from that
					// name, and stands alone when equal.
					if (((HYAOLAPMember) value).getDisplayCode()==1) {
						hTuple = (HYAOLAPTupleHeader) olapMbr.getPropertyObject("TUPLE_HEADER", null);
						if (hTuple != null){
							if (!hTuple.getUniqueHeader().equals(olapMbr.getName()))
								toolTipText = hTuple.getUniqueHeader()+"\n"+olapMbr.getName();
								else
								toolTipText = hTuple.getUniqueHeader();
							}
						else
							toolTipText = olapMbr.getName();
					} 
					else {
								
								hTuple = (HYAOLAPTupleHeader) olapMbr.getPropertyObject("TUPLE_HEADER", null);
								if (hTuple != null){
									if (!hTuple.getUniqueHeader().equals(olapMbr.getDisplayName()))
										toolTipText = hTuple.getUniqueHeader()+"\n"+olapMbr.getDisplayName();
										else
										toolTipText = hTuple.getUniqueHeader();
									}
								else
										toolTipText = stringValue;
							   }
			
		   } else {
		  	if (value instanceof String){
			    stringValue = (String)value;
				toolTipText = stringValue;
		   	   }
		   }
		}

		// For right alignment the padding goes after the text, keeping a gap from the right edge;
		// otherwise it precedes the text.
		if (userSettings.getRHAlignment() == 4)
			renderer.setText(stringValue + iString);
		else
			renderer.setText(iString+stringValue);
		renderer.setToolTipText(toolTipText);		
		return renderer;
	}

	public Component getTableCellRendererComponent(
	JTable table,
	Object value,
	boolean isSelected,
	boolean hasFocus,
	int row,
	int col)
	{
		// The table must be a HYAMultiSpanCellTable, whose owner supplies the user settings.
		return sGetTableCellRendererComponent(((HYAMultiSpanCellTable) table).getOwner().getUserSettings(), table, value, isSelected, hasFocus, row, col);
	}
	
	/*
		Renders a row header label without a table; returns null for a null value or a negative row or column
	*/
	public static JLabel getRenderedLabel(Object value,
		HYASpreadsheetData ssData,
		boolean isSelected, 
		boolean hasFocus, 
		int row, 
		int col)
	{
		if ((value == null) || (row < 0) || (col < 0)) return null;
			// Passes no table, so styling starts from a fresh JTableHeader's defaults.
			return (JLabel) sGetTableCellRendererComponent(ssData, null, value, isSelected, hasFocus, row, col);
	}


}
