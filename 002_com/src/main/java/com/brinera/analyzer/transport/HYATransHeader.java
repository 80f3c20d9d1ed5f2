package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ListIterator;

/** Transport header that carries the version, the debug level, the client IP address
 * and the request of a packet. */
public class HYATransHeader extends HYAXMLBase implements IHYATransHeader, Serializable
{
    /**
     * These strings are the element and property names written to and read from the XML. Both ends
     * of the transport must use the same names, so renaming one breaks reading packets from a peer
     * that still uses the old name.
     */
    static final protected String M_STR_XML_NODE = "HEADER";
    static final protected String M_STR_VER_ID = "VERSION";
    static final protected String M_STR_DBG_ID = "DEBUG";
    static final protected String M_STR_CLIENTIPADDR = "CLIENT_IPADDR";

    /** Version ID */
    protected String      m_strVersionID = null;
    /** debug level input of header */
    protected int      m_iDebugLvl = 0;
    /** client source IP Address. */
    protected String m_clientIPAddr = null;
    /** request information */
    protected IHYATransRequest   m_transRequest = null;

    /** ctor */
    public HYATransHeader()
    {
        // objectFromXML compares this node name, ignoring case, against the incoming node, so
        // "header" is accepted as well as "HEADER".
        super(HYATransHeader.M_STR_XML_NODE);
        init();
    }

    /** initialize data members */
    protected void init()
    {
        // Clears version, debug level and request only. The client IP address is not cleared here;
        // objectFromXML sets it again once the node name check passes.
        m_strVersionID = null;
        m_iDebugLvl = 0;
        m_transRequest = null;
    }

    /** get version ID */
    public String getVersion()
    {
        return m_strVersionID;
    }

    /** debug pass level. */
    public int getDebugLevel()
    {
        return m_iDebugLvl;
    }

    /** get request */
    public IHYATransRequest getRequest()
    {
        return m_transRequest;
    }

     /** Retrieve client ipaddress from packet */
    public String getClientIPAddr()
    {
        return this.m_clientIPAddr;
    }

    /** set request on header */
    public void setRequest(IHYATransRequest req)
    {
        m_transRequest = req;
    }

    /** set version */
    public void setVersion(String strversion)
    {
        m_strVersionID = strversion;
    }

    /**debug level. */
    public  void setDebugLevel(int iDebugLvl  )
    {
        m_iDebugLvl = iDebugLvl ;
    }

      /** Set the IP address of the client that is passed to server*/
    public void setClientIPAddr(String strIPAddr)
    {
         m_clientIPAddr = strIPAddr;
    }


    // ------------------------------------------------------------------------
    // XML helper functions
    // ------------------------------------------------------------------------

    /** restore the object from an xml node. */
    public Boolean objectFromXML(IHYAXMLNodeGen thiznode)
    {
        // Resets first so that a read which fails early does not keep the version, debug level or
        // request from an earlier read.
        init();

        if (!super.objectFromXML(thiznode))
            return Boolean.FALSE;
        // Fails unless the incoming node is a HEADER node, ignoring case.
        if (objectGetXMLNodeName ().compareToIgnoreCase(thiznode.getName()) != 0)
            return Boolean.FALSE;

        // Passes "" for the version and client IP and 0 for the debug level as the fallback values
        // for these properties.
        setVersion(thiznode.getPropertyString(HYATransHeader.M_STR_VER_ID, ""));
        setDebugLevel(thiznode.getPropertyInt(HYATransHeader.M_STR_DBG_ID, 0));
        setClientIPAddr(thiznode.getPropertyString(HYATransHeader.M_STR_CLIENTIPADDR, ""));

        // A throwaway HYATransRequest is built only to get its node name ("REQUEST"). If the
        // result is null, the header reads as valid with no request.
        AbstractList nodelist = thiznode.getChildren (new HYATransRequest().objectGetXMLNodeName ());
        if (nodelist == null)
            return Boolean.TRUE;
        ListIterator iter = nodelist.listIterator ();
        if (iter == null)
            return Boolean.FALSE;
        IHYATransRequest request = null;
        // Each REQUEST child is parsed and set in turn, so when several are present only the last
        // one is kept. If any child fails to parse, the whole read returns FALSE, even when an
        // earlier request has already been set.
        while (iter.hasNext ())
        {
            IHYAXMLNodeGen mdnode = (IHYAXMLNodeGen) iter.next ();
            HYATransRequest mdrequest = new HYATransRequest();
            if (!mdrequest.objectFromXML (mdnode))
                return Boolean.FALSE;
            setRequest(mdrequest);
        }
        return Boolean.TRUE;
    }

    /** store this data string as an xml string */
    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen anode)
    {
        // The base class creates the node. A null result means nothing was written, and the
        // properties below are skipped.
        IHYAXMLNodeGen retnode = super.objectToXMLNode (anode);
        if (retnode == null)
            return null;
        retnode.createPropertyString(HYATransHeader.M_STR_VER_ID,getVersion());
        retnode.createPropertyInt(HYATransHeader.M_STR_DBG_ID,getDebugLevel());
        retnode.createPropertyString(HYATransHeader.M_STR_CLIENTIPADDR,getClientIPAddr());

        // The request is written as a child of the header node only when one is set. objectFromXML
        // accepts a header with no REQUEST child and leaves the request null, so this round-trips.
        if (m_transRequest == null)
            return retnode;
        m_transRequest.objectToXMLNode(retnode);
        return retnode;
    }
}
