package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * This class is the Oracle Repository implementation.
*/
public class HYAReposOracle extends HYAErrorLog implements IHYAReposOracle, IHYASecStd, java.io.Serializable
{
	protected ResourceBundle res;
	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	protected IHYASecProps m_ISecProps = null;
  /**
   * These are the operation codes passed to authenticateUserAccess to select the kind of access
   * being checked.
   */
  protected static final Integer m_intAdd		 = new Integer(1);
  protected static final Integer m_intGet		 = new Integer(2);
  protected static final Integer m_intUpdate = new Integer(3);
  protected static final Integer m_intDelete = new Integer(4);
  protected static final Integer m_intSuper	 = new Integer(5);

/* SYSTEM PROPS */

	protected Boolean checkSystemPropExist(String inSystem) throws java.rmi.RemoteException
	{
		Connection lConn = null;
		Statement lStmt = null;
		ResultSet lRS = null;
		Boolean blRet = Boolean.FALSE;

		try
		{
//	escape single quotes for the SQL literal
			RE reQuote = new RE("'");
			// Doubling each single quote keeps the value inside the SQL string literal; for
			// example a'b becomes a''b.
			String lSystem = reQuote.subst(inSystem, "''", RE.REPLACE_ALL);

			StringBuilder sbSQL = new StringBuilder("SELECT sys.Name FROM tblSystemProps sys WHERE UPPER(sys.Name) = UPPER('");
			sbSQL.append(lSystem);
			sbSQL.append("')");

			lConn = this.poolmgr.getConnection(m_strConnName);
			lStmt = lConn.createStatement();
			lRS	= lStmt.executeQuery(sbSQL.toString());
			// Any returned row means the name exists, so duplicate matches still yield TRUE.
			while(lRS.next()) {
				blRet = Boolean.TRUE;
			} // while
			lStmt.close();
			lRS.close();
			this.poolmgr.releaseConnection(m_strConnName, lConn);
		} catch(HYAJDBCException e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} catch(SQLException e)	{		
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} catch(Exception e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} // try/catch

		return blRet;
	} // checkSystemPropExist()

/* USER */

	//
	//Checks the login ID against the given authentication server, after checking super access.
	//
	public Boolean checkLoginIDExist(String inUserID, String inCreds, Integer inInt) throws java.rmi.RemoteException
	{
		Boolean blRet = Boolean.FALSE;

		try {
			// Super access is required before any lookup; a refusal surfaces as HYAReposException.
			if (!authenticateUserAccess(inUserID, "0", m_intSuper))				{
				throw new HYAReposException(200,2,false, res.getString("Cannot check ID Existence"));
			} // if
		
			blRet = checkLoginIDExist(inCreds, inInt);
		} catch (HYAReposException e) {
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) { 
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		}
		return blRet;
	} //checkLoginIDExist()

	//
	//Calls checkLoginIDExist with authentication server information extracted from the credential.
	//
	public Boolean checkLoginIDExist(String inUserID, String inCreds) throws java.rmi.RemoteException
	{
		Boolean blRet = Boolean.FALSE;

		try {
			if (!authenticateUserAccess(inUserID, "0", m_intSuper)) {
				throw new HYAReposException(200,2,false, res.getString("Cannot check ID Existence") );
			} // if

			HYASecAuthenticationCredential cred = new HYASecAuthenticationCredential();
			// The credential string is handed to the credential object, which supplies the login
			// ID and the server name and type used below.
			cred.setLoginID(inCreds,(String) null);
			String loginID = cred.getLoginID();
			String name = cred.getAuthenticationSvr().getName();
			int type = cred.getAuthenticationSvr().getType();
			boolean found = false;
			HYASecAuthSrvr authSvr = null;

			Iterator it = getAuthSrvrs().iterator();
		  // The loop stops at the first server whose name matches ignoring case and whose type
		  // matches exactly.
		  while (it.hasNext() && !found) {
		  	authSvr = (HYASecAuthSrvr)it.next();
		  	if ((authSvr.getName().compareToIgnoreCase(name) == 0)
		  	 && (authSvr.getType() == type)) {
		  		found = true;
				} // if
		  } // while

			// authSvr alone is not enough: after a full loop with no match it holds the last
			// server. found is false for an empty list as well.
			if (!found || (authSvr == null)) {
				throw new HYAReposException(200,2,false, res.getString("AUTH_SVR_NOT_FOUND") );
			} // if

			// The server's numeric ID, not its name, is what the query in the overload below
			// filters on.
			blRet = checkLoginIDExist(loginID, new Integer(authSvr.getId()));
		} catch (HYAReposException e) {
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) { 
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		}
		return blRet;
	} //checkLoginIDExist()

	protected Boolean checkLoginIDExist(String inCreds, Integer authSrvrID) throws java.rmi.RemoteException 
	{
		Connection lConn = null;
		Statement lStmt = null;
		ResultSet lRS = null;
		Boolean blRet = Boolean.FALSE;

		try {
			RE reQuote = new RE("'");
			String lCreds = reQuote.subst(inCreds, "''", RE.REPLACE_ALL);

			StringBuilder strSQL = new StringBuilder("SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, ");
			strSQL.append("tblUserCredentials c WHERE ");
			// LoginID is compared case-insensitively through UPPER on both sides.
			strSQL.append("(UPPER(u.LoginID) = UPPER('");
			strSQL.append(lCreds);
			strSQL.append("')) AND u.USRID = c.USRID ");
			strSQL.append("AND c.AuthSrvrID = ");
			strSQL.append(authSrvrID.toString());

			lConn = this.poolmgr.getConnection(m_strConnName);

			lStmt = lConn.createStatement();
			lRS	= lStmt.executeQuery(strSQL.toString());
			while(lRS.next()) {
				blRet = Boolean.TRUE;
			} // while

			lStmt.close();
			lRS.close();
			this.poolmgr.releaseConnection(m_strConnName, lConn);
		} catch(HYAJDBCException e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} catch(SQLException e)	{		
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} catch(Throwable e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage());		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError);
		} // try/catch

		return blRet;
	} // checkLoginIDExist()

	public String addUser(String adminUserName, HYASecUser newUser) throws java.rmi.RemoteException
	{
		HYASecOracleUser nNewUser = null;
String empty = null;
	
		try {
			if (!authenticateUserAccess(adminUserName, "0", m_intAdd)) {
				throw new HYAReposException(200,2,false, res.getString("Cannot Add U") );
			} // if

			nNewUser = new HYASecOracleUser();
			nNewUser.copy(newUser);

			// Passing true makes the full insert chain commit inside the call.
			empty = addUser(adminUserName, nNewUser, true);
		} catch (Exception e) {
			// Every failure, including an access refusal, is reported with the same generic
			// message, and the cause is not attached.
			throw new HYAReposException(200,2,false, res.getString("Cannot Add U"));
		} // try

		return empty;
	} // addUser()

	//
	//This method does not call authenticateUserAccess();
	//
	protected String addUser(String inAdminUser, HYASecOracleUser inUser, boolean inCommit) throws java.rmi.RemoteException
	{
		// check if the user is already registered
		String strUserID = getUserIDbyIdentity(inAdminUser, inUser.getExternalIdentity());
		// If the external identity is already registered, the existing ID is returned and nothing
		// is inserted. Repeating the call with the same identity does not add a second user.
		if (strUserID != null) {
			return strUserID;
		} // if

		int interr = 0;
		String objectType = "1";
		Connection lConn = null;
		Vector vecSQL = new Vector();
		HYAReposPrepStmt reposSQL = new HYAReposPrepStmt();
		HYAReposPrepStmt reposSQL_cred = new HYAReposPrepStmt();

		String propCreatorID = m_ISecProps.getSecObjInstPermPropertyID("Creator");
		String propUserUpdate = m_ISecProps.getSecObjInstPermPropertyID("Update");
		String lpropmapID = null;

		try {
			// Perms is inserted as empty_clob() so the row holds a CLOB that the SELECT below can
			// fetch and fill.
			StringBuilder strSQL = new StringBuilder("INSERT INTO tblUsers (LoginID, LoginPwd, Name, Perms, PwdChange, LastPwdDate, USRID) VALUES (?, ?, ?, empty_clob(), ?, ?, ?)" );
			lConn = this.poolmgr.getConnection(m_strConnName);
			// With autocommit off, the user row, credential row and object links all form one
			// transaction. Only the last executeInsert receives inCommit; when inCommit is false,
			// the caller owns the commit.
			lConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			lConn.setAutoCommit(false);
			
			reposSQL.setSQLStmt(strSQL.toString());
			reposSQL.setReposObjType(objectType);
			reposSQL.setReposObj(inUser);
			vecSQL.add(reposSQL);
			interr = executeInsert(vecSQL, lConn, false);
			// The value returned by the first executeInsert is taken as the new USRID. The Perms
			// lookup and both object links depend on it, so the user row must be inserted first.
			strUserID = String.valueOf(interr);
			inUser.setUserID(strUserID);
			vecSQL.clear();

			// The Perms CLOB is written only when the user carries properties.
			if (inUser.getUserProperties()!=null){
				HYAReposPrepStmt reposSQL_clob = new HYAReposPrepStmt();
				StringBuilder strSQL_clob = new StringBuilder("SELECT Perms FROM tblUsers WHERE USRID = ");
				strSQL_clob.append(interr);
				reposSQL_clob.setSQLStmt(strSQL_clob.toString());
				reposSQL_clob.setReposObjType("Perms"); 
				inUser.permsFill(getClob(reposSQL_clob, lConn));
			} //if Perms != null
			
			reposSQL_cred.setSQLStmt("INSERT INTO tblUserCredentials (USRID, AuthSrvrID, Ident, CredID) VALUES (?, ?, ?, tblUserCredentials_CredID_SEQ.nextval)");
			reposSQL_cred.setReposObjType("AUTO_ID");
			reposSQL_cred.setSequence("tblUserCredentials_CredID_SEQ");
			reposSQL_cred.setReposObj(inUser.getCredentialSqlClass());
			vecSQL.add(reposSQL_cred);
			interr = executeInsert(vecSQL, lConn, false);	
			vecSQL.clear();		
			
			// The creator link is written only when an admin user is given.
			if (inAdminUser != null) {
				HYAReposPrepStmt reposSQL3 = new HYAReposPrepStmt();
				HYAReposObjMapping reposObjMapping = new HYAReposObjMapping();
		
				reposObjMapping.insertObjLink(strUserID, inAdminUser, propCreatorID, lpropmapID );
				reposSQL3.setSQLStmt(reposObjMapping.getSQL());
				reposSQL3.setReposObjType("NO_ID"); //nothing to update!!!
				reposSQL3.setSequence("tblObjLinks_LID_SEQ");
				reposSQL3.setReposObj(reposObjMapping);
				vecSQL.add(reposSQL3);
				interr = executeInsert(vecSQL, lConn, false);	
				vecSQL.clear();		
			} // if

			//add link to itself
			HYAReposPrepStmt reposSQL4 = new HYAReposPrepStmt();
			HYAReposObjMapping reposObjMapping2 = new HYAReposObjMapping();
		
			// Every new user is linked to itself with the Update permission property.
			reposObjMapping2.insertObjLink(strUserID, strUserID, propUserUpdate, lpropmapID);
			reposSQL4.setSQLStmt(reposObjMapping2.getSQL());
			reposSQL4.setReposObjType("NO_ID"); //nothing to update!!!
			reposSQL4.setSequence("tblObjLinks_LID_SEQ");
			reposSQL4.setReposObj(reposObjMapping2);
			vecSQL.add(reposSQL4);
			// This last insert carries inCommit, so the commit, when requested, covers every
			// earlier step.
			interr = executeInsert(vecSQL, lConn, inCommit);	

		} catch(HYAJDBCException e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage(), e2);		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			
			try {
				this.poolmgr.releaseConnection(m_strConnName, lConn);
			} catch (HYAJDBCException e2) { 
				throw new HYAReposException(200,2,false, e2.getMessage(), e2);		
			}
			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

		return strUserID;
	} // addUser()

	public HYASecUser getUser(String inAdminUser, String inGetUser) throws java.rmi.RemoteException
	{
			Boolean blRet = Boolean.FALSE;
			HYASecOracleUser theUser = new HYASecOracleUser();		
			StringBuilder strSQL = null;
	
		try {	  		
			if (!authenticateUserAccess(inAdminUser, inGetUser, m_intGet)){
				throw new HYAReposException(200,2,false, res.getString("Cannot get U"));
			} // if

			strSQL = new StringBuilder("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, ");
			strSQL.append("a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ");
			strSQL.append("WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) ");
			strSQL.append("AND u.USRID = ");
			strSQL.append(toUserIdLiteral(inGetUser));

			// A missing user yields null rather than an exception.
			if (!executeSelect(strSQL.toString(), theUser)){
				return null;
			}
			else {
				blRet = Boolean.TRUE;
				//get the object links of this user
				getObjLinkList(inAdminUser, inGetUser, theUser.getObjectLinkList());
			} // if/else
		} catch(HYAClassCreateException e) {			

				String strError = e.getMessage();
				throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAJDBCException e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

		return new HYASecUser(theUser);
	} // getUser()

	/**
	 * This method works the same way as getUser but skips loading object links.
	 */
	public HYASecUser getUserWithoutLinks(String inAdminUser, String inGetUser) throws java.rmi.RemoteException
	{
			Boolean blRet = Boolean.FALSE;
			HYASecOracleUser theUser = new HYASecOracleUser();		
			StringBuilder strSQL = null;
	
		try {	  		
			if (!authenticateUserAccess(inAdminUser, inGetUser, m_intGet)){
				throw new HYAReposException(200,2,false, res.getString("Cannot get U"));
			} // if

			strSQL = new StringBuilder("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, ");
			strSQL.append("a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ");
			strSQL.append("WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID ");
			strSQL.append("AND u.USRID = ");
			strSQL.append(toUserIdLiteral(inGetUser));

			if (!executeSelect(strSQL.toString(), theUser)) {
				return null;
			}
			else {
				blRet = Boolean.TRUE;
			} // if/else
		} catch(HYAClassCreateException e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAJDBCException e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

		return new HYASecUser(theUser);
	} // getUserWithoutLinks()

	public String getUserIDbyIdentity(String inAdminUser, String inCredentials) throws java.rmi.RemoteException
	{
		StringBuilder strSQL = null;
		// A null identity returns null without touching the database.
		if (inCredentials == null) {
			return null;
		} // if

		HYASecOracleUserCredential theUser = new HYASecOracleUserCredential();
		try {
			// escape single quotes for the SQL literal
			RE reQuote = new RE("'");
			String lCredentials = reQuote.subst(inCredentials, "''", RE.REPLACE_ALL);

			strSQL = new StringBuilder("SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c ");
			strSQL.append("WHERE (u.USRID = c.USRID) ");
			// Ident is compared exactly, case included, unlike the UPPER comparison used for
			// LoginID.
			strSQL.append("AND c.Ident = '");
			strSQL.append(lCredentials);
			strSQL.append("'");

			if (!executeSelect(strSQL.toString(), theUser)) {
				return null; // no such user
			}
			else {
				// A matching row without a user ID is also reported as no user.
				if (theUser.getUserId() == null) {
					return null; 
				} // if
				return theUser.getUserId(); 
			} // if/else
		} catch (Throwable e) {
				String strError = e.getMessage();
				throw new HYAReposException(200,2,false, strError, e);
		} // try/catch
	} // getUserIDbyIdentity()

	public Boolean updateUser(String inAdminUser, HYASecUser inUser) throws java.rmi.RemoteException
	{
			Boolean blRet = Boolean.FALSE;
			Vector vecSQL = new Vector();
			HYAReposPrepStmt reposSQL = new HYAReposPrepStmt();
			HYAReposPrepStmt reposSQL2 = new HYAReposPrepStmt();
			StringBuilder strSQL = null;
			HYASecOracleUser theUser = new HYASecOracleUser();
			theUser.copy(inUser);

		try {	  		
			blRet = authenticateUserAccess(inAdminUser, theUser.getUserID(), m_intUpdate);			
			if (!blRet){
				throw new HYAReposException(200,2,false, res.getString("Cannot update U"));
			} // if

      Connection lConn = this.poolmgr.getConnection(m_strConnName);
      lConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      lConn.setAutoCommit(false);

			// Perms is always reset to an empty CLOB here and refilled only when user properties
			// are present. An update with null properties therefore leaves Perms empty.
			strSQL = new StringBuilder("UPDATE tblUsers SET LoginID = ?,LoginPwd= ?, Name = ?, PwdChange = ?, LastPwdDate = ?, Perms = empty_clob() WHERE USRID = ");
			strSQL.append(toUserIdLiteral(theUser.getUserID()));
			reposSQL.setSQLStmt(strSQL.toString());
			reposSQL.setReposObj(theUser);
			vecSQL.add(reposSQL);

			// Credentials are matched by USRID, so every credential row of the user receives the
			// same values.
			strSQL = new StringBuilder("UPDATE tblUserCredentials SET USRID = ?, AuthSrvrID = ?, Ident = ? WHERE USRID = ");
			strSQL.append(toUserIdLiteral(theUser.getUserID()));
			reposSQL2.setSQLStmt(strSQL.toString());
			reposSQL2.setReposObj(theUser.getCredentialSqlClass());
			vecSQL.add(reposSQL2);

			// Both updates are sent in one batch without committing, so the Perms write below
			// joins the same transaction.
			if (executeUpdate(vecSQL, lConn, false) > 0) {
				blRet = Boolean.TRUE;
			} // if

			if (theUser.getUserProperties()!=null){
				strSQL = new StringBuilder("SELECT Perms FROM tblUsers WHERE USRID = ");
				strSQL.append(toUserIdLiteral(theUser.getUserID()));
				reposSQL.setSQLStmt(strSQL.toString());
				reposSQL.setReposObjType("Perms"); 
				theUser.permsFill(getClob(reposSQL, lConn));	
			} //if Perms != null
      // Autocommit is restored before the connection goes back to the pool, so later users of the
      // connection get the default mode.
      lConn.commit();
      lConn.setAutoCommit(true);
			this.poolmgr.releaseConnection(m_strConnName, lConn);
		} catch(HYAClassCreateException e) {			

				String strError = e.getMessage();
				throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAJDBCException e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

		return blRet;
	} // updateUser()

	protected Boolean deleteUser(String inAdminUser, String inGetUser, Connection lConn, boolean inCommit, boolean inCheck) throws java.rmi.RemoteException
	{
			Boolean blRet = Boolean.FALSE;
			Vector vecSQL = new Vector();
			StringBuilder strSQL = null;
			HYAReposPrepStmt reposSQL = new HYAReposPrepStmt();

		// access is checked here only when the caller has not checked it already
		if (!inCheck) {
			if (!authenticateUserAccess(inAdminUser, inGetUser, m_intDelete)){
				throw new HYAReposException(200,2,false, res.getString("Cannot delete U"));
			} // if
		} // if

		// The ID is converted before any statement is built, so a malformed ID fails before
		// anything is queued for deletion.
		String lUserID = toUserIdLiteral(inGetUser);

	  HYAReposPrepStmt reposSQL6 = new HYAReposPrepStmt();
		// The statements run in the order they are added. The group map and credentials are
		// removed before the tblUsers row, followed by role mappings, links in both directions and
		// the tblObjects row. The user ID also serves as the ObjID in these tables.
		strSQL = new StringBuilder("DELETE FROM tblUsersInUserGroupMap WHERE USRID = ");		
		strSQL.append(lUserID);
		reposSQL6.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL6);

		HYAReposPrepStmt reposSQL5 = new HYAReposPrepStmt();
		strSQL = new StringBuilder("DELETE FROM tblUserCredentials WHERE USRID = ");		
		strSQL.append(lUserID);
		reposSQL5.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL5);

	  HYAReposPrepStmt reposSQL4 = new HYAReposPrepStmt();
		strSQL = new StringBuilder("DELETE FROM tblUsers WHERE USRID = ");		
		strSQL.append(lUserID);
		reposSQL4.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL4);

	  HYAReposPrepStmt reposSQL3 = new HYAReposPrepStmt();
		strSQL = new StringBuilder("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = ");
		strSQL.append(lUserID);
		reposSQL3.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL3);

	  HYAReposPrepStmt reposSQL2 = new HYAReposPrepStmt();
		strSQL = new StringBuilder("DELETE FROM tblObjLinks WHERE AssignedToID = ");		
		strSQL.append(lUserID);
		reposSQL2.setSQLStmt(strSQL.toString());
		vecSQL.add(reposSQL2);

	  HYAReposPrepStmt reposSQL7 = new HYAReposPrepStmt();
			strSQL = new StringBuilder("DELETE FROM tblObjLinks WHERE ObjID = ");		
			strSQL.append(lUserID);
			reposSQL7.setSQLStmt(strSQL.toString());
			vecSQL.add(reposSQL7);

	  HYAReposPrepStmt reposSQL8 = new HYAReposPrepStmt();
			strSQL = new StringBuilder("DELETE FROM tblObjects WHERE ObjID = ");		
			strSQL.append(lUserID);
			reposSQL8.setSQLStmt(strSQL.toString());
			vecSQL.add(reposSQL8);

			// All deletes go through one executeDelete on the caller's connection, and inCommit
			// decides whether they are committed there.
			return new Boolean(executeDelete(vecSQL, lConn, inCommit));
	}

	public Boolean deleteUser(String inAdminUser, String inGetUser) throws java.rmi.RemoteException
	{
		Boolean blRet = Boolean.FALSE;
    Connection lConn = null;

		try {	  		
			blRet = authenticateUserAccess(inAdminUser, inGetUser, m_intDelete);			
			if (!blRet) {
				throw new HYAReposException(200,2,false, res.getString("Cannot delete U"));
			} // if

      lConn = this.poolmgr.getConnection(m_strConnName);
      lConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      lConn.setAutoCommit(false);

			// Access was checked above, so inCheck is true; inCommit is true so the deletes commit
			// here.
			blRet = deleteUser(inAdminUser, inGetUser, lConn, true, true);
		} catch (SQLException e)	 {
			try { 
				poolmgr.releaseConnection(m_strConnName, lConn); 
			}  catch(HYAJDBCException e1) { 
				throw new HYAReposException(200,2,false, e1.getMessage(), e1);
			} // try/catch

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAClassCreateException e) {			
			try { 
				poolmgr.releaseConnection(m_strConnName, lConn); 
			}  catch(HYAJDBCException e1) { 
				throw new HYAReposException(200,2,false, e1.getMessage(), e1);
			} // try/catch

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(HYAJDBCException e) {			
			try { 
				poolmgr.releaseConnection(m_strConnName, lConn); 
			}  catch(HYAJDBCException e1) { 
				throw new HYAReposException(200,2,false, e1.getMessage(), e1);
			} // try/catch

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} catch(Throwable e) {			
			try { 
				poolmgr.releaseConnection(m_strConnName, lConn); 
			}  catch(HYAJDBCException e1) { 
				throw new HYAReposException(200,2,false, e1.getMessage(), e1);
			} // try/catch

			String strError = e.getMessage();
			throw new HYAReposException(200,2,false, strError, e);
		} // try/catch

    return blRet;
	} // deleteUser()

	/**
	 * Parsing to long and back guarantees that only a decimal integer is spliced into the SQL
	 * text; for example "0042" becomes "42". Non-numeric text, null, or a value outside the long
	 * range raises HYAReposException instead.
	 */
	private String toUserIdLiteral(String inUserID) throws java.rmi.RemoteException
	{
		try {
			return String.valueOf(Long.parseLong(inUserID));
		} catch (NumberFormatException e) {
			throw new HYAReposException(200,2,false, e.getMessage());
		} // try/catch
	} // toUserIdLiteral()

} // class HYAReposOracle
