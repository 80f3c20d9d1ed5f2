/*
 * Holds a security role's id and name for persistence. readFromResultSet fills both from a row,
 * and setStatementParams binds only the name. clone and copyFrom convert to and from the common
 * HYASecRole.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlPersistable;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecDB2Role implements SqlPersistable, Serializable
{
	protected String m_strRID= null;
	protected String m_strName=null; 

	public HYASecDB2Role()
	{
		reset();
	}
	
	protected void reset()
	{
		m_strRID = null;
		m_strName=null; 
	}

	/**
	 * RID is read as an integer and kept as its decimal string, so a SQL NULL becomes "0".
	 */
	public void readFromResultSet(ResultSet rs) throws RepositoryException
	{
		try
		{
			// set our properties from the result set we got from the DB
			setRid( String.valueOf(rs.getInt( "RID" )) );
			setName( rs.getString( "Name" ) );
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
	 * Binds only the name, at index 1, and returns 0 instead of the next free index that the
	 * database and user classes return. Failures are rethrown as RepositoryException.
	 */
	public int setStatementParams(PreparedStatement stmt) throws RepositoryException
	{
		try
		{
			int	minIdx = 1;

			stmt.setString( minIdx++, getName() );

			return 0;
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

	public void setRid( String rid ) { m_strRID = rid; }
	public void setName( String name ) { m_strName = name; }

	public String getRid() { return m_strRID; }
	public String getName() { return m_strName; }
	
	/**
	 * The result is a HYASecRole, not this class.
	 */
	public Object clone()
	{
		HYASecRole	retO = new HYASecRole();
		retO.setRoleID( getRid() );
		retO.setRoleName( getName() );
		
		return retO;
	}
	
	/**
	 * Calls reset first; inObj must not be null.
	 */
	public void copyFrom( HYASecRole inObj )
	{
		reset();
		setRid( inObj.getRoleID() );
		setName( inObj.getRoleName() );
	}


}
