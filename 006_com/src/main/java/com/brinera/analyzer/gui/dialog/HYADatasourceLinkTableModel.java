package com.brinera.analyzer.gui.dialog;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the data source link panel: one row per dimension the two data sources have in
 * common; column 0 holds whether the dimension is linked (a check box), column 1 its name.
 * The panel fills columnNames and data directly.
 */
public class HYADatasourceLinkTableModel extends AbstractTableModel {

    public String[] columnNames = new String[0];
    public Object[][] data = new Object[0][0];

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

    public Class getColumnClass(int col) {
        return (col == 0) ? Boolean.class : String.class;
    }

    // Only the linked check box can be changed.
    public boolean isCellEditable(int row, int col) {
        return col == 0;
    }

    public void setValueAt(Object value, int row, int col) {
        data[row][col] = value;
        fireTableCellUpdated(row, col);
    }
}
