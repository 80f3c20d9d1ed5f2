package com.brinera.analyzer.gui.dialog;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the sharing table on the report group properties panel: one row per user group
 * of the user; column 0 holds whether the report group is shared with the group (a check box),
 * column 1 the group's name. A row also carries cells past the shown columns (the Read and Update
 * radio buttons and the group ID), which the panel reads back from data. The panel fills
 * columnNames and data directly.
 */
public class HYAReportGroupPropertiesTableModel extends AbstractTableModel {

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

    // Only the share check box can be changed.
    public boolean isCellEditable(int row, int col) {
        return col == 0;
    }

    public void setValueAt(Object value, int row, int col) {
        data[row][col] = value;
        fireTableCellUpdated(row, col);
    }
}
