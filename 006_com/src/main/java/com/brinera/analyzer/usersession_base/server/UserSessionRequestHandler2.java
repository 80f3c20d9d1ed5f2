/*
 * Turns XML request nodes into typed arguments, forwards them to the session service host and
 * returns the results as Serializable replies. Most handlers read named parameters from the node
 * with readParam, call the same-named method on the host cast to UserSessionService, and box
 * boolean results as Boolean. Exceptions from those service calls are caught as Throwable and
 * returned through wrapException rather than thrown. Exceptions are not caught in pingRequest, in
 * getServerInfo, or in sendEmail's step that splits the input before the service call. The
 * handlers from getNewDatabasesFromServer through updatePasswordForUser do no parsing here and
 * pass the node unchanged to the UserDatabaseService implementation. Every AnalyzerContext handed
 * to the service in this class is a null local.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.ServerHandle;
import com.brinera.analyzer.analyzer_base.server.ContextWrapper;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.Codec;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A unmarshalling XML request dispatcher for a UserSessionService
 */
public class UserSessionRequestHandler2 extends UserDatabaseService {

	/**
	 * Passes the server handle and context parser straight to UserDatabaseService and adds no
	 * state of its own.
	 */
	public UserSessionRequestHandler2(ServerHandle contrext, ContextWrapper ctxParser) {
		super(contrext, ctxParser);
	}
	
	/**
	 * Every service-backed handler below reaches the service through this cast, so the host
	 * returned by getHost() must be a UserSessionService; any other host type fails here with a
	 * ClassCastException at request time.
	 */
	private com.brinera.analyzer.usersession_base.server.UserSessionService getSessionService() {
		return (com.brinera.analyzer.usersession_base.server.UserSessionService) this.getHost();
	}
	
		/**
		 * Reads nothing from the request, and because there is no try block, an exception thrown
		 * by ping reaches the caller instead of being turned into a wrapped reply.
		 */
		public Serializable pingRequest(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			rv = getSessionService().ping(ctx);
			return new Boolean(rv);
		}
	
		/**
		 * Needs both a userProps string and a user node that parses into HYASecUser; if readParam
		 * yields null for the string or false for the user, the service is never called and the
		 * reply is Boolean false.
		 */
		public Serializable saveUserProps(IHYAXMLNodeGen req) {
			boolean rv = false;
			
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			String userProps = readParam(req,"userProps",(String) null);
			if (userProps!=null) {
				com.brinera.analyzer.security.common.HYASecUser user = new com.brinera.analyzer.security.common.HYASecUser();
				// The object form of readParam fills the supplied HYASecUser and returns whether
				// that succeeded, which is why a fresh instance is created first.
				if (readParam(req,"user",user)) {
				try {
						rv = getSessionService().saveUserProps(ctx,user,userProps);
				}
				catch (Throwable t) { 
					return wrapException(t); 
				}
				}
			}
			return new Boolean(rv);
		}
	
		/**
		 * serviceID is always forwarded, but the service call depends only on olapConnect parsing
		 * into DbConnectionInfo; a failed parse skips the call and answers false.
		 */
		public Serializable createSSOLAP(IHYAXMLNodeGen req) {
			boolean rv = false;
			
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			String serviceID = readParam(req,"serviceID","");
			
			com.brinera.analyzer.olap.common.DbConnectionInfo olapConnect = new com.brinera.analyzer.olap.common.DbConnectionInfo();
			if (readParam(req,"olapConnect",olapConnect)) {
			try {
					rv = getSessionService().createSSOLAP(ctx,serviceID,olapConnect);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			}
			return new Boolean(rv);
		}
	
		/**
		 * Has no guard, so the service is called with whatever serviceID readParam produced,
		 * including its "" fallback argument.
		 */
		public Serializable closeSSOLAP(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			String serviceID = readParam(req,"serviceID","");
			
			try {
					rv = getSessionService().closeSSOLAP(ctx,serviceID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * Same shape as closeSSOLAP: one serviceID string, no precondition check, Boolean reply.
		 */
		public Serializable createSQLDataSource(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			String serviceID = readParam(req,"serviceID","");
			
			try {
					rv = getSessionService().createSQLDataSource(ctx,serviceID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		public Serializable closeSQLDataSource(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			String serviceID = readParam(req,"serviceID","");
			
			try {
					rv = getSessionService().closeSQLDataSource(ctx,serviceID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * ReportGroupID may come back null and is passed to the service as is, so the service
		 * decides what a missing group means.
		 */
		public Serializable reportNameExists(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			String strReportName = readParam(req,"strReportName","");
			
			Integer ReportGroupID = readParam(req,"ReportGroupID",(Integer) null);
			
			try {
					rv = getSessionService().reportNameExists(ctx,strReportName,ReportGroupID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		public Serializable reportGroupNameExists(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			String strReportGroupName = readParam(req,"strReportGroupName","");
			
			String strUserID = readParam(req,"strUserID","");
			
			try {
					// The arguments are passed in a different order than they are read, user ID
					// first and group name second, to match the service signature.
					rv = getSessionService().reportGroupNameExists(ctx,strUserID,strReportGroupName);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * The reply is whatever Serializable validateID returns, passed through without boxing.
		 */
		public Serializable validateID(IHYAXMLNodeGen req) {
				
			Serializable rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			com.brinera.analyzer.usersession_base.LoginInfo reportIDwithNames = new com.brinera.analyzer.usersession_base.LoginInfo();
			// Unlike the handlers that skip the call on a failed parse, this one replaces the
			// unfilled LoginInfo with null and still calls the service.
			if (!readParam(req,"reportIDwithNames",reportIDwithNames)) {
 reportIDwithNames = null;
}

			String strUserID = readParam(req,"strUserID","");

			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().validateID(ctx,strUserID,reportIDwithNames);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return rv;
		}
	
		/**
		 * Both parsed objects fall back to null on a failed parse, so the service can receive null
		 * for either or both and is still invoked.
		 */
		public Serializable updateReportProps(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			com.brinera.analyzer.usersession_base.ReportRef reportID = new com.brinera.analyzer.usersession_base.ReportRef();
			if (!readParam(req,"reportID",reportID)) {
 reportID = null;
}

			com.brinera.analyzer.usersession_base.ReportProperties ReportProps = new com.brinera.analyzer.usersession_base.ReportProperties();
			if (!readParam(req,"ReportProps",ReportProps)) {
 ReportProps = null;
}

			try {
					rv = getSessionService().updateReportProps(ctx,reportID,ReportProps);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * Only calls the service when strUserID is present; otherwise the reply is a null
		 * reference rather than an empty list.
		 */
		public Serializable listReportGroups(IHYAXMLNodeGen req) {
				
			List rv = null;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			String strUserID = readParam(req,"strUserID",(String) null);
			if (strUserID!=null) {
			try {
					rv = getSessionService().listReportGroups(ctx,strUserID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			}
			// The cast succeeds only when the list implementation returned by the service is
			// Serializable; otherwise a ClassCastException is thrown here, outside the try block,
			// and is not wrapped.
			return (Serializable) rv;
		}
	
		/**
		 * strUserID and a possibly null ReportGroupID are forwarded unconditionally, and the list
		 * reply goes through the same Serializable cast as listReportGroups.
		 */
		public Serializable listReports(IHYAXMLNodeGen req) {
				
			List rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			String strUserID = readParam(req,"strUserID","");

			Integer ReportGroupID = readParam(req,"ReportGroupID",(Integer) null);

			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().listReports(ctx,strUserID,ReportGroupID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return (Serializable) rv;
		}
	
		/**
		 * A missing ReportGroupID reaches the service as null; the lookup result is returned
		 * without boxing.
		 */
		public Serializable getReportGroupByID(IHYAXMLNodeGen req) {
				
			Serializable rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			Integer ReportGroupID = readParam(req,"ReportGroupID",(Integer) null);
			
			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().getReportGroupByID(ctx,ReportGroupID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return rv;
		}
	
		/**
		 * Both names may be null when absent from the request and are forwarded without checks.
		 */
		public Serializable getReportByName(IHYAXMLNodeGen req) {
				
			Serializable rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			String strReportName = readParam(req,"strReportName",(String) null);

			String strReportGroupName = readParam(req,"strReportGroupName",(String) null);

			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().getReportByName(ctx,strReportName,strReportGroupName);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return rv;
		}
	
		/**
		 * Returns the loaded Report directly; when the reportID node does not parse into a
		 * ReportRef the service is skipped and the reply is null.
		 */
		public Serializable loadReport(IHYAXMLNodeGen req) {
			com.brinera.analyzer.usersession_base.Report rv = null;
			
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			com.brinera.analyzer.usersession_base.ReportRef reportID = new com.brinera.analyzer.usersession_base.ReportRef();
			if (readParam(req,"reportID",reportID)) {
			try {
					rv = getSessionService().loadReport(ctx,reportID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			}
			return rv;
		}
	
		/**
		 * Here the report is identified by an Integer reportID, not by the ReportRef object used
		 * by loadReport and deleteReport, and all four values may be null when forwarded.
		 */
		public Serializable saveReport(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			String strReportName = readParam(req,"strReportName", (String) null);
			
			Integer reportID = readParam(req,"reportID",(Integer) null);
			
			String ReportProps = readParam(req,"ReportProps", (String) null);
			
			String ReportState = readParam(req,"ReportState", (String) null);
			
			try {
					rv = getSessionService().saveReport(ctx,strReportName,reportID,ReportProps,ReportState);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * Passes both a group ID and a group name, either of which may be null, leaving it to the
		 * service to choose which one identifies the target group.
		 */
		public Serializable saveReportAs(IHYAXMLNodeGen req) {
				
			Serializable rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			String strReportName = readParam(req,"strReportName",(String) null);
			
			Integer ReportGroupID = readParam(req,"ReportGroupID",(Integer) null);
			
			String strReportGroupName = readParam(req,"strReportGroupName",(String) null);
			
			String ReportProps = readParam(req,"ReportProps",(String) null);
			
			String ReportState = readParam(req,"ReportState",(String) null);
			
			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().saveReportAs(ctx,strReportName,ReportGroupID,strReportGroupName,ReportProps,ReportState);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return rv;
		}
	
		/**
		 * Takes no request parameters; the reply is the service's object returned unchanged.
		 */
		public Serializable getHubConnection(IHYAXMLNodeGen req) {
				
			Serializable rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			
			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().getHubConnection(ctx);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return rv;
		}
	
		/**
		 * The HubConnection must parse from the request node; otherwise the setter is not called
		 * and the reply is false.
		 */
		public Serializable setHubConnection(IHYAXMLNodeGen req) {
			boolean rv = false;
			
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			com.brinera.analyzer.interop.HubConnection hubConnection = new com.brinera.analyzer.interop.HubConnection();
			if (readParam(req,"hubConnection",hubConnection)) {
			try {
					rv = getSessionService().setHubConnection(ctx,hubConnection);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			}
			return new Boolean(rv);
		}
	
		/**
		 * Like getHubConnection, a parameterless read whose result is returned as is.
		 */
		public Serializable getMailServer(IHYAXMLNodeGen req) {
				
			Serializable rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			
			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().getMailServer(ctx);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return rv;
		}
	
		/**
		 * The recipient string is split before the try block, so an exception from HYAUtil.split
		 * escapes this handler unwrapped, while one from sendEmail is wrapped.
		 */
		public Serializable sendEmail(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			java.lang.String emailParams = readParam(req,"sendEmail", "ReportID");
			// The raw parameter value and the separator ";" go to HYAUtil.split, and its List
			// result is what the service receives.
			List recMailLst=HYAUtil.split(emailParams,";");
			try {
				rv = getSessionService().sendEmail(ctx,recMailLst);
			} catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * MailServer is forwarded even when readParam returns its "" fallback argument; no
		 * validation happens here.
		 */
		public Serializable setMailServer(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			String MailServer = readParam(req,"MailServer","");
			
			try {
					rv = getSessionService().setMailServer(ctx,MailServer);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * A reportID node that does not parse into ReportRef means no delete is attempted and the
		 * reply is false.
		 */
		public Serializable deleteReport(IHYAXMLNodeGen req) {
			boolean rv = false;
			
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			com.brinera.analyzer.usersession_base.ReportRef reportID = new com.brinera.analyzer.usersession_base.ReportRef();
			if (readParam(req,"reportID",reportID)) {
			try {
					rv = getSessionService().deleteReport(ctx,reportID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			}
			return new Boolean(rv);
		}
	
		/**
		 * Collects ReportRef objects from repeated reportID child nodes and deletes them in one
		 * service call.
		 */
		public Serializable deleteReports(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 1;
			List rv2 = new LinkedList();
			List reportID = new LinkedList();
			
			// The empty LinkedList created above is discarded; readParamList supplies the list of
			// child nodes that is iterated next.
			reportID = readParamList(req,"reportID","ReportID");
			
			try {
				java.util.Iterator it = reportID.iterator();
				while (it.hasNext()) {
					com.brinera.analyzer.usersession_base.ReportRef obj = new com.brinera.analyzer.usersession_base.ReportRef();
					// Nodes that fail objectFromXML are dropped without error, so three nodes with
					// one bad entry send a two-element list, and the service is called even if the
					// list is empty.
					if (obj.objectFromXML((IHYAXMLNodeGen) it.next())) rv2.add(obj);
				}
				rv = getSessionService().deleteReports(ctx,rv2);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * A missing ReportGroupID skips the delete and answers false instead of forwarding null.
		 */
		public Serializable deleteReportGroup(IHYAXMLNodeGen req) {
			boolean rv = false;
			
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			Integer ReportGroupID = readParam(req,"ReportGroupID",(Integer) null);
			if (ReportGroupID!=null) {
			try {
					rv = getSessionService().deleteReportGroup(ctx,ReportGroupID);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			}
			return new Boolean(rv);
		}
	
		/**
		 * Parameterless service read returned as is.
		 */
		public Serializable getUserRolePerms(IHYAXMLNodeGen req) {
				
			Serializable rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			
			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().getUserRolePerms(ctx);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return rv;
		}
	
		/**
		 * Parameterless service read returned as is; exceptions are wrapped like the other
		 * handlers.
		 */
		public Serializable getServerProps(IHYAXMLNodeGen req) {
				
			Serializable rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			
			com.brinera.analyzer.usersession_base.client.UserSession rv1 = null;
			try {
					rv = getSessionService().getServerProps(ctx);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return rv;
		}

	
		/**
		 * No try block, so any exception from getServerInfo propagates to the caller instead of
		 * being wrapped.
		 */
		public Serializable getServerInfo(IHYAXMLNodeGen req) {
				
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			
			return getSessionService().getServerInfo(ctx);
		}
		
		/**
		 * This and the following handlers through updatePasswordForUser forward the same request
		 * node to the UserDatabaseService implementation and return its result unchanged; parsing
		 * and error handling for them live in the superclass.
		 */
		public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen req) {

			return super.getNewDatabasesFromServer(req);

		}
		public Serializable getMsAsCubesFromServer(IHYAXMLNodeGen req) {

			return super.getMsAsCubesFromServer(req);

		}
		

		
		public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen req) {

			return super.getHFMApplicationsFromServer(req);

		}		
		

		
		public Serializable getAuthServers(IHYAXMLNodeGen req) {

			return super.getAuthServers(req);

		}
		
		
		
		public Serializable getAliasTableNames(IHYAXMLNodeGen req) {
		
			return super.getAliasTableNames(req);
		
		}
		
		
		/**
		 * Database connection maintenance goes straight through to the superclass, as with the
		 * read handlers above.
		 */
		public Serializable saveDatabases(IHYAXMLNodeGen req) {
		
			return super.saveDatabases(req);
		
		}
		
		public Serializable getDatabases(IHYAXMLNodeGen req) {
		
			return super.getDatabases(req);
		
		}
		
		public Serializable getAllDatabases(IHYAXMLNodeGen req) {
		
			return super.getAllDatabases(req);
		
		}
		
		public Serializable getDatabaseByName(IHYAXMLNodeGen req) {
		
			return super.getDatabaseByName(req);
		
		}
		
		public Serializable getDatabase(IHYAXMLNodeGen req) {
		
			return super.getDatabase(req);
		
		}
		
		public Serializable updateReportGroupProps(IHYAXMLNodeGen req) {
		
			return super.updateReportGroupProps(req);
		
		}
		
		public Serializable getReposReportGrp(IHYAXMLNodeGen req) {
		
			return super.getReposReportGrp(req);
		
		}
		
		public Serializable getRelatedContentServers(IHYAXMLNodeGen req) {
		
			return super.getRelatedContentServers(req);
		
		}
		
		/**
		 * User to database and user group to report group assignments are also handled entirely by
		 * the superclass.
		 */
		public Serializable addDBToUser(IHYAXMLNodeGen req) {
		
			return super.addDBToUser(req);
		
		}
		
		public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen req) {
		
			return super.addUserGrpToReportGrp(req);
		
		}
		
		public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen req) {
		
			return super.deleteUserGrpFromReportGrp(req);
		
		}
		
		public Serializable updateReportGrpPermForUserGrp(IHYAXMLNodeGen req) {
		
			return super.updateReportGrpPermForUserGrp(req);
		
		}
		
		public Serializable getUserGroupsForUser(IHYAXMLNodeGen req) {
		
			return super.getUserGroupsForUser(req);
		
		}
		
		public Serializable updateDBForUser(IHYAXMLNodeGen req) {
		
			return super.updateDBForUser(req);
		
		}
		
		public Serializable deleteDBFromUser(IHYAXMLNodeGen req) {
		
			return super.deleteDBFromUser(req);
		
		}
		
		public Serializable deleteDatabaseConnection(IHYAXMLNodeGen req) {
		
			return super.deleteDatabaseConnection(req);
		
		}
		
		public Serializable getReportGroupByName(IHYAXMLNodeGen req) {
		
			return super.getReportGroupByName(req);
		
		}
		
		/**
		 * User updates, including the password update below, likewise pass through untouched.
		 */
		public Serializable updateUser(IHYAXMLNodeGen req) {
		
			return super.updateUser(req);
		
		}
		
		public Serializable updatePasswordForUser(IHYAXMLNodeGen req) {
		
			return super.updatePasswordForUser(req);
		
		}
	


	
		/**
		 * Only calls the service when the request yields a JdbcConnectParams object; otherwise the
		 * reply is false without any connection attempt.
		 */
		public Serializable testJDBCConnection(IHYAXMLNodeGen req) {
			boolean rv = false;
			
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectParams jdbcConnectParams = new com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectParams();
			if (readParam(req,"jdbcConnectParams",jdbcConnectParams)) {
			try {
					rv = getSessionService().testJDBCConnection(ctx,jdbcConnectParams);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			}
			return new Boolean(rv);
		}
	
		/**
		 * Declares HYAException, but every failure inside the guarded block is caught as Throwable
		 * and wrapped, so the reply carries errors from decoding, deserializing and querying.
		 */
		public Serializable doRelationalQuery(IHYAXMLNodeGen req) throws HYAException {
				
			com.brinera.analyzer.olap.common.DrillThroughReport rv = null;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			com.brinera.analyzer.usersession_base.relational_dt.RelationalModel rlm = new com.brinera.analyzer.usersession_base.relational_dt.RelationalModel();
			// Both a RelationalModel and a memberList string are required; if either is missing
			// the method returns null without querying.
			if (readParam(req,"RelationalModel",rlm)) {
 			
 List memberLst = null;
 
java.lang.String memberList = readParam(req,"memberList", (String) null);

if (memberList != null) {
try
{
// the member list arrives encoded and is decoded before being turned back into a List
String lxmlstr = Codec.decode(memberList);
// The cast to List is inside the try block, so a deserialized object of another type becomes a
// wrapped ClassCastException rather than an escaped error.
memberLst = (List) HYAUtil.deserialize(lxmlstr, true);
rv = getSessionService().doRelationalQuery(ctx,rlm,memberLst);
} catch (Throwable t)
{
return wrapException(t);
}
}
			}
			return rv;
		}
	
		/**
		 * Reads the same RelationalModel parameter name as doRelationalQuery; a failed parse
		 * returns null instead of a column list.
		 */
		public Serializable getColumnsForSQLQuery(IHYAXMLNodeGen req) {
				
			List rv = null;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			
			com.brinera.analyzer.usersession_base.relational_dt.RelationalModel sqlQuery = new com.brinera.analyzer.usersession_base.relational_dt.RelationalModel();
			if (readParam(req,"RelationalModel",sqlQuery)) {
			try {
					rv = getSessionService().getColumnsForSQLQuery(ctx,sqlQuery);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			}
			// Same Serializable cast as listReportGroups, applied after the try block, so a
			// non-serializable list fails unwrapped.
			return (Serializable) rv;
		}
	
		/**
		 * Takes no request input and boxes the service's support flag as Boolean.
		 */
		public Serializable isHFMPlugInSupported(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			
			try {
					rv = getSessionService().isHFMPlugInSupported(ctx);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
		/**
		 * Same form as isHFMPlugInSupported: a parameterless check whose exceptions are wrapped.
		 */
		public Serializable isMsOlapPlugInSupported(IHYAXMLNodeGen req) {
				
			boolean rv;
			com.brinera.analyzer.analyzer_base.AnalyzerContext ctx = null;
			int tabsize = 0;
			
			
			try {
					rv = getSessionService().isMsOlapPlugInSupported(ctx);
			}
			catch (Throwable t) { 
				return wrapException(t); 
			}
			return new Boolean(rv);
		}
	
}
