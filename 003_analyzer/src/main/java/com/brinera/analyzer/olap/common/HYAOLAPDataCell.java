package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * A data cell: a cell together with the row and column tuples that position it
 */
public class HYAOLAPDataCell extends HYAOLAPPropertiedObject
{
    public static final String OBJECTNAME = "DC";

    protected HYAOLAPCell m_Cell;

    /** Tuple that fixes the row of the data cell */
    protected HYAOLAPTuple m_RowTuple;

    /** Tuple that fixes the column of the data cell */
    protected HYAOLAPTuple m_ColTuple;

    /**
     * Cell and both tuples stay null until set.
     */
    public HYAOLAPDataCell(String xmlClassName)
    {
        super(HYAOLAPDataCell.OBJECTNAME);
    }

    public HYAOLAPDataCell(String xmlClassName, HYAOLAPCell cell, HYAOLAPTuple rowTuple, HYAOLAPTuple colTuple)
    {
        this(xmlClassName);
        m_Cell = cell;
        m_RowTuple = rowTuple;
        m_ColTuple = colTuple;
    }

    /** Getters and Setters */
    public HYAOLAPCell getCell()
    {
        return m_Cell;
    }

    public void setCell(HYAOLAPCell aCell)
    {
        this.m_Cell = aCell;
    }

    public HYAOLAPTuple getRowTuple()
    {
        return m_RowTuple;
    }

    public void setRowTuple(HYAOLAPTuple tuple)
    {
        this.m_RowTuple = tuple;
    }

    public HYAOLAPTuple getColTuple()
    {
        return m_ColTuple;
    }

    public void setColTuple(HYAOLAPTuple tuple)
    {
        this.m_ColTuple = tuple;
    }

    /**
     * Created From XML
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = this.findXMLNode(xmlNode);

        if (xmlNode == null || !super.objectFromXML(xmlNode))
            return Boolean.FALSE;

        // Always restored as a base HYAOLAPCell
        m_Cell = new HYAOLAPCell(this.getXMLParserClass());
        // The child tag "C" is hard-coded. It has to match the node name the cell produces, or the
        // cell will not be found.
        m_Cell.objectFromXML(xmlNode.getChild("C"));

        return Boolean.TRUE;
    }

    /**
     * Export to XML
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);

        if (xmlNode != null && m_Cell != null)
            m_Cell.objectToXMLNode(xmlNode);

        return xmlNode;
    }
}
