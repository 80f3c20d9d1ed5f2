/*
 * Builds the HTML table for the Analyzer grid and marks rows and cells with CSS class names
 * instead of inline formatting. renderGrid writes the table shell and calls doTR once per row.
 * doTR sorts each cell with the inherited isData, isColHeader, isRowHeader and isRowTitle checks,
 * then passes it to doDataTD or doHeaderTD or writes a blank cell. All output is appended to the
 * shared outHTML buffer. Context flags such as edit mode, lightweight mode, cell links and allowed
 * actions decide what each cell contains.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

/**
 * CSS version of class for rendering the Analyzer grid
 * in an HTML page.
 */
public class CSSGrid extends BaseGrid
{
	//== CSS class names
	private static final String TR_EVEN_CLASS = "gridEvenRow";
	/**
	 * Rows alternate between the even and odd classes, starting with the even class at row 0.
	 */
	private static final String TR_ODD_CLASS = "gridOddRow";

	private static final String DATA_CLASS =  "gridData";
	/**
	 * The negative class keeps the base data class and adds a second one, so negative cells get
	 * both styles.
	 */
	private static final String NEG_DATA_CLASS = "gridData gridNegData";

	private static final String COL_HEADER_CLASS = "gridColHeader";
	private static final String ROW_HEADER_CLASS = "gridRowHeader";
	private static final String ROW_TITLE_CLASS = "gridRowTitle";
	

	//== Template Gap Image display attribute
	//
	private static final String TEMPL_GAP_ATT =
		" style=\"background-image: url('" +
		HYAHTMLCustomTag.getImageURL() + "templ_gap.gif');" +
		" background-repeat: repeat-x;" +
		" background-attachment: scroll;" +
		" background-position: top left\"";

	/**
	 * Create a CSS grid.
	 */
	public CSSGrid(GridTag gridTag)
	{
		super(gridTag);
	} // constructor

	/**
	 * Create a CSS grid with a reference to the HYAViewDisplay.
	 */
	public CSSGrid(GridTag gridTag, HYAViewDisplay viewDisplay)
	{
		super(gridTag, viewDisplay);
	} // constructor(..viewDisplay)

	/**
	 * Implemented method to produce Grid HTML.
	 */
	void renderGrid()
	{
		// The gridlines setting only switches the table border between 0 and 1.
		String border = spreadData.getShowGridlines() ? "1" : "0";
		outHTML.append(
			"<TABLE CELLSPACING=\"0\" CELLPADDING=\"5\" BORDER=\""
			+ border + "\">\n");
		// Header rows are part of numRows too, so this loop writes the whole grid, and doTR
		// decides the kind of each cell.
		for (int row = 0; row < numRows; row++)
			doTR(row);
		outHTML.append("</TABLE>\n");
	} // renderGrid

	/**
	 * Generate HTML for a row.
	 */
	private void doTR(int row)
	{
		boolean isEven = row % 2 == 0;
		String styleClass = isEven ? TR_EVEN_CLASS : TR_ODD_CLASS;

		boolean isShowGap = true;
		boolean isSection = false;
		boolean showGapImg = false;
		// The gap image is shown only in non-lightweight output, and only on the row whose index
		// equals across.length. Data and header cells in that row get the gap attribute, but blank
		// filler cells do not.
		if(isShowGap && !context.isLightweight)		
			if(row == across.length || isSection)
				showGapImg = true;
		
		outHTML.append("\n\t<TR CLASS=\"").append(styleClass).append("\">\n");
		
		// The checks run in order, so a cell that matches more than one test is drawn by the
		// first. A row-title cell is drawn only when row titles are enabled; otherwise it becomes
		// a blank cell.
		for (int col = 0; col < numCols; col++)
		{
			if (isData(row, col))
			{
				doDataTD(row, col, showGapImg);
			}
			else if (isColHeader(row, col))
			{
				doHeaderTD(row, col, showGapImg, false, COL_HEADER_CLASS);
			}
			else if (isRowHeader(row, col))
			{
				doHeaderTD(row, col, showGapImg, false, ROW_HEADER_CLASS);
			}
			else if (isRowTitle(row, col) && spreadData.getRowTitles())
			{
				doHeaderTD(row, col, showGapImg, true, ROW_TITLE_CLASS);
			}
			else
			{
				// The non-breaking space keeps the filler cell from being empty.
				addOpenTD(null, null);
				outHTML.append("&nbsp;");
				outHTML.append("</TD>\n");
			}
		} // for each col
		outHTML.append("\t</TR>\n");
	} // doTR

	/**
	 * Render HTML for data within a row.
	 */
	private void doDataTD(int row, int col, boolean showGapImg)
	{
		// The data array leaves out the header rows and columns. For example, with hdrRows 2 and
		// hdrCols 1, grid cell (3,4) reads data[1][3].
		HYAOLAPDataCell dataCell = data[row - hdrRows][col - hdrCols];
		HYAOLAPCell cell = dataCell.getCell();
		StringBuffer tdAtt = new StringBuffer(context.datatd);
		String openSpan = "", closeSpan = "";
		
		// No color is looked up in edit mode. When a color exists, it either fills the whole cell
		// as bgcolor or wraps only the value in a colored span.
		String tlColor = context.isEditMode ? null : getTLColor(row, col);
		if(tlColor != null)
		{
			if(context.isFillTLColor)
			{
				tdAtt.append(" bgcolor=\"").append(tlColor).append("\"");
			}
			else
			{
				openSpan = new StringBuffer().append("<span style=\"background-color: ").append(tlColor).append("\">").toString();
				closeSpan = "</span>";
			}
		}

		if(showGapImg)
			tdAtt.append(TEMPL_GAP_ATT);

		// determine cell style
		String dataClass = DATA_CLASS;
		// The negFORMAT property defaults to false, and a null cell is never treated as negative.
		boolean isNegFmt = cell != null && ((HYAOLAPPropertiedObject)cell).getProperty("negFORMAT", false);
		if(isNegFmt)
			dataClass = NEG_DATA_CLASS;
		
		addOpenTD(dataClass, tdAtt.toString());
		
		// Edit mode shows the raw value string, while view mode shows the formatted value.
		String cellStr = context.isEditMode ? (cell == null ? "" : cell.getValueAsString()) : getFormattedData(dataCell); 
		// An empty or all-whitespace value gets only a space, with no span, link or edit box.
		if (cell == null || cellStr.trim().length() == 0)
		{
			outHTML.append("&nbsp;");			
		}
		else
		{
			boolean isMissing = cell.getMissing();
			String value = isMissing ? mMissingText : cellStr.trim();
			if (context.isEditMode && isCellEditable(cell))
			{
				// The edit box name joins the formatted row and the formatted column.
				addEditBox(""+context.df.format(row) + ""+context.df.format(col), value);
			}
			else
			{
				outHTML.append(openSpan);
				if(context.celllinks)
				{
					// The link passes grid coordinates, not data-array indices, to viewCellClick.
					// The return value of the handler decides whether the empty HREF is followed.
					outHTML.append(
					 "<A HREF=\"\" onClick=\"return viewCellClick(");
					outHTML.append(row);
					outHTML.append(", ");
					outHTML.append(col);
					outHTML.append(")\" >");
				}

				outHTML.append(context.datapre);
				// The missing-value text is appended as it is, while real values are HTML-escaped.
				outHTML.append(isMissing ? value : escapeHTML(value));
				outHTML.append(context.datapost);

				if(context.celllinks)
					outHTML.append("</A>");
				outHTML.append(closeSpan);
			}
		}
		outHTML.append("</TD>\n");
	} // doDataTD

	/**
	 * Render HTML for row/column headers.
	 */
	private void doHeaderTD(int row, int col,
		boolean showGapImg, boolean isTitle, String styleClass)
	{
		// Header cells start from the context header attributes and add the gap style when
		// requested.
		String tdAtt = context.headtd;
		if(showGapImg)
			tdAtt += TEMPL_GAP_ATT;
		addOpenTD(styleClass, tdAtt);
		if (isTitle)
		{
			// Row titles come from down[col], so the text depends only on the column.
			outHTML.append(escapeHTML(down[col]));
		}
		else
		{
			HYAOLAPMember mem = null;
			// Column members are indexed row first, while row members in downMems are indexed
			// column first, each offset by the header size.
			if (isColHeader(row, col))
				mem = acrossMems[row][col - hdrCols];
			else if (isRowHeader(row, col))
				mem = downMems[col][row - hdrRows];

			if(mem != null)
			{
				// check if editing
				if (context.isEditMode)
				{
					outHTML.append(context.headpre);
					String memName = HYAOLAPSupport.getDisplayName(viewDisplay.getDataSource().getLabelModeAlias(), true, mem);
					outHTML.append(escapeHTML(memName));
					outHTML.append(context.headpost);
				}
				else
				{
					// no drill link when drilling is locked or actions are not allowed
					if(isDrillLocked || !context.allowActions)
					{
						outHTML.append(context.headpre);
						String memName =HYAOLAPSupport.getDisplayName(viewDisplay.getDataSource().getLabelModeAlias(), true, mem);
						outHTML.append(escapeHTML(memName));
						outHTML.append(context.headpost);
					}
					else
					{
						String dimName = mem.getDimName();
						String memName = HYAOLAPSupport.getDisplayName(viewDisplay.getDataSource().getLabelModeAlias(), true, mem);
						
						// Get nbsp's to put just before the text
						String indent = getNbsp(memName);
						
						// The indent is written before the anchor opens, so it is not part of the
						// clickable text.
						outHTML.append(indent);
						
						addOpenDrillAnchor(dimName, memName);
						outHTML.append(context.headpre);
						outHTML.append(escapeHTML(memName));
						outHTML.append(context.headpost);
						// This closes the anchor that addOpenDrillAnchor opened.
						outHTML.append("</A>");
					}
				} // else (not edit mode)
			} // if(mem != null)
			else
			{
				outHTML.append("&nbsp;");
			}
		} // else(render row/col header not row title)
		outHTML.append("</TD>\n");
	} // doHeaderTD

	/**
	 * Encode text for output as HTML character data.
	 */
	private static String escapeHTML(String text)
	{
		// Null passes through unchanged. Otherwise five characters are replaced by entities; for
		// example, a<b'c becomes a&lt;b&#39;c.
		if (text == null)
			return null;
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	} // escapeHTML
} // class CSSGrid
