/*
 * Binds the common user type to JDBC. loadResult rebuilds a user from one row, decrypting the
 * stored password and filling the inherited auth server object, and runUpdate writes six
 * parameters back, encrypting the password only for auth type 1. clone copies into another
 * instance of this class, and createCredential3 derives a credential task from the current user.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCipher;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * @see HYASecUser
 * @see HYASecMSSQLUserGrp
 * @see HYASecMSSQLObjInstPerm
 * @see HYASecMSSQLObjTypePerm
 * @see HYASecMSSQLRole
 * @see HYASecMSSQLObjLink
 * @see HYASecMSSQLObjLinkProps
 * @see HYASecMSSQLUserCredential
 */
public class HYASecMSSQLUser extends HYASecUser implements SqlTask, Serializable {

	public HYASecMSSQLUser (){ super(); }

	public Object clone() {
		HYASecUser myCopy				= new HYASecMSSQLUser();		
		myCopy.copyFrom(this);
      
		return myCopy;
	}

	public SqlTask createCredential3 () {
		return new HYASecMSSQLUserCredential (this);
	}

	public void loadResult (ResultSet rs)
		throws RepositoryException {    
			try{
					reset();

					setUserID( String.valueOf(rs.getInt("USRID"))); 
					
					String encryptedPwd = rs.getString("LoginPwd");
					
					setUserName		 ( rs.getString("Name"));
					setLoginID		 ( rs.getString("LoginID"));
	      			setUserProperties ( rs.getString("Perms"));		
				
					// Runs after setLoginID because decrypt takes the login ID as its first
					// argument, matching encrypt in runUpdate; a null stored password leaves the
					// login password as reset left it.
					if (encryptedPwd != null)
						setLoginPwd ( PasswordCipher.decrypt(getLoginID(), encryptedPwd) );
					
					setPwdChange	 	( new Boolean(rs.getBoolean("PwdChange")));
      				
      				java.sql.Date sqlDate = rs.getDate("LastPwdDate");
      			
      				// A null LastPwdDate leaves the field unchanged; otherwise the sql.Date is
      				// copied into a java.util.Date by its millisecond time.
      				if (sqlDate != null)      				
      					setLastPwdDate( new Date(sqlDate.getTime()) );      				
      			
					setExternIdentity( rs.getString("Ident") );
					// Writes straight into the inherited m_AuthSrvr; SQL NULL in these int columns
					// arrives as 0.
					m_AuthSrvr.setAuthSrvrID( rs.getInt("AuthSrvrID"));
					m_AuthSrvr.setAuthTypeID( rs.getInt("AuthTypeID"));					
					m_AuthSrvr.setAuthSrvrName ( rs.getString("AuthSrvrName"));

			} catch (SQLException se) {
			throw new RepositoryException (200, 2,
				false, se.getMessage(), se);
			} catch (Throwable t) {
			String msg = t.getMessage();
			throw new RepositoryException (200, 2,
				false, msg, t);
			}
	}

	public int runUpdate (PreparedStatement ps)
		throws RepositoryException {
		int i = 1;

	//1. LoginID
	//2. LoginPwd
	//3. Name
	//4. Perms
	//5. PwdChange
	//6. LastPwdDate
	  	try {
	      	ps.setString( i++, getLoginID() );

		  	// only internally authenticated users keep a stored password
		  	if (getAuthSrvr().getAuthTypeID() == 1){

      			String encryptedPwd = PasswordCipher.encrypt(getLoginID(), getLoginPwd());
      			ps.setString( i++, encryptedPwd );      			
      		}
      		else
              	ps.setNull( i++, java.sql.Types.CHAR );
              	
	      	ps.setString( i++, getUserName() );
	      	
	      	// An empty string is stored as SQL NULL, just like null, so a round trip through the
	      	// database turns "" into null.
	      	String userProps = getUserProperties();
      	
  			if (userProps != null && userProps.length() > 0)
  				ps.setString ( i++, userProps );
  			else
				ps.setNull( i++, java.sql.Types.CHAR );
      		
      		ps.setBoolean( i++, isPwdChange());
	        // The date parameter is always the current date, not the stored LastPwdDate.
	        java.util.Date now = new java.util.Date();      		
      		java.sql.Date sqlDate = new java.sql.Date (now.getTime()); 
      		
      		ps.setDate( i++, sqlDate );      		

      		// Returns 7, the index after the six bound parameters.
      		return i;
	      } catch (SQLException se) {
				throw new RepositoryException (200, 2,
					false, se.getMessage(), se);
	      } catch (Throwable t) {
				String msg = t.getMessage();
				throw new RepositoryException (200, 2,
					false, msg, t);
	      }
    }
}
