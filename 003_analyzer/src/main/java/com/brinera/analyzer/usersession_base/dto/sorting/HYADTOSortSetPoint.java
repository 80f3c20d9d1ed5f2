package com.brinera.analyzer.usersession_base.dto.sorting;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

//=====================================================================
// Class: HYADTOSortSetPoint
//	 Data type object for specifying a single sorting point along
//	 an axis (i.e. both row or column). The sort points are used along
//   to define a sorting order for a sort definition. The sorting
//   points can either refer to a member unique name or the
//	 placeholder that marks the sorting set point as the innerrows
//	 or innercolumns.
//=====================================================================
public class HYADTOSortSetPoint extends HYAXMLBase 
{
	//--- local variables
	protected String  m_strUniqueName;
	/**
	 * true means ascending; initialize sets it, so a new point sorts ascending unless told
	 * otherwise.
	 */
	protected boolean m_boolIsAscending;
	
	//--- XML object tags
	public static final String OBJECTNAME = "SortSetPoint";
	/**
	 * These tags are used both for reading and for writing, so renaming one stops XML written
	 * under the old tag from being read.
	 */
	protected static final String M_STR_XML_NAME_ID = "NAME";
	protected static final String M_STR_XML_SORT_DIRECTION_ID = "DIRECTION";

	//=====================================================================
	// initialize per default constructor
	//=====================================================================
	public HYADTOSortSetPoint(String xmlParserClassName)
	{
		super(OBJECTNAME, xmlParserClassName);
		initialize();
	}
	
	//=====================================================================
	// initialize with a name and sort direction
	//=====================================================================
	public HYADTOSortSetPoint(String xmlParserClassName,
							  String uniqueName, 
							  boolean isAscending)
	{
		// Chaining runs initialize first, so the given name and direction then overwrite its
		// defaults.
		this(xmlParserClassName);
		m_strUniqueName = uniqueName;
		m_boolIsAscending = isAscending;
	}
	
	//=====================================================================
	// initialize: initialize all the local variables
	//=====================================================================
	protected boolean initialize()
	{
		// An empty string rather than null, so getDTOName returns null only if a caller sets it to
		// null.
		m_strUniqueName = "";
		m_boolIsAscending = true;
		return true;
	}

	//=====================================================================
	// setDTOName: sets sort point name
	//=====================================================================
	public void setDTOName(String strUniqueName)
	{
        m_strUniqueName = strUniqueName;
	}

	//=====================================================================
	// getDTOName: gets sort point name
	//=====================================================================
	public String getDTOName()
	{
		return m_strUniqueName;
	}

	//=====================================================================
	// setSortDirection: sets sort direction of point
	//=====================================================================
	public void setSortDirection(boolean isAscending)
	{
		m_boolIsAscending = isAscending;
	}

	//=====================================================================
	// getSortDirection: gets sort direction of point
	//=====================================================================
	public boolean getSortDirection()
	{
		return m_boolIsAscending;
	}
	
	//=====================================================================
	// validate: checks to see if object is valid and contains data
	//           coherently. This is used when converting XML and checking
	//           transfer object contents.
	//=====================================================================
	public boolean validate()
	{
		// Always true, so objectFromXML succeeds whenever the base class accepts the node.
		return true;
	}
	
	//=====================================================================
	// objectFromXML: returns whether object was converted from XML successfully
	//			 to a object.
	//=====================================================================
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		if ((xmlNode == null) || (super.objectFromXML(xmlNode) == false))
		{
			return Boolean.FALSE;
		}
		// Reset after the base class has read the node. Together with the defaults passed below, a
		// node without NAME gets an empty name and one without DIRECTION sorts ascending; values
		// from any earlier read do not carry over.
		initialize();
	
		// set sort name
		String strTemp;
		strTemp = xmlNode.getPropertyString(M_STR_XML_NAME_ID, "");
		setDTOName(strTemp);

		// set sort indicator
		boolean xmlBoolValue;
		xmlBoolValue = xmlNode.getPropertyBool(M_STR_XML_SORT_DIRECTION_ID, true);
		setSortDirection(xmlBoolValue);
		
		// validate as shown cannot throw. An exception from an overriding validate is printed and
		// turns into FALSE instead of propagating.
		try
		{
			if (validate() == true)
			{
				return Boolean.TRUE;
			}
		}
		catch (Exception ex)
		{
 			System.out.println("DTO SORT SET POINT XML CONVERSION, "
							   + "UNEXPECTED EXCEPTION: "
							   + ex.getMessage());
		}
		return Boolean.FALSE;
	}

	//=====================================================================
	// objectToXMLNode:  returns an XMLNode for the object
	//=====================================================================
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
	{
    	// The base class supplies or fills the node; a null from it ends the conversion before any
    	// property is written.
    	xmlNode = super.objectToXMLNode(xmlNode);

		if (xmlNode == null)
		{
			return null;
		}

		// sort set point name
		xmlNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName());
		
		// sort set point indicator
		xmlNode.createPropertyBool(M_STR_XML_SORT_DIRECTION_ID, 
								   getSortDirection());
		
		return xmlNode;
	}
}
