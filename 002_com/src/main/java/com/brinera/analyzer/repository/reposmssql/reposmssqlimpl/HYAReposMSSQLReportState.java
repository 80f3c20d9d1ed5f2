/*
 * Holds a report state, a numeric ID plus a state string, and moves it between JDBC rows,
 * statement parameters and the common HYAReposReportState type. HYAReposMSSQLReport keeps one
 * instance and writes into it through copy rather than replacing it. validate requires the state
 * string for every operation and the ID for operation type 2.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposMSSQLReportState implements IHYASQLParse
{

/* View state ID */
protected Integer m_intViewStateID;

/* View state itself */
protected String m_viewState;


//-----------------------------------------------------------------------------
// Constructor
//-----------------------------------------------------------------------------

public HYAReposMSSQLReportState()
{

	init();

}


//-----------------------------------------------------------------------------
//	void init()
//-----------------------------------------------------------------------------

protected void init()
{

	// Both fields start null; here null, not -1, marks an unset ID.
	m_intViewStateID = null;
	m_viewState = null;

}


//=====================================================================
//	Boolean validate(int intSQLOpType)
//-----------------------------------------------------------------------------
public Boolean validate(int intSQLOpType)
{

	Boolean blnResult = new Boolean(false);

	// Operation type 2 also needs a state ID; any other type needs only the state string.
	if ( (intSQLOpType == 2) && 
															(m_intViewStateID == null) )
		return blnResult;

	if ( (m_viewState == null) )
		return blnResult;

	return Boolean.TRUE;

}


//=====================================================================
//	void sqlParse(ResultSet rs)
//-----------------------------------------------------------------------------
public void sqlParse(ResultSet rs) throws HYAReposException
{

	try
		{

		// RSID is read as an int and boxed, so a SQL NULL gives ID 0 rather than null; the State
		// column is assigned straight to the field.
		setReportStateID(new Integer(rs.getInt("RSID")));
		m_viewState = rs.getString("State");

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
//	int sqlFill(PreparedStatement ps)
//-----------------------------------------------------------------------------
public int sqlFill(PreparedStatement ps) throws HYAReposException
{

	// Only the state string is bound, always at index 1; with a null string nothing is bound, and
	// the ID is not bound in either case.
	try
		{

		/* Set view state */
		if(m_viewState != null )
			ps.setString( 1, m_viewState );

		}
	catch(SQLException exc)
		{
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

	// Returns 0 whether or not a parameter was bound.
	return 0;

	}


//=====================================================================
//	void setReportStateID( Integer nViewStateID )
//-----------------------------------------------------------------------------
public void setReportStateID( Integer nViewStateID )
{

	m_intViewStateID = nViewStateID;

}


//=====================================================================
//	Integer getReportStateID()
//-----------------------------------------------------------------------------
public Integer getReportStateID()
{

	return m_intViewStateID;

}


//=====================================================================
//	void setReportState( String viewState )
//-----------------------------------------------------------------------------
public void setReportState( String viewState )
{

	m_viewState = viewState;

}


//=====================================================================
//	String getReportState()
//-----------------------------------------------------------------------------
public String getReportState()
{

	return m_viewState;

}


//=====================================================================
//	void copy( HYAReposReportState reposObjToBeCopied )
//-----------------------------------------------------------------------------
public void copy( HYAReposReportState reposObjToBeCopied )
{

	// Initialize containers
	init();

	// Implementation
	setReportStateID(reposObjToBeCopied.getReportStateID());
	// init clears both fields before the source's values are taken; the Integer and String are
	// immutable, so sharing the references keeps the two objects independent.
	setReportState(reposObjToBeCopied.getReportState());

}


//=====================================================================
//	void copy( HYAReposMSSQLReportState reposObjToBeCopied )
//-----------------------------------------------------------------------------
public void copy(HYAReposMSSQLReportState reposObjToBeCopied)
{

	// Initialize containers
	init();

	// Implementation
	setReportStateID( reposObjToBeCopied.getReportStateID() );
	// Same field-by-field copy as the overload above, picked when the argument's static type is
	// this class.
	setReportState( reposObjToBeCopied.getReportState() );

}


//=====================================================================
//	Object clone()
//-----------------------------------------------------------------------------
public Object clone()
{

	// Returns a common-package HYAReposReportState rather than this class, which is the type
	// HYAReposMSSQLReport.clone casts the result to.
	HYAReposReportState cloned = new HYAReposReportState();

	cloned.setReportStateID(getReportStateID());
	cloned.setReportState(getReportState());

	return cloned;

}

}
