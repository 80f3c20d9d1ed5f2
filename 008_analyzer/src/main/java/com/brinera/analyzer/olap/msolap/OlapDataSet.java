/*
 * Holds the flat list of cells parsed from an "OlapData" XML node and turns them into a PivotGrid
 * of rows and columns. After objectFromXML fills the list, buildCellSet uses the first cell's
 * tuple to work out which tuple positions belong to the type-2 dimensions (rows) and which to the
 * type-1 dimensions (columns). It then walks the cells in order, starting a new row whenever the
 * row part of the tuple changes. Columns are created only from the first row, and later rows reuse
 * them by position. objectToXMLNode writes the version and the cells back out in the same layout
 * that objectFromXML reads.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.common.AxisDefinition;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DataLine;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OlapDataSet extends HYAXMLBase {
    protected String m_strVersionRecvd;
    protected ArrayList m_lstCells;

    public OlapDataSet() {
        super("OlapData");
        m_strVersionRecvd = "1.0.0";
        m_lstCells = null;
        reset();
    }

    /**
     * Runs at the start of every parse, so an object that is read again drops the cells and
     * version from its last read.
     */
    protected void reset() {
        m_strVersionRecvd = "1.0.0";
        m_lstCells = new ArrayList();
    }

    public String getVersion() {
        return m_strVersionRecvd;
    }

    protected void setVersion(String s) {
        m_strVersionRecvd = s;
    }

    public ArrayList getCells() {
        return m_lstCells;
    }

    public void addCell(MsolapCell msolapcell) {
        m_lstCells.add(msolapcell);
    }

    /**
     * Gives the row limit used by buildCellSet. When MaxCellCount is unset or not positive, the
     * limit is one more than the number of cells, which is more rows than can ever be made.
     * Otherwise the cell budget is divided among the type-1 dimensions; for example, 1000 with 2
     * such dimensions allows 500 rows.
     */
    protected int getMaxCellCount(OlapState olapstate) {
        int i = olapstate.getIntProperty("MaxCellCount", "-1");
        if (i <= 0) return ((getCells().size()) + 1);
        List list = olapstate.getOLAPDimSet().getSortedDimsOfType(1);
        int j = list.size();
        j = i / j;
        return j;
    }

    public PivotGrid buildCellSet(OlapState olapstate, MsolapCube msolapcube) throws OlapException {
        // Returns null, not an empty grid, when there are no cells.
        if (getCells() == null || getCells().isEmpty()) return null;
        PivotGrid celldata = new PivotGrid();
        int i = getMaxCellCount(olapstate);
        List list = olapstate.getOLAPDimSet().getSortedDimsOfType(1);
        List list1 = olapstate.getOLAPDimSet().getSortedDimsOfType(2);
        // The first cell's tuple serves as the template for every cell, so all cells are expected
        // to list their members in the same positions.
        MsolapCell msolapcell = (MsolapCell) getCells().get(0);
        int j = msolapcell.getTupleMembers().size();
        // tuple positions of the members that belong to the axis 2 dimensions
        ArrayList arraylist = new ArrayList(j);
        DimensionSelection dimensionselection = null;
        for (Iterator iterator = list1.iterator(); iterator.hasNext(); ) {
            dimensionselection = (DimensionSelection) iterator.next();
            String s = dimensionselection.getName();
            Member olapmember = null;
            for (int k = 0; k < j; k++) {
                olapmember = (OlapMember) msolapcell.getTupleMembers().get(k);
                // Members whose dimension name matches the display name are renamed to the
                // internal name before the position test, so either spelling is matched. Only the
                // first cell's members are renamed.
                if (olapmember.getDimName().compareToIgnoreCase(dimensionselection.getDisplayName()) == 0) olapmember.setDimName(s);
                if (olapmember.getDimName().compareToIgnoreCase(s) == 0) arraylist.add(new Integer(k));
            }

        }

        // tuple positions of the members that belong to the axis 1 dimensions
        ArrayList arraylist1 = new ArrayList(j);
        for (Iterator iterator1 = list.iterator(); iterator1.hasNext(); ) {
            dimensionselection = (DimensionSelection) iterator1.next();
            String s1 = dimensionselection.getName();
            Member olapmember1 = null;
            for (int l = 0; l < j; l++) {
                olapmember1 = (OlapMember) msolapcell.getTupleMembers().get(l);
                if (olapmember1.getDimName().compareToIgnoreCase(dimensionselection.getDisplayName()) == 0) olapmember1.setDimName(s1);
                if (olapmember1.getDimName().compareToIgnoreCase(s1) == 0) arraylist1.add(new Integer(l));
            }

        }

        Iterator iterator2 = getCells().iterator();
        AxisDefinition axisdefinition1 = null;
        CellSelection cellselection = null;
        CellSelection cellselection1 = null;
        CellSelection cellselection2 = null;
        DataLine dataline1 = null;
        String s2 = null;
        int i1 = 0;
        boolean flag = true;
        // The row key is s2, the column index within the current row is i1, and flag stays true
        // only while the first row is being filled.
        while (iterator2.hasNext()) {
            MsolapCell msolapcell1 = (MsolapCell) iterator2.next();
            Integer integer1 = null;
            cellselection = new CellSelection();
            for (Iterator iterator6 = arraylist.iterator(); iterator6.hasNext(); ) {
                integer1 = (Integer) iterator6.next();
                cellselection.addMember((OlapMember) msolapcell1.getTupleMembers().get(integer1.intValue()));
            }

            boolean flag1 = false;
            cellselection2 = new CellSelection();
            cellselection2.getMembers().addAll(msolapcell1.getTupleMembers());
            if (cellselection1 != null) {
                // Compares the full tuple with the previous cell's. An identical full tuple forces
                // a new row even when the row key has not changed.
                int j1 = cellselection2.getKey().compareTo(cellselection1.getKey());
                if (j1 == 0) flag1 = true;
            }
            cellselection1 = cellselection2;
            // a new row starts when the row key changes or the whole tuple repeats
            if (s2 == null || cellselection.getKey().compareToIgnoreCase(s2) != 0 | flag1) {
                // The limit is checked before a row is added, so the grid holds at most i rows,
                // and any cells left over stop the loop with the grid marked as truncated.
                if (celldata.getRowCount() >= i) {
                    celldata.setTruncated(true);
                    break;
                }
                axisdefinition1 = new AxisDefinition();
                axisdefinition1.setSelection(cellselection);
                celldata.getRowAxis().addDefinition(axisdefinition1);
                dataline1 = new DataLine();
                axisdefinition1.setDataLine(dataline1);
                // Starting any row after the first turns off column creation for the rest of the
                // walk.
                if (s2 != null) flag = false;
                s2 = cellselection.getKey();
                i1 = 0;
            }
            Integer integer2 = null;
            CellSelection cellselection3 = new CellSelection();
            for (Iterator iterator7 = arraylist1.iterator(); iterator7.hasNext(); ) {
                integer2 = (Integer) iterator7.next();
                cellselection3.addMember((OlapMember) msolapcell1.getTupleMembers().get(integer2.intValue()));
            }

            AxisDefinition axisdefinition2;
            DataLine dataline2;
            // columns are only created while filling the first row
            if (flag) {
                axisdefinition2 = new AxisDefinition();
                axisdefinition2.setSelection(cellselection3);
                celldata.getColumnAxis().addDefinition(axisdefinition2);
                dataline2 = new DataLine();
                axisdefinition2.setDataLine(dataline2);
                i1++;
            } else {
                axisdefinition2 = celldata.getColumnAxis().getDefinition(i1++);
                dataline2 = axisdefinition2.getDataLine();
            }
            // The row index is the last row definition added, and the column index is the position
            // within the current row.
            Cell cell = new Cell(celldata.getRowAxis().getDefinitions().size() - 1, i1 - 1, 0);
            // A null or empty value becomes 0.0 and is flagged as missing. Only non-empty values
            // carry the "FmtVal" formatted text.
            if (msolapcell1.getValue() != null && msolapcell1.getValue().length() > 0) {
                cell.setValue(msolapcell1.getValue());
                cell.setProperty("FmtVal", msolapcell1.getValueFormat());
            } else {
                cell.setValue(0.0D);
                cell.setMissing(true);
            }
            // Each data cell is attached to both its row line and its column line, so it can be
            // reached from either axis.
            DataCell datacell = new DataCell(cell, axisdefinition1, axisdefinition2);
            dataline1.addCell(datacell);
            dataline2.addCell(datacell);
        }
        return celldata;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlnodegen) {
        reset();
        if (!super.objectFromXML(xmlnodegen)) return Boolean.FALSE;
        // Only a node named "OlapData" is accepted, and its version defaults to "1.0.0".
        if (!"OlapData".equals(xmlnodegen.getName())) return Boolean.FALSE;
        String s = xmlnodegen.getPropertyString("Version", "1.0.0");
        setVersion(s);
        IHYAXMLNodeGen xmlnodegen1 = xmlnodegen.getChild("Cells");
        // A node with no "Cells" child still counts as a good read and leaves the cell list empty.
        if (xmlnodegen1 == null) return Boolean.TRUE;
        MsolapCell msolapcell = null;
        Iterator iterator = xmlnodegen1.getChildren("Cell").iterator();
        do {
            if (!iterator.hasNext()) break;
            IHYAXMLNodeGen xmlnodegen2 = (IHYAXMLNodeGen) iterator.next();
            msolapcell = new MsolapCell();
            // The first cell that fails to parse makes the whole read fail, and the cells added
            // before it stay in the list.
            if (!msolapcell.objectFromXML(xmlnodegen2)) return Boolean.FALSE;
            addCell(msolapcell);
        } while (true);
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlnodegen) {
        xmlnodegen = super.objectToXMLNode(xmlnodegen);
        if (xmlnodegen == null) return null;
        xmlnodegen.createPropertyString("Version", getVersion());
        IHYAXMLNodeGen xmlnodegen1 = xmlnodegen.createChild("Cells");
        IHYAXMLNodeGen xmlnodegen2 = null;
        MsolapCell msolapcell = null;
        // Each cell writes its own node under the shared "Cells" child.
        for (Iterator iterator = getCells().iterator(); iterator.hasNext(); ) {
            msolapcell = (MsolapCell) iterator.next();
            xmlnodegen2 = msolapcell.objectToXMLNode(xmlnodegen1);
        }

        return xmlnodegen;
    }
}
