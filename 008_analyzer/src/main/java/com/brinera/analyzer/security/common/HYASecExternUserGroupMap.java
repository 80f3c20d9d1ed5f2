package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 * The <code>HYASecExternUserGroupMap</code> class is a data structure for
 * External User Group Information<br>
 * <br>
 * this class can be stored as an XML object. It is also a serializable data
 * object.
 * 
 */

public class HYASecExternUserGroupMap extends HYAXMLBase
		implements
			Serializable {
	/**
	 * constructor
	 */
	public HYASecExternUserGroupMap() {
		super(M_STR_NODE_NAME);
		reset();
	}

	/**
	 * Constructor.
	 * 
	 * @param usergrpexternal
	 *            source user extern group info
	 */
	public HYASecExternUserGroupMap(HYASecExternUserGroupMap usergrpexternal) {
		super(M_STR_NODE_NAME);
		copyFrom(usergrpexternal);
	}

	protected void reset() {
		m_strExternUserGrpID = null; // external user group ID
		m_strExternUserGrpName = null; // external user group Name
		m_strExternIdentity = null;
		m_strAuthSrvrID = null; // authentication server ID

		m_strUserGrpIdMapped = null; // mapped user group ID
	}

	/**
	 * @return clone
	 */
	public Object clone() {
		final HYASecExternUserGroupMap copy = new HYASecExternUserGroupMap();

		copy.copyFrom(this);

		return copy;
	}

	/**
	 * copies data in source object into this object
	 * 
	 * @param usergrpexternal
	 */
	public void copyFrom(HYASecExternUserGroupMap usergrpexternal) {
		reset();

		if (usergrpexternal == null) {
			return;
		}

		setExternUserGrpID(usergrpexternal.getExternUserGrpID());
		setExternUserGrpName(usergrpexternal.getExternUserGrpName());
		setExternIdentity(usergrpexternal.getExternIdentity());
		setAuthSrvrID(usergrpexternal.getAuthSrvrID());

		setUserGrpIdMapped(usergrpexternal.getUserGrpIdMapped());
	}

	/**
	 * @return external identity
	 */
	public String getExternIdentity() {
		return m_strExternIdentity;
	}

	/**
	 * sets external identity
	 * 
	 * @param externIdentity
	 */
	public void setExternIdentity(String externIdentity) {
		m_strExternIdentity = externIdentity;
	}

	/**
	 * @return external user group ID
	 */
	public String getExternUserGrpID() {
		return m_strExternUserGrpID;
	}

	/**
	 * sets external user group ID
	 * 
	 * @param strExternUserGrpID
	 */
	public void setExternUserGrpID(String strExternUserGrpID) {
		m_strExternUserGrpID = strExternUserGrpID;
	}

	/**
	 * @return external user group name
	 */
	public String getExternUserGrpName() {
		return m_strExternUserGrpName;
	}

	/**
	 * sets external user group name
	 * 
	 * @param strExternUserGrpName
	 */
	public void setExternUserGrpName(String strExternUserGrpName) {
		m_strExternUserGrpName = strExternUserGrpName;
	}

	/**
	 * @return authentication server ID
	 */
	public String getAuthSrvrID() {
		return m_strAuthSrvrID;
	}

	/**
	 * sets authentication server ID
	 * 
	 * @param strAuthSrvrID
	 */
	public void setAuthSrvrID(String strAuthSrvrID) {
		m_strAuthSrvrID = strAuthSrvrID;
	}

	/**
	 * @return mapped user group ID
	 */
	public String getUserGrpIdMapped() {
		return m_strUserGrpIdMapped;
	}

	/**
	 * sets mapped user group ID
	 * 
	 * @param strUserGrpIdMapped
	 */
	public void setUserGrpIdMapped(String strUserGrpIdMapped) {
		m_strUserGrpIdMapped = strUserGrpIdMapped;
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
			reset();

			IHYAXMLNodeGen xmlUniNode = findXMLNode(xmlNode);

			if (!super.objectFromXML(xmlUniNode).booleanValue()) {
				return nullRtn;
			}

			if (xmlUniNode.getName().compareTo(M_STR_NODE_NAME) != 0) {
				return nullRtn;
			}

			setExternUserGrpID(xmlUniNode.getPropertyString(M_STR_XML_EXTERN_USER_GRP_ID, ""));
			setExternUserGrpName(xmlUniNode.getPropertyString(
					M_STR_XML_EXTERN_USER_GRP_NAME, ""));
			setExternIdentity(xmlUniNode.getPropertyString(
					M_STR_XML_EXTERN_USER_IDENTITY, (String) null));
			setAuthSrvrID(xmlUniNode.getPropertyString(M_STR_XML_AUTH_SVR_ID,
					(String) null));

			setUserGrpIdMapped(xmlUniNode.getPropertyString(
					M_STR_XML_MAPPED_USER_GRP_ID, (String) null));

			return Boolean.TRUE;
		} catch (Throwable xt) {
		}

		return nullRtn;
	}

	/**
	 * save obejct into XML node data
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

			uniNode.createPropertyString(M_STR_XML_EXTERN_USER_GRP_ID,
					getExternUserGrpID());
			uniNode.createPropertyString(M_STR_XML_EXTERN_USER_GRP_NAME,
					getExternUserGrpName());
			uniNode.createPropertyString(M_STR_XML_EXTERN_USER_IDENTITY,
					getExternIdentity());
			uniNode.createPropertyString(M_STR_XML_AUTH_SVR_ID, getAuthSrvrID());

			uniNode.createPropertyString(M_STR_XML_MAPPED_USER_GRP_ID,
					getUserGrpIdMapped());
		} catch (Throwable t) {
			t.getMessage();
			uniNode = null;
		}

		return uniNode;
	}

	protected static final String M_STR_NODE_NAME = "USERGRPEXTERNAL";

	protected static final String M_STR_XML_EXTERN_USER_GRP_ID = "USERGROUPID";

	protected static final String M_STR_XML_EXTERN_USER_GRP_NAME = "USERGROUPNAME";

	protected static final String M_STR_XML_EXTERN_USER_IDENTITY = "IDENTITY";

	protected static final String M_STR_XML_AUTH_SVR_ID = "AUTHSVRID";

	protected static final String M_STR_XML_MAPPED_USER_GRP_ID = "USERGROUPIDMAPPED";

	protected String m_strExternUserGrpID = null; // external user group ID

	protected String m_strExternUserGrpName = null; // external user group
													// Name

	protected String m_strExternIdentity = null; // external user identity

	protected String m_strAuthSrvrID = null; // authentication server ID

	protected String m_strUserGrpIdMapped = null; // mapped user group ID
}
