package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlBinding;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * Repository access for user groups, users and roles; every public operation checks a privilege
 * first and wraps any failure in a RepositoryException.
 */
public class HYAReposMSSQL extends ErrorLog implements IHYAReposMSSQL,IHYASecStd,Serializable{
	////////////////////////////////////////////////////////////
	//
	// member variables
	//
	////////////////////////////////////////////////////////////
	// resource object
	protected ResourceStrings res;

	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	protected IHYASecProps m_ISecProps = null;

	/**
	 * Privilege codes passed to the permission checks. They are Integer objects because the checks
	 * take them that way.
	 */
	protected static final Integer ACCESS_ADD = new Integer(1);
	protected static final Integer ACCESS_READ = new Integer(2);
	protected static final Integer OP_UPDATE = new Integer(3);
	protected static final Integer DELETE_PRIV = new Integer (4);

	// privilege used to check whether a name already exists
	protected static final Integer FIVE= new Integer(5);

	// renders a value as a quoted SQL string literal
	private static String toSqlLiteral(String strValue){
		// A null value becomes the bare keyword NULL, not a quoted string. Under SQL comparison
		// rules, "UGID = NULL" matches no rows.
		if (strValue == null)
			return "NULL";
		// Each single quote is doubled so the value stays inside the literal, e.g. it's becomes
		// 'it''s'.
		RE reQuote = new RE("'");
		return "'" + reQuote.subst(strValue,"''",RE.REPLACE_ALL) + "'";
	}

	////////////////////////////////////////////////////////////
	//
	// implements IHYASecStd interface
	//
	////////////////////////////////////////////////////////////


	public Boolean isUserAuthorized(String strID,String strUserID) throws RemoteException{
		Boolean blValue = Boolean.FALSE;
		Connection connection = null;

		try{

			// first check to see if we have delete user privs on delete user workspace
			if (checkUserPermission(strID,strUserID,DELETE_PRIV)==false)
				throw new RepositoryException(200,2,false,res.getString("Cannot delete U"));
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation( java.sql.Connection.TRANSACTION_READ_COMMITTED );
			// Auto-commit is off, so the statements issued through deleteUser are not committed
			// one by one.
			connection.setAutoCommit(false);
		  blValue = deleteUser(strID,strUserID,connection,true,true);
		}catch(SQLException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException E){
				throw new RepositoryException(200,2,false,E.getMessage(),E);
			}
			throw new RepositoryException(200,2,false,e.getMessage(),e);
		}catch(AnalyzerException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException E){
				throw new RepositoryException(200,2,false,E.getMessage(),E);
			}
			throw new RepositoryException(200,2,false,e.getMessage(),e);
		}catch(JdbcException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException E){
				throw new RepositoryException(200,2,false,E.getMessage(),E);
			}
			throw new RepositoryException(200,2,false,e.getMessage(),e);
		}catch(Throwable e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException E){
				throw new RepositoryException(200,2,false,E.getMessage(),E);
			}
			throw new RepositoryException(200,2,false,e.getMessage(),e);
		}
		return blValue;
	}

	// checks whether a user group with the given name already exists
	public Boolean isPermitted(String strUserID,String strName) throws RemoteException{

		Connection connection = null;
		Statement stmt = null;
		ResultSet rset = null;
  	Boolean blCheck = Boolean.FALSE;
		Boolean blValue = Boolean.FALSE;

		try{
			// The existence check is made against id "0" with the FIVE privilege, not against a
			// particular group.
			if (checkUserGroupPermission(strUserID,"0",FIVE)==false)
				throw new RepositoryException(200,2,false,res.getString("Cannot check ug name existences"));
			Boolean blAddPriv = Boolean.FALSE;
			RE reQuote = new RE("'");
			String strSafe = reQuote.subst(strName,"''",RE.REPLACE_ALL);
			// UPPER on both sides makes the match case-insensitive, so "Sales" matches an existing
			// "SALES".
			StringBuffer selectStr = new StringBuffer("SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('");
		  selectStr.append(strSafe);
		  selectStr.append("')");

		  connection=poolmgr.getConnection(m_strConnName);
			stmt = connection.createStatement();
		  rset = stmt.executeQuery(selectStr.toString());
			// Any returned row means the name is taken; no rows leaves the result FALSE.
			while (rset.next()) {
	 			blAddPriv = Boolean.TRUE;
			}

			stmt.close();
			rset.close();
			poolmgr.releaseConnection(m_strConnName,connection);
			return blAddPriv;
		}catch(JdbcException J){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = J.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}catch(SQLException S){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = S.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}catch (Exception e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}
	}


	 /**
	  * Requires ACCESS_ADD, inserts the group, then records object mappings for it on the same
	  * connection. Only the last insertObjects call passes true.
	  */
	 public String getUserGroupId(String strID,HYASecUserGrp ug) throws RemoteException{

	Connection connection = null;
 	int iID = 0;
	String strUgId="2";
	Boolean blValue = Boolean.FALSE;
	java.sql.Connection con = null;
	String strResults=null;
	Vector vUGSQL = new Vector();

		String strCreatorProp = m_ISecProps.getProperty("Creator");
		String strModifierPrp = m_ISecProps.getProperty("Update");

		HYASecMSSQLUserGrp usergrp = new HYASecMSSQLUserGrp();
		usergrp.copyFrom(ug);

		try{
			if (checkUserGroupPermission(strID,"0",ACCESS_ADD)==false)
				throw new RepositoryException(200,2,false,res.getString("Cannot Add UG"));

	    //write out an ug
			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)");
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation( java.sql.Connection.TRANSACTION_READ_COMMITTED );
			connection.setAutoCommit(false);
			SqlStatement statement = new SqlStatement();
			statement.setSql(sqlStr.toString());
			statement.setIdMode(strUgId);
			statement.setBinding(usergrp);
			vUGSQL.add(statement);
			// The value returned by the insert becomes the id used by both mapping rows below.
			strResults = String.valueOf(insertObjects(vUGSQL,connection,false));

			/////////////////////////
			//Now we need to do the associations
			////////////////////

			vUGSQL.clear();
			String strCollName=null;
			statement = new SqlStatement();
			HYAReposObjMapping objmapping = new HYAReposObjMapping();
			// Maps the new group to the calling id under the "Creator" property.
			objmapping.set(strResults,strID,strCreatorProp,strCollName);
			statement.setSql(objmapping.getInsertSql());
			statement.setIdMode("NO_ID");
			statement.setBinding(objmapping);
			vUGSQL.add(statement);
			insertObjects(vUGSQL,connection,false);

			if(strID != usergrp.getId()){
				vUGSQL.clear();
				statement = new SqlStatement();
				objmapping = new HYAReposObjMapping();
				// The second mapping uses the new id in both positions, under the "Update"
				// property.
				objmapping.set(strResults,strResults,strModifierPrp,strCollName);
  			statement.setSql(objmapping.getInsertSql());
				statement.setIdMode("NO_ID");
				statement.setBinding(objmapping);
				vUGSQL.add(statement);
				insertObjects(vUGSQL,connection,true);
			}

		}catch(AnalyzerException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}catch(JdbcException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}catch(Exception e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}
		return strResults;
	}

	/**
	 * Requires ACCESS_READ on the group. Returns null when no group has this id; otherwise returns
	 * a HYASecUserGrp built from the loaded one.
	 */
	public HYASecUserGrp getUserGroup(String strID,String strUGID) throws RemoteException{
		Boolean blValue = Boolean.FALSE;
		HYASecUserGrp mssqlug=null;
		try{
			if (checkUserGroupPermission(strID,strUGID,ACCESS_READ)==false)
				throw new RepositoryException(200,2,false,res.getString("Cannot get UG"));
			mssqlug=loadUserGroup(strID,strUGID,true);
			if(mssqlug==null)
				return null;
		}catch(AnalyzerException e){
			throw new RepositoryException(200,2,false,e.getMessage());
		}catch(JdbcException e){
			throw new RepositoryException(200,2,false,e.getMessage());
		}catch(Exception e){
			throw new RepositoryException(200,2,false,e.getMessage());
		}
		return new HYASecUserGrp(mssqlug);
	}

		/**
		 * Returns null when the query finds no row. Object links are loaded only when strID is not
		 * null.
		 */
		protected HYASecUserGrp loadUserGroup(String strID,String strUGID,boolean links) throws RemoteException{
		HYASecMSSQLUserGrp usergrp = new HYASecMSSQLUserGrp();
		String strQuery=null;

		try{
			strQuery=(new StringBuffer("SELECT ug.UGID,ug.Name,ug.Descrip FROM tblUserGroups ug WHERE ug.UGID = "))
						.append(toSqlLiteral(strUGID)).toString();
	    if (query(strQuery,(SqlBinding)usergrp)) {
	      if (strID != null) loadObjLinks(strID,strUGID,usergrp.getObjLinks());
	      return usergrp;
	    }
		}catch(Exception e){throw new RepositoryException(200,2,false,e.getMessage());}
		return null;
	}


	/**
	 * Requires OP_UPDATE on the group's own id. Name and Descrip are bound from the group, and the
	 * UGID is written into the SQL as a quoted literal.
	 */
	public Boolean saveUserGroup(String strID,HYASecUserGrp ug) throws RemoteException{

	String strCollName=null;
	Boolean blValue = Boolean.FALSE;
	Vector vSQLStatements = null;
	SqlStatement statement = null;

  vSQLStatements = new Vector();
  statement = new SqlStatement();
	HYASecMSSQLUserGrp usergrp = new HYASecMSSQLUserGrp();
	usergrp.copyFrom(ug);

		try{

	    //write out an ug
			///////////////////////
			// If we are modifieing
			// the ug we better be assessory
			// to modify the UG.
			//////////////////////

			blValue = checkUserGroupPermission(strID,usergrp.getId(),OP_UPDATE);

			if(blValue == false)
				throw new RepositoryException(200,2,false, res.getString("Cannot update UG"));


			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("UPDATE tblUserGroups SET Name = ?, Descrip = ? WHERE UGID = ");
			sqlStr.append(toSqlLiteral(usergrp.getId()));
			statement.setSql(sqlStr.toString());
			statement.setBinding(usergrp);
			vSQLStatements.add(statement);

			///////////////////
			//Perform the DB update
			//////////////////
			if(executeBatch(vSQLStatements)>0)
				blValue = Boolean.TRUE;

		}catch(AnalyzerException e){
			throw new RepositoryException(200,2,false,e.getMessage());
		}catch(JdbcException e){
			throw new RepositoryException(200,2,false,e.getMessage());
		}catch(Exception e){
			throw new RepositoryException(200,2,false,e.getMessage());
		}
		return blValue;
	}

	/**
	 * Requires DELETE_PRIV on the group. It then removes the group with its memberships, role
	 * assignments and object links in both directions.
	 */
	public Boolean isRoleAssigned(String strID,String strUGID) throws RemoteException{

  	 Connection connection = null;
  	 Boolean blValue = Boolean.FALSE;
		 Object obj = null;
		 Vector vUGSQL = new Vector();
		 SqlStatement statement=null;

		 try{
  		// check for delete group priv on user group workspace
			if (checkUserGroupPermission(strID,strUGID,DELETE_PRIV)==false)
				throw new RepositoryException(200,2,false,res.getString("Cannot delete UG"));


			 connection = poolmgr.getConnection(m_strConnName);
			 connection.setTransactionIsolation( java.sql.Connection.TRANSACTION_READ_COMMITTED );
			 connection.setAutoCommit(false);

			 statement = new SqlStatement();
			 // Rows that refer to the group are deleted before the group row, and tblObjects goes
			 // last. Every statement runs on the same connection with auto-commit off.
			 statement.setSql(("DELETE FROM tblUsersInUserGroupMap WHERE UGID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblUserGroups WHERE UGID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblObjLinks WHERE AssignedToID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblObjLinks WHERE ObjID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

       statement = new SqlStatement();
       // This must run after both tblObjLinks deletes, so that link properties left unreferenced
       // by them are removed too. The LPID > 0 filter also keeps NULL out of the subquery, since
       // one NULL in a NOT IN list makes it match nothing.
       statement.setSql("DELETE FROM tblObjLinkProps WHERE LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
       vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblObjects WHERE ObjID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

       return new Boolean(executeStatements(vUGSQL,connection,true));
		 }catch(SQLException e){
			 try{
			   poolmgr.releaseConnection(m_strConnName,connection);
			 }catch(JdbcException E){
				 throw new RepositoryException(200,2,false,E.getMessage());
			 }
			 throw new RepositoryException(200,2,false,e.getMessage());
		 }catch(AnalyzerException e){
			 try{
			   poolmgr.releaseConnection(m_strConnName,connection);
			 }catch(JdbcException E){
				 throw new RepositoryException(200,2,false,E.getMessage());
			 }
		   throw new RepositoryException(200,2,false,e.getMessage());
		 }catch(JdbcException e){
			 try{
			   poolmgr.releaseConnection(m_strConnName,connection);
			 }catch(JdbcException E){
				 throw new RepositoryException(200,2,false,E.getMessage());
			 }
		   throw new RepositoryException(200,2,false,e.getMessage());
		 }catch(Exception e){
			 try{
			   poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException E){
				 throw new RepositoryException(200,2,false,E.getMessage());
			 }
		   throw new RepositoryException(200,2,false,e.getMessage());
		 }
	}


	// checks whether a role with the given name already exists
	public Boolean enableAccount(String strID,String strRole) throws RemoteException{
		Connection connection = null;
		Statement stmt = null;
		ResultSet rset = null;
  	Boolean blCheck = Boolean.FALSE;
		Boolean blValue = Boolean.FALSE;


		try{
			if (checkRolePermission(strID,"0",FIVE)==false)
				throw new RepositoryException(200,2,false,res.getString("Cannot check rolename existance"));
			Boolean blAddPriv = Boolean.FALSE;
			RE reQuote = new RE("'");
			String strSafe = reQuote.subst(strRole,"''",RE.REPLACE_ALL);
			// Case-insensitive as well: "Admin" matches an existing "ADMIN".
			StringBuffer selectStr = new StringBuffer("SELECT r.Name FROM tblRoles r WHERE UPPER(r.Name) = UPPER('");
		  selectStr.append(strSafe);
		  selectStr.append("')");

		  connection=poolmgr.getConnection(m_strConnName);
			stmt = connection.createStatement();
		  rset = stmt.executeQuery(selectStr.toString());
			while (rset.next()) {
	 			blAddPriv = Boolean.TRUE;
			}

			stmt.close();
			rset.close();
			poolmgr.releaseConnection(m_strConnName,connection);
			return blAddPriv;
		}catch(JdbcException J){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = J.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}catch(SQLException S){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = S.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}catch (Exception e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}
	}


  	/**
  	 * Requires ACCESS_ADD, then inserts the role name in AUTO_ID mode. It returns the
  	 * insertObjects result as a string.
  	 */
  	public String getRoleId(String strID,HYASecRole role) throws RemoteException{


		String strMesg=null;
		int iID = 0;
 		Connection connection = null;
		String strResults =null;
		Vector vRoleSQL = new Vector();
		SqlStatement statement = new SqlStatement();
		Boolean blValue = Boolean.FALSE;
		HYASecMSSQLRole rolebean = new HYASecMSSQLRole();
		rolebean.copyFrom(role);

		try{
			if (checkRolePermission(strID,"0",ACCESS_ADD)==false)
				throw new RepositoryException(200,2,false,res.getString("Cannot Add Role"));
	    //write out a role
			statement.setSql("INSERT INTO tblRoles ( Name ) VALUES ( ? )");
			statement.setIdMode("AUTO_ID");
			statement.setBinding(rolebean);
			vRoleSQL.add(statement);
			strResults = String.valueOf(insertObjects(vRoleSQL,connection,true));

		}catch(AnalyzerException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			strMesg = e.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}catch(JdbcException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			strMesg = e.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}catch(Exception e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(JdbcException JX){
				throw new RepositoryException(200,2,false,JX.getMessage());
			}
			strMesg = e.getMessage();
			throw new RepositoryException(200,2,false,strMesg);
		}
		return strResults;
	}
}
