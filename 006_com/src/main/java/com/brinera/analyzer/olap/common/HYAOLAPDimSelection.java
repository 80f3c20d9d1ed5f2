/*
 * Holds one dimension's selection state for an OLAP query: names, placement (axis, position,
 * header sort), type and storage codes, a top member, the selected members, personal variables,
 * attribute-dimension names and a member name type. Members and personal variables added through
 * addMember, addPV, setDefaultMember or objectFromXML are pointed back at this selection. State
 * round-trips through objectToXMLNode and objectFromXML, each calling the HYAOLAPBaseXML
 * implementation first. clone builds a new deep copy, while copyInto overwrites an existing
 * selection. logicallyEquals compares by name and by the ordered list from getAllMembers.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPDimSelection;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class HYAOLAPDimSelection extends HYAOLAPBaseXML implements IHYAOLAPDimSelection, IHYAOLAPTypes, Cloneable
{

  // Class constant declarations

  public final static String OBJECTNAME = "DimSel";

  // XML Tags
  public final static String XMLTAG_DIMNAME = "DimName";
  public final static String XMLTAG_DIMALIAS = "DimAlias";
  public final static String XMLTAG_MEMBERTOP = "memberTop";
  public final static String XMLTAG_HIERNAME = "hierName";
  public final static String XMLTAG_AXIS = "axis";
  public final static String XMLTAG_POS = "pos";
  public final static String XMLTAG_DIMTYPE = "type";
  public final static String XMLTAG_DATASTORAGE = "store";
  public final static String XMLTAG_ATTR_DIM_NAMES = "attrDims";
  public final static String XMLTAG_PARENT_DIM_NAME = "parent";
  public final static String XMLTAG_HEADER_SORT = "hdrSort";
  public final static String XMLTAG_MEMBER_NAME_TYPE = "nameType";
  public final static String XMLTAG_NAME_TYPE_DEFAULT = "useDefaultNameType";

  /**
   * Sentinel that addMember and removeMember compare against the index returned by the
   * HYAOLAPSupport lookups.
   */
  protected final static int NOT_FOUND = -1;

  // Class variable declarations

  protected String m_strDimName = "";
  protected String m_strDimAlias = "";
  /**
   * Top member; may be null, and whenever it is set through setDefaultMember or objectFromXML it
   * is pointed back at this selection.
   */
  protected HYAOLAPMember m_MemberTop;
  /**
   * Left null by the constructor; getHierName then falls back to the dimension name.
   */
  protected String m_strHierName;
  /**
   * Holds HYAOLAPMember objects in insertion order; getMembers hands out this live list.
   */
  protected LinkedList m_lSelectedMemberList;   // selected members

  /**
   * Holds HYAOLAPPersonalVar objects, at most one per case-insensitive name while it is filled
   * only through addPV.
   */
  protected LinkedList m_lPersonalVarList;
  protected Integer m_intAxis = null;
  protected Integer m_intPosition = null;
  protected Integer m_intHeaderSort = null;
  /**
   * Defaults to 1; getDisplayName and useAlias read it to choose how names are shown.
   */
  protected int m_intNameType; // Member name type
  protected boolean m_bUseDefaultNameType; // Using the default (global) name type
  protected Integer m_intDimType = null; // Dimension Type (Time, Measure,etc.)
  protected Integer m_intDataStorage = null; // Dimension storage type (Store, Label, Calc, etc.)

  /**
   * Elements are kept as plain objects and written to XML as serialized bytes rather than as child
   * nodes.
   */
  protected LinkedList m_lAttrDimNames;
  /**
   * Never null, since the constructor sets "" and setParentDimName ignores null.
   */
  protected String m_strParentDimName;

  /**
   * These defaults match the fallbacks objectFromXML uses for missing properties, so a fresh
   * selection and one read from sparse XML agree: axis, position, header sort and type 0, storage
   * -1, name type 1, default name type on.
   */
  public HYAOLAPDimSelection()
  {

    // derived from base

    super (OBJECTNAME);

    // initialize integers

    m_intAxis = new Integer(0);
    m_intPosition = new Integer(0);
    m_intHeaderSort = new Integer(0);
    m_intDimType = new Integer(0);
    m_intDataStorage = new Integer(-1);

    m_lSelectedMemberList = new LinkedList();
    m_lPersonalVarList = new LinkedList();

    m_lAttrDimNames = new LinkedList();

    m_strParentDimName = "";

    m_bUseDefaultNameType = true;
    m_intNameType = 1;

  }

  //-----------------------------------------------------------------------
  // copyInto().  Copies a dimension selection into an existing dimension
  //              selection.
  // Input:   HYAOLAPDimSelection  dimSelection   HYAOLAPDimSelection to copy into.
  // Returns: boolean              true|false     Status flag
  //-----------------------------------------------------------------------

  public boolean copyInto(HYAOLAPDimSelection dimSelection)
  {
    int i;

    if (dimSelection == null)
    {
      return false;
    }

    // Copy the attributes
    dimSelection.setDimName(getDimName());
    // Attributes are copied through getters, so the target gets getHierName's result, which is the
    // dimension name when no hierarchy name is set, and a fresh copy of the attribute-name list.
    dimSelection.setDimAlias(getAlias());
    dimSelection.setHierName(getHierName());
    dimSelection.setAxis(getAxis());
    dimSelection.setPos(getPos());
    dimSelection.setHeaderSort(getHeaderSort());
    dimSelection.setDimType(getDimType());
    dimSelection.setDataStorage(getDataStorage());
    dimSelection.setParentDimName(getParentDimName());
    dimSelection.setAttrDimNames(getAttrDimNames());
    dimSelection.setNameTypeOverride(getNameType(), UsingDefaultNameType());

    // Copy the top member of the hierarchy
    HYAOLAPMember currentMember = m_MemberTop == null ? null : new HYAOLAPMember();
    // The new top member is attached to the target before it is filled; if filling fails, false is
    // returned and the target keeps an unfilled top member and its old member lists.
    dimSelection.setDefaultMember(currentMember);

    if (currentMember != null && ! m_MemberTop.copyInto(currentMember))
    {
      return false;
    }

    // Copy the real selected members
    int mbrCount = m_lSelectedMemberList.size();

    // Each copy is added through addMember before sourceMember.copyInto fills it, so it gets its
    // back-reference to the target; a failure part way leaves the earlier copies plus one blank
    // member in the target.
    dimSelection.clearMembers();
    for (i = 0 ; i < mbrCount; i++)
    {
      HYAOLAPMember sourceMember = (HYAOLAPMember)m_lSelectedMemberList.get(i);

      currentMember = new HYAOLAPMember();
      dimSelection.addMember(currentMember);

      if (! sourceMember.copyInto(currentMember))
      {
        return false;
      }

    }

    // Copy the personal vars
    int pvCount = m_lPersonalVarList.size();

    // Personal variables are cloned rather than copied into; addPV points their members at the
    // target and replaces any variable of the same name.
    dimSelection.clearPVList();
    for (i = 0; i < pvCount; i++)
    {
      // Copy the personal var into the target dimension selection via clone
      dimSelection.addPV((HYAOLAPPersonalVar)
          ((HYAOLAPPersonalVar)m_lPersonalVarList.get(i)).clone());
    }

    return true;

  }

  /**
   * Unlike copyInto, this builds a new selection and passes the raw hierarchy name field, so an
   * unset name stays unset in the copy; member and personal-variable clones go through addMember
   * and addPV and so point at the copy.
   */
  public Object clone()
  {

    int i;
    HYAOLAPDimSelection d = new HYAOLAPDimSelection();

    // now set data in the clone
    d.setHierName(m_strHierName);
    d.setDimName(m_strDimName);
    d.setDimAlias(m_strDimAlias);
    d.setDefaultMember(m_MemberTop == null ? null : (HYAOLAPMember) m_MemberTop.clone());
    d.setAxis(m_intAxis);
    d.setPos(m_intPosition);
    d.setDimType(m_intDimType);
    d.setHeaderSort(m_intHeaderSort);
    d.setDataStorage(m_intDataStorage);

    // setAttrDimNames copies the elements into the clone's own list, so the two selections do not
    // share that list.
    d.setAttrDimNames(m_lAttrDimNames);
    d.setParentDimName(m_strParentDimName);

    d.setNameTypeOverride(m_intNameType, UsingDefaultNameType());

    // copy the member list
    int mc = m_lSelectedMemberList.size();
    for (i = 0; i < mc; i++)
    {
      d.addMember((HYAOLAPMember) ((HYAOLAPMember) m_lSelectedMemberList.get(i)).clone());
    }

    // copy personal variable list
    int pvc = m_lPersonalVarList.size();
    for (i = 0; i < pvc; i++)
    {
      d.addPV((HYAOLAPPersonalVar) ((HYAOLAPPersonalVar) m_lPersonalVarList.get(i)).clone());
    }

    return d;

  }

  /**
   * Builds a separate Vector of member clones in list order; unlike addMember, it sets no
   * selection back-reference on them.
   */
  public List cloneMemberList()
  {

    List cpList = new Vector();
    int nc = m_lSelectedMemberList.size();
    for (int i = 0; i < nc; i++)
    {
      cpList.add((HYAOLAPMember) ((HYAOLAPMember) m_lSelectedMemberList.get(i)).clone());
    }

    return cpList;

  }

  //-----------------------------------------------------------------------
  // getName().  Returns the dimension name.
  // Returns: String  dimension name
  //-----------------------------------------------------------------------

  public String getName()
  {

    return m_strDimName;


  }

  /**
   * A null, empty or all-whitespace alias falls back to the dimension name, e.g. alias "  " with
   * name "Year" gives "Year".
   */
  public String getAlias()
  {
    if (m_strDimAlias == null || m_strDimAlias.trim().length() == 0)
      return m_strDimName;

    return m_strDimAlias;

  }

  public void clearMembers()
  {

    m_lSelectedMemberList.clear();


  }

  /**
   * Null is ignored. When the HYAOLAPSupport lookup finds a matching member, the new one takes its
   * index, else it is appended; e.g. with [A, B, C] and a B2 matching B, the list becomes [A, B2,
   * C]. Either way the member is pointed at this selection before insertion.
   */
  public void addMember(HYAOLAPMember member)
  {

    int index;
    if (member != null)
    {

      index = HYAOLAPSupport.blFindMemberIndexOf(member, m_lSelectedMemberList);
      if (index != NOT_FOUND)
      {
        // remove member and re-add at the same position
        m_lSelectedMemberList.remove(index);
      }
      else
      {
        index = m_lSelectedMemberList.size();
      }

      // first set the correct member's ds, than add whole member
      member.setDimSelection(this);
      m_lSelectedMemberList.add(index, member);


    }

  }

  public Integer getMemberCount()
  {

    return new Integer(m_lSelectedMemberList.size());


  }

  /**
   * Only the index the HYAOLAPSupport lookup reports is removed; an unmatched member leaves the
   * list unchanged.
   */
  public void removeMember(HYAOLAPMember member)
  {

    int index = HYAOLAPSupport.apFindMemberIndexOf(member, m_lSelectedMemberList);


    if (index != NOT_FOUND)
    {
      m_lSelectedMemberList.remove(index);
    }

  }

  /**
   * Returns the live list, so callers that add to it directly skip addMember's replacement and
   * back-reference steps.
   */
  public List getMembers()
  {

    return m_lSelectedMemberList;
  }

  /**
   * The first member whose name or alias matches case-insensitively wins; null when none match,
   * including on an empty list.
   */
  public HYAOLAPMember getMember(String memberName)
  {

    // match by name or alias
    Iterator iter = m_lSelectedMemberList.iterator();

    while (iter.hasNext())
    {
      HYAOLAPMember member = (HYAOLAPMember) (iter.next());
      if (member.getName().equalsIgnoreCase(memberName) ||
          member.getAlias().equalsIgnoreCase(memberName))
      {
        return member;
      }
    }

    // not found
    return null;

  }

  public void updateMembers()
  {
    // not implemented


  }

  /**
   * The axis, position and header-sort getters return a new Integer each time; the Integer setters
   * unbox their argument, so passing null throws NullPointerException.
   */
  public Integer getPos()
  {

    return new Integer(m_intPosition.intValue());


  }

  public void setPos(Integer pos)
  {

    this.m_intPosition = new Integer(pos.intValue());


  }

  public Integer getAxis()
  {

    return new Integer(m_intAxis.intValue());


  }

  public void setAxis(Integer axis)
  {

    this.m_intAxis = new Integer(axis.intValue());


  }

  public Integer getHeaderSort()
  {
    return new Integer(m_intHeaderSort.intValue());
  }

  public void setHeaderSort(Integer headerSort)
  {
    setHeaderSort(headerSort.intValue());
  }

  public void setHeaderSort(int headerSort)
  {
    this.m_intHeaderSort = new Integer(headerSort);
  }


  public HYAOLAPMember getDefaultMember()
  {

    return m_MemberTop;


  }

  /**
   * Accepts null to clear the top member; a non-null member is pointed back at this selection.
   */
  public void setDefaultMember(HYAOLAPMember memberTop)
  {

    this.m_MemberTop = memberTop;
    if (this.m_MemberTop != null)
      this.m_MemberTop.setDimSelection(this);

  }

  public String getDimName()
  {

    return m_strDimName;


  }

  public void setDimName(String dimName)
  {

    this.m_strDimName = dimName;


  }

  public void setDimAlias(String dimAlias)
  {

    this.m_strDimAlias = dimAlias;


  }

  /**
   * A null or empty hierarchy name falls back to the dimension name; unlike getAlias, whitespace
   * alone is kept.
   */
  public String getHierName()
  {

    if (m_strHierName == null || m_strHierName.equals(""))
    {
      return m_strDimName;
    }

    return m_strHierName;


  }

  public void setHierName(String hierName)
  {

    this.m_strHierName = hierName;


  }

  /**
   * getDimType and getDataStorage return the stored Integer itself rather than a fresh one as
   * getPos does.
   */
  public Integer getDimType()
  {

    return this.m_intDimType;


  }

  /**
   * Tests the raw type code: dimTypeTime checks 2, dimTypeAttr 5 and dimTypeAttrCalc 6; the
   * constructor's default of 0 matches none of them.
   */
  public boolean dimTypeTime()
  {

    return (m_intDimType.intValue() == 2);


  }

  public boolean dimTypeAttr()
  {

    return (m_intDimType.intValue() == 5);


  }

  public boolean dimTypeAttrCalc()
  {

    return (m_intDimType.intValue() == 6);


  }

  public Integer getDataStorage()
  {

    return this.m_intDataStorage;


  }

  /**
   * Storage code tests: dataStorageDynamicCalc checks 1 and dataStorageLabelOnly 4; the default -1
   * matches neither.
   */
  public boolean dataStorageDynamicCalc()
  {

    return (m_intDataStorage.intValue() == 1);


  }

  public boolean dataStorageLabelOnly()
  {

    return (m_intDataStorage.intValue() == 4);


  }

  public void setDimType(Integer dimType)
  {

    this.m_intDimType = new Integer(dimType.intValue());


  }

  public void setDimType(int dimType)
  {

    this.m_intDimType = new Integer(dimType);


  }

  public void setDataStorage(Integer dataStorage)
  {

    this.m_intDataStorage = new Integer(dataStorage.intValue());


  }

  public void setDataStorage(int dataStorage)
  {

    this.m_intDataStorage = new Integer(dataStorage);


  }

  public void clearPVList()
  {

    m_lPersonalVarList.clear();


  }

  /**
   * A variable whose name matches an existing one case-insensitively takes that one's index,
   * otherwise it is appended; e.g. [X, Y, Z] plus a variable named "y" gives [X, y, Z]. Its
   * members are pointed at this selection before insertion.
   */
  public void addPV(HYAOLAPPersonalVar pv)
  {

    if (pv == null)
    {
      return;
    }
    // now look for pv that we are about to replace
    HYAOLAPPersonalVar mpv;
    int  index;
    mpv = getPV(pv.getName());

    if (mpv != null)
    {
      // keep the replaced pv's position
      index = m_lPersonalVarList.indexOf(mpv);
      m_lPersonalVarList.remove(mpv);
    }
    else
    {
      index = m_lPersonalVarList.size();
    }

    Iterator iter = pv.getMembers().iterator();

    while (iter.hasNext())
    {
      HYAOLAPMember member = (HYAOLAPMember) (iter.next());
      member.setDimSelection(this);
    }

    m_lPersonalVarList.add(index, pv);


  }

  public Integer getPVCount()
  {

    return new Integer(m_lPersonalVarList.size());


  }

  /**
   * Removes the first element equal to pv; no member back-references are changed.
   */
  public void removePV(HYAOLAPPersonalVar pv)
  {

    m_lPersonalVarList.remove(pv);


  }

  public List getPVList()
  {

    return m_lPersonalVarList;


  }

  public HYAOLAPPersonalVar getPV(String personalVarName)
  {

    // The loop has no early exit, so when several names match case-insensitively the last one is
    // returned; null when none match.
    HYAOLAPPersonalVar mpv = null;
    // iterate the whole list; the last match wins

    Iterator in = m_lPersonalVarList.iterator();
    while (in.hasNext())
    {
      HYAOLAPPersonalVar tpv = (HYAOLAPPersonalVar)(in.next());

      if (tpv.getName().equalsIgnoreCase(personalVarName))
      {
        mpv = tpv;
      }
    }

    return mpv;

  }

  //-----------------------------------------------------------------------
  // getAllMembers().  Returns an aggregate list of all members including
  //                   both the selected members and personal members.
  // Returns: List  members
  //-----------------------------------------------------------------------

  public List getAllMembers()
  {

    // Selected members come first, then each personal variable's members in list order;
    // logicallyEquals relies on this order for its pairwise check. The list is new, but the member
    // objects are shared.
    List mlist = new LinkedList();



    mlist.addAll(getMembers());
    Iterator in = getPVList().iterator();
    while (in.hasNext())
    {
      HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar)(in.next());
      mlist.addAll(pv.getMembers());

    }


    return mlist;


  }
  /**
   * Builds the full aggregate list just to count it.
   */
  public Integer getAllMemberCount()
  {
    return new Integer(getAllMembers().size());
  }

  // returns a copy of the list of attribute dim names
  public List getAttrDimNames()
  {
    // Never null; an unset field yields an empty list.
    LinkedList ls = new LinkedList();
    if (m_lAttrDimNames != null)
    {
      ls.addAll(m_lAttrDimNames);
    }
    return ls;
  }

  // sets the list of attr dim names
  public void setAttrDimNames(List list)
  {
    // The field is cleared first, so null or an empty list leaves no names.
    m_lAttrDimNames.clear();
    if ((list != null) && (list.size() > 0))
    {
      m_lAttrDimNames.addAll(list);
    }
  }

  // returns the name of the parent dimension
  public String getParentDimName()
  {
    return m_strParentDimName;
  }

  // sets the name of the parent dimension, ignoring null
  public void setParentDimName(String parentDimName)
  {
    if (parentDimName != null)
    {
      m_strParentDimName = parentDimName;
    }
  }

  // gets the member name display mode
  public int getNameType()
  {
    return m_intNameType;
  }

  // sets this dimension's name type and whether the default name type is used
  public void setNameTypeOverride(int newNameType, boolean useDefaultNameType)
  {
    m_intNameType = newNameType;
    m_bUseDefaultNameType = useDefaultNameType;
  }

  // sets the name type only when this dim selection uses the default name type
  public void setNameTypeFromDefault(int newNameType)
  {
    // e.g. with the default flag on, setNameTypeFromDefault(0) sets the name type to 0; after
    // setNameTypeOverride(3, false) the same call leaves it at 3.
    if (UsingDefaultNameType())
    {
      m_intNameType = newNameType;
    }
  }

  /**
   * Name types 1, 2 and 3 return true; 0 and any other value return false.
   */
  public boolean useAlias()
  {
    switch (getNameType())
    {
      case 1:
      case 2:
      case 3:
        return true;
      default:
        return false;
    }
  }

  /**
   * Returns the display name according to the member name type.
   */

  public String getDisplayName()
  {
    // e.g. name "Year", blank alias and type 3 give "Year Year", since getAlias falls back to the
    // name; type 0 gives "Year" and any type outside 0 to 3 gives an empty string.
    StringBuffer tmp = new StringBuffer();

    switch (getNameType())
    {
      case 0: // name
        tmp.append(getDimName().trim());
        break;
      case 1: // alias
        tmp.append(getAlias().trim());
        break;
      case 2: // default
        tmp.append("ERROR:DEFAULT SPECIFIED").append(" ").append(getDimName().trim());
        break;
      case 3: // name plus alias
        tmp.append(getDimName().trim()).append(" ").append(getAlias().trim());
        break;
      default:
        break;
    }

    return tmp.toString();

  }

  /**
   * Matches only when the runtime class name is exactly this class, so a subclass instance is
   * never equal, and then compares dimension names case-insensitively; no other field is
   * considered.
   */
  public boolean equals(Object obj)
  {

    if (obj == null)
    {
      return false;
    }
    String className = obj.getClass().getName();

    if (! className.equals("com.brinera.analyzer.olap.common.HYAOLAPDimSelection"))
    {
      return false;
    }

    return (((HYAOLAPDimSelection)obj).getName().equalsIgnoreCase(this.m_strDimName));


  }

  //----------------------------------------------------------------------
  // logicallyEquals().  Use this method to determine if two DimSelection
  //                     objects are logically equal (not necessarily the
  //                     same instance).
  // Input:   Object object      For comparison
  // Returns: boolean            true|false
  //----------------------------------------------------------------------

  public boolean logicallyEquals(Object obj)
  {
    boolean blIsEqual = true;

    if (obj == null || (! (obj instanceof HYAOLAPDimSelection)))
    {
      return false;
    }

    HYAOLAPDimSelection dimSelection = ((HYAOLAPDimSelection) obj);

    // The other selection's name may match either this dimension's name or its alias,
    // case-insensitively.
    if ( (! dimSelection.getName().equalsIgnoreCase(this.m_strDimName)) &&
        (! dimSelection.getName().equalsIgnoreCase(this.m_strDimAlias)))
    {
      return false;
    }

    // Counts are compared first so the loop below can index both lists by the same position; with
    // both empty the loop is skipped and true is returned.
    if (dimSelection.getAllMemberCount().intValue() != this.getAllMemberCount().intValue())
    {
      return false;
    }

    List list_1 = dimSelection.getAllMembers();
    List list_2 = this.getAllMembers();
    int  nCount = list_2.size();

    // Stops at the first pair at the same position that differs.
    for (int n=0; n<nCount; n++)
    {
      blIsEqual = HYAOLAPSupport.membersAreEqualUsingNameAndSelectionMode(
          (HYAOLAPMember) list_2.get(n),
          (HYAOLAPMember) list_1.get(n));

      if (! blIsEqual)
      {
        break;
      }

    }

    return blIsEqual;

  }

  /**
   * Prints to standard output; the attribute section appears only when names exist.
   */
  public void dump()
  {
    System.out.println("    dimSelection Name:         " + getName());
    System.out.println("    dimSelection Hier Name:    " + getHierName());
    System.out.println("    dimSelection Dim Name:     " + getDimName());
    System.out.println("    dimSelection Axis:         " + getAxis());
    System.out.println("    dimSelection Position:     " + getPos());
    System.out.println("    dimSelection HeaderSort:   " + getHeaderSort());
    System.out.println("    dimSelection DimType:      " + getDimType());
    System.out.println("    dimSelection NameType:     " + getNameType());
    System.out.println("    dimSelection Member Top:   ");
    if (getDefaultMember() != null)
      getDefaultMember().dump();
    System.out.println("    dimSelection Member Count: " + getMemberCount());
    System.out.println("    dimSelection Members:      ");
    System.out.println("    ---------------------      ");
    for (Iterator it = m_lSelectedMemberList.iterator(); it.hasNext(); )
    {
      HYAOLAPMember m = (HYAOLAPMember) it.next();
      m.dump();
    }

    System.out.println("    dimSelection PV Count:     " + getPVCount());
    System.out.println("    dimSelection Personal Vars:");
    System.out.println("    ---------------------------");
    for (Iterator it = m_lPersonalVarList.iterator(); it.hasNext(); )
    {
      HYAOLAPPersonalVar v = (HYAOLAPPersonalVar) it.next();
      v.dump();
    }

    if (m_lAttrDimNames.size() > 0)
    {
      System.out.println("    Attribute Dimensions:");
      System.out.println("    ---------------------");
      for (Iterator it = m_lAttrDimNames.iterator(); it.hasNext(); )
      {
        Object attrDimName = it.next();
        System.out.println("    " + attrDimName);
      }
      System.out.println();
    }
    System.out.println("    Parent Dim Name = " + m_strParentDimName);
    System.out.println();

  }

  //-----------------------------------------------------------------------
  // objectFromXML().  Inflates object from xml node
  // Input:  XMLNode  node    HYAXMLNodeJDOM Instance
  // Returns: Boolean true|false
  //-----------------------------------------------------------------------

  public Boolean objectFromXML(IHYAXMLNodeGen node)
  {
    // Returns FALSE when findXMLNode finds nothing or the base class rejects the node, before any
    // field changes; each missing property below falls back to the constructor's default.
    byte[] propertyBytes = null;
    IHYAXMLNodeGen childNode = null;
    IHYAXMLNodeGen xmlNode = findXMLNode(node);

    if (xmlNode == null || (! super.objectFromXML(xmlNode).booleanValue()))
    {
      return Boolean.FALSE;
    }

    m_strDimName = xmlNode.getPropertyString(XMLTAG_DIMNAME, "");
    m_strDimAlias = xmlNode.getPropertyString(XMLTAG_DIMALIAS, "");


    // Top member

    childNode = xmlNode.getChild(XMLTAG_MEMBERTOP);
    // With no memberTop child the current top member is kept, not cleared.
    if (childNode != null)
    {
      m_MemberTop = new HYAOLAPMember();
      // The top member is read from the "Mbr" child of the memberTop node.
      m_MemberTop.objectFromXML(childNode.getChild("Mbr"));
      m_MemberTop.setDimSelection(this);
    }

    m_strHierName = xmlNode.getPropertyString(XMLTAG_HIERNAME, "");
    m_intAxis = new Integer(xmlNode.getPropertyInt(XMLTAG_AXIS, 0));
    m_intPosition = new Integer(xmlNode.getPropertyInt(XMLTAG_POS, 0));
    m_intHeaderSort = new Integer(xmlNode.getPropertyInt(XMLTAG_HEADER_SORT, 0));
    m_intDimType = new Integer(xmlNode.getPropertyInt(XMLTAG_DIMTYPE, 0));
    m_intDataStorage = new Integer(xmlNode.getPropertyInt(XMLTAG_DATASTORAGE, -1));
    m_intNameType = xmlNode.getPropertyInt(XMLTAG_MEMBER_NAME_TYPE, 1);
    m_bUseDefaultNameType = xmlNode.getPropertyBool(XMLTAG_NAME_TYPE_DEFAULT, true);

    // SelectedMemberList

    m_lSelectedMemberList.clear();
    // Lists are cleared before reading, so a reused object holds only what the XML contains;
    // members go through addMember, so entries the lookup treats as matching collapse into one.
    LinkedList l = xmlNode.getChildren("Mbr");
    for (int i = 0 ; i < l.size(); i++)
    {

      childNode = (IHYAXMLNodeGen) l.get(i);
      HYAOLAPMember member = new HYAOLAPMember();
      member.objectFromXML(childNode);
      member.setDimSelection(this);
      addMember(member);

    }

    // Personal Vars

    m_lPersonalVarList.clear();
    l = xmlNode.getChildren("PV");
    for (int i = 0 ; i < l.size(); i++)
    {
      childNode = (IHYAXMLNodeGen) l.get(i);
      HYAOLAPPersonalVar personal = new HYAOLAPPersonalVar();
      personal.objectFromXML(childNode);

      // set up back reference to this dimension selection

      Iterator iter = personal.getMembers().iterator();

      // Back-references are set here and again by addPV.
      while (iter.hasNext())
      {
        HYAOLAPMember oneMember = (HYAOLAPMember) (iter.next());
        oneMember.setDimSelection(this);
      }

      addPV(personal);
    }

    // Attribute names come from serialized bytes; a failure to deserialize is logged, the list
    // stays empty, and the parent name still loads.
    m_lAttrDimNames.clear();
    try
    {
      propertyBytes = xmlNode.getPropertyBytes(XMLTAG_ATTR_DIM_NAMES, null);
      if (propertyBytes != null)
      {
        LinkedList l_temp = (LinkedList) HYAUtil.deserialize(propertyBytes, false);
        m_lAttrDimNames.addAll(l_temp);
      }
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }

    // Parent Dim Name

    m_strParentDimName = xmlNode.getPropertyString(XMLTAG_PARENT_DIM_NAME, "");

    return Boolean.TRUE;
  }

  //-----------------------------------------------------------------------
  // objectToXMLNode().  Deflate this object to an xml node instance.
  //                     If for some reason an xmlNode is not passed in
  //                     then it should probably create a root node
  //                     for this object.
  // Input:   null | IHYAXMLNodeGen node   null if you want to create up for this
  //                                        node.
  // Returns: IHYAXMLNodeGen       node     passed in or created by
  //                                        implementing method.
  //-----------------------------------------------------------------------

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
  {

    IHYAXMLNodeGen childNode = null;
    IHYAXMLTranslator child = null;

    // The base class supplies or creates the node; null from it is passed straight back.
    xmlNode = super.objectToXMLNode(xmlNode);
    if (xmlNode == null)
    {
      return xmlNode;
    }

    xmlNode.createPropertyString(XMLTAG_DIMNAME, m_strDimName);
    xmlNode.createPropertyString(XMLTAG_DIMALIAS, m_strDimAlias);

    //A member may not have been set on the dimension selection:
    if (m_MemberTop != null)
    {
      childNode  = xmlNode.createChild(XMLTAG_MEMBERTOP);
      m_MemberTop.objectToXMLNode(childNode);
    }

    xmlNode.createPropertyString(XMLTAG_HIERNAME, m_strHierName);
    xmlNode.createPropertyInt(XMLTAG_AXIS, m_intAxis);
    xmlNode.createPropertyInt(XMLTAG_POS, m_intPosition);
    xmlNode.createPropertyInt(XMLTAG_HEADER_SORT, m_intHeaderSort);
    xmlNode.createPropertyInt(XMLTAG_DIMTYPE, m_intDimType);
    xmlNode.createPropertyInt(XMLTAG_DATASTORAGE, m_intDataStorage);
    xmlNode.createPropertyInt(XMLTAG_MEMBER_NAME_TYPE, m_intNameType);
    xmlNode.createPropertyBool(XMLTAG_NAME_TYPE_DEFAULT, m_bUseDefaultNameType);
    // child nodes
    for (int i = 0; i < m_lSelectedMemberList.size(); i++)
    {
      // Each member writes itself into this node, where objectFromXML reads them back as "Mbr"
      // children.
      child = (IHYAXMLTranslator) m_lSelectedMemberList.get(i);
      child.objectToXMLNode(xmlNode);
    }

    for (int i = 0; i < m_lPersonalVarList.size(); i++)
    {
      // Personal variables follow the members and are read back as "PV" children.
      child = (IHYAXMLTranslator) m_lPersonalVarList.get(i);
      child.objectToXMLNode(xmlNode);
    }
    try
    {
      // The attribute names are written even when the list is empty; a serialization failure is
      // logged and the parent name is still written.
      xmlNode.createPropertyBytes(XMLTAG_ATTR_DIM_NAMES, HYAUtil.serialize(m_lAttrDimNames, false));
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }

    xmlNode.createPropertyString(XMLTAG_PARENT_DIM_NAME, m_strParentDimName);

    return xmlNode;


  }

  /**
   * Gives the raw dimension name, not the display name.
   */
  public String toString()
  {
    return getName();
  }

  /**
   * When true, setNameTypeFromDefault may overwrite the name type.
   */
  public boolean UsingDefaultNameType()
  {
    return m_bUseDefaultNameType;
  }

  public void setUseDefaultNameType(boolean bUseDefaultNameType)
  {
    m_bUseDefaultNameType = bUseDefaultNameType;
  }
}
