package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.LinkedList;

/**
 * This class represents the elements for a user that logs into the
 * user interface.  The elements are obtained from a user
 * row in the repository
 */
public class UserRow implements SqlTask, Serializable
{

  // These are the protected elements in this class
  protected String m_strUSRID;
  /**
   * Same fields as OracleUserRow, but Perms is read as a plain string column. runUpdate binds
   * Perms instead of the password change flag.
   */
  protected String m_strLoginPwd;
  protected String m_strName;
  protected String m_strLoginID;
  protected String m_strPerms;
  protected Boolean m_boolPwdChange;
  protected Date m_dateLastPwdDate;
  protected LinkedList m_secObjLinkLst;

  /**
   * Default constructor for the class
   */
  public UserRow()
  {

    // Reset all elements
    reset();

  }

  /**
   * This resets all values in the class
   */
  protected void reset()
  {

    // reset values to their defaults.
    m_strUSRID = null;
    m_strLoginPwd = null;
    m_strName = null;
    m_strLoginID = null;
    m_strPerms = null;
    m_boolPwdChange = new Boolean(false);
    m_dateLastPwdDate = null;
    m_secObjLinkLst = new LinkedList();

  }

  /**
   * This loads the results of a repository query to this class.
   * @param oResultSet is the result set returned from the query
   * performed.
   * @throws HYAReposException is thrown if unable to load
   * the specific results.
   */
  public void loadResult(ResultSet oResultSet)
    throws HYAReposException
  {

    // These fields are used
    HYAReposException rptEx = null;

    // Process all positive cases
    try
    {

      // Load all values returned from the result set.
      setLoginPwd(oResultSet.getString("LoginPwd"));
      setName(oResultSet.getString("Name"));
      setLoginID(oResultSet.getString("LoginID"));
      // A NULL Perms column sets m_strPerms to null.
      setPerms(oResultSet.getString("Perms"));
      // Stored as text, so an int of 42 becomes "42". Under standard JDBC a NULL column yields
      // "0".
      setUSRID(String.valueOf(oResultSet.getInt("USRID")));

      // Process Password Change Flag
      if(oResultSet.getByte("PwdChange") == 0)
      {

        // Any nonzero byte means a change is required. A NULL column reads as 0 and gives false.
        setPwdChange(new Boolean(false));

      } // End of "if" expression
      else
      {

        setPwdChange(new Boolean(true));

      } // End of "else" expression

      // Process Time Values
      java.util.Date dateTmp = null;
      dateTmp = oResultSet.getDate("LastPwdDate");
      // A NULL LastPwdDate makes getTime throw. The catch below reports the whole row as a
      // HYAReposException.
      setLastPwdDate(new java.util.Date(dateTmp.getTime()));

    } // End of "try" block
    catch(SQLException e)
    {

      // This object failed to load
      rptEx = new HYAReposException(200,
                                      2,
                                      false,
                                      e.getMessage());
      throw(rptEx);

    } // End of "catch" block for loading object.
    catch(Exception e)
    {

      // This object failed to load
      rptEx = new HYAReposException(200,
                                      2,
                                      false,
                                      e.getMessage());
      throw(rptEx);

    } // End of "catch" block for loading object.

  } // End of method:  loadResult().

  /**
   * This performs an update client task for the specific
   * prepared statement object.
   *
   * @param oStatement is the prepared statement object to use to
   * perform the update operation.
   * @return the next free parameter index.
   * @throws HYAReposException is involved if this operation
   * cannot run or fails.
   */
   public int runUpdate(PreparedStatement oStatement)
    throws HYAReposException
  {

    // These fields are used
    int iIndex = 1;
    HYAReposException rptEx = null;

    // Then, we process
    try
    {

      // Update Statement
      oStatement.setString(iIndex++, getLoginID());
      // Binds LoginID, LoginPwd, Name, Perms and a date to placeholders 1 to 5, then returns 6.
      // The caller's SQL must use this order, and further parameters start at the returned index.
      oStatement.setString(iIndex++, getLoginPwd());
      oStatement.setString(iIndex++, getName());
      String strTmp = getPerms();
      // Exactly one placeholder is consumed for Perms on every path, so the date keeps index 5.
      if(strTmp != null){
        
          // Both "" and null are bound as SQL NULL of type CHAR. Reading the row back then gives
          // null, not "".
          if(strTmp.equals("")){

            // Empty permissions are stored as NULL
            oStatement.setNull(iIndex++, Types.CHAR);

          } // End of "if" expression
          else{

            oStatement.setString(iIndex++, strTmp);

          }

      }else {
        oStatement.setNull(iIndex++, Types.CHAR);

      }
      // Reload Date Value as Last Modified.
      java.util.Date dateTmp = new java.util.Date();
      // The bound date is the current day, not m_dateLastPwdDate. java.sql.Date keeps only the
      // date part.
      java.sql.Date sqlTmp = new java.sql.Date(dateTmp.getTime());
      oStatement.setDate(iIndex++, sqlTmp);

    } // End of "try" block
    catch(SQLException e)
    {

      // This object failed to load
      rptEx = new HYAReposException(200,
                                      2,
                                      false,
                                      e.getMessage());
      throw(rptEx);

    } // End of "catch" block for loading object.
    catch(Exception e)
    {

      // This object failed to load
      rptEx = new HYAReposException(200,
                                      2,
                                      false,
                                      e.getMessage());
      throw(rptEx);

    } // End of "catch" block for loading object.

    // Process Successful
    return(iIndex);
    
  } // End of method:  runUpdate().

  /**
   * This sets the user id.
   * @param strUserID Specified User ID.
   */
  public void setUSRID(String strUserID)
  {

    m_strUSRID = strUserID;

  }

  /**
   * This sets the user defined password.
   * @param strPwd Specified User Password.
   */
  public void setLoginPwd(String strPwd)
  {

    m_strLoginPwd = strPwd;

  }

  /**
   * This sets the user representing name.
   * @param strUserName Specified User Name.
   */
  public void setName(String strUserName)
  {

    m_strName = strUserName;

  }

  /**
   * This sets the user defined login ID.
   * @param strLoginID Specified User LoginID.
   */
  public void setLoginID(String strLoginID)
  {

    m_strLoginID = strLoginID;

  }

  /**
   * This sets the user defined properties.
   * @param strUserProperties Specified User Properties.
   */
  public void setPerms(String strUserProperties)
  {

    m_strPerms = strUserProperties;

  }

  /**
   * This sets the password reset flag.
   * @param boolPwdChange Specified Password Change Flag.
   */
  public void setPwdChange(Boolean boolPwdChange)
  {

    m_boolPwdChange = boolPwdChange;
  }

  /**
   * This sets the last password date.
   * @param dateLastPwdDate Specified Last Password Date.
   */
  public void setLastPwdDate(Date dateLastPwdDate)
  {

    m_dateLastPwdDate = dateLastPwdDate;

  }

  /**
   * This gets the available user ID.
   * @return User ID.
   */
  public String getUSRID()
  {

    return (m_strUSRID);

  }

  /**
   * This gets the available user defined password.
   * @return User Password.
   */
  public String getLoginPwd()
  {

    return (m_strLoginPwd);

  }

  /**
   * This gets the available user defined name.
   * @return User Name.
   */
  public String getName()
  {

    return (m_strName);

  }

    /**
   * This gets the available user defined login ID.
   * @return User LoginID.
   */
  public String getLoginID()
  {

    return (m_strLoginID);

  }

  /**
   * This gets the available user properties.
   * @return User Properties.
   */
  public String getPerms()
  {

    return (m_strPerms);

  }

  /**
   * This gets the available user password change flag.
   * @return User Password Change Request Flag.
   */
  public Boolean getPwdChange()
  {

    return (m_boolPwdChange);

  }

  /**
   * This gets the available user last password date.
   * @return User Last Password Date.
   */
  public Date getLastPwdDate()
  {

    return (m_dateLastPwdDate);

  }

  /**
   * This returns the security objects linked to this user object.
   * @return A linked list of linked security objects is returned.
   */
  public LinkedList getSecObjLinkList()
  {

    return (m_secObjLinkLst);

  }

  /**
   * This returns a security user copy of the row represented by
   * this class.
   * @return A SecurityUser populated from this row is returned.
   */
  public Object clone()
  {

    // This will hold the clone object created.
    SecurityUser oRet = new SecurityUser();

    // Populate
    oRet.setUserID(getUSRID());
    // Fields are copied by reference into a new SecurityUser, so the Date object is shared between
    // both.
    oRet.setLoginID(getLoginID());
    oRet.setLoginPwd(getLoginPwd());
    oRet.setUserName(getName());
    oRet.setUserProperties(getPerms());
    oRet.setPwdChange(getPwdChange());
    oRet.setLastPwdDate(getLastPwdDate());
    // SecurityUser.setSecObjLinkList clones the list shallowly. Later changes to this row's list
    // are not seen by the copy, but the elements are shared.
    oRet.setSecObjLinkList(getSecObjLinkList());

    return ((Object) oRet);

  }

} // End of class:  UserRow.
