package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.olap.IHYAOLAPSQLDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The measures dimension has a single level. The dimension name acts as the level-0 top, and every
 * measure member is level 1. Its alias equals its name, and it is stored as a MEASURES node with
 * MEMBER children.
 */
public class HYAOLAPSQLMeasureDim 		extends		HYAXMLBase
										implements	IHYAOLAPDim,
													IHYAOLAPSQLDimExtended,
													IHYAOLAPTypes {

	//***********************************************************************
	// Constants & Static Members
	//***********************************************************************

	public final static String 		OBJECTNAME = "MEASURES";

	protected final static String 	XML_NAME = "NAME";


	//***********************************************************************
	// Members
	//***********************************************************************

	protected HYAOLAPSQLCube				m_olapCube;
	protected HYAOLAPSQLMeasureMember		m_olapMeasMbrDefault;
	protected ArrayList						m_arrMeasMembers;
	protected String						m_strName;

	//***********************************************************************
	// Construction / Destruction
	//***********************************************************************

	public HYAOLAPSQLMeasureDim(IHYAOLAPCube cube) {

		super(OBJECTNAME);
		init(false);
		// setCube must follow init(false), which clears the cube.
		setCube(cube);

	} // HYAOLAPSQLMeasureDim



	//***********************************************************************
	// Methods - IHYAOLAPDim implementation
	//***********************************************************************

	// get a reference to a particular hierarchy by name
	public IHYAOLAPHierarchy getHierarchy(String hierarchyName) {

		return null;

	} // getHierarchy


	// get a reference to the default hierarchy
	public IHYAOLAPHierarchy getHierarchyDeflt() {

		return null;

	} // getHierarchyDeflt


	// get the name of the default hierarchy
	public String getHierarchyDefltName() {

		return "";

	} // getHierarchyDefltName


	// get a list of all hierarchy names
	public List getHierarchyNames() {

		return null;

	} // getHierarchyNames


	// get a list of hierarchy objects
	public List getHierarchies() {

		return null;

	} // getHierarchies


	// get reference to a particular level by name
	public IHYAOLAPLevel getLevel(String levelName) {

		return null;

	} // getLevel


	// get a list of all level names
	public List getLevelNames() {

		return null;

	} // getLevelNames


	// get a list of level objects
	public List getLevels() {

		return null;

	} // getLevels


	// resolve a given member name to one or more dimension member objects
	public List resolveMember(HYAOLAPMember lookupMbr, Boolean bRealTime) {

		// Always returns a list, which is empty for a null lookup.
		List retMbrs = new LinkedList();

		// check for null first
		if (lookupMbr == null)
			return retMbrs;

		// Entries added from the clone carry msMEMBER, not the caller's mode.
		HYAOLAPMember tmpMbr = (HYAOLAPMember) lookupMbr.clone();
		tmpMbr.setSelMode(msMEMBER);
		// This changes the caller's object. With dimension "Measures", a lookup of "Sales" at
		// level 0 is rewritten to level 1 and treated as a measure.
		if (lookupMbr.getLevel().intValue() == 0) {
			if (getName().compareToIgnoreCase(lookupMbr.getName()) != 0) {
				lookupMbr.setLevel(new Integer(1));
			}
		}
		int level = lookupMbr.getLevel();


		// act differently based on selection mode
		switch (lookupMbr.getSelMode()) {

			// self only
			case msMEMBER:
				{
					// A lookup of the dimension name itself yields the default member, which is
					// null if none is set.
					if (tmpMbr.getName().compareTo(getName()) != 0)
						retMbrs.add(tmpMbr);
					else
						retMbrs.add(getMemberDeflt());
				}
				break;

			// self and children / descendants
			// (same since this is a single level dim)
			case msCHILDREN:
			case msDESCENDANT:
				{
					if (tmpMbr.getName().compareTo(getName()) != 0)
						retMbrs.add(tmpMbr);
					// getChildren matches the lookup name against the dimension name. So only the
					// top gets every measure back, and a level-1 measure gets just itself.
					List children = getChildren(lookupMbr);
					if (children != null)
						retMbrs.addAll(children);
				}
				break;

			// these modes resolve to the default member
			case msPARENT:
			case msANCESTOR:
			case msDIMTOP:
				{
					retMbrs.add(getMemberDeflt());
				}
				break;

			// self (only at the top level) and siblings
			case msSIBLING:
			case msLEVEL:
				{
					// Siblings of a level-0 member are always empty. At level 1 they are every
					// measure member, the looked-up one included.
					if (level == 0) {
						if (tmpMbr.getName().compareTo(getName()) !=0)
							retMbrs.add(tmpMbr);
						else
							retMbrs.add(getMemberDeflt());
					}
					retMbrs.addAll(getSiblings(lookupMbr));
				}
				break;

			// children at the top level, siblings otherwise
			case msDIMBOTTOM:
				{
					// Both branches return every measure member: children of the top, or siblings
					// of a measure.
					if (level == 0) {
						List kids = getChildren(lookupMbr);
						if (kids != null)
							retMbrs.addAll(kids);
					} else {
						List sibs = getSiblings(lookupMbr);
						if (sibs != null)
							retMbrs.addAll(sibs);
					}
				}
				break;

			default:
					break;

		} // switch


		return retMbrs;

	} // resolveMember


	public String getMemberDefltName() {

		if (m_olapMeasMbrDefault == null)
			return null;
		return m_olapMeasMbrDefault.getName();

	} // getMemberDefltName


	public List getTopMemberList() {

		List retMbrs = new LinkedList();

		// The single top entry is the dimension itself at level 0, with its name used as name,
		// alias and dimension name.
		retMbrs.add(new HYAOLAPMember(getName(),
										getAlias(),
										getName(),
										new Integer(0)));


		return retMbrs;

	} // getTopMemberList


	public HYAOLAPMember getMemberDeflt() {

		if (m_olapMeasMbrDefault == null)
			return null;

		// A new member is built on every call, so changing it does not affect the stored default.
		return (new HYAOLAPMember(	m_olapMeasMbrDefault.getName(),
									m_olapMeasMbrDefault.getAlias(),
									getName(),
									m_olapMeasMbrDefault.getLevel()));

	} // getMemberDeflt


	public IHYAOLAPMember getDefaultMember() {

		return m_olapMeasMbrDefault;

	} // getDefaultMember


	public void setDefaultMember(IHYAOLAPMember member) {

		try {

			// A member that is not an HYAOLAPSQLMeasureMember fails the cast and clears the
			// default. A valid default is added to the member list unless an equal one is already
			// there.
			m_olapMeasMbrDefault = (HYAOLAPSQLMeasureMember) member;
			if (m_arrMeasMembers == null)
				m_arrMeasMembers = new ArrayList();
			if (!m_arrMeasMembers.contains(m_olapMeasMbrDefault))
				m_arrMeasMembers.add(m_olapMeasMbrDefault);
		} catch (Exception excp) {
			m_olapMeasMbrDefault = null;
		}

	} // setDefaultMember


	public HYAOLAPMember getParent(HYAOLAPMember mbr) {

		// The parent of any measure is the level-0 top. Level-0 members have no parent.
		if ((mbr == null) || (mbr.getLevel().intValue() < 1))
			return null;
		return new HYAOLAPMember(getName(), getAlias(), getName(), new Integer(0));

	} // getParent


	public HYAOLAPMember getParent(String mbrDimName, String mbrHierName, Integer mbrLevelNum) {

		if ((mbrLevelNum == null) || (mbrLevelNum.intValue() < 1))
			return null;

		return new HYAOLAPMember(getName(), getAlias(), getName(), new Integer(0));

	} // getParent


	public List getSiblings(HYAOLAPMember mbr) {

		if ((mbr == null) || (mbr.getLevel().intValue() < 1))
			return (new LinkedList());

		HYAOLAPMember olapParent = getParent(mbr);

		if (olapParent == null)
			return new LinkedList();
		// The parent was built with this dimension's name, so this returns every measure member,
		// mbr itself included.
		List sibList = getChildren(olapParent.getDimName(), "", new Integer(0));
		if( sibList != null )
		{
			return sibList;
		}
		return new LinkedList();

	} // getSiblings


	public List getSiblings(String mbrDimName, String mbrHierName, Integer mbrLevelNum) {

		if ((mbrDimName == null) || (mbrLevelNum == null))
			return (new LinkedList());

		// Builds a probe member that uses the dimension name as both name and alias.
		return getSiblings(new HYAOLAPMember(mbrDimName, mbrDimName, getName(), mbrLevelNum));

	} // getSiblings


	public IHYAOLAPCube getCube() {

		return m_olapCube;

	} // getCube


	public void setCube(IHYAOLAPCube cube) {

		try {
			// Any cube that is not a SQL cube leaves this dimension without a cube.
			m_olapCube = (HYAOLAPSQLCube) cube;
		} catch (Exception excp) {
			m_olapCube = null;
		}

	} // setCube


	public HYAOLAPMember getMember(String memberName) {

		HYAOLAPMember lookupMbr = null;

		if (memberName == null)
			return null;

		HYAUtil.logWithTimestamp("Start Getting Member: " + memberName, false);

		IHYAOLAPMember currMeasMbr = null;
		String strCurrMemberName = null;

		int size = m_arrMeasMembers.size();

		for (int i=0; i<size; i++) {

			currMeasMbr = (IHYAOLAPMember) (m_arrMeasMembers.get(i));
			if (currMeasMbr == null)
				continue;

			// Entries must implement IHYAOLAPNamedObject. Matching is exact and case-sensitive,
			// and the first match wins.
			strCurrMemberName = ((IHYAOLAPNamedObject) currMeasMbr).getName();

			if (strCurrMemberName.compareTo(memberName) == 0) {

				lookupMbr = new HYAOLAPMember(
											((IHYAOLAPNamedObject) currMeasMbr).getName(),
											currMeasMbr.getAlias(),
											getName(),
											currMeasMbr.getLevel()
											);
				HYAUtil.logWithTimestamp("Found Member: " + memberName, false);
				return lookupMbr;
			}
		}

		HYAUtil.logWithTimestamp("Member NOT Found: " + memberName, false);
		return null;

	} // getMember


	public List getMembers() {

		return m_arrMeasMembers;

	} // getMembers


	public List getChildren(HYAOLAPMember mbr) {

		return getChildren(mbr.getName(), "", new Integer(0));

	} // getChildren


	public List getChildren(String mbrDimName, String mbrHierName, Integer mbrLevelNum) {

		ArrayList arrReturns = new ArrayList();
		HYAOLAPMember currMsrMember = null;
		HYAOLAPSQLMeasureMember currSQLMsrMember = null;

		if (m_arrMeasMembers == null)
			return arrReturns;
		// Only this dimension's name, compared case-sensitively, yields members. The hierarchy and
		// level arguments are ignored.
		if (getName().compareTo(mbrDimName) != 0)
			return arrReturns;

		HYAUtil.logWithTimestamp("Start Getting Children", false);

		int size = m_arrMeasMembers.size();

		for (int i=0; i<size; i++) {

			currSQLMsrMember = (HYAOLAPSQLMeasureMember) (m_arrMeasMembers.get(i));
			if (currSQLMsrMember == null)
				continue;

			currMsrMember = new HYAOLAPMember(
											currSQLMsrMember.getName(),
											currSQLMsrMember.getAlias(),
											getName(),
											currSQLMsrMember.getLevel()
											);
			arrReturns.add(currMsrMember);
		}

		HYAUtil.logWithTimestamp("Finish Getting Children", false);
		return arrReturns;

	} // getChildren


	public List getDescendants(String mbrDimName, String mbrHierName, Integer mbrLevelNum) {

		// There is one level, so descendants are the same as children.
		return getChildren(mbrDimName, mbrHierName, mbrLevelNum);

	} // getDescendants


	public List getAncestors(String mbrDimName, String mbrHierName, Integer mbrLevelNum) {

		List retMbr = new LinkedList();

		HYAOLAPMember olapParent = getParent(mbrDimName, mbrHierName, mbrLevelNum);
		if (olapParent != null)
			retMbr.add(olapParent);
		return retMbr;

	} // getAncestors


	public List getAncestors(HYAOLAPMember mbr) {

		return getAncestors(mbr.getName(), mbr.getHierName(), mbr.getLevel());

	} // getAncestors


	public List getDescendants(HYAOLAPMember mbr) {

		return getChildren(mbr);

	} // getDescendants


	public IHYAOLAPDimExtended getExtendedInterface() {

		return this;

	} // getExtendedInterface




	//***********************************************************************
	// Methods - IHYAOLAPNamedObject implementation
	//***********************************************************************

	// get the name of this object
	public String getName() {

		return m_strName;

	} // getName


	// set the name of this object
	public void setName(String name) {

		m_strName = name;

	} // setName


	// get the alias name
	// for this type, alias is same as name
	public String getAlias() {

		return m_strName;

	} // getAlias




	//***********************************************************************
	// Methods -  IHYAOLAPSQLDimExtended Implementation
	//***********************************************************************

	public HYAOLAPSQLMeasureMember getSQLMember(String strMemberName) {

		if (strMemberName == null)
			return null;

		HYAOLAPSQLMeasureMember currMeasMbr = null;
		String strCurrMemberName = null;

		int size = m_arrMeasMembers.size();

		for (int i=0; i<size; i++) {

			currMeasMbr = (HYAOLAPSQLMeasureMember) (m_arrMeasMembers.get(i));
			if (currMeasMbr == null)
				continue;

			strCurrMemberName = currMeasMbr.getName();

			if (strCurrMemberName.compareTo(strMemberName) == 0)
				return currMeasMbr;
		}

		return null;

	} // getSQLMember


	// determine if this datatype is a valid one for a measure member column
	public static boolean verifyMemberColumnDataType(int sqlType) {

		return	(	(sqlType == java.sql.Types.BIGINT)		||
					(sqlType == java.sql.Types.BIT)			||
					(sqlType == java.sql.Types.INTEGER)		||
					(sqlType == java.sql.Types.NUMERIC)		||
					(sqlType == java.sql.Types.REAL)		||
					(sqlType == java.sql.Types.FLOAT)		||
					(sqlType == java.sql.Types.SMALLINT)	||
					(sqlType == java.sql.Types.DECIMAL)		||
					(sqlType == java.sql.Types.DOUBLE)		||
					(sqlType == java.sql.Types.TINYINT) );

	} // verifyMemberColumnDataType


	// add a measure member to this dimension
	public boolean addMember(HYAOLAPSQLMeasureMember newMember) {

		// No duplicate check is made; adding the same member twice lists it twice.
		if ((newMember == null) || (m_arrMeasMembers == null))
			return false;

		newMember.setDimName(m_strName);
		newMember.setDimension(this);
		newMember.setLevel(new Integer(1));	//measure members are always level 1
		return m_arrMeasMembers.add(newMember);

	} // addMember


	// remove a value from this dimension
	public boolean removeMember(HYAOLAPSQLMeasureMember value) {

		if ((value == null) || (m_arrMeasMembers == null))
			return false;

		// Removes the first equal entry and reports true even when nothing was removed.
		m_arrMeasMembers.remove(value);
		return true;

	} // removeMember




	//***********************************************************************
	// Methods
	//***********************************************************************

	// initialize attributes of this object to default settings
	protected void init(boolean retainCube) {

		if (!retainCube)
			m_olapCube = null;
		m_olapMeasMbrDefault = null;
		m_arrMeasMembers = new ArrayList();
		m_strName = "";

	} // init



	//***********************************************************************
	// Methods - IHYAOLAPCommon Implementation
	//***********************************************************************


	// Retrieve the dimension type constant that this object represents, i.e.
	// whether it is a standard dimension, hierarchy or what have you...
	//
	// @return Returns an integer representing the dimension type from IHYAOLAPTypes.
	//
	// @see IHYAOLAPTypes
	public int getDimType() {

		return 0;
	} // getDimType


	// Retrieve the data storage type that this object uses, either
	// local storage or some kind of server storage strategy.
  	//
  	// @return Returns an integer value from IHYAOLAPTypes for the dimensions data storage type.
  	//
  	// @see IHYAOLAPTypes
  	public int getDataStorage() {

		return -1;
	} // getDataStorage


	// Return a list of selection modes applicable to this OLAP object
	//
	// @return	Returns a list of applicable selection modes
	//
	public List getValidSelectionModes() {

		// Mode 4 is not offered here, although resolveMember still handles it.
		ArrayList modes = new ArrayList();

		modes.add(new Integer(0));
		modes.add(new Integer(1));
		modes.add(new Integer(2));
		modes.add(new Integer(3));
		modes.add(new Integer(5));
		modes.add(new Integer(6));
		modes.add(new Integer(7));
		modes.add(new Integer(8));

		return modes;

	} // getValidSelectionModes


	//*****************************************************************************
	//* Methods: IHYAXMLObject implementation
	//*****************************************************************************

	public Boolean objectFromXML(IHYAXMLNodeGen node) {

		// init(true) empties the member list and clears the default but keeps the cube.
		init(true);

		//process any ancestors first
		if( (super.objectFromXML(node)).booleanValue() == false)
		{
			return Boolean.FALSE;
		}

		if(	(OBJECTNAME.equals(node.getName()) == false) )
		{
			return Boolean.FALSE;
		}

		//read in this measure dimension
		setName(node.getPropertyString(XML_NAME, ""));

		//read in any attached measure members
		List measmbrs = node.getChildren("MEMBER");
		IHYAXMLNodeGen tmpNode;
		HYAOLAPSQLMeasureMember tmpmember = null;
		Iterator iter = measmbrs.iterator();
		while(iter.hasNext())
		{
			tmpmember = new HYAOLAPSQLMeasureMember(this);
 			tmpNode = (IHYAXMLNodeGen) iter.next();
			// One bad MEMBER aborts the load and leaves the members read so far in the list.
			if (tmpmember.objectFromXML(tmpNode).booleanValue() == false)
				return Boolean.FALSE;
			tmpmember.setDimName(getName());
			//look for the default member
			if(tmpmember.isDefault())
				m_olapMeasMbrDefault = tmpmember;
			// If several members are flagged default, the last one read wins. addMember forces
			// level 1 whatever the XML held.
			addMember(tmpmember);
		} //while Iter.hasNext()...

		return Boolean.TRUE;

	} // objectFromXML


	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {

		HYAOLAPSQLMeasureMember tmpmember;
		IHYAXMLNodeGen newnode;

		IHYAXMLNodeGen thisNode = super.objectToXMLNode(parentNode);
		if(thisNode == null)
		{
			return null;
		}

		//set this node's properties
		thisNode.createPropertyString(XML_NAME, getName());

		// Members are written in list order, and one member that fails to write makes the whole
		// call return null.
		for(Iterator iter=m_arrMeasMembers.iterator(); iter.hasNext();)
		{
			tmpmember = (HYAOLAPSQLMeasureMember)iter.next();
			newnode = tmpmember.objectToXMLNode(thisNode);
			if(newnode == null)
			{
				return null;
			}

		} //for iteration

		return thisNode;

	} // objectToXMLNode



} // HYAOLAPSQLMeasureDim
