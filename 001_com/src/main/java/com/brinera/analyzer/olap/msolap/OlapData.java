/*
 * Holds the cells of an OLAP query result, reads and writes them as an OlapData XML node with a
 * Cells list, and turns the flat cell list into a PivotGrid of row and column tuples.
 * objectFromXML or addCell fill the list, and buildCellSet then reads it together with the layout
 * in an OlapState. Rows and columns are found by matching each member's dimension name against the
 * layout's row and column dimensions. Column tuples are made while the first row is filled and are
 * reused by position for later rows.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OlapData extends HYAXMLBase
{
    /**
     * Reset to 1.0.0, which is also the default when the Version property is absent.
     */
    protected String        m_strVersionRecvd;

    /**
     * OlapCell entries in read or add order; buildCellSet depends on this order to group cells
     * into rows.
     */
    protected ArrayList     m_lstCells;

    public OlapData()
    {
        super("OlapData");
        reset();
    }

    protected void reset()
    {
        m_strVersionRecvd = "1.0.0";
        m_lstCells = new ArrayList();
    }

    public String getVersion()
    {
        return m_strVersionRecvd;
    }

    protected void setVersion(String strVersion)
    {
        m_strVersionRecvd = strVersion;
    }

    /**
     * Returns the live list, so a caller's changes alter this object's cells.
     */
    public ArrayList getCells()
    {
        return m_lstCells;
    }

    public void addCell(OlapCell olapcell)
    {
        m_lstCells.add(olapcell);
    }

    /**
     * Row limit for buildCellSet. A missing or non-positive MaxCellCount gives one more than the
     * cell count, which the row count cannot reach because each row takes at least one cell.
     * Otherwise the cell budget is divided by the number of column-axis dimensions: MaxCellCount
     * 1000 with 2 column dimensions gives 500 rows.
     */
    protected int computeMaxCells(OlapState olapstate)
    {
        int i = olapstate.getIntProperty("MaxCellCount", "-1");
        if (i <= 0)
            return getCells().size() + 1;
        return i / olapstate.getLayout().getAxisDimensions(1).size();
    }

    /**
     * Returns null when there are no cells. Axis 1 of the layout holds the column dimensions and
     * axis 2 the row dimensions.
     */
    public PivotGrid buildCellSet(OlapState olapstate, MsolapCube cube) throws OlapException 
    {
        if (getCells() == null || getCells().isEmpty())
            return null;

        PivotGrid pivotgrid = new PivotGrid();
        int i = computeMaxCells(olapstate);

        List lstColsDims = olapstate.getLayout().getAxisDimensions(1);
        List lstRowsDims = olapstate.getLayout().getAxisDimensions(2);

        // Dimension positions come from the first cell only and are applied to every cell, so all
        // cells must list their members in the same order.
        OlapCell olapcell = (OlapCell) getCells().get(0);
        int j = olapcell.getMembers().size();

        ArrayList lstRowsDimOrds = new ArrayList(j);
        DimensionSelection selDim = null;
        // Collects, in layout order, the position of each member of a row dimension. Comparisons
        // ignore case, and a member carrying the alternate name is renamed to the layout name
        // first so the next test matches it.
        for (Iterator iter = lstRowsDims.iterator(); iter.hasNext();) {
            selDim = (DimensionSelection) iter.next();
            String strDimName = selDim.getDimName();
            Object objMemb = null;
            for (int l = 0; l < j; l++) {
                objMemb = (OlapMember) olapcell.getMembers().get(l);

                // In case out-of-sync with any diff in dim name in xml, fix here
                if (((OlapMember) objMemb).getDimName().compareToIgnoreCase(selDim.getAlternateDimName()) == 0)
                    ((OlapMember) objMemb).setDimName(strDimName);

                if (((OlapMember) objMemb).getDimName().compareToIgnoreCase(strDimName) == 0)
                    lstRowsDimOrds.add(new Integer(l));
            }
        }

        // The same search for the column dimensions.
        ArrayList lstColumnsDimOrds = new ArrayList(j);
        for (Iterator iter = lstColsDims.iterator(); iter.hasNext();) {
            selDim = (DimensionSelection) iter.next();
            String strDimName = selDim.getDimName();
            Object objMemb = null;
            for (int k1 = 0; k1 < j; k1++) {
                objMemb = (OlapMember) olapcell.getMembers().get(k1);

                // In case out-of-sync with any diff in dim name in xml, fix here
                if (((OlapMember) objMemb).getDimName().compareToIgnoreCase(selDim.getAlternateDimName()) == 0)
                    ((OlapMember) objMemb).setDimName(strDimName);

                if (((OlapMember) objMemb).getDimName().compareToIgnoreCase(strDimName) == 0)
                    lstColumnsDimOrds.add(new Integer(k1));
            }
        }

        String strRowDispInfo = null;
        Tuple tupleRow = null;
        Tuple tupleCol = null;
        boolean bAllColumns = true;
        TupleHeaders tuphdrPrevHdrs = null;
        TupleHeaders tuphdrCurrHdrs = null;
        TupleHeaders tuphdrRowHdrs = null;
        TupleHeaders tuphdrColHdrs = null;
        Axis axisRows = null;
        Axis axisColumns = null;
        // Column position within the current row, reset to 0 on each new row.
        int k = 0;

        for (Iterator iterator2 = getCells().iterator(); iterator2.hasNext();) {
            OlapCell cell = (OlapCell) iterator2.next();
            Integer intOrd = null;
            tuphdrRowHdrs = new TupleHeaders();
            for (Iterator iter2 = lstRowsDimOrds.iterator(); iter2.hasNext();) {
                intOrd = (Integer) iter2.next();
                tuphdrRowHdrs.addHeader((OlapMember) cell.getMembers().get(intOrd.intValue()));
            }

            //
            // Check if all headers are the same as for the previous cell. If
            // yes, a new row is started.
            //
            boolean bRHdrsDupPrev = false;
            tuphdrCurrHdrs = new TupleHeaders();
            tuphdrCurrHdrs.getHeaders().addAll(cell.getMembers());
            
            if (tuphdrPrevHdrs != null)
                if (tuphdrCurrHdrs.getHeaderText().compareTo(tuphdrPrevHdrs.getHeaderText()) == 0)
                    bRHdrsDupPrev = true;
                
            tuphdrPrevHdrs = tuphdrCurrHdrs;

            // A new row starts on the first cell, when the row header text differs from the
            // current row's, ignoring case, or when all of the cell's members repeat the previous
            // cell's. Example: cells whose row members are A, A, B give rows A and B.
            if (strRowDispInfo == null ||
                    tuphdrRowHdrs.getHeaderText().compareToIgnoreCase(strRowDispInfo) != 0 || 
                    bRHdrsDupPrev) 
            {
                // Check for row limit
                if (pivotgrid.getRowCount() >= i) {
                    // The grid built so far is returned with the flag set, and the remaining cells
                    // are dropped.
                    pivotgrid.setRowLimitReached(true);
                    return pivotgrid;
                }

                tupleRow = new Tuple();
                tupleRow.setHeader(tuphdrRowHdrs);
                pivotgrid.getRowHeaders().addTuple(tupleRow);
                axisRows = new Axis();
                tupleRow.setData(axisRows);

                // Column tuples are only created while filling the first row
                if (strRowDispInfo != null)
                    bAllColumns = false;
                // Kept so that following cells with the same row header join this row.
                strRowDispInfo = tuphdrRowHdrs.getHeaderText();
                k = 0;
            }

            tuphdrColHdrs = new TupleHeaders();
            Integer intOrd2 = null;
            // The loop's update part adds the member at each column position after that position
            // is read.
            for (Iterator iterator3 = lstColumnsDimOrds.iterator(); iterator3.hasNext(); tuphdrColHdrs.addHeader((OlapMember) cell.getMembers().get(intOrd2.intValue())))
                intOrd2 = (Integer) iterator3.next();

            // In the first row, each cell adds a new column tuple. Later rows reuse the tuple at
            // the same position, so each row must hold its cells in the first row's column order.
            if (bAllColumns) {
                tupleCol = new Tuple();
                tupleCol.setHeader(tuphdrColHdrs);
                pivotgrid.getColumnHeaders().addTuple(tupleCol);
                axisColumns = new Axis();
                tupleCol.setData(axisColumns);
                k++;
            } else {
                tupleCol = pivotgrid.getColumnHeaders().getTuple(k++);
                axisColumns = tupleCol.getData();
            }

            
            // Coordinates are the latest row tuple and the column position just taken by k++.
            CellValue cellval = new CellValue(pivotgrid.getRowHeaders().getTuples().size() - 1, k - 1, 0);
            // A null or empty value becomes an empty cell holding 0.0; otherwise the raw value is
            // kept and the formatted value is stored as FmtVal.
            if (cell.getValue() != null && cell.getValue().length() > 0) {
                cellval.setValue(cell.getValue());
                cellval.setProperty("FmtVal", cell.getFormattedValue());
            } else
            {
                cellval.setDoubleValue(0.0D);
                cellval.setEmpty(true);
            }

            // One DataCell is shared by its row axis and its column axis.
            DataCell datacell = new DataCell(cellval, tupleRow, tupleCol);
            axisRows.addCell(datacell);
            axisColumns.addCell(datacell);
        }

        return pivotgrid;
    }

    /**
     * Clears earlier content first, so a second call does not append to old cells. Returns FALSE
     * if the base parse fails or the node is not named OlapData, and returns TRUE with no cells
     * when Cells is missing. If a Cell fails to parse, FALSE is returned and the cells before it
     * stay in the list.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        reset();
        if (!super.objectFromXML(ihyaxmlnodegen))
            return Boolean.FALSE;
        if (!"OlapData".equals(ihyaxmlnodegen.getName()))
            return Boolean.FALSE;
        setVersion(ihyaxmlnodegen.getPropertyString("Version", "1.0.0"));

        IHYAXMLNodeGen ihyaxmlnodegen2 = ihyaxmlnodegen.getChild("Cells");
        if (ihyaxmlnodegen2 == null)
            return Boolean.TRUE;
        OlapCell olapcell = null;

        for (Iterator iterator = ihyaxmlnodegen2.getChildren("Cell").iterator(); iterator.hasNext();) {
            IHYAXMLNodeGen ihyaxmlnodegen1 = (IHYAXMLNodeGen) iterator.next();
            olapcell = new OlapCell();
            if (!olapcell.objectFromXML(ihyaxmlnodegen1))
                return Boolean.FALSE;
            addCell(olapcell);
        }

        return Boolean.TRUE;
    }

    /**
     * Returns null if the base class makes no node. Otherwise writes Version and a Cells child,
     * present even when empty, with one child per cell in list order.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        IHYAXMLNodeGen ihyaxmlnodegen1 = super.objectToXMLNode(ihyaxmlnodegen);
        if (ihyaxmlnodegen1 == null)
            return null;
        ihyaxmlnodegen1.createPropertyString("Version", getVersion());
        IHYAXMLNodeGen ihyaxmlnodegen2 = ihyaxmlnodegen1.addChild("Cells");

        for (Iterator iterator = getCells().iterator(); iterator.hasNext();) {
            OlapCell olapcell = (OlapCell) iterator.next();
            olapcell.objectToXMLNode(ihyaxmlnodegen2);
        }

        return ihyaxmlnodegen1;
    }
}
