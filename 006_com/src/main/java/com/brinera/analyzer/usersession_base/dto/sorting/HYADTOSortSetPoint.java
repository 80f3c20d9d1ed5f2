package com.brinera.analyzer.usersession_base.dto.sorting;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * A named sort direction with its own XML form. HYADTOSort.validate(point, ...) relies on
 * validate() here.
 */
public class HYADTOSortSetPoint extends HYAXMLBase {

	/**
	 * Object name
	 */
	public static final String OBJECTNAME = "SortSetPoint";

	/**
	 * storage node names for the desired selections
	 */
	protected static final String M_STR_XML_NAME_ID = "NAME";
	protected static final String M_STR_XML_SORT_DIRECTION_ID = "DIRECTION";

	protected String m_strUniqueName;
	protected boolean m_boolIsAscending;


	/**
	 * Default Constructor
	 */
	public HYADTOSortSetPoint() {
		super(OBJECTNAME);
		initialize();
	}


	/**
	 * Constructor which allows the definition of the entire setpoint
	 * @param strName The name of this sort set
	 * @param ascending The sort direction
	 */
	public HYADTOSortSetPoint( String strName, boolean ascending ){
		this();

		m_strUniqueName = strName;
		m_boolIsAscending = ascending;
	}

	/**
	 * This method initializes the instance variables
	 * @return returns true (always)
	 */
	protected boolean initialize() {
		// Same defaults as the XML import: empty name, ascending.
		m_strUniqueName = "";
		m_boolIsAscending = true;

		return true;
	}


	/**
	 * This method allows the caller to set the selection name
	 */
	public void setDTOName( String str ){
		m_strUniqueName = str;
	}


	/**
	 * This method allows the caller to get the name for this set point
	 */
	public String getDTOName(){
		return m_strUniqueName;
	}


	/**
	 * This method allows the caller to set the sort direction
	 */
	public void setSortDirection( boolean isAscending ){
		m_boolIsAscending = isAscending;
	}


	/**
	 * This method allows the caller to get the Sort Direction
	 * @return boolean sort direction
	 */
	public boolean getSortDirection(){
		return m_boolIsAscending;
	}


	/**
	 * This method allows the this object to verify itself and let
	 * the caller know that this selection has been setup properly.
	 * @return bRet Boolean value indicating whether the selection was successful.
	 * <CODE>true</CODE>=success, <CODE>false</CODE>=failure
	 */
	public boolean validate(){
		// nothing to validate
		return true;
	}


	/**
	 * This method imports the passed <CODE>root_node</CODE> and populates self with the
	 * settings imported from <CODE>root_node</CODE>.
	 * @param root_node Node from which to import object settings.
	 * @return true if import of object was successful, false otherwise
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen root_node ) {
		if (root_node == null) return Boolean.FALSE;

		if (super.objectFromXML(root_node).booleanValue() == false) return Boolean.FALSE;

		// reset the data in this
		initialize();


		// get the properties
		setDTOName( root_node.getPropertyString(M_STR_XML_NAME_ID, "") );
		// A missing direction reads as ascending.
		setSortDirection( root_node.getPropertyBool(M_STR_XML_SORT_DIRECTION_ID, true) );

		// validate() here always returns true, so the import succeeds once the base import has.
		// Any exception is only printed, and FALSE is returned.
		try {
			if (validate()) return Boolean.TRUE;
		}
		catch (Exception e) {
			System.out.println("DTO SORT SET POINT XML CONVERSION, UNEXPECTED EXCEPTION: " + e.getMessage());
		}

		return Boolean.FALSE;
	}


	/**
	 * This method exports the object data to the passed <CODE>node</CODE>
	 * object.
	 * @param node Node object to which to export the data for the object.
	 * @return IHYAXMLNodeGen node containing the XML for the object, null if it could not be created.
	 */
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen node ){
		IHYAXMLNodeGen newNode = null;

		// start off with creating the object
		newNode = super.objectToXMLNode(node);
		if (newNode == null) return null;

		// add this objects params
		newNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName());
		newNode.createPropertyBool(M_STR_XML_SORT_DIRECTION_ID, getSortDirection());

		return newNode;
	}
}
