/*
 * Maps one result column name to a dimension name for drill-through queries, and saves or loads
 * that pair as two string properties of an XML node.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYARelationalDTColumn extends HYAXMLBase implements IHYAXMLTranslator
{
    public final static String XMLTAG_COLNAME =  "colName";
    public final static String XMLTAG_DIMNAME =  "dimName";

	// properties
	protected String m_ColName = null;
	protected String m_DimName = null;

    public HYARelationalDTColumn(String xmlClassName) {
        super(HYARelationalDTColumn.OBJECTNAME, xmlClassName);
    }

    /**
     * Sets both names directly with no checks; either may be null, and a column with a null column
     * name is never matched by the model's name lookup.
     */
    public HYARelationalDTColumn(String xmlClassName, String colName, String dimName) {
        super(HYARelationalDTColumn.OBJECTNAME, xmlClassName);
		m_ColName = colName;
		m_DimName = dimName;
    }

	public void setColName(String value) {
		m_ColName = value;
	}
	public String getColName() {
		return m_ColName;
	}
	public void setDimName(String value) {
		m_DimName = value;
	}
	public String getDimName() {
		return m_DimName;
	}

	/**
	 * Returns FALSE and leaves the fields as they were when the node is absent or the base load
	 * fails; a missing tag sets that name to null.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		// find the class root node
		xmlNode = findXMLNode(xmlNode);

		// calling super first
		if((xmlNode != null) && super.objectFromXML(xmlNode))
		{
			setColName(xmlNode.getPropertyString(HYARelationalDTColumn.XMLTAG_COLNAME, null));
			setDimName(xmlNode.getPropertyString(HYARelationalDTColumn.XMLTAG_DIMNAME, null));
			return Boolean.TRUE;
		}
		else{
			return Boolean.FALSE;
		}
	}

	/**
	 * Writes both names as they are, null included, on the node the base class returns.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {

		// calling super first
		xmlNode = super.objectToXMLNode(xmlNode);

		// save the properties
		xmlNode.createPropertyString(HYARelationalDTColumn.XMLTAG_COLNAME, getColName());
		xmlNode.createPropertyString(HYARelationalDTColumn.XMLTAG_DIMNAME, getDimName());

		// return the object
		return xmlNode;
	}

    // xml constants
    public static final String OBJECTNAME = "dtColumn";
}
