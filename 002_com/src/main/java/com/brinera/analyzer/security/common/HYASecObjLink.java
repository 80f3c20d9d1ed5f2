/*
 * Holds one object link and round-trips it through XML under the node name SECURITYOBJECTLINK. The
 * link records an object ID, the ID, name and type of whatever it is assigned to, an instance
 * permission ID and name, a link property ID, and an HYASecObjLinkProps. init creates a fresh
 * properties object, setLinkProps stores a clone of its argument, and during XML conversion the
 * properties are read from or written beneath the link's node. validate requires only the object
 * ID and the assigned-to ID.
 */
package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

public class HYASecObjLink extends HYAXMLBase implements Serializable
{
    /**
     * The XML element name that objectFromXML requires the given node to carry.
     */
    public static final String M_STR_NODE_NAME = "SECURITYOBJECTLINK";

    // For the assigned to type
    public static final String M_STR_USER = "User";
    public static final String M_STR_USERGROUP = "UserGroup";

    protected static final String M_STR_LINK_ID = "LINKID";
    protected static final String M_STR_OBJECT_ID = "OBJECTID";
    protected static final String M_STR_ASSIGNED_TO_ID = "ASSIGNEDTOID";
    protected static final String M_STR_ASSIGNED_TO_NAME = "ASSIGNEDTONAME";
    protected static final String M_STR_ASSIGNED_TO_TYPE = "ASSIGNEDTOTYPE";
    protected static final String M_STR_INSTANCEPERMISSION_NAME = "INSTANCEPERMISSIONNAME";
    protected static final String M_STR_INSTANCEPERMISSION_ID = "INSTANCEPERMISSIONID";
    protected static final String M_STR_LINK_PROPERTY_ID = "LINKPROPERTYID";

    /**
     * Name of the child element that objectFromXML reads the link properties from.
     */
    protected static final String M_STR_OBJ_LINK_PRORERTY = "SECURITYOBJECTLINKPROPERTY";

    protected String m_strLinkID;
    protected String m_strObjectID;
    protected String m_strAssignedToID;
    protected String m_strAssignedToName;
    protected String m_strAssignedToType;
    protected String m_strInstancePermissionID;
    protected String m_strInstancePermissionName;
    protected String m_strLinkPropertyID;

    /**
     * Created fresh by init and set to null only by setLinkProps(null). While it is null,
     * objectFromXML and objectToXMLNode hit a NullPointerException, which their catch blocks turn
     * into FALSE and null.
     */
    protected HYASecObjLinkProps m_SecObjLinkProps;

    public HYASecObjLink()
    {
        super(M_STR_NODE_NAME);

        init();
    }

    /**
     * Runs only from the constructor here. objectFromXML does not call it.
     */
    protected void init()
    {
        m_strLinkID = null;
        m_strObjectID = null;
        m_strAssignedToID = null;
        m_strAssignedToName = null;
        m_strInstancePermissionID = null;
        m_strInstancePermissionName = null;
        m_strLinkPropertyID = null;

        m_SecObjLinkProps = new HYASecObjLinkProps();
    }

    /**
     * validateType is ignored, and the link ID, names and type may all be null. Empty strings also
     * pass, since only null is rejected.
     */
    public Boolean validate(int validateType)
    {
        Boolean retValue = new Boolean(false);

        if (m_strObjectID == null)
            return retValue;

        if (m_strAssignedToID == null)
            return retValue;

        retValue = new Boolean(true);
        
        return retValue;
    }

    public void setLinkID( String linkID )
    {
        m_strLinkID = linkID;
    }

    public String getLinkID()
    {
        return m_strLinkID;
    }

    public void setObjectID( String objectID )
    {
        m_strObjectID = objectID;
    }

    public String getObjectID()
    {
        return m_strObjectID;
    }

    public void setAssignedToID( String assignedToID )
    {
        m_strAssignedToID = assignedToID;
    }

    public String getAssignedToID()
    {
        return m_strAssignedToID;
    }

    public void setAssignedToName( String assignedToName )
    {
        m_strAssignedToName = assignedToName;
    }

    public String getAssignedToName()
    {
        return m_strAssignedToName;
    }

    public void setAssignedToType( String assignedToType )
    {
        m_strAssignedToType = assignedToType;
    }

    public String getAssignedToType()
    {
        return m_strAssignedToType;
    }
    
    public void setInstancePermissionID( String instancePermID )
    {
        m_strInstancePermissionID = instancePermID;
    }

    public String getInstancePermissionID()
    {
        return m_strInstancePermissionID;
    }

    public void setInstancePermissionName( String instancePermName )
    {
        m_strInstancePermissionName = instancePermName;
    }

    public String getInstancePermissionName()
    {
        return m_strInstancePermissionName;
    }

    public void setLinkPropsID( String linkPropsID )
    {
        m_strLinkPropertyID = linkPropsID;
    }

    public String getLinkPropsID()
    {
        return m_strLinkPropertyID;
    }

    /**
     * Storing a clone means later changes to the caller's object do not reach this link. Passing
     * null clears the properties.
     */
    public void setLinkProps( HYASecObjLinkProps linkProps )
    {
        if (linkProps != null)
            m_SecObjLinkProps = (HYASecObjLinkProps)linkProps.clone();
        else
            m_SecObjLinkProps = null;
    }

    /**
     * Returns the held instance itself, so changes made through it alter this link.
     */
    public HYASecObjLinkProps getLinkProps()
    {
        return m_SecObjLinkProps;
    }

    /**
     * Copies field by field through the setters. The properties go through setLinkProps, so they
     * are cloned, and null properties stay null.
     */
    public Object clone()
    {
        HYASecObjLink dup;

        dup = new HYASecObjLink();

        dup.setLinkID(getLinkID());
        dup.setObjectID(getObjectID());
        dup.setAssignedToID(getAssignedToID());
        dup.setInstancePermissionID(getInstancePermissionID());
        dup.setInstancePermissionName(getInstancePermissionName());
        dup.setLinkPropsID(getLinkPropsID());
        dup.setLinkProps(getLinkProps());
        dup.setAssignedToName(getAssignedToName());
        dup.setAssignedToType(getAssignedToType());

        return dup;
    }

    /**
     * Unlike HYASecAuthSrvr, this neither calls init nor uses findXMLNode, so nodeGen itself must
     * be the SECURITYOBJECTLINK node. If that check fails, the earlier field values stay. Missing
     * properties become "" rather than null, so validate passes even when OBJECTID is absent.
     */
    public Boolean objectFromXML( IHYAXMLNodeGen nodeGen )
    {
        Boolean retValue = Boolean.FALSE;

        try
        {
            if (super.objectFromXML(nodeGen).booleanValue() == true &&
                    nodeGen.getName().compareTo(HYASecObjLink.M_STR_NODE_NAME) == 0)
            {
                // The string fields are replaced before the properties child is read. A failure
                // there still returns FALSE, but these new values stay in place.
                m_strLinkID = nodeGen.getPropertyString(M_STR_LINK_ID, "");
                m_strObjectID = nodeGen.getPropertyString(M_STR_OBJECT_ID, "");
                m_strAssignedToID = nodeGen.getPropertyString(M_STR_ASSIGNED_TO_ID, "");
                m_strAssignedToName = nodeGen.getPropertyString(M_STR_ASSIGNED_TO_NAME, "");
                m_strAssignedToType = nodeGen.getPropertyString(M_STR_ASSIGNED_TO_TYPE, "");
                m_strInstancePermissionID = nodeGen.getPropertyString(M_STR_INSTANCEPERMISSION_ID, "");
                m_strInstancePermissionName = nodeGen.getPropertyString(M_STR_INSTANCEPERMISSION_NAME, "");
                m_strLinkPropertyID = nodeGen.getPropertyString(M_STR_LINK_PROPERTY_ID, "");

                // The properties are loaded into the existing properties object rather than a new
                // one.
                IHYAXMLNodeGen nodeGen1 = nodeGen.getChild(M_STR_OBJ_LINK_PRORERTY);
                m_SecObjLinkProps.objectFromXML(nodeGen1);

                retValue = Boolean.TRUE;
            }
        }
        catch (Exception e)
        {
        }

        return retValue;
    }

    /**
     * Writes the eight string properties, then passes the new node to the properties object so it
     * can write beneath it. Any Exception, including one from null properties, makes the method
     * return null.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeGen)
    {
        IHYAXMLNodeGen newNode = null;

        try
        {
            newNode = super.objectToXMLNode(nodeGen);
            if (newNode == null)
                return null;

            newNode.createPropertyString(M_STR_LINK_ID, m_strLinkID);
            newNode.createPropertyString(M_STR_OBJECT_ID, m_strObjectID);
            newNode.createPropertyString(M_STR_ASSIGNED_TO_ID, m_strAssignedToID);
            newNode.createPropertyString(M_STR_ASSIGNED_TO_NAME, m_strAssignedToName);
            newNode.createPropertyString(M_STR_ASSIGNED_TO_TYPE, m_strAssignedToType);
            newNode.createPropertyString(M_STR_INSTANCEPERMISSION_NAME, m_strInstancePermissionName);
            newNode.createPropertyString(M_STR_INSTANCEPERMISSION_ID, m_strInstancePermissionID);
            newNode.createPropertyString(M_STR_LINK_PROPERTY_ID, m_strLinkPropertyID);

            m_SecObjLinkProps.objectToXMLNode(newNode);
        }
        catch (Exception e)
        {
            newNode = null;
        }

        return newNode;
    }
}
