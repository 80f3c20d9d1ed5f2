/*
 * Holds the server, application and cube names for a connection, along with an optional relational
 * model and format list, and converts them to and from an XML node. Reading first checks the node
 * through the base class's lookup and then loads the names and the two nested objects from the
 * same node. Writing adds the names as properties and the nested objects as children only when
 * they are set.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAOLAPADMConnectInfo extends HYAOLAPBaseXML
{
    public static final String OBJECTNAME = "HYAOLAPADMConnectInfo";
    public static final String XMLTAG_SERVERNAME = "serverName";
    public static final String XMLTAG_APPNAME = "appName";
    public static final String XMLTAG_CUBENAME = "cubeName";

    protected String m_strServerName;
    protected String m_strAppName;
    protected String m_strCubeName;
    protected HYARelationalDTModel m_RelationalDTModel=null;
    protected HYADBFormatList m_Formats=null;

    /**
     * Names start as empty strings, so serialization writes empty properties rather than null; the
     * model and format list start as null.
     */
    public HYAOLAPADMConnectInfo()
    {
        super(OBJECTNAME);
        m_strServerName = "";
        m_strAppName = "";
        m_strCubeName = "";
    }

    public String getServerName()
    {
        return(m_strServerName);
    }

    public String getAppName()
    {
        return(m_strAppName);
    }

    public String getCubeName()
    {
        return(m_strCubeName);
    }

    public void setServerName(String aStr)
    {
        m_strServerName = aStr;
    }

    public void setAppName(String aStr)
    {
        m_strAppName = aStr;
    }

    public void setCubeName(String aStr)
    {
        m_strCubeName = aStr;
    }

    public void setRelationalDTModel(HYARelationalDTModel rdtModel) { m_RelationalDTModel = rdtModel; }
    public HYARelationalDTModel getRelationalDTModel() { return(m_RelationalDTModel); }
    public void setFormatList(HYADBFormatList hfl) { m_Formats = hfl; }
    public HYADBFormatList getFormatList() { return(m_Formats); }

    /**
     * Returns false and leaves all fields as they were when neither the node nor a child carries
     * this object's name.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen inNode)
    {
        boolean rc = false;
        IHYAXMLNodeGen node = findXMLNode(inNode);
        if (node != null)
        {
            rc = super.objectFromXML(node).booleanValue();
            if (rc)
            {
                // load properties
                m_strServerName = node.getPropertyString(XMLTAG_SERVERNAME, "");
                m_strAppName = node.getPropertyString(XMLTAG_APPNAME, "");
                m_strCubeName = node.getPropertyString(XMLTAG_CUBENAME, "");
                // load RDT model...
                m_RelationalDTModel = new HYARelationalDTModel();
                if (!m_RelationalDTModel.objectFromXML(node))
                    m_RelationalDTModel = null;
                // load format list
                m_Formats = new HYADBFormatList();
                if (!m_Formats.objectFromXML(node))
                    m_Formats = null;
            }
        }
        return(new Boolean(rc));
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen inParentNode)
    {
        // Names are always written, while the model and format list are written only when present,
        // which matches the reader setting them to null when absent.
        IHYAXMLNodeGen rc = super.objectToXMLNode(inParentNode);
        if (rc != null)
        {
            rc.createPropertyString(XMLTAG_SERVERNAME, m_strServerName);
            rc.createPropertyString(XMLTAG_APPNAME, m_strAppName);
            rc.createPropertyString(XMLTAG_CUBENAME, m_strCubeName);
            if (m_RelationalDTModel != null)
                m_RelationalDTModel.objectToXMLNode(rc);
            if (m_Formats != null)
                m_Formats.objectToXMLNode(rc);
        }
        return(rc);
    }
}
