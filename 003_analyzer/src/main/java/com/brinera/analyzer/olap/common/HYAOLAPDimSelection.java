package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPDimSelection;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * This class represents a dimension and its members.
 */

public class HYAOLAPDimSelection extends HYAOLAPBaseXML implements IHYAOLAPDimSelection, IHYAOLAPTypes, Cloneable {

	public final static String OBJECTNAME = "DimSel";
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

	protected static final int NOT_FOUND = -1;

	protected Integer m_intAxis;
	protected Integer m_intPosition;
	protected Integer m_intDimType;
	protected Integer m_intDataStorage;
	protected String m_strDimName = "";
	protected String m_strDimAlias = "";
	protected HYAOLAPMember m_MemberTop;
	protected String m_strHierName;
	protected LinkedList m_lSelectedMemberList;
	protected LinkedList m_lPersonalVarList;
	protected LinkedList m_lAttrDimNames; // list of strings: names of attribute dimensions associated with this dimension
	protected String m_strParentDimName; // name of parent dimension of an attribute dimension (empty if this is a base dimension)

	/**
	 * HYAOLAPDimSelection constructor 
	 */
	public HYAOLAPDimSelection(String xmlClassName) {
		super(OBJECTNAME, xmlClassName);
		m_intAxis = new Integer(0);
		m_intPosition = new Integer(0);
		m_intDimType = new Integer(0);
		m_intDataStorage = new Integer(-1);
		m_lSelectedMemberList = new LinkedList();
		m_lPersonalVarList = new LinkedList();
		m_lAttrDimNames = new LinkedList();
		m_strParentDimName = "";
	}

	/**
	 * Copy data into a new dimSelection
	 * 
	 * @param destDimSelection - the new dim selection
	 * 
	 * @return boolean - success or failure of the copy
	 */
	public boolean copyInto(HYAOLAPDimSelection destDimSelection) {
		if (destDimSelection == null)
			return false;

		// copy the data into the new dim selection
		destDimSelection.setDimName(getDimName());
		destDimSelection.setDimAlias(getAlias());
		destDimSelection.setHierName(getHierName());
		destDimSelection.setAxis(getAxis());
		destDimSelection.setPos(getPos());
		destDimSelection.setDimType(getDimType());
		destDimSelection.setDataStorage(getDataStorage());
		destDimSelection.setParentDimName(getParentDimName());
		destDimSelection.setAttrDimNames(getAttrDimNames());

		HYAOLAPMember destMember = (m_MemberTop == null) ? null : new HYAOLAPMember(getXMLParserClass());
		destDimSelection.setDefaultMember(destMember);
		if (m_MemberTop != null && !m_MemberTop.copyInto(destMember))
			return false;

		// copy the selected members
		int listSize = m_lSelectedMemberList.size();
		destDimSelection.clearMembers();
		for (int x = 0; x < listSize; x++) {
			HYAOLAPMember member = (HYAOLAPMember) m_lSelectedMemberList.get(x);
			HYAOLAPMember clonedCpy = new HYAOLAPMember(getXMLParserClass());
			destDimSelection.addMember(clonedCpy);
			if (!member.copyInto(clonedCpy))
				return false;
		}

		listSize = m_lPersonalVarList.size();
		destDimSelection.clearPVList();
		for (int x = 0; x < listSize; x++) {
			HYAOLAPPersonalVar lPV = (HYAOLAPPersonalVar)m_lPersonalVarList.get(x);
			HYAOLAPPersonalVar clonedPV = (HYAOLAPPersonalVar)lPV.clone();
			destDimSelection.addPV(clonedPV);
		}

		return true;
	} // END copyInto.

	/**
	 * Overridden clone method
	 * 
	 * @returns clone of this object
	 */
	public Object clone() {
		HYAOLAPDimSelection dimSelCopy = new HYAOLAPDimSelection(getXMLParserClass());
		dimSelCopy.setHierName(m_strHierName);
		dimSelCopy.setDimName(m_strDimName);
		dimSelCopy.setDimAlias(m_strDimAlias);
		dimSelCopy.setDefaultMember((m_MemberTop == null) ? null : (HYAOLAPMember) m_MemberTop.clone());
		dimSelCopy.setAxis(m_intAxis);
		dimSelCopy.setPos(m_intPosition);
		dimSelCopy.setDimType(m_intDimType);
		dimSelCopy.setDataStorage(m_intDataStorage);
		dimSelCopy.setAttrDimNames(m_lAttrDimNames);
		dimSelCopy.setParentDimName(m_strParentDimName);

		// copy the selected members
		int listSize = m_lSelectedMemberList.size();
		for (int x = 0; x < listSize; x++) {
			HYAOLAPMember member = (HYAOLAPMember) m_lSelectedMemberList.get(x);
			dimSelCopy.addMember((HYAOLAPMember) member.clone());
		}

		listSize = m_lPersonalVarList.size();
		for (int x = 0; x < listSize; x++) {
			HYAOLAPPersonalVar lPV = (HYAOLAPPersonalVar)m_lPersonalVarList.get(x);
			dimSelCopy.addPV((HYAOLAPPersonalVar)lPV.clone());
		}

		return dimSelCopy;
	} // END clone.

	/**
	 * Clone just the member list, cloning each member
	 * 
	 * @returns List - cloned member list
	 */
	public List cloneMemberList() {
		List clonedList = new Vector();

		int listSize = m_lSelectedMemberList.size();
		for (int x = 0; x < listSize; x++) {
			HYAOLAPMember member = (HYAOLAPMember) m_lSelectedMemberList.get(x);
			clonedList.add((HYAOLAPMember) member.clone());
		}
		return clonedList;
	} // END cloneMemberList.

	/**
	 * Get the name of this dim selection object
	 *  
	 * @return name of this dim selection object
	 */
	public String getName() {
		return m_strDimName;
	}

	public String getAlias() {
		if ((m_strDimAlias == null) || (m_strDimAlias.trim().length() == 0))
			return m_strDimName;
		return m_strDimAlias;
		
	}


	/**
	 * Clear selected member list for this dim 
	 */
	public void clearMembers() {
		m_lSelectedMemberList.clear();
	} // END clearMembers.

	/**
	 * Adds a member to the member list. A matching member already in the
	 * list is replaced at its position.
	 * 
	 * @param m - a member to add
	 */
	public void addMember(HYAOLAPMember m) {
		if (m != null) {
			int nPos;
			int x = HYAOLAPSupport.blFindMemberIndexOf(m, m_lSelectedMemberList);
			if (x != NOT_FOUND) {
				m_lSelectedMemberList.remove(x);
				nPos = x;
			} else {
				nPos = m_lSelectedMemberList.size();
			}
			m_lSelectedMemberList.add(nPos, m);
		}
	} // END addMember.

	/**
	 * Member count
	 * 
	 * @return member count
	 */
	public Integer getMemberCount() {
		return new Integer(m_lSelectedMemberList.size());
	} // END getMemberCount.

	/**
	 * Remove a member
	 * 
	 * @param m - member to remove
	 */
	public void removeMember(HYAOLAPMember m) {
		int x = HYAOLAPSupport.apFindMemberIndexOf(m, m_lSelectedMemberList);
		if (x != NOT_FOUND) {
			m_lSelectedMemberList.remove(x);
		}
	} // END removeMember.

	/**
	 * Get the member list
	 * 
	 * @returns List - member list
	 */
	public List getMembers() {
		return m_lSelectedMemberList;
	}

	/**
	 * Retrieves a member for a specific member name.
	 * @param strMemberName - member name
	 * @return the HYAOLAPMember
	 */
	public HYAOLAPMember getMember(String strMemberName) {
		Iterator i = m_lSelectedMemberList.iterator();
		while (i.hasNext()) {
		  HYAOLAPMember m = (HYAOLAPMember)i.next();
		  if ((m.getName().equalsIgnoreCase(strMemberName)) ||
		  	(m.getAlias().equalsIgnoreCase(strMemberName)) )

		    return m;
		  }
		return null;
	
	}

	/**
	 * Overridable method to sync up the members
	 */
	public void updateMembers() {

	} // END updateMembers.

	/**
	 * Get position
	 * 
	 * @return position
	 */
	public Integer getPos() {
		return new Integer(m_intPosition.intValue());
	}

	/**
	 * Set position
	 * 
	 * @param pos - position
	 */
	public void setPos(Integer pos) {
		m_intPosition = new Integer(pos.intValue());
	}

	/**
	 * Get axis
	 * 
	 * @return axis
	 */
	public Integer getAxis() {
		return new Integer(m_intAxis.intValue());
	}

	/**
	 * Set axis
	 * 
	 * @param axis - axis
	 */
	public void setAxis(Integer axis) {
		m_intAxis = new Integer(axis.intValue());
	}

	/**
	 * Get default member - the default top level member for the
	 * member list
	 * 
	 * @return HYAOLAPMember - default member
	 */
	public HYAOLAPMember getDefaultMember() {
		return m_MemberTop;
	}

	/**
	 * Sets default topmost member - this sets the top most hierarchical member
	 * 
	 * @param m - member to use for top most in hierarchy
	 */
	public void setDefaultMember(HYAOLAPMember m) {
		m_MemberTop = m;
	} // END setDefaultMember.

	/**
	 * Gets the dimension name.
	 *
	 * @return The dimension name.
	 */
	public String getDimName() {
		return m_strDimName;
	}

	/**
	 * Sets the dimension name.
	 *
	 * @param strDimName - name of dim
	 */
	public void setDimName(String strDimName) {
		m_strDimName = strDimName;
	}/**
	 * @param dimAlias
	 */
	public void setDimAlias(String dimAlias) {
		m_strDimAlias = dimAlias;
	}

	/**
	 * Gets the cube/hierarchy name. If no name present return dim name
	 * 
	 * @return The cube/hierarchy name.Dim Name if no cube name
	 */
	public String getHierName() {
		if ((m_strHierName == null) || (m_strHierName.equals("")))
			return m_strDimName;
		return m_strHierName;
	}

	/**
	 * Sets the cube/hierarchy name.
	 *
	 * @param strHierName - name of cube
	 */
	public void setHierName(String strHierName) {
		m_strHierName = strHierName;
	}

	/**
	 * Gets the Dim type
	 *
	 * @return The Dim type.
	 */
	public Integer getDimType() {
		return m_intDimType;
	}

	/**
	 * Determine if we have a dim type time
	 * 
	 * @return boolean
	 */
	public boolean dimTypeTime() {
		return (m_intDimType.intValue() == 2);
	}

	/**
	 * Determine if we have a dim type attribute
	 * 
	 * @return boolean
	 */
	public boolean dimTypeAttr() {
		return (m_intDimType.intValue() == 5);
	}
	
	/**
	 * Determine if we have a dim type attribute with a formula
	 * 
	 * @return boolean
	 */
	public boolean dimTypeAttrCalc() {
		return (m_intDimType.intValue() == 6);
	}
	/**
	 * Gets the Data Storage
	 *
	 * @return The Data Storage.
	 */
	public Integer getDataStorage() {
		return m_intDataStorage;
	}

	/**
	 * Determine if we have a data storage of DYNAMIC CALC
	 * 
	 * @return boolean
	 */
	public boolean dataStorageDynamicCalc() {
		return (m_intDataStorage.intValue() == 1);
	}

	/**
	 * Determine if we have a data storage of LABEL_ONLY
	 * 
	 * @return boolean
	 */
	public boolean dataStorageLabelOnly() {
		return (m_intDataStorage.intValue() == 4);
	}

	/**
	 * Sets the Dimension's SubType, attr, time, etc
	 *
	 * @param intDimType - The SubType
	 */
	public void setDimType(Integer intDimType) {
		m_intDimType = new Integer(intDimType.intValue());
	}

	/**
	 * Sets the Dimension's SubType, attr, time, etc
	 *
	 * @param intDimType - The SubType
	 */
	public void setDimType(int intDimType) {
		m_intDimType = new Integer(intDimType);
	}

	/**
	 * Sets the Dimension's Data Storage
	 *
	 * @param intDataStorage - The Data Storage Method
	 */
	public void setDataStorage(Integer intDataStorage) {
		m_intDataStorage = new Integer(intDataStorage.intValue());
	}

	/**
	 * Sets the Dimension's Data Storage
	 *
	 * @param intDataStorage - The Data Storage Method
	 */
	public void setDataStorage(int intDataStorage) {
		m_intDataStorage = new Integer(intDataStorage);
	}
	/**
	 * Clear the Personal Variables
	 */
	public void clearPVList() {
		m_lPersonalVarList.clear();
	} // END clearPVList.

	/**
	 * Adds a Personal Variable to the Personal Variable list. 
	 * 
	 * @param pv - a personal variable to add
	 */
	public void addPV(HYAOLAPPersonalVar pv) {
		if (pv != null) {
			int nPos;
			HYAOLAPPersonalVar pvTmp = (HYAOLAPPersonalVar) this.getPV(pv.getName());
			if (pvTmp != null) {
				nPos = m_lPersonalVarList.indexOf(pvTmp);
				m_lPersonalVarList.remove(pvTmp);
			} else {
				nPos = m_lPersonalVarList.size();
			}
			m_lPersonalVarList.add(nPos, pv);
		}
	} // END addPV.

	/**
	 * PV count
	 * 
	 * @return PV count
	 */
	public Integer getPVCount() {
		return new Integer(m_lPersonalVarList.size());
	} // END getPVCount.

	/**
	 * Remove a Personal Variable
	 * 
	 * @param pv - Personal Variable to remove
	 */
	public void removePV(HYAOLAPPersonalVar pv) {
		m_lPersonalVarList.remove(pv);
	} // END removePV.

	/**
	 * Get the PV list
	 * 
	 * @returns List - Personal Variable list
	 */
	public List getPVList() {
		return m_lPersonalVarList;
	}
	
	/**
	 * Get a specified Personal Variable
	 * 
	 * @param pvName - name of PV to find
	 * 
	 * @return PV - returns a PV
	 */
	public HYAOLAPPersonalVar getPV(String pvName) {
		HYAOLAPPersonalVar pvTmp = null;
		Iterator i = m_lPersonalVarList.iterator();
		while (i.hasNext()) {
		  HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar) i.next();
		  if (pv.getName().equalsIgnoreCase(pvName))
		      pvTmp = pv;
		}
		return pvTmp;
      
    } // END getPV.	
	
	/**
	 * This method returns a list of all members that
	 * belong to this selection, whether they belong to the
	 * normal selection or they were added via a Personal Variable
	 * 
	 * @returns List - list of all members
	 */
	public List getAllMembers() {
		List memberList = new LinkedList();
		memberList.addAll(this.getMembers());
		Iterator i = this.getPVList().iterator();
		while (i.hasNext()) {
		  HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar) i.next();
		  memberList.addAll(pv.getMembers());
		}

		return memberList;
	}
	
	public Integer getAllMemberCount()
	{
		return new Integer( getAllMembers().size() );
	}

	/**
	 * Get the list of names of attribute dimensions attached to this dimension object.
	 * 
	 * @return List - list of attribute dimension names
	 */
	public List getAttrDimNames() {
		LinkedList attrDimNames = new LinkedList();
		if (m_lAttrDimNames != null) attrDimNames.addAll(m_lAttrDimNames);
		return attrDimNames;
	} // END getAttrDimNames.

	/**
	 * Set the list of names of attribute dimensions attached to this dimension object.
	 * 
	 * @param attrDimNames - list of attribute dimension names
	 */
	public void setAttrDimNames(List attrDimNames) {
		m_lAttrDimNames.clear();
		if (attrDimNames != null && attrDimNames.size() > 0) {
			m_lAttrDimNames.addAll(attrDimNames);
		}
	} // END setAttrDimNames.
	
	/**
	 * Get the name of this dim selection's associated parent dimension
	 *  
	 * @return name of parent dimension of this attribute dimension
	 */
	public String getParentDimName() {
		return m_strParentDimName;
	}

	/**
	 * Set the name of this dim selection's parent dimension
	 *  
	 * @param parentDimName
	 */
	public void setParentDimName(String parentDimName) {
		if (parentDimName != null) {
			m_strParentDimName = parentDimName;
		}
	}

	/**
	 * Called to compare dim selections
	 * 
	 * @param o - the other object
	 * @return true if the objects are equal
	 */
	public boolean equals(Object o) {
        if (o == null)
          return false;
        if (!o.getClass().getName().equals("com.brinera.analyzer.olap.common.HYAOLAPDimSelection"))
          return false;
        HYAOLAPDimSelection lupMbr = (HYAOLAPDimSelection) o;
        return lupMbr.getName().equalsIgnoreCase(m_strDimName);
    } // END equals

	/**
     * Dump this dim selection
    */
    public void dump() {
		System.out.println("    dimSelection Name:         " + getName() );
		System.out.println("    dimSelection Hier Name:    " + getHierName() );
		System.out.println("    dimSelection Dim Name:     " + getDimName() );
		System.out.println("    dimSelection Axis:         " + getAxis() );
		System.out.println("    dimSelection Position:     " + getPos() );
		System.out.println("    dimSelection DimType:      " + getDimType() );
		System.out.println("    dimSelection Member Top:   " );
		if (getDefaultMember() != null)
			getDefaultMember().dump();
		System.out.println("    dimSelection Member Count: " + getMemberCount() );
		System.out.println("    dimSelection Members:      " );
		System.out.println("    ---------------------      " );
		Iterator i = m_lSelectedMemberList.iterator();
		while (i.hasNext()) {
			HYAOLAPMember mNext = (HYAOLAPMember) i.next();
            mNext.dump();
        }
		System.out.println("    dimSelection PV Count:     " + getPVCount() );
		System.out.println("    dimSelection Personal Vars:" );
		System.out.println("    ---------------------------" );
        i = m_lPersonalVarList.iterator();
        while (i.hasNext()) {
        	HYAOLAPPersonalVar lpv = (HYAOLAPPersonalVar) i.next();
            lpv.dump();
           }
        
            if (m_lAttrDimNames.size() > 0) {
            	System.out.println("    Attribute Dimensions:" );
    	    	System.out.println("    ---------------------" );
                Iterator attrDimItr = m_lAttrDimNames.iterator();
                while (attrDimItr.hasNext()) {
                	System.out.println("    " + attrDimItr.next());
                }
            	System.out.println();
            }
        	System.out.println("    Parent Dim Name = " + m_strParentDimName);
        	System.out.println();
    } // END dump
    

	/**
	 * Load HYAOLAPDimSelection object from XML data
	 * 
	 * @param xmlParentNode - XML node
	 * 
	 * @return Boolean - Success or failure
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlParentNode) {
		
		// call super to find myNode
		IHYAXMLNodeGen xmlNode = findXMLNode(xmlParentNode);
		if (xmlNode != null) {
			if (super.objectFromXML(xmlNode)) {
	
				// get the dimension name
				m_strDimName = xmlNode.getPropertyString(XMLTAG_DIMNAME, "");
				
				// get the dimension alias name
				m_strDimAlias = xmlNode.getPropertyString(XMLTAG_DIMALIAS, "");

				// get the associated member top node
				IHYAXMLNodeGen memberTopNode = xmlNode.getChild(XMLTAG_MEMBERTOP);
				if (memberTopNode != null) {
					m_MemberTop = new HYAOLAPMember(getXMLParserClass());
					m_MemberTop.objectFromXML(memberTopNode.getChild("Mbr"));
				}
	
				// get the Hierarchy name 
				m_strHierName = xmlNode.getPropertyString(XMLTAG_HIERNAME, "");
				m_intAxis = new Integer(xmlNode.getPropertyInt(XMLTAG_AXIS, 0));
				m_intPosition = new Integer(xmlNode.getPropertyInt(XMLTAG_POS, 0));
				m_intDimType = new Integer(xmlNode.getPropertyInt(XMLTAG_DIMTYPE, 0));
				m_intDataStorage = new Integer(xmlNode.getPropertyInt(XMLTAG_DATASTORAGE, -1));
	
				m_lSelectedMemberList.clear();
				IHYAXMLNodeGen memberNode = null;
				LinkedList memList = xmlNode.getChildren("Mbr");
				for (int x = 0; x < memList.size(); x++) {
					memberNode = (IHYAXMLNodeGen) memList.get(x);
					HYAOLAPMember member = new HYAOLAPMember(getXMLParserClass());
					member.objectFromXML(memberNode);
					addMember(member);
				}
	
				m_lPersonalVarList.clear();
				memList = xmlNode.getChildren("PV");
				for (int x = 0; x < memList.size(); x++) {
					memberNode = (IHYAXMLNodeGen) memList.get(x);
					HYAOLAPPersonalVar member = new HYAOLAPPersonalVar(getXMLParserClass());
					member.objectFromXML(memberNode);
					addPV(member);
				}
				
				// get the list of associated attribute dimension names, if any:
				m_lAttrDimNames.clear();
				try {
					byte[] objBytes = xmlNode.getPropertyBytes(XMLTAG_ATTR_DIM_NAMES, null);
					if (objBytes != null) {
						LinkedList attrDimNames = (LinkedList)HYAUtil.deserializeObject(objBytes, false);
						m_lAttrDimNames.addAll(attrDimNames);
					}
				} catch (Exception exc) { HYAUtil.DebugExceptionOut(exc); }

				// get the name of the associated parent dimension, if any:
				m_strParentDimName = xmlNode.getPropertyString(XMLTAG_PARENT_DIM_NAME, "");

				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * Save HYAOLAPDimSelection object to XML data
	 * 
	 * @param xmlParentNode - parent XML node
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {

		// call super - get childNode
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		if (xmlNode != null) {

			// put the dimension name
			xmlNode.createPropertyString(XMLTAG_DIMNAME, m_strDimName);

			// put the dimension alias name
			xmlNode.createPropertyString(XMLTAG_DIMALIAS, m_strDimAlias);

			// put the member top
			if (m_MemberTop != null) {
				IHYAXMLNodeGen memberTopNode = xmlNode.createChild(XMLTAG_MEMBERTOP);
				m_MemberTop.objectToXMLNode(memberTopNode);
			}

			// put the Hierarchy name 
			xmlNode.createPropertyString(XMLTAG_HIERNAME, m_strHierName);

			xmlNode.createPropertyInt(XMLTAG_AXIS, m_intAxis);
			xmlNode.createPropertyInt(XMLTAG_POS, m_intPosition);
			xmlNode.createPropertyInt(XMLTAG_DIMTYPE, m_intDimType);
			xmlNode.createPropertyInt(XMLTAG_DATASTORAGE, m_intDataStorage);

			// put the selected members
			for (int x = 0; x < m_lSelectedMemberList.size(); x++) {
				HYAOLAPMember member = (HYAOLAPMember) m_lSelectedMemberList.get(x);
				member.objectToXMLNode(xmlNode);
			}

			// put the personal variables
			for (int x = 0; x < m_lPersonalVarList.size(); x++) {
				HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar) m_lPersonalVarList.get(x);
				pv.objectToXMLNode(xmlNode);
			}
			
			// put the list of associated attribute dimension names into XML, as an object:
			try { xmlNode.createPropertyBytes(XMLTAG_ATTR_DIM_NAMES, HYAUtil.serializeObject(m_lAttrDimNames, false)); }
			catch (Exception excBiz) { HYAUtil.DebugExceptionOut(excBiz); }
			
			// put the name of the associated parent dimension, if any, into XML:
			xmlNode.createPropertyString(XMLTAG_PARENT_DIM_NAME, m_strParentDimName);
		}
		return xmlNode;
	}

	/**
	 * Get the name
	 * 
	 * @return string - string representation of the name (not the alias) 
	 */
	public String toString() {
		return getName();
	}



} // END HYAOLAPDimSelection.
