/*
 * Takes the values of an edited data grid from the request, one parameter per data cell, and
 * writes the changed cells back to the view's data source. perform loads the data cells for the
 * current OLAP page and derives the header size from the across and down member arrays. It checks
 * that every data cell has a parameter before touching any cell. setValueAt then parses each
 * value, updates the in-memory cell and reports whether it changed, and the changed cells go to a
 * single writeData call. A completed write attempt returns edit.jsp, while missing parameters or
 * an exception return report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.HYAViewDisplay;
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

//************************************************************************************************************************
class SenddataAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		String data_not_sent_msg = HTMLResource.getStr("action_DATA_NOT_SENT");
		String data_sent_msg = HTMLResource.getStr("action_DATA_SENT");
		String data_not_changed_msg = HTMLResource.getStr("action_DATA_NOT_CHANGED");

		HYAHTMLClientContext state = htmlServer.getContext();
		HYAViewDisplay viewDisplay = htmlServer.getCurrentReport().getCurrentView();
		HYACSDataSource dataSource = viewDisplay.getDataSource();
		List olapPage = viewDisplay.getPageManager().getOLAPPage();
		HYAOLAPDataCell[][] mData = (HYAOLAPDataCell[][]) dataSource.getDataCells(olapPage);

		// Edit mode is set before validation and stays on after the missing-parameter return; only
		// an exception from the write turns it off.
		state.isEditMode = true;

		// Screen totals include the header rows and columns, which is why both loops start past
		// the header counts.
		int numRows = viewDisplay.getScreen().getTotalRowCount();
		int numCols = viewDisplay.getScreen().getTotalColCount();

		// 1 = across (column headers), 2 = down (row headers)
		HYAOLAPMember[][] acrossMems = (HYAOLAPMember[][]) dataSource.getMems(1, olapPage);
		HYAOLAPMember[][] downMems = (HYAOLAPMember[][]) dataSource.getMems(2, olapPage);

		// Header rows come from the number of across member arrays and header columns from the
		// number of down member arrays; for example 2 across, 1 down and a 5 by 4 screen give data
		// rows 2 to 4 and columns 1 to 3, so nine parameters.
		int hdrRows = acrossMems.length;
		int hdrCols = downMems.length;

		for (int row = hdrRows; row < numRows; row++)
			for (int col = hdrCols; col < numCols; col++)
				if (reqParams.getParameter(state.df.format(row) + state.df.format(col)) == null) {
					state.addMessage(data_not_sent_msg);
					return "report.jsp";
				}

		// Holds only the cells that setValueAt reports as changed, so the write below sends just
		// the edits.
		List newValues = new LinkedList();

		for (int row = acrossMems.length; row < numRows; row++)
			for (int col = downMems.length; col < numCols; col++) {

				// The parameter name is the row and column, each formatted with state.df and
				// concatenated. One missing cell aborts the submit before anything is written:
				// all parameters are checked above before any cell is updated in memory, so the
				// value is never null here.
				String value = reqParams.getParameter(state.df.format(row) + state.df.format(col));

				// Subtracting the header counts maps a screen position to the data array, so
				// screen row 2, column 1 in the example above is data cell [0][0].
				HYAOLAPCell cell = setValueAt(mData, value, row - hdrRows, col - hdrCols);

				if (cell != null)
					newValues.add(cell);
			}

		try {
			boolean res = false;
			// An unchanged grid skips writeData entirely; in that case, and also when writeData
			// returns false, the user stays on edit.jsp.
			if (newValues.size() > 0) {
				res = dataSource.writeData(null, newValues);
				state.addMessage(res ? data_sent_msg : data_not_sent_msg);
			} else {
				state.addMessage(data_not_changed_msg);
			}

			return "edit.jsp";
		} catch (Exception e) {
			state.addMessage(data_not_sent_msg);
			state.isEditMode = false;
			return "report.jsp";
		}
	}
	//========================================================================================================================

	//========================================================================================================================
	private HYAOLAPCell setValueAt(HYAOLAPDataCell[][] data, Object value, int row, int column) {
		boolean emptyCell = false;
		boolean missingValue = false;
		boolean changed = false;
		double val = 0;

		// Indices are zero-based data positions, and the cell is updated in place, so perform's
		// data array holds each edit before writeData runs.
		HYAOLAPDataCell oldValue = (HYAOLAPDataCell) data[row][column];

		try {
			Double newObjectValue;

			if (value instanceof Number) {
				double newValue = ((Number) value).doubleValue();
				newObjectValue = new Double(newValue);
			} else if (value instanceof String) {
				// An empty field counts as value 0 and is then marked missing, so clearing a cell
				// that held 10 sets it to 0 and marks it missing.
				if (((String) value).equals("")) {
					emptyCell = true;
					newObjectValue = new Double(0);
				} else {

					try {
						val = Double.parseDouble((String) value);
					} catch (NumberFormatException e) {
						// Text that does not parse, such as "abc", leaves newObjectValue null, so
						// the cell is untouched and null is returned.
						missingValue = true;
					}
					
					newObjectValue = (missingValue) ? null : new Double(val);
				}
			} else
				newObjectValue = null;

			if (newObjectValue != null) {
				// Values are compared as doubles, so "10" and "10.0" against a stored 10 both
				// count as unchanged.
				if (newObjectValue.doubleValue() != ((Number) oldValue.getCell().getValueAsDouble())
						.doubleValue()) {
					changed = true;
					oldValue.getCell().setValue(newObjectValue);
					oldValue.getCell().setMissing(false);
				}
				// An empty field always counts as a change, even when the stored value was already
				// 0.
				if (emptyCell) {
					changed = true;
					oldValue.getCell().setMissing(true);
				}
			}

		} catch (NumberFormatException e) {
		}

		// Returns the underlying cell rather than its wrapper, which is what perform collects for
		// writeData.
		return (changed) ? oldValue.getCell() : null;
	}
	//========================================================================================================================

}
//************************************************************************************************************************
