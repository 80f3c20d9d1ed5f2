package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
* A tuple header. A number of intersecting dimension members.  
**/
public class HYAOLAPTupleHeader extends HYAOLAPBaseXML {

   public static final String OBJECTNAME = "TH";  // XML Element name
   
   protected static final int NOT_FOUND = -1;
   
   /**
   * Dimension members that make the tuple header
   **/
   protected Vector m_lstHeaders = new Vector();
   
   /**
   * holds row number in the aaapData2D 
   **/
   transient protected Vector m_lstRowNums; // Integer vector
   
   /**
   * usesd for XML
   **/
   public HYAOLAPTupleHeader(String xmlClassName) {
       super(OBJECTNAME, xmlClassName);
   }
   
   
   /**
   * Creates a tuple header with a passed list of members.
   * @param hdrList - list of HYAOLAPMember(s)
   */
   public HYAOLAPTupleHeader(String xmlClassName, List hdrList) {
      this(xmlClassName);
      if (hdrList != null) {
         m_lstHeaders.addAll(hdrList);
      }
   }

   /**
   * Add a member to the Tuple header
   */
   public void addMember(HYAOLAPMember mbr) {
      if (mbr != null) {
         m_lstHeaders.add(mbr);
      }
   }
      
   /**
   * Returns the tuple members
   */
   public Vector getTupleMembers() {
      return m_lstHeaders;
   }

   /**
   * Set the tuple member
   * @return true if successful
   */
   public boolean setTupleMembers(Vector vctHdrMbrs) {
      if (vctHdrMbrs == null) {
         return false;
      }
      m_lstHeaders = new Vector(vctHdrMbrs);
      return true;
   }
   
   /**
   * Get a unique name for the Tuple header, used as a Hashtable key value
   * @return a unique string (xx:xx:xx)
   */
   public String getUniqueHeader() {
      StringBuffer result = new StringBuffer("");
      for (int ix = 0; ix < m_lstHeaders.size(); ix++) {
         if (ix > 0) {
            result.append(':');
         }  
         result.append(HYAOLAPSupport.getDisplayName(false, true, (HYAOLAPMember)m_lstHeaders.get(ix)));
      }
      return result.toString();
   }
   
   /**
   * String representation of the HYAOLAPTupleHeader
   * @return String
   **/
   public String toString() {
      return getUniqueHeader();
   }
  
   /**
   * Returns a vector of dimensions names contained in the Tuple Header
   * @return a Vector of dimension names
   **/
   public Vector getDimNames() {
      Vector result = new Vector(m_lstHeaders.size());
      for (int ix = 0; ix < m_lstHeaders.size(); ix++) {
         result.add(((HYAOLAPMember)m_lstHeaders.get(ix)).getDimName());
      }
      return result;
   }
   
   /**
   * Creates a copy of the Tuple header
   */
   public Object clone() {
      HYAOLAPTupleHeader result = new HYAOLAPTupleHeader(getXMLParserClass());
      for (int ix = 0; ix < m_lstHeaders.size(); ix++) {
         HYAOLAPMember mbr = (HYAOLAPMember)((HYAOLAPMember)m_lstHeaders.get(ix)).clone();
         result.addMember(mbr);
      }
      return result;
   }
   
   
   /**
   * Finds out if the members passed in the tuple header match this smaller tuple header
   * @param tupleHdr tuple header that is a subset of this tuple header
   * @param matchCount Number of  members to match (includes first n members)
   * @return true if a match is found, false otherwise
   */
   public boolean subMatch(HYAOLAPTupleHeader tupleHdr, int matchCount) {
      if ((tupleHdr == null) || (tupleHdr.getTupleMembers().size() < matchCount) || 
         (getTupleMembers() == null) || (getTupleMembers().size() < matchCount)) {
         return false;
      }
      
      //Strip and validate
      boolean result = true;
      for (int ix = 0; ix < matchCount; ix++) {
         String memName1 = ((HYAOLAPMember)getTupleMembers().get(ix)).getName();
         String memName2 = ((HYAOLAPMember)tupleHdr.getTupleMembers().get(ix)).getName();
         result = result && memName1.equalsIgnoreCase(memName2);
      }
      return result;
   }
   
   /**
   * Finds out if the members passed in the tuple header match this smaller tuple header
   * @param tupleHdr tuple header that is a subset of this tuple header
   * @return true if a match is found, false otherwise
   */
   public boolean subMatch(HYAOLAPTupleHeader tupleHdr) {
      if ((tupleHdr == null) || (getTupleMembers() == null)) {
         return false;
      } 
      //Strip and validate
      LinkedList lstMbrs = new LinkedList(tupleHdr.getTupleMembers());

      // remove all members from the list that match
      ListIterator iterCmp = lstMbrs.listIterator();
      HYAOLAPMember mbr = null;
      while (iterCmp.hasNext()) {
         mbr = (HYAOLAPMember)iterCmp.next();
               
         // see if we can find the member
         if (HYAOLAPSupport.blFindMemberInList(mbr, getTupleMembers()) != null) {
            // a match was found. So, remove the member from the list
            iterCmp.remove();
         }
      }

      if (lstMbrs.size() == 0) {
         return true;
      }
      return false;
   }
   
   /**
   * Finds out if the members passed in the tuple header match this tuple header
   * @param tupleHdr tuple header that is a subset of this tuple header
   * @return true if a match is found, false otherwise
   */
   public boolean match(HYAOLAPTupleHeader tupleHdr) {
      return (tupleHdr.getTupleMembers().size() == this.getTupleMembers().size() &&
         subMatch(tupleHdr));
   }

   /**
   * Creates a new tuple header of the members that were not matched.  Returns a
   * new clone tuple header if the passed tuple header is a total match
   * @param tupleHdr tuple header that is a subset of this tuple header
   * @param bReturnFullTupleIfExactMatch if true,  the result tuple header will contain all the
   *        members if a matching tuple is passed in.  
   * @return a new tuple header that those members not matched.
   */
   public HYAOLAPTupleHeader extractSubMatch(HYAOLAPTupleHeader tupleHdr, 
                               boolean bReturnFullTupleIfExactMatch) {
      if ((tupleHdr == null) || (getTupleMembers() == null)) {
         return null;
      }

   // list to manipulate
   LinkedList lstMyMbrs = new LinkedList(getTupleMembers());

      //Strip and validate
      LinkedList lstSubsetMbrs = new LinkedList(tupleHdr.getTupleMembers());

   // remove all members from the list that match
      ListIterator iterCmp = lstSubsetMbrs.listIterator();
      HYAOLAPMember mbrSub = null;
      while (iterCmp.hasNext()) {
         mbrSub = (HYAOLAPMember)iterCmp.next();
               
         // see if we can find the member
         if (HYAOLAPSupport.apFindMemberInList(mbrSub, getTupleMembers()) != null) {
            // a match was found. So, remove the member from the list
            iterCmp.remove();
         
         // let's remove from the matching member list as well
         int index = HYAOLAPSupport.apFindMemberIndexOf(mbrSub, lstMyMbrs);
            if (index != NOT_FOUND) {
            lstMyMbrs.remove(index);
            }
         
         }
      }

   // check to see if we should return a full tuple if all members match
      if ((lstMyMbrs.size() == 0) && (bReturnFullTupleIfExactMatch)) {
         return (HYAOLAPTupleHeader)this.clone();
      }

   // always return new tuple header
      return new HYAOLAPTupleHeader(getXMLParserClass(), lstMyMbrs);
   }
   
   /**
   * Returns the internal list of row numbers
   */
   Vector getRowNums() {
      return m_lstRowNums;
   }
      
   /**
   * Adds a row number to the internal list
   */
   void addRowNum(Integer  rowNum) {
      if (m_lstRowNums == null) { 
         m_lstRowNums = new Vector();
      }
      m_lstRowNums.add(rowNum);
   }


    /**
    * Initializes the attribute from XML
    * @param xmlNode Parent XML node used to find the object's node
    * @return true if the object set from XML, false otherwise
    */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
     /*
     <[ParentNode]>
       <TH>
         <Mbr @@DATA@@ />
         <Mbr @@DATA@@ />
       </TH>
     <[/ParentNode]>
     */
      
      xmlNode = findXMLNode(xmlNode);
      
      if ((xmlNode != null) && super.objectFromXML(xmlNode).booleanValue())
      {        
         // no data items to read. Just the components
         m_lstHeaders.clear();
         LinkedList headerList = xmlNode.getChildren("Mbr");
         Iterator itr = headerList.iterator();
         while(itr.hasNext())
         {
            IHYAXMLNodeGen headerNode = (IHYAXMLNodeGen)itr.next();
            HYAOLAPMember mbr = new HYAOLAPMember(getXMLParserClass());
            mbr.objectFromXML(headerNode);
            m_lstHeaders.add(mbr);
         }
        
         return Boolean.TRUE;
      }
      return Boolean.FALSE;
    }

    /**
    * Convert the subset to XML data and add to an XML Node
    * @param xmlParentNode parent node to add this XML attributes as children
    * @return a XML node with the attributes values
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
      IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
      if ((xmlNode != null) && m_lstHeaders != null) {
          Iterator itr = m_lstHeaders.iterator();
          while (itr.hasNext())
          {
            HYAOLAPMember mbr = (HYAOLAPMember)itr.next();
            mbr.objectToXMLNode(xmlNode);
          }
      }
      return xmlNode;
   }

  
}
