package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Base class for storing a result set queried from the a data source.
 * Since it is of variable dimensions it is recommended to use
 * child class for additional information. The data is pivoted around
 * across and down members.
 * The minimum dimensionality would be one in the data.
 */
public class HYAOLAPSQLData {

    /**
     * Each element is itself a List holding one row of cells. The row getters cast to List, so
     * anything else added here fails when it is read.
     */
    protected ArrayList dataCells;   // representing the data
    protected ArrayList acrossMems;  // corresponding to data across
    protected ArrayList downMems;    // corresponding to data down



    /**
     * init() is overridable and runs from this constructor, so an override runs before any
     * subclass field initializers.
     */
    public HYAOLAPSQLData() {
        init();
    }

    /**
     * Initialize data members
     */
    protected void init(){
        dataCells = new ArrayList();
        acrossMems =  new ArrayList();
        downMems =   new ArrayList();
    }

    /**
     * clear all lists
     */
    public void clear(){
        // Clears only the outer lists. Row lists handed out earlier keep their contents.
        dataCells.clear();
        acrossMems.clear();
        downMems.clear();
    }


    /**
     * ensure storage capacity
     * @param iCapacity of no-of rows.
     */
    public void ensureCapacity(int iCapacity) {
        // Pre-sizes only the number of data rows, not the cells in a row; across and down lists
        // are untouched.
        dataCells.ensureCapacity(iCapacity);
    }

    /**
     * get the number of rows from an axis. Across is 1, down is 2.
     * No other values are defined. Use specific methods for getting
     * data, across and down info. is for common springing off point,
     * reduce the confusion.
     */
    public int getNumRows(int axisNum){
        // 1 is across and 2 is down; any other value gives 0 instead of throwing. Data rows are
        // not reachable through an axis number.
        if ( axisNum == 1){
            return getNumAcrossRows();
        }
        else if ( axisNum == 2){
            return getNumDownRows();
        }
        else return 0;
    }

    /**
     * get a cell from one of the axes. Across is 1, down is 2.
     */
    public Object getCell(int axisNum,int rowNum, int cellNum){
        // Any axis other than 1 or 2 returns null instead of throwing.
        if ( axisNum == 1){
            return getAcrossCell(rowNum,cellNum);
        }
        else if ( axisNum == 2){
            return  getDownCell(rowNum,cellNum);
        }
        else return null;
    }


    /**
     * from all members down to select
     */
    public void addDownRow(List aList){
        downMems.add(aList);
    }
    /**
     * get the number of down rows.
     */
    public int getNumDownRows(){
        return downMems.size();
    }
    /**
     * get the number of cells in a row.
     */
    public int getNumDownCells(int rowNum){
        // A rowNum outside 0..getNumDownRows()-1 throws IndexOutOfBoundsException from the list.
        return getDownRow(rowNum).size();
    }
    /**
     * get a particular row, cell value.
     */
    public Object getDownCell(int rowNum,int cellNum){
        return getDownRow(rowNum).get(cellNum);
    }
    /**
     * return from all members down to select.
     */
    public List getDownRow(int rowNum){
        return (List)downMems.get(rowNum);
    }
    /**
     * get down table pointer
     */
    public List getDown(){
        // Returns the live field, not a copy, so changes made through it change this object.
        return downMems;
    }


    /**
     * fron all members across to select
     */
    public void addAcrossRow(List aList){
        acrossMems.add(aList);
    }
    /**
     * get the number of across rows.
     */
    public int getNumAcrossRows(){
        return acrossMems.size();
    }
    /**
     * get the number of cells in a row.
     */
    public int getNumAcrossCells(int rowNum){
        return getAcrossRow(rowNum).size();
    }
    /**
     * get a particular row, cell value.
     */
    public Object getAcrossCell(int rowNum,int cellNum){
        return getAcrossRow(rowNum).get(cellNum);
    }
    /**
     * return from all members across to select.
     */
    public List getAcrossRow(int rowNum){
        return (List)acrossMems.get(rowNum);
    }
    /**
     * get across table pointer
     */
    public List getAcross(){
        return acrossMems;
    }


    /**
     * add a row of data values
     */
    public void addDataRow(List aList){
        dataCells.add(aList);
    }
    /**
     * get the number of rows.
     */
    public int getNumDataRows(){
        return dataCells.size();
    }
    /**
     * get the number of cells in a row.
     */
    public int getNumDataCells(int rowNum){
        return getDataRow(rowNum).size();
    }
    /**
     * get a particular row, cell value.
     */
    public Object getDataCell(int rowNum,int colNum){
        return getDataRow(rowNum).get(colNum);
    }
    /**
     * return the row, for list member.
     */
    public List getDataRow(int rowNum){
        return (List)dataCells.get(rowNum);
    }
    /**
     * get data table pointer
     */
    public List getData(){
        return dataCells;
    }

    /**
     * Same as getNumDataRows().
     */
    public int getNumOfRows(){
        return getNumDataRows();
    }
    /**
     * Copy of a data row as a Vector of strings; the cell count is taken from the first row.
     */
    public List getRow(int rowNum){
        // Every row is read with row 0's width. If row 0 has 3 cells and row 2 has 5, getRow(2)
        // returns the first 3; a shorter row throws IndexOutOfBoundsException. Cells must be
        // Strings or the cast throws. With no data rows the result is an empty Vector and rowNum
        // is never read.
        Vector result;
        int cellnum= 0;
        if ( getNumDataRows() != 0)
            cellnum = getNumDataCells(0);
        result = new Vector( cellnum );
        for ( int j= 0;j<cellnum ; j++){
            String cell = (String) getDataCell( rowNum ,j);
            result.addElement(cell );
        }
        return result;
    }
}
