/*
 * Bundles a user's settings and role permissions into one XML-serializable object, whose element
 * is named UserProps. The constructor builds both parts with the same XML class name. Only the
 * settings take part in the XML round trip: reading finds this object's node, lets the base class
 * accept it and then hands the same node to the settings. Writing emits the base node and appends
 * the settings to it. The role permissions are only held and replaced through their setter and
 * getter.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAUserProps extends HYAXMLBase
{
    public static final String OBJECTNAME = "UserProps";

    //--- User Settings.
    protected HYAUserSettings mUserSettings = null;
    
    //--- User Role Permissions
    protected HYAUserRolePerms mUserRolePerms = null;


    //--- User Settings
    
    public HYAUserSettings getUserSettings()
    {
        return mUserSettings;
    }
    
    //--- User Role Permissions
    
    public void setUserRolePerms(HYAUserRolePerms userRolePerms)
    {
        mUserRolePerms = userRolePerms;
    }
    
    public HYAUserRolePerms getUserRolePerms()
    {
        return mUserRolePerms;
    }
    

    public HYAUserProps(String xmlClassName)
    {
        super(OBJECTNAME, xmlClassName);
        
        //--- User Settings.

        this.mUserSettings = new HYAUserSettings(xmlClassName);
        
        //--- User Role Permissions
        
        this.mUserRolePerms = new HYAUserRolePerms(xmlClassName);
    }

    //{{ XML Methods.

    @Override public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = this.findXMLNode(xmlNode);

        // Returns false and leaves the settings untouched when no matching node is found or the
        // base class rejects it.
        if ((xmlNode != null) && (super.objectFromXML(xmlNode) == true))
        {
            //--- User Settings.
            
            this.mUserSettings.objectFromXML(xmlNode);

            return true;
        }
        else
            return false;
    }

    @Override public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = super.objectToXMLNode(xmlNode);

        //--- User Settings.

        this.mUserSettings.objectToXMLNode(xmlNode);

        return xmlNode;
    }
}
