/*
 * Holds one repository database entry: ids, name, type text, connection info, measure dimension,
 * alias table and a list of linked repository objects. It moves the entry to and from an XML node
 * tagged REPOSDATABASE through the HYAXMLBase hooks. The constructor passes that tag to the base
 * and then calls reset. clone and setReposObjLinks copy the links list, and removeDuplicates thins
 * a list of these objects in place.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class HYAReposDatabase extends HYAXMLBase implements Serializable 
{
	protected int		m_intDBID;
	protected String	m_strName;
	protected int		m_intDBTID;
	protected String	m_DBType;
	protected String	m_strConnectInfo;
	protected String	m_strMeasureDim;
	protected String	m_strAliasTable;
	protected int       m_intGlobalDBID;
	/**
	 * Raw list with no element type enforced here; the getter returns this same list, so a caller
	 * that changes it changes this object.
	 */
	protected LinkedList m_reposObjLinkLst;
	
	public HYAReposDatabase()
	{
		super("REPOSDATABASE");
		reset();
	}
	
	/**
	 * The global id starts at 1, while the other two ids start at -1.
	 */
	protected void reset()
	{
		m_intDBID = -1;
		m_strName = null;
        m_intDBTID = -1;
        m_intGlobalDBID= 1;
		m_DBType = null;
    	m_strConnectInfo = null;
    	m_strMeasureDim = null;
		m_strAliasTable = null;
	    m_reposObjLinkLst = new LinkedList();
	}

	/**
	 * Always returns a new non-null Integer, even while the id is still -1.
	 */
	public Integer getDbId() { return new Integer(m_intDBID); }
	public void setDbId(int dbId) { m_intDBID = dbId; }
	
	public String getGlobalDbId() { return new Integer(m_intGlobalDBID).toString(); }
	/**
	 * Parsed with new Integer(String) and unboxed, so a null or non-numeric string throws
	 * NumberFormatException and leaves the field unchanged.
	 */
	public void setGlobalDbId(String globalDbId) { m_intGlobalDBID = new Integer(globalDbId); }
	
	
	public String getName() { return m_strName; }
	public void setName(String name) { m_strName = name; }
	
	public Integer getDbTid() { return new Integer(m_intDBTID); }
	public void setDbTid(int dbTid) { m_intDBTID =  dbTid; }

	public void setDbType(String descrip) { m_DBType = descrip; }
	public String getDbType() { return m_DBType; }
	

	public String getConnectInfo() { return m_strConnectInfo; }
	public void setConnectInfo(String connectInfo) { m_strConnectInfo = connectInfo; }

	public String getMeasureDim() { return m_strMeasureDim; }
	public void setMeasureDim( String measureDim ) { m_strMeasureDim = measureDim; }

	public String getAliasTable() { return m_strAliasTable; }
	public void setAliasTable( String aliasTable ) 
	{ 
		m_strAliasTable = aliasTable; 
	}

	public LinkedList getReposObjLinks() { return m_reposObjLinkLst; }
	/**
	 * LinkedList.clone copies the list but not its elements, so later adds or removes on the
	 * caller's list do not show here, but the elements are shared. Null becomes an empty list.
	 */
	public void setReposObjLinks(LinkedList reposObjLinkLst) 
	{ 
		if (reposObjLinkLst == null)
	    	m_reposObjLinkLst = new LinkedList();
	    else
			m_reposObjLinkLst = (LinkedList)reposObjLinkLst.clone();
	}

	
	/**
	 * The links list goes through setReposObjLinks and is copied shallowly; the global id passes
	 * through its string form.
	 */
	public Object clone()
	{
		HYAReposDatabase retO = new HYAReposDatabase();

		retO.setDbId( getDbId().intValue() );
		retO.setAliasTable( getAliasTable() );
		retO.setConnectInfo( getConnectInfo() );
		retO.setDbTid( getDbTid().intValue() );
		retO.setMeasureDim( getMeasureDim() );
		retO.setName( getName() );
		retO.setDbType( getDbType() );
		retO.setReposObjLinks( getReposObjLinks() );
		retO.setGlobalDbId( getGlobalDbId() );
		return retO;
	}
	
   	/**
   	 * Drops an entry only when its DBID equals the id of the entry kept just before it, so the
   	 * list must be grouped by DBID for every duplicate to go: ids 3,3,5,3 become 3,5,3. Every
   	 * element must be a HYAReposDatabase, or the cast throws ClassCastException.
   	 */
   	public static void removeDuplicates( LinkedList inList )
   	{
    	// try to extract duplicates
    	Iterator i;
    	HYAReposDatabase	reposDatabase;
    	int					lastDbId = -1;
 
    	if ( inList == null )
       		return;
       
       	for ( i = inList.iterator(); i.hasNext(); )
       	{
           	reposDatabase = (HYAReposDatabase)i.next();
           
			if (reposDatabase.getDbId() == null)
			{
				i.remove();
				continue;
			}

           	// lastDbId starts at -1, so a leading entry with id -1 is kept and any -1 entries
           	// right after it are removed.
           	if ( reposDatabase.getDbId().intValue() == lastDbId )
           	{
               	i.remove();
           	}
           	else
           	{
            	lastDbId = (reposDatabase.getDbId()).intValue();
           	}
       	}
   	}
 	
	/**
	 * Accepts the node only if the base parse succeeds and the node name is exactly REPOSDATABASE,
	 * then fills the eight scalar fields; the links list is not read. Any exception returns FALSE,
	 * and fields set before the failure keep their new values.
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen root )
	{
		try
		{
			if (super.objectFromXML( root ) == false )
				return Boolean.FALSE;

			if ( root.getName().compareTo( "REPOSDATABASE" ) != 0 )
				return Boolean.FALSE;

			m_intDBID		= root.getPropertyInt( "DBID", 0 );
			m_strName		= root.getPropertyString( "DBNAME", "" );
			m_intDBTID		= root.getPropertyInt( "DBTID", 0 );
			m_DBType		= root.getPropertyString( "DBTYPE", "" );
			m_strConnectInfo= root.getPropertyString( "DBCONNECTINFO", "" );
			m_strMeasureDim = root.getPropertyString( "DBMEASUREDIM", "" );
			m_strAliasTable = root.getPropertyString( "DBALIASTABLE", "" );
			m_intGlobalDBID = root.getPropertyInt( "GLOBALDBID", 0 );
		}
		catch ( Exception ex  )
		{
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * Writes the same eight property names that objectFromXML reads; returns null if the base
	 * gives no node or any write throws.
	 */
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen root )
	{
		IHYAXMLNodeGen 	node = null;
		IHYAXMLNodeGen	retNode = null;
		
		try
		{
			node = super.objectToXMLNode( root );
			if ( node == null )
				return retNode;
			
			node.createPropertyInt( "DBID", m_intDBID );
			node.createPropertyString( "DBNAME", m_strName );
			node.createPropertyInt( "DBTID", m_intDBTID );
			node.createPropertyString( "DBTYPE", m_DBType );
			node.createPropertyString( "DBCONNECTINFO", m_strConnectInfo );
			node.createPropertyString( "DBMEASUREDIM", m_strMeasureDim );
			node.createPropertyString( "DBALIASTABLE", m_strAliasTable );
			node.createPropertyInt( "GLOBALDBID", m_intGlobalDBID );
		}
		catch ( Exception ex )
		{
			return retNode;
		}
		return node;
	}
}
