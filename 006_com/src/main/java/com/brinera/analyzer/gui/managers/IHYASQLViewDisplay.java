/*
 * Declares a component contract for showing SQL results as a spreadsheet or a chart, chosen by an
 * int display type. It links the display to a GUI report, a CS report, a user session and a SQL
 * data source, and holds grid format and spreadsheet look-and-feel settings. It also keeps four
 * string grids for the top, bottom, left and right edges, and has row header and row limit warning
 * flags.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.HYASQLGridFormat;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

/**
 * IHYASQLViewDisplay 
 */
public interface IHYASQLViewDisplay extends IHYAJComponent
{	
	/**
	 * These codes differ from those in IHYAViewDisplay, where spreadsheet is 1 and chart is 2.
	 */
	public static final int SPREADSHEET 		= 0;
	public static final int CHART 				= 1;
 


	/**
	 * Takes a query string and returns a string.
	 */
	public String parseQueryTags (String query);
	
	
	public HYASpreadsheetData getSpreadsheetLookAndFeel();

	public void setSpreadsheetLookAndFeel(HYASpreadsheetData spreadsheetData);

	public void initializeSQLViewDisplay();
	
	
	public void setGridFormat(HYASQLGridFormat gridFormat);
	public HYASQLGridFormat getGridFormat();

	public void setGUIReport(HYAmGUIReport gui);
	public HYAmGUIReport getGUIReport();

	public void setCSReport(HYACSReport report);
	public HYACSReport getCSReport();

	public void setUserSession(HYACSUserSession session);
	public HYACSUserSession getUserSession();

	public void setDisplayType(int displayType);
	public int getDisplayType();
	
	public String getDataSourceName();	
	public void setDataSourceName(String dataSourceName);
	
	public void setDataSource(HYACSSQLDataSource dataSource);
	public HYACSSQLDataSource getDataSource();	
	
	/**
	 * Each edge grid is a String[][] with its own getter and setter, and no size rule is declared
	 * for any of them.
	 */
	public String[][] getTopData();
	public void setTopData(String[][] data);
	
	public String[][] getBottomData();	
	public void setBottomData(String[][] data);

	public String[][] getLeftData();
	public void setLeftData(String[][] data);

	public String[][] getRightData();
	public void setRightData(String[][] data);	
	
	public void refresh();
	/**
	 * This overload lets a caller hand in a QueryResult directly.
	 */
	public void refresh(QueryResult sqlData);

	public boolean getShowRowHeaders();
	
	public void setShowRowHeaders(boolean showRowHeaders);
	
	public void setShowRowLimitWarning(boolean showRowLimitWarning);
	public boolean getShowRowLimitWarning();
}
