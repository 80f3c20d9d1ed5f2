/*
 * Renders an SQL result grid as an HTML table whose rows and cells carry CSS class names.
 * renderBody opens the table and hands each row to renderRow, which walks the columns and sends
 * each position to the data, column-header, row-header or row-title renderer, or writes a blank
 * cell. Every renderer appends to the shared output buffer, opens its cell through appendCellStart
 * and closes its own TD.
 */
package com.brinera.analyzer.htmlclient.tags;

//
// A grid renderer which writes the grid as an HTML table whose rows and
// cells are styled through CSS class names.
//
public class CSSSQLGrid extends com.brinera.analyzer.htmlclient.tags.BaseSQLGrid
{
  public CSSSQLGrid (com.brinera.analyzer.htmlclient.tags.GridTag tag, com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay display)
  {
    super (tag, display);
  }

  void renderBody () 
  {
    // The table border attribute is "1" when borders are on and "0" otherwise.
    String border = (tableSettings.showBorder()) ? "1" : "0";

    output.append ("<TABLE CELLSPACING=\"0\" CELLPADDING=\"5\" BORDER=\"" + border + "\">");

    // Rows 0 to rowLimit-1 are written, and each call appends a complete TR element.
    for (int i = 0; i < rowLimit; i++)
      renderRow (i);

    output.append ("</TABLE>");
  }

  private void renderRow (int row_index)
  {
    // Rows alternate classes by index parity: row 0 gets gridEvenRow, row 1 gridOddRow, row 2
    // gridEvenRow again.
    String row_name = (row_index % 2 == 0) ? "gridEvenRow" : "gridOddRow";
    
    //
    // Decide whether this row carries the drill flag.
    //
    
    boolean drill_cell = true;
    boolean drill_only = true;
    boolean drill_row_headers = false;
    
    // drill_only stays true only when drilling is not disabled and the row index equals
    // leftSpacers.length; with two left spacers, only row 2 keeps it.
    if (!drill_cell || options.drillDisabled ||
        (row_index != leftSpacers.length && !drill_row_headers))
    {
      drill_only = false;
    }  
    
    output.append ("<TR CLASS=\"" + row_name + "\">");
    
    // Column 0 is emitted only when showLinks is set; otherwise each row starts at column 1.
    for (int column = (showLinks) ? 0 : 1;
         column < columnLimit; column++)
    {
      //
      // Output the correct type of cell for this position, 
      // depending on whether it belongs to the data area,
      // or to one of the header areas.
      //
      if (isDataCell (row_index, column))
        renderDataCell (row_index, column, drill_only);
      else if (isColumnHeader (row_index, column))
        renderHeaderCell (row_index, column, drill_only, false, "gridColHeader");
      else if (isRowHeader (row_index, column))
        renderHeaderCell (row_index, column, drill_only, false, "gridRowHeader");        
      else if (isRowTitle (row_index, column) && tableSettings.showRowTitles())
        renderHeaderCell (row_index, column, drill_only, true, "gridRowTitle");
      else
      {
        // A position in no grid area still gets a non-breaking-space cell, so every row has the
        // same number of cells.
        appendCellStart (null, null);   
        output.append ("&nbsp;");
        output.append ("</TD>");
      }
    }
    
    output.append ("</TR>");  
  }
  
  private void renderDataCell (int rowIndex, int columnIndex, boolean drillCell)
  {
    String data = cells[rowIndex - headerColumns][columnIndex - headerRows];    
    com.brinera.analyzer.gui.table.CellRenderInfo cell = createDataCell (data, rowIndex, columnIndex);
    
    StringBuffer td_params = new StringBuffer (options.dataTdParams);
    
    appendCellStart ("gridData", td_params.toString());
    
    String render_data = cell.getText();

    // A null value, or text that is only whitespace, is written as a single &nbsp; instead of the
    // text.
    if (data == null || render_data.trim().length() == 0)
    {
      output.append ("&nbsp;");
    }
    else 
    {
      render_data = render_data.trim();
     
      boolean link = isLinkable (rowIndex, columnIndex);
      
      // When the cell is linkable, the link wraps a leading space plus the prefix, text and
      // suffix, and endDrillLink closes it afterwards.
      if (link)
      {
        startPlainDrillLink (rowIndex, columnIndex);
        output.append ("&nbsp;");
      }
      
      output.append (options.dataPrefix);
      output.append (escapeHtml (render_data));
      output.append (options.dataSuffix);
      
      if (link)
        endDrillLink ();        
    }
    
    output.append ("</TD>");
  }  
  
  private void renderHeaderCell (int rowIndex, int columnIndex, boolean drillCell,
    boolean isRowTitle, String styleClass)
  {
    String header_text = null;  
      
    appendCellStart (styleClass, options.headerTdParams);
      
    // Row-title cells take their content from topSpacers for the column, written without escaping.
    if (isRowTitle)
      output.append (topSpacers[columnIndex]);
    else
    {
      if (isColumnHeader (rowIndex, columnIndex))
        header_text = columnNames[rowIndex][columnIndex - headerRows];
      else if (isRowHeader (rowIndex, columnIndex))
        header_text = rowNumbers[columnIndex][rowIndex - headerColumns];
      
      // A position that yields no header text is written as a non-breaking space.
      if (header_text != null)
      {  
        // Indentation and drill links are applied only when headers are not plain and indentation
        // is enabled; otherwise the escaped text is written with its prefix and suffix.
        if (options.plainHeaders || !options.indentHeaders)
        {
          output.append (options.headerPrefix);
          output.append (escapeHtml(header_text));
          output.append (options.headerSuffix);
        }
        else
        {
          // The indent comes before any link, so the padding stays outside the anchor.
          String spaces = indentSpaces (header_text);
          output.append (spaces);
          boolean link = hasDrillLink (rowIndex, columnIndex);
      
          if (link)
            startDrillLink (rowIndex, columnIndex);  
          
          output.append (options.headerPrefix);
          output.append (escapeHtml (header_text));
          output.append (options.headerSuffix);
          
          if (link)
            endLink ();
        }
      }
      else  
        output.append ("&nbsp;");
    }
    
    output.append ("</TD>");
  }
}
