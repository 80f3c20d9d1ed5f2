package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.MemberProperties;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;

import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * Rows in list must line up with rows in data, because isCellEditable looks up the member by row
 * index.
 */
public class MemberTableModel extends DefaultTableModel {
		public String[] columnNames;
		public Object[][] data;
		List list;
		
		public MemberTableModel(List list){
			this.list = list;
		}
		
		// Swaps the contents of the rows at start and to; the caller moves the entry in list the same way.
		public void moveRow(int start, int end, int to) {
		      // end is not used. Row "to" must have at least as many cells as row "start".
		      Object[] data2 = new Object[data[start].length];
		      
		      for(int i = 0; i<data2.length; i++)
		    	  data2[i] = (Object)data[start][i];
		      
		      for(int i = 0; i<data[start].length; i++ )
		    	  data[start][i] = data[to][i];
		      
		      for(int i = 0; i<data[start].length; i++)
		    	  data[to][i] = data2[i];
		      fireTableRowsUpdated(Math.min(start, to), Math.max(start, to));
		}
		
		public int getColumnCount() {
			if (columnNames != null)
				return columnNames.length;
			else
				return 0;	
		}

		public int getRowCount() {
			if (data != null)
				return data.length;
			else
				return 0;	
		}

		public String getColumnName(int col) {
	        return columnNames[col];
	    }

	    public Object getValueAt(int row, int col) {
	        return data[row][col];
	    }

	    /*
	     * JTable uses this method to determine the default renderer/
	     * editor for each cell.
	     */

	    public Class getColumnClass(int c) {
	        // At least one row is required, and row 0 must have no null cell in column c.
	        return getValueAt(0, c).getClass();
	    }
	    
	    /*
	     * Don't need to implement this method unless your table's
	     * editable.
	     */
	    public boolean isCellEditable(int row, int col) {
	        //Note that the data/cell address is constant,
	        //no matter where the cell appears onscreen.
    		if (col == (1)) {
    			return false;
    		} else {
    			// Column 1 is never editable. Other cells are editable only for members with
    			// advanced selection mode. A new controller is created on each call.
    			HYAmFDSubscriptionController mfdSubController = new HYAmFDSubscriptionController();
    			if (mfdSubController.doesMemberHaveAdvancedSelectionMode((MemberProperties)list.get(row)))
    				return true;
    			else
    				return false;
    		}
	    }

	    /*
	     * Don't need to implement this method unless your table's
	     * data can change.
	     */
	    public void setValueAt(Object value, int row, int col) {
	    	// This writes straight into data and then notifies listeners of that single cell.
	    	data[row][col] = value;
	        fireTableCellUpdated(row, col);
	    }

		
	}
