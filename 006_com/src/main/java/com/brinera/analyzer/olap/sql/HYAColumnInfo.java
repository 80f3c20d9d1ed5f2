package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Table Column Metadata 
 */
public class HYAColumnInfo extends HYAXMLBase 
{
	public static final String OBJECTNAME = "COLUMNINFO";

	// xml attributes
	protected static final String NAME 			= "NAME";
	protected static final String TYPE 			= "TYPE";
	/**
	 * TYPEID holds the java.sql.Types code, separate from the type name held in TYPE.
	 */
	protected static final String XML_DATA_TYPE 			= "TYPEID";

	// member variables
	protected String m_strName;
	protected String m_strType;
	protected int m_iSqlColType;

	
	/** Default ctor */
	public HYAColumnInfo()
	{
		super(OBJECTNAME);

		// Defaults are an empty name and type, with java.sql.Types.OTHER as the type code.
		init();
	}
	
	/** ctor */
	public HYAColumnInfo(String strName, String strType)
	{
		super(OBJECTNAME);

		init();

		m_strName = strName;
		m_strType = strType;
	}

	/** Clear member variables */
	protected void init()
	{
		m_strName = "";
		m_strType = "";
		m_iSqlColType = java.sql.Types.OTHER;
	}

	/** column name

	@param strName
	*/
	public void setName( String strName )
	{
		m_strName = strName;
	}

	/** column name

	@return String column name
	*/
	public String getName()
	{
		return m_strName;
	}

	public String toString()
	{
		return getName();
	}

	/** column data type

	@param strType
	*/
	public void setType( String strType )
	{
		m_strType = strType;
	}

	/** column data type

	@return String
	*/
	public String getType()
	{
		return m_strType;
	}
	
	/** SQL Table Column Type

	@return static integer: java.sql.Types.*
	*/
	public int getTableColumnType()
	{
		return m_iSqlColType;
	}

	/** set the SQL Table Column Type

	@param iSqlColType static integer: java.sql.Types.*
	*/
	public void setTableColumnType(int iSqlColType)
	{
		m_iSqlColType = iSqlColType;
	}

	
	//----------------------ParseXML-------------------------
	
	/**
	* Parse data from XML into our data members
	*
	* @param nodeA node to parse
	*
	* @return true id successful parsing else false
	*/
	public Boolean objectFromXML( IHYAXMLNodeGen nodeA )
	{
		// Reset first, so a node that fails the checks below leaves defaults rather than values
		// from an earlier parse.
		init();
		
		// load base first
		if ( !super.objectFromXML(nodeA).booleanValue() )
			return Boolean.FALSE;

		// is this our node?
		if ( !OBJECTNAME.equals( nodeA.getName() ) )
			return Boolean.FALSE;

		// get our data from the node
		setName( nodeA.getPropertyString(NAME, "") );
		setType( nodeA.getPropertyString(TYPE, "") );
		// A missing TYPEID reads as java.sql.Types.OTHER, the same as the init default.
		setTableColumnType( nodeA.getPropertyInt( XML_DATA_TYPE, java.sql.Types.OTHER) );
		
		return Boolean.TRUE;
	}
	//----------------------SaveToXML---------------------------

	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen nodeParentA )
	{
		// The base class creates the node; on null nothing is added and null is passed back.
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(nodeParentA);
		
		if ( xmlNode == null )
			return null;

		// add my data to the node
		xmlNode.createPropertyString(NAME, getName());
		xmlNode.createPropertyString(TYPE, getType());
		xmlNode.createPropertyInt(XML_DATA_TYPE, getTableColumnType() );
		
		// return created node
		return xmlNode;
	}
} // end class
