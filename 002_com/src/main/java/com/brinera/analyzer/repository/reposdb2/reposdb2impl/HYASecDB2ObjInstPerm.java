package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DB2 implementation for HYASecObjInstPerm.
 */
public class HYASecDB2ObjInstPerm implements IHYASQLParse, Serializable {
  
  /**
   * The constructor initializes all variables to null.
   */  
  public HYASecDB2ObjInstPerm() {
    // Both fields start as null, so validate fails until IPID and name are set.
    init();
  }
 
  protected void init() {
    m_strIPID = null;
    m_strName = null;
  } 
  
  /**
   * This method validates if object contains valid data or not.
   * returns false if validation fails.
   * @param in_intAction type of action which is about to perform
   * @return false if validation fails.
   *
   */
  public Boolean validate(int in_intAction ) {
    
      // in_intAction is not used. Every action needs both IPID and name.
      Boolean boolRetVal = new Boolean(false);

      if (m_strIPID == null) {
        return boolRetVal;
      }

      if (m_strName == null) {
        return boolRetVal;
      }

      return Boolean.TRUE;
  }

  /**
   * Parse the current resultset into object attributes for objinstperm table
   * @param in_resultSet object of resultset
   */  
  public void sqlParse(ResultSet in_resultSet) throws HYAReposException {
  
      try {
        // getInt returns 0 for SQL NULL, so IPID is never null after a parse. The name may still
        // be null.
        setIPID(String.valueOf(in_resultSet.getInt("IPID")));
        setName(in_resultSet.getString("Name"));
      }
      catch (SQLException se) {
        throw new HYAReposException(200, 2, false,  
            se.getMessage() );    
      }  
      catch (Exception e) {
        String strMsg  = e.getMessage();
        throw new HYAReposException(200, 2, false,  
            strMsg );    
      }
  }
  
  /**
   * sets the current object attributes into the prepared statement
   * @param in_preparedStat prepared statement to fill
   */  
  public int sqlFill(PreparedStatement in_preparedStat) 
         throws HYAReposException {
  
    int iCurrentPlace = 1;

    try {
      // Only the name is bound, so the statement has exactly one placeholder. IPID is not written.
      in_preparedStat.setString(iCurrentPlace++, getName());
    }
    catch (SQLException se) {
      throw new HYAReposException(200, 2, false,  
          se.getMessage() );    
    }  
    catch (Exception e) {
      String strMsg  = e.getMessage();
      throw new HYAReposException(200, 2, false,  
        strMsg );    
    }
    // Always 0, so the caller never adds an id parameter.
    return 0; // no extra any row is added
  }
  

  /**
   * sets the current object permission id (IPID).
   * @param in_strIPID numeric id for instance permission
   */  
  public void setIPID(String in_strIPID) {
      m_strIPID = in_strIPID;
  }

  /**
   * sets the current object permission name.
   * @param in_strName 
   */  
  public void setName(String in_strName) {
      m_strName = in_strName;
  }
  
  /**
   * get the current object permission id (IPID).
   * @return instance permission id as a string
   */  
  public String getIPID() {
      return m_strIPID;
  }

  /**
   * get the current object permission name.
   * @return instance permission name as a string
   */  
  public String getName() {
      return m_strName;
  }

  /**
   * Creates a HYASecObjInstPerm copy of this object.
   * @return HYASecObjInstPerm object
   */      
  public Object clone() {
    
    // Returns the common HYASecObjInstPerm type, not this class. Casting the result to
    // HYASecDB2ObjInstPerm throws ClassCastException.
    HYASecObjInstPerm objTemp = new HYASecObjInstPerm();
    objTemp.setInstancePermissionID(  this.getIPID() );
    objTemp.setInstancePermissionName( this.getName() );
    return objTemp;
  }
  
  /**
   * Copies the content of the source object into this object.
   * @param objSource source instance permission
   */      
  public void copy(HYASecObjInstPerm objSource) {
    // Clears both fields first, then takes the id and name from the source.
    init();
    setIPID( objSource.getInstancePermissionID() );
    setName( objSource.getInstancePermissionName() );
  }
  
  protected String m_strIPID = null;
  protected String m_strName = null;
  
  
}
