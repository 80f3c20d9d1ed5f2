/*
 * Wraps a HYASecObjLink so that a repository object link can be stored as XML under the
 * REPOSOBJECTLINK node name. Every getter and setter forwards to the wrapped instance, which init
 * creates and which is the only state this class keeps. Values enter through the copy
 * constructors, which read eight string fields from a link of either type and pass them through
 * the protected setters. They also enter through objectFromXML, which additionally loads the
 * nested link properties from a child node. objectToXMLNode writes the same eight property keys
 * and then passes the node on, so the link properties can add their own child.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

public class HYAReposObjLink extends HYAXMLBase implements Serializable
{
	/*
	 * Constants
	 */
	public static final String M_STR_NODE_NAME = "REPOSOBJECTLINK";

	/*
	 * Constants
	 */
	protected static final String M_STR_LINK_ID = "LINKID";
	protected static final String M_STR_OBJECT_ID = "OBJECTID";
	protected static final String M_STR_ASSIGNED_TO_ID = "ASSIGNEDTOID";
	protected static final String M_STR_ASSIGNED_TO_NAME = "ASSIGNEDTONAME";
	protected static final String M_STR_ASSIGNED_TO_TYPE = "ASSIGNEDTOTYPE";
	protected static final String M_STR_INSTANCEPERMISSION_NAME = "INSTANCEPERMISSIONNAME";
	protected static final String M_STR_INSTANCEPERMISSION_ID = "INSTANCEPERMISSIONID";
	protected static final String M_STR_LINK_PROPERTY_ID = "LINKPROPERTYID";
	/**
	 * Name of the child node that holds the nested link properties, used when reading and when
	 * writing.
	 */
	protected static final String M_STR_OBJ_LINK_PRORERTY = "SECURITYOBJECTLINKPROPERTY";

	/*
	 * Constants
	 */
	public static final String M_STR_USER = "User";
	public static final String M_STR_USERGROUP = "UserGroup";

	/*
	 * Attributes
	 */
	protected HYASecObjLink m_SecObjLink = null;

	/*
	 * Constructors
	 */
	public HYAReposObjLink()
	{
		super(M_STR_NODE_NAME);

		init();
	}

	/**
	 * Copies the eight string values of objLink into a new wrapped link; nothing else in the
	 * source's wrapped link, such as its link properties, is read here. A null objLink throws
	 * NullPointerException.
	 */
	public HYAReposObjLink(HYAReposObjLink objLink)
	{
		super(M_STR_NODE_NAME);

		init();

		String m_strLinkID = objLink.getLinkID();
		String m_strObjID = objLink.getObjectID();
		String m_strAssignedToID = objLink.getAssignedToID();
		String m_strAssignedToName = objLink.getAssignedToName();
		String m_strAssignedToType = objLink.getAssignedToType();
		String m_strInstPermID = objLink.getInstPermID();
		String m_strInstPermName = objLink.getInstPermName();
		String m_strLinkPropsID = objLink.getLinkPropsID();

		this.setLinkID(m_strLinkID);
		this.setObjectID(m_strObjID);
		this.setAssignedToID(m_strAssignedToID);
		this.setAssignedToName(m_strAssignedToName);
		this.setAssignedToType(m_strAssignedToType);
		this.setInstPermID(m_strInstPermID);
		this.setInstPermName(m_strInstPermName);
		this.setLinkPropsID(m_strLinkPropsID);
	}

	/**
	 * Performs the same copy as the constructor above, but reads from a HYASecObjLink, whose
	 * instance permission getters are named getInstancePermissionID and getInstancePermissionName.
	 */
	public HYAReposObjLink(HYASecObjLink secObjLink)
	{
		super(M_STR_NODE_NAME);

		init();

		String m_strLinkID = secObjLink.getLinkID();
		String m_strObjID = secObjLink.getObjectID();
		String m_strAssignedToID = secObjLink.getAssignedToID();
		String m_strAssignedToName = secObjLink.getAssignedToName();
		String m_strAssignedToType = secObjLink.getAssignedToType();
		String m_strInstPermID = secObjLink.getInstancePermissionID();
		String m_strInstPermName = secObjLink.getInstancePermissionName();
		String m_strLinkPropsID = secObjLink.getLinkPropsID();

		this.setLinkID(m_strLinkID);
		this.setObjectID(m_strObjID);
		this.setAssignedToID(m_strAssignedToID);
		this.setAssignedToName(m_strAssignedToName);
		this.setAssignedToType(m_strAssignedToType);
		this.setInstPermID(m_strInstPermID);
		this.setInstPermName(m_strInstPermName);
		this.setLinkPropsID(m_strLinkPropsID);
	}

	/*
	 * Methods
	 */
	protected void init()
	{
		// The field initialiser leaves null, and each constructor calls init before any setter, so
		// the accessors find an instance here.
		m_SecObjLink = new HYASecObjLink();
	}

	public Boolean validate(int mode)
	{
		// The result and the meaning of mode come entirely from HYASecObjLink.
		return m_SecObjLink.validate(mode);
	}

	/*
	 * Set && Get Methods
	 */
	protected void setLinkID(String linkID)
	{
		// The setters are protected, so code outside this package and its subclasses sets values
		// only through the constructors or objectFromXML.
		m_SecObjLink.setLinkID(linkID);
	}

	public String getLinkID()
	{
		return m_SecObjLink.getLinkID();
	}

	protected void setObjectID(String objID)
	{
		m_SecObjLink.setObjectID(objID);
	}

	public String getObjectID()
	{
		return m_SecObjLink.getObjectID();
	}

	protected void setAssignedToID(String assignedToID)
	{
		m_SecObjLink.setAssignedToID(assignedToID);
	}

	public String getAssignedToID()
	{
		return m_SecObjLink.getAssignedToID();
	}

	protected void setAssignedToName(String assignedToName)
	{
		m_SecObjLink.setAssignedToName(assignedToName);
	}

	public String getAssignedToName()
	{
		return m_SecObjLink.getAssignedToName();
	}

	protected void setAssignedToType(String assignedToType)
	{
		m_SecObjLink.setAssignedToType(assignedToType);
	}

	public String getAssignedToType()
	{
		return m_SecObjLink.getAssignedToType();
	}

	protected void setInstPermID(String instPermID)
	{
		// The short InstPerm names used here map to the InstancePermission accessors of the
		// wrapped link.
		m_SecObjLink.setInstancePermissionID(instPermID);
	}

	public String getInstPermID()
	{
		return m_SecObjLink.getInstancePermissionID();
	}

	protected void setInstPermName(String instPermName)
	{
		m_SecObjLink.setInstancePermissionName(instPermName);
	}

	public String getInstPermName()
	{
		return m_SecObjLink.getInstancePermissionName();
	}

	protected void setLinkPropsID(String linkPropsID)
	{
		m_SecObjLink.setLinkPropsID(linkPropsID);
	}

	public String getLinkPropsID()
	{
		return m_SecObjLink.getLinkPropsID();
	}

	/*
	 * Clone Support
	 */
	public Object clone()
	{
		// Cloning goes through the copy constructor, so it carries only the eight string values
		// into a fresh wrapped link.
		return new HYAReposObjLink(this);
	}

	/*
	 * Unmarshall and Marshall methods
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		try
		{
			// A FALSE from the base class, or a node whose name is not REPOSOBJECTLINK, returns
			// before the wrapped link is changed.
			if (super.objectFromXML(node).booleanValue() == false)
			{
				return Boolean.FALSE;
			}

			String tagName = node.getName();

			if (tagName.compareTo(M_STR_NODE_NAME) != 0)
			{
				return Boolean.FALSE;
			}

			// Each property is requested with "" as its default.
			m_SecObjLink.setLinkID(node.getPropertyString(M_STR_LINK_ID, ""));
			m_SecObjLink.setObjectID(node.getPropertyString(M_STR_OBJECT_ID, ""));
			m_SecObjLink.setAssignedToID(node.getPropertyString(M_STR_ASSIGNED_TO_ID, ""));
			m_SecObjLink.setAssignedToName(node.getPropertyString(M_STR_ASSIGNED_TO_NAME, ""));
			m_SecObjLink.setAssignedToType(node.getPropertyString(M_STR_ASSIGNED_TO_TYPE, ""));
			m_SecObjLink.setInstancePermissionID(node.getPropertyString(M_STR_INSTANCEPERMISSION_ID, ""));
			m_SecObjLink.setInstancePermissionName(node.getPropertyString(M_STR_INSTANCEPERMISSION_NAME, ""));
			m_SecObjLink.setLinkPropsID(node.getPropertyString(M_STR_LINK_PROPERTY_ID, ""));

			// The nested properties come from the SECURITYOBJECTLINKPROPERTY child. Their own
			// Boolean result is not checked, so at this step only an exception makes the method
			// return FALSE.
			IHYAXMLNodeGen linkObjNode = node.getChild(M_STR_OBJ_LINK_PRORERTY);

			m_SecObjLink.getLinkProps().objectFromXML(linkObjNode);
		}
		catch (Exception e)
		{
			// If an exception occurs after some setters have run, those values stay in place while
			// FALSE is returned.
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen node = null;
		try
		{
			// A null node from the base class returns null before any property is written.
			node = super.objectToXMLNode(parent);

			if (node == null)
			{
				return null;
			}

			node.createPropertyString(M_STR_LINK_ID, m_SecObjLink.getLinkID());
			node.createPropertyString(M_STR_OBJECT_ID, m_SecObjLink.getObjectID());
			node.createPropertyString(M_STR_ASSIGNED_TO_ID, m_SecObjLink.getAssignedToID());
			node.createPropertyString(M_STR_ASSIGNED_TO_NAME, m_SecObjLink.getAssignedToName());
			node.createPropertyString(M_STR_ASSIGNED_TO_TYPE, m_SecObjLink.getAssignedToType());
			node.createPropertyString(M_STR_INSTANCEPERMISSION_NAME, m_SecObjLink.getInstancePermissionName());
			node.createPropertyString(M_STR_INSTANCEPERMISSION_ID, m_SecObjLink.getInstancePermissionID());
			node.createPropertyString(M_STR_LINK_PROPERTY_ID, m_SecObjLink.getLinkPropsID());

			// node is passed as the parent for the link properties, the counterpart of the
			// getChild lookup in objectFromXML.
			m_SecObjLink.getLinkProps().objectToXMLNode(node);
		}
		catch (Exception e)
		{
			// Any failure returns null instead of a partly filled node.
			node = null;
		}

		return node;
	}
}
