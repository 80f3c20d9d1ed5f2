/*
 * Holds one query result as three independent lists of rows: the across-axis member rows, the
 * down-axis member rows and the data cell rows, each row being a List of cells. Callers fill it
 * row by row with the add methods, then read it back either by axis number through
 * getNumRows/getCell or through the per-axis accessors. Nothing ties the three lists together, so
 * matching data rows to header rows is left to the caller.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HYAOLAPSQLData
{
	// Dimensions related to our data...
	protected ArrayList		dataCells, acrossMems, downMems;

	public HYAOLAPSQLData()
	{
		init();
	}

	/**
	 * Runs from the constructor and builds fresh lists; clear() empties these same lists in place
	 * instead, so lists handed out by getData, getAcross or getDown stay attached to this object
	 * after a clear().
	 */
	protected void init()
	{
		dataCells = new ArrayList();
		acrossMems = new ArrayList();
		downMems = new ArrayList();
	}

	public void clear()
	{
		dataCells.clear();
		acrossMems.clear();
		downMems.clear();
	}

	/**
	 * Only the data list gets pre-sized; the across and down lists grow on demand.
	 */
	public void ensureCapacity(int size)
	{
		dataCells.ensureCapacity(size);
	}

	// Axis 1 is the across axis, axis 2 the down axis.
	public int getNumRows(int axis)
	{
		if (axis == 1)
			return getNumAcrossRows();
		else if (axis == 2)
			return getNumDownRows();

		// Any axis other than 1 or 2 gives 0 instead of an error.
		return 0;
	}

	// Axis 1 is the across axis, axis 2 the down axis.
	public Object getCell(int axis, int row, int cell)
	{
		if (axis == 1)
			return getAcrossCell(row, cell);
		else if (axis == 2)
			return getDownCell(row, cell);

		// An unknown axis gives null, which a caller cannot tell apart from a stored null cell.
		return null;
	}

	/*****************************************************/
	/*****************    DOWN AXIS    *******************/

	public void addDownRow(List row)
	{
		// The row list is stored by reference, so later changes the caller makes to it show up
		// here.
		downMems.add(row);
	}

	public int getNumDownRows()
	{
		return downMems.size();
	}

	public int getNumDownCells(int row)
	{
		return getDownRow(row).size();
	}

	public Object getDownCell(int row, int cell)
	{
		return getDownRow(row).get(cell);
	}

	public List getDownRow(int row)
	{
		return (List)downMems.get(row);
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List getDown()
	{
		return downMems;
	}

	/*****************************************************/
	/*****************    ACROSS AXIS    *****************/

	public void addAcrossRow(List row)
	{
		acrossMems.add(row);
	}

	public int getNumAcrossRows()
	{
		return acrossMems.size();
	}

	public int getNumAcrossCells(int row)
	{
		return getAcrossRow(row).size();
	}

	public Object getAcrossCell(int row, int cell)
	{
		return getAcrossRow(row).get(cell);
	}

	public List getAcrossRow(int row)
	{
		return (List)acrossMems.get(row);
	}

	public List getAcross()
	{
		return acrossMems;
	}

	/*****************************************************/
	/*****************    DATA AXIS      *****************/

	public void addDataRow(List row)
	{
		dataCells.add(row);
	}

	public int getNumDataRows()
	{
		return dataCells.size();
	}

	public int getNumDataCells(int row)
	{
		return getDataRow(row).size();
	}

	public Object getDataCell(int row, int cell)
	{
		return getDataRow(row).get(cell);
	}

	public List getDataRow(int row)
	{
		return (List)dataCells.get(row);
	}

	public List getData()
	{
		return dataCells;
	}

	/**
	 * Counts data rows only; header rows on either axis are not included.
	 */
	public int getNumOfRows()
	{
		return getNumDataRows();
	}

	/**
	 * The width comes from data row 0, not from the requested row: with 3 cells in row 0,
	 * getRow(5) returns cells 0 to 2 of row 5, and a shorter row 5 throws
	 * IndexOutOfBoundsException. A cell that is not a String fails the cast, and with no data rows
	 * at all an empty Vector is returned.
	 */
	public List getRow(int row)
	{
		int numCells = 0; 
		if (getNumDataRows() != 0)
			numCells = getNumDataCells(0);

		Vector rowData = new Vector(numCells);

		for (int i = 0; i < numCells; i++)
			rowData.addElement((String)getDataCell(row, i));

		return rowData;
	}
}
