package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.PermissionException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class HYAReposMSSQL extends ErrorLog 
	implements IHYAReposMSSQL, IHYASecStd, Serializable
	{
	
  protected IHYAReposPoolManager poolmgr = null;
  protected ResourceStrings res;

	protected String m_strConnName;
	protected IHYASecProps m_ISecProps = null;
	
	protected static final Integer ACCESS_ADD = new Integer(1);
	protected static final Integer ACCESS_READ = new Integer(2);
	protected static final Integer OP_UPDATE = new Integer(3);
	protected static final Integer DELETE_PRIV = new Integer(4);

	// Returns the given object ID if it is a numeric ID.
	private static String checkId(String p_strID)
		throws RepositoryException
		{
		try
			{
			String strID = p_strID.trim();
			Long.parseLong(strID);
			return (strID);
			}
		catch (RuntimeException e)
			{
			throw new RepositoryException(200, 2, false, "Invalid object ID: " + p_strID);
			}
		}

	// Creates a report group under the given parent and returns its new ID.
	public String saveReportGroup(
				String		p_strLogin,
				String		p_strParentID,
				HYAReposReportGrp p_oReportGroup
				)
		throws RemoteException
		{
    Connection dbConn = null;
    Vector vStatements = new Vector();
    SqlStatement sqlInsertRptGrp = new SqlStatement();
    SqlStatement sqlInsertObj = new SqlStatement();
    HYAReposMSSQLReportGrp dbReportGroup = new HYAReposMSSQLReportGrp();
    dbReportGroup.copyFrom(p_oReportGroup);
		String strCreator = m_ISecProps.getProperty("Creator");
    String strObjType = "3";
    String strAutoID = null;
    
    try 
      {
			
			if (!checkReportGroupPermission(p_strLogin, "0", ACCESS_ADD))
				throw new PermissionException(
					1, 
					2, 
					false,
					res.getString("U cannot create rptgrp"));
     
      // Get a connection to the DB
      dbConn = poolmgr.getConnection( m_strConnName );
      		
			// Set the transaction isolation level
			dbConn.setTransactionIsolation(
				Connection.TRANSACTION_READ_COMMITTED);
			
			dbConn.setAutoCommit(false);
			
			
			// insert the report group
			sqlInsertRptGrp.setSql("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, ?, ?, ?)");
			sqlInsertRptGrp.setIdType(strObjType);
			sqlInsertRptGrp.setData(dbReportGroup);
			vStatements.add(sqlInsertRptGrp);
			
			strAutoID = String.valueOf(insertObjects(vStatements, dbConn, false));
			vStatements.clear();
			
			// insert the object mapping
			String strArgumentForObj = null;
			HYAReposObjMapping mapping = new HYAReposObjMapping();
			mapping.setValues(strAutoID, p_strParentID, strCreator, strArgumentForObj);
			sqlInsertObj.setSql(mapping.getInsertSQL());
			sqlInsertObj.setIdType("NO_ID");
			sqlInsertObj.setData(mapping);
			vStatements.add(sqlInsertObj);
			
			insertObjects(vStatements, dbConn, true);
			
			return(strAutoID); 
			}
    catch ( AnalyzerException de )
      {
      try 
				{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
				}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }
			String strErrMsg = de.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch ( JdbcException je )
      {
      try 
				{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
				}
      catch ( JdbcException e1 )
		 	  {
        throw new RepositoryException(200, 2, false, e1.getMessage() );
        }
			String strErrMsg = je.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch ( Exception e )
      {
      try 
				{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
				}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }
			String strErrMsg = e.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
		}
		
	public Boolean addReportGroup(
				String		p_strLogin,
				HYAReposReportGrp p_oReportGroup
				)
		throws RemoteException
		{
    Vector vStatements = new Vector();
    SqlStatement sqlInsertClass = new SqlStatement();
    HYAReposMSSQLReportGrp hReportGroup = new HYAReposMSSQLReportGrp();
    
    hReportGroup.copyFrom(p_oReportGroup);
		
		Boolean bResult = Boolean.FALSE;
		
		if (!checkReportGroupPermission(p_strLogin, p_oReportGroup.getID().toString(), OP_UPDATE))
			{
			throw new PermissionException(
				1, 
				2, 
				false,
				res.getString("U cannot update rptgrp"));
			}
	
    // update the report group row
    sqlInsertClass.setSql( 
      "UPDATE tblReportGroups SET Name = ?, Corporate = ?, Picture = ? WHERE RptGrpID = " + 
			checkId(String.valueOf(hReportGroup.getID())));
    sqlInsertClass.setData(hReportGroup);
    vStatements.add(sqlInsertClass);
    if (executeBatch(vStatements) > 0)
		  bResult = Boolean.TRUE;
    else
		  bResult = Boolean.FALSE;
		
		return (bResult);

		}

	public Boolean updateReport(
				String		p_strLogin,
				String		p_strRptGrpID,
				String		p_strRptID
				)
		throws RemoteException
		{

    Connection dbConn = null;
    Boolean bRetVal = Boolean.FALSE;
		Vector vPreparedStatements = new Vector();
		AbstractSequentialList lReportsForGroup = new LinkedList();
    SqlStatement stmt1 = new SqlStatement();
    
    try 
			{
      if (!checkReportGroupPermission(p_strLogin, p_strRptGrpID, DELETE_PRIV))
      	{
      	throw new PermissionException(
      		1,
      		2,
      		false,
      		res.getString("U or UG cannot delete rptgrp"));
      	}
      		
      // get a list of reports in the report group
			lReportsForGroup = listReports(p_strLogin, p_strRptGrpID, p_strRptID);
      
      // Get a connection to the DB
      dbConn = poolmgr.getConnection(m_strConnName);

		// Set the transaction isolation level
		dbConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			
		dbConn.setAutoCommit(false);
			
		// First delete all reports in the group
  		for(ListIterator iter = lReportsForGroup.listIterator(); iter.hasNext(); ) 
			{
	  	HYAReposReport hReport = (HYAReposReport)iter.next();
	  	deleteReportRows(p_strLogin, hReport, dbConn, false);
			}
			
		// Now delete the report group itself
		p_strRptGrpID = checkId(p_strRptGrpID);
		stmt1.setSql("DELETE FROM tblReportGroups WHERE RptGrpID = " + p_strRptGrpID);
		vPreparedStatements.add(stmt1);
			
		SqlStatement sqlDeleteRowsFromParentChild = new SqlStatement();
		sqlDeleteRowsFromParentChild.setSql( "DELETE FROM tblParentChild WHERE ParentID = " + p_strRptGrpID);
		vPreparedStatements.add(sqlDeleteRowsFromParentChild);

		SqlStatement sqlDeleteRowsFromObjLinks = new SqlStatement();
		sqlDeleteRowsFromObjLinks.setSql( "DELETE FROM tblObjLinks WHERE ObjID = " + p_strRptGrpID);
		vPreparedStatements.add(sqlDeleteRowsFromObjLinks);

		// remove the object ids
		SqlStatement sqlDeleteRowsFromObjects = new SqlStatement();
		sqlDeleteRowsFromObjects.setSql( "DELETE FROM tblObjects WHERE ObjID = " + p_strRptGrpID);
		vPreparedStatements.add(sqlDeleteRowsFromObjects);

		bRetVal = executeStatements(vPreparedStatements, dbConn, true);

		return (new Boolean(bRetVal));
		}
    catch ( SQLException ae )
      {
      try 
      	{
         poolmgr.releaseConnection ( m_strConnName, dbConn );
      	}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = ae.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch ( AnalyzerException de )
      {
      try 
      	{
         poolmgr.releaseConnection (m_strConnName, dbConn);
      	}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = de.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch (JdbcException je )
      {
      try 
      	{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
      	}
      catch ( JdbcException e1 )
		 	  {
        throw new RepositoryException(200, 2, false, e1.getMessage() );
        }
      String strErrMsg = je.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch ( Exception e )
      {
      try 
      	{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
      	}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = e.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
	}


	public Boolean copyReport(
			String		p_strLogin,
			String		p_strRptID,
			String		p_strRptGrpIDToCopy
			)
			throws RemoteException
		{

    Connection dbConn = null;
		Vector vPreparedStatements = new Vector();
		
    SqlStatement sqlDeleteRowsFromParentChild = new SqlStatement();
    
    try 
			{
		
		if (!checkReportGroupPermission(p_strLogin, p_strRptGrpIDToCopy, ACCESS_ADD))
			throw new PermissionException(1, 2, false,
					res.getString("U cannot add rpt ot rptgrp"));
	      
		

		// Get a connection to the DB
		dbConn = poolmgr.getConnection(m_strConnName);
			
		// Set the transaction isolation level
		dbConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			
		dbConn.setAutoCommit(false);

		
		// remove the mapping from tblParentChild
		p_strRptID = checkId(p_strRptID);
		sqlDeleteRowsFromParentChild.setSql( "DELETE FROM tblParentChild WHERE ObjID = " + p_strRptID);
		vPreparedStatements.add(sqlDeleteRowsFromParentChild);
		
    	if (!executeStatements(vPreparedStatements, dbConn, false))
    		{
    		throw new RepositoryException(
	    		200, 
		    	2, 
			    false, res.getString("cannot remove rpt from rptgrp"));
    		}
    vPreparedStatements.clear();
			
			// insert into tblParentChild
    SqlStatement sqlInsertObj = new SqlStatement();
		
		HYAReposObjMapping mapping = new HYAReposObjMapping();
		
		// insert the object mapping
		mapping.setParentChild(p_strRptID, p_strRptGrpIDToCopy);
		
		sqlInsertObj.setIdType("NO_ID");
		sqlInsertObj.setSql(mapping.getInsertSQL());
		sqlInsertObj.setData(mapping);
		vPreparedStatements.add(sqlInsertObj);
		insertObjects(vPreparedStatements, dbConn, true);
		
		return (Boolean.TRUE);
		}
    catch ( AnalyzerException ae )
      {
      try 
      	{
         poolmgr.releaseConnection (m_strConnName, dbConn);
      	}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }

		String strErrMsg = ae.getMessage();
		throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch (JdbcException je )
      {
      try 
      	{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
      	}
      catch ( JdbcException e1 )
		 	  {
        throw new RepositoryException(200, 2, false, e1.getMessage() );
        }
      String strErrMsg = je.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch ( Exception e )
      {
      try 
      	{
        poolmgr.releaseConnection (m_strConnName, dbConn);
      	}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = e.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
	}




	public LinkedList listSubgroups(
				String strLogin,
				String strRptGrpID
				)
		throws RemoteException
		{
		LinkedList llGroups = new LinkedList();
		HYAReposMSSQLDatabase hReposGroup = new HYAReposMSSQLDatabase();
		String strUGIds = null;
		
		if (!checkDatabasePermission(strLogin, strRptGrpID, ACCESS_READ))
			throw new PermissionException(1, 2, false,
				res.getString("U cannot list db"));
		
		// Try to get the User Group Dimension IDs
		if (strRptGrpID != null)
			{
			strRptGrpID = checkId(strRptGrpID);
			strUGIds = getUserGroupIds(strRptGrpID);
			if (strUGIds == null)
				strUGIds = "0";
			}
		else
			strRptGrpID = "0";
		query("SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) AND " +
				"(ol.ObjID = db.DBID) and ol.AssignedToID in (" + strRptGrpID + ", " + strUGIds + ") ORDER BY " +
				"db.DBID",
				hReposGroup, llGroups);
		
		HYAReposDatabase.cloneList(llGroups);
		
		List lObjLinks = loadObjLinks(strRptGrpID);
		
		Map mpObjLinksByUniqueID = new TreeMap();
		
		// group the obj links by the object they belong to
		for (ListIterator iter = lObjLinks.listIterator();iter.hasNext();)
			{
			HYAReposObjLink link = (HYAReposObjLink)iter.next();
			Collection lMyList = (Collection)mpObjLinksByUniqueID.get(link.getObjID());
			
			if (lMyList == null)
				{
				lMyList = new LinkedList();
				mpObjLinksByUniqueID.put(link.getObjID(), lMyList);
				}
				
			lMyList.add(link);
			}
		
		// attach each database's obj links to it
		Object kMatch = null;
		for (int j = 0; j < llGroups.size(); j++)
			{
			HYAReposDatabase db = (HYAReposDatabase)llGroups.get(j);
			
			kMatch = mpObjLinksByUniqueID.get(db.getID().toString());
			db.getObjLinks().addAll((Collection)kMatch);
			}
		
		return (llGroups);
		}

	
	private List loadObjLinks(String p_strBasePriv)
		throws RepositoryException
		{
		LinkedList llRetVal = new LinkedList();
		HYAReposMSSQLObjLink objLink = new HYAReposMSSQLObjLink();
		String strUGIds = null;
		
		try
			{
			// Try to get the User Group Dimension IDs
			p_strBasePriv = checkId(p_strBasePriv);
			strUGIds = getUserGroupIds(p_strBasePriv);
			if (strUGIds == null)
				strUGIds = "0";
				
			query("SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
			"ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
			"FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) " +
			"LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) " +
			"LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) " +
			"LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID " +
			"WHERE (AssignedToID in(" + strUGIds + "," + p_strBasePriv + "))",
			objLink, llRetVal);
			}
		catch (AnalyzerException ex)
			{
			String strErrMsg = ex.getMessage();
			throw new RepositoryException(200, 2, 
				false, strErrMsg);
			}
		catch (JdbcException je)
			{
			String strErrMsg = je.getMessage();
			throw new RepositoryException(200, 2, 
				false, strErrMsg);
			}
		catch (Exception e)
			{
			String strErrMsg = e.getMessage();
			throw new RepositoryException(200, 2, 
				false, strErrMsg);
			}
		
		return(llRetVal);
				
		}	
	
	
	

	public LinkedList listDatabaseReports(
				String strLogin,
				String strGroupID
				)
		throws RemoteException
		{
		LinkedList llGroups = new LinkedList();
		HYAReposMSSQLDatabase hReposGroup = new HYAReposMSSQLDatabase();
		
		if (!checkDatabasePermission(strLogin, "0", ACCESS_READ))
			throw new PermissionException(1, 2, false,
				res.getString("U cannot list db"));
		
		if (strGroupID == null)
			strGroupID = "0";
		else
			strGroupID = checkId(strGroupID);
		query("SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) AND " +
				"(ol.ObjID = db.DBID) and ol.AssignedToID in (" + strGroupID + ")",
				hReposGroup, llGroups);
		
		return (llGroups);
		}

	public LinkedList listAllReports(
				String strLogin,
				String strUserID
				)
		throws RemoteException
		{
		LinkedList llGroups = new LinkedList();
		HYAReposMSSQLDatabase hReposGroup = new HYAReposMSSQLDatabase();
		String strUGIds = null;
		
		if (!checkDatabasePermission(strLogin, "0", ACCESS_READ))
			throw new PermissionException(1, 2, false,
				res.getString("U cannot list db"));
		
		// Try to get the User Group Dimension IDs
		if (strUserID != null)
			{
			strUGIds = getUserGroupIds(strUserID);
			if (strUGIds == null)
				strUGIds = "0";
			}
		else
			strUserID = "0";
		
		query("SELECT DISTINCT db.DBID, db.Name, NULL AS ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID,  db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) AND " +
				"(ol.ObjID = db.DBID) and ol.AssignedToID in (" + strUGIds + ")",
				hReposGroup, llGroups);
		
		return (llGroups);

		}

	public LinkedList listDatabases(
				String strLogin
				)
		throws RemoteException
		{
		LinkedList llGroups = new LinkedList();
		HYAReposMSSQLDatabase hReposGroup = new HYAReposMSSQLDatabase();
		
		if (!checkDatabasePermission(strLogin, "0", ACCESS_READ))
			throw new PermissionException(1, 2, false,
				res.getString("U cannot list db"));
		
		query("SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt WHERE (db.DBTID = dt.DBTID)",
				hReposGroup, llGroups);

		
		return (llGroups);
		}
		
	public HYAReposDatabase getDatabase(String strLogin, String strUniqueID,
			String strDatabaseID)
		throws RemoteException
		{
		boolean bRetVal = true;
		HYAReposMSSQLDatabase hDatabase = new HYAReposMSSQLDatabase();
		
		if (!checkDatabasePermission(strLogin, strDatabaseID, ACCESS_READ))
			throw new PermissionException(1, 2, false,
				res.getString("U cannot get DB"));
		
		strDatabaseID = checkId(strDatabaseID);
		bRetVal = queryOne("SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt WHERE (db.DBTID = dt.DBTID) " +
			"AND db.DBID = " + strDatabaseID,
				hDatabase);
		
		if (bRetVal == true)
			{
			// Next get the object linked ids for this database
			loadObjLinksForObject(strUniqueID, strDatabaseID, hDatabase.getObjLinks());
			return ((HYAReposDatabase)hDatabase.clone());
			}
		else 
			{
			return (null);
 			}
		}

	public String saveDatabase(
				String		p_strLogin,
				String		p_strUniqueID,
				HYAReposDatabase p_oDatabase
				)
		throws RemoteException
		{
    HYAReposMSSQLDatabase dbDatabase = new HYAReposMSSQLDatabase();
    dbDatabase.copyFrom(p_oDatabase);
    Connection dbConn = null;
    String strTblName = null;
    String strColNames = null;
    String strColValues = null;
    Vector vStatements = null;
    SqlStatement sqlInsertDatabase = null;
    SqlStatement sqlInsertMapping = null;
    String strDBID = null;
    
    String strCreator = m_ISecProps.getProperty("Creator");
    String strObjType = "4";
    

    try
      {
		if (!checkDatabasePermission(p_strLogin, "0", ACCESS_ADD))
			{
			throw new PermissionException(
				1, 
				2,
				false,
				res.getString("U cannot create DB"));
			}
      dbConn = poolmgr.getConnection ( m_strConnName );
		
	    strTblName = "tblDatabases";
	    strColNames = "Name, DBTID, ConnectInfo, MeasureDim, AliasTable, GlobalDBID, DBID";
	    strColValues = " VALUES (?, ?, ?, ?, ?, ?, ?)";
		// Set the transaction isolation level
		dbConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			
		dbConn.setAutoCommit(false);
			
	    // insert the database row
	    vStatements = new Vector();
	    sqlInsertDatabase = new SqlStatement();
	  	sqlInsertDatabase.setSql("INSERT INTO " + strTblName + "(" + strColNames + ")" + strColValues);
		sqlInsertDatabase.setIdType(strObjType);
	  	sqlInsertDatabase.setData(dbDatabase);
		vStatements.add(sqlInsertDatabase);
	
		strDBID = String.valueOf(insertObjects(vStatements, dbConn, false));
		vStatements.clear();
		
		String strArgumentForObj = null;
		HYAReposObjMapping mapping = new HYAReposObjMapping();
		sqlInsertMapping = new SqlStatement();
		
		LinkedList lObjLinks = dbDatabase.getObjLinks();
		
		if (lObjLinks.size() > 0)
			{
			// store the links assigned to the given ID against the new database
			Iterator li = lObjLinks.iterator();
			for( ; li.hasNext(); )
				{
				HYASecObjLink link = ( HYASecObjLink )li.next();
				if (link.getAssignedToID().equalsIgnoreCase(p_strUniqueID))
					{
					link.setObjID(strDBID);
					link.setCreator(m_ISecProps.getProperty("Creator"));
					insertObjLink(link, dbConn, true);
					}
				}
			}
		else
			{
			// insert the object mapping
			mapping.setValues(strDBID, p_strUniqueID, strCreator, strArgumentForObj);
			sqlInsertMapping.setSql(mapping.getInsertSQL());
			sqlInsertMapping.setIdType("AUTO_ID");
			sqlInsertMapping.setData(mapping);
			vStatements.add(sqlInsertMapping);
			insertObjects(vStatements, dbConn, true);
			}
			
		return(strDBID); 
	    }
    catch ( AnalyzerException de )
      {
      try 
      	{
         poolmgr.releaseConnection (m_strConnName, dbConn );
      	}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = de.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch ( JdbcException je )
      {
      try 
      	{
         poolmgr.releaseConnection (m_strConnName, dbConn );
      	}
      catch ( JdbcException e1 )
		 	  {
        throw new RepositoryException(200, 2, false, e1.getMessage() );
        }
      String strErrMsg = je.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    catch ( Exception e )
      {
      try 
      	{
        poolmgr.releaseConnection (m_strConnName, dbConn );
      	}
      catch ( JdbcException je )
		 	  {
        throw new RepositoryException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = e.getMessage();
			throw new RepositoryException(200, 2, false, strErrMsg);
      }
    }

}
