/*
 * Builds a header-styled CellStyle for a member cell whose content is either a Member or a plain
 * String. Two short overloads call the full method with no grid data, the first also using
 * GridTable.defaultTable as parent. The full method takes colors, font, border and opacity from
 * the sheet's header settings. It then derives a code, a label and an optional font, either from
 * the Member itself or, for a String, from a Member found by formatted name in the same column of
 * the grid data. A font found this way replaces the header font and supplies the foreground color.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PropertyHolder;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;

import javax.swing.UIManager;

public class MemberCellFactory
{
  public static CellStyle createMemberCell (Member the_member, SpreadsheetStyle sheetStyle, int row, int col)
  {
    return createMemberCell (GridTable.defaultTable, the_member, sheetStyle, (Object[][]) null, row, col);
  }
  
  public static CellStyle createMemberCell (GridTable parent, Member the_member, SpreadsheetStyle sheetStyle, int row, int col)
  {
    return createMemberCell (parent, (Object) the_member, sheetStyle, (Object[][]) null, row, col);
  }
  
  public static CellStyle createMemberCell (GridTable parent, Object the_member, SpreadsheetStyle sheetStyle, Object[][] qgridData, int row, int col)
  {
    // Returns null for a missing parent or member or a negative position; a null style is replaced
    // by defaults.
    if (parent == null || the_member == null || row < 0 || col < 0)
      return null;
    if (sheetStyle == null)
      sheetStyle = new SpreadsheetStyle ();
 
    CellStyle cs = new DefaultCellStyle ();
    String _sLabel = "";
    String _sCode = "";
    Font font = null;

    //:~ Set header style
    cs.setHorizontalAlignment (0);
    cs.setForeground (sheetStyle.getHeaderLabel ().getForeground ());
    cs.setBackground (sheetStyle.getHeaderBackColor ());
    cs.setFont (sheetStyle.getHeaderLabel ().getFontName (),
				          sheetStyle.getHeaderLabel ().getFontStyle (), sheetStyle.getHeaderLabel ().getFontSize ());
		// A header cell border is used only when gridlines are shown; otherwise the border is
		// cleared to null.
		cs.setBorder (sheetStyle.isShowGridlines () ? UIManager.getBorder ("TableHeader.cellBorder") : null);
		cs.setOpaque (!sheetStyle.isShowTransparent ());  
  
    //:~ Sets CellStyle
    if (the_member instanceof Member)
    {
    	Member the_member_row = (Member) the_member;

    	//* The code is the formatted name. Display code 1 shows the member
    	//* name as label, otherwise the formatted name is used.
    	_sCode = the_member_row.getFormattedName();
    	// The code is always the formatted name; display code 1 labels the cell with the raw name,
    	// and any other value labels it with the formatted name.
    	if (the_member_row.getDisplayCode() == 1)
    	{
    		_sLabel = the_member_row.getName();
    	}
    	else
    	{
    		_sLabel = the_member_row.getFormattedName();
    	}
    	
      // The FONT property may be absent, and then the header font set above stays.
      font = (Font) the_member_row.getProperty("FONT", (Object) null);
       
    }
    else if (the_member instanceof String)
    {
      //:~ The string is both code and label.
      _sLabel = (String) the_member;   
      _sCode = _sLabel;

      //:~ Look up the member in the grid data for its header text and font.
      PropertyHolder the_formatted_member = findMemberByName (qgridData, _sLabel, col);
      if (the_formatted_member != null)
      {
        //:~ Use the tuple header text as label if present.
        TupleHeaders th = (TupleHeaders) the_formatted_member.getProperty ("TUPLE_HEADER", (Object) null);
        // A TUPLE_HEADER property supplies the label text; without it the label falls back to the
        // code.
        if (th != null)
        {
          _sLabel = th.getHeaderText ();
        }
        else
        {
            _sLabel = _sCode;
        }

        font = (Font) the_formatted_member.getProperty ("FONT", (Object) null);
      }
    }
    
    if (font != null)
    {
      cs.setFont (font.getName (), font.getStyle (), font.getSize ());
      // The foreground comes from the font's FOREGROUND attribute; a font without that attribute
      // passes null here.
      cs.setForeground ((Color) font.getAttributes ().get (TextAttribute.FOREGROUND));
    }

    //** Set the code and the label.
  	cs.setText (_sCode);
    // The text holds the code while the label holds the display name, so the two can differ for
    // Members and tuple headers.
    cs.setLabel(_sLabel);
    
    return cs;

  }
  
  /**
   * Scans column col from row 0 down and returns the first Member whose formatted name equals
   * label. The loop has no bound and ends when indexing runs past the data, which is caught and
   * gives null. Other exceptions, such as a cell that is not a Member or a null entry, are logged
   * and mem, still null, is returned.
   */
  protected static Member findMemberByName (Object[][] data, String label, int col)
  {
    if (data == null)
      return null;
    Member mem = null;
    try
    {
      int nRow = 0;
      boolean bFound = false;
      while (bFound == false)
      {
        Member candidate = (Member)data[nRow][col];
        if (candidate.getFormattedName().equals (label) )
        {
          mem = candidate;
          bFound = true;
        }
        nRow++;
      }
      return mem;
    } catch (ArrayIndexOutOfBoundsException e)
    {
      //** Ran past the data without a match.
      return null;
    } catch (Exception je)
    {
    	HYAUtil.logException (je);
    }
    
    return mem;
  }
    
}
