package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.table.CellFormat;
import com.brinera.analyzer.gui.table.ColumnFormatter;
import com.brinera.analyzer.gui.table.DataFormatter;
import com.brinera.analyzer.gui.table.RowFormatter;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapDimension;
import com.brinera.analyzer.printing.PrintParameters;
import com.brinera.analyzer.printing.ViewPrinter;
import com.brinera.analyzer.usersession_base.ReportDefinition;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.client.Report;
import com.brinera.analyzer.utils.exception.AnalyzerException2;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import netscape.javascript.JSObject;

public class APIClient extends com.brinera.analyzer.usersession_base.AnalyzerClient implements ApiHandler, ActionListener
{
	List groupList = null;
	List reportList = null;
	/**
	 * -1 means no group has been loaded yet.
	 */
	int groupIndex = -1;
	Object currentCell = null;
	int currentCellRow = -1;
	int currentCellCol = -1;
	ArrayList errorList = new ArrayList(5);
	MenuManager menuManager = null;
	private Collection preStartActions = new LinkedList();

	private boolean locateReport(Object group, Object report)
	{
		ReportGroup tgroup = null;
		ReportDefinition trep = null;
		List treps = null;
		List tgroups = null;
		int idx;

		try
		{
			tgroups = mUserSession.listReportGroups(this, (mUserSession.getUserSettings()).getUserName());
		}
		catch (Exception _ex)
		{
			ApiParamUtils.throwError(ApiError.INTERNAL_ERROR, _ex.getMessage());
		}

		for (idx = 0; idx < tgroups.size(); idx++)
		{
			tgroup = (ReportGroup) tgroups.get(idx);
			// A String argument matches by name and anything else by id. The loop leaves tgroup
			// null when no group matches.
			if (!(((group instanceof String) ? tgroup.getName().equals(group) : tgroup.getId().equals(group))))
			{
				tgroup = null;
			}
			else
			{
				break;
			}
		}

		if (tgroup == null)
		{
			ApiParamUtils.throwError(ApiError.GROUP_NOT_FOUND, (Object) group + ":" + report + "");
		}
		try
		{
			treps = mUserSession.listReports(this, (mUserSession.getUserSettings()).getUserName(), tgroup.getId());
		}
		catch (Exception _ex2)
		{
			ApiParamUtils.throwError(ApiError.INTERNAL_ERROR, _ex2.getMessage());
		}
		for (idx = 0; idx < treps.size(); idx++)
		{
			trep = (ReportDefinition) treps.get(idx);
			// The choice between report name and id follows the type of group, not of report.
			if (!(group instanceof String ? trep.getName().equals(report) : trep.getReportInfo().getId().equals(report)))
			{
				trep = null;
			}
			else
			{
				break;
			}
		}
		if (trep == null)
		{
			ApiParamUtils.throwError(ApiError.REPORT_NOT_FOUND, (Object) group + ":" + report + "");
		}
		return (true);
	}

	private void loadGroup(int idx)
	{
		// The group's view list is reloaded only when no group is cached, a different group is
		// asked for, or the report list has been dropped.
		if ((groupIndex == -1) || (groupIndex != idx) || (reportList == null))
		{
			getViewListCount(new String[] { String.valueOf(idx) });
		}
	}

	/* helper */
	/**
	 * makes sure there is an internal menu object to handle the internal
	 * menu modifications
	 */
	private void ensureMenuManager()
	{
		if (menuManager == null)
		{
			menuManager = new MenuManager();
		}
	}

	/* helper */
	/**
	 * Rebuilds the external menu from the menu manager's items.
	 */
	private void rebuildExternalMenu()
	{
		JMenuItem item;
		int elements;

		if (menuManager == null)
		{
			return;
		}
		elements = (menuManager.getItemCount());
		// With no items, an existing external menu is left as it was.
		if (elements == 0)
		{
			return;
		}

		if (externalMenu == null)
		{
			externalMenu = new JMenu((menuManager.getGroupLabel()));
		}
		else
		{
			externalMenu.setText(menuManager.getGroupLabel());
		}
		// Clearing first keeps repeated rebuilds from duplicating items.
		externalMenu.removeAll();
		for (int idx = 0; idx < elements; idx++)
		{
			item = new javax.swing.JMenuItem((menuManager.getItemLabel(idx)));
			// Each item reports to actionPerformed. With no explicit action command, Swing uses
			// the item's label, so the label is the id that invokeMenuAction looks up.
			item.addActionListener(this);
			externalMenu.add(item);
		}
	}


	/* helper */
	private boolean printReport(PrintRequest req, boolean useUI)
	{
		boolean result = true;
		PrintParameters params = null;
		PageFormat pageFormat = null;
		Paper paper = null;


		try
		{
			if (req.getTarget() == null)
			{
				// Report.print takes the negation of useUI, whereas ViewPrinter.print below takes
				// useUI as is.
				result = mCurrentReport.print(req.getSettings(), !(useUI));
			}
			else
			{
				// Type 1 prints in mode 0 to the target, and any other type uses mode 1.
				if (req.getType() == 1)
				{
					params = new PrintParameters(req.getSettings());
					paper = new Paper();
					paper.setSize(mCurrentReport.getWidth(), mCurrentReport.getHeight());
					paper.setImageableArea(0, 0, (mCurrentReport.getWidth()), (mCurrentReport.getHeight()));
					pageFormat = new java.awt.print.PageFormat();
					pageFormat.setPaper(paper);
					params.setPageFormat(pageFormat);

					mCurrentReport.printToTarget(req.getTarget(), 0, req.getSettings());
				}
				else
				{
					mCurrentReport.printToTarget(req.getTarget(), 1, req.getSettings());
				}
			}
		}
		catch (Exception _ex)
		{
			// Print failures are shown in a dialog and reported as false instead of being thrown.
			result = false;
			com.brinera.analyzer.gui.dialog.DialogFactory.showErrorDialog(getDialogOwner(),
					 mFrame,
					 res.getString("Error_Printing_Report"),
					 (_ex));
		}
		return (result);
	}


	/* helper */
	private boolean printReportPreview(PrintRequest req, boolean useUI)
	{
		boolean result = true;
		com.brinera.analyzer.gui.peers.HYApViewDisplay rep = null;
		ViewPrinter printer = null;

		rep = (mCurrentReport.getViewDisplay());
		printer = new ViewPrinter(rep);

		try
		{
			if (req.getTarget() == null)
			{
				result = printer.print(req.getSettings(), useUI);
			}
			else
			{
				if (req.getType() == 1)
				{
					printer.printToTarget(req.getTarget(), 0, req.getSettings());
				}
				else
				{
					printer.printToTarget(req.getTarget(), 1, req.getSettings());
				}
			}
		}
		catch (Exception _ex)
		{
			result = false;
			com.brinera.analyzer.gui.dialog.DialogFactory.showErrorDialog(getDialogOwner(),
					 mFrame,
					 res.getString("Error_Printing_Report"),
					 (_ex));
		}
		return (result);
	}

	private void invokeMenuAction(String id, int row, int col)
	{
		String cmd = null;
		Object obj = null;
		java.lang.reflect.Method meth = null;
		try
		{
			cmd = menuManager.getItem(id).getHandler();
			obj = menuManager.getItem(id).getTarget();
			if (obj == null)
			{
				// With no Java target, the handler runs as page JavaScript. The id and the cell
				// are passed as quoted strings, for example handler("Item", "3", "4").
				StringBuffer cmdLine = new StringBuffer(40);
				cmdLine.append(cmd);
				cmdLine.append("(\"");
				cmdLine.append(id);
				cmdLine.append("\", \"");
				cmdLine.append(row);
				cmdLine.append("\", \"");
				cmdLine.append(col);
				cmdLine.append("\" )");

				HYAUtil.trace(cmdLine.toString());
				JSObject.getWindow(this).eval(cmdLine.toString());

			}
			else
			{
				// A Java target must expose a public method with the handler's name that takes one
				// String array. It receives id, row and column.
				meth = obj.getClass().getMethod(cmd, ApiParamUtils.stringArrayParamTypes);
				if (meth == null) return;
				String[] params = toNonEmptyArray(id, String.valueOf(row), String.valueOf(col), null);
				meth.invoke(obj, new Object[]
				{
					params
				});
			}
		}
		catch (Exception _ex)
		{
			// Any failure, in either the script or the reflective call, is logged and reported as
			// INTERNAL_ERROR.
			HYAUtil.logException(_ex);
			ApiParamUtils.throwError(ApiError.INTERNAL_ERROR, _ex.getMessage());
		}
	}

	/* This method is called if any of the user menu items are selected */
	public void actionPerformed(ActionEvent event)
	{
		OlapDimension dim = mCurrentReport.getViewDisplay().getScreen().getSelectedCell();

		if (dim == null)
		{
			// Chart and pinboard screens have no cell selection, so their handlers get row and
			// column -1. Other screen types need a selected cell.
			if (isScreenOfType("Chart") || isScreenOfType("Pinboard"))
			{
				dim = new OlapDimension(-1, -1);
			}
			else
			{
				ApiParamUtils.throwEmptyError(ApiError.NO_CELL_SELECTED);
			}
		}
		invokeMenuAction(event.getActionCommand(), dim.row, dim.column);

	}

	/* This method is called when logout is executed.
	 */
	public void clearonAnalyzerLogout()
	{
		// Dropping the cached cell and group state keeps the next session from reusing indexes
		// that belong to this user's lists.
		resetCurrentCell();
		clearGroupState();
	}
	/*
	helpers for variables in the client
	*/

	/**
	 * Purpose: reset bookmarks for current cell
	 */
	private void resetCurrentCell()
	{
		currentCell = null;
		currentCellRow = -1;
		currentCellCol = -1;
	}

	/**
	 * Purpose: reset bookmarks for groups/views
	 */
	private void clearGroupState()
	{
		groupList = null;
		reportList = null;
		groupIndex = -1;
	}

	/**
	 * Purpose: clear all errors
	 */
	private void clearErrors()
	{
		errorList.clear();
	}

	private boolean selectCurrentCell()
	{
		// -1 in either coordinate means no cell is bookmarked.
		if (currentCellRow == -1)
		{
			return (false);
		}
		if (currentCellCol == -1)
		{
			return (false);
		}

		// getCellAt takes the column before the row.
		currentCell = getCurrentDisplay().getScreen().getCellAt(currentCellCol, currentCellRow);
		return (true);
	}


	/* helper */
	private boolean openReportByName(String reportName, String groupName, boolean wait)
	{
		boolean result = false;
		com.brinera.analyzer.usersession_base.Report inst = null;

		try
		{
			inst = Report.findReport(this, mUserSession, groupName, reportName);
		}
		catch (AnalyzerException2 _ex2)
		{
			DialogFactory.showErrorDialog(getDialogOwner(),
					mFrame,
					res.getString("Error_Loading_Report"),
					_ex2);
		}

		if (inst != null)
		{
			// The result is true only when a report was found and openReport returned a non-null
			// value.
			result = (mUserSession.openReport(this, true, inst, wait) != null);
		}
		return (result);
	}

	/* helper */
	private Object getCellProperty(Object parameters, String property)
	{
		int cntRFields = -1;
		int cntCFields = -1;
		Object result = null;
		CellFormat field = null;

		cntRFields = getCurrentDisplay().getDataModel().getAxisFields(1).size();
		cntCFields = getCurrentDisplay().getDataModel().getAxisFields(2).size();

		// The cell grid is split by the field counts of axes 1 and 2. Both below their counts is
		// the corner, only the row below is a row-header cell, only the column below is a
		// column-header cell, and the rest is data. For example, with 2 and 3 fields, cell (row 5,
		// col 4) reads data cell [3][1].
		if ((currentCellRow < cntRFields) && (currentCellCol < cntCFields))
		{
			if (property.equalsIgnoreCase("FG"))
			{
				result = getCurrentDisplay().getTableFormat().getCornerFormat().getForeground();
			}
			else if (property.equalsIgnoreCase("BG"))
			{
				result = getCurrentDisplay().getTableFormat().getBackground();
			}
			else if (property.equalsIgnoreCase("Font"))
			{
				result = getCurrentDisplay().getTableFormat().getCornerFormat().getFont();
			}
			else if (property.equalsIgnoreCase("Align"))
			{
				Object tElement = getCurrentDisplay().getHeaderModel().getAxisMembers(2)[currentCellCol][0];

				if (!(tElement instanceof Member))
				{
					// When the header entry is not a Member, or the formatter yields nothing, the
					// caller's parameters object is returned instead of a property value.
					return (parameters);
				}

				field = ColumnFormatter.format((Member) tElement, getCurrentDisplay().getTableFormat(), 0, 0);

				if (field == null) return (parameters);
				// map the table's alignment codes to the API's codes
				int nAlign = field.getAlignment();
				// Codes other than 0, 2, 3 and 4 pass through unchanged.
				if (nAlign == 2)
					nAlign = 0;
				else if (nAlign == 4)
					nAlign = 1;
				else if (nAlign == 0)
					nAlign = 2;
				else if (nAlign == 3)
					nAlign = 3;
				result = new Integer(nAlign);
			}
			else if (property.equalsIgnoreCase("Value"))
			{
				result = getCurrentDisplay().getTableFormat().getCornerFormat().getText();
			}
		}
		else if (currentCellRow < cntRFields)
		{
			Object tElement = getCurrentDisplay().getHeaderModel().getAxisMembers(1)[currentCellRow][currentCellCol - cntCFields];
			if (!(tElement instanceof Member))
			{
				return (parameters);
			}
			field = RowFormatter.format((Member) tElement, getCurrentDisplay().getTableFormat(), 0, 0);
			if (field == null) return (parameters);

			if (property.equalsIgnoreCase("FG"))
			{
				result = field.getForeground();
			}
			else if (property.equalsIgnoreCase("BG"))
			{
				result = field.getBackground();
			}
			else if (property.equalsIgnoreCase("Font"))
			{
				result = new Font(field.getFontName(), field.getFontStyle(), field.getFontSize());
			}
			else if (property.equalsIgnoreCase("Align"))
			{
				result = new Integer(2);
			}
			else if (property.equalsIgnoreCase("Value"))
			{
				result = field.getValue();
			}
		}
		else if (currentCellCol < cntCFields)
		{
			Object tElement = getCurrentDisplay().getHeaderModel().getAxisMembers(2)[currentCellCol][currentCellRow - cntRFields];
			if (!(tElement instanceof Member)) return (parameters);

			field = ColumnFormatter.format((Member) tElement, getCurrentDisplay().getTableFormat(), 0, 0);
			if (field == null) return (parameters);
			if (property.equalsIgnoreCase("FG"))
			{
				result = field.getForeground();
			}
			else if (property.equalsIgnoreCase("BG"))
			{
				result = field.getBackground();
			}
			else if (property.equalsIgnoreCase("Font"))
			{
				result = new Font(field.getFontName(), field.getFontStyle(), field.getFontSize());
			}
			else if (property.equalsIgnoreCase("Align"))
			{
				int nAlign = getCurrentDisplay().getTableFormat().getAlignment();
				// Same mapping as in the corner branch: table code 2 becomes 0, 4 becomes 1, 0
				// becomes 2, and 3 stays 3.
				if (nAlign == 2)
					nAlign = 0;
				else if (nAlign == 4)
					nAlign = 1;
				else if (nAlign == 0)
					nAlign = 2;
				else if (nAlign == 3)
					nAlign = 3;
				result = new Integer(nAlign);
			}
			else if (property.equalsIgnoreCase("Value"))
			{
				result = field.getValue();
			}
		}
		else
		{
			field = DataFormatter.
					 format((com.brinera.analyzer.olap.common.AppInfo) getCurrentDisplay().getDataModel().getDataCells()[currentCellRow - cntRFields][currentCellCol - cntCFields],
					 getCurrentDisplay().getTableFormat(),
					 getCurrentDisplay().getDataModel().getFormatRules(),
					 (currentCellRow - cntRFields),
					 (currentCellCol - cntCFields));
			if (field == null) return (parameters);

			if (property.equalsIgnoreCase("FG"))
			{
				result = field.getForeground();
			}
			else if (property.equalsIgnoreCase("BG"))
			{
				result = field.getBackground();
			}
			else if (property.equalsIgnoreCase("Font"))
			{
				result = new Font(field.getFontName(), field.getFontStyle(), field.getFontSize());
			}
			else if (property.equalsIgnoreCase("Align"))
			{
				int nAlign = field.getAlignment();
				// Code 3 has no branch here but passes through as 3, as do other unmapped codes.
				if (nAlign == 2)
					nAlign = 0;
				else if (nAlign == 4)
					nAlign = 1;
				else if (nAlign == 0)
					nAlign = 2;
				result = new Integer(nAlign);
			}
			else if (property.equalsIgnoreCase("Value"))
			{
				result = field.getValue();
			}
		}
		// A property name matching none of FG, BG, Font, Align or Value yields null.
		return (result);
	}

	/**
	 * Internal Connect Method
	 */
	private boolean connectDatabase(int idx, Object index)
	{
		DatabaseInfo cnn = null;

		try
		{
			// An Integer is looked up by its decimal string as the id, and a String by name. Any
			// other type leaves cnn null and ends in the exception below.
			if (index instanceof Integer)
			{
				cnn = mUserSession.getDatabaseById(this, ((Integer) index).toString());
			}
			else if (index instanceof String)
			{
				cnn = mUserSession.getDatabaseByName(this, (String) index);
			}
		}
		catch (AnalyzerException2 _ex)
		{
			DialogFactory.showErrorDialog(getDialogOwner(),
					mFrame,
					res.getString("Error_Retrieving_Database"),
					_ex);
		}

		// A lookup error shows a dialog and then still raises this exception, because cnn stays
		// null.
		if (cnn == null)
		{
			throw new RuntimeException("Unknown Database " + index);
		}

		return (super.connect(idx, cnn));
	}

	/**
	 * Prepends a DOCTYPE declaration with the inlined DTD to the given content.
	 */
	private String wrapWithDoctype(boolean needsTrafficLightsDeclaration, String content)
	{
		BufferedReader inp = null;
		String cline = null;
		String rsrc = null;
		String path = null;
		String rsrcTrLights = null;
		String rsrcPrintParameters = null;
		String pathTrLights = null;
		String pathPrintParameters = null;
		StringBuffer buf = new StringBuffer();

		rsrcPrintParameters = "/com/brinera/analyzer/api/HYAAPIPP.dtd";
		rsrcTrLights = "/com/brinera/analyzer/api/HYAAPITL.dtd";

		/* paths used in standalone mode */
		pathPrintParameters = "d:/japps/analyzer6/classes/com/brinera/analyzer/api/HYAAPIPP.dtd";
		pathTrLights ="d:/japps/analyzer6/classes/com/brinera/analyzer/api/HYAAPITL.dtd";

		rsrc = null;
		path = null;
		if (needsTrafficLightsDeclaration)
		{
			path = pathTrLights;
			rsrc = rsrcTrLights;
		}
		else
		{
			path = pathPrintParameters;
			rsrc = rsrcPrintParameters;
		}
		try
		{
			// In standalone mode the DTD is read from a fixed file path, otherwise from the
			// classpath.
			if (isStandalone == false)
			{
				inp = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(rsrc)));

				while ((cline = inp.readLine()) != null)
				{
					// readLine drops line terminators, so the DTD lines are joined with no
					// separator.
					buf.append(cline);
				}
				inp.close();
			}
			else
			{
				inp = new BufferedReader(new FileReader(path));

				while ((cline = inp.readLine()) != null)
				{
					buf.append(cline);
				}
				inp.close();
			}
		}
		catch (Exception _ex)
		{
			ApiParamUtils.throwError(ApiError.INTERNAL_ERROR, _ex.getMessage());
		}
		// An empty DTD leaves the content without a DOCTYPE.
		if (buf.length() < 1) return (content);

		if (needsTrafficLightsDeclaration)
		{

			return ((new StringBuffer("<!DOCTYPE APITrafficLights [")).
					 append(buf.toString()).
					 append("]>").
					 append(content).
					 toString());

		}
		else
		{
			return ((new StringBuffer("<!DOCTYPE APIPrintParameter [")).
					 append(buf.toString()).
					 append("]>").
					 append(content).
					 toString());

		}
	}

	private void queuePreStartAction(String name, String[] args)
	{
		preStartActions.add(new PreStartAction(name, args));
	}

	private void runPreStartActions()
	{
		// Actions run in the order they were queued. The queue is not emptied here, so a second
		// call replays them all.
		Iterator iter = preStartActions.iterator();
		while (iter.hasNext())
		{
			PreStartAction paction = (PreStartAction) iter.next();
			this.invokeRun(paction.actionName, paction.actionArgs);
		}
	}

	/**
	 * A deferred invokeRun call, holding the action name and its arguments.
	 */
	private class PreStartAction
	{
		String actionName;
		String[] actionArgs;

		PreStartAction(String name, String[] args)
		{
			this.actionName = name;
			this.actionArgs = args;
		}
	}

}
