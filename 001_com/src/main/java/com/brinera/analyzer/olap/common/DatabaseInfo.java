package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.gui.util.XmlTagUtil;
import com.brinera.analyzer.usersession_base.FormatList;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalDrillThroughModel;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Written under the HYAOLAPDBConnection tag, or as a Database element by toDatabaseXml. Sorting
 * compares upper-cased names, so names differing only in case sort as equal.
 */
public class DatabaseInfo extends HYAOLAPBaseXML implements Comparable {

    protected Integer mId;

    protected String mName;

    protected Integer mOLAPType;

    protected ConnectionInfo mConn = null;

    protected FormatList formatList = null;
    
    protected String mMeasureDim;
    
    protected Integer mGlobalId;
    
    protected boolean isStartInPlay;

    public DatabaseInfo() {
        super("HYAOLAPDBConnection");

        mId = new Integer(0);
        // The global id defaults to 1 here and in loadFromXML, but objectFromXML uses 0 when the
        // attribute is missing.
        mGlobalId = new Integer("1");
        mName = "";
        mOLAPType = new Integer(0);
        mConn = new ConnectionInfo();
        mMeasureDim = "";
    }
    
    /**
     * True only when the global id is exactly 2. The global id must be non-null.
     */
    public boolean isGlobalIdTwo(){
    	Integer i2 = new Integer("2");
    	if ( getGlobalId().intValue()==i2.intValue() ){
    		return true;
    	} return false;
    }
    

    /**
     * Retrieves the connection info for this database
     */
    public ConnectionInfo getConnectionInfo() {
        return mConn;
    }

    /**
     * Produces the XML of the connection info
     */
    public String getConnectInfoXML() {
        // Serializes the whole ConnectionInfo. getConnectInfo returns only the connect info XML it
        // holds.
        return mConn.objectToXMLString();
    }

    /**
     * Reads the connection info from XML
     */
    public void setConnectInfoXML(String strXML) {
        mConn.objectFromXML(strXML);
    }

    /**
     * Retrieves the database id
     */
    public Integer getId() {
        return mId;
    }

    /**
     * Sets the database id
     */
    public void setId(Integer nId) {
        mId = nId;
    }

    /**
     * Retrieves the global id
     */
    public Integer getGlobalId() {
        return mGlobalId;
    }

    /**
     * Sets the global id
     */
    public void setGlobalId(Integer nId) {
        mGlobalId = nId;
    }    

    /**
     * Retrieves the database display name
     */
    public String getName() {
        return mName;
    }

    /**
     * Sets the database display name
     */
    public void setName(String strName) {
        mName = strName;
    }

    /**
     * Retrieves the OLAP server's type
     */
    public Integer getOLAPType() {
        return mOLAPType;
    }

    /**
     * Sets the OLAP server's type
     */
    public void setOLAPType(Integer nType) {
        mOLAPType = nType;
    }

    /**
     * Retrieves the connect info XML of the connection
     */
    public String getConnectInfo() {
        return mConn.getConnectInfo();
    }

    /**
     * Sets the connect info XML of the connection
     */
    public void setConnectInfo(String strXML) {
        mConn.setConnectInfo(strXML);
    }

    /**
     * Retrieves the user info XML of the connection
     */
    public String getUserInfo() {
        return mConn.getUserInfo();
    }
    
    /**
     * Sets the user info XML of the connection
     */
    public void setUserInfo(String strXML) {
        mConn.setUserInfo(strXML);
    }
    
    /**
     * Retrieves the measure dimension name
     */    
    public String getMeasureDim() {
        return mMeasureDim;
    }

    /**
     * Sets the measure dimension name
     */
    public void setMeasureDim(String mMeasureDim) {
        this.mMeasureDim = mMeasureDim;
    }
    
    /**
     * Retrieves the user name for this database's credentials
     */
    public String getUserName() {
        // Parses the stored user info on every call. Returns "" when there is none or it does not
        // parse.
        UserInfo user = null;
        String strUserName = "";
        if (mConn != null && mConn.getUserInfo() != null) {
            user = new UserInfo();
            if (user.objectFromXML(mConn.getUserInfo())) {
                strUserName = user.getUserName();
            }
        }
        return strUserName;
    }

    /**
     * Sets the user name for this database's credentials
     */
    public void setUserName(String strUserName) {
        UserInfo user = null;
        // Nothing is written when no user info is stored yet.
        if (mConn != null && mConn.getUserInfo() != null) {
            user = new UserInfo();
            if (!user.objectFromXML(mConn.getUserInfo())) {
                user = new UserInfo();
            }
            user.setUserName(strUserName);
            mConn.setUserInfo(user.objectToXMLString());
        }
    }

  
    /**
     * Retrieves the drill through model from the connect info
     */
    public RelationalDrillThroughModel getDrillThroughModel() {

        RelationalDrillThroughModel drillModel = null;
        // OLAP type 2 never gets a drill-through model and returns null. Other types reparse the
        // connect info on every call.
        if (getOLAPType().intValue() != 2
                && mConn != null && mConn.getConnectInfo() != null) {
            ConnectInfo ci = new ConnectInfo();
            if (ci.objectFromXML(mConn.getConnectInfo()))
                drillModel = ci.getDrillThroughModel();
        }
        return drillModel;
    }

    /**
     * Retrieves the database format list, caching it once read
     */
    public FormatList getFormatList() {

        FormatList formatInfo = null;
        // Only a non-null list is reused; a null read is stored as null, so the next call parses
        // again. Type 2 returns null unless a list was set directly.
        if (formatList != null) {
            formatInfo = formatList;
        } else if (getOLAPType().intValue() != 2) {

            if (mConn != null && mConn.getConnectInfo() != null) {
                ConnectInfo ci = new ConnectInfo();
                if (ci.objectFromXML(mConn.getConnectInfo()))
                    formatInfo = ci.getFormatList();
            }
            formatList = formatInfo;
        }
        return formatInfo;
    }

    /**
     * Sets the format list for this database's connection
     */
    public void setFormatList(FormatList formatList) {
        setFormatList(formatList, true);
    }

    /**
     * Sets the format list for this database's connection
     */
    public void setFormatList(FormatList formatList, boolean fService) {

        // The cache is updated even when fService is false. Only true also writes the list into
        // the connect info XML.
        this.formatList = formatList;
        if (fService) {
            if (mConn != null && mConn.getConnectInfo() != null) {
                ConnectInfo ci = new ConnectInfo();
                if (!ci.objectFromXML(mConn.getConnectInfo()))
                    ci = new ConnectInfo();
                ci.setFormatList(formatList);
                mConn.setConnectInfo(ci.objectToXMLString());
            }
        }
    }

    public String toString() {
        return getName();
    }

    public Boolean objectFromXML(IHYAXMLNodeGen node) {

        // find our node (in case there is
        // parent XML above us)...
        node = findXMLNode(node);
        if (node == null || super.objectFromXML(node) == false)
            return Boolean.FALSE;

        // Missing attributes fall back to an empty name and zero for id and type. Connection data
        // is read from the same node.
        mName = node.getPropertyString("name", "");
        mOLAPType = new Integer(node.getPropertyInt("OLAPType", 0));
        mId = new Integer(node.getPropertyInt("id", 0));
        mMeasureDim = node.getPropertyString("measureDim", "");
        mGlobalId = new Integer(node.getPropertyInt("globalid", 0));
        
        mConn.objectFromXML(node);

        return Boolean.TRUE;
    }

    /*
     * Reads the database from the Database XML format.
     */
    public boolean loadFromXML(IHYAXMLNodeGen root) {

        // default values
        mName = root.getPropertyString("Name", "");
        // The Type attribute written by toDatabaseXml is not read back, so every database loaded
        // here gets type 2, id 0 and global id 1. The result reflects only the connection parse.
        mOLAPType = new Integer(2);
        mId = new Integer(0);
        mMeasureDim = "";
        mGlobalId = new Integer("1");

        return mConn.loadFromXML(root);

    }

    /*
     * Writes the database in the Database XML format.
     */
    public String toDatabaseXml() {

        // get the xml for this object...
        IHYAXMLNodeGen node = super.objectToXMLNode(null);
        if (node == null)
            return "";

        // Only the capitalized Name and Type are written. Id, measure dimension and global id are
        // dropped, so this format does not round-trip them.
        node.createPropertyString("Name", mName);
        node.createPropertyInt("Type", mOLAPType.intValue());

        mConn.objectToXMLNode(node);

        // rename the HYAOLAPDBConnection element to Database
        return XmlTagUtil.replaceTag(node.toString(), "HYAOLAPDBConnection", "Database");

    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {

        IHYAXMLNodeGen node = super.objectToXMLNode(parentNode);
        if (node == null)
            return node;

        node.createPropertyString("name", mName);
        node.createPropertyInt("id", mId.intValue());
        node.createPropertyInt("OLAPType", mOLAPType.intValue());
        node.createPropertyString("measureDim", mMeasureDim);
        node.createPropertyInt("globalid", mGlobalId.intValue());

        mConn.objectToXMLNode(node);

        return node;

    }

    public int compareTo(Object obj) {
        // obj must be non-null, and so must this object's name, which toString returns.
        return (this.toString().toUpperCase().compareTo(obj.toString().toUpperCase()));
    }
}
