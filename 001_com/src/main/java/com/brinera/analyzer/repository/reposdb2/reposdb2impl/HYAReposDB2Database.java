/*
 * Carries the same database-entry fields as the common repository type and also persists them over
 * JDBC. setStatementParams fills a prepared statement's first six placeholders from the fields,
 * and readFromResultSet fills the fields from a row by column name. clone produces a common
 * HYAReposDatabase and copyFrom reads one, converting between the two types. XML goes through the
 * HYAXMLBase hooks under the REPOSDATABASE tag.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlPersistable;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public class HYAReposDB2Database extends HYAXMLBase implements Serializable, SqlPersistable 
{
	protected int		m_intDBID;
	protected String	m_strName;
	protected int		m_intDBTID;
	protected String	m_DBType;
	protected String	m_strConnectInfo;
	protected String	m_strMeasureDim;
	protected String	m_strAliasTable;
	protected LinkedList m_reposObjLinkLst;
	protected int       m_intGlobalDBID;
	
	public HYAReposDB2Database()
	{
		super("REPOSDATABASE");
		reset();
	}
	
	/**
	 * Unlike the common type, the global id resets to -1 here.
	 */
	protected void reset()
	{
		m_intDBID = -1;
		m_intGlobalDBID = -1;
		m_strName = null;
		m_intDBTID = -1;
    	m_DBType = null;
    	m_strConnectInfo = null;
    	m_strMeasureDim = null;
		m_strAliasTable = null;
	    m_reposObjLinkLst = new LinkedList();
	}

	/**
	 * Binds Name, DBTID, ConnectInfo, MeasureDim, AliasTable and GlobalDBID to placeholders 1
	 * through 6, in an order that must match the SQL text; DBID and the type text are not bound.
	 * Returns 7, the next free index, so a caller can bind further values after these. Any failure
	 * is rethrown as a RepositoryException carrying the message.
	 */
	public int setStatementParams( PreparedStatement stmt ) throws RepositoryException
	{
		try
		{
			int	minIdx = 1;

			stmt.setString( minIdx++, getName() );
			stmt.setInt(minIdx++, getDbTid().intValue() );
			stmt.setString( minIdx++, getConnectInfo() );
			stmt.setString( minIdx++, getMeasureDim() );
			stmt.setString( minIdx++, getAliasTable() );
			stmt.setInt( minIdx++, m_intGlobalDBID);
			
			return minIdx;
		}
		catch ( SQLException ex )
		{
			throw new RepositoryException(200, 2, false, ex.getMessage() );
		}
		catch ( Exception ex )
		{
			throw new RepositoryException( 200, 2, false, ex.getMessage());
		}
	}

	/**
	 * Columns are read by name, so their position in the query does not matter; JDBC getInt gives
	 * 0 for a SQL NULL in DBID, DBTID or GlobalDBID. The type text comes from the Descrip column.
	 */
	public void readFromResultSet( ResultSet rs ) throws RepositoryException
	{
		try
		{
			// set our properties from the result set we got from the DB
			setName( rs.getString( "Name" ) );
			setDbType( rs.getString( "Descrip" ) );
			setMeasureDim( rs.getString( "MeasureDim" ) );
			setAliasTable( rs.getString( "AliasTable" ) );
			setConnectInfo( rs.getString( "ConnectInfo" ) );
			setDbId( rs.getInt( "DBID" ) );
			setDbTid( rs.getInt( "DBTID" ) );
			m_intGlobalDBID = rs.getInt( "GlobalDBID" );
		}
		catch ( SQLException ex )
		{
			throw new RepositoryException(200, 2, false, ex.getMessage() );
		}
		catch ( Exception ex )
		{
			throw new RepositoryException( 200, 2, false, ex.getMessage());
		}
	}

	public Integer getDbId() { return new Integer(m_intDBID); }
	public void setDbId(int dbId) { m_intDBID = dbId; }
	
	public String getGlobalDbId() { return new Integer(m_intGlobalDBID).toString(); }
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
	public void setAliasTable( String aliasTable ) { m_strAliasTable = aliasTable; }

	/**
	 * Returns the live list, not a copy.
	 */
	public LinkedList getReposObjLinks() { return m_reposObjLinkLst; }
	public void setReposObjLinks(LinkedList reposObjLinkLst) 
	{ 
		if (reposObjLinkLst == null)
	    	m_reposObjLinkLst = new LinkedList();
	    else
			m_reposObjLinkLst = (LinkedList)reposObjLinkLst.clone();
	}

	
	/**
	 * The result is a HYAReposDatabase, not this class, so casting it to HYAReposDB2Database
	 * throws ClassCastException.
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
	 * Calls reset first, then copies from the common type. The type text is not copied and stays
	 * null, the links list is copied shallowly, and the global id is parsed from its string form.
	 * inObj must not be null.
	 */
	public void copyFrom(HYAReposDatabase inObj)
	{
		reset();
			
		setAliasTable( inObj.getAliasTable() );
		setConnectInfo( inObj.getConnectInfo() );
		setDbId( inObj.getDbId().intValue() );
		setDbTid( inObj.getDbTid().intValue() );
		setMeasureDim( inObj.getMeasureDim() );
		setName( inObj.getName() );
		setReposObjLinks( inObj.getReposObjLinks() );
		setGlobalDbId( inObj.getGlobalDbId() );
	}
 	
	/**
	 * Reads through getNodeName and the attribute calls instead of the property calls of the
	 * common type, and fills seven fields; the global id and the links list keep their current
	 * values. Any exception returns FALSE, possibly after some fields were already set.
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen root )
	{
		try
		{
			if (super.objectFromXML( root ) == false )
				return Boolean.FALSE;

			if ( root.getNodeName().compareTo( "REPOSDATABASE" ) != 0 )
				return Boolean.FALSE;

			m_intDBID		= root.getIntAttribute( "DBID", 0 );
			m_strName		= root.getStringAttribute( "DBNAME", "" );
			m_intDBTID		= root.getIntAttribute( "DBTID", 0 );
			m_DBType		= root.getStringAttribute( "DBTYPE", "" );
			m_strConnectInfo= root.getStringAttribute( "DBCONNECTINFO", "" );
			m_strMeasureDim = root.getStringAttribute( "DBMEASUREDIM", "" );
			m_strAliasTable = root.getStringAttribute( "DBALIASTABLE", "" );
		}
		catch ( Exception ex  )
		{
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * Writes the same seven attributes that objectFromXML reads and leaves out the global id.
	 * Returns null if the base gives no node or a write throws.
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
			
			node.setIntAttribute( "DBID", m_intDBID );
			node.setStringAttribute( "DBNAME", m_strName );
			node.setIntAttribute( "DBTID", m_intDBTID );
			node.setStringAttribute( "DBTYPE", m_DBType );
			node.setStringAttribute( "DBCONNECTINFO", m_strConnectInfo );
			node.setStringAttribute( "DBMEASUREDIM", m_strMeasureDim );
			node.setStringAttribute( "DBALIASTABLE", m_strAliasTable );
		}
		catch ( Exception ex )
		{
			return retNode;
		}
		return node;
	}
}
