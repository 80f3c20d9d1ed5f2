/*
 * Holds one line of data cells in order. Cells are added one at a time or as a whole vector and
 * then fetched by position. Reading appends one HYAOLAPDataCell per "DC" child; writing lets each
 * cell serialize itself into this line's node in list order.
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

    public void addDataCell(HYAOLAPDataCell dataCell)
    {
        m_lstDataCells.add(dataCell);
    }

    public Vector getDataCells()
    {
        return m_lstDataCells;
    }

    public void setDataCells(Vector dataCells)
    {
        // dataCells is stored as given. addDataCell and getDataCell need it non-null, while
        // objectToXMLNode skips a null one.
        m_lstDataCells = dataCells;
    }

    /**
     * Positions are zero-based; an index outside 0..size-1 makes the Vector throw.
     */
    public HYAOLAPDataCell getDataCell(int i)
    {
        return (HYAOLAPDataCell)m_lstDataCells.get(i);
    }

    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        Boolean result = Boolean.FALSE;
        node = findXMLNode(node);
        // Cells are appended after any already present, so reading into a non-empty line keeps the
        // older cells first.
        if(node != null && super.objectFromXML(node).booleanValue())
        {
            LinkedList cellNodes = node.getChildren("DC");
            for(Iterator iterator = cellNodes.iterator(); iterator.hasNext();)
            {
                IHYAXMLNodeGen cellNode = (IHYAXMLNodeGen)iterator.next();
                HYAOLAPDataCell dataCell = new HYAOLAPDataCell();
                // Each cell is added even if its own read returns FALSE.
                dataCell.objectFromXML(cellNode);
                m_lstDataCells.add(dataCell);
            }

            result = Boolean.TRUE;
        }
        return result;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
    {
        node = super.objectToXMLNode(node);
        if(node != null && m_lstDataCells != null)
        {
            HYAOLAPDataCell dataCell;
            // The loop's update clause serializes each cell right after the body fetches it,
            // preserving the list order.
            for(Iterator iterator = m_lstDataCells.iterator(); iterator.hasNext(); dataCell.objectToXMLNode(node))
                dataCell = (HYAOLAPDataCell)iterator.next();

        }
        return node;
    }

    public static final String OBJECTNAME = "DL";
    protected Vector m_lstDataCells;
}
