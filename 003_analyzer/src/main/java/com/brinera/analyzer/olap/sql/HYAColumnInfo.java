package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.Types;

/**
 * Name:       HYAColumnInfo.java
 *     class HYAColumnInfo
 *
 *
 *
 */
public class HYAColumnInfo extends HYAXMLBase
{
    //Constants
    public static final String OBJECTNAME = "COLUMNINFO";
    
    //XML Object Name
    protected static final String NAME = "NAME";
    protected static final String TYPE = "TYPE";
    protected static final String XML_DATA_TYPE = "TYPEID";

    //Members as Properties
    protected String m_strName;
    protected String m_strType;
    protected int m_iSqlColType;

    /**
     * Default constructor.
     */
    public HYAColumnInfo(String strXMLParserClassName)
    {
    	super(OBJECTNAME, strXMLParserClassName);
    	init();
    }

    /**
     * Alternate Constructor.
     * @param strXMLParserClassName - The XML Parser Class Name
     * @param strName - The ColumnInfo Name property
     * @param strType - The ColumnInfo Type property
     */
    public HYAColumnInfo(String strXMLParserClassName,
    String strName, String strType)
    {
    	super(OBJECTNAME, strXMLParserClassName);
    	init();
    	//Set Properties
    	m_strName = strName;
    	m_strType = strType;
    }

    /**
     * Initializes the class.
     */
    protected void init()
    {
    	m_strName = "";
    	m_strType = "";
    	m_iSqlColType = Types.OTHER;
    }

    /**
     * Accesses the Name property.
     * @param strName - The ColumnInfo Name property
     */
    public void setName(String strName)
    {
    	m_strName = strName;
    }
    
    
    /**
     * Access the Name property.
     * @return The ColumnInfo Name property
     */
    public String getName()
    {
    	return m_strName;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
    	return getName();
    }
    
    /**
     * Accesses the Type property.
     * @param strType - The ColumnInfo Type property
     */
    public void setType(String strType)
    {
    	m_strType = strType;
    }
    
    
    /**
     * Access the Type property.
     * @return The ColumnInfo Type property
     */
    public String getType()
    {
    	return m_strType;
    }
    
    
    public int getTableColumnType()
    {
    	return m_iSqlColType;
    }
    
    public void setTableColumnType(int iSqlColType)
    {
    	m_iSqlColType = iSqlColType;
    }

    /*
     * (non-Javadoc)
     * @see com.brinera.analyzer.utils.xml.IHYAXMLBase#objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
		//Initialize
		init();

		// call parent implementation first
		if(super.objectFromXML(xmlNode) == false) {
		    return Boolean.FALSE;
		}

		// check name
		if(OBJECTNAME.equals(xmlNode.getName()) == false) {
		    return Boolean.FALSE;
		}

		/**
		 * Generate Properties
		 **/

		// set properties		
		this.setName(xmlNode.getPropertyString(NAME, ""));
		this.setType(xmlNode.getPropertyString(TYPE, ""));
		this.setTableColumnType(xmlNode.getPropertyInt(XML_DATA_TYPE, Types.OTHER));

		// return
		return Boolean.TRUE;
    }

    /*
     * (non-Javadoc)
     * @see com.brinera.analyzer.utils.xml.IHYAXMLBase#objectToXMLNode(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
		// call parent implementation first
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);

		// check node
		if(xmlNode == null) {
		    return(null);
		}

		/**
		 * Generate Nodes
		 **/

		// set node properties
		xmlNode.createPropertyString(NAME, getName());
		xmlNode.createPropertyString(TYPE, getType());
		xmlNode.createPropertyInt(XML_DATA_TYPE, getTableColumnType());
		
		// return
		return(xmlNode);
    }

}
