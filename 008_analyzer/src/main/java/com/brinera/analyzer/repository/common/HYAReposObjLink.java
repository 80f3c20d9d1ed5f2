/*
 * Repository-side view of an object link that stores every value in a wrapped HYASecObjLink and
 * exposes them under Id-style names. Instances are built empty, copied from another link of either
 * kind, or loaded from an XML node named REPOSOBJECTLINK. The setters are protected, so only this
 * class, subclasses and the package can call them. The XML form holds eight string attributes plus
 * a SECURITYOBJECTLINKPROPERTY child written by the link's property object.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

public class HYAReposObjLink extends HYAXMLBase implements Serializable
{
	/**
	 * Every getter and setter delegates here; each constructor creates a new instance before
	 * copying values in, so a source link's wrapped object is never shared.
	 */
	protected HYASecObjLink 				m_SecObjLink = null;

	public HYAReposObjLink()
	{
		super("REPOSOBJECTLINK");
		initSecObjLink();
	}

	/**
	 * Create the wrapped security object link.
	 */
	protected void initSecObjLink() 
	{
		m_SecObjLink = new HYASecObjLink();
	}
	   
	/**
	 * Copies the eight string values from another repository link into a fresh wrapped link; other
	 * state of the source's wrapped link, such as its property object, is not carried over. A null
	 * src throws NullPointerException.
	 */
	public HYAReposObjLink(HYAReposObjLink src)
	{
		super("REPOSOBJECTLINK");
		initSecObjLink();

		String strLinkID 					= src.getLinkId();
		String strObjectID 					= src.getObjectId();
		String strAssignedToID 				= src.getAssignedToId();
		String strAssignedToName		 	= src.getAssignedToName();
		String strAssignedToType 			= src.getAssignedToType();
		String strInstancePermissionID 		= src.getInstancePermissionId();
		String strInstancePermissionName 	= src.getInstancePermissionName();
		String strReposObjLinkPropertyID 	= src.getLinkPropertyId();
		
		setLinkId(strLinkID);
		setObjectId(strObjectID);
		setAssignedToId(strAssignedToID);
		setAssignedToName(strAssignedToName);
		setAssignedToType(strAssignedToType);
		setInstancePermissionId(strInstancePermissionID);
		setInstancePermissionName(strInstancePermissionName);
		setLinkPropertyId(strReposObjLinkPropertyID);
	}
	
	/**
	 * The same copy, but from a security-side link whose getters spell ID rather than Id; this is
	 * how a HYASecObjLink becomes a repository link.
	 */
	public HYAReposObjLink(HYASecObjLink src)
	{
		super("REPOSOBJECTLINK");
		initSecObjLink();

		String strLinkID 					= src.getLinkID();
		String strObjectID 					= src.getObjectID();
		String strAssignedToID 				= src.getAssignedToID();
		String strAssignedToName		 	= src.getAssignedToName();
		String strAssignedToType 			= src.getAssignedToType();
		String strInstancePermissionID 		= src.getInstancePermissionID();
		String strInstancePermissionName 	= src.getInstancePermissionName();
		String strReposObjLinkPropertyID 	= src.getLinkPropertyID();
		
		setLinkId(strLinkID);
		setObjectId(strObjectID);
		setAssignedToId(strAssignedToID);
		setAssignedToName(strAssignedToName);
		setAssignedToType(strAssignedToType);
		setInstancePermissionId(strInstancePermissionID);
		setInstancePermissionName(strInstancePermissionName);
		setLinkPropertyId(strReposObjLinkPropertyID);
	}
	
	protected void setLinkId(String strId)
	{
		m_SecObjLink.setLinkID(strId);
	}
	public String getLinkId()
	{
		return m_SecObjLink.getLinkID();
	}
	
	protected void setObjectId(String strId)
	{
		m_SecObjLink.setObjectID(strId);
	}
	public String getObjectId()
	{
		return m_SecObjLink.getObjectID();
	}
	
	protected void setAssignedToId(String strId)
	{
		m_SecObjLink.setAssignedToID(strId);
	}
	public String getAssignedToId()
	{
		return m_SecObjLink.getAssignedToID();
	}
	
	protected void setAssignedToName(String strValue)
	{
		m_SecObjLink.setAssignedToName(strValue);
	}
	public String getAssignedToName()
	{
		return m_SecObjLink.getAssignedToName();
	}
	
	protected void setAssignedToType(String strType)
	{
		m_SecObjLink.setAssignedToType(strType);
	}
	public String getAssignedToType()
	{
		return m_SecObjLink.getAssignedToType();
	}
	
	protected void setInstancePermissionId(String strId)
	{
		m_SecObjLink.setInstancePermissionID(strId);
	}
	public String getInstancePermissionId()
	{
		return m_SecObjLink.getInstancePermissionID();
	}
	
	protected void setInstancePermissionName(String strValue)
	{
		m_SecObjLink.setInstancePermissionName(strValue);
	}
	public String getInstancePermissionName()
	{
		return m_SecObjLink.getInstancePermissionName();
	}
	
	protected void setLinkPropertyId(String strId)
	{
		m_SecObjLink.setLinkPropertyID(strId);
	}
	public String getLinkPropertyId()
	{
		return m_SecObjLink.getLinkPropertyID();
	}
	
	/**
	 * Relies on the copy constructor, so the clone has the same eight strings in a new wrapped
	 * link but not the source's link properties.
	 */
	public Object clone()
	{
		HYAReposObjLink secLink = new HYAReposObjLink(this);

		return secLink;
	}

	/**
	 * Load the <b>object</b> from the IHYAXMLNodeGen node.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen	childNode;

		try
		{
		
			if (! super.objectFromXML(node))
				return Boolean.FALSE;

			String strNodeValue = node.getNodeName2();
			if (strNodeValue.compareTo("REPOSOBJECTLINK") != 0)
				return Boolean.FALSE;

			// Absent attributes become the empty string. Values are set one at a time, so a later
			// failure, for example in the property child, returns FALSE with the earlier values
			// already replaced.
			m_SecObjLink.setLinkID(node.getString("LINKID", ""));
			m_SecObjLink.setObjectID(node.getString("OBJECTID", ""));
			m_SecObjLink.setAssignedToID(node.getString("ASSIGNEDTOID", ""));
			m_SecObjLink.setAssignedToName(node.getString("ASSIGNEDTONAME", ""));
			m_SecObjLink.setAssignedToType(node.getString("ASSIGNEDTOTYPE", ""));

			m_SecObjLink.setInstancePermissionID(node.getString("INSTANCEPERMISSIONID", ""));
			m_SecObjLink.setInstancePermissionName(node.getString("INSTANCEPERMISSIONNAME", ""));
			m_SecObjLink.setLinkPropertyID(node.getString("LINKPROPERTYID", ""));

			// The property child is handed to the wrapped link's property object, which parses it;
			// any exception from the lookup or the parse becomes FALSE.
			childNode = node.getChildNode("SECURITYOBJECTLINKPROPERTY");
			m_SecObjLink.getSecObjLinkProps().objectFromXML(childNode);
							
			return Boolean.TRUE;
		}
		catch (Exception ex)
		{
			return Boolean.FALSE;
		}
	}

	/**
	 * Save the <b>object</b> into the IHYAXMLNodeGen node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen	node 		= null;

		try
		{
			node = super.objectToXMLNode(parent);
			if (node == null)
				return null;

			// Writes the eight attributes, then lets the property object add its own child under
			// the new node, the inverse of objectFromXML; any exception returns null.
			node.setString("LINKID", m_SecObjLink.getLinkID());
			node.setString("OBJECTID", m_SecObjLink.getObjectID());
			node.setString("ASSIGNEDTOID", m_SecObjLink.getAssignedToID());
			node.setString("ASSIGNEDTONAME", m_SecObjLink.getAssignedToName());
			node.setString("ASSIGNEDTOTYPE", m_SecObjLink.getAssignedToType());

			node.setString("INSTANCEPERMISSIONNAME", m_SecObjLink.getInstancePermissionName());
			node.setString("INSTANCEPERMISSIONID", m_SecObjLink.getInstancePermissionID());
			node.setString("LINKPROPERTYID", m_SecObjLink.getLinkPropertyID());

			m_SecObjLink.getSecObjLinkProps().objectToXMLNode(node);
			
		}
		catch (Exception ex)
		{
			node = null;
		}

		return node;
	}

}
