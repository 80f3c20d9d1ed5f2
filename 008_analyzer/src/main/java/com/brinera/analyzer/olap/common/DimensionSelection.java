/*
 * Holds one dimension's selection state: its name and alias, an optional top member, an ordered
 * list of selected members, named groups of personal-variable members, several integer settings
 * and a list of attribute dimension names. Every member placed in the selection through the
 * insert, top-member, personal-variable or XML paths is pointed back at this object via
 * setDimensionSelection. clone and copyTo build deep copies of the members and personal variables,
 * so the copy can change without touching the source. objectToXMLNode writes the same keys that
 * objectFromXML reads back, with defaults on read matching the constructor's.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.NamedItem;
import com.brinera.analyzer.olap.OlapDescriptor;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DimensionSelection extends BaseObject
	implements OlapDescriptor, NamedItem, Cloneable {

	protected Integer m_intAxis;
	protected Integer m_intPosition;
	protected Integer m_intDimType;
	/**
	 * Starts at -1 in the constructor and when the "store" key is absent from XML, while the other
	 * integer settings default to 0.
	 */
	protected Integer m_intDataStorage;
	protected Integer m_intHeaderSort;

	protected String m_strDimName;
	protected String m_strDimAlias;
	protected Member m_MemberTop;
	protected String m_strHierName;
	protected LinkedList m_lSelectedMemberList;
	protected LinkedList m_lPersonalVarList;
	/**
	 * Used by getLabel2 to pick the label form; the single-argument setNameType may change it only
	 * while m_bUseDefaultNameType is true.
	 */
	protected int m_intNameType;
	protected boolean m_bUseDefaultNameType;
	protected LinkedList	m_lAttrDimNames;
	protected String		m_strParentDimName;

	public DimensionSelection() {
		super("DimSel");

		m_strDimName = "";
		m_strDimAlias = "";

		m_intAxis = new Integer( 0 );
		m_intPosition = new Integer( 0 );
		m_intHeaderSort = new Integer( 0 );
		m_intDimType = new Integer( 0 );
		m_intDataStorage = new Integer( -1 );

		m_lSelectedMemberList = new java.util.LinkedList();
		m_lPersonalVarList = new java.util.LinkedList();
		m_lAttrDimNames = new java.util.LinkedList();
		m_strParentDimName = "";

		m_bUseDefaultNameType = true;
		m_intNameType = 1;
	}

	/**
	 * Copies this selection into the argument, despite its parameter name. Returns false for a
	 * null argument, when copying the top member fails, or when any selected member fails to copy;
	 * the early return leaves the target partly filled. The target's member and personal-variable
	 * lists are cleared first, so earlier contents never survive. Personal variables are cloned,
	 * not copied through copyTo.
	 */
	public boolean copyTo( DimensionSelection srcSel ) {
		boolean retVal = true;
		int i;

		if ( srcSel == null ) {
			retVal = false;
		} else {
			srcSel.setDimName( getLabel() );
			srcSel.setDimAlias( getDisplayName() );
			srcSel.setHierName( getHierarchyName() );
			srcSel.setLevel( getCount() );
			srcSel.setPosition( getPosition() );
			srcSel.setHeaderSort( getWidth() );
			srcSel.setDimType( getDimType() );
			srcSel.setDataStorage( getDataStorage() );
			srcSel.setParentDimName( getParentDimName() );
			srcSel.setAttrDimNames( getAttrDimNames() );
			srcSel.setNameType( getNameType(), isUseDefaultNameType() );

			// The fresh Member is attached to the target before being filled, so setMemberTop also
			// marks it as owned by the target.
			Member mbrClone = ( m_MemberTop == null ) ? null : new Member();
			srcSel.setMemberTop( mbrClone );
			retVal = ( m_MemberTop == null ) || m_MemberTop.copyTo( mbrClone );

			if ( retVal ) {
				int cntMember = m_lSelectedMemberList.size();
				Member mbr;
				Member mbrCpy;

				// Members are inserted unsorted, keeping this list's order and any duplicates.
				srcSel.clearSelectedMembers();
				for ( i=0;
					( retVal ) && ( i < cntMember );
					i++ ) {
					mbr = (Member) m_lSelectedMemberList.get( i );

					mbrCpy = new Member();
					if ( mbr.copyTo( mbrCpy ) ) {
						srcSel.insertMember( mbrCpy, false );
					} else {
						return false;
					}
				}

				int pvCnt = m_lPersonalVarList.size();
				PersonalVariables personalVar;
				srcSel.clearPersonalVars();
				for ( i=0;
					i < pvCnt;
					i++ ) {
					personalVar = (PersonalVariables) m_lPersonalVarList.get( i );
					srcSel.addPersonalVar( (PersonalVariables) personalVar.clone() );
				}
			}
		}
		return retVal;
	}

	/**
	 * Builds a deep copy: the top member, every selected member and every personal variable are
	 * cloned. setAttrDimNames copies the names into the new object's own list, so the two lists
	 * are not shared.
	 */
	public Object clone() {
		DimensionSelection dimSel = new DimensionSelection();
		int cntMember;
		int i;

		dimSel.setHierName( m_strHierName );
		dimSel.setDimName( m_strDimName );
		dimSel.setDimAlias( m_strDimAlias );
		dimSel.setMemberTop( ( m_MemberTop == null ) ? null : (Member) m_MemberTop.clone() );
		dimSel.setLevel( m_intAxis );
		dimSel.setPosition( m_intPosition );
		dimSel.setDimType( m_intDimType );
		dimSel.setHeaderSort( m_intHeaderSort );
		dimSel.setDataStorage( m_intDataStorage );
		dimSel.setAttrDimNames( m_lAttrDimNames );
		dimSel.setParentDimName( m_strParentDimName );
		dimSel.setNameType( m_intNameType, isUseDefaultNameType() );

		cntMember = m_lSelectedMemberList.size();
		for ( i=0;
				i < cntMember;
				i++ ) {
			dimSel.insertMember( (Member) ( (Member) m_lSelectedMemberList.get( i ) ).clone(), false );
		}

		int pvCnt = m_lPersonalVarList.size();
		for ( i=0;
			i < pvCnt;
			i++ ) {
			// addPersonalVar collapses entries whose names match ignoring case, so the clone may
			// hold fewer personal variables than the source.
			dimSel.addPersonalVar( (PersonalVariables) ( (PersonalVariables) m_lPersonalVarList.get( i ) ).clone() );
		}

		return dimSel;
	}

	/**
	 * Returns a new Vector of member clones, unlike getChildren, which exposes the live list.
	 */
	public java.util.List getSelectedMemberCopies() {
		java.util.List list = new java.util.Vector();
		int cntMember = m_lSelectedMemberList.size();
		for ( int i=0;
			i < cntMember;
			i++ ) {
			list.add( (Member) ( (Member) m_lSelectedMemberList.get( i ) ).clone() );
		}
		return list;
	}

	public String getName() {
		return m_strDimName;
	}


	/**
	 * A null or all-whitespace alias falls back to the dimension name; for example alias "  " with
	 * name "Year" yields "Year".
	 */
	public String getDisplayName(){
		if ((m_strDimAlias != null) && (m_strDimAlias.trim().length() != 0)){
			return m_strDimAlias;
		}
		return m_strDimName;
	}


	public void clearSelectedMembers() {
		m_lSelectedMemberList.clear();
	}

	/**
	 * Stores the given list itself; its members are not re-pointed at this selection.
	 */
	public void setSelectedMemberList( LinkedList memberList ) {
		m_lSelectedMemberList = memberList;
	}

	public void addMember( Member m ) {
		insertMember( m, true );
	}

	/**
	 * With sort true, a member that CubeMatcher matches to an existing entry replaces that entry
	 * at the same index; otherwise it is appended. With sort false it is always appended, so
	 * duplicates can occur. A null member is ignored.
	 */
	public void insertMember( Member m, boolean sort ) {
		int index;

		if ( m != null ) {
			m.setDimensionSelection( this );
			if ( sort ) {
				index = CubeMatcher.indexOfMatch( m, m_lSelectedMemberList );
				if ( index != -1 ) {
					m_lSelectedMemberList.remove( index );
				} else {
					index = m_lSelectedMemberList.size();
				}
				m_lSelectedMemberList.add( index, m );
			} else {
				m_lSelectedMemberList.add( m );
			}
		}
	}

	public Integer getSelectedMemberCount() {
		return new Integer( m_lSelectedMemberList.size() );
	}

	/**
	 * Uses CubeMatcher.indexOfEquivalent, a different test from the indexOfMatch used on insert,
	 * and removes only the first hit.
	 */
	public void removeMember( Member mbr ) {
		int index;

		index = CubeMatcher.indexOfEquivalent( mbr, m_lSelectedMemberList );
		if ( index != -1 ) {
			m_lSelectedMemberList.remove( index );
		}
	}

	/**
	 * Returns the live list; changes through it affect this selection directly.
	 */
	public java.util.List getChildren(){
		return m_lSelectedMemberList;
	}

	/**
	 * Compares the given text against both the member name and its alias, ignoring case, and
	 * returns the first member that matches either, or null.
	 */
	public Member findChild(java.lang.String memberName){
		Iterator it;
		Member mbr;
		Member returnMbr;

		returnMbr = null;
		for (it = m_lSelectedMemberList.iterator();
				it.hasNext();) {
			mbr = (Member) it.next();
			if (mbr.getName().equalsIgnoreCase(memberName)
					|| mbr.getAlias().equalsIgnoreCase(memberName)) {
				returnMbr = mbr;
				break;
			}
		}
		return returnMbr;
	}


	/**
	 * The Integer getters and setters in this group copy values into new Integer objects rather
	 * than sharing the caller's instance.
	 */
	public Integer getPosition(){
		return new Integer( m_intPosition.intValue() );
	}


	public void setPosition( Integer position ) {
		m_intPosition =  new Integer( position.intValue() );
	}


	/**
	 * Returns the axis value, the same field that setLevel writes, and not the attribute count
	 * returned by getLevel.
	 */
	public Integer getCount(){
		return new Integer( m_intAxis.intValue() );
	}


	public void setLevel( Integer level ) {
		m_intAxis = new Integer( level.intValue() );
	}

	/**
	 * Returns the header-sort value stored by setHeaderSort.
	 */
	public Integer getWidth() {
		return new Integer( m_intHeaderSort.intValue() );
	}


	public void setHeaderSort( Integer headerSort ) {
		setHeaderSort( headerSort.intValue() );
	}

	public void setHeaderSort( int headerSort ) {
		m_intHeaderSort = new Integer( headerSort );
	}


	public Member getRoot(){
		return m_MemberTop;
	}

	public void setMemberTop( Member top ) {
		m_MemberTop = top;
		if ( m_MemberTop != null ) {
			m_MemberTop.setDimensionSelection( this );
		}
	}

	public String getLabel(){
		return m_strDimName;
	}

	public void setDimName( String name ) {
		m_strDimName = name;
	}

	public void setDimAlias( String alias ) {
		m_strDimAlias = alias;
	}

	/**
	 * Falls back to the dimension name when no hierarchy name is set or it is empty.
	 */
	public String getHierarchyName() {
		if ( m_strHierName == null || m_strHierName.equals( "" ) ) {
			return m_strDimName;
		}
		return m_strHierName;
	}

	public void setHierName( String name ) {
		m_strHierName = name;
	}

	public Integer getDimType() {
		return m_intDimType;
	}

	public boolean isTypeFive() {
		return m_intDimType.intValue() == 5;
	}

	public boolean isTypeSix() {
		return m_intDimType.intValue() == 6;
	}

	public Integer getDataStorage() {
		return m_intDataStorage;
	}


	public void setDimType( Integer type ) {
		m_intDimType = new Integer( type.intValue() );
	}

	public void setDimType( int type ) {
		m_intDimType = new Integer( type );
	}

	public void setDataStorage( Integer dataStorage ) {
		m_intDataStorage = new Integer( dataStorage.intValue() );
	}

	public void setDataStorage( int dataStorage ) {
		m_intDataStorage = new Integer( dataStorage );
	}

	//******************************************************************************/
	// Personal Variables

	public void clearPersonalVars() {
		m_lPersonalVarList.clear();
	}


	/**
	 * A variable whose name matches an existing one, ignoring case, replaces it at that entry's
	 * index; otherwise it goes at the end. Its members are re-pointed at this selection before
	 * insertion.
	 */
	public void addPersonalVar( PersonalVariables pv ) {
		PersonalVariables existingPV;
		int index;
		if ( pv != null ) {
			existingPV = findPersonalVar( pv.getName() );
			if ( existingPV != null ) {
				index = m_lPersonalVarList.indexOf( existingPV );
				m_lPersonalVarList.remove( existingPV );
			} else {
				index = m_lPersonalVarList.size();
			}
			Iterator iter = pv.getMembers().iterator();
			while ( iter.hasNext() ) {
				( (Member) iter.next() ).setDimensionSelection( this );
			}
			m_lPersonalVarList.add( index, pv );
		}
	}


	public Integer getPersonalVarCount() {
		return new Integer( m_lPersonalVarList.size() );
	}


	public List getPersonalVars() {
		return m_lPersonalVarList;
	}


	// Returns the last personal variable whose name matches, ignoring case
	public PersonalVariables findPersonalVar( String name ) {
		PersonalVariables retVal = null;
		PersonalVariables pv;
		LinkedList list = m_lPersonalVarList;

		java.util.Iterator iter = list.iterator();

		while ( iter.hasNext() ) {
			pv = (PersonalVariables) iter.next();
			if ( pv.getName().equalsIgnoreCase( name ) ) {
				retVal = pv;
			}
		}
		return retVal;
	}

	//******************************************************************************/
	public java.util.List getAttributes() {
		java.util.List list = new java.util.LinkedList();
		list.addAll( getChildren() );

		Iterator iterator = getPersonalVars().iterator();
		while ( iterator.hasNext() ) {
			list.addAll( ( (PersonalVariables) iterator.next() ).getMembers() );
		}

		return list;
	}

	/**
	 * Counts all attributes: with 2 selected members and personal variables holding 3 and 1
	 * members, this returns 6.
	 */
	public java.lang.Integer getLevel() {
		return new Integer( getAttributes().size() );
	}

	/**
	 * Returns a copy, so callers cannot change the stored names through it.
	 */
	public java.util.List getAttrDimNames() {
		LinkedList retVal;

		retVal = new LinkedList();
		if ( m_lAttrDimNames != null ) {
			retVal.addAll( m_lAttrDimNames );
		}

		return retVal;
	}

	/**
	 * Clears first, so a null or empty list leaves no names stored.
	 */
	public void setAttrDimNames( java.util.List nameList ) {
		m_lAttrDimNames.clear();
		if ( ( nameList != null )
				&& ( nameList.size() > 0 ) ) {
			m_lAttrDimNames.addAll( nameList );
		}
	}

	public String getParentDimName() {
		return m_strParentDimName;
	}

	/**
	 * A null argument is ignored and keeps the previous parent name.
	 */
	public void setParentDimName( String parentDimName ) {
		if ( parentDimName != null ) {
			m_strParentDimName = parentDimName;
		}
	}

	public int getNameType() {
		return m_intNameType;
	}


	/**
	 * Sets both the name type and the flag, unconditionally.
	 */
	public void setNameType( int nameType, boolean isDefault ) {
		m_intNameType = nameType;
		m_bUseDefaultNameType = isDefault;
	}


	/**
	 * Has no effect once the flag has been turned off through the two-argument form.
	 */
	public void setNameType( int nameType ) {
		if ( isUseDefaultNameType() ) {
			m_intNameType = nameType;
		}
	}

	/**
	 * Builds a label from the name type: 3 gives name, a space, then display name, so name "Year "
	 * and alias "Time" yield "Year Time"; 2 prefixes the fixed error text to the name; 1 gives the
	 * display name; 0 gives the name; any other value gives an empty string.
	 */
	public java.lang.String getLabel2() {
		StringBuffer buf;

		buf = new StringBuffer();
		switch ( getNameType() ) {
			case 3:
				buf.append( getLabel().trim() );
				buf.append( " " );
				buf.append( getDisplayName().trim() );
				break;
			case 2:
				buf.append( "ERROR:DEFAULT SPECIFIED" );
				buf.append( " " );
				buf.append( getLabel().trim() );
				break;
			case 1:
				buf.append( getDisplayName().trim() );
				break;
			case 0:
				buf.append( getLabel().trim() );
				break;
			default:
				break;
		}

		return buf.toString();
	}

	/**
	 * Compares only the dimension names, ignoring case; members and settings play no part.
	 */
	public boolean equals( Object ob ) {
		if ( ob == null ) {
			return false;
		}

		if ( ! ( ob instanceof DimensionSelection ) ) {
			return false;
		}

		return ( ( DimensionSelection ) ob ).getName().equalsIgnoreCase( m_strDimName );
	}

	/**
	 * Accepts the other selection's name if it equals this one's name or alias, ignoring case.
	 * Then both must have the same attribute count, and each attribute pair in order must share a
	 * key per CubeMatcher.isSameKey. Two selections with no attributes match on name alone.
	 */
	public boolean matches( Object ob ) {
		boolean match = true;

		if ( ob == null ) {
			return false;
		}

		if ( ! ( ob instanceof DimensionSelection ) ) {
			return false;
		}


		DimensionSelection ds = ( DimensionSelection ) ob;
		if ( ! ds.getName().equalsIgnoreCase( m_strDimName ) && ! ds.getName().equalsIgnoreCase( m_strDimAlias ) ) {
			return false;
		}

		// The equal-count check keeps the indexed access into dsAttributes within range below.
		if ( ds.getLevel().intValue() != getLevel().intValue() ) {
			return false;
		}

		List dsAttributes = ds.getAttributes();
		List dsThisAttributes = getAttributes();
		for ( int i=0;
				i < dsThisAttributes.size();
				i++ ) {
			match = CubeMatcher.isSameKey( ( Member ) dsThisAttributes.get( i ), ( Member ) dsAttributes.get( i ) );
			if ( ! match ) {
				break;
			}
		}

		return match;
	}



	// XML Methods

	public Boolean objectFromXML( IHYAXMLNodeGen xmlNode ) {
		Boolean retVal = Boolean.TRUE;
		// findOwnNode locates this object's node under the given one; without it nothing is read
		// and FALSE is returned.
		IHYAXMLNodeGen thisNode = findOwnNode( xmlNode );
		IHYAXMLNodeGen child;
		LinkedList lChilds;
		Member member;
		PersonalVariables pv;
		byte[] pVarNamesBytes;
		LinkedList pVarNames;

		if ( thisNode != null ) {
			if ( super.objectFromXML( thisNode ).booleanValue() ) {
				m_strDimName = thisNode.getString( "DimName", "" );
				m_strDimAlias = thisNode.getString( "DimAlias", "" );

				child = thisNode.getChildNode( "memberTop" );
				if ( child != null ) {
					m_MemberTop = new Member();
					// The top member is read from the "Mbr" child nested inside the "memberTop"
					// node written by objectToXMLNode.
					m_MemberTop.objectFromXML( child.getChildNode( "Mbr" ) );
					m_MemberTop.setDimensionSelection( this );
				}

				m_strHierName = thisNode.getString( "hierName", "" );
				m_intAxis = new Integer( thisNode.getInt( "axis", 0 ) );
				m_intPosition = new Integer( thisNode.getInt( "pos", 0 ) );
				m_intHeaderSort = new Integer( thisNode.getInt( "hdrSort", 0 ) );
				m_intDimType = new Integer( thisNode.getInt( "type", 0 ) );
				m_intDataStorage = new Integer( thisNode.getInt( "store", -1 ) );
				m_intNameType = thisNode.getInt( "nameType", 1 );
				m_bUseDefaultNameType = thisNode.getBoolean( "useDefaultNameType", true );

				// Both lists are cleared before reading, so loading replaces rather than merges
				// earlier state.
				m_lSelectedMemberList.clear();
				lChilds = thisNode.getChildNodesByName( "Mbr" );
				for ( int i = 0;
					i < lChilds.size();
					i++ ) {
					child = (IHYAXMLNodeGen) lChilds.get( i );
					member = new Member();
					member.objectFromXML( child );
					member.setDimensionSelection( this );
					// Inserted unsorted so the order stored in the XML is kept.
					insertMember( member, false );
				}

				m_lPersonalVarList.clear();
				lChilds = thisNode.getChildNodesByName( "PV" );
				for ( int i = 0;
					i < lChilds.size();
					i++ ) {
					child = (IHYAXMLNodeGen) lChilds.get( i );
					pv = new PersonalVariables();
					pv.objectFromXML( child );
					Iterator iter = pv.getMembers().iterator();
					while ( iter.hasNext() ) {
						( (Member) iter.next() ).setDimensionSelection( this );
					}
					// Loading goes through addPersonalVar, so stored variables whose names match
					// ignoring case collapse into one entry.
					addPersonalVar( pv );
				}

				m_lAttrDimNames.clear();
				try {
					// The attribute names are stored as serialized bytes; a missing key leaves the
					// list empty, and a failure while decoding is logged without failing the load.
					pVarNamesBytes = thisNode.getBytes( "attrDims", (byte[]) null );
					if ( pVarNamesBytes != null ) {
						pVarNames = (LinkedList) HYAUtil.deserialize( pVarNamesBytes, false );
						m_lAttrDimNames.addAll( pVarNames );
					}
				} catch ( Exception e ) {
					HYAUtil.logException( e );
				}

				// Read last, after the attribute names; a missing key gives an empty parent name.
				m_strParentDimName = thisNode.getString( "parent", "" );
			} else {
				retVal = Boolean.FALSE;
			}
		} else {
			retVal = Boolean.FALSE;
		}
		return retVal;
	}  //objectFromXML(IHYAXMLNodeGen xmlNode)


	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen parent ) {
		// Returns null without writing anything when the base class produces no node.
		IHYAXMLNodeGen thisNode = super.objectToXMLNode( parent );
		IHYAXMLNodeGen child;

		if ( thisNode != null ) {
			thisNode.setString( "DimName", m_strDimName );
			thisNode.setString( "DimAlias", m_strDimAlias );
			if ( m_MemberTop != null ) {
				child = thisNode.addChild( "memberTop" );
				m_MemberTop.objectToXMLNode( child );
			}

			// Members and personal variables are written as children of this node in list order,
			// which objectFromXML reads back in the same order.
			thisNode.setString( "hierName", m_strHierName );
			thisNode.setInt( "axis", m_intAxis.intValue() );
			thisNode.setInt( "pos", m_intPosition.intValue() );
			thisNode.setInt( "hdrSort", m_intHeaderSort.intValue() );
			thisNode.setInt( "type", m_intDimType.intValue() );
			thisNode.setInt( "store", m_intDataStorage.intValue() );
			thisNode.setInt( "nameType", m_intNameType );
			thisNode.setBoolean( "useDefaultNameType", m_bUseDefaultNameType );

			int cntMember = m_lSelectedMemberList.size();
			for ( int i=0;
					i < cntMember;
					i++ ) {
				( (IHYAXMLTranslator) m_lSelectedMemberList.get( i ) ).objectToXMLNode( thisNode );
			}

			int cntPV = m_lPersonalVarList.size();
			for ( int i=0;
					i < cntPV;
					i++ ) {
				( (IHYAXMLTranslator) m_lPersonalVarList.get( i ) ).objectToXMLNode( thisNode );
			}

			try {
				// A serialization failure is only logged, so the node is still returned without
				// the "attrDims" value.
				thisNode.setBytes( "attrDims", HYAUtil.serialize( m_lAttrDimNames, false ) );
			} catch ( Exception e ) {
				HYAUtil.logException( e );
			}

			thisNode.setString( "parent", m_strParentDimName );
		}
		return thisNode;
	}


	/**
	 * Returns the dimension name, not the alias.
	 */
	public String toString() {
		return getName();
	}

	public boolean isUseDefaultNameType() {
		return m_bUseDefaultNameType;
	}

}  //class  DimensionSelection
