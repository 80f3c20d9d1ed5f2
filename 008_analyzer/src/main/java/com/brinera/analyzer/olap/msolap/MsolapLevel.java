package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapRemoteMarker;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;

/**
* Provides a wrapper class to marshall MSOLAP level
* data from an ITS object into an XML stream and vice-versa.
*
* <p>Typical use cases include:</p>
* <ul>
*  <li>Storing the information in a client request</li>
*  <li>Building the metadata directly through its API</li>
*  <li>Passing through to a data fetcher to fill the object from actual OLAP data</li>
*  <li>Storing the information in server response</li>
* </ul>
*
* <p>In any case, after creating and (optionally) filling the object,
* the object's data can be marshalled either into an IHYAXMLNodeGen
* XML node interface pointer or directly into an XML string.</p>
*
*/
public class MsolapLevel extends HYAXMLBase implements OlapRemoteMarker
{
	/**
 	* Provides access to the version string which contains
	* what version the schema which generated the XML stream is.
	*/
	protected String m_strVersionRecvd;
   /**
    * Provides access to the level name
    */
	protected String m_strLevelName;
   /**
    * Provides access to the level id
    */
	protected String m_strLevelID;
   /**
    * Provides access to the level number
    */
	protected int m_iLvlNumber = -1;
   /**
    * Provides access to the member list
    */
	protected LinkedList m_lMemberList;
   /**
    * Provides access to the parent hierarchy node
    */
	protected MsolapHierarchy m_olapHier;

	/**
	* Constructor for the class.
	*
	* Takes no parameters
	* No mandatory tasks.
	*/
	public MsolapLevel()
	{
		// The tag name must stay "Level", because objectFromXML rejects other node names.
		super("Level");
		initFields();
	}
	/**
	* Constructor for the class.
	*
	* Takes pointer to capsulating HYAMSOLAPHierarchy object
	* No mandatory tasks.
	* NOTE: Do not store this pointer on your own
	*       root classes will hold the valid inter-object
	*       pointers.
	*/
	public MsolapLevel(MsolapHierarchy olapHier)
	{
		super("Level");
		initFields();
		// The hierarchy is set after initFields, which never touches it.
		setHierarchy(olapHier);
	}
	/**
	* Called by the constructor. Initializing the private members to
	* default values.
	*/
	protected void initFields()
	{
		// Level ID, level number and hierarchy are not reset here. objectFromXML writes ID and
		// number itself, and the hierarchy link survives a reload.
		m_strLevelName = "";
		m_lMemberList = null;
		m_strVersionRecvd = "1.0.0";
	}
	/**
	* Getter method to the capsulating hierarchy object.
	* @return hierarchy Hierarchy Object
	*/
	public MsolapHierarchy getHierarchy()
	{
		 return m_olapHier;
	}
	/**
	* Sets the capsulating hierarchy object.
	*
	* @param olapHier to which hierarchy object the level is attached
	*/
	public void setHierarchy(MsolapHierarchy olapHier)
	{
		 m_olapHier = olapHier;
	}
	/**
	* Gets the user defined version string
   * @return		version string
	* (Useful for augmenting the schema with version numbers)
   * no side-effects 
	*/
	public String getVersion()
	{	// @value: Version of this object
		return m_strVersionRecvd;
	}
	/**
	* Sets the members version.
	* @param strVal	current version string
	*/
	public void setVersion(String strVal)
	{
		 m_strVersionRecvd = strVal;
	}
   /**
   * Gets the level name
   * @return		level name
   * no side-effects 
   */
	public String getName()
	{
		return m_strLevelName;
	}
   /**
   * Sets this members level name
   * @param strName	string representing the name of this member
   */
	public void setLevelName(String strName)
	{
		 m_strLevelName = strName;
	}
   /**
   * Retrieves the unique name (id) of this level.
   *
   * Takes no parameters
   * No mandatory tasks.
   */
	public String getLevelID()
	{
		 return m_strLevelID;
	}
   /**
   * Sets this level's unique name
   * @param strName	string representing the unique name of this level
   */
	public void setLevelID(String strName)
	{
		 m_strLevelID = strName;
	}
   /**
   * Retrieves the number of this level.
   *
   * Takes no parameters
   * @return	the number of this level
   */
	public Integer getLevelNumber()
	{
		 // Returns -1 when no number has been set or read.
		 return new Integer(m_iLvlNumber);
	}
   /**
   * Sets this levels number.
   *
   * @param iLvlNumber	the number of this level
   */
	public void setLevelNumber(int iLvlNumber)
	{
		 m_iLvlNumber = iLvlNumber;
	}
   /**
   * Fetches all members of this level from the server.
   * @return	the member list, or an empty list on failure
   */
	public List getMembers2()
	{
      MsolapConnection conn = null;
      try
      {
         // Walks level to hierarchy, dimension, cube and connector; a missing link throws, is
         // caught below, and yields an empty list.
         MsolapDimension olapDimension = getHierarchy().getDimension();
         MsolapCube olapCube = (MsolapCube)olapDimension.getDatabase();
         conn = (MsolapConnection)olapCube.getDatabase();
         // getConnection reconnects if needed. The query is keyed by catalog, cube, dimension name
         // and this level's unique name.
         return conn.getConnection().getMembers(conn.getName(), olapCube.getName(), 
            olapDimension.getName(), getLevelID());
     }
     catch (OlapException ox)
     {
		    // Severity 200 or higher resets the connection so the next call opens a new one;
		    // errors from the reset are dropped. Because an empty list comes back in every failure
		    // case, an empty result does not separate failure from a level with no members.
		    if ( ox.getSeverityCode() >= 200 )
        {
		    	try
           {
           	if (conn != null)
              	conn.resetConnection();
           }
           catch (Throwable t) {}
        }
     	 return new LinkedList();
     }
		catch (Throwable ex)
		{
			// Any other failure is only printed to standard output.
			System.out.println(new StringBuffer().append("HYAMSOLAPLevel::getMembers() -> Failed. Message: ").append(ex.getMessage()).toString());
     	 return new LinkedList();
		}
	}
	/**
	* Creates and fills the object based on supplied xml node.
	*
	* <p>Note: The function assumes the IHYAXMLNodeGen pointer points
	* DIRECTLY to the "Level" node, to which all the rest of the node's
	* tree is attached underneath.</p>
	*
	* @param pnodeIn	pointer to the "Level" xml node
	* @return TRUE if loading is successful, FALSE otherwise
	*/
	public Boolean objectFromXML(IHYAXMLNodeGen pnodeIn)
	{
		initFields();
		if (!super.objectFromXML(pnodeIn))
			return Boolean.FALSE;
		if (!"Level".equals(pnodeIn.getName()))
			return Boolean.FALSE;
	
		setVersion(pnodeIn.getPropertyString("Version", "1.0.0"));
		setLevelName(pnodeIn.getPropertyString("Name", ""));
		setLevelID(pnodeIn.getPropertyString("UniqueName", ""));
		// The fallback of -1 matches the field's initial value.
		setLevelNumber(pnodeIn.getPropertyInt("Number", -1));
		return Boolean.TRUE;
	}
	/**
	* Saves all of the private values into an existing xml node.
	*
	* @param pnodeIn	node where to save the object
	* @return pointer to the saved node
	*/
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pnodeIn)
	{
		IHYAXMLNodeGen pnode = super.objectToXMLNode(pnodeIn);
		if (pnode == null) return null;
		pnode.createPropertyString("Version", getVersion());
		pnode.createPropertyString("Name", getName());
		// The UniqueName attribute holds the level ID, as on the read side.
		pnode.createPropertyString("UniqueName", getLevelID());
		pnode.createPropertyInt("Number", getLevelNumber().intValue());
		return pnode;
	}
}
