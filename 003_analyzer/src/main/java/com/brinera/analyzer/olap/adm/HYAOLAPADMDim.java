/*
 * Wraps one dimension object from the AP layer as an OLAP dimension. setFrom binds the backing
 * dimension and caches its type and data-storage codes; the hierarchy list, default hierarchy, top
 * members and alias are then built lazily on first use. Member navigation (children, ancestors,
 * siblings, parent, descendants, lookup by name or alias) builds a member-selection expression
 * string and runs it through getQueryMembers, which flattens each returned hierarchy relation and
 * its descendants into HYAOLAPMember objects. Queries read the current alias table from the owning
 * cube, so setCube and setFrom must both come before any member call.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPClassType;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdHierarchyRelation;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPPropertyType;
import com.brinera.ap.IAPQryBase;
import com.brinera.ap.IAPQryMemberSelection;
import com.brinera.ap.IAPQrySupportExpressions;
import com.brinera.ap.essbase.EAPEssAttributeDimensionDataType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own extended interface: getExtendedInterface returns this, so the
 * IHYAOLAPDimExtended methods work on the same state as the dimension methods.
 */
public class HYAOLAPADMDim extends HYAOLAPADMBase implements IHYAOLAPDim,
        IHYAOLAPADMDimExtended, IHYAOLAPTypes, IHYAOLAPADMBase {

    /**
     * One-element array passed as the argument to every IAPIterator.item call in this class; all
     * iterations reuse this single instance instead of allocating one per call.
     */
    protected int[] ORDINAL = new int[1];

    protected String m_strDimName;
    /**
     * Cached wrapper hierarchies in server order. Null means the list is not built yet, and the
     * lazy accessors call populateHierList when they see null.
     */
    protected LinkedList m_lHierList;
    /**
     * Cache for findTopMembers on the default hierarchy name; null until getTopMemberList first
     * runs, and reset by clear and setFrom.
     */
    protected List m_TopMemberList = null;
    protected String m_strDimAlias;
    /**
     * The first hierarchy added by populateHierList; it stays null until that list is built, so
     * level lookups through the default hierarchy return null before then.
     */
    protected HYAOLAPADMHierarchy m_OLAPHierDeflt;
    /**
     * Backing dimension set by setFrom; property reads, the hierarchy build and every member query
     * go through it.
     */
    protected IAPMdDimension m_ADMDim;
    protected HYAOLAPADMCube m_OLAPCube;
    /**
     * Code from getEssDimType, 0 to 6, or -1 when the property text matches none; setFrom fills it
     * and clear sets it to 0.
     */
    protected int m_intDimType;
    /**
     * Code from getEssDataStorage, 0 to 5, or -1 when it is unknown or unreadable; setFrom fills
     * it and clear sets it back to -1.
     */
    protected int m_intDataStorage;

    // ----------------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------------
    public HYAOLAPADMDim(String strXMLClassName) {
        super();
        // The parser class name is handed on to each hierarchy and member this dimension creates,
        // through getXMLParserClass.
        setXMLParserClass(strXMLClassName);
        // The name starts as an empty string, while clear later sets it to null, so a cleared
        // dimension reports a null name until setFrom or setName runs.
        m_strDimName = "";
        // A null alias makes the first getAlias call resolve it from the default member or from
        // the name.
        m_strDimAlias = null;
    }

    /**
     * Drops the cached state and destroys every wrapped hierarchy but keeps the cube link.
     * Afterwards the type code is 0 and the data-storage code is -1.
     */
    public void clear() {

        m_strDimName = null;
        m_strDimAlias = null;
        m_TopMemberList = null;
        m_OLAPHierDeflt = null;
        m_ADMDim = null;
        m_intDimType = 0;
        m_intDataStorage = -1;

        // The emptied list stays non-null, so after clear the lazy accessors return no hierarchies
        // instead of rebuilding. Only destroy, setFrom and a failed populateHierList set it back to null.
        if (m_lHierList != null) {
            // Kill each hierarchy
            Iterator hierItr = m_lHierList.iterator();
            while (hierItr.hasNext()) {
                ((HYAOLAPADMHierarchy) hierItr.next()).destroy();
            }
            m_lHierList.clear();
        }

    }

    public void destroy() {
        // clear must run first, because it destroys each hierarchy by iterating the list that the
        // next lines drop; nulling the list afterwards leaves nothing pointing at the destroyed
        // hierarchies.
        clear();
        m_OLAPCube = null;
        m_lHierList = null;
    }

    // ----------------------------------------------------------------------------
    // IHYAOLAPDim
    // ----------------------------------------------------------------------------

    public String getName() {
        return m_strDimName;
    }

    public String getAlias() {
        // The resolved alias is stored back into m_strDimAlias, so the fallback runs only while
        // the alias is blank. setFrom resets it.
        if (m_strDimAlias == null || m_strDimAlias.trim().length() == 0) {
            // Fall back to the default member's alias, then to the
            // dimension name.
            if (getMemberDeflt() != null) {
                // getMemberDeflt may run a TopOfHierarchy query the first time it is called; later
                // calls reuse m_TopMemberList.
                m_strDimAlias = getMemberDeflt().getAlias();
            }
            if (m_strDimAlias == null || m_strDimAlias.trim().length() == 0) {
                m_strDimAlias = getName();
            }
        }
        return m_strDimAlias;
    }

    public IHYAOLAPHierarchy getHierarchyDeflt() {
        return m_OLAPHierDeflt;
    }

    /**
     * Falls back to the dimension name while no default hierarchy exists, which holds until
     * populateHierList has run. getTopMemberList and getMember(String) build their queries from
     * this name.
     */
    public String getHierarchyDefltName() {
        if (getHierarchyDeflt() != null) {
            return getHierarchyDeflt().getName();
        } else {
            return getName();
        }
    }

    /**
     * Returns a new list of names in cached hierarchy order. If building the hierarchies throws,
     * the exception is logged and null is returned rather than an empty list.
     */
    public List getHierarchyNames() {
        try {
            // Build the hierarchy list on first use.
            if (m_lHierList == null) {
                populateHierList();
            }

            LinkedList lHierNames = new LinkedList();

            Iterator hierIterator = m_lHierList.iterator();
            while (hierIterator.hasNext()) {
                HYAOLAPADMHierarchy olapHier = (HYAOLAPADMHierarchy) hierIterator
                        .next();
                String strHierName = olapHier.getName();
                lHierNames.add(strHierName);
            }

            return lHierNames;
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }

        return null;
    }

    public List getHierarchies() {
        try {
            // Build the hierarchy list on first use.
            if (m_lHierList == null) {
                populateHierList();
            }

            // Returns the cached list itself, not a copy, so changes a caller makes to it also
            // change what the other hierarchy accessors see.
            return m_lHierList;
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }

        return null;
    }

    /* Retrieves the identified hierarchy. */
    public IHYAOLAPHierarchy getHierarchy(String strHierName) {
        try {
            // Build the hierarchy list on first use.
            if (m_lHierList == null) {
                populateHierList();
            }

            Iterator hierIterator = m_lHierList.iterator();
            while (hierIterator.hasNext()) {
                HYAOLAPADMHierarchy olapHier = (HYAOLAPADMHierarchy) hierIterator
                        .next();
                // Exact, case-sensitive match. The first hierarchy with that name wins, and null
                // comes back when none matches or the build fails.
                if (olapHier.getName().equals(strHierName)) {
                    return olapHier;
                }
            }
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }

        return null;
    }

    /**
     * Resolves only through the default hierarchy. Because that hierarchy is set while the
     * hierarchy list is built, this returns null until some hierarchy accessor has triggered
     * populateHierList.
     */
    public IHYAOLAPLevel getLevel(String levelName) {
        if (m_OLAPHierDeflt != null)
            return getLevel(levelName, m_OLAPHierDeflt);
        return null;
    }

    /**
     * getHierarchy may build the hierarchy list as a side effect; an unknown hierarchy name gives
     * null here.
     */
    public IHYAOLAPLevel getLevel(String levelName, String hierName) {
        HYAOLAPADMHierarchy hier = (HYAOLAPADMHierarchy) getHierarchy(hierName);

        if (hier != null) {
            return getLevel(levelName, hier);
        }

        return null;
    }

    public IHYAOLAPLevel getLevel(String levelName, IHYAOLAPHierarchy hier) {
        return hier.getLevel(levelName);
    }

    public List getLevelNames(String hierName) {
        HYAOLAPADMHierarchy hier = (HYAOLAPADMHierarchy) getHierarchy(hierName);

        if (hier != null) {
            return getLevelNames(hier);
        }

        return null;
    }

    public List getLevelNames(IHYAOLAPHierarchy hier) {
        return hier.getLevelNames();
    }

    /**
     * Like getLevel(String), this depends on the default hierarchy and so returns null until the
     * hierarchy list has been built.
     */
    public List getLevels() {
        if (m_OLAPHierDeflt != null)
            return getLevels(m_OLAPHierDeflt);
        return null;
    }

    public List getLevels(String hierName) {
        HYAOLAPADMHierarchy hier = (HYAOLAPADMHierarchy) getHierarchy(hierName);

        if (hier != null) {
            return getLevels(hier);
        }

        return null;
    }

    public List getLevels(IHYAOLAPHierarchy hier) {
        return hier.getLevels();
    }

    /* Retreive the list of highest ranking members in this dimension. */
    public List getTopMemberList() {
        // Computed once per binding. An empty result is cached as well, so a dimension with no top
        // members is not queried again. The hierarchy name is the default hierarchy's, or the
        // dimension name if the list has not been built yet.
        if (m_TopMemberList == null) {
            m_TopMemberList = findTopMembers(getHierarchyDefltName());
        }
        return m_TopMemberList;
    }

    /* Retrieves the default member for this dimension. */
    public com.brinera.analyzer.olap.common.HYAOLAPMember getMemberDeflt() {
        // getTopMemberList never yields null, because getQueryMembers returns an empty list on
        // failure, so this returns null instead of throwing when nothing is found.
        List memberList = getTopMemberList();
        if (memberList.size() > 0) {
            return (HYAOLAPMember) memberList.get(0);
        }
        return null;
    }

    public String getMemberDefltName() {
        return getMemberDeflt().getName();
    }

    /*
     * Retrieves each child member of the specified member. If the member name
     * is empty, returns a list holding the default member for this dimension.
     */
    public List getChildren(String strMemberName, String strHierName,
            Integer levelNumber) {
        LinkedList lChildren = null;

        // An empty name returns the default member alone and sends no query.
        if (strMemberName.equals("")) {
            lChildren = new LinkedList();
            lChildren.add(getMemberDeflt());
        } else {
            try {
                // For dimension Market, member East and hierarchy Market, the string reads Select
                // * From "Market" Where Children("East", "Market"), with a leading space.
                String strQuery = " Select * From \"" + getName() + "\""
                        + " Where Children(\"" + strMemberName + "\", \""
                        + strHierName + "\")";

                // The cast holds because getQueryMembers always builds a LinkedList, an empty one
                // on failure.
                lChildren = (LinkedList) getQueryMembers(strQuery);
            } catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
                return null;
            }
        }

        return (List) lChildren;
    }

    /**
     * Uses the member's own hierarchy name and passes a level of 1.
     */
    public List getChildren(HYAOLAPMember member) {
        return getChildren(member.getName(), member.getHierName(),
                new Integer(1));
    }

    /*
     * Retrieves each ancestor member of the specified member. If the member
     * name is empty, returns a list holding the default member for this
     * dimension.
     */
    public List getAncestors(String strMemberName, String strHierName,
            Integer levelNumber) {
        LinkedList lAncestors = null;

        if (strMemberName.equals("")) {
            lAncestors = new LinkedList();
            lAncestors.add(getMemberDeflt());
        } else {
            try {
                // Same form as the Children query with Ancestors in its place. An empty name again
                // returns the default member alone.
                String strQuery = " Select * From \"" + getName() + "\""
                        + " Where Ancestors(\"" + strMemberName + "\", \""
                        + strHierName + "\")";

                lAncestors = (LinkedList) getQueryMembers(strQuery);
            } catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
                return null;
            }
        }

        return (List) lAncestors;
    }

    public List getAncestors(HYAOLAPMember member) {
        return getAncestors(member.getName(), member.getHierName(),
                new Integer(1));
    }

    public HYAOLAPMember getMember(String strMemberName) {
        return getMember(strMemberName, getHierarchyDefltName());
    }

    public HYAOLAPMember getMember(String strMemberName, String strHierName) {
        HYAOLAPMember member = null;

        // Null or empty names skip both queries and return null.
        if ((strMemberName != null) && !strMemberName.equals("")) {
            try {
                // The alias table name comes from the owning cube, so setCube must have been
                // called; otherwise the exception is logged and null is returned.
                String aliasTable = ((IHYAOLAPADMCubeExtended) getCube()
                        .getExtendedInterface()).getCurrentAliasTableName();

                // Look the name up as an alias first, then as a member name.
                String strQuery = " Select * From \"" + getName() + "\""
                        + " Where Property(\"" + aliasTable + "\", \""
                        + strMemberName + "\")";

                LinkedList lChildren = (LinkedList) getQueryMembers(strQuery);

                // The member-name query runs only when the alias query finds nothing. An alias
                // that matches two members stops here with two results and is not retried by name.
                if (lChildren.size() == 0) {
                    strQuery = " Select * From \"" + getName() + "\""
                            + " Where Member(\"" + strMemberName + "\" , \""
                            + strHierName + "\")";
                    lChildren = (LinkedList) getQueryMembers(strQuery);
                }

                // Only a unique match is returned, and zero or several results give null. For
                // example, an alias shared by two members gives a size of 2 and a null result.
                if (lChildren.size() == 1) {
                    member = (HYAOLAPMember) lChildren.getFirst();
                }
            } catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
            }
        }
        return member;
    }

    public List getSiblings(HYAOLAPMember member) {
        List result = new LinkedList();

        // A null member gives an empty list, not null.
        if (member != null)
            result = getSiblings(member.getName(), member.getHierName(),
                    new Integer(1));
        return result;
    }

    public List getSiblings(String strMemberName, String strHierName,
            Integer levelNumber) {
        LinkedList lSiblings = null;

        if ((strMemberName != null) && !strMemberName.equals("")) {
            try {
                // The expression passes true as its third argument. The empty-name branch and a
                // failed query both end in an empty list, so this never returns null.
                String strQuery = " Select * From \"" + getName() + "\""
                        + " Where Siblings(\"" + strMemberName + "\", \""
                        + strHierName + "\", true )";

                lSiblings = (LinkedList) getQueryMembers(strQuery);
            } catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
            }
        } else {
            lSiblings = new LinkedList();
        }
        if (lSiblings == null) {
            lSiblings = new LinkedList();
        }

        return lSiblings;
    }

    public HYAOLAPMember getParent(HYAOLAPMember member) {
        HYAOLAPMember result = null;

        if (member != null)
            result = getParent(member.getName(), member.getHierName(),
                    new Integer(1));
        return result;
    }

    public HYAOLAPMember getParent(String strMemberName, String strHierName,
            Integer levelNumber) {
        HYAOLAPMember result = null;

        // Only null is filtered out, so an empty name still sends a Parent query. The expression
        // passes false as its third argument, unlike Siblings and Descendants, which pass true.
        if ((strMemberName != null)) {
            try {
                String strQuery = " Select * From \"" + getName() + "\""
                        + " Where Parent(\"" + strMemberName + "\", \""
                        + strHierName + "\", false )";

                LinkedList parentList = (LinkedList) getQueryMembers(strQuery);

                // The first result is taken as the parent. Any further rows, such as descendants
                // added by the flattening in getQueryMembers, are ignored.
                if ((parentList != null) && (parentList.size() > 0)) {
                    result = (HYAOLAPMember) parentList.get(0);
                }
            } catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
            }
        }

        return result;
    }

    public List getDescendants(HYAOLAPMember member) {
        List result = null;

        if (member != null) {
            result = getDescendants(member.getName(), member.getHierName(),
                    new Integer(1));
        } else {
            result = new LinkedList();
        }

        return result;
    }

    public List getDescendants(String strMemberName, String strHierName,
            Integer levelNumber) {
        LinkedList lDescendants = null;

        if ((strMemberName != null) && !strMemberName.equals("")) {
            try {
                String alias = ((IHYAOLAPADMCubeExtended) getCube()
                        .getExtendedInterface()).getCurrentAliasTableName();
                // Selects the current alias table column instead of *, unlike the other member
                // queries; the members still get their alias from that same table in
                // getQueryMembersWithChildren.
                String strQuery = " Select \"" + alias + "\" From \""
                        + getName() + "\"" + " Where Descendants(\""
                        + strMemberName + "\", \"" + strHierName
                        + "\", true )";

                lDescendants = (LinkedList) getQueryMembers(strQuery);
            } catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
            }
        } else {
            lDescendants = new LinkedList();
        }

        if (lDescendants == null) {
            lDescendants = new LinkedList();
        }

        return lDescendants;
    }

    /*
     * Resolves a member selection into the matching members. Selection mode 0
     * looks the member up by name; other modes run a member query.
     */
    public List resolveMember(HYAOLAPMember member, Boolean showParent) {
        LinkedList result = new LinkedList();

        if (member != null) {
            try {
                // Mode 0 looks up one member by name in the default hierarchy, ignoring the
                // member's own hierarchy, and gives at most one entry. Every other mode turns the
                // selection into an expression through HYAOLAPADMUtil and may give many.
                if (member.getSelMode().intValue() == 0) {
                    HYAOLAPMember mbr = getMember(member.getName());
                    if (mbr != null)
                        result.add(mbr);
                } else {
                    String strMbrQry = HYAOLAPADMUtil.getMemberQueryString(
                            member, showParent, this);
                    String strQuery = " Select * From \"" + getName() + "\""
                            + " Where " + strMbrQry;

                    // getQueryMembers returns an empty list on failure, and an exception before it
                    // leaves the initial empty list, so the result is never null.
                    result = (LinkedList) getQueryMembers(strQuery);
                }
            } catch (Exception e) {
                HYAUtil.DebugExceptionOut(e);
            }
        }

        return result;
    }

    // ----------------------------------------------------------------------------
    // Helper functions
    // ----------------------------------------------------------------------------

    /* Maps the top member's "Data Storage" property to a code; -1 if unknown. */
    protected int getEssDataStorage() {
        int result = -1;

        IAPBase outHR = null;

        try {
            // Takes the child of kind "Hi" named after the dimension, then that child's "HR" child
            // with the same name, and reads the property from it. If either lookup throws an
            // APException, the code stays -1.
            IAPBase hier = ((IAPComposite) m_ADMDim).getChild(null, m_strDimName, "Hi");
            outHR = ((IAPComposite) hier).getChild(null,
                    m_strDimName, "HR");

            String strDataStorage = ((IAPPropertiedInstance) outHR)
                    .getPropertyValue("Data Storage");

            // The first four values are compared ignoring case, while Label Only and Shared must
            // match case exactly. For example, dynamic calc and store gives 2, and any other text
            // leaves -1.
            if (strDataStorage.equalsIgnoreCase("Store Data")) {
                result = 0;
            } else if (strDataStorage.equalsIgnoreCase("Dynamic Calc")) {
                result = 1;
            } else if (strDataStorage
                    .equalsIgnoreCase("Dynamic Calc and Store")) {
                result = 2;
            } else if (strDataStorage.equalsIgnoreCase("Never Shared")) {
                result = 3;
            } else if (strDataStorage.equals("Label Only")) {
                result = 4;
            } else if (strDataStorage.equals("Shared")) {
                result = 5;
            }
        } catch (APException e) {
            // do nothing
        }

        return result;
    }

    /* Maps the "DimensionType" property to a code; -1 if unknown. */
    protected int getEssDimType() {
        int result = -1;

        try {
            String strDimType = ((IAPPropertiedInstance) m_ADMDim)
                    .getPropertyValue("DimensionType");

            // Matches are exact and case-sensitive; for example, Time Dimension gives 2.
            // getValidSelectionModes tests code 2, and getUDAs and getUDAValue test codes 5 and 6.
            if (strDimType.equals("None Dimension")) {
                result = 0;
            } else if (strDimType.equals("Account Dimension")) {
                result = 1;
            } else if (strDimType.equals("Time Dimension")) {
                result = 2;
            } else if (strDimType.equals("Country Dimension")) {
                result = 3;
            } else if (strDimType.equals("Currency partition Dimension")) {
                result = 4;
            } else if (strDimType.equals("Attribute Dimension")) {
                result = 5;
            } else if (strDimType
                    .equals("Attribute Calc Dimension")) {
                result = 6;
            }
        } catch (APException e) {
            HYAUtil.DebugExceptionOut(e);
        }

        return result;
    }

    /*
     * Returns the dimension type for this dimension. Dimensions have the
     * following type: dimTypeNone, dimTypeAccounts, dimTypeTime, dimTypeCountry
     * dimTypeCurrency, dimTypeAttribute and dimTypeAttributeCalc.
     */
    public int getDimType() {
        // Returns the code cached by setFrom without rereading the property, so it reflects the
        // dimension as it was at the last setFrom.
        return m_intDimType;
    }

    /*
     * Retrieves the data storage option for this dimension. The options are
     * storeData, dynamicCalc, dynamicCalcAndStore, neverShared, valueShared and
     * labelOnly.
     */
    public int getDataStorage() {
        return m_intDataStorage;
    }

    /*
     * If this dimension is an attribute dimension, returns its attribute data
     * type (date, numeric, string or boolean). Otherwise, returns -1.
     */
    public int getAttrDimType() {
        int result = -1;

        try {
            // Only type 5, the Attribute Dimension code, reads DataType. Date-time, number, text
            // and boolean map to 0 to 3 in that order, and anything else stays -1.
            if (getDimType() == 5) {
                String attribType = ((IAPPropertiedInstance) m_ADMDim)
                        .getPropertyValue("DataType");

                if (attribType.equals(EAPEssAttributeDimensionDataType.DATETIME)) {
                    result = 0;
                } else if (attribType
                        .equals(EAPEssAttributeDimensionDataType.NUMBER)) {
                    result = 1;
                } else if (attribType
                        .equals(EAPEssAttributeDimensionDataType.TEXT)) {
                    result = 2;
                } else if (attribType
                        .equals(EAPEssAttributeDimensionDataType.BOOLEAN)) {
                    result = 3;
                }
            }
        } catch (APException e) {
            // do nothing
        }

        return result;
    }

    /*
     * For an attribute dimension, retrieves the parent dimension for this
     * dimension. Consider the following: In a typical database, there may be
     * Product_Type and Product_Size dimensions as well as a base Product
     * dimension. The Product dimension is called the base dimension, while
     * Product_Type and Product_Size are called attribute dimensions. The
     * Product_Type and Product_Size dimensions have Product as their parent
     * dimension.
     */
    public String getParentDim() {
        String result = null;

        try {
            // Returns the raw property text, or null when reading it throws an APException.
            result = ((IAPPropertiedInstance) m_ADMDim)
                    .getPropertyValue("The name of the base dimension");
        } catch (APException e) {

        }
        return result;
    }

    /*
     * Retrieves the names of associated attribute dimensions for this
     * dimension.
     */
    public List getAttrDimNames() {
        ArrayList result = new ArrayList();
        String propName = "Associated Attribute Dimensions";

        try {
            IAPClassType classType = ((IAPLeafObject) m_ADMDim)
                    .getMetaClassType();
            // Scans the property types of the dimension's meta class for the name, ignoring case,
            // and reads the values only if that type is readable and multi-valued, one name per
            // value index. With one or no property types the scan is skipped and the list is
            // empty.
            if (classType.getPropertyTypeCount() > 1) {
                for (int ix = 0; ix < classType.getPropertyTypeCount(); ix++) {
                    IAPPropertyType propType = classType.getPropertyType(ix);
                    String propertyName = propType.getName();

                    if (propertyName.equalsIgnoreCase(propName)) {
                        if (propType.isReadable() && propType.isMultiValue()) {
                            int propCount = ((IAPPropertiedInstance) m_ADMDim)
                                    .getPropertyValueCount(propName);
                            for (int propIx = 0; propIx < propCount; propIx++) {
                                String attrDimName = ((IAPPropertiedInstance) m_ADMDim)
                                        .getPropertyValue(propName, propIx);
                                result.add(attrDimName);
                            }
                        }
                    }// property names equal
                } // loop through properties
            } // more than one prop available
        } catch (APException e) {
            HYAUtil.DebugExceptionOut(e);
        }

        return result;
    }

    /*
     * Retrieves the names of generation groups in this dimension.
     */
    public List getGenerationNames() {
        return getNamedGroups("Generation");
    }

    /*
     * Retrieves the names of level groups in this dimension.
     */
    public List getLevelNames() {
        // Unlike getLevelNames with a hierarchy, which asks that hierarchy for its levels, this
        // collects the named groups of type Level across all hierarchies of the backing dimension.
        return getNamedGroups("Level");
    }

    /*
     * Retrieves the specified group types in this dimension.
     */
    protected List getNamedGroups(String strGroupType) {
        LinkedList result = new LinkedList();

        try {
            // Every hierarchy is visited, so a group name present in several hierarchies appears
            // once per hierarchy. The group type must equal the argument exactly, for example
            // Generation or Level.
            IAPIterator hierIterator = m_ADMDim.getHierarchies();

            hierIterator.first();
            while (!hierIterator.done()) {
                IAPMdHierarchy hier = (IAPMdHierarchy) hierIterator
                        .item(ORDINAL);

                IAPIterator groupIterator = hier.getNamedGroups();
                groupIterator.first();
                while (!groupIterator.done()) {
                    IAPMdNamedGroup group = (IAPMdNamedGroup) groupIterator
                            .item(ORDINAL);

                    if (group.getType().equals(strGroupType)) {
                        result.add(((IAPNamedObject) group).getName());
                    }

                    groupIterator.next();
                }

                hierIterator.next();
            }
        } catch (APException e) {
            HYAUtil.DebugExceptionOut(e);
        }

        return result;
    }

    public LinkedList getUDAs() {
        LinkedList result = new LinkedList();

        try {
            IAPClassType classType = ((IAPLeafObject) m_ADMDim)
                    .getMetaClassType();

            IAPClassType memClassType = classType.getAssociationType("Mem")
                    .getContainedClassType();

            int dimType = getDimType();
            // Codes 5 and 6 are the attribute and attribute-calc types from getEssDimType, and
            // such dimensions get an empty list.
            if ((dimType == 5)
                    || (dimType == 6)) {
                // no UDA's for attribute dims
            } else {
                IAPPropertyType aType = memClassType.getPropertyType("UDA");

                for (int i = 0; i < aType.getEnumCount(); i++) {
                    result.add(aType.getEnumName(i));
                }
            }
        } catch (APException e) {
            HYAUtil.DebugExceptionOut(e);
            // Clearing drops any names added before the failure, so callers get either the full
            // list or an empty one.
            result.clear();
        }

        return result;
    }

    public int getUDAValue(String name) {
        int result = -1;

        try {
            IAPClassType classType = ((IAPLeafObject) m_ADMDim)
                    .getMetaClassType();

            IAPClassType memClassType = classType.getAssociationType("Mem")
                    .getContainedClassType();

            int dimType = getDimType();
            if ((dimType == 5)
                    || (dimType == 6)) {
                // no UDA's for attribute dims
            } else {
                IAPPropertyType aType = memClassType.getPropertyType("UDA");

                for (int i = 0; i < aType.getEnumCount(); i++) {
                    String udaName = aType.getEnumName(i);
                    // Returns the enum value for the first exactly matching name. No match, an
                    // attribute-type dimension or a thrown APException all leave -1.
                    if (udaName.equals(name)) {
                        result = aType.getEnum(udaName);
                        break;
                    }
                }
            }
        } catch (APException e) {
            // do nothing
        }

        return result;
    }

    public List getValidSelectionModes() {
        ArrayList result = new ArrayList();

        // Modes 0 to 13 are always valid. Mode 14 is added only for type code 2, so a time
        // dimension reports 15 modes and any other dimension 14.
        result.add(new Integer(0));
        result.add(new Integer(1));
        result.add(new Integer(2));
        result.add(new Integer(3));
        result.add(new Integer(4));
        result.add(new Integer(5));
        result.add(new Integer(6));
        result.add(new Integer(7));
        result.add(new Integer(8));
        result.add(new Integer(9));
        result.add(new Integer(10));
        result.add(new Integer(11));
        result.add(new Integer(12));
        result.add(new Integer(13));

        // time dimensions also support mode 14
        if (getDimType() == 2) {
            result.add(new Integer(14));
        }

        return result;
    }// getValidSelectionModes

    // ----------------------------------------------------------------------------
    // IHYAOLAPADMDimExtended
    // ----------------------------------------------------------------------------
    public IHYAOLAPDimExtended getExtendedInterface() {
        // Returns this object, so the extended interface shares all state with the dimension.
        return (IHYAOLAPDimExtended) this;
    }

    public void setCube(IHYAOLAPCube cube) {
        // The cast requires the ADM cube class, and any other IHYAOLAPCube throws a
        // ClassCastException here. The cube supplies the alias table name that every member query
        // needs.
        m_OLAPCube = (HYAOLAPADMCube) cube;
    }

    public IHYAOLAPCube getCube() {
        return (IHYAOLAPCube) m_OLAPCube;
    }

    public void setName(String strDimName) {
        m_strDimName = strDimName;
    }

    /*
     * Binds this dimension to the given ADM dimension and caches its type and
     * data storage.
     */
    public void setFrom(IAPMdDimension aDim) {

        // m_ADMDim and m_strDimName must be set before the two calls at the end, since
        // getEssDimType reads this dimension's properties and getEssDataStorage looks up children
        // by the dimension name.
        m_ADMDim = (IAPMdDimension) aDim;
        m_strDimName = ((IAPNamedObject) aDim).getName();
        // Resets the cached alias, default hierarchy, top members and hierarchies so they are
        // rebuilt lazily for the new dimension. The old hierarchies are not destroyed.
        m_strDimAlias = null;
        m_OLAPHierDeflt = null;
        m_TopMemberList = null;
        m_lHierList = null;

        // Type and storage are read once here and cached. getDimType and getDataStorage return
        // these values without reading them again.
        m_intDimType = getEssDimType();
        m_intDataStorage = getEssDataStorage();
    }

    // ----------------------------------------------------------------------------
    // Internal helper functions
    // ----------------------------------------------------------------------------
    protected IHYAOLAPHierarchy convertHier(IAPMdHierarchy aHier)
            throws Exception {

        // Each wrapped hierarchy gets this dimension's parser class, and its level list is built
        // at once, so one populateHierList call also fetches the levels of every hierarchy.
        HYAOLAPADMHierarchy olapHier = new HYAOLAPADMHierarchy(
                getXMLParserClass());
        olapHier.setFrom(aHier);
        olapHier.populateLevelList();
        return (IHYAOLAPHierarchy) olapHier;
    }

    /* Query the server to set up the hierarchy list */
    protected void populateHierList() throws Exception {
        // The list is assigned before anything is read; if the build fails partway it is set back
        // to null, so later calls try again.
        m_lHierList = new LinkedList();

        try {
            IAPIterator hierIterator = m_ADMDim.getHierarchies();
            hierIterator.first();

            while (!hierIterator.done()) {
                IAPMdHierarchy hier = (IAPMdHierarchy) hierIterator
                        .item(ORDINAL);
                HYAOLAPADMHierarchy olapHier = (HYAOLAPADMHierarchy) convertHier(hier);
                // Only the first hierarchy becomes the default, and only while none is set.
                // setFrom clears the default, so rebinding picks the new dimension's first
                // hierarchy.
                if (m_OLAPHierDeflt == null) {
                    m_OLAPHierDeflt = (HYAOLAPADMHierarchy) olapHier;
                }

                m_lHierList.add(olapHier);
                hierIterator.next();
            }
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            m_lHierList = null;
            // The exception is rethrown after logging; the public hierarchy accessors catch it and
            // return null.
            throw (e);
        }
    }

    // returns a list of the top level members
    protected List findTopMembers(String hierName) {

        // use a member query to retrieve the default members
        String strQuery = " Select * From \"" + getName() + "\""
                + " Where TopOfHierarchy(\"" + hierName + "\")";
        // For dimension Market and hierarchy name Market the query reads Select * From "Market"
        // Where TopOfHierarchy("Market"). A failed query gives an empty list, never null.
        List retResult = getQueryMembers(strQuery);

        return retResult;
    }

    /* Flattens a hierarchy relation and all its descendants into members. */
    protected List getQueryMembersWithChildren(IAPMdHierarchyRelation hierRel,
            String aliasTableName) throws APException {
        // Builds a pre-order list: the relation itself, then each child's subtree in iterator
        // order. A relation A with children B, which has child C, and D gives A, B, C, D. The
        // recursion goes as deep as the relation tree.
        LinkedList result = new LinkedList();

        if (hierRel != null) {
            HYAOLAPMember tempMember = new HYAOLAPMember(getXMLParserClass());

            tempMember.setName(((IAPNamedObject) hierRel).getName());
            tempMember.setDimName(getName());
            // The alias is read from the property named after the given alias table, so members
            // carry aliases from whichever table the cube currently reports.
            tempMember.setAlias(((IAPPropertiedInstance) hierRel)
                    .getPropertyValue(aliasTableName));

            result.add(tempMember);

            // Child relations are fetched only when the "HR" child count is positive, so leaf
            // relations end the recursion.
            if (((IAPComposite) hierRel).getChildCount("HR") > 0) {

                IAPIterator currIterator = hierRel
                        .getChildHierarchyRelations();

                currIterator.first();

                while (!currIterator.done()) {
                    IAPMdHierarchyRelation child = (IAPMdHierarchyRelation) currIterator
                            .item(ORDINAL);
                    List children = getQueryMembersWithChildren(child,
                            aliasTableName);
                    result.addAll(children);

                    currIterator.next();
                }

            }// if has children

        }// if not null

        return (List) result;
    }

    protected List getQueryMembers(String strQuery) {
        LinkedList lQueryMembers = new LinkedList();

        try {
            // A new selection is created for each query. Its expression is set at index 0, and
            // performOp runs it before the relations are read.
            IAPQryMemberSelection memSelection = m_ADMDim
                    .createMemberSelection();
            ((IAPQrySupportExpressions) memSelection)
                    .setExpressionString(0, strQuery);

            ((IAPQryBase) memSelection).performOp(false);

            IAPIterator hierIterator = memSelection.getHierarchyRelations();

            // The alias table is fetched once per query and reused for every flattened member.
            String aliasTable = ((IHYAOLAPADMCubeExtended) getCube()
                    .getExtendedInterface()).getCurrentAliasTableName();

            hierIterator.first();
            while (!hierIterator.done()) {
                IAPMdHierarchyRelation hierRel = (IAPMdHierarchyRelation) hierIterator
                        .item(ORDINAL);
                List memList = getQueryMembersWithChildren(hierRel, aliasTable);
                lQueryMembers.addAll(memList);

                hierIterator.next();
            }
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            // Any failure, including a missing cube, discards the partial results and returns a
            // new empty list, so callers never get null from here.
            lQueryMembers = new LinkedList();
        }

        return (List) lQueryMembers;
    }
}
