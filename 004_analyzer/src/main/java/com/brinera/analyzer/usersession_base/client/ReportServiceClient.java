/*
 * Client-side ServerSession that runs report, report-group, mail, server-information, JDBC and
 * hub-connection operations as server requests. Each public method follows the same path.
 * composeRequest builds a request node named after the operation, then addStringParam or
 * addObjectParam attach named parameters, or addChildNode with addReportId for a batch.
 * sendRequest then sends the node through the caller's IHYATransmitListener, and the method casts
 * the returned Object to the expected type or turns it into a boolean with toBoolean. All of these
 * helpers come from AbstractServerClient, and this class declares no fields of its own. Each
 * operation name is given twice, to composeRequest and to sendRequest, and each request passes the
 * same second argument "600".
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.ParentObject;
import com.brinera.analyzer.interop.HubConnection;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.Report;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.ReportState;
import com.brinera.analyzer.usersession_base.ServerSession;
import com.brinera.analyzer.usersession_base.UserRolePermissions;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.Base64;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.SystemInfo;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;
import java.util.Properties;

public class ReportServiceClient extends AbstractServerClient  implements ServerSession {

	/**
	 * Hands the cache and parent object straight to AbstractServerClient; nothing else is set up
	 * here.
	 */
	public ReportServiceClient(HYACSCache clientCache, ParentObject parentObj) {
		super(clientCache,parentObj);
	}


	// ------------------------------------------------------------------------------------------
	// Reports
	public boolean saveUserProps(IHYATransmitListener ctx, HYASecUser user, String xml) 
	throws HYAException {
		boolean isOk = false;
		// A null xml skips the round trip and returns false, so a false result can mean either no
		// input or a negative server response.
		if (xml != null) {
			IHYAXMLNodeGen req = composeRequest("saveUserProps","600");
			addStringParam(req, "userProps", xml);
			addObjectParam(req, "user", user);
			Object resp = sendRequest(ctx, req, "saveUserProps");
			isOk = toBoolean(resp);
		}
		return isOk;
	}
	

	public boolean reportNameExists(IHYATransmitListener ctx, String strReportName, Integer reportGroupID) throws HYAException{
		// The name is checked together with a report group ID; this method does not check
		// reportGroupID for null before sending it.
		IHYAXMLNodeGen req = composeRequest("reportNameExists","600");
		addStringParam(req, "strReportName", strReportName);
		addObjectParam(req, "ReportGroupID", reportGroupID);
		Object resp = sendRequest(ctx, req, "reportNameExists");
		return toBoolean(resp);
	}
	public boolean reportGroupNameExists(IHYATransmitListener ctx, String userID, String strReportGroupName) throws HYAException{
		// Group names are checked per user ID, where reportNameExists checks report names per
		// group ID.
		IHYAXMLNodeGen req = composeRequest("reportGroupNameExists","600");
		addStringParam(req, "strUserID", userID);
		addStringParam(req, "strReportGroupName", strReportGroupName);
		Object resp = sendRequest(ctx, req, "reportGroupNameExists");
		return toBoolean(resp);
	}
	
	///<param name="drillLinkVal">Drill link data object</param>
	public DrillLinkValue validateID(IHYATransmitListener ctx, String userId, DrillLinkValue drillLinkVal) throws HYAException{
		// The same DrillLinkValue type goes out and comes back; a non-null response of any other
		// type throws ClassCastException at the cast.
		IHYAXMLNodeGen req = composeRequest("validateID","600");
		addStringParam(req, "strUserID", userId);
		addObjectParam(req, "reportIDwithNames", drillLinkVal);
		return (DrillLinkValue)sendRequest(ctx, req, "validateID");
	}

	public boolean updateReportProps(IHYATransmitListener ctx, HYACSReport rpt, HYAReportProps rptDef) 
	throws HYAException {
		boolean isOk = false;
		// A HYACSReport without an ID is never sent and yields false. A null rpt throws
		// NullPointerException here.
		if (rpt.getReportID() != null) {
			IHYAXMLNodeGen req = composeRequest("updateReportProps","600");
			// The whole HYACSReport object is passed under the "reportID" key, as in loadReport and
			// deleteReport.
			addObjectParam(req, "reportID", rpt);
			addObjectParam(req, "ReportProps", rptDef);
			Object resp = sendRequest(ctx, req, "updateReportProps");
			isOk = toBoolean(resp);
		}
		return isOk;
	}
	
	public List listReports(IHYATransmitListener ctx, String userID, Integer reportGroupId) throws HYAException{
		// The response is returned as a raw List with no check of its element types, so callers
		// cast each entry themselves.
		IHYAXMLNodeGen req = composeRequest("listReports","600");
		addStringParam(req, "strUserID", userID);
		addObjectParam(req, "ReportGroupID", reportGroupId);
		List rc = (List)sendRequest(ctx, req, "listReports");
		return rc;
	}
	
	public List listReportGroups(IHYATransmitListener ctx, String userId) throws HYAException{
		IHYAXMLNodeGen req = composeRequest("listReportGroups","600");
		addStringParam(req, "strUserID", userId);
		List rc = (List)sendRequest(ctx, req, "listReportGroups");
		return rc;
	}
	
	public HYAReportGroup getReportGroupByID(IHYATransmitListener ctx, Integer reportGroupId) throws HYAException{
		// A null group ID returns null without contacting the server, so a null result means
		// either no ID was given or the response was null.
		HYAReportGroup rg = null;
		if (reportGroupId != null) {
			IHYAXMLNodeGen req = composeRequest("getReportGroupByID","600");
			addObjectParam(req, "ReportGroupID", reportGroupId);
			rg = (HYAReportGroup)sendRequest(ctx, req, "getReportGroupByID");
		}
		return rg;
	}
	
	public HYACSReport getReportByName(IHYATransmitListener ctx, String strReportName, String strReportGroupName) 
	throws HYAException{
		
		// The lookup uses the report name and the group name rather than IDs, and the result is
		// cast to HYACSReport, the type that loadReport, updateReportProps and deleteReport take.
		IHYAXMLNodeGen req = composeRequest("getReportByName","600");
		addStringParam(req, "strReportName", strReportName);
		addStringParam(req, "strReportGroupName", strReportGroupName);
		return (HYACSReport)sendRequest(ctx, req, "getReportByName");
	}
	
	public ReportState loadReport(IHYATransmitListener ctx, HYACSReport rpt) 
	throws HYAException{
		
		// As in updateReportProps, the whole HYACSReport goes under "reportID", but here
		// getReportID is not checked first, so a report without an ID is still sent.
		IHYAXMLNodeGen req = composeRequest("loadReport","600");
		addObjectParam(req, "reportID", rpt);
		return (ReportState)sendRequest(ctx, req, "loadReport");
	}
	
	public boolean saveReport(IHYATransmitListener ctx, String strReportName, Integer reportID, String strReportDef, String strReportState) 
	throws HYAException{
		
		// The target is named by reportID, where saveReportAs names a group instead; the
		// definition and state strings use the same "ReportProps" and "ReportState" keys in both
		// methods.
		IHYAXMLNodeGen req = composeRequest("saveReport","600");
		addStringParam(req, "strReportName", strReportName);
		addObjectParam(req, "reportID", reportID);
		addStringParam(req, "ReportProps", strReportDef);
		addStringParam(req, "ReportState", strReportState);
		Object resp = sendRequest(ctx, req, "saveReport");
		return toBoolean(resp);
	}
	
	
	public HYACSReport saveReportAs(IHYATransmitListener ctx, String strReportName, Integer reportGroupID, String strReportGroupName, String strReportDef, String strReportState) 
	throws HYAException{
		
		// The group ID and group name are both sent, and the server's HYACSReport is returned
		// rather than a boolean, which gives the caller the object the load, update and delete
		// calls expect.
		IHYAXMLNodeGen req = composeRequest("saveReportAs","600");
		addStringParam(req, "strReportName", strReportName);
		addObjectParam(req, "ReportGroupID", reportGroupID);
		addStringParam(req, "strReportGroupName", strReportGroupName);
		addStringParam(req, "ReportProps", strReportDef);
		addStringParam(req, "ReportState", strReportState);
		return (HYACSReport)sendRequest(ctx, req, "saveReportAs");
	}

	public boolean deleteReport(IHYATransmitListener ctx, HYACSReport rpt) 
	throws HYAException{
		IHYAXMLNodeGen req = composeRequest("deleteReport","600");
		addObjectParam(req, "reportID", rpt);
		Object resp = sendRequest(ctx, req, "deleteReport");
		return toBoolean(resp);

	}

	public boolean deleteReports(IHYATransmitListener ctx, List reportList) 
	throws HYAException{
		
		IHYAXMLNodeGen req = composeRequest("deleteReports","600");
		// All IDs go under one "reportID" child node, each added by addReportId, so the whole
		// batch travels in one request. An empty list still sends a request with an empty node.
		IHYAXMLNodeGen idNode = addChildNode(req, "reportID");
		// Every element must be a HYACSReport. Any other type throws ClassCastException partway through
		// building the request, and nothing is sent.
		for(int i=0; i<reportList.size(); i++) {
			addReportId(idNode,(HYACSReport)reportList.get(i));
		}
		Object resp = sendRequest(ctx, req, "deleteReports");
		return toBoolean(resp);
	}

	public boolean deleteReportGroup(IHYATransmitListener ctx, Integer reportGroupID) 
	throws HYAException{
		IHYAXMLNodeGen req = composeRequest("deleteReportGroup","600");
		// The group ID is sent without a null check, unlike getReportGroupByID.
		addObjectParam(req, "ReportGroupID", reportGroupID);
		Object resp = sendRequest(ctx, req, "deleteReportGroup");
		return toBoolean(resp);
	}
	
	public String getMailServer(IHYATransmitListener ctx) 
	throws HYAException{
		IHYAXMLNodeGen req = composeRequest("getMailServer","600");
		// The response is cast to String and returned unchanged; a non-String response throws
		// ClassCastException.
		String rc = (String)sendRequest(ctx, req, "getMailServer");
		return rc;
	}
	
	public boolean sendEmail(IHYATransmitListener ctx, List emails) 
	throws HYAException{
		IHYAXMLNodeGen req = composeRequest("sendEmail","600");
		// HYAUtil.joinList merges the list into one string with ";" as the separator, so several
		// recipients travel as a single parameter under the key "sendEmail".
		addStringParam(req, "sendEmail", HYAUtil.joinList(emails,";"));
		Object resp = sendRequest(ctx, req, "sendEmail");
		return toBoolean(resp);
	}
	
	public boolean setMailServer(IHYATransmitListener ctx, String strMailServer) 
	throws HYAException{
		
		// The counterpart of getMailServer; the server name goes under the "MailServer" key with
		// no check for null.
		IHYAXMLNodeGen req = composeRequest("setMailServer","600");
		addStringParam(req, "MailServer", strMailServer);
		Object resp = sendRequest(ctx, req, "setMailServer");
		return toBoolean(resp);
	}
	// End HYACSReport
	
	///<return>SystemInfo data object 'server info'</return>
	public SystemInfo getServerInfo(IHYATransmitListener ctx) throws HYAException{
		
		// No parameters are added, so the request carries only the operation name, and the
		// response is cast to SystemInfo.
		IHYAXMLNodeGen req = composeRequest("getServerInfo","600");
		SystemInfo rc = (SystemInfo)sendRequest(ctx, req, "getServerInfo");
		return rc;
	}

	///<return>UserRolePermissions data object</return>
	public UserRolePermissions getUserRolePerms(IHYATransmitListener ctx) throws HYAException{
		
		// No parameters are added, and the response is cast to UserRolePermissions.
		IHYAXMLNodeGen req = composeRequest("getUserRolePerms","600");
		UserRolePermissions rc = (UserRolePermissions)sendRequest(ctx, req, "getUserRolePerms");
		return rc;
	}
	
	///<return>Properties instance</return>
	public Properties getServerProps(IHYATransmitListener ctx) throws HYAException{
		
		// No parameters are added, and the response is cast to java.util.Properties.
		IHYAXMLNodeGen req = composeRequest("getServerProps","600");
		Properties rc = (Properties)sendRequest(ctx, req, "getServerProps");
		return rc;
	}
	
	///<param name="jdbcConnectParams">JDBC connection parameters</param>
	///<return>true if connection sucessfull</return>
	public boolean testJDBCConnection(IHYATransmitListener ctx, JdbcConnectParams jdbcConnectParams) throws HYAException{
		boolean isOk = false;
		// A null jdbcConnectParams returns false without a request, the same value as a failed
		// test, so false does not tell the caller which case happened.
		if (jdbcConnectParams != null) {
			IHYAXMLNodeGen req = composeRequest("testJDBCConnection","600");
			addObjectParam(req, "jdbcConnectParams", jdbcConnectParams);
			Object resp = sendRequest(ctx, req, "testJDBCConnection");
			isOk = toBoolean(resp);
		}
		return isOk;
	}
	
	public DrillThroughReport doRelationalQuery(IHYATransmitListener ctx, RelationalModel relModel, List mlists) 
	throws HYAException{
		
		DrillThroughReport rval = null;
		// Both inputs must be non-null; if either is null, the method returns null without
		// composing a request.
		if (mlists != null  &&  relModel != null) {
			
			IHYAXMLNodeGen req = composeRequest("doRelationalQuery","600");
			
			// The model is attached as an object, while the member lists are serialized separately
			// below.
			addObjectParam(req, "RelationalModel", relModel);
			// Any exception in this block is swallowed, including an HYAException from
			// sendRequest or a failure serializing the member lists. In that case the method
			// returns null, so callers cannot tell a failed query from one skipped for null
			// inputs.
			try {
				// member list is sent as Base64 text rather than binary
				addStringParam(req, "memberList", Base64.encodeBase64(HYAUtil.serialize(mlists,true)));
				rval = (DrillThroughReport)sendRequest(ctx, req, "doRelationalQuery");
			}
			catch(Exception ee) {
				// fall thru
			}
		}
		return rval;
	}
	
	public List getColumnsForSQLQuery(IHYATransmitListener ctx, RelationalModel relModel) 
	throws HYAException{
		
		List rval = null;
		// A null relModel returns null with no request. Unlike doRelationalQuery, an HYAException
		// from sendRequest reaches the caller here.
		if (relModel != null) {
			
			IHYAXMLNodeGen req = composeRequest("getColumnsForSQLQuery","600");
			
			addObjectParam(req, "RelationalModel", relModel);
			
			rval = (List)sendRequest(ctx, req, "getColumnsForSQLQuery");
		}
		return rval;
	}
	
	/// <summary>
    /// This method returns to the calling client, whether or not HFM Add-In is supported
    /// </summary>
	public boolean isHFMPlugInSupported(IHYATransmitListener ctx) throws HYAException{
		int ii=0;
		// A request with no parameters; the response is reduced to a boolean by toBoolean.
		IHYAXMLNodeGen req = composeRequest("isHFMPlugInSupported","600");
		Object resp = sendRequest(ctx, req, "isHFMPlugInSupported");
		boolean rc = toBoolean(resp);
		return rc;
	}
	public boolean isMsOlapPlugInSupported(IHYATransmitListener ctx) throws HYAException{
		int ii=0;
		// Same form as isHFMPlugInSupported, with only the operation name changed.
		IHYAXMLNodeGen req = composeRequest("isMsOlapPlugInSupported","600");
		Object resp = sendRequest(ctx, req, "isMsOlapPlugInSupported");
		boolean rc = toBoolean(resp);
		return rc;		
	}
	
    /// Returns the HubConnection configured for the system.
	public HubConnection getHubConnection(IHYATransmitListener ctx) throws HYAException{
		
		IHYAXMLNodeGen req = composeRequest("getHubConnection","600");
		// The response is cast to HubConnection, the same type setHubConnection sends.
		return (HubConnection)sendRequest(ctx, req, "getHubConnection");
	}
	/// Sets the HubConnection to be used for the system.
	public boolean setHubConnection(IHYATransmitListener ctx, HubConnection hc) throws HYAException{
		
		IHYAXMLNodeGen req = composeRequest("setHubConnection","600");
		// The HubConnection is added without a null check, and the result is reported through
		// toBoolean as in the other setters.
		addObjectParam(req, "hubConnection", hc);
		Object resp = sendRequest(ctx, req, "setHubConnection");
		return toBoolean(resp);
	}
	

}
