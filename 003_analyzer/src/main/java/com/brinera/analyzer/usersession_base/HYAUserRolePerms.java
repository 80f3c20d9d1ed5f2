/*
 * Holds four boolean permission flags for a user role: designer, create reports, save reports and
 * create databases. It translates them to and from XML under the element name UserRolePerms. Each
 * flag is stored as a boolean property named by one XMLTAG constant, so reader and writer share
 * one format. All flags start false until set or read from XML.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYAUserRolePerms extends HYAXMLBase implements IHYAXMLTranslator
{
    public static final String OBJECTNAME = "UserRolePerms";
    
    /**
     * These names are used by both objectFromXML and objectToXMLNode, so renaming one changes what
     * existing XML is matched against.
     */
    public static final String XMLTAG_PERMDESIGNER       = "permDesigner";
    public static final String XMLTAG_PERMCREATEREPORTS  = "permCreateReports";
    public static final String XMLTAG_PERMSAVEREPORTS    = "permSaveReports";
    public static final String XMLTAG_PERMCREATEDATABASES= "permCreateDatabases";
    
        //--- User Roles permissions.
    protected boolean mPermDesigner          = false;
    protected boolean mPermCreateReports     = false;
    protected boolean mPermSaveReports       = false;
    protected boolean mPermCreateDatabases   = false;
    
    public HYAUserRolePerms()
    {
        // The no-argument form passes a null XML class name on to the base constructor.
        this(null);
    }
    
    public HYAUserRolePerms(String xmlClassName)
    {
        super(OBJECTNAME, xmlClassName);
    }
    

    public boolean getPermDesigner()
    {
        return mPermDesigner;
    }

    public void setPermDesigner(boolean value)
    {
        this.mPermDesigner = value;
    }

    public boolean getPermCreateReports()
    {
        return mPermCreateReports;
    }

    public void setPermCreateReports(boolean value)
    {
        this.mPermCreateReports = value;
    }

    public boolean getPermSaveReports()
    {
        return mPermSaveReports;
    }

    public void setPermSaveReports(boolean value)
    {
        this.mPermSaveReports = value;
    }

    public boolean getPermCreateDatabases()
    {
        return mPermCreateDatabases;
    }

    public void setPermCreateDatabases(boolean value)
    {
        this.mPermCreateDatabases = value;
    }


    //{{ IHYAXMLTranslator implementation.

    @Override public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = this.findXMLNode(xmlNode);
        
        // Flags are read only when a matching node exists and the base class accepts it. Otherwise
        // the current values stay and false is returned.
        if ((xmlNode != null) && (super.objectFromXML(xmlNode) == true))
        {
            //--- User Role permissions.
            
            mPermDesigner         = xmlNode.getPropertyBool(XMLTAG_PERMDESIGNER, false);
            // A property absent from the node reads as false. For example, a node holding only
            // permDesigner=true yields designer true and the other three false.
            mPermCreateReports    = xmlNode.getPropertyBool(XMLTAG_PERMCREATEREPORTS, false);
            mPermSaveReports      = xmlNode.getPropertyBool(XMLTAG_PERMSAVEREPORTS, false);
            mPermCreateDatabases  = xmlNode.getPropertyBool(XMLTAG_PERMCREATEDATABASES, false);
            
            return true;
        }
        else
            return false;
    }

    @Override public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = super.objectToXMLNode(xmlNode);

        // Properties are added only when the base class returned a node. A null result is passed
        // back as is.
        if (xmlNode != null)
        {
            //--- User Role permissions.
            
            xmlNode.createPropertyBool(XMLTAG_PERMDESIGNER,         mPermDesigner);
            xmlNode.createPropertyBool(XMLTAG_PERMCREATEREPORTS,    mPermCreateReports);
            xmlNode.createPropertyBool(XMLTAG_PERMSAVEREPORTS,      mPermSaveReports);
            xmlNode.createPropertyBool(XMLTAG_PERMCREATEDATABASES,  mPermCreateDatabases);
        }
        
        return xmlNode;
    }

    //}} IHYAXMLTranslator implementation.
  
}
