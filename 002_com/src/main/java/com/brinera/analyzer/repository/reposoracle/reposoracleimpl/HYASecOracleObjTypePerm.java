/*
 * Maps an object-type permission row, with the integer PID and the Name column, onto two string
 * fields and binds the name back into a prepared statement. clone and copy convert to and from
 * HYASecObjTypePerm. Any failure while reading or binding is rethrown as HYAReposException with
 * the driver message.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecOracleObjTypePerm
	implements	IHYASQLParse, Serializable
{
	protected String m_strPID;
	protected String m_strName;


	public HYASecOracleObjTypePerm()
	{
		super();
		init();
	}


protected void init()
{
	m_strPID = null;
	m_strName = null;
}


/**
 * Valid only when both the ID and the name are set; p_nOpMode is not consulted.
 */
public Boolean validate(int p_nOpMode)
{
	Boolean L_blResult = new Boolean(false);

	if(m_strPID == null)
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

		// The integer PID becomes its decimal text; a SQL NULL reads as 0 through getInt and gives
		// "0".
		setPID(String.valueOf(p_rsResultSet.getInt("PID")));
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
 * Only the name is bound, to the statement's first placeholder, and the ID is not bound; the
 * method returns 0, not the next parameter index.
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


public void setPID(String p_strPID)
{
	m_strPID = p_strPID;
}


public void setName(String p_strName)
{
	m_strName = p_strName;
}


public String getPID()
{
	return m_strPID;
}


public String getName()
{
	return m_strName;
}


	/**
	 * Produces a HYASecObjTypePerm rather than an instance of this class.
	 */
	public Object clone()
	{
		HYASecObjTypePerm Clone = new HYASecObjTypePerm();

		Clone.setObjectTypePermissionID(getPID());
		Clone.setObjectTypePermissionName(getName());

		return (Object) Clone;
	}

	/**
	 * Takes both values from the common object, the reverse of clone.
	 */
	public void copy(HYASecObjTypePerm p_objSec)
	{
		init();
		setPID(p_objSec.getObjectTypePermissionID());
		setName(p_objSec.getObjectTypePermissionName());
	}



}
