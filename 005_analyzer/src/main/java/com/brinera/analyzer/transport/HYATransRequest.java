/*
 * Maps a REQUEST XML element to and from an object holding a session ID, a client type, a data
 * packet with its name, user credentials and a request type. objectFromXML resets the fields,
 * checks the base class and the element name, and reads the attributes with empty-string defaults.
 * The password goes through HYAUtil.decrypt keyed by the user ID, and objectToXMLNode writes it
 * back through HYAUtil.encrypt with the same key. The request type travels in XML as one of the
 * strings "DATA", "LOGIN" or "LOGOUT" and is held as the matching integer constant, with DATA used
 * whenever the value is absent or unrecognized.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 * Is HYATransRequest Data<br><br>
 * 
 * This object contains <br>
 * 	The Session ID and<br>
 *  The Client Type <br>
 *  The Login request data and <br>
 *  The Data to forward Server <br>
 *
 */
public class HYATransRequest
		extends HYAXMLBase
		implements IHYATransRequest,Serializable
	{
	static final protected	String	M_STR_XML_NODE	   	=	"REQUEST";	
	static final protected	String	M_STR_SESS_ID		=	"SESSIONID";
	static final protected	String	M_STR_CLIENT_ID    	=	"CLIENT";
	static final protected	String	M_STR_PACKET_NAME_ID=	"PACKET_ID";
	static final protected	String	M_STR_PACKET_ID     =	"PACKET";
	static final protected	String	M_STR_REQ_TYPE_ID   =	"REQUEST_TYPE";
	/**
	 * The PWD attribute carries the encrypted form, never the value held in m_strUserPwd.
	 */
	static final protected	String	M_STR_USER_ID       =	"ID";
	static final protected	String	M_STR_USER_PWD      =	"PWD";
	

	protected String 	m_strSessionID		=	null;
	protected String 	m_strClientType		=	null;
	/**
	 * DATA is the default type, both here and after init.
	 */
	protected int 		m_iRequestType		=	IHYATransRequestType.REQ_TYPE_DATA;
	protected String 	m_strDataPacket		=	null;
	protected String 	m_strDataPacketName	=	null;
	protected String 	m_strUserID			=	null;
	protected String 	m_strUserPwd		=	null;

	
	// --------------------------------------------------------------------------	
	public HYATransRequest(final String strXMLParserClass)
		{
		super(M_STR_XML_NODE,strXMLParserClass);
		// Runs after the base constructor so every field starts in its reset state.
		init();
		}
	// --------------------------------------------------------------------------	
	// I N T E R F A C E
	// --------------------------------------------------------------------------	
	// --------------------------------------------------------------------------	
	protected void init()
		{
		m_strSessionID		=	null;
		m_strClientType		=	null;
		m_strDataPacket		=	null;
		m_strUserID			=	null;
		m_strUserPwd		=	null;
		m_iRequestType		=	IHYATransRequestType.REQ_TYPE_DATA;	
		}
	// --------------------------------------------------------------------------	
	public String getSessionID()
	{
	return m_strSessionID;
	}
	// --------------------------------------------------------------------------	
	public String getClientType()
	{
	return m_strClientType;
	}
	// --------------------------------------------------------------------------	
	public int	  getRequestType()
	{
	return m_iRequestType;
	}
	// --------------------------------------------------------------------------	
	public String getDataPacketName()
	{
	return m_strDataPacketName;
	}
	// --------------------------------------------------------------------------	
	public String getDataPacket()
	{
	return m_strDataPacket;
	}
	// --------------------------------------------------------------------------	
	public String getUserID()
	{
	return m_strUserID;
	}
	// --------------------------------------------------------------------------	
	public String getUserPassword()
	{
	return m_strUserPwd;
	}
	// --------------------------------------------------------------------------	
	public void setSessionID(final String strSessionID)
	{
	m_strSessionID = strSessionID;
	}
	// --------------------------------------------------------------------------	
	public void setClientType(final String strClientType)
	{
	m_strClientType = strClientType;
	}
	// --------------------------------------------------------------------------	
	public boolean setRequestType( int iRequestType )
	{
	// Only the three constants 0, 1 and -1 are accepted; for example, setRequestType(5) returns
	// false and keeps the previous type.
	if ( ! ( iRequestType == IHYATransRequestType.REQ_TYPE_DATA ||
			 iRequestType == IHYATransRequestType.REQ_TYPE_LOGIN ||
			 iRequestType == IHYATransRequestType.REQ_TYPE_LOGOUT ))
			return false;

	m_iRequestType = iRequestType;
	return true;		
	}
	// --------------------------------------------------------------------------	
	public void setDataPacketName(final String strDataPacketName)
	{
	m_strDataPacketName = strDataPacketName;
	}
	// --------------------------------------------------------------------------	
	public void setDataPacket(final String strDataPacket)
	{
	m_strDataPacket = strDataPacket;
	}
	// --------------------------------------------------------------------------	
	public void setUserID(final String strUserID)
	{
	m_strUserID = strUserID;
	}
	// --------------------------------------------------------------------------	
	public void setUserPassword(final String strUserPwd)
	{
	m_strUserPwd = strUserPwd;
	}
	// --------------------------------------------------------------------------	
	// Interface for IHYAXMLTranslator
	// --------------------------------------------------------------------------	
	// --------------------------------------------------------------------------	
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
		{
		// Resetting first stops values from an earlier parse from surviving a failed one.
		init();
		
		if (! super.objectFromXML(xmlNode).booleanValue())
			return Boolean.FALSE;
		
		// The element name check ignores case, unlike the request type check below.
		if ( objectGetXMLNodeName().compareToIgnoreCase(xmlNode.getName() ) != 0)
			return Boolean.FALSE;



		// Missing attributes become empty strings, not null, so the getters return "" after a
		// parse.
		setSessionID		(xmlNode.getPropertyString(HYATransRequest.M_STR_SESS_ID			,"") );				
		setClientType		(xmlNode.getPropertyString(HYATransRequest.M_STR_CLIENT_ID		,"") );		
		setDataPacketName	(xmlNode.getPropertyString(HYATransRequest.M_STR_PACKET_NAME_ID	,"") );				
		setDataPacket		(xmlNode.getPropertyString(HYATransRequest.M_STR_PACKET_ID		,"") );		
		// get the user ID
		setUserID			(xmlNode.getPropertyString	(HYATransRequest.M_STR_USER_ID		,"") );
		// decrypt the password
		String pwd = HYAUtil.decrypt(getUserID(),xmlNode.getPropertyString(HYATransRequest.M_STR_USER_PWD		,"") );
		// store it
		setUserPassword(pwd);

		// Identifys start or login request
		String strReqType =  xmlNode.getPropertyString(HYATransRequest.M_STR_REQ_TYPE_ID	,null);
		// An absent REQUEST_TYPE attribute means DATA.
		if (strReqType == null)
			{
			setRequestType(IHYATransRequestType.REQ_TYPE_DATA);	
			return Boolean.TRUE;
			}	

		// compareTo is case-sensitive, so "LOGIN" selects LOGIN while "login" falls through to
		// DATA.
		if (strReqType.compareTo( IHYATransRequestType.XML_REQ_TYPE_DATA ) == 0)
			setRequestType(IHYATransRequestType.REQ_TYPE_DATA);	
		else if (strReqType.compareTo( IHYATransRequestType.XML_REQ_TYPE_LOGIN ) == 0)
			setRequestType(IHYATransRequestType.REQ_TYPE_LOGIN);	
		else if (strReqType.compareTo( IHYATransRequestType.XML_REQ_TYPE_LOGOUT)== 0)
			setRequestType(IHYATransRequestType.REQ_TYPE_LOGOUT);	
		else
			setRequestType(IHYATransRequestType.REQ_TYPE_DATA);
			
		return Boolean.TRUE;
		}
	// --------------------------------------------------------------------------	
	// Interface for IHYAXMLTranslator
	// --------------------------------------------------------------------------	
	// --------------------------------------------------------------------------	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
		{
		// Get node and fill base properties
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		// A null from the base class means no element could be created, and that null is passed
		// back.
		if (xmlNode == null)
			{
			return (IHYAXMLNodeGen)null;
			} 


		// The session, client, packet name and packet attributes are written under the same names
		// objectFromXML reads, so a round trip restores them.
		xmlNode.createPropertyString(HYATransRequest.M_STR_SESS_ID			,getSessionID());				
		xmlNode.createPropertyString(HYATransRequest.M_STR_CLIENT_ID		,getClientType());		
		xmlNode.createPropertyString(HYATransRequest.M_STR_PACKET_NAME_ID	,getDataPacketName());				
		xmlNode.createPropertyString(HYATransRequest.M_STR_PACKET_ID		,getDataPacket());
		xmlNode.createPropertyString(HYATransRequest.M_STR_USER_ID			,getUserID());
		// The password is encrypted with the user ID as key, which objectFromXML reverses only
		// when it reads the same user ID back.
		xmlNode.createPropertyString(HYATransRequest.M_STR_USER_PWD			,HYAUtil.encrypt(getUserID(),getUserPassword()));

		// Idenitifys start or login request
		String strReqType	=	 IHYATransRequestType.XML_REQ_TYPE_DATA;
		int iReqType = getRequestType();
		// Maps the integer type to its XML string; any other value is written as DATA.
		switch (iReqType)
			{
			case IHYATransRequestType.REQ_TYPE_DATA:
				strReqType	= IHYATransRequestType.XML_REQ_TYPE_DATA;	
			break;
			
			case IHYATransRequestType.REQ_TYPE_LOGIN:
				strReqType	= IHYATransRequestType.XML_REQ_TYPE_LOGIN;	
			break;
				
			case IHYATransRequestType.REQ_TYPE_LOGOUT:
				strReqType	= IHYATransRequestType.XML_REQ_TYPE_LOGOUT;	
			break;
				
			default:
				strReqType	= IHYATransRequestType.XML_REQ_TYPE_DATA;	
			}

		xmlNode.createPropertyString(HYATransRequest.M_STR_REQ_TYPE_ID	,strReqType);
			
		return xmlNode;	
		}
	}
