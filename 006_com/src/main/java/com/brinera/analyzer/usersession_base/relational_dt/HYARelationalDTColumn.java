/*
 * Pairs one relational table column name with an OLAP dimension name. It stores the pair as
 * colName and dimName properties of a dtColumn XML node. HYARelationalDTModel keeps a list of
 * these and uses findColumnForDim to turn dimension members into column equality tests.
 * objectFromXML finds its node, lets the base class read it, then copies both properties, with
 * null for any that are missing. objectToXMLNode writes the pair under the node the base class
 * creates.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYARelationalDTColumn extends HYAXMLBase implements IHYAXMLTranslator {

    //
    // XML Elements
    //
    public static final String OBJECTNAME = "dtColumn";
    /**
     * These property keys are shared by the read and write paths.
     */
    public static final String XMLTAG_COLNAME = "colName";
    public static final String XMLTAG_DIMNAME = "dimName";

    //
    // Members
    //
    protected String m_ColName = null;
    protected String m_DimName = null;

    //
    // public Methods
    //
    //##########################################################################
    // Constructor
    ////////////////////////////////////////////////////////////////////////////
    public HYARelationalDTColumn() {
        super(OBJECTNAME);
    }

    /**
     * Sets both names at once; the no-argument constructor leaves them null for objectFromXML to
     * fill.
     */
    public HYARelationalDTColumn(String colName, String dimName) {
        super(OBJECTNAME);
        m_ColName = colName;
        m_DimName = dimName;
    }

    //##########################################################################
    // Members accessors
    ////////////////////////////////////////////////////////////////////////////
    public void setColName(String colName) {
        m_ColName = colName;
    }

    public String getColName() {
        return m_ColName;
    }

    public void setDimName(String dimName) {
        m_DimName = dimName;
    }

    public String getDimName() {
        return m_DimName;
    }

    //##########################################################################
    // public IHYAXMLTranslator methods
    ////////////////////////////////////////////////////////////////////////////
    public Boolean objectFromXML(IHYAXMLNodeGen parent_xml_node) {
        Boolean bResult = Boolean.TRUE;

        // When no node is found, the method returns FALSE and keeps the current names.
        IHYAXMLNodeGen pXMLnode = findXMLNode(parent_xml_node);

        if (pXMLnode == null) {
            bResult = Boolean.FALSE;
        } else {
            // Deserialize my base class object 
            bResult = super.objectFromXML(pXMLnode);
            // Names are only overwritten when the base class read succeeded.
            if (bResult.booleanValue()) {
                // Unserialize members
                setColName(pXMLnode.getPropertyString(XMLTAG_COLNAME, null));
                setDimName(pXMLnode.getPropertyString(XMLTAG_DIMNAME, null));
            }
        }
        return bResult;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent_xml) {
        IHYAXMLNodeGen pXMLnode = super.objectToXMLNode(parent_xml);

        // Serialize members
        pXMLnode.createPropertyString(XMLTAG_COLNAME, getColName());
        // Both names are written on every save, so a read after a save restores the same pair.
        pXMLnode.createPropertyString(XMLTAG_DIMNAME, getDimName());

        return pXMLnode;
    } // public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent_xml)
}
