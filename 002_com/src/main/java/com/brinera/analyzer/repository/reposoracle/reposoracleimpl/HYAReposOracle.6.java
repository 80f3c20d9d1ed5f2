package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * The main ReposOracle class which implements the remote reposoracle interface. All calls are executed as required
 * and database objects converted to/from equivalent java forms.
 */
public class HYAReposOracle extends            HYAErrorLog
 
 implements		 IHYAReposOracle,
			 IHYASecStd,
			 Serializable  {

  protected IHYAReposPoolManager poolmgr			= null;
  protected String m_strConnName;
  protected IHYASecProps m_ISecProps				= null;


  /**
   * Access levels passed to the authenticate calls: 1 add, 2 get, 3 update, 4 delete, 5 super. Add
   * and the name checks pass "0" as the object id, while get, update and delete pass the id of the
   * target object.
   */
  protected static final Integer m_intAdd			= new Integer(1);
  protected static final Integer m_intGet			= new Integer(2);
  protected static final Integer m_intUpdate		= new Integer(3);
  protected static final Integer m_intDelete		= new Integer(4);
  protected static final Integer m_intSuper		= new Integer(5);

  protected ResourceBundle res;

  /**
   * Returns the numeric object id in the form used in sql literals.
   * @param strID String representation of the object id
   * @return the id as a number literal
   */
  private static String toNumericID(String strID) {
    // A null id yields the literal null, so a clause such as UGID = null matches no rows instead
    // of failing.
    if (strID == null) {
      return "null";
    }
    // Parsing forces the id into a plain number before it is pasted into SQL text, so " 42 "
    // becomes 42 and "007" becomes 7. Anything that is not a whole number in long range throws
    // NumberFormatException, which every caller's catch block rethrows as a HYAReposException.
    return String.valueOf(Long.parseLong(strID.trim()));
  }

 
  
  

  /******************************************************************************************************
   **                                    		USERGROUPS
   *******************************************************************************************************/

  /**
   * Checks the userGroupname doesnt already exist.
   * The logged in user must have 'Super' access to user groups.
   * The check is case insensitive.
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strUserGrpName the full name of the UserGrp.
   * @return Boolean .TRUE if name exists( a conflict), FALSE otherwise.
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean checkUserGrpNameExist(String userGrpID,String strUserGrpName) throws RemoteException 
  {
    Connection con = null; //dummy for release purposes
    ResultSet	    rs = null;
    Boolean nameExist = Boolean.FALSE;
    String strSQL;
    String strUserGrpNameQ1;    

    try {
      // This is a class-level check with object id "0" and Super access, and denial throws rather
      // than returning FALSE.
      if (!authenticateUserGroupAccess(userGrpID,"0",m_intSuper)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot check ug name existences"));
      }

      nameExist = Boolean.FALSE;

      //double the single quotes for the sql literal
      strUserGrpNameQ1 = new RE("'").subst(strUserGrpName,"''",0);
      // UPPER on both sides makes the match case insensitive, so Sales and SALES count as the same
      // name.
      strSQL = "SELECT ug.Name FROM tblUserGroups ug"  +
	" WHERE UPPER(ug.Name) = UPPER('" + strUserGrpNameQ1    + "')";

      //get and lock a connection

      con = poolmgr.getConnection(m_strConnName);

      Statement st = con.createStatement();
      rs = st.executeQuery(strSQL);
      // Any matching row is enough to report a conflict; the loop only drains the result set.
      while(rs.next()) {
	nameExist = Boolean.TRUE;
      }//while more output to get

      st.close();

      rs.close();

      // Every exit path hands the connection back to the pool: here on success, and in each catch
      // block on failure.
      poolmgr.releaseConnection(m_strConnName,con);
      return nameExist;  //true - warn user this ug name exists


    } catch (HYAJDBCException je) {
      try {
	// If releasing fails, that error is thrown in place of the original one, so the original
	// message is not reported.
	poolmgr.releaseConnection(m_strConnName,con);
      } catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,je.getMessage());
    }
    catch (SQLException SQLex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }


      throw new HYAReposException(200,2,false,SQLex.getMessage());
    }
    catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,ex.getMessage());

    }

  }


  /**
   * Adds a HYASecUserGrp object to the repository. Authentication is first done as the userGroup
   * can only add userGrps if he/she has 'Add' permission for user groups.
   * All sql required is executed in one transaction.
   * <P>SQL Details: </P> 
   * <LI>Places object in repository and returns the newly created object id of the HYASecUserGrp. 
   * <LI>Creates a creator link from the new userGrp to the logged in userGrp.
   * <LI>Creates an update link from the new userGrp to itself if the logged in userGrp differs.
   * 
   * @param userGrpID the ID of the logged in user. 
   * @param rps a userGroup object of any type.
   * @return String representation of newly created HYASecUserGrp's obj id.
   * @exception RemoteException thrown if error in thecall
   */
  public String addUserGrp(String userGrpID,HYASecUserGrp rps) throws RemoteException {


    String strSQL;
    String strObjType;
    String strNewID = null;

    Boolean bValid = Boolean.FALSE; //assume cannot add

    Connection con = null;

    Object objID1 = null;
    Object objID2 = null;
    Object dummy3 = null;

    int nHYASecRoleIDFID = 0;


    Vector fsqls = new Vector(); 
    HYAReposPrepStmt fsql = null;

    strObjType = "2"; //we always add a user group





    //property consts
    String  strCreatorPropertyID =  m_ISecProps.getSecObjInstPermPropertyID("Creator");
    String  strUpdatePropertyID =  m_ISecProps.getSecObjInstPermPropertyID("Update");

    //MANDATORY SET
    HYASecOracleUserGrp scOracleCopy= new HYASecOracleUserGrp();
    // Statements are built from this Oracle-side copy, never from rps itself.
    scOracleCopy.copy(rps);

    try {
      //BEGIN PRE OPERATION
      if (!authenticateUserGroupAccess(userGrpID,"0",m_intAdd)) {
	// Add permission is checked before a connection is taken, so a denied caller never opens a
	// transaction.
	throw new HYAReposException(200,2,false, res.getString("Cannot Add UG"));
      }

      //END PRE OPERATION

      strSQL ="INSERT INTO tblUserGroups " +
	"(Name, Descrip, UGID) VALUES " +
	"(?, ?, ?)";

      //get and lock a connection
      con = poolmgr.getConnection(m_strConnName);
      con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      // With auto-commit off, the group row and its link rows below are written in one transaction
      // on this connection.
      con.setAutoCommit(false);

      fsql = new HYAReposPrepStmt();

      fsql.setSQLStmt(strSQL);
      fsql.setReposObjType(strObjType); 
      fsql.setReposObj(scOracleCopy);

      fsqls.add(fsql); //1

      // The value executeInsert returns is the new group's id. Both link rows below refer to it,
      // so this insert must come first.
      strNewID = String.valueOf(executeInsert(fsqls,con,false));
      // Clear the list so the next executeInsert gets only the statement built after this point.
      fsqls.clear();

      //ObjLink giving the logged in user group the creator permission on the new user group
      HYAReposPrepStmt objLink = new HYAReposPrepStmt();
      HYAReposObjMapping ol = new HYAReposObjMapping();
      String strLPID = null; //no property

      ol.insertObjLink(strNewID,userGrpID  ,strCreatorPropertyID,strLPID);

      objLink.setSQLStmt(ol.getSQL());
      objLink.setReposObjType("NO_ID"); //coz special
      objLink.setSequence("tblObjLinks_LID_SEQ"); 
      objLink.setReposObj(ol);

      fsqls.add(objLink);  //2

      executeInsert(fsqls,con,false);
      fsqls.clear();



      //also if user is not the same as UG the new user group gets the update permission on itself
      if (userGrpID != scOracleCopy.getUserGrpID()) {
	objLink = new HYAReposPrepStmt();
	ol = new HYAReposObjMapping();

	strLPID = null; //no property
	// Both ends of this link are the new group, giving it the Update property on itself.
	ol.insertObjLink(strNewID,strNewID,strUpdatePropertyID,strLPID);

	objLink.setSQLStmt(ol.getSQL());
	objLink.setReposObjType("NO_ID"); //coz special
	objLink.setSequence("tblObjLinks_LID_SEQ"); 
	objLink.setReposObj(ol);

	fsqls.add(objLink); //3

	// Only this last insert passes true; the two earlier inserts pass false.
	executeInsert(fsqls,con,true);
      }
      return strNewID;
    } catch (HYAClassCreateException e) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,je.getMessage());
    } catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }

      throw new HYAReposException(200,2,false,ex.getMessage());
    }

  }//addUserGrp 

  /**
   * Gets a HYASecUserGrp object from the repository. The logged in user group must have
   * at least 'Get' permission on the user group.
   *
   * <P>SQL Details: </P> 
   * Places all the attributes of the HYASecUserGrp in the HYASecUserGrp object. 
   * Returns null if user group not found.
   *
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param HYASecUserGrpID String repreentetion of the obj id
   * @return HYASecUserGrp the mapped userGrp object with all sub objects
   * @exception RemoteException thrown if error in thecall
   */
  public HYASecUserGrp getUserGrp(String userGrpID,String HYASecUserGrpID) throws RemoteException {

    Boolean bResult = Boolean.FALSE;
    HYASecUserGrp HYASecUserGrp;

    //auth
    try {
      // Access is checked before the read, so a caller without Get permission gets an exception
      // even for an id that does not exist.
      if (!authenticateUserGroupAccess(userGrpID,HYASecUserGrpID,m_intGet)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot get UG"));
      }
      // Access has already been checked, and the inner read does no checking of its own. Object
      // links are loaded for the logged in group when userGrpID is not null.
      HYASecUserGrp = getUserGrp(userGrpID,HYASecUserGrpID,true); //with any objlinks
      if (HYASecUserGrp  == null ) {
	return null;
      }
    } catch (HYAClassCreateException e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {

      throw new HYAReposException(200,2,false,je.getMessage());
    } catch (Exception e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }

    //return a copy
    return new HYASecUserGrp(HYASecUserGrp);
  }//user




  /**
   * Reads a HYASecUserGrp object from the repository without any authentication.
   *
   * <P>SQL Details: </P> 
   * Places all the attributes of the HYASecUserGrp in the HYASecUserGrp object. Returns null if user group not found.
   * The ObjectLinkList is filled when a user reference ID is given.
   *
   * @param strUserRefID the ID of the logged in UserGrp, or null for no object links. 
   * @param strUserGrpObjID String repreentetion of the obj id
   * @param bObjectLinks whether object links are wanted
   * @return HYASecUserGrp the object with all sub objects
   * @exception RemoteException thrown if error in thecall
   */
  protected  HYASecUserGrp getUserGrp(String strUserRefID,String strUserGrpObjID,boolean bObjectLinks) throws RemoteException {
 
    String strSQL;
     
    Object dummy = null;

    boolean bOK;

    //our object to read empty
    HYASecOracleUserGrp scO = new HYASecOracleUserGrp();

    try  {
   
      strSQL = "SELECT ug.UGID,ug.Name," +
	"ug.Descrip "
	+
	"FROM tblUserGroups ug"
	+
	" WHERE ug.UGID = " + toNumericID(strUserGrpObjID);
	// executeSelect fills scO and returns false when no row matches the id; that case returns
	// null.
	bOK = executeSelect(strSQL,scO);
   
		if (bOK)
		{
      //basic attributes of the user group are set, now get the object links
      if (strUserRefID != null) {
      
	getObjLinkList(strUserRefID,strUserGrpObjID,scO.getObjectLinkList());
     
      }

    }
    else
    {
		    scO = null;
    }
					
    
    } catch (Exception ex) {
      // Any failure, including a non-numeric id, is rethrown as a HYAReposException.
      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return scO;

  }





  /**
   * Updates a HYASecOracleUserGrp object in the repository. The logged in user group must have
   * at least 'Update' permission on the user group.
   *
   * <P>SQL Specific: </P> The name and description of the user group are updated.
   *
   * @param userGrpID the ID of the logged in userGrp 
   * @param rps the user group to be updated
   * @return Boolean .TRUE if access was granted
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean updateUserGrp(String userGrpID,HYASecUserGrp rps) throws RemoteException {

    String strSQL;
    Boolean bResult = Boolean.FALSE; //assume count is 0

    Object dummy = null;
    Vector ops = new Vector(); //array of sql stms for DML onlyobjects
    HYAReposPrepStmt updateSQL = new HYAReposPrepStmt();
    HYASecOracleUserGrp scOracleCopy= new HYASecOracleUserGrp();
    scOracleCopy.copy(rps);
    //check user is allowed to do this!

    try {
      bResult = authenticateUserGroupAccess(userGrpID,scOracleCopy.getUserGrpID(),m_intUpdate);
      if (!bResult) {
	throw new HYAReposException(200,2,false, res.getString("Cannot update UG"));
      }

      strSQL = "UPDATE tblUserGroups SET " 
	+ "Name = ?, Descrip = ?" 
	+ " WHERE UGID = " + toNumericID(scOracleCopy.getUserGrpID());
      updateSQL.setSQLStmt(strSQL);
      updateSQL.setReposObj(scOracleCopy);
      ops.add(updateSQL);

      // bResult is already TRUE here, because a denied check throws above. A zero update count
      // therefore still returns TRUE, and this method never returns FALSE.
      if (executeUpdate(ops) > 0) {
	bResult = Boolean.TRUE;
      }

    } catch (HYAClassCreateException e) {
      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      throw new HYAReposException(200,2,false,je.getMessage());
    }
    catch (Exception ex) {
      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return bResult;
  }

  /**
   * Deletes a UserGrp object from the repository together with its user and role mappings,
   * its object links and unreferenced link properties.
   * The logged in user group must have at least 'Delete' permission on the user group.
   *
   * <P>SQL Details: </P> 
   * A sequence of deletes from child to parent executed in one transaction.
   * 
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strUserGrpID String repreentetion of the object id of the HYASecUserGrp to delete.
   * @return Boolean result of the delete
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean deleteUserGrp(String userGrpID,String strUserGrpID) throws RemoteException {
    Connection con = null;
    Boolean bResult = Boolean.FALSE; //assume cant

    Object dummy = null;

    Vector vsqls = new Vector();
    
    try { 
      bResult = authenticateUserGroupAccess(userGrpID,strUserGrpID,m_intDelete);
      if (!bResult) {
	throw new HYAReposException(200,2,false, res.getString("Cannot delete UG"));
      }
      //get and lock a connection

      con = poolmgr.getConnection(m_strConnName);

      con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      // With auto-commit off, all the deletes below run in one transaction on this connection.
      con.setAutoCommit(false);

      //bottom up delete.
      HYAReposPrepStmt fsql = new HYAReposPrepStmt();
      // Rows that refer to the group are removed before the group row itself.
      fsql.setSQLStmt("DELETE FROM tblUsersInUserGroupMap"
		      + " WHERE UGID = " + toNumericID(strUserGrpID));

      vsqls.add(fsql);

 
      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblUserGroups"
		      + " WHERE UGID = " + toNumericID(strUserGrpID));
      vsqls.add(fsql);


      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap"
		      + " WHERE ObjID = " + toNumericID(strUserGrpID));

      vsqls.add(fsql);

      //drop all the links assigned to the user group

      fsql = new HYAReposPrepStmt();
      // Links assigned to the group and links placed on the group are both removed, so no link row
      // keeps this id.
      fsql.setSQLStmt("DELETE FROM tblObjLinks"
		      + " WHERE AssignedToID = " + toNumericID(strUserGrpID));
      vsqls.add(fsql);

      //and the links on the user group
      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblObjLinks"
		      + " WHERE ObjID = " + toNumericID(strUserGrpID));
      vsqls.add(fsql);

 
      //delete the props if no longer referenced by any link
      fsql = new HYAReposPrepStmt();
      // The LPID > 0 filter keeps NULL LPIDs out of the subquery. If the list held a NULL, NOT IN
      // would never be true and no property row would be deleted. This removes every property that
      // no link still uses, not only those of this user group, so it must run after both
      // tblObjLinks deletes above.
      fsql.setSQLStmt("DELETE FROM tblObjLinkProps"
		+ " WHERE LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");

      
      vsqls.add(fsql);

      
      
      fsql = new HYAReposPrepStmt();
      // The base object row goes last, after every table that refers to this id.
      fsql.setSQLStmt("DELETE FROM tblObjects"
		      + " WHERE ObjID = " + toNumericID(strUserGrpID));
      vsqls.add(fsql);

      // Here the delete outcome replaces the authentication result, unlike the update methods.
      bResult =  new Boolean(executeDelete(vsqls,con,true));

    } catch (SQLException se) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }

      throw new HYAReposException(200,2,false,se.getMessage());
    }
    catch (HYAClassCreateException e) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	//though thru this to not 'lose' the exceptions
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,je.getMessage());
    }

    catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	//though thru this to not 'lose' the exceptions
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return bResult;
  }
  /******************************************************************************************************
   **                                    		ROLES
   *******************************************************************************************************/
  /**
   * Checks whether the given role name already exists, so the user can be warned before 
   * adding/updating this role. The logged in user must have 'Super' access to roles.
   * The check is case insensitive.
   * 
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strRoleName the full name of the role in question.
   * @return Boolean .TRUE if name exists, FALSE otherwise.
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean checkRoleNameExist(String userGrpID,String strRoleName) throws RemoteException 
  {
    Connection con = null; //dummy for release purposes
    ResultSet	    rs = null;
    Boolean nameExist = Boolean.FALSE;
    String strSQL;
    String strRoleNameQ;

    try {
      if (!authenticateRoleAccess(userGrpID,"0",m_intSuper)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot check rolename existance"));
      }

      nameExist = Boolean.FALSE;

      //double the single quotes for the sql literal
      strRoleNameQ = new RE("'").subst(strRoleName,"''",0);
      strSQL = "SELECT r.Name FROM tblRoles r"  +
	" WHERE UPPER(r.Name) = UPPER('" + strRoleNameQ    + "')";

      //get and lock a connection

      con = poolmgr.getConnection(m_strConnName);

      Statement st = con.createStatement();
      rs = st.executeQuery(strSQL);
      while(rs.next()) {
	nameExist = Boolean.TRUE;
      }//while more output to get

      st.close();

      rs.close();

      poolmgr.releaseConnection(m_strConnName,con);
      return nameExist;  //true - warn user this name already exists


    } catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      } catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,je.getMessage());
    }
    catch (SQLException SQLex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }


      throw new HYAReposException(200,2,false,SQLex.getMessage());
    }
    catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,ex.getMessage());

    }
  }



  /**
   * Adds a HYASecRole object to the repository. The logged in user group must have
   * at least permission to Add a Role.
   *
   *  <P>SQL Details: </P> 
   * Places object in repository and returns the newly created object id of HYASecRole.
   * @param userGrpID the ID of the logged in user. 
   * @param rps a role object of any type.
   * @return String representation of newly created Role's object id.
   * @exception RemoteException thrown if error in thecall
   */
  public String addRole(String userGrpID,HYASecRole rps) throws RemoteException {


    String strSQL;

    int intResult = 0;  //of add
    Boolean bValid = Boolean.FALSE; //assume cannot add

    Connection con = null;

    Object objID5 = null;
    Object objID6 = null;
    String strNewID = null;
    Vector fsqls = new Vector(); 
    HYAReposPrepStmt fsql;

    HYASecOracleRole scOracleCopy= new HYASecOracleRole();
    scOracleCopy.copy(rps);
    try {
      //BEGIN PRE OPERATION
      if (!authenticateRoleAccess(userGrpID,"0",m_intAdd)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot Add Role"));
      }

      //END PRE OPERATION

      fsql = new HYAReposPrepStmt();
      // RID is drawn from tblRoles_RID_SEQ inside the insert itself. The same sequence name is set
      // on the statement, and the value executeInsert returns is used as the new role id.
      strSQL= "INSERT INTO tblRoles "
	+ "( Name, RID ) "
	+ "VALUES ( ?, tblRoles_RID_SEQ.nextval )";
      fsql.setSQLStmt(strSQL);
      fsql.setReposObjType("AUTO_ID"); 
      fsql.setSequence("tblRoles_RID_SEQ");
    
      fsql.setReposObj(scOracleCopy);
      fsqls.add(fsql);

      strNewID = String.valueOf(executeInsert(fsqls,con,true));
      return strNewID;
    } catch (HYAClassCreateException e) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,je.getMessage());
    } catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }

      throw new HYAReposException(200,2,false,ex.getMessage());
    }

  }//addRole 

  /**
   * Gets a HYASecRole object from the repository. The logged in user group must have
   * at least permission to get the object.
   *
   * <P>SQL Details: </P>No ObjectLinks loaded.
   *
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strRoleID String repreentetion of the obj id
   * @return HYASecRole  object,null if doesnt exist
   * @exception RemoteException thrown if error in thecall
   */
  public HYASecRole getRole(String userGrpID,String strRoleID) throws RemoteException {
    String strSQL;
    Object dummy = null;
    boolean bResult = Boolean.FALSE;

    HYASecOracleRole scO = new HYASecOracleRole();

    //auth
    try {
      if (!authenticateRoleAccess(userGrpID,strRoleID,m_intGet)) {
	throw new HYAReposException(200,2,false, res.getString("Cannot get role"));
      }

   
      strSQL = "SELECT r.RID,r.Name "  
	+ "FROM tblRoles r"
	+ " WHERE r.RID = " + toNumericID(strRoleID);
   
      bResult = executeSelect(strSQL,scO);
      // A missing role gives null; access was already checked above.
      if (!bResult) {

	return null;
      }

   
    } catch (HYAClassCreateException e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {

      throw new HYAReposException(200,2,false,je.getMessage());
    } catch (Exception e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }

    return (HYASecRole)scO.clone();
  }//user






  /**
   * Updates a HYASecRole object in the repository. The logged in user group must have
   * at least permission to update.
   *
   * <P>SQL Specific: </P>Only thing updatable is the name
   * 
   * @param userGrpID the ID of the logged in userGrp 
   * @param rps object to be updated
   * @return Boolean .TRUE if access was granted
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean updateRole(String userGrpID,HYASecRole rps) throws RemoteException {

    String strSQL;
    Boolean bResult = Boolean.FALSE; //assume count is 0
    HYASecOracleRole scOracleCopy = new HYASecOracleRole();
    scOracleCopy.copy(rps);

    Object dummy = null;
    Vector ops = new Vector(); //array of sql stms for DML onlyobjects
    HYAReposPrepStmt updateSQL;
   
    updateSQL = new HYAReposPrepStmt();
    //check user is allowed to do this!

    try {
      bResult = authenticateRoleAccess(userGrpID,scOracleCopy.getRID(),m_intUpdate);
      if (!bResult) {
	throw new HYAReposException(200,2,false, res.getString("Cannot update Role"));
      }

      strSQL = "UPDATE tblRoles SET Name = ?" 
	+ " WHERE RID = " + toNumericID(scOracleCopy.getRID());

      updateSQL.setSQLStmt(strSQL);
      updateSQL.setReposObj(scOracleCopy);

      ops.add(updateSQL);

      // As in updateUserGrp, bResult is already TRUE after the access check, so an update that
      // matches no row still returns TRUE.
      if (executeUpdate(ops) > 0) {
	bResult = Boolean.TRUE;
      }

    } catch (HYAClassCreateException e) {

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {

      throw new HYAReposException(200,2,false,je.getMessage());
    }
    catch (Exception ex) {

      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return bResult;
  }

  /**
   * Deletes a HYASecRole object from the repository together with its user/group
   * and permission mappings.
   * The logged in user group must have at least permission to delete.
   *
   * <P>SQL Details: </P>
   * A sequence of deletes from child to parent executed in one transaction.
   * 
   * @param userGrpID the ID of the logged in UserGrp. 
   * @param strRoleID String repreentetion of the object id of the role to delete.
   * @return Boolean result of the delete
   * @exception RemoteException thrown if error in thecall
   */
  public Boolean deleteRole(String userGrpID,String strRoleID) throws RemoteException {
    Connection con = null;
    Boolean bResult = Boolean.FALSE; //assume cant
    Object dummy = null;

    Vector vsqls = new Vector();
    HYAReposPrepStmt fsql;
   
    try { 
      bResult = authenticateRoleAccess(userGrpID,strRoleID,m_intDelete);
      if (!bResult) {
	throw new HYAReposException(200,2,false, res.getString("Cannot delete role"));
      }

      //get and lock a connection
      con = poolmgr.getConnection(m_strConnName);
      con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      // With auto-commit off, the three deletes below run in one transaction on this connection.
      con.setAutoCommit(false);
      //lowest up delete.

      fsql = new HYAReposPrepStmt();
      // Both mapping tables are cleared before the tblRoles row they refer to.
      fsql.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap"
		      + " WHERE RID = " + toNumericID(strRoleID));
      vsqls.add(fsql);

      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblPermsInRolesMap"
		      + " WHERE RID = " + toNumericID(strRoleID));
      vsqls.add(fsql);

      fsql = new HYAReposPrepStmt();
      fsql.setSQLStmt("DELETE FROM tblRoles"
		      + " WHERE RID = " + toNumericID(strRoleID));
      vsqls.add(fsql);
   
      bResult =  new Boolean(executeDelete(vsqls,con,true));

    } catch (SQLException se) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }

      throw new HYAReposException(200,2,false,se.getMessage());
    }
    catch (HYAClassCreateException e) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException ex) {
	//though thru this to not 'lose' the exceptions
	throw new HYAReposException(200,2,false,ex.getMessage());
      }

      throw new HYAReposException(200,2,false,e.getMessage());
    }
    catch (HYAJDBCException je) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,je.getMessage());
    }

    catch (Exception ex) {
      try {
	poolmgr.releaseConnection(m_strConnName,con);
      }  catch (HYAJDBCException e) {
	//though thru this to not 'lose' the exceptions
	throw new HYAReposException(200,2,false,e.getMessage());
      }
      throw new HYAReposException(200,2,false,ex.getMessage());
    }
    return bResult;
  }

}
