/*
 * Holds one object type row, an integer id and a description, and moves it between JDBC statements
 * and result sets and to and from the common object type. The id -1 set by init marks an unset id:
 * validate rejects it and sqlFill skips binding it, so the description is bound at parameter 1 or
 * 2 depending on whether an id is known. sqlParse fills both fields from the OTID and Descrip
 * columns.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *Oracle datastore .  
 */
public class HYAReposOracleObjectType implements Serializable, IHYASQLParse
{
  /**
   * -1 means no id has been assigned yet.
   */
  protected int m_intOTID;
  protected String m_strDescrip;


  public HYAReposOracleObjectType()
  {
    init();
  }

  protected void init()
  {
    this.m_intOTID = -1; 
    this.m_strDescrip = null;
  }

  /**
   * iMode is not consulted; the result is true only when the id is set and the description is
   * non-null.
   */
  public Boolean validate(int iMode)
  {
    Boolean blnRetVal;
    
    blnRetVal = Boolean.valueOf(false);
    if (this.m_intOTID == -1)
      return blnRetVal;
    if (this.m_strDescrip == null) {
      return blnRetVal;
    }
    return Boolean.valueOf(true);
  }

  public int sqlFill(PreparedStatement psStmt)
    throws HYAReposException
  {
    int iRetVal = 0;

    try {
      // With an id of 7, the statement gets 7 at parameter 1 and the description at parameter 2;
      // with -1, only the description is bound, at parameter 1.
      if (this.m_intOTID != -1) {
        psStmt.setInt(++iRetVal, getObjectTypeID());
      }
      psStmt.setString(++iRetVal, getObjectDescrip());
    } catch (SQLException e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }

    return 0;
  }

  public void sqlParse(ResultSet rsResults)
    throws HYAReposException
  {
    try
    {
      setObjectTypeID(rsResults.getInt("OTID"));
      setObjectDescrip(rsResults.getString("Descrip"));
    }
    catch (SQLException e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
  }

  public void setObjectTypeID(int iObjectTypeID)
  {
    this.m_intOTID = iObjectTypeID;
  }

  public int getObjectTypeID() {
    return this.m_intOTID;
  }

  public void setObjectDescrip(String strObjectDescrip) {
    this.m_strDescrip = strObjectDescrip;
  }

  public String getObjectDescrip() {
    return this.m_strDescrip;
  }

  /**
   * init runs first, so every field is reset before the other object's values are taken.
   */
  public void copy(HYAReposObjectType reposObjectType)
  {
    init();
    setObjectTypeID(reposObjectType.getObjectTypeID());
    setObjectDescrip(reposObjectType.getObjectDescrip());
  }

  /**
   * The duplicate is built as the common object type, not as this class.
   */
  public Object clone()
  {
    HYAReposObjectType retDup = new HYAReposObjectType();

    retDup.setObjectTypeID(getObjectTypeID());
    retDup.setObjectDescrip(getObjectDescrip());

    return retDup;
  }
}
