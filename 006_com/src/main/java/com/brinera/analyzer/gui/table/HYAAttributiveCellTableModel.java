package com.brinera.analyzer.gui.table;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of HYAMultiSpanCellTable: the data of a DefaultTableModel plus a cell attribute that
 * holds the row and column span of every cell (IHYACellSpan) and grows with the model's rows and
 * columns (IHYACellAttribute).
 */
public class HYAAttributiveCellTableModel extends DefaultTableModel
{
	protected IHYACellAttribute cellAtt;

	public HYAAttributiveCellTableModel()
	{
		this((Vector)null, 0);
	}

	public HYAAttributiveCellTableModel(int numRows, int numColumns)
	{
		Vector names = new Vector(numColumns);
		names.setSize(numColumns);
		setColumnIdentifiers(names);
		dataVector = new Vector();
		setNumRows(numRows);
		cellAtt = new CellSpanAttribute(numRows, numColumns);
	}

	public HYAAttributiveCellTableModel(Vector columnNames, int numRows)
	{
		setColumnIdentifiers(columnNames);
		dataVector = new Vector();
		setNumRows(numRows);
		cellAtt = new CellSpanAttribute(numRows, columnIdentifiers.size());
	}

	public HYAAttributiveCellTableModel(Object[] columnNames, int numRows)
	{
		this(convertToVector(columnNames), numRows);
	}

	public HYAAttributiveCellTableModel(Vector data, Vector columnNames)
	{
		setDataVector(data, columnNames);
	}

	public HYAAttributiveCellTableModel(Object[][] data, Object[] columnNames)
	{
		setDataVector(data, columnNames);
	}

	public void setDataVector(Vector newData, Vector columnNames)
	{
		super.setDataVector(newData, columnNames);
		cellAtt = new CellSpanAttribute(dataVector.size(), columnIdentifiers.size());
	}

	public void addColumn(Object columnName, Vector columnData)
	{
		super.addColumn(columnName, columnData);
		if (cellAtt != null)
			cellAtt.addColumn();
	}

	/** DefaultTableModel's addRow ends here too, so the attribute grows once per row. */
	public void insertRow(int row, Vector rowData)
	{
		super.insertRow(row, rowData);
		if (cellAtt != null)
			cellAtt.insertRow(row);
	}

	public IHYACellAttribute getCellAttribute()
	{
		return cellAtt;
	}

	public void setCellAttribute(IHYACellAttribute newCellAtt)
	{
		int numColumns = getColumnCount();
		int numRows = getRowCount();
		if ((newCellAtt.getSize().width != numColumns) || (newCellAtt.getSize().height != numRows))
			newCellAtt.setSize(new Dimension(numColumns, numRows));
		cellAtt = newCellAtt;
		fireTableDataChanged();
	}

	/**
	 * The spans of all cells. A visible cell holds its {row span, column span} (1,1 for a plain
	 * cell); a cell covered by another holds the negative {row, column} offset to the covering cell,
	 * as HYAMultiSpanCellTable reads it. The size is columns wide and rows high.
	 */
	static class CellSpanAttribute implements IHYACellAttribute, IHYACellSpan
	{
		protected int rowSize;
		protected int columnSize;
		protected int[][][] span;

		CellSpanAttribute(int numRows, int numColumns)
		{
			setSize(new Dimension(numColumns, numRows));
		}

		protected void initValue()
		{
			for (int i = 0; i < span.length; i++)
				for (int j = 0; j < span[i].length; j++)
				{
					span[i][j][IHYACellSpan.COLUMN] = 1;
					span[i][j][IHYACellSpan.ROW] = 1;
				}
		}

		public int[] getSpan(int row, int column)
		{
			if (isOutOfBounds(row, column))
			{
				return new int[] {1, 1};
			}
			return span[row][column];
		}

		public void setSpan(int[] span, int row, int column)
		{
			if (isOutOfBounds(row, column)) return;
			this.span[row][column] = span;
		}

		public boolean isVisible(int row, int column)
		{
			if (isOutOfBounds(row, column)) return false;
			return !((span[row][column][IHYACellSpan.COLUMN] < 1) || (span[row][column][IHYACellSpan.ROW] < 1));
		}

		public void combine(int[] rows, int[] columns)
		{
			if (isOutOfBounds(rows, columns)) return;
			int rowSpan = rows.length;
			int columnSpan = columns.length;
			int startRow = rows[0];
			int startColumn = columns[0];
			for (int i = 0; i < rowSpan; i++)
				for (int j = 0; j < columnSpan; j++)
					if ((span[startRow + i][startColumn + j][IHYACellSpan.COLUMN] != 1)
						|| (span[startRow + i][startColumn + j][IHYACellSpan.ROW] != 1))
						return;
			for (int i = 0, ii = 0; i < rowSpan; i++, ii--)
				for (int j = 0, jj = 0; j < columnSpan; j++, jj--)
				{
					span[startRow + i][startColumn + j][IHYACellSpan.COLUMN] = jj;
					span[startRow + i][startColumn + j][IHYACellSpan.ROW] = ii;
				}
			span[startRow][startColumn][IHYACellSpan.COLUMN] = columnSpan;
			span[startRow][startColumn][IHYACellSpan.ROW] = rowSpan;
		}

		public void split(int row, int column)
		{
			if (isOutOfBounds(row, column)) return;
			int columnSpan = span[row][column][IHYACellSpan.COLUMN];
			int rowSpan = span[row][column][IHYACellSpan.ROW];
			for (int i = 0; i < rowSpan; i++)
				for (int j = 0; j < columnSpan; j++)
				{
					span[row + i][column + j][IHYACellSpan.COLUMN] = 1;
					span[row + i][column + j][IHYACellSpan.ROW] = 1;
				}
		}

		public Dimension getSize()
		{
			return new Dimension(columnSize, rowSize);
		}

		public void setSize(Dimension size)
		{
			columnSize = size.width;
			rowSize = size.height;
			span = new int[rowSize][columnSize][2];
			initValue();
		}

		public void addRow()
		{
			insertRow(rowSize);
		}

		public void insertRow(int row)
		{
			int[][][] oldSpan = span;
			int numRows = oldSpan.length;
			int numColumns = columnSize;
			span = new int[numRows + 1][numColumns][2];
			if (0 < row)
				System.arraycopy(oldSpan, 0, span, 0, row);
			if (row < numRows)
				System.arraycopy(oldSpan, row, span, row + 1, numRows - row);
			for (int i = 0; i < numColumns; i++)
			{
				span[row][i][IHYACellSpan.COLUMN] = 1;
				span[row][i][IHYACellSpan.ROW] = 1;
			}
			rowSize = span.length;
		}

		public void addColumn()
		{
			int[][][] oldSpan = span;
			int numRows = oldSpan.length;
			int numColumns = columnSize;
			span = new int[numRows][numColumns + 1][2];
			for (int i = 0; i < numRows; i++)
			{
				System.arraycopy(oldSpan[i], 0, span[i], 0, numColumns);
				span[i][numColumns][IHYACellSpan.COLUMN] = 1;
				span[i][numColumns][IHYACellSpan.ROW] = 1;
			}
			columnSize = numColumns + 1;
		}

		protected boolean isOutOfBounds(int row, int column)
		{
			return (row < 0) || (rowSize <= row) || (column < 0) || (columnSize <= column);
		}

		protected boolean isOutOfBounds(int[] rows, int[] columns)
		{
			for (int i = 0; i < rows.length; i++)
				if ((rows[i] < 0) || (rowSize <= rows[i])) return true;
			for (int i = 0; i < columns.length; i++)
				if ((columns[i] < 0) || (columnSize <= columns[i])) return true;
			return false;
		}
	}
}
