/*
 * Holds one cube cell: a double value, its source row, column and page, flags for missing,
 * no-access and read-only, an optional display string, and the property list inherited from the
 * superclass. The flags are stored as 0 or 1 ints and exposed as booleans. objectToXMLNode writes
 * the value always and the other fields only when nonzero. objectFromXML reads absent fields back
 * as 0, so a round trip keeps them, while the transient display string is never serialized.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 *
 * HYAOLAPCell
 *
 * An abstraction of a cell (single measure point) in a cube.
 */
public class HYAOLAPCell extends HYAOLAPPropertiedObject
    implements Cloneable
{
    /**
     * OBJECTNAME is passed to the superclass; the XMLTAG constants are the short property names
     * used in the cell's XML.
     */
    public static final String OBJECTNAME = "C";
    public static final String XMLTAG_VALUENAME = "v";
    public static final String XMLTAG_SOURCEROW = "r";
    public static final String XMLTAG_SOURCECOL = "c";
    public static final String XMLTAG_SOURCEPAGE = "pg";
    public static final String XMLTAG_MISSING = "m";
    public static final String XMLTAG_NOACCESS = "n";
    public static final String XMLTAG_READONLY = "ro";

    /**
     * Default value given to a cell when its XML has no "v" property.
     */
    public static final int MISSING_VALUE = -1;

    protected double m_dValue;
    protected int m_intSrcRow;
    protected int m_intSrcCol;
    protected int m_intSrcPage;
    protected int m_intMissing = 0;
    protected int m_intNoAccess = 0;
    protected int m_intReadOnly = 0;
    /**
     * Null after the default constructor and "" after the coordinate constructor; both make the
     * cell a value cell rather than a text cell.
     */
    protected transient String m_DisplayStr;

    /**
     * HYAOLAPCell
     *
     * The default constructor.
     */
    public HYAOLAPCell()
    {
        super(OBJECTNAME);
    }

    public HYAOLAPCell(int aSrcRow, int aSrcCol, int aSrcPage)
    {
        this();

        m_intSrcRow = aSrcRow;
        m_intSrcCol = aSrcCol;
        m_intSrcPage = aSrcPage;
        m_DisplayStr = "";
    }

    public void setDisplayString(String aStr){ m_DisplayStr = aStr; }

    // returns null if not defined
    public String getDisplayString(){ return m_DisplayStr; }

    /**
     * A cell counts as text only when its display string is non-null and non-empty; every other
     * cell is a value cell.
     */
    public boolean getIsTextCell(){ return (getDisplayString() != null && getDisplayString().length() > 0); }
    public boolean getIsValueCell(){ return (!getIsTextCell()); }

    public String toString()
    {
        return(String.valueOf(m_dValue));
    }

    /**
     * Builds a fresh HYAOLAPCell through the setters instead of calling super.clone, then adds the
     * source's property list to the new cell.
     */
    public Object clone()
    {
        // create a new copy...
        HYAOLAPCell rc = new HYAOLAPCell();
        rc.setValue(m_dValue);
        rc.setSrcRow(getSrcRow());
        rc.setSrcCol(getSrcCol());
        rc.setSrcPage(getSrcPage());
        rc.setMissing(getMissing());
        rc.setNoAccess(getNoAccess());
        rc.setReadOnly(getReadOnly());
        rc.setDisplayString(getDisplayString());
        rc.addPropertyList(getAllProperties());
        return(rc);
    }

    public Double getValueAsDouble()
    {
        double value = 0.0;
        try
        {
            value = m_dValue;
        }
        catch (Exception aEx)
        {
            value = 0.0;
        }
        return(new Double(value));
    }

    public String getValueAsString()
    {
        return(String.valueOf(m_dValue));
    }

    /**
     * Unboxing means a null aValue throws NullPointerException.
     */
    public void setValue(Double aValue)
    {
        m_dValue = aValue.doubleValue();
    }

    public void setValue(double aValue)
    {
        m_dValue = aValue;
    }

    public void setValue(String aValue)
    {
        // A non-numeric string throws NumberFormatException from parseDouble and leaves the value
        // unchanged.
        m_dValue = Double.parseDouble(aValue);
    }

   public Integer getSrcRow()
    {
        return(new Integer(m_intSrcRow));
    }

    public void setSrcRow(int aSrcRow)
    {
        m_intSrcRow = aSrcRow;
    }


   public void setSrcRow(Integer aSrcRow)
    {
        m_intSrcRow = aSrcRow.intValue();
    }

    public Integer getSrcCol()
    {
        return(new Integer(m_intSrcCol));
    }

    public void setSrcCol(int aSrcCol)
    {
        m_intSrcCol = aSrcCol;
    }

    public void setSrcCol(Integer aSrcCol)
    {
        m_intSrcCol = aSrcCol.intValue();
    }

    public Integer getSrcPage()
    {
        return(new Integer(m_intSrcPage));
    }

    public void setSrcPage(int aSrcPage)
    {
        m_intSrcPage = aSrcPage;
    }

    public void setSrcPage(Integer aSrcPage)
    {
        m_intSrcPage = aSrcPage.intValue();
    }

    public void setSrcCoordinates(int aSrcRow, int aSrcCol, int aSrcPage)
    {
        setSrcRow(aSrcRow);
        setSrcCol(aSrcCol);
        setSrcPage(aSrcPage);
    }

    /**
     * Any nonzero stored int, including values read from XML, reads as true.
     */
    public boolean getMissing()
    {
        return(m_intMissing != 0);
    }

    public void setMissing(boolean aMissing)
    {
        if (aMissing)
            m_intMissing = 1;
        else
            m_intMissing = 0;
    }

    public boolean getNoAccess()
    {
        return(m_intNoAccess != 0);
    }

    public void setNoAccess(boolean aNoAccess)
    {
        if (aNoAccess)
            m_intNoAccess = 1;
        else
            m_intNoAccess = 0;
    }


    public boolean getReadOnly()
    {
        return(m_intReadOnly != 0);
    }

    public void setReadOnly(boolean aReadOnly)
    {
        if (aReadOnly)
            m_intReadOnly = 1;
        else
            m_intReadOnly = 0;
    }

    /**
     * The cell's fields are read only after the superclass parse of the located node succeeds.
     * Absent tags fall back to defaults: -1 for the value and 0 for the others. The property list
     * is cleared before being reread so that entries are not duplicated.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen inNode)
    {
        boolean rc = false;
        IHYAXMLNodeGen node = findXMLNode(inNode);
        if (node != null)
        {
            rc = super.objectFromXML(node).booleanValue();
            if (rc)
            {
                // extract properties
                m_dValue = node.getPropertyDouble(XMLTAG_VALUENAME,MISSING_VALUE);
                m_intSrcRow = node.getPropertyInt(XMLTAG_SOURCEROW,0);
                m_intSrcCol = node.getPropertyInt(XMLTAG_SOURCECOL,0);
                m_intSrcPage = node.getPropertyInt(XMLTAG_SOURCEPAGE,0);
                m_intMissing = node.getPropertyInt(XMLTAG_MISSING,0);
                m_intNoAccess = node.getPropertyInt(XMLTAG_NOACCESS,0);
                m_intReadOnly = node.getPropertyInt(XMLTAG_READONLY,0);
                if (m_lstProperties != null)
                    m_lstProperties.clear();
                propertyListFromXML(node);
                rc = true;
            }
        }
        return(rc ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Omitting zero-valued ints is safe because objectFromXML reads them back as 0.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen aParentNode)
    {
        IHYAXMLNodeGen rc = super.objectToXMLNode(aParentNode);
        if (rc != null)
        {
            rc.createPropertyDouble(XMLTAG_VALUENAME, m_dValue);
            if (m_intSrcRow != 0)
                rc.createPropertyInt(XMLTAG_SOURCEROW, m_intSrcRow);
            if (m_intSrcCol != 0)
                rc.createPropertyInt(XMLTAG_SOURCECOL, m_intSrcCol);
            if (m_intSrcPage != 0)
                rc.createPropertyInt(XMLTAG_SOURCEPAGE, m_intSrcPage);
            if (m_intMissing != 0)
                rc.createPropertyInt(XMLTAG_MISSING, m_intMissing);
            if (m_intNoAccess != 0)
                rc.createPropertyInt(XMLTAG_NOACCESS, m_intNoAccess);
            if (m_intReadOnly != 0)
                rc.createPropertyInt(XMLTAG_READONLY, m_intReadOnly);
            propertyListToXMLNode(rc);
        }
        return(rc);
    }

    /**
     * Prints to standard output; the missing flag takes precedence over no-access, and the value
     * appears only when neither is set.
     */
    public void dump()
    {
    	String sValue = "";
		if (getMissing())
		{
			sValue ="N/A";
		}
		else if (getNoAccess())
		{
			sValue = "NoAccess";
		}
		else
			sValue = getValueAsString();

		System.out.print(" " + sValue + " (" + getSrcRow().toString() + "," + getSrcCol().toString() + "," + getSrcPage().toString() + ") ");
    }


}
