/*
 * Holds one system property row, an ID with a name and a value, and moves it between JDBC
 * statements and result rows. In the ID, -1 marks it unset, and validate rejects that only when
 * type is 2. sqlFill binds the name and value, sqlParse reads the ID, name and value, and copy and
 * clone translate to and from the common HYAReposSysProps.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposDB2SysProps implements Serializable, IHYASQLParse 
{ 
	private int m_intSPID;
	private String m_strName;
	private String m_strPropValue;

	public HYAReposDB2SysProps()
	{
		init();
	}
	
	protected void init()
	{
		m_intSPID = -1;
		m_strName = null;
		m_strPropValue = null;
	}
	
	/**
	 * The name and value must both be non-null, but empty strings pass. The ID is checked only
	 * when type is 2.
	 */
	public Boolean validate ( int type )
	{
		//Initialize the return value to indicate failure and then, perform
		//various data tests.  If a test does not pass, simply return.
		Boolean ret = new Boolean(false);

		//If this is for an update, make sure the object Reference ID has
		//been set.
		if (type == 2)
			{
				if ( m_intSPID == -1 )
					return (ret);
			}

		//Make sure the Name has been set.
		if ( m_strName == null )
			return (ret);

		//Make sure the Property Value has been set.
		if ( m_strPropValue == null )
			return (ret);

		return (Boolean.TRUE);		
	}
	
	/**
	 * Binds the name to parameter 1 and the value to parameter 2, never the ID. Returns 0, because
	 * retVal is not changed after its initial value.
	 */
	public int sqlFill ( PreparedStatement sysPropStmt ) throws HYAReposException 
	{
		int next = 1;
		int retVal = 0;
		
		try
			{
				sysPropStmt.setString(next++,this.getName());
			    sysPropStmt.setString(next++,this.getPropValue());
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

		return (retVal);
	}
	
	public void sqlParse ( ResultSet sysPropRS ) 
		throws HYAReposException
	{
		try
			{
				// getInt gives 0 for a SQL NULL SPID. A missing column throws HYAReposException,
				// and the fields already set keep their new values.
				this.setSPID(sysPropRS.getInt("SPID"));
				this.setName(sysPropRS.getString("Name"));
				this.setPropValue(sysPropRS.getString("PropValue"));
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
	
	public int getSPID()
	{
		return m_intSPID;
	}
	
	public void setSPID(int systemPriorityID) 
	{
		m_intSPID = systemPriorityID;
	}
	
	public String getName() 
	{
		return m_strName;
	}
	
	public void setName(String name) 
	{
		m_strName = name;
	}
	
	public String getPropValue() 
	{
		return m_strPropValue;
	}
	
	public void setPropValue(String propVal) 
	{
		m_strPropValue = propVal;
	}
	
	/**
	 * init first resets the fields, so a null name or value from the source stays null here.
	 */
	public void copy ( HYAReposSysProps systemProps )
	{
		init();
		
		this.setName(systemProps.getName());
		this.setPropValue(systemProps.getPropValue());
		this.setSPID(systemProps.getSPID());
	}
	
	/**
	 * Returns the common HYAReposSysProps with the same ID, name and value, not an instance of
	 * this class.
	 */
	public Object clone()
	{
		HYAReposSysProps sysPropRet = new HYAReposSysProps();
		
		sysPropRet.setName(this.getName());
		sysPropRet.setPropValue(this.getPropValue());
		sysPropRet.setSPID(this.getSPID());
		
		return (sysPropRet);
	}

}
