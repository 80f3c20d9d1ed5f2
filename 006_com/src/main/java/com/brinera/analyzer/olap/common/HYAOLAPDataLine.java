/*
 * Represents one line of an OLAP result as an ordered list of HYAOLAPDataCell objects. Cells are
 * added one by one or loaded from "DC" child nodes, and they are written back as children of the
 * same node in list order.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class HYAOLAPDataLine extends HYAOLAPBaseXML
{

    public HYAOLAPDataLine()
    {
        super("DL");
        m_lstDataCells = new Vector();
    }

    public void addDataCell(HYAOLAPDataCell hyaolapdatacell)
    {
        m_lstDataCells.add(hyaolapdatacell);
    }

    public Vector getDataCells()
    {
        return m_lstDataCells;
    }

    /**
     * Stores the given vector itself, so later changes the caller makes to it show here; a null
     * vector makes addDataCell and getDataCell throw.
     */
    public void setDataCells(Vector vector)
    {
        m_lstDataCells = vector;
    }

    /**
     * Index is zero-based; an out-of-range index throws from Vector.get.
     */
    public HYAOLAPDataCell getDataCell(int i)
    {
        return (HYAOLAPDataCell)m_lstDataCells.get(i);
    }

    /**
     * Appends the loaded cells after any existing ones instead of replacing the list. Each cell
     * restores only its HYAOLAPCell, not its tuples.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        Boolean boolean1 = Boolean.FALSE;
        ihyaxmlnodegen = findXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && super.objectFromXML(ihyaxmlnodegen).booleanValue())
        {
            LinkedList linkedlist = ihyaxmlnodegen.getChildren("DC");
            for(Iterator iterator = linkedlist.iterator(); iterator.hasNext();)
            {
                IHYAXMLNodeGen ihyaxmlnodegen1 = (IHYAXMLNodeGen)iterator.next();
                HYAOLAPDataCell hyaolapdatacell = new HYAOLAPDataCell();
                hyaolapdatacell.objectFromXML(ihyaxmlnodegen1);
                m_lstDataCells.add(hyaolapdatacell);
            }

            boolean1 = Boolean.TRUE;
        }
        return boolean1;
    }

    /**
     * A null cell list, possible after setDataCells(null), writes only the base-class part.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        ihyaxmlnodegen = super.objectToXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && m_lstDataCells != null)
        {
            HYAOLAPDataCell hyaolapdatacell;
            for(Iterator iterator = m_lstDataCells.iterator(); iterator.hasNext(); hyaolapdatacell.objectToXMLNode(ihyaxmlnodegen))
                hyaolapdatacell = (HYAOLAPDataCell)iterator.next();

        }
        return ihyaxmlnodegen;
    }

    public static final String OBJECTNAME = "DL";
    protected Vector m_lstDataCells;
}
