/*
 * Maps a REQUEST XML node to and from a data object that holds a session ID, client type, data
 * packet name, data packet, an optional authentication credential and an integer request type.
 * objectFromXML clears the fields, lets the base class parse, checks the node name and reads the
 * string properties. It then parses an optional AUTHCREDENTIAL child and turns the REQUEST_TYPE
 * string into one of the IHYATransRequestType codes. objectToXMLNode writes the same properties,
 * the credential as a child node, and the code turned back into its string.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 * <ol type="disc">
 * <li><b>Purpose:
 * </b>
 * <dd>Data class that represents the integration xml protocol request node.
 * </li>
 * </ol>
 */
public class HYATransRequest extends HYAXMLBase implements IHYATransRequest, Serializable
{
   /**
    * HYATransHeader reads this name through a new instance to find its REQUEST children.
    */
   protected static final String M_STR_XML_NODE     = "REQUEST";
   protected static final String M_STR_SESS_ID      = "SESSIONID";
   protected static final String M_STR_CLIENT_ID    = "CLIENT";
   protected static final String M_STR_PACKET_NAME_ID= "PACKET_ID";
   protected static final String M_STR_PACKET_ID    = "PACKET";
   protected static final String M_STR_REQ_TYPE_ID  = "REQUEST_TYPE";

   //
   // Member data...
   //
   protected String                    m_strSessionID;
   protected String                    m_strClientType;
   /**
    * One of the IHYATransRequestType codes: -1 logout, 0 data, 1 login, 2 server list.
    */
   protected int                       m_iRequestType;
   protected String                    m_strDataPacket;
   protected String                    m_strDataPacketName;
   protected HYASecAuthenticationCredential m_SecAuthCredential;

   //
   // Construction
   //
   public HYATransRequest()
   {
      super(M_STR_XML_NODE);
      m_strSessionID   = null;
      m_strClientType  = null;
      m_strDataPacket  = null;
      m_SecAuthCredential=null;
      m_iRequestType   = REQ_TYPE_DATA;

      init();
   }
   protected void init()
   {
      m_strSessionID   = null;
      m_strClientType  = null;
      m_strDataPacket  = null;
      m_SecAuthCredential=null;
      m_iRequestType   = REQ_TYPE_DATA;
   }

   //
   // IHYATransRequest iface
   //
   public String getSessionID()
   {
      return m_strSessionID;
   }
   public String getClientType()
   {
      return m_strClientType;
   }
   public int getRequestType()
   {
      return m_iRequestType;
   }
   public String getDataPacketName()
   {
      return m_strDataPacketName;
   }
   public String getDataPacket()
   {
      return m_strDataPacket;
   }
   public HYASecAuthenticationCredential getSecAuthCredential()
   {
      return m_SecAuthCredential;
   }

   public void setSessionID(String strID)
   {
      m_strSessionID = strID;
   }
   public void setClientType(String strType)
   {
      m_strClientType = strType;
   }
   // Accepts only the known request types
   public boolean setRequestType(int iType)
   {
      // Any other value, such as 3, returns false and leaves the current type unchanged, so this
      // setter only ever stores one of the four codes.
      if((iType == REQ_TYPE_DATA) || (iType == REQ_TYPE_AUTH_SVR_LIST) || (iType == REQ_TYPE_LOGIN) || (iType == REQ_TYPE_LOGOUT))
      {
         m_iRequestType = iType;
         return true;
      }
      return false;
   }
   public void setDataPacketName(String strPacketName)
   {
      m_strDataPacketName = strPacketName;
   }
   public void setDataPacket(String strPacket)
   {
      m_strDataPacket = strPacket;
   }
   public void setSecAuthCredential(HYASecAuthenticationCredential secAuthCredential)
   {
      m_SecAuthCredential = secAuthCredential;
   }

   //
   // IHYATransRequest iface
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
      //  Self...
      //
      if(objectGetXMLNodeName().compareToIgnoreCase(tree.getName()) != 0)
      {
         return Boolean.FALSE;
      }
      // Absent string properties become empty strings, not null.
      setSessionID(tree.getPropertyString(M_STR_SESS_ID, ""));
      setClientType(tree.getPropertyString(M_STR_CLIENT_ID, ""));      
      setDataPacketName(tree.getPropertyString(M_STR_PACKET_NAME_ID, ""));
      setDataPacket(tree.getPropertyString(M_STR_PACKET_ID, ""));

      //
      // Get optional authentication credentials
      //
      IHYAXMLNodeGen xmlAuthCredential = tree.getChild("AUTHCREDENTIAL");
      // The credential is optional: if its child node fails to parse, the credential is dropped
      // and the request still parses successfully.
      if(xmlAuthCredential != null)
      {
         m_SecAuthCredential = new HYASecAuthenticationCredential();
         if(!m_SecAuthCredential.objectFromXML(xmlAuthCredential))
         {
            m_SecAuthCredential = null;
         }
      }

      //
      // Request type, defaults to data
      //
      String strType = tree.getPropertyString(M_STR_REQ_TYPE_ID, null);
      // The null default separates an absent REQUEST_TYPE from a present one, and an absent type
      // means a data request.
      if(strType == null)
      {
         setRequestType(REQ_TYPE_DATA);
         return Boolean.TRUE;
      }
      // compareTo is case-sensitive, so only the exact upper-case strings match; for example
      // "login" falls through to the final branch and becomes a data request.
      if(strType.compareTo(XML_REQ_TYPE_DATA) == 0)
      {
         setRequestType(REQ_TYPE_DATA);
      }
      else if(strType.compareTo(XML_REQ_TYPE_LOGIN) == 0)
      {
         setRequestType(REQ_TYPE_LOGIN);
      }
      else if(strType.compareTo(XML_REQ_TYPE_LOGOUT) == 0)
      {
         setRequestType(REQ_TYPE_LOGOUT);
      }
      else if(strType.compareTo(XML_REQ_TYPE_AUTH_SVR_LIST) == 0)
      {
         setRequestType(REQ_TYPE_AUTH_SVR_LIST);
      }
      else
      {
         // Unknown type strings do not fail the parse; they are treated as a data request.
         setRequestType(REQ_TYPE_DATA);
      }
      return Boolean.TRUE;
   }
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen tree)
   {
      //
      // Base first
      //
      IHYAXMLNodeGen me = super.objectToXMLNode(tree);
      if(me == null)
      {
         return null;
      }

      //
      // Self XML
      //
      me.createPropertyString(M_STR_SESS_ID, getSessionID());
      me.createPropertyString(M_STR_CLIENT_ID, getClientType());
      me.createPropertyString(M_STR_PACKET_NAME_ID, getDataPacketName());
      me.createPropertyString(M_STR_PACKET_ID, getDataPacket());
      if(m_SecAuthCredential != null)
      {
         // The credential writes its own node inside this REQUEST node, before the REQUEST_TYPE
         // property is added.
         m_SecAuthCredential.objectToXMLNode(me);
      }
      String strType;
      switch(getRequestType())
      {
         case REQ_TYPE_DATA:
         // default shares the data branch, so any code outside the four known ones is written as
         // DATA.
         default:
            strType = XML_REQ_TYPE_DATA;
            break;
         case REQ_TYPE_LOGIN:
            strType = XML_REQ_TYPE_LOGIN;
            break;
         case REQ_TYPE_LOGOUT:
            strType = XML_REQ_TYPE_LOGOUT;
            break;
         case REQ_TYPE_AUTH_SVR_LIST:
            strType = XML_REQ_TYPE_AUTH_SVR_LIST;
            break;
      }
      // Writing the string form keeps the output readable by objectFromXML, which maps it back to
      // the same code.
      me.createPropertyString(M_STR_REQ_TYPE_ID, strType);

      return me;
   }
}
