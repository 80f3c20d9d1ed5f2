/*
 * Stores four server permission flags (designer, create reports, save reports, create databases)
 * and converts them to and from XML. Every flag starts false. objectFromXML also treats a missing
 * property as false, so a node lacking a key denies that permission. objectToXMLNode writes each
 * flag under the same key that objectFromXML reads.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * <h2>Description</h2>
 * The UserRolePermissions class is a XML enabled class, used to
 * store server permission values.
 *
 */
public class UserRolePermissions
    extends HYAXMLBase
    implements IHYAXMLTranslator
{

    /**
     * Each flag is read and written only through its own getter and setter or the XML methods.
     */
    protected boolean mPermDesigner;
    protected boolean mPermCreateReports;
    protected boolean mPermSaveReports;
    protected boolean mPermCreateDatabases;

    /**
     * Constructs a new instance of UserRolePermissions
     */
    public UserRolePermissions()
    {
        // Fixes the XML element name handed to HYAXMLBase for this type.
        super("UserRolePerms");

        // Explicit false matches the XML read default, so a new object and one read from an empty
        // node agree.
        mPermDesigner = false;
        mPermCreateReports = false;
        mPermSaveReports = false;
        mPermCreateDatabases = false;
    }

    public boolean isPermDesigner()
    {
        return mPermDesigner;
    }

    public void setPermDesigner(boolean permDesigner)
    {
        mPermDesigner = permDesigner;
    }

    public boolean isPermCreateReports()
    {
        return mPermCreateReports;
    }

    public void setPermCreateReports(boolean permCreateReports)
    {
        mPermCreateReports = permCreateReports;
    }

    public boolean isPermSaveReports()
    {
        return mPermSaveReports;
    }

    public void setPermSaveReports(boolean permSaveReports)
    {
        mPermSaveReports = permSaveReports;
    }

    public boolean isPermCreateDatabases()
    {
        return mPermCreateDatabases;
    }

    public void setPermCreateDatabases(boolean permCreateDatabases)
    {
        mPermCreateDatabases = permCreateDatabases;
    }


    public Boolean objectFromXML(IHYAXMLNodeGen root)
    {
        IHYAXMLNodeGen node = findXMLNode(root);
        // Returns FALSE without changing any flag when no node is found or the base read fails.
        if ((node == null) || (!super.objectFromXML(node)))
        {
            return Boolean.FALSE;
        }

        // Each missing property yields false, so, for example, a node with only "permSaveReports"
        // true grants saving and nothing else.
        mPermDesigner = node.getPropertyBool("permDesigner", false);
        mPermCreateReports = node.getPropertyBool("permCreateReports", false);
        mPermSaveReports = node.getPropertyBool("permSaveReports", false);
        mPermCreateDatabases = node.getPropertyBool("permCreateDatabases", false);

        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen container)
    {
        IHYAXMLNodeGen node = super.objectToXMLNode(container);

        if (node != null)
        {
            // Keys must match those read in objectFromXML, or a written value would come back as
            // false.
            node.createPropertyBool("permDesigner", mPermDesigner);
            node.createPropertyBool("permCreateReports", mPermCreateReports);
            node.createPropertyBool("permSaveReports", mPermSaveReports);
            node.createPropertyBool("permCreateDatabases", mPermCreateDatabases);
        }

        return node;
    }
}
