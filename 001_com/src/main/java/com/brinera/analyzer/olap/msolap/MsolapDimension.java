/*
 * Models one OLAP dimension that is read from and written back to a "Dim" XML element. It holds
 * the dimension's names, its type code and its hierarchies, and the first hierarchy parsed becomes
 * the default. Member navigation (children, ancestors, siblings, parent, descendants, lookup) goes
 * through the owning cube to its database connection, passing the database, cube, dimension and
 * hierarchy names. When such a call fails, it returns an empty list or null instead of throwing.
 * resolveMember picks one of these navigation methods from a member's selection mode. The cube
 * must be set, through the constructor or setCube, before any navigation call can succeed.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.DimensionBase;
import com.brinera.analyzer.olap.Hierarchy;
import com.brinera.analyzer.olap.OlapCubeView;
import com.brinera.analyzer.olap.OlapDimension;
import com.brinera.analyzer.olap.OlapExtendedInterface;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MsolapDimension extends HYAXMLBase implements DimensionBase, OlapDimension
{
	/**
	 * Read from the XML "Version" attribute and written back unchanged; it is "1.0.0" after
	 * initFields.
	 */
	protected String m_strVersionRecvd = "1.0.0";
	/**
	 * m_strDimName is the display alias (XML "Name"); m_strNameUnique is the unique name that
	 * getName returns and that is sent to the connection.
	 */
	protected String m_strDimName;
	protected String m_strNameUnique;
	/**
	 * Type codes: 0 other or unknown, 1 Accounts, 2 Time, 3 Geography, 4 Currency, 7 Measure, as
	 * mapped by setDimType and getDimTypeName.
	 */
	protected int m_intDimType;
	protected int m_intDataStorage;
	/**
	 * Hierarchies in XML order; the first one added is also held as m_OLAPHierDeflt.
	 */
	protected LinkedList m_lHierList;
	/**
	 * Cache for getTopMemberList; null means it has not been computed yet.
	 */
	protected List m_TopMemberList = null;
	protected MsolapHierarchy m_OLAPHierDeflt;
	/**
	 * Owning cube; every navigation method reaches the database and its connection through it.
	 */
	protected MsolapCube m_OLAPCube = null;
	
	public MsolapDimension()
	{
		// objectFromXML accepts only a node with this element name.
		super("Dim");
		initFields();
	}
	
	public MsolapDimension( MsolapCube cube )
	{
		super("Dim");
		initFields();
		setCube( cube );
	}

	public void onReset() { }
	
	
	/**
	 * Resets every field except the cube, so a parse through objectFromXML keeps the cube link but
	 * drops the old hierarchies and the top-member cache.
	 */
	protected void initFields()
	{
		m_strDimName = "";
		m_strNameUnique = "";
		m_intDimType = 0;
		m_intDataStorage = -1;
		m_TopMemberList = null;
		m_OLAPHierDeflt = null;
		m_strVersionRecvd = "1.0.0";
		m_lHierList = new LinkedList();
	}
	
	
	public OlapExtendedInterface getExtendedInterface()
	{
		return ( OlapExtendedInterface )this;
	}


	public String getVersion()
	{
		return m_strVersionRecvd;
	}
	
	
	public void setVersion( String strVer )
	{
		m_strVersionRecvd = strVer;
	}
	
	
	/**
	 * Returns the unique name, not the display alias held by getAlias.
	 */
	public String getName()
	{
		return m_strNameUnique;
	}
	
	
	public void setUniqueName( String strName )
	{
		m_strNameUnique = strName;
	}


	public String getAlias()
	{
		return m_strDimName;
	}
	
	
	public void setAlias( String strAlias )
	{
		m_strDimName = strAlias;
	}
	
	
	public void setCube( OlapCubeView oCube )
	{
		// Any view that is not an MsolapCube throws ClassCastException here; null is stored as is.
		m_OLAPCube = ( MsolapCube )oCube;
	}
	
	
	public OlapCubeView getCube()
	{
		return m_OLAPCube;
	}
	
	
	public int getDataStorage()
	{
		return m_intDataStorage;
	}


	public int getDimType()
	{
		return m_intDimType;
	}
	
	
	/**
	 * Inverse of setDimType for the codes it produces. Code 0 maps to "Unknown", so a parsed
	 * "Other" is written back as "Unknown".
	 */
	public String getDimTypeName()
	{
		switch ( m_intDimType )
		{
			case 1:
				return "Accounts";
			case 2:
				return "Time";
			case 3:
				return "Geography";
			case 4:
				return "Currency";
			case 7:
				return "Measure";
			default:
				return "Unknown";
		}
	}
	
	
	/**
	 * Matching ignores case. Null and unrecognised strings give 0. "Measure" gives 7.
	 */
	public void setDimType( String strType )
	{
		if ( strType == null )
		{
			m_intDimType = 0;
		}
		else if ( 0L == strType.compareToIgnoreCase("Accounts") )
		{
			m_intDimType = 1;
		}
		else if ( 0L == strType.compareToIgnoreCase("Time") )
		{
			m_intDimType = 2;
		}
		else if ( 0L == strType.compareToIgnoreCase("Geography") )
		{
			m_intDimType = 3;
		}
		else if ( 0L == strType.compareToIgnoreCase("Currency") )
		{
			m_intDimType = 4;
		}
		else if ( 0L == strType.compareToIgnoreCase("Other") )
		{
			m_intDimType = 0;
		}
		else if ( 0L == strType.compareToIgnoreCase("Unknown") )
		{
			m_intDimType = 0;
		}
		else if ( 0L == strType.compareToIgnoreCase("Measure") )
		{
			m_intDimType = 7;
		}
		else
		{
			m_intDimType = 0;
		}
	}

	
	/**
	 * Builds a new list on each call. resolveMember handles every code in it, and code 0 falls to
	 * its default lookup by name.
	 */
	public List getValidSelectionModes()
	{
		ArrayList arr = new ArrayList();
		arr.add( new Integer( 0 ));
		arr.add( new Integer( 7 ));
		arr.add( new Integer( 6 ));
		arr.add( new Integer( 2 ));
		arr.add( new Integer( 1 ));
		arr.add( new Integer( 4 ));
		arr.add( new Integer( 8 ));
		arr.add( new Integer( 3 ));
		arr.add( new Integer( 5 ));
		return arr;
	}

	
    public Hierarchy getDefaultHierarchy()
    {
    	return m_OLAPHierDeflt;
    }

    
    public void setDefaultHierarchy( MsolapHierarchy oHier )
    {
    	m_OLAPHierDeflt = oHier;
    }

    
    public List getHierarchies()
    {
    	return m_lHierList;
    }

    
    /**
     * When there is no default hierarchy, the dimension's unique name stands in, so getMember
     * still passes a hierarchy name to findMember.
     */
    public String getHierarchyDefltName()
    {
    	if ( getDefaultHierarchy() != null )
    	{
    		return getDefaultHierarchy().getName();
    	}
    	return getName();	// Pas de nom donnť -> retourne le nom de la dimension 
    }

    
    /**
     * Linear scan that compares unique names exactly and case-sensitively; the first match wins,
     * and a null name never matches.
     */
    public Hierarchy getHierarchy( String strHierName )
    {
    	List lst = getHierarchies();
    	if ( lst == null )
    	{
    		return null;
    	}

    	MsolapHierarchy oHier;
    	for ( Iterator it = lst.iterator(); it.hasNext(); )
    	{
    		oHier = ( MsolapHierarchy )it.next();
    		if ( oHier.getName().equals( strHierName ))
    		{
    			return oHier;
    		}
    	}
    	return null;
    }
    

    public List getLevelNames()
    {
    	if ( getDefaultHierarchy() == null )
    	{
    		return null;
    	}
    	return getLevelNames( getDefaultHierarchy() );
    }
    
    
    /**
     * oHier must be non-null; this overload and getHierarchyLevels do not check it.
     */
    public List getLevelNames( Hierarchy oHier )
    {
    	return oHier.getLevelNames();
    }
    
    
    public List getHierarchyLevels( Hierarchy oHier )
    {
    	return oHier.getLevels();
    }
    

    /**
     * The returned list can hold null slots for level numbers that were never added (see
     * MsolapHierarchy.addLevel).
     */
    public List getLevels()
    {
    	if ( getDefaultHierarchy() == null )
    	{
    		return null;
    	}
    	return getHierarchyLevels( getDefaultHierarchy() );
    }
    
    
    public List getLevelsOfHierarchy( String strHierName )
    {
    	MsolapHierarchy oHier = ( MsolapHierarchy )getHierarchy( strHierName );
    	if ( oHier == null )
    	{
    		return null;
    	}
    	return getHierarchyLevels( oHier );
    }

    
    /**
     * nLevel is a level number, not a list position; a number past the end gives null.
     */
    public Level getLevel( int nLevel )
    {
    	MsolapHierarchy oHier = ( MsolapHierarchy )getDefaultHierarchy();
    	if ( oHier == null )
    	{
    		return null;
    	}
    	return oHier.getLevel2( nLevel );
    }
    
    
    public Level getLevel( int nLevel, String strHierName )
    {
    	MsolapHierarchy oHier = ( MsolapHierarchy )getHierarchy( strHierName );
    	if ( oHier == null )
    	{
    		return null;
    	}
    	return oHier.getLevel2( nLevel );
    }

    
    /**
     * The first result is cached until initFields runs again. The cache holds the member list of
     * level 0 of the default hierarchy, or an empty list when that hierarchy or level is absent.
     */
    public List getTopMemberList()
    {
		if ( m_TopMemberList != null )
		{
			return m_TopMemberList;
		}
		MsolapHierarchy oDefHier = ( MsolapHierarchy )getDefaultHierarchy();
		Level oLevel = ( oDefHier == null ) ? null : ( Level )oDefHier.getLevel2( 0 );
		if ( oLevel == null )
		{
			m_TopMemberList = new LinkedList();
		}
		else
		{
			m_TopMemberList = oLevel.getMembers2();
		}
		return m_TopMemberList;
    }

    
    /**
     * Relies on the getTopMemberList cache, so after the first call this needs no server round
     * trip.
     */
    public Member getMemberDeflt()
    {
    	List lst = getTopMemberList();
    	if ( lst.size() > 0 )
    	{
    		return ( Member) lst.get( 0 );
    	}
    	return null;
    }

    
    /**
     * The connection call identifies the member by database, cube, dimension unique name,
     * hierarchy name and member name; intLevel is not passed on. The methods below handle errors
     * the same way.
     */
    public List getChildren( String strMemberName, String strHierName, Integer intLevel )
	{
		MsolapCube oCube;
		Database oDb = null;
		try
		{
			oCube = ( MsolapCube )getCube();
			oDb   = ( Database )oCube.getDatabase();
			return oDb.getConnection().getChildren( oDb.getName(), oCube.getName(),	getName(), strHierName, strMemberName );
		}
		catch ( OlapException olape )
		{
			// Tente une reconnexion
			if ( olape.getErrorCode() >= 200 && oDb != null )
			{
				try
				{
					oDb.reconnect();
				}
				catch ( Throwable oT ){ }
			}
		}
		catch ( Throwable oT )
		{
			// Any other failure, including a missing cube or database, is printed to stdout and
			// also ends in an empty list.
			System.out.println( "HYAMSOLAPLevel::getChildren() -> Failed. Message: " + oT.getMessage() );
		}
		return new LinkedList();
	}
    

    /**
     * A null member gives null here, while getSiblings(Member) and getDescendants give an empty
     * list.
     */
    public List getChildren2( com.brinera.analyzer.olap.common.Member oMember )
    {
    	if ( oMember == null )
    	{
    		return null;
    	}
    	return getChildren( oMember.getName(), oMember.getHierarchyName(), oMember.getLevel() );
    }


    public List getAncestors( String strMemberName, String strHierName, Integer intLevel )
	{
		MsolapCube oCube;
		Database oDb = null;
		try
		{
			oCube = ( MsolapCube )getCube();
			oDb   = ( Database )oCube.getDatabase();
			return oDb.getConnection().getAncestors( oDb.getName(), oCube.getName(), getName(), strHierName, strMemberName, 0 );
		}
		catch ( OlapException olape )
		{
			// Tente une reconnexion
			if ( olape.getErrorCode() >= 200 && oDb != null )
			{
				try
				{
					oDb.reconnect();
				}
				catch ( Throwable oT ){ }
			}
		}
		catch ( Throwable oT )
		{
			System.out.println( "HYAMSOLAPLevel::getAncestors() -> Failed. Message: " + oT.getMessage() );
		}
		return new LinkedList();
	}
    
    
    public List getAncestors2( com.brinera.analyzer.olap.common.Member oMember )
    {
    	if ( oMember == null )
    	{
    		return null;
    	}
    	return getAncestors( oMember.getName(), oMember.getHierarchyName(), oMember.getLevel() );
    }


    public List getSiblings( String strMemberName, String strHierName, Integer intLevel )
	{
		MsolapCube oCube;
		Database oDb = null;
		try
		{
			oCube = ( MsolapCube )getCube();
			oDb   = ( Database )oCube.getDatabase();
			return oDb.getConnection().getSiblings( oDb.getName(), oCube.getName(), getName(), strHierName, strMemberName );
		}
		catch ( OlapException olape )
		{
			// Tente une reconnexion
			if ( olape.getErrorCode() >= 200 && oDb != null )
			{
				try
				{
					oDb.reconnect();
				}
				catch ( Throwable oT ){ }
			}
		}
		catch ( Throwable oT )
		{
			System.out.println( "HYAMSOLAPLevel::getSiblings() -> Failed. Message: " + oT.getMessage() );
		}
		return new LinkedList();
	}
    
    
	public List getSiblings( Member oMember )
	{
	 	if ( oMember == null )
    	{
    		return new LinkedList();
    	}
    	return getSiblings( oMember.getName(), oMember.getHierarchyName(), oMember.getLevel() );
	}

	
	public Member getParent2( String strMemberName, String strHierName, Integer intLevel )
	{
		MsolapCube oCube;
		Database oDb = null;
		try
		{
			oCube = ( MsolapCube )getCube();
			oDb   = ( Database )oCube.getDatabase();
			// Only the first element of the connection's parent list is used; a null or empty list
			// means there is no parent.
			List lst = oDb.getConnection().getParents( oDb.getName(), oCube.getName(), getName(), strHierName, strMemberName );
			if ( lst == null || lst.isEmpty() )
			{
				return null;
			}
			return ( Member )lst.get(0);
		}
		catch ( OlapException olape )
		{
			// Tente une reconnexion
			if ( olape.getErrorCode() >= 200 && oDb != null )
			{
				try
				{
					oDb.reconnect();
				}
				catch ( Throwable oT ){ }
			}
		}
		catch ( Throwable oT )
		{
			System.out.println( "HYAMSOLAPLevel::getParent() -> Failed. Message: " + oT.getMessage() );
		}
		return null;
	}

	
	public Member getParent( Member oMember )
	{
		if ( oMember == null )
		{
			return null;
		}
		return getParent2( oMember.getName(), oMember.getHierarchyName(), oMember.getLevel() );
	}


	public List getDescendants2( String strMemberName, String strHierName, Integer intLevel )
	{
		MsolapCube oCube;
		Database oDb = null;
		try
		{
			int nLevel = 0;
			// The depth sent is the index of the hierarchy's last level slot: four slots give 3.
			// An unknown hierarchy leaves 0.
			List lst = getLevelsOfHierarchy( strHierName );
			if ( lst != null )
			{
				nLevel = lst.size() - 1;
			}
			oCube = ( MsolapCube )getCube();
			oDb   = ( Database )oCube.getDatabase();
			return oDb.getConnection().getDescendants( oDb.getName(), oCube.getName(), getName(), strHierName, strMemberName, nLevel );
		}
		catch ( OlapException olape )
		{
			// Tente une reconnexion
			if ( olape.getErrorCode() >= 200 && oDb != null )
			{
				try
				{
					oDb.reconnect();
				}
				catch ( Throwable oT ){ }
			}
		}
		catch ( Throwable oT )
		{
			System.out.println( "HYAMSOLAPLevel::getDescendants() -> Failed. Message: " + oT.getMessage() );
		}
		return new LinkedList();
	}
	
	
	public List getDescendants( Member oMember )
	{
		if ( oMember == null )
		{
			return new LinkedList();
		}
		return getDescendants2( oMember.getName(), oMember.getHierarchyName(), oMember.getLevel() );
	}
	
	
	public Member findMember( String strMemberName, String strHierName )
	{
		MsolapCube oCube;
		Database oDb = null;
		try
		{
			oCube = ( MsolapCube )getCube();
			oDb   = ( Database )oCube.getDatabase();
			// Only the first match is returned.
			List lst = oDb.getConnection().findMembers( oDb.getName(), oCube.getName(), getName(), strHierName, strMemberName );
			if ( lst == null || lst.isEmpty() )
			{
				return null;
			}
			return ( Member )lst.get(0);
		}
		catch ( OlapException olape )
		{
			// Tente une reconnexion
			if ( olape.getErrorCode() >= 200 && oDb != null )
			{
				try
				{
					oDb.reconnect();
				}
				catch ( Throwable oT ){ }
			}
		}
		catch ( Throwable oT )
		{
			System.out.println( "HYAMSOLAPLevel::getMember() -> Failed. Message: " + oT.getMessage() );
		}
		return null;
	}
	
	
	/**
	 * Searches the default hierarchy, or the dimension's own name when there is none.
	 */
	public Member getMember( String strMemberName )
	{
		return findMember( strMemberName, getHierarchyDefltName() );
	}
	
	
	/**
	 * A null boolIncSel counts as false. For most modes the member itself is appended after its
	 * expansion. Siblings (5) never append it, and modes 15, 18 and 19 return an empty list.
	 */
	public List resolveMember( Member oMember, Boolean boolIncSel )
	{
		boolean boolIncludeCurrent = false;
		if ( boolIncSel != null )
		{
			boolIncludeCurrent = boolIncSel.booleanValue();
		}
		
		List arrResolved = new LinkedList();
		
		if ( oMember == null )
		{
			return arrResolved;
		}
		
		switch ( oMember.getSelMode() )
		{
			case 7:		// top members
				arrResolved.addAll( getTopMemberList() );
				if ( boolIncludeCurrent )
				{
					arrResolved.add( oMember );
				}
				break;
			
			case 1:		// children
				arrResolved.addAll( getChildren2( oMember ));
				if ( boolIncludeCurrent )
				{
					arrResolved.add( oMember );
				}
				break;
				
			case 4:		// ancestors
				arrResolved.addAll( getAncestors2( oMember ));
				if ( boolIncludeCurrent )
				{
					arrResolved.add( oMember );
				}
				break;
				
			case 3:		// parent
				// getParent can return null, and that null is added to the list as an element.
				arrResolved.add( getParent( oMember ));
				if ( boolIncludeCurrent )
				{
					arrResolved.add( oMember );
				}
				break;
				
			case 5:		// siblings
				arrResolved.addAll( getSiblings( oMember ));
				break;
				
			case 2:		// descendants
				arrResolved.addAll( getDescendants( oMember ));
				if ( boolIncludeCurrent )
				{
					arrResolved.add( oMember );
				}
				break;
			
			case 8:		// members of the member's level
				// A member with a null level throws from intValue here; that exception is not
				// caught.
				Level oLev = ( Level )getLevel( oMember.getLevel().intValue(), oMember.getHierarchyName() );
				if ( oLev == null )
				{
					// Ne rien faire dans ce cas!
				}
				else
				{
					arrResolved.addAll( oLev.getMembers2() );
					if ( boolIncludeCurrent )
					{
						arrResolved.add( oMember );
					}
				}
				break;
				
			case 6:		// members of the last level of the hierarchy
				List lstL = getLevelsOfHierarchy( oMember.getHierarchyName() );
				if ( lstL != null && ! lstL.isEmpty() )
				{
					// The last slot is always filled, because addLevel grows the list only up to
					// the number it stores.
					arrResolved.addAll( ( (Level)lstL.get( lstL.size() - 1 )).getMembers2() );
					if ( boolIncludeCurrent )
					{
						arrResolved.add( oMember );
					}
				}
				break;

			case 15:
			case 18:
			case 19:
				break;
				
			// Mode 0 also lands here. The lookup result is added even when it is null.
			default:
				// Unspecified - lookup full references
				arrResolved.add( findMember( oMember.getName(), oMember.getHierarchyName() ));
		}
		
		return arrResolved;
	}
	


	
	public Boolean objectFromXML( IHYAXMLNodeGen oNode )
	{
		// Resetting first means a repeated parse does not keep hierarchies from earlier parses.
		initFields();
		
		if ( ! super.objectFromXML( oNode ))
		{
			return Boolean.FALSE;
		}
		else if ( ! "Dim".equals( oNode.getNodeName() ))
		{
			return Boolean.FALSE;
		}
		
		setVersion( oNode.getAttribute( "Version", "1.0.0" ));
		setUniqueName( oNode.getAttribute( "UniqueName", "" ));
		// Must come after setUniqueName, since the default alias is read from getName.
		setAlias( oNode.getAttribute( "Name", getName() ));
		// A missing Type attribute is passed as null and so gives code 0.
		setDimType( oNode.getAttribute( "Type", (String)null ));

		IHYAXMLNodeGen oHiersNode = oNode.findChild( "Hierarchies" );
		if ( oHiersNode == null )
		{
			// With no Hierarchies child, the parse succeeds and leaves no default hierarchy.
			return Boolean.TRUE;
		}
		
		MsolapHierarchy oHier = null;
		IHYAXMLNodeGen child = null;
		for ( Iterator it = oHiersNode.findChildren("Hier").iterator(); it.hasNext(); )
		{
			oHier = new MsolapHierarchy( this );
			child = ( IHYAXMLNodeGen )it.next();
			if ( ! oHier.objectFromXML( child ))
			{
				// A failing hierarchy aborts the parse, but the hierarchies added before it stay
				// in the list.
				return Boolean.FALSE;
			}
			if ( getHierarchies().isEmpty() )
			{
				setDefaultHierarchy( oHier );
			}
			getHierarchies().add( oHier );
		}
		
		return Boolean.TRUE;
	}
	
	
	
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen oParent )
	{
		IHYAXMLNodeGen oNode = super.objectToXMLNode( oParent );
		if ( oNode == null )
		{
			return null;
		}
		
		oNode.setAttribute( "Version", getVersion() );
		oNode.setAttribute( "UniqueName", getName() );
		oNode.setAttribute( "Name", getAlias() );
		// The type is written as a name, and setDimType maps it back to the same code on reload.
		oNode.setAttribute( "Type", getDimTypeName() );

		// A Hierarchies child is added even when there are no hierarchies.
		IHYAXMLNodeGen oHiersNode = oNode.addChild( "Hierarchies" );
		for ( Iterator it = getHierarchies().iterator(); it.hasNext(); )
		{
			( ( MsolapHierarchy )it.next() ).objectToXMLNode( oHiersNode );
		}

		return oNode;
	}
}
