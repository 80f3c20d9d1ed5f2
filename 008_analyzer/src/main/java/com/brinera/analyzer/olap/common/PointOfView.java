package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Point-of-view implementation: a named list of members.
 */
public class PointOfView extends HYAOLAPBaseXML implements com.brinera.analyzer.olap.OlapNamed, Cloneable {

  //Data members.
  protected String m_strPVName = "";
  protected List m_lMemberList = new LinkedList(); // list<Member>, members in pov

  public PointOfView() {
    super("PV");
  }

  /**
   * Clone this PointOfView. <p>
   * Note that a shallow copy (super.clone) will not work for this
   * class. We must perform a full deep copy. (If we had performed
   * a shallow copy, the cloned object's member list would share the
   * same objects with the cloned member list. Changing the cloned
   * object would unduely affect the cloner.)
   */
  public Object clone() {
    PointOfView cloned = new PointOfView();
    cloned.setName(this.m_strPVName);
    // set member list from copy
    int memberCount = this.m_lMemberList.size();
    for (int memberIndex=0; memberIndex<memberCount; ++memberIndex) {
      Member originalMember = (Member) this.m_lMemberList.get(memberIndex);
      Member clonedMember = (Member) originalMember.clone();
      cloned.addMember(clonedMember);
    }
    return cloned;
  }//..."clone()"...(1 of 1).

  public String getName(){
    return m_strPVName;
  }

  public void setName(String pStrName) {
    m_strPVName = pStrName;
  }

  /**
   * Adds member to point of view. If POV already had a member that
   * matched this member, it is replaced in place.
   */
  public void addMember(Member pMember) {

    //Check for a valid member...
    if(pMember!=null){

      //Check for a matching member that is already in the list.
      int matching = com.brinera.analyzer.olap.common.CubeMatcher.indexOfMatch(
        pMember,m_lMemberList);

      //Was a matching member found?
      if(matching!=-1)
        //Remove it.
        m_lMemberList.remove(matching);
      else
        //Just append it.
        matching = m_lMemberList.size();

      //Add the member.
      m_lMemberList.add(matching,pMember);

    }//..."if(pMember!=null)"...

  }//..."addMember(...)"...(1 of 1).

  /** Removes any equivalent member from point of view. */
  public void removeMember(Member pMember) {

    //Look for an equivalent member...
    int equivalent = CubeMatcher.indexOfEquivalent(
      pMember,m_lMemberList);

    //Was an equivalent member found?
    if(equivalent!=-1)
      //Remove it.
      m_lMemberList.remove(equivalent);

  }//..."removeMember(...)"...(1 of 1).

  /** Returns list<Member>. */
  public List getMembers() {
    return m_lMemberList;
  }

  /**
   * Returns a copy of list<Member>, useful if you will be modifying
   * the design members of the POV.
   * @returns list<Member> copy of current PV members.
   */
  public List copyMembers() {
    List copy = new Vector();
    int memberCount = this.m_lMemberList.size();
    for (int memberIndex=0; memberIndex<memberCount; ++memberIndex) {
      Member originalMember = (Member) this.m_lMemberList.get(memberIndex);
      Member clonedMember = (Member) originalMember.clone();
      copy.add(clonedMember);
    }
    return copy;
  }//..."copyMembers()"...(1 of 1).

  // Points of view are equal when their names match, ignoring case.
  public boolean equals(Object pObj) {
    if (pObj == null) {
      return false;
    }
    if (!(pObj instanceof PointOfView)) {
      return false;
    }
    PointOfView pov = (PointOfView) pObj;
    return pov.getName().equalsIgnoreCase(this.m_strPVName);
  }

  /**
   * Copies this PointOfView from the given XML node.
   * @param pNodeXMLNode The XMLNode to copy this object from. Must
   *  correspond to a "PV" instance.
   * @return Boolean Indicates whether or not the copy succeeded.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen pNodeXMLNode){

    boolean retVal = false;

    //Make sure the node exisits.
    pNodeXMLNode = findXMLNode(pNodeXMLNode);
    if(pNodeXMLNode==null)
      return(new Boolean(retVal));

    //Copy common properties.
    if(super.objectFromXML(pNodeXMLNode)==true){

      //Copy basic properties.
      m_strPVName = pNodeXMLNode.getPropertyString("name","");

      //Clear the member list.
      m_lMemberList.clear();

      //Copy the members.
      LinkedList memberNodes = pNodeXMLNode.getChildren("Mbr");
      for(int i=0;i<memberNodes.size();i++){

        //Get the node.
        IHYAXMLNodeGen mbrNode = (IHYAXMLNodeGen) memberNodes.get(i);

        //Create a new member.
        Member member = new Member();

        //Copy the node.
        member.objectFromXML(mbrNode);

        //Add the member to the member list.
        addMember(member);

      }//...for(loop through each member node)...

      retVal = true;

    }//..."if super.objectFromXML(...)"...

    return(new Boolean(retVal));

  }//..."objectFromXML()"...

  /**
   * Copies this object to the given XML node.
   * @param node The XMLNode to copy this object to.
   * @return The node that stores this PointOfView, or null.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node){

    //Copy common properties.
    node  = super.objectToXMLNode(node);
    if(node!=null){

      //Copy basic properties.
      node.createPropertyString("name",m_strPVName);

      //Copy the members.
      for(int i=0;i<m_lMemberList.size();i++)
        ((IHYAXMLTranslator) m_lMemberList.get(i)).objectToXMLNode(node);

    }//.."if(node!=null)"...

    return(node);

  }//..."objectToXMLNode(...)"...

  /** Returns the name of this point of view. */
  public String toString() {
    return getName();
  }

}//..."PointOfView"...(1 of 1).
