package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Name: HYAOLAPPersonalVar
 * Description:
 *
 *  The Personal Variable.
 */
public class HYAOLAPPersonalVar extends HYAOLAPBaseXML implements IHYAOLAPTypes, Cloneable {

	public static final String OBJECTNAME = "PV";

	//--------------
	// Local XML Tag Definitions
	//--------------

	public static final String XMLTAG_PVNAME = "name";
	/**
	 * NOT_FOUND is compared against the indexes returned by the HYAOLAPSupport lookups.
	 */
	protected static final int NOT_FOUND = -1;
	//--------------
	// attributes
	//--------------

	protected String  		m_strPVName;				// Name of the Personal Variable
	protected List  m_lMemberList;
												// List of Members for the PV
	//--------------
	// Constructor
	//--------------

	public HYAOLAPPersonalVar()
	{
	}

	/**
	 * Only this constructor creates the member list. An instance built with the no-argument
	 * constructor has a null list, and member methods throw NullPointerException until setMembers
	 * is called.
	 */
	public HYAOLAPPersonalVar( String xmlClassName ) 
	{
		super(OBJECTNAME, xmlClassName);
		m_strPVName = "";
		m_lMemberList = new LinkedList();
	}

	//--------------
	// Public Methods
	//--------------

	public Object clone()
	{
		// The copy is deep. Each member is cloned and goes through addMember, so members that the
		// lookup treats as the same collapse into one entry.
		HYAOLAPPersonalVar result = new HYAOLAPPersonalVar(getXMLParserClass());

		result.setName( m_strPVName );

		int listSize = m_lMemberList.size();

		for (int ix = 0; ix < listSize; ix++)
		{
			HYAOLAPMember member = (HYAOLAPMember) m_lMemberList.get(ix);
			result.addMember((HYAOLAPMember)member.clone());
		}

		return result;
	}


	public String			getName()
	{
		return m_strPVName;
	}
	/** Set the name of the personal variable 
	*/
	public void				setName( String strPVName )
	{
		m_strPVName = strPVName;
	}
	public void				clearMembers()
	{
		m_lMemberList.clear();
	}
	/** This method adds a member to the Personal Variable object if needed. If the member does not
	* currently exist in the PV, then it is added to the end of list. If the member exists in the 
	* PV, then it is added to the Personal Variable at the same location in the PV list.
	*/
	public void addMember( HYAOLAPMember member )
	{
		if ( member != null)
		{
			// A matching member is replaced at its old position rather than appended. For example,
			// adding B' to [A, B, C] gives [A, B', C].
			int index = HYAOLAPSupport.blFindMemberIndexOf(member, m_lMemberList);
	
			if (index != NOT_FOUND)
			{
				// add member to the same location in the Personal Variable list
				m_lMemberList.remove(index);
			}
			else
			{
				// add member to the end of the Personal Variable list
				index = m_lMemberList.size();
			}
			m_lMemberList.add(index, member);
		}	
	}

	/**
	* Returns the number of members in the personal variable
	* @return Integer of the number of members
	*/
	public Integer getMemberCount()
	{
		return new Integer(m_lMemberList.size()); 
	}

	/**
	* Removes the Member from the Member list if exists in Personal Variable
	* @param member The member to remove
	*/
	public void	removeMember(HYAOLAPMember member)
	{
		int index = HYAOLAPSupport.apFindMemberIndexOf(member, m_lMemberList);
		if (index != NOT_FOUND)
		{
			m_lMemberList.remove(index);
		}
	}
	/**
	* Get the Members of the PersonalVariable
	* @return List - Member List of PersonalVar 
	*/
	public List			getMembers()
	{
		// Returns the live list, so callers can change this variable's members through it.
		return m_lMemberList; 
	}

	/**
	 * Clones all the members of this Personal Variable and returns them in a List
	 * @return List
	 */
	public List cloneMemberList()
	{
		// The copies go into a new Vector, so changes to it or to its members leave this variable
		// untouched.
		List result = new Vector();

		int listSize = m_lMemberList.size();

		for (int ix = 0; ix < listSize; ix++)
		{
			HYAOLAPMember member = (HYAOLAPMember) m_lMemberList.get(ix);
			result.add((HYAOLAPMember)member.clone());
		}

		return result;
	}


	public HYAOLAPMember getMember( String memberName)
	{
	    HYAOLAPMember        member;
		Iterator listIterator = m_lMemberList.iterator();

		while (listIterator.hasNext())
		{
			member = (HYAOLAPMember)listIterator.next();
			// Name or alias is matched ignoring case, and the first match wins. Every stored
			// member must have a non-null name and alias.
			if (member.getName().equalsIgnoreCase( memberName ) || member.getAlias().equalsIgnoreCase( memberName ))
			{
				return member;
			}
		}

		return null;

	}

	public HYAOLAPMember getExistingMember(HYAOLAPMember newMember)
	{
	    HYAOLAPMember        member = null;
		boolean              found = false;

		Iterator listIterator = m_lMemberList.iterator();

		while (listIterator.hasNext())
		{
			member = (HYAOLAPMember)listIterator.next();
			
			// The new member matches a stored member by name or alias. When both have
			// msDTS, their selection mode info must also match, ignoring case. When only one of
			// them has msDTS, they never match.
			if (member.getName().equalsIgnoreCase( newMember.getName() ) ||
				member.getAlias().equalsIgnoreCase( newMember.getName()))
			{
				if (member.getSelMode().intValue() == msDTS &&
					newMember.getSelMode().intValue() == msDTS)
				{
					if (member.getSelModeInfo().equalsIgnoreCase(newMember.getSelModeInfo()))
					{
						found = true;
					}
				}
				else if (member.getSelMode().intValue() != msDTS &&
						 newMember.getSelMode().intValue() != msDTS)
				{
						found = true;
				}
			}

			if (found)
			{
				break;
			}
		}
		if (found)
		{
			if (member != null)
			{
				return member;
			}
		}
		return null;
	}


	//--------------
	// Overridden Methods
	//--------------

	public boolean equals(Object o)
	{
		if (o == null) return false ;
		
		if ( !( o instanceof HYAOLAPPersonalVar ) ) return false ;

		HYAOLAPPersonalVar pv = ( HYAOLAPPersonalVar ) o ;

		boolean status = false ;
	
		// Equality uses the name only, ignoring case. The members are not compared.
		status = pv.getName().equalsIgnoreCase( m_strPVName );

		return ( status ) ;
	}
	public void dump()
	{
	  	System.out.println("    Name:         " + getName() );
	  	System.out.println("    Member Count: " + getMemberCount() );
	  	System.out.println("    Members:      " );
	  	System.out.println("    -------------      " );

		HYAOLAPMember                 member;
		Iterator memListIterator = m_lMemberList.iterator();

		while (memListIterator.hasNext())
		{
			member = (HYAOLAPMember) memListIterator.next();
			member.dump();
		}
		System.out.println();
	}

	//--------------
	// XML Methods 
	//--------------

	public Boolean	objectFromXML( IHYAXMLNodeGen xmlNode ) 
	{

		xmlNode = findXMLNode( xmlNode );


 		if ( xmlNode == null || super.objectFromXML( xmlNode ) == false ) return Boolean.FALSE;

 		// Local attributes 

	   	m_strPVName = xmlNode.getPropertyString(XMLTAG_PVNAME, "");

		// Clear children...
 		m_lMemberList.clear();

 		// Each Mbr child is read and added through addMember. The result of the member's read is
 		// not checked, and a later duplicate replaces the earlier one in place.
 		LinkedList     memNodeList = xmlNode.getChildren( "Mbr" );

 		for (int i = 0; i < memNodeList.size(); i++)
	 	{
			IHYAXMLNodeGen memNode = (IHYAXMLNodeGen) memNodeList.get(i);
			HYAOLAPMember olapMember = new HYAOLAPMember();
			olapMember.objectFromXML( memNode );
			addMember(olapMember);
		}

		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlParentNode )
	{
		// Save base object
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode( xmlParentNode );

		if ( xmlNode != null )
		{
	    	// The name is always written, even when it is empty.
	    	xmlNode.createPropertyString(XMLTAG_PVNAME, m_strPVName );
	        
			// Save each member
  			for (int i = 0; i < m_lMemberList.size(); i++)
	 		{
	   			((IHYAXMLTranslator) m_lMemberList.get(i)).objectToXMLNode( xmlNode );
			}
			return xmlNode;
		}

		return xmlNode;
	}
	public String toString()
	{
		return getName();
	}
	public void setMembers(List newMembers)
	{
		// The given list is stored as is, without a copy. This is the setter behind the bean
		// property "members".
		m_lMemberList = newMembers;
	}
}
