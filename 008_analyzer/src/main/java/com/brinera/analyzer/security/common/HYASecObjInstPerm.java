package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 * The <code>HYASecObjInstPerm</code> class is an object instance permission
 * data structure.
 * 
 */
public class HYASecObjInstPerm extends HYAXMLBase implements
		Serializable {
	/**
	 * Constructor.
	 */
	public HYASecObjInstPerm() {
		super(M_STR_NODE_NAME);
		reset();
	}

	protected void reset() {
		m_strInstancePermissionID = null;
		m_strInstancePermissionName = null;
	}

	/**
	 * set instance permission ID
	 * 
	 * @param strInstancePermissionID
	 */
	public void setInstancePermissionID(String strInstancePermissionID) {
		m_strInstancePermissionID = strInstancePermissionID;
	}

	/**
	 * set instance permission name
	 * 
	 * @param strInstancePermissionName
	 */
	public void setInstancePermissionName(String strInstancePermissionName) {
		m_strInstancePermissionName = strInstancePermissionName;
	}

	/**
	 * @return instance permission ID
	 */
	public String getInstancePermissionID() {
		return m_strInstancePermissionID;
	}

	/**
	 * @return instance permission name
	 */
	public String getInstancePermissionName() {
		return m_strInstancePermissionName;
	}

	/**
	 * @return clone
	 */
	public Object clone() {
		final HYASecObjInstPerm copy = new HYASecObjInstPerm();

		copy.setInstancePermissionID(getInstancePermissionID());
		copy.setInstancePermissionName(getInstancePermissionName());

		return copy;
	}

	/**
	 * restore data object in this object from XML node data
	 * 
	 * @param xmlNode
	 * @return true if operation was successful
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		final Boolean nullRtn = Boolean.FALSE;

		try {
			if (!super.objectFromXML(xmlNode).booleanValue()) {
				return nullRtn;
			}

			if (xmlNode.getNodeName2().compareTo(M_STR_NODE_NAME) != 0) {
				return nullRtn;
			}

			m_strInstancePermissionID = xmlNode.getString(
					M_STR_INSTANCE_PERMISSION_ID, "");
			m_strInstancePermissionName = xmlNode.getString(
					M_STR_INSTANCE_PERMISSION_NAME, "");

			return Boolean.TRUE;
		} catch (Exception e) {
		}

		return nullRtn;
	}

	/**
	 * save data object into XML node data
	 * 
	 * @param xmlNode
	 * @return node if successful, null otherwise
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
		IHYAXMLNodeGen uniNode = null;

		try {
			uniNode = super.objectToXMLNode(xmlNode);

			if (uniNode == null) {
				return null;
			}

			uniNode.setString(M_STR_INSTANCE_PERMISSION_ID,
					m_strInstancePermissionID);
			uniNode.setString(M_STR_INSTANCE_PERMISSION_NAME,
					m_strInstancePermissionName);
		} catch (Exception e) {
			uniNode = null;
		}

		return uniNode;
	}

	protected static final String M_STR_NODE_NAME = "SECURITYOBJECTINSTANCEPERMISSION";

	protected static final String M_STR_INSTANCE_PERMISSION_ID = "INSTANCEPERMISSIONID";

	protected static final String M_STR_INSTANCE_PERMISSION_NAME = "INSTANCEPERMISSIONNAME";

	// Data Object
	protected String m_strInstancePermissionID = null; // Instance Permission
													// ID

	protected String m_strInstancePermissionName = null; // Instance Permission
														// Name
}
