/*
 * Maps a HEADER XML element to and from an object that holds a version string, a debug level, a
 * client IP address and one request. objectFromXML resets the fields, checks the base class and
 * the element name, reads the three attributes, then parses each REQUEST child into a new
 * HYATransRequest built with the same parser class. objectToXMLNode writes the attributes and
 * nests the request's own element under the header element.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Is the HYATransPacket Header <br><br>
 * 
 * This object contains <br>
 * 	The XML document version and<br>
 *  The server request <br>
 *
 */
public class HYATransHeader extends HYAXMLBase 	implements IHYATransHeader,	Serializable
{
	/**
	 * objectFromXML compares this element name against the incoming node while ignoring case.
	 */
	static final protected	String	M_STR_XML_NODE	=	"HEADER";	
	static final protected	String	M_STR_VER_ID	=	"VERSION";
	static final protected	String	M_STR_DBG_ID	=	"DEBUG";
	static final protected	String	M_STR_CLIENTIPADDR	= "CLIENT_IPADDR";
	
	protected String				m_strVersionID	= null;
	protected int 					m_iDebugLvl		= 0;
	protected String				m_clientIPAddr	= null;
	/**
	 * Holds a single request; each setRequest call replaces the previous one.
	 */
	protected IHYATransRequest	m_transRequest	= null;


	// --------------------------------------------------------------------------	
	public HYATransHeader(final String strXMLParserClass )
	{
	super (	M_STR_XML_NODE,strXMLParserClass);
	// Runs after the base constructor so the fields start cleared.
	init();
	}
	// --------------------------------------------------------------------------
	// I N T E R F A C E
	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------
	protected void init()
	{
	m_strVersionID	= null;
	m_iDebugLvl 	= 0;
	m_transRequest	= null;
	}
	// --------------------------------------------------------------------------
	public String					getVersion()
	{
	return m_strVersionID;	
	}
	// --------------------------------------------------------------------------
	public int 						getDebugLevel()
	{
	return m_iDebugLvl;	
	}
	// --------------------------------------------------------------------------
	public String					getClientIPAddr()
	{
	return m_clientIPAddr;	
	}
	// --------------------------------------------------------------------------
	public IHYATransRequest 	getRequest()
	{
	return m_transRequest;	
	}
	// --------------------------------------------------------------------------
	public void						setRequest( IHYATransRequest req)
	{
	m_transRequest = req;	
	}
	// --------------------------------------------------------------------------
	public void setVersion(String strVersion)
	{
	m_strVersionID = strVersion;	
	}
	// --------------------------------------------------------------------------
	public void setDebugLevel(int iDebugLevel)
	{
	m_iDebugLvl = iDebugLevel;	
	}
	// --------------------------------------------------------------------------
	public void setClientIPAddr( String ipAddr)
	{
	m_clientIPAddr = ipAddr;	
	}
	// --------------------------------------------------------------------------
	// Interface for IHYAXMLTranslator
	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
	
	// Resetting first stops values from an earlier parse from surviving a failed one.
	init();
	
	if (! super.objectFromXML(xmlNode).booleanValue() )
		return Boolean.FALSE;
	
	// The name check ignores case, so "header" is accepted and any other element name returns
	// FALSE.
	if ( objectGetXMLNodeName().compareToIgnoreCase(xmlNode.getName() ) != 0 )
		return Boolean.FALSE;

// Statically read
	setVersion		(xmlNode.getPropertyString	(HYATransHeader.M_STR_VER_ID,""));
	// A missing DEBUG attribute yields level 0; missing VERSION and CLIENT_IPADDR attributes yield
	// empty strings.
	setDebugLevel	(xmlNode.getPropertyInt		(HYATransHeader.M_STR_DBG_ID,0));
	setClientIPAddr	(xmlNode.getPropertyString	(HYATransHeader.M_STR_CLIENTIPADDR,""));
	
	// This instance is only used to obtain the child element name, "REQUEST".
	HYATransRequest	req = new HYATransRequest(getXMLParserClass());
	LinkedList lstReqs = xmlNode.getChildren(req.objectGetXMLNodeName());
	// With no REQUEST children the parse succeeds and the request stays null.
	if (lstReqs == null)
	    return Boolean.TRUE;	
	
	ListIterator  	iter = lstReqs.listIterator();
	if (iter == null)
	    return Boolean.FALSE;	

	IHYAXMLNodeGen		xmlChild	= null;
	while ( iter.hasNext())
		{
		xmlChild 	= (IHYAXMLNodeGen)iter.next();
		// A fresh instance for each child keeps one child's fields from leaking into the next.
		req = new HYATransRequest(getXMLParserClass());
	    if (! req.objectFromXML(xmlChild).booleanValue())
		    return Boolean.FALSE;	
		// Each parsed child replaces the previous one, so with three REQUEST children only the
		// last is kept; if a later child fails, FALSE is returned while an earlier request remains
		// set.
		setRequest(req);
		}
	return Boolean.TRUE;	
	}
	// --------------------------------------------------------------------------
	// Interface for IHYAXMLTranslator
	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	{
	// The base class creates this element under the given parent; if it returns null, that null is
	// passed back.
	IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
	if (xmlNode == null)
		return (IHYAXMLNodeGen)null; 
// Static	
	xmlNode.createPropertyString(HYATransHeader.M_STR_VER_ID	,getVersion());
	xmlNode.createPropertyInt	(HYATransHeader.M_STR_DBG_ID	,getDebugLevel());
	// With no request the element carries only these attributes; otherwise the request writes its
	// own REQUEST element as a child of this node.
	xmlNode.createPropertyString(HYATransHeader.M_STR_CLIENTIPADDR	,getClientIPAddr());
// Child	
	if (m_transRequest == null)
		return xmlNode;
	((IHYAXMLTranslator )m_transRequest).objectToXMLNode(xmlNode);
	return xmlNode;	
	}
}
