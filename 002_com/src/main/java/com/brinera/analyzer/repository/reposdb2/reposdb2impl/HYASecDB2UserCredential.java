package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecUserCredential;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DB2 mapping of a user credential: credential ID, user ID, authentication server ID and external
 * identity, all kept as strings.
 */
public class HYASecDB2UserCredential extends HYASecUserCredential
			   implements IHYASQLParse, Serializable
{		   
	public HYASecDB2UserCredential () {}
	/**
	 * Fills the new credential from a DB2 user through the inherited copy().
	 */
	public HYASecDB2UserCredential (HYASecDB2User user) 
	{ copyFromUser(user);	}
  
  /**
   * Clone the DB2 user credential and return as a HYA user credential.
   *
   * @return Object The cloned credential.
   */
  public Object clone()
  {
    // The clone is another HYASecDB2UserCredential, so it can still parse and fill SQL.
    HYASecUserCredential credential = new HYASecDB2UserCredential();
    credential.copyFrom(this);

    return credential;
  }

  /**
   * Parse a result set and load into the credential object.
   *
   * @param rs The result set.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public void sqlParse( ResultSet rs ) throws HYAReposException
  {
    try {
      // Clears earlier values. All four columns are read as strings, so a SQL NULL stays null
      // rather than becoming "0".
      reset();

      // load the credential data

      setCredentialID(rs.getString("CredID"));
      setUserID(rs.getString("USRID"));
      setAuthSrvrID(rs.getString("AuthSrvrID"));
      setExternIdentity(rs.getString("Ident"));
      return;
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
  }

  /**
   * Fill a prepared statement from the credential object.
   *
   * @param prep_stmt The prepared statement.
   *
   * @return Int always 0.
   *
   * @exception HYAReposException
   *              if a runtime exception occurs.
   */
  public int sqlFill( PreparedStatement prep_stmt ) throws HYAReposException
  {
    // Binds user ID, authentication server ID and external identity as parameters 1 to 3; the
    // credential ID is not bound. Returns 0, not the next index.
    int nParm = 0, parmnum = 1;

    try {
      // insert the credential data into the prepared statement

      prep_stmt.setString(parmnum++, getUserID());
      prep_stmt.setString(parmnum++, getAuthSrvrID());
      prep_stmt.setString(parmnum++, getExternIdentity());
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

    return nParm;
  }
}
