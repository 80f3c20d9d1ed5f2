package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Connection entry stored as XML under the tag "HYAOLAPDBConnection". Instances sort by name,
 * ignoring case.
 */
public class HYAOLAPDBConnection extends HYAOLAPBaseXML
implements Comparable
{

    public HYAOLAPDBConnection()
    {
        super("HYAOLAPDBConnection");
        mId = new Integer(0);
        // Global id 1 matches STR_GLOBAL. A value of 2 (STR_PERSONAL) marks a personal connection.
        mGlobalId = new Integer("1");
        mName = "";
        mOLAPType = new Integer(0);
        mConn = new HYAOLAPXMLConnect();
        mMeasureDim = "";
    }

    /**
     * True only when the global id equals 2. The global id must be non-null here.
     */
    public boolean isPersonalConnection()
    {
        Integer integer = new Integer("2");
        if(mGlobalId.intValue() == integer.intValue())
            return true;
        else
            return false;
    }

    public boolean isStartInPlay()
    {
        return isStartInPlay;
    }

    public String getXMLOLAPConnect()
    {
        return mConn.objectToXMLString();
    }

    public void setXMLOLAPConnect(String s)
    {
        mConn.objectFromXML(s);
    }

    public Integer getID()
    {
        return mId;
    }

    public void setID(Integer integer)
    {
        mId = integer;
    }

    public Integer getGlobalID()
    {
        return mGlobalId;
    }

    public void setGlobalID(Integer integer)
    {
        mGlobalId = integer;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String s)
    {
        mName = s;
    }

    public Integer getType()
    {
        return mOLAPType;
    }

    public void setType(Integer integer)
    {
        mOLAPType = integer;
    }

    public String getConnectInfo()
    {
        return mConn.getConnectInfo();
    }

    public void setConnectInfo(String s)
    {
        mConn.setConnectInfo(s);
    }

    public String getUserInfo()
    {
        return mConn.getUserInfo();
    }

    public void setUserInfo(String s)
    {
        mConn.setUserInfo(s);
    }

    public String getMeasureDim()
    {
        return mMeasureDim;
    }

    public void setMeasureDim(String s)
    {
        mMeasureDim = s;
    }

    /**
     * The alias table is kept inside the user info XML, not in a field of its own. Returns "" when
     * there is no user info or it does not parse.
     */
    public String getAliasTable()
    {
        String s = "";
        if(mConn != null && mConn.getUserInfo() != null)
        {
			HYAOLAPUserInfo hyaolapuserinfo = new HYAOLAPUserInfo();
            if(hyaolapuserinfo.objectFromXML(mConn.getUserInfo()))
                s = hyaolapuserinfo.getAliasTable();
        }
        return s;
    }

    /**
     * Parses the user info, changes it and writes it back, because the alias table has no storage
     * of its own. Nothing happens without user info.
     */
    public void setAliasTable(String s)
    {
        if(mConn != null && mConn.getUserInfo() != null)
        {
			HYAOLAPUserInfo hyaolapuserinfo = new HYAOLAPUserInfo();
            if(!hyaolapuserinfo.objectFromXML(mConn.getUserInfo()))
                hyaolapuserinfo = new HYAOLAPUserInfo();
            hyaolapuserinfo.setAliasTable(s);
            mConn.setUserInfo(hyaolapuserinfo.objectToXMLString());
        }
    }

    public HYARelationalDTModel getRelationalDTModel()
    {
        HYARelationalDTModel rdtmodel = null;
        // Type 2 always yields null. The connect info is parsed again on every call, so changes to
        // the returned model are not kept in mConn.
        if(getType().intValue() != 2 && mConn != null && mConn.getConnectInfo() != null)
        {
			HYAOLAPADMConnectInfo hyaolapadmconnectinfo = new HYAOLAPADMConnectInfo();
            if(hyaolapadmconnectinfo.objectFromXML(mConn.getConnectInfo()))
                rdtmodel = hyaolapadmconnectinfo.getRelationalDTModel();
        }
        return rdtmodel;
    }

    public HYADBFormatList getFormatList()
    {
        HYADBFormatList hyadbformatlist = null;
        // Like getRelationalDTModel, this returns null for type 2. The result comes from a fresh
        // parse, so call setFormatList to keep any changes.
        if(getType().intValue() != 2 && mConn != null && mConn.getConnectInfo() != null)
        {
			HYAOLAPADMConnectInfo hyaolapadmconnectinfo = new HYAOLAPADMConnectInfo();
            if(hyaolapadmconnectinfo.objectFromXML(mConn.getConnectInfo()))
                hyadbformatlist = hyaolapadmconnectinfo.getFormatList();
        }
        return hyadbformatlist;
    }

    public void setFormatList(HYADBFormatList hyadbformatlist)
    {
        // Unlike the getter, there is no type check here. The connect info is parsed, updated and
        // written back as XML.
        if(mConn != null && mConn.getConnectInfo() != null)
        {
			HYAOLAPADMConnectInfo hyaolapadmconnectinfo = new HYAOLAPADMConnectInfo();
            if(!hyaolapadmconnectinfo.objectFromXML(mConn.getConnectInfo()))
                hyaolapadmconnectinfo = new HYAOLAPADMConnectInfo();
            hyaolapadmconnectinfo.setFormatList(hyadbformatlist);
            mConn.setConnectInfo(hyaolapadmconnectinfo.objectToXMLString());
        }
    }

    /**
     * compareTo relies on this returning the name.
     */
    public String toString()
    {
        return getName();
    }

    /**
     * A missing attribute reads as "" or 0. A missing globalid gives 0 rather than the constructor
     * default of 1, so isPersonalConnection is then false. The connect object reads from the same
     * node.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        Boolean boolean1 = Boolean.FALSE;
        ihyaxmlnodegen = findXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && super.objectFromXML(ihyaxmlnodegen).booleanValue())
        {
            mName = ihyaxmlnodegen.getPropertyString("name", "");
            mOLAPType = new Integer(ihyaxmlnodegen.getPropertyInt("OLAPType", 0));
            mId = new Integer(ihyaxmlnodegen.getPropertyInt("id", 0));
            mMeasureDim = ihyaxmlnodegen.getPropertyString("measureDim", "");
            mGlobalId = new Integer(ihyaxmlnodegen.getPropertyInt("globalid", 0));
            mConn.objectFromXML(ihyaxmlnodegen);
            boolean1 = Boolean.TRUE;
        }
        return boolean1;
    }

    /**
     * Writes the same attribute names that objectFromXML reads. The connect object writes into
     * this same node.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        ihyaxmlnodegen = super.objectToXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null)
        {
            ihyaxmlnodegen.createPropertyString("name", mName);
            ihyaxmlnodegen.createPropertyInt("id", mId);
            ihyaxmlnodegen.createPropertyInt("OLAPType", mOLAPType);
            ihyaxmlnodegen.createPropertyString("measureDim", mMeasureDim);
            ihyaxmlnodegen.createPropertyInt("globalid", mGlobalId);
            mConn.objectToXMLNode(ihyaxmlnodegen);
        }
        return ihyaxmlnodegen;
    }

    public int compareTo(Object obj)
    {
        // Comparison is case-insensitive: "sales" against "Sales" gives 0. Any object works as the
        // argument, since only its toString is used.
        return toString().toUpperCase().compareTo(obj.toString().toUpperCase());
    }

    public static final String OBJECTNAME = "HYAOLAPDBConnection";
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
    public static final String STR_GLOBAL = "1";
    public static final String STR_PERSONAL = "2";
}
