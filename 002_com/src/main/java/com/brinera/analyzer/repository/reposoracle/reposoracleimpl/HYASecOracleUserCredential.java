/*
 * Maps a user credential row onto HYASecUserCredential through JDBC. sqlParse resets the object
 * and reads the credential, user, authentication-server and identity columns as strings, and
 * sqlFill binds the user ID, server ID and identity. The second constructor seeds the fields from
 * an Oracle user through copyFromUser.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecUserCredential;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecOracleUserCredential extends HYASecUserCredential
	implements	IHYASQLParse, Serializable
{
	 public HYASecOracleUserCredential()
	{
		super();
	}

	public HYASecOracleUserCredential(HYASecOracleUser p_objUser)
	{
		super();
		this.copyFromUser(p_objUser);
	}

 	/**
 	 * Uses the inherited copyFrom into a new HYASecOracleUserCredential, so the clone keeps this
 	 * subclass.
 	 */
 	public Object clone()
	{
		HYASecUserCredential Clone = new HYASecOracleUserCredential();
		Clone.copyFrom(this);
		return (Object) Clone;
	}

	public void sqlParse(ResultSet p_rsResultSet)
	throws HYAReposException
	{
		try
		{
			reset();
			// get the credential id
			setCredentialID(p_rsResultSet.getString("CredID"));
			// USRID and AuthSrvrID are read here with getString, while HYASecOracleUser reads
			// USRID with getInt.
			setUserID(p_rsResultSet.getString("USRID"));
			setAuthSrvrID(p_rsResultSet.getString("AuthSrvrID"));
			setExternIdentity(p_rsResultSet.getString("Ident"));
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
	 * Binds three parameters at positions 1 to 3 and leaves out the credential ID; the method
	 * returns 0, not the next index.
	 */
	public int sqlFill(PreparedStatement p_psPreparedStatement)
	throws HYAReposException
	{
		int nPol = 1;
		try
		{
			p_psPreparedStatement.setString(nPol++, getUserID());
			p_psPreparedStatement.setString(nPol++, getAuthSrvrID());
			p_psPreparedStatement.setString(nPol++, getExternIdentity());
		}
		catch (SQLException e)
		{
			throw new HYAReposException(200,2,false ,e.getMessage(), e);
		}
		catch (Throwable e)
		{
			throw new HYAReposException(200,2,false ,e.getMessage(), e);
		}

		return 0;
	}	

}
