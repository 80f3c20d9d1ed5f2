package com.brinera.analyzer.repository.reposdb2.reposdb2impl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecUser;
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

//////////////////////////////////////////////////////////////////////////////////////////	
/**
 * This object is used by the repository services 
 * to perform queries and retrieve and create security objects.
 */	
	public class HYAReposDB2 extends HYAErrorLog implements IHYAReposDB2, IHYASecStd, Serializable
	{

		protected ResourceBundle res;
		
		/** The pool mgr used by this repossvc.
		 */
//////////////////////////////////////////////////////////////////////////////////////////		
		protected IHYAReposPoolManager	poolmgr = null;
		
		/** The connection name 
		 */
//////////////////////////////////////////////////////////////////////////////////////////
		protected String	m_strConnName;

		/** The SecProps object.
		 */
//////////////////////////////////////////////////////////////////////////////////////////
		protected IHYASecProps	m_ISecProps=null;

		/** Access rights for add.
		 */
//////////////////////////////////////////////////////////////////////////////////////////
		protected static final Integer m_intAdd = new Integer(1);
		
		/** Access rights for get.
		 */
//////////////////////////////////////////////////////////////////////////////////////////
		protected static final Integer m_intGet = new Integer(2);
		
		/** Access rights for update.
		 */
//////////////////////////////////////////////////////////////////////////////////////////
		protected static final Integer m_intUpdate = new Integer(3);

		/** Access rights for delete.
		 */
//////////////////////////////////////////////////////////////////////////////////////////
		protected static final Integer m_intDelete = new Integer(4);

		/** Access rights for super user.
		 */
//////////////////////////////////////////////////////////////////////////////////////////
		protected static final Integer m_intSuper = new Integer(5);


		/**
		 * Rights are checked against ID "0" with add access. Any failure, including one from the
		 * protected addUser, is replaced by the generic "Cannot Add U" error, and the underlying
		 * message is dropped.
		 */
		public String addUser(String strSessUserID, HYASecUser user) 
			throws RemoteException
		{
			HYASecDB2User	IUser;	//holder for converted object
			Boolean 		bReturn = new Boolean(false);
			try	
			{
				//CHECK RIGHTS
				if (!authenticateUserAccess(strSessUserID, "0", m_intAdd).booleanValue())
					throw new HYAReposException(200, 2, false, res.getString("Cannot Add U"));

				// INIT
				IUser = new HYASecDB2User();
				// COPY USER INFO
				IUser.copy(user);
				//INSERT USER
				return addUser(strSessUserID, IUser, true);	//true indicates direct addUser

			}
			catch (Exception e)
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot Add U"));
			}
		}
		
		/** This method inserts a user account, its credential and its default object links
		 *  into the Repository database within one transaction. If a user with the same
		 *  external identity already exists, the ID of that user is returned instead.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param DB2User The user account to add to the Repository.
		 *  @param bAdmin Not used by this method.
		 *  @return The user ID of the added or already existing user account.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////		
		protected String addUser(String strSessUserID, HYASecDB2User DB2User, boolean bAdmin) 
			throws RemoteException
		{
			String							strID = null;	//return variable
			String 							strSQL = null;	//string building variable
			String 							strType = "1";	//type of sql statement
			Connection						con = null;
			HYAReposPrepStmt 			stmtMapping = null;  

			HYAReposPrepStmt				autoincstmt = null;

			// INIT VECTOR OF SQL STATEMENTS
			Vector 							vPrepStmt = new Vector();

			HYAReposObjMapping 			SQLObjACLLink = null;
			HYAReposPrepStmt 			stmtACLLink = null;
			// This variable is never assigned, so null is passed to every insertObjLink call in
			// this method.
			String 							strObjLinkList = null;

			// SEE IF THE USER ALREADY EXIST
			String strPotentialDup = getUserIDbyIdentity(strSessUserID, DB2User.getExternalIdentity());

			// A user whose external identity already exists is not inserted again. The existing ID
			// is returned before any connection is opened. If the identity is null, this check is
			// skipped, because getUserIDbyIdentity returns null for it.
			if (strPotentialDup != null)
			{
				return strPotentialDup;
			}

			// GET DEFAULT OBJ ACL
			String strDefUsrACL = m_ISecProps.getSecObjInstPermPropertyID("Creator");
			// Both permission lookups run outside the try block, so a failure here reaches the
			// caller without being rewrapped. The session user's link gets the "Creator"
			// permission, and the user's link to itself gets "Update".
			String strDefUsrGrpACL = m_ISecProps.getSecObjInstPermPropertyID("Update");


			// SETUP QUERY AND EXECUTE
			try 
			{
				//create sqlstatement
				String strPwdChange = null;
				// Only the literal "0" or "1" is ever concatenated into CHR(...). A null PwdChange
				// throws a NullPointerException, which the Throwable handler below wraps.
				if (!DB2User.getPwdChange().booleanValue())
				{
					strPwdChange = "0";
				}
				else
				{
					strPwdChange = "1";
				}

				// PwdChange is written inline, so the statement has six placeholders for its seven
				// columns.
				strSQL = "INSERT INTO tblUsers (LoginID, LoginPwd, Name, Perms, PwdChange, LastPwdDate, USRID)" +
					" VALUES (?, ?, ?, ?, CHR("+
					strPwdChange +"), ?, ?)" ;

				// CREATE THE CONNECTION
				con = poolmgr.getConnection(m_strConnName);
				// Autocommit is off, so the user row, the credential row and the ACL links form
				// one transaction. Each executeInsert below passes false to keep it open, and only
				// the final self-link insert passes true.
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

				con.setAutoCommit(false);

				autoincstmt = new HYAReposPrepStmt();
				autoincstmt.setSQLStmt(strSQL);
				autoincstmt.setReposObjType(strType);
				autoincstmt.setReposObj(DB2User);
			
				// the insert returns the generated id
				vPrepStmt.add(autoincstmt);
				// The first insert returns the generated user ID. That ID must be stored on
				// DB2User before the credential object is taken at line 189, so that the
				// credential row refers to the new user.
				strID = String.valueOf(executeInsert(vPrepStmt, con, false));
				
				//- get rid of the sucessful statements
				vPrepStmt.clear();

				// SET THE USRID (GENERATED)
				DB2User.setUserID(strID); 

				//     SQL FOR INSERTING INTO THE USER CREDENTIAL TABLE
				strSQL = "INSERT INTO tblUserCredentials (USRID, AuthSrvrID, Ident)" +
					" VALUES (?, ?, ?)";

				strType = "AUTO_ID";
				//     INSERT USER CREDENTIALS WITHOUT CLOSING TRANSACTION
				stmtMapping = new HYAReposPrepStmt();
				stmtMapping.setSQLStmt(strSQL);
				stmtMapping.setReposObjType(strType);
				stmtMapping.setReposObj(DB2User.getCredentialSqlClass());
				//add to the vector
				vPrepStmt.add(stmtMapping);
				executeInsert(vPrepStmt, con, false);
				
				stmtMapping = null;
				//---got rid of the statement
				vPrepStmt.clear();



				// LINK CREATOR ACL TO USER
				if (strSessUserID != null)	 
				{
					// The creator link is made only when there is a session user. When the session
					// user is null, the new user gets only its self link.
					stmtACLLink = new HYAReposPrepStmt();
					SQLObjACLLink = new HYAReposObjMapping();	                   	               	                       	

					SQLObjACLLink.insertObjLink(strID, strSessUserID, strDefUsrACL, strObjLinkList);

					stmtACLLink.setSQLStmt(SQLObjACLLink.getSQL()); 
					stmtACLLink.setReposObjType("NO_ID");  //unused 
					stmtACLLink.setReposObj(SQLObjACLLink); 

					vPrepStmt.add(stmtACLLink);
					executeInsert(vPrepStmt, con, false);
					
					//--GET RID OF SUCESSFUL STATEMENTS
					stmtACLLink = null;
					SQLObjACLLink = null;
					vPrepStmt.clear();
				}

				// LINK USER ACL TO ITSELF
				stmtACLLink = new HYAReposPrepStmt();
				SQLObjACLLink = new HYAReposObjMapping();	                   	               	                       	
				SQLObjACLLink.insertObjLink(strID, strID, strDefUsrGrpACL, strObjLinkList);

				stmtACLLink.setSQLStmt(SQLObjACLLink.getSQL());
				stmtACLLink.setReposObjType("NO_ID");  //unused not needed
				stmtACLLink.setReposObj(SQLObjACLLink); 

				// This executeInsert passes true. It is the last insert in the method and the one
				// that closes the transaction.
				vPrepStmt.add(stmtACLLink);
				// the last insert closes the transaction
				executeInsert(vPrepStmt, con, true);
				
				stmtACLLink = null;
				SQLObjACLLink = null;
				vPrepStmt.clear();
			}
			catch(HYAJDBCException e)
			{
				// On any failure the connection goes back to the pool and the error is rethrown as
				// HYAReposException. If releasing the connection fails, that error is thrown in
				// place of the original one.
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}				
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(Throwable e)	
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			// CHANGE TO RETURN STRING
			return(strID);
		}

		/** This method queries a user account by userID in the Repository database.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param strUserID The user account to return from the Repository.
		 *  @return A HYASecUser object representing the user account returned from the Repository.
		 *  If a user account is not found null is returned from this method. <p>
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////		
		public HYASecUser getUser(String strSessUserID, String strUserID) 
			throws RemoteException
		{
			Boolean bReturn = new Boolean(false);
			HYASecDB2User dbUser = new HYASecDB2User();
			//SQL STATEMENT FOR OBTAINING USER INFO
			String strUserSQL = null;	//string building variable
			
			try
			{
				// CHECK RIGHTS
				if (!authenticateUserAccess(strSessUserID, strUserID, m_intGet).booleanValue())
				{
					//invalid accesss right cannot get that user
					throw new HYAReposException(	200, 	2, false,
												res.getString("Cannot get U"));
				
				}

				// SQL FOR OBTAINING USER
				strUserSQL = new StringBuffer().append(
					"SELECT"+
					" u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\""+
					" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a"+ 
					" WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) AND u.USRID = ").append(numericId(strUserID)).toString();			
				// GET USER INFO
				if (executeSelect(strUserSQL, dbUser))
				{
					// GET OBJECT LIST FOR USER
					getObjLinkList(strSessUserID, strUserID, dbUser.getObjectLinkList());
				}
				else 
				{
					// The three-way join requires a credential row and an auth server row. A user
					// that is missing either one is reported as not found.
					return null;
				}
			}
			catch (HYAClassCreateException e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch (HYAJDBCException e)	
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch (Throwable e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			//RETURN A NEW USER(DONT WANT THE PREPSTMT SENT UP
			return new HYASecUser(dbUser);
		}					

		/** This method queries a user account by userID in the Repository database
		 *  without reading its object links.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param strUserID The user account to return from the Repository.
		 *  @return A HYASecUser object representing the user account returned from the Repository.
		 *  If a user account is not found null is returned from this method. <p>
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////		
		public HYASecUser getUserWithoutLinks(String strSessUserID, String strUserID) 
			throws RemoteException
		{
			Boolean bReturn = new Boolean(false);
			HYASecDB2User dbUser = new HYASecDB2User();
			//SQL STATEMENT FOR OBTAINING USER INFO
			String strUserSQL = null;	//string building variable

			try
			{
				// CHECK RIGHTS
				if (!authenticateUserAccess(strSessUserID, strUserID, m_intGet).booleanValue())
				{
					//invalid accesss right cannot get that user
					throw new HYAReposException(200, 2, false,
												res.getString("Cannot get U"));
				
				}

				// SQL FOR OBTAINING USER
				strUserSQL = new StringBuffer().append(
					"SELECT"+
					" u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\""+
					" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a"+ 
					" WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID AND u.USRID = ").append(numericId(strUserID)).toString();			
				// GET USER INFO
				if (executeSelect(strUserSQL, dbUser))
				{
				}
				else 
				{
					// The result is the same as getUser, except the object link list is left
					// unread.
					return null;
				}
			}
			catch (HYAClassCreateException e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch (HYAJDBCException e)	
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch (Throwable e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			//RETURN A NEW USER(DONT WANT THE PREPSTMT SENT UP
			return new HYASecUser(dbUser);
		}

		/** This method returns the user ID based on the identity provided.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param identity the "loginID" of the user
		 *  @return  java.lang.String if a user account is not found null 
		 *  is returned from this method. <p>
		 *  @throw HYAReposException if a failure occurred. */				
//////////////////////////////////////////////////////////////////////////////////////////		
		public String getUserIDbyIdentity(String strSessUserID, String identity)
			throws RemoteException
		{
			//SQL FOR GETTING CREDENTIAL INFO
			String                	strCredentialSQL = null;	//string building variables        	
			HYASecDB2UserCredential  	db2UserCredential = null;
			
			if (identity == null)
				return null;

			db2UserCredential = new HYASecDB2UserCredential();
						
			try 
			{
				// SQL FOR FINDING CREDENTIAL (QUOTES IN THE IDENTITY ARE DOUBLED)
				strCredentialSQL = new StringBuffer().append(
					"SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID"+ 
					" FROM tblUsers u, tblUserCredentials c"+ 
					" WHERE (u.USRID = c.USRID) AND c.Ident = '").append(identity.replace("'", "''")).append("'").toString();

				if (executeSelect(strCredentialSQL, db2UserCredential))
				{
					// A matching credential row that has no user ID is treated the same as no
					// match.
					if (db2UserCredential.getUserId() == null)
						return null;
					else
						return db2UserCredential.getUserId();
				}

			}
			catch(Throwable e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}

			return null;
		}

		
		/** This method updates a user account in the Repository database.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param user A HYASecUser object representing the user account to be updated in 
		 *  the Repository. 
		 *  @return A boolean value true or false indicating the result of the update operation.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////

		public Boolean updateUser(String strSessUserID, HYASecUser user) 
			throws RemoteException
		{
			Boolean 		bReturn = new Boolean(false);
			Vector 			vPrepStmt = new Vector();

			HYASecDB2User DB2User;		//holder for converted object

			//CONVERT INSTANCE TO INCLUDE EXTRA FIELDS OF DB2 BY COPY
			DB2User = new HYASecDB2User();
			// The copy is made before the try block, so a failure while copying reaches the caller
			// without being wrapped.
			DB2User.copy(user);

			try 
			{
				// CHECK RIGHTS
				bReturn = authenticateUserAccess(strSessUserID, DB2User.getUserID(), m_intUpdate);
				if (!bReturn.booleanValue())
				{
					//invalid accesss right cannot update that user
					throw new HYAReposException(200, 2, false,
												res.getString("Cannot update U"));
				
				}

				String strPwdChange = null;
				if (!DB2User.getPwdChange().booleanValue())
				{
					strPwdChange = "0";
				}
				else
				{
					strPwdChange = "1";
				}

				// The same canonical key limits both UPDATE statements to this user's rows.
				String strUserKey = numericId(DB2User.getUserID());

				// UPDATE USER STATEMENT
				HYAReposPrepStmt userStmt = new HYAReposPrepStmt();
				userStmt.setSQLStmt( "UPDATE tblUsers SET " + 
							  "LoginID = ?," +
							  "LoginPwd= ?, " +
							  "Name = ?, " +
							  "Perms = ?, " +
							  "PwdChange = CHR(" + strPwdChange + "), " +
							  "LastPwdDate = ? " +
							  "WHERE " + 
							  "USRID = " +
								strUserKey);
				
				userStmt.setReposObj(DB2User);
				
				vPrepStmt.add(userStmt);
				
				
				// UPDATE CREDENTIAL STATEMENT
				HYAReposPrepStmt credentialStmt = new HYAReposPrepStmt();
				// The credential update also rewrites USRID from the credential object, not only
				// AuthSrvrID and Ident.
				credentialStmt.setSQLStmt("UPDATE tblUserCredentials SET USRID = ?, AuthSrvrID = ?, " + 
								"Ident = ? WHERE USRID = " + 
								strUserKey);
				credentialStmt.setReposObj(DB2User.getCredentialSqlClass());
				
				vPrepStmt.add(credentialStmt);
				
				
				// Both updates are sent in one executeUpdate call. The result is true only when
				// the reported count is above zero, and stays false otherwise.
				if (executeUpdate(vPrepStmt) > 0)
					bReturn = new Boolean("true");
			}
			catch(HYAClassCreateException e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(HYAJDBCException e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(Throwable e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			return(bReturn);
		}				


		/** This method removes a user account and its links using the given connection.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param strUserID Takes the user ID as an argument.
		 *  @param con Uses the connection to delete the user.
		 *  @param bCommit Whether the delete closes the transaction.
		 *  @param bRightsChecked true if the caller has already checked the access rights.
		 *  @return A boolean value <code>true</code> or <code>false</code> indicating
		 *  the outcome of running this method.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////

		protected Boolean deleteUser(String strSessUserID, String strUserID, Connection con,
									 boolean bCommit, boolean bRightsChecked) 
			throws RemoteException
		{
			Vector vPrepStmt = new Vector();
			HYAReposPrepStmt clearstmt = new HYAReposPrepStmt();

			// CHECK RIGHTS UNLESS THE CALLER ALREADY DID
			if (!bRightsChecked && !authenticateUserAccess(strSessUserID, strUserID, m_intDelete).booleanValue())
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot delete U"));
			}

			String strUserKey = numericId(strUserID);

			// TBLUSERSINUSERGRPMAP
			clearstmt = new HYAReposPrepStmt();
			// Rows in the mapping and credential tables are removed before the user row they refer
			// to.
			clearstmt.setSQLStmt("DELETE FROM tblUsersInUserGroupMap WHERE USRID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			// TBLUSERCREDENTIALS
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblUserCredentials WHERE USRID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			//  TBLUSERS
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblUsers WHERE USRID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			// TBLUSERANDGROUPHASROLEMAP
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			//  TBLOBJLINKS (ASSIGN)
			clearstmt = new HYAReposPrepStmt();				
			// Object links are cleared in both directions: links assigned to this user, and links
			// whose object is this user.
			clearstmt.setSQLStmt("DELETE FROM tblObjLinks WHERE AssignedToID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			//  TBLOBJLINKS  (REMOVE OBJECT LINKS FOR USER)
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			// TBLOBJECTS
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			//PASS IN CON
			return new Boolean(executeDelete(vPrepStmt, con, bCommit));
		}

		/** This method removes a user account in the Repository based on the userID.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param strUserID The user account to remove from the Repository.
		 *  @return The <code>java.lang.Boolean</code> class returns true if the operation 
		 *  is successful and false if it is not.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////					
		public Boolean deleteUser(String strSessUserID, String strUserID) 
			throws RemoteException
		{
			Connection con = null; 
			Boolean bReturn = new Boolean(false);
			try 
			{            
				// CHECK RIGHTS
				if (!authenticateUserAccess(strSessUserID, strUserID, m_intDelete).booleanValue())
				{
					//invalid accesss right cannot delete that user
					throw new HYAReposException(200, 2, false,
												res.getString("Cannot delete U"));
				
				}
                            
 				// CREATE THE CONNECTION
				con = poolmgr.getConnection(m_strConnName);
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				
				//turn autocommit off to keep track of the transaction
				con.setAutoCommit(false);                

				// Rights were already checked above, so the check is skipped here, and the delete
				// commits when done.
				bReturn = deleteUser(strSessUserID, strUserID, con, true, true);	//rights already checked, commit when done
			}
			catch(SQLException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(HYAClassCreateException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(HYAJDBCException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(Throwable e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			return(bReturn);  
		}															  

		/** This method queries a user group in the repository database to find out if the
		 *  use group name exist.
		 * @param strSessUserID The User ID of the user currently accessing this method.
		 * @param strUsrGrpName The user group name is used to query the repository.
		 * @return A boolean value that indicates if the name group exist.
		 * @throw HYAReposException if a failure occurred.
		 */	
//////////////////////////////////////////////////////////////////////////////////////////	
		public Boolean checkUserGrpNameExist(String strSessUserID, String strUsrGrpName)
			throws RemoteException
		{
			Connection        con = null;
			String  	strSelect = null;
			Boolean 	bExist = new Boolean(false);

			String strUserGrpName = null;
			try	
			{
				// CHECK IF HAS RIGHTS
				if (!authenticateUserGroupAccess(strSessUserID, "0", m_intSuper).booleanValue())
				{
					//invalid accesss rights
					throw new HYAReposException(200, 2, false,
												res.getString("Cannot check ug name existences"));
				
				}

				// create the corresponding reg ex         	
				RE regex = new RE("'");

				// double the quotes in the name
				strUserGrpName = regex.subst(strUsrGrpName, "''", RE.REPLACE_ALL);  

				strSelect = new StringBuffer().append(
					"SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('").append(strUserGrpName).append("')").toString();

				// CREATE THE CONNECTION
				con = poolmgr.getConnection(m_strConnName);
                                               
				Statement stmt = con.createStatement();  
				ResultSet result = stmt.executeQuery(strSelect);
				// Any returned row marks the name as existing. Zero rows leave the result false.
				while (result.next())
				{
					bExist = new Boolean(true);
				}     
				stmt.close();
				result.close();
				stmt = null;
				result = null;
				// On success the connection is released here, after the statement and result set
				// are closed.
				poolmgr.releaseConnection(m_strConnName, con );                                           
			}
			catch(HYAJDBCException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					// These handlers pass only the message, so the original exception is not
					// attached as the cause. addUserGrp behaves the same way.
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			catch(SQLException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			catch(Exception e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}     
			return(bExist);                        	  
		} 


		/** This method creates a new user group in the Repository database based on
		 *  the user group info obtained.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param userGrp A HYASecUserGrp object representing the user group to add.
		 *  @return A java.lang.String object containing the user group ID representing
		 *  the user group added to the Repository database.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////
		public String addUserGrp(String strSessUserID, HYASecUserGrp userGrp)
			throws RemoteException
		{
			String 		strSQL = null;
			// Type "2" marks a group insert, where a user insert uses "1".
			String 		strType = "2";
			Boolean 	bRtn = new Boolean(false);
			Connection	con = null;
			//user object
			HYASecDB2UserGrp 	DB2UserGrp;


			HYAReposPrepStmt 	autoincstmt = null;
			Vector 					vPrepStmt = new Vector();

			//INSERT USER OBJECT VARIABLES
			HYAReposObjMapping SQLObjACLLink = null;	//will need to link default ACL
			HYAReposPrepStmt 	stmtACLLink = null;
			String 				strObjLinkList = null;

			// The result stays "0" if the insert never runs.
			String 				strID="0";


			// GET DEFAULT OBJ ACL
			String strDefUsrACL = m_ISecProps.getSecObjInstPermPropertyID("Creator");
			String strDefUsrGrpACL = m_ISecProps.getSecObjInstPermPropertyID("Update");

			DB2UserGrp = new HYASecDB2UserGrp();
			DB2UserGrp.copy(userGrp);

			try 
			{
				// CHECK IF HAS RIGHTS
				if (!authenticateUserGroupAccess(strSessUserID, "0", m_intAdd).booleanValue())
				{
					//invalid accesss rights
					throw new HYAReposException(200, 2, false, res.getString("Cannot Add UG"));
				
				}

				//create sqlstatement
				strSQL = "INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)";                                          
			
				//CREATE CONNECTION
				con = poolmgr.getConnection(m_strConnName);
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

				con.setAutoCommit(false);               	

				//INSERT USER GROUP
				autoincstmt = new HYAReposPrepStmt();
				autoincstmt.setSQLStmt(strSQL);
				autoincstmt.setReposObjType(strType);
				autoincstmt.setReposObj(DB2UserGrp);
				// the insert returns the generated id
				
				vPrepStmt.add(autoincstmt);
				strID = String.valueOf(executeInsert(vPrepStmt, con, false));
				
				// DONT FORGET TO GET RID OF IT
				vPrepStmt.clear();

				// LINK CREATOR ACL TO USER GROUP
				stmtACLLink = new HYAReposPrepStmt();
				SQLObjACLLink = new HYAReposObjMapping();	                   	               	                       	

				// Unlike addUser, the creator link is always inserted, even when strSessUserID is
				// null.
				SQLObjACLLink.insertObjLink(strID, strSessUserID, strDefUsrACL, strObjLinkList);
		                       	               	    	
				stmtACLLink.setSQLStmt(SQLObjACLLink.getSQL()); 
				stmtACLLink.setReposObjType("NO_ID");  //unused 
				stmtACLLink.setReposObj(SQLObjACLLink); 

				vPrepStmt.add(stmtACLLink);
				
				executeInsert(vPrepStmt, con, false);

				SQLObjACLLink = null;
				
				// GET RID OF IT
				vPrepStmt.clear();


				// LINK USER GROUP ACL TO USER GROUP
				if (strSessUserID != DB2UserGrp.getUserGrpID())
				{                                               	            
                            
					// The self link uses the "Update" permission. This is the only insert in the
					// method that passes true, the one that closes the transaction.
					stmtACLLink = new HYAReposPrepStmt();
					SQLObjACLLink = new HYAReposObjMapping();	                   	               	                       	
					// LINK TO SELF
					SQLObjACLLink.insertObjLink(strID, strID, strDefUsrGrpACL, strObjLinkList);
     	                       	               	    	
					stmtACLLink.setSQLStmt(SQLObjACLLink.getSQL()); 
					stmtACLLink.setReposObjType("NO_ID"); 	//unused 
					stmtACLLink.setReposObj(SQLObjACLLink); 

					vPrepStmt.add(stmtACLLink);
					
					// the last insert closes the transaction
					executeInsert(vPrepStmt, con, true);
				}
				// GET RID OF IT
				vPrepStmt.clear();
			}
			catch(HYAClassCreateException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			catch(HYAJDBCException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			catch(Exception e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			return(strID);
		}

		/** Returns the given numeric ID in its canonical form for use in SQL. */
		private String numericId(String strID) throws HYAReposException
		{
			try
			{
				// Long.parseLong followed by String.valueOf means only an optional minus sign and
				// digits ever reach the SQL text that callers build by concatenation. For example
				// "0042" becomes "42". Text such as "12abc", a null ID or a value outside the long
				// range raises NumberFormatException, which is rethrown here as HYAReposException
				// with the parse error as its cause.
				return String.valueOf(Long.parseLong(strID));
			}
			catch (NumberFormatException e)
			{
				throw new HYAReposException(200, 2, false, e.getMessage(), e);
			}
		}


	}
