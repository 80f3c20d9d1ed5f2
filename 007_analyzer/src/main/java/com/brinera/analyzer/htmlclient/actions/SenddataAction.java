/*
 * Writes edited grid values back to the data source. perform walks every data cell of the current
 * view and reads the posted input named by the cell's formatted row index followed by its
 * formatted column index. applyCellValue updates the grid's own cell data; only changed cells are
 * collected, and they are sent in one call through the view's saver. The outcome becomes a
 * localized message, and the user stays on edit.jsp in edit mode.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.htmlclient.HtmlContext;
import com.brinera.analyzer.htmlclient.HtmlEscaper;
import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.client.ViewSaver;

import java.util.LinkedList;
import java.util.List;

public class SenddataAction implements HtmlAction {
	@Override
	public String perform(HYAHTMLServer server, HtmlParams params) {
		String dataFail = HtmlEscaper.getMessage("action_DATA_NOT_SENT");
        String dataPass = HtmlEscaper.getMessage("action_DATA_SENT");
        String noChange = HtmlEscaper.getMessage("action_DATA_NOT_CHANGED");

        HtmlContext context = server.getContext();
        HYAmViewDisplay v = server.getCurrentView();
        ViewSaver viewSaver = v.getSaver();
        GridCell c[][] = (GridCell[][]) v.getGridData().getCells();
        context.editMode = true;

        int totalRows = v.getLayout().getRowCount();
        int totalCols = v.getLayout().getColumnCount();
        Member[][] rows = (Member[][]) v.getGridData().getHeaders(1);
        Member[][] cols = (Member[][]) v.getGridData().getHeaders(2);
        int subRowOffset = rows.length;
        int subColOffset = cols.length;
        List message = new LinkedList();
        // Loop indices are grid coordinates that start past the headers; the data array is indexed
        // by them minus the header counts. Example: with 2 header rows and 1 header column, grid
        // cell (3, 2) reads key format(3)+format(2) and updates c[1][1].
        for (int x = rows.length; x < totalRows; x++) {
            for (int y = cols.length; y < totalCols; y++) {
                CellData cd = null;
                // the input field of a cell is named by its formatted row and column index
                String key = new StringBuffer(context.cellIdFormat.format(x))
                        .append(context.cellIdFormat.format(y)).toString();
                String val = params.getValue(key);

                if (val != null) {
                    cd = applyCellValue(c, val, x - subRowOffset, y
                            - subColOffset);
                }

                if (cd != null) {
                    message.add(cd);
                }
            }
        }

        boolean response = false;

        try {
            // sendData runs only when at least one cell changed. An empty list shows the
            // not-changed message, and any exception while sending shows the not-sent message.
            if (message.size() > 0) {
                response = viewSaver.sendData(null, message);

                if (response) {
                    context.setMessage(dataPass);
                } else {
                    context.setMessage(dataFail);
                }
            } else {
                context.setMessage(noChange);
            }

        } catch (Exception e) {
            context.setMessage(dataFail);
        }

        return "edit.jsp";
    }
    /**
     * Parses one posted value into the grid cell and returns the cell's data when it must be sent,
     * otherwise null. A numeric string that differs from the current value is stored and marked
     * present. An equal value returns null, and text that does not parse returns null and leaves
     * the cell untouched. Example: with current value 10, "12.5" stores 12.5, while "abc" changes
     * nothing.
     */
    private CellData applyCellValue(GridCell cellArray[][], Object value, int x,
            int y) {

        boolean isSilvent = false;
        boolean revert = false;
        boolean upDate = false;
        double result = 0;
        Double doubleToSent = null;

        GridCell cell = cellArray[x][y];
        try {
            if (value instanceof Number) {
                result = ((Number) value).doubleValue();
                doubleToSent = new Double(result);
            } else if (value instanceof String) {
                // An empty string is handled as 0 and then flagged missing, so a cleared cell is
                // always returned for sending.
                if (((String) value).equals("")) {
                    isSilvent = true;
                    doubleToSent = new Double(result);
                } else {
                    try {
                        result = Double.parseDouble((String) value);
                    } catch (NumberFormatException e) {
                        revert = true;
                    }
                    if (revert) {
                        doubleToSent = null;
                    } else {
                        doubleToSent = new Double(result);
                    }
                }
            }
            if (doubleToSent != null) {
                if (doubleToSent.doubleValue() != cell.getData().getValue()) {
                    upDate = true;
                    cell.getData().setValue(doubleToSent);
                    cell.getData().setMissing(false);

                }

                // an emptied cell is sent as missing
                if (isSilvent) {
                    upDate = true;
                    cell.getData().setMissing(true);
                }
            }
        } catch (NumberFormatException nfe) {

        }

        return upDate ? cell.getData() : null;

    }
}
