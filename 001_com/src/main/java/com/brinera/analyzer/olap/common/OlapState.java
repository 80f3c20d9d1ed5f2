/*
 * Holds the OLAP layout state of a report: a DimensionSet, a count of page dimensions, an error
 * condition, and named properties from PropertySet such as UseGrid. getPageDimNames and
 * getDimNamesForAxis do more than report: they move dimensions within the set before returning
 * names. objectFromXML resets the state first and converts a stored UseAlias property into the
 * set's label mode; objectToXMLNode writes the set and then the properties. The error condition
 * lives only in memory and is neither written to XML nor cloned.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;

public class OlapState extends PropertySet implements Cloneable {
    protected DimensionSet m_OLAPDimSet;
    protected Integer m_intPageDimCount;
    protected OlapException m_ErrorCondition;

    public OlapState() {
        super("state");
        this.m_ErrorCondition = null;
        this.initState();
    }

    /**
     * Called by the constructor and again at the start of each objectFromXML, so a failed read
     * leaves an empty set and a page count of zero.
     */
    protected void initState() {
        this.m_OLAPDimSet = new DimensionSet();
        this.m_intPageDimCount = new Integer(0);
    }

    /**
     * The dimension set is cloned, and the copy starts with a null error condition.
     */
    public Object clone() {
        OlapState olapState = new OlapState();
        olapState.m_OLAPDimSet = (DimensionSet) this.m_OLAPDimSet.clone();
        olapState.setPageDimCount(this.getPageDimCount());
        olapState.setProperties(this.getProperties());
        return olapState;
    }

    public DimensionSet getOlapDimSet() {
        return this.m_OLAPDimSet;
    }

    protected void setPageDimCount(int pageDimCount) {
        this.m_intPageDimCount = new Integer(pageDimCount);
    }

    public int getPageDimCount() {
        return this.m_intPageDimCount;
    }

    public void setUseGrid(boolean useGrid) {
        this.setBooleanProperty("UseGrid", useGrid);
    }

    /**
     * False when the property was never set.
     */
    public boolean isUseGrid() {
        return this.getBooleanProperty("UseGrid", "false");
    }

    /**
     * Puts each type 3 dimension on type 2 at positions 0, 1 and so on, renumbers the type 2
     * dimensions after them, then stores the page count. With two page and three row dimensions,
     * the pages get positions 0 and 1 and the rows get 2, 3 and 4; with no page dimensions,
     * nothing moves and the count becomes 0.
     */
    public List getPageDimNames() {
        LinkedList pageList = new LinkedList();
        List pageDims = this.getOlapDimSet().getSortedDimsOfType(3);
        if (pageDims.size() > 0) {
            List rowDims = this.getOlapDimSet().getSortedDimsOfType(2);
            int position = 0;
            // page dimensions are moved in front of the existing row dimensions
            for (Object o : pageDims) {
                final DimensionSelection dimSel = (DimensionSelection) o;
                this.getOlapDimSet().moveDim(dimSel, 2, position++);
                pageList.add(dimSel.getName());
            }
            for (Object o2 : rowDims) {
                final DimensionSelection dimSel = (DimensionSelection) o2;
                dimSel.setPosition(new Integer(position));
                ++position;
            }
        }
        this.setPageDimCount(pageList.size());
        return pageList;
    }

    /**
     * A type 4 dimension counts as having members when it holds more than one, or exactly one
     * whose selection mode is not 0, 3, 7 or 14. For axis 2, a single member whose name differs
     * from the top member's also counts. Dimensions with members are moved to axis 2 and their
     * names returned; those with no members are never moved. The axis argument only affects the
     * top-member name check.
     */
    public List getDimNamesForAxis(int axis) {
        LinkedList dimNames = new LinkedList();
        List measureDims = this.getOlapDimSet().getSortedDimsOfType(4);
        for (int size = measureDims.size(), x = 0; x < size; ++x) {
            DimensionSelection dimSel = (DimensionSelection) measureDims.get(x);
            boolean hasMbrs = false;
            int selCount = dimSel.getAllMemberCount();
            if (selCount > 1) {
                hasMbrs = true;
            } else if (selCount == 1) {
                int selMode = ((Member) dimSel.getAllMembers().get(0)).getSelMode();
                if (selMode != 0 && selMode != 3 && selMode != 14 && selMode != 7) {
                    hasMbrs = true;
                } else {
                    hasMbrs = false;
                }
                if (axis == 2 && !hasMbrs) {
                    String onlyMbrName = ((Member) dimSel.getAllMembers().get(0)).getName();
                    if (!dimSel.getMemberTop().getName().equals(onlyMbrName)) {
                        hasMbrs = true;
                    }
                }
            }
            if (hasMbrs) {
                dimNames.add(dimSel.getName());
                this.getOlapDimSet().moveDimToAxis(dimSel, 2);
            }
        }
        return dimNames;
    }

    /**
     * Returns FALSE when no own node is found or the base read fails, after the state has already
     * been reset.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        this.initState();
        IHYAXMLNodeGen nodeGen = super.findOwnNode(node);
        if (nodeGen != null && super.objectFromXML(nodeGen)) {
            this.m_OLAPDimSet = new DimensionSet();
            super.readProperties(nodeGen);
            // a stored "UseAlias" property is converted to the label mode of the dimension set
            String useAlias = super.getProperty("UseAlias", (String) null);
            // Boolean.valueOf treats only "true", ignoring case, as true, so any other stored
            // value gives label mode 0. The property is then removed so it is not written back.
            boolean bUseAlias = useAlias != null;
            if (bUseAlias) {
                bUseAlias = Boolean.valueOf(useAlias);
                int iLabelMode = 0;
                if (bUseAlias) {
                    iLabelMode = 1;
                }
                this.m_OLAPDimSet.setLabelMode(iLabelMode);
                super.removeProperty("UseAlias");
            }
            this.m_OLAPDimSet.objectFromXML(nodeGen.getChildNode("DimSet"));
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Returns the base node as is, null included, and adds nothing when it is null.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeGen) {
        final IHYAXMLNodeGen addTo = super.objectToXMLNode(nodeGen);
        if (addTo != null) {
            if (this.m_OLAPDimSet != null) {
                this.m_OLAPDimSet.objectToXMLNode(addTo);
            }
            super.writeProperties(addTo);
        }
        return addTo;
    }

    public OlapException getErrorCondition() {
        return this.m_ErrorCondition;
    }

    public void setErrorCondition(OlapException errorCondition) {
        this.m_ErrorCondition = errorCondition;
    }
}
