package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Holds a pivot grid: row and column header tuples whose data lines share the same cell objects,
 * plus page and filter members kept as one member list per dimension. Axis codes used throughout
 * are 2 for rows, 1 for columns, 3 for page and 4 for filter.
 */
public class HYAOLAPData extends HYAOLAPBaseXML implements IHYAOLAPTypes
{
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
    public static final String XMLTAG_ROW_LIMIT_REACHED  = "rowsLimited";
    public static final String XMLTAG_CELL_LIMIT  = "rowLimit";

    public static final String PARAMTAG_STROLAPDATA = "strOlapData";
    
    protected HYAOLAPDataHeader m_RowHdrs = new HYAOLAPDataHeader(getXMLParserClass());
    protected HYAOLAPDataHeader m_ColHdrs = new HYAOLAPDataHeader(getXMLParserClass());
    protected HYAOLAPDataHeader m_PagedRowHdrs = new HYAOLAPDataHeader(getXMLParserClass());
    protected HYAOLAPDataHeader m_PagedColHdrs = new HYAOLAPDataHeader(getXMLParserClass());
    
    // These are the dimension members in the page.
    protected Vector pageMems;

    /**
     * One Vector of members per filter dimension; getSortedTupleRows appends to it.
     */
    protected Vector filterMems    = new Vector(OLAP_CELL_NUMBER);
    
    protected boolean m_bFiltersAggregated;
    protected boolean m_bRowLimitReached;
    protected int  m_CellLimit;
    
    protected LinkedList pageDims;    

    /**
     * Snapshot lists used by restoreTuples. They are transient so Java serialization skips them,
     * and objectFromXML resets them.
     */
    protected transient Vector m_CachedColTuples;
    protected transient Vector m_CachedRowTuples;
      
    public HYAOLAPData(String xmlClassName)
    {
        super(OBJECTNAME,xmlClassName);
        
        pageMems   = new Vector(OLAP_CELL_NUMBER);
        pageDims   = new LinkedList();
        m_bFiltersAggregated = false;
        m_bRowLimitReached  = false;
        // Stays -1 until set, or until read from the rowLimit attribute.
        m_CellLimit  = -1;
    }
    
    public void destroy()
    {
    }

    /**
     * Method getRowCount.
     * @return int
     */
    public int getRowCount()
    {
    	if (m_RowHdrs != null && m_RowHdrs.getTuples() != null)
    	{
    		return m_RowHdrs.getTuples().size();
    	}
    	
    	return 0;
    }
    
    /**
     * Method getColCount.
     * @return int
     */
    public int getColCount()
    {
    	if (m_ColHdrs != null && m_ColHdrs.getTuples() != null)
    	{
    		return m_ColHdrs.getTuples().size();
    	}
    	
    	return 0;
    }

    public boolean getFiltersAggregated()
    {
    	return m_bFiltersAggregated;
    }

    public boolean getRowLimitReached()
    {
    	return m_bRowLimitReached;
    }

    public void setRowLimitReached(boolean limitReached)
    {
    	m_bRowLimitReached = limitReached;
    }

    public int getCellLimit()
    {
    	return m_CellLimit;
    }

    public void setCellLimit(int cellLimit)
    {
    	m_CellLimit = cellLimit;
    }
    
    /** Get the number of rows in the data set, including headers.
     */
    public Integer getNumOfRows()
    {
        // The header rows above the data are the members of a column tuple, which
        // getHeaderColCount counts. Example: column tuples with 2 members and 10 data rows give
        // 12.
        int rowCount = getHeaderColCount().intValue() + getDataRowCount();
        return new Integer(rowCount);
    }

    /** Get the number of columns in the data set, including headers.
     */
    public Integer getNumOfCols()
    {
        // The header columns left of the data are the members of a row tuple. Example: row tuples
        // with 3 members and 5 data columns give 8.
        int colCount = getHeaderRowCount().intValue() + getDataColCount();
        return new Integer(colCount);
    }
    
    // Number of members in the first tuple of the row (2) or column header.
    public int getHeaderDimCount(int iAxis)
    {
        HYAOLAPDataHeader header;
                
        // 2 selects the rows; any other code, including 3 and 4, selects the columns.
        if (iAxis == 2)
        {
            header = getRowHdrs();
        }            
        else
        {
            header = getColHdrs();
        }
        int headerCount = 0;
        if (header != null && header.getTuples() != null
            && header.getTuples().size() > 0)
        {
            headerCount = ((HYAOLAPTuple) header.getTuples().get(0)).getTupleMembers().size();
        }
        return headerCount;
    }

    /** Get the number of header rows.
     */
    public Integer getHeaderRowCount()
    {
        return new Integer(getHeaderDimCount(2));
    }            
    
    /** Get the number of header columns.
     */
    public Integer getHeaderColCount()
    {
        return new Integer(getHeaderDimCount(1));
    }
    
    /** Get the number of data rows, no headers just data.
     */
    public Integer getNumOfDataRows()
    {
        return new Integer(getDataRowCount());
    }
    
    /** Get the number of data columns, no headers just data.
     */
    public Integer getNumOfDataCols()
    {
        return new Integer(getDataColCount());
    }
    
    public int getDataRowCount()
    {
        // The column tuple's data line holds one cell per row only after updateAxis(1) or
        // objectFromXML has filled it; after prepareForSerialization this returns 0.
        if (m_ColHdrs != null && m_ColHdrs.getTuples() != null 
        	&& m_ColHdrs.getTuples().size() > 0 
        	&& ((HYAOLAPTuple) m_ColHdrs.getTuples().get(0)).getData() != null)
        {
        return ((HYAOLAPTuple) m_ColHdrs.getTuples().get(0)).getData().getDataCells().size();
        }
        
        return 0;
    }
                
    public int getDataColCount()
    {
		if (m_RowHdrs != null && m_RowHdrs.getTuples() != null
			&& m_RowHdrs.getTuples().size() > 0)
		{
			return ((HYAOLAPTuple) m_RowHdrs.getTuples().get(0)).getData().getDataCells().size();
		}
		
    	return 0;
    }

    public HYAOLAPDataHeader getHeaders(int iAxis)
    {
        if (iAxis == 2)
        {
            return getRowHdrs();
        }                    
        else if (iAxis == 1)
        {
            return getColHdrs();
        }
        return null;
    }
    
    public HYAOLAPDataHeader getRowHdrs()
    {
        return m_RowHdrs;    
    }
    
    public HYAOLAPDataHeader getColHdrs()
    {
        return m_ColHdrs;    
    }

    /*********************************************************
     * This method should only be called after both axes exist.
     *
     * updateAxis(2) => to update rows with corresponding data
     * updateAxis(1) => to update columns with corresponding data
     */
    public void updateAxis(int iAxis)
    {                        
        Vector sourceTuples;
        Vector targetTuples;

        if (iAxis != 2 && iAxis != 1)
        {
            // invalid axis code
            return;
        }
        
        // Precondition: every source tuple's data line holds at least targetTuples.size() cells,
        // or get(targetIx) throws. Cells are moved by reference, so afterwards each cell sits in
        // one row line and one column line and points back to both tuples. Example: for 3 rows by
        // 4 columns, updateAxis(1) gives column 2 the cell at index 2 of each of the 3 row lines.
        boolean isRow = (iAxis == 2);
        
        if (isRow)
        {
            sourceTuples = getColHdrs().getTuples();    
            targetTuples = getRowHdrs().getTuples();
        }
        else
        {
            sourceTuples = getRowHdrs().getTuples();
            targetTuples = getColHdrs().getTuples();
        }

        // For each data row                
        for (int targetIx = 0; targetIx < targetTuples.size(); targetIx++)
        {                        
            HYAOLAPTuple  targetTuple    = (HYAOLAPTuple) targetTuples.get(targetIx);
            HYAOLAPDataLine targetDataLine = targetTuple.getData();
            // Clearing first makes the call repeatable; the line is rebuilt entirely from the
            // source side.
            targetDataLine.getDataCells().clear();
        
            for (int sourceIx = 0; sourceIx < sourceTuples.size(); sourceIx++)
            {
                HYAOLAPTuple  sourceTuple    = (HYAOLAPTuple) sourceTuples.get(sourceIx);
                HYAOLAPDataCell dataCell = (HYAOLAPDataCell) sourceTuple.getData().getDataCells().get(targetIx);                

                targetDataLine.addDataCell(dataCell);

                if (isRow)
                {
                    dataCell.setRowTuple(targetTuple);
                }
                else
                {
                    dataCell.setColTuple(targetTuple);
                }
            }
        }
    }

    /*
    * Clears the data lines of the column headers to remove the nested data references
    * before the data is serialized.
    */
    public void prepareForSerialization()
    {
        // Only the column lines are cleared. Row lines keep every cell, so updateAxis(1), or
        // objectFromXML after a round trip, can rebuild the columns; until then getDataRowCount
        // returns 0.
        Vector sourceTuples = getColHdrs().getTuples();

        // For each column tuple                
        for (int targetIx = 0; targetIx < sourceTuples.size(); targetIx++)
        {                        
            HYAOLAPTuple  sourceTuple    = (HYAOLAPTuple) sourceTuples.get(targetIx);
            HYAOLAPDataLine sourceDataLine = sourceTuple.getData();
            sourceDataLine.getDataCells().clear();
        }      
    }
        
    public Double[][] getDataCellValues()
    {
        return getDataCellValues(null);
    }
    
    public Double[][] getDataCellValues(HYAOLAPTupleHeader pageTuple)
    {
        HYAOLAPDataCell[][] cells = getDataCells(pageTuple);
        Double[][] cellValues = null;
        
        // Convert the cells into an array of doubles, missing cells become null.
        if (cells.length > 0 && cells[0].length > 0)
        {
            int rowCount = cells.length;
            int colCount = cells[0].length;
                    
            cellValues = new Double[rowCount][colCount];
            for (int x = 0; x < rowCount; x++)
            {
                for (int y = 0; y < colCount; y++)
                {
                    HYAOLAPCell cell = cells[x][y].getCell();
                                                            
                    if (cell.getMissing())
                    {
                        cellValues[x][y] = null;
                    }
                    else
                    {
                        cellValues[x][y] = cell.getValueAsDouble();
                    }
                }
            }
        }
        else
        {
            cellValues = new Double[0][0];
        }
        
        return cellValues;        
    }
    
    public HYAOLAPDataCell[][] getDataCells()
    {
        return getDataCells(null);
    }
        
    public HYAOLAPDataCell[][] getDataCells(HYAOLAPTupleHeader pageTuple)
    {
        HYAOLAPDataHeader rowHdr = null;
        HYAOLAPDataHeader colHdr = null;
    
        // A null or empty page tuple selects the unpaged headers. Otherwise the paged headers are
        // rebuilt from scratch on every call.
        boolean getPageData = ( pageTuple != null && pageTuple.getTupleMembers().size() > 0 );
    
        if ( getPageData )
        {
            preparePageData( pageTuple );
        }
    
        if ( getPageData )
        {
            rowHdr = m_PagedRowHdrs;
            colHdr = m_PagedColHdrs;
        }
        else
        {
            rowHdr = m_RowHdrs;
            colHdr = m_ColHdrs;
        }     
    
        if (rowHdr == null || rowHdr.getTuples() == null 
            || colHdr == null || colHdr.getTuples() == null)
        {
            return new HYAOLAPDataCell[0][0];
        }
       
        //for getting the dimensions
        Iterator iterColTupleHdr = null; 
        
        //for geting the tuple headers
        Iterator iterDataHeaderTuples = null; 
        
        //for getting the data cells in each column
        Iterator iterDataLine = null; 
                
        HYAOLAPTuple tempTuple = null;
                   
        int xSize = 0;
        int ySize = 0;
        
        // Count the number of visible columns
        iterColTupleHdr = colHdr.getTuples().iterator();
        
        while (iterColTupleHdr != null && iterColTupleHdr.hasNext())
        {
            tempTuple = (HYAOLAPTuple) iterColTupleHdr.next();
            // A row or column counts as hidden when the first member of its tuple has the hidden
            // property.
            if (!((HYAOLAPMember) tempTuple.getTupleMembers().get(0)).getProperty("hidden", false))
            {
                xSize++;            
            }
        }                
    
        // Count the number of visible rows
        iterDataHeaderTuples = rowHdr.getTuples().iterator();
        
        while (iterDataHeaderTuples != null && iterDataHeaderTuples.hasNext())
        {
            tempTuple = (HYAOLAPTuple) iterDataHeaderTuples.next();
            if (!((HYAOLAPMember) tempTuple.getTupleMembers().get(0)).getProperty("hidden", false))
            {
                ySize++;
            }
        }        

        // Get our work vector and resulting array
        Vector dataCells = new Vector();
        HYAOLAPDataCell[][] result = new HYAOLAPDataCell[ySize][xSize];
               
        // Put all the visible data cells into the work vector        
        iterDataHeaderTuples = rowHdr.getTuples().iterator();
                            
        while (iterDataHeaderTuples != null && iterDataHeaderTuples.hasNext())
        {
            HYAOLAPTuple tp = (HYAOLAPTuple) iterDataHeaderTuples.next();
                    
            iterDataLine = tp.getData().getDataCells().iterator();
                
            while (iterDataLine != null && iterDataLine.hasNext())
            {
                HYAOLAPDataCell dc = (HYAOLAPDataCell) iterDataLine.next();
                // Cells are filtered on their own hidden flag, not on their row or column, so
                // cells of hidden rows and columns are expected to carry it too.
                if (!((HYAOLAPPropertiedObject) dc.getCell()).getProperty("hidden", false))
                {
                    dataCells.add(dc);
                }
            }                        
        }

        // Convert the work vector into the resulting two dimensional array of visible cells.
        int idx = 0;
        // Fills row by row from the flat list. The number of visible cells must equal ySize times
        // xSize, or positions shift or Vector.get throws.
        for (int y = 0; y < ySize; y++)
        {
            for (int x = 0; x < xSize; x++)
            {
                result[y][x] = (HYAOLAPDataCell) dataCells.get(idx++);
            }
        }                
        return result;
    }
    
    /**
     * Returns the paged column header if page members are given,
     * otherwise the column header.
     */
    public HYAOLAPDataHeader getColHdrs(HYAOLAPTupleHeader pageTuple)
    {
        HYAOLAPDataHeader result = null;

        boolean getPageData = ( pageTuple != null && pageTuple.getTupleMembers().size() > 0 );
        
        if ( getPageData )
        {
            preparePageData( pageTuple );
        }
        
        if ( getPageData )
        {
            result = m_PagedColHdrs;
        }
        else
        {
            result = m_ColHdrs;
        }     
		return result;
    }
    
    public HYAOLAPMember[][] getMemberArrayOnAxis(int iAxis)
    {
        return getMemberArrayOnAxis(iAxis, null);
    }
    
    public HYAOLAPMember[][] getMemberArrayOnAxis(int iAxis, HYAOLAPTupleHeader pageTuple)
    {
        List memberTuples = getMembersOnAxis(iAxis, pageTuple);
        HYAOLAPMember[][] result;
                
        //for getting the dimensions
        Iterator iterTuple = null; 
        
        //for getting the data cells in each column
        Iterator iterMem = null; 
        
        HYAOLAPTuple dummyTuple = null;    
        HYAOLAPMember tempMember = null;

        // The tuple count (x axis)
        int tupleCount = 0;
        int idx = 0;
        
        // Count the number of displayable tuples on the axis
        iterTuple = memberTuples.iterator();
        
        while (iterTuple != null && iterTuple.hasNext())
        {
            dummyTuple = (HYAOLAPTuple) iterTuple.next();
            if (!((HYAOLAPMember) dummyTuple.getTupleMembers().get(0)).getProperty("hidden", false))
            {
                tupleCount++;            
            }
        }                
    
        if (tupleCount > 0)
        {        
            // We have some members on the axis
            
            // Defined the array to be the number of displayable members long 
            // by the number of members in the tuple
            int dimCount = ((HYAOLAPTuple) memberTuples.get(0)).getTupleMembers().size();
            // Indexed [dimension][tuple], the transpose of the tuple list. Members are filtered
            // one by one, so a visible tuple is expected to have all its members visible, and a
            // hidden tuple none.
            result = new HYAOLAPMember[dimCount][tupleCount];
            
            // To make it easy to stuff the array, we'll put the displayable members in a vector
            Vector vctMbr = new Vector();
            iterTuple = memberTuples.iterator();
            
            // transfer the members to the vector
            while (iterTuple != null && iterTuple.hasNext())
            {
                dummyTuple = (HYAOLAPTuple) iterTuple.next();
                
                // For each tuple transfer all its members
                iterMem = dummyTuple.getTupleMembers().iterator();
                
                while (iterMem != null && iterMem.hasNext())
                {
                    // If it isn't hidden, stuff it in the vector
                    tempMember = (HYAOLAPMember) iterMem.next();
                    if (!((HYAOLAPPropertiedObject) tempMember).getProperty("hidden", false))
                    {
                        vctMbr.add(tempMember);
                    }
                }                        
            }
            
            // Stuff the array with the contents of the vector
            idx = 0;
            for (int y = 0; y < tupleCount; y++)
            {
                for (int x = 0; x < dimCount; x++)
                {
                    result[x][y] = (HYAOLAPMember) vctMbr.get(idx++);
                }
            }
        }
        else
        {
            // No members on the axis
            result = new HYAOLAPMember[0][0];
        }
        
        return result;
    }
    
    public List getMembersOnAxis(int iAxis)
    {
        return getMembersOnAxis(iAxis, null);
    }
    
    public List getMembersOnAxis(int axis, HYAOLAPTupleHeader pageTuple)
    {
        boolean getPageData = ( pageTuple != null && pageTuple.getTupleMembers().size() > 0 );
        
        if ( getPageData )
        {
            preparePageData( pageTuple );
        }

        List result = null;
        
        // Paged headers are used only when they are non-empty. The page axis is built fresh from
        // the row tuples, while filterMems is returned itself, so changes to it change this
        // object.
        switch (axis)
        {
            case 2: 
            {                
                if (getPageData 
                	&& m_PagedRowHdrs != null 
                	&& m_PagedRowHdrs.getTuples().size() > 0)
                {
                    result = m_PagedRowHdrs.getTuples();
                }
                else
                {
                    result = m_RowHdrs.getTuples();
                }
            }
            break;                    
            case 1:
            {                
                if (getPageData 
                	&& m_PagedColHdrs != null 
                	&& m_PagedColHdrs.getTuples().size() > 0)
                {
                    result = m_PagedColHdrs.getTuples();
                }
                else
                {
                    result = m_ColHdrs.getTuples();
                }
            }
            break;
            case 3:
            {
                result = getUniquePageMembers();
            }                    
            break;
            case 4:
            {
                result = filterMems;
            }   
            break;                    
            default:
            {
                // An unknown axis code gives a new empty list.
                result = new LinkedList();
            }
            break;
        }
        
        return result;
    }

    public List getPageDimNames()
    {
        // A copy, so callers cannot change the page dimension list through it.
        return new LinkedList( pageDims );
    }

    public Integer getPageDimCount()
    {
        return new Integer(pageDims.size());
    }

    /**
     * Returns the number of page dimensions that are on the
     * axis passed into the method.
     */
    public int getPageDimCount(int iAxis)
    {
        int result = 0;

        // Each page dimension is located with findDimension; one found on no axis is not counted.
        if (pageDims == null || pageDims.size() <= 0 )
        {
            return result;
        }

        int dimCount = pageDims.size();

        LinkedList dimLoc  = null;
        int        dimAxis = NOT_FOUND;

        String strDimName = "";

        for (int dimIx = 0; dimIx < dimCount; dimIx++)
        {
            strDimName = (String) pageDims.get(dimIx);

            // Do we have a page dimension and if so what axis is it on??
            dimLoc = findDimension(strDimName);
            dimAxis = ((Integer) dimLoc.get(0)).intValue();

            // Is this a page dimension on the specified axis?
            if (iAxis != NOT_FOUND && dimAxis == iAxis)
            {
                result++;
            }
        }

        return result;
    }

    /**
     * getDimCount.
     * @return Integer
     */
    public Integer getDimCount(int iAxis)
    {
        int result = 0;
 
        switch(iAxis)
        {
            case 2:
            case 1:                
            {
                List tupleList;
                
                if (iAxis == 2)
                {
                    tupleList = m_RowHdrs.getTuples();
                }
                else
                {
                    tupleList = m_ColHdrs.getTuples();
                }
                                
                if (tupleList != null && tupleList.size() > 0)
                {
                    result = ((HYAOLAPTuple) tupleList.get(0)).getTupleMembers().size();
                    // Page dimensions located on this axis are excluded. Example: row tuples with
                    // 3 members and 1 page dimension on the rows give 2.
                    result = result - getPageDimCount(iAxis); 
                }
            }
            break;    
                
            case 3:
            {
                result = pageDims.size();
            }
            break;                    
                
            case 4:
            {
                result = filterMems.size();
            }
            break;
                    
            default:        
                break;
        }

        return new Integer(result);
    }
        
    public List getDimNamesOnAxis(int iAxis)
    {
        Vector result = new Vector();

        switch(iAxis)
        {
            case 1:
            case 2:                
            {

                int startPos = 0;
                Vector tuples = null;
                HYAOLAPTuple tuple = null;
                HYAOLAPMember mbr = null;
                
                if (iAxis == 2)
                {
                    tuples = getRowHdrs().getTuples();
                    // Page dimensions are the leading members of row tuples, so row names start
                    // after them; column tuples have none skipped.
                    startPos = getPageDimNames().size();
                }
                else
                {
                    tuples = getColHdrs().getTuples();
                }
                
                if (tuples != null && tuples.size() > 0)
                {
                    tuple = (HYAOLAPTuple) tuples.get(0);
                    Vector mbrs = tuple.getTupleMembers();
                
                    for (int mbrIx = startPos; mbrIx < mbrs.size(); mbrIx++)
                    {
                        mbr = (HYAOLAPMember) mbrs.get(mbrIx);
                        result.add(mbr.getDimName());            
                    }
                }                                    
            }
            break;
                
            case 3:
            {
                if(getPageDimNames() != null)
                {
                    result.addAll(getPageDimNames());
                }
            }                    
            break;
                    
            case 4:
            {
                for (int dimIx = 0; dimIx < filterMems.size(); dimIx++)
                {
                    Vector filterDim = (Vector) filterMems.get(dimIx);
                    
                    // Empty filter lists are skipped, so the result can be shorter than
                    // filterMems.
                    if (filterDim != null && filterDim.size() > 0)
                    { 
                        HYAOLAPMember mbr = (HYAOLAPMember) filterDim.get(0);     
                        result.add(mbr.getDimName());                       
                    }
                }                
            }   
            break;                    
            default:        
                break;
        }

        return result;
    }
    
    /**
     * Method findDimensionOnAxis.
     * @return int
     */
    protected int findDimensionOnAxis(String dimName, int iAxis)
    {
        // A null or blank name is never found.
        int result = NOT_FOUND;

        // Check to see if the dimension name was passed in to us
        if (dimName == null || dimName.trim().equals(""))
        {
            return (result);
        }

        Vector axis = null;

        switch (iAxis)
        {
            // Check the row and column axes
            case 1: case 2:
            {
                List tupleList;
                HYAOLAPMember mbr;

                if (iAxis == 2)
                {
                    tupleList = m_RowHdrs.getTuples();
                }
                else
                {
                    tupleList = m_ColHdrs.getTuples();
                }
                
                // Rows and columns are searched in the first tuple only, and the position is
                // within that tuple.
                if (tupleList.size() > 0)
                {           
                    List tupleMbrList = ((HYAOLAPTuple) tupleList.get(0)).getTupleMembers();
    
                    if (tupleMbrList != null)
                    {
                        for(int ix = 0; ix < tupleMbrList.size(); ix++)
                        {
                            mbr = (HYAOLAPMember) tupleMbrList.get(ix);
    
                            // Dimension names match ignoring case here, while addPageDimName and
                            // the paged-data code compare exactly.
                            if (mbr.getDimName().equalsIgnoreCase(dimName))
                            {
                                result = ix;
                                break;
                            }    
                        }            
                    }                
                }
            }
            break;

            // Check the page and filter axes
            case 4: case 3:
            {
                HYAOLAPMember member;

                if (iAxis == 4)
                {
                    axis = filterMems;
                }
                else
                {
                    axis = pageMems;
                }
                
                if (axis != null)
                {
                    for (int ix = 0; ix < axis.size(); ix++)
                    {
                        // Each page or filter entry is a list whose first member names the
                        // dimension; the returned position is the index of that list.
                        member = (HYAOLAPMember) ((List) axis.get(ix)).get(0);
                        if (member.getDimName().equalsIgnoreCase(dimName))
                        {
                            result = ix;
                            break;
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
        
        return (result);
    }    
    
    /**
     * Method findDimension.
     * Searches the column, row, page and filter axes in that order.
     * @return LinkedList holding the axis and the position of the dimension
     */
    public LinkedList findDimension(String dimName)
    {
        // Columns are searched first, so a name present on both columns and rows reports the
        // column axis. The result always holds two Integers, axis then position, both -1 when not
        // found.
        int iAxis = 1;
        int iPos  = NOT_FOUND;
        
        iPos = findDimensionOnAxis(dimName, iAxis);

        if (iPos == NOT_FOUND)
        {
            iAxis = 2;
            iPos = findDimensionOnAxis(dimName, iAxis);
        }

        if (iPos == NOT_FOUND)
        {
            iAxis = 3;
            iPos = findDimensionOnAxis(dimName, iAxis);
        }

        if (iPos == NOT_FOUND)
        {
            iAxis = 4;
            iPos = findDimensionOnAxis(dimName, iAxis);
        }
        
        if (iPos == NOT_FOUND)
        {
            iAxis = NOT_FOUND;
        }
        
        LinkedList result = new LinkedList();
        result.add(new Integer(iAxis));
        result.add(new Integer(iPos));
                
        return result;
    }
    
    /** Get a list
     * of sets of unique members, one set for each dimension of the
     * members in the tuple header.
     */
     
    public List getUniqueMembers(HYAOLAPTupleHeader tupleHdr)
    {              
        Vector result = null; 
 
        if (tupleHdr == null || tupleHdr.getTupleMembers() == null 
            || tupleHdr.getTupleMembers().size() < 1)
        {
            return new Vector(1);
        }
        
        // One list per member of the header, in the header's order, each found through that
        // member's dimension name.
        int dimCount = tupleHdr.getTupleMembers().size();
        result = new Vector(dimCount);
                
        // Step through the specified dimensions and snag the unique members 
        // that are in the tuples of the specified axis
        List dimMbrs = null;
        String dimName = "";
        HYAOLAPMember mbr = null;
        
        for (int ix = 0; ix < dimCount; ix++)
        {   
            mbr = (HYAOLAPMember) tupleHdr.getTupleMembers().get(ix);
            dimName = mbr.getDimName();
            dimMbrs = getUniqueMembers(dimName);
            result.add(dimMbrs);
        }
        
        return result;    
    }
    
    /** Get the list
     * of sets of unique members that are contained in the specified
     * dimensions on the axis .
     * 
     * This method uses the dimension name (and where it currently is on
     * the pivot table) and tears through the tuples looking for all the
     * members of the dimension.
     */
    public List getUniqueMembers(List dimNameList)
    {
        Vector result = new Vector();
        String dimName = null;

        if (dimNameList != null && dimNameList.size() > 0)
        {
            List dimMbrs = null;
            for (int dimIx = 0; dimIx < dimNameList.size(); dimIx++)
            {
                dimName = (String) dimNameList.get(dimIx);
                dimMbrs = getUniqueMembers(dimName);
                // getUniqueMembers(String) never returns null, so there is one entry per name,
                // empty for unknown names.
                if (dimMbrs != null)
                {
                    result.add(dimMbrs);
                }            
            }
        }
        
        return result;
    }
    
    /** Get a list
     * of unique members that are contained in the specified
     * dimension.
     * 
     * This method uses the dimension name (and where it currently is on
     * the pivot table) and tears through the tuples looking for all the
     * members of the dimension.
     */
    public List getUniqueMembers(String dimName)
    {
        Vector result = new Vector();
    
        LinkedList dimLocation = findDimension(dimName);

        if (dimLocation == null || dimLocation.size() < 2)
        {
            return result;
        }

        int iAxis = NOT_FOUND;
        int iPos = NOT_FOUND;
        
        if (dimLocation.get(0) instanceof Integer)
        {
            iAxis = ((Integer) dimLocation.get(0)).intValue();
        }

        if (dimLocation.get(1) instanceof Integer)
        {
            iPos = ((Integer) dimLocation.get(1)).intValue();
        }

        if (iAxis == NOT_FOUND || iPos == NOT_FOUND)
        {
            return result;
        }
    
        switch (iAxis)
        {
            // Snag all the unique members in the specified dimension for
            // the row and column axes
            case 1: case 2:
            {
                List tupleList;
                HYAOLAPTuple tuple;
                HYAOLAPMember mbr;

                if (iAxis == 2)
                {
                    tupleList = m_RowHdrs.getTuples();
                }
                else
                {
                    tupleList = m_ColHdrs.getTuples();
                }

                if (tupleList != null)
                {
                    for (int ix = 0; ix < tupleList.size(); ix++)
                    {
                        tuple = (HYAOLAPTuple) tupleList.get(ix);
    
                        // Tuples too short to have a member at iPos are skipped.
                        if (tuple.getTupleMembers().size() > iPos)
                        {
                            mbr = (HYAOLAPMember) tuple.getTupleMembers().get(iPos);
    
                            // Only stuff the unique members in the result
                            if (HYAOLAPSupport.blFindMemberInList(mbr, result) == null)
                            {
                                result.add(mbr);
                            }
                        }
                    }
                }

            }
            break;

            // Check the page and filter axes
            case 4: case 3:
            {
                HYAOLAPMember member;
                List axis = null;

                if (iAxis == 4)
                {
                    axis = filterMems;
                }
                else
                {
                    axis = pageMems;
                }

                if (axis != null)
                {    
                    // iPos indexes the list of member lists, one list per page or filter
                    // dimension.
                    Vector dimList = (Vector) axis.get(iPos);

                    for (int ix = 0; ix < dimList.size(); ix++)
                    {
                        member = (HYAOLAPMember) dimList.get(ix);

                        if (HYAOLAPSupport.apFindMemberInList(member, result) == null)
                        {
                            result.add(member);
                        }
                    }
                }
            }

            default:
                break;
        }
        
        return result;        
    }

    /** Get a vector
     * of sets of unique members that are contained in the specified axis.
     * Example - DimIx 0 - all unique members in the first column, etc...
     */    
    public List getUniqueMembers(int iAxis)
    {
        Vector result = new Vector();

        int startPos = NOT_FOUND;
        int stopPos = NOT_FOUND;
        Vector dimMembers;

        switch(iAxis)
        {
            case 2:
            case 1:
            case 3:
            {
                HYAOLAPMember member;
                HYAOLAPTuple tuple;
                HYAOLAPDataHeader header;

                if (iAxis == 2)
                {
                    // Page dimensions occupy the first pageDims.size() members of each row tuple:
                    // the row axis starts after them, and the page axis reads only them. Example:
                    // row tuples [A, B, C] with one page dimension give lists for B and C on the
                    // row axis and one list for A on the page axis. Every tuple must have at least
                    // stopPos members.
                    startPos = pageDims.size();
                    header = m_RowHdrs;
                }
                else if (iAxis == 1)
                {
                    startPos = 0;
                    header = m_ColHdrs;
                }
                else
                {
                    // page members are the leading members of the row tuples
                    startPos = 0;
                    header = m_RowHdrs;
                }
                
                if (header != null)
                {
                    List tuples = header.getTuples();
                    
                    if (tuples == null || tuples.size() <= 0)
                    {
                        // Return the empty list
                        return result;
                    }
                
                    if (iAxis == 3)
                    {
                        stopPos = pageDims.size();
                    }
                    else
                    {
                        stopPos = ((HYAOLAPTuple) tuples.get(0)).getTupleMembers().size();
                    }

                    // Build the structure
                    for (int ix = startPos; ix < stopPos; ix++)
                    {
                        dimMembers = new Vector();
                        result.add(dimMembers);
                    }

                    // Now snag all the members
                    for (int tupleIx = 0; tupleIx < tuples.size(); tupleIx++)
                    {
                        tuple = (HYAOLAPTuple) tuples.get(tupleIx);
                        
                        for (int ix = startPos ; ix < stopPos; ix++)
                        {
                            member = (HYAOLAPMember) tuple.getTupleMembers().get(ix);
                        
                            // Position ix maps to list ix - startPos, so the lists follow member
                            // order within the tuple.
                            if (HYAOLAPSupport.apFindMemberInList(member, (List) result.get(ix - startPos)) == null)
                            {
                                ((List) result.get(ix - startPos)).add(member);
                            }
                        }
                    } // for each tuple
                    
                } // if there is a data header
            }
            break;

            case 4:
            {
                HYAOLAPMember member;
                Vector vAxis;

                startPos = 0;
                stopPos = filterMems.size();
                
                vAxis = filterMems; 
    
                // Build the structure
                for (int ix = startPos; ix < stopPos; ix++)
                {
                    dimMembers = new Vector();

                    Vector axisDim = (Vector) vAxis.get(ix);

                    for (Iterator dimItr = axisDim.iterator(); dimItr.hasNext();)
                    {
                        member = (HYAOLAPMember) dimItr.next();

                        if (HYAOLAPSupport.apFindMemberInList(member, dimMembers) == null)
                        {
                            dimMembers.add(member);
                        }
                    }
                    result.add(dimMembers);
                }
            }
            break;

            default:
                break;
        }        
        
        return result;
    }
        
    /**
     * Returns the unique set of members found in the page dimensions.
     */
    public List getUniquePageMembers()
    {
        return getUniqueMembers(3);    
    }
    
    /**
     * This is a copy of getUniquePageMembers with some extra code to return
     * a list of lists of page member names.
     * 
     */
    public List getUniquePageMemberNames()
    {
        LinkedList result = new LinkedList();
        List uniquePageMembers = getUniquePageMembers();
        List pageDim = null;
        List resultDim = null;
        
        int pageDimCount = uniquePageMembers.size();
 
        HYAOLAPMember member = null;
        String name = "";
        Iterator itr = null;
        
        for ( int ix = 0; ix < pageDimCount; ix++ )
        {
            result.add(new LinkedList());
        }
        
        for ( int ix = 0; ix < pageDimCount; ix++ )
        {
            pageDim = (List)uniquePageMembers.get(ix);
            resultDim = (List)result.get(ix);
            
            itr = pageDim.iterator();
            while (itr.hasNext())
            {
                member = (HYAOLAPMember)itr.next();
                name = member.getName();
                resultDim.add(name);
            }
        }
        
        return result;
    }
        
    public void addPageDimName(String dimName)
    {   
        // Duplicates are ignored and first-insertion order is kept; the comparison is exact, not
        // case-insensitive.
        if (!pageDims.contains(dimName))
        {   
            pageDims.add(dimName);
        }
    }

    /**
     * Method clearPageDimNames resets our page dimension list so we
     * can reinitialize it.
     */
    public void clearPageDimNames()
    {   
        if ( pageDims != null )
        {
            pageDims.clear();
        }
        else
        {
            pageDims = new LinkedList();
        }
    }
    
    /**
     * This method caches the initial col and row tuples returned by
     * a query. Only the first call caches the tuples.
     */
    public void cacheTuples()
    {
    	if (m_CachedColTuples == null)
    	{
    		// Only the list is copied; the tuples inside are the same objects as in the headers. A
    		// later call keeps the first snapshot until objectFromXML resets the caches.
    		m_CachedColTuples = new Vector(getColHdrs().getTuples());
    	}
    	
    	if (m_CachedRowTuples == null)
    	{
    		m_CachedRowTuples = new Vector(getRowHdrs().getTuples());
    	}
    }
    
    /**
     * This method is used to index all the members on the 
     * x and y axes.
     * 
     * The x and y axes are stored as vectors of HYAOLAPDimWrapper's, one for
     * each dimension. A HYAOLAPDimWrapper contains a vector of HYAOLAPMemberWrapper,
     * each of which wraps a member. A HYAOLAPMemberWrapper contains all the
     * data lines that the member is found in
     *
     */
    protected void reIndex()
    {
        // get both axes
        if ( getRowHdrs().getDimWrappers() != null )
        {
            // Wrappers are cleared before rebuilding, since reIndex(hdr) only appends.
            getRowHdrs().getDimWrappers().clear();    
        }
        
        if ( getColHdrs().getDimWrappers() != null )
        {
            getColHdrs().getDimWrappers().clear();
        }
         
        reIndex(getRowHdrs());
        reIndex(getColHdrs());
    }

    /**
     * Builds one HYAOLAPDimWrapper per dimension name of the first tuple's header. Every tuple's
     * data line, with its tuple index, is then recorded under the wrapper of each member it
     * contains. Tuples must not have more members than the first tuple has dimension names.
     */
    protected void reIndex(HYAOLAPDataHeader hdr)
    {
        if (hdr.getTuples().size() < 1)
        {
            return;
        }
        
        HYAOLAPDimWrapper dim;
        HYAOLAPTuple tuple;
        Vector dims = ((HYAOLAPTuple) hdr.getTuples().get(0)).getTupleHeader().getDimNames();
        String dimName = "";
        
        for (int ix = 0; ix < dims.size(); ix++)
        {
            dimName = (String) dims.get(ix);
            dim = new HYAOLAPDimWrapper(dimName);
            hdr.addDimWrapper(dim);    
        }
        
        Vector tuples = hdr.getTuples();
        HYAOLAPDataLine data;
        HYAOLAPDataWrapper dataWrapper;
        HYAOLAPTupleHeader tupleHdr;
        Vector mbrs;
        HYAOLAPMember mbr;
        HYAOLAPMemberWrapper mbrWrapper;
        
        for (int tupleIx = 0; tupleIx < tuples.size(); tupleIx++)
        {
            tuple = (HYAOLAPTuple) tuples.get(tupleIx);
            data = tuple.getData();
            dataWrapper = new HYAOLAPDataWrapper( tupleIx, data );
            
            tupleHdr = tuple.getTupleHeader();
            mbrs = tupleHdr.getTupleMembers();

            for (int mbrIx = 0; mbrIx < mbrs.size(); mbrIx++)
            {
                dim = (HYAOLAPDimWrapper) hdr.getDimWrappers().get(mbrIx);    
                mbr = (HYAOLAPMember) mbrs.get(mbrIx);
    
                // Members already wrapped in this dimension share one wrapper, which collects
                // every line they appear in.
                mbrWrapper = dim.getMbrWrapper(mbr);
                if (mbrWrapper == null)
                {
                    mbrWrapper = new HYAOLAPMemberWrapper(mbr);
                    dim.addMbrWrapper(mbrWrapper);   
                }
                
                mbrWrapper.addDataLine(dataWrapper);            
            }    
        }
    }

    /**
     * Starts with every line of the axis. For each page dimension found on this axis, it keeps
     * only the lines whose index is recorded for the page member in that dimension's wrapper. A
     * page member with no wrapper filters nothing for its dimension. Example: 6 row lines and a
     * page member present in lines 1 and 4 give lines 1 and 4.
     */
    protected Vector getAxisLines(HYAOLAPDataHeader axisHdr, Vector axisPages, HYAOLAPTupleHeader page)
    {
        Vector result = new Vector();
        Vector axisTuples = axisHdr.getTuples();
        
        HYAOLAPDataLine dataLine;
        HYAOLAPDataWrapper dataWrapper;
        
        for (int tupleIx = 0; tupleIx < axisTuples.size(); tupleIx++)
        {
            dataLine = ((HYAOLAPTuple) axisHdr.getTuples().get(tupleIx)).getData();
            dataWrapper = new HYAOLAPDataWrapper( tupleIx, dataLine );
            result.add(dataWrapper);       
        }    
        
        HYAOLAPMemberWrapper pgMbrWrapper;
        HYAOLAPDimWrapper axisPgDim; 
        String axisPgDimName;
        String pgDimName;
        HYAOLAPMember pgMbr;
        Vector dataLines;
           
        for (int axisPgDimIx = 0; axisPgDimIx < axisPages.size(); axisPgDimIx++)
        {
            axisPgDim = (HYAOLAPDimWrapper) axisPages.get(axisPgDimIx);
            axisPgDimName = axisPgDim.getDimName();
            
            for (int pgIx = 0; pgIx < page.getTupleMembers().size(); pgIx++)
            {
                pgDimName = ((HYAOLAPMember) page.getTupleMembers().get(pgIx)).getDimName();
                if (pgDimName.equals(axisPgDimName))
                {
                    pgMbr = (HYAOLAPMember) page.getTupleMembers().get(pgIx);
                    pgMbrWrapper = axisPgDim.getMbrWrapper(pgMbr);
                    if (pgMbrWrapper == null)
                    {
                        // No lines in the data
                        continue;
                    }
                    
                    dataLines = pgMbrWrapper.getDataLines();
                    HYAOLAPDataWrapper rowData;
                    HYAOLAPDataWrapper data;
                    boolean dataFound;
                    
                    for (int rowLineIx = 0; rowLineIx < result.size(); rowLineIx++)
                    {
                        dataFound = false;
                        rowData = (HYAOLAPDataWrapper) result.get(rowLineIx);
                        for (int dataLineIx = 0; dataLineIx < dataLines.size(); dataLineIx++)
                        {
                            data = (HYAOLAPDataWrapper) dataLines.get(dataLineIx);
                            if (rowData.getIndex() == data.getIndex())
                            {
                                dataFound = true;
                                break;
                            }
                        }    
                        if (!dataFound)
                        {
                            result.remove(rowLineIx);
                            // Step back after removing, so the element shifted into this slot is
                            // tested.
                            rowLineIx--;
                        }
                    }
                }
            }    
        }
        
        return result;
    }

    protected void getPagedData(Vector rowLines, Vector colLines, HYAOLAPDataHeader rowHdr, HYAOLAPDataHeader colHdr, HYAOLAPTupleHeader pageTupleHdr) throws HYAOLAPException
    {
        HYAOLAPTuple rowTuple = null;
        HYAOLAPTuple colTuple = null;
        HYAOLAPDataWrapper dataWrapper;
        Vector dataCells;
        HYAOLAPDataCell dataCell;
        String dimName;
        HYAOLAPDataLine rowData;
        
        // The paged headers are rebuilt from scratch on each call.
        rowHdr.getTuples().clear();
        colHdr.getTuples().clear();
        
        LinkedList rowPageDimNames = new LinkedList();
        LinkedList colPageDimNames = new LinkedList();
                
        // Find out which axis each page dim is on
        for (int ix = 0; ix < pageTupleHdr.getTupleMembers().size(); ix++)
        {
            dimName = ((HYAOLAPMember) pageTupleHdr.getTupleMembers().get(ix)).getDimName();
            
            List dimLoc = findDimension(dimName);

            // Page dimensions found on neither rows nor columns, including unknown names, are not
            // removed from any tuple.
            int dimAxis = ((Integer) dimLoc.get(0)).intValue();
                        
            if (dimAxis == 2)
            {
                rowPageDimNames.add(dimName);        
            }
            else if (dimAxis == 1)
            {
                colPageDimNames.add(dimName);
            }
        }
                
        // create row and col tuples
        for (int rowIx = 0; rowIx < rowLines.size(); rowIx++)
        {
            dataWrapper = (HYAOLAPDataWrapper) rowLines.get(rowIx);
            dataCells = dataWrapper.getDataLine().getDataCells();
            
            if (dataCells != null && dataCells.size() < 1)
            {
                // An empty data line is not expected here
            }
            
            dataCell = (HYAOLAPDataCell) dataCells.get(0);
            rowTuple = (HYAOLAPTuple) dataCell.getRowTuple().clone();
            
            // Snapshot the source row's cells before the clone's data line is cleared. Cells for
            // kept columns are then taken by each column's original index from the wrapper, not by
            // position in colLines.
            Vector rowCells = new Vector(rowTuple.getData().getDataCells());

            rowData = rowTuple.getData();
            rowData.getDataCells().clear();
                        
            for (int colIx = 0; colIx < colLines.size(); colIx++)
            {
                dataWrapper = (HYAOLAPDataWrapper) colLines.get(colIx);
                dataCells = dataWrapper.getDataLine().getDataCells();    
                
                if (dataCells != null && dataCells.size() < 1)
                {
                    // An empty data line is not expected here
                }
                
                dataCell = (HYAOLAPDataCell) dataCells.get(0);
                // A column tuple is cloned for every cell. Only the clones held by the first paged
                // row's cells become the paged column headers below.
                colTuple = (HYAOLAPTuple) dataCell.getColTuple().clone();
                
                int cellIx = dataWrapper.getIndex();
                
                HYAOLAPCell newCell = ((HYAOLAPDataCell) rowCells.get(cellIx)).getCell();
                List props = ((HYAOLAPDataCell) rowCells.get(cellIx)).getAllProperties();
                
                // The new cell reuses the source HYAOLAPCell and copies its properties, but points
                // at the cloned row and column tuples.
                dataCell = new HYAOLAPDataCell(getXMLParserClass(), newCell, rowTuple, colTuple);    
                ((HYAOLAPPropertiedObject) dataCell).setAllProperties(props);
                
                rowData.addDataCell(dataCell);
            }    
            
            // remove the page dimension members from rowTuple
            for (int pgDimIx = 0; pgDimIx < rowPageDimNames.size(); pgDimIx++)
            {
                // A tuple is never stripped below one member, so a page dimension that is the only
                // member stays.
                if (rowTuple.getTupleMembers().size() > 1)
                {
                    dimName = (String) rowPageDimNames.get(pgDimIx);    
                    HYAOLAPTupleHeader tupleHdr = rowTuple.getTupleHeader();
                    HYAOLAPMember mbr;
                    String mbrDimName;
                    
                    for (int mbrIx = 0; mbrIx < tupleHdr.getTupleMembers().size(); mbrIx++)
                    {
                        mbr = (HYAOLAPMember) tupleHdr.getTupleMembers().get(mbrIx);
                        mbrDimName = mbr.getDimName();
                        
                        if (dimName.equals(mbrDimName))
                        {
                            // Found it
                            int tupleDimIndex = mbrIx;
                            rowTuple.getTupleMembers().remove(mbrIx);
                            break;
                        }
                    }    
                }
            }
            
            rowHdr.getTuples().add(rowTuple);
        }

        Vector rowTuples = rowHdr.getTuples();
        
        if (rowTuples.size() > 0)
        {
            // Now go across the rows to build up the tuples going down the
            // column axis        
            rowTuple = (HYAOLAPTuple) rowTuples.get(0);
            dataCells = rowTuple.getData().getDataCells();
            
            HYAOLAPDataLine newLine;
            
            // Every paged row got exactly colLines.size() cells, so the cell at colIx exists in
            // each of them when the column lines are built.
            for (int colIx = 0; colIx < dataCells.size(); colIx++)
            {
                dataCell = (HYAOLAPDataCell) rowTuple.getData().getDataCells().get(colIx);
                colTuple = dataCell.getColTuple();
                
                // Repair the columns data line
                newLine = new HYAOLAPDataLine(getXMLParserClass());
                colTuple.setData(newLine);
               
                // Go across all the rows, add the data cell at current col
                for (int rowIx = 0; rowIx < rowTuples.size(); rowIx++)
                {
                    rowTuple = (HYAOLAPTuple) rowTuples.get(rowIx);
                    dataCell = (HYAOLAPDataCell) rowTuple.getData().getDataCells().get(colIx);
                    newLine.addDataCell(dataCell);
                }

                // remove the page dimension members from colTuple
                for (int pgDimIx = 0; pgDimIx < colPageDimNames.size(); pgDimIx++)
                {
                    if (colTuple.getTupleMembers().size() > 1)
                    {
                        dimName = (String) colPageDimNames.get(pgDimIx);    
                        HYAOLAPTupleHeader tupleHdr = colTuple.getTupleHeader();
                        HYAOLAPMember mbr;
                        String mbrDimName;
                        
                        for (int mbrIx = 0; mbrIx < tupleHdr.getTupleMembers().size(); mbrIx++)
                        {
                            mbr = (HYAOLAPMember) tupleHdr.getTupleMembers().get(mbrIx);
                            mbrDimName = mbr.getDimName();
                            
                            if (dimName.equals(mbrDimName))
                            {
                                // Found it
                                int tupleDimIndex = mbrIx;
                                colTuple.getTupleMembers().remove(mbrIx);
                                break;
                            }
                        }    
                    }
                }
                
                colHdr.getTuples().add(colTuple);
            }    
        }            
    }
    
    /**
     * Debug output to standard out, tab separated: column headers on the first line, then one line
     * per row with its header and cell values.
     */
    public void dumpData(HYAOLAPDataHeader rowHdr, HYAOLAPDataHeader colHdr)
    {
        if (rowHdr == null || colHdr == null)
        {
            return;
        }
        
        HYAOLAPTuple rowTuple;
        HYAOLAPTuple colTuple;
        
        Vector colTuples = colHdr.getTuples();
        int colCount = colTuples.size();
        
        System.out.print("\t\t");
        
        for (int colIndex = 0; colIndex < colCount; colIndex++)
        {
            colTuple = (HYAOLAPTuple) colTuples.get(colIndex);
            System.out.print(colTuple.getUniqueHeader() + "\t");
        }
        System.out.println();
        
        Vector rowTuples = rowHdr.getTuples();
        int rowCount = rowTuples.size();
        HYAOLAPDataCell dataCell;
        
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
        {
            rowTuple = (HYAOLAPTuple) rowTuples.get(rowIndex);
            System.out.print(rowTuple.getUniqueHeader() +  "\t");
            Vector dataCells = rowTuple.getData().getDataCells();
            
            for (int colIndex = 0; colIndex < dataCells.size(); colIndex++)
            {
                dataCell = (HYAOLAPDataCell) dataCells.get(colIndex);
                System.out.print(dataCell.getCell().getValueAsString() + "\t");    
            }
            System.out.println();    
        }
        System.out.println("\n");
    }

    /**
     * Call to build collections that describe what add on and off the povit/page axes.
     * Takes the members provided and matches those up with page dimension. It then
     * slices the data to just the data described by the rowPages/colPages
     * @param pageTuple
     */
    public void preparePageData(HYAOLAPTupleHeader pageTuple)
    {
      // reIndex runs on every call, so paged data always reflects the current row and column
      // headers.
      Vector rowPages = new Vector();
      Vector colPages = new Vector();
        
      // index all members and dimensions on both axes
      reIndex();
        
      Vector rowDims = getRowHdrs().getDimWrappers();
      Vector colDims = getColHdrs().getDimWrappers();
      
      // find page dimensions
      if ( pageTuple != null )
      {
        HYAOLAPDimWrapper pageDim;
        Vector pageDimNames = pageTuple.getDimNames();
        String pageDimName  = "";
        String rowDimName   = "";
        String colDimName   = "";
        boolean found = false;
        
        for (int pageDimNameIx = 0; pageDimNameIx < pageDimNames.size(); pageDimNameIx++)
        {
          pageDimName = (String) pageDimNames.get(pageDimNameIx);
  
          // A page dimension is matched against the rows first, then the columns. Its wrapper is
          // removed from the dimension list when matched, so each dimension is claimed once.
          found = false;
            
          // see if it's in the row dimensions
          for (int rowDimIx = 0; rowDimIx < rowDims.size(); rowDimIx++)
          {
            rowDimName = ((HYAOLAPDimWrapper) rowDims.get(rowDimIx)).getDimName();
            
            if (pageDimName.equals(rowDimName))
            {
              pageDim = (HYAOLAPDimWrapper) rowDims.remove(rowDimIx);
              rowPages.add(pageDim);
              // Removing the name and stepping the index back keeps the loop on the next name.
              pageDimNames.remove(pageDimNameIx--);
              found = true;
              break;
            }
          }
            
          if (!found && pageDimNames.size() > 0)
          {
            // try the column dimensions
            for (int colDimIx = 0; colDimIx < colDims.size(); colDimIx++)
            {
              colDimName = ((HYAOLAPDimWrapper) colDims.get(colDimIx)).getDimName();
              if (pageDimName.equals(colDimName))
              {
                pageDim = (HYAOLAPDimWrapper) colDims.remove(colDimIx);
                colPages.add(pageDim);
                pageDimNames.remove(pageDimNameIx--);
                found = true;
                break;
              }
            }
          }
        }
      }
      
      // We've identified which page dimensions are on the rows and which ones are on
      // the columns, we now need to figure out what lines of data are valid for
      // those page dimension members on the row axis and those on the column axis
      Vector rowLines = getAxisLines(getRowHdrs(), rowPages, pageTuple); 
      Vector colLines = getAxisLines(getColHdrs(), colPages, pageTuple); 
        
      m_PagedRowHdrs.getTuples().clear();
      m_PagedColHdrs.getTuples().clear();
        
      // Now get the new data and the new tuples
      try
      {
        // A failure is only logged; callers then read whatever paged tuples were built before it.
        getPagedData(rowLines, colLines, m_PagedRowHdrs, m_PagedColHdrs, pageTuple);
      }
      catch ( HYAOLAPException e )
      {
        HYAUtil.DebugExceptionOut(e);
      }
    }

    public void dump()
    {
    }
    

	/**
	 * Adds a tuple to the filter
	 * @param tuple List, the members of the new tuple
	 */
    public void addFilterTuple(List tuple)
    {
        filterMems.addElement(tuple);
    }

	/**
	 * accessor for number of filter tuples
	 */
    public int numFilterTuples()
    {
        return filterMems.size();
    }
    
	/**
	 * accessor for number of filter cells (current)
	 */
    public int numFilterCells(int tuplenum)
    {
    	return getFilterTuple(tuplenum).size();
    }

	/**
	 * accessor for filter 
	 */
    public List getFilter()
    {
    	return filterMems;
    }

	/**
	 * accessor for filter tuple
	 * @param tuplenum int, tuple to return
	 */
    public List getFilterTuple(int tuplenum)
    {
    	return (List) filterMems.get(tuplenum);
    }

	/**
	 * accessor for a filter cell
	 * @param tuplenum int, tuple to get from
	 * @param cellnum int, cell to get
	 */
    public HYAOLAPMember getFilterCell(int tuplenum, int cellnum)
    {
    	return(HYAOLAPMember) getFilterTuple(tuplenum).get(cellnum);
    }    






	/**
	 * Appends a tuple to the page
	 * @param tuple List, the members of the new tuple
	 */
    public void addPageTuple(List tuple)
    {
        pageMems.addElement(tuple);
    }
    
    /**
     * Returns the number of page tuples
     */
    public int numPageTuples()
    {
        return pageMems.size();
    }

	/**
	 * accessor for number of page cells (current)
	 * @param tuplenum int, tuple to get from
	 */
    public int numPageCells(int tuplenum)
    {
        return getPageTuple(tuplenum).size();
    }
    
	/**
	 * accessor for page 
	 */
    public List getPage()
    {
        return pageMems;
    }
    
	/**
	 * accessor for page tuple
	 * @param tuplenum int, tuple to return
	 */
    public List getPageTuple(int tuplenum)
    {
        return (List) pageMems.get(tuplenum);
    }

    public HYAOLAPMember getPageCell(int tuplenum, int cellnum)
    {
        return(HYAOLAPMember) getPageTuple(tuplenum).get(cellnum);
    }        
    
    /**
     * Each child of the nodeName node becomes one Vector of members, in document order, mirroring
     * axisToXMLNode. The target is cleared first, and true is returned whenever xmlNode is
     * non-null, even when no children were read.
     */
    protected boolean axisFromXML(IHYAXMLNodeGen xmlNode, Vector axis, String nodeName)
    {
        if (xmlNode != null)
        {    
            IHYAXMLNodeGen axisNode = xmlNode.getChild(nodeName);
            IHYAXMLNodeGen childNode = null;
            IHYAXMLNodeGen aNode = null;            
            LinkedList axisChildList = axisNode.getChildren();
            HYAOLAPMember olapMember;
            Vector aVector = null;
            List aList = null;
            
            // Start with a clean slate
            axis.clear();
    
            for (int i = 0; i < axisChildList.size(); i++)
            {
                // This will be the next row
                childNode = (IHYAXMLNodeGen)axisChildList.get(i);
                aList = childNode.getChildren();
                aVector = new Vector();
                
                // This will be each tuple on the row
                for (int j = 0; j < aList.size(); j++)
                {
                    // This will be each member in the tuple
                    aNode = (IHYAXMLNodeGen) aList.get(j);
                    olapMember = new HYAOLAPMember(getXMLParserClass());
                    olapMember.objectFromXML(aNode);
                    aVector.add(olapMember);                                                
                }

                // Stuff the tuple in the row
                axis.add(aVector);
            }
            
            return true;
        }     
        return false;      
    }
    
    public void updatePageDimNames(List pageDimNames)
    {
    	// Clears first, so the list ends up holding the given names in order, with duplicates
    	// dropped.
    	clearPageDimNames();
    	
        for (Iterator pageItr = pageDimNames.iterator(); pageItr.hasNext();)
        {
        	addPageDimName((String) pageItr.next());
        }
    }

	/**
	 * Tuple comparator which takes all the tuple members into account when
	 * comparing tuples.
	 */
    protected class TupleComparator implements Comparator
    {
        /**
         * Orders tuple headers by member name, position by position over the first header's member
         * count, and breaks ties by the first recorded row number. Without the tie-break a TreeSet
         * would treat two rows with identical members as one element and drop the second row. The
         * second header is assumed to have at least as many members as the first.
         */
        public int compare(Object o1, Object o2)
        {
            HYAOLAPTupleHeader t1 = (HYAOLAPTupleHeader) o1;
            HYAOLAPTupleHeader t2 = (HYAOLAPTupleHeader) o2;
            Vector memList1 = t1.getTupleMembers();
            Vector memList2 = t2.getTupleMembers();
            int result = 0;
            int memberCount = memList1.size();
            String member1, member2;
            
            for(int memIndex = 0; result == 0 && memIndex < memberCount; memIndex++)
            {
                member1 = ((HYAOLAPMember) memList1.get(memIndex)).getName();
                member2 = ((HYAOLAPMember) memList2.get(memIndex)).getName();
                result = member1.compareTo(member2);
            }

            if (result == 0)
            {
                Integer row1 = (Integer) t1.getRowNums().get(0);
                Integer row2 = (Integer) t2.getRowNums().get(0);
                result = row1.compareTo(row2);
            }
            
            return result;
        }
    }

	/**
	 * Tuple comparator which takes the row on which the tuple occurs into account 
	 * when comparing tuples.
	 */
    protected class TupleRowOrderComparator implements Comparator
    {
        /**
         * Orders headers by their first recorded row number alone. Row numbers handed out in
         * getSortedTupleRows are distinct, so no group head is lost when the groups are put into a
         * TreeSet with this comparator.
         */
        public int compare(Object o1, Object o2)
        {
            HYAOLAPTupleHeader t1 = (HYAOLAPTupleHeader) o1;
            HYAOLAPTupleHeader t2 = (HYAOLAPTupleHeader) o2;

            Integer row1 = (Integer) t1.getRowNums().get(0);
            Integer row2 = (Integer) t2.getRowNums().get(0);

            return row1.compareTo(row2);
        }
    }

    /**
     * Comparator for row numbers.
     */
    protected class TupleRowNumberComparator implements Comparator
    {
        /**
         * Plain Integer ordering; used in a TreeSet, so a row number recorded twice on one header
         * is kept once.
         */
        public int compare(Object o1, Object o2)
        {
            Integer row1 = (Integer) o1;
            Integer row2 = (Integer) o2;

            return row1.compareTo(row2);
        }
    }
    
    /**
     * Method getSortedTupleRows
     * 
     * Identifies the unique tuples on the axis by their first rowDimCount
     * members and records the row numbers that collapse into each of them.
     * 
     * The members past rowDimCount of the first tuple are added to the
     * filter members.
	 * 
     * @param axisRows List row tuples
     */
    protected List getSortedTupleRows(List axisRows, int rowDimCount)
    {
		HYAOLAPTupleHeader tupleHdr;
		Vector result = new Vector();

        if (axisRows == null || axisRows.size() <= 0)
        {
        	return result;
        }

        /*
         * First build a list of unique tuples on this axis
         */
        TreeSet tree = new TreeSet(new TupleComparator());            

        int rowCount = axisRows.size();

        // We still need the sparse row 0 as we need the filter dimension members
        // out of it        
        for (int rowIx = 0; rowIx < rowCount; rowIx++)
        {
            HYAOLAPTuple tp = (HYAOLAPTuple) axisRows.get(rowIx);
            tupleHdr = tp.getTupleHeader();
            // The row index is appended to the live tuple header and stays there after this method
            // returns. Both comparators read getRowNums().get(0) as the tuple's own row, so the
            // headers are expected to carry no earlier row numbers.
            tupleHdr.addRowNum(new Integer(rowIx));
            tree.add(tupleHdr);
        }            

        // Manage the tree sorted unique tuples 
        HYAOLAPTupleHeader oldTupleHeader = null;
        Iterator itr;        
        boolean bCompletedFirstTuple = false;
        tupleHdr = new HYAOLAPTupleHeader(getXMLParserClass());

        boolean bFirstLoop = true;

        // For each tuple we need to get the filter members
        // please note that one trick is we know the order they are listed
        // so we can record them and their order.
        HYAOLAPTupleHeader tempTuple = null;
        List members = null;
        List filterMemList = null;
        HYAOLAPMember filterMember = null;
        int dimCount = ((HYAOLAPTuple) axisRows.get(0)).getTupleMembers().size();
        // One new filter list per trailing member, always appended after any lists filterMems
        // already holds. When dimCount equals rowDimCount, none are added.
        int newFilterMemberRowsNeeded = dimCount - rowDimCount;

        for (int ix=0; ix < newFilterMemberRowsNeeded; ix++)
        {
          filterMems.add(new Vector());
        }
        int newFilterMemsCount = filterMems.size();
        
        int index;
        
        for (itr = tree.iterator(); itr.hasNext(); )
        {
            // Filter members are read from every tuple visited while bCompletedFirstTuple is
            // false. It is forced back to false after the first tuple and only turns true again
            // when the second group starts. Collection therefore covers the first group in sort
            // order plus the head of the second group, or every tuple when there is a single
            // group.
            tempTuple = (HYAOLAPTupleHeader) itr.next();
            
            // Now add the additional filter members to our list of filter members
            if (!bCompletedFirstTuple)
            {                
                members = tempTuple.getTupleMembers();
                int rowNum = (((Integer) tempTuple.getRowNums().get(0)).intValue());
                
                for (int ix = rowDimCount; ix < members.size(); ix++)
                {
                    filterMember = (HYAOLAPMember) members.get(ix);
                    // Maps member position ix to one of the lists just appended to filterMems.
                    // Example: filterMems held 1 list, tuples have 4 members and rowDimCount is 2,
                    // so 2 lists are appended and the size is 3; ix 2 goes to index 1 and ix 3 to
                    // index 2. Duplicates within a list are skipped.
                    index = newFilterMemsCount - newFilterMemberRowsNeeded + (ix - rowDimCount);
                    
                    filterMemList = (List) filterMems.get(index);
                    if (HYAOLAPSupport.apFindMemberInList(filterMember, filterMemList) == null)
                    {
                    	filterMemList.add(filterMember);
                    }
                }
            }
            
            // Walking the member-sorted set, a header for which subMatch against the current group
            // head over rowDimCount members fails starts a new group and becomes its head. Any
            // other header only adds its row number to the current head, so the head's rowNums
            // ends up listing every row that will be summed into one.
            if (!tempTuple.subMatch(oldTupleHeader, rowDimCount))
            {
                oldTupleHeader = tempTuple;
                bCompletedFirstTuple = true;
                tupleHdr = tempTuple;
                result.add(tupleHdr); // Add the tuple in the correct order in the vector
            }
            else
            {
                // Add the rows that should be cleaned up later
                tupleHdr.addRowNum((Integer) tempTuple.getRowNums().get(0));
            }
           
            
            if (bFirstLoop)
            {
                // Keep collecting filter members on the second loop as well
                bFirstLoop = false;                
                bCompletedFirstTuple = false;            
            }             
     
        }
        

        // Now sort the vector, keeping tuples with uncollapsed row numbers together but
        // ordered by row. Put them at the row number of the first of the collapsed tuples 
        for (itr = result.iterator(); itr.hasNext(); )
        {
            Collections.sort(((HYAOLAPTupleHeader) itr.next()).getRowNums());
        }
        tree = new TreeSet(new TupleRowOrderComparator());
        // Re-sorts the groups by their lowest row number, so the result follows the original row
        // order rather than member-name order.
        tree.addAll(result);        
        result.clear();
        
        TreeSet rowNumTree = new TreeSet(new TupleRowNumberComparator());
        
        for (itr = tree.iterator(); itr.hasNext(); )
        {
            tempTuple = (HYAOLAPTupleHeader) itr.next();
            
            // After this, each group's rowNums is ascending and free of duplicates, so get(0) is
            // the lowest row of the group. collapseDataCells writes the sum into that row, and
            // collapseRowHeaders keeps that row.
            rowNumTree.clear();
            rowNumTree.addAll(tempTuple.getRowNums());
            tempTuple.getRowNums().clear();
            
            // Reassemble the tuple row numbers in the correct order...
            for (Iterator rowNumItr = rowNumTree.iterator(); rowNumItr.hasNext(); )
            {
                Integer rowNum = (Integer) rowNumItr.next();
                tempTuple.getRowNums().add(rowNum);
            }
            
            result.add(tempTuple);
        }
        
        return result;
    }        
    
    /**
     * Method collapseRowHeaders
     * 
     * The row headers will have the filter dimension members collapsed
     * so need to filter on the row members.
     */
    protected void collapseRowHeaders(List tupleList, int iRowDimCount)
    {
        // Groups are walked from last to first so that removing tuples never shifts the indices of
        // rows still to be visited. For each group, every tuple after its first row, up to the
        // previous group's first row, is removed whatever its members. Example: with 6 rows and
        // groups starting at rows 0 and 3, rows 5 and 4 go and row 3 stays, then rows 2 and 1 go
        // and row 0 stays. This relies on groups arriving in ascending first-row order, with each
        // group's rows forming one run. Afterwards updateAxis(1) rebuilds the column lines, which
        // still reference cells of the deleted rows and the cells replaced by collapseDataCells.
        if (tupleList == null || tupleList.size() <= 0)
        {
            return;
        }
        
        Vector tuples = getRowHdrs().getTuples();
        int dimCount = ((HYAOLAPTuple)tuples.get(0)).getTupleMembers().size();
        int rowCount = tupleList.size();
        int tupleStartIx = tuples.size() - 1;
        int tupleRowNum;
        HYAOLAPTupleHeader tupleHdr;

        /*
         *  For each row in the new row header list, delete all the dimension members past iRowDimCount
         */
        for (int rowIx = rowCount - 1; rowIx >= 0; rowIx--)
        {
            tupleHdr = (HYAOLAPTupleHeader)tupleList.get(rowIx);
            tupleRowNum = ((Integer) tupleHdr.getRowNums().get(0)).intValue();
   
            // First delete the tuples whos rows are getting collapsed away.
            for (int tupleIx = tupleStartIx; tupleIx > tupleRowNum; tupleIx--)
            {
                tuples.remove(tupleIx);
            }                                
            // The next, earlier group may only delete up to just before this kept row.
            tupleStartIx = tupleRowNum - 1;            
            
            tupleHdr = ((HYAOLAPTuple) tuples.get(tupleRowNum)).getTupleHeader();

            // Now filter the members from this row
            for (int mbrIx = (dimCount - 1); mbrIx >= iRowDimCount; mbrIx--)
            {
                // Members past iRowDimCount are the filter dimensions; they are removed from the
                // end so earlier indices stay valid. dimCount comes from the first tuple, so every
                // kept tuple is expected to have that many members.
                tupleHdr.getTupleMembers().remove(mbrIx);                
            }
        }    

        // Rebuild the column data lines from the remaining rows
        updateAxis(1);
    }

    /**
     * Method collapseDataCells
     * 
     * To recalculate our data cells we step through our data rows, identifying
     * which rows should be collapsed together and aggregating their data.
     */
    protected void collapseDataCells(List tupleList)
    {
        // Must run before collapseRowHeaders. It reads every row of each group by its original
        // index, and those rows are deleted there.
        Vector tuples = getRowHdrs().getTuples();
        int colCount = getColCount();
        int rowCount = tupleList.size();

        Iterator rowItr = tupleList.iterator();
        
        double[] dataValues = new double[colCount];
        boolean[] dataMissing = new boolean[colCount];
        
        while(rowItr.hasNext())
        {
            HYAOLAPTupleHeader tupleHeader = (HYAOLAPTupleHeader) rowItr.next();
            Vector rowNumberList = tupleHeader.getRowNums();
            int rowNumberCount = rowNumberList.size();
        
            for (int colIx = 0; colIx < colCount; colIx++)
            {
                // Each column starts as missing with a sum of 0.0 and becomes non-missing as soon
                // as one contributing cell has a value. Example: a group of rows 2 and 5 holding
                // 10 and missing in one column gives 10; two missing cells give a missing cell
                // carrying 0.0.
                dataValues[colIx] = 0.0;
                dataMissing[colIx] = true;
            }
            
            // Calculate the new value for the collapsed cell
            for (int rowIx = 0; rowIx < rowNumberCount; rowIx++)
            {
                int rowIndex = ((Integer) rowNumberList.get(rowIx)).intValue();

                for (int colIndex = 0; colIndex < colCount; colIndex++)
                {
                    // Collect current cell
                    HYAOLAPTuple tuple = (HYAOLAPTuple) tuples.get(rowIndex);
                    HYAOLAPDataCell dataCell = (HYAOLAPDataCell) tuple.getData().getDataCells().get(colIndex);
                    HYAOLAPCell cell = dataCell.getCell();
    
                    // If not missing aggregate its value
                    if (!cell.getMissing())
                    {
					    dataValues[colIndex] += cell.getValueAsDouble();
					    dataMissing[colIndex] = false;
                        // Set once any value has been summed, and serialized as filtersAggregated;
                        // nothing here resets it.
                        m_bFiltersAggregated = true;
					}
                }
            }

			// Stuff the new cell values
            int rowIndex = ((Integer) rowNumberList.get(0)).intValue();
            HYAOLAPTuple tuple = (HYAOLAPTuple) tuples.get(rowIndex);
            for (int colIx = 0; colIx < colCount; colIx++)
            {
				// Collect current cell
                HYAOLAPDataCell dataCell = (HYAOLAPDataCell) tuple.getData().getDataCells().get(colIx);
                HYAOLAPTuple colTuple = dataCell.getColTuple();
                
                // The clone keeps the other attributes of the lowest row's cell. Only the value
                // and the missing flag are replaced, with plain sums and no formulas applied.
                HYAOLAPCell cell = (HYAOLAPCell) dataCell.getCell().clone();
            
                // Stuff the aggregate value in our target cell
                cell.setValue((double) dataValues[colIx]);
                cell.setMissing(dataMissing[colIx]);
                dataCell = new HYAOLAPDataCell(getXMLParserClass(), cell, tuple, colTuple);
                // Only the row data line gets the new cell; column data lines keep the old one
                // until updateAxis(1) runs in collapseRowHeaders.
                tuple.getData().getDataCells().setElementAt(dataCell, colIx);      	            
            }
        } // For each row option
    }     

    /**
     * Method applyFilters
     * 
     * Call the necessary routines to filter on the row axis.
     * 
     * This method identifies our unique tuples for the remaining members on the
     * axis.
     * 
     * It then collapses the data cells and removes the filter dimension
     * members from the row headers.
	 * 
     * 
     * get row members
     * get the intersection of the filter members and the row members should be unique
     * now we have filtermember flags, filtermembers (dims)
     * prepare to start the aggregations. Remove the filter members out of the
     * rows, leave the within row and column members.
     * For each row and column cell
     *   and some of the cell data together and delete the excess rows.
     *   
     *   Regarding the aggregation of the cell data: formulas
     *   are not applied to the data.
     */
    public void applyFilters(List filterDimNames) throws HYAOLAPException
    {
        /*
         * Step one get the number of filter dimension members we have to work with.
         * If none, then we are done and return immediately
         */
        int filterDimCount = 0;        
        if (filterDimNames != null)
        {
        	filterDimCount = filterDimNames.size();
        }
        
        if (filterDimCount <= 0)
        {
        	return;
        }
        
        /*
         * Get our rows, do we have rows to work on
         */
        List axisList = getMembersOnAxis(2);
        if (axisList == null || axisList.size() == 0)
        {
        	// Thrown when there are no row tuples to collapse.
        	throw new HYAOLAPException(1,
									   1,
									   false,
									   16001);
        }
        
        /*
         * Get our row dimension member count, its this quanity minus the dimension membes
         * that we need to get rid of that we will use when we identify unique rows
         */
        int axisDimCount = ((HYAOLAPTuple) axisList.get(0)).getTupleMembers().size();
        // Can't filter away all the dimensions or you won't have anything left
        // of the pivot
        if (axisDimCount <= filterDimCount)
        {
			// Thrown when there are at least as many filter dimensions as row dimensions, since no
			// row member would remain.
			throw new HYAOLAPException(1,
									   1,
									   false,
									   16002);
        }
        /*
         * Get our number of rows
         * get our row dimension member count minus filter dimension member count
         * which is the number of dimension members we want to keep
         * sort the remaining rows in order. The first row that comes up needs to
         * be put on top, rows behind it need to be delete but their row numbers cashed
         */
        int rowCount = axisList.size();
        // Only the count of filterDimNames is used, never the names: the filter dimensions are
        // taken to be the trailing members of the row tuples. Example: row tuples with 3 members
        // and 1 filter name keep 2 members. Rows equal in those 2 are summed, and the third
        // members move into filterMems.
        int iRowDimCount = (axisDimCount - filterDimCount);
        
        /*
         * Now sort the tuples, identify the unique ones
         */
        List tupleList = getSortedTupleRows(axisList, iRowDimCount);

        // Now work on the data object, collapse the data cells
        collapseDataCells(tupleList);        
        // Headers are collapsed after the cells, because the cell step still needs the rows
        // deleted here.
        collapseRowHeaders(tupleList, iRowDimCount);
    }

    protected boolean axisToXMLNode(IHYAXMLNodeGen xmlParentNode, Vector axis, String nodeName)
    {
		if (xmlParentNode == null || axis == null || nodeName == null)
		{
			return false;
		}
        
        try
        {
            IHYAXMLNodeGen axisNode = xmlParentNode.createChild(nodeName);
            IHYAXMLNodeGen axisChildNode = null;
            List axisChild = null;

            // Each member list gets a child with the same tag as the axis node. Any exception is
            // logged and reported as false, possibly after part of the axis was written.
            for (int i = 0; i < axis.size(); i++)
            {
                axisChild = (List) axis.get(i);
                axisChildNode = axisNode.createChild(nodeName);

                for (int j=0; j < axisChild.size(); j++)
                {
                    ((IHYAXMLTranslator)axisChild.get(j)).objectToXMLNode(axisChildNode);
                }
            }
            
            return true;
        }
        catch(Exception e)
        {
            HYAUtil.DebugExceptionOut(e);
            return false;
        }        
    }

    public void clearClientProperties()
    {
        // Client properties are cleared on the tuples as first cached, not on any filtered or
        // collapsed state.
        restoreTuples();
        
        Iterator iterTpl = m_ColHdrs.getTuples().iterator();        
        HYAOLAPTuple tuple;
        
        while (iterTpl.hasNext())
        {
            tuple = (HYAOLAPTuple) iterTpl.next();

            // Cells are shared between column and row lines, so most are reached in both loops.
            // Clearing is done on the wrapped cell, not on the data cell.
            Iterator iterData = tuple.getData().getDataCells().iterator();
            while (iterData.hasNext())
            {
                ((HYAOLAPPropertiedObject) ((HYAOLAPDataCell) iterData.next()).getCell()).removeAllClientProperties();
            }
            
            Iterator iterMems = tuple.getTupleMembers().iterator();
            while (iterMems.hasNext())
            {
                ((HYAOLAPMember) iterMems.next()).removeAllClientProperties();
            }
        }        

        iterTpl = m_RowHdrs.getTuples().iterator();        
        
        while (iterTpl.hasNext())
        {
            tuple = (HYAOLAPTuple) iterTpl.next();

            Iterator iterData = tuple.getData().getDataCells().iterator();
            while (iterData.hasNext())
            {
                ((HYAOLAPPropertiedObject) ((HYAOLAPDataCell) iterData.next()).getCell()).removeAllClientProperties();
            }
            
            Iterator iterMems = tuple.getTupleMembers().iterator();
            while (iterMems.hasNext())
            {
                ((HYAOLAPMember) iterMems.next()).removeAllClientProperties();
            }
        }                
    }
    
    private void restoreTuples() 
    {
    	// Col Tuples    	
    	getColHdrs().getTuples().clear();
    	// Columns go back first so updateAxis(2) can refill the current row lines from them. The
    	// cached rows then go back, and updateAxis(1) rebuilds the column lines from the restored
    	// rows. Only list membership is restored: the cache holds the same tuple objects, so
    	// members or cells changed on them stay changed. Needs cacheTuples to have run since the
    	// last objectFromXML, which sets both caches to null.
    	getColHdrs().getTuples().addAll(m_CachedColTuples);
    	updateAxis(2);
    	
    	// Row Tuples
    	getRowHdrs().getTuples().clear();
    	getRowHdrs().getTuples().addAll(m_CachedRowTuples);
    	updateAxis(1);
    }
    
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
    	// A fresh load discards the snapshot of the previous data, so the next cacheTuples
    	// captures these tuples.
    	m_CachedColTuples = null;
    	m_CachedRowTuples = null;
    	
    	xmlNode = findXMLNode(xmlNode);
        
        if (xmlNode != null && super.objectFromXML(xmlNode))
        {            
        	m_bFiltersAggregated = xmlNode.getPropertyBool(XMLTAG_FILTERS_AGGREGATED, false);

        	m_bRowLimitReached  = xmlNode.getPropertyBool(XMLTAG_ROW_LIMIT_REACHED, false);

        	// A missing attribute keeps the current limit rather than falling back to -1.
        	m_CellLimit  = xmlNode.getPropertyInt(XMLTAG_CELL_LIMIT, m_CellLimit);
            
			m_RowHdrs =  new HYAOLAPDataHeader(getXMLParserClass());		
			IHYAXMLNodeGen xmlChildNode = xmlNode.getChild(XMLTAG_ROWS);
            m_RowHdrs.objectFromXML(xmlChildNode.getChild("DH"));
            
            m_ColHdrs = new HYAOLAPDataHeader(getXMLParserClass());            
			xmlChildNode = xmlNode.getChild(XMLTAG_COLS);
			
            // Populate the column data structure
            IHYAXMLNodeGen tupleNode;
            IHYAXMLNodeGen mbrNode;
            List tupleNodeList;
            List mbrNodeList;
            HYAOLAPTuple tuple;
            HYAOLAPMember mbr;
            
            // Column tuples are read as members only, each with an empty data line. Their cells
            // are linked in from the row data below.
            tupleNodeList = xmlChildNode.getChildren("TP");

            if (tupleNodeList != null)
            {
                for (int tupleIx = 0; tupleIx < tupleNodeList.size(); tupleIx++)
                {
                    tuple = new HYAOLAPTuple(getXMLParserClass());

                    HYAOLAPDataLine dataLine = new HYAOLAPDataLine(getXMLParserClass());
                    tuple.setData(dataLine);

                    tupleNode = (IHYAXMLNodeGen)tupleNodeList.get(tupleIx);

                    mbrNodeList = tupleNode.getChildren("Mbr");
    
                    if (mbrNodeList != null && mbrNodeList.size() > 0)
                    {
                        for(int mbrIx = 0; mbrIx < mbrNodeList.size(); mbrIx++)
                        {
                            mbrNode = (IHYAXMLNodeGen)mbrNodeList.get(mbrIx);
                            mbr = new HYAOLAPMember(getXMLParserClass());
                            mbr.objectFromXML(mbrNode);
                            tuple.getTupleMembers().add(mbr);
                        }
                    }
                    
                    m_ColHdrs.addTuple(tuple);                                                        
                }
            }                      
            axisFromXML(xmlNode,pageMems,XMLTAG_PAGE);
            axisFromXML(xmlNode,filterMems,XMLTAG_FILTER);

            pageDims.clear();
            // Each page dimension is its own pgDims child with a name attribute, as
            // objectToXMLNode writes it. Names are added as read, with duplicates kept.
            LinkedList pageDimList = xmlNode.getChildren(XMLTAG_PAGE_DIM_LIST);
            int pageDimListSize = pageDimList.size();
            for (int i = 0; i < pageDimListSize; i++)
            {
                IHYAXMLNodeGen pageDimNameNode = (IHYAXMLNodeGen) pageDimList.get(i);
                String pageDimName = pageDimNameNode.getPropertyString(XMLTAG_PAGE_DIM_LIST_ENTRY, "");
                pageDims.add(pageDimName);   
            }

            // For each data row                
            if (getColHdrs() == null || getColHdrs().getTuples() == null
                || getRowHdrs() == null || getRowHdrs().getTuples() == null)
            {
                return Boolean.TRUE;
            }

            List rowTuples = getRowHdrs().getTuples();
            List colTuples = getColHdrs().getTuples();

            int rowCount = rowTuples.size();
            int colCount = colTuples.size();

			HYAOLAPTuple colTuple = null;
			HYAOLAPDataCell dataCell = null;
			HYAOLAPDataLine row = null;
			
            // For each row
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
            {
                HYAOLAPTuple rowTuple = (HYAOLAPTuple) rowTuples.get(rowIndex);
                row = rowTuple.getData();
                List dataCells = row.getDataCells();

				// A row without a data line contributes no cells, so every column line has no
				// entry for that row.
				if (dataCells == null)
				{
					continue;
				}				

		        // For each column            
                for (int colIndex = 0; colIndex < colCount; colIndex++)
                {
                    colTuple = (HYAOLAPTuple) colTuples.get(colIndex);
                    // Precondition: each row data line holds at least colCount cells. Appending to
                    // the column line rebuilds the shared structure updateAxis would produce, with
                    // back-links to both tuples.
                    dataCell = (HYAOLAPDataCell) dataCells.get(colIndex);
 
                    dataCell.setColTuple(colTuple);
                    dataCell.setRowTuple(rowTuple);
                    
                    // Afford Uniform access methods by adding the cell to the column tuple.
                    colTuple.getData().addDataCell(dataCell);
                }                        
            }
            return Boolean.TRUE;
        }    
            
        
        return Boolean.FALSE;
        
    } 
           
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	{
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		
        if (xmlNode != null)
        {    
            xmlNode.createPropertyBool(XMLTAG_FILTERS_AGGREGATED, m_bFiltersAggregated);
            xmlNode.createPropertyBool(XMLTAG_ROW_LIMIT_REACHED, m_bRowLimitReached);
            xmlNode.createPropertyInt(XMLTAG_CELL_LIMIT, m_CellLimit);
    		
            if (m_RowHdrs != null)
    		{
    			IHYAXMLNodeGen xmlChildNode = xmlNode.createChild(XMLTAG_ROWS);
   				m_RowHdrs.objectToXMLNode(xmlChildNode);
    		}
    		
    		if (m_ColHdrs != null)
    		{
    			IHYAXMLNodeGen xmlChildNode = xmlNode.createChild(XMLTAG_COLS);
                
    			int colTupleCount = m_ColHdrs.getTuples().size();
    			List tupleMbrs;
                HYAOLAPMember mbr;
                IHYAXMLNodeGen tupleNode;
    			
                // Column tuples are written as members only. Their cells travel with the row data
                // lines, and objectFromXML rebuilds the column lines from them.
                for (int ix=0; ix < colTupleCount; ix++)
                {
                    tupleNode = xmlChildNode.createChild("TP");
                    tupleMbrs = ((HYAOLAPTuple) m_ColHdrs.getTuples().get(ix)).getTupleMembers();
                    for (int mbrIx = 0; mbrIx < tupleMbrs.size(); mbrIx++)
                    {
                        mbr = (HYAOLAPMember) tupleMbrs.get(mbrIx);
                        mbr.objectToXMLNode(tupleNode);
                    }

                }     
    		}
    		
    		axisToXMLNode(xmlNode,pageMems,XMLTAG_PAGE);
    		axisToXMLNode(xmlNode,filterMems,XMLTAG_FILTER);
    		
    		if (pageDims != null)
    		{
    			int pageDimListSz = pageDims.size();
                Iterator pageDimItr = pageDims.iterator();
                if (pageDimItr.hasNext())
                {                    
                    while (pageDimItr.hasNext())
                    {
                        // One child per name, matching the loop in objectFromXML.
                        IHYAXMLNodeGen xmlChildNode = xmlNode.createChild(XMLTAG_PAGE_DIM_LIST);
                        String pageDimName = (String) pageDimItr.next();
                        xmlChildNode.createPropertyString(XMLTAG_PAGE_DIM_LIST_ENTRY, pageDimName);
                    }                    
                }
    		}
    	}

		return xmlNode;
	}
           
}
