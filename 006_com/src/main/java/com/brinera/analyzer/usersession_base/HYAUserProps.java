/*
 * Holds a user's settings and role permissions under the "UserProps" XML element, and the
 * constructor creates both empty. Reading and writing XML go through the base class first and then
 * hand the same node to the settings object. The role permissions are only stored and exchanged
 * through their getter and setter.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAUserProps extends HYAXMLBase
{
   // Constants
   //=====================================================================================
   public static final String OBJECTNAME = "UserProps";

   // Local members
   //=====================================================================================
   protected HYAUserRolePerms mUserRolePerms = null;
   protected HYAUserSettings mUserSettings = null;

   // Constructor
   //=====================================================================================
   public HYAUserProps()
   {
      super(OBJECTNAME);
      mUserSettings = new HYAUserSettings();
      mUserRolePerms = new HYAUserRolePerms();
   }

   // Property def
   //=====================================================================================
   public HYAUserSettings getUserSettings()
   {
      return mUserSettings;
   }

   public void setUserRolePerms(HYAUserRolePerms userRolePerms)
   {
      mUserRolePerms = userRolePerms;
   }

   public HYAUserRolePerms getUserRolePerms()
   {
      return mUserRolePerms;
   }

   // Functional methods overloads
   //=====================================================================================
   public Boolean objectFromXML(IHYAXMLNodeGen node)
   {
      boolean rslt = false;
      // The matching node is located first. Settings are read only when that node exists and the
      // base read succeeds, and FALSE is returned otherwise.
      node = findXMLNode(node);
      if ((node != null) && (super.objectFromXML(node)))
      {
         mUserSettings.objectFromXML(node);
         rslt = true;
      }
      return (rslt ? Boolean.TRUE : Boolean.FALSE);
   }

   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
   {
      // Settings are written into whatever node the base class returns.
      node = super.objectToXMLNode(node);
      mUserSettings.objectToXMLNode(node);
      return node;
   }

}
