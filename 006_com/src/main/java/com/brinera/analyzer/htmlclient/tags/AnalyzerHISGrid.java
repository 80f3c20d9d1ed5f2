/*
 * Renders tabular string data as an HTML table, with optional row banding. renderGrid builds the
 * header, data and row-header font styles and the header background, then calls doTR for each row.
 * doTR classifies each cell and sends it to doDataTD, to doHeaderTD (flagged for row titles) or to
 * an inline empty cell. Cell text comes from the data, acrossMems, downMems and down arrays.
 * Alignment comes from getAlignType codes rather than from labels. Banding state is kept in the
 * section and isBandingCell fields across rows and passed into doDataTD.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.usersession_base.QueryResult;

import javax.swing.table.TableModel;

public class AnalyzerHISGrid extends BaseHISGrid 
{
    private static final String WIRED_GAP = 
        "\t\t<td colspan=\"{0}\" height=\"1\" bgcolor=\"{1}\"><img border=\"0\" src=\""+ HYAHTMLCustomTag.getImageURL()+"spacer.gif\" width=\"1\" height=\"1\"></td>\n";

    private static final String OPEN_SPAN = "<span ";
    private static final String CLOSE_SPAN = "</span>";
    
    /**
     * Spreadsheet grid 
     * @param tag
     */
    public AnalyzerHISGrid(GridTag tag, TableModel tableModel)
    {
        super(tag, tableModel);
    }
    
    public AnalyzerHISGrid(GridTag tag, HYASpreadsheetData data, QueryResult sqlData)
    {
        super(tag, data, sqlData);
    }
    
    void renderGrid()
    {
        HYALabel headerLabel = spreadData.getHeaderLabel();

        //  Get header colors and font
        headerFontStyle = new StringBuffer();
        headerFontStyle.append(" ");
        headerFontStyle.append(HYAHTMLFont.getFontStyle(headerLabel.getFont(), headerLabel.getColor()));
        headerFontStyle.append(" ");
        HYALabel cellLabel = spreadData.getCellLabel();
        dataFontStyle = new StringBuffer();
        dataFontStyle.append(" ");
        dataFontStyle.append(HYAHTMLFont.getFontStyle(cellLabel.getFont(), cellLabel.getColor()));
        dataFontStyle.append(" ");
        // This line does not copy the buffer. Both fields point at the same StringBuffer, so row
        // titles use the header label's font, and appending to one changes the other.
        rowheaderFontStyle = headerFontStyle;

        // headerBgColor is kept as a plain colour string for addGap, separate from the style
        // attribute built below.
        headerBgColor = HYAGUIUtil.colorToHTMLStr(spreadData.getHeaderBackColor());
                
        headerBgColorStyle = new StringBuffer();
        if (spreadData.getShowTransparent() == false)
            headerBgColorStyle.append("style=\"background:").append(headerBgColor).append(";\"");
        
        //  Start table
        String borderStr = (spreadData.getShowGridlines()) ? "1" : "0";
        outHTML.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"2\" BORDER=\"" + borderStr + "\">\n");

        for (int row = 0;  row < numRows;  row++)
        {
            doTR(row);
        }
        outHTML.append("</TABLE>\n");
    }
    
    private void doTR(int row)
    {
        // Banding changes only the row-header path below. Data cells take isBandingCell as it
        // stands.
        boolean doBanding = spreadData.getRowBanding();
        
        boolean doWiredGap = false;
        boolean doGap = false;
        
        //  Add gaps before and after banding sections
        if (doWiredGap && (row == across.length || doGap))
            addGap(WIRED_GAP, headerBgColor);

        outHTML.append("\n\t<TR>\n");
        
        for (int col = 0;  col < numCols;  col++)
        {
            //  Data TD
            if (isData(row, col))
            {
                doDataTD(row, col, isBandingCell);
            }
            else if (isColHeader(row, col))
            {
                //  Col header TD
                doHeaderTD(row, col, false, headerFontStyle.toString());
            }
            //  Row header TD
            else if (isRowHeader(row, col))
            {
                //  Adjust for banding
                if (doBanding)
                {    
                    if (col == 0 && doGap)
                    {
                        section++;
                        // Even section numbers mark banded rows. For example, section 2 is banded
                        // and section 3 is not.
                        isBandingCell = (section % 2) == 0;
                    }
                    doHeaderTD(row, col, false, headerFontStyle.toString());
                        
                }
                //  Just draw it
                else
                    doHeaderTD(row, col, false, headerFontStyle.toString());
            }
            //  Row title TD
            else if (isRowTitle(row, col) 
                    && spreadData.getRowTitles())
            {
                // Row titles go through doHeaderTD with the flag set, which makes it take the
                // title from down[col].
                doHeaderTD(row, col, true, rowheaderFontStyle.toString());
            }
            //  All the rest
            else 
            {
                // Cells that fit no category get the header background and a non-breaking space.
                StringBuffer opts = new StringBuffer();
                opts.append(headerBgColorStyle.toString());
                addOpenTD(null, opts.toString());
                outHTML.append("&nbsp;");
                outHTML.append("</TD>\n");
            }
        }
        
        outHTML.append("\t</TR>\n");
    }

    private void doDataTD(int row, int col, boolean isBanded)
    {
        // Data here are already strings, indexed relative to the data area, so (hdrRows, hdrCols)
        // maps to data[0][0].
        String txt = data[row - hdrRows][col - hdrCols];
                
        //  Banding color for banded rows outside edit mode, else cell color
        String bgcolor = null;
        // A transparent grid gets no background. Otherwise banded rows use the banding colour,
        // except in edit mode, where every cell uses the normal cell colour.
        if (spreadData.getShowTransparent() == false)
        {
            if (isBanded && !context.isEditMode)    
                bgcolor = HYAGUIUtil.colorToHTMLStr(spreadData.getRowBandingColor());
            else
                bgcolor = HYAGUIUtil.colorToHTMLStr(spreadData.getCellBackColor());
        }
        
        //  Construct options string
        StringBuffer opts = new StringBuffer();
        if (bgcolor != null)
            opts.append("style=\"background:").append(bgcolor).append(";\"");

        // Alignment codes are 0 left, 1 center and 2 right. Any other value writes no align
        // attribute.
        switch (getAlignType(row, col))
        {
            case 0:
            {
                opts.append(" align=\"left\"");
                break;
            }
            case 1:
            {
                opts.append(" align=\"center\"");
                break;
            }
            case 2:
            {
                opts.append(" align=\"right\"");
                break;
            }
        }
        opts.append(" ").append(context.datatd);
        addOpenTD(null, opts.toString());

        //  Font and color changes - set and add span
        StringBuffer sb = new StringBuffer();
        sb.append(OPEN_SPAN).append(dataFontStyle.toString()).append(">");

        //  Get cell contents
        String dataValue = txt;
        
        //  Null or blank values render as a non-breaking space
        boolean hasData = (dataValue != null && dataValue.trim().length() != 0);
        if (hasData)
        {
        	dataValue = dataValue.trim();
        	
            outHTML.append(sb.toString());
            
            //  Cell click link
	           if (context.celllinks)
	           {
	               // Row and col are grid coordinates, header rows and columns included.
	               outHTML.append("<A HREF=\"\" onClick=\"return viewCellClick(");
	               outHTML.append(row);
	               outHTML.append(", ");
	               outHTML.append(col);
	               outHTML.append(")\" >");
	           }
	           
            outHTML.append(context.datapre);
            outHTML.append(encodeHTML(dataValue));    //  Data cell contents!
            outHTML.append(context.datapost);
            
            if (context.celllinks)
                outHTML.append("</A>");

            outHTML.append(CLOSE_SPAN);
        }
        else
        {
            outHTML.append("&nbsp;");
        }
        
        outHTML.append("</TD>\n");
    }
    
    private void doHeaderTD(int row, int col, boolean isRowTitle, String fontStyle)
    {
        //  Defaults to empty col header color
        StringBuffer opts = new StringBuffer(headerBgColorStyle.toString());
        
        switch (getAlignType(row, col))
        {
            case 0:
            {
                opts.append(" align=\"left\"");
                break;
            }
            case 1:
            {
                opts.append(" align=\"center\"");
                break;
            }
            case 2:
            {
                opts.append(" align=\"right\"");
                break;
            }
        }
        opts.append(" ").append(context.headtd);

        addOpenTD(null, opts.toString());
        
        //  Font and color changes - set and add span
        StringBuffer sb = new StringBuffer();
        sb.append(OPEN_SPAN).append(fontStyle).append(">");

        if (isRowTitle)
        {
            outHTML.append(sb.toString());
            outHTML.append(encodeHTML(down[col]));    //  Row title
            outHTML.append(CLOSE_SPAN);
        }
        else
        {
            String text = null;
            if (isColHeader(row, col))
            {
                // Column headers index [row][col - hdrCols], and row headers index column first,
                // as [col][row - hdrRows].
                text = acrossMems[row][col - hdrCols];
            }
            else if (isRowHeader(row, col))
            {
                text = downMems[col][row - hdrRows];
            }
            
            // A null header string writes only &nbsp;, with no span, headpre or headpost.
            if (text != null)
            {
                outHTML.append(sb.toString());
                outHTML.append(context.headpre);
                outHTML.append(encodeHTML(text));    //  Header text
                outHTML.append(context.headpost);
                outHTML.append(CLOSE_SPAN);
            }
            else
            {
                outHTML.append("&nbsp;");
            }
        }
        outHTML.append("</TD>\n");
    }
}
