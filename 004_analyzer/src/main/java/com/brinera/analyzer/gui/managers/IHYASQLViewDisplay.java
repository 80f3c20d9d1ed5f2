/*
 * Declares what a SQL view display offers. It holds a query text, options from a SQL data source,
 * a user session and two report references. execute runs the query. The result is exposed as a
 * QueryResult and as string grids for data, headers, rows and totals. It also carries a filter,
 * table display settings, a dirty flag and read-only and auto-execute switches. Only signatures
 * appear here, so call order and behaviour on empty results rest with each implementation.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.usersession_base.QueryFilter;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;

public interface IHYASQLViewDisplay  extends IHYAJComponent
{
	public void setResult(QueryResult result);

	public QueryResult getResult();

	/**
	 * Two report setters exist: one takes the GUI report and the other the client report that
	 * getCsReport returns.
	 */
	public void setReport(HYAmGUIReport report);

	public void setCsReport(HYACSReport report);

	public HYACSReport getCsReport();

	public void execute();

	public void setOptions(HYACSSQLDataSource options);

	public HYACSSQLDataSource getOptions();

	public String getQueryText();

	public void setQueryText(String queryText);

	public String resolveAlias(String name);

	public int getRowCount();

	/**
	 * The grids are plain two-dimensional String arrays, and clearData empties them.
	 */
	public String[][] getDataArray();

    public void setDataArray(String[][] data);

    public void setFilter(QueryFilter filter);

    public boolean isDirty();


    public void setUserSession(HYACSUserSession   userSession);

    public void setHeaders(String[][] headers);

    public String[][] getHeaders();

    public void setRows(String[][] rows);

    public String[][] getRows();

    public void setTotals(String[][] totals);

    public String[][] getTotals();

    public void clearData();

    public DisplaySettings getTable();



    public void setTable(DisplaySettings table);

    public void setReadOnly(boolean readOnly);

    public void setAutoExecute(boolean autoExecute);

    public boolean isReadOnly();
}
