package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DB2 implementation for HYASecObjLinkProps.
 *
 */

public class HYASecDB2ObjLinkProps implements IHYASQLParse, Serializable {

  /**
   * The constructor initializes all variables to null.
   */
  
  public HYASecDB2ObjLinkProps() {
    init();
  }
  
  protected void init() {
    m_strObjLinkPropID = null;
    m_strProperties = null;
  }
  
  /**
   * Sets the ObjLinkPropID in this object.
   * 
   * @param in_strObjLinkPropID Input objlinkpropid
   */

  public void setObjLinkPropID(String in_strObjLinkPropID) {
    m_strObjLinkPropID = in_strObjLinkPropID;
  }


  /**
   * Sets the properties in this object.
   * 
   * @param in_strProperties Input properties
   */
  public void setObjLinkProperties(String in_strProperties) {
    m_strProperties = in_strProperties;
  }


  /**
   * Returns the objlinkpropid from this object.
   * 
   * @return String Returns the objlinkpropid
   */
  public String getObjLinkPropID() {
    return m_strObjLinkPropID;
  }


  /**
   * Returns the properties from this object.
   * 
   * @return String Returns the properties
   */
  public String getObjLinkProperties() {
    return m_strProperties;
  }


  /**
   * in_intAction is not used. Only the property id is required; the property text may be null.
   */
  public Boolean validate(int in_intAction) {
    Boolean boolRetVal = new Boolean(false);

    if (m_strObjLinkPropID == null) {
      return boolRetVal;
    }

    return Boolean.TRUE;
  }


  public void sqlParse(ResultSet in_resultSet) throws HYAReposException {
    try {
      // getInt returns 0 for SQL NULL, so a NULL LPID reads back as "0", never null.
      setObjLinkPropID(String.valueOf(in_resultSet.getInt("LPID")));
      m_strProperties = in_resultSet.getString("Prop");
    }
    catch (SQLException se) {
      throw new HYAReposException(200, 2, false,
          se.getMessage());
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false,
          strMsg);
    }
  }


  /**
   * Only the property text is bound, so the statement has one placeholder and the id is not
   * written. A null text is passed to setString as it is.
   */
  public int sqlFill(PreparedStatement in_preparedStat) throws HYAReposException {

    int iCurrentPlace = 1;

    try {
      in_preparedStat.setString(iCurrentPlace++, m_strProperties);
    }
    catch (SQLException se) {
      throw new HYAReposException(200, 2, false,
          se.getMessage());
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false,
          strMsg);
    }
    return 0; // no extra any row is added
  }
  
  /**
   * Creates a HYASecObjLinkProps copy of this object.
   * @return Object HYASecObjLinkProps object.
   */      
  public Object clone() {
    // Returns the common HYASecObjLinkProps type. HYASecDB2ObjLink.clone relies on this when it
    // casts the result.
    HYASecObjLinkProps objClone = new HYASecObjLinkProps();
    objClone.setObjectLinkPropertyID( this.getObjLinkPropID() );
    objClone.setObjectLinkProperty( this.getObjLinkProperties() );
    
    return objClone;
  }
  
  /**
   * Copies the data from an objectlinkprops. 
   * 
   * @param in_objTemp Input objectlinkprops object.
   */
  public void copy(HYASecObjLinkProps in_objTemp) {
    // Clears both fields first, then takes the id and text from in_objTemp. A null in_objTemp
    // throws NullPointerException.
    init();
    setObjLinkPropID( in_objTemp.getObjectLinkPropertyID() );
    setObjLinkProperties( in_objTemp.getObjectLinkProperty() );
  }
  
  protected String m_strObjLinkPropID = null;
  protected String m_strProperties = null;

}
