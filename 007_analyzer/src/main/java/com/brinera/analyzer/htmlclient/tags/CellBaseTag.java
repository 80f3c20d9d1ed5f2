package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.table.CellFormat;
import com.brinera.analyzer.gui.table.CellStyleBuilder;
import com.brinera.analyzer.gui.table.GridCellStyleFactory;
import com.brinera.analyzer.gui.table.HeaderCellStyleFactory;
import com.brinera.analyzer.htmlclient.ColorHelper;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.olap.common.CellGrid;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;

/**
 * Base for tags that read one cell of a view display, addressed by the row and column attributes.
 * Row and column count across the whole grid, header rows and columns included.
 */
public class CellBaseTag extends HYAHTMLCustomTag
{
	// Instance variables.
	protected String  datasource;
	protected int row;
	protected int column;
   
	// Empty Constructor.
	public CellBaseTag() { super(); }
                 
	// Custom Constructor. Shares attributes with another custom tag.
	public CellBaseTag(HYAHTMLCustomTag otherTag)
	{ super(otherTag); }
   
	// Setters for tag parameter values.
   
	public void setdatasource(String newDataSource) { this.datasource= newDataSource; }
                 
	/**
	 * Row and column arrive as attribute strings, and ColorHelper.parseInt is given 0 as its
	 * second argument.
	 */
	public void setrow(String newValue) { this.row= ColorHelper.parseInt(newValue, 0); }
                 
	public void setcolumn(String newValue) { this.column= ColorHelper.parseInt(newValue, 0); }
                 
	// Retrieves the Display instance that this cell should be taken from

	protected HYAmViewDisplay getDisplay()
	{
		// Get the container object - report or grid
		Object container= ((HYAHTMLCustomTag)this).getContainer();
                                       
		// The container is a report
		if (container instanceof HYAmGUIReport) return ((HYAmGUIReport)container).getViewDisplay(datasource);

		// The container is a grid
		if (container instanceof CellGrid)
		{
			// A grid container has no view display here. This method returns null, and callers
			// then fall back to their no-display result.
			HYAUtil.debug("DrillThrough not currently supported.");
		}
		return null;                       
	}                 
                 
	// Returns true if the row and column are valid for the given display.
	private boolean isValidCell(HYAmViewDisplay display, int row, int col)
	{
		// A cell is valid only when 0 <= row < row count and 0 <= col < column count of the
		// display's table. The header and data lookups below rely on these bounds.
		if (row < 0) return false;
		if (col < 0) return false;
		if (row >= display.getTable().getRowCount()) return false;
		if (col >= display.getTable().getColumnCount()) return false;
		return true;                                           
	}
                 
	// Returns the background color (as a string) for a cell in a display.
	protected String getBackgroundColor(HYAmViewDisplay display, int row, int col)
	{
		// Gray is returned when there is no display, no data source, no data, or a header object
		// that is not a Member.
		Color color= Color.gray;
                                            
		// Check for valid display                           
		if (display == null) return ColorHelper.toHtml(color);
                                            
		// Check for a data source                           
		if (display.getDataSource() == null) return ColorHelper.toHtml(color);
                                            
		// Check that view has results                           
		if (!display.getDataSource().hasData()) return ColorHelper.toHtml(color);
                                           
		// Check for valid row/column                                       
		if (!isValidCell(display, row, col)) return "Invalid Cell";
                                            
		// The header counts come from the dimensions on axes 1 and 2. The corner is where row <
		// numRowHeaders and col < numColHeaders.
		int numRowHeaders= display.getDataSource().getAxisDimensions(1).size();
		int numColHeaders= display.getDataSource().getAxisDimensions(2).size();
                                            
		// Upper left of the grid
		if (row < numRowHeaders && col < numColHeaders) color= display.getGridStyle().getCornerBackground();
                                            
		// Row header cell
		else if (row < numRowHeaders)
		{
			// Rows below numRowHeaders index getHeaders(1) by [row][col - numColHeaders]. With 2
			// header rows and 1 header column, cell (0, 3) reads getHeaders(1)[0][2].
			Object headerObject= display.getHeaderData().getHeaders(1)[row][col- numColHeaders];
			if (!(headerObject instanceof Member)) return ColorHelper.toHtml(color);
                                            
			// Get header cell style
			CellFormat headerCellStyle= CellStyleBuilder.build((Member)headerObject, display.getGridStyle(), 0,0);
			// Row headers are styled by CellStyleBuilder, column headers by
			// HeaderCellStyleFactory.
			if (headerCellStyle != null) color= headerCellStyle.getBackground();                                            
		}                                            
                                            
		// Column header cell
		else if (col < numColHeaders)
		{                                            
			// Columns below numColHeaders index getHeaders(2) by [col][row - numRowHeaders].
			Object headerObject= display.getHeaderData().getHeaders(2)[col][row - numRowHeaders];
			if (!(headerObject instanceof Member)) return ColorHelper.toHtml(color);
                                            
			// Get header cell style                                            
			CellFormat headerCellStyle= HeaderCellStyleFactory.createHeaderCellStyle((Member)headerObject, display.getGridStyle(), 0,0);
			if (headerCellStyle != null) color= headerCellStyle.getBackground();                                            
		}                                            
		else
		{                                            
			// Get data cell
			CellFormat cellStyle= GridCellStyleFactory.createGridCellStyle((GridCell)display.getDataSource().getCells()[row- numRowHeaders][col- numColHeaders],
												display.getGridStyle(),
												display.getDataSource().getFormatSettings(),
												row - numRowHeaders, col- numColHeaders);
                                            
			// A null style keeps the gray default. A style whose background is null is turned into
			// black below.
			if (cellStyle != null) color= cellStyle.getBackground();                                                        
		}
               
		// Fall back to black
		if (color == null) color= new Color(0);
		// Color(0) is RGB 0, which is black. It replaces any null color taken from a style.
		return ColorHelper.toHtml(color);
	}
                 
	// Returns the foreground color (as a string) for a cell in a display.
	protected String getForegroundColor(HYAmViewDisplay display, int row, int col)
	{
		// The foreground defaults to black, and every early return uses that default.
		Color color= new Color(0);

		                                           
		// Check for valid display                           
		if (display == null) return ColorHelper.toHtml(color);
                                            
		// Check for a data source                           
		if (display.getDataSource() == null) return ColorHelper.toHtml(color);
                                            
		// Check that view has results                           
		if (!display.getDataSource().hasData()) return ColorHelper.toHtml(color);
                                           
		// Check for valid row/column                                       
		if (!isValidCell(display, row, col)) return "Invalid Cell";
                                            
		// This uses the same header split and indexing as getBackgroundColor; only the color
		// property read from the style differs.
		int numRowHeaders= display.getDataSource().getAxisDimensions(1).size();
		int numColHeaders= display.getDataSource().getAxisDimensions(2).size();
                                            
		// Upper left of the grid
		if (row < numRowHeaders && col < numColHeaders) color= display.getGridStyle().getCornerFont().getColor();
                                            
		// Row header cell
		else if (row < numRowHeaders)
		{
			Object headerObject= display.getHeaderData().getHeaders(1)[row][col- numColHeaders];
			if (!(headerObject instanceof Member)) return ColorHelper.toHtml(color);
                                            
			// Get header cell style
			CellFormat headerCellStyle= CellStyleBuilder.build((Member)headerObject, display.getGridStyle(), 0,0);
			if (headerCellStyle != null) color= headerCellStyle.getForeground();                                            
		}                                            
                                            
		// Column header cell
		else if (col < numColHeaders)
		{                                            
			Object headerObject= display.getHeaderData().getHeaders(2)[col][row - numRowHeaders];
			if (!(headerObject instanceof Member)) return ColorHelper.toHtml(color);
                                            
			// Get header cell style                                            
			CellFormat headerCellStyle= HeaderCellStyleFactory.createHeaderCellStyle((Member)headerObject, display.getGridStyle(), 0,0);
			if (headerCellStyle != null) color= headerCellStyle.getForeground();                                            
		}                                            
		else
		{                                            
			// Get data cell
			CellFormat cellStyle= GridCellStyleFactory.createGridCellStyle((GridCell)display.getDataSource().getCells()[row- numRowHeaders][col- numColHeaders],
												display.getGridStyle(),
												display.getDataSource().getFormatSettings(),
												row - numRowHeaders, col- numColHeaders);
                                            
			if (cellStyle != null) color= cellStyle.getForeground();                                                        
		}
               
		// Fall back to black
		if (color == null) color= new Color(0);
		return ColorHelper.toHtml(color);
	}           
                 
	// Returns the text in a cell.
	protected String getCellText(HYAmViewDisplay display, int row, int col)
	{
		// Check for valid display                           
		if (display == null) return "No Display";
               
		// Check for a data source                           
		if (display.getDataSource() == null) return "No DataSource";
		
		// Check that view has results                           
		if (!display.getDataSource().hasData()) return "No Data";
               
		// Check for valid row/column                                       
		if (!isValidCell(display, row, col)) return "Invalid Cell";
               
		// Each failed precondition returns its own message instead of cell content, so the page
		// shows why no value appears.
		int numRowHeaders= display.getDataSource().getAxisDimensions(1).size();
		int numColHeaders= display.getDataSource().getAxisDimensions(2).size();
                                            
		// Upper left of the grid
		if (row < numRowHeaders && col < numColHeaders) return "Upper Left";
                                            
		// Row header cell
		else if (row < numRowHeaders)
		{
			Object headerObject= display.getHeaderData().getHeaders(1)[row][col- numColHeaders];
			// A header that is not a Member gives "Invalid Cell". A null style also ends at the
			// final "Invalid Cell" return.
			if (!(headerObject instanceof Member)) return "Invalid Cell";
                                            
			// Get header cell style
			CellFormat headerCellStyle= CellStyleBuilder.build((Member)headerObject, display.getGridStyle(), 0,0);
			if (headerCellStyle != null) return headerCellStyle.getText();                                            
		}                                            
                                            
		// Column header cell
		else if (col < numColHeaders)
		{                                            
			Object headerObject= display.getHeaderData().getHeaders(2)[col][row - numRowHeaders];
			if (!(headerObject instanceof Member)) return "Invalid Cell";
                                            
			// Get header cell style                                            
			CellFormat headerCellStyle= HeaderCellStyleFactory.createHeaderCellStyle((Member)headerObject, display.getGridStyle(), 0,0);
			if (headerCellStyle != null) return headerCellStyle.getText();                                            
		}                                            
		else
		{                                            
			// Get data cell
			CellFormat cellStyle= GridCellStyleFactory.createGridCellStyle((GridCell)display.getDataSource().getCells()[row- numRowHeaders][col- numColHeaders],
												display.getGridStyle(), display.getDataSource().getFormatSettings(),
												row - numRowHeaders, col - numColHeaders);
                                            
			if (cellStyle != null) return cellStyle.getText();                                                        
		}
		return "Invalid Cell";                                           
	}                 
                 
	// Returns placeholder output for the base cell tag.
	public String getHTML()
	{
		// Just return.
		return "CellBaseTag";
	}                 
}
