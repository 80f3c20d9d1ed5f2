/*
 * Holds one point of view: a name, a database, a definition string kept as-is, an active flag, and
 * a list of personal-variable strings. Reading and writing mirror each other. Scalar values are
 * stored as properties under the pov tags, and each list entry becomes its own child node carrying
 * a "value" property. String fields default to the empty string rather than null, both initially
 * and when a property is missing on read.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;
import java.util.List;

/**
 * This Class encapsulates the settings of a POV
 */

public class HYAPointOfView extends com.brinera.analyzer.utils.xml.HYAXMLBase implements
        IHYAXMLTranslator {
    public static final String OBJECTNAME = "PointOfView";

    public static final String XMLTAG_POVNAME = "povName";

    public static final String XMLTAG_POVDATABASE = "povDatabase";

    public static final String XMLTAG_POVDEFINITION = "povDefinition";

    public static final String XMLTAG_POVISACTIVE = "povIsActive";

    public static final String PARAMTAG_PERSONALVAR = "povPersonalVar";

    protected String mName = "";

    protected String mDatabaseID = "";

    protected String mXMLDefinition = "";

    /**
     * Entries are Strings, since objectToXMLNode casts each entry to String and objectFromXML adds
     * the String read from "value". The list is shared by reference through the getter and setter.
     */
    protected List mPersonalVars = new LinkedList();

    protected boolean mIsActive = false;

    public HYAPointOfView() {
        super(OBJECTNAME);
    }

    /*
     * A basic pov can be described by the following attributes: 1) Name 2)
     * Database 3) Definition 4) Personal Variables
     */
    public void setName(String sName) {
        mName = sName;
    }

    public String getName() {
        return mName;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setDatabase(String sDatabase) {
        mDatabaseID = sDatabase;
    }

    public String getDatabase() {
        return mDatabaseID;
    }

    public void setDefinition(String sDefinition) {
        mXMLDefinition = sDefinition;
    }

    public String getDefinition() {
        return mXMLDefinition;
    }

    public List getPersonalVars() {
        return mPersonalVars;
    }

    /**
     * Stores the caller's list by reference, so a later objectFromXML clears and refills that same
     * list. It must not be null, because objectFromXML calls clear on it first.
     */
    public void setPersonalVars(List l) {
        mPersonalVars = l;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen parent) {
        // The list is cleared before the node lookup, so a failed read still leaves it empty while
        // the scalar fields keep their old values.
        mPersonalVars.clear();

        IHYAXMLNodeGen node = findXMLNode(parent);
        if (node != null && super.objectFromXML(node)) {
            mName = node.getPropertyString(XMLTAG_POVNAME, "");
            mDatabaseID = node.getPropertyString(XMLTAG_POVDATABASE, "");
            mXMLDefinition = node.getPropertyString(XMLTAG_POVDEFINITION, "");
            mIsActive = node.getPropertyBool(XMLTAG_POVISACTIVE, false);

            // A null result means there are no entries. A child with no "value" property
            // contributes an empty string, so the count of entries always matches the count of
            // child nodes.
            List paramNodes = node.getChildren(PARAMTAG_PERSONALVAR);
            if (paramNodes != null)
                for (int i = 0; i < paramNodes.size(); i++) {
                    IHYAXMLNodeGen paramNode = (IHYAXMLNodeGen) paramNodes.get(i);
                    mPersonalVars.add(paramNode.getPropertyString("value", ""));
                }

            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);

        node.createPropertyString(XMLTAG_POVNAME, mName);
        node.createPropertyString(XMLTAG_POVDATABASE, mDatabaseID);
        node.createPropertyString(XMLTAG_POVDEFINITION, mXMLDefinition);
        node.createPropertyBool(XMLTAG_POVISACTIVE, mIsActive);

        // One child is written per entry in list order, which lets objectFromXML rebuild the list
        // in the same order.
        for (int i = 0; i < getPersonalVars().size(); i++) {
            IHYAXMLNodeGen pvNode = node.createChild(PARAMTAG_PERSONALVAR);
            pvNode.createPropertyString("value", (String) mPersonalVars.get(i));
        }

        return node;
    }

}
