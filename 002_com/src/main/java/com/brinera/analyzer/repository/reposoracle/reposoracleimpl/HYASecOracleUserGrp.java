/*
 * Maps a user group row onto HYASecUserGrp. sqlParse resets the object through the inherited init
 * and reads UGID, Name and Descrip, and sqlFill binds the name, then the description. clone
 * produces another instance of this class through the inherited copy.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecOracleUserGrp extends HYASecUserGrp 
	implements	IHYASQLParse, Serializable
{

	public HYASecOracleUserGrp()
	{
		super();
	} 

	public Object clone()
	{
		HYASecUserGrp Clone = new HYASecOracleUserGrp();
		Clone.copy(this);
		return (Object) Clone;
	}

	public void sqlParse(ResultSet p_rsResultSet)
		throws HYAReposException
	{
		try
		{
			init();
			// The integer UGID becomes decimal text; a SQL NULL reads as 0 and gives "0".
			setUserGrpID(String.valueOf(p_rsResultSet.getInt("UGID")));
			setUserGrpName(p_rsResultSet.getString("Name"));
			setDescription(p_rsResultSet.getString("Descrip"));
		}
		catch (SQLException e)
		{
			throw new HYAReposException(200,2,false ,e.getMessage(), e);
		}
		catch (Throwable e)
		{
			throw new HYAReposException(200,2,false ,e.getMessage(), e);
		}
	}

	/**
	 * Returns 3, the index after the two bound parameters; the group ID is not bound.
	 */
	public int  sqlFill(PreparedStatement p_psPreparedStatement)
		throws HYAReposException
	{
		int L_nPol = 1;

		try
		{
			p_psPreparedStatement.setString(L_nPol++, getUserGrpName());
			p_psPreparedStatement.setString(L_nPol++, getDescription());
		}
		catch (SQLException e)
		{
			throw new HYAReposException(200,2,false ,e.getMessage(), e);
		}
		catch (Throwable e)
		{
			throw new HYAReposException(200,2,false ,e.getMessage(), e);
		}

		return L_nPol;

	}


}
