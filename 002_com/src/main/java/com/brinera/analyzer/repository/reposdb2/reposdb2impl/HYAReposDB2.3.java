package com.brinera.analyzer.repository.reposdb2.reposdb2impl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.IHYASecProps;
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

public class HYAReposDB2 extends HYAErrorLog implements IHYAReposDB2, IHYASecStd, Serializable
{
	protected ResourceBundle res;
	protected IHYAReposPoolManager	poolmgr = null;
	protected String					m_strConnName;
	protected IHYASecProps			m_ISecProps = null;
	
	//Security Object Permission mask
	protected static final Integer	m_intAdd = new Integer(1);
	protected static final Integer	m_intGet = new Integer(2);
	protected static final Integer	m_intUpdate = new Integer(3);
	protected static final Integer	m_intDelete = new Integer(4);

	/**
	 * Get Report groups visible to the supplied User or User group.
	 * 
	 * @param strUsersLoginId User LoginId
	 * @param strUserGrpId UserGroup ID
	 * @return a List of Report Group objects
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getReportGroupsForUsersGroups (String strUsersLoginId, String strUserGrpId) throws RemoteException{
		
		String          sql = null;
		LinkedList      lstRptGrps = null;
		HYAReposDB2ReportGrp reportGroup = new HYAReposDB2ReportGrp();
		String     strUserGroupsListForUser = null;
		
//		   User/Group has Read (2) Permission to Report	 	
				//Test for User-based access permissions
		if(!authenticateReportGroupAccess(strUsersLoginId, strUserGrpId, m_intGet))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U or UG cannot list rptgrps"));
			}	
				
				if(strUserGrpId == null)
		{
			strUserGroupsListForUser = null;
		}
		else
		{
			strUserGroupsListForUser = getUserGroupsForUserSQL(strUserGrpId); // get all groups where user is a member
		}
		
		if(strUserGroupsListForUser == null)
		{
			strUserGroupsListForUser = "0";
		}
		
		lstRptGrps = new LinkedList();
		
		sql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " + 
			"FROM tblReportGroups rg, tblObjLinks ol " +
			"WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + strUserGroupsListForUser + ")) " + 
			"ORDER BY rg.RptGrpID" ;
		
		executeSelect(sql, reportGroup, lstRptGrps);
		
		//rows are ordered by report group id, so duplicates are adjacent
		Iterator list = lstRptGrps.iterator();
		HYAReposReportGrp rptGrp;
		
		int intTemp = 0;
		
		// remove duplicate report groups
		while(list.hasNext())
		{
			rptGrp = (HYAReposReportGrp) list.next();
			if(intTemp == rptGrp.getReportGroupID())
			{
				list.remove();
			}
			else
			{
				intTemp = rptGrp.getReportGroupID().intValue();
			}
		}
		return lstRptGrps;
	}
	
	/**
	 * Get the report group with the supplied id.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param intReportGrpID Report group ID
	 * @return a ReportGroup object
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public HYAReposReportGrp getReportGroup (String strUsersLoginId, String intReportGrpID) throws RemoteException {
		
		String     sql = null;
		HYAReposDB2ReportGrp	rptGrp = null;
		
	//	   User/Group has Read (2) Permission to Report	 	
				//Test for User-based access permissions
			if(!authenticateReportGroupAccess(strUsersLoginId, intReportGrpID, m_intGet))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U cannot retrieve rptgrp"));
			}

		rptGrp = new HYAReposDB2ReportGrp();
		sql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg" + 
					"\tWHERE rg.RptGrpID = " + intReportGrpID;
		if(executeSelect(sql, rptGrp))
		{
			//Get object links, if any
			getObjLinkList(strUsersLoginId, intReportGrpID, rptGrp.getObjectLinkList());
			return(HYAReposReportGrp)rptGrp.clone();
		}
		
		return null;
	}
	
	/**
	 * Add Report group with supplied Report Group, Object Link, Assigned to pairs.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strAssgndToID User or group the new report group is assigned to
	 * @param reportGroup New report group to add.
	 * @return the new RptGroupID
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public String addReportGroup(String strUsersLoginId, String strAssgndToID, HYAReposReportGrp reportGroup) throws RemoteException {
		
		Connection conn = null;
		
		String			intRptGrpID = null;
		int intCorp = 0;
		
		Vector   vPrepStmts = new Vector();
		HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		HYAReposPrepStmt prepStmt2 = new HYAReposPrepStmt();

		HYAReposDB2ReportGrp reportgrp = new HYAReposDB2ReportGrp();
		reportgrp.Copy(reportGroup);
		String strObjPermID = null;
		
		String strObjType = "3" ; // fixed value for report groups
		
		strObjPermID = m_ISecProps.getSecObjInstPermPropertyID( "Creator" );
		
		//   User/Group has Add (1) Permission to Report Groups	 	
				//Test for User-based access permissions
		try
		{
			if(!authenticateReportGroupAccess(strUsersLoginId, "0" , m_intAdd))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U cannot create rptgrp"));
			}
			
			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			//autocommit OFF
			conn.setAutoCommit(false);
		
			
			if (reportgrp.getCorporate())
			{
				intCorp = 1;
			}
			else
			{
				intCorp = 0;
			}
			
			//insert the report group
			prepStmt.setSQLStmt("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, CHR(" + intCorp + "), ?, ?)");
			prepStmt.setReposObjType(strObjType);
			prepStmt.setReposObj(reportgrp);
			vPrepStmts.add(prepStmt);

			intRptGrpID = String.valueOf(executeInsert(vPrepStmts, conn, false));
			vPrepStmts.clear();	
			
			String strObjLinkID = null;
			
			//link the new report group to the assignee
			prepStmt2 = new HYAReposPrepStmt();
			HYAReposObjMapping objMapping = new HYAReposObjMapping();
			objMapping.insertObjLink (intRptGrpID, strAssgndToID, strObjPermID,strObjLinkID);
			prepStmt2.setSQLStmt( objMapping.getSQL() );
			prepStmt2.setReposObjType( "NO_ID" );
			prepStmt2.setReposObj( objMapping );
			vPrepStmts.add( prepStmt2 );
			
			executeInsert(vPrepStmts, conn, true);
		
			return intRptGrpID;		
		}
		//Search Exceptions
		catch (HYAClassCreateException cc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rc)
			{
				throw new HYAReposException(200,2,false, rc.getMessage());
			}
			
			String message = cc.getMessage();
			throw new HYAReposException(200,2,false, message);
		}
		catch (HYAJDBCException rc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = rc.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = e.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
	
	}
	
	/**
	 * Update Report group with supplied ReportGroup Object
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param reportGroup Report group holding the new values
	 * @return TRUE if a row was updated
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public Boolean updateReportGroup(String strUsersLoginId, HYAReposReportGrp reportGroup) throws RemoteException {
		

		Vector   vPrepStmts = new Vector();
		HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();

		HYAReposDB2ReportGrp reportgrp = new HYAReposDB2ReportGrp();
		reportgrp.Copy(reportGroup);
		
		Boolean retObj = Boolean.FALSE;
	//	   User/Group has Update (3) Permission to Report Groups
			//Test for User-based access permissions
		if(!authenticateReportGroupAccess(strUsersLoginId, reportGroup.getReportGroupID().toString() , m_intUpdate))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot update rptgrp"));
		}			

		int intCorp =0;
		if (reportGroup.getCorporate())
		{
			intCorp = 1;
		}
		else
		{
			intCorp = 0;
		}

		//set up update prepared statement
		prepStmt.setSQLStmt("UPDATE tblReportGroups SET Name = ?, " + "Corporate = CHR(" + intCorp + "), " + "Picture = ? " 
		+ "WHERE " + "RptGrpID = " + reportgrp.getReportGroupID() );
		prepStmt.setReposObj(reportgrp);
		
		// put update in a collection because thats the way executeUpdate works.
		vPrepStmts.add(prepStmt);
		
		int intUpdCount = executeUpdate(vPrepStmts);	

		if(intUpdCount>0)
			retObj = Boolean.TRUE;

		return retObj;		
	}

	/**
	 * Delete report group members and the report group.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strReportGrpID Report group ID
	 * @param strUserGroupsListForUser Passed on to getReports
	 * @return TRUE if the delete succeeded
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public Boolean deleteReportGroup(String strUsersLoginId, String strReportGrpID, String strUserGroupsListForUser) throws RemoteException {
		
		Connection conn = null;
		
		Boolean retObj = Boolean.FALSE;
		
		Vector   vPrepStmts = new Vector();
		
		HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		
		// User/Group has Remove (4) Permission to Report Groups
		//Test for User-based access permissions
		try
		{
			if(!authenticateReportGroupAccess(strUsersLoginId, strReportGrpID, m_intDelete))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U or UG cannot delete rptgrp"));
			}

		    LinkedList lstRpts = getReports(strUsersLoginId, strReportGrpID, strUserGroupsListForUser);
			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			//autocommit OFF
			conn.setAutoCommit(false);

			HYAReposReport report;
			for(Iterator iRpts = lstRpts.iterator();iRpts.hasNext();)
			{
				report = (HYAReposReport)iRpts.next();
				deleteReport(strUsersLoginId, report, conn, false);
			}

			prepStmt.setSQLStmt("DELETE FROM tblReportGroups WHERE RptGrpID = " + strReportGrpID);
			vPrepStmts.add(prepStmt);
			
			prepStmt = new HYAReposPrepStmt();
			prepStmt.setSQLStmt("DELETE FROM tblParentChild WHERE ParentID = " + strReportGrpID);
			vPrepStmts.add(prepStmt);
			
			//delete from tblObjLinks
			prepStmt = new HYAReposPrepStmt();
			prepStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + strReportGrpID);
			vPrepStmts.add(prepStmt);
			
			//delete from tblObjects
			prepStmt = new HYAReposPrepStmt();
			prepStmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + strReportGrpID);
			vPrepStmts.add(prepStmt);
			
			retObj = new Boolean(executeDelete(vPrepStmts, conn, true));
			return retObj;
		}
		//Search Exceptions
		catch (SQLException se)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rc)
			{
				throw new HYAReposException(200,2,false, rc.getMessage());
			}
			
			String message = se.getMessage();
			throw new HYAReposException(200,2,false, message);
		}
		catch (HYAClassCreateException cc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rc)
			{
				throw new HYAReposException(200,2,false, rc.getMessage());
			}
			
			String message = cc.getMessage();
			throw new HYAReposException(200,2,false, message);
		}
		catch (HYAJDBCException rc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = rc.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = e.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
	}

	/**
	 * Move a report into another report group.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param intReportID The report
	 * @param intNewRptGrpID The new report group
	 * @return TRUE if the report was moved
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public Boolean moveReportToReportGroup(String strUsersLoginId, String intReportID, String intNewRptGrpID) throws RemoteException{
		
		Connection conn = null;

		Vector   vPrepStmts = new Vector();
		HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();

		// User/Group has Add (1) Permission to Report Groups
		//Test for User-based access permissions
		try
		{
			if(!authenticateReportGroupAccess(strUsersLoginId, intNewRptGrpID, m_intAdd))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U cannot add rpt ot rptgrp"));
			}	
			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			//autocommit OFF
			conn.setAutoCommit(false);

		
			prepStmt.setSQLStmt("DELETE FROM tblParentChild WHERE ObjID = " + intReportID);
			vPrepStmts.add(prepStmt);
			
			if(executeDelete(vPrepStmts, conn, false))
			{
				vPrepStmts.clear();
				
				//link the report to the new report group
				prepStmt = new HYAReposPrepStmt();
				HYAReposObjMapping objMapping = new HYAReposObjMapping();
				objMapping.addViewToViewGrpLink (intReportID, intNewRptGrpID);
				prepStmt.setReposObjType( "NO_ID" );
				prepStmt.setSQLStmt( objMapping.getSQL() );
				prepStmt.setReposObj( objMapping );

				vPrepStmts.add( prepStmt );
		
				executeInsert(vPrepStmts, conn, true);
				return Boolean.TRUE;
			}
			else
				throw new HYAReposException(200,2,false, res.getString("cannot remove rpt from rptgrp"));
		}
		//Search Exceptions
		catch (HYAClassCreateException cc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rc)
			{
				throw new HYAReposException(200,2,false, rc.getMessage());
			}
			
			String message = cc.getMessage();
			throw new HYAReposException(200,2,false, message);
		}
		catch (HYAJDBCException rc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = rc.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = e.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
	}

	/**
	 * Get list of  Databases visible to the supplied User or Group.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strUserGrpId User group ID
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getAllDatabasesForUser(String strUsersLoginId, String strUserGrpId) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		String      strUserGroupsListForUser = null;

		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, strUserGrpId, m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		
		if(strUserGrpId != null)
		{
			strUserGroupsListForUser = getUserGroupsForUserSQL( strUserGrpId ); // get all groups where user is a member
			if(strUserGroupsListForUser == null)
			{
				strUserGroupsListForUser = "0";
			}
		}
		else
		{
			strUserGrpId = "0";
		}
		
		sql = 	"SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
				"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
				"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + strUserGrpId + ", " + strUserGroupsListForUser + ")";
		executeSelect(sql, database, databaseList);
		
		return databaseList;
	}
	
	/**
	 * Get list of Databases assigned to the supplied User or Group
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strUserGrpId User group ID
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getDatabasesForUserOrGroup(String strUsersLoginId, String strUserGrpId) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, "0", m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		
		if(strUserGrpId == null)
		{
			strUserGrpId = "0";
		}
		
		sql = "SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
			"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
			"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + strUserGrpId + ")";
		executeSelect(sql, database, databaseList);
		return databaseList;
	}

	
	/**
	 * Get list of databases visible to the supplied User and User's group IDs.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strUserGrpId User group ID Comma delimited list
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getDatabasesForUsersGroups(String strUsersLoginId, String strUserGrpId) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		String		strUserGroupsListForUser = null;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, "0", m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		if(strUserGrpId != null)
		{
			strUserGroupsListForUser = getUserGroupsForUserSQL(strUserGrpId); // get all groups where user is a member
			if(strUserGroupsListForUser == null)
			{
				strUserGroupsListForUser = "0";
			}
		}
		else
		{
			strUserGroupsListForUser = "0";
		}
		sql = 	"SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
				"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
				"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + strUserGroupsListForUser + ")";
		executeSelect(sql, database, databaseList);
		return databaseList;
	}
		
	/**
	 * Get list of all databases.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getAllDatabases(String strUsersLoginId) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, "0", m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		
		sql = "SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, tblDBType dt WHERE (db.DBTID = dt.DBTID)";
		executeSelect(sql, database,databaseList);
		return databaseList;
	}

	/**
	 * Get list of all databases filtered on, Database Type and GlobalDBID
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strGlobalDBIDs Comma Delimited Global DB Key
	 * @param intDBTypeIDs Comma Delimited Database Type Key
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList 
		getAllDatabases(String strUsersLoginId, String strGlobalDBIDs, String intDBTypeIDs) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, "0", m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		
		sql = "SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, tblDBType dt WHERE (db.DBTID = dt.DBTID)" + 
			"AND db.GlobalDBID IN(" + strGlobalDBIDs + ") AND db.DBTID IN(" + intDBTypeIDs + ")";
		executeSelect(sql, database, databaseList);
		return databaseList;
	}
	
	/**
	 * Get individual Database object.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param intDatabaseID Passed on as the first argument of getObjLinkList
	 * @param intReportGrpID Database ID used for the access check and the lookup
	 * @return the database, or null if not found
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public HYAReposDatabase getDatabase(String strUsersLoginId, String intDatabaseID, String intReportGrpID) throws RemoteException {
		String     sql = null;
		HYAReposDB2Database database;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, intReportGrpID, m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot get DB"));
		}
			database = new HYAReposDB2Database();
		
		sql = "SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
				"FROM tblDatabases db, tblDBType dt " +
				"WHERE (db.DBTID = dt.DBTID) AND db.DBID = " +
				intReportGrpID;
		if(executeSelect(sql, database))
		{
			//Get object links, if any
			getObjLinkList(intDatabaseID, intReportGrpID, database.getObjectLinkList());
			return(HYAReposDatabase)database.clone();
		}
		
		return null;
	}
}
