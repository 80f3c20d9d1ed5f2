/*
 * Maps a role row, with the integer RID and the Name column, onto two string fields and binds the
 * name into a prepared statement for writing. clone and copy convert to and from HYASecRole, whose
 * accessors are named setRoleID and getRoleName. Reading and binding failures are rethrown as
 * HYAReposException carrying the driver message.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecOracleRole
	implements	IHYASQLParse, Serializable
{
	protected String m_strRID;
	protected String m_strName;


	public HYASecOracleRole()
	{
		super();
		init();
	}


protected void init()
{
	m_strRID = null;
	m_strName = null;
}


/**
 * Valid only when both the role ID and the name are set; the operation mode is ignored.
 */
public Boolean validate(int p_nOpMode)
{
	Boolean L_blResult = new Boolean(false);

	if(m_strRID == null)
		return L_blResult;

	if(m_strName == null)
		return L_blResult;

	return Boolean.TRUE;

}


public void sqlParse(ResultSet p_rsResultSet)
	throws HYAReposException
{
	String L_strReturn = null;

	try
	{

		// The integer RID becomes decimal text; a SQL NULL reads as 0 through getInt and gives
		// "0".
		setRID(String.valueOf(p_rsResultSet.getInt("RID")));
		setName(p_rsResultSet.getString("Name"));
	}
	catch (SQLException e)
	{
		L_strReturn = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strReturn);
	}
	catch (Exception e)
	{
		L_strReturn = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strReturn);
	}

}


/**
 * Binds only the name at parameter 1 and never the role ID; the method returns 0 whatever was
 * bound.
 */
public int sqlFill(PreparedStatement p_psPreparedStatement)
	throws HYAReposException
{
	String L_strMsg = null;
	int L_nPol = 1;

	try
	{
		p_psPreparedStatement.setString(L_nPol++, getName());
	}
	catch (SQLException e)
	{
		L_strMsg = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strMsg);
	}
	catch (Exception e)
	{
		L_strMsg = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strMsg);
	}

	return 0;

}


public void setRID(String p_strRID)
{
	m_strRID = p_strRID;
}


public void setName(String p_strName)
{
	m_strName = p_strName;
}


public String getRID()
{
	return m_strRID;
}


public String getName()
{
	return m_strName;
}


	/**
	 * Returns a HYASecRole, not a HYASecOracleRole, filled with this role's ID and name.
	 */
	public Object clone()
	{
		HYASecRole Clone = new HYASecRole();

		Clone.setRoleID(getRID());
		Clone.setRoleName(getName());

		return (Object) Clone;
	}

	/**
	 * Overwrites both fields from the common role object, the reverse of clone.
	 */
	public void copy(HYASecRole p_objSec)
	{
		init();
		setRID(p_objSec.getRoleID());
		setName(p_objSec.getRoleName());

	}


}
