/*
 * Keeps an ordered list of DimensionSelection objects and a label mode, and arranges the
 * selections on numbered axes with positions inside each axis. loadDims builds selections from
 * DimensionBase sources, and moveDim and swapDims change axis and position. getSortedDimsOfType
 * renumbers the positions of one axis as a side effect, so the move methods rely on it to close
 * gaps. The label mode is pushed into each selection through setNameTypeIfDefault, both when it is
 * set and when it is read from XML. The set round-trips through XML as "DimSel" children, and
 * deepCopy uses that round trip.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.AttributeDimensionInfo;
import com.brinera.analyzer.olap.AttributeDimensionSource;
import com.brinera.analyzer.olap.DimensionBase;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

public class DimensionSet extends HYAOLAPBaseXML implements IHYAOLAPTypes, Cloneable
{
    /**
     * Selections in insertion order. getDimList returns this live list, not a copy.
     */
    protected LinkedList m_lDimList;
    /**
     * Starts at 1. hasValidLabelMode accepts 1 to 3, and setLabelMode stores 2 as 1.
     */
    protected int m_LabelMode;

    public DimensionSet()
    {
        super("DimSet");
        
        m_LabelMode = 1;

        m_lDimList = new LinkedList();
    }

    /**
     * Each selection is cloned and added through addDim. The mode is set through setLabelMode, so
     * it goes through the same 2-to-1 mapping and is applied to every copied selection.
     */
    public Object clone()
    {
        DimensionSet ds = new DimensionSet();
        int max = m_lDimList.size();
        
        for (int j = 0; j < max; j++)
        {
            ds.addDim((DimensionSelection) ((DimensionSelection) m_lDimList.get(j)).clone());
        }
        
        ds.setLabelMode(getLabelMode());

        return ds;
    }
    
    public boolean equals(Object obj)
    {
        if (obj == null) return false;

        if (!(obj instanceof DimensionSet)) return false;
        
        DimensionSet other = (DimensionSet) obj;
        // List equality depends on order and on DimensionSelection.equals.
        return m_LabelMode == other.m_LabelMode && m_lDimList.equals(other.m_lDimList);
    }
    
    /**
     * Serializes this set to an XML string and parses it into a fresh set. Returns null if
     * serializing gives null or parsing fails.
     */
    public DimensionSet deepCopy()
    {
        DimensionSet ds = null;

        String strXML = this.objectToXMLString();
        if (strXML != null)
        {
            DimensionSet temp = new DimensionSet();
            if (temp.objectFromXML(strXML))
            {
                ds = temp;
            }

            temp = null;
        }

        return ds;
    }

    /**
     * Only selected members and personal variables are cleared. Axis, position and the list itself
     * are kept.
     */
    public void refresh()
    {
        List dims = getDimList();

        for (Iterator it = dims.iterator(); it.hasNext();)
        {
            DimensionSelection d = (DimensionSelection) it.next();
            d.clearSelectedMembers();
            d.clearPersonalVariables();
        }
    }

    public List getDimList()
    {
        return m_lDimList;
    }

    public List getSortedDimsOfType(int dimType)
    {
        // Sorts by axis, then by position. A tie returns 1 instead of 0, so the TreeSet keeps
        // selections with equal positions rather than dropping them, and the one added later goes
        // after.
        TreeSet dimSet = new TreeSet(new Comparator()
        {
            public int compare(Object do1, Object do2)
            {
                int rc = ((DimensionSelection) do1).getAxis().compareTo(((DimensionSelection) do2).getAxis());

                int pos = ((DimensionSelection) do1).getPosition().compareTo(((DimensionSelection) do2).getPosition());

                return (rc == 0) ? ((pos == 0) ? 1 : pos) : rc;
            }

        });

        int cnt = m_lDimList.size();
        for (int x = 0; x < cnt; x++)
        {
            DimensionSelection ds = (DimensionSelection) m_lDimList.get(x);

            if (ds.getAxis().intValue() == dimType) dimSet.add(ds);
        }

        // Positions are rewritten 0, 1, 2… in sorted order on the shared selection objects. For
        // example, positions 2, 5, 5 become 0, 1, 2. The caller gets a new Vector, not the
        // internal list.
        Vector vsd = new Vector(dimSet);

        int pos = 0;
        for (Iterator it = vsd.iterator(); it.hasNext();)
        {
            DimensionSelection ds = (DimensionSelection) it.next();
            ds.setPosition(new Integer(pos++));
        }

        return vsd;
    }

    public List getDimNames()
    {
        LinkedList lRet = new LinkedList();

        try
        {
            Iterator it = m_lDimList.iterator();
            while (it.hasNext())
            {
                DimensionSelection dim = (DimensionSelection) it.next();
                lRet.add(dim.getName());
            }

        } catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        return lRet;
    }

    /**
     * Returns the first selection, in list order, whose name or display name matches regardless of
     * case, or null if none matches.
     */
    public DimensionSelection findDim(String name)
    {
        Iterator it = m_lDimList.iterator();
        while (it.hasNext())
        {
            DimensionSelection dim = (DimensionSelection) it.next();
            if (dim.getName().equalsIgnoreCase(name) || dim.getDisplayName().equalsIgnoreCase(name)) return dim;
        }

        return null;
    }

    public void addDim(DimensionSelection ds)
    {
        // An existing equal dim is removed before the new one is appended
        int nLoc = m_lDimList.indexOf(ds);
        if (nLoc != -1)
        {
            m_lDimList.remove(nLoc);
        }
        
        m_lDimList.add(ds);
    }

    // Rebuilds the list from the given dimensions, all on the unselected axis
    public void loadDims(List lDims)
    {
        // Positions follow input order, starting at 0.
        int pos = 0;
        DimensionSelection ds = null;
        m_lDimList.clear();
    
        Iterator itDims = lDims.iterator();
        while (itDims.hasNext())
        {
            try
            {
                ds = new DimensionSelection();
                DimensionBase d = (DimensionBase) itDims.next();
        
                ds.setName(d.getName());
                ds.setDimAlias(d.getAlias());
                ds.setMemberTop(d.getMemberDeflt());
                ds.setHierName(d.getHierarchyDefltName());
                ds.setAxis(new Integer(4));
                ds.setPosition(new Integer(pos++));
                ds.setDimType(d.getDimType());
                ds.setDataStorage(d.getDataStorage());
                
                // The attribute data comes from getExtendedInterface, cast to the type d was
                // tested against. If d is both kinds, the second block overwrites the first.
                if (d instanceof AttributeDimensionSource)
                {
                    AttributeDimensionSource dbs = (AttributeDimensionSource) d.getExtendedInterface();
                    ds.setAttrDimNames(dbs.getAttrDimNames());
                    ds.setParentDimName(dbs.getParentDim());                    
                }

                if (d instanceof AttributeDimensionInfo)
                {
                    AttributeDimensionInfo dbs = (AttributeDimensionInfo) d.getExtendedInterface();
                    ds.setAttrDimNames(dbs.getAttributeDimNames());
                    ds.setParentDimName(dbs.getParentDimName());
                }

                addDim(ds);
            }
            catch (Exception ignored)
            {
            	ignored.printStackTrace(System.err);
            }
        }
    }

    /**
     * Exchanges axis and position between the two selections without renumbering any others. A
     * null argument does nothing.
     */
    public void swapDims(DimensionSelection d1, DimensionSelection d2)
    {
        if (d1 == null || d2 == null) return;

        int oldAxis = d1.getAxis().intValue();
        int oldPos = d1.getPosition().intValue();

        d1.setAxis(new Integer(d2.getAxis().intValue()));
        d1.setPosition(new Integer(d2.getPosition().intValue()));

        d2.setAxis(new Integer(oldAxis));
        d2.setPosition(new Integer(oldPos));
    }

    public void moveDim(DimensionSelection dim, int newAxis)
    {
        // Uses the current count on the target axis as the new position, which places dim after
        // every selection already there.
        int newPos = getSortedDimsOfType(newAxis).size();
        
        moveDim(dim, newAxis, newPos);
    }

    /**
     * Shifts the selections at or after newPosition up by one, gives dim that slot, and then
     * renumbers both axes. For example, moving D from axis 4 to axis 1 at position 1, with A0 B1
     * C2 on axis 1, sets D1 B2 C3. Renumbering then gives A0 D1 B2 C3.
     */
    public void moveDim(DimensionSelection dim, int axis, int newPosition)
    {
        if (dim == null) return;

        int oldAxis = dim.getAxis().intValue();
        int oldPos = dim.getPosition().intValue();

        // Nothing to do if dim is already at that axis and position.
        if (oldAxis == axis && oldPos == newPosition) return;

        // Taken before dim changes axis, so dim only appears in this list if it was already on the
        // target axis.
        List dims = getSortedDimsOfType(axis);
        DimensionSelection cs = null;

        dim.setPosition(new Integer(newPosition));

        int max = dims.size();
        if (newPosition <= max - 1) // Not adding to end
        {
            for (int x = newPosition; x < max; x++)
            {
                cs = (DimensionSelection) dims.get(x);
                // Don't reset the position of the one that is being moved
                if (!cs.equals(dim))
                {
                    cs.setPosition(new Integer(x + 1));
                }
            }
        }

        if (oldAxis != axis)
        {
            // Move into the new axis
            dim.setAxis(new Integer(axis));
    
            // Then renumber the section it came from
            dims = getSortedDimsOfType(oldAxis);
        }

        // Renumber the target axis
        dims = getSortedDimsOfType(axis);
    }

    /**
     * Returns FALSE if no matching node is found or the base class fails to parse. On success, the
     * list is replaced by the "DimSel" children.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen dom)
    {
        Boolean bOK = Boolean.FALSE;

        dom = findXMLNode(dom);
        if (dom != null)
        {
            if (super.objectFromXML(dom).booleanValue())
            {
                // The current mode is the default when the property is absent. It is stored
                // directly, so 2 is not mapped to 1 here.
                m_LabelMode = dom.getPropertyInt("labelMode", m_LabelMode);

                m_lDimList.clear();

                LinkedList dimSelectors = dom.getChildren("DimSel");
                for (int x = 0; x < dimSelectors.size(); x++)
                {
                    IHYAXMLNodeGen dimSel = (IHYAXMLNodeGen) dimSelectors.get(x);
                    DimensionSelection ds = new DimensionSelection();
                    ds.objectFromXML(dimSel);
                    // Each selection gets the mode read above, as setLabelMode would give it.
                    ds.setNameTypeIfDefault(m_LabelMode);
                    addDim(ds);
                }
                bOK = Boolean.TRUE;
            }
        }

        return bOK;
    }

    /**
     * Writes the base node and the labelMode property, then appends each selection in list order
     * as a child node.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen dom)
    {
        IHYAXMLNodeGen child = super.objectToXMLNode(dom);
        child.createPropertyInt("labelMode", m_LabelMode);
        if (child != null)
        {
            if (m_lDimList != null)
            {
                for (int x = 0; x < m_lDimList.size(); x++)
                {
                    IHYAXMLTranslator olapObj = (IHYAXMLTranslator) m_lDimList.get(x);
                    olapObj.objectToXMLNode(child);
                }
            }
        }

        return child;
    }

    public int getLabelMode()
    {
        return m_LabelMode;
    }
    
    public boolean hasValidLabelMode()
    {
        boolean bHasValidMode = false;
        
        switch ( getLabelMode() )
        {
            case 1:
            case 2:
            case 3:
                bHasValidMode = true;
        }
        
        return bHasValidMode;
    }

    /**
     * Mode 2 is stored as 1. Every current selection then receives the stored value through
     * setNameTypeIfDefault.
     */
    public void setLabelMode(int newVal)
    {
    	if ( newVal == 2 )
    	{
    		newVal = 1;
    	}
        m_LabelMode = newVal;

        // Now pass the mode on to all of its dims
        Iterator it = m_lDimList.iterator();
        while (it.hasNext())
        {
            DimensionSelection ds = (DimensionSelection) it.next();
            ds.setNameTypeIfDefault(newVal);
        }
    }
}
