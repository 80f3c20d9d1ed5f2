/*
 * Binds the common user credential type to JDBC: it can be built from a HYASecMSSQLUser, loaded
 * from a row, and written back as three parameters; clone copies into another instance of this
 * class via copyFrom.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecUserCredential;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @see HYASecUserCredential
 * @see HYASecMSSQLUser
 */
public class HYASecMSSQLUserCredential extends HYASecUserCredential implements SqlTask, Serializable {
	
	public HYASecMSSQLUserCredential(){
		super();
	}

	/**
	 * The implicit superclass no-argument constructor runs before copyFromUser takes the values
	 * from the user.
	 */
	public HYASecMSSQLUserCredential (HYASecMSSQLUser user) {
		copyFromUser(user);		
	}

	public Object clone() {
		HYASecUserCredential myCopy			= new HYASecMSSQLUserCredential();		
		myCopy.copyFrom(this);
      
		return myCopy;
	}
	
	/**
	 * All four columns are read with getString, so SQL NULL stays null; reset runs first so no
	 * earlier value survives.
	 */
	public void loadResult(ResultSet rs) 
		throws HYAReposException {
		
		try{
			reset();

			setCredentialID( rs.getString("CredID"));
			setUserID( rs.getString("USRID"));
			setAuthSrvrID( rs.getString("AuthSrvrID"));
			setExternIdentity( rs.getString("Ident") );

		} catch (SQLException se){
			throw new HYAReposException (200, 2,
				false, se.getMessage(), se);
		} catch (Throwable t){
			String msg = t.getMessage();
			throw new HYAReposException (200, 2,
				false, msg, t);
		}
	}

	/**
	 * Binds USRID, AuthSrvrID and Ident in that order; CredID is not bound. Always returns 0.
	 */
	public int runUpdate (PreparedStatement ps) 
		throws HYAReposException {
		
		int i=1;

		try {
			ps.setString( i++, getUserID() );
			ps.setString( i++, getAuthSrvrID() );
			ps.setString( i++, getExternIdentity() );
			
		} catch (SQLException se) {
			throw new HYAReposException (200, 2,
				false, se.getMessage(), se);
		} catch (Throwable t) {
			String msg = t.getMessage();
			throw new HYAReposException (200, 2,
				false, msg, t);
		}

		return 0;		
	}
	
}
