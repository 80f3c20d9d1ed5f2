/*
 * Holds one OLAP database connection: its id, name, OLAP type, a global/personal flag, a measure
 * dimension, and an HYAOLAPXMLConnect that keeps the connect info and user info as XML strings.
 * The alias table and the format list have no fields of their own. Each of their getters parses
 * the matching XML string into a fresh helper object. Each of their setters parses that string,
 * changes the one value and writes the re-serialized XML back into mConn. objectFromXML and
 * objectToXMLNode read and write the same property names on one node, then hand that node to
 * mConn. Sorting and display use the name only.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAOLAPDBConnection extends HYAOLAPBaseXML
implements Comparable
{

    public HYAOLAPDBConnection()
    {
        super("HYAOLAPDBConnection");
        // Every field gets a non-null default so the getters and objectToXMLNode work before any
        // XML is read; the global id starts as 1, parsed from STR_GLOBAL.
        mId = new Integer(0);
        // A value of 2 (STR_PERSONAL) marks a personal connection.
        mGlobalId = new Integer(STR_GLOBAL);
        mName = "";
        mOLAPType = new Integer(0);
        // The connect info, user info, alias table and format accessors below all read or write
        // through this object.
        mConn = new HYAOLAPXMLConnect();
        mMeasureDim = "";
    }

    /**
     * Compares the numeric global id with STR_PERSONAL parsed to an int, so only 2 counts as
     * personal; the constructor's 1 and the 0 that objectFromXML uses when "globalid" is absent
     * are not personal.
     */
    public boolean isPersonalConnection()
    {
        if(mGlobalId.intValue() == Integer.parseInt(STR_PERSONAL))
            return true;
        else
            return false;
    }

    public boolean isStartInPlay()
    {
        return isStartInPlay;
    }

    /**
     * Serializes the whole connect object, both connect info and user info, to a single XML
     * string; setXMLOLAPConnect parses such a string back into mConn.
     */
    public String getXMLOLAPConnect()
    {
        return mConn.objectToXMLString();
    }

    public void setXMLOLAPConnect(String xmlConnect)
    {
        mConn.objectFromXML(xmlConnect);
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

    public void setGlobalID(Integer globalId)
    {
        mGlobalId = globalId;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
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
     * Parses the user-info XML on every call, so the result always reflects the current string; it
     * returns "" when there is no user info or the string does not parse.
     */
    public String getAliasTable()
    {
        String aliasTable = "";
        if(mConn != null && mConn.getUserInfo() != null)
        {
			HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
            if(userInfo.objectFromXML(mConn.getUserInfo()))
                aliasTable = userInfo.getAliasTable();
        }
        return aliasTable;
    }

    /**
     * Does nothing while user info is null. If the current string fails to parse, a blank
     * HYAOLAPUserInfo is used instead, so the stored user info is replaced by one that carries
     * only the new alias table.
     */
    public void setAliasTable(String aliasTable)
    {
        if(mConn != null && mConn.getUserInfo() != null)
        {
			HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
            if(!userInfo.objectFromXML(mConn.getUserInfo()))
                userInfo = new HYAOLAPUserInfo();
            userInfo.setAliasTable(aliasTable);
            mConn.setUserInfo(userInfo.objectToXMLString());
        }
    }

    /**
     * Returns null when the OLAP type is 2, when there is no connect info, or when it does not
     * parse; otherwise it builds a model decoded anew from the connect-info XML on each call.
     */
    public HYARelationalDTModel getRelationalDTModel()
    {
        HYARelationalDTModel relationalDTModel = null;
        if(getType().intValue() != 2 && mConn != null && mConn.getConnectInfo() != null)
        {
			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
            if(connectInfo.objectFromXML(mConn.getConnectInfo()))
                relationalDTModel = connectInfo.getRelationalDTModel();
        }
        return relationalDTModel;
    }

    public HYADBFormatList getFormatList()
    {
        HYADBFormatList formatList = null;
        if(getType().intValue() != 2 && mConn != null && mConn.getConnectInfo() != null)
        {
			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
            if(connectInfo.objectFromXML(mConn.getConnectInfo()))
                formatList = connectInfo.getFormatList();
        }
        return formatList;
    }

    /**
     * Unlike getFormatList, this does not check the OLAP type. An unparseable connect-info string
     * is replaced by a blank HYAOLAPADMConnectInfo holding only this format list.
     */
    public void setFormatList(HYADBFormatList formatList)
    {
        if(mConn != null && mConn.getConnectInfo() != null)
        {
			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
            if(!connectInfo.objectFromXML(mConn.getConnectInfo()))
                connectInfo = new HYAOLAPADMConnectInfo();
            connectInfo.setFormatList(formatList);
            mConn.setConnectInfo(connectInfo.objectToXMLString());
        }
    }

    public String toString()
    {
        return getName();
    }

    /**
     * Fields change only if the node is found and the base class accepts it, so on FALSE the
     * object keeps its previous values. Absent properties default to "" or 0; a missing
     * "globalid", for example, yields 0 rather than the constructor's 1.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        Boolean result = Boolean.FALSE;
        node = findXMLNode(node);
        if(node != null && super.objectFromXML(node).booleanValue())
        {
            mName = node.getPropertyString("name", "");
            mOLAPType = new Integer(node.getPropertyInt("OLAPType", 0));
            mId = new Integer(node.getPropertyInt("id", 0));
            mMeasureDim = node.getPropertyString("measureDim", "");
            mGlobalId = new Integer(node.getPropertyInt("globalid", 0));
            // mConn reads its own data from the same node, so connection details sit beside these
            // properties rather than in a child.
            mConn.objectFromXML(node);
            result = Boolean.TRUE;
        }
        return result;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
    {
        // The properties are written before mConn adds its part to the same node, mirroring the
        // layout objectFromXML expects.
        node = super.objectToXMLNode(node);
        if(node != null)
        {
            node.createPropertyString("name", mName);
            node.createPropertyInt("id", mId);
            node.createPropertyInt("OLAPType", mOLAPType);
            node.createPropertyString("measureDim", mMeasureDim);
            node.createPropertyInt("globalid", mGlobalId);
            mConn.objectToXMLNode(node);
        }
        return node;
    }

    /**
     * Orders by name, ignoring case: "alpha" sorts before "Beta" because "ALPHA" < "BETA". The
     * other object's toString is used, so it is compared by whatever text that returns.
     */
    public int compareTo(Object obj)
    {
        return toString().toUpperCase().compareTo(obj.toString().toUpperCase());
    }

    public static final String OBJECTNAME = "HYAOLAPDBConnection";
    /**
     * These tag strings match the literals used in objectFromXML and objectToXMLNode; reading and
     * writing only round-trip while both use the same names.
     */
    public static final String XMLTAG_ID = "id";
    public static final String XMLTAG_CONNECTIONNAME = "name";
    public static final String XMLTAG_OLAPTYPE = "OLAPType";
    public static final String XMLTAG_CONNECTINFO = "connectInfo";
    public static final String XMLTAG_MEASUREDIM = "measureDim";
    public static final String XMLTAG_GLOBALID = "globalid";
    protected Integer mId;
    protected String mName;
    protected Integer mOLAPType;
    protected HYAOLAPXMLConnect mConn = null;
    protected String mMeasureDim;
    protected Integer mGlobalId;
    protected boolean isStartInPlay;
    /**
     * Both values are kept as strings and parsed to ints where mGlobalId is set or compared.
     */
    public static final String STR_GLOBAL = "1";
    public static final String STR_PERSONAL = "2";
}
