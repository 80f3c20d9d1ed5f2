package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;

import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: HYASubscriptionControllerTableModel</p>
 * <p>Description: Table Model for the manager.</p>
 */

public class HYASubscriptionControllerTableModel extends DefaultTableModel {

    /**
     * Callers fill columnNames and data directly. Until both are set, the model reports zero rows
     * and columns.
     */
    public String[] columnNames;

    public Object[][] data;

	//here we hold a list of all the cSelections
	List list;

    public HYASubscriptionControllerTableModel(List list) {
        super();
        this.list = list;
    }

    /**
     * moveRow
     *
     * @param start int
     * @param end int
     * @param to int
     */
    public void moveRow(int start, int end, int to) {

        // Exchanges the contents of rows start and to in place, keeping each row's array object.
        Object[] tmpRow = new Object[data[start].length];
        for(int i = 0; i < tmpRow.length; i++) {
            tmpRow[i] = data[start][i];
        }

        for(int i = 0; i < data[start].length; i++) {
            data[start][i] = data[to][i];
        }

        for(int i = 0; i < data[start].length; i++) {
            data[to][i] = tmpRow[i];
        }

    }

	public int getColumnCount() {
	    if(columnNames != null) {
	        return columnNames.length;
	    } else {
	        return 0;
	    }
	}

	public int getRowCount() {
	    if(data != null) {
	        return data.length;
	    } else {
	        return 0;
	    }
	}

	public String getColumnName(int col) {
	    return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
	    return data[row][col];
	}

	public Class getColumnClass(int c) {
	    // The class comes from row 0, so this needs at least one row and a non-null value in that
	    // column.
	    return getValueAt(0, c).getClass();
	}

	//column 1 is not editable, the rest are if the member supports adv selection methods
	public boolean isCellEditable(int row, int col) {
	    // A new controller is created on every call. Column 1 is never editable.
	    if(col == 1) {
	        return false;
	    } else if(
			new HYAmFDSubscriptionController().doesMemberHaveAdvancedSelectionMode(
			(HYAOLAPMemberWrapper) list.get(row))) {
	        return true;
	    } else {
	        return false;
	    }
	}

	public void setValueAt(Object value, int row, int col) {
	    data[row][col] = value;
	    // Fired so that views repaint the single cell.
	    fireTableCellUpdated(row, col);
	}

}
