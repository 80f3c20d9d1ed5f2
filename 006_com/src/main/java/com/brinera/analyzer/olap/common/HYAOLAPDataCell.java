/*
 * Represents one cell of an OLAP result grid, linking an HYAOLAPCell value to the row tuple and
 * the column tuple it lies at. Only the cell value takes part in XML; the two tuples exist only in
 * memory and must be set again after loading.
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

    /**
     * Calls this() first so the "DC" object name reaches the base class before the fields are set.
     */
    public HYAOLAPDataCell(HYAOLAPCell hyaolapcell, HYAOLAPTuple hyaolaptuple, HYAOLAPTuple hyaolaptuple1)
    {
        this();
        m_Cell = hyaolapcell;
        m_RowTuple = hyaolaptuple;
        m_ColTuple = hyaolaptuple1;
    }

    public HYAOLAPCell getCell()
    {
        return m_Cell;
    }

    public void setCell(HYAOLAPCell hyaolapcell)
    {
        m_Cell = hyaolapcell;
    }

    public HYAOLAPTuple getRowTuple()
    {
        return m_RowTuple;
    }

    public void setRowTuple(HYAOLAPTuple hyaolaptuple)
    {
        m_RowTuple = hyaolaptuple;
    }

    public HYAOLAPTuple getColTuple()
    {
        return m_ColTuple;
    }

    public void setColTuple(HYAOLAPTuple hyaolaptuple)
    {
        m_ColTuple = hyaolaptuple;
    }

    /**
     * Builds a fresh HYAOLAPCell from the "C" child, replacing any previous cell; row and column
     * tuples are not read, so they keep their earlier values.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        Boolean boolean1 = Boolean.FALSE;
        ihyaxmlnodegen = findXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && super.objectFromXML(ihyaxmlnodegen).booleanValue())
        {
            m_Cell = new HYAOLAPCell();
            m_Cell.objectFromXML(ihyaxmlnodegen.getChild("C"));
            boolean1 = Boolean.TRUE;
        }
        return boolean1;
    }

    /**
     * A null cell writes only the base-class part, so a reloaded cell gets no "C" child to read.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        ihyaxmlnodegen = super.objectToXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && m_Cell != null)
            ((IHYAXMLTranslator)m_Cell).objectToXMLNode(ihyaxmlnodegen);
        return ihyaxmlnodegen;
    }

    public static final String OBJECTNAME = "DC";
    protected HYAOLAPCell m_Cell;
    protected HYAOLAPTuple m_RowTuple;
    protected HYAOLAPTuple m_ColTuple;
}
