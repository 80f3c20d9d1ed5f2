/*
 * A DefaultTableModel filled from the given data and column names that reports every cell as not
 * editable. JTable consults isCellEditable, which always returns false.
 */
package com.brinera.analyzer.gui.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class HYAReadOnlyTableModel
    extends DefaultTableModel
{

    public HYAReadOnlyTableModel(Object[][] data, Object[] columnNames)
    {
        setDataVector(data, columnNames);
    }

    public HYAReadOnlyTableModel(Vector data, Vector columnNames)
    {
        setDataVector(data, columnNames);
    }

    public boolean CellEditable(int row, int col)
    {
        return false;
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
