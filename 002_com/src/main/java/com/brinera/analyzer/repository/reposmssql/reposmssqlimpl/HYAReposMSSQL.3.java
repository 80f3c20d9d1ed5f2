package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

// MSSQL-backed implementation of the repository operations.
public class HYAReposMSSQL
			extends HYAErrorLog
			implements IHYAReposMSSQL, IHYASecStd, Serializable
{
	/**
	 * Holds the messages for the permission and failure exceptions, looked up by key.
	 */
	protected ResourceBundle res;
	/**
	 * Every connection is borrowed from and released to this manager under m_strConnName.
	 */
	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	protected IHYASecProps m_ISecProps = null;

	//	Access operations checked by the authenticate methods.
	protected static final Integer m_intAdd = new Integer(1);
	protected static final Integer m_intGet = new Integer(2);
	protected static final Integer m_intUpdate = new Integer(3);
	protected static final Integer m_intDelete = new Integer(4);

	/**
	* Return the Report Group.
	* 
	*	@param userID:  The ID of the requesting User
	*	@param rptGrpID:  The ID of the Report Group to retrieve.
	* @returns HYAReposReportGrp;  A Repository vo object populated 
	*			by the IHYARepository implementation.
	*/
	
	public HYAReposReportGrp getReportGroup(String userID, String rptGrpID)
					throws RemoteException
	{
		HYAReposMSSQLReportGrp rptGrp = null;
		StringBuffer msg = null;
		StringBuffer sql = null;


		//	Verify Authenticated User.
		if (!authenticateReportGroupAccess(userID, rptGrpID, m_intGet))
		{
			// A missing key in res makes getString throw MissingResourceException instead of the
			// permission exception.
			msg = new StringBuffer( res.getString("U cannot retrieve rptgrp") );

			//	User does not have permission.
			throw new HYAReposAuthenException( 1, 2, 
							false, msg.toString() );
		}
		rptGrp = new HYAReposMSSQLReportGrp();
		sql = new StringBuffer();
		sql.append("SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture");
		sql.append(" FROM tblReportGroups rg");
		sql.append("\tWHERE rg.RptGrpID = ");
				sql.append(toIdList(rptGrpID));

		// null is returned when executeSelect reports false. The object links are only loaded
		// after that check passes.
		if ( !executeSelect(sql.toString(), rptGrp) )
			return null;

		getObjLinkList(userID, rptGrpID, rptGrp.getObjectLinkList());

		return (HYAReposReportGrp) rptGrp.clone();
	}
	
	/**
	* Add a Report Group.
	* 
	* @param userID:  The User
	*	@param assignedToID:  The Group that the Report Group belongs to
	* @param rptGrp: a ReportGroup object to add to the repository.
	*		
	*	@return String: identity of newly added report group
	*/
	public String addReportGroup(String userID, String assignedToID,
										HYAReposReportGrp rptGrp)
						throws RemoteException
	{
		Connection conn = null;
		String insertSQL;
		Vector stmts = new Vector();
		String newId;
		HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
		HYAReposPrepStmt linkStmt = new HYAReposPrepStmt();
		HYAReposMSSQLReportGrp reportGroup = null;
		reportGroup = new HYAReposMSSQLReportGrp();
		reportGroup.Copy(rptGrp);
		StringBuffer msg = null;
		String instPermPropID = null;
		String secObjectType = "3";
		String auditObj = null;

		// Looked up before the try, so a failure here is not wrapped by the handlers below.
		instPermPropID = m_ISecProps.getSecObjInstPermPropertyID("Creator");

			try
			{
				// No report group ID exists before the insert, so "0" is passed as the object ID
				// in the permission check.
				if (!authenticateReportGroupAccess(userID, "0", m_intAdd))
				{
					msg = new StringBuffer( res.getString("U cannot create rptgrp") );
							
					//	User does not have permission.
					throw new HYAReposAuthenException( 1, 2,	false, msg.toString() );
				}


				//	Get a connection, change transaction level to read committed
				conn = poolmgr.getConnection(m_strConnName);
				// Set on every borrowed connection, because the level a pooled connection
				// currently has is not known here. Auto-commit is then turned off, so the group
				// row and its link share this connection's transaction.
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

				conn.setAutoCommit(false);

				//	Build INSERT Statement.
				insertSQL = "INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, ?, ?, ?)";
				reposStmt.setSQLStmt(insertSQL);
				reposStmt.setReposObjType(secObjectType);
				reposStmt.setReposObj(reportGroup);
				stmts.addElement(reposStmt);

				//	Execute the prep Statment to add the Report Group.
				try
				{
					// Only the last executeInsert on this connection passes true. The value
					// returned here becomes the ObjID of the link row, so the group insert has to
					// run first.
					newId = String.valueOf( executeInsert(stmts, conn, false) );
				}
				finally
				{
					// The same Vector is reused for the link statement. Clearing it keeps the
					// group insert from being executed a second time.
					stmts.removeAllElements();
				}

				//	Build another statement.
				linkStmt = new HYAReposPrepStmt();
				HYAReposObjMapping reposObjMap = new HYAReposObjMapping();
				reposObjMap.insertObjLink(newId, assignedToID, instPermPropID, auditObj);
				insertSQL = reposObjMap.getSQL();
				linkStmt.setSQLStmt(insertSQL);
				linkStmt.setReposObjType("NO_ID");
				linkStmt.setReposObj(reposObjMap);
				stmts.addElement(linkStmt);

				//	Execute the prep Statment to add the Report Group Link.
				executeInsert(stmts, conn, true);

				return newId;
			}
			catch (HYAClassCreateException e)
			{
				// On any failure the connection goes back to the pool before rethrowing. If
				// releasing fails, that error's message replaces the original one. A failed
				// permission check inside the try also lands in these handlers and surfaces as a
				// code 200 repository exception.
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}
			catch (HYAJDBCException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	

			catch (Exception e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	
	}

	/**
	* Update a Report Group.
	* 
	* @param userID:  The User
	* @param rptGrp: a ReportGroup object to update in the repository.
	*		
	*	@return Boolean: TRUE if the report group was updated
	*/
	public Boolean updateReportGroup(String userID,	HYAReposReportGrp rptGrp)
						throws RemoteException
	{
		Vector stmts = new Vector();
		HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
		HYAReposMSSQLReportGrp reportGroup = null;
		reportGroup = new HYAReposMSSQLReportGrp();
		reportGroup.Copy(rptGrp);
		String updateSQL = null;
		StringBuffer msg = null;
		Boolean retVal = Boolean.FALSE;

			//	Verify Authenticated User.
			if (!authenticateReportGroupAccess(userID, rptGrp.getReportGroupID().toString(), m_intUpdate))
			{
				msg = new StringBuffer( res.getString("U cannot update rptgrp") );
				
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2,
						false, msg.toString() );
			}

			//	Build UPDATE Statement.
			updateSQL = new StringBuffer().append("UPDATE tblReportGroups SET Name = ?, Corporate = ?, Picture = ?").
					append(" WHERE RptGrpID = ").append(toIdList(String.valueOf(reportGroup.getReportGroupID()))).toString();
			reposStmt.setSQLStmt(updateSQL);
			reposStmt.setReposObj(reportGroup);
			stmts.addElement(reposStmt);

	  	//	Execute the prep Statment.
			if (executeUpdate(stmts) > 0)
				retVal = Boolean.TRUE;
			// TRUE only when executeUpdate reports at least one row, so an ID with no matching row
			// gives FALSE rather than an exception. Permission and ID parsing failures propagate,
			// since nothing in this method catches them.
			return retVal;
	}

	/**
	* Delete a Report Group.
	* 
	* @param userID:  The User
	* @param rptGrpID: The Report Group to delete
	* @param parentID: The Parent of the Report Group
	*		
	*	@return Boolean: 
	*/
	public Boolean deleteReportGroup(String userID,	String rptGrpID, String parentID)
						throws RemoteException
	{
		Connection conn = null;
		Boolean retVal = Boolean.FALSE;
		Vector stmts = new Vector();
		LinkedList reportsInGroup = new LinkedList();
		HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
		StringBuffer msg = null;
		HYAReposReport report;

			try
			{
				//	Verify Authenticated User.
				if (!authenticateReportGroupAccess(userID, rptGrpID, m_intDelete))
				{
					msg = new StringBuffer( res.getString("U or UG cannot delete rptgrp") );
					
					//	User does not have permission.
					throw new HYAReposAuthenException( 1, 2,
							false, msg.toString() );
				}

				//	Get the reports belonging to the Report Group
				reportsInGroup = getReports(userID , rptGrpID, parentID);

				//	Get a connection, change transaction level to read committed
				conn = poolmgr.getConnection(m_strConnName);
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				//	Turn off AutoCommit so all the operations can be done as a single transaction.
				conn.setAutoCommit(false);

				//	for each report delete from table
				Iterator itrRpt = reportsInGroup.iterator();
				// The reports were read before the connection was taken. Each is then deleted
				// through the shared connection with false, ahead of the group rows below.
				while ( itrRpt.hasNext() )
				{
					report = (HYAReposReport)itrRpt.next();
					deleteReport(userID, report, conn, false);
				}

				reposStmt = new HYAReposPrepStmt();
				// Order: the group row, the parent-child rows where the group is parent, its
				// object links, then its object row. Only the final executeDelete passes true.
				reposStmt.setSQLStmt("DELETE FROM tblReportGroups WHERE RptGrpID = " + toIdList(rptGrpID));
				stmts.addElement(reposStmt);

				reposStmt = new HYAReposPrepStmt();
				reposStmt.setSQLStmt("DELETE FROM tblParentChild WHERE ParentID = " + toIdList(rptGrpID));
				stmts.addElement(reposStmt);

				reposStmt = new HYAReposPrepStmt();
				reposStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + toIdList(rptGrpID));
				stmts.addElement(reposStmt);

				reposStmt = new HYAReposPrepStmt();
				reposStmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + toIdList(rptGrpID));
				stmts.addElement(reposStmt);

		  	//	Execute the prep Statment.
				retVal = new Boolean(executeDelete(stmts, conn, true));

				return retVal;
			}
			catch (SQLException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}
			catch (HYAClassCreateException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}
			catch (HYAJDBCException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	

			catch (Exception e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	
	}

	/**
	* Move a Report to a Report Group.
	* 
	* @param userID:  The User
	*	@param reportID:  The Report to move
	*	@param rptGroupID:  The Report Group that the Report is to be added to
	*		
	*	@return Boolean: 
	*/
	public Boolean moveReportToReportGroup(String userID,	String reportID, String rptGroupID)
						throws RemoteException
	{
		Connection conn = null;
		Vector stmts = new Vector();
		HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
		StringBuffer msg = null;

		try
		{

			//	Verify Authenticated User.
				if (!authenticateReportGroupAccess(userID, rptGroupID, m_intAdd))
				{
					// Permission is checked against the target group with the add operation;
					// nothing here checks rights on the report itself.
					msg = new StringBuffer( res.getString("U cannot add rpt ot rptgrp") );
							
					//	User does not have permission.
					throw new HYAReposAuthenException( 1, 2,
							false, msg.toString() );
				}

				//	Get a connection, change transaction level to read committed
				conn = poolmgr.getConnection(m_strConnName);
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				//	Set a parameter that indicates you will control the transaction
				conn.setAutoCommit(false);


				// Removes the report's parent-child rows for every parent, not only for one group.
				reposStmt.setSQLStmt("DELETE FROM tblParentChild WHERE ObjID = " + toIdList(reportID));
				stmts.addElement(reposStmt);

				try
				{
					// A false result stops before the new link is inserted. The handlers below
					// rewrap this exception as another code 200 exception with the same message.
					if (!executeDelete(stmts, conn, false))
						throw new HYAReposException( 200, 2, false, res.getString("cannot remove rpt from rptgrp") );
				}
				finally
				{
					// Cleared so the delete is not run again together with the insert.
					stmts.clear();
				}

				reposStmt = new HYAReposPrepStmt();
				HYAReposObjMapping reposObjMap = new HYAReposObjMapping();
				reposObjMap.addViewToViewGrpLink(reportID, rptGroupID);

				reposStmt.setReposObjType("NO_ID");
				reposStmt.setSQLStmt( reposObjMap.getSQL() );
				reposStmt.setReposObj(reposObjMap);
				stmts.addElement(reposStmt);

	  		//	Execute the prep Statment.
				executeInsert(stmts, conn, true);
				return Boolean.TRUE;
		}
		catch (HYAClassCreateException e)
		{
			try
			{
				//	Release the connection to the Connection Pool
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee)
			{
				throw new HYAReposException( 200, 2, false, ee.getMessage() );
			}
			throw new HYAReposException(200, 2, false, e.getMessage() );
		}
		catch (HYAJDBCException e)
		{
			try
			{
				//	Release the connection to the Connection Pool
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee)
			{
				throw new HYAReposException( 200, 2, false, ee.getMessage() );
			}
			throw new HYAReposException(200, 2, false, e.getMessage() );
		}	

		catch (Exception e)
		{
			try
			{
				//	Release the connection to the Connection Pool
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException ee)
			{
				throw new HYAReposException( 200, 2, false, ee.getMessage() );
			}
			throw new HYAReposException(200, 2, false, e.getMessage() );
		}	
	}

	

	//************************************************************************
	//  Database Methods
	//************************************************************************
	
	/**
	* Get all Databases that the User or User's Groups have access to.
	* 
	*	@param userID:  The requesting User ID
	*	@param groupID:  Group ID
	* @returns LinkedList: Databases
	*/
	public LinkedList getAllDatabasesForUser(String userID, String groupID)
						throws RemoteException
	{
		String groupsSql = null;
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		StringBuffer sql = null;

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, groupID, m_intGet))
			{
				//	User does not have permission.			
				throw new HYAReposAuthenException( 1, 2,
							false, res.getString("U cannot list db") );
			}

			// When groupID is null it becomes "0" but groupsSql stays null. StringBuffer appends
			// that as the text null, so the list reads IN (0, null).
			if (groupID != null)
			{
				groupsSql = getUserGroupsForUserSQL(groupID);
				if (groupsSql == null)
					groupsSql = "0";
			}
			else
				groupID = "0";


		  //	Build SQL Statement		  	  
			sql = new StringBuffer();

			// DISTINCT is needed because the join with tblObjLinks yields one row per matching
			// link, so a database linked to several listed groups would otherwise repeat.
			// ConnectInfo is returned empty in the per-user lists; only the getAllDatabases
			// overloads and getDatabase read the stored value.
			sql.append("SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip");
			sql.append(" FROM tblDatabases db, tblDBType dt, tblObjLinks ol");
			sql.append(" WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (");
			sql.append(toIdList(groupID));
			sql.append(", ");
			sql.append(groupsSql);
			sql.append(")");

			//	Execute the Select
			executeSelect(sql.toString(), db, results);

	  	return results;  
	}
	
	/**
	* Get all Databases the passed user or passed user's group has access to.
	* 
	*	@param userID:  The requesting User ID
	*	@param groupID:  Group ID
	* @returns LinkedList: databases
	*/
	public LinkedList getDatabasesForUserOrGroup(String userID, String groupID)
						throws RemoteException
	{
		String sql;
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, "0", m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
							false, res.getString("U cannot list db") );
			}

			//	Build SQL Statement		  	  
			if (groupID == null) groupID = "0";

			// With a null groupID the list becomes IN (0). A list such as "4,9" matches links to
			// either group.
			sql = new StringBuffer ("SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, " +
									"db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
									"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
									"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (")
					.append(toIdList(groupID)).append(")").toString();		

			//	Execute the Select
			executeSelect(sql, db, results);

	  	return results;  
	}
	
	/**
	* Get all Databases for a user and the group that the user belongs to.
	* 
	* @param userID:  The requesting User ID
	* @param groupID:  Group ID
	* @returns LinkedList: Databases
	*/
	public LinkedList getDatabasesForUsersGroups (String userID, String groupID)
						throws RemoteException
	{
		String groupsSql = null;
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		StringBuffer sql = null;

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, "0", m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
							false, res.getString("U cannot list db") );
			}

			// Unlike getAllDatabasesForUser, only the groups from getUserGroupsForUserSQL are
			// listed, not groupID itself. With a null groupID the list reads IN (null).
			if (groupID != null)
			{
				groupsSql = getUserGroupsForUserSQL(groupID);
				if (groupsSql == null)
					groupsSql = "0";
			}
			else
				groupID = "0";


		  //	Build SQL Statement		  	  
			sql = new StringBuffer();

			// ConnectInfo is NULL here rather than the empty string used by the other per-user
			// lists.
			sql.append("SELECT DISTINCT db.DBID, db.Name, NULL AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID,  db.GlobalDBID, dt.Descrip");
			sql.append(" FROM tblDatabases db, tblDBType dt, tblObjLinks ol");
			sql.append(" WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (");
			sql.append(groupsSql);
			sql.append(")");

			//	Execute the Select
			executeSelect(sql.toString(), db, results);

	  	return results;  
	}
	
	/**
	* Return a list of all Databases.
	* 
	* @param userID:  The requesting User ID
	* @returns LinkedList: databases
	*/
	public LinkedList getAllDatabases(String userID)
						throws RemoteException
	{
		String sql;
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, "0", m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
							false, res.getString("U cannot list db") );
			}

			//	Build SQL Statement		  	  
			sql = new String("SELECT db.DBID, db.Name, db.ConnectInfo, " + 
							 "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
							 "FROM tblDatabases db, tblDBType dt "+
							 "WHERE (db.DBTID = dt.DBTID)");

			//	Execute the Select
			executeSelect(sql, db, results);

    	return results;  
	}
	/**
	* Get all Databases for passed in GlobalDBID and DBTID
	* 
	* @param userID:  The requesting User ID
	* @param globalDBIDs:  comma separated list of Global DB IDs
	* @param dbtIDs:  comma separated list of DB Types
	* @returns LinkedList: databases
	*/
	public LinkedList getAllDatabases(String userID, String globalDBIDs, String dbtIDs)
						throws RemoteException
	{
		LinkedList results = new LinkedList();
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		StringBuffer sql = null;

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, "0", m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
							false, res.getString("U cannot list db") );
			}

			//	Build SQL Statement		  	  
			sql = new StringBuffer();
			// Both filters apply together. Example: globalDBIDs "3,5" and dbtIDs "1" give
			// "db.GlobalDBID IN(3, 5) AND db.DBTID IN(1)". A null list gives IN(null).
			sql.append("SELECT db.DBID, db.Name, db.ConnectInfo, ");
			sql.append("db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip");
			sql.append(" FROM tblDatabases db, tblDBType dt ");
			sql.append("WHERE (db.DBTID = dt.DBTID)");
			//	Builds IN list of database global IDs
			sql.append("AND db.GlobalDBID IN(");
			sql.append(toIdList(globalDBIDs));
			sql.append(") ");
			//	Builds IN list of database type IDs
			sql.append("AND db.DBTID IN(");
			sql.append(toIdList(dbtIDs));
			sql.append(")");
			//	Execute the Select
			executeSelect(sql.toString(), db, results);

    	return results;  
	}
	
	/**
	* Get a Database Object.
	* 
	* @param userID:  The requesting User ID
	*	@param groupID:  The Group User Object belongs to  		  	  
	*	@param dbID:  The identity of the database to retrieve 
	* @returns HYAReposDatabase;  A repository vo object populated 
	*					by the IHYARepository implementation.
	*/
	public HYAReposDatabase getDatabase(String userID, String groupID, String dbID)
					throws RemoteException
	{
		String sql;
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, dbID, m_intGet))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2, 
						false, res.getString("U cannot get DB") );
			}

			//	Build SQL Statement		  	  
			sql = new StringBuffer("SELECT db.DBID, db.Name, db.ConnectInfo, " + 
							 "db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
							 "FROM tblDatabases db, tblDBType dt " + 
							 "WHERE (db.DBTID = dt.DBTID) " + 
							 "AND db.DBID = ")
					.append(toIdList(dbID)).toString();

			//	Execute the Select
			if ( !executeSelect(sql, db) )
				return null;

			// Object links are loaded here with groupID, whereas getReportGroup passes userID.
			getObjLinkList(groupID, dbID, db.getObjectLinkList());

			return (HYAReposDatabase) db.clone();
	}
	
	/**
	* Add a Database.
	* 
	* @param userID:  The requesting User
	* @param groupID:  The Group User Object belongs to  		  	  
	* @param reposDatabase: a Database object to add to the repository.
	*		
	*	@return String: identity of newly added db
	*/
	public String addDatabase(String userID, String groupID,
										HYAReposDatabase reposDatabase)
						throws RemoteException
	{
		String videoId = null;
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		db.copy(reposDatabase);
		Connection conn = null;
		HYAReposPrepStmt linkStmt = null;
		String auditObj = null;
		String secObjectType = "4";
		String instPermPropID = null;
		// Looked up before the try, so a failure here is not wrapped by the handlers below.
		instPermPropID = m_ISecProps.getSecObjInstPermPropertyID("Creator");

			try
			{
				//	Verify Authenticated User.
				if (!authenticateDatabaseAccess(userID, "0", m_intAdd))
				{
					//	User does not have permission.
					throw new HYAReposAuthenException( 1, 2,
							false, res.getString("U cannot create DB") );
				}

				//	Get a connection, change transaction level to read committed
				conn = poolmgr.getConnection(m_strConnName);
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				//	Turn off AutoCommit so all the operations can be done as a single transaction.
				conn.setAutoCommit(false);

				String insertSQL = "INSERT INTO tblDatabases(Name, DBTID, ConnectInfo, MeasureDim, AliasTable, GlobalDBID, DBID) VALUES (?, ?, ?, ?, ?, ?, ?)";

				Vector stmts = new Vector();
				HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
					reposStmt.setSQLStmt(insertSQL);
					reposStmt.setReposObjType(secObjectType);
					reposStmt.setReposObj(db);
					stmts.addElement(reposStmt);

				//	Execute the prep Statment.
				try
				{
					// The returned value is the new database's ID and becomes the ObjID of its
					// links. The Vector is cleared so this insert is not executed again with the
					// link statement.
					videoId = String.valueOf( executeInsert(stmts, conn, false) );
				}
				finally
				{
					stmts.clear();
				}

				//	Link the new Database through its own object links, or add a Creator link for the group.
				LinkedList aLinkList = db.getObjectLinkList();
				// When links are supplied, only those assigned to groupID (case-insensitive) are
				// stored, each rewritten to the new ID with the Creator permission; the others are
				// dropped. A null groupID matches none, so no link is written. A link with a null
				// assigned ID throws and is rewrapped by the handlers below.
				if (aLinkList.size() > 0)
				{
					Iterator itrLinks = null;
					itrLinks = aLinkList.iterator();
					HYASecObjLink anObjLink = null;
					while ( itrLinks.hasNext() )
					{
						anObjLink = (HYASecObjLink)itrLinks.next();
						if (anObjLink.getAssignedToID().equalsIgnoreCase(groupID))
						{
							anObjLink.setObjectID(videoId);
							anObjLink.setInstancePermissionID( m_ISecProps.getSecObjInstPermPropertyID("Creator") );
							addObjectLink(anObjLink, conn, true);
						}
					}
				}
				else
				{
					//	Build another statement.
					linkStmt = new HYAReposPrepStmt();
					HYAReposObjMapping reposObjMap = new HYAReposObjMapping();
					reposObjMap.insertObjLink(videoId, groupID, instPermPropID, auditObj);
					insertSQL = reposObjMap.getSQL();
					linkStmt.setSQLStmt(insertSQL);
					linkStmt.setReposObjType("AUTO_ID");
					linkStmt.setReposObj(reposObjMap);
					stmts.addElement(linkStmt);
		
					//	Execute the prep Statment to add the Database Link.
					executeInsert(stmts, conn, true);
				}

				return videoId;
			}
			catch (HYAClassCreateException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}
			catch (HYAJDBCException e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	

			catch (Exception e)
			{
				try
				{
					//	Release the connection to the Connection Pool
					poolmgr.releaseConnection(m_strConnName, conn);
				}
				catch (HYAJDBCException ee)
				{
					throw new HYAReposException( 200, 2, false, ee.getMessage() );
				}
				throw new HYAReposException(200, 2, false, e.getMessage() );
			}	
	}

	/**
	* Update a Database.
	* 
	* @param userID:  The User
	*	@param groupID:  The Group User Object belongs to  		  	  
	* @param reposDatabase: a Database Object to update in the repository.
	* @return Boolean: 
	*/
	public Boolean updateDatabase(String userID, String groupID,
										HYAReposDatabase reposDatabase)
						throws RemoteException
	{
		HYAReposMSSQLDatabase db = new HYAReposMSSQLDatabase();
		db.copy(reposDatabase);
		Boolean retVal = Boolean.FALSE;

			//	Verify Authenticated User.
			if (!authenticateDatabaseAccess(userID, db.getDBID().toString(), m_intUpdate))
			{
				//	User does not have permission.
				throw new HYAReposAuthenException( 1, 2,
						false, res.getString("U cannot update DB") );
			}

			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE tblDatabases SET Name = ?, DBTID = ?, ConnectInfo = ?, MeasureDim = ?, AliasTable = ?, GlobalDBID = ?");
      	// The row is chosen by the copied object's DBID. No matching row returns FALSE, while a
      	// null DBID already throws a NullPointerException in the permission check above.
      	sql.append(" WHERE DBID = ").append(toIdList(String.valueOf(db.getDBID())));

			Vector stmts = new Vector();
			HYAReposPrepStmt reposStmt = new HYAReposPrepStmt();
			reposStmt.setSQLStmt(sql.toString());
			reposStmt.setReposObj(db);
			stmts.addElement(reposStmt);

	  	//	Execute the prep Statment.
			if (executeUpdate(stmts) > 0)
				retVal = Boolean.TRUE;
			return retVal;	
	}

	/**
	* Normalize a single numeric ID or a comma separated list of numeric IDs.
	*/
	private String toIdList(String ids) throws RemoteException
	{
		// A null list becomes the SQL literal null, so the statement still builds and the
		// comparison is made against NULL instead of failing here.
		if (ids == null)
			return "null";
		StringBuffer list = new StringBuffer();
		// Each comma-separated part must parse as a long and the parsed value is written back, so
		// only digits and a minus sign reach the SQL text. For " 12,07 " the result is "12, 7".
		// Route any ID that is concatenated into SQL through this method.
		String[] parts = ids.split(",");
		try
		{
			// split drops trailing empty parts, so "5," gives "5". An empty string, ",5" or "5,,6"
			// leave an empty part that fails to parse.
			for (int i = 0; i < parts.length; i++)
			{
				if (i > 0)
					list.append(", ");
				list.append(Long.parseLong(parts[i].trim()));
			}
		}
		catch (NumberFormatException e)
		{
			// Non-numeric parts and values beyond the long range both end here as a code 200
			// repository exception, before any statement runs.
			throw new HYAReposException(200, 2, false, e.getMessage() );
		}
		return list.toString();
	}
	
}
