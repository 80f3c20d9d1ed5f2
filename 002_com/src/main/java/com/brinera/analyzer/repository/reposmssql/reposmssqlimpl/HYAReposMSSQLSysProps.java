/*
 * Holds one system property, made up of an ID, a name and a value, and moves it between JDBC
 * statement parameters, result-set rows and the common HYAReposSysProps type. init marks every
 * field unset. validate checks the name and value for every operation and the ID for operation
 * type 2. sqlFill binds only the name and value, while sqlParse also reads the ID back from the
 * SPID column.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposMSSQLSysProps implements Serializable, IHYASQLParse
{

/**
 * -1 means no ID has been assigned; validate treats it as missing for operation type 2.
 */
private int m_intSPID;

/**
 * Required by validate for every operation type.
 */
private String m_strName;

/**
 * Required by validate for every operation type, alongside the name.
 */
private String m_strPropValue;


//-----------------------------------------------------------------------------
// Constructor
//-----------------------------------------------------------------------------

public HYAReposMSSQLSysProps()
{

	init();

}


//-----------------------------------------------------------------------------
//	void init()
//-----------------------------------------------------------------------------

protected void init()
{

	m_intSPID = -1;
	m_strName = null;
	m_strPropValue = null;

}


//=====================================================================
//	Boolean validate(int intSQLOpType)
//-----------------------------------------------------------------------------
public Boolean validate(int intSQLOpType)
{

	Boolean retVal = new Boolean(false);

	/* System properties ID obligatory on update */
	if ( (intSQLOpType == 2) && 
															(m_intSPID == -1) )
		return retVal;

	/* System properties name obligatory */
	if ( (m_strName == null) )
		return retVal;

	/* System properties value obligatory */
	if ( (m_strPropValue == null) )
		return retVal;

	return Boolean.TRUE;

}


//=====================================================================
//	int sqlFill (PreparedStatement ps)
//-----------------------------------------------------------------------------
public int sqlFill(PreparedStatement ps) throws HYAReposException
{

	// Definitions
	int    intRetVal = 0;
	// Post-increment from 1 binds the name at index 1 and the value at index 2; the ID is not
	// bound.
	int    curIdx    = 1;

	try
		{
		// Set all properties
		ps.setString(curIdx++, getName());
		ps.setString(curIdx++, getPropValue());
		}
	catch(SQLException exc)
		{
		// Both catches wrap the failure in the same HYAReposException, keeping only the message
		// text.
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
									2,
									false, strErr);
		}
	catch(Exception exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
									2,
									false, strErr);
		}
  
	// Returns 0 whenever binding succeeds, because intRetVal is never changed; the next free
	// index, 3, is not reported.
	return intRetVal;

	}


//=====================================================================
//	void sqlParse(ResultSet rs)
//-----------------------------------------------------------------------------
public void sqlParse(ResultSet rs) throws HYAReposException
{

	try
		{
		// Columns are read by name; a missing column is rethrown as HYAReposException, and a NULL
		// SPID reads as 0, which passes validate's ID check.
		setSPID(rs.getInt("SPID"));
		setName(rs.getString("Name"));
		setPropValue(rs.getString("PropValue"));
		}
	catch(SQLException exc)
		{
		// Both catches wrap the failure in the same HYAReposException, keeping only the message
		// text.
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
									2,
									false, strErr);
		}
	catch(Exception exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
									2,
									false, strErr);
		}

	}


//=====================================================================
//	int getSPID()
//-----------------------------------------------------------------------------
public int getSPID()
{

	return m_intSPID;

}


//=====================================================================
//	void setSPID(int intSPID)
//-----------------------------------------------------------------------------
public void setSPID(int intSPID)
{

	this.m_intSPID = intSPID;

}


//=====================================================================
//	String getName()
//-----------------------------------------------------------------------------
public String getName()
{

	return m_strName;

}


//=====================================================================
//	void setName(String strName)
//-----------------------------------------------------------------------------
public void setName( String strName )
{

	this.m_strName = strName;

}


//=====================================================================
//	String getPropValue()
//-----------------------------------------------------------------------------
public String getPropValue()
{

	return m_strPropValue;

}


//=====================================================================
//	void setPropValue(String strPropValue)
//-----------------------------------------------------------------------------
public void setPropValue(String strPropValue)
{

	this.m_strPropValue = strPropValue;

}


//=====================================================================
//	void copy(HYAReposSysProps reposObjToBeCopied)
//-----------------------------------------------------------------------------
public void copy(HYAReposSysProps reposObjToBeCopied)
{

	// Initialize containers
	init();

	// Implementation
	setName(reposObjToBeCopied.getName());
	// init runs first, then each field is taken from the source; an int and two immutable strings
	// leave the copy fully independent.
	setPropValue(reposObjToBeCopied.getPropValue());
	setSPID(reposObjToBeCopied.getSPID());

}


//=====================================================================
//	Object clone()
//-----------------------------------------------------------------------------
public Object clone()
{

	// Builds a HYAReposSysProps from the common package rather than this class, filling it through
	// its setters.
	HYAReposSysProps cloned = new HYAReposSysProps();

	cloned.setName(getName());
	cloned.setPropValue(getPropValue());
	cloned.setSPID(getSPID());

	return cloned;

}

}
