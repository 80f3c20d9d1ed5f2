/*
 * Holds four yes/no permissions, all false by default, and moves them to and from XML as boolean
 * properties named by the tag constants. Reading first locates the "UserRolePerms" node and lets
 * the base class accept it. Writing lets the base class produce the node and then adds the four
 * properties to it.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Class defining functions (permissions) allowed by the current user
 */
public class HYAUserRolePerms extends HYAXMLBase implements IHYAXMLTranslator
{
   // Constants for XML storage
   //=====================================================================================
   public static final String OBJECTNAME = "UserRolePerms";
   /**
    * These strings are the property names in stored XML, so renaming one makes earlier data read
    * back as false.
    */
   public static final String XMLTAG_PERMDESIGNER = "permDesigner";
   public static final String XMLTAG_PERMCREATEREPORTS = "permCreateReports";
   public static final String XMLTAG_PERMSAVEREPORTS = "permSaveReports";
   public static final String XMLTAG_PERMCREATEDATABASES = "permCreateDatabases";

   // Local members
   //=====================================================================================
   protected boolean mPermDesigner = false;
   protected boolean mPermCreateReports = false;
   protected boolean mPermSaveReports = false;
   protected boolean mPermCreateDatabases = false;


   // Constructor
   //=====================================================================================
   public HYAUserRolePerms()
   {
      super(OBJECTNAME);
   }

   // Property def
   //=====================================================================================
   public boolean getPermDesigner()
   {
      return mPermDesigner;
   }

   public void setPermDesigner(boolean permDesigner)
   {
      mPermDesigner = permDesigner;
   }

   public boolean getPermCreateReports()
   {
      return mPermCreateReports;
   }

   public void setPermCreateReports(boolean permCreateReports)
   {
      mPermCreateReports = permCreateReports;
   }

   public boolean getPermSaveReports()
   {
      return mPermSaveReports;
   }

   public void setPermSaveReports(boolean permSaveReports)
   {
      mPermSaveReports = permSaveReports;
   }

   public boolean getPermCreateDatabases()
   {
      return mPermCreateDatabases;
   }

   public void setPermCreateDatabases(boolean permCreateDatabases)
   {
      mPermCreateDatabases = permCreateDatabases;
   }

   // Functional methods
   //=====================================================================================
   public Boolean objectFromXML(IHYAXMLNodeGen node)
   {
      boolean rslt = false;
      node = findXMLNode(node);
      // Leaves the fields unchanged and returns FALSE when no matching node is found or the base
      // read fails.
      if (node != null)
      {
         if (super.objectFromXML(node))
         {
            // Each missing property reads as false, so a partial node sets only the permissions it
            // names as true.
            mPermDesigner = node.getPropertyBool(XMLTAG_PERMDESIGNER, false);
            mPermCreateReports = node.getPropertyBool(XMLTAG_PERMCREATEREPORTS, false);
            mPermSaveReports = node.getPropertyBool(XMLTAG_PERMSAVEREPORTS, false);
            mPermCreateDatabases = node.getPropertyBool(XMLTAG_PERMCREATEDATABASES, false);
            rslt = true;
         }
      }
      return (rslt ? Boolean.TRUE : Boolean.FALSE);
   }

   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
   {
      node = super.objectToXMLNode(node);
      // When the base class returns null, no properties are written and null is returned.
      if (node != null)
      {
         node.createPropertyBool(XMLTAG_PERMDESIGNER, mPermDesigner);
         node.createPropertyBool(XMLTAG_PERMCREATEREPORTS, mPermCreateReports);
         node.createPropertyBool(XMLTAG_PERMSAVEREPORTS, mPermSaveReports);
         node.createPropertyBool(XMLTAG_PERMCREATEDATABASES, mPermCreateDatabases);
      }
      return node;
   }
}
