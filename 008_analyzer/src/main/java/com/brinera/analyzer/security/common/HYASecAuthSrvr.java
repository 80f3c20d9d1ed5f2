package com.brinera.analyzer.security.common;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 * The <code>HYASecAuthSrvr</code> class is a data structure for security
 * authentication server.<br>
 * 
 * <br>
 * This class can be stored as an XML object. It is also a serializable data
 * object.
 * 
 */

public class HYASecAuthSrvr extends HYAXMLBase implements Serializable {
	protected int m_iSvrId = -1;

	// server type: 1 = Analyzer, 2 = Essbase, 3 = External
	protected int m_Type = 1;

	protected String m_strName = null;

	protected String m_strProps = null;

	protected String m_strUserGroupID = null;

	protected boolean m_bEnabled = true;

	protected boolean m_bDefaultSvr = false;

	protected static ResourceCatalog res;

	/**
	 * Constructor.
	 */
	public HYASecAuthSrvr() {
		super(M_STR_NODE_NAME);
		reset();
	}

	/**
	 * Constructor.
	 * 
	 * @param svr
	 *            source object
	 */
	public HYASecAuthSrvr(HYASecAuthSrvr svr) {
		super(M_STR_NODE_NAME);
		copyFrom(svr);
	}

	protected void reset() {
		m_iSvrId = -1;
		m_Type = 1;
		m_strName = null;
		m_strProps = null;
		m_strUserGroupID = null;
		m_bEnabled = true;
		m_bDefaultSvr = false;
		res = ResourceManager.getCatalog(ResourceManager.SECURITY_RESOURCES);
	}

	/**
	 * @return clone
	 */
	public Object clone() {
		HYASecAuthSrvr svr = new HYASecAuthSrvr();
		svr.copyFrom(this);

		return svr;
	}

	/**
	 * copies data in source object into this object
	 * 
	 * @param svr
	 */
	public void copyFrom(HYASecAuthSrvr svr) {
		reset();

		if (svr == null) {
			return;
		}

		setSvrId(svr.getSvrId());
		setType(svr.getType());
		setName(svr.getName());
		setProps(svr.getProps());
		setUserGroupID(svr.getUserGroupID());
		setEnabled(svr.isEnabled());
		setDefaultSvr(svr.isDefaultSvr());
	}

	/**
	 * set id for this object
	 * 
	 * @param iSvrId
	 */
	public void setSvrId(int iSvrId) {
		m_iSvrId = iSvrId;
	}

	/**
	 * @return id
	 */
	public int getSvrId() {
		return m_iSvrId;
	}

	/**
	 * set whether this server is enabled
	 * 
	 * @param bEnabled
	 */
	public void setEnabled(boolean bEnabled) {
		m_bEnabled = bEnabled;
	}

	/**
	 * @return true if this server is enabled, false otherwise
	 */
	public boolean isEnabled() {
		return m_bEnabled;
	}

	/**
	 * set this server as a default server
	 * 
	 * @param bDefaultSvr
	 */
	public void setDefaultSvr(boolean bDefaultSvr) {
		m_bDefaultSvr = bDefaultSvr;
	}

	/**
	 * @return true if this is a default server, else false
	 */
	public boolean isDefaultSvr() {
		return m_bDefaultSvr;
	}

	/**
	 * sets the type of this server
	 * 
	 * @param iType
	 */
	public void setType(int iType) {
		m_Type = iType;
	}

	/**
	 * @return type of this server
	 */
	public int getType() {
		return m_Type;
	}

	/**
	 * sets the name of this server
	 * 
	 * @param strName
	 */
	public void setName(String strName) {
		m_strName = strName;
	}

	/**
	 * @return name of this server
	 */
	public String getName() {
		return m_strName;
	}

	/**
	 * @return get type name of the server
	 */
	public String getTypeName() {
		String strTypeName = null;

		switch (getType()) {
		case 3:
			strTypeName = "External:";

			if (getName() != null) {
				if (getName() != null) {
					strTypeName += getName();
				}
			}

			break;

		case 2:
			strTypeName = "Essbase";
			break;

		case 1:
		default:
			strTypeName = "Analyzer";
			break;
		}

		return strTypeName;
	}

	/**
	 * @return display name
	 */
	public String toString() {
		return getName();
	}

	/**
	 * sets properties string for this server.
	 * 
	 * @param strProps
	 */
	public void setProps(String strProps) {
		m_strProps = strProps;
	}

	/**
	 * @return properties string for this server
	 */
	public String getProps() {
		return m_strProps;
	}

	/**
	 * sets the UserGroupID of this Server
	 * 
	 * @param strUserGroupID
	 */
	public void setUserGroupID(String strUserGroupID) {
		m_strUserGroupID = strUserGroupID;
	}

	/**
	 * @return UserGroupID of this server
	 */
	public String getUserGroupID() {
		return m_strUserGroupID;
	}

	/**
	 * restore data object in this object from XML node data
	 * 
	 * @param xmlNode
	 * @return true if operation was successful
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		boolean fResult = false;

		try {
			reset();

			IHYAXMLNodeGen xmlUniNode = findNode(xmlNode);

			if ((super.objectFromXML(xmlUniNode).booleanValue())
					&& (xmlUniNode.getNodeName2().compareTo(M_STR_NODE_NAME) == 0)) {
				setSvrId(xmlUniNode.getInt(M_STR_XML_SVR_ID, -1));
				setType(xmlUniNode.getInt(M_STR_XML_SVR_TYPE, 1));
				setName(xmlUniNode.getString(M_STR_XML_SVR_NAME, ""));
				setProps(xmlUniNode.getString(M_STR_XML_SVR_PROPS, ""));
				setUserGroupID(xmlUniNode
						.getString(M_STR_XML_USER_GROUP_ID, ""));
				setEnabled(xmlUniNode.getBoolean(M_STR_XML_ENABLED, true));
				setDefaultSvr(xmlUniNode.getBoolean(M_STR_XML_DEFAULT, false));

				fResult = true;
			}
		} catch (Throwable t) {
		}

		return new Boolean(fResult);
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

			if (uniNode != null) {
				uniNode.setInt(M_STR_XML_SVR_ID, getSvrId());
				uniNode.setInt(M_STR_XML_SVR_TYPE, getType());
				uniNode.setString(M_STR_XML_SVR_NAME, getName());
				uniNode.setString(M_STR_XML_SVR_PROPS, getProps());
				uniNode.setString(M_STR_XML_USER_GROUP_ID, getUserGroupID());
				uniNode.setBoolean(M_STR_XML_ENABLED, isEnabled());
				uniNode.setBoolean(M_STR_XML_DEFAULT, isDefaultSvr());
			}
		} catch (Throwable t) {
			t.getMessage();
			uniNode = null;
		}

		return uniNode;
	}

	protected static final String M_STR_NODE_NAME = "SECURITYAUTHSERVER";

	protected static final String M_STR_XML_SVR_ID = "ID";

	protected static final String M_STR_XML_SVR_TYPE = "TYPE";

	protected static final String M_STR_XML_SVR_NAME = "SERVERNAME";

	protected static final String M_STR_XML_SVR_PROPS = "SERVERPROPS";

	protected static final String M_STR_XML_USER_GROUP_ID = "USERGROUPID";

	protected static final String M_STR_XML_ENABLED = "ENABLED";

	protected static final String M_STR_XML_DEFAULT = "DEFAULT";
}
