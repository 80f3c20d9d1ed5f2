package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

// ----------------------------------------------------------------------

/**
 * Object for Tuple Header information, a Tuple header is handled as a simple Object as it is not for one purpose only it is used multiple times to identify a
 * specific tuple The Tuple header must not be created by the user as it is returned after a query, TupleHeader has the following general propertieds (keys):
 *
 * Name 					Type Description TUPLE_PAGEDMEMCOUNT 		Integer How many page Members are part of the TupleHeader (usually 0), normally part of
 * the header is the whole member list, but in some
 *
 * </ul><br>
 */
public class HYAOLAPTupleHeader extends HYAOLAPPropertiedObject {

  /**
   * Defines an element in a Tuple Vector with HYAOLAPMember (clones?) REMARK: The HYAOLAPTupleHeader may contain references to elements which are generated
   * during execute (e.g. HYAOLAPLinearMbrs) the HYAOLAPMembers are fully independend from all other (Global Merger, ...), but if someone change the Members
   * (drill or similar, he'll also have to rebuild the Tupleheader !)
   */
  //the header, which is a list of members

  protected Vector m_lstHeaders;
  //to how all rows it was used (used only internally)
  protected transient Vector m_lstRowNums;

  /**
   * Sentinel for a member index lookup that found nothing; extractSubMatch compares against it.
   */
  protected static final int NOT_FOUND = -1;

  /**
   * Default Constructor
   */
  public HYAOLAPTupleHeader() {
    // Registers this object under OBJECTNAME ("TH") with the base class.
    super(OBJECTNAME);
    m_lstHeaders = new Vector();
    // Every header starts with zero paged members, so the whole list counts as unpaged until this
    // property is raised.
    this.setProperty("TUPLE_PAGEDMEMCOUNT", new Integer(0));
  }

  /**
   * Constructor which generates a TupleHeader from a member List, a horizontal allocated header
   * @param a_lstList Vector Vector of HYAOLAPMember's
   */
  public HYAOLAPTupleHeader(List a_lstList) {
    this();

    if (a_lstList != null) {
      // Copies only the member references into this header's own vector. A null list yields an
      // empty header.
      m_lstHeaders.addAll(a_lstList);
    }
  }

  /**
   * Adds a new member to the selectionlist (can't do more then that, because the query mustn't be set and all other parameters)
   * @param mbrMember the member to add
   */
  public void addMember(HYAOLAPMember mbrMember) {
    // Null members are dropped silently, so this method never adds a null entry.
    if (mbrMember != null) {
      m_lstHeaders.add(mbrMember);
    }
  }

  /**
   * This returns all members, including the paged members
   * @return Vector Headermember Vector
   */
  public Vector getTupleMembers() {
    // Returns the live vector, including paged members; changes made by the caller change this
    // header.
    return m_lstHeaders;
  }

  /**
   * This returns the members BUT WITHOUT THE PAGED MEMBERS !!
   * @return Vector Headermember Vector
   */
  public Vector getTupleMembersWithoutPages() {
    Vector lstHeaders = m_lstHeaders;
    // Paged members are the first TUPLE_PAGEDMEMCOUNT entries. With 5 members and a count of 2,
    // entries 2 to 4 are returned in a new vector. A count at or above the size gives an empty
    // vector.
    int intPages = getPropertyAsInt("TUPLE_PAGEDMEMCOUNT", "0");
    if (intPages > 0) {
      Vector lstValues = new Vector();
      for (int i = intPages; i < lstHeaders.size(); i++) {
        lstValues.add(lstHeaders.get(i));
      }
      return lstValues;
    }
    else {
      // With no paged members this is the live vector itself, not a copy.
      return lstHeaders;
    }
  }

  /**
   * This sets the members BUT SHOULD BE USED WITH CARE !!, all change MUST rebuild the TUPLE_PAGEDMEMCOUNT
   * @return boolean false if the given Vector is null
   */
  public boolean setTupleMembers(Vector vecNull) {
    // A null argument leaves the current members in place.
    if (vecNull == null) {
      return false;
    }
    // The page count is not touched here, so the caller must keep TUPLE_PAGEDMEMCOUNT in step with
    // the new list.
    m_lstHeaders = new Vector(vecNull);
    return true;

  }

  /**
   * This returns the Tuple as a simple information string (like 'A.x:A.a:B.1:B.p')
   * @return String (like 'A.x:A.a:B.1:B.p')
   */
  public String getUniqueHeader() {

    StringBuffer sbUnique = new StringBuffer("");
    List lstMembers = getTupleMembersWithoutPages();

    // Members x and y give "x:y". With no unpaged members the result is "".
    for (int i = 0; i < lstMembers.size(); i++) {
      if (i > 0) {
        sbUnique.append(':');
      }
      HYAOLAPMember mbrMem = (HYAOLAPMember) lstMembers.get(i);
      sbUnique.append(mbrMem.getDisplayName(true, false));
    }

    return sbUnique.toString();

  }

  /**
   * The toString() method is overwritten here, it returns the uniqueHeader
   * @return String The Unique Header (like: '[x].[y]: [a].[b]: [w].[z]')
   */
  public String toString() {
    return this.getUniqueHeader();
  }

  /**
   * This retrieves the DimNames of the DimensionsSet, which haven't been used in PageMode
   * @return Vector Only the DimensionNames of the Unpaged DimensionMembers, which can be used to identify all tuplemembers from a whole dataset (to generate the
   *         TupleListHeader)
   */
  public Vector getDimNamesWithoutPages() {

    List lstHeaders = this.getTupleMembersWithoutPages();
    Vector vecDimNames = new Vector(lstHeaders.size());

    for (int i = 0; i < lstHeaders.size(); i++) {
      HYAOLAPMember mbr = (HYAOLAPMember) lstHeaders.get(i);
      vecDimNames.add(mbr.getDimName());
    }

    return vecDimNames;

  }

  /**
   * This retrieves all Dimensionsnames into a vector
   * @return Vector Only the DimensionNames
   */
  public Vector getDimNames() {
    Vector vec = new Vector(m_lstHeaders.size());

    for (int i = 0; i < m_lstHeaders.size(); i++) {
      HYAOLAPMember mbr = (HYAOLAPMember) m_lstHeaders.get(i);
      vec.add(mbr.getDimName());
    }
    return vec;
  }

  /**
   * Overwrites clone
   * @return Object Clone of the TupleHeader
   */
  public Object clone() {
    // The new header starts with a page count of 0. The count comes back only when the properties
    // are copied below.
    HYAOLAPTupleHeader oHeader = new HYAOLAPTupleHeader();

    for (int i = 0; i < m_lstHeaders.size(); i++) {
      oHeader.addMember((HYAOLAPMember)((HYAOLAPMember) m_lstHeaders.get(i)).clone());
    }
    //add the properties
    oHeader.addPropertyList(this.getAllProperties());
    // Members are cloned one by one, so changing a member of the clone does not touch this header.
    return oHeader;

  }

  /**
   * This splits the Pages and the Original members !
   * @return HYAOLAPTupleHeader the NEW HyAOLAPTupleHeader
   */
  public HYAOLAPTupleHeader getTupleHeaderWithoutPages() {
    // Only the unpaged members are cloned, and the new header keeps a page count of 0.
    HYAOLAPTupleHeader oNew = new HYAOLAPTupleHeader();
    List lst = this.getTupleMembersWithoutPages();
    for (int i = 0; i < lst.size(); i++) {
      oNew.addMember((HYAOLAPMember)((HYAOLAPMember) lst.get(i)).clone());
    }
    return oNew;
  }

  /**
   * This returns true, if inCompTuple is a sub Tuple of this (to the level given of Members)
   * @param inCompTuple Array HYAOLAPTupleHeader: The Comparetuple
   * @param nLevel2Compare Array int: For how many members it should match
   * @return boolean True, if the tuple is found
   */
  public boolean subMatch(HYAOLAPTupleHeader inCompTuple, int nLevel2Compare) {
    //a few basic things
    if (inCompTuple == null || inCompTuple.getTupleMembers().size() < nLevel2Compare || this.getTupleMembers() == null || this.getTupleMembers().size() < nLevel2Compare) {
      return false;
    }
    else {
      // Names are compared by position and ignoring case, over the first nLevel2Compare members,
      // paged ones included. A level of 0 always matches.
      boolean blFoundTuples = true;

      for (int i = 0; i < nLevel2Compare; i++) {
        //the two entries to check : the member name !!, not unique !!
        String strMbr1 = ((HYAOLAPMember) this.getTupleMembers().get(i)).getName();
        String strMbr2 = ((HYAOLAPMember) inCompTuple.getTupleMembers().get(i)).getName();
        if (!strMbr1.equalsIgnoreCase(strMbr2)) {
          blFoundTuples = false;
          break;
        }
      }

      return blFoundTuples;
    }
  }

  /**
   * This returns true, if inCompTuple is a sub Tuple of this, all members from inCompTuple must BE IN THE ROW, but it doesn't have to be the right position
   * !!!, this is only to compare e.g. the slicer
   * @param inCompTuple Array HYAOLAPTupleHeader: The Comparetuple
   * @return boolean True, if all members are in the tuple
   */
  public boolean subMatch(HYAOLAPTupleHeader inCompTuple) {
    //a few basic things

    if (inCompTuple == null || this.getTupleMembers() == null) {
      return false;
    }
    else {
      // Works on a copy so that removing found entries leaves inCompTuple unchanged. Order is
      // ignored, and one member here can satisfy several equal entries. An empty inCompTuple
      // matches.
      List lst1 = new LinkedList(inCompTuple.getTupleMembers());
      ListIterator it = lst1.listIterator();

      Integer iPosFound = null;

      while (it.hasNext()) {
        //it should be removed, because it was found
        HYAOLAPMember mbr2Search = (HYAOLAPMember) it.next();
        if (HYAOLAPSupport.blFindMemberInList(mbr2Search, this.getTupleMembers()) != null) {
          it.remove();
        }
      }

      if (lst1.size() == 0) {
        return true; //didn't find any entry which was not found
      }
      else {
        return false;
      }
    }
  }

  /**
   * This returns true, if this is the same tuple on exactly the same member level
   * @param tupHeaderComp the other tuple to check against, both must have the same number of unpaged members and all its members must be found in this tuple
   * @return boolean if both tuples are the same
   */
  public boolean match(HYAOLAPTupleHeader tupHeaderComp) {

    // The sizes compare only unpaged members, while subMatch searches the whole list.
    // tupHeaderComp must not be null.
    return (tupHeaderComp.getTupleMembersWithoutPages().size() == this.getTupleMembersWithoutPages().size() && subMatch(tupHeaderComp));
  }

  /**
   * This removes the members of inCompTuple from this tuple and returns a tuple with the remaining members
   * @param inCompTuple Array HYAOLAPTupleHeader: The Comparetuple
   * @param blFullTuple boolean: if no member remains, return a clone of this full tuple instead of an empty one
   * @return HYAOLAPTupleHeader the tuple with the remaining members, null if inCompTuple is null
   */
  public HYAOLAPTupleHeader extractSubMatch(HYAOLAPTupleHeader inCompTuple, boolean blFullTuple) {

    //a few basic things
    if (inCompTuple == null || this.getTupleMembers() == null) {
      return null;
    }
    else {
      List lst1 = new LinkedList(this.getTupleMembers());
      List lst2 = new LinkedList(inCompTuple.getTupleMembers());
      ListIterator it = lst2.listIterator();

      Integer iPosFound = null;

      while (it.hasNext()) {
        //it should be removed, because it was found
        HYAOLAPMember mbr2Search = (HYAOLAPMember) it.next();
        if (HYAOLAPSupport.apFindMemberInList(mbr2Search, this.getTupleMembers()) != null) {
          it.remove();
          // Each found search member removes only its first match from the remaining list.
          int z = HYAOLAPSupport.apFindMemberIndexOf(mbr2Search, lst1);
          if (z != HYAOLAPTupleHeader.NOT_FOUND) {
            lst1.remove(z);
          }
        }
      }

      // If nothing remains and blFullTuple is set, a deep copy of this tuple is returned.
      // Otherwise the new header shares the remaining member objects and has a page count of 0.
      if (lst1.size() == 0 && blFullTuple) {
        return (HYAOLAPTupleHeader) this.clone();
      }
      else {
        return new HYAOLAPTupleHeader(lst1);
      }
    }
  }

  /**
   * A results header can have more then one row
   * @return Vector the row numbers
   */
  Vector getRowNums() {
    return m_lstRowNums;
  }
  /**
   * Adds a new rownumber,
   * @param number Integer The number (starting from 0)
   */
  void addRowNum(Integer number) {
    // Created on first use. Being transient, it is absent after deserialization until rows are
    // added again.
    if (m_lstRowNums == null) {
      m_lstRowNums = new Vector();
    }

    m_lstRowNums.add(number);
  }

  /**
   * Gets this Object from an XML Node
   * @param oNode HYAXMLNode3 the Node, which contains all information to restore the object (normally you have to check the Nodename, but this is up to the user,
   *              he can do other )
   * @return Boolean True if success
   */
  public Boolean objectFromXML(IHYAXMLNodeGen oNode) {

    //check wheather the node is right
    IHYAXMLNodeGen oFoundNode = findXMLNode(oNode);

    // The base class restores the properties first. The member list is then rebuilt from the "Mbr"
    // children in document order.
    if (oFoundNode != null && super.objectFromXML(oFoundNode)) {

      //member(s)
      //Properties etc. were already done by the HYAOLAPPropertiedObject
      m_lstHeaders.clear();
      LinkedList lstMbrs = oFoundNode.getChildren("Mbr");
      Iterator it = lstMbrs.iterator();

      while (it.hasNext()) {
        IHYAXMLNodeGen oNodeMbr = (IHYAXMLNodeGen) it.next();
        HYAOLAPMember oNewMbr = new HYAOLAPMember();
        // The member's own success result is not checked, so a failed child is still added.
        oNewMbr.objectFromXML(oNodeMbr);
        m_lstHeaders.add(oNewMbr);
      }

      return Boolean.TRUE;
    }
    else {
      return Boolean.FALSE;
    }

  }

  /**
   * This gets this object and writes it to an XML node which can be entered in a olap.xml
   * @param oParent HYAXMLNode3 the new generated Node
   * @return HYAXMLNode3 the Node where the new properties were set (a children node from oParent) (NULL if already existing *and* the same as node)
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen oParent) {
    IHYAXMLNodeGen oNode = super.objectToXMLNode(oParent);
    if (oNode != null && this.m_lstHeaders != null) {

      //members
      Iterator it = this.m_lstHeaders.iterator();
      while (it.hasNext()) {
        HYAOLAPMember oMbr = (HYAOLAPMember) it.next();
        // Each member writes itself as a child of this header's node.
        oMbr.objectToXMLNode(oNode);
      }

    }

    return oNode;
  }
  /**
   * This overwrites equals, but !!! it only checks if inCompTuple is similar with the tuple throughout the whole member list !!!, so it is not for exact
   * compares
   * @param objTuple1 HYAOLAPTupleHeader: The other tupleheader
   * @return boolean True, if equals
   */
  public boolean equals(Object objTuple1) {
    if (objTuple1 == null) {
      return false;
    }

    // The exact class name is compared, so an instance of a subclass is never equal.
    if (!objTuple1.getClass().getName().equals("com.brinera.analyzer.olap.common.HYAOLAPTupleHeader")) {
      return false;
    }

    HYAOLAPTupleHeader inCompTuple = (HYAOLAPTupleHeader) objTuple1;
    // Only as many members as this tuple holds are compared. A longer tuple with the same leading
    // names is equal to this one, but not the other way round.
    return this.subMatch(inCompTuple, this.getTupleMembers().size());

  }

  /**
   * This overwrites equals, but !!! it only checks if inCompTuple is similar with the tuple throughout the whole member list !!! This compares also the
   * number of unpaged members !
   * @param objTuple1 HYAOLAPTupleHeader: The other tupleheader
   * @return boolean True, if equals
   */
  public boolean equalsExactly(Object objTuple1) {
    if (objTuple1 == null) {
      return false;
    }

    if (!objTuple1.getClass().getName().equals("com.brinera.analyzer.olap.common.HYAOLAPTupleHeader")) {
      return false;
    }

    HYAOLAPTupleHeader inCompTuple = (HYAOLAPTupleHeader) objTuple1;

    return this.match(inCompTuple);
  }
  /**
   * This dmups the TupleHeader
   * @return String The dumped header
   */
  public String dump() {
    StringBuffer sbDump = new StringBuffer();

    Iterator it = m_lstHeaders.iterator();
    while (it.hasNext()) {
      HYAOLAPMember mbr = (HYAOLAPMember) it.next();
      // Each member is written as a tab, then "dim.name".
      sbDump.append("\t" + mbr.getDimName() + "." + mbr.name);
    }
    return sbDump.toString();
  }

  public static final String OBJECTNAME = "TH";

}
