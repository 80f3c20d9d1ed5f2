/*
 * Renders spreadsheet data as an HTML table by appending to the shared outHTML buffer. renderGrid
 * computes the header font and background styles first, then calls doTR for every row. doTR sends
 * each cell to one renderer by testing isData, isColHeader, isRowHeader and isRowTitle in that
 * order. Data cells come from the data array and header cells from acrossMems or downMems, with
 * their look taken from Swing labels. In edit mode, editable data cells become edit boxes and
 * header cells lose their drill links. The row-title and empty-cell renderers reuse the header
 * styles, so renderGrid must set them before any row is written.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYALinkLabel;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;

import javax.swing.JLabel;

public class AnalyzerGrid extends BaseGrid 
{
    private static final String WIRED_GAP = 
        "\t\t<td colspan=\"{0}\" height=\"1\" bgcolor=\"{1}\"><img border=\"0\" src=\""+ HYAHTMLCustomTag.getImageURL()+"spacer.gif\" width=\"1\" height=\"1\"></td>\n";

    /**
     * Left open on purpose: each caller appends a style string and then ">" to finish the tag.
     */
    private static final String OPEN_SPAN = "<span ";
    private static final String CLOSE_SPAN = "</span>";
    
    /**
     * Spreadsheet grid 
     * @param tag
     */
    public AnalyzerGrid(GridTag tag)
    {
        super(tag);
    }
    
    public AnalyzerGrid(GridTag tag, HYAmViewDisplay display)
    {
        super(tag, display);
    }
    
    /**
     * Must run before doTR, because doRowTitleTD and doEmptyHeaderTD read the header style buffers
     * set here. The header font style is padded with spaces so it can follow "<span " directly.
     */
    void renderGrid()
    {
        HYALabel label = spreadData.getHeaderLabel();

        //  Get header colors and font
        headerFontStyle = new StringBuffer();
        headerFontStyle.append(" ");
        headerFontStyle.append(HYAHTMLFont.getFontStyle(label.getFont(), label.getColor()));
        headerFontStyle.append(" ");

        headerBgColor = HYAGUIUtil.colorToHTMLStr(spreadData.getHeaderBackColor());
                
        headerBgColorStyle = new StringBuffer();
        // When transparent is on, headerBgColorStyle stays empty, so empty and row-title cells get
        // no style attribute at all.
        if (spreadData.getShowTransparent() == false)
            headerBgColorStyle.append("style=\"background:").append(headerBgColor).append(";\"");
        
        //  Start table
        String borderStr = (spreadData.getShowGridlines()) ? "1" : "0";
        outHTML.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"2\" BORDER=\"" + borderStr + "\">\n");

        // numRows counts the header rows as well as the data rows, so header rows are written by
        // this same loop.
        for (int row = 0;  row < numRows;  row++)
        {
            doTR(row);
        }
        outHTML.append("</TABLE>\n");
    }
    
    private void doTR(int row)
    {
        outHTML.append("\n\t<TR>\n");
        
        // The order of tests decides the renderer when a cell fits more than one. A row-title cell
        // with row titles turned off falls through to an empty header cell.
        for (int col = 0;  col < numCols;  col++)
        {
            //  Data TD
            if (isData(row, col))
            {
                doDataTD(row, col);
            }
            //  Col header TD
            else if (isColHeader(row, col))
            {
                doHeaderTD(row, col);
            }
            //  Row header TD
            else if (isRowHeader(row, col))
            {
                doHeaderTD(row, col);
            }
            //  Row title TD
            else if (isRowTitle(row, col) 
                    && spreadData.getRowTitles())
            {
                doRowTitleTD(row, col);
            }
            else 
            {
                doEmptyHeaderTD(row, col);
            }
        }
        
        outHTML.append("\t</TR>\n");
    }

    private void doDataTD(int row, int col)
    {
        // The data array covers only the data area, so grid coordinates are shifted by the header
        // size. For example, with hdrRows 2 and hdrCols 1, grid cell (3, 4) reads data[1][3].
        HYAOLAPDataCell dc = data[row - hdrRows][col - hdrCols];
        HYAOLAPCell cell = dc.getCell();
        
        HYALinkLabel label = getCellLabel(dc, row, col); 
        
        //  Construct options string
        StringBuffer opts = new StringBuffer();
        // A background style is written only for opaque labels. Otherwise the cell shows the
        // table's own background.
        if (label.isOpaque())
        {
            String bgcolor = HYAGUIUtil.colorToHTMLStr(label.getBackground());
            opts.append("style=\"background:").append(bgcolor).append(";\"");
        }
        
        // Any other alignment value, such as LEADING or TRAILING, adds no align attribute.
        switch (label.getHorizontalAlignment())
        {
            case JLabel.CENTER:
            {
                opts.append(" align=\"center\"");
                break;
            }
            case JLabel.LEFT:
            {
                opts.append(" align=\"left\"");
                break;
            }
            case JLabel.RIGHT:
            {
                opts.append(" align=\"right\"");
                break;
            }
        }
        // context.datatd is appended raw after a space, adding extra attributes to every data TD.
        opts.append(" ").append(context.datatd);
        addOpenTD(null, opts.toString());
        
        //  Font and color changes - set and add span
        StringBuffer sb = new StringBuffer();
        // dataFontStyle is a field, and it is rebuilt for each data cell from that cell's label
        // font and foreground colour.
        dataFontStyle = new StringBuffer();
        dataFontStyle.append(" ");
        dataFontStyle.append(HYAHTMLFont.getFontStyle(label.getFont(), label.getForeground()));
        dataFontStyle.append(" ");
        sb.append(OPEN_SPAN).append(dataFontStyle).append(">");
        
        //  Get cell contents - in edit mode use the raw cell value
        String txt = (context.isEditMode) ? cell.getValueAsString() : label.getText();
        // In edit mode the raw cell value replaces the label's formatted text. The span built in
        // sb is not appended on the edit-box path.
        if (context.isEditMode && isCellEditable(cell))
        {
            //  Edit box
            addEditBox(context.df.format(row) + context.df.format(col), txt);     
        }
        //  Just normal HTML text
        else
        {
            outHTML.append(sb.toString());

            //  Cell click link
            if (context.celllinks)
            {
                // The click handler gets the grid coordinates, header offsets included. For
                // example, data[1][3] with hdrRows 2 and hdrCols 1 produces viewCellClick(3, 4).
                outHTML.append("<A HREF=\"\" onClick=\"return viewCellClick(");
                outHTML.append(row);
                outHTML.append(", ");
                outHTML.append(col);
                outHTML.append(")\" >");
            }

            //  Drill cell anchor and indicator
            boolean isLinked = hasDrillCell(dc);
            // The tags nest as span, then cell link, then drill anchor, then text. The closing
            // steps below must run in reverse order to keep the HTML well formed.
            if (isLinked)
            {
                addOpenDrillCellAnchor(row, col);
                addDrillCellIndicator(dc);
                outHTML.append("&nbsp;");
            }
            outHTML.append(context.datapre);
            // Only the cell text is HTML-encoded. context.datapre and context.datapost are written
            // as given.
            outHTML.append(encodeHTML(txt));    //  Data cell contents!
            outHTML.append(context.datapost);
            if (isLinked) 
                addCloseDrillCellAnchor();

            if (context.celllinks)
                outHTML.append("</A>");
             
            outHTML.append(CLOSE_SPAN);
        }
        outHTML.append("</TD>\n");
    }
    
    private void doHeaderTD(int row, int col)
    {
        // Only doTR calls this, and only for column or row header cells, so one of the branches
        // below sets both mem and label.
        HYAOLAPMember mem = null;
        JLabel label = null;
        if (isColHeader(row, col))
        {
            // Column members are indexed [row][col - hdrCols], but row members are indexed column
            // first. For example, a row header at (5, 1) with hdrRows 2 reads downMems[1][3].
            mem = acrossMems[row][col - hdrCols];
            label = getColHeaderLabel(mem, row, col);
        }
        else if (isRowHeader(row, col))
        {
            mem = downMems[col][row - hdrRows];
            label = getRowHeaderLabel(mem, row, col);
        }

        //  Construct options string
        StringBuffer opts = new StringBuffer();
        if (label.isOpaque())
        {
            String bgcolor = HYAGUIUtil.colorToHTMLStr(label.getBackground());
            opts.append("style=\"background:").append(bgcolor).append(";\"");
        }
        
        switch (label.getHorizontalAlignment())
        {
            case JLabel.CENTER:
            {
                opts.append(" align=\"center\"");
                break;
            }
            case JLabel.LEFT:
            {
                opts.append(" align=\"left\"");
                break;
            }
            case JLabel.RIGHT:
            {
                opts.append(" align=\"right\"");
                break;
            }
        }
        opts.append(" ").append(context.headtd);
        addOpenTD(null, opts.toString());
        
        //  Font and color changes - set and add span
        StringBuffer sb = new StringBuffer();
        // This builds a local style, so the shared headerFontStyle keeps the spread header
        // label's font for row title cells.
        StringBuffer fontStyle = new StringBuffer();
        fontStyle.append(" ");
        fontStyle.append(HYAHTMLFont.getFontStyle(label.getFont(), label.getForeground()));
        fontStyle.append(" ");
        sb.append(OPEN_SPAN).append(fontStyle).append(">");

        String dname = mem.getDimName();
        String mname = mem.getDisplayName();
        
        //  If edit mode, use HTML text view
        if (context.isEditMode 
                || isDrillLocked 
                || !context.allowActions)
        {
            outHTML.append(sb.toString());
            outHTML.append(context.headpre);
            outHTML.append(encodeHTML(mname));    //  Member name
            outHTML.append(context.headpost);
            outHTML.append(CLOSE_SPAN);
        }
        else 
        {
            // The getNbsp output goes before the anchor and outside the span, so it is neither
            // linked nor styled.
            String txt = getNbsp(mname);
            outHTML.append(txt);
            addOpenDrillAnchor(dname, mname);
            outHTML.append(sb.toString());
            outHTML.append(context.headpre);
            outHTML.append(encodeHTML(mname));    //  Member name
            outHTML.append(context.headpost);
            outHTML.append(CLOSE_SPAN);
            addCloseDrillAnchor();
        }

        outHTML.append("</TD>\n");
    }
    
    private void doRowTitleTD(int row, int col)
    {
        StringBuffer opts = new StringBuffer();
        // Row titles use the spread header label's style and background from renderGrid, not a
        // per-cell label.
        opts.append(headerBgColorStyle);
        opts.append(" align=\"center\"");
        opts.append(" ").append(context.headtd);
        addOpenTD(null, opts.toString());
        
        //  Font and color changes - set and add span
        StringBuffer sb = new StringBuffer();
        sb.append(OPEN_SPAN).append(headerFontStyle).append(">");

        outHTML.append(sb.toString());
        // The column index selects the title, so every header row shows the same title in a given
        // column.
        outHTML.append(encodeHTML(down[col]));    //  Row title
        outHTML.append(CLOSE_SPAN);

        outHTML.append("</TD>\n");
    }
    
    private void doEmptyHeaderTD(int row, int col)
    {
        // Cells with no content still get the header background and a non-breaking space, so the
        // cell keeps its size and colour.
        addOpenTD(null, headerBgColorStyle.toString());
        outHTML.append("&nbsp;");
        outHTML.append("</TD>\n");
    }
}
