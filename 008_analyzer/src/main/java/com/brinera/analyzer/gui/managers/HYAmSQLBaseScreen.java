package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

/**
 * <b><code>HYAmSQLBaseScreen</code> is base class for SQL spreadsheet screens. </b>
 * Classes inherits from this base class: HYAmSQLSpreadSheetScreen.
 * Also giving some implementation for IHYASQLBaseScreen interface.
 */

public class HYAmSQLBaseScreen extends HYAmImagePanel implements IHYASQLBaseScreen

{
	/**
	 * Both arrays are stored as given, not copied. Nothing here checks that each row has as many
	 * values as there are column names.
	 */
	Object[][] data;
	String[] columnNames;
	
	
	/**
	 * Construct HYAmSQLBaseScreen.
	 */
	public HYAmSQLBaseScreen(){ peer = null; }
	
	public HYAmSQLBaseScreen(IHYAGUIPeer p) {
		this();
		setGUIPeer(p);
	}
	
	/**
	 * Sets the table data.
	 * @param data  2D array representing values of the data you want to show in the table. 
	 */
	public void setData(Object[][] data) {
		this.data = data;
	}

	/**
	 * Get the table data.
	 * @return data[][]
	 */
	public Object[][] getData() {
		return data;
	}

	/**
	 * Returns the columns names
	 * @return String[] of column names 
	 */
	public String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * Sets the colum names
	 * @param columnNames
	 */
	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	
}
