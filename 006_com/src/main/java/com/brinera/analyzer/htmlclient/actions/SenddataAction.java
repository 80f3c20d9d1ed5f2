package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.util.LinkedList;
import java.util.List;

/**
 * Sends the edited cell values back to the olap server.
 */
class SenddataAction implements IHYAAction
{
	SenddataAction()
	{
	}


	/**
	 * Collects every changed cell from the request and writes them in one call; edit.jsp is
	 * returned in every case.
	 */
	public String perform( HYAHTMLServer server_h, HYARequestParams properties )
	{
        String notSentMsg = HTMLResource.getStr( "action_DATA_NOT_SENT" );
        String sentMsg = HTMLResource.getStr( "action_DATA_SENT" );
        String notChangedMsg = HTMLResource.getStr( "action_DATA_NOT_CHANGED" );
        
        HYAHTMLClientContext context = server_h.getContext();
        HYAmViewDisplay viewDisplay = server_h.getCurrentView();
        HYACSDataSource dataSource = viewDisplay.getDataSource();
        HYAOLAPDataCell[][] cells = (HYAOLAPDataCell[][])viewDisplay.getPageManager().getDataCells();
		context.isEditMode = true;
        int totalRows = viewDisplay.getScreenManager().getTotalRowCount();
        int totalCols = viewDisplay.getScreenManager().getTotalColCount();
        HYAOLAPMember[][] rows = (HYAOLAPMember[][])viewDisplay.getPageManager().getMemberArrayOnAxis( 1 );
        HYAOLAPMember[][] cols = (HYAOLAPMember[][])viewDisplay.getPageManager().getMemberArrayOnAxis( 2 );

        // The header sizes give the offset between screen and cache indexes; e.g. with 2 header
        // rows and 1 header column, screen cell (3,4) is cache cell (1,3).
        int ontopRows = rows.length;
        int pageCols =  cols.length;

        List cellsToSend = new LinkedList();
        // for each cell
        for( int j = ontopRows; j < totalRows; j++ )
        {
	            for( int k = pageCols; k < totalCols; k++ )
	            {
	            	// Each parameter name is the formatted row index followed by the formatted
	            	// column index; row 1, column 12 and row 11, column 2 stay distinct only if df
	            	// gives a fixed width.
	            	String request = properties.getParameter( context.df.format(j) 
                                     + context.df.format(k) );

					// Cells absent from the request are left as they are and are not sent.
					if ( request == null )
						continue;

					// if the cell was changed, set the new value
					HYAOLAPCell olapCell = setValueAt( cells, request, j-ontopRows, k-pageCols);

					if ( olapCell != null )
					{
						// add to the list of cells to send over to the host
						cellsToSend.add(olapCell);
					}
		        }
        }
        
        

		// send back the list of changed cells
		try
		{
			// Nothing is written when no cell changed; a false result or an exception from
			// writeData both give the not-sent message.
			if (cellsToSend.size() > 0)
			{
				context.addMessage( dataSource.writeData( null, cellsToSend ) ? sentMsg : notSentMsg );
			}
			else
			{
				context.addMessage( notChangedMsg );
			}
		}
		catch(Exception ex)
		{
			context.addMessage( notSentMsg );
		}

		return "edit.jsp";
    }


	/**
	 * Set the value for a specified cell in the cache.
	 *
	 * @param cells - cells structure.
	 * @param value - Value to set.
	 * @param rowIndex - Row that cell lies in.
	 * @param columnIndex - Column that cell lies in.
	 * 
	 * @return the updated cell, or null if the cell was not updated.
	 */
	private HYAOLAPCell setValueAt(HYAOLAPDataCell[][] cells, Object value, int rowIndex, int columnIndex )
	{
		// Blank text marks the cell missing and always counts as changed; unparsable text leaves
		// the cell untouched; a number equal to the current value is not sent.
		boolean missingData = false;
        boolean formatError = false;
        boolean changedData = false;
        double dvalue=0.0;

		// Get the current value of this cell.
		HYAOLAPDataCell curCell = cells[rowIndex][columnIndex];

		Double tmpVal = null;

		try
		{
			if (value instanceof Number)
			{
				dvalue = ((Number) value).doubleValue();
                tmpVal = new Double( dvalue );
			}
			else if (value instanceof String)
			{
				// if it's a String, it must be parsed to Double. A blank
				// cell is marked as missing.

				if (((String) value).equals(""))
				{
                    // A blank cell stores 0.0 and is flagged missing further down, so it is sent
                    // even when it was already missing.
                    missingData = true;
                    tmpVal = new Double( dvalue );
				}
                else 
                {
                    try
                    {
                        dvalue = Double.parseDouble( (String) value );
                    }
                    catch(NumberFormatException nfe)
                    {
                        // With a format error tmpVal stays null, so the cell keeps its value and
                        // null is returned.
                        formatError = true;
                    }

                    if ( formatError ) tmpVal = null;
                    else tmpVal = new Double( dvalue );
                }
            }
            
            if ( tmpVal != null )
            {
                // Equality is by double value, so "1.50" over a current 1.5 is not a change, while
                // text that parses to NaN always is.
                if ( tmpVal.doubleValue() !=
                        curCell.getCell().getValueAsDouble().doubleValue() )
                {
                    changedData = true;
                    curCell.getCell().setValue( tmpVal );
                    curCell.getCell().setMissing( false );
                }


                // missing data always counts as changed
                if ( missingData )
                {
                    // Runs after setMissing(false), so a blank input ends up flagged missing even
                    // when the value was also updated.
                    changedData = true;
                    curCell.getCell().setMissing( true );
				}
			}
		}
		catch (NumberFormatException nfe)
		{
		}


		return ((changedData == true) ? (curCell.getCell()) : (null));
	}
}
