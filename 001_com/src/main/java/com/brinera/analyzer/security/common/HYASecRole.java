package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/******************************************************************************
Class       :   HYASecRole

Purpose     :   part of the generalized repository interface.
                represents a role in the repostiory.

******************************************************************************/
public class HYASecRole extends HYAXMLBase implements Serializable {
    /****************************************************************
                C L A S S   V A R I A B L E S
   ************************************************************** */
    protected String m_strRoleID;
    protected String m_strRoleName;

/*****************************************************************************
*  METHODS
*****************************************************************************/

    /* HYASecRole : Default Constructor */
    public HYASecRole() {
        // This element name must match the one objectFromXML checks, or a role written here will
        // not read back.
        super("SECURITYROLE");
        resetFields();
    }

    /* resetFields : clear all fields to null */
    protected void resetFields() {
        m_strRoleID = null;
        m_strRoleName = null;
    }

/*****************************************************************************
            s e t t e r   m e t h o d s
*****************************************************************************/

/***********************************************
    Method      :   setRoleID
    Purpose     :   set the value of the roleid
    Params      :   s - the new value
    Returns     :  (void)
    Side FX     :   none
    Errors      :   NA
************************************************/
public void setRoleID(String s) {
    m_strRoleID = s;
}

/***********************************************
    Method      :   setRoleName
    Purpose     :   set the value of the role name
    Params      :   s - the new name
    Returns     :   (void)
    Side FX     :   none
    Errors      :   NA
************************************************/
public void setRoleName(String s) {
    m_strRoleName = s;
}

/*****************************************************************************
        g e t t e r    m e t h o d s
*****************************************************************************/

    /***********************************************
        Method      : getRoleID
        Purpose     : return the role id
        Params      : none
        Returns     : String with the role id, null if not set
        Side FX     : none
    ************************************************/
    public String getRoleID() {
        return m_strRoleID;
    }

    /***********************************************
        Method      : getRoleName
        Purpose     : return the role name
        Params      : none
        Returns     : String, null if not set
        Side FX     : NA
    ************************************************/
    public String getRoleName() {
        return m_strRoleName;
    }

    /******************************************************************************
    Method      :   objectFromXML()

    Purpose     :   Fills the object from the given XML DOMNodeGen

    Arguments   :   oNodeGen - the node to read

    Returns     :   true if successful, otherwise false

    Side Effects:   None

    Errors      :   None

    ******************************************************************************/
    public Boolean objectFromXML(IHYAXMLNodeGen oNodeGen) {
        try {
            // findNode may return a different node from the one passed; the name check and
            // attribute reads below use the returned node.
            oNodeGen = findXMLNode(oNodeGen);

            if (super.objectFromXML(oNodeGen) == false) {
                return Boolean.FALSE;
            }

            // Only a SECURITYROLE element is accepted, and the match is case-sensitive.
            if (oNodeGen.getName().compareTo("SECURITYROLE") != 0) {
                return Boolean.FALSE;
            }
            // Missing attributes read as empty strings rather than null, so after a successful
            // load neither getter returns null.
            m_strRoleID = oNodeGen.getPropertyString("ROLEID", "");
            m_strRoleName = oNodeGen.getPropertyString("ROLENAME", "");

            return Boolean.TRUE;
        }
        catch(Exception e) {
            // Any exception is reported only as FALSE; if it occurs after the role ID is read,
            // that field keeps its new value.
            return Boolean.FALSE;
        }
    }

    /******************************************************************************
    Method      :   objectToXMLNode()

    Purpose     :   sends data from the object into the DOM tree

    Arguments   :  parent node

    Returns     :       a fully-formed DOM node, null on error

    Side Effects:       none

    Errors      :   none

    ******************************************************************************/
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen oParentNode) {
        Object oNode = null;

        try {
            // The attributes go onto the node the parent call returns, not onto the node that was
            // passed in.
            oParentNode = super.objectToXMLNode(oParentNode);
            if (oParentNode == null) {
                return null;
            }

            // Unset fields are passed to setAttribute as null.
            oParentNode.createPropertyString("ROLEID", m_strRoleID);
            oParentNode.createPropertyString("ROLENAME", m_strRoleName);

            return oParentNode;
        }
        catch(Exception e) {
            return null;
        }
    }

}
