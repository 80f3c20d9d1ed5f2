/*
 * Forwards report, report group, database, database type, object type and system property requests
 * to an IHYAReposDB2 implementation that is created at run time. setParent supplies an object
 * cache, and init uses that cache's class factory to build the implementation under the key
 * "IHYAReposDB2" and then initializes it with the same cache. So setParent, then init, must come
 * before any forwarded call. Each forwarding method passes its arguments through unchanged,
 * rethrows repository exceptions as they are, and turns a RemoteException into a HYAReposException
 * carrying REMOTE_EXCEP_ERR. The getNewRepos* methods build empty value objects locally and never
 * touch the implementation.
 */
package com.brinera.analyzer.repository.reposdb2;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.repository.reposdb2.reposdb2impl.IHYAReposDB2;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Extends HYAErrorLog and implements IHYAReposGen and Serializable. Every repository call here
 * depends on m_IRepos, which stays null until init has created it through the class factory.
 */
public class HYAReposDB2Stub extends HYAErrorLog implements IHYAReposGen, Serializable{

	//------------------------------------------------------------------------------------------
	// private data
	protected IHYAReposDB2 m_IRepos=null;
	/**
	 * Set only through setParent. init reads its class factory and also hands the same cache to
	 * the implementation's init, so if it is still null, init returns false without creating
	 * anything.
	 */
	private IHYAObjCache   m_Parent=null;
	/**
	 * Records the outcome of the last init: true only when the implementation was created and its
	 * init reported success. The forwarding methods do not read it, so a false value does not stop
	 * them from calling m_IRepos.
	 */
	protected boolean	   m_bInitialized=false;

	// error codes
	protected static final int REMOTE_EXCEP_ERR     = 18002;


	//------------------------------------------------------------------------------------------
	/**
	 * Sets the object cache used to create the repository implementation.
	 */
	public void setParent(IHYAObjCache parent) {
		// Only stores the reference; nothing is created here. Calling setParent again after init
		// does not rebuild m_IRepos until init is called again.
		m_Parent=parent;
	}

	//------------------------------------------------------------------------------------------
	/**
	 * Creates and initializes the DB2 repository implementation through the parent's class factory.
	 * @return Boolean.FALSE if creation or initialization fails
	 */
	public Boolean init() {
		// Stays false when no parent was set, so init then reports failure and leaves m_IRepos as
		// it was before the call.
		boolean bRet=false;

		if(m_Parent!=null)
		{
			// The factory comes from the parent cache. If it is null, the createObject call below
			// throws a NullPointerException, which the general Exception clause turns into a false
			// result.
			IHYAClassFactory classFactory=m_Parent.getClassFactory();

			try{
				// The implementation is looked up by a string key and then cast. A failed cast
				// raises ClassCastException, which is handled by the general Exception clause
				// rather than the HYAClassCreateException one.
				m_IRepos=(IHYAReposDB2)classFactory.createObject("IHYAReposDB2");

				// The implementation's own result becomes init's result. For example, a false here
				// makes init return false while m_IRepos already points at the new object.
				bRet=m_IRepos.init(m_Parent);
			}
			catch(HYAClassCreateException ce){
				// Both failure paths clear the flag and return at once, skipping the assignment at
				// the end of the method.
				m_bInitialized=false;

				return Boolean.FALSE;
			}
			catch(Exception ex){
				m_bInitialized=false;

				return Boolean.FALSE;
			}

		}
		// Reached on success, or when m_Parent was null, in which case bRet is still false.
		m_bInitialized=bRet;

		// A new Boolean instance is returned, so callers must compare its value, for example with
		// booleanValue(), rather than its identity against Boolean.TRUE.
		return new Boolean(bRet);
	}

	//------------------------------------------------------------------------------------------
	public Boolean checkReportNameExist(java.lang.String authenticationTicket, java.lang.String strReportName) throws HYAReposException{
		// Requires init to have created m_IRepos, otherwise this call throws NullPointerException,
		// which no clause here catches. Repository exceptions from the implementation pass through
		// unwrapped.
		try {
			return m_IRepos.checkReportNameExist(authenticationTicket,strReportName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			// The RemoteException is not attached as cause here, so only REMOTE_EXCEP_ERR tells
			// the caller what went wrong. The leading constructor arguments are the same fixed
			// values in every wrapper of this class.
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public HYAReposReportID getReportID(java.lang.String authenticationTicket, java.lang.String strReportName) throws HYAReposException{
		try {
			// Looks up the report's identifier by name. Whatever the implementation returns,
			// including null, is handed back unchanged.
			return m_IRepos.getReportID(authenticationTicket,strReportName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public LinkedList getAllReports(java.lang.String authenticationTicket) throws HYAReposException{
		try {
			// The raw LinkedList comes straight from the implementation; this stub neither copies
			// nor filters its entries.
			return m_IRepos.getAllReports(authenticationTicket);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	
	//------------------------------------------------------------------------------------------
	public HYAReposReport getNewReposReport() throws HYAReposException{
		
		// Built without m_IRepos, so it works even before init. The caller fills the empty report
		// and passes it to addReport or updateReport.
		return new HYAReposReport();
		
	}
	
	//------------------------------------------------------------------------------------------
	public LinkedList getReports(java.lang.String authenticationTicket, java.lang.String strReportGroupName, java.lang.String strUserName) throws HYAReposException{
		try {
			// Narrows the reports by group name and user name. Any combining or filtering of the
			// two is done by the implementation, not here.
			return m_IRepos.getReports(authenticationTicket,strReportGroupName,strUserName);
		}
		catch(HYAReposAuthenException he){
			// Authentication failures are caught first and passed on unchanged, ahead of the
			// general repository clause.
			throw he;
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			// This is the only wrapper that attaches the RemoteException as cause, so its stack
			// trace stays available to whoever handles the thrown exception.
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR,re);
		}
	}


	//------------------------------------------------------------------------------------------
	public HYAReposReport getReport(java.lang.String authenticationTicket, java.lang.String strReportName) throws HYAReposException{
		try {
			// Fetches one report by name. A missing report is signalled by whatever the
			// implementation returns or throws.
			return m_IRepos.getReport(authenticationTicket,strReportName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public java.lang.String addReport(java.lang.String authenticationTicket, java.lang.String strReportGroupName, java.lang.String strUserName, HYAReposReport report) throws HYAReposException{
		try {
			// The group and user names travel alongside the report object. The String returned by
			// the implementation is handed back as is.
			return m_IRepos.addReport(authenticationTicket,strReportGroupName,strUserName,report);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean updateReport(java.lang.String authenticationTicket, HYAReposReport report) throws HYAReposException{
		try {
			// Only the ticket and the report object are forwarded, so the implementation must
			// identify the stored report from the object's own contents.
			return m_IRepos.updateReport(authenticationTicket,report);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean deleteReport(java.lang.String authenticationTicket, java.lang.String strReportName) throws HYAReposException{
		try {
			// Deletes by report name alone. The Boolean outcome is the implementation's, returned
			// without change.
			return m_IRepos.deleteReport(authenticationTicket,strReportName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	
	//------------------------------------------------------------------------------------------
	public HYAReposReportType getNewReposReportType() throws HYAReposException{
		
		// Created locally, like the other getNewRepos* methods, for filling in before
		// addReportType or updateReportType.
		return new HYAReposReportType();
		
	}
	
	//------------------------------------------------------------------------------------------
	public LinkedList getReportTypes(java.lang.String authenticationTicket) throws HYAReposException{
		try {
			// Lists all report types visible to the ticket, as a raw LinkedList straight from the
			// implementation.
			return m_IRepos.getReportTypes(authenticationTicket);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public HYAReposReportType getReportType(java.lang.String authenticationTicket, java.lang.String strReportTypeName) throws HYAReposException{
		try {
			// Looks up a single report type by name and returns the implementation's object
			// unchanged.
			return m_IRepos.getReportType(authenticationTicket,strReportTypeName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public java.lang.String addReportType(java.lang.String authenticationTicket, HYAReposReportType reportType) throws HYAReposException{
		try {
			// Adds the given report type. The String returned by the implementation is handed back
			// without change.
			return m_IRepos.addReportType(authenticationTicket,reportType);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean updateReportType(java.lang.String authenticationTicket, HYAReposReportType reportType) throws HYAReposException{
		try {
			// Updates from the object alone, since no separate name is passed along.
			return m_IRepos.updateReportType(authenticationTicket,reportType);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean checkReportGroupNameExist(java.lang.String strReportGroupName) throws HYAReposException{
		try {
			// Unlike the other forwarded calls, this one passes no authentication ticket, only the
			// group name.
			return m_IRepos.checkReportGroupNameExist(strReportGroupName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	//------------------------------------------------------------------------------------------
	public HYAReposReportGrp getNewReposReportGrp() throws HYAReposException{
		
		// Returns an empty report group built locally, usable before init.
		return new HYAReposReportGrp();
		
	}


	//------------------------------------------------------------------------------------------
	public LinkedList getAllReportGroups(java.lang.String authenticationTicket) throws HYAReposException{
		try {
			// Lists all report groups for the ticket; the raw list is passed through without
			// change.
			return m_IRepos.getAllReportGroups(authenticationTicket);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public LinkedList getAllReportGroupsForUser(java.lang.String authenticationTicket, java.lang.String strUserName) throws HYAReposException{
		try {
			// Restricted to one user name. It is a separate implementation call from the two
			// user-or-group variants below, and none of their results are merged here.
			return m_IRepos.getAllReportGroupsForUser(authenticationTicket,strUserName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	//------------------------------------------------------------------------------------------
	public LinkedList getReportGroupsForUserOrGroup(String authenticationTicket, String strUserOrGroupName) throws HYAReposException{
		try {
			// Takes a single name that may denote a user or a group, and forwards it as given.
			return m_IRepos.getReportGroupsForUserOrGroup(authenticationTicket,strUserOrGroupName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	//------------------------------------------------------------------------------------------
	public LinkedList getReportGroupsForUsersGroups(String authenticationTicket, String strUserName) throws HYAReposException{
		try {
			// Takes a user name and asks for the groups reached through that user's groups; the
			// lookup itself happens in the implementation.
			return m_IRepos.getReportGroupsForUsersGroups(authenticationTicket,strUserName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public HYAReposReportGrp getReportGroup(java.lang.String authenticationTicket, java.lang.String strReportGroupName) throws HYAReposException{
		try {
			// Fetches one report group by name and returns the implementation's result unchanged.
			return m_IRepos.getReportGroup(authenticationTicket,strReportGroupName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public java.lang.String addReportGroup(java.lang.String authenticationTicket, java.lang.String strUserName, HYAReposReportGrp reportGroup) throws HYAReposException{
		try {
			// The user name is forwarded together with the new group object; the implementation's
			// returned String comes back unchanged.
			return m_IRepos.addReportGroup(authenticationTicket,strUserName,reportGroup);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean updateReportGroup(java.lang.String authenticationTicket, HYAReposReportGrp reportGroup) throws HYAReposException{
		try {
			// Updates the group described by the object; no separate group name is passed.
			return m_IRepos.updateReportGroup(authenticationTicket,reportGroup);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean deleteReportGroup(java.lang.String authenticationTicket, java.lang.String strReportGroupName, java.lang.String strUserName) throws HYAReposException{
		try {
			// Needs both the group name and the user name. The Boolean comes from the
			// implementation.
			return m_IRepos.deleteReportGroup(authenticationTicket,strReportGroupName,strUserName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	
	//------------------------------------------------------------------------------------------
	public Boolean moveReportToReportGroup(String authenticationTicket, String strReportName, String strReportDestName) throws HYAReposException{
		try {
			// Moves a report, named by its first argument, into the destination given by the
			// second.
			return 	m_IRepos.moveReportToReportGroup(authenticationTicket,strReportName,strReportDestName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	
	}
	//------------------------------------------------------------------------------------------
	public HYAReposDatabase getNewReposDatabase() throws HYAReposException{
		
		// Returns an empty database descriptor built locally, for filling in before addDatabase or
		// updateDatabase.
		return new HYAReposDatabase();
		
	}
	//------------------------------------------------------------------------------------------
	public LinkedList getAllDatabasesForUser(String authenticationTicket, String strUserName) throws HYAReposException{
		try {
			// Lists the databases for one user name as returned by the implementation.
			return m_IRepos.getAllDatabasesForUser(authenticationTicket,strUserName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public LinkedList getDatabasesForUserOrGroup(String authenticationTicket, String strUserOrGroupName) throws HYAReposException{
		try {
			// Accepts either a user or a group name in one argument and forwards it as given.
			return m_IRepos.getDatabasesForUserOrGroup(authenticationTicket,strUserOrGroupName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	//------------------------------------------------------------------------------------------
	public LinkedList getDatabasesForUsersGroups(String authenticationTicket, String strUserName) throws HYAReposException{
		try {
			// Covers the databases reached through the named user's groups, a separate call from
			// the user-only variant above.
			return m_IRepos.getDatabasesForUsersGroups(authenticationTicket,strUserName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	
	//------------------------------------------------------------------------------------------
	public LinkedList getAllDatabases(java.lang.String authenticationTicket) throws HYAReposException{
		try {
			// This one-argument overload maps to the matching one-argument implementation call;
			// filtering by server and name happens only in the three-argument version below.
			return m_IRepos.getAllDatabases(authenticationTicket);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public LinkedList getAllDatabases(java.lang.String authenticationTicket, java.lang.String strDBServer, java.lang.String strDBName) throws HYAReposException{
		try {
			// Server and database name are forwarded as given for the implementation to filter on.
			return m_IRepos.getAllDatabases(authenticationTicket,strDBServer,strDBName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public HYAReposDatabase getDatabase(java.lang.String authenticationTicket, java.lang.String strDBServer, java.lang.String strDBName) throws HYAReposException{
		try {
			// Identifies one database by its server plus its name.
			return m_IRepos.getDatabase(authenticationTicket,strDBServer,strDBName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public java.lang.String addDatabase(java.lang.String authenticationTicket, java.lang.String strDBServer, HYAReposDatabase database) throws HYAReposException{
		try {
			// The server is passed separately from the database object. The String result comes
			// back unchanged.
			return m_IRepos.addDatabase(authenticationTicket,strDBServer,database);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean updateDatabase(java.lang.String authenticationTicket, java.lang.String strDBServer, HYAReposDatabase database) throws HYAReposException{
		try {
			// Takes the same arguments as addDatabase; the Boolean reports the implementation's
			// outcome.
			return m_IRepos.updateDatabase(authenticationTicket,strDBServer,database);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean deleteDatabase(java.lang.String authenticationTicket, java.lang.String strDBServer, java.lang.String strDBName) throws HYAReposException{
		try {
			// Identifies the database to delete by server and name, as getDatabase does.
			return m_IRepos.deleteDatabase(authenticationTicket,strDBServer,strDBName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	
	//------------------------------------------------------------------------------------------
	public HYAReposDatabaseType getNewReposDatabaseType() throws HYAReposException{
		
		// Returns an empty database type built locally, usable before init.
		return new HYAReposDatabaseType();
		
	}
	
	//------------------------------------------------------------------------------------------
	public LinkedList getDBTypes(java.lang.String authenticationTicket) throws HYAReposException{
		try {
			// Lists all database types for the ticket.
			return m_IRepos.getDBTypes(authenticationTicket);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public HYAReposDatabaseType getDBType(java.lang.String authenticationTicket, java.lang.String strDBTypeName) throws HYAReposException{
		try {
			// Looks up one database type by its name.
			return m_IRepos.getDBType(authenticationTicket,strDBTypeName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public java.lang.String addDBType(java.lang.String authenticationTicket, HYAReposDatabaseType DBType) throws HYAReposException{
		try {
			// Adds the given database type and returns the implementation's String result.
			return m_IRepos.addDBType(authenticationTicket,DBType);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean updateDBType(java.lang.String authenticationTicket, HYAReposDatabaseType DBType) throws HYAReposException{
		try {
			// Updates from the object alone; no delete counterpart is offered for database types
			// in this class.
			return m_IRepos.updateDBType(authenticationTicket,DBType);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	
	//------------------------------------------------------------------------------------------
	public HYAReposObjectType getNewReposObjectType() throws HYAReposException{
		
		// Returns an empty object type built locally, for use with addObjType or updateObjType.
		return new HYAReposObjectType();
		
	}
	
	//------------------------------------------------------------------------------------------
	public LinkedList getObjTypes(java.lang.String authenticationTicket) throws HYAReposException{
		try {
			// Lists all object types for the ticket as a raw LinkedList.
			return m_IRepos.getObjTypes(authenticationTicket);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public HYAReposObjectType getObjType(java.lang.String authenticationTicket, java.lang.String strObjTypeName) throws HYAReposException{
		try {
			// Looks up one object type by its name.
			return m_IRepos.getObjType(authenticationTicket,strObjTypeName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}

	//------------------------------------------------------------------------------------------
	public java.lang.String addObjType(java.lang.String authenticationTicket, HYAReposObjectType ObjType) throws HYAReposException{
		try {
			// Adds the given object type; the String result is returned unchanged.
			return m_IRepos.addObjType(authenticationTicket,ObjType);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean updateObjType(java.lang.String authenticationTicket, HYAReposObjectType ObjType) throws HYAReposException{
		try {
			// Updates the object type described by the argument and returns the implementation's
			// Boolean.
			return m_IRepos.updateObjType(authenticationTicket,ObjType);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	//------------------------------------------------------------------------------------------
	public HYAReposSysProps getNewReposSysProps() throws HYAReposException{
		
		// Returns an empty system property holder built locally, usable before init.
		return new HYAReposSysProps();
		
	}


	//------------------------------------------------------------------------------------------
	public LinkedList getSystemProps(java.lang.String authenticationTicket) throws HYAReposException{
		try {
			// Lists every system property entry visible to the ticket.
			return m_IRepos.getSystemProps(authenticationTicket);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public HYAReposSysProps getSystemProp(java.lang.String authenticationTicket, java.lang.String strCategory) throws HYAReposException{
		try {
			// Looks up a property by category, whereas getSystemPropByName below looks it up by
			// its static name.
			return m_IRepos.getSystemProp(authenticationTicket,strCategory);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public HYAReposSysProps getSystemPropByName(java.lang.String authenticationTicket, java.lang.String strStaticName) throws HYAReposException{
		try {
			// Looks up a property by static name instead of by category; both lookups return the
			// same holder type.
			return m_IRepos.getSystemPropByName(authenticationTicket,strStaticName);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
	
	
	//------------------------------------------------------------------------------------------
	public java.lang.String addSystemProp(java.lang.String authenticationTicket, HYAReposSysProps sysProp) throws HYAReposException{
		try {
			// Adds the given property holder and returns the implementation's String result.
			return m_IRepos.addSystemProp(authenticationTicket,sysProp);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean updateSystemProp(java.lang.String authenticationTicket, HYAReposSysProps sysProp) throws HYAReposException{
		try {
			// Updates from the holder's own contents, since no category is passed separately.
			return m_IRepos.updateSystemProp(authenticationTicket,sysProp);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}


	//------------------------------------------------------------------------------------------
	public Boolean deleteSystemProp(java.lang.String authenticationTicket, java.lang.String strCategory) throws HYAReposException{
		try {
			// Deletes by category, the same key getSystemProp uses for lookup.
			return m_IRepos.deleteSystemProp(authenticationTicket,strCategory);
		}
		catch(HYAReposException he){
			throw he;
		}
		catch(RemoteException re){
			throw new HYAReposException(200,2,false,REMOTE_EXCEP_ERR);
		}
	}
}
