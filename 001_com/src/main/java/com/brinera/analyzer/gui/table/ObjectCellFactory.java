/*
 * Builds a header-styled CellStyle that shows any object through its toString. The short overload
 * calls the full one with selection and focus off. The full method returns null for a missing
 * parent or a negative position and substitutes empty text and a default style. It then applies
 * colors, the header font, vertical alignment, the format flag, opacity and a gridline border, and
 * always centers the text.
 */
package com.brinera.analyzer.gui.table;

import javax.swing.UIManager;

public class ObjectCellFactory
{

  public static CellStyle createObjectCell(GridTable parent, Object content, SpreadsheetStyle sheetStyle, int row, int col)
  {
    return createObjectCell(parent, content, sheetStyle, false, false, row, col);
  }
  
  public static CellStyle createObjectCell(GridTable parent, Object content, SpreadsheetStyle sheetStyle, boolean isSelected,
																	              boolean hasFocus, int row, int col)
  {
    if (parent == null || row < 0 || col < 0)
			return null;
			
		if (content == null)
			content = "";
    if (sheetStyle == null)
      sheetStyle = new SpreadsheetStyle();
      
    CellStyle cs = new DefaultCellStyle();
    
		//:~ Set selected style if selected.
		if (isSelected == true)
		{
		  // Selected cells take the table's selection colors; other cells take the header label
		  // foreground and the header background.
		  cs.setForeground(parent.getSelectionForeground());
			cs.setBackground(parent.getSelectionBackground());
		}
		else
		{
		  cs.setForeground(sheetStyle.getHeaderLabel().getForeground());
			cs.setBackground(sheetStyle.getHeaderBackColor());
		}
			
		cs.setFont(sheetStyle.getHeaderLabel().getFontName(), sheetStyle.getHeaderLabel()
					.getFontStyle(),
						sheetStyle.getHeaderLabel().getFontSize());
      
    cs.setText(content.toString());
    cs.setVerticalAlignment(sheetStyle.getHeaderLabel().getVerticalAlignment());
    cs.setFormatEnabled(sheetStyle.getHeaderLabel().isFormatEnabled());
		cs.setOpaque(!sheetStyle.isShowTransparent());
		//** Add a cell border when gridlines are shown.
		if (sheetStyle.isShowGridlines())
			cs.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			
		// 0 is the center code, the same value DataCellFactory uses for centered justification.
		cs.setHorizontalAlignment(0);
	
		return cs;
	
  }
  
  
}
