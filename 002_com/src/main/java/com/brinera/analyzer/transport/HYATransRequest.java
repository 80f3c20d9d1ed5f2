/*
 * Holds one transport request (session ID, client type, request type code, a named data packet
 * string and an optional login credential) and converts it to and from an XML node named REQUEST.
 * objectFromXML resets the fields, checks the node name, reads each property and the
 * AUTHCREDENTIAL child, then maps the REQUEST_TYPE text to a numeric code. objectToXMLNode writes
 * the same properties back and turns the code into text again. HYATransHeader finds REQUEST
 * children by this class's node name and keeps the last one it parses as its request.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

public class HYATransRequest extends HYAXMLBase implements IHYATransRequest, Serializable
{
    /**
     * objectFromXML and objectToXMLNode both use these property names, so renaming one changes
     * what is read and written on both sides.
     */
    static final protected String M_STR_XML_NODE = "REQUEST";
    static final protected String M_STR_SESS_ID = "SESSIONID";
    static final protected String M_STR_CLIENT_ID = "CLIENT";
    static final protected String M_STR_PACKET_NAME_ID = "PACKET_ID";
    static final protected String M_STR_PACKET_ID = "PACKET";
    static final protected String M_STR_REQ_TYPE_ID = "REQUEST_TYPE";

    /** session ID- unique session number identifier */
    protected String   m_strSessionID = null;
    /** code of the client type */
    protected String   m_strClientType = null;
    /** type of packet */
    protected int   m_iRequestType = 0;
    /** data packet- a caller maintained XML data stream. */
    protected String   m_strDataPacket = null;
    /** data packet id -a name that details the contents of the data packet. */
    protected String   m_strDataPacketName = null;
    /** user login credentials*/
    protected HYASecAuthenticationCredential m_SecAuthCredential = null;

    /** ctor */
    public HYATransRequest()
    {
        super(HYATransRequest.M_STR_XML_NODE);
        init();
    }

    /** initialize data members */
    protected void init()
    {
        // Called from the constructor and at the start of objectFromXML, so a reused object does
        // not carry these values over from an earlier parse.
        m_strSessionID = null;
        m_strClientType = null;
        m_strDataPacket = null;
        m_SecAuthCredential = null;
        m_iRequestType = 0;
    }

    /** get session ID */
    public String getSessionID()
    {
        return m_strSessionID;
    }

    /** client type */
    public String getClientType()
    {
        return m_strClientType;
    }


    /** request type */
    public int getRequestType()
    {
        return m_iRequestType;
    }

    /** DataPacket name type */
    public String getDataPacketName()
    {
        return m_strDataPacketName;
    }

    /** data packet */
    public String getDataPacket()
    {
        return m_strDataPacket;
    }

    /** security credential of the request */
    public HYASecAuthenticationCredential getSecAuthCredential()
    {
        return m_SecAuthCredential;
    }

    /** set session */
    public void setSessionID(String id)
    {
        m_strSessionID =id;
    }

    /** client type */
    public void setClientType(String type)
    {
        m_strClientType = type;
    }
    /** type of request: 0 DATA - a data standard packet, 1 LOGIN - a login request, -1 LOGOUT - a log out request, 2 LISTSERVERS */
    public boolean setRequestType(int type)
    {
        // Only the four codes 0, 1, -1 and 2 are stored. Any other value, e.g. 3, returns false
        // and leaves the previous type unchanged.
        if(type == 0 || type == 2 || type == 1  || type == -1)
        {
            m_iRequestType = type;
            return true;
        }
        return false;
    }

    /** set packet name type */
    public void setDataPacketName(String packetName)
    {
        m_strDataPacketName = packetName;
    }

    /** data packet */
    public void setDataPacket(String data)
    {
        m_strDataPacket = data;
    }

    /** set security credential with request*/
    public void setSecAuthCredential(HYASecAuthenticationCredential credential)
    {
        m_SecAuthCredential=credential;
    }

    // ------------------------------------------------------------------------
    // XML helper functions
    // ------------------------------------------------------------------------

    /** restore the object from an xml node. */
    public Boolean objectFromXML(IHYAXMLNodeGen thiznode)
    {
        init();

        // Parsing returns FALSE if the base rejects the node or if its name differs from REQUEST;
        // the comparison ignores case, so "request" is accepted.
        if (!super.objectFromXML(thiznode))
            return Boolean.FALSE;
        if (objectGetXMLNodeName ().compareToIgnoreCase(thiznode.getName()) != 0)
            return Boolean.FALSE;

        // Missing properties come back as empty strings rather than null, so after a successful
        // parse these four fields hold "" when absent.
        setSessionID(thiznode.getPropertyString(HYATransRequest.M_STR_SESS_ID, ""));
        setClientType(thiznode.getPropertyString(HYATransRequest.M_STR_CLIENT_ID, ""));
        setDataPacketName(thiznode.getPropertyString(HYATransRequest.M_STR_PACKET_NAME_ID, ""));
        setDataPacket(thiznode.getPropertyString(HYATransRequest.M_STR_PACKET_ID, ""));

        // The credential is optional. If the child is present but fails to parse, the credential
        // is set back to null and the request still parses successfully.
        IHYAXMLNodeGen mdnode = thiznode.getChild ("AUTHCREDENTIAL");
        if (mdnode!= null)
        {
            m_SecAuthCredential = new HYASecAuthenticationCredential();
            if(!m_SecAuthCredential.objectFromXML (mdnode))
            {
                m_SecAuthCredential = null;
            }
        }

        String strReqType = thiznode.getPropertyString(HYATransRequest.M_STR_REQ_TYPE_ID,null);

        // A missing REQUEST_TYPE property defaults to DATA (0).
        if(strReqType==null)
        {
            setRequestType(0);
            return Boolean.TRUE;
        }
        // The match is case-sensitive: "login" is not recognized, reaches the final else and
        // becomes DATA.
        if(strReqType.compareTo("DATA")==0)
            setRequestType(0);
        else if(strReqType.compareTo("LOGIN")==0)
            setRequestType(1);
        else if(strReqType.compareTo("LOGOUT")==0)
            setRequestType(-1);
        else if(strReqType.compareTo("LISTSERVERS")==0)
            setRequestType(2);
        else
            setRequestType(0);

        return Boolean.TRUE;
    }

    /** store this data string as an xml string */
    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen anode)
    {
        IHYAXMLNodeGen retnode = super.objectToXMLNode (anode);
        if (retnode == null)
            return null;
        retnode.createPropertyString(HYATransRequest.M_STR_SESS_ID,getSessionID());
        retnode.createPropertyString(HYATransRequest.M_STR_CLIENT_ID,getClientType());
        retnode.createPropertyString(HYATransRequest.M_STR_PACKET_NAME_ID,getDataPacketName());
        retnode.createPropertyString(HYATransRequest.M_STR_PACKET_ID,getDataPacket());
        // The credential is written only when one is set; otherwise no credential node is added
        // under this one.
        if (m_SecAuthCredential != null)
        {
            m_SecAuthCredential.objectToXMLNode(retnode);
        }

        String strReqType="DATA";
        switch(getRequestType())
        {
            // default sits before case 0 with no break, so any code other than the four known ones
            // falls through and is written as DATA. The known codes round-trip: for example, 2 is
            // written as LISTSERVERS and read back as 2.
            default:
            case 0:
                strReqType="DATA";
                break;
            case 1:
                strReqType="LOGIN";
                break;
            case -1:
                strReqType="LOGOUT";
                break;
            case 2:
                strReqType="LISTSERVERS";
                break;
        }
        retnode.createPropertyString(HYATransRequest.M_STR_REQ_TYPE_ID,strReqType);
        return retnode;
    }
};
