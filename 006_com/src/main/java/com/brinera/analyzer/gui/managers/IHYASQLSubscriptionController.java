/*
 * Declares a panel contract for picking a value from a named table column, shown as one of five
 * GUI types named by string constants. It holds the table, column, sort, data source name and CS
 * report, exposes the available values, and tracks the selected item.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.usersession_base.client.HYACSReport;

/**
 * IHYASQLSubscriptionController
 */
public interface IHYASQLSubscriptionController extends IHYAJPanel
{
	/**
	 * The GUI type names are Strings, the same type that setGUIType takes and getGUIType returns.
	 */
	public static final String RADIO 	= "RADIO";
	public static final String COMBOBOX = "COMBOBOX";
	public static final String TABGROUP = "TABGROUP";
	public static final String SLIDER 	= "SLIDER";
	public static final String CHECKBOX = "CHECKBOX";
	
	public static final String SLIDER_ORIENTATION_PROP 	= "sliderOrientation";	
	public static final String TAB_ORIENTATION_PROP 	= "tabOrientation";	
	
	/**
	 * Slider orientation uses int codes, separate from the string property keys declared just
	 * above.
	 */
	public final static int SLIDER_HORIZONTAL 	= 0;
	public final static int SLIDER_VERTICAL		= 1;

	/**
	 * The available values come back as a String array.
	 */
	public String[] getAvailableValues();

	public void setGUIType(String type);
	
	public String getGUIType();
	
	public String getSort();	
	public void setSort(String sort);
	
	public void setTableName(String tableName);
	public String getTableName();
	
	public void setColumnName(String columnName);
	public String getColumnName();
		
	public void setDataSourceName(String dataSourceName);
	public String getDataSourceName();

	public void setCSReport(HYACSReport report);
	public HYACSReport getCSReport();

	public void setSelectedItem(String item);
	public String getSelectedItem();	
	
	public void updateDisplay();
	
	public void selectItem(String item);
	
}
