package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

public class HYAReposMSSQL extends HYAErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable
{
	protected ResourceBundle res;
	
	protected IHYAReposPoolManager	poolmgr = null;
	protected String m_strConnName;
    protected IHYASecProps          m_ISecProps              = null;

	protected static final Integer  m_intAdd    = new Integer(1);
	protected static final Integer  m_intGet    = new Integer(2);
	protected static final Integer  m_intUpdate = new Integer(3);
	protected static final Integer  m_intDelete = new Integer(4);
	protected static final Integer  m_intSuper  = new Integer(5);
	
	public HYAReposReportID getReportID(String p_strRptName,String p_strCorp) throws HYAReposException {

			Connection l_cNewConnection = null;
			Statement  l_sStatement     = null;
			ResultSet  l_rsResultSet    = null;
			String	   l_strSQLStmt     = null;
			HYAReposReportID  l_Report = null;

			try {

                // Create a regular expression object
                RE re = new RE("'");
                // substitute a pattern '
                p_strCorp         = re.subst(p_strCorp, "''", 0);
                p_strRptName      = re.subst(p_strRptName, "''", 0);
              
               
				l_strSQLStmt =  "SELECT r.RPTID, rg.RPTGRPID " +
				               "FROM tblReports r, tblParentChild p, tblReportGroups rg " +
                               "WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) " +
                               "AND UPPER(rg.Name) = UPPER('" + p_strCorp +"') " +
				               "AND UPPER(r.Name) = UPPER('" + p_strRptName +"')";

				l_cNewConnection = poolmgr.getConnection(m_strConnName);
				l_sStatement = l_cNewConnection.createStatement();
				l_rsResultSet = l_sStatement.executeQuery(l_strSQLStmt);

				if (l_rsResultSet.next()){
					l_Report = new HYAReposReportID();
					l_Report.setReposReportID(new Integer(l_rsResultSet.getInt("RPTID")));
                    l_Report.setReposGroupID(new Integer(l_rsResultSet.getInt("RPTGRPID")));
					}
					l_sStatement.close();
					l_rsResultSet.close();
					poolmgr.releaseConnection(m_strConnName,l_cNewConnection);
					return l_Report;
				}

			catch (HYAJDBCException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
				}

			catch (SQLException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
				}

			catch (Exception e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
				}
			}

	/**
	this method returns all reports in repos.
	the caller needs to be the super user
	@param	p_strUID   - username
	@return reportlist - list of reports
	*/
	public LinkedList getAllReports(String p_strUID) throws RemoteException{
	LinkedList			reportlist = new LinkedList();
	HYAReposMSSQLReport report = new HYAReposMSSQLReport();

	// check auth
	if(!authenticateReportGroupAccess(p_strUID, "0", m_intSuper)){
		throw new HYAReposAuthenException(1,
			2,
			false,
			res.getString("not super user to list reports"));
	}

	
	// list all reports
	executeSelect(
		"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, "+
			"rt.Descrip AS TypeDescrip, rt.Icon "+
		"FROM tblReports r, tblReportType rt "+
		"WHERE (r.RTID = rt.RTID)",
		report,
		reportlist
	);

	return reportlist;
	
}

	/** 
	returns the reports contained in the specified reportgroup
	@param	p_strUID   - username
	@param	p_strRptGID - ID of the reportgroup
	@param	p_strRptID	- not used
	*/
public LinkedList getReports(String p_strUID, String p_strRptGID, String p_strRptID) throws RemoteException{
	LinkedList			  reportlist=null;
	HYAReposMSSQLReport report = new HYAReposMSSQLReport();
	StringBuffer		  sql=null;

	if(p_strRptID == null){
		p_strRptID = "0";
	}
	reportlist = new LinkedList();

	// check auth
	if(!authenticateReportGroupAccess(p_strUID, p_strRptGID, m_intGet)){
		throw new HYAReposAuthenException(1,
			2,
			false,
			res.getString("U or UG cannot list repots"));
	}

	// list contained reports
	sql = new StringBuffer(
				"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, "+
					"rt.Descrip AS TypeDescrip, rt.Icon "+
				"FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc "+
				"WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID)) AND rg.RptGrpID = ");

	sql.append(toIDList(p_strRptGID));
	executeSelect(sql.toString(), report, reportlist);

	return reportlist;
}

	/**
	gets a report definition from the repository
	@param	p_strUID   - username
	@param	p_strRptID - ID of the report
	@return report - repos report containing full report definition
	*/
	public HYAReposReport getReport(String p_strUID, String p_strRptID) throws RemoteException{
		HYAReposMSSQLReport      report = null;
		HYAReposMSSQLReportState state  = null;

		// check auth
		if(!authenticateReportAccess(p_strUID, p_strRptID, m_intGet)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot retrieve reports"));
		}

		report = new HYAReposMSSQLReport();
		state  = report.getState();
	
		// get report itself ///////////////////////////////////
		if(!executeSelect(
				"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, "+
					"rt.Descrip AS TypeDescrip, rt.Icon "+
				"FROM tblReports r, tblReportType rt "+
				"WHERE (r.RTID = rt.RTID) AND r.RptID = "+toIDList(p_strRptID),
				report
			)
		){
			return null;
		}
		// get report state ///////////////////////////////////
		if(!executeSelect(
				"SELECT RSID, State "+
				"FROM tblReportState "+
				"WHERE RSID = "+report.getReportStateID(),
				state
			)
		){
			return null;
		}
		// get objlinks for report
		getObjLinkList(p_strUID, p_strRptID, report.getObjectLinkList());
			
		return (HYAReposReport)report.clone();
	}

	/** inserts the specified report definition
	@param	p_strUID   - username
	@param	p_strFromID   - ID the new report is linked to as creator
  @param  p_strRptGID   - reportgroup to add report to
	@param	p_RRRReport - repos report containing report def
	@return reportID - ID of the report against which it is stored
	*/
	public String addReport(String p_strUID, String p_strFromID, String p_strRptGID, HYAReposReport p_RRRReport) throws RemoteException{
			Connection            l_cConnection       = null;
			HYAReposObjMapping    l_objMapping        = null;
			HYAReposPrepStmt      l_sqlobj            = null;
			HYAReposMSSQLReport   l_report            = new HYAReposMSSQLReport();
			l_report.copy(p_RRRReport);

      String                l_Obj               = null;
			Vector                l_vSortExpres       = new Vector();
			String                l_reportID          = null;
			String                l_reportStateID     = null;
			String                l_strCreatorPropID  = m_ISecProps.getSecObjInstPermPropertyID("Creator");
			String                l_objtype           = "5";

			try{
				// authenticate against the reportgroup
				if(!authenticateReportGroupAccess(p_strUID, p_strRptGID, m_intUpdate)){
					throw new HYAReposAuthenException(1,
						2,
						false,
						res.getString("U cannot add rpt to rptgrp"));
				}
				// authenticate against creating reports
				if(!authenticateReportAccess(p_strUID, "0", m_intAdd)){
					throw new HYAReposAuthenException(1,
						2,
						false,
						res.getString("U cannot creat rpt"));
				}
				
				/////////////////////////////////////////////////////////////
				// get connection, start transaction
				/////////////////////////////////////////////////////////////
				l_cConnection = poolmgr.getConnection(m_strConnName);
				// go in with iso - read committed
				l_cConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				l_cConnection.setAutoCommit(false);
	
				/////////////////////////////////////////////////////////////
				// create tblReportState entry, get ReportStateID
				/////////////////////////////////////////////////////////////
				HYAReposMSSQLReportState l_objState = l_report.getState();
				String      l_strState = "INSERT INTO tblReportState (State) VALUES (?)";
				l_sqlobj = new HYAReposPrepStmt();
				l_sqlobj.setSQLStmt(l_strState);
				l_sqlobj.setReposObjType("AUTO_ID");
				l_sqlobj.setReposObj(l_objState);
				l_vSortExpres.add(l_sqlobj);
				l_reportStateID = String.valueOf(executeInsert(l_vSortExpres, l_cConnection, false));
				l_vSortExpres.clear();

				/////////////////////////////////////////////////////////////
				// create tblReports entry, get ReportID
				/////////////////////////////////////////////////////////////
				l_report.setReportStateID(new Integer(l_reportStateID));
				String l_strReports = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";

				l_sqlobj = new HYAReposPrepStmt();
				l_sqlobj.setSQLStmt(l_strReports);
				l_sqlobj.setReposObjType(l_objtype);
				l_sqlobj.setReposObj(l_report);
				l_vSortExpres.add(l_sqlobj);
				l_reportID = String.valueOf(executeInsert(l_vSortExpres, l_cConnection, false));
				l_vSortExpres.clear();
				
				/////////////////////////////////////////////////////////////
				// create entry into tblParentChild
				/////////////////////////////////////////////////////////////
				l_sqlobj = new HYAReposPrepStmt();
				l_objMapping = new HYAReposObjMapping();
				l_objMapping.addViewToViewGrpLink(l_reportID, p_strRptGID);
				l_sqlobj.setReposObjType("NO_ID");
				l_sqlobj.setSQLStmt(l_objMapping.getSQL());
				l_sqlobj.setReposObj(l_objMapping);
				l_vSortExpres.add(l_sqlobj);
				
				/////////////////////////////////////////////////////////////
				// create entry into tblObjLinks
				/////////////////////////////////////////////////////////////
				l_sqlobj = new HYAReposPrepStmt();
				l_objMapping = new HYAReposObjMapping();
				l_objMapping.insertObjLink(l_reportID, p_strFromID, l_strCreatorPropID, l_Obj);
				l_sqlobj.setSQLStmt(l_objMapping.getSQL());
				l_sqlobj.setReposObjType("NO_ID");
				l_sqlobj.setReposObj(l_objMapping);
				l_vSortExpres.add(l_sqlobj);
				
				executeInsert(l_vSortExpres, l_cConnection, true);
				
				return l_reportID;
			}

			catch (HYAClassCreateException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
					}

			catch (HYAJDBCException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
					}

			catch (Exception e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
				}
	}	// end function

	/**
	updates the specified report definition
	@param	p_strUID   - username
	@param	p_RRRReport - repos report containing report def
	@return if update was successfull
	*/
	public Boolean updateReport(String p_strUID, HYAReposReport p_RRRReport) throws RemoteException{
			Vector                l_vSortExpres       = new Vector();
			HYAReposPrepStmt      l_prepStmt          = new HYAReposPrepStmt();
			HYAReposMSSQLReport   l_report            = new HYAReposMSSQLReport();
			l_report.copy(p_RRRReport);
			String                l_objtype          = "5";

			// authenticate against updating reports
			if(!authenticateReportAccess(p_strUID, l_report.getReportID().toString(), m_intUpdate)){
				throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U cannot update rpt"));
			}

			/////////////////////////////////////////////////////////////
			// update tblReportState entry
			/////////////////////////////////////////////////////////////
			HYAReposMSSQLReportState l_objState = l_report.getState();

			if(l_objState != null){
				l_prepStmt.setSQLStmt("UPDATE tblReportState "+
								"SET State = ? " +
								"WHERE RSID IN(SELECT RSID FROM tblReports "+
											"WHERE RptID = "+l_report.getReportID().toString()+")");
				l_prepStmt.setReposObjType(l_objtype);
				l_prepStmt.setReposObj(l_objState);
				l_vSortExpres.add(l_prepStmt);
			}

			/////////////////////////////////////////////////////////////
			// update tblReport entry
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? "+
							"WHERE RptID = "+l_report.getReportID().toString());
			l_report.setReportStateID(0);
			l_prepStmt.setReposObjType(l_objtype);
			l_prepStmt.setReposObj(l_report);
			l_vSortExpres.add(l_prepStmt);
			
			if(executeUpdate(l_vSortExpres) > 0){
				return Boolean.TRUE;
			}

		return Boolean.FALSE;
	}

	/** deletes specified report from repository
	@param	p_strUID   - username
	@param	p_strRptID - ID of the report
	@return if delete was successfull
	*/
	public Boolean deleteReport(String p_strUID, String p_strRptID) throws RemoteException{
		Connection conn=null;
		// authenticate against deleting reports
		if(!authenticateReportAccess(p_strUID, p_strRptID, m_intDelete)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U cannot delete rpt"));
		}

		return deleteReport(p_strUID, getReport(p_strUID, p_strRptID), conn, true);
	}
        
	/** deletes specified report from repository
	@param	p_strUID   - username
	@param	p_RRRRept - report to delete
	@param	conn_ - connection to use
	@param	auto_ - passed on to executeDelete
	@return if delete was successfull
	*/
	protected Boolean deleteReport(String p_strUID, HYAReposReport p_RRRRept, Connection conn_, boolean auto_) throws RemoteException{

			Vector                l_vSortExpres       = new Vector();
			HYAReposPrepStmt      l_prepStmt          = new HYAReposPrepStmt();
			

			/////////////////////////////////////////////////////////////
			// delete tblReports entry
			/////////////////////////////////////////////////////////////
			l_prepStmt.setSQLStmt("DELETE FROM tblReports "+
							"WHERE RptID = "+p_RRRRept.getReportID().toString());
			l_vSortExpres.add(l_prepStmt);
	
			/////////////////////////////////////////////////////////////
			// delete tblReportState entry
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("DELETE FROM tblReportState "+
							"WHERE RSID = "+p_RRRRept.getReportStateID().toString());
			l_vSortExpres.add(l_prepStmt);

			/////////////////////////////////////////////////////////////
			// delete tblParentChild enty
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("DELETE FROM tblParentChild "+
							"WHERE objID = "+p_RRRRept.getReportID().toString());
			l_vSortExpres.add(l_prepStmt);
			
			/////////////////////////////////////////////////////////////
			// delete tblObjLinks enty
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("DELETE FROM tblObjLinks "+
							"WHERE objID = "+p_RRRRept.getReportID().toString());
			l_vSortExpres.add(l_prepStmt);

			/////////////////////////////////////////////////////////////
			// delete tblObjects enty
			/////////////////////////////////////////////////////////////
			l_prepStmt = new HYAReposPrepStmt();
			l_prepStmt.setSQLStmt("DELETE FROM tblObjects "+
							"WHERE objID = "+p_RRRRept.getReportID().toString());
			l_vSortExpres.add(l_prepStmt);

			return new Boolean(executeDelete(l_vSortExpres, conn_, auto_));
	}

	/// ReportType Access

	/**
	gets all the ReportType defintions from the repository
	@param	p_strUID   - username
	@return reporttypelist - a list containing repos reporttypes
	*/
	public LinkedList getReportTypes(String p_strUID) throws RemoteException{
		LinkedList  reporttypelist  = null;
		HYAReposMSSQLReportType  reposReportType  = new HYAReposMSSQLReportType();

		reporttypelist      = new LinkedList();

		// list reporttypes
		executeSelect(
				"SELECT RTID, Descrip, Icon "+
				"FROM tblReportType",
				reposReportType,
				reporttypelist
			);

		return reporttypelist;
	}

	
	/**
	gets a ReportType defintion from the repository
	@param	p_strUID   - username
	@param	p_strReportTypeID - ID of the ReportType
	@return reporttype - repos reporttype containing the reporttype definition
	*/
	public HYAReposReportType getReportType(String p_strUID, String p_strReportTypeID) throws RemoteException{
				HYAReposMSSQLReportType  reposReportType  = new HYAReposMSSQLReportType();
				
		if(!executeSelect("SELECT RTID, Descrip, Icon FROM tblReportType WHERE RTID = "+toIDList(p_strReportTypeID),
						reposReportType)){
							return null;
		}
		return (HYAReposReportType)reposReportType.clone();
	}

	/**
	validates a single numeric ID or a comma separated list of numeric IDs
	@param	p_strIDs - ID or list of IDs
	@return the IDs in SQL list format
	*/
	private String toIDList(String p_strIDs) throws HYAReposException {
		if(p_strIDs == null){
			return "NULL";
		}
		StringBuffer l_sbIDs = new StringBuffer();
		String[] l_arrIDs = p_strIDs.split(",");
		for(int i = 0; i < l_arrIDs.length; i++){
			String l_strID = l_arrIDs[i].trim();
			try {
				Long.parseLong(l_strID);
			}
			catch(NumberFormatException e) {
				throw new HYAReposException(200, 2, false, e.getMessage());
			}
			if(i > 0){
				l_sbIDs.append(",");
			}
			l_sbIDs.append(l_strID);
		}
		return l_sbIDs.toString();
	}

	/** 
	creates a new ReportType defintion to the repository
	@param	p_strUID   - username
	@param	p_RRTReporttype - repos reporttype containing reporttype def
	@return result of the insert as a string
	*/
	public String addReportType(String p_strUID, HYAReposReportType p_RRTReporttype) throws RemoteException{
		HYAReposMSSQLReportType  reportType  = new HYAReposMSSQLReportType();
		reportType.copy(p_RRTReporttype);

		Connection conn=null;
		Vector				  l_vSortExpres     = new Vector();
		HYAReposPrepStmt  l_prepStmt        = new HYAReposPrepStmt();
		/////////////////////////////////////////////////////////////
		// create tblReportType entry
		/////////////////////////////////////////////////////////////
		l_prepStmt.setSQLStmt("INSERT INTO tblReportType (RTID, Descrip, Icon ) VALUES (?, ?, ?)");
		l_prepStmt.setReposObjType("NO_ID");
		l_prepStmt.setReposObj(reportType);
		l_vSortExpres.add(l_prepStmt);

		return (new Integer(executeInsert(l_vSortExpres, conn, true))).toString();
	}


	/** 
	updates the specified ReportType definition against the repository
	@param	p_strUID   - username
	@param	p_RRTReporttype - repos reporttype containing reporttype def
	@return if update was successfull
	*/
	public Boolean updateReportType(String p_strUID, HYAReposReportType p_RRTReporttype) throws RemoteException{
		HYAReposMSSQLReportType  reposReportType  = new HYAReposMSSQLReportType();
		reposReportType.copy(p_RRTReporttype);

		Vector				  l_vSortExpres     = new Vector();
		HYAReposPrepStmt  l_prepStmt        = new HYAReposPrepStmt();

		Boolean l_bRetVal = Boolean.FALSE;

		Integer l_intRptID = new Integer(reposReportType.getReportTypeID()) ;
		reposReportType.setReportTypeID(-1);

		l_prepStmt.setSQLStmt("UPDATE tblReportType "+
						"SET Descrip = ?, Icon = ? " +
						"WHERE RTID = "+l_intRptID.toString());
		l_prepStmt.setReposObj(reposReportType);

		l_vSortExpres.add(l_prepStmt);

		if (executeUpdate(l_vSortExpres) > 0) {
			l_bRetVal = Boolean.TRUE;
		}

		

		return l_bRetVal;
	}

	/** 
	checks if reportgroup exists as specified
	@param	p_strName   - reportgroup name
	@return if reportgroup was found
	*/
	public Boolean checkReportGroupNameExist(String p_strName) throws RemoteException {
			Connection l_cNewConnection = null;
			Statement  l_sStatement     = null;
			ResultSet  l_rsResultSet    = null;
			String	   l_strSQLStmt     = null;
			Boolean    l_bExists		 = Boolean.FALSE;

			try {

                // Create a regular expression object
                RE re = new RE("'");
                // substitute a pattern '
                p_strName         = re.subst(p_strName, "''", 0);

                l_strSQLStmt =  "SELECT rg.name " +
				               "FROM tblReportGroups rg " +
                               "WHERE UPPER(rg.Name) = UPPER('" + p_strName +"')";

				l_cNewConnection = poolmgr.getConnection(m_strConnName);
				l_sStatement = l_cNewConnection.createStatement();
				l_rsResultSet = l_sStatement.executeQuery(l_strSQLStmt);

				while (l_rsResultSet.next()){
					// set to true if name found
					l_bExists = Boolean.TRUE;
				}
				
				l_sStatement.close();
				l_rsResultSet.close();
				poolmgr.releaseConnection(m_strConnName,l_cNewConnection);
				
				return l_bExists;
			} // end try

			catch (HYAJDBCException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
			}

			catch (SQLException e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}

				throw new HYAReposException(200, 2, false, reposErrMsg); 
			}

			catch (Exception e) {
				String reposErrMsg = e.getMessage(); 
				try {
					poolmgr.releaseConnection(m_strConnName, l_cNewConnection);
				}
				catch(HYAJDBCException ey) {
					throw new HYAReposException(200, 2, false, ey.getMessage());
				}
				throw new HYAReposException(200, 2, false, reposErrMsg); 
			}
		}

	/** 
	lists all the defined reportgroups
	@return list of reportgroups 
	*/
	public LinkedList getAllReportGroups(String p_strUID) throws RemoteException{
		LinkedList				   reportGrouplist = new LinkedList();
		HYAReposMSSQLReportGrp   reposReportType = null;
		
		reposReportType = new HYAReposMSSQLReportGrp();

		// check super
		if(!authenticateReportGroupAccess(p_strUID, "0", m_intSuper)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot list rptgrps"));
		}

		// get all reportgroups
		executeSelect(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture "+
						"FROM tblReportGroups rg",
						reposReportType,
						reportGrouplist);


		return reportGrouplist;
	}

	/** 
	lists the reportgroups linked to a specific user directly or via the groups the user is in
	@param	p_strUID - userid you want to list the reportgroups for
	@return list of reportgroups 
	*/
	public LinkedList getAllReportGroupsForUser(String p_strLoginUser, String p_strUID) throws RemoteException
	{
		LinkedList  reportGrouplist = null;	
		HYAReposMSSQLReportGrp   reposReportType = null;
		String      l_strGroupsThisUserIsInfrom = null;
		Iterator	l_iteTemp = null;
		int			l_intTempID = 0;
		HYAReposReportGrp l_RTGTemp = null;

		reposReportType = new HYAReposMSSQLReportGrp();

		// check auth
		if(!authenticateReportGroupAccess(p_strLoginUser, p_strUID, m_intGet)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot list rptgrps"));
		}		

		if(p_strUID != null){
			// examine the groups this user is in and get string in SQL format
			l_strGroupsThisUserIsInfrom = getUserGroupsForUserSQL(p_strUID);
		}else{
			// sanity check
			p_strUID = "0";
		}
		if(l_strGroupsThisUserIsInfrom == null){
			l_strGroupsThisUserIsInfrom = "0";
		}
		reportGrouplist = new LinkedList();

		// get reportgroups this user is explicitely linked to
		// and get reportgroups via group membership

		executeSelect(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
						"FROM tblReportGroups rg, tblObjLinks ol " +
						"WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + toIDList(p_strUID)+","+l_strGroupsThisUserIsInfrom + ")) "+
						"ORDER BY rg.RptGrpID",
						reposReportType,
						reportGrouplist);

		// make sure each corp is only reported once
		l_iteTemp = reportGrouplist.iterator();
		while(l_iteTemp.hasNext()){
			l_RTGTemp = (HYAReposReportGrp)l_iteTemp.next();

			if(l_intTempID != l_RTGTemp.getReportGroupID().intValue() ){
				l_intTempID = l_RTGTemp.getReportGroupID().intValue();
			}else{
				l_iteTemp.remove();
			}
		}

		return reportGrouplist;
	}


	/** 
	lists all the defined reportgroups for user/s or group/s specified
	but does not unroll groups
	@return list of reportgroups 
	*/
	public LinkedList getReportGroupsForUserOrGroup(String p_strLoginUser, String p_strUORG) throws RemoteException{
		LinkedList				   reportGrouplist    = null;
		String l_strUORG = p_strUORG;
		HYAReposMSSQLReportGrp   reposReportType = null;
		Iterator	l_iteTemp = null;
		int			l_intTempID = 0;
		HYAReposReportGrp l_RTGTemp = null;
		
		
		if(l_strUORG == null){
			l_strUORG = "0";
		}

		reposReportType = new HYAReposMSSQLReportGrp();

		// check auth
		if(!authenticateReportGroupAccess(p_strLoginUser, l_strUORG, m_intGet)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot list rptgrps"));
		}

		reportGrouplist = new LinkedList();

		// get reportgroups the given ids are explicitely linked to
		executeSelect(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
						"FROM tblReportGroups rg, tblObjLinks ol " +
						"WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + toIDList(l_strUORG) + ")) "+
						"ORDER BY rg.RptGrpID",
						reposReportType,
						reportGrouplist);

		// make sure each corp is only reported once
		l_iteTemp = reportGrouplist.iterator();
		while(l_iteTemp.hasNext()){
			l_RTGTemp = (HYAReposReportGrp)l_iteTemp.next();

			if(l_intTempID != l_RTGTemp.getReportGroupID().intValue() ){
				l_intTempID = l_RTGTemp.getReportGroupID().intValue();
			}else{
				l_iteTemp.remove();
			}
		}


		return reportGrouplist;
		
	}

	/** 
	lists the reportgroups linked to the groups the specified user is in
	@return list of reportgroups 
	*/
	public LinkedList getReportGroupsForUsersGroups(String p_strLoginUser, String p_strUORG) throws RemoteException{
		LinkedList				   reportGrouplist    = null;
		String l_strUORG = p_strUORG;
		HYAReposMSSQLReportGrp   reposReportType = null;
		String      l_strGroupsThisUserIsInfrom = null;
		Iterator	l_iteTemp = null;
		int			l_intTempID = 0;
		HYAReposReportGrp l_RTGTemp = null;

		reposReportType = new HYAReposMSSQLReportGrp();

		// check auth
		if(!authenticateReportGroupAccess(p_strLoginUser, l_strUORG, m_intGet)){
			throw new HYAReposAuthenException(1,
				2,
				false,
				res.getString("U or UG cannot list rptgrps"));
		}

		if(l_strUORG != null){
			// examine the groups this user is in and get string in SQL format
			l_strGroupsThisUserIsInfrom = getUserGroupsForUserSQL(p_strUORG);
		}
		if(l_strGroupsThisUserIsInfrom == null){
			l_strGroupsThisUserIsInfrom = "0";
		}

		reportGrouplist = new LinkedList();

		// get reportgroups via group membership
		executeSelect(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " +
						"FROM tblReportGroups rg, tblObjLinks ol " +
						"WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + l_strGroupsThisUserIsInfrom + ")) "+
						"ORDER BY rg.RptGrpID",
						reposReportType,
						reportGrouplist);

		// make sure each corp is only reported once
		l_iteTemp = reportGrouplist.iterator();
		while(l_iteTemp.hasNext()){
			l_RTGTemp = (HYAReposReportGrp)l_iteTemp.next();

			if(l_intTempID != l_RTGTemp.getReportGroupID().intValue() ){
				l_intTempID = l_RTGTemp.getReportGroupID().intValue();
			}else{
				l_iteTemp.remove();
			}
		}
		
		return reportGrouplist;
	}

}
