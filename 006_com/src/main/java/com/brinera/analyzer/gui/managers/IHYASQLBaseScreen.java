/*
 * Declares an image panel contract that holds tabular data as a two-dimensional Object array, with
 * a separate array of column names.
 */
package com.brinera.analyzer.gui.managers;

/**
 * IHYASQLBaseScreen
 */
public interface IHYASQLBaseScreen extends IHYAImagePanel
{
	public void setData(Object[][] data);

	public Object[][] getData();

	public void setColumnNames(String[] columnNames);

	public String[] getColumnNames();
}
