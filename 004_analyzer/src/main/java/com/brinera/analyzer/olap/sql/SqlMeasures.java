/*
 * Acts as the measures dimension of a VirtualCube, holding an ordered list of MeasureMember
 * objects and an optional default one. Callers browse it through generic Member objects, built
 * fresh on each call, that carry this dimension's name and the isVirtCube flag. listMembers
 * chooses what to return from the pivot's relationship code and level, leaning on getChildrenOf,
 * getMemberChildren and getDefaultMember. objectFromXML reads a MEASURES node and its MEMBER
 * children, and needs the cube set first since members read from older nodes look up its table.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.Hierarchy;
import com.brinera.analyzer.olap.MemberBrowser;
import com.brinera.analyzer.olap.MemberSource;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.Types;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SqlMeasures extends HYAXMLBase 
	implements 	Dimension2, 
				MemberBrowser, 
				ApiHandler 
{

	/**
	 * Read by each member's describe and objectFromXML through getParent().getCube().
	 */
	protected VirtualCube m_olapCube;
	/**
	 * Refers to one of the listed members; set only by objectFromXML, where the last member
	 * flagged default wins.
	 */
	protected MeasureMember m_olapMeasMbrDefault;
	protected ArrayList m_arrMeasMembers;

	protected String	m_strName;	 // Also Serves as Alias



	public SqlMeasures(Cube olapCube) {
		super("MEASURES");    	
		reset(false);
		setCube(olapCube);
	}

	/**
	 * objectFromXML passes true so the cube survives the clear.
	 */
	protected void reset(boolean bKeepParent) 
	{
		if (!bKeepParent) {
			m_olapCube = null;
		}
		m_olapMeasMbrDefault = null;
		m_arrMeasMembers = new ArrayList();
		m_strName = "";
	}

	public String getPrefix() {return "";}
	public List getChildren() {return null;}

	public List listMembers(Member mbrPivot, Boolean retBaseMbr) 
	{
		LinkedList retList = new LinkedList();
		if (mbrPivot == null) {return retList;}

		// A level 0 pivot that is not this dimension is moved to level 1
		if (mbrPivot.getLevel().intValue() == 0) {
			// This dimension-name test ignores case, while the later name tests in this method are
			// case-sensitive.
			if (getName().compareToIgnoreCase(mbrPivot.getName()) != 0) {
				mbrPivot.setLevel(new Integer(1));
			}
		}

		// The clone is what callers receive for the pivot itself, with relationship 0; the pivot
		// keeps its own relationship, which drives the switch.
		Member clonedMbr = (Member) mbrPivot.clone();
		clonedMbr.setRelationship(0);

		// Read after the level adjustment above, so it is 0 only for a level 0 pivot whose name
		// matches this dimension's name ignoring case.
		int iMbrOff = mbrPivot.getLevel().intValue();

		switch (mbrPivot.getRelationship()) {
			 
			 case 0:
			 {
				 // Relationship 0 returns the pivot itself, or the default member when the pivot
				 // is this dimension; that default can be null when none was read.
				 if (clonedMbr.getName().compareTo(getName()) != 0) {retList.add(clonedMbr);}
				 else {retList.add(getDefaultMember());}
				 break;
			 }

			 case 1:
			 case 2:
			 {
				 // Return the base member if it is not this one and it was requested
				 if (clonedMbr.getName().compareTo(getName()) != 0) {
					 // retBaseMbr must be non-null whenever the pivot is not this dimension.
					 if (retBaseMbr.booleanValue() == true) {
						 retList.add(clonedMbr);
					 }
				 }

				 // Return Children
				 List children = getChildrenOf(mbrPivot);
				 // getChildrenOf yields all measures only when the pivot's name equals this
				 // dimension's name exactly; otherwise it adds nothing.
				 retList.addAll(children);

				 break;
			 }

			 case 3:
			 case 4:
			 case 7:
			 {
				 retList.add(getDefaultMember());
				 break;
			 }

			 case 5:
			 case 8:
			 case 9:
			 {
			   
				 // For example, a level 0 pivot named like the dimension adds the default member,
				 // and getMemberChildren then adds nothing since it needs level 1 or more; a level
				 // 1 pivot skips this and gets every measure, provided a default exists.
				 if (iMbrOff == 0) {
					 if (clonedMbr.getName().compareTo(getName()) != 0) {retList.add(clonedMbr);}
					 else {retList.add(getDefaultMember());}
				 }

				 List detail = getMemberChildren(mbrPivot);
				 retList.addAll(detail);
	     
				 break;
			 }

			 case 6:
			 {
				 // At level 0 the children are found by name; at other levels they come through
				 // the default-member route of getMemberChildren.
				 if (iMbrOff == 0) {
					 List kids = getChildrenOf(mbrPivot);
					 retList.addAll(kids);
				 }
				 else {
					 List novItems = getMemberChildren(mbrPivot);
					 retList.addAll(novItems);
				 }
				 break;
			 }

			 default:
			 {
				 break;
			 }
		 }
		return retList;
	}

	public List getVirtualMembers() 
	{
    
		List vMbrList = new LinkedList();
		Member mbr = null;
    
		// Stands for the dimension itself at level 0, with this name used as name, alias and
		// dimension name.
		mbr = new Member( getName(), getAlias(), getName(), new Integer(0));
		mbr.setProperty("isVirtCube", true);
		mbr.setOffset(0);
		vMbrList.add(mbr);
    
		return vMbrList;
	}

	public Member getDefaultMember() 
	{
		// Null when no member was read as default; otherwise a new Member on each call, tied to
		// this dimension and carrying the default's level.
		if (m_olapMeasMbrDefault == null) {return null;}

		Member tmpMbr = new Member(m_olapMeasMbrDefault.getName(), 
								   m_olapMeasMbrDefault.getAlias(), 
		                           getName(), 
								   m_olapMeasMbrDefault.getLevel());
	    
		tmpMbr.setProperty("isVirtCube", true);
		tmpMbr.setActualLevel(m_olapMeasMbrDefault.getLevel());
	    
		return tmpMbr;
	}
	public MemberSource getDefaultMemberRef() {return m_olapMeasMbrDefault;}

	// Get a Member Given the Level
	public Member getMemberForLevel(Member mbrRef) 
	{
		boolean bValidLevel = false;

		// Only the level matters: any level of 1 or more yields the default member, whatever the
		// member's name.
		if ((mbrRef != null) &&  (mbrRef.getLevel().intValue() >= 1)) {bValidLevel = true;}

		if (bValidLevel == false) {return null;}
		else {return getDefaultMember();}
	}

	// Return the Default Member for a valid level, else null
	public Member findMember(String strMbrName, String strMbrAlias, Integer iActualLevel) 
	{

		boolean bValidLevel = false;

		// Name and alias are not consulted; the same level rule as getMemberForLevel applies.
		if ((iActualLevel != null) &&  (iActualLevel.intValue() >= 1)) {bValidLevel = true;}

		if (bValidLevel == false) {return null;}
		else {return getDefaultMember();}
	}
	public List getMemberChildren(Member mbrRef) 
	{
		if (mbrRef == null) {return new LinkedList();}

		// Returns the member children
		boolean bValidLevel = false;

		if (mbrRef != null) {
			if (mbrRef.getLevel().intValue() >= 1) {
				bValidLevel = true;
			}
		}

		if (bValidLevel == false) {return new LinkedList();}

		// Get the member based on the Level Only
		Member mbrChild = getMemberForLevel(mbrRef);
		// Empty when no default member exists, even if measures are listed; otherwise the
		// default's dimension name is this dimension's name, so the call below returns every
		// measure.
		if (mbrChild == null) {return new LinkedList();}

		// Now return the child members    
		List kids = getChildMembers(mbrChild.getDimName(), "", new Integer(0));
		if (kids == null) {kids = new LinkedList();}
    
		return kids;
	}

	public Cube getCube() {return m_olapCube;}
	/**
	 * A Cube that is not a VirtualCube fails the cast and leaves the field null.
	 */
	public void setCube(Cube olapCube) 
	{
		try {
			m_olapCube = (VirtualCube) olapCube;
		} catch (Exception e) {
			m_olapCube = null;
		}
    
	}

	public Member getMember(String strMbrName)
	{
		if (strMbrName == null) {return null;}

		MeasureMember msMemb = null;
		Member olapMemb = null;

		HYAUtil.logWithTimestamp((new StringBuffer("Start Getting Member: ")).append(strMbrName).toString(), false);

		MemberSource memSrc = null;

		int memCount = m_arrMeasMembers.size();
		int c = 0;
		// Linear scan; the first measure whose name matches exactly, case included, is returned as
		// a new Member.
		for (int i = 0; i < memCount; i++) {
			memSrc = (MemberSource) m_arrMeasMembers.get(i);
			if (memSrc == null) {continue;}
	  
			if (memSrc.getName().compareTo(strMbrName) == 0) {
				// Found Member
				olapMemb = new Member(memSrc.getName(), memSrc.getAlias(), getName(), memSrc.getLevel());
				olapMemb.setProperty("isVirtCube", true);
				olapMemb.setActualLevel(memSrc.getLevel());
			
				HYAUtil.logWithTimestamp((new StringBuffer("Found Member: ")).append(strMbrName).toString(), false);
				return olapMemb;
			}
		} // End For	 
		HYAUtil.logWithTimestamp((new StringBuffer("Member NOT Found: ")).append(strMbrName).toString(), false);
		return null;
	}

	public List getMembers() {return m_arrMeasMembers;}

	public List getChildrenOf(Member mbrRef) 
	{
		// For Measures, Return the Children of the Member
		// (As long as the Member Reference Equals to Dimension Name)
		return getChildMembers(mbrRef.getName(), "", new Integer(0));
	}

	public List getChildMembers(String strMbrName, String strAlias, Integer iLvl) 
	{
		// For Measures, Return the Children of the Member
		// (As long as the Member Reference Equals to Dimension Name)
		ArrayList retArr = new ArrayList();

		if (m_arrMeasMembers == null) {return retArr;}
		// Alias and level are not used; only a name equal to this dimension's name returns
		// members, and a null name makes compareTo throw.
		if (getName().compareTo(strMbrName) != 0) {return retArr;}
  
		HYAUtil.logWithTimestamp("Start Getting Children", false);

		MeasureMember msMemb = null;
		Member olapMemb = null;

		int memCount = m_arrMeasMembers.size();
		int c = 0;

		for (int i = 0; i < memCount; i++) {
			// Entries are cast to MeasureMember; null entries are skipped, and the output keeps
			// list order.
			msMemb = (MeasureMember)m_arrMeasMembers.get(i);
			if (msMemb != null) {
				olapMemb = new Member(msMemb.getName(), 
				                      msMemb.getAlias(), 
				                      getName(), 
				                      msMemb.getLevel()); 
				olapMemb.setProperty("isVirtCube", true);

				olapMemb.setActualLevel(msMemb.getLevel());
	    
				retArr.add(olapMemb);
			}
		} // End For	 
      
		HYAUtil.logWithTimestamp("Finish Getting Children", false);    
		return retArr;
	}

	public List findMemberList(String memName, String memAlias, Integer iActualLevel) {

		List memList = new LinkedList();

		Member mb = findMember(memName, memAlias, iActualLevel);

		if (mb != null) {
			memList.add(mb);
		}
		else {memList = new LinkedList();}

		return memList;    
	}
	/**
	 * Delegates to getChildrenOf, so it returns the measures only when the reference carries this
	 * dimension's name.
	 */
	public List getMemberSiblings(Member memResRef) {return getChildrenOf(memResRef);}

	public Hierarchy getHierarchy() {return this;}

	public String toString() {return getName();}
	public String getName() {return m_strName;}
	public void setName(String strName) {m_strName = strName;}

	/**
	 * The name doubles as the alias.
	 */
	public String getAlias() {return m_strName;}

	/**
	 * Same exact-name scan as getMember, but returns the stored MeasureMember itself rather than a
	 * new Member.
	 */
	public MeasureMember findMeasure(String strMeasName) 
	{
		if (strMeasName == null) {return null;}

		MeasureMember tmpMeas = null;
		int iMemCnt = m_arrMeasMembers.size();
		int c = 0;
		for (int index = 0; index < iMemCnt; index++ ) {

			tmpMeas = (MeasureMember) m_arrMeasMembers.get(index);
			if ((tmpMeas != null) && (tmpMeas.getName().compareTo(strMeasName) == 0)) {
				return tmpMeas;
			}
		}
		return null;    
	}

	public static boolean isAggregateType(int iType) 
	{
		// Each empty case falls through to the last one, so the ten numeric java.sql.Types listed
		// return true and any other code, such as Types.VARCHAR, returns false.
		switch (iType) {
			case Types.BIGINT: {}
			case Types.BIT: {}
			case Types.DECIMAL: {}
			case Types.DOUBLE: {}
			case Types.FLOAT: {}
			case Types.INTEGER: {}
			case Types.NUMERIC: {}
			case Types.REAL: {}
			case Types.SMALLINT: {}
			case Types.TINYINT: { return true;}
		}
		return false;
	}
    
	/**
	 * Sets the parent to this and forces level 1 whatever level the member had; duplicates are not
	 * checked, and the default member is left unchanged.
	 */
	public boolean addMember(MeasureMember msMemb) 
	{
		// Setup Proper References
		if ((msMemb != null) && (m_arrMeasMembers != null)) {
			msMemb.setMeasuresName(m_strName);
			msMemb.setParent(this);
			msMemb.setLevel(new Integer(1));
			return m_arrMeasMembers.add(msMemb);
		}
		else {return false;}
	}
	public boolean removeMember(MeasureMember msMemb) 
	{
		// Returns true whenever both are non-null, whether or not the member was in the list.
		if ((msMemb != null) && (m_arrMeasMembers != null)) {
			m_arrMeasMembers.remove(msMemb);
			return true;
		}
		else {return false;}    
	}
  
	public int getMinLevel() {return 0;}
	public int getMaxLevel() {return -1;}
    
    
	public List getAggregationTypes() 
	{
		ArrayList temp = new ArrayList();
    
		// Lists codes 0 to 7 and 9; code 8 is not offered.
		temp.add(new Integer(0));
		temp.add(new Integer(1));
		temp.add(new Integer(2));
		temp.add(new Integer(3));    
		temp.add(new Integer(4));
		temp.add(new Integer(5));
		temp.add(new Integer(6));
		temp.add(new Integer(7));
		temp.add(new Integer(9));
    
		return temp;
	}
    
	// XML Methods
	public Boolean objectFromXML (IHYAXMLNodeGen tempNode) 
	{
		// Clear Before Read
		reset(true);
    
		if (!super.objectFromXML(tempNode)) {return Boolean.FALSE;}
                    
		if (! "MEASURES".equals(tempNode.getName()) ) {
			return Boolean.FALSE;
		}
                    
		// Get the Measures Name
		String temp = tempNode.getPropertyString("NAME", "");

		setName(UrlUtil.decode(temp));
                                        
		// Now Read the inner Measures
		MeasureMember msMemb = null;
		IHYAXMLNodeGen tmpNode =  null;
		// MEMBER children are read in document order, each built with this as parent before its
		// own read.
		AbstractSequentialList sequence = tempNode.getChildren("MEMBER");
		AbstractSequentialList metList = null;    

		Iterator fullItr = sequence.iterator();
	  
		while (fullItr.hasNext()) {
			msMemb = new MeasureMember(this);
			tmpNode = (IHYAXMLNodeGen) fullItr.next();
			// A failed member ends the read with false, but members read before it stay in the
			// list.
			if (!msMemb.objectFromXML(tmpNode)) {return Boolean.FALSE;}
	    
			// Set the Measures Name
			msMemb.setMeasuresName(getName());
			// Assigned before addMember, so the default is the same object held in the list.
			if (msMemb.isDefault() == true) {
				// Replace
				m_olapMeasMbrDefault = msMemb;
			}

			// addMember resets the level read from XML to 1.
			addMember(msMemb);
		}    
		return Boolean.TRUE;
	}
  
	public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen tempNode) 
	{
		// Build Measures Node Information
		IHYAXMLNodeGen thisNode = null;
		thisNode = super.objectToXMLNode(tempNode);

		if (thisNode == null) {return null;}

		thisNode.setAttribute("NAME", UrlUtil.encode(getName()));

		// Create and get all of the member information 
		Iterator fullItr = m_arrMeasMembers.iterator();
		while (fullItr.hasNext()) {
			// Each member appends itself under thisNode; any null result abandons the whole node.
			if ( ((MeasureMember) fullItr.next()).objectToXMLNode(thisNode) == null) {
				return null;
			}
		}
	
		return thisNode;
	}
    
}
