/*
 * Holds the identity and settings of one OLAP data source connection and converts them to and from
 * XML. The id, name, OLAP type, measure dimension and global id are written as properties of this
 * object's own node. Connect info and user info are kept as XML strings inside an
 * HYAOLAPXMLConnect. The alias table, relational model and format list have no fields of their
 * own. Each getter parses the relevant string into a helper object on every call, and each setter
 * parses it, changes it and serializes it back into mConn.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * XML Serializable connection information for an OLAP data source
 */
public class HYAOLAPDBConnection extends HYAOLAPBaseXML
{
    /**
     * Passed to the base class as this object's XML node name; findXMLNode and objectToXMLNode
     * depend on it.
     */
    public static final String OBJECTNAME = "HYAOLAPDBConnection";
    public static final String XMLTAG_ID  = "id";
    public static final String XMLTAG_CONNECTIONNAME  = "name";
    public static final String XMLTAG_OLAPTYPE  = "OLAPType";
    public static final String XMLTAG_CONNECTINFO  = "connectInfo";
    public static final String XMLTAG_MEASUREDIM = "measureDim";
    public static final String XMLTAG_GLOBALID = "globalid";

    protected Integer mId;
    protected String mName;
    protected Integer mOLAPType;
    /**
     * Created in the constructor and never reassigned in this class, so the null checks below only
     * guard subclasses.
     */
    protected HYAOLAPXMLConnect mConn = null;
    protected String mMeasureDim;
    protected Integer mGlobalId;
    protected boolean isStartInPlay=false;

    public boolean isStartInPlay()
    {
        return isStartInPlay;
    }
    /**
     * Global id markers held as strings; the constructor parses STR_GLOBAL to give a default
     * global id of 1.
     */
    public static final String STR_GLOBAL = "1";
    public static final String STR_PERSONAL = "2";

    public HYAOLAPDBConnection(String xmlClassName)
    {
        super(HYAOLAPDBConnection.OBJECTNAME, xmlClassName);
        mId = 0;
        // A new connection counts as global, while objectFromXML falls back to 0 when the globalid
        // property is absent.
        mGlobalId = Integer.valueOf(STR_GLOBAL);
        mName = "";
        mOLAPType = 0;
        mConn = new HYAOLAPXMLConnect();
        mMeasureDim = "";
    }

    /**
     * Serializes only the connect and user info part, not the id, name or type held in this
     * object.
     */
    public String getXMLOLAPConnect()
    {
        return mConn.objectToXMLString();
    }

    /**
     * Replaces connect and user info from an XML string; the other fields are untouched.
     */
    public void setXMLOLAPConnect(String xml)
    {
        mConn.objectFromXML(xml);
    }

    public Integer getID()
    {
        return mId;
    }

    public void setID(Integer id)
    {
        mId = id;
    }

    public Integer getGlobalID()
    {
        return mGlobalId;
    }

    public void setGlobalID(Integer id)
    {
        mGlobalId = id;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String connection)
    {
        mName = connection;
    }

    public Integer getType()
    {
        return mOLAPType;
    }

    public void setType(Integer type)
    {
        mOLAPType = type;
    }

    public String getConnectInfo()
    {
        return mConn.getConnectInfo();
    }

    public void setConnectInfo(String connectInfo)
    {
        mConn.setConnectInfo(connectInfo);
    }

    public String getUserInfo()
    {
        return mConn.getUserInfo();
    }

    public void setUserInfo(String userInfo)
    {
        mConn.setUserInfo(userInfo);
    }

    public String getMeasureDim()
    {
        return mMeasureDim;
    }

    public void setMeasureDim(String measureDim)
    {
        mMeasureDim = measureDim;
    }

    /**
     * Parses the user info string on each call and returns "" when there is no user info or it
     * does not parse.
     */
    public String getAliasTable()
    {
        String result = "";
        if (mConn != null && mConn.getUserInfo() != null)
        {
            HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
            if(userInfo.objectFromXML(mConn.getUserInfo()))
            {
                result = userInfo.getAliasTable();
            }
        }

        return result;
    }


    /**
     * Sets the alias by parsing the user info, changing it and storing the re-serialized XML; with
     * no user info nothing happens.
     */
    public void setAliasTable(String aliasTable)
    {
        if( (mConn != null) && (mConn.getUserInfo()!= null ))
        {
            HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
            if(userInfo.objectFromXML(mConn.getUserInfo()))
            {
                userInfo.setAliasTable(aliasTable);
            }

            mConn.setUserInfo(userInfo.objectToXMLString());
        }
    }

    /**
     * Builds an HYAOLAPADMConnectInfo from the connect info string and returns its relational
     * model, or null if the type, missing info or a parse failure stops it.
     */
    public HYARelationalDTModel getRelationalDTModel()
    {
        HYARelationalDTModel result = null;
        // OLAP type 2 carries no ADM connect info
        if ( ( getType().intValue() != 2) && ( mConn != null && mConn.getConnectInfo()!=null ) )
        {
            HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
            if (connectInfo.objectFromXML(mConn.getConnectInfo()))
            {
                result = connectInfo.getRelationalDTModel();
            }
        }

        return result;
    }

    public HYADBFormatList getFormatList()
    {
        HYADBFormatList result = null;
        // Uses the same type 2 and missing-info guard as getRelationalDTModel, returning null in
        // those cases.
        if ( ( getType().intValue() != 2) && ( mConn != null && mConn.getConnectInfo()!=null ) )
        {
            HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
            if (connectInfo.objectFromXML(mConn.getConnectInfo()))
            {
                result = connectInfo.getFormatList();
            }
        }

        return result;
    }


    /**
     * Unlike the getters, this does not check the OLAP type, so it also rewrites connect info for
     * type 2.
     */
    public void setFormatList(HYADBFormatList list)
    {
        if(mConn != null && mConn.getConnectInfo()!=null)
        {
            HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
            if (connectInfo.objectFromXML(mConn.getConnectInfo()))
            {
                connectInfo.setFormatList(list);
            }
            mConn.setConnectInfo(connectInfo.objectToXMLString());
        }
    }
    /**
     * Returns the connection name, so lists and combo boxes that show this object display that
     * name.
     */
    @Override
    public String toString()
    {
        return getName();
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        // Locates this object's own node under the node passed in before any property is read.
        xmlNode = this.findXMLNode(xmlNode);

        if ((xmlNode == null) || (!super.objectFromXML(xmlNode)))
            return Boolean.FALSE;

        mName = xmlNode.getPropertyString(XMLTAG_CONNECTIONNAME, "");
        // Missing properties default to 0 or "", so a partial node still loads.
        mOLAPType = new Integer(xmlNode.getPropertyInt(XMLTAG_OLAPTYPE, 0));
        mId = new Integer(xmlNode.getPropertyInt(XMLTAG_ID, 0));
        mMeasureDim = xmlNode.getPropertyString(XMLTAG_MEASUREDIM, "");       
        mGlobalId = new Integer(xmlNode.getPropertyInt(XMLTAG_GLOBALID, 0));
        // Connect and user info are read from the same node that objectToXMLNode writes them into.
        mConn.objectFromXML(xmlNode);
       
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);

        if (xmlNode != null)
        {
            xmlNode.createPropertyString(XMLTAG_CONNECTIONNAME, mName);
            xmlNode.createPropertyInt(XMLTAG_ID, mId);
            xmlNode.createPropertyInt(XMLTAG_OLAPTYPE, mOLAPType);           
            xmlNode.createPropertyString(XMLTAG_MEASUREDIM, this.mMeasureDim);
            xmlNode.createPropertyInt(XMLTAG_GLOBALID, mGlobalId);
            // Connect data is written as a child of this connection's node, after its own
            // properties.
            mConn.objectToXMLNode(xmlNode);
        }
        return xmlNode;
    }
}
