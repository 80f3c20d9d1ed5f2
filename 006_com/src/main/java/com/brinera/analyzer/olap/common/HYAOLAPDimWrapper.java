package com.brinera.analyzer.olap.common;

import java.util.Vector;

// *******************************************************************
// * Dimension wrapper holding a list of member wrappers.
// *******************************************************************
class HYAOLAPDimWrapper {
	
	 String m_DimName;
	 Vector m_MbrList;
	 
	 public HYAOLAPDimWrapper(String name) {
	 	m_DimName = name;
	 	m_MbrList = new Vector();
	 }
	 
         // ***********************************************
         // * Return the name of the dimension
         // ***********************************************
	 public String getDimName() {
	 	return m_DimName;
	 }

         // ***********************************************
         // * Return the name of the wrapped dimension
         // ***********************************************
	 public String toString() {
	 	return getDimName();
	 }
	 
         // ***********************************************
         // * Add a member wrapper to the list
         // ***********************************************
	 public void addMbrWrapper(HYAOLAPMemberWrapper mw) {
	 	if (!m_MbrList.contains(mw))
	 		m_MbrList.add(mw);
	 }
	
	 // ***********************************************
	 // * Return the member wrapper for the specified
	 // * member. Return null if not found
	 // ***********************************************
	 public HYAOLAPMemberWrapper getMbrWrapper(
	 	HYAOLAPMember mbr) {
	 	int idx = 0;
	 	boolean blFound = false;
	 	for (idx = 0; idx < m_MbrList.size(); idx++) {
	 		HYAOLAPMemberWrapper aMBR = 
	 			(HYAOLAPMemberWrapper)m_MbrList.get(idx);
	 		if (HYAOLAPSupport.blMembersAreEqual(mbr, aMBR.getMember())) {
	 			blFound = true;
	 			break;
	 		}
	 	}
	 	if (blFound)
	 		return (HYAOLAPMemberWrapper)m_MbrList.get(idx);
	 	else
	 		return null;
	 }
	 
	 // ***********************************************
	 // * Return the list of member wrappers
	 // ***********************************************
	 public Vector getMbrWrappers() {
	 	return m_MbrList;
	 }
}
