/*
 * Adapts a multidimensional metadata dimension (IAPMdDimension) to the analyzer's OLAP dimension
 * interfaces. setFrom binds the metadata object and resets every cache, and most methods then read
 * that object directly. Hierarchy wrappers are built lazily on first hierarchy access, and the
 * first one becomes the default. Member lookups build textual selection expressions, run them
 * through a member selection in getQueryMembers, and flatten each returned hierarchy relation
 * depth-first into HYAOLAPMember lists. Member lookups also read the cube's current alias table,
 * so setCube must be called first; clear and destroy release the hierarchy wrappers.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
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
 * State is filled by setFrom; the hierarchy list, default hierarchy and top-member list start out
 * null and are built on first use, and setFrom or clear discards them so they are rebuilt from the
 * current metadata.
 */
public class HYAOLAPHFMDim
    extends HYAOLAPBase
    implements IHYAOLAPDim, IHYAOLAPHFMDimExtended, IHYAOLAPTypes
{
    /**
     * A single-element array passed to every IAPIterator.item call in this class except
     * getMemberListNames, which uses its own local array; all other loops share this one instance.
     */
    protected int ORDINAL[] = new int[1];

    /**
     * Category codes returned by getSelModeGroup; getValidSelectionModes switches on them to
     * decide which extra selection modes a dimension offers.
     */
    protected static final int GROUP_1 = 1;
    protected static final int GROUP_2 = 2;
    protected static final int GROUP_3 = 3;
    protected static final int GROUP_4 = 4;

    protected String m_strDimName;
    /**
     * Null means not built yet: getHierarchies, getHierarchyNames and getHierarchy call
     * populateHierList when it is null. setFrom and destroy set it back to null, while clear only
     * empties it, so after clear those getters return an empty list and do not rebuild it.
     */
    protected LinkedList m_lHierList;
    /**
     * Cached result of the TopOfHierarchy query; null until getTopMemberList runs, and reset by
     * setFrom and clear.
     */
    protected List m_TopMemberList = null;
    /**
     * Only populateHierList sets this, to the first hierarchy it builds, so until a hierarchy
     * getter has run, getLevel(String) and getLevels() return null and getHierarchyDefltName falls
     * back to the dimension name.
     */
    protected HYAOLAPHFMHierarchy m_OLAPHierDeflt;
    protected IAPMdDimension m_ADMDim;
    protected HYAOLAPHFMCube m_OLAPCube;
    /**
     * setFrom takes these values from getEssDimType and getEssDataStorage, which return 0 and -1
     * here; clear resets them to the same values.
     */
    protected int m_intDimType;
    protected int m_intDataStorage;

    /**
     * The name starts as an empty string rather than null, so the string comparisons in
     * getSelModeGroup work before setFrom or setName is called.
     */
    public HYAOLAPHFMDim(String strXMLClassName)
    {
        super();

        setXMLParserClass(strXMLClassName);

        m_strDimName = "";
    }

    /**
     * Sets the name to null, so getSelModeGroup and the methods that depend on it throw
     * NullPointerException until setName or setFrom supplies a new name. The cube reference is
     * kept, and each hierarchy wrapper is destroyed before the list is emptied.
     */
    public void clear()
    {
        m_strDimName = null;
        m_TopMemberList = null;
        m_OLAPHierDeflt = null;
        m_ADMDim = null;
        m_intDimType = 0;
        m_intDataStorage = -1;

        if (m_lHierList != null)
        {
            Iterator hierItr = m_lHierList.iterator();
            while (hierItr.hasNext())
            {
                HYAOLAPHFMHierarchy hier = (HYAOLAPHFMHierarchy)hierItr.next();
                hier.destroy();
            }
            m_lHierList.clear();
        }
    }

    /**
     * Also drops the cube and nulls the hierarchy list. Because clear has already nulled the
     * metadata dimension, a later hierarchy getter would fail inside populateHierList and return
     * null.
     */
    public void destroy()
    {
        clear();

        m_OLAPCube = null;
        m_lHierList = null;
    }

    public String getName()
    {
        return m_strDimName;
    }

    public String getAlias()
    {
        return getName();
    }

    public IHYAOLAPHierarchy getHierarchyDeflt()
    {
        return m_OLAPHierDeflt;
    }

    /**
     * Returns the default hierarchy's name when one exists; otherwise it uses the dimension name,
     * which is also the value getMember(String) passes as the hierarchy.
     */
    public String getHierarchyDefltName()
    {
        if ((getHierarchyDeflt()) != null)
            return getHierarchyDeflt().getName();
        else
            return getName();
    }

    /**
     * Builds a new name list on each call, in the order the metadata iterator yielded the
     * hierarchies; returns null if the hierarchy list cannot be built.
     */
    public List getHierarchyNames()
    {
        try
        {
            if (m_lHierList == null)
                populateHierList();

            LinkedList lHierNames = new LinkedList();

            Iterator hierIterator = m_lHierList.iterator();
            while (hierIterator.hasNext())
            {
                HYAOLAPHFMHierarchy olapHier = (HYAOLAPHFMHierarchy)hierIterator.next();
                String strHierName = olapHier.getName();
                lHierNames.add(strHierName);
            }
            return lHierNames;
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            return null;
        }
    }

    /**
     * Returns the cached internal list itself, not a copy, so a caller that changes it changes
     * this dimension's hierarchy list.
     */
    public List getHierarchies()
    {
        try
        {
            if (m_lHierList == null)
                populateHierList();
            return m_lHierList;
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            return null;
        }
    }

    /**
     * Linear search by exact, case-sensitive name; returns null when nothing matches, including
     * when strHierName is null, since equals(null) is false.
     */
    public IHYAOLAPHierarchy getHierarchy(String strHierName)
    {
        try
        {
            if (m_lHierList == null)
                populateHierList();

            Iterator hierIterator = m_lHierList.iterator();
            while (hierIterator.hasNext())
            {
                HYAOLAPHFMHierarchy olapHier = (HYAOLAPHFMHierarchy)hierIterator.next();
                if (olapHier.getName().equals(strHierName))
                    return olapHier;
            }
            return null;
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            return null;
        }
    }

    public IHYAOLAPLevel getLevel(String levelName)
    {
        if (m_OLAPHierDeflt != null)
            return getLevel(levelName, m_OLAPHierDeflt);
        return null;
    }

    /**
     * Returns null when the named hierarchy does not exist, and does not fall back to the default
     * hierarchy.
     */
    public IHYAOLAPLevel getLevel(String levelName, String hierName)
    {
        IHYAOLAPLevel result = null;

        HYAOLAPHFMHierarchy hier = (HYAOLAPHFMHierarchy)getHierarchy(hierName);
        if (hier != null)
            result = getLevel(levelName, hier);
        return result;
    }

    /**
     * Delegates straight to the hierarchy, so a null hierarchy throws NullPointerException here.
     */
    public IHYAOLAPLevel getLevel(String levelName, IHYAOLAPHierarchy hier)
    {
        return hier.getLevel(levelName);
    }

    /**
     * Returns null rather than an empty list when the hierarchy name is unknown, so callers can
     * tell a missing hierarchy from one that has no levels.
     */
    public List getLevelNames(String hierName)
    {
        List result = null;

        HYAOLAPHFMHierarchy hier = (HYAOLAPHFMHierarchy)getHierarchy(hierName);
        if (hier != null)
            result = getLevelNames(hier);
        return result;
    }

    public List getLevelNames(IHYAOLAPHierarchy hier)
    {
        return hier.getLevelNames();
    }

    public List getLevels()
    {
        if (m_OLAPHierDeflt != null)
            return getLevels(m_OLAPHierDeflt);
        return null;
    }

    public List getLevels(String hierName)
    {
        List result = null;
        HYAOLAPHFMHierarchy hier = (HYAOLAPHFMHierarchy)getHierarchy(hierName);
        if (hier != null)
            result = getLevels(hier);
        return result;
    }

    public List getLevels(IHYAOLAPHierarchy hier)
    {
        return hier.getLevels();
    }

    /**
     * The first result is cached even when it is empty, and getQueryMembers turns failures into an
     * empty list, so a failed query is not retried until setFrom or clear resets the cache.
     */
    public List getTopMemberList()
    {
        if (m_TopMemberList == null)
        {
            m_TopMemberList = findTopMembers(getHierarchyDefltName());
        }
        return m_TopMemberList;
    }

    /**
     * The default member is the first top-of-hierarchy member in query order; returns null when
     * the query found none.
     */
    public HYAOLAPMember getMemberDeflt()
    {
        List memberList = getTopMemberList();
        if (memberList.size() > 0)
            return (HYAOLAPMember) memberList.get(0);
        return null;
    }

    /**
     * Requires at least one top member, because getMemberDeflt returns null when the list is
     * empty.
     */
    public String getMemberDefltName()
    {
        return getMemberDeflt().getName();

    }

    /**
     * An empty member name stands for the root: the result is a one-element list holding the
     * default member, which may be a null element. Any other name becomes a Children expression.
     * For example, member "A" in dimension "Entity" gives Select * From "Entity" Where
     * Children("A", "Entity"), with the dimension name passed in the hierarchy position. A null
     * name throws NullPointerException on the first comparison.
     */
    public List getChildren(String strMemberName, String strHierName, Integer levelNumber)
    {
        LinkedList lChildren;

        if (strMemberName.equals(""))
        {
            lChildren = new LinkedList();
            lChildren.add(getMemberDeflt());
        }
        else
        {
            try
            {
                String strQuery = " Select * From \"" + getName() + "\" Where Children(\"" + strMemberName + "\", \"" + getName() + "\")";
                // The cast holds because getQueryMembers always builds a LinkedList; each relation
                // it returns is expanded with any child relations it carries.
                lChildren = (LinkedList) getQueryMembers(strQuery);
            }
            catch (Exception e)
            {
                HYAUtil.logException(e);
                return null;
            }
        }
        return lChildren;
    }

    /**
     * The member-based overloads pass level 1 and take the hierarchy name from the member.
     */
    public List getChildren(HYAOLAPMember member)
    {
        return getChildren(member.getName(), member.getHierName(), new Integer(1));
    }

    public List getAncestors(String strMemberName, String strHierName, Integer levelNumber)
    {
        LinkedList lAncestors = new LinkedList();
        // Not Supported
        return lAncestors;
    }

    public List getAncestors(HYAOLAPMember member)
    {
        return getAncestors(member.getName(), member.getHierName(), new Integer(1));
    }

    public HYAOLAPMember getMember(String strMemberName)
    {
        return getMember(strMemberName, getHierarchyDefltName());
    }

    /**
     * Resolves the name as an alias first, through a Property expression on the cube's current
     * alias table; only if that finds nothing does it try a Member expression on the given
     * hierarchy. A result counts only when exactly one member comes back. For example, two alias
     * matches return null without trying the fallback. The cube must be set, or the exception is
     * logged and null is returned.
     */
    public HYAOLAPMember getMember(String strMemberName, String strHierName)
    {
        HYAOLAPMember member = null;
        if (strMemberName != null && ! strMemberName.equals(""))
        {
            try
            {
                String aliasTable = ((IHYAOLAPHFMCubeExtended)getCube().getExtendedInterface()).getCurrentAliasTableName();
                String strQuery = " Select * From \"" + getName() + "\" Where Property(\"" + aliasTable + "\", \"" + strMemberName + "\")" ;
                LinkedList lChildren = (LinkedList) getQueryMembers(strQuery);

                if (lChildren.size() == 0)
                {
                    strQuery = " Select * From \"" + getName() + "\" Where Member(\"" + strMemberName + "\" , \"" + strHierName + "\")" ;
                    lChildren = (LinkedList) getQueryMembers(strQuery);
                }
                if (lChildren.size() == 1)
                    member = (HYAOLAPMember)  lChildren.getFirst();
            }
            catch (Exception e)
            {
               HYAUtil.logException(e);
            }
        }
        return member;
    }

    /**
     * A null member yields an empty list rather than null.
     */
    public List getSiblings(HYAOLAPMember member)
    {
        List result;
        if (member != null)
            result = getSiblings(member.getName(), member.getHierName(), new Integer(1));
        else
            result = new LinkedList();
        return result;
    }


    public List getSiblings(String strMemberName, String strHierName, Integer levelNumber)
    {
        LinkedList lSiblings = new LinkedList();
        // Not supported
        return lSiblings;
    }

    /**
     * A null member yields null without calling the name-based overload.
     */
    public HYAOLAPMember getParent(HYAOLAPMember member)
    {
        HYAOLAPMember result = null;
        if (member != null)
            result = getParent(member.getName(), member.getHierName(), new Integer(1));
        return result;
    }

    public HYAOLAPMember getParent(String strMemberName, String strHierName, Integer levelNumber)
    {
        HYAOLAPMember result = null;
        // Not Supported.
        return result;
    }

    /**
     * A null member yields an empty list, matching getSiblings.
     */
    public List getDescendants(HYAOLAPMember member)
    {
        List result;
        if (member != null)
            result = getDescendants(member.getName(), member.getHierName(), new Integer(1));
        else
            result = new LinkedList();
        return result;
    }

    /**
     * Selects the alias-table column for the Descendants expression on the given hierarchy. A null
     * or empty name, or any failure, ends in an empty list because of the null check after the
     * branch, so callers never receive null.
     */
    public List getDescendants(String strMemberName, String strHierName, Integer levelNumber)
    {
        LinkedList lDescendants = null;
        if (strMemberName != null && ! strMemberName.equals(""))
        {
            try
            {
                String alias = ((IHYAOLAPHFMCubeExtended)getCube().getExtendedInterface()).getCurrentAliasTableName();
                String strQuery = " Select \"" + alias + "\" From \"" + getName() + "\" Where Descendants(\"" + strMemberName + "\", \"" + strHierName + "\", true )" ;

                lDescendants = (LinkedList) getQueryMembers(strQuery);
            }
            catch (Exception e)
            {
               HYAUtil.logException(e);
            }
        }
        else
            lDescendants = new LinkedList();

        if (lDescendants == null)
            lDescendants = new LinkedList();
        return lDescendants;
   }


    /**
     * Selection mode 0 means a single lookup through getMember with the default hierarchy name,
     * not the member's own hierarchy. Every other mode has HYAOLAPHFMUtil build the where-clause,
     * which is appended to a Select on this dimension. A null member, or a failed lookup, yields
     * an empty list.
     */
    public List resolveMember(HYAOLAPMember member, Boolean showParent)
    {
        LinkedList result = new LinkedList();
        HYAOLAPMember mbr;
        if (member != null)
        {
            try
            {
                if (member.getSelMode().intValue() == 0) // Member
                {
                    mbr = getMember(member.getName());
                    if (mbr != null)
                        result.add(mbr);
                }
                else
                {
                    String strMbrQry = HYAOLAPHFMUtil.getMemberQueryString(member, showParent, this);
                    String strQuery  = " Select * From \"" + getName() + "\" Where " + strMbrQry;

                    result = (LinkedList) getQueryMembers(strQuery);
                }
            }
            catch (Exception e)
            {
                HYAUtil.logException(e);
            }
        }
        return result;
    }

    /**
     * Protected hooks that setFrom calls to fill the data-storage and dimension-type fields; the
     * values here are the defaults.
     */
    protected int getEssDataStorage()
    {
        return -1;
    }

    protected int getEssDimType()
    {
        return 0;
    }

    public int getDimType()
    {
        return m_intDimType;
    }

    public int getDataStorage()
    {
        return m_intDataStorage;
    }

    /**
     * Only dimension type 5 is examined, and with getEssDimType returning 0 this method returns -1
     * unless the type is overridden. The DataType property maps to 0 for DATETIME, 1 for NUMBER, 2
     * for TEXT and 3 for BOOLEAN. An unmatched value, or a metadata error, leaves -1.
     */
    public int getAttrDimType()
    {
        int result = -1;
        try
        {
            if (getDimType() == 5) // attribute
            {
                String attribType = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue("DataType");
                if (attribType.equals(EAPEssAttributeDimensionDataType.DATETIME))
                    result = 0;
                else if (attribType.equals(EAPEssAttributeDimensionDataType.NUMBER))
                    result = 1;
                else if (attribType.equals(EAPEssAttributeDimensionDataType.TEXT))
                    result = 2;
                else if (attribType.equals(EAPEssAttributeDimensionDataType.BOOLEAN))
                    result = 3;
            }
        }
        catch (APException e) { HYAUtil.logException(e); }
        return result;
    }

    /**
     * Reads the property of that name from the metadata dimension; returns null if the read throws
     * APException.
     */
    public String getParentDim() // The name of the base parent dimension.
    {
        String result = null;
        try
        {
            result = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue("The name of the base dimension");
        }
        catch (APException e) { HYAUtil.logException(e); }
        return result;
    }

    /**
     * Walks the dimension's metadata class property types, looking for a readable, multi-valued
     * property named "Associated Attribute Dimensions" (compared without case), and collects each
     * of its values in index order. The scan only runs when the class has more than one property
     * type. An APException during the scan keeps the names collected so far.
     */
    public List getAttrDimNames()
    {
        ArrayList result = new ArrayList();
        IAPClassType classType;
        IAPPropertyType propType;
        String propertyName;
        String propName = "Associated Attribute Dimensions";

        try
        {
            classType = ((IAPLeafObject)m_ADMDim).getMetaClassType();
            if (classType.getPropertyTypeCount() > 1)
            {
                for (int ix = 0; ix < classType.getPropertyTypeCount(); ix++)
                {
                    propType = classType.getPropertyType(ix);
                    propertyName = propType.getName();

                    if (propertyName.equalsIgnoreCase(propName) && (propType.isReadable() &&  propType.isMultiValue()))
                    {
                        int propCount = ((IAPPropertiedInstance)m_ADMDim).getPropertyValueCount(propName);
                        for (int propIx = 0; propIx < propCount; propIx++)
                        {
                            String attrDimName = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue(propName, propIx);
                            result.add(attrDimName);
                        }
                    }
                }
            }
        }
        catch (APException e)
        {
            HYAUtil.logException(e);
        }

        return result;
    }

    public List getGenerationNames()
    {
        return getNamedGroups("Generation");
    }

    /**
     * Unlike getLevelNames(String), which asks a hierarchy wrapper, this reads named groups of
     * type "Level" straight from the metadata.
     */
    public List getLevelNames()
    {
        return getNamedGroups("Level");
    }

    /**
     * Walks every hierarchy of the metadata dimension and keeps the names of the named groups
     * whose type string equals strGroupType exactly. A group name that appears in several
     * hierarchies is added once for each. An APException keeps the partial list.
     */
    protected List getNamedGroups(String strGroupType)
    {
        LinkedList result = new LinkedList();
        try
        {
            IAPIterator hierIterator;
            IAPIterator groupIterator;
            IAPMdHierarchy hier;
            IAPMdNamedGroup group;

            hierIterator = m_ADMDim.getHierarchies();
            for (hierIterator.first(); hierIterator.done() == false; hierIterator.next())
            {
                hier = (IAPMdHierarchy)hierIterator.item(ORDINAL);
                groupIterator = hier.getNamedGroups();
                for (groupIterator.first(); groupIterator.done() == false; groupIterator.next())
                {
                    group = (IAPMdNamedGroup) groupIterator.item(ORDINAL);
                    if (group.getType().equals(strGroupType))
                    {
                        result.add(((IAPNamedObject) group).getName());
                    }
                }
            }
        }
        catch (APException e)
        {
            HYAUtil.logException(e);
        }
        return result;
    }

    /**
     * Returns the enumeration names of the member class's UDA property type. Types 5 and 6 get an
     * empty list, but the class metadata is read before that check, so a metadata error can still
     * occur for them. On an error the list is cleared, so a partial result is never returned.
     */
    public LinkedList getUDAs()
    {
        LinkedList result = new LinkedList();
        try
        {
            IAPClassType classType = ((IAPLeafObject)m_ADMDim).getMetaClassType();
            IAPClassType memClassType = classType.getAssociationType("Mem").getContainedClassType();

            int dimType = getDimType();
            if ((dimType == 5) || (dimType == 6))
                return result;

            IAPPropertyType udaPropType = memClassType.getPropertyType("UDA");
            for (int i = 0; i < udaPropType.getEnumCount(); i ++)
            {
                result.add(udaPropType.getEnumName(i));
            }
        }
        catch (APException e)
        {
            HYAUtil.logException(e);
            result.clear();
        }
        return result;
    }

    /**
     * Returns the enumeration value whose name matches exactly; returns -1 when no name matches,
     * for dimension types 5 and 6, or on an APException.
     */
    public int getUDAValue(String name)
    {
        int result = -1;
        try
        {
            IAPClassType classType = ((IAPLeafObject)m_ADMDim).getMetaClassType();
            IAPClassType memClassType = classType.getAssociationType("Mem").getContainedClassType();

            int dimType = getDimType();
            if ((dimType == 5) || (dimType == 6))
                return result;

            IAPPropertyType udaPropType = memClassType.getPropertyType("UDA");

            for (int i = 0; i < udaPropType.getEnumCount(); i ++)
            {
                String udaName = udaPropType.getEnumName(i);
                if (udaName.equals(name))
                {
                    result = udaPropType.getEnum(udaName);
                    break;
                }
            }
        }
        catch (APException e) { HYAUtil.logException(e); }
        return result;
    }

    /**
     * Collects the name of every named group in every hierarchy whatever its type, unlike
     * getNamedGroups, which filters by type.
     */
    public List getMemberListNames()
    {
        IAPIterator hierIterator;
        IAPIterator groupIterator;
        IAPMdHierarchy hier;
        IAPMdNamedGroup group;
        String strMemberListName;
        int[] ordinal = new int[1];
        ArrayList result = new ArrayList();
        try
        {
            hierIterator = m_ADMDim.getHierarchies();
            for (hierIterator.first(); hierIterator.done() == false; hierIterator.next())
            {
                hier = (IAPMdHierarchy)hierIterator.item(ordinal);
                groupIterator = hier.getNamedGroups();
                for (groupIterator.first(); groupIterator.done() == false; groupIterator.next())
                {
                    group = (IAPMdNamedGroup) groupIterator.item(ordinal);
                    strMemberListName = ((IAPNamedObject) group).getName();
                    result.add(strMemberListName);
                }
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
        return result;
    }

    /**
     * Compares exact, case-sensitive dimension names: "Period" gives GROUP_2, "Entity" gives
     * GROUP_3, and any name outside the listed ones, such as "Account", gives GROUP_4.
     */
    protected int getSelModeGroup()
    {
        int result = GROUP_4;
        if (m_strDimName.equals("Scenario") ||
            m_strDimName.equals("Year") ||
            m_strDimName.equals("View")||
            m_strDimName.equals("Value"))
                result = GROUP_1;
            else if (m_strDimName.equals("Period"))
                result = GROUP_2;
            else if (m_strDimName.equals("Entity"))
                result = GROUP_3;
        return result;
    }

    public boolean isEntityDimension()
    {
        boolean result = false;
        if (getSelModeGroup() == GROUP_3)
            result = true;
        return result;
    }


    // GROUP_1 : Scenario, Year, View, Value
    // GROUP_2 : Period,
    // GROUP_3 : Entity
    // GROUP_4 : All others.
    public List getValidSelectionModes()
    {
        // Five modes are always offered, then Level for groups 2 to 4 only, Entity Parents for
        // group 3 only, and Member List last. For example, "Year" gives [0, 22, 7, 6, 2, 23],
        // while "Entity" gives [0, 22, 7, 6, 2, 1, 25, 23].
        ArrayList result = new ArrayList();

        result.add(new Integer(0));  // Member
        result.add(new Integer(22)); // Builtins
        result.add(new Integer(7));
        result.add(new Integer(6));
        result.add(new Integer(2));  // Generation
        switch (getSelModeGroup())
        {
            case GROUP_2:
                result.add(new Integer(1)); // Level
                break;
            case GROUP_3:
                result.add(new Integer(1)); // Level
                result.add(new Integer(25)); // Entity Parents
                break;
            case GROUP_4:
                result.add(new Integer(1)); // Level
                break;
        }
        result.add(new Integer(23)); // Member List
        return result;
    }

    /**
     * This class implements the extended interface itself, so it returns itself.
     */
    public IHYAOLAPDimExtended getExtendedInterface()
    {
        return this;
    }

    /**
     * The cast means only an HYAOLAPHFMCube (or subclass) can be set; any other cube type throws
     * ClassCastException.
     */
    public void setCube(IHYAOLAPCube cube)
    {
        m_OLAPCube = (HYAOLAPHFMCube) cube;
    }

    public IHYAOLAPCube getCube()
    {
        return m_OLAPCube;
    }

    public void setName(String strDimName)
    {
        m_strDimName = strDimName;
    }

    /**
     * Binds the metadata dimension and resets every cache, so the next hierarchy or top-member
     * request rebuilds from the new dimension. The name is taken from the metadata object.
     */
    public void setFrom(IAPMdDimension aDim)
    {
        m_ADMDim = aDim;
        m_strDimName = ((IAPNamedObject) aDim).getName();
        m_TopMemberList = null;
        m_lHierList = null;
        m_OLAPHierDeflt = null;
        m_intDimType = getEssDimType();
        m_intDataStorage = getEssDataStorage();
    }

    /**
     * Each wrapper inherits this dimension's XML parser class, and its levels are built
     * immediately rather than on first use.
     */
    protected IHYAOLAPHierarchy convertHier(IAPMdHierarchy aHier) throws Exception
    {
        HYAOLAPHFMHierarchy olapHier = new HYAOLAPHFMHierarchy(getXMLParserClass());
        olapHier.setFrom(aHier);
        olapHier.populateLevelList();
        return olapHier;
    }

    /**
     * The list field is assigned before iteration begins, so if a hierarchy fails to convert, the
     * partly filled list stays cached and is not rebuilt on later calls. The first hierarchy
     * becomes the default only when none is set yet, which setFrom guarantees.
     */
    protected void populateHierList() throws Exception
    {
        m_lHierList = new LinkedList();
        try
        {
            IAPIterator hierIterator = m_ADMDim.getHierarchies();
            for (hierIterator.first(); hierIterator.done() == false; hierIterator.next())
            {
                IAPMdHierarchy hier = (IAPMdHierarchy)hierIterator.item(ORDINAL);
                HYAOLAPHFMHierarchy olapHier = (HYAOLAPHFMHierarchy)convertHier(hier);
                if (m_OLAPHierDeflt == null)
                    m_OLAPHierDeflt = olapHier;
                m_lHierList.add(olapHier);
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw e;
        }
    }

    /**
     * TopOfHierarchy runs over the whole dimension; the members it returns come back in query
     * order, each followed by its expanded child relations.
     */
    protected List findTopMembers(String hierName)
    {
        String strQuery = " Select * From \"" + getName() + "\" Where TopOfHierarchy()";
        return getQueryMembers(strQuery);
    }

    /**
     * Flattens a relation and its whole subtree depth-first in pre-order. For example, A with
     * children B (which has child C) and D gives [A, B, C, D]. Each member's alias comes from the
     * relation's Description property. In the Entity dimension every member gets display code 1. A
     * null relation yields an empty list.
     */
    protected List getQueryMembersWithChildren(IAPMdHierarchyRelation hierRel) throws APException
    {
        LinkedList result = new LinkedList();
        if (hierRel != null)
        {
            HYAOLAPMember tempMember = new HYAOLAPMember();
            tempMember.setName(((IAPNamedObject) hierRel).getName());
            tempMember.setDimName(getName());
            tempMember.setAlias(((IAPPropertiedInstance)hierRel).getPropertyValue("Description"));
            result.add(tempMember);

            if (isEntityDimension())
                tempMember.setDisplayCode(1);

            // Child relations are fetched only when the "HR" child count is positive, which skips
            // creating an iterator for leaf relations.
            if ((((IAPComposite)hierRel).getChildCount("HR")) > 0)
            {
                IAPIterator currIterator = hierRel.getChildHierarchyRelations();

                for (currIterator.first(); currIterator.done() == false; currIterator.next())
                {
                    IAPMdHierarchyRelation child = (IAPMdHierarchyRelation) currIterator.item(ORDINAL);
                    List children = getQueryMembersWithChildren(child);
                    if (isEntityDimension())
                    {
                        for (int i = 0; i < children.size(); i++)
                            ((HYAOLAPMember)children.get(i)).setDisplayCode(1);
                    }
                    result.addAll(children);
                }
            }
        }
        return result;
    }

    /**
     * Builds a member selection on the metadata dimension, puts the query text in expression slot
     * 0, runs it, and expands each returned relation with getQueryMembersWithChildren. Any
     * exception replaces the result with an empty list, so callers cannot tell a failed query from
     * one that matched nothing.
     */
    protected List getQueryMembers(String strQuery)
    {
        LinkedList lQueryMembers = new LinkedList();
        try
        {
            IAPQryMemberSelection memSelection = m_ADMDim.createMemberSelection();
            ((IAPQrySupportExpressions)memSelection).setExpressionString(0, strQuery);

            ((IAPQryBase)memSelection).performOp(false);

            // The alias-table lookup that follows needs a cube set through setCube; without one it
            // throws, and the handler returns an empty list.
            IAPIterator hierIterator = memSelection.getHierarchyRelations();

            ((IHYAOLAPHFMCubeExtended)getCube().getExtendedInterface()).getCurrentAliasTableName();

            for (hierIterator.first(); hierIterator.done()  == false; hierIterator.next())
            {
                IAPMdHierarchyRelation hierRel = (IAPMdHierarchyRelation)  hierIterator.item(ORDINAL);
                List memList = getQueryMembersWithChildren(hierRel);
                lQueryMembers.addAll(memList);
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            lQueryMembers = new LinkedList();
        }
        return lQueryMembers;
    }
}
