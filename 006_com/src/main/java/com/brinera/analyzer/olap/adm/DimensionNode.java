/*
 * Wraps one administrative dimension object from the AP API and answers member-navigation
 * questions about it: lookup by alias or name, children, ancestors, siblings, parent, descendants,
 * generation and level names, UDAs and attribute-dimension metadata. Most lookups build
 * selection-expression text (buildSelectPrefix plus a From/Where clause) and pass it to
 * queryMembers, which runs a member selection and flattens each returned hierarchy relation into
 * MemberSpec objects through buildRelationTree. A second path, runMemberQuery and
 * queryMemberNames, runs a "QueryMembers" action with a report-style script inside a transaction.
 * It switches the cube's alias table for the run when needed and parses the tab- and
 * newline-separated text that comes back. setContext and setDimension must both be called before
 * queries, since nearly every query reads the context and dimension fields; clearState and release
 * undo that setup.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.AsoCube;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.DimensionSource;
import com.brinera.analyzer.olap.HierarchyMembers;
import com.brinera.analyzer.olap.HierarchyNode;
import com.brinera.analyzer.olap.HierarchyView;
import com.brinera.analyzer.olap.OlapComponent;
import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPClassType;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdAdm;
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
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.essbase.EAPEssAttributeDimensionDataType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * One instance plays all four roles, and getHierarchyView returns this same object, so a caller
 * holding the view shares its member cache and selected hierarchy.
 */
public class DimensionNode extends EssbaseBase implements
        Dimension2, HierarchyMembers, DimensionSource, OlapComponent {

    /**
     * The AP dimension behind every query; calls cast it to IAPComposite, IAPAction,
     * IAPPropertiedInstance or IAPLeafObject depending on the operation.
     */
    protected IAPMdDimension dimension;
    /**
     * Holds HierarchyCache objects; clearState disposes each one and empties the list,
     * setDimension sets it to null, and release drops it.
     */
    protected LinkedList cachedHierarchies;
    /**
     * Selected hierarchy; when null, getDisplayName falls back to the dimension name and
     * getHierarchyMembers returns null.
     */
    protected HierarchyCache hierarchy;
    /**
     * Supplies the cube, the connection and the alias-table settings that both query paths depend
     * on.
     */
    protected CubeAdapter context;
    protected String dimensionName;
    protected String alias;
    /**
     * Code from resolveDimensionType: 0 none, 1 account, 2 time, 3 country, 4 currency partition,
     * 5 attribute, 6 attribute calc, -1 unrecognised.
     */
    protected int dimensionType;
    /**
     * Code from resolveStorageType, 0 to 5, or -1 when unrecognised or unreadable.
     */
    protected int storageType;
    /**
     * A single one-element array passed to every IAPIterator.item call in the class, including the
     * nested loops in getNamedGroups2 and the recursive buildRelationTree calls.
     */
    protected int[] itemIndex = new int[1];
    /**
     * Top-of-hierarchy members, filled lazily by getMemberList and reset to null by setDimension
     * and clearState so the next call queries again.
     */
    protected List memberList = null;

    /**
     * Starts with an empty name, so getDimensionName returns "" before setDimension; clearState
     * later sets it to null instead.
     */
    public DimensionNode() {
        super();
        dimensionName = "";
        alias = null;
    }

    /**
     * Resets everything tied to the current dimension but keeps context and the cachedHierarchies
     * list object, so the node can be pointed at another dimension with setDimension. storageType
     * goes back to its -1 "unknown" code, while dimensionType goes to 0, the "None Dimension"
     * code.
     */
    public void clearState() {
        dimensionName = null;
        alias = null;
        memberList = null;
        hierarchy = null;
        dimension = null;
        dimensionType = 0;
        storageType = -1;
        // Each cached hierarchy is disposed before the list is emptied; clearing without that
        // would leave no reference through which to dispose them.
        if (cachedHierarchies != null) {
            Iterator iterator = cachedHierarchies.iterator();
            while (iterator.hasNext()) {
                ((HierarchyCache) iterator.next()).dispose();
            }
            cachedHierarchies.clear();
        }
    }

    /**
     * Unlike clearState, this also drops the context, so setContext must be called again before
     * any query can reach the cube or connection.
     */
    public void release() {
        clearState();
        context = null;
        cachedHierarchies = null;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    /**
     * Computes the alias once and caches it; a blank alias counts as missing. The fallback order
     * is root member alias, then dimension name. For example, with alias "  " and a root member
     * whose alias is null, the alias becomes the dimension name and stays cached. getRootMember is
     * called twice, but only the first call queries, because getMemberList caches a non-null list.
     */
    public String getAlias() {
        if (alias == null || alias.trim().length() == 0) {
            if (getRootMember() != null) {
                alias = getRootMember().getAlias();
            }
            if (alias == null || alias.trim().length() == 0) {
                alias = getDimensionName();
            }
        }
        return alias;
    }

    public HierarchyNode getHierarchy() {
        return hierarchy;
    }

    /**
     * Gives the hierarchy name when a hierarchy is selected and the dimension name otherwise;
     * findMember and getMemberList pass this value as the hierarchy argument of their queries.
     */
    public String getDisplayName() {
        if (getHierarchy() != null) {
            return getHierarchy().getName();
        } else {
            return getDimensionName();
        }
    }

    /**
     * Returns null rather than an empty list when no hierarchy is selected, so callers can tell
     * "no hierarchy" apart from "no members".
     */
    public List getHierarchyMembers() {
        if (hierarchy != null) {
            return getMembersOf(hierarchy);
        }
        return null;
    }

    /**
     * The parameter shadows the field of the same name, so the caller's node is the one read.
     */
    public List getMembersOf(HierarchyNode hierarchy) {
        return hierarchy.getMembers();
    }
    /**
     * An empty result is cached like any other, because queryMembers returns an empty list on
     * failure, and it is not retried until setDimension or clearState resets the field.
     */
    public List getMemberList() {
        if (memberList == null) {
            memberList = findTopOfHierarchy(getDisplayName());
        }
        return memberList;
    }
    /**
     * buildRelationTree lists each relation before its descendants, so index 0 is the first top
     * relation the selection returned; returns null when the list is empty.
     */
    public MemberSpec getRootMember() {
        List list = getMemberList();
        if (list.size() > 0 ) { 
            return ( MemberSpec )list.get(0);
        } else {
            return null;
        }
    }
    
    /**
     * An empty name yields a one-element list holding the root member, which is null when the top
     * query found nothing. memberName must not be null, since equals is called on it outside the
     * try. The name is resolved first through findMember, so an alias works, and the query then
     * uses the resolved member name. Example: alias table "Long Names", dimension "Market", parent
     * "East", aliasTableName "Default" gives ` Select "Long Names", HasHADesc  From "Market" Where
     * Children("East", "Default")`. An unknown member gives an empty list; an exception gives
     * null.
     */
    public List findChildren(String memberName, String aliasTableName, Integer alias) {
        LinkedList list = null;
        if (memberName.equals("")) {
            list = new LinkedList();
            list.add(getRootMember());
        } else {
            try {
                MemberSpec parent = findMember(memberName);
                if (parent != null) {
                    String query = " "+ buildSelectPrefix() + " From \"" +
                    getDimensionName()
                    + "\" Where Children(\"" + parent.getMemberName() + "\", \""
                    + aliasTableName + "\")";
                    list = (LinkedList) queryMembers(query);
                } else {
                    list = new LinkedList();
                }
            } catch (Exception ex) {
                HYAUtil.handleException(ex);
                return null;
            }
        }
        return  list;
    }
    /**
     * Follows the same steps as findChildren with Ancestors in the Where clause, including the
     * root-member case for "", an empty list for an unknown member, and null after an exception.
     */
    public List findAncestors(String memberName, String aliasTableName, Integer alias) {
        LinkedList list = null;
        if (memberName.equals("")) {
            list = new LinkedList();
            list.add(getRootMember());
        } else {
            try {
                MemberSpec parent = findMember(memberName);
                if (parent != null) {
                    String query = " "+ buildSelectPrefix() + " From \"" +
                    getDimensionName()
                    + "\" Where Ancestors(\"" + parent.getMemberName() + "\", \""
                    + aliasTableName + "\")";
                    list = (LinkedList) queryMembers(query);
                } else {
                    list = new LinkedList();
                }
            } catch (Exception ex) {
                HYAUtil.handleException(ex);
                return null;
            }
        }
        return list;
    }
    /**
     * Looks the name up within the selected hierarchy, or within the dimension when none is
     * selected.
     */
    public MemberSpec findMember (String memberName) {
        return findMemberByName(memberName,getDisplayName());
    }
    /**
     * Tries two queries. The first matches members whose alias property, named by the cube, equals
     * memberName. If that finds nothing, the second matches by member name within hierName. A
     * member is returned only when the final list has exactly one entry; zero or several entries
     * give null. That count includes every entry buildRelationTree adds, child relations included.
     */
    public MemberSpec findMemberByName (String memberName,String hierName ) {
        MemberSpec ms = null;
        if (memberName == null || memberName.equals("")) {
            return ms;
        } else {
            try {
                    String propName = ((AsoCube) getContext().getCube()).getAliasPropertyName();
                    LinkedList list = null;
                    String query = "";
                    query = " "+ buildSelectPrefix()+ " From \"" + getDimensionName()
                        + "\" Where Property(\"" + propName + "\", \""
                        + memberName + "\")";
                    list = (LinkedList) queryMembers(query);
                    if (list.size() == 0) {
                        query = " "+ buildSelectPrefix() + " From \"" + getDimensionName()
                               + "\" Where Member(\"" + memberName + "\" , \""
                               + hierName + "\")";
                       list = (LinkedList) queryMembers(query);
                    }
                    if (list.size() == 1) {
                      ms = ( MemberSpec ) list.getFirst();
                    }
            } catch (Exception ex) {
                HYAUtil.handleException(ex);
            }
        }
        return ms;
    }
    
    /**
     * Passes the member's own hierarchy name as the second Siblings argument; a null member gives
     * an empty list.
     */
    public List getSiblings(MemberSpec m) {
        List list = null;
        if (m != null) {
           list = findSiblings(m.getMemberName(),m.getHierarchyName(), new Integer(1));
        } else {
            list = new LinkedList();
        }
        return list;
    }
    /**
     * The name is resolved through findMember before querying. A null or empty name, an unknown
     * member or an exception all end in an empty list, never null, unlike findChildren, which
     * returns null after an exception.
     */
    public List findSiblings (String memberName, String aliasName, Integer alias) {
       LinkedList list = null;
       if (memberName == null || memberName.equals("")) {
            list = new LinkedList();
       } else {
          try {
              MemberSpec child = findMember(memberName);
              if (child != null) {
                  String query = " "+ buildSelectPrefix() + " From \"" +
                  getDimensionName()
                  + "\" Where Siblings(\"" + child.getMemberName() + "\", \""
                  + aliasName +   "\", true )";
                  list = (LinkedList) queryMembers(query);
              } else {
                  list = new LinkedList();
              }
          } catch (Exception ex) {
              HYAUtil.handleException(ex);
          }
       }
       if (list == null ) { list = new LinkedList(); }
       return list;
     }
    /**
     * A null member gives null, and so does a member for which findParent finds nothing.
     */
    public MemberSpec getParent(MemberSpec m) {
        MemberSpec pms = null;
        if (m != null) {
           pms = findParent(m.getMemberName(),m.getHierarchyName(), new Integer(1));
        } 
        return pms;
     }
    /**
     * Keeps only the first entry of the Parent query result. Null is returned for a null or
     * unknown name, an empty result or an exception. An empty name reaches findMember, which
     * returns null for it.
     */
    public MemberSpec findParent(String memberName, String aliasName, Integer alias) {
        MemberSpec pms = null;
        if (memberName != null) {
             try {
                 MemberSpec child = findMember(memberName);
                 if (child != null) {
                     String query = " "+ buildSelectPrefix() + " From \"" +
                     getDimensionName()
                     + "\" Where Parent(\"" + child.getMemberName() + "\", \""
                     + aliasName +   "\", false )";
                     LinkedList list = (LinkedList) queryMembers(query);
                     if (list != null && list.size() > 0) {
                        pms = (  MemberSpec ) list.get(0);
                     }
                 }
             } catch (Exception ex) {
                 HYAUtil.handleException(ex);
             }
        }
        return pms;
    }
    
    /**
     * Passes the member's hierarchy name as the second Descendants argument; a null member gives
     * an empty list.
     */
    public List getDescendants(MemberSpec m) {
        List list = null;
        if (m != null) {
            list = findDescendants(m.getMemberName(),m.getHierarchyName(), new Integer(1));
        } else {
            list = new LinkedList();
        }
        return list;
    }
    /**
     * Selects only the cube's alias property column instead of the columns from buildSelectPrefix.
     * The list is built by queryMembers as in the other lookups. Unknown names and exceptions end
     * in an empty list.
     */
    public List findDescendants(String memberName, String aliasName, Integer alias) {
        LinkedList list = null;
        if (memberName == null || memberName.equals("")) {
            list = new LinkedList();
        } else {
            try {
                 MemberSpec child = findMember(memberName);
                 if (child != null) {
                     String propName = ((AsoCube) getContext().getCube()).getAliasPropertyName();
                     String query = " Select \"" + propName + "\" From \"" +
                     getDimensionName()
                     + "\" Where Descendants(\"" + child.getMemberName() + "\", \""
                     + aliasName + "\", true )";
                    list = ( LinkedList ) queryMembers(query);
                 }
              } catch (Exception ex) {
                 HYAUtil.handleException(ex);
              }
        }
        if (list == null ) { list = new LinkedList(); }
        return list;
    }

    /**
     * Returns the raw report text from queryMemberNames, or "" for a null member; nothing is
     * parsed here.
     */
    public String describeMembers ( MemberSpec m ) {
        String membersDescribed = "";
        if (m!=null) {
            membersDescribed = queryMemberNames(m.getMemberName(),m.getHierarchyName());
        }
        return membersDescribed;
    }
    
    /**
     * The argument named query holds a member name. The script asks for that member's descendants,
     * printing each member name, a tab and its alternate name, one per line. If the cube's current
     * alias table differs, ignoring case, from the configured one, it is switched for the run and
     * switched back afterwards. Because the action has its own inner catch, a failed run still
     * reaches the reset.
     */
    public String queryMemberNames(String query,String hier) {
        String results = "";
        if (query != null && !query.equals("")) {
            String queryScript = "<DESCENDANTSOF \"" + query
                    + "\" <FORMAT {MBRNAMES TABSEPARATED ALTNAMES NEWLINESEPARATED }";
            try {
                Cube client = getContext();
                //set up alias table if need be. 
                String beforeTable = "";
                boolean doReset = false;
                beforeTable = ((CubeAdapter) client)
                        .fetchCurrentAliasTable();
                String desiredTable =((CubeAdapter) client)
                                .getAliasTable();
                if (!beforeTable.equalsIgnoreCase(desiredTable)) {
                    ((CubeAdapter) client).applyAliasTable(desiredTable);
                    doReset = true;
                }
                try {
                    // The action runs between begin and commit of a transaction taken from the
                    // connection's domain, and the result is read only after commit; any failure
                    // there leaves results as "".
                    IAPTransaction transaction = ((IAPMdAdm)((EssbaseConnection)getContext().getConnection()).getDomain()).createTransaction();
                    IAPActionInstance actionInstance = ((IAPAction) dimension).createActionInstance("QueryMembers");
                    actionInstance.setParameterValue("QueryScript",queryScript);
                    transaction.begin();
                     ((IAPAction) dimension).execute(actionInstance);
                     transaction.commit();
                     results =  actionInstance.getResultValue();
                } catch (Exception ex) {
                    HYAUtil.handleException(ex);
                    results =   "";
                }//end try...catch
                //revert table afterwards
                if (doReset) {
                    ((CubeAdapter) client).applyAliasTable(beforeTable);
                }//end if
            } catch (Exception ex) {
                HYAUtil.handleException(ex);
            }//end try... catch
        }//end outer if
        return results;
    }//end queryMemberNames()
    
    /**
     * Relation type 0 means the member itself, found with a single lookup. Other types get a Where
     * filter built by MdxBuilder and run through queryMembers. Null input or an exception yields
     * an empty list.
     */
    public List findMembersByRelation(MemberSpec m,Boolean includeParent) {
        LinkedList list = new LinkedList();
        if (m != null) {
            try {
                if (m.getRelationType().intValue() == 0) {
                    MemberSpec child = findMember(m.getMemberName());
                    if (child != null) {
                      list.add(child);
                    }
                } else {
                    String filterExpr = MdxBuilder.memberFunction(m,includeParent,this);
                    String query =  " "+ buildSelectPrefix() + " From \"" +
                    getDimensionName()
                    + "\" Where "+filterExpr;
                    list = (LinkedList) queryMembers(query);
                }
            } catch (Exception ex) {
                HYAUtil.handleException(ex);
            }    
        }
        return list ;
   }
    
    /**
     * Reads "Data Storage" from the relation child "HR" inside the hierarchy child "Hi", both
     * named like the dimension, so dimensionName must be set first. For example, "dynamic calc"
     * maps to 1, since the first four labels are compared ignoring case; "Label Only" and "Shared"
     * must match exactly. An APException is swallowed and the result stays -1.
     */
    protected int resolveStorageType() {
        int type = -1;
        try {
             IAPComposite p =  ( IAPComposite ) ((IAPComposite)dimension).getChild(null,dimensionName,"Hi");
             String  dataStorage = ((IAPPropertiedInstance) p.getChild(null,dimensionName,"HR")).getPropertyValue("Data Storage");
             if (dataStorage.equalsIgnoreCase("Store Data")) {
               type = 0;
             } else if (dataStorage.equalsIgnoreCase("Dynamic Calc")) {
               type = 1;
             } else if (dataStorage.equalsIgnoreCase("Dynamic Calc and Store")) {
               type = 2;
             } else if (dataStorage.equalsIgnoreCase("Never Shared")) {
               type = 3;
             } else if (dataStorage.equals("Label Only")) {
               type = 4;
             } else if (dataStorage.equals("Shared")) {
               type = 5;
             }
        } catch (APException ex) {
        }
        return type;
    }
    /**
     * Maps the DimensionType property by exact string. For example, "Time Dimension" gives 2, the
     * code getRelationTypes tests. Unmatched text or an APException gives -1.
     */
    protected  int resolveDimensionType () {
        int type = -1;
        try {
            String dimType = ((IAPPropertiedInstance) dimension).getPropertyValue("DimensionType");
            if (dimType.equals("None Dimension")) {
                type = 0;
            } else if (dimType.equals("Account Dimension")) {
                type = 1;
            } else if (dimType.equals("Time Dimension")) {
                type = 2;
            } else if (dimType.equals("Country Dimension")) {
                type = 3;
            } else if (dimType.equals("Currency partition Dimension")) {
                type = 4;
            } else if (dimType.equals("Attribute Dimension")) {
                type = 5;
            } else if (dimType.equals("Attribute Calc Dimension")) {
                type = 6;
            } 
        } catch (APException ex) {
            HYAUtil.handleException(ex);
        }
        return type;
    }
    public int getDimensionType() {
        return dimensionType;
    }

    public int getStorageType() {
        return storageType;
    }

    /**
     * Uses the cached dimensionType, so it depends on setDimension having run. Only attribute
     * dimensions, code 5, get a data-type code (0 datetime, 1 number, 2 text, 3 boolean); every
     * other case returns -1.
     */
    public int resolveDataType() {
        int type = -1;
        try {
            // 5 = attribute dimension
            if ( getDimensionType() == 5 )  {
                String dataType = ((IAPPropertiedInstance) dimension).getPropertyValue("DataType");
                if (dataType.equals(EAPEssAttributeDimensionDataType.DATETIME)) {
                    type = 0;
                } else if (dataType.equals(EAPEssAttributeDimensionDataType.NUMBER)) {
                    type = 1;
                } else if (dataType.equals(EAPEssAttributeDimensionDataType.TEXT)) {
                    type = 2;
                } else if (dataType.equals(EAPEssAttributeDimensionDataType.BOOLEAN)) {
                    type = 3;
                }
            }
        } catch (APException ex) {
        }
        return type;
    }

    /**
     * Returns null when the property cannot be read, because the APException is swallowed.
     */
    public String getBaseDimensionName() {
        String base = null;
        try {
            base = ((IAPPropertiedInstance) dimension).getPropertyValue("The name of the base dimension");
        } catch (APException ex) {
        }
        return base;
    }

    /**
     * Searches the dimension's class property types for a readable, multi-valued property named
     * "Associated Attribute Dimensions", ignoring case, then copies each of its values by index.
     * The scan runs only when the class has more than one property type, so a class with a single
     * property type yields an empty list. Failures are reported and give an empty list.
     */
    public List getAssociatedAttributeDimensions() {
        List list = new ArrayList();
        String prop = "Associated Attribute Dimensions";
        try {
            boolean t2;
            IAPClassType ct = ((IAPLeafObject) dimension).getMetaClassType();

            if (ct.getPropertyTypeCount() > 1) {
                for (int i = 0; i < ct.getPropertyTypeCount(); i++) {
                    IAPPropertyType pt = ct.getPropertyType(i);
                    t2 = pt.getName().equalsIgnoreCase(prop)
                            && pt.isReadable();
                    if (t2 && pt.isMultiValue()) {
                        int numValues = ((IAPPropertiedInstance) dimension).getPropertyValueCount(prop);
                        for (int j = 0; j < numValues; j++) {
                            list.add(
                                    ((IAPPropertiedInstance) dimension).getPropertyValue(prop, j));
                        }
                    }//end if
                }//end for
            }//end if
        } catch (APException ex) {
            HYAUtil.handleException(ex);
        }//end try..catch
        return list;
    }//end getAssociatedAttributeDimensions()

    /**
     * Collects the names of named groups whose type is "Generation".
     */
    public List getGenerations  () {
        return getNamedGroups2("Generation");
    }

    /**
     * Collects the names of named groups whose type is "Level".
     */
    public List getLevels  () {
        return getNamedGroups2("Level");
    }


    /**
     * Walks every hierarchy and each of its named groups and keeps the names whose type equals
     * name exactly. Names repeated across hierarchies are kept once per occurrence. If an
     * APException interrupts the walk, the names gathered so far are still returned.
     */
    protected List getNamedGroups2(String name) {
        LinkedList list = new LinkedList();
        try {
            IAPIterator hierIter = dimension.getHierarchies();
            for (hierIter.first(); !( hierIter.done()); hierIter.next()) {
                IAPIterator namedGrpIter = (( IAPMdHierarchy ) hierIter.item(itemIndex)).getNamedGroups();
                for (namedGrpIter.first(); !( namedGrpIter.done()); namedGrpIter.next()) {
                    IAPMdNamedGroup namedGrp = ( IAPMdNamedGroup )  namedGrpIter.item(itemIndex);
                    if (((namedGrp.getType()).equals(name))) {
                        list.add(((IAPNamedObject)namedGrp).getName());
                     }
                 }
            }
        } catch (APException e) {
            HYAUtil.handleException(e);
        }
        return list;
    }



    /**
     * UDA names are the enum names of the "UDA" property on the member class type, reached through
     * the "Mem" association. Attribute (5) and attribute calc (6) dimensions get an empty list,
     * and so does any APException.
     */
    public LinkedList getUdaNames() {
        LinkedList list = new LinkedList();
        IAPClassType ct;
        try {
            ct = ((IAPLeafObject)dimension).getMetaClassType();
            ct = (IAPClassType) ct.getAssociationType("Mem").getContainedClassType();
            int type = getDimensionType();
            // 5 = attribute dimension, 6 = attribute calc dimension
            if (type  == 5  || type == 6) {
                list.clear();
            } else {
               IAPPropertyType pt = ct.getPropertyType("UDA");
               for (int i = 0; i < pt.getEnumCount(); i++) {
                  list.add(pt.getEnumName(i));
               }
            }
        } catch (APException ex) {
            HYAUtil.handleException(ex);
            list.clear();
        }
        return list;
    }

    /**
     * Returns the enum value the property maps the name to, not the loop position, and compares
     * names case-sensitively. -1 means not found, an attribute or attribute calc dimension, or an
     * APException.
     */
    public int getUdaIndex(String uda) {
        int index = -1;
        IAPClassType ct;
        try {
            ct = ((IAPLeafObject)dimension).getMetaClassType();
            ct = (IAPClassType) ct.getAssociationType("Mem").getContainedClassType();
            int type = getDimensionType();
            if (type  == 5  || type == 6) {
                return index;
            }
            IAPPropertyType pt = ct.getPropertyType("UDA");
            for (int i = 0; i < pt.getEnumCount(); i++) {
                String nm = pt.getEnumName(i);
                if (nm.equals(uda)) {
                    index = pt.getEnum(nm);
                    break;
                }
            }
        } catch (APException ex) {
        }
        return index;
    }

    /**
     * Codes 0 to 13 are offered for every dimension, and 14 is added only for time dimensions;
     * findMembersByType sends 14 to findMembersByRelation.
     */
    public List getRelationTypes() {
        List  list = new ArrayList();
        list.add(new Integer(0));
        list.add(new Integer(1));
        list.add(new Integer(2));
        list.add(new Integer(3));
        list.add(new Integer(4));
        list.add(new Integer(5));
        list.add(new Integer(6));
        list.add(new Integer(7));
        list.add(new Integer(8));
        list.add(new Integer(9));
        list.add(new Integer(10));
        list.add(new Integer(11));
        list.add(new Integer(12));
        list.add(new Integer(13));
        // 2 = time dimension
        if (getDimensionType() == 2) {
            list.add(new Integer(14));
        }
        return list;
    }

    public HierarchyView getHierarchyView() {
        return this;
    }

    /**
     * The cast means any Cube that is not a CubeAdapter fails here with a ClassCastException.
     */
    public void setContext(Cube client) {

        context = (CubeAdapter) client;
    }

    public Cube getContext() {

        return context;
    }
    /**
     * The order matters: dimension and dimensionName must be set before resolveStorageType, which
     * looks up children by that name. dimensionType is resolved before storageType, and later
     * resolveDataType and the UDA methods read it. The member cache is reset so the next
     * getMemberList queries the new dimension.
     */
    public void setDimension (IAPMdDimension dim) {
        dimension = dim;
        dimensionName = ((IAPNamedObject) dimension).getName();
        cachedHierarchies = null;
        memberList = null;
        dimensionType = resolveDimensionType();
        storageType = resolveStorageType();
    }

    /**
     * For dimension "Market" with no hierarchy selected and no alias table, the query is ` Select
     * Default, HasHADesc  From "Market" Where TopOfHierarchy("Market")`.
     */
    protected List findTopOfHierarchy(String hierarchyName ) {
        String query = " "+ buildSelectPrefix() + " From \"" + getDimensionName()
                + "\" Where TopOfHierarchy(\"" + hierarchyName + "\")";
        return queryMembers(query);
    }
  
    /**
     * Flattens a relation subtree in pre-order: the relation itself, then each child's subtree in
     * iterator order. A null relation gives an empty list. Level above 0 marks a member with
     * children. At level 0, the HasHADesc property decides, and only text equal to "true",
     * ignoring case, counts. Generation is stored one lower, so generation 3 becomes 2, while
     * generation 1 leaves the MemberSpec default. Children are walked only when the "HR" child
     * count is positive.
     */
    protected List buildRelationTree(IAPMdHierarchyRelation rel,String propName) throws APException {
                LinkedList list = new LinkedList();
                if (rel == null) { return list; }
                MemberSpec ms = new MemberSpec();
                ms.setMemberName(((IAPNamedObject)rel).getName());
                ms.setDimensionName(getDimensionName());
                String shared = ((IAPPropertiedInstance) rel).getPropertyValue(propName);
                ms.setAlias(shared);
                int level =  rel.getLevel();
                ms.setLevel(level);
                if (level > 0 ) {
                    ms.setHasChildren(true);
                } else {
                    String desc = ((IAPPropertiedInstance) rel).getPropertyValue("HasHADesc");
                    ms.setHasChildren(new Boolean(desc).booleanValue());
                }
                int generation = rel.getGeneration();
                if (generation > 1) {
                    ms.setGeneration(generation -1);
                }
                list.add(ms);
                int cnt = ((IAPComposite)rel).getChildCount("HR");
                if (cnt > 0)  {
                    IAPIterator iter = rel.getChildHierarchyRelations();
                    for (iter.first(); !iter.done(); iter.next()) {
                        IAPMdHierarchyRelation hr = ( IAPMdHierarchyRelation ) iter.item(itemIndex);
                        list.addAll(buildRelationTree(hr,propName));
                    }
                    return list;
                } else {
                 return list;
                }
    }
    
    /**
     * Sets the expression at index 0, performs the selection, and flattens every returned relation
     * with buildRelationTree, using the cube's alias property for the alias. Any exception is
     * dropped without reporting and gives an empty list. Every path returns a non-null LinkedList,
     * which callers rely on when they cast the result.
     */
    protected List queryMembers(String query) {
        LinkedList list = new LinkedList();
        try {  IAPQryMemberSelection selection =  dimension.createMemberSelection();
               ((IAPQrySupportExpressions) selection).setExpressionString(0, query);
               ((IAPQryBase) selection).performOp(false);
               IAPIterator iter = selection.getHierarchyRelations();
               String propName = ((AsoCube) getContext().getCube()).getAliasPropertyName();
               for (iter.first(); !iter.done(); iter.next()) {
                    IAPMdHierarchyRelation hr = ( IAPMdHierarchyRelation ) iter.item(itemIndex);
                    list.addAll(buildRelationTree(hr,propName));
               }
        } catch (Exception ex) {
            list = new LinkedList();
            return list;
        }
        return list;
    }

    /**
     * Routes by relation type. Type 0 is a direct lookup. Types 6 and 10 to 14 use selection
     * expressions through findMembersByRelation. Every other code, including 1 to 5 and 7 to 9,
     * goes through the report script in runMemberQuery, where includingParent must not be null. A
     * null member gives an empty list.
     */
    public List findMembersByType(MemberSpec m,Boolean includingParent) {
        if (m != null) {
            List list = new ArrayList();
            switch (m.getRelationType()) {
                case  0 :
                   MemberSpec child = findMember(m.getMemberName());
                   if (child != null) {
                     list.add(child);
                   }
                   break;
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                     list.addAll(findMembersByRelation(m,includingParent));
                     break;
                default:
                    list = runMemberQuery(m,includingParent.booleanValue());
            }
            return list;
        }
        return new ArrayList();
    }

    /**
     * A null or empty member name returns an empty list before any alias-table change. The output
     * is split into records at a newline followed by a tab, or at a bare newline. Each record is
     * split at tabs into name, alias, level and generation. Example: "East\tEastern Region\t1\t2"
     * becomes MemberSpec("East", "Eastern Region", dimension, 1) with generation 1. Unless
     * includeSpec is set, the record for the queried member is skipped, matched by name or alias
     * ignoring case.
     */
    protected ArrayList runMemberQuery(MemberSpec m,boolean includeSpec) {
        ArrayList list = new ArrayList();
        String query = m.getMemberName();
        boolean doReset = false;
        String beforeTable = "";
        String queryResults = "";
        if (query == null  || query.equals("")) { return list; }  //list will be empty.
        String queryScript = buildQueryScript(m,includeSpec);
        try {
             Cube client = getContext();
            //set up alias table if need be.
            beforeTable = ((CubeAdapter) client) .fetchCurrentAliasTable();
            String desiredTable =((CubeAdapter) client) .getAliasTable();
            if (!beforeTable.equalsIgnoreCase(desiredTable)) {
                ((CubeAdapter) client).applyAliasTable(desiredTable);
                doReset = true;
            }
            try {
                // The action runs between begin and commit of a transaction; a failure is reported
                // and leaves empty text, which then parses to no usable records.
                IAPTransaction transaction = ((IAPMdAdm)((EssbaseConnection)getContext().getConnection()).getDomain()).createTransaction();
                IAPActionInstance actionInstance = ((IAPAction) dimension).createActionInstance("QueryMembers");
                actionInstance.setParameterValue("QueryScript",queryScript);
                transaction.begin();
                ((IAPAction) dimension).execute(actionInstance);
               transaction.commit();
               queryResults =   actionInstance.getResultValue();
            } catch (Exception ex) {
                 HYAUtil.handleException(ex);
                 queryResults =   "";
            }//end try..catch
            String [] aResults = null;
            try {
                if (queryResults != null) {
                    // "\n\t|\n" splits at a newline followed by a tab, or at a bare newline, so
                    // each piece should be one member's tab-separated line.
                    aResults = ( new RE("\n\t|\n")).split(queryResults); }
                else { aResults = null ; }
            } catch (RESyntaxException ex) {
                HYAUtil.handleException(ex);
            }
            if (aResults != null && aResults.length > 0) {
                for (int i = 0; i < aResults.length; i++) {
                    try {
                            String [] aFields = null;
                            int levelN = 0;
                            int genN = 1;
                            String nm = null;
                            String alsNm = null;
                            aFields  = ( new RE("\t") ).split(aResults[i]);
                            nm = aFields[0];
                            alsNm = aFields[1];
                            if ((includeSpec) || !(m.getMemberName().equalsIgnoreCase(nm) || m.getMemberName().equalsIgnoreCase(alsNm) )) {
                                try {
                                   // A non-numeric level column falls back to 0 and a non-numeric
                                   // generation column to 1, so one malformed number does not drop
                                   // the member.
                                   levelN = ( new Integer(aFields[2]) ).intValue();
                                } catch (NumberFormatException nfe1) {
                                   levelN = 0;
                                }
                                try {
                                  genN = ( new Integer(aFields[3]) ).intValue();;
                                } catch (NumberFormatException nfe1) {
                                   genN = 1;
                                }
                                MemberSpec merged = new MemberSpec(nm,alsNm,dimensionName,new Integer(levelN));
                                if (genN > 1) {
                                    merged.setGeneration(genN - 1);
                                }
                                list.add(merged);
                            }
                    } catch (RESyntaxException exc) {
                      HYAUtil.handleException(exc);
                    }//end try..catch
                } //end for
                // ancestors are returned in reverse order
                if (m.getRelationType().intValue() ==  4) {
                     // Builds a new list from last to first, so ancestor results for type 4 come
                     // back in the opposite order to the report output.
                     ArrayList aList = new ArrayList();
                     for (int i1 = list.size()-1; i1 >= 0; i1--) {
                       aList.add(list.get(i1));
                     }
                     list = aList;
                }
            } //end inner if
            //revert table afterwards
            if (doReset) {
                ((CubeAdapter) client).applyAliasTable(beforeTable);
            }//end if
        } catch (Exception ex) {
            HYAUtil.handleException(ex);
        }//end try... catch

        return list;
    }//end runMemberQuery()

    /**
     * A null, blank or "*" alias table selects the Default column; any other table is quoted. For
     * example, "Long Names" gives `Select "Long Names", HasHADesc `. HasHADesc is selected because
     * buildRelationTree reads it for level-0 members.
     */
    protected String buildSelectPrefix () {
        String query = "";
        String table = ((CubeAdapter) context).loadAliasTable();

        if (table  == null || table.trim().length() == 0 || table.equals("*")) {
            query = "Select Default, HasHADesc ";
        } else {
            query = "Select \"" + table + "\", HasHADesc "  ;
        }
        return query;
    }

    // A leading '$' is replaced by '&'.
    protected String escapeAmpersand(String memberName) {
        // Only the first character is checked, so "$East" becomes "&East" while "A$B" is
        // unchanged; a null name throws here.
        if (memberName.startsWith("$")) {
           memberName = '&'+memberName.substring(1);
        }
        return memberName;
    }

    /**
     * Turns the relation type into a report command followed by SORTNONE, the quoted member and
     * the FORMAT clause. Type 1 with "East" gives `<CHILDRENOF <SORTNONE "East" <FORMAT {...}`.
     * Type 12 and any type not listed produce only the quoted member with the FORMAT clause.
     */
    protected String buildQueryScript(MemberSpec m,boolean includeSpec) {
        String query = "";
        String middleComponent = "";
        // Asks for four tab-separated columns per member, in the order name, alias, level number
        // and generation, which is the order runMemberQuery reads from aFields[0] to aFields[3].
        String  queryScript = " <FORMAT {MBRNAMES TABSEPARATED ALTNAMES TABSEPARATED LEVELNUMBERS TABSEPARATED GENERATIONS NEWLINESEPARATED }";
        String operator;
        String sortClause = " ";

        if (includeSpec) { middleComponent = "I" ;}
        String membName = escapeAmpersand(m.getMemberName());
        sortClause = "<SORTNONE \"";
        switch (m.getRelationType().intValue()) {
            case 1 :
                query = "<CHILDRENOF "+sortClause+membName+"\""+queryScript;
                break;
            case 2 :
                query = "<DESCENDANTSOF "+sortClause+ membName+"\""+queryScript;
                break;
            case 3 :
                query = "<PARENTOF "+sortClause+membName+"\""+queryScript;
                break;
            case 4 :
                query = "<ANCESTORSOF "+sortClause+membName+"\""+queryScript;
                break;
            case 5:
                query = "<ALLSIBLINGSOF "+sortClause+membName+"\""+queryScript;
                break;
            case 8:
                query = "<ONSAMELEVELAS "+sortClause+membName+"\""+queryScript;
                break;
            case 9:
                query = "<OFSAMEGENERATION "+sortClause+membName+"\""+queryScript;
                break;
            case 12:
              query ="\""+membName+"\""+queryScript;
              break;
            case 7:
              query = "<DIMTOP "+sortClause+membName+"\""+queryScript;
              break;
            //all other funcs.
            default:
                query = "\""+membName+"\""+queryScript;
        }
        operator = query;

        return operator;
    }//end buildQueryScript()

}
