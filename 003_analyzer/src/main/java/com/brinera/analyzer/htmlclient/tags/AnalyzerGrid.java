/*
 * Renders an OLAP grid as an HTML table appended to outHTML, one TR per grid row. renderGrid must
 * run first: it builds the font and background style strings that doTR and the cell renderers
 * read, then calls doTR for each row. doTR sorts each cell into data, header, title or blank and
 * hands it to doDataTD or doHeaderTD. Those open the cell through addOpenTD, write text passed
 * through escapeHTML, and close the TD.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.awt.Color;

/**
 * The 'analyzer' grid.
 */
public class AnalyzerGrid extends BaseGrid {

	public AnalyzerGrid(GridTag tag) {
		super(tag);
	}

	public AnalyzerGrid(GridTag tag, HYAViewDisplay vu) {
		super(tag, vu);
	}

	private static final String OPEN_SPAN = "<span ";

	private static final String CLOSE_SPAN = "</span>";

	/**
	 * Returns null for null input, otherwise replaces the five HTML-significant characters with
	 * entities, e.g. "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
	 */
	private static String escapeHTML(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char ch = s.charAt(k);
			switch (ch) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	@Override
	void renderGrid() {
		HYALabel fd = spreadData.getHeaderLabel();

		// font attributes are repeated for every text,
		// so a style string is saved and tacked on to the text.
		headerFontStyle = new StringBuffer();
		headerFontStyle.append(" ");
		headerFontStyle.append(HYAHTMLFont.getFontStyle(fd.getFont(),
				fd.getColor()));
		headerFontStyle.append(" ");

		HYALabel dd = spreadData.getCellLabel();
		dataFontStyle = new StringBuffer();
		dataFontStyle.append(" ");
		dataFontStyle.append(HYAHTMLFont.getFontStyle(dd.getFont(), dd.getColor()));
		dataFontStyle.append(" ");

		// The negative style keeps the data font and swaps only the color, taken from the user's
		// display settings.
		Color negFormatColor = viewDisplay.getDataSource().getCSCache().getUserProps()
				.getUserSettings().getDisplayData().getNegFormatColor();

		negDataFontStyle = new StringBuffer();
		negDataFontStyle.append(" ");
		negDataFontStyle.append(HYAHTMLFont.getFontStyle(dd.getFont(),
				negFormatColor));
		negDataFontStyle.append(" ");

		// row titles use the header font style
		rowheaderFontStyle = headerFontStyle;

		headerBgColor = HYAGUIUtil.colorToHTMLStr(spreadData
				.getHeaderBackColor());

		// header background unless transparent
		headerBgColorStyle = new StringBuffer();
		if (!spreadData.getShowTransparent())
			headerBgColorStyle.append("style=\"background:").append(
					headerBgColor).append(";\"");

		// Gridlines map to a table border of 1, or 0 when they are hidden.
		String border = "1";
		if (!spreadData.getShowGridlines())
			border = "0";

		// render it
		outHTML
				.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"2\" BORDER=\"").append(border).append("\">\n");

		for (int i = 0; i < numRows; i++)
			doTR(i);

		outHTML.append("</TABLE>\n");
	}

	/**
	 * Cell template with {0} and {1} placeholders for colspan and background color; the spacer
	 * image URL is resolved once, when the class loads.
	 */
	private static final String WIRED_GAP;

	static {
		StringBuffer w = new StringBuffer();

		w.append("\t\t<td colspan=\"{0}\" height=\"1\" bgcolor=\"{1}\"><img border=\"0\" src=\"").append(HYAHTMLCustomTag.
				getImageURL()).append("spacer.gif\" width=\"1\" height=\"1\"></td>\n");
		WIRED_GAP = w.toString();
	}

	/**
	 * Writes one TR; the checks below run in order and the first match decides how the cell is
	 * rendered.
	 */
	private void doTR(int i) {
		boolean bFormatBorder = spreadData.getBanding();

		boolean bDoGap = false;
		boolean bUpdateBandCell = false;
		if (bDoGap && (i == across.length || bUpdateBandCell)) {
			addGap(WIRED_GAP, headerBgColor);
		}

		outHTML.append("\n\t<TR>\n");
		for (int j = 0; j < numCols; j++) {

			// Data is tested before any header test, so a cell that satisfies several predicates
			// renders as data.
			if (isData(i, j)) {
				// data
				doDataTD(i, j, isBandingCell);
			} 
			else if (isColHeader(i, j)) {
				doHeaderTD(i, j, false, headerFontStyle.toString());
			}
			// row headers
			else if (isRowHeader(i, j)) {
				// a new section member switches the banding
				if (bFormatBorder && j == 0) {
					if (bUpdateBandCell) {
						section++;
						isBandingCell = (section % 2 == 0); // odd/evens
					}
				}

				doHeaderTD(i, j, false, headerFontStyle.toString());
			}
			// row titles
			else if (isRowTitle(i, j) && spreadData.getRowTitles()) {
				// Row titles get rowheaderFontStyle, which renderGrid sets to the header style.
				doHeaderTD(i, j, true, rowheaderFontStyle.toString());
			}
			// empty cell with the header background
			else {
				StringBuffer b = new StringBuffer();
				b.append(headerBgColorStyle.toString());

				addOpenTD(null, b.toString());
				outHTML.append("&nbsp;");
				outHTML.append("</TD>\n");
			}

		} // next cell

		outHTML.append("\t</TR>\n");
	}

	/**
	 * Writes one data TD: background, alignment and context.datatd attributes, then either an edit
	 * box or the escaped value in a font span.
	 */
	private void doDataTD(int r, int c, boolean isBandingCell) {
		// Grid coordinates are shifted past the header block, e.g. r=3, c=2 with hdrRows=2 and
		// hdrCols=1 reads data[1][1].
		HYAOLAPDataCell dcell = data[r - hdrRows][c - hdrCols];
		HYAOLAPCell cell = dcell.getCell();

		// a conditional formatting color wins over transparency and banding
		String bgColor = null;
		// In edit mode the lookup is skipped, and banding is ignored below too, so edit-mode cells
		// use the plain cell background unless transparent.
		String tlColor = (context.isEditMode) ? null : getTLColor(r, c);
		if (tlColor == null) {
			if (!spreadData.getShowTransparent()) {
				if (isBandingCell && !context.isEditMode)
					bgColor = HYAGUIUtil.colorToHTMLStr(spreadData
							.getBandingColor());
				else
					bgColor = HYAGUIUtil.colorToHTMLStr(spreadData
							.getCellBackColor());
			}
		} else {
			bgColor = tlColor;
		}

		StringBuffer b = new StringBuffer();

		// attributes
		if (bgColor != null)
			b.append("style=\"background:").append(bgColor).append(";\"");

		// Codes 0, 1 and 2 give left, center and right; any other code adds no align attribute.
		switch (getAlignType(r, c)) {
		case 0:
			b.append(" align=\"left\"");
			break;
		case 1:
			b.append(" align=\"center\"");
			break;
		case 2:
			b.append(" align=\"right\"");
			break;
		}

		b.append(" ").append(context.datatd);

		addOpenTD(null, b.toString());

		StringBuffer f = new StringBuffer();

		// negatively formatted cells use the negative font style
		StringBuffer fontStyle = dataFontStyle;
		// Cells carrying the negFORMAT property, which defaults to false, use the negative-color
		// font style.
		if (cell != null && ((HYAOLAPPropertiedObject) cell).getProperty("negFORMAT", false)) {
			fontStyle = negDataFontStyle;
		}

		f.append("<span ").append(fontStyle.toString()).append(">");
		
		// Edit mode shows the raw value string rather than the display-formatted text.
		String formatted = (cell == null) ? null : context.isEditMode ? cell.getValueAsString() : getFormattedData(dcell);
		// Null cells and whitespace-only text render as a non-breaking space with no font span.
		if (cell == null || formatted.trim().length() == 0)
			outHTML.append("&nbsp;");
		else {
			boolean bMissing = cell.getMissing();
			// Missing cells show mMissingText instead of their formatted text.
			String val = (bMissing) ? mMissingText : formatted.trim();

			// render body
			if (context.isEditMode && isCellEditable(cell)) {
				// The input name joins df-formatted row and column, so the submitted field
				// identifies its cell.
				String name = new StringBuffer().append(context.df.format(r)).append(context.df.format(c)).toString();

				addEditBox(name, val);
			} else {
				outHTML.append(f.toString());

				// With celllinks on, the value is wrapped in an anchor whose onClick passes the
				// grid row and column to viewCellClick.
				if (context.celllinks) {
					outHTML.append("<A HREF=\"\" onClick=\"return viewCellClick(");
					outHTML.append(r);
					outHTML.append(", ");
					outHTML.append(c);
					outHTML.append(")\" >");
				}
				// datapre and datapost are written as they are; only the value itself is escaped.
				outHTML.append(context.datapre);

				outHTML.append(escapeHTML(val));

				outHTML.append(context.datapost);
				if (context.celllinks)
					outHTML.append("</A>");
				outHTML.append("</span>");
			}
		}

		outHTML.append("</TD>\n");
	}

	/**
	 * Writes one header TD with the header background style; titles use down[c], and row and
	 * column headers use their OLAP member's display name.
	 */
	private void doHeaderTD(int r, int c, boolean isTitle, String fontStyle) {
		
		StringBuffer b = new StringBuffer(headerBgColorStyle.toString());
		switch (getAlignType(r, c)) {
		case 0:
			b.append(" align=\"left\"");
			break;
		case 1:
			b.append(" align=\"center\"");
			break;
		case 2:
			b.append(" align=\"right\"");
			break;
		}

		b.append(" ").append(context.headtd);
		addOpenTD(null, b.toString());

		StringBuffer f = new StringBuffer();
		f.append("<span ").append(fontStyle).append(">");

		if (isTitle) {
			outHTML.append(f.toString());
			outHTML.append(escapeHTML(down[c]));
			outHTML.append("</span>");
		} else {
			HYAOLAPMember mem = null;
			// Column headers index acrossMems by row then shifted column, while row headers index
			// downMems by column then shifted row, e.g. downMems[c][r - hdrRows].
			if (isColHeader(r, c))
				mem = acrossMems[r][c - hdrCols];
			else if (isRowHeader(r, c))
				mem = downMems[c][r - hdrRows];

			if (mem != null) {
				String dim = mem.getDimName();
				// A nonzero label mode on the data source is passed as the first flag to
				// getDisplayName.
				String disp = HYAOLAPSupport.getDisplayName((viewDisplay.getDataSource().getLabelMode() != 0), true, mem);
				// Plain text is written when editing, when drilling is locked or when actions are
				// disallowed; otherwise the text becomes a drill link.
				if (context.isEditMode || isDrillLocked || !context.allowActions) {

					outHTML.append(f.toString());
					outHTML.append(context.headpre);
					outHTML.append(escapeHTML(disp));
					outHTML.append(context.headpost);
					outHTML.append("</span>");
				} else {
					// indent with non-breaking spaces, then link to drill
					String indentplg = getNbsp(disp);
					// The indent is written before the anchor, so only the name itself is
					// clickable.
					outHTML.append(indentplg);

					addOpenDrillAnchor(dim, disp);
					outHTML.append(f.toString());
					outHTML.append(context.headpre);
					outHTML.append(escapeHTML(disp));
					outHTML.append(context.headpost);
					outHTML.append("</span>");
					outHTML.append("</A>");
				}
			} else {
				// A header position without a member gets a non-breaking space.
				outHTML.append("&nbsp;");
			}
		}

		outHTML.append("</TD>\n");
	}
}
