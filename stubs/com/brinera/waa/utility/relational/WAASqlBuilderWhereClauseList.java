/*
 * Stand-in for com.brinera.waa.utility.relational.WAASqlBuilderWhereClauseList of the maker's
 * web-analysis library (not served anywhere). The conditions of a built query's WHERE clause, one
 * row each; cells: 0 statement number, 1 AND/OR, 2 left table, 3 left column, 4 comparison
 * operator, 5 visible, 6 right value, 7 data type. Also holds the DISTINCT flag.
 */
package com.brinera.waa.utility.relational;

import com.brinera.waa.utility.core.WAAItemList;

public class WAASqlBuilderWhereClauseList extends WAAItemList
{
	public static final int COL_NUMBER = 0;
	public static final int COL_AND_OR = 1;
	public static final int COL_LEFT_TABLE = 2;
	public static final int COL_LEFT_COLUMN = 3;
	public static final int COL_OPERATOR = 4;
	public static final int COL_VISIBLE = 5;
	public static final int COL_RIGHT_VALUE = 6;
	public static final int COL_DATA_TYPE = 7;

	private boolean removeDuplicatedRows = false;

	public WAASqlBuilderWhereClauseList()
	{
	}

	public void addWhereClause(String andOr, String leftTable, String leftColumn, String operator,
		String rightValue, String dataType, String visible)
	{
		addRow(new String[] { String.valueOf(getRowCount() + 1), andOr, leftTable, leftColumn,
			operator, visible, rightValue, dataType });
	}

	public void removeRow(int row)
	{
		super.removeRow(row);
		for (int i = 0; i < getRowCount(); i++)
			setCellText(i, COL_NUMBER, String.valueOf(i + 1));
	}

	public String getRowAndOr(int row)
	{
		return getCellText(row, COL_AND_OR);
	}

	public String getRowLeftTable(int row)
	{
		return getCellText(row, COL_LEFT_TABLE);
	}

	public String getRowLeftColumn(int row)
	{
		return getCellText(row, COL_LEFT_COLUMN);
	}

	public String getRowComparisonOperator(int row)
	{
		return getCellText(row, COL_OPERATOR);
	}

	public String getRowRightValue(int row)
	{
		return getCellText(row, COL_RIGHT_VALUE);
	}

	public String getRowDataType(int row)
	{
		return getCellText(row, COL_DATA_TYPE);
	}

	public boolean getRemoveDuplicatedRows()
	{
		return removeDuplicatedRows;
	}

	public void setRemoveDuplicatedRows(boolean removeDuplicatedRows)
	{
		this.removeDuplicatedRows = removeDuplicatedRows;
	}
}
