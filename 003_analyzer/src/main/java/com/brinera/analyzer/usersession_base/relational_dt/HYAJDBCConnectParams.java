/*
 * Holds the driver class name, connection string, user name and password for a JDBC connection,
 * and reads or writes them as string properties of an XML node through the base class. On load the
 * stored password is passed through HYAUtil.decrypt, and on save through HYAUtil.encrypt, both
 * keyed by the user name, so the saved value is whatever encrypt returns for the current user
 * name.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYAJDBCConnectParams extends HYAXMLBase implements IHYAXMLTranslator
{
	public final static String OBJECTNAME = "jdbcConnectParams";
	public final static String XMLTAG_DRIVERNAME = "driverName";
	public final static String XMLTAG_CONNECTINFO = "connectInfo";
	public final static String XMLTAG_USERNAME = "userName";
	public final static String XMLTAG_PASSWORD = "password";

	// properties
	protected String m_DriverName = null;
	protected String m_ConnectInfo = null;
	protected String m_UserName = null;
	protected String m_Password = null;

    public HYAJDBCConnectParams(String xmlClassName) {
		super(HYAJDBCConnectParams.OBJECTNAME, xmlClassName);
    }

    public void setDriverName(String value) {
		m_DriverName = value;
	}
    public String getDriverName() {
		return m_DriverName;
	}
    public void setConnectInfo(String value) {
		m_ConnectInfo = value;
	}
    public String getConnectInfo() {
		return m_ConnectInfo;
	}
    public void setUserName(String value) {
		m_UserName = value;
	}
    public String getUserName() {
		return m_UserName;
	}
    public void setPassword(String value) {
		m_Password = value;
	}
    public String getPassword() {
		return m_Password;
	}

	/**
	 * Returns FALSE without touching any field when no matching node is found or the base load
	 * fails; otherwise every property is replaced, with null for a missing tag.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		// find the class root node
		xmlNode = findXMLNode(xmlNode);

		// calling super first
		if((xmlNode != null) && super.objectFromXML(xmlNode))
		{
            setDriverName(xmlNode.getPropertyString(HYAJDBCConnectParams.XMLTAG_DRIVERNAME, null));
            setConnectInfo(xmlNode.getPropertyString(HYAJDBCConnectParams.XMLTAG_CONNECTINFO, null));
            setUserName(xmlNode.getPropertyString(HYAJDBCConnectParams.XMLTAG_USERNAME, null));
            // The user name must be set before this line, because decrypt is keyed by
            // getUserName(); reordering these steps would decrypt with the previous user name.
            String pwd = HYAUtil.decrypt(getUserName(), xmlNode.getPropertyString(HYAJDBCConnectParams.XMLTAG_PASSWORD, null));
            setPassword(pwd);
			return Boolean.TRUE;
		}
		else{
			return Boolean.FALSE;
		}
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {

		// calling super first
		xmlNode = super.objectToXMLNode(xmlNode);

        xmlNode.createPropertyString(HYAJDBCConnectParams.XMLTAG_DRIVERNAME, getDriverName());
        xmlNode.createPropertyString(HYAJDBCConnectParams.XMLTAG_CONNECTINFO, getConnectInfo());
        xmlNode.createPropertyString(HYAJDBCConnectParams.XMLTAG_USERNAME, getUserName());
        // Encrypts with the current user name, the same key objectFromXML uses when reading the
        // value back, so changing the user name before saving changes the stored password value
        // too.
        String pwd = HYAUtil.encrypt(getUserName(), getPassword());
        xmlNode.createPropertyString(HYAJDBCConnectParams.XMLTAG_PASSWORD, pwd);

		// return the object
		return xmlNode;
	}
}
