/*
 * Specializes the dimension for measures: the constructors set the unique name to "Measures", and
 * almost every method just forwards to the superclass. getMemberDeflt is the one with its own
 * logic; it turns the first top-member entry, cast to Measure, into a new Member. The inherited
 * objectFromXML resets the fields and reads "UniqueName", so after loading the name is whatever
 * the XML gives (empty when absent) instead of "Measures".
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.DimensionBase;
import com.brinera.analyzer.olap.Hierarchy;
import com.brinera.analyzer.olap.OlapDimension;
import com.brinera.analyzer.olap.OlapExtendedInterface;
import com.brinera.analyzer.olap.common.Member;

import java.util.List;

public class MsolapMeasuresDimension extends MsolapDimension implements DimensionBase, OlapDimension
{
	public MsolapMeasuresDimension()
	{
		super();
		initMeasureDefaults();
	}


	public MsolapMeasuresDimension( MsolapCube oCube )
	{
		super( oCube );
		initMeasureDefaults();
	}
	
	/**
	 * Runs after the superclass constructor, overriding the empty name that initFields set.
	 */
	protected void initMeasureDefaults()
	{
		setUniqueName( "Measures" );
	}

	
	public OlapExtendedInterface getExtendedInterface()
	{
		return ( OlapExtendedInterface )this;
	}
	

	/**
	 * Retourne le type de storage
	 * @return int
	 */
	public int getDataStorage()
	{
		return super.getDataStorage();
	}

	
	/**
	 * Retourne les ancetres d'un membre donnť
	 * @param oMbr L'objet qui reprťsente le membre.
	 * @return null si le membre est null, sinon une liste des membres.
	 */
	public List getAncestors2( Member oMbr )
	{
		return super.getAncestors2( oMbr );
	}

	
	/**
	 * Retourne les ancetres d'un membre donnť
	 * @param strMemberName	Le nom du membre.
	 * @param strHierName	Le nom de la hiťrarchie.
	 * @param intLevel		Niveau du membre.
	 * @return une liste vide en cas d'erreur, sinon une liste des membres.
	 */
	public List getAncestors( String strMemberName, String strHierName, Integer intLevel )
	{
		return super.getAncestors( strMemberName, strHierName, intLevel );
	}

	
	public List getChildren2( Member oMbr )
	{
		return super.getChildren2( oMbr );
	}

	
	public List getChildren( String strMemberName, String strHierName, Integer intLevel )
	{
		return super.getChildren( strMemberName, strHierName, intLevel );
	}

	
	public List getDescendants( Member oMbr )
	{
		return super.getDescendants( oMbr );
	}
	
	
	public List getDescendants2( String strMemberName, String strHierName, Integer intLevel )
	{
		return super.getDescendants2( strMemberName, strHierName, intLevel );
	}

	
	public List getHierarchies()
	{
		return super.getHierarchies();
	}


	public Hierarchy getHierarchy( String strHierName )
	{
		return super.getHierarchy( strHierName );
	}

	
    public Hierarchy getDefaultHierarchy()
    {
    	return super.getDefaultHierarchy();
    }
    

    
    public String getHierarchyDefltName()
    {
    	return super.getHierarchyDefltName();
    }


	
    public List getLevelNames()
    {
    	return super.getLevelNames();
    }
    
    
    public List getLevelNames( Hierarchy oHier )
    {
    	return super.getLevelNames( oHier );
    }

    
    public List getHierarchyLevels( Hierarchy oHier )
    {
    	return super.getHierarchyLevels( oHier );
    }



    
    public List getLevels()
    {
    	return super.getLevels();
    }
    
    
    public List getLevelsOfHierarchy( String strHierName )
    {
    	return super.getLevelsOfHierarchy( strHierName );
    }

	
    public Member findMember( String strMemberName, String strHierName )
    {
    	return super.findMember( strMemberName, strHierName );
    }


    
    public Member getMember( String strMemberName )
    {
    	return super.getMember( strMemberName );
    }

    
    
	/**
	 * Top-member entries must be Measure objects, or the cast throws ClassCastException. A new
	 * Member is built on each call from the name, display name, format string and sort order, so
	 * two calls never return the same object. Returns null when the list is empty.
	 */
	public Member getMemberDeflt()
	{
		List lst = getTopMemberList();
    	Measure o = null;
    	if ( lst.size() > 0 )
    	{
    		o = ( Measure) lst.get( 0 );
    	}
    	if ( o == null )
    	{
    		return null;
    	}
    	return new Member( o.getName(), o.getDisplayName(), o.getFormatString(), o.getSortOrder() );
	}

	
	public Member getParent( Member oMbr )
	{
		return super.getParent( oMbr );
	}


	public Member getParent2( String strMemberName, String strHierName, Integer intLevel )
	{
		return super.getParent2( strMemberName, strHierName, intLevel );
	}

	
	public List getSiblings( Member oMbr )
	{
		return super.getSiblings( oMbr );
	}
	
	
	public List getSiblings( String strMemberName, String strHierName, Integer intLevel )
	{
		return super.getSiblings( strMemberName, strHierName, intLevel );
	}

		
	public List getTopMemberList()
	{
		return super.getTopMemberList();
	}


	public List getValidSelectionModes()
	{
		return super.getValidSelectionModes();
	}


	/**
	 * The superclass adds mode 7 top-member entries as they are, without the Measure-to-Member
	 * conversion done in getMemberDeflt.
	 */
	public List resolveMember( Member oMember, Boolean boolIncSel )
	{
		return super.resolveMember( oMember, boolIncSel );
	}
}
