/*
 * Holds one personal variable: its name and members live in the wrapped OLAP personal-variable
 * object, while the database and dimension are kept in this class. Reading from XML first finds
 * this object's node and lets the OLAP object read itself. It then fills a blank name from pvName,
 * adds members parsed from a pvDefinition string, and reads the database and dimension. Success is
 * reported only when both database and dimension are present. Writing emits the database and
 * dimension, then delegates to the OLAP object; this class writes no pvName or pvDefinition
 * property itself.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

/**
 * This class encapsulates the settings of a personal variable
 *
 */
public class HYAPersonalVar extends com.brinera.analyzer.utils.xml.HYAXMLBase implements
        IHYAXMLTranslator, com.brinera.analyzer.olap.IHYAOLAPNamedObject {

    public static final String OBJECTNAME = "PersonalVariables";

    public static final String XMLTAG_PVNAME = "pvName";

    public static final String XMLTAG_PVDATABASE = "pvDatabase";

    public static final String XMLTAG_PVDIMENSION = "pvDimension";

    public static final String XMLTAG_PVDEFINITION = "pvDefinition";

    // the database in which the PV is to be used
    protected String mDatabaseID = null;

    // the dimension the PV is set, eg. Accounts
    protected String mDimension = null;

    // the OLAPPV
    protected com.brinera.analyzer.olap.common.HYAOLAPPersonalVar mOLAPPV = new com.brinera.analyzer.olap.common.HYAOLAPPersonalVar();

    public HYAPersonalVar() {
        super(OBJECTNAME);

    }

    public void setName(String sName) {
        mOLAPPV.setName(sName);
    }

    public String getName() {
        return mOLAPPV.getName();
    }

    public void setDatabase(String sDatabase) {
        mDatabaseID = sDatabase;
    }

    public String getDatabase() {
        return mDatabaseID;
    }

    /**
     * Appends to the OLAP object's members rather than replacing them, so repeated calls
     * accumulate. Every element must be an HYAOLAPMember or the cast throws ClassCastException,
     * and a null list throws NullPointerException.
     */
    public void setMembers(List members) {
        for (int i = 0; i < members.size(); i++)
            mOLAPPV.addMember((com.brinera.analyzer.olap.common.HYAOLAPMember) members.get(i));
    }

    public List getMembers() {
        return mOLAPPV.getMembers();
    }

    public List cloneMemberList() {
        return mOLAPPV.cloneMemberList();
    }

    public void setDimension(String sDimension) {
        mDimension = sDimension;
    }

    public String getDimension() {
        return mDimension;
    }

    public com.brinera.analyzer.olap.common.HYAOLAPPersonalVar getOLAPPV() {
        return mOLAPPV;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen node = findXMLNode(parent);
        // Fields are only touched when the node is found and the base class accepts it; otherwise
        // FALSE is returned and all state stays as it was.
        if (node != null && super.objectFromXML(node)) {
            mOLAPPV.objectFromXML(node);
            // If no name was read, fall back to the pvName property
            if (mOLAPPV.getName() == null || mOLAPPV.getName().trim().length() == 0)
                mOLAPPV.setName(node.getPropertyString(XMLTAG_PVNAME, mOLAPPV.getName()));

            // Read the definition
            String sDef = node.getPropertyString(XMLTAG_PVDEFINITION, "");
            // Only a non-blank definition is parsed, and its members are added on top of any the
            // OLAP object already read, because setMembers appends.
            if (sDef.trim().length() > 0) {
                com.brinera.analyzer.olap.common.HYAOLAPDimSelection os = new com.brinera.analyzer.olap.common.HYAOLAPDimSelection();
                ((com.brinera.analyzer.utils.xml.HYAXMLBase) os).objectFromXML(sDef);
                setMembers(os.getMembers());
            }

            // Null defaults mean a missing property leaves the field null, which the check below
            // turns into FALSE, even though the name and members have already been changed by
            // then.
            mDatabaseID = node.getPropertyString(XMLTAG_PVDATABASE, null);
            mDimension = node.getPropertyString(XMLTAG_PVDIMENSION, null);

            if (mDatabaseID != null && mDimension != null)
                return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);

        node.createPropertyString(XMLTAG_PVDATABASE, mDatabaseID);
        node.createPropertyString(XMLTAG_PVDIMENSION, mDimension);

        mOLAPPV.objectToXMLNode(node);

        return node;
    }
}
