/*
 * Models one hierarchy of a dimension, read from and written back to a "Hier" XML element. Its
 * levels are indexed two ways: by number in a list and by name in a sorted map. addLevel keeps
 * both indexes in step during parsing. getLevel2 reads a level by number, getLevel reads one by
 * name, and the dimension uses getLevel2(0) to find its top members.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.Hierarchy;
import com.brinera.analyzer.olap.OlapLevel;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class MsolapHierarchy extends HYAXMLBase implements Hierarchy
{
	protected String m_strVersionRecvd = "1.0.0";
	/**
	 * List position equals Level.getNumber(); numbers that were never added leave null slots.
	 */
	protected ArrayList m_arrLevelList;
	/**
	 * Keyed by level name; a duplicate name replaces the earlier map entry, while the list keeps
	 * each level at its own number.
	 */
	protected TreeMap m_treLevelList;
	protected LinkedList m_lMemberList;
    protected String m_strHierName;
    protected String m_strHierNameUnique;
	protected MsolapDimension m_Dim = null;
	
	public MsolapHierarchy()
	{
		super("Hier");
		initFields();
	}
	
	public MsolapHierarchy( MsolapDimension oDim )
	{
		super("Hier");
		initFields();
		setDim( oDim );
	}
	

	protected void initFields()
	{
		m_strHierName = "";
		m_strHierNameUnique = "";
		m_arrLevelList = new ArrayList();
		m_treLevelList = new TreeMap();
		m_lMemberList = new LinkedList();
		m_strVersionRecvd = "1.0.0";
	}

	
	public MsolapDimension getDim()
	{
		return m_Dim;
	}
	
	
	public void setDim( MsolapDimension oDim )
	{
		m_Dim = oDim;
	}
	

	public String getVersion()
	{
		return m_strVersionRecvd;
	}
	
	
	public void setVersion( String strVer )
	{
		m_strVersionRecvd = strVer;
	}

	
	public String getName()
	{
		return m_strHierNameUnique;
	}
	
	
	public void setUniqueName( String strSetUnique )
	{
		m_strHierNameUnique = strSetUnique;
	}

	
	public String getAlias()
	{
		return m_strHierName;
	}
	
	
	public void setAlias( String strHierName )
	{
		m_strHierName = strHierName;
	}
	
	
	/**
	 * Pads the list with nulls up to the level's number. For example, adding level 2 to an empty
	 * list gives [null, null, L]. A later level with the same number overwrites that slot, and a
	 * negative number throws at set.
	 */
	protected void addLevel( Level l )
	{
		if ( l == null )
		{
			return;
		}
		m_treLevelList.put( l.getName(), l );
		int nLvl = l.getNumber();
		if ( m_arrLevelList.size() < nLvl + 1)
		{
			for ( int i = m_arrLevelList.size(); i < nLvl + 1; i++ )
			{
				m_arrLevelList.add( null );
			}
		}
		m_arrLevelList.set( nLvl, l );
	}
	

	/**
	 * Only the upper bound is checked; a negative number throws from ArrayList.get.
	 */
	public Level getLevel2( int nLevel )
	{
		if ( m_arrLevelList.size() <= nLevel ) 
		{
			return null;
		}
		return ( Level )m_arrLevelList.get( nLevel );
	}

	
	public List getLevels()
	{
		return ( List )m_arrLevelList;
	}
	
	
	/**
	 * Null slots are skipped, so this list can be shorter than getLevels.
	 */
	public List getLevelNames()
	{
		List lst = getLevels();
		if ( lst == null )
		{
			return null;
		}
		LinkedList lst2 = new LinkedList();
		Level oLevel;
		for (  Iterator it = lst.iterator(); it.hasNext(); )
		{
			oLevel = ( Level )it.next();
			if ( oLevel != null )
			{
				lst2.add( oLevel.getName() );
			}
		}
		return lst2;
	}

	
	public OlapLevel getLevel( String strName )
	{
		return ( Level )m_treLevelList.get( strName );
	}


	public Boolean objectFromXML( IHYAXMLNodeGen oNode )
	{
		initFields();
		
		if ( ! super.objectFromXML( oNode ))
		{
			return Boolean.FALSE;
		}
		else if ( ! "Hier".equals( oNode.getNodeName() ))
		{
			return Boolean.FALSE;
		}
		
		setVersion( oNode.getAttribute( "Version", "1.0.0" ));
		setUniqueName( oNode.getAttribute( "UniqueName", "" ));
		setAlias( oNode.getAttribute( "Name", getName() ));
		
		IHYAXMLNodeGen oCurrentNode = oNode.findChild( "Levels" );
		if ( oCurrentNode == null )
		{
			return Boolean.TRUE;
		}
		
		Level oLevel = null;
		IHYAXMLNodeGen child = null;
		// Each level is placed by its own number, not by its position in the document.
		for ( Iterator it = oCurrentNode.findChildren("Level").iterator(); it.hasNext(); )
		{
			oLevel = new Level( this );
			child = ( IHYAXMLNodeGen )it.next();
			if ( ! oLevel.objectFromXML( child ))
			{
				return Boolean.FALSE;
			}
			addLevel( oLevel );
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
		
		IHYAXMLNodeGen levels = oNode.addChild( "Levels" );
		// Null padding slots are skipped, so only the levels that were actually added are written.
		for ( Iterator it = getLevels().iterator(); it.hasNext(); )
		{
			Level oLvl = ( Level )it.next();
			if ( oLvl != null )
			{
				oLvl.objectToXMLNode( levels );
			}
		}

		return oNode;
	}
}
