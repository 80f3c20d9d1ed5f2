/*
 * Table model for OLAP grid cells that keeps the column header objects for naming and lets users
 * edit numeric cell values. Column names come from the cached HYAOLAPMember headers, and every
 * column reports the same cell class. An edit is written into the underlying cell of the
 * HYAOLAPDataCell at that position and recorded in a change list, which callers read with
 * getChangedCells and reset with clearChangedCells.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.util.LinkedList;

import javax.swing.table.DefaultTableModel;

public class HYAGroupableHeaderTableModel extends DefaultTableModel {

    /**
     * Column identifiers from the last setDataVector call; getColumnName casts each one to
     * HYAOLAPMember.
     */
    Object[] mTableHeaders = null;
    /**
     * Distinct cells edited since the last clearChangedCells, in the order they were first edited.
     */
    LinkedList mChangedCells = null;
    boolean mIsEditable = false;
    /**
     * Class object looked up lazily and shared by all instances.
     */
    static Class cellClass;

    public HYAGroupableHeaderTableModel() {
        super();
        mChangedCells = new LinkedList();
    }


    public Class getColumnClass(int col)
    {
        // Every column reports the same class, which is looked up by name on the first call and
        // then cached.
        return (cellClass == null) ? (cellClass =
                classForName("com.brinera.analyzer.olap.common.HYAOLAPCell")) : cellClass;
    }

    public void setDataVector(Object[][] dataVector, Object[] columnIdentifiers)    {
        // cache the headers for getColumnName and getHeaderObjects
        mTableHeaders = columnIdentifiers;
        // The headers must be cached before this call, because it fires a structure change and
        // listeners that ask for column names must already see the new headers.
        super.setDataVector(dataVector, columnIdentifiers);
    }

    public Object[] getHeaderObjects()  {
        return mTableHeaders;
    }

    public boolean getIsEditable(){
        return mIsEditable;
    }

    public String getColumnName(int columnindex){

        // The column name is the member's display name, not the identifier's toString.
        return ((HYAOLAPMember)mTableHeaders[columnindex]).getDisplayName();
    }

    public void setIsEditable(boolean value){
        mIsEditable = value;
    }

    public LinkedList getChangedCells(){
        return mChangedCells;
    }

    public void clearChangedCells(){
        mChangedCells.clear();
    }

    public boolean isCellEditable(int row, int column)    {
        HYAOLAPDataCell dc = ((HYAOLAPDataCell)getValueAt(row,column));
        boolean readOnlyCell = dc.getCell().getReadOnly();
        // A cell is editable only when editing is switched on for the model and the cell itself is
        // not read-only.
        return (mIsEditable && !readOnlyCell);
    }

    public void setValueAt(Object aValue,
              int row,
              int column) {
        System.out.println("setValueAt");
        boolean emptyCell = false;
        HYAOLAPDataCell dc = (HYAOLAPDataCell)getValueAt(row, column);

        try{
            Double d;
            // Numbers are stored as they are and strings are parsed. For example, "12.5" stores
            // 12.5, clears missing and clears the display string, while "" stores 0 and marks the
            // cell missing. Values of any other type leave the cell unchanged.
            if (aValue instanceof Number){
                d = new Double(((Number)aValue).doubleValue());
            }else if (aValue instanceof String){

                if (((String)aValue).equals("")){
                    emptyCell = true;
                    d = new Double(0);
                }else {
                    // A string that is not a number throws here, before the cell is touched, so
                    // the whole edit is dropped.
                    d = new Double((String)aValue);
                }
            }else{
                return;
            }
            dc.getCell().setValue(d);
            if (emptyCell)
                dc.getCell().setMissing(true);
            else
                {
                dc.getCell().setMissing(false);
                dc.getCell().setDisplayString(null);
                }
            // Each cell is listed once (contains uses equals), so a cell edited twice keeps its
            // first position.
            if (!mChangedCells.contains(dc.getCell())) {
                mChangedCells.add(dc.getCell());
                System.out.println("added");
            }
            // Notifies listeners about this row only.
            fireTableRowsUpdated(row, row);
        }catch (NumberFormatException e){
            // non-numeric input is ignored
        }
    }

    static Class classForName(String name)  {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException x) {
            // Rethrown as an Error so that callers do not have to handle a checked exception.
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
