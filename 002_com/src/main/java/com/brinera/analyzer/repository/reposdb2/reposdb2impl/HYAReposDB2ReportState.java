/*
 * Holds a report state, an ID plus a state text, and binds it to or reads it from JDBC. Here the
 * ID is an Integer, and null means unset. HYAReposDB2Report owns one of these and calls validate
 * and copy on it, and the copy overloads accept either the common form or this DB2 form.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposDB2ReportState implements IHYASQLParse
{ 
	protected Integer m_intViewStateID;
	protected String m_viewState;

	public HYAReposDB2ReportState()
	{
		init();
	}

	protected void init()
	{
		m_intViewStateID = null;
		m_viewState = null;
	}
	
	/**
	 * The state text is always required, and the ID only when type is 2. An empty string counts as
	 * set.
	 */
	public Boolean validate ( int type )
	{
	  /*
			Initialize the return value to indicate failure and then, perform
			various data tests.  If a test does not pass, simply return.
		*/
		Boolean boolRC = new Boolean(false);

		//When this method is called for an update operation, ensure that the
		//Object Reference ID has been set.
		if ( type == 2 )
			{
				if ( m_intViewStateID == null )
					return (boolRC);
			}

		//Ensure that the State has been set.
		if ( m_viewState == null )
			return (boolRC);

		return ( Boolean.TRUE );
	}

	public void sqlParse ( ResultSet viewStateRS ) 
		throws HYAReposException
	{
		try
			{
				// getInt returns 0 for SQL NULL, so a null RSID becomes 0 rather than the null
				// that marks it unset.
				this.setReportStateID(new Integer(viewStateRS.getInt("RSID")));
				this.setReportState(viewStateRS.getString("State"));
			}
		catch ( SQLException exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                       2,
									   false,
									   strErr);								   
			}
		catch ( Exception exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                       2,
									   false,
									   strErr);								   
			}
	}
	
	/**
	 * Binds only the state text, always to parameter 1, and returns 0. The ID is not bound.
	 */
	public int sqlFill ( PreparedStatement stmt ) throws HYAReposException 
	{
		try
			{
				stmt.setString(1,this.getReportState());
			}
		catch ( SQLException exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);											
			}
		catch ( Exception exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);											
			}			

		return(0);
	}
	
	public void setReportStateID(Integer stateID) 
	{
		m_intViewStateID = stateID;
	}
	
	public Integer getReportStateID() 
	{
		return m_intViewStateID;
	}
	
	public void setReportState(String state) 
	{
		m_viewState = state;
	}
	
	public String getReportState()
	{
		return m_viewState;
	}
	
	/**
	 * init runs before the copy, so no old value survives when the source getters return null.
	 */
	public void copy ( HYAReposReportState fromState )
	{
		init();
		
		this.setReportStateID(fromState.getReportStateID());
		this.setReportState(fromState.getReportState());
	}
	
	public void copy ( HYAReposDB2ReportState fromState )
	{
		init();
		
		this.setReportStateID(fromState.getReportStateID());
		this.setReportState(fromState.getReportState());
	}
	
	/**
	 * Produces the common HYAReposReportState. HYAReposDB2Report.clone casts this result to that
	 * type.
	 */
	public Object clone()
	{
		HYAReposReportState viewState = new HYAReposReportState();
		
		viewState.setReportStateID(this.getReportStateID());
		viewState.setReportState(this.getReportState());
		
		return (viewState);
	}
}
