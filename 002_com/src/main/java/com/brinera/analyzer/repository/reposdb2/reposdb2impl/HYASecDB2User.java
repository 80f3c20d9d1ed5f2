package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * DB2 mapping of a user. clone() and getCredentialSqlClass() both return DB2 subclasses, so the
 * results keep their SQL parse and fill methods.
 */
public class HYASecDB2User extends HYASecUser
			   implements IHYASQLParse, Serializable
{
  /**
   * Clone the DB2 user and return as a HYA user.
   *
   * @return Object The cloned user.
   */
  public Object clone()
  {
    // Unlike the role and permission classes, the copy is another HYASecDB2User, filled through
    // the inherited copy().
    HYASecUser user = new HYASecDB2User();
    user.copy(this);

    return user;
  }
  
  /**
   * Get the IHYASQLParse class of the Credential for this User.
   * @return IHYASQLParse the Credential
   */
  public IHYASQLParse getCredentialSqlClass()
  {
  	// Returns a new credential object on every call, filled from this user.
  	return new HYASecDB2UserCredential(this);
  }

  /**
   * Parse a result set and load into the user object.
   *
   * @param rs The result set.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public void sqlParse( ResultSet rs ) throws HYAReposException
  {
    try {
      // Resets inherited state first, so fields not set from this row do not keep values from an
      // earlier parse.
      init();

      // load the user info data

      setUserID(String.valueOf(rs.getInt("USRID")));
      // The password is read here but decrypted only after setLoginID, because decryption is keyed
      // on the login ID.
      String pwd = rs.getString("LoginPwd");
      setUserName(rs.getString("Name"));
      setLoginID(rs.getString("LoginID"));
      setUserProperties(rs.getString("Perms"));
      // A null stored password leaves the login password as init() left it.
      if (pwd != null) {
        setLoginPwd(HYAPwdEncrypt.decryptPwd(getLoginID(), pwd));
      }
      
      // map pwd change int to boolean
      if((Integer.valueOf(rs.getString("PwdChange"))).intValue() == 1) {
        // PwdChange is read as text and parsed: only 1 gives TRUE, any other number gives FALSE. A
        // null or non-numeric value throws and is reported as a repository error.
        setPwdChange(Boolean.TRUE);
      } else {
        setPwdChange(Boolean.FALSE);
      }
      
      // A null LastPwdDate leaves the date unset. Otherwise the SQL date becomes a java.util.Date
      // with the same millisecond value.
      java.sql.Date sd = rs.getDate("LastPwdDate");
      if (sd != null) {
        java.util.Date d = new java.util.Date(sd.getTime());
        setLastPwdDate(d);
      }
      
      // external identity and authentication server
      setExternalIdentity(rs.getString("Ident"));
      // AuthSrvrID and AuthTypeID are integer columns, so SQL NULL reads as 0. m_AuthSrvr is
      // updated in place.
      m_AuthSrvr.setId(rs.getInt("AuthSrvrID"));
      m_AuthSrvr.setType(rs.getInt("AuthTypeID"));
      m_AuthSrvr.setName(rs.getString("AuthSrvrName"));

      return;
    }
    catch( SQLException sqle )
    {
      // SQL failures keep the original exception as the cause. Anything else, including Errors, is
      // caught as Throwable and wrapped the same way.
      throw new HYAReposException(
          200, 2, false,
          sqle.getMessage(), sqle);
    }
    catch( Throwable e )
    {
      throw new HYAReposException(
          200, 2, false,
          e.getMessage(), e);
    }
  }

  /**
   * Fill a prepared statement from the user object.
   *
   * @param prep_stmt The prepared statement.
   *
   * @return Int the next parameter index.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public int sqlFill( PreparedStatement prep_stmt ) throws HYAReposException
  {
    // Parameter order is login ID, password, user name, properties, date, and the statement text
    // must match it. Returns the index after the last one bound: 6 after these five.
    int nParm = 0, parmnum = 1;

    try {
      // insert the user data into the prepared statement

      prep_stmt.setString(parmnum++, getLoginID());
      
      // only a type 1 authentication server stores the encrypted password
      if (getAuthenticationServer().getType() == 1)
      {
        // The password is encrypted with the login ID as key, matching the decryption in sqlParse.
        // For any other server type the column gets SQL NULL.
        String enc_pwd = HYAPwdEncrypt.encryptPwd(getLoginID(), getLoginPwd());
        prep_stmt.setString(parmnum++, enc_pwd);
      }
      else
      {
      	prep_stmt.setNull(parmnum++, java.sql.Types.CHAR);
      }
      
      prep_stmt.setString(parmnum++, getUserName());

      // empty user properties are stored as null
      String props = getUserProperties();
      // An empty string is stored as NULL, so a later sqlParse reads back null, not "".
      if ((props != null) && (props.length() > 0))
        prep_stmt.setString(parmnum++, props);
      else
        prep_stmt.setNull(parmnum++, java.sql.Types.CHAR);

      // Binds the current time as the date; getLastPwdDate() is not used here.
      java.util.Date d = new java.util.Date();
      java.sql.Date sd = new java.sql.Date(d.getTime());
      prep_stmt.setDate(parmnum++, sd);
    }
    catch( SQLException sqle )
    {
      throw new HYAReposException(
          200, 2, false,
          sqle.getMessage(), sqle);
    }
    catch( Throwable e )
    {
      throw new HYAReposException(
          200, 2, false,
          e.getMessage(), e);
    }

    return parmnum;
  }
}
