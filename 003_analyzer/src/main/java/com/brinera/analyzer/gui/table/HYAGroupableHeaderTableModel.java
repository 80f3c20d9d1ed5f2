/*
 * Table model whose cells are OLAP data cells and whose column headers are OLAP member objects,
 * kept alongside DefaultTableModel's own copy. Edits are parsed to Double and written into the
 * underlying cell. Each edited cell is recorded once in a change list that callers can read and
 * clear. Editing is allowed only when the model's flag is on and the cell is not read-only.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.util.LinkedList;

import javax.swing.table.DefaultTableModel;

public class HYAGroupableHeaderTableModel extends DefaultTableModel { 
  /**
   * Header objects exactly as passed to setDataVector; indexed by column in getColumnName and by
   * the header's getHeaderObject.
   */
  Object[] mTableHeaders = null;
  LinkedList mChangedCells = null;
  boolean mIsEditable = false;
  /**
   * Label mode flag handed to getDisplayName when building column names.
   */
  boolean mMode = false;

  public HYAGroupableHeaderTableModel(boolean labelMode) {
     super(); 
     mMode = labelMode;
     mChangedCells = new LinkedList();
  }

  public Class getColumnClass(int columnIndex) { 
     // Loads the cell class once by name and caches it in the static field; every column reports
     // this same class.
     return cellClass == null ? (cellClass = HYAGroupableHeaderTableModel.loadClass("com.brinera.analyzer.olap.common.HYAOLAPCell")) : cellClass;
  } 

  public void setDataVector(Object[][] newData, Object[] columnNames) { 
     mTableHeaders=columnNames;
     super.setDataVector(newData, columnNames);
  } 

  public Object[] getHeaderObjects() { 
     return mTableHeaders;
  } 

  public boolean getIsEditable() {
	  return mIsEditable;
  }
  
  public String getColumnName(int column) { 
     // Requires setDataVector to have run first; each header object must be an HYAOLAPMember.
     return HYAOLAPSupport.getDisplayName(mMode, true, (HYAOLAPMember)mTableHeaders[column]);
  } 
    
  public void setIsEditable(boolean canEdit) {
	  mIsEditable = canEdit;
  } 
    
  public void setLabelMode(boolean mode) {
	  mMode = mode;
  } 
  
  public java.util.LinkedList getChangedCells() {
	return mChangedCells;	  
  } 

  public void clearChangedCells() {
	mChangedCells.clear();
  } 

  public boolean isCellEditable(int row, int column) {
      // Every cell value is assumed to be an HYAOLAPDataCell.
      HYAOLAPDataCell value = (HYAOLAPDataCell) getValueAt(row, column);
      boolean isReadOnly = value.getCell().getReadOnly();

      return (mIsEditable && (!isReadOnly));
  }

  public void setValueAt(Object value, int row, int column) {
     boolean emptyCell = false;
     HYAOLAPDataCell oldValue = (HYAOLAPDataCell) getValueAt(row, column);
     Double newObjectValue;
     
     // An unparsable string throws NumberFormatException here, before any write, so the cell stays
     // unchanged and the edit is silently dropped.
     try {
		 if (value instanceof Number) {
			double newValue = ((Number)value).doubleValue();
			newObjectValue = new Double(newValue);
		 } else if (value instanceof String) { 
			// An empty string stores 0.0 and marks the cell missing. A string like "12.5" stores
			// 12.5, clears missing and resets the display string. Types other than Number or
			// String return without change.
			if (((String)value).equals(""))	{ 
				newObjectValue = new Double(0.0);
				emptyCell = true; 
			} else
				newObjectValue = new Double( (String) value);
		 } else
			return;
		
		 ((HYAOLAPDataCell)oldValue).getCell().setValue(newObjectValue);  
		 if (emptyCell) { 
			((HYAOLAPDataCell)oldValue).getCell().setMissing(true);
		 } else { 
			((HYAOLAPDataCell)oldValue).getCell().setMissing(false);
			((HYAOLAPDataCell)oldValue).getCell().setDisplayString(null); 
		 } 
		 // contains compares with equals, so a cell edited several times is listed once.
		 if (!(mChangedCells.contains(oldValue.getCell())))
		 	mChangedCells.add(oldValue.getCell());

		 // Notifies listeners so the whole edited row repaints.
		 fireTableRowsUpdated(row, row);
     } catch (NumberFormatException e) {}
  } 

  private static Class cellClass;
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked exception into an unchecked error so getColumnClass needs no throws
      // clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
