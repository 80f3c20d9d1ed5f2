package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DB2 implementation for HYASecObjLink.
 */
public class HYASecDB2ObjLink implements IHYASQLParse, Serializable {
  
  /**
   * The constructor initializes all variables to null and creates empty
   * link properties.
   */  
  public HYASecDB2ObjLink() {
    // init leaves every id null and creates an empty link-properties object, so the props field is
    // non-null.
    init();
  }

  /**
   * The constructor initializes all variables from in_objSource.
   */  

  public HYASecDB2ObjLink(HYASecDB2ObjLink in_objSource) {
    // The props object from in_objSource replaces the new one made by init. Both objects then
    // share one props instance, and a change through either shows in both.
    init();
    m_strLID = in_objSource.getLinkID();
    m_strObjID = in_objSource.getObjectID();
    m_strAssignedToID = in_objSource.getAssignedToID();
    m_strAssignedToName = in_objSource.getAssignedToName();
    m_strAssignedToType = in_objSource.getAssignedToType();
    m_strIPID = in_objSource.getInstPermID();
    m_strInstPermName = in_objSource.getInstPermName();
    m_strLPID = in_objSource.getLinkPropsID();
    m_DB2LinkProps = in_objSource.getLinkProps();

  }  
  
  protected void init() {
    m_strLID = null;
    m_strObjID = null;
    m_strAssignedToID = null;
    m_strAssignedToName = null;
    
    m_strIPID = null;
    m_strInstPermName = null;
    m_strLPID = null;
    // The props field is non-null after init. clone and copy dereference it without a check.
    m_DB2LinkProps = new HYASecDB2ObjLinkProps();
  } 
  
  /**
   * This method validates if object contains valid data or not.
   * returns false if validation fails.
   * @param in_intAction type of action which is about to perform
   * @return false if validation fails.
   *
   */
  public Boolean validate(int in_intAction ) {
      
      Boolean boolRetVal = new Boolean(false);
      
      // The link id is required for action 2
      if ( in_intAction == 2) {
        if (m_strLID == null) {
          return boolRetVal;
        }
      }

      // ObjID and AssignedToID are needed for every action. IPID is not checked here, but sqlFill
      // throws if it is null or non-numeric.
      if (m_strObjID == null) {
        return boolRetVal;
      }

      if (m_strAssignedToID == null) {
        return boolRetVal;
      }

      return Boolean.TRUE;
  }

  /**
   * Parse the current resultset into object attributes for objlinks table
   * @param in_resultSet object of resultset
   */  
  public void sqlParse(ResultSet in_resultSet) throws HYAReposException {
  
      try {
        // getInt returns 0 for SQL NULL, so these four ids read back as "0". LPID is read with
        // getString, so a NULL stays null and sqlFill binds it as SQL NULL.
        setLinkID( Integer.toString(in_resultSet.getInt("LID")));
        setObjectID(Integer.toString(in_resultSet.getInt("ObjID")));
        setAssignedToID(Integer.toString(in_resultSet.getInt("AssignedToID")));
        setInstPermID(Integer.toString(in_resultSet.getInt("IPID")));
        setLinkPropsID(in_resultSet.getString("LPID"));
        setInstPermName(in_resultSet.getString("Name"));
        
        // Determine the name and type of what will be assigned.
        String strAssignedToName = in_resultSet.getString("UserName");
        String strAssignedToGroupName = in_resultSet.getString("UserGroupName");
        // A user name wins when both names are present. "N.A." with type "Other" is used when
        // neither is.
        if (strAssignedToName != null) {
          setAssignedToName(strAssignedToName);
          setAssignedToType("User");
        } else if (strAssignedToGroupName != null) {
          setAssignedToName(strAssignedToGroupName);
          setAssignedToType("UserGroup");
        } else {
          setAssignedToName("N.A.");
          setAssignedToType("Other");
        }
      }
      catch (SQLException se) {
        String strMsg = se.getMessage();
        throw new HYAReposException(200, 2, false,  
            strMsg );    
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
      // Binds ObjID, AssignedToID, IPID and LPID, the same column order as the tblObjLinks insert
      // in HYAReposObjMapping. LID is not bound. Integer.parseInt throws on null or non-numeric
      // ids, and that is rethrown as HYAReposException.
      in_preparedStat.setInt(iCurrentPlace++, 
          Integer.parseInt( getObjectID() ));

      in_preparedStat.setInt(iCurrentPlace++, 
          Integer.parseInt( getAssignedToID() ));

      in_preparedStat.setInt(iCurrentPlace++, 
          Integer.parseInt( getInstPermID() ));

      // A null LPID is stored as NULL. A non-null LPID must be numeric.
      if (this.getLinkPropsID() == null) {
        in_preparedStat.setNull( iCurrentPlace++ , java.sql.Types.INTEGER);
      } else {
        in_preparedStat.setInt(iCurrentPlace++,
            Integer.parseInt( this.getLinkPropsID()));
      }      
    }
    catch (SQLException se) {
      String strMsg = se.getMessage();
      throw new HYAReposException(200, 2, false,  
            strMsg );    
    }  
    catch (Exception e) {
      String strMsg  = e.getMessage();
      throw new HYAReposException(200, 2, false,  
            strMsg );    
    }
    return 0; // no extra any row is added
  }

  // setter methods

  /**
   * sets the object permission link id (LID).
   * @param in_strLID link id string
   */  
  public void setLinkID(String in_strLID) {
    
    m_strLID = in_strLID;
  }

  /**
   * sets the object id.
   * @param in_strObjID object id string
   */  
  public void setObjectID(String in_strObjID) {
    
    m_strObjID = in_strObjID;
  }
  
  /**
   * sets the user/group id.
   * @param in_strAssignedToID user/group id string
   */  
  public void setAssignedToID(String in_strAssignedToID) {
    
    m_strAssignedToID = in_strAssignedToID;
  }

  /**
   * sets the user/group name.
   * @param in_strAssignedToName user/group name string
   */  
  public void setAssignedToName(String in_strAssignedToName) {
    
    m_strAssignedToName = in_strAssignedToName;
  }

  /**
   * sets the user/group name type.
   * @param in_strAssignedToType user/group name type. Values may
   * be 'User', 'UserGroup', or 'Other'
   */  
  public void setAssignedToType(String in_strAssignedToType) {
    
    m_strAssignedToType = in_strAssignedToType;
  }

  /**
   * sets the object permission id (IPID).
   * @param in_strIPID instance permission id string
   */  
  public void setInstPermID(String in_strIPID) {
    
    m_strIPID = in_strIPID;
  }

  /**
   * sets the object permission name.
   * @param in_strInstPermName instance permission name string
   */  
  public void setInstPermName(String in_strInstPermName) {
    
    m_strInstPermName = in_strInstPermName;
  }

  /**
   * sets the object link properties id .
   * @param in_strLPID link properties id string. Can be null
   */  
  public void setLinkPropsID(String in_strLPID) {
    
    m_strLPID = in_strLPID;
  }

  /**
   * sets the object link properties. A null argument clears them.
   * @param in_objLinkProps link properties object
   */  
  public void setLinkProps( HYASecDB2ObjLinkProps in_objLinkProps) {
    
    // A null argument stores null. clone and copy then throw NullPointerException because they
    // dereference the props field.
    if (in_objLinkProps != null) {
    	m_DB2LinkProps = in_objLinkProps;
    } else {
    	m_DB2LinkProps = null;
    }
  }
  
  // getter methods

  /**
   * gets the object permission link id (LID).
   * @return String link id string
   */  
  public String getLinkID() {
    
    return m_strLID;
  }

  /**
   * gets the object id.
   * @return String object id string
   */  
  public String getObjectID() {
    
    return m_strObjID;
  }

  /**
   * gets the user/group id.
   * @return String user/group id string
   */  
  public String getAssignedToID() {
    
    return m_strAssignedToID;
  }

  /**
   * gets the user/group name.
   * @return String user/group name string
   */  
  public String getAssignedToName() {
    
    return m_strAssignedToName;
  }

  /**
   * gets the user/group name type.
   * @return String user/group name type. Values may
   * be 'User', 'UserGroup', or 'Other'
   */  
  public String getAssignedToType() {
    
    return m_strAssignedToType;
  }

  /**
   * gets the object permission id (IPID).
   * @return String instance permission id string
   */  
  public String getInstPermID() {
    
    return m_strIPID;
  }

  /**
   * gets the object permission name.
   * @return String instance permission name string
   */  
  public String getInstPermName() {
    
    return m_strInstPermName;
  }
  
  /**
   * gets the object link properties id .
   * @return String link properties id string
   */  
  public String getLinkPropsID() {
    
    return m_strLPID;
  }

  /**
   * gets the object link properties.
   * @return HYASecDB2ObjLinkProps link properties object
   */  
  public HYASecDB2ObjLinkProps getLinkProps() {
    
    return m_DB2LinkProps;
  }
  
  /**
   * Creates a HYASecObjLink copy of this object.
   * @return HYASecObjLink object
   */      
  public Object clone() {
    
    // Returns the common HYASecObjLink type, not this class, so the result cannot be cast back to
    // HYASecDB2ObjLink.
    HYASecObjLink objClone = new HYASecObjLink();
    objClone.setLinkID( this.getLinkID() );
    objClone.setObjectID( this.getObjectID() );
    objClone.setAssignedToID( this.getAssignedToID() );
    objClone.setAssignedToName( this.getAssignedToName() );
    objClone.setAssignedToType( this.getAssignedToType() );
    objClone.setInstancePermissionID(this.getInstPermID() );
    objClone.setInstancePermissionName( this.getInstPermName() );
    objClone.setLinkPropsID( this.getLinkPropsID() );

    // Clone the linked props object.
    HYASecObjLinkProps objLinkProps = (HYASecObjLinkProps)
            (this.m_DB2LinkProps).clone();
    // HYASecDB2ObjLinkProps.clone returns a HYASecObjLinkProps, which is why the cast above works.
    // The clone gets its own props copy, not a shared one.
    objClone.setLinkProps( objLinkProps );
    
    return objClone;
  }
  
  /**
   * init runs first, so the props are copied into a fresh object, not shared with objSource. A
   * source with null props throws NullPointerException at the props copy.
   */
  public void copy( HYASecObjLink objSource) {
    init();
    setLinkID ( objSource.getLinkID() );
    setObjectID ( objSource.getObjectID() );
    setAssignedToID( objSource.getAssignedToID() );
    setAssignedToName( objSource.getAssignedToName() );
    setAssignedToType( objSource.getAssignedToType() );
    setInstPermID( objSource.getInstancePermissionID());
    setInstPermName( objSource.getInstancePermissionName() );
    setLinkPropsID( objSource.getLinkPropsID() );
    
    m_DB2LinkProps.copy ( objSource.getLinkProps() );
    
  }
  
  protected String m_strLID;
  protected String m_strObjID;
  protected String m_strAssignedToID;
  protected String m_strAssignedToName;
  protected String m_strAssignedToType;
  protected String m_strIPID;
  protected String m_strInstPermName;
  protected String m_strLPID;
  
  protected HYASecDB2ObjLinkProps m_DB2LinkProps;
  
  

  
}
