/*
 * Links one HYAOLAPCell to the row tuple and column tuple that locate it in a grid. Only the cell
 * goes through XML: the tuples are neither written nor read, so a data cell loaded by
 * objectFromXML has null row and column tuples until they are set.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYAOLAPDataCell extends HYAOLAPPropertiedObject
{

    public HYAOLAPDataCell()
    {
        super("DC");
    }

    public HYAOLAPDataCell(HYAOLAPCell cell, HYAOLAPTuple rowTuple, HYAOLAPTuple colTuple)
    {
        this();
        m_Cell = cell;
        m_RowTuple = rowTuple;
        m_ColTuple = colTuple;
    }

    public HYAOLAPCell getCell()
    {
        return m_Cell;
    }

    public void setCell(HYAOLAPCell cell)
    {
        m_Cell = cell;
    }

    public HYAOLAPTuple getRowTuple()
    {
        return m_RowTuple;
    }

    public void setRowTuple(HYAOLAPTuple rowTuple)
    {
        m_RowTuple = rowTuple;
    }

    public HYAOLAPTuple getColTuple()
    {
        return m_ColTuple;
    }

    public void setColTuple(HYAOLAPTuple colTuple)
    {
        m_ColTuple = colTuple;
    }

    /**
     * After the base read succeeds, m_Cell is always replaced by a new cell loaded from the "C"
     * child; on FALSE the previous cell is kept.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        Boolean result = Boolean.FALSE;
        node = findXMLNode(node);
        if(node != null && super.objectFromXML(node).booleanValue())
        {
            m_Cell = new HYAOLAPCell();
            m_Cell.objectFromXML(node.getChild("C"));
            result = Boolean.TRUE;
        }
        return result;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
    {
        // The cell is written into this data cell's node; when m_Cell is null only the base class
        // content is written.
        node = super.objectToXMLNode(node);
        if(node != null && m_Cell != null)
            ((IHYAXMLTranslator)m_Cell).objectToXMLNode(node);
        return node;
    }

    public static final String OBJECTNAME = "DC";
    protected HYAOLAPCell m_Cell;
    protected HYAOLAPTuple m_RowTuple;
    protected HYAOLAPTuple m_ColTuple;
}
