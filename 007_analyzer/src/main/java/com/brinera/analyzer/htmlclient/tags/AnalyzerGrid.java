/*
 * Renders a view's grid as an HTML table for a JSP tag. render prepares shared style strings from
 * the grid settings and writes each row cell by cell. writeRow classifies each position as data,
 * column header, row header, header label or empty and hands it to the matching writer. Every
 * writer opens its cell through openCell with an attribute string, closes it with </TD> and passes
 * all text through escapeHtml. In edit mode, data cells for which hasNoData is true become inputs
 * named the way SenddataAction reads them back.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.table.CellFormat;
import com.brinera.analyzer.gui.util.ColorUtil;
import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.olap.common.Member;

public class AnalyzerGrid extends BaseGrid {
	public AnalyzerGrid(GridTag tag, HYAmViewDisplay viewDisplay)
	{
		super(tag, viewDisplay);
	}

	void render() {
		// cellStyleBuffer starts as the header font and is read by label cells; footerBuffer holds
		// the background style for label and empty cells and stays empty for a transparent grid.
		cellStyleBuffer = HYAHTMLFont.fromFont(this.gridSettings.getHeaderFont());
		cellStyleText = ColorUtil.toHtml(gridSettings.getBackgroundColor());
		footerBuffer = new StringBuffer();
		if (!gridSettings.isTransparent()) {
			footerBuffer.append("style=\"background:")
			            .append(cellStyleText).append(";\"");
		}
		
		String drawGrid = gridSettings.isShowGrid() ? "1" : "0";
		out.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"2\" BORDER=\"")
		   .append(drawGrid).append("\">");
		
		for (int i = 0; i < rowCount; i++) {
			writeRow(i);
		}

		out.append("</TABLE>");
	}
	
	private void writeRow(int row) {
		out.append("<TR>");

		for (int i = 0; i < colCount; i++) {
			// The tests run in this order and the first match wins. A label goes only in a
			// last-row-header position and only when labels are shown; otherwise that position is
			// left empty.
			if (isDataCell(row, i)) {
				writeDataCell(row, i);
			}
			else if (isColHeaderCell(row, i)) {
				writeHeaderCell(row, i);
			}
			else if (isRowHeaderCell(row, i)) {
				writeHeaderCell(row, i);
			}
			else if (isLastRowHeader(row, i) && gridSettings.isShowLabels()) {
				writeLabelCell(row, i);
			}
			else {
				writeEmptyCell(row, i);
			}
		}
		
		out.append("</TR>");
	}
	
	private void writeDataCell(int row, int col) {
		// dataCells holds only the data area, so grid coordinates are shifted back by the header
		// counts.
		GridCell cell = dataCells[row - rowHeaderCount][col - colHeaderCount];
		CellData cd = cell.getData();
		CellFormat cf = dataCellView(cell, row, col);

		StringBuffer attrs = new StringBuffer();
		if (cf.hasBackground()) {
			String color = ColorUtil.toHtml(cf.getBackground());
			attrs.append("bgcolor=\"")
			     .append(color)
			     .append("\"");
		}
					
		// CellFormat alignment codes 2, 4 and 0 give left, right and center; any other code adds
		// no align attribute.
		switch (cf.getAlignment()) {
			case 2:
				attrs.append(" align=\"left\"");
				break;
			case 4:
				attrs.append(" align=\"right\"");
				break;
			case 0:
				attrs.append(" align=\"center\"");
				break;
		}

		if (tagSettings.dataCellAttributes != null) {
			if (tagSettings.dataCellAttributes.length() > 0) {
				attrs.append(" ").append(tagSettings.dataCellAttributes);
			}
		}
		
		openCell(null, attrs.toString());
			   
		cellAttrBuffer = HYAHTMLFont.fromStyle(cf.getFontName(), cf.getFontSize(), cf.getFontStyle(), cf.getForeground());
		
		String number;
		if (tagSettings.editMode) {
			number = cd.getEditText();	
		}
		else {
			number = cf.getText();	
		}
		
		// The input name is the formatted row index followed by the formatted column index, the
		// same key SenddataAction builds with its cellIdFormat.
		if (tagSettings.editMode && hasNoData(cd)) {
			writeInput(new StringBuffer(tagSettings.cellIdFormat.format(row))
			    .append(tagSettings.cellIdFormat.format(col)).toString(), number);
		}
		else {
			boolean isDrill = needsDrillLink(cell);
			boolean drillTriggered = false;
			
			if (isDrill) {
				// drillCellStartWith reports whether it opened its own styled element; the plain
				// span is opened and closed only when it did not.
				drillTriggered = drillCellStartWith(row, col, cellAttrBuffer.toString());
				writeDrillImage();
				out.append("&nbsp;");
			}
		
			if (!drillTriggered) {
				out.append("<span ").append(cellAttrBuffer).append(">");
			}
			
			out.append(tagSettings.dataPrefix);
			out.append(escapeHtml(number));
			out.append(tagSettings.dataSuffix);
	
			if (isDrill) {
				drillEnd();
			}
			
			if (!drillTriggered) {
				out.append("</span>");
			}
		}
		
		out.append("</TD>");
	}

	private void writeHeaderCell(int row, int col) {
		Member member = null;
		CellFormat cf = null;
		
		if (isColHeaderCell(row, col)) {
			member = rowHeaders[row][col - colHeaderCount];
			cf = colHeaderView(member, row, col);
		}
		else if (isRowHeaderCell(row, col)) {
			member = colHeaders[col][row - rowHeaderCount];
			cf = rowHeaderView(member, row, col);
		}
		
		StringBuffer attrs = new StringBuffer();
		if (cf.hasBackground()) {
			String color = ColorUtil.toHtml(cf.getBackground());
			attrs.append("bgcolor=\"")
			     .append(color)
			     .append("\"");
		}

		switch (cf.getAlignment()) {
			case 2:
				attrs.append(" align=\"left\"");
				break;
			case 4:
				attrs.append(" align=\"right\"");
				break;
			case 0:
				attrs.append(" align=\"center\"");
				break;
		}

		if (tagSettings.headerCellAttributes != null) {
			if (tagSettings.headerCellAttributes.length() > 0) {
				attrs.append(" ").append(tagSettings.headerCellAttributes);
			}
		}

		openCell(null, attrs.toString());
		// Reassigns the shared cellStyleBuffer, which writeLabelCell reads when it renders later
		// cells.
		this.cellStyleBuffer = HYAHTMLFont.fromStyle(cf.getFontName(), cf.getFontSize(), cf.getFontStyle(), cf.getForeground());

		String number = member.getName();
		String text = member.getLabel();

		// Header text is linked only outside edit mode, when drilling is allowed and links are
		// enabled; leading spaces of the formatted text are written before the link.
		if (!tagSettings.editMode && !noDrill && tagSettings.linksEnabled) {
			String leadSpaces = leadingSpaces(cf.getText());
			out.append(leadSpaces);

			boolean drillTriggered = linkStartWith(number, text, cellStyleBuffer.toString());
			if (!drillTriggered) {
				out.append("<span ").append(cellStyleBuffer).append(">");
			}

			out.append(tagSettings.headerPrefix);
			out.append(escapeHtml(text));
			out.append(tagSettings.headerSuffix);

			if (!drillTriggered) {
				out.append("</span>");
			}

			linkEnd();
		} else {
			out.append("<span ").append(cellStyleBuffer).append(">");
			out.append(tagSettings.headerPrefix);
			out.append(escapeHtml(text));
			out.append(tagSettings.headerSuffix);
			out.append("</span>");
		}

		out.append("</TD>");
	}
	
	private void writeLabelCell(int row, int col) {
		StringBuffer attrs = new StringBuffer();
		attrs.append(footerBuffer);
		attrs.append(" align=\"center\"");

		if (tagSettings.headerCellAttributes != null) {
			if (tagSettings.headerCellAttributes.length() > 0) {
				attrs.append(" ").append(tagSettings.headerCellAttributes);
			}
		}
		
		openCell(null, attrs.toString());
		out.append("<span ").append(cellStyleBuffer).append(">");
		// The label text is taken from colTitles at this column index.
		out.append(escapeHtml(colTitles[col]));
		out.append("</span>");
		out.append("</TD>");
	}
	
	private void writeEmptyCell(int row, int col) {
		openCell(null, footerBuffer.toString());
		out.append("&nbsp;");
		out.append("</TD>");
	}
}
