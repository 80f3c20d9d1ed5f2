package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.common.HYAOLAPBaseXML;
import com.brinera.analyzer.usersession_base.DBFormatList;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
* Provides the data structure to keep the MSOLAP connection
* information: server, catalog and cube names, display formats
* and connection properties.
*
*/

public class MsolapConnectInfo extends HYAOLAPBaseXML
{
   /**
    * Stores server name
    */
	protected String m_strServerName;
   /**
    * Stores catalog name
    */
	protected String m_strCatalogName;
   /**
    * Stores cube name
    */
	protected String m_strCubeName;
   /**
    * Provies locale formatting information
    */
	protected DBFormatList m_Formats = null;
   /**
    * Stores connection parameters
    */
   protected ConnectInfoProps m_ConnProps;
	
	/**
	* The constructor for the class.
	*
	* No parameters to supply in this constructor
	* all the initialization is handled by this
	* base class.
	*/
	public MsolapConnectInfo()
	{
		// The root node name used by the base class for this info.
		super("HYAMSOLAPConnectInfo");
		m_strServerName = "";
		m_strCatalogName = "";
		m_strCubeName = "";
      m_ConnProps = new ConnectInfoProps();
	}
	/**
	* The copy constructor for the class, performs deep copy on
	* the source object supplied as parameter
	*
	* @param psrcObjectIn Pointer to the source object we're copying on.
	*/
	public MsolapConnectInfo(MsolapConnectInfo psrcObjectIn)
	{
		super("HYAMSOLAPConnectInfo");
		m_strServerName = "";
		m_strCatalogName = "";
		m_strCubeName = "";
      m_ConnProps = new ConnectInfoProps();
		// The fields get defaults first; copyFrom then overwrites the names and properties.
		// m_Formats is not copied and stays null.
		copyFrom(psrcObjectIn);
	}
	/**
	* Explicit copy member, copies over the server, catalog and cube
	* names and a copy of the connection properties from the source object.
	*
	* @param psrcObjectIn	Pointer to the source info.
	*/
	public void copyFrom(MsolapConnectInfo psrcObjectIn)
	{
		setServerName(psrcObjectIn.getServerName());
		setCatalogName(psrcObjectIn.getCatalogName());
		setCubeName(psrcObjectIn.getCubeName());
		// The properties are copied through their copy constructor, so the two infos never share
		// one properties object.
		setConnProps(new ConnectInfoProps(psrcObjectIn.getConnProps()));
	}
	/**
	* Getter for the Catalog Name
	*/
	public String getCatalogName()
	{
		 return m_strCatalogName;
	}
	/**
	* Getter for the Cube Name
	*/
	public String getCubeName()
	{
		 return m_strCubeName;
	}
	/**
	* Getter for the Server Name
	*/
	public String getServerName()
	{
		 return m_strServerName;
	}
	/**
	* Setter for the Catalog Name
	*/
	public void setCatalogName(String strVal)
	{
		 m_strCatalogName = strVal;
	}
	/**
	* Setter for the Cube Name
	*/
	public void setCubeName(String strVal)
	{
		 m_strCubeName = strVal;
	}
	/**
	* Setter for the ServerName name
	*/
	public void setServerName(String strVal)
	{
		 m_strServerName = strVal;
	}
	/**
	* Getter for the provider property members
	*/
	public ConnectInfoProps getConnProps()
	{
		 return m_ConnProps;
	}
	/**
	* Setter for the provider property members
	*/
	public void setConnProps(ConnectInfoProps connProps)
	{
		 m_ConnProps = connProps;
	}
	/**
	* Loads the values from the supplied xml node root into
	* the values of the member pointer fields.
    *
    * @param pnodeIn Node containing the xml connection information
	*/

	public Boolean objectFromXML(IHYAXMLNodeGen pnodeIn)
	{
		// If the info node cannot be found, findNode gives null and the load returns false.
		pnodeIn = findXMLNode(pnodeIn);
		if (pnodeIn == null || !super.objectFromXML(pnodeIn))
			return new Boolean(false);

		// Absent names become "".
		m_strServerName = pnodeIn.getPropertyString("serverName", "");
		m_strCatalogName = pnodeIn.getPropertyString("catalogName", "");
		m_strCubeName = pnodeIn.getPropertyString("cubeName", "");
	
		// Formats and connection properties are optional; a failed load sets the field to null, so
		// getConnProps() can return null after this call.
		m_Formats = new DBFormatList();
		if (!m_Formats.objectFromXML(pnodeIn))
			m_Formats = null;
		m_ConnProps = new ConnectInfoProps();
		if (!m_ConnProps.objectFromXML(pnodeIn))
			m_ConnProps = null;
		return new Boolean(true);
	}
	/**
	* Saves the static member pointer fields values into
	* an XML node.
	*
	* @param pnodeIn	node to save the info into.
	* @return pointer to the saved node
	*/
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pnodeIn)
	{
		IHYAXMLNodeGen pnode = super.objectToXMLNode(pnodeIn);
		if (pnode != null)
		{
			pnode.createPropertyString("serverName", m_strServerName);
			pnode.createPropertyString("catalogName", m_strCatalogName);
			pnode.createPropertyString("cubeName", m_strCubeName);
			
			// formats and connection properties may be missing

			if (m_Formats != null)
				m_Formats.objectToXMLNode(pnode);
			if (m_ConnProps != null)
				m_ConnProps.objectToXMLNode(pnode);
		}
		return pnode;
	}
   
   /**
    * Returns only the cube name.
    */
   public String toString()
   {
       return getCubeName();
   }
}
