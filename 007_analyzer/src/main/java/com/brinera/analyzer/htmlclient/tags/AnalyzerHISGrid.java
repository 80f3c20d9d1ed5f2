/*
 * Writes a CellGrid as an HTML table into the inherited out buffer. render builds three shared
 * pieces first: the header-font and data-font span attributes, and the background style. It then
 * calls writeRow for each row. writeRow sorts each cell using the base-class predicates. Cells
 * where isDataCell is true go to writeHeaderCell, which prints values from cellValues.
 * Column-header, row-header and label cells go to writeDataCell. Any other cell becomes a blank
 * cell. Stripe state in cellIndex and hasDrill carries over from row to row.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.util.ColorUtil;
import com.brinera.analyzer.gui.util.FontInfo;
import com.brinera.analyzer.olap.common.CellGrid;

public class AnalyzerHISGrid extends BaseHISGrid {
	public AnalyzerHISGrid(GridTag tag, CellGrid grid)
	{
		super(tag, grid);
	}

	void render() {
		FontInfo f0 = gridSettings.getHeaderFont();
		drillBuffer = new StringBuffer();
		drillBuffer.append(" ").append(HYAHTMLFont.fromFont(f0)).append(" ");
		// emptyValue is the grid background as HTML. It is used only for the header and blank-cell
		// style below.
		emptyValue = ColorUtil.toHtml(gridSettings.getBackgroundColor());

		cellAttrBuffer = new StringBuffer();

		// For a transparent grid, cellAttrBuffer stays empty, so header and blank cells get no
		// background style.
		if (!gridSettings.isTransparent()) {
			cellAttrBuffer.append("style=\"background:")
					.append(emptyValue).append(";\"");
		}
		
		FontInfo linkFontInfo = gridSettings.getDataFont();
		linkBuffer = new StringBuffer();
		linkBuffer.append(" ").append(HYAHTMLFont.fromFont(linkFontInfo))
				.append(" ");
		
		String drawGrid = gridSettings.isShowGrid() ? "1" : "0";
		out.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"2\" BORDER=\"")
				.append(drawGrid).append("\">");
		
		for (int i = 0; i < rowCount; i++) {
			writeRow(i);
		}

		out.append("</TABLE>");
	}

	private void writeRow(int row) {
		boolean alternateRows = gridSettings.isAlternateRowColors();
		
		boolean showStripe = true;
		out.append("<TR>");
		// Column 0 is skipped when showRowNumbers is false.
		for (int i = showRowNumbers ? 0 : 1; i < colCount; i++) {
			if (isDataCell(row, i)) {
				writeHeaderCell(row, i, hasDrill);	
			}
			else if (isColHeaderCell(row, i)) {
				writeDataCell(row, i, false, drillBuffer.toString());
			}
			else if (isRowHeaderCell(row, i)) {
				// Striping advances only at column 0 when that column is a row-header cell.
				// hasDrill is true on even counts, for example cellIndex 1→2 gives true and 2→3
				// gives false. The new hasDrill then applies to the data cells later in the same
				// row.
				if (alternateRows && i == 0) {
					if (showStripe) {
						cellIndex++;
						hasDrill = (cellIndex % 2) == 0;
					}
				}
				writeDataCell(row, i, false, drillBuffer.toString());
		
			} else if (isLastRowHeader(row, i) && gridSettings.isShowLabels()) {
				writeDataCell(row, i, true, drillBuffer.toString());
			} else {
				// Any other cell is written as an empty cell with only the shared background
				// style.
				StringBuffer attribs = new StringBuffer();
				attribs.append(cellAttrBuffer.toString());
				openCell(null, attribs.toString());
				out.append("&nbsp;")
					.append("</TD>");
			}
		}
		out.append("</TR>");
	}
	
	private void writeHeaderCell(int row, int col, boolean drill) {
		// Data values are indexed relative to the header block. With 2 header rows and 1 header
		// column, cell (3,4) reads cellValues[1][3].
		String text = cellValues[row - headerRowCount][col
				- headerColCount];
		String bgColor = null;
		if (!gridSettings.isTransparent()) {
			// The alternate color is used only for striped rows outside edit mode.
			if (drill && !super.tagSettings.editMode) {
				bgColor = ColorUtil.toHtml(gridSettings.getAlternateRowColor());
			}
			else {
				bgColor = ColorUtil.toHtml(gridSettings.getDataBackgroundColor());
			}
		}
		
		StringBuffer attrs = new StringBuffer();
		
		if (bgColor != null) {
			attrs.append("style=\"background:").append(bgColor).append(";\"");
		}
		
		// Alignment codes 0, 1 and 2 map to left, center and right. Any other code adds no align
		// attribute.
		switch (cellAlign(row, col)) {
		case 0:
			attrs.append(" align=\"left\"");
			break;
		case 1:
			attrs.append(" align=\"center\"");
			break;
		case 2:
			attrs.append(" align=\"right\"");
			break;
		}

		attrs.append(" ").append(tagSettings.dataCellAttributes);

		openCell(null, attrs.toString());

		StringBuffer fontBuffer = new StringBuffer();
		StringBuffer linksb = this.linkBuffer;

		fontBuffer.append("<span ").append(linksb.toString()).append(">");	
		String cellText = text;
		// Null or whitespace-only text gives &nbsp; with no span. Any other text is trimmed,
		// escaped and wrapped in the data prefix and suffix.
		if (text == null || text.trim().length() == 0) {
			out.append("&nbsp;");
		} else {
			cellText = text.trim();
			out.append(fontBuffer.toString());
			out.append(tagSettings.dataPrefix);
			out.append(escapeHtml(cellText));		
			out.append(tagSettings.dataSuffix);
			out.append("</span>");
		}
		
		out.append("</TD>");
	}
	
	private void writeDataCell(int row, int col, boolean headerLabel, String fontBuffer) {
		// The shared buffer is copied, so the per-cell align and attributes never build up in
		// cellAttrBuffer.
		StringBuffer attrs = new StringBuffer(cellAttrBuffer.toString());

		switch (cellAlign(row, col)) {
			case 0:
				attrs.append(" align=\"left\"");
				break;
			case 1:
				attrs.append(" align=\"center\"");
				break;
			case 2:
				attrs.append(" align=\"right\"");
				break;
		}

		attrs.append(" ").append(tagSettings.headerCellAttributes);
		openCell(null, attrs.toString());

		StringBuffer fontb = new StringBuffer();
		fontb.append("<span ").append(fontBuffer).append(">");
		
		if (headerLabel) {
			out.append(fontb.toString());
			// Label text comes from rowHeaderTitles, indexed by column alone.
			out.append(escapeHtml(rowHeaderTitles[col]));
			out.append("</span>");
		}
		else {
			String cellText = null;
			if (isColHeaderCell(row, col)) {
				// colNames uses the full row index but an offset column. rowNumbers is indexed by
				// column first, then the row offset by headerRowCount.
				cellText = colNames[row][col - headerColCount];
			}
			else if (isRowHeaderCell(row, col)) {
				cellText = rowNumbers[col][row - headerRowCount];
			}
			
			// A cell that is neither kind of header, or has a null name, is written as &nbsp;.
			if (cellText != null) {
				out.append(fontb.toString());
				out.append(tagSettings.headerPrefix);
				out.append(escapeHtml(cellText));
				out.append(tagSettings.headerSuffix);
				out.append("</span>");
			} else {
				out.append("&nbsp;");
			}
		}
		
		out.append("</TD>");
	}
}
