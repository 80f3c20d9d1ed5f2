package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**DB layer concrete implementation of the object link properties*/
public class HYASecMSSQLObjLinkProps implements IHYASQLParse, Serializable{
	
	/**The link property ID*/												
	protected String m_strObjLinkPropID = null;
	/**The link properties*/																						
	protected String m_strProperties = null;
	
	public HYASecMSSQLObjLinkProps()
	{
		init();
	}
	
	protected void init(){
		m_strObjLinkPropID = null;
		m_strProperties = null;
	}
	
	public void setObjLinkPropID(String strID){ m_strObjLinkPropID = strID; }
	public void setObjLinkProperties(String strProps){ m_strProperties = strProps; }
	
	public String getObjLinkPropID(){ return m_strObjLinkPropID; }
	public String getObjLinkProperties(){ return m_strProperties; }
	
	
	/*
	 * This validates that the link property ID is set  
     *
     * @param int
     *
     * @return Boolean 
	 */
	public Boolean validate(int actionType)
	{
		// actionType is ignored, and only the link property ID is required; the properties may be
		// null.
		Boolean b = new Boolean(false);
		if(m_strObjLinkPropID == null)
			return b;
		
		return b.TRUE;
	}

	/**This method retreives a prepared statement row from the RDMS and fills the 
	 * object with the data
	 * @see com.brinera.analyzer.utils.sql.IHYASQLParse#sqlParse(ResultSet)
	 */
	public void sqlParse(ResultSet results) throws HYAReposException
	{
		try
		{
			// A NULL LPID is read as "0", while the properties text keeps NULL as null.
			setObjLinkPropID(String.valueOf(results.getInt("LPID")));
			m_strProperties = results.getString("Prop");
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
	
	/**This method fills the prepared statement with the SQL parameters.
	 * @see com.brinera.analyzer.utils.sql.IHYASQLParse#sqlFill(PreparedStatement)
	 */
	public int sqlFill(PreparedStatement sqlStatement) throws HYAReposException
	{
		int ret = 0;
		try
		{
			// Only the properties text is bound, as parameter 1; the ID is not bound. Always
			// returns 0.
			sqlStatement.setString(1, m_strProperties);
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
	
	public Object clone(){
		// Returns the base HYASecObjLinkProps, which HYASecMSSQLObjLink.clone relies on when it
		// casts the result.
		HYASecObjLinkProps objLinkProps = new HYASecObjLinkProps();
		objLinkProps.setObjectLinkPropertyID(this.getObjLinkPropID());
		objLinkProps.setObjectLinkProperty(this.getObjLinkProperties());
		return objLinkProps;
	}
	
	public void copy(HYASecObjLinkProps src){
		// init clears both fields first. src must be non-null.
		init();
		this.setObjLinkPropID(src.getObjectLinkPropertyID());
		this.setObjLinkProperties(src.getObjectLinkProperty());
	}
}
