/*
 * Maps one repository user row to and from JDBC. loadResult reads a result row, decrypting the
 * stored password with the login ID as key, turning the PwdChange column into a Boolean flag, and
 * filling the inherited auth server object. runUpdate binds the insert or update parameters in a
 * fixed order and returns the next free index. clone and createCredential2 build related objects
 * from this user's state.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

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
 * A DB2 representation of the HYASecUser Object
 *
 * 
 */
public class HYASecDB2User extends HYASecUser
                           implements SqlTask, Serializable


{
   /**
    * Create a new copy of the current instance of HYASecDB2User
    *
    * @return      Object  Copy of the current instance of HYASecDB2User
    */
   public Object clone() {
      HYASecUser user = new HYASecDB2User();
      user.copyFrom(this);

      return user;
   }
   /**
    * Create the DB2 credential record for this user.
    *
    * @return    HYASecDB2UserCredential built from this user
    */
   public SqlTask createCredential2() {
      return new HYASecDB2UserCredential(this);
   }
   /**
    * Load the result of an executed Query into the HYASecDB2User object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws RepositoryException {

      // Any failure, including number parsing or decryption, is rethrown as RepositoryException
      // with the cause kept.
      try {
  		 String strPwdChange = null;
  		 int    iPwdChange   = 0;
         resetFields();
         setUserID( String.valueOf( rs.getInt("USRID") ) );
         String strComplPwd = rs.getString("LoginPwd");
         setUserName( rs.getString("Name") );
         setLoginID( rs.getString("LoginID"));
         setUserProperties( rs.getString("Perms") );
         if ( strComplPwd != null ) {
            // setLoginID must run before this, because the login ID is passed to decrypt as its
            // key.
            setLoginPwd( PasswordCipher.decrypt( getLoginID(), strComplPwd ) );
         }
		 strPwdChange = rs.getString("PwdChange");
		 // A null or non-numeric PwdChange value throws NumberFormatException here, which the
		 // Throwable handler wraps; only the value 1 yields TRUE.
		 iPwdChange = Integer.valueOf(strPwdChange).intValue();
		 if ( iPwdChange == 1)
		 {
		 	 setPwdChange(Boolean.TRUE);
		 }
		 else
		 {
		 	 setPwdChange(Boolean.FALSE);
		 }
		 Date dtLastPwdDate = rs.getDate("LastPwdDate");
		 if (dtLastPwdDate != null) {
		 	 setLastPwdDate(new Date(dtLastPwdDate.getTime()));
		 }
		 setExternIdentity(rs.getString("Ident"));
		 m_AuthSrvr.setAuthSrvrID(rs.getInt("AuthSrvrID"));
		 m_AuthSrvr.setAuthTypeID(rs.getInt("AuthTypeID"));
		 m_AuthSrvr.setAuthSrvrName(rs.getString("AuthSrvrName"));
	  }
      catch (SQLException e) {
         throw new RepositoryException(200,
                                2,false,e.getMessage(),e);
      }
      catch (Throwable e) {
         throw new RepositoryException(200,
                                2,false,e.getMessage(),e);
      }

   }

   /**
    * Set the fields of the HYASecDB2User object as parameters of the
    * prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws RepositoryException {
      int iColumnIndex = 1;

      try {
         ps.setString(iColumnIndex++, getLoginID() );
         // When the auth type is not 1, the password slot is bound as NULL so that the later
         // parameter positions stay the same.
         if (getAuthSrvr().getAuthType() == 1) {
            String strEncrypted = PasswordCipher.encrypt( getLoginID(), getLoginPwd() );
            ps.setString(iColumnIndex++, strEncrypted);
         }
         else {
            ps.setNull(iColumnIndex++, java.sql.Types.CHAR);
         }
         ps.setString(iColumnIndex++, getUserName() );
        	String strProperties = getUserProperties();
            // A null or empty properties string is stored as NULL rather than as an empty string.
            if (strProperties != null && strProperties.length() > 0) {
              ps.setString( iColumnIndex++, strProperties);
            }
        	else {
              ps.setNull(iColumnIndex++, java.sql.Types.CHAR);
        	}

		 // The date bound last is the current day, not the value read into LastPwdDate.
		 Date date = new Date();
		 java.sql.Date datePwdChange = new java.sql.Date(date.getTime());
		 ps.setDate(iColumnIndex++, datePwdChange );
      } catch (SQLException e) {
         throw new RepositoryException(200,
                                2,false,e.getMessage(),e);
      }
      catch (Throwable e) {
         throw new RepositoryException(200,
                                2,false,e.getMessage(),e);
      }

      // Five parameters are bound starting from 1, so this returns 6, the next free parameter
      // index.
      return iColumnIndex;
   }
}

// End of HYASecDB2User.java
