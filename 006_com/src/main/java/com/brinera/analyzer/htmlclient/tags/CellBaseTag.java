/*
 * Serves custom tags that name one pivot cell by data source and row/column, and reports that
 * cell's background colour, text colour or text. The view display comes from the current report
 * object; drill-through reports are logged and give null. Each getter first checks the display,
 * data source, data and bounds, returning a fallback string on failure. It then splits the grid
 * into regions using the sizes of the axis 1 and axis 2 dimension selections, and asks the same
 * Swing renderers the desktop table uses for a label whose colours or text it reads.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.table.HYAColHeaderRenderer;
import com.brinera.analyzer.gui.table.HYAOLAPCellRenderer;
import com.brinera.analyzer.gui.table.HYARowHeaderRenderer;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;

public class CellBaseTag extends HYAHTMLCustomTag {
	/**
	 * Names the view display that the no-argument getViewDisplay looks up in the report.
	 */
	protected String datasource;
	protected int row;
	protected int column;
	
	public CellBaseTag() {
	}
	
	public CellBaseTag(HYAHTMLCustomTag parent) {
		super(parent);
	}
	
	public void setdatasource(String str) {
		datasource = str;
	}
	
	public void setrow(String str) {
		// Row and column come in as tag attribute strings and are parsed by HTMLUtilities.intVal
		// with 0 passed as the default.
		this.row = HTMLUtilities.intVal(str, 0);
	}
	
	public void setcolumn(String str) {
		this.column = HTMLUtilities.intVal(str, 0);
	}
	
	/**
	 * Selects the view display by its position in the report's list instead of by data source
	 * name.
	 */
	protected HYAmViewDisplay getViewDisplay(int index) {
		Object obj = getCurrentReportObject();
		if(obj instanceof HYAmGUIReport) {
			HYAmGUIReport rpt = (HYAmGUIReport)obj;
			HYAmViewDisplay viewDisplay = (HYAmViewDisplay)rpt.getViewDisplays().get(index);
			return viewDisplay;
		}
		else if(obj instanceof HYAOLAPDrillThrough) {
			HYAUtil.log("DrillThrough not currently supported.");
			// DrillThrough not currently supported.
		}
		return null;
	}
	
	/**
	 * Looks up the display by the datasource attribute, so setdatasource has to run before this is
	 * called.
	 */
	protected HYAmViewDisplay getViewDisplay() {
		Object obj = getCurrentReportObject();
		if(obj instanceof HYAmGUIReport) {
			HYAmGUIReport rpt = (HYAmGUIReport)obj;
			HYAmViewDisplay viewDisplay = rpt.getViewDisplay(datasource);
			return viewDisplay;
		}
		else if(obj instanceof HYAOLAPDrillThrough) {
			HYAUtil.log("DrillThrough not currently supported.");
			// DrillThrough not currently supported.
		}
		return null;
	}
	/**
	 * Bounds come from the screen manager's total counts. With 10 rows, rows 0 to 9 pass and row
	 * 10 fails.
	 */
	private boolean isValidCell(HYAmViewDisplay vd, int row, int col) {
		if (row < 0)
			return false;
		if (col < 0)
			return false;
		if (row >= vd.getScreenManager().getTotalRowCount()) return false;
		if (col >= vd.getScreenManager().getTotalColCount()) return false;
		return true;
	}
	/**
	 * Missing display, data source or data yield black from Color(0), but an out-of-range cell
	 * yields the literal "Invalid Cell", which is not a colour. Example with downCount 2 and
	 * acrossCount 1: cell (1,0) is the corner; (0,3) reads the axis 1 member array at [0][2];
	 * (4,0) reads the axis 2 array at [0][2]; (4,3) reads data cell [2][2].
	 */
	protected String getBGColor( HYAmViewDisplay viewDisplay, int row, int column) {
		Color color = new Color(0);
		if(viewDisplay == null) return HTMLUtilities.getHTMLColor(color);
		if(viewDisplay.getDataSource()==null)
			return HTMLUtilities.getHTMLColor(color);
		if(viewDisplay.getDataSource().hasData() == false)
			return HTMLUtilities.getHTMLColor(color);
		if (!this.isValidCell(viewDisplay, row, column))
			return "Invalid Cell";
		// Axis 2 selections give the number of leading header columns; axis 1 selections give the
		// number of leading header rows.
		int acrossCount = viewDisplay.getDataSource().getDimSelections(2).size();
		int downCount = viewDisplay.getDataSource().getDimSelections(1).size();
		if(row >= downCount || column >= acrossCount) {
			if(row < downCount) {
				// column headers
				Object o = viewDisplay.getPageManager().getMemberArrayOnAxis(1)[row][column-acrossCount];
				if(!(o instanceof HYAOLAPMember))
					return HTMLUtilities.getHTMLColor(color);
					// Despite the indentation, this line and the ones below it run only when the
					// member check passed, since the if above returns on a non-member.
					HYAOLAPMember om = (HYAOLAPMember)o;
					HYAColHeaderRenderer renderer = new HYAColHeaderRenderer();
					Component rendererComp= renderer.getRenderedLabel(om,
					viewDisplay.getSpreadsheetData(), false, false, 0, 0);
					if(rendererComp != null) color = rendererComp.getBackground();
			} else if (column < acrossCount) {
				// row headers
				Object o = viewDisplay.getPageManager().getMemberArrayOnAxis(2)[column][row-downCount];
				if(!(o instanceof HYAOLAPMember))
					return HTMLUtilities.getHTMLColor(color);
					HYAOLAPMember om = (HYAOLAPMember)o;
					Component rendererComp = HYARowHeaderRenderer.getRenderedLabel(om, 
				    viewDisplay.getSpreadsheetData(), false, false, 0, 0);
					if(rendererComp != null) color = rendererComp.getBackground();
			} else {
				// The row and column passed to the data-cell renderer are data-relative, matching
				// the indexes into getDataCells.
				Component renderer = HYAOLAPCellRenderer.getRenderedLabel((HYAOLAPDataCell)viewDisplay.getDataSource().getDataCells()[row - downCount][column - acrossCount],
			    viewDisplay.getSpreadsheetData(), viewDisplay.getDataSource().getDisplayData(), false, false, row-downCount, column-acrossCount);
				if(renderer != null) color = renderer.getBackground();
			}
		} else {
			// corner
			color = viewDisplay.getSpreadsheetData().getHeaderBackColor();
		}
		// A renderer returning no label, or a null colour, ends as black.
		if(color == null) color = new Color(0);
		return HTMLUtilities.getHTMLColor(color);
	}
	
	/**
	 * Follows getBGColor region by region but reads foreground colours, and takes the corner
	 * colour from the header label.
	 */
	protected String getFGColor( HYAmViewDisplay viewDisplay, int row, int column) {
		Color color = new Color(0);
		if(viewDisplay == null) return HTMLUtilities.getHTMLColor(color);
		if(viewDisplay.getDataSource()==null)
			return HTMLUtilities.getHTMLColor(color);
		if(viewDisplay.getDataSource().hasData() == false)
			return HTMLUtilities.getHTMLColor(color);
		if (!this.isValidCell(viewDisplay, row, column))
			return "Invalid Cell";
		int acrossCount = viewDisplay.getDataSource().getDimSelections(2).size();
		int downCount = viewDisplay.getDataSource().getDimSelections(1).size();
		if(row >= downCount || column >= acrossCount) {
			if(row < downCount) {
				// column headers
				Object o = viewDisplay.getPageManager().getMemberArrayOnAxis(1)[row][column-acrossCount];
				if(!(o instanceof HYAOLAPMember))
					return HTMLUtilities.getHTMLColor(color);
					HYAOLAPMember om = (HYAOLAPMember)o;
					HYAColHeaderRenderer renderer = new HYAColHeaderRenderer();
					Component rendererComp= renderer.getRenderedLabel(om,
					viewDisplay.getSpreadsheetData(), false, false, 0, 0);
					if(rendererComp != null) color = rendererComp.getForeground();
			} else if (column < acrossCount) {
				// row headers
				Object o = viewDisplay.getPageManager().getMemberArrayOnAxis(2)[column][row-downCount];
				if(!(o instanceof HYAOLAPMember))
					return HTMLUtilities.getHTMLColor(color);
					HYAOLAPMember om = (HYAOLAPMember)o;
					Component rendererComp = HYARowHeaderRenderer.getRenderedLabel(om, viewDisplay.getSpreadsheetData(), false, false, 0, 0);
					if(rendererComp != null) color = rendererComp.getForeground();
			} else {
				Component renderer = HYAOLAPCellRenderer.getRenderedLabel((HYAOLAPDataCell)viewDisplay.getDataSource().getDataCells()[row - downCount][column - acrossCount],
			    viewDisplay.getSpreadsheetData(), viewDisplay.getDataSource().getDisplayData(), false, false, row-downCount, column-acrossCount);
				if(renderer != null) color = renderer.getForeground();
			}
		} else {
			// corner
			color = viewDisplay.getSpreadsheetData().getHeaderLabel().getColor();
		}
		if(color == null) color = new Color(0);
		return HTMLUtilities.getHTMLColor(color);
	}
	/**
	 * Errors come back as readable strings such as "No Data" or "Invalid Cell" rather than
	 * exceptions, and the corner always gives "Upper Left". A renderer returning null drops
	 * through to the final "Invalid Cell".
	 */
	protected String getValue(HYAmViewDisplay viewDisplay, int row, int column) {
		if(viewDisplay == null) return "No Display";
		if(viewDisplay.getDataSource()==null)
			return "No DataSource";
		if(viewDisplay.getDataSource().hasData() == false)
			return "No Data";
		if (!this.isValidCell(viewDisplay, row, column))
			return "Invalid Cell";
		int acrossCount = viewDisplay.getDataSource().getDimSelections(2).size();
		int downCount = viewDisplay.getDataSource().getDimSelections(1).size();
		if(row >= downCount || column >= acrossCount) {
			if(row < downCount) {
				// column headers
				Object o = viewDisplay.getPageManager().getMemberArrayOnAxis(1)[row][column-acrossCount];
				if(!(o instanceof HYAOLAPMember))
					return "Invalid Cell";
				HYAOLAPMember om = (HYAOLAPMember)o;
				HYAColHeaderRenderer renderer = new HYAColHeaderRenderer();
				JLabel rendererComp= renderer.getRenderedLabel(om, viewDisplay.getSpreadsheetData(), false, false, 0, 0);
				if(rendererComp != null)
					return rendererComp.getText();
			} else if (column < acrossCount) {
				// row headers
				Object o = viewDisplay.getPageManager().getMemberArrayOnAxis(2)[column][row-downCount];
				if(!(o instanceof HYAOLAPMember))
					return "Invalid Cell";
				HYAOLAPMember om = (HYAOLAPMember)o;
				JLabel rendererComp = HYARowHeaderRenderer.getRenderedLabel(om,
				viewDisplay.getSpreadsheetData(), false, false, 0, 0);
				if(rendererComp != null)
					return rendererComp.getText();
			} else {
				JLabel renderer = HYAOLAPCellRenderer.getRenderedLabel((HYAOLAPDataCell)viewDisplay.getDataSource().getDataCells()[row - downCount][column - acrossCount],
			    viewDisplay.getSpreadsheetData(), viewDisplay.getDataSource().getDisplayData(), false, false, row-downCount, column-acrossCount);
				if(renderer != null) return renderer.getText();
			}
		} else {
			// corner
			return "Upper Left";
		}
		return "Invalid Cell";
	}

	public String getHTML() {
		// Gives the fixed text "CellBaseTag" rather than any cell value.
		return "CellBaseTag";
	}	
}
