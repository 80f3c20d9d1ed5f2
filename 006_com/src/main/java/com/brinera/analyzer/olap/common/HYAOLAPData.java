package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Holds one query result as a grid. Row and column header tuples carry data lines that share the
 * same cell objects: cell j of row line i is also cell i of column line j. Page and filter members
 * are kept as lists of member lists, and the slice for one page tuple is kept in separate paged
 * headers.
 */
public class HYAOLAPData extends HYAOLAPBaseXML implements IHYAOLAPTypes {

    /**
     * Initial capacity of the page and filter vectors only; both start empty.
     */
    protected static final int OLAP_CELL_NUMBER = 100;

    protected static final int NOT_FOUND = -1;

    public static final String OBJECTNAME = "Data";

    public static final String XMLTAG_ROWS = "r";

    public static final String XMLTAG_COLS = "c";

    public static final String XMLTAG_PAGE = "p";

    public static final String XMLTAG_FILTER = "filter";

    public static final String XMLTAG_PAGE_DIM_LIST = "pgDims";

    public static final String XMLTAG_PAGE_DIM_LIST_ENTRY = "name";

    public static final String XMLTAG_FILTERS_AGGREGATED = "filtersAggregated";

    public static final String XMLTAG_ROW_LIMIT_REACHED = "rowsLimited";

    public static final String XMLTAG_CELL_LIMIT = "rowLimit";

    public static final String PARAMTAG_STROLAPDATA = "strOlapData";

    protected HYAOLAPDataHeader m_RowHdrs;

    protected HYAOLAPDataHeader m_ColHdrs;

    /**
     * Hold the slice for the last page tuple built by preparePageData. Their tuples are clones of
     * the unpaged tuples with rebuilt data lines.
     */
    protected HYAOLAPDataHeader m_PagedRowHdrs;

    protected HYAOLAPDataHeader m_PagedColHdrs;

    /**
     * One member list per page tuple. findDimensionOnAxis reads each list's dimension from its
     * first member.
     */
    protected Vector pageMems;

    /**
     * One member list per filter tuple, returned live by getFilter and getMembersOnAxis.
     */
    protected Vector filterMems;

    protected boolean m_bFiltersAggregated;

    protected boolean m_bRowLimitReached;

    protected int m_CellLimit;

    /**
     * Names of the paged dimensions. Its size is taken as the number of leading page members in
     * each row tuple.
     */
    protected LinkedList pageDims;

    /**
     * Transient, so default serialization leaves the cache out. Set by cacheTuples and dropped by
     * objectFromXML.
     */
    protected transient Vector m_CachedColTuples;

    protected transient Vector m_CachedRowTuples;

    protected transient HYAOLAPTupleHeader m_PageTupleHeader;

    /**
     * Transient, so after deserialization this is false and the first paged request rebuilds the
     * slice. It is true only while m_PageTupleHeader holds the last page tuple built successfully.
     */
    protected transient boolean m_bPageTupleHeaderSet;

    public HYAOLAPData() {

        super(OBJECTNAME);

        // All four headers exist from construction, so accessors dereference them without null
        // checks.
        m_RowHdrs = new HYAOLAPDataHeader();
        m_ColHdrs = new HYAOLAPDataHeader();

        m_PagedRowHdrs = new HYAOLAPDataHeader();
        m_PagedColHdrs = new HYAOLAPDataHeader();

        //Pages, always there.
        pageMems = new Vector(OLAP_CELL_NUMBER);

        //Filters, always there.
        filterMems = new Vector(OLAP_CELL_NUMBER);

        pageDims = new LinkedList();

        // No page tuple has been built yet, so the first paged request builds the slice.
        m_PageTupleHeader = null;

        m_bFiltersAggregated = false;
        m_bRowLimitReached = false;
        m_bPageTupleHeaderSet = false;
        // objectFromXML falls back to the current value when rowLimit is absent, so this default
        // survives loading such XML.
        m_CellLimit = -1;
    }

    /********************************************************************
    Function Name: destroy()
    Purpose: 	Releases this instance.
    Parameters:	none
    Comments: 	Currently does nothing.
    ********************************************************************/
    public void destroy() {
    }

    /********************************************************************
    Function Name: getRowCount()
    Purpose: 	Counts the number of Rows in the dataset.
    Parameters:	none
    Comments: 	
    ********************************************************************/
    public int getRowCount() {
        // Counts row tuples, unlike getDataRowCount, which reads the first column line.
        int nRows = 0;
        if (m_RowHdrs != null) {
            if (m_RowHdrs.getTuples() != null) {
                nRows = m_RowHdrs.getTuples().size();
            }
        }
        return nRows;
    }

    /********************************************************************
    Function Name: getColCount()
    Purpose: 	Counts the number of Cols in the dataset.
    Parameters:	none
    Comments:
    ********************************************************************/
    public int getColCount() {
        int nCols = 0;
        if (m_ColHdrs != null) {

            if (m_ColHdrs.getTuples() != null) {
                nCols = m_ColHdrs.getTuples().size();
            }
        }
        return nCols;
    }

    /********************************************************************
    Function Name: getFiltersAggregated()
    Purpose: 	Returns true if any aggregation occured when the filter was applied.
    Parameters:	none
    Comments:
    ********************************************************************/
    public boolean getFiltersAggregated() {
        return m_bFiltersAggregated;
    }

    /********************************************************************
    Function Name: getRowLimitReached()
    Purpose: 	Returns true if the row limit was hit when generating the data.
    Parameters:	none
    Comments:
    ********************************************************************/
    public boolean getRowLimitReached() {
        return m_bRowLimitReached;
    }

    /********************************************************************
    Function Name: setRowLimitReached()
    Purpose: 	Sets a value indicating if the row limit has been reached.
    Parameters:	rowLimitReached - The value to set.
    Comments:
    ********************************************************************/
    public void setRowLimitReached(boolean rowLimitReached) {
        m_bRowLimitReached = rowLimitReached;
    }

    /********************************************************************
    Function Name: getCellLimit()
    Purpose: 	Returns the max cell limit.
    Parameters:	none
    Comments:
    ********************************************************************/
    public int getCellLimit() {
        return m_CellLimit;
    }

    /********************************************************************
    Function Name: setCellLimit()
    Purpose: 	Sets the max cell limit.
    Parameters:	cellLimit - The value to set.
    Comments:
    ********************************************************************/
    public void setCellLimit(int cellLimit) {
        m_CellLimit = cellLimit;
    }

    /********************************************************************
    Function Name: getNumOfRows()
    Purpose: Returns the total number of rows.
    Parameters:	none
    Comments: It is the sum of the data col count of the header matrix and the data row count
    ********************************************************************/
    public Integer getNumOfRows() {
        // Column header dimensions stack above the data, so they add rows: 2 column dimensions and
        // 10 data rows give 12.
        int nrows = getHeaderColCount().intValue() + getDataRowCount();
        return new Integer(nrows);
    }

    /********************************************************************
    Function Name: getNumOfCols()
    Purpose: Returns the total number of columns.
    Parameters:	none
    Comments: It is the sum of the data row count of the header matrix and the data col count
    ********************************************************************/
    public Integer getNumOfCols() {
        // Row header dimensions sit left of the data: 3 row dimensions and 4 data columns give 7.
        int ncols = getHeaderRowCount().intValue() + getDataColCount();
        return new Integer(ncols);
    }

    /********************************************************************
    Function Name: getHeaderDimCount()
    Purpose: Returns the number of dimensions in the header of the axis.
    Parameters:	axis - an integer value specifying the axis being processed
    Comments: 
    ********************************************************************/
    public int getHeaderDimCount(int axis) {
        // Any axis other than AXIS_ROW reads the column headers. The count comes from the
        // first tuple and includes any page members in it.
        HYAOLAPDataHeader tDataHdr = null;
        if (axis == AXIS_ROW) {
            tDataHdr = getRowHdrs();
        } else {
            tDataHdr = getColHdrs();
        }

        int dimCount=0;
        if (tDataHdr != null) {
            if (tDataHdr.getTuples() != null) {
                if (tDataHdr.getTuples().size() > 0) {
                    dimCount =
                            ((HYAOLAPTuple)tDataHdr.getTuples().get(0)).getTupleMembers().size();
                }
            }
        }

        return dimCount;
    }

    /********************************************************************
    Function Name: getHeaderRowCount()
    Purpose: Returns the number of dimensions in the row headers.
    Parameters:	none
    Comments: 
    ********************************************************************/
    public Integer getHeaderRowCount() {
        return new Integer(getHeaderDimCount(AXIS_ROW));
    }

    /********************************************************************
    Function Name: getHeaderColCount()
    Purpose: Returns the number of dimensions in the column headers.
    Parameters:	none
    Comments: 
    ********************************************************************/
    public Integer getHeaderColCount() {
        return new Integer(getHeaderDimCount(AXIS_COLUMN));
    }

    /********************************************************************
    Function Name: getNumOfDataRows()
    Purpose: Returns the number of data rows.
    Parameters:	none
    Comments: 
    ********************************************************************/
    public Integer getNumOfDataRows() {
        return new Integer(getDataRowCount());
    }

    /********************************************************************
    Function Name: getNumOfDataCols()
    Purpose: Returns the number of data columns.
    Parameters:	none
    Comments:  
    ********************************************************************/
    public Integer getNumOfDataCols() {
        return new Integer(getDataColCount());
    }

    /********************************************************************
    Function Name: getDataRowCount()
    Purpose: 	Returns the current number of rows in the result set.
    Parameters:	none
    Comments:
    ********************************************************************/
    public int getDataRowCount() {
        // Counted as the length of the first column line, which equals the row count only while
        // column lines are filled. After prepareForSerialization empties them, this returns 0.
        int count = 0;
        if (m_ColHdrs != null) {
            if (m_ColHdrs.getTuples() != null) {
                if (m_ColHdrs.getTuples().size() > 0 &&
                        ((HYAOLAPTuple)m_ColHdrs.getTuples().get(0)).getData() != null) {
                    count =
                            ((HYAOLAPTuple)m_ColHdrs.getTuples().get(0)).getData().getDataCells().size();
                }
            }
        }
        return count;
    }

    /********************************************************************
    Function Name: getDataColCount()
    Purpose: 	Returns the current number of columns in the result set.
    Parameters:	none
    Comments:   
    ********************************************************************/
    public int getDataColCount() {
        // Counted as the length of the first row line, so the first row tuple must have a data
        // line.
        int count = 0;
        if (m_RowHdrs != null) {
            if (m_RowHdrs.getTuples() != null) {
                if (m_RowHdrs.getTuples().size() >0) {
                    count = ((HYAOLAPTuple)m_RowHdrs.getTuples().get(0)).getData().getDataCells().size();
                }
            }
        }
        return count;
    }

    /********************************************************************
    Function Name: getHeaders(int axis)
    Purpose: 	This function returns the header associated with the parameter passed in.
    Parameters:	axis - IHYAOLAPTypes constant identifying the header desired.
    Returns:	HYAOLAPDataHeader - The requested header.  Null if axis not in
    			range of accepted values.
    Comments: 	Use the accessors for the headers when possible.
    ********************************************************************/
    public HYAOLAPDataHeader getHeaders(int axis) {
        // Unlike getHeaderDimCount, an axis other than row or column gives null here.
        if (axis == AXIS_ROW) {
            return getRowHdrs();
        } else if (axis == AXIS_COLUMN) {
            return getColHdrs();
        } else {
            return null;
        }
    }

    /********************************************************************
    Function Name: getRowHdrs()
    Purpose: 	Accesses the current member variable of Row Headers.
    Parameters:	none
    Comments:	This currently provides public access to a protected member but 
    			greatly simplifies coding in the rest of the class.
    ********************************************************************/
    public HYAOLAPDataHeader getRowHdrs() {
        return m_RowHdrs;
    }

    /********************************************************************
    Function Name: getColHdrs()
    Purpose: 	Accesses the current member variable of Column Headers.
    Parameters:	none
    Comments:	This currently provides public access to a protected member but 
    			greatly simplifies coding in the rest of the class.
    ********************************************************************/
    public HYAOLAPDataHeader getColHdrs() {
        return m_ColHdrs;
    }

    /********************************************************************
    Function Name: updateAxis()
    Purpose: 	
    Parameters:	axis - identifies the axis (IHYAOLAPTypes) to update.
    Comments:	Calls overload
    ********************************************************************/
    public void updateAxis(int axis) {
        // Without a page tuple, the unpaged headers are rebuilt.
        updateAxis(axis, null);
    }

    /********************************************************************
    Function Name: updateAxis()
    Purpose: This method updates the data lineage for IHYAOLAPTypes.AXIS_ROW or IHYAOLAPTypes.AXIS_COLUMN.
             Call this method after manipulating the row/col headers by
             adding deleting axis elements.
    Parameters:	axis - IHYAOLAPTypes
            tupleHeader - Page tuple indicating which row and col headers to use.
                    HYAOLAPData keeps a copy of paged row and col headers on the side.
    Comments:	
    ********************************************************************/
    public void updateAxis(int axis, HYAOLAPTupleHeader tupleHeader) {
        // Rebuilds the data lines of one axis from the lines of the other. For AXIS_ROW each
        // row line is refilled from the column lines, and for AXIS_COLUMN each column line is
        // refilled from the row lines. Any other axis leaves everything unchanged. The source
        // lines must be complete, with one cell per tuple of the rebuilt axis, in that axis's
        // order. With 3 rows and 2 columns, updating columns makes column line 1 hold cell 1 of
        // rows 0, 1 and 2. A non-empty tupleHeader makes this work on the paged headers and may
        // rebuild them first.
        if (axis != IHYAOLAPTypes.AXIS_ROW &&
                axis != IHYAOLAPTypes.AXIS_COLUMN) {
            return;
        }
        boolean verticalAxis = (axis == IHYAOLAPTypes.AXIS_ROW);
        Vector tupleVector = null;
        Vector dataVector = null;
        if (verticalAxis) {
            tupleVector = getColHdrs(tupleHeader).getTuples();
            dataVector = getRowHdrs(tupleHeader).getTuples();

        } else {
            tupleVector = getRowHdrs(tupleHeader).getTuples();
            dataVector = getColHdrs(tupleHeader).getTuples();
        }
        for (int itup = 0; itup < dataVector.size(); itup++) {
            HYAOLAPTuple tup = (HYAOLAPTuple)dataVector.get(itup);
            HYAOLAPDataLine line = tup.getData();
            // The line is emptied before it is refilled. The cells come from the other axis, so
            // nothing read here is lost.
            line.getDataCells().clear();
            for (int idata = 0; idata < tupleVector.size(); idata++) {
                HYAOLAPDataCell matCell =
                        (HYAOLAPDataCell)((HYAOLAPTuple)tupleVector.get(idata)).getData().getDataCells().get(itup);
                line.addDataCell(matCell);
                //update matrix intersection in tuples
                if (verticalAxis) {
                    // The cell object is shared, so its back-reference is reset to the tuple that
                    // now holds it.
                    matCell.setRowTuple(tup);
                } else {
                    matCell.setColTuple(tup);
                }
            }
        }
    }

    /********************************************************************
    Function Name: updateHeaderMembers()
    Purpose: This method updates the headers' members with the given
             dimension selection data
    Parameters:	dimensionSelection - the new dim selection data
    Comments:	
    ********************************************************************/
    public void updateHeaderMembers(HYAOLAPDimSet dimensionSelection) {

        // Every member on both axes, page members included, gets the selection for its dimension
        // name.
        Iterator rowTuples = getRowHdrs().getTuples().iterator();

        
        while (rowTuples.hasNext()) {
            Iterator tupleMembers =
                    ((HYAOLAPTuple)rowTuples.next()).getTupleMembers().iterator();
            while (tupleMembers.hasNext()) {
                HYAOLAPMember member = (HYAOLAPMember)tupleMembers.next();
                member.setDimSelection(dimensionSelection.getDimSelection(member.getDimName()));
                
            }

        }
        
        Iterator colTuples = getColHdrs().getTuples().iterator();
        
        while (colTuples.hasNext()) {
            Iterator tupleMembers =
                    ((HYAOLAPTuple)colTuples.next()).getTupleMembers().iterator();
            while (tupleMembers.hasNext()) {
                HYAOLAPMember member = (HYAOLAPMember)tupleMembers.next();
                member.setDimSelection(dimensionSelection.getDimSelection(member.getDimName()));                
            }
        }
    }

    /********************************************************************
    Function Name: prepareForSerialization()
    Purpose: 	This method gets called prior to serializing this object.
                Clears all col header lines; the row lines keep the
                intersection cells.  When page dimensions exist, every row
                tuple header records how many of its members are paged.
    Parameters:	none
    Comments: 	
    ********************************************************************/
    public void prepareForSerialization() {

        // Column lines are emptied because the cells stay reachable from the row lines.
        // objectFromXML refills the column lines from those row cells. Until then getDataRowCount
        // returns 0, and updateAxis(AXIS_ROW) needs the column lines refilled first.
        Vector colTuples = getColHdrs().getTuples();
        for (int i = 0; i < colTuples.size(); i++) {
            HYAOLAPTuple thisTuple =
                    (HYAOLAPTuple)colTuples.get(i);
            (thisTuple.getData()).getDataCells().clear();
        }

        //Based on record in the pgDim collection.
        if (pageDims != null &&
                pageDims.size() > 0) {
            // The stored count is the number of page dimension names, the same value getPagedData
            // records.
            Vector rowTuples = getRowHdrs().getTuples();
            for (int i = 0; i < rowTuples.size(); i++) {
                ((HYAOLAPPropertiedObject)((HYAOLAPTuple)rowTuples.get(i)).getTupleHeader())
                        .setProperty("TUPLE_PAGEDMEMCOUNT",
                              new Integer(pageDims.size()));
            }
        }
    }

    /********************************************************************
    Function Name: getDataCellValues()
    Purpose: 	This returns a 2D array of Doubles
    Parameters:	none
    Comments:	Calls overload.
    ********************************************************************/
    public Double[][] getDataCellValues() {
        return getDataCellValues(null);
    }

    /********************************************************************
    Function Name: getDataCellValues()
    Purpose: 	This returns a 2D array of Doubles
    Parameters:	tupleHeader - HYAOLAPTupleHeader made up of all the page members
                        in order to obtain a data slice.
    Comments: 	
    ********************************************************************/
    public Double[][] getDataCellValues(HYAOLAPTupleHeader tupleHeader) {

        Double tData[][] = null;

        HYAOLAPDataCell[][] tCells = getDataCells(tupleHeader);
        // The column count comes from the first row of the grid. An empty grid gives a 0 by 0
        // array, never null.
        if (tCells.length > 0 && tCells[0].length > 0) {
            tData = new Double[tCells.length][tCells[0].length];
        } else {
            return new Double[0][0];
        }
        for (int iRow = 0; iRow < tData.length; iRow++) {
            for (int jCol = 0; jCol < tData[iRow].length; jCol++) {
                // Missing cells are handed back as null.
                HYAOLAPCell oCell = tCells[iRow][jCol].getCell();
                if (oCell.getMissing()) {
                    tData[iRow][jCol] = null;
                } else {
                    tData[iRow][jCol] = oCell.getValueAsDouble();
                }
            }
        }
        return tData;
    }

    /********************************************************************
    Function Name: getDataCells()
    Purpose: 	This returns a 2D array of HYAOLAPCell objects.  Delegates to
                the Rows
    Parameters:	none
    Comments:	Calls overload.
    ********************************************************************/
    public HYAOLAPDataCell[][] getDataCells() {
        return getDataCells(null);
    }

    /********************************************************************
    Function Name: getDataCells()
    Purpose: 	This returns a 2D array of HYAOLAPCell objects.
    Parameters:	tupleHeader - HYAOLAPTupleHeader made up of all the page members
                        in order to obtain a data slice.
    Comments: 	Cells of hidden tuples are skipped.
    ********************************************************************/
    public HYAOLAPDataCell[][] getDataCells(HYAOLAPTupleHeader tupleHeader) {

        // A null page tuple, or one with no members, means the unpaged headers are used.
        boolean bPaged = (tupleHeader != null &&
                tupleHeader.getTupleMembers().size() > 0);
        if (bPaged) {
            //Prepare pages if necessary.
            preparePageData(tupleHeader);
        }

        HYAOLAPDataHeader tRowHdrs = null;
        HYAOLAPDataHeader tColHdrs = null;

        if (bPaged) {
            tRowHdrs = m_PagedRowHdrs;
            tColHdrs = m_PagedColHdrs;
        } else {
            tRowHdrs = m_RowHdrs;
            tColHdrs = m_ColHdrs;
        }
        HYAOLAPDataCell oReturnCells[][] = null;
        if (tRowHdrs != null &&
                tRowHdrs.getTuples(false) != null &&
                tColHdrs != null &&
                tColHdrs.getTuples(false) != null) {
            int nDCols = tColHdrs.getTuples(false).size();
            int nDRows = tRowHdrs.getTuples(false).size();
            // Visible cells are collected row by row, then laid into a grid sized by
            // getTuples(false) on each header. The visible cells must cover rows times columns:
            // fewer makes Vector.get throw, and extra cells are left out. With 3 rows, 2 columns
            // and one row hidden, 4 cells are collected, so the grid fills only if those counts
            // are 2 rows and 2 columns.
            Vector tDatum = new Vector();
            oReturnCells = new HYAOLAPDataCell[nDRows][nDCols];
            Iterator iter = tRowHdrs.getTuples().iterator();
            while (iter.hasNext()) {
                Iterator iterCell =
                        (((HYAOLAPTuple)iter.next()).getData().getDataCells()).iterator();
                while (iterCell.hasNext()) {
                    HYAOLAPDataCell cell =
                            (HYAOLAPDataCell)iterCell.next();
                    if (!isHidden(cell)) {
                        tDatum.add(cell);
                    }
                }
            }
            int idx = 0;

            for (int i = 0; i < nDRows; i++) {
                for (int j = 0; j < nDCols; j++) {
                    oReturnCells[i][j] = (HYAOLAPDataCell)tDatum.get(idx++);
                }
            }
        } else {
            // Returns an empty array, never null.
            oReturnCells = new HYAOLAPDataCell[0][0];
        }
        return oReturnCells;
    }

    /**
     * A cell is hidden when its row tuple or its column tuple has the tupleHidden property set. An
     * absent property counts as visible. Both back-references must be set.
     */
    public boolean isHidden(HYAOLAPDataCell cell) {

        return ((HYAOLAPPropertiedObject)cell.getRowTuple()).getProperty("tupleHidden",
                                                                  false) ||
                ((HYAOLAPPropertiedObject)cell.getColTuple()).getProperty("tupleHidden",
                                                                   false);
        
    }

    /********************************************************************
    Function Name: getColHdrs()
    Purpose: 	Delegate functions for col headers.
    Parameters:	tupleHeader - HYAOLAPTupleHeader made up of all the page members
                        in order to obtain a data slice.
    Comments:	
    ********************************************************************/
    public HYAOLAPDataHeader getColHdrs(HYAOLAPTupleHeader tupleHeader) {
        HYAOLAPDataHeader tColHdrs = null;
        boolean bPaged = (tupleHeader != null &&
                tupleHeader.getTupleMembers().size() > 0);
        if (bPaged) {
            //Prepare pages if necessary.
            preparePageData(tupleHeader);
        }
        if (bPaged) {
            tColHdrs = m_PagedColHdrs;
        } else {
            tColHdrs = m_ColHdrs;
        }
        return tColHdrs;
    }

    /********************************************************************
    Function Name: getRowHdrs()
    Purpose: 	Delegate functions for row headers.
    Parameters:	tupleHeader - HYAOLAPTupleHeader made up of all the page members
                        in order to obtain a data slice.
    Comments:	
    ********************************************************************/
    public HYAOLAPDataHeader getRowHdrs(HYAOLAPTupleHeader tupleHeader) {
        HYAOLAPDataHeader tRowHdrs = null;
        // May rebuild the paged slice as a side effect. A null page tuple, or one with no members,
        // returns the unpaged headers.
        boolean bPaged = (tupleHeader != null &&
                tupleHeader.getTupleMembers().size() > 0);
        if (bPaged) {
            //Prepare pages if necessary.
            preparePageData(tupleHeader);
        }
        if (bPaged) {
            tRowHdrs = m_PagedRowHdrs;
        } else {
            tRowHdrs = m_RowHdrs;
        }
        return tRowHdrs;
    }

    /********************************************************************
    Function Name: getMemberArrayOnAxis()
    Purpose: This returns a 2D array of members for a given axis.
    Parameters:	axis - OLAP Dimension (axis) requesting
    Returns:	HYAOLAPMember[][] of members for a given Axis, indexed [dim][tuple]
    Comments:	Calls overload.
    ********************************************************************/
    public HYAOLAPMember[][] getMemberArrayOnAxis(int axis) {
        return getMemberArrayOnAxis(axis, null);
    }

    /********************************************************************
    Function Name: getMemberArrayOnAxis()
    Purpose: This returns a 2D array of members for a given axis.
    Parameters:	axis - OLAP Dimension (axis) requesting
            tupleHeader - page tuple used to obtain a data slice
    Returns:	HYAOLAPMember[][] of members for a given Axis, indexed [dim][tuple]
    Comments:	Page members are left out.
    ********************************************************************/
    public HYAOLAPMember[][] getMemberArrayOnAxis(int axis,
                                           HYAOLAPTupleHeader tupleHeader) {
        HYAOLAPMember oMember[][] = null;
        // Page members are left out of both the tuples read and the count per tuple. The width
        // comes from the first tuple, so every tuple must have the same number of non-page
        // members.
        List tempCollection = getMembersOnAxis(axis, tupleHeader, false);
        int tSize = tempCollection.size();
        if (tSize > 0) {
            int tempSize =
                    ((HYAOLAPTuple)tempCollection.get(0)).getTupleMembersWithoutPages().size();
            oMember = new HYAOLAPMember[tempSize][tSize];
            Vector vTemp = new Vector();
            for (Iterator iter = tempCollection.iterator(); iter.hasNext(); ) {
                Iterator iterMem =
                        ((HYAOLAPTuple)iter.next()).getTupleMembersWithoutPages().iterator();
                while (iterMem.hasNext()) {
                    vTemp.add(iterMem.next());
                }
            }
            // Members were gathered tuple by tuple, so they are placed column by column. With 3
            // tuples of 2 members, oMember[1][0] is the second member of the first tuple.
            int idx = 0;
            for (int j = 0; j < tSize; j++) {
                for (int i = 0; i < tempSize; i++) {
                    oMember[i][j] = (HYAOLAPMember)vTemp.get(idx++);
                }
            }
        } else {
            oMember = new HYAOLAPMember[0][0];
        }
        return oMember;
    }

    /********************************************************************
    Function Name: getMembersOnAxis()
    Purpose: Returns the members on an axis
    Parameters:	axis - an integer value specifying the axis being processed
    Comments:	Calls overload
    ********************************************************************/
    public List getMembersOnAxis(int axis) {
        return getMembersOnAxis(axis, null);
    }

    /********************************************************************
    Function Name: getMembersOnAxis()
    Purpose: Returns the members on an axis
    Parameters:	axis - an integer value specifying the axis being processed
    Comments:	Calls overload
    ********************************************************************/
    public List getMembersOnAxis(int axis,
                                 HYAOLAPTupleHeader tupleHeader) {
        return getMembersOnAxis(axis, tupleHeader, true);
    }

    /********************************************************************
    Function Name: getMembersOnAxis()
    Purpose: Returns the members on an axis
    Parameters:	axis - an integer value specifying the axis being processed
    Comments:	
    ********************************************************************/
    public List getMembersOnAxis(int axis,
                                 HYAOLAPTupleHeader tupleHeader,
                                 boolean bPageDims) {
        List oDims = null;
        boolean bPaged = (tupleHeader != null &&
                tupleHeader.getTupleMembers().size() > 0);
        if (bPaged) {
            //Prepare pages if necessary.
            preparePageData(tupleHeader);
        }
        List tColHdrs = null;
        List tRowHdrs = null;
        switch (axis) {
        case IHYAOLAPTypes.AXIS_COLUMN:
            // The paged headers are used only when they hold tuples. An empty slice falls back to
            // the whole unpaged axis.
            if (bPaged && m_PagedColHdrs != null &&
                    m_PagedColHdrs.getTuples(bPageDims).size() > 0) {
                tColHdrs = m_PagedColHdrs.getTuples(bPageDims);
                oDims = tColHdrs;
            } else {
                tColHdrs = m_ColHdrs.getTuples(bPageDims);
                oDims = tColHdrs;
            }
            break;
        case IHYAOLAPTypes.AXIS_ROW:
            if (bPaged && m_PagedRowHdrs != null &&
                    m_PagedRowHdrs.getTuples(bPageDims).size() > 0) {
                tRowHdrs = m_PagedRowHdrs.getTuples(bPageDims);
                oDims = tRowHdrs;
            } else {
                tRowHdrs = m_RowHdrs.getTuples(bPageDims);
                oDims = tRowHdrs;
            }
            break;
        // The page axis gives one list of unique members per page dimension, not tuples.
        case IHYAOLAPTypes.AXIS_PAGE:
            oDims = getUniquePageMembers();
            break;
        case IHYAOLAPTypes.AXIS_FILTER:
            // The filter axis returns the live filterMems vector, so a caller's changes alter this
            // object.
            oDims = filterMems;
            break;
        default:
            // An unknown axis gives a new empty list, never null.
            oDims = new LinkedList();

        }
        return oDims;
    }

    public List getPageDimNames() {
        // A copy, so callers cannot change pageDims through it.
        return new LinkedList(pageDims);
    }

    /********************************************************************
    Function Name: getPageDimCount()
    Purpose: Returns the number of page dimensions.
    Parameters:	none
    Comments: 
    ********************************************************************/
    public Integer getPageDimCount() {
        return new Integer(pageDims.size());
    }

    /********************************************************************
    Function Name: getPageDimCount()
    Purpose: Returns the number of page dimensions on the axis specified
    Parameters:	axis - an integer value specifying the axis to process
    Comments: 
    ********************************************************************/
    public int getPageDimCount(int axis) {
        // Counts the page dimensions whose first match in findDimension lies on the given axis. A
        // page dimension found on no axis resolves to -1 and is never counted. An axis of -1
        // counts nothing.
        int nCount = 0;
        if (pageDims != null && pageDims.size() > 0) {
            int nDims = pageDims.size();

            for (int ip = 0; ip < nDims; ip++) {
                LinkedList ldef =
                        findDimension((String)pageDims.get(ip));
                int dim = ((Integer)ldef.get(0)).intValue();
                if (axis != -1) {
                    if (dim == axis) {
                        nCount++;
                    }
                }
            }
            return nCount;
        } else {
            return nCount;
        }

    }

    /********************************************************************
    Function Name: getDimCount()
    Purpose: Returns the Dimension count on the Axis specified
    Parameters:	Axis - an integer value specifying the axis to process
    Comments:	Page dimensions on the row or col axis are not counted there.
    ********************************************************************/
    public Integer getDimCount(int axis) {
        int nCount = 0;
        List tColHdrs = null;
        switch (axis) {
        case IHYAOLAPTypes.AXIS_ROW:
        case IHYAOLAPTypes.AXIS_COLUMN:
            if (axis == IHYAOLAPTypes.AXIS_ROW) {
                tColHdrs = m_RowHdrs.getTuples();
            } else {
                tColHdrs = m_ColHdrs.getTuples();
            }
            if (tColHdrs != null && tColHdrs.size() > 0) {
                nCount =
                        ((HYAOLAPTuple)tColHdrs.get(0)).getTupleMembers().size();
                // Page dimensions found on this axis are subtracted: 4 members per row tuple with
                // 2 page dimensions on rows gives 2.
                nCount = nCount - getPageDimCount(axis);
            }
            break;
        case IHYAOLAPTypes.AXIS_PAGE:
            nCount = pageDims.size();
            break;
        case IHYAOLAPTypes.AXIS_FILTER:
            nCount = filterMems.size();
            break;
        default:
            break;
        }
        return new Integer(nCount);
    }

    /********************************************************************
    Function Name: getDimNamesOnAxis()
    Purpose: Returns the Dimension names on the Axis specified
    Parameters:	Axis - an integer value specifying the axis to process
    Comments:	On the row axis the leading page dimensions are skipped.
    ********************************************************************/
    public List getDimNamesOnAxis(int axis) {
        Vector oDimNames = new Vector();
        List tColHdrs = null;
        switch (axis) {
        case IHYAOLAPTypes.AXIS_ROW:
        case IHYAOLAPTypes.AXIS_COLUMN:
            int offSetDims = 0;
            if (axis == IHYAOLAPTypes.AXIS_ROW) {
                tColHdrs = getRowHdrs().getTuples();
                // On rows, the first pageDims.size() members are skipped whichever axis those page
                // dimensions resolve to. This agrees with getDimCount only when every page
                // dimension is found on the row axis.
                offSetDims = getPageDimNames().size();
            } else {
                tColHdrs = getColHdrs().getTuples();
            }
            if (tColHdrs != null && tColHdrs.size() > 0) {
                List members =
                        ((HYAOLAPTuple)tColHdrs.get(0)).getTupleMembers();
                for (int ii = offSetDims; ii < members.size(); ii++) {
                    oDimNames.add(((HYAOLAPMember)members.get(ii)).getDimName());
                }
            }
            break;
        case IHYAOLAPTypes.AXIS_PAGE:
            if (getPageDimNames() != null) {
                oDimNames.addAll(getPageDimNames());
            }
            break;
        case IHYAOLAPTypes.AXIS_FILTER:
            for (int ii = 0; ii < filterMems.size(); ii++) {
                Vector vTupleHdr = (Vector)filterMems.get(ii);
                // Each filter tuple is named after the dimension of its first member. Empty tuples
                // add no name.
                if (vTupleHdr != null && vTupleHdr.size() > 0) {
                    HYAOLAPMember oFilterMem =
                            (HYAOLAPMember)vTupleHdr.get(0);
                    oDimNames.add(oFilterMem.getDimName());
                }
            }
            break;
        default:
            break;
        }
        return oDimNames;
    }

    /********************************************************************
    Function Name: findDimensionOnAxis()
    Purpose: Finds the index of the dimension
    Parameters:	dimName - String representing the dimension name
            axis - integer value identifying the axis to process
    Comments:	
    ********************************************************************/
    protected int findDimensionOnAxis(String dimName, int axis) {
        int idim = NOT_FOUND;
        // A null or blank name is never found, and names match case-insensitively. On rows and
        // columns the result is the member's position in the first tuple. On pages and filters it
        // is the position of the member list, judged by that list's first member, so no list may
        // be empty.
        if (dimName != null && !dimName.trim().equals("")) {
            List tColHdrs = null;
            switch (axis) {
            case IHYAOLAPTypes.AXIS_ROW:
            case IHYAOLAPTypes.AXIS_COLUMN:
                if (axis == IHYAOLAPTypes.AXIS_ROW) {
                    tColHdrs = m_RowHdrs.getTuples();
                } else {
                    tColHdrs = m_ColHdrs.getTuples();
                }
                if (tColHdrs.size() > 0) {
                    List tupleHdr =
                            ((HYAOLAPTuple)tColHdrs.get(0)).getTupleMembers();
                    if (tupleHdr != null) {
                        for (int ii = 0; ii < tupleHdr.size(); ii++) {
                            HYAOLAPMember hdrMem =
                                    (HYAOLAPMember)tupleHdr.get(ii);
                            if (hdrMem.getDimName().equalsIgnoreCase(dimName)) {
                                idim = ii;
                                break;
                            }
                        }
                    }
                }
                break;
            case IHYAOLAPTypes.AXIS_PAGE:
            case IHYAOLAPTypes.AXIS_FILTER:
                Vector vp;
                if (axis == IHYAOLAPTypes.AXIS_FILTER) {
                    vp = filterMems;
                } else {
                    vp = pageMems;
                }
                if (vp != null) {
                    for (int i = 0; i < vp.size(); i++) {
                        List t = (List)vp.get(i);
                        HYAOLAPMember mem = (HYAOLAPMember)t.get(0);
                        if (mem.getDimName().equalsIgnoreCase(dimName)) {
                            idim = i;
                            break;
                        }
                    }
                }
            default:
                break;
            }
        }
        return idim;
    }

    /********************************************************************
    Function Name: findDimension()
    Purpose: Locates the position of a dimension
    Parameters:	dimName - String representing the dimension name
    Comments:	The linked list that is returned contains the axis as an
                integer and the index of the dimension as an integer.
    ********************************************************************/
    public LinkedList findDimension(String dimName) {
        // Axes are searched in the order column, row, page, filter, and the first hit wins. The
        // result is always two Integers, axis then index. Both are -1 when nothing matches.
        int tAxis = IHYAOLAPTypes.AXIS_COLUMN;
        int idim = findDimensionOnAxis(dimName, tAxis);
        if (idim == NOT_FOUND) {
            tAxis = IHYAOLAPTypes.AXIS_ROW;
            idim = findDimensionOnAxis(dimName, tAxis);
        }
        if (idim == NOT_FOUND) {
            tAxis = IHYAOLAPTypes.AXIS_PAGE;
            idim = findDimensionOnAxis(dimName, tAxis);
        }
        if (idim == NOT_FOUND) {
            tAxis = IHYAOLAPTypes.AXIS_FILTER;
            idim = findDimensionOnAxis(dimName, tAxis);
        }
        if (idim == NOT_FOUND) {
            tAxis = NOT_FOUND;
        }
        LinkedList oRet = new LinkedList();
        oRet.add(new Integer(tAxis));
        oRet.add(new Integer(idim));
        return oRet;
    }

    /********************************************************************
    Function Name: getUniqueMembers()
    Purpose: Returns a List of unique Members 
    Parameters:	tupleHeader - the header to process
    Comments:	Independent of which Axis the DIMs reside on.
    ********************************************************************/
    public List getUniqueMembers(HYAOLAPTupleHeader tupleHeader) {
        // One list per member of the header, looked up by that member's dimension name. A null or
        // empty header gives an empty list.
        List oMember = new Vector(1);
        if (tupleHeader != null) {
            if (tupleHeader.getTupleMembers() != null) {
                if (tupleHeader.getTupleMembers().size() >= 1) {
                    int nDims = tupleHeader.getTupleMembers().size();
                    oMember = new Vector(nDims);
                    for (int i = 0; i < nDims; i++) {
                        oMember.add(getUniqueMembers(((HYAOLAPMember)tupleHeader.getTupleMembers().get(i)).getDimName()));
                    }
                }
            }
        }
        return oMember;
    }

    /********************************************************************
    Function Name: getUniqueMembers()
    Purpose: Returns a List of unique Members 
    Parameters:	names - the dimension names to process
    Comments:	Independent of which Axis the DIMs reside on.
    ********************************************************************/
    public List getUniqueMembers(List names) {
        Vector oMember = new Vector();

        // Each name yields one list, possibly empty, so result positions follow the names. A null
        // or empty list gives an empty result.
        if (names != null && names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                List tempRetVector =
                        getUniqueMembers((String)names.get(i));
                if (tempRetVector != null) {
                    oMember.add(tempRetVector);
                }
            }
        }
        return oMember;
    }

    /********************************************************************
    Function Name: getUniqueMembers()
    Purpose: Returns a Vector of unique Members 
    Parameters:	dimName - name of the dimension to return unique members from
    Returns:	List of unique members mapped to the dim name 
                that was passed in.  Empty if no match, but never null. 
    Comments:	Independent of which Axis the DIMs reside on.
    ********************************************************************/
    public List getUniqueMembers(String dimName) {
        Vector oretMbrs = new Vector();
        // A row or column match collects the member at the dimension's position in every tuple,
        // compared with blFindMemberInList. A page or filter match collects the members of that
        // list, compared with apFindMemberInList. Duplicates are dropped, and an unmatched name
        // gives an empty list.
        LinkedList ldef = findDimension(dimName);
        if (ldef != null && ldef.size() >= 2) {
            //Check from all the possible axis to find the DIM
            int tAxis = -1;
            int tdim = -1;
            if (ldef.get(0) instanceof Integer) {
                tAxis = ((Integer)ldef.get(0)).intValue();
            }
            if (ldef.get(1) instanceof Integer) {
                tdim = ((Integer)ldef.get(1)).intValue();
            }
            if (tAxis != -1 && tdim != -1) {
                List tColHdrs = null;
                switch (tAxis) {
                case IHYAOLAPTypes.AXIS_ROW:
                case IHYAOLAPTypes.AXIS_COLUMN:
                    if (tAxis == IHYAOLAPTypes.AXIS_ROW) {
                        tColHdrs = m_RowHdrs.getTuples();
                    } else {
                        tColHdrs = m_ColHdrs.getTuples();
                    }
                    if (tColHdrs != null) {
                        for (int i = 0; i < tColHdrs.size(); i++) {
                            HYAOLAPTuple tempTuple =
                                    (HYAOLAPTuple)tColHdrs.get(i);
                            if (tempTuple.getTupleMembers().size() >= tdim) {
                                HYAOLAPMember mem =
                                        (HYAOLAPMember)tempTuple.getTupleMembers().get(tdim);
                                //locates unique members
                                HYAOLAPMember found =
                                        HYAOLAPSupport.blFindMemberInList(mem,
                                                                   oretMbrs);
                                if (found == null) {
                                    //add to list
                                    oretMbrs.add(mem);
                                }
                            }
                        }
                    }
                    break;
                case IHYAOLAPTypes.AXIS_PAGE:
                case IHYAOLAPTypes.AXIS_FILTER:
                    Vector vp;
                    if (tAxis == IHYAOLAPTypes.AXIS_FILTER) {
                        vp = filterMems;
                    } else {
                        vp = pageMems;
                    }
                    if (vp != null) {
                        Vector t = (Vector)vp.get(tdim);
                        for (int i = 0; i < t.size(); i++) {
                            HYAOLAPMember mem =
                                    (HYAOLAPMember)t.get(i);
                            HYAOLAPMember found =
                                    HYAOLAPSupport.apFindMemberInList(mem, oretMbrs);
                            if (found == null) {
                                oretMbrs.add(mem);
                            }
                        }
                    }
                default:
                    break;
                }
            }
        }
        return oretMbrs;
    }


    /********************************************************************
    Function Name: getUniqueMembers()
    Purpose: Returns a List of unique Members on the axis specified
    Parameters:	axis - the axis to return unique members on
    Comments:	
    ********************************************************************/
    public List getUniqueMembers(int axis) {
        Vector oMember = new Vector();

        HYAOLAPDataHeader tDataHdr = null;
        int tbeginDim;
        int tendDim;

        // Page members lead the row tuples. With one page dimension and row tuples of three
        // members, the row axis gives two lists, for members 1 and 2, and the page axis gives one
        // list, for member 0. Columns give one list per member. Every tuple must have at least as
        // many members as the first.
        switch (axis) {
        case IHYAOLAPTypes.AXIS_ROW:
        case IHYAOLAPTypes.AXIS_COLUMN:
        case IHYAOLAPTypes.AXIS_PAGE:
            if (axis == IHYAOLAPTypes.AXIS_ROW) {
                //If this is a row, we don't want to process Paged Dims there-in.
                tbeginDim = pageDims.size();
                tDataHdr = m_RowHdrs;
            } else if (axis == IHYAOLAPTypes.AXIS_COLUMN) {
                tbeginDim = 0;
                tDataHdr = m_ColHdrs;
            } else {
                //Paged members lead the row tuples, so read them from the rows.
                tbeginDim = 0;
                tDataHdr = m_RowHdrs;
            }

            if (tDataHdr != null) {
                List tTupHdrs = tDataHdr.getTuples();
                if (tTupHdrs != null && tTupHdrs.size() > 0) {
                    if (axis == IHYAOLAPTypes.AXIS_PAGE) {
                        tendDim = pageDims.size();
                    } else {
                        tendDim =
                                ((HYAOLAPTuple)tTupHdrs.get(0)).getTupleMembers().size();
                    }
                    //Define vector lengths
                    for (int ip = tbeginDim; ip < tendDim; ip++) {
                        Vector tempPage = new Vector();
                        oMember.add(tempPage);
                    }
                    HYAOLAPTuple tempTuple;
                    HYAOLAPMember tempMembers;
                    for (int i = 0; i < tTupHdrs.size(); i++) {
                        tempTuple = (HYAOLAPTuple)tTupHdrs.get(i);
                        for (int j = tbeginDim; j < tendDim; j++) {
                            tempMembers =
                                    (HYAOLAPMember)tempTuple.getTupleMembers().get(j);
                            //the unique member list for this dimension
                            Vector tempooMember =
                                    (Vector)oMember.get(j - tbeginDim);
                            if (HYAOLAPSupport.apFindMemberInList(tempMembers,
                                                           tempooMember) ==
                                            null) {
                                (tempooMember).add(tempMembers);
                            }
                        }

                    }

                }

            }
            break;
        case IHYAOLAPTypes.AXIS_FILTER:
            tbeginDim = 0;
            tendDim = filterMems.size();
            // Filters give one deduplicated list per filter tuple, in filterMems order.
            for (int ifil = tbeginDim; ifil < tendDim; ifil++) {
                Vector tempPage = new Vector();
                Vector tMem = (Vector)filterMems.get(ifil);
                for (int i = 0; i < tMem.size(); i++) {
                    HYAOLAPMember mem =
                            (HYAOLAPMember)tMem.get(i);
                    //locates unique members
                    HYAOLAPMember found =
                            HYAOLAPSupport.apFindMemberInList(mem, tempPage);
                    if (found == null) {
                        //add to list
                        tempPage.add(mem);
                    }

                }
                oMember.add(tempPage);
            }
            break;
        default:
            break;
        }
        return oMember;
    }

    /********************************************************************
    Function Name: getUniquePageMembers()
    Purpose: Returns a Vector of Vector containing 
             Vectors of unique Page Members
    Parameters:	none
    Comments:
    ********************************************************************/
    public List getUniquePageMembers() {
        // Read from the leading members of the row tuples, not from pageMems.
        List newVector = getUniqueMembers(IHYAOLAPTypes.AXIS_PAGE);
        return newVector;
    }

    /********************************************************************
    Class: HYAOLAPData
    Function Name: getUniquePageMemberNames()
    Purpose: 	Returns a Vector of Vector containing 
                Vectors of unique Page Member Strings
    Parameters:	none
    Comments:
    ********************************************************************/
    public List getUniquePageMemberNames() {
        LinkedList oRet = new LinkedList();
        List pageMems = getUniquePageMembers();
        // Parallels getUniquePageMembers: one list of member names per page dimension.
        int tSize = pageMems.size();
        for (int i = 0; i < tSize; i++) { //dim levels
            oRet.add(new LinkedList()); //create a list of page member names for a level.
        }
        for (int i = 0; i < tSize; i++) {
            List tDims = (List)pageMems.get(i);
            List tMemNames = (List)oRet.get(i);
            for (Iterator iter = tDims.iterator(); iter.hasNext(); ) {
                tMemNames.add(((HYAOLAPMember)iter.next()).getName());
            }
        }

        return oRet;
    }

    /********************************************************************
    Function Name: addPageDimName()
    Purpose: Adds the string passed in (if not already present) to an internal list.

    Parameters:	dimName - String Name of the OLAP DIM to be added
    Comments:	Used to know what is supposed to be paged or not when
    			processing for grids.
    ********************************************************************/
    public void addPageDimName(String dimName) {
        // Duplicates are detected with equals, so names differing only in case are both kept.
        if (!pageDims.contains(dimName)) {
            pageDims.add(dimName);
        }
    }

    public void clearPageDimNames() {
        if (pageDims != null) {
            pageDims.clear();
        } else {
            pageDims = new LinkedList();
        }
    }

    public void cacheTuples() {

        // Only the first call after construction or objectFromXML takes a snapshot; later calls
        // keep it. Only the list is copied and the tuple objects are shared, so changes made to a
        // tuple itself are not undone by restoreTuples.
        if (m_CachedColTuples == null) {
            m_CachedColTuples = new Vector(getColHdrs().getTuples());
        }
        if (m_CachedRowTuples == null) {
            m_CachedRowTuples = new Vector(getRowHdrs().getTuples());
        }
    }

    protected void reIndex() {

        // Existing wrappers are cleared first because reIndex(header) only appends.
        if (getRowHdrs().getDimWrappers() != null) {
            getRowHdrs().getDimWrappers().clear();
        }
        if (getColHdrs().getDimWrappers() != null) {
            getColHdrs().getDimWrappers().clear();
        }

        reIndex(getRowHdrs());
        reIndex(getColHdrs());
    }


    /********************************************************************
     Function Name: reIndex()                                           
     Purpose: Builds a dimension wrapper per dimension of the header, each
              mapping its members to the data lines they appear in.
     Parameters: header - the header to index
     Comments:                                                         
    ********************************************************************/
    protected void reIndex(HYAOLAPDataHeader header) {
        // Wrappers follow the dimension order of the first tuple, and each tuple's member at
        // position n goes to wrapper n. Every tuple must therefore have the same dimensions in the
        // same order. A header with no tuples gets no wrappers.
        if (header.getTuples().size() < 1) {
            return;
        }
        //pull dimNames
        Vector dimNames =
                ((HYAOLAPTuple)header.getTuples().get(0)).getTupleHeader().getDimNames();
        //build the dimwrapper vector
        for (int i = 0; i < dimNames.size(); i++) {
            String dimName = (String)dimNames.get(i);
            HYAOLAPDimWrapper dW = new HYAOLAPDimWrapper(dimName);
            header.addDimWrapper(dW);
        }
        //now, for any dimName ,dimwrapper( memid, vector of datalines)
        Vector tuples = header.getTuples();
        for (int i = 0; i < tuples.size(); i++) {
            HYAOLAPTuple tuple = (HYAOLAPTuple)tuples.get(i);
            HYAOLAPDataLine dl = tuple.getData();
            // The wrapper's index is the tuple's position in the header, and getAxisLines matches
            // lines by this index. One wrapper per tuple is shared by all of its members.
            HYAOLAPDataWrapper dW = new HYAOLAPDataWrapper(i, dl);
            //so now in a dimension , I want to ask for the nth HYAOLAPMemberWrapper and add the dW wrapper
            //step through the tuple's tuplemembers
            Vector tupleMembers = tuple.getTupleHeader().getTupleMembers();
            for (int memNum = 0; memNum < tupleMembers.size(); memNum++) {
                HYAOLAPDimWrapper dimW =
                        (HYAOLAPDimWrapper)header.getDimWrappers().get(memNum);
                HYAOLAPMember member =
                        (HYAOLAPMember)tupleMembers.get(memNum);
                HYAOLAPMemberWrapper mW =
                        dimW.getMbrWrapper(member);
                // A member already seen in this dimension reuses its wrapper, so one wrapper lists
                // every line containing that member.
                if (mW == null) {
                    mW = new HYAOLAPMemberWrapper(member);
                    dimW.addMbrWrapper(mW);
                }
                mW.addDataLine(dW);
            }
        }
    }

    /********************************************************************
    Function Name: getAxisLines()
    Purpose: 	Using the given dimension wrappers, keeps only the data lines
                of the header that contain the page tuple's members.
    Parameters:	header - the header whose lines are filtered
            dimWrappers - the dimension wrappers of the paged dimensions
            pageTupleHeader - the page tuple
    Comments:
    ********************************************************************/
    protected Vector getAxisLines(HYAOLAPDataHeader header,
                                  Vector dimWrappers,
                                  HYAOLAPTupleHeader pageTupleHeader) {
        // Starts from every line of the header, each tagged with its position. For each paged
        // dimension it keeps only the lines listed under the page tuple's member of that
        // dimension. Lines are matched by position, the same index reIndex gave them. With lines 0
        // to 5, a member found in lines 1 and 4 leaves [1, 4]. A second dimension whose member is
        // in lines 0 and 4 then leaves [4]. With no wrappers, every line is kept.
        Vector intersectionLines = new Vector();

        //get all the lines
        for (int i = 0; i < header.getTuples().size(); i++) {
            HYAOLAPDataLine dl =
                    ((HYAOLAPTuple)header.getTuples().get(i)).getData();
            HYAOLAPDataWrapper dW = new HYAOLAPDataWrapper(i, dl);
            intersectionLines.add(dW); //intersection lines contains all 0-n dataLines
        }

        //loop thru each dimwrapper
        String name;
        for (int i = 0; i < dimWrappers.size(); i++) {
            HYAOLAPDimWrapper dimWr = (HYAOLAPDimWrapper)dimWrappers.get(i);
            name = dimWr.getDimName();
            //find the member to use
            for (int ii = 0; ii < pageTupleHeader.getTupleMembers().size(); ii++) {

                if (((HYAOLAPMember)pageTupleHeader.getTupleMembers().get(ii)).getDimName().equals(name)) {
                    //operate on the specific filter indicated
                    HYAOLAPMemberWrapper tMbrW =
                            dimWr.getMbrWrapper((HYAOLAPMember)pageTupleHeader.getTupleMembers().get(ii));
                    // A page member that is absent from this axis means no line can match, so the
                    // slice for this axis is empty.
                    if (tMbrW == null) {
                        intersectionLines.removeAllElements();
                        break;
                    }
                    Vector tdataLines = tMbrW.getDataLines();
                    //now, walk through intersection lines, if the element
                    //cannot be found in dataVector, nuke it
                    for (int ll = 0; ll < intersectionLines.size(); ll++) {
                        boolean found = false;
                        HYAOLAPDataWrapper dWF =
                                (HYAOLAPDataWrapper)intersectionLines.get(ll);
                        for (int d = 0; d < tdataLines.size(); d++) {
                            HYAOLAPDataWrapper datadF =
                                    (HYAOLAPDataWrapper)tdataLines.get(d);
                            if (dWF.getIndex() == datadF.getIndex()) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) { //remove it
                            // The index is stepped back so the element that shifts into this slot
                            // is still checked.
                            intersectionLines.remove(ll--);
                        }
                    }
                }
            }
        }
        return intersectionLines;
    }

    protected void getPagedData(Vector vRowLines,
                                Vector vColLines,
                                HYAOLAPDataHeader pRowHdrs,
                                HYAOLAPDataHeader pColHdrs,
                                HYAOLAPTupleHeader tupleHeader) throws
            HYAOLAPException {
        HYAOLAPDataLine dl;
        HYAOLAPDataCell temp;
        HYAOLAPDataWrapper rowWrapper;
        HYAOLAPDataWrapper colWrapper;
        HYAOLAPTuple newRowTuple;
        HYAOLAPTuple newColTuple;
        HYAOLAPCell tcell;
        // Builds the slice from the kept row and column lines. The paged row tuples are clones of
        // the tuples in the unpaged headers, reached through their first cell. So every kept
        // row line must hold at least one cell.
        int vRowSize = vRowLines.size();
        Vector c;
        pRowHdrs.getTuples().clear();
        pColHdrs.getTuples().clear();
        //tupleHeader is the combination holder of members
        LinkedList rowDims = new LinkedList();
        LinkedList colDims = new LinkedList();

        for (int i = 0; i < tupleHeader.getTupleMembers().size(); i++) {
            String memDim =
                    ((HYAOLAPMember)tupleHeader.getTupleMembers().get(i)).getDimName();
            int dimVal =
                    ((Integer)findDimension(memDim).get(0)).intValue();
            if (dimVal == IHYAOLAPTypes.AXIS_ROW) {
                rowDims.add(memDim);
            } else if (dimVal == IHYAOLAPTypes.AXIS_COLUMN) {
                colDims.add(memDim);
            }
        }

        for (int i = 0; i < vRowSize; i++) {
            rowWrapper = (HYAOLAPDataWrapper)vRowLines.get(i);
            c = rowWrapper.getDataLine().getDataCells();
            if (c != null) {
                if (c.size() < 1) {
                }
            }
            temp = (HYAOLAPDataCell)c.get(0);
            newRowTuple = (HYAOLAPTuple)temp.getRowTuple().clone();
            // The old cells are copied out before the clone's data line is emptied and refilled.
            // The copy is still indexed by unpaged column position.
            Vector rowCells =
                    new Vector(newRowTuple.getData().getDataCells());

            dl = newRowTuple.getData();
            dl.getDataCells().clear();

            for (int j = 0; j < vColLines.size(); j++) {
                colWrapper = (HYAOLAPDataWrapper)vColLines.get(j);
                c = colWrapper.getDataLine().getDataCells();
                if (c != null) {
                    if (c.size() < 1) {
                    }
                }
                temp = (HYAOLAPDataCell)c.get(0);
                //new col tuple footer info
                newColTuple = temp.getColTuple();
                //map the Vector entry to the cell index shown in the paged Vector
                int intersectionIndex = colWrapper.getIndex();
                //find the referenced unpaged intersection
                tcell = ((HYAOLAPDataCell)rowCells.get(intersectionIndex)).getCell();
                // The paged cell shares the value of the unpaged cell at the column's unpaged
                // position and takes its property list. With kept columns 2 and 5, the new row
                // line holds two cells built from positions 2 and 5.
                LinkedList properties = ((HYAOLAPDataCell)rowCells.get(intersectionIndex)).getAllProperties();
                //create a new intersections
                HYAOLAPDataCell oPagedCell =
                        new HYAOLAPDataCell(tcell,
                                     newRowTuple,
                                     newColTuple);
                ((HYAOLAPPropertiedObject)oPagedCell).setAllProperties(properties);
                //build a new intersection object with new info
                dl.addDataCell(oPagedCell);
            }
            //tell how many elements of the tuple are the page dimensions
            // so that any engine that wishes to use it can manipulate
            // properly
            ((HYAOLAPPropertiedObject)newRowTuple.getTupleHeader()).setProperty("TUPLE_PAGEDMEMCOUNT",
                                                                         new Integer(pageDims.
                    size()));
            pRowHdrs.getTuples().add(newRowTuple);
        }

        //now, get the new col tuple made from the dataHeader
        Vector dataHdrs = pRowHdrs.getTuples();

        //find the dataLines of the intersections
        if (dataHdrs.size() > 0) { //just get the columns
            // Column lines are rebuilt from the paged rows: column i gets cell i of every paged
            // row, in row order, in a clone of its tuple that the cells then point to. With no
            // paged rows, the paged column header stays empty even if columns matched.
            HYAOLAPTuple t2;
            HYAOLAPTuple firstRow =
                    (HYAOLAPTuple)dataHdrs.get(0);
            Vector dC2 =
                    firstRow.getData().getDataCells();
            for (int i = 0; i < dC2.size(); i++) {
                HYAOLAPDataCell firstRowCell =
                        (HYAOLAPDataCell)firstRow.getData().getDataCells().get(i);
                newColTuple = (HYAOLAPTuple)firstRowCell.getColTuple().clone();
                HYAOLAPDataLine newLine = new HYAOLAPDataLine();
                //link the tuple
                newColTuple.setData(newLine);
                //find all the elements

                for (int k = 0; k < dataHdrs.size(); k++) {

                    t2 = (HYAOLAPTuple)dataHdrs.get(k);
                    newLine.addDataCell((HYAOLAPDataCell)t2.getData().getDataCells().get(i));
                    ((HYAOLAPDataCell)t2.getData().getDataCells().get(i)).setColTuple(newColTuple);
                }
                pColHdrs.getTuples().add(newColTuple);
            }
        }
    }

    /********************************************************************
     Function Name: dumpData(HYAOLAPDataHeader, HYAOLAPDataHeader)
     Purpose: Prints the headers for axis and the corresponding data to the console,
              e.g. for development / debugging purposes.
     Parameters: rowHdr, colHdr - recall, the headers are irrelevant of which axis is which.
    ********************************************************************/
    public void dumpData(HYAOLAPDataHeader rowHdr, HYAOLAPDataHeader colHdr) {

        if (rowHdr == null || colHdr == null) {
            return;
        }
        // Every row tuple must have a data line.
        Vector v1 = colHdr.getTuples(); //get headings across top
        int intheadings = v1.size();
        System.out.print("\t\t");
        for (int t = 0; t < intheadings; t++) {
            HYAOLAPTuple th = (HYAOLAPTuple)v1.get(t);
            System.out.print(th.getUniqueHeader() + "\t");
        }
        System.out.println();
        //print row headings
        v1 = rowHdr.getTuples();
        int inrowsheadings = v1.size();
        for (int t = 0; t < inrowsheadings; t++) {
            HYAOLAPTuple th = (HYAOLAPTuple)v1.get(t);
            System.out.print(th.getUniqueHeader() + "\t");
            Vector dC = th.getData().getDataCells();

            for (int i = 0; i < dC.size(); i++) {
                HYAOLAPDataCell c = (HYAOLAPDataCell)dC.get(i);
                HYAOLAPCell z = c.getCell();
                System.out.print(z.getValueAsString() + "\t");
            }
            System.out.println();
        }
        System.out.println("\n");
    }

    /********************************************************************
    Function Name: preparePageData()
    Purpose: 	sets up and intializes page related vectors within the class
                according to the tuple given
    Parameters:	pageTupleHeader - the page tuple
    Comments: 	
    ********************************************************************/
    public void preparePageData(HYAOLAPTupleHeader pageTupleHeader) {

        preparePageData(pageTupleHeader, false);
    }

    /********************************************************************
    Function Name: preparePageData()
    Purpose: 	sets up and intializes page related vectors within the class
                according to the tuple given
    Parameters:	pageTupleHeader - the page tuple
            force - rebuild even if the page tuple is unchanged
    Comments: 	
    ********************************************************************/
    public void preparePageData(HYAOLAPTupleHeader pageTupleHeader, boolean force) {

        // The paged headers are rebuilt only when the page tuple differs, by equalsExactly, from
        // the last one built, or when force is set. The flag and the stored header change only
        // after getPagedData succeeds. A failure is logged and not rethrown.
        if (m_bPageTupleHeaderSet) {
            m_bPageTupleHeaderSet = m_PageTupleHeader.equalsExactly(pageTupleHeader);
        }

        if (!m_bPageTupleHeaderSet || force) {

            Vector v1 = new Vector();
            Vector v2 = new Vector();
            Vector v3;
            // Dimension wrappers are rebuilt from the current row and column tuples, so the slice
            // follows any change made to the headers since the last build.
            reIndex();
            Vector tupleRowMembers = getRowHdrs().getDimWrappers();
            Vector tupleColMembers = getColHdrs().getDimWrappers();

            // Each page dimension goes into v1 if it is a row dimension, otherwise into v2 if it
            // is a column dimension. One found on neither axis filters nothing. Names are compared
            // case-sensitively here, unlike findDimension.
            if (pageTupleHeader != null) {
                v3 = pageTupleHeader.getDimNames();
                for (int j = 0; j < v3.size(); j++) {
                    String dim = (String)v3.get(j);
                    boolean found = false;

                    for (int jj = 0; jj < tupleRowMembers.size(); jj++) {
                        HYAOLAPDimWrapper memberName =
                                (HYAOLAPDimWrapper)tupleRowMembers.get(jj);
                        if (dim.equals(memberName.getDimName())) {
                            // Removing the wrapper means each dimension is taken at most once. j
                            // is stepped back because v3 shrinks.
                            v1.add(tupleRowMembers.remove(jj)); //add the row dim
                            v3.remove(j--);
                            found = true;
                            break;
                        }
                    }
                    if (!found && v3.size() > 0) { //check the cols
                        for (int jj = 0; jj < tupleColMembers.size(); jj++) {
                            HYAOLAPDimWrapper memberName =
                                    (HYAOLAPDimWrapper)tupleColMembers.get(jj);
                            if (dim.equals(memberName.getDimName())) {
                                v2.add(tupleColMembers.remove(jj)); //add the col dim
                                v3.remove(j--);
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
            //keep the row lines matching the page tuple
            Vector tempRowVector =
                    getAxisLines(getRowHdrs(), v1, pageTupleHeader);
            //keep the col lines matching the page tuple
            Vector tempColVector =
                    getAxisLines(getColHdrs(), v2, pageTupleHeader);
            //resets for new page tuple
            m_PagedRowHdrs.getTuples().clear();
            m_PagedColHdrs.getTuples().clear();
            try {
                getPagedData(tempRowVector,
                         tempColVector,
                         m_PagedRowHdrs,
                         m_PagedColHdrs,
                         pageTupleHeader);
                // Only the reference to the caller's tuple header is kept. Later equalsExactly
                // checks compare against that object.
                m_PageTupleHeader = pageTupleHeader;
                m_bPageTupleHeaderSet = true;
            } catch (HYAOLAPException hae) {
                HYAUtil.logException(hae);
            }
        }
    }

    /********************************************************************
    Function Name: dump()
    Purpose: 	Currently does nothing.
    Parameters:	none
    Comments: 	
    ********************************************************************/
    public void dump() {
    }


    /********************************************************************
    Function Name: addFilterTuple(List filterTuple)
    Purpose: Adds a list of filter members to the overall filter Vector
    Parameters:	filterTuple - the filter members to add
    Comments: A Vector of HYAOLAPMembers
    				form a filter tuple.
    ********************************************************************/
    public void addFilterTuple(List filterTuple) {
        filterMems.addElement(filterTuple);
    }

    /********************************************************************
    Function Name: numFilterTuples()
    Purpose: Returns the number of row filters
    Parameters:	none
    Comments: 
    ********************************************************************/
    public int numFilterTuples() {
        return filterMems.size();
    }

    /********************************************************************
    Function Name: numFilterCells()
    Purpose: Returns the number of filter cells for a given row
    Parameters:	tupleIndex - The row to query
    Comments:
    ********************************************************************/
    public int numFilterCells(int tupleIndex) {
        return getFilterTuple(tupleIndex).size();
    }

    /********************************************************************
    Function Name: getFilter()
    Purpose: 	returns the collection of row filters
    Parameters:	none
    Comments:
    ********************************************************************/
    public List getFilter() {
        // The live vector, not a copy.
        return filterMems;
    }

    /********************************************************************
    Function Name: getFilterTuple()
    Purpose: 	returns the collection of cells that make up the row filters
    Parameters:	tupleIndex - The row to query
    Comments:	
    ********************************************************************/
    public List getFilterTuple(int tupleIndex) {
        // An index outside filterMems makes Vector.get throw.
        List tRetVect = (List)filterMems.get(tupleIndex);
        return tRetVect;
    }

    /********************************************************************
    Function Name: getFilterCell()
    Purpose: Returns the member at a given tuple row, cell  
    Parameters:	tupleIndex - The row to query on
            cellIndex - The cell to return
    Comments:
    ********************************************************************/
    public HYAOLAPMember getFilterCell(int tupleIndex, int cellIndex) {
        List tTupleVector = getFilterTuple(tupleIndex);
        HYAOLAPMember tRetMem =
                (HYAOLAPMember)(tTupleVector.get(cellIndex));
        return tRetMem;
    }

    /********************************************************************
    Function Name: addPageTuple()
    Purpose: 	adds a page vector for the row
    Parameters:	pageTuple - the page members to add
    Comments: 	
    ********************************************************************/
    public void addPageTuple(List pageTuple) {
        pageMems.addElement(pageTuple);
    }

    /********************************************************************
    Function Name: numPageTuples()
    Purpose: returns the number of pages (first idx)
    Parameters:	none
    Comments:
    ********************************************************************/
    public int numPageTuples() {
        return pageMems.size();
    }

    /********************************************************************
    Function Name: numPageCells()
    Purpose: 	returns the number of Page members to a given page
    Parameters:	pageIndex - The page to query on
    Comments:
    ********************************************************************/
    public int numPageCells(int pageIndex) {
        List tRetVect = getPageTuple(pageIndex);
        return tRetVect.size();

    }

    /********************************************************************
    Function Name: getPage()
    Purpose: 	returns the collection of pages
    Parameters:	none
    Comments:	
    ********************************************************************/
    public List getPage() {
        // The live vector, not a copy.
        return pageMems;
    }

    /********************************************************************
    Function Name: getPageTuple()
    Purpose: Returns a collection of page members for the page
             queried.
    Parameters:	pageIndex - the page queried
    Comments:
    ********************************************************************/
    public List getPageTuple(int pageIndex) {
        // An index outside pageMems makes Vector.get throw.
        List tRetVect = (List)pageMems.get(pageIndex);
        return tRetVect;
    }

    /********************************************************************
    Function Name: getPageCell()
    Purpose: 	returns the member of the given page, at the given
                row (tuple).
    Parameters:	pageIndex - The page to query on
            cellIndex - The row to return
    Comments: 
    ********************************************************************/
    public HYAOLAPMember getPageCell(int pageIndex, int cellIndex) {
        List tTupleVector = getPageTuple(pageIndex);
        HYAOLAPMember tRetMem =
                (HYAOLAPMember)tTupleVector.get(cellIndex);
        return tRetMem;
    }

    protected boolean axisFromXML(IHYAXMLNodeGen node,
                              Vector axisMembers,
                              String tag) {
        // Each child of the tag node becomes one member list, and each of that child's children
        // becomes one member. Returns false only for a null node.
        if (node != null) {
            IHYAXMLNodeGen Hdr = node.getChild(tag);
            LinkedList pChildren = null;

            pChildren = Hdr.getChildren();
            Vector pPage;
            axisMembers.clear();

            for (int i = 0; i < pChildren.size(); i++) {
                LinkedList sChildren =
                        ((IHYAXMLNodeGen)pChildren.get(i)).getChildren();
                pPage = new Vector();
                for (int k = 0; k < sChildren.size(); k++) {
                    IHYAXMLNodeGen tMember =
                            (IHYAXMLNodeGen)sChildren.get(k);
                    HYAOLAPMember oNodeMember =
                            new HYAOLAPMember();
                    oNodeMember.objectFromXML(tMember);
                    pPage.add(oNodeMember);

                }
                //record each page
                axisMembers.add(pPage);

            }
            return true;
        }
        return false;
    }

    /********************************************************************
    Function Name: updatePageDimNames(List)
    Purpose: Sets the page dimension name list in the report object.
    Parameters:   dimNames - A list of dimension names to be used
                         as pages for the cube.
    Comments: 	
    ********************************************************************/
    public void updatePageDimNames(List dimNames) {
        // Replaces the whole list, keeping the order of dimNames and dropping repeats.
        clearPageDimNames();
        Iterator iter = dimNames.iterator();
        while (iter.hasNext()) {
            addPageDimName((String)iter.next());
        }
    }

    /********************************************************************
     Function Name: getSortedTupleRows(List)                     
     Purpose: Converts a list of tuples to a list of tuple headers and
              sorts them.  This method also adds any new filter members
              to the filterMems vector.                              
     Parameters: List                                                      
     Comments:                                                            
    ********************************************************************/
    protected List getSortedTupleRows(List memberList, int numHeaders) {

        // Groups rows whose first numHeaders members are equal and returns one tuple header per
        // group, holding the row numbers of all its rows. As a side effect, filter member lists
        // are appended to filterMems. A null or empty list returns an empty list and leaves
        // filterMems alone.
        Vector filteredList = new Vector();
        if (memberList == null || memberList.size() <= 0) {
            return filteredList;
        }

        // groupOf holds, for each row, the first row sharing its first numHeaders members.
        int[] groupOf = new int[memberList.size()];
        for (int i = 0; i < groupOf.length; i++) {
            groupOf[i] = i;
            for (int j = 0; j < i; j++) {
                if (filterTupleMatch(((HYAOLAPTuple)memberList.get(i)).getTupleHeader(),
                        ((HYAOLAPTuple)memberList.get(j)).getTupleHeader(), numHeaders)) {
                    groupOf[i] = groupOf[j];
                    break;
                }
            }
        }
        TreeSet tupleTree = new TreeSet(new TupleComparator(groupOf));

        int rowCount = memberList.size();
        //add each row (as a HYAOLAPTupleHeader) to the tree, and
        //keep track of the row number.
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            //get the tuple header, add it to the tree...
            HYAOLAPTuple currentRow = (HYAOLAPTuple)memberList.get(rowIndex);
            HYAOLAPTupleHeader tupleHeader = currentRow.getTupleHeader();
            // Row numbers are appended to the tuple header object itself, so the headers carry
            // them out of this method.
            tupleHeader.addRowNum(new Integer(rowIndex));
            // Rows are ordered by their group's first row, then by their own row number.
            tupleTree.add(tupleHeader);
        }

        //loop through the Tree and sum the rows.
        //When we turn boundary, store the boundary tuple
        //with the filter members, and all cells (in all
        //columns)
        HYAOLAPTupleHeader lastRow = null;
        HYAOLAPTupleHeader rowCollection = new HYAOLAPTupleHeader();
        boolean tupleStopFlag = false;
        boolean firstElement = true;
        // One new list is appended per trailing filter member; 5 members with 3 headers gives 2
        // lists. Indexing from initialFCount - fCount reaches only these new lists, so lists
        // already in filterMems stay untouched. With one existing list, members 3 and 4 go to
        // lists 1 and 2.
        int fCount = ((HYAOLAPTuple)memberList.get(0)).getTupleMembers().size() - numHeaders;
        for (int f = 0; f < fCount; f++) {
            filterMems.add(new Vector());
        }
        int initialFCount = filterMems.size();

        Iterator iterator = tupleTree.iterator();
        while (iterator.hasNext()) {
            //look for the first non-filter dim..
            HYAOLAPTupleHeader thisRow = (HYAOLAPTupleHeader)iterator.next();

            //first, let's check the filterRows we might get...
            if (!tupleStopFlag) {
                // Filter members are collected only from the rows of the first group and from the
                // row that opens the second group. After that tupleStopFlag stays set.
                List memNames = thisRow.getTupleMembers();
                for (int i = numHeaders; i < memNames.size(); i++) {
                    HYAOLAPMember mem = (HYAOLAPMember)memNames.get(i);
                    List fList = (List)filterMems.get(initialFCount - fCount + (i - numHeaders));
                    HYAOLAPMember found =
                            HYAOLAPSupport.apFindMemberInList(mem, fList);
                    if (found == null) {
                        fList.add(mem);
                    }
                }
            }

            // A match adds the row number to the header that opened the current group; otherwise
            // this row opens a new group. Rows with equal header members must therefore be
            // adjacent in tree order to share a group.
            if (filterTupleMatch(thisRow, lastRow, numHeaders)) {
                //same header members: record the row under the boundary tuple
                rowCollection.addRowNum((Integer)thisRow.getRowNums().get(0));

            } else {
                //flag the boundary
                tupleStopFlag = true;
                lastRow = thisRow;
                rowCollection = lastRow;
                filteredList.add(rowCollection);
            }
            // The first row always opens a group, since lastRow is null. Clearing the flag here
            // keeps filter collection going past that first row.
            if (firstElement) {
                firstElement = false;
                tupleStopFlag = false;
            }
        }

        //here we have:
        //1) a vector containing the distinct filter members
        //2) a vector with tuple header objects with the indexes into the row array
        //we need to order the tuples by index
        TreeSet rowTree = new TreeSet(new TupleRowOrderComparator());
        // Groups are ordered by their first row number, and each group's row numbers are sorted
        // ascending. A TreeSet drops duplicates, so a repeated row number is kept once.
        rowTree.addAll(filteredList);
        //sort the row numbers of each header
        TreeSet rowNumTree = new TreeSet(new TupleRowNumberComparator());
        filteredList.clear();
        for (Iterator rowIterator = rowTree.iterator(); rowIterator.hasNext(); ) {
            HYAOLAPTupleHeader sortedHeader =
                    (HYAOLAPTupleHeader)rowIterator.next();
            rowNumTree.clear();
            rowNumTree.addAll(sortedHeader.getRowNums());
            sortedHeader.getRowNums().clear();
            for (Iterator rowNumIterator =
                         rowNumTree.iterator(); rowNumIterator.hasNext(); ) {
                Integer rowNum = (Integer)rowNumIterator.next();
                sortedHeader.getRowNums().add(rowNum);
            }
            //re-add it to the filteredList
            filteredList.add(sortedHeader);
        }

        return filteredList;
    }

    /********************************************************************
     Function Name: filterTupleMatch(TupleHeader, TupleHeader, int)    
     Purpose: A method to do a simple boolean and on the contents of    
               the non-filter dims, ignoring the filter dims.
     Parameters: TupleHeader,TupleHeader,int                            
     Comments:
    ********************************************************************/
    private boolean filterTupleMatch(HYAOLAPTupleHeader headerA,
                                     HYAOLAPTupleHeader headerB,
                                     int numHeaders) {
        // The first call passes a null headerB, which never matches, so the first row opens a
        // group. Tuples shorter than numHeaders never match.
        if (headerB == null || headerB.getTupleMembers().size() < numHeaders) {
            return false;
        }
        if (headerA.getTupleMembers() == null ||
                headerA.getTupleMembers().size() < numHeaders) {
            return false;
        }
        boolean matches = true;
        for (int i = 0; i < numHeaders; i++) {
            HYAOLAPMember memA = (HYAOLAPMember)headerA.getTupleMembers().get(i);
            HYAOLAPMember memB = (HYAOLAPMember)headerB.getTupleMembers().get(i);
            matches = matches && HYAOLAPSupport.blMembersAreEqual(memA, memB);
        }
        return matches;
    }

    /********************************************************************
     Function Name: collapseRowHeaders(List)                            
     Purpose: This method will collapse the rows from highest to lowest 
              in order to eliminate any filter dim headers.            
     Parameters: List                                                
     Comments:
    ********************************************************************/
    protected void collapseRowHeaders(List tupleRowList, int numHeaders) {

        if (tupleRowList == null || tupleRowList.size() <= 0) {
            return;
        }
        //get our rows
        Vector rows = getRowHdrs().getTuples();
        //how many row headers are we worried about
        int headerCount =
                ((HYAOLAPTuple)rows.get(0)).getTupleMembers().size();
        //run through from the bottom up
        int count = tupleRowList.size();
        // Groups arrive sorted by first row number and are walked from the last. Removing higher
        // rows therefore never shifts a row number still to be used. Every row between one group's
        // first row and the next group's first row is removed, leaving exactly one row per group.
        // Groups {0, 2} and {1, 3, 4} keep rows 0 and 1.
        int remMax = rows.size() - 1;
        for (int i = count - 1; i >= 0; i--) {
            //get the tuple header
            HYAOLAPTupleHeader currentTupleHdr =
                    (HYAOLAPTupleHeader)tupleRowList.get(i);
            //get the first row number that tuple was found in
            int RowNum =
                    ((Integer)currentTupleHdr.getRowNums().get(0)).intValue();
            //now, remove all the other rows
            for (int rem = remMax;
                 rem > RowNum; rem--) {
                rows.remove(rem);
            }
            //now, we need to set remMax to the next RowNum
            remMax = RowNum - 1;
            //remove the filter members from the kept row header
            HYAOLAPTuple aTuple = (HYAOLAPTuple)rows.get(RowNum);
            HYAOLAPTupleHeader tHeader = aTuple.getTupleHeader();
            // Trailing filter members are removed from the kept row's header, last first. With 5
            // members and 3 headers, positions 4 and 3 go.
            for (int j = headerCount - 1; j >= numHeaders; j--) {
                //re-build our row headers to remove unwanted headings
                tHeader.getTupleMembers().remove(j);
            }
        }
        // Column lines are rebuilt from the remaining rows so both axes agree again.
        updateAxis(IHYAOLAPTypes.AXIS_COLUMN);
    }

    /********************************************************************
     Function Name: collapseDataCells(List)                             
     Purpose: This method is responsible for aggregating data cells. 
              Does not aggregate missing cells.
     Comments:                                                  
    ********************************************************************/
    protected void collapseDataCells(List rowsToAggregate) {
        //walk each column, and summarize
        Vector rows = getRowHdrs().getTuples();
        Iterator rowIterator;
        // The width is the number of column tuples, so every row line must hold at least that many
        // cells.
        int totalCols = getColCount();
        rowIterator = rowsToAggregate.iterator();
        double[] tempDoubles = new double[totalCols];
        boolean[] tempMissing = new boolean[totalCols];

        while (rowIterator.hasNext()) {
            HYAOLAPTupleHeader headerRowCollection =
                    (HYAOLAPTupleHeader)rowIterator.next();
            Vector rowNums = headerRowCollection.getRowNums();
            int rowNumCount = rowNums.size();

            //reset the sums
            for (int i = 0; i < totalCols; i++) {
                tempDoubles[i] = 0.0;
                tempMissing[i] = true;
            }

            //loop through the cells
            for (int i = 0; i < rowNumCount; i++) {
                //get the row index to get the data line from...
                int unmappedDataIndex = (Integer)rowNums.get(i);
                Vector dataLine =
                        ((HYAOLAPTuple)rows.get(unmappedDataIndex)).getData().getDataCells();
                for (int col = 0; col < totalCols; col++) {
                    HYAOLAPCell currentDatum =
                            ((HYAOLAPDataCell)dataLine.get(col)).getCell();
                    // Missing cells are skipped. A column stays missing only when every row of the
                    // group is missing there. A row with 5 and missing plus a row with 3 and 4
                    // gives 8 and 4, neither missing.
                    if (!currentDatum.getMissing()) {
                        double dataValue = currentDatum.getValueAsDouble();
                        tempDoubles[col] += dataValue;
                        tempMissing[col] = false;
                        // Set as soon as any real value is summed, even in a group of one row.
                        m_bFiltersAggregated = true;
                    }
                }
            }

            //now, we need our tuple 
            HYAOLAPTuple tuple =
                    (HYAOLAPTuple)rows.get((Integer)rowNums.get(0));
            // The new cells replace the old ones in the group's lowest row, which
            // collapseRowHeaders keeps. Column lines still point at the old cells until that
            // method rebuilds them.
            for (int i = 0; i < totalCols; i++) {
                HYAOLAPCell tempCell =
                        ((HYAOLAPDataCell)tuple.getData().getDataCells().get(i)).getCell();
                tempCell = (HYAOLAPCell)tempCell.clone();
                HYAOLAPTuple tempColTuple =
                        ((HYAOLAPDataCell)tuple.getData().getDataCells().get(i)).getColTuple();
                tempCell.setValue(tempDoubles[i]);
                tempCell.setMissing(tempMissing[i]);
                HYAOLAPDataCell currentCell =
                        new HYAOLAPDataCell(tempCell,
                                     tuple,
                                     tempColTuple);
                tuple.getData().getDataCells().setElementAt(currentCell, i);
            }
        }
    }


    /********************************************************************
     Function Name: applyFilters(List)                                  
     Purpose:   Aggregates the filters.
     Parameters: List                                                      
     Comments:                                                         
    ********************************************************************/
    public void applyFilters(List filterCount) throws HYAOLAPException {
        //get the number of filter members
        int totalFilters = 0;
        // Only the size of filterCount is used: it is the number of trailing filter members in
        // each row tuple.
        if (filterCount != null) {
            totalFilters = filterCount.size();
        }
        if (totalFilters <= 0) {
            return;
        }

        List rows = getMembersOnAxis(IHYAOLAPTypes.AXIS_ROW);
        if (rows == null || rows.size() == 0) {
            throw new HYAOLAPException(1, 1, false, 16001);
        }
        int tempElemenets = ((HYAOLAPTuple)rows.get(0)).getTupleMembers().size();
        // At least one header member must remain besides the filters, so 4 members allow at most 3
        // filters.
        if (tempElemenets <= totalFilters) {
            throw new HYAOLAPException(1, 1, false, 16002);
        }

        int numHeaders = tempElemenets - totalFilters; //get the headers we care about

        // Order matters: totals are summed using the original row numbers before
        // collapseRowHeaders removes rows and shifts those numbers.
        List sortedRows = getSortedTupleRows(rows, numHeaders);
        collapseDataCells(sortedRows);
        collapseRowHeaders(sortedRows, numHeaders);

    }

    protected class TupleComparator implements Comparator {
        private int[] groupOf;

        TupleComparator(int[] groupOf) {
            this.groupOf = groupOf;
        }

        public int compare(Object objA, Object objB) {
            HYAOLAPTupleHeader tupleA = (HYAOLAPTupleHeader)objA;
            HYAOLAPTupleHeader tupleB = (HYAOLAPTupleHeader)objB;

            // Rows are ordered by the first row of their group, then by their first row number,
            // so rows with different first row numbers never compare equal and the TreeSet keeps
            // all of them.
            int ret = groupOf[((Integer)tupleA.getRowNums().get(0)).intValue()]
                    - groupOf[((Integer)tupleB.getRowNums().get(0)).intValue()];
            if (ret == 0) {
                //we need to get the next #, in order
                ret = ((Integer)tupleA.getRowNums().get(0)).compareTo((Integer)tupleB.getRowNums().get(0));
            }

            return ret;
        }
    }

    protected class TupleRowOrderComparator implements Comparator {
        public int compare(Object objA, Object objB) {
            // Two headers with the same first row number would count as one in a TreeSet.
            HYAOLAPTupleHeader tupleA = (HYAOLAPTupleHeader)objA;
            HYAOLAPTupleHeader tupleB = (HYAOLAPTupleHeader)objB;
            //sort from the least to the greatest
            return ((Integer)tupleA.getRowNums().get(0)).compareTo((Integer)tupleB.getRowNums().get(0));
        }
    }

    protected class TupleRowNumberComparator implements Comparator {
        public int compare(Object objA, Object objB) {
            // Ascending. A TreeSet keeps one copy of a repeated number.
            Integer tupleA = (Integer)objA;
            Integer tupleB = (Integer)objB;
            //sort from the least to the greatest
            return tupleA.compareTo(tupleB);

        }
    }

    /********************************************************************
    Function Name: axisToXMLNode(
    Purpose: 	Exports the tuple headers supporting Page and Filter Information.
    Parameters:	node - the parent XMLNodeGen object
            axisMembers - a list of member lists to export
            tag - the tag of the axis node and of each member list node
    Comments: 	
    ********************************************************************/
    protected boolean axisToXMLNode(IHYAXMLNodeGen node, Vector axisMembers,
                                String tag) {
        if (node != null &&
                axisMembers != null &&
                tag != null) {
            // The axis node and each member list node use the same tag: one child per list, with
            // each member writing itself into it. This is the layout axisFromXML reads. A failure
            // is logged and returns false, possibly after some children were already written.
            try {
                IHYAXMLNodeGen Hdr = node.createChild(tag);
                List p;
                IHYAXMLTranslator pageMember;
                for (int i = 0; i < axisMembers.size(); i++) {

                    p = (List)axisMembers.get(i);
                    IHYAXMLNodeGen prefs =
                            Hdr.createChild(tag);
                    for (int k = 0; k < p.size(); k++) {
                        pageMember = (IHYAXMLTranslator)p.get(k);
                        pageMember.objectToXMLNode(prefs);
                    }
                }
                return true;
            } catch (Exception ex) {
                HYAUtil.logException(ex);
                return false;
            }
        }
        return false;
    }

    /********************************************************************
    Function Name: clearClientProperties
    Purpose: 	Restores the cached tuples and removes the client properties
                of all cells and header members.
    Parameters:	none
    Comments: 	
    ********************************************************************/
    public void clearClientProperties() {
        // Cached tuples are restored first, so client properties are removed from the full
        // restored grid.
        restoreTuples();
        for (Iterator iter = m_ColHdrs.getTuples().iterator(); iter.hasNext(); ) {
            HYAOLAPTuple thisDataSlice =
                    (HYAOLAPTuple)iter.next();
            for (Iterator iter2 =
                         thisDataSlice.getData().getDataCells().iterator();
                 iter2.hasNext(); ) {
                ((HYAOLAPPropertiedObject)((HYAOLAPDataCell)iter2.next()).getCell())
                        .removeAllClientProperties();
            }
            for (Iterator tIter =
                         thisDataSlice.getTupleMembers().iterator(); tIter.hasNext(); ) {
                ((HYAOLAPMember)tIter.next()).removeAllClientProperties();
            }
        }

        for (Iterator iter = m_RowHdrs.getTuples().iterator(); iter.hasNext(); ) {
            HYAOLAPTuple thisDataSliceRow =
                    (HYAOLAPTuple)iter.next();
            for (Iterator iter2 =
                         thisDataSliceRow.getData().getDataCells().iterator();
                 iter2.hasNext(); ) {
                ((HYAOLAPPropertiedObject)((HYAOLAPDataCell)iter2.next()).getCell())
                        .removeAllClientProperties();
            }
            for (Iterator tIter =
                         thisDataSliceRow.getTupleMembers().iterator(); tIter.hasNext(); ) {
                ((HYAOLAPMember)tIter.next()).removeAllClientProperties();
            }

        }
    }

    private void restoreTuples() {

        //reset the column headings
        getColHdrs().getTuples().clear();
        // cacheTuples must have run first, since a null cache makes addAll throw. Column tuples go
        // back first and the row lines are rebuilt from their lines. Then the row tuples go back
        // and the column lines are rebuilt from the restored rows.
        getColHdrs().getTuples().addAll(m_CachedColTuples);
        updateAxis(IHYAOLAPTypes.AXIS_ROW);
        //reset the row headings
        getRowHdrs().getTuples().clear();
        getRowHdrs().getTuples().addAll(m_CachedRowTuples);
        updateAxis(IHYAOLAPTypes.AXIS_COLUMN);
        // The headers changed, so the next paged request rebuilds the slice.
        m_bPageTupleHeaderSet = false;
    }

    /********************************************************************
    Function Name: objectFromXML(
    Purpose: 	Imports a translation of report XML into an object.
    Parameters:	node - A XMLNodeGen object that corresponds to the Tag
                		  HYAOLAPTypes.XMLTAG_DATA
            
    Comments: 	
    ********************************************************************/
    public Boolean objectFromXML(IHYAXMLNodeGen node) {

        // Cached tuples and the paged slice belong to the old headers, so they are dropped.
        // cacheTuples must run again before clearClientProperties.
        m_CachedColTuples = null;
        m_CachedRowTuples = null;
        m_bPageTupleHeaderSet = false;

        IHYAXMLNodeGen cData = findXMLNode(node);
        if (cData != null) {
            if (super.objectFromXML(cData)) {
                //test for filters aggregated
                m_bFiltersAggregated =
                        cData.getPropertyBool(XMLTAG_FILTERS_AGGREGATED, false);
                m_bRowLimitReached =
                        cData.getPropertyBool(XMLTAG_ROW_LIMIT_REACHED, false);
                //get limited cell setting.
                m_CellLimit = cData.getPropertyInt(XMLTAG_CELL_LIMIT, m_CellLimit);

                // Row tuples come with their cells from the DH node. Column tuples carry only
                // members, each with a new empty data line that is filled at the end of this
                // method.
                m_RowHdrs = new HYAOLAPDataHeader();
                m_RowHdrs.objectFromXML(cData.getChild(XMLTAG_ROWS).
                                        getChild("DH"));

                m_ColHdrs = new HYAOLAPDataHeader();
                IHYAXMLNodeGen tCols = cData.getChild(XMLTAG_COLS);
                List oNodeTuples =
                        tCols.getChildren("TP");
                if (oNodeTuples != null) {
                    for (int cols = 0; cols < oNodeTuples.size(); cols++) {
                        HYAOLAPTuple oNodeTuple =
                                new HYAOLAPTuple();
                        oNodeTuple.setData(new HYAOLAPDataLine());
                        //constructed each column of the tuple
                        List members =
                                ((IHYAXMLNodeGen)oNodeTuples.get(cols)).getChildren("Mbr");
                        if (members != null && members.size() > 0) {

                            for (int m = 0; m < members.size(); m++) {

                                IHYAXMLNodeGen tNodeMbr =
                                        (IHYAXMLNodeGen)members.get(m);
                                HYAOLAPMember tMbr =
                                        new HYAOLAPMember();
                                tMbr.objectFromXML(tNodeMbr);
                                oNodeTuple.getTupleMembers().add(tMbr);
                            }

                        }
                        //add the constructed tuple to the coll
                        m_ColHdrs.addTuple(oNodeTuple);
                    }
                }
                //ASSUMING that cols and rows have tags representing the shell
                //of the result set.

                axisFromXML(cData, pageMems, XMLTAG_PAGE);

                // Both axisFromXML calls clear pageMems and filterMems before filling them, so
                // loading replaces their contents rather than appending.
                axisFromXML(cData, filterMems, XMLTAG_FILTER);
                //Page dims now.
                pageDims.clear();
                // Each pgDims child holds one page dimension name, matching objectToXMLNode, which
                // writes one child per name.
                LinkedList pgDims =
                        cData.getChildren(XMLTAG_PAGE_DIM_LIST);
                int pgCount = pgDims.size();
                for (int pgD = 0; pgD < pgCount; pgD++) {
                    IHYAXMLNodeGen tempNode =
                            (IHYAXMLNodeGen)pgDims.get(pgD);
                    String dimName =
                            tempNode.getPropertyString(XMLTAG_PAGE_DIM_LIST_ENTRY,
                                                         "");
                    pageDims.add(dimName);
                }
                // Without both headers the cells are not linked, and loading still counts as a
                // success.
                if (getColHdrs() == null || getColHdrs().getTuples() == null ||
                        getRowHdrs() == null ||
                        getRowHdrs().getTuples() == null) {
                    return Boolean.TRUE;
                }
                //link each row cell to its row and col tuples and rebuild the col data lines
                List coldTuples = getRowHdrs().getTuples();
                List colTuples = getColHdrs().getTuples();
                int cCols = colTuples.size();
                int cRows = coldTuples.size();
                // Cell j of row i gets row i and column j as its tuples and is appended to column
                // j's line. Column lines therefore end up in row order, the layout updateAxis
                // reads. Every row line must hold at least one cell per column tuple.
                for (int i = 0; i < cRows; i++) {

                    HYAOLAPTuple currentRow =
                            (HYAOLAPTuple)coldTuples.get(i);
                    List rowCells =
                            currentRow.getData().getDataCells();
                    if (rowCells != null) {
                        for (int j = 0; j < cCols; j++) {
                            HYAOLAPTuple cTuple =
                                    (HYAOLAPTuple)colTuples.get(j);
                            //add each cell from each row, one at a time
                            HYAOLAPDataCell dCell =
                                    (HYAOLAPDataCell)rowCells.get(j);
                            dCell.setColTuple(cTuple);
                            dCell.setRowTuple(currentRow);
                            cTuple.getData().addDataCell(dCell);
                        }
                    }
                }

                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }


    /********************************************************************
    Function Name: objectToXMLNode(
    Purpose: 	Exports the report object out to a translation of XML.
    Parameters:	node - A XMLNodeGen object that corresponds to the Tag
                		  HYAOLAPTypes.XMLTAG_DATA
            
    Comments: 	
    ********************************************************************/
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
        IHYAXMLNodeGen returned;
        returned = super.objectToXMLNode(node);

        if (returned != null) {

            returned.createPropertyBool(XMLTAG_FILTERS_AGGREGATED,
                                        m_bFiltersAggregated);
            returned.createPropertyBool(XMLTAG_ROW_LIMIT_REACHED, m_bRowLimitReached);
            returned.createPropertyInt(XMLTAG_CELL_LIMIT, m_CellLimit);

            if (m_RowHdrs != null) {
                IHYAXMLNodeGen tRows =
                        returned.createChild(XMLTAG_ROWS);
                m_RowHdrs.objectToXMLNode(tRows);

            }
            // Column tuples are written as members only. Their cells travel in the row lines and
            // are relinked by objectFromXML.
            if (m_ColHdrs != null) {
                IHYAXMLNodeGen tCols =
                        returned.createChild(XMLTAG_COLS);
                int nCols = m_ColHdrs.getTuples().size();
                for (int i = 0; i < nCols; i++) {
                    IHYAXMLNodeGen tColPrefs =
                            tCols.createChild("TP");
                    List members =
                            ((HYAOLAPTuple)m_ColHdrs.getTuples().get(i)).getTupleMembers();
                    for (int k = 0; k < members.size(); k++)
                        ((HYAOLAPMember)members.get(k)).objectToXMLNode(tColPrefs);
                }

            }


            //The page tag is written even if empty.
            axisToXMLNode(returned, pageMems, XMLTAG_PAGE);

            axisToXMLNode(returned, filterMems, XMLTAG_FILTER);

            //Page dims now.
            if (pageDims != null) {
                // One pgDims child is written per name. An empty list writes no child, which
                // objectFromXML reads back as no page dimensions.
                for (Iterator iter = pageDims.iterator(); iter.hasNext(); ) {
                    returned.createChild(XMLTAG_PAGE_DIM_LIST).
                            createPropertyString(XMLTAG_PAGE_DIM_LIST_ENTRY,
                                          (String)iter.next());
                }
            }
        }

        return returned;
    }
}
