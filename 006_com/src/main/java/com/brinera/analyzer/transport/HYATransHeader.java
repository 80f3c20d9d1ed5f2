/*
 * Maps a HEADER XML node to and from a data object that holds a version string, a debug level, a
 * client IP address string and at most one nested request. objectFromXML clears the fields and
 * lets the base class parse first. It then checks the node name, reads the three properties and
 * parses each REQUEST child into a HYATransRequest, keeping only the last one. objectToXMLNode
 * works the other way: the base class creates the node, the properties are added, and the request,
 * if present, writes itself as a child of that node.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ListIterator;

/**
 * <ol type="disc">
 * <li><b>Purpose:
 * </b>
 * <dd>Data class that represents the integration xml protocol Header/Request 
 * nodes.
 * </li>
 * </ol>
 */
public class HYATransHeader extends HYAXMLBase implements IHYATransHeader, Serializable
{
   /**
    * Node name given to the base constructor; objectFromXML rejects any node whose name differs
    * from it, ignoring case.
    */
   protected static final String M_STR_XML_NODE = "HEADER";
   protected static final String M_STR_VER_ID   = "VERSION";
   protected static final String M_STR_DBG_ID   = "DEBUG";
   protected static final String M_STR_CLIENTIPADDR = "CLIENT_IPADDR";

   protected String              m_strVersionID;
   protected int                 m_iDebugLvl;
   protected String             m_clientIPAddr;
   /**
    * Stays null until a request is set or parsed, so a header with no REQUEST children parses
    * successfully with this still null.
    */
   protected IHYATransRequest    m_transRequest;

   //
   //  Construction
   //
   public HYATransHeader()
   {
   	super(M_STR_XML_NODE);
      m_strVersionID = null;
      m_iDebugLvl    = 0;
      m_transRequest = null;

   	init();
   }
   protected void init()
   {
      m_strVersionID = null;
      m_iDebugLvl    = 0;
      m_transRequest = null;
   }

   //
   //  IHYATransHeader iface
   //
   public String getVersion()
   {
      return m_strVersionID;
   }
   public int getDebugLevel()
   {
      return m_iDebugLvl;
   }

   public String getClientIPAddr()
   {
   	return m_clientIPAddr;
   }

   public IHYATransRequest getRequest()
   {
      return m_transRequest;
   }
   public void setRequest(IHYATransRequest request)
    {
      m_transRequest = request;
   }

   public void setVersion(String version)
   {
      m_strVersionID = version;
   }
   public void setDebugLevel(int iDebugLvl)
   {
      m_iDebugLvl = iDebugLvl;
   }
   public void setClientIPAddr( String clientIPAddr) {
   	m_clientIPAddr = clientIPAddr;
   }

   //
   //  IHYAXMLTranslator iface
   //
   public Boolean objectFromXML(IHYAXMLNodeGen tree)
   {
      //
      // Reset state before parsing
      //
      init();

      //
      // Base first
      //
      if(!super.objectFromXML(tree))
      {
         return Boolean.FALSE;
      }

      //
      // Self XML...
      //
      if(objectGetXMLNodeName().compareToIgnoreCase(tree.getName()) != 0)
      {
         // The comparison ignores case, so a node named "header" is accepted.
         return Boolean.FALSE;
      }
      // Absent properties take the defaults, so after a successful parse the version is an empty
      // string rather than null, and the debug level is 0.
      setVersion(tree.getPropertyString(M_STR_VER_ID, ""));
      setDebugLevel(tree.getPropertyInt(M_STR_DBG_ID, 0));
	  setClientIPAddr(tree.getPropertyString(M_STR_CLIENTIPADDR,""));

      //
      // Only one request is kept - the last one parsed
      //
      AbstractList aChildrenList = (AbstractList)tree.getChildren(
         (new HYATransRequest()).objectGetXMLNodeName()
      );

      //
      // NOTE: Not going to complain if no requests
      //
      if(aChildrenList == null)
      {
           return Boolean.TRUE;
      }

      //
      // 1 or more children found in supported node list...
      //
      ListIterator lltr = (ListIterator)aChildrenList.listIterator();
      if(lltr == null)
      {
         return Boolean.FALSE;
      }

      IHYAXMLNodeGen tyChild    = null;
      HYATransRequest  tyXMLReq = null;

      while(lltr.hasNext())
      {
         tyChild = (IHYAXMLNodeGen)lltr.next();

         //
         // A request that fails to parse fails the whole header
         //
         tyXMLReq = new HYATransRequest();
         // Each parsed child replaces the previous request, so with three REQUEST children the
         // third is kept. If a later child fails, false is returned and the request from an
         // earlier child stays set.
         if(!tyXMLReq.objectFromXML(tyChild))
         {
            return Boolean.FALSE;
         }
         setRequest(tyXMLReq);
      }

      return Boolean.TRUE;
   }
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen tree)
   {
      //
      // Base first!
      //
      IHYAXMLNodeGen me = super.objectToXMLNode(tree);
      if(me == null)
      {
         return null;
      }

      //
      // Self XML
      //
      me.createPropertyString(M_STR_VER_ID, getVersion());
      me.createPropertyInt(M_STR_DBG_ID, getDebugLevel());
      me.createPropertyString( M_STR_CLIENTIPADDR, getClientIPAddr());

      if (m_transRequest != null) {
      	// Passing this node as the parent makes the request write its REQUEST node inside HEADER,
      	// after the three properties.
      	m_transRequest.objectToXMLNode(me);
      }

      return me;
   }
}
