package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**DB layer concrete implementation of an object instance permission*/
public class HYASecMSSQLObjInstPerm implements IHYASQLParse, Serializable{

	/**The instance permission ID*/													
	protected String m_strIPID = null;
	/**The instance permission name*/																						
	protected String m_strName = null;
	
	public HYASecMSSQLObjInstPerm() { 
		init();
	}
	
	protected void init(){
		m_strIPID = null;
		m_strName = null;
	}
	
	/*
	 * This validates that the ID and the name are set  
     *
     * @param int: action flag indicating what kind of db action will be performed 
     * after the validation consumed
	 */
	public Boolean validate(int actionType)
	{
		// actionType is ignored. Both the ID and the name must be non-null for TRUE.
		Boolean b = new Boolean(false);
		if(m_strIPID == null)
			return b;
		if(m_strName == null)
			return b;
		return b.TRUE;
	}
	
	/**Method override from the IHYASQLParse interface. This method parses the data from the data layer
     *and fills the objects attributes
	 * @see com.brinera.analyzer.utils.sql.IHYASQLParse#sqlParse(ResultSet)
	 */
	public void sqlParse(ResultSet results) throws HYAReposException
	{
		try
		{
			// A NULL IPID is read as "0" because getInt maps SQL NULL to 0.
			setIPID(String.valueOf(results.getInt("IPID")));
			setName(results.getString("Name"));
		}
		catch(SQLException e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(
				200, 
				2,
				false,
				strMsg);
		}
		catch(Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(
				200, 
				2,
				false,
				strMsg);
		}
	}//end sqlParse
	
	/**Method override from the IHYASQLParse interface. This method fills the prepared
     *statement with the object attributes
	 * @see com.brinera.analyzer.utils.sql.IHYASQLParse#sqlFill(PreparedStatement)
	 */
	public int sqlFill(PreparedStatement sqlStatement) throws HYAReposException
	{
		// Only the name is bound, as parameter 1; the ID is not bound. Always returns 0.
		int pNum = 1;
		int ret = 0;
		try
		{
			sqlStatement.setString(pNum++, getName());
		}
		catch(SQLException e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(
				200, 
				2,
				false,
				strMsg);
		}
		catch(Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(
				200, 
				2,
				false,
				strMsg);
		}
		return ret;
	}//end sqlFill
	
	/**setters and getters*/
	public void setIPID(String strIPID){ m_strIPID = strIPID; }
	public void setName(String strName){ m_strName = strName; }
	
	public String getIPID(){ return m_strIPID; }
	public String getName(){ return m_strName; }

	public Object clone(){
    	// The result is a HYASecObjInstPerm, not this class, so callers cannot cast it back to
    	// HYASecMSSQLObjInstPerm.
    	HYASecObjInstPerm instPerm = new HYASecObjInstPerm();
    	instPerm.setInstancePermissionID(this.getIPID());
    	instPerm.setInstancePermissionName(this.getName());
    	return instPerm;
    }
    
    public void copy(HYASecObjInstPerm src){
    	// init clears both fields first. src must be non-null.
    	init(); 
    	this.setIPID(src.getInstancePermissionID());
    	this.setName(src.getInstancePermissionName());
    }
}
