package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;

/** 
 * Implements a SQL Grid using standard HTML tables.
 */
public class CSSSQLGrid extends BaseSQLGrid
{
		
	/**
	 * Constructs a new CSSSQLGrid.
	 *
	 * @param  caller Tag that invoked the grid.
	 * @param  display Display object to access the SQL data
	 */
	public CSSSQLGrid(GridTag caller, HYAmSQLViewDisplay display)
	{                        
		super(caller, display);
	}
	
	// Writes out the table with all of its rows.
	void writeTable()
	{                                                      
		// Borders follow the grid settings, "1" when shown and "0" otherwise. Cells always get 5
		// pixels of padding and no spacing.
		String border= gridSettings.showBorders()?"1":"0";                                  
		out.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"5\" BORDER=\"").append(border).append("\">");

		// Every row from 0 to rowCount - 1 is written, header rows included. writeRow decides what
		// kind of cell each position is.
		for (int row= 0; row < rowCount; row++) writeRow(row);                              
			
		out.append("</TABLE>");                                            
	}
                 
	// Write out a row of the grid.
	private void writeRow(int rowNum)
	{
		boolean lastRow= false;
				
		// Row styles alternate starting with gridEvenRow at row 0, so row 1 is gridOddRow and row
		// 2 is gridEvenRow again.
		String className= ((rowNum%2) == 0)?"gridEvenRow":"gridOddRow";                              
		boolean totalRow= false;
		boolean isNewTotalRow= true;
                                             
		// With totalRow false and isNewTotalRow true, lastRow is set only when rowNum equals
		// rowTitles.length and the context does not suppress the last row.
		if (isNewTotalRow && !htmlContext.suppressLastRow && (rowNum == rowTitles.length || totalRow)) lastRow= true;

		out.append("<TR CLASS=\"").append(className).append("\">");                              
                                  
		// Column 0 is skipped when the grid has no row headers.
		for (int col= hasRowHeaders?0:1; col < colCount; col++)
		{                              
			if (isDataCell(rowNum, col)) writeCell(rowNum, col, lastRow);                              
			else if (isColHeaderCell(rowNum, col)) writeHeaderCell(rowNum, col, lastRow, false, "gridColHeader");
			else if (isRowHeaderCell(rowNum, col)) writeHeaderCell(rowNum, col, lastRow, false, "gridRowHeader");
			else if (isRowTitleCell(rowNum, col) && gridSettings.showRowTitles()) writeHeaderCell(rowNum, col, lastRow, true, "gridRowTitle");
			else
			{
				// Dead area of the grid
				openCell(null, null); out.append("&nbsp;"); out.append("</TD>");
			}                              
		}                              
		out.append("</TR>");                                           
	}                 
                 
	// Write out a cell of the grid.

	private void writeCell(int row, int col, boolean lastRow)
	{
		// Get data and format it.

		String cell= dataCells[row - rowHeaderCount][col- colHeaderCount];
		// Data cells are indexed with the header counts removed, so the cell at row rowHeaderCount
		// and column colHeaderCount reads dataCells[0][0].
		com.brinera.analyzer.gui.table.CellFormat cellFormat= getCellText(cell, row, col);

		// Open Cell tag.
		openCell("gridData", new StringBuffer(htmlContext.dataCellStyle).toString());

		// Write the escaped value.
		String cellText= cellFormat.getText();
		
		// A null cell or text of only whitespace writes &nbsp; instead, so the TD is never left
		// empty.
		if (cell != null && cellText.trim().length() != 0)
		{                              
			cellText= cellText.trim();
		  
			// Is cell a drill cell?
			boolean isDrill= isDrillCell(row, col);
                                  
			if (isDrill)
			{                              
				// The drill link opens before the text and is closed by drillEnd only when it was
				// opened here.
				drillCellStart(row, col);
				out.append("&nbsp;");                                             
			}                              
                    
			out.append(htmlContext.dataTextStart);
			out.append(escapeHtml(cellText));
			out.append(htmlContext.dataTextEnd);
                    
			if (isDrill) drillEnd();
		}
		else out.append("&nbsp;");
          
		out.append("</TD>");                                           
	}                 
                 
	// Write out a header cell.

	private void writeHeaderCell(int row, int col, boolean lastRow, boolean rowTitle, String cellClass)
	{                                 
                 
		// Open Cell tag.
		openCell(cellClass, htmlContext.headerCellStyle);

		// Row titles come from headerTexts by column and are not looked up in the header arrays.
		if (rowTitle) out.append(escapeHtml(headerTexts[col]));
		else
		{                                                  
			// Get cell text

			String text= null;

			// Column headers are indexed [row][column offset] and row headers [column][row
			// offset], each with the header count subtracted.
			if (isColHeaderCell(row, col)) text= colHeaders[row][col - colHeaderCount];
			else if (isRowHeaderCell(row, col)) text= rowHeaders[col][row - rowHeaderCount];
                                  
			if (text != null)
			{                                 
				String plainCellText= text;
                                  
				// Header that may carry a drill link
				if (!htmlContext.staticOutput && htmlContext.drillEnabled)
				{                                 
					// Leading spaces for indenting
                                  
					String spaces= leadingSpaces(plainCellText);                                                    
					// The indenting spaces are written before the drill link, so only the text is
					// linked.
					out.append(spaces);
                    
					// Do we need to link the cell?
					boolean needsLink= needsDrillLink(row, col);
                      
					// Start drill link
					if (needsLink) drillHeaderStart(row, col);
                      
					out.append(htmlContext.headerTextStart);
					out.append(escapeHtml(plainCellText));
					out.append(htmlContext.headerTextEnd);
                      
					if (needsLink) linkEnd();                                                    
                                  }                                              
				else
				{                              
					// With static output or drilling turned off, the same text is written with no
					// indent and no link.
					out.append(htmlContext.headerTextStart);
					out.append(escapeHtml(plainCellText));
					out.append(htmlContext.headerTextEnd);
				}
			}                              
			else out.append("&nbsp;");
		}
		out.append("</TD>");
	}     
}
