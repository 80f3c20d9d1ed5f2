/*
 * Keeps a user's preference settings and role permissions together. The object is serialized under
 * the element name given to the base class, with the settings written inside that same element.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Object that represents properties for a user.
 */
public class UserProperties extends HYAXMLBase {
    protected UserRolePermissions mUserRolePerms = null;
    /**
     * Contains preferences settings
     */
    protected UserSettings mUserSettings = null;

    /**
     * Creates a new UserProperties object.
     */
    public UserProperties () {
        super( "UserProps" );
        mUserSettings = new UserSettings();
        // Both parts start non-null; setUserRolePerms may later replace the permissions object.
        mUserRolePerms = new UserRolePermissions();
    }

    public UserSettings getUserSettings() {
        return mUserSettings;
    }

    public void setUserRolePerms(UserRolePermissions userRolePerms) {
        this.mUserRolePerms = userRolePerms;
    }

    public UserRolePermissions getUserRolePerms() {
        return mUserRolePerms;
    }

    public Boolean objectFromXML ( IHYAXMLNodeGen node ) {
        IHYAXMLNodeGen itemNode = findXMLNode( node );
        if ( itemNode != null && super.objectFromXML(itemNode).booleanValue() ) {
            // Settings are read only once the element is found and the base data parses; otherwise
            // they keep their current values and FALSE is returned.
            mUserSettings.objectFromXML(itemNode);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen node) {
        IHYAXMLNodeGen itemNode = super.objectToXMLNode(node);
        // Settings go inside the element the base class created; the role permissions are not
        // written here.
        mUserSettings.objectToXMLNode(itemNode);
        return itemNode;
    }
}
