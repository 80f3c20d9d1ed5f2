/*
 * Holds the data cells of one crosstab line in order and converts them to and from XML, one DC
 * child node per cell.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Represents a CrossTab line.
 */
public class HYAOLAPDataLine extends HYAOLAPBaseXML
{
    public static final String OBJECTNAME = "DL";

    /** Array of HYAOLAPDataCell */
    protected Vector m_lstDataCells = new Vector();

    public HYAOLAPDataLine(String xmlClassName)
    {
        super(HYAOLAPDataLine.OBJECTNAME, xmlClassName);
    }

    public void addDataCell(HYAOLAPDataCell dataCell)
    {
        m_lstDataCells.add(dataCell);
    }

    public Vector getDataCells()
    {
        return m_lstDataCells;
    }

    /**
     * Stores the caller's vector itself, so later changes on either side are shared.
     */
    public void setDataCells(Vector dataCells)
    {
        m_lstDataCells = dataCells;
    }

    public HYAOLAPDataCell getDataCell(int cellNum)
    {
        // Index runs from 0 to size-1; Vector.get throws outside that range.
        return (HYAOLAPDataCell)m_lstDataCells.get(cellNum);
    }

    /**
     * Created From XML
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = this.findXMLNode(xmlNode);

        // Cells read here are appended to any cells already present, in node order.
        if ((xmlNode != null) && (super.objectFromXML(xmlNode)))
        {
            // DataCell node list..
            LinkedList dataCellList = xmlNode.getChildren(HYAOLAPDataCell.OBJECTNAME);
            Iterator itr = dataCellList.iterator();
            while (itr.hasNext())
            {
                IHYAXMLNodeGen dataCellNode = (IHYAXMLNodeGen)itr.next();

                // A new cell is built for each DC node, and the result of its objectFromXML is not
                // checked.
                HYAOLAPDataCell dataCell = new HYAOLAPDataCell(this.getXMLParserClass());
                dataCell.objectFromXML(dataCellNode);

                m_lstDataCells.add(dataCell);
            }

            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * export to XML
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);

        // With no node or a null cell list, the node is returned without children.
        if (xmlNode == null || m_lstDataCells == null) return xmlNode;
        
        Iterator itr = m_lstDataCells.iterator();
        while (itr.hasNext())
        {
              HYAOLAPDataCell dataCell = (HYAOLAPDataCell)itr.next();
              dataCell.objectToXMLNode(xmlNode);
        }

        return xmlNode;
    }
}
