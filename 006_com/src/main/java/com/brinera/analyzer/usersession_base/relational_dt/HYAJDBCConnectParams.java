/*
 * Holds four JDBC connection settings (driver class name, connect string, user name and password)
 * and maps them to and from string properties of a jdbcConnectParams XML node. objectFromXML finds
 * that node with findXMLNode and lets the base class read it. It then fills each field, and any
 * property that is missing becomes null. The password never goes into XML as plain text: HYAUtil
 * encrypts it on write and decrypts it on read, and the user name is passed to both calls. For
 * that reason the user name must be in place before the password is handled on either path.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYAJDBCConnectParams extends HYAXMLBase implements IHYAXMLTranslator {

    //
    // xml Elements
    //
    public static final String OBJECTNAME = "jdbcConnectParams";
    /**
     * Property keys. objectFromXML and objectToXMLNode must use the same keys, or a saved value is
     * read back as null.
     */
    public static final String XMLTAG_DRIVERNAME = "driverName";
    public static final String XMLTAG_CONNECTINFO = "connectInfo";
    public static final String XMLTAG_USERNAME = "userName";
    public static final String XMLTAG_PASSWORD = "password";

    //
    // Members
    //
    protected String m_DriverName = null;
    /**
     * All four fields stay null until a setter or objectFromXML assigns them.
     */
    protected String m_ConnectInfo = null;
    protected String m_UserName = null;
    protected String m_Password = null;

    //
    // Public Methods
    //
    //##########################################################################
    // Constructor
    ////////////////////////////////////////////////////////////////////////////
    public HYAJDBCConnectParams() {
        super(OBJECTNAME);
    }

    //##########################################################################
    // Members accessors
    ////////////////////////////////////////////////////////////////////////////
    public void setDriverName(String driverName) {
        m_DriverName = driverName;
    }

    public String getDriverName() {
        return m_DriverName;
    }

    public void setConnectInfo(String connectInfo) {
        m_ConnectInfo = connectInfo;
    }

    public String getConnectInfo() {
        return m_ConnectInfo;
    }

    public void setUserName(String userName) {
        m_UserName = userName;
    }

    public String getUserName() {
        return m_UserName;
    }

    public void setPassword(String password) {
        m_Password = password;
    }

    public String getPassword() {
        return m_Password;
    }

    //##########################################################################
    // public IHYAXMLTranslator methods
    ////////////////////////////////////////////////////////////////////////////
    public Boolean objectFromXML(IHYAXMLNodeGen parent_xml_node) {
        Boolean bResult = Boolean.TRUE;

        // When no node is found, the method returns FALSE and leaves every field as it was.
        IHYAXMLNodeGen pXMLnode = findXMLNode(parent_xml_node);

        if (pXMLnode == null) {
            bResult = Boolean.FALSE;
        } else {
            // Deserialize my base class object 
            bResult = super.objectFromXML(pXMLnode);
            // Fields are only touched when the base class accepted the node.
            if (bResult.booleanValue()) {
                // Unserialize members
                setDriverName(pXMLnode.getPropertyString(XMLTAG_DRIVERNAME, null));
                setConnectInfo(pXMLnode.getPropertyString(XMLTAG_CONNECTINFO, null));
                setUserName(pXMLnode.getPropertyString(XMLTAG_USERNAME, null));
                // Must run after setUserName above, because decryption takes the user name just
                // read. Moving it earlier would pass the previous or null user name.
                setPassword(HYAUtil.decryptPassword(getUserName(), pXMLnode.getPropertyString(XMLTAG_PASSWORD, null)));
            }
        }
        return bResult;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent_xml) {
        IHYAXMLNodeGen pXMLnode = super.objectToXMLNode(parent_xml);

        // Serialize members
        pXMLnode.createPropertyString(XMLTAG_DRIVERNAME, getDriverName());
        pXMLnode.createPropertyString(XMLTAG_CONNECTINFO, getConnectInfo());
        pXMLnode.createPropertyString(XMLTAG_USERNAME, getUserName());
        // The password is written only in encrypted form, using the current user name.
        // objectFromXML reverses this with the user name it reads from the same node.
        pXMLnode.createPropertyString(XMLTAG_PASSWORD, HYAUtil.encryptPassword(getUserName(), getPassword()));

        return pXMLnode;
    } // public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent_xml)
}
