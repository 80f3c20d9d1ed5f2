package com.brinera.analyzer.repository.reposdb2.reposdb2impl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

public class HYAReposDB2 extends HYAErrorLog implements IHYAReposDB2, IHYASecStd, Serializable {

	protected ResourceBundle res;

	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;

	protected IHYASecProps m_ISecProps = null;

	// a way of signifying what currently desired operation is on the object -
	// Add, Get, Update, Delete or Super -
	protected static final Integer m_intAdd = new Integer(1);
	protected static final Integer m_intGet = new Integer(2);
	protected static final Integer m_intUpdate = new Integer(3);
	protected static final Integer m_intDelete = new Integer(4);
	protected static final Integer m_intSuper = new Integer(5);

	/** Returns the Object Link with the supplied ObjID and AssignedTo ID
	*@param Object ID
	*@param Assigned To ID
	*@return HYASecObjLink
	*@exception RemoteException
	*/
	protected HYASecObjLink getObjLinkByObjectID(String intObjID, String intAssigned) throws RemoteException {

		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();
		String sqlStmt = null;
		try {
			sqlStmt = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, "
					+ "u.LoginID AS UserName, ug.Name AS UserGroupName "
					+ "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
					+ "ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) "
					+ "LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID "
					+ "WHERE ObjID= " + toSQLNumber(intObjID) + " AND AssignedToID= " + toSQLNumber(intAssigned);

			boolean v = executeSelect(sqlStmt, objLink);

			if (v == false) {
				return null;
			}

			String lpid = objLink.getLinkPropsID();

			if (lpid != null) {
				sqlStmt = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + toSQLNumber(lpid);
				executeSelect(sqlStmt, objLinkProps);
				objLinkProps.setObjLinkPropID(lpid);
				objLink.setLinkProps(objLinkProps);
			}
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(
				200,
				2,
				false,
				err);
		}

		return (HYASecObjLink) objLink.clone();
	}

	/**  returns a LinkedList of Objects of HYASecObjLink
	*@exception RemoteException
	*@return LinkedList of HYASecObjLink
	*/
	public LinkedList getObjLinks(String userID) throws RemoteException { //used by administrator to get all objLinks

		Boolean isAuthenticated = Boolean.FALSE;

		LinkedList list = new LinkedList();
		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();

				String sqlStmt = null;
		try {
			if (authenticateObjectLinkAccess(userID, "0", m_intSuper) == false) { //if not the Super User
				throw new HYAReposException(200, 2, false, res.getString("Cannot get all Obj Links"));
			}
				   sqlStmt = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, "
							+ "u.LoginID AS UserName, ug.Name AS UserGroupName "
							+ "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
							+ "ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) "
							+ "LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID ";

			executeSelect(sqlStmt, objLink, list);

		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return list;

	}

	/**  returns a LinkedList of Objects of HYASecObjLink for a specific object
	*@param Object ID of the Object
	*@return LinkedList of Obj Links for the Object
	*@exception RemoteException
	*/
	public LinkedList getObjectLinksForObject(String userID, String objID) throws RemoteException { //used by administrator to get the objLinks of one object

		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		LinkedList list = new LinkedList();

		String sqlStmt = null;
		try {

			if (authenticateObjectLinkAccess(userID, "0", m_intSuper) == false) { //if not the Super User
				 throw new HYAReposException(200, 2, false, res.getString("Cannot get all Obj Links"));
			}
						sqlStmt = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, "
							+ "u.LoginID AS UserName, ug.Name AS UserGroupName "
							+ "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
							+ "ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) "
							+ "LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID "
							+ "WHERE ol.ObjID = " + toSQLNumber(objID);

			executeSelect(sqlStmt, objLink, list);
		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return list;
	}

	/**  Gets the object link list of an object that is assigned to the User or to one of the User's groups
	*@param User ID
	*@param Object ID
	*@param LinkedList of Obj Links
	*@exception HYAReposException
	*/
	protected void getObjLinkList(String userID, String objID, LinkedList list) throws HYAReposException {
		HYAReposDB2ObjLink objLink = new HYAReposDB2ObjLink();
		String sqlStmt = null;
		try {

			// Build the UserGroups string
			String uGrps = getUserGroupsForUserSQL(userID);

			if (uGrps == null) {
				uGrps = "0";
			}

			sqlStmt = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, "
				+ "u.LoginID AS UserName, ug.Name AS UserGroupName "
				+ "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
				+ "ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) "
				+ "LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID "
				+ "WHERE (ol.ObjID = " + toSQLNumber(objID)
				+ " and AssignedToID in(" + uGrps + "," + toSQLNumber(userID) + "))";

			executeSelect(sqlStmt, objLink, list);

		} catch (HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

	}

	/** Updates the ObjLink in the tblObjLinks from the ObjLinks Object and ObjLinkProps
	in tblObjLinkProps
	* @param the ObjLink to be updated
	* @return Boolean
	* @exception RemoteException
	*/
	public Boolean updateObjLink(String userID, HYASecObjLink objLinkP) throws RemoteException {

		Vector objIStmt = new Vector();
		HYAReposPrepStmt hyaPStmt = null;

		Boolean isAuthenticated = Boolean.FALSE;
		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();

		objLink.copy(objLinkP);

		objLinkProps.copy(objLinkP.getLinkProps());

		if (((objLinkProps.getObjLinkProperties() != null)) && (!objLinkProps.getObjLinkProperties().equals(""))) {

			hyaPStmt = new HYAReposPrepStmt();
			hyaPStmt.setSQLStmt("UPDATE tblObjLinkProps SET Prop = ? WHERE LPID = " + toSQLNumber(objLinkProps.getObjLinkPropID()));
			hyaPStmt.setReposObj(objLinkProps);
			objIStmt.add(hyaPStmt);
		}

		hyaPStmt = new HYAReposPrepStmt();
		hyaPStmt.setSQLStmt("UPDATE tblObjLinks SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? WHERE LID = " + toSQLNumber(objLinkP.getLinkID()));
		hyaPStmt.setReposObj(objLink);
		objIStmt.add(hyaPStmt);

		//execute the update
		int i = executeUpdate(objIStmt);

		Boolean result = Boolean.FALSE;
		if (i > 0) {
			result = Boolean.TRUE;
		}
		return result;

	}


	/** Deletes the direct association between the User/UserGroup and a Database
	* and removes the link properties no longer used by any link
	* @param ObjID of the Obj Link
	* @param AssignedToID of the Obj Link
	* @return Boolean - true - if sucessfully deleted
	*/
	public Boolean deleteObjLink(String userID, String intObjID, String intAssignedToID) throws RemoteException {

		Boolean result = Boolean.FALSE;
		Connection conn = null;

		Vector objLnkStmt = new Vector();
		HYAReposPrepStmt hyaPStmt = null;

		hyaPStmt = new HYAReposPrepStmt();

		String sql = "DELETE FROM tblObjLinks WHERE ObjID= " + toSQLNumber(intObjID)
			+ " AND AssignedToID= " + toSQLNumber(intAssignedToID);

		hyaPStmt.setSQLStmt(sql);
		objLnkStmt.add(hyaPStmt);

		hyaPStmt = new HYAReposPrepStmt();
		hyaPStmt.setSQLStmt("DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
		objLnkStmt.add(hyaPStmt);

		boolean b = executeDelete(objLnkStmt, conn, true);
		result = new Boolean(b);

		return result;
	}

	/** gets a HYASecObjLinkProps by ReposObj Prop ID
	* @param User ID
	* @param Repos Object Property ID
	* @return HYASecObjLinkProps
	*/
	public HYASecObjLinkProps getObjLinkProp(String enteredUserID, String aRepObjPropID) throws RemoteException {
				String sqlStmt = null;
		Boolean isAuthenticated = Boolean.FALSE;
		HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();
		String userId = enteredUserID;

		try {
			if (authenticateObjectLinkPropsAccess(userId, aRepObjPropID, m_intGet) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot get Obj link Props Access"));
			}

				   sqlStmt = "SELECT olp.LPID, olp.Prop FROM tblObjLinkProps olp WHERE olp.LPID = "
						+ toSQLNumber(aRepObjPropID);

			boolean v = executeSelect(sqlStmt, objLinkProps);

			if (v == false) {
				return null;
			}
		} catch (HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return (HYASecObjLinkProps) objLinkProps.clone();
	}

	/**  returns a LinkedList of Objects of HYASecObjLinkProps
	*@exception RemoteException
	*@return LinkedList of HYASecObjLinkProps
	*/

	public LinkedList getObjLinkProps(String enteredUserID) throws RemoteException {
				String sqlStmt = null;
		Boolean isAuthenticated = Boolean.FALSE;
		LinkedList list = new LinkedList();
		HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();
		String userId = enteredUserID;

		try {
			 if (authenticateObjectLinkPropsAccess(userId, "0", m_intSuper) == false) { //if not the Super User
				   throw new HYAReposException(200, 2, false, res.getString("Cannot get all Obj Link Props"));
			   }

				   sqlStmt = "SELECT * FROM tblObjLinkProps ";

			executeSelect(sqlStmt, objLinkProps, list);
		} catch (HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return list;
	}


	/* Called by the administrator to associate a user with a Database
	(adds directly to tblObjLinks) with the "Update" instance permission
	(considers database an Object. Allows for customization such as
	database shares to be restricted within an enterprise)
	May need to check for duplicates and do something about it.
	<p>The HYASecDB2ObjLink obj which is the input value is passed in to
	the addObjLink method of the HYAReposDB2 and is inserted into tblObjLinks.</p>
	The parameters passed in add the appropriate information to
	the members of the HYASecDB2ObjLink obj
	@param enteredUserID the user ID of the user adding the association
	@param databseID the database ID for the object
	@param assignedToID the ID of the user which is associated with the Database
	@param linkProp the code or string of information about the Object Link
	@return the result of addObjLink for the new Object Link
	@exception HYAReposException is thrown if the data cannot be accessed
	@exception RemoteException is thrown if there is a remote access error
		*/
	public String addDBToUser(String enteredUserID, String databseID, String assignedToID, String linkProp) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;
		String userID = enteredUserID;

		Connection conn = null;

		// Get the instance property ID
		String instancePermissionID = m_ISecProps.getSecObjInstPermPropertyID("Update");

		// create the objects for the insertion
		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps objLinkProp = new HYASecDB2ObjLinkProps();

		try {

			// Check user - see if they can create an Obj Link
			if (authenticateUserAccess(userID, assignedToID, m_intUpdate) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
			}

			// check database to see if it can be created
			if (authenticateDatabaseAccess(userID, "0", m_intAdd) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
			}

			// set the obj link prop
			objLinkProp.setObjLinkProperties(linkProp);

			// set the obj link properties
			objLink.setInstPermID(instancePermissionID);
			objLink.setObjectID(databseID);
			objLink.setAssignedToID(assignedToID);
			objLink.setLinkProps(objLinkProp);
			String linkID = addObjLink(userID, (HYASecObjLink) objLink.clone());
			return linkID;

		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}
	}

	/* Called by the administrator to update a association
	with a Database
	with a user - allows the update of a non-SuperUser so
	he can further delegate permissions within the enterprise.
	<p> The parameter values are used to set the members of the HYASecObjLink obj.
	Once that occurs, the updateObjLink method is called and the HYASecObjLink obj is
	passed to it. That method then actually insert the values into the tblObjLinks. </p>
	@param enteredUserID the user ID of the user updating the association
	@param databseID the database ID for the object
	@param assignedToID the ID of the user which is associated with the Database
	@param instPermID update instance permission ID
	@param linkProp the new linkProp information
	@return Boolean - true if the access checks passed
	@exception HYAReposException is thrown if the update cannot occur
	@exception RemoteException is thrown if there is a remote access error
	*/

	public Boolean updateDBForUser(String enteredUserID, String databaseID, String assignedToID, String instPermID, String linkProp) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;

		String userID = enteredUserID;
		Connection conn = null;

		try {
			// Validate the User's Access
			if (authenticateUserAccess(userID, assignedToID, m_intUpdate) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			// validate the database access
			isAuthenticated = authenticateDatabaseAccess(userID, databaseID, m_intUpdate);
			if (isAuthenticated == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			HYASecDB2ObjLink hso = new HYASecDB2ObjLink();

			hso.copy(getObjLinkByObjectID(databaseID, assignedToID));

			if (instPermID != null && !instPermID.equals("")) {
				hso.setInstPermID(instPermID);
			}

			if (linkProp != null && !linkProp.equals("")) {
				HYASecDB2ObjLinkProps hsolp = hso.getLinkProps();
				hsolp.setObjLinkProperties(linkProp);
				hso.setLinkProps(hsolp);
			}
			updateObjLink(userID, (HYASecObjLink) hso.clone());

		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return isAuthenticated;
	}


	/* Called by the administrator to remove
	a direct association of a user and a database
	(delete from tblObjLinks)
	<p>The HYAReposDB2 deleteObjLink method is called, passing in the values
of the direct association.</p>
	@param enteredUserID the user ID of the user deleting the association
	@param assignedToID the ID of the user which is associated with the Database
	@param databseID the database ID for the object
	@return Boolean - true if the access checks passed
	@exception HYAReposException is thrown if the delete cannot be made
	@exception RemoteException is thrown if there is a remote access error
		*/
	public Boolean deleteDBFromUser(String enteredUserID, String assignedToID, String databaseID) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;
		String userID = enteredUserID;
		String entireUserID = assignedToID;

		try {
			// The assignedToID here IS the User-ID entered from the form - thats where the database mapping is
			// currently assigned to
			if (authenticateUserAccess(userID, assignedToID, m_intUpdate) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
			}

			isAuthenticated = authenticateDatabaseAccess(userID, databaseID, m_intDelete);
			if (isAuthenticated == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
			}
			entireUserID = assignedToID;

			deleteObjLink(userID, databaseID, entireUserID);

		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return isAuthenticated;
	}



	/* Called by the administrator to associate a UserGroup with a Database
	(adds directly to tblObjLinks) with the "Update" instance permission
	(considers database an Object. Allows for customization such as
	database shares to be restricted within an enterprise)
	May need to check for duplicates and do something about it.
	<p>The HYASecDB2ObjLink obj which is the input value is passed in to
	the addObjLink method of the HYAReposDB2 and is inserted into tblObjLinks.</p>
	The parameters passed in add the appropriate information to
	the members of the HYASecDB2ObjLink obj
	@param enteredUserID the user ID of the user adding the association
	@param databseID the database ID for the object
	@param assignedToID the ID of the UserGroup which is associated with the Database
	@param linkProp the code or string of information about the Object Link
	@return the result of addObjLink for the new Object Link
	@exception HYAReposException is thrown if the data cannot be accessed
	@exception RemoteException is thrown if there is a remote access error
	*/
	public String addDBToUserGrp(String enteredUserID, String databseID, String assignedToID, String linkProp) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;
		String userID = enteredUserID;

		Connection conn = null;

		// Get the instance property ID
			String instancePermissionID = m_ISecProps.getSecObjInstPermPropertyID("Update");
		// create the objects for the insertion
		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps objLinkProp = new HYASecDB2ObjLinkProps();

		try {

			// check user - see if they can create an Obj Link
			 if (authenticateUserGroupAccess(userID, assignedToID, m_intUpdate) == false) {
				 throw new HYAReposException(200, 2, false, res.getString("Cannot update UG"));
			 }

			// check database to see if it can be created
			boolean canAdd = authenticateDatabaseAccess(userID, "0", m_intAdd).booleanValue();
			if (!canAdd) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot add DB"));
			}

			// set the obj link prop
			objLinkProp.setObjLinkProperties(linkProp);

			// set the obj link properties
			objLink.setInstPermID(instancePermissionID);
			objLink.setObjectID(databseID);
			objLink.setAssignedToID(assignedToID);
			objLink.setLinkProps(objLinkProp);

			String linkID = addObjLink(userID, (HYASecObjLink) objLink.clone());
			return linkID;
		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}
	}


	/* Called by the administrator to update a association
	of a UserGroup with a Database
	- allows the update of a UserGroup so
	he can further delegate permissions within the enterprise.
	<p> The parameter values are used to set the members of the HYASecObjLink obj.
	Once that occurs, the updateObjLink method is called and the HYASecObjLink obj is
	passed to it. That method then actually insert the values into the tblObjLinks. </p>
	@param enteredUserID the user ID of the user updating the association
	@param databseID the database ID for the object
	@param assignedToID the ID of the UserGroup which is associated with the Database
	@param intInstancePermID update instance permission ID
	@param linkProps the new linkProp information
	@return Boolean - true if the access checks passed
	@exception HYAReposException is thrown if the update cannot occur
	@exception RemoteException is thrown if there is a remote access error
	*/
	public Boolean updateDBForUserGrp(String enteredUserID, String databseID, String assignedToID, String intInstancePermID, String linkProps) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;

		String userID = enteredUserID;

		Connection conn = null;

		try {
			if (authenticateUserAccess(userID, assignedToID, m_intUpdate) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			isAuthenticated = authenticateDatabaseAccess(userID, databseID, m_intUpdate);
			if (isAuthenticated == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			// Get the link and get the userID parameter to pass in to the update statement
			// create the objects for the UPDATE
			HYASecDB2ObjLink hso = new HYASecDB2ObjLink();
			hso.copy(getObjLinkByObjectID(databseID, assignedToID));

			if (intInstancePermID != null && !intInstancePermID.equals("")) {
				hso.setInstPermID(intInstancePermID);
			}

			if (linkProps != null && !linkProps.equals("")) {
				HYASecDB2ObjLinkProps hsolp = hso.getLinkProps();
				hsolp.setObjLinkProperties(linkProps);
				hso.setLinkProps(hsolp);
			}
			updateObjLink(userID, (HYASecObjLink) hso.clone());
		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return isAuthenticated;
	}

	/** Returns the numeric ID as an SQL numeric literal
	*@param the ID
	*@return the ID as an SQL numeric literal
	*@exception HYAReposException if the ID is not a number
	*/
	private static String toSQLNumber(Object value) throws HYAReposException {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return String.valueOf(Long.parseLong(value.toString().trim()));
		} catch (NumberFormatException ex) {
			throw new HYAReposException(200, 2, false, ex.getMessage());
		}
	}
}
