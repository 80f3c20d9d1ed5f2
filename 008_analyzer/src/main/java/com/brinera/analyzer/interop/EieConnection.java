/*
 * Connection settings, namely a host name, a port and user credentials, that write themselves to
 * and load themselves from an XML node named HYAIopEieConnection through HYAXMLBase. The
 * constructor sets localhost, port 8080 and a DefaultUserCredentials. objectFromXML then replaces
 * each of these from node properties. The XMLTAG fields name those properties for both reading and
 * writing, so changing one changes both directions.
 */
package com.brinera.analyzer.interop;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

public class EieConnection extends HYAXMLBase implements IopConnectionInfo, Serializable
{

    protected String m_strHostName;
    protected String m_strPort;
    protected String m_strSvrUrl;
    protected UserCredentials m_cred;

    protected String XMLTAG_IOP_EIE_HostName;
    protected String XMLTAG_IOP_EIE_Port;
    protected String XMLTAG_IOP_EIE_UserName;
    protected String XMLTAG_IOP_EIE_Password;
    protected String XMLTAG_IOP_EIE_UserUrl;
    protected String XMLTAG_IOP_EIE_Token;

    public EieConnection()
    {
        super("HYAIopEieConnection");
        m_strHostName = null;
        m_strPort = null;
        m_strSvrUrl = null;
        m_cred = null;
        XMLTAG_IOP_EIE_HostName = "HostName";
        XMLTAG_IOP_EIE_Port = "Port";
        XMLTAG_IOP_EIE_UserName = "UserName";
        XMLTAG_IOP_EIE_Password = "Password";
        XMLTAG_IOP_EIE_UserUrl = "UserURL";
        XMLTAG_IOP_EIE_Token = "Token";
        setDefaults();
    }

    public void setDefaults()
    {
        setHostName("localhost");
        setPort("8080");
        setCredentials(new DefaultUserCredentials());
    }

    public void setHostName(String strHostName)
    {
        m_strHostName = strHostName;
    }

    public void setPort(String strPort)
    {
        m_strPort = strPort;
    }

    public void setCredentials(UserCredentials cred)
    {
        m_cred = cred;
    }

    public String getHostName()
    {
        return m_strHostName;
    }

    public String getPort()
    {
        return m_strPort;
    }

    /**
     * Joins host and port with a colon, giving "localhost:8080" with the defaults; a null part
     * prints as "null".
     */
    public String getHostAndPort()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(getHostName());
        sb.append(":");
        sb.append(getPort());
        return sb.toString();
    }

    public UserCredentials getCredentials()
    {
        return m_cred;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("HostName: ");
        sb.append(getHostName());
        sb.append(" Port: ");
        sb.append(getPort());
        sb.append(" UserCredentials: ");
        sb.append(getCredentials().toString());
        return sb.toString();
    }

    /**
     * The node must pass the base check and be named exactly HYAIopEieConnection. Each property is
     * read with a null default, so a missing one sets its field to null rather than keeping the
     * default. Credentials are replaced by a fresh DefaultUserCredentials whose default name and
     * password are then overwritten. Any exception gives FALSE, and fields already set stay
     * changed.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen genNode)
    {
        try
        {
            IHYAXMLNodeGen myNode = findXMLNode(genNode);
            if(!super.objectFromXML(myNode).booleanValue())
                return Boolean.FALSE;
            if(myNode.getName().compareTo("HYAIopEieConnection") != 0)
                return Boolean.FALSE;
            setHostName(myNode.getPropertyString(XMLTAG_IOP_EIE_HostName, (String)null));
            setPort(myNode.getPropertyString(XMLTAG_IOP_EIE_Port, (String)null));
            m_cred = new DefaultUserCredentials();
            m_cred.setPassword(myNode.getPropertyString(XMLTAG_IOP_EIE_Password, (String)null));
            m_cred.setUserName(myNode.getPropertyString(XMLTAG_IOP_EIE_UserName, (String)null));
            m_cred.setUserUrl(myNode.getPropertyString(XMLTAG_IOP_EIE_UserUrl, (String)null));
            return Boolean.TRUE;
        }
        catch(Exception e)
        {
            return Boolean.FALSE;
        }
    }

    /**
     * Writes host, port, user name, password and user URL beneath the node from the base class; no
     * token property is written, and a null base node or any exception gives null.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen genNode)
    {
        IHYAXMLNodeGen node;
        node = null;
        try
        {
            node = super.objectToXMLNode(genNode);
            if(node == null)
                return null;
            node.createPropertyString(XMLTAG_IOP_EIE_HostName, getHostName());
            node.createPropertyString(XMLTAG_IOP_EIE_Port, getPort());
            node.createPropertyString(XMLTAG_IOP_EIE_UserName, m_cred.getUserName());
            node.createPropertyString(XMLTAG_IOP_EIE_Password, m_cred.getPassword());
            node.createPropertyString(XMLTAG_IOP_EIE_UserUrl, m_cred.getUserUrl());
        }
        catch(Exception exception)
        {
            node = null;
        }
        return node;
    }
}
