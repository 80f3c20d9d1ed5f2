/*
 * Forwards repository calls for reports, report groups, object links, databases and system
 * properties to an IHYAReposOracle implementation held in m_IRepos. setCallback stores the
 * ApplicationContext. testConnection then uses that context's class factory to create the
 * implementation under the key "IHYAReposOracle", checks the session, and records the outcome in
 * m_bInitialized. Each delegating method calls one m_IRepos method and casts the result to its own
 * return type. It rethrows RepositoryException unchanged and turns a RemoteException into a
 * RepositoryException with fixed codes. So setCallback, then testConnection, must run before any
 * delegating call.
 */
package com.brinera.analyzer.repository.reposoracle;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.repository.reposoracle.reposoracleimpl.IHYAReposOracle;
import com.brinera.analyzer.utils.classfactory.ClassSource;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.StandardException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.repository.RepositoryWarningException;
import com.brinera.analyzer.utils.general.ApplicationContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.LinkedList;

//central class for Repository Stub
public class HYAReposOracleStub extends ErrorLog implements IHYAReposGen, Serializable
{
	//location of the oracle impl
	protected IHYAReposOracle m_IRepos = null;

	//parent
	private ApplicationContext m_Parent = null;
	
	// flag for initialization
	protected boolean m_bInitialized = false;

	/**
	 * Stores the context that testConnection reads for its class factory and passes to
	 * isSessionValid; until it is set, testConnection returns FALSE without creating an
	 * implementation.
	 */
	public void setCallback(ApplicationContext p_Parent)
	{
		//set the parent
		m_Parent = p_Parent;
	}
	
	/**
	 * Returns TRUE only when the factory builds the implementation and isSessionValid returns
	 * true. Any exception on the way, including a failed cast of the created object, is caught,
	 * gives FALSE and clears m_bInitialized.
	 */
	public Boolean testConnection() 
	{
		//get the factory
		ClassSource factory = null;
		// Stays false when m_Parent is null, so that path returns FALSE and also sets
		// m_bInitialized to false.
		boolean bVal = false;

		if(m_Parent != null)
		{
			// The factory is used without a null check; a null factory throws NullPointerException
			// inside the try, which the generic catch turns into FALSE.
			factory = m_Parent.getClassFactory();
	
			// init the repository implementation
			try {
				//create the impl
				m_IRepos = (IHYAReposOracle)factory.createObject("IHYAReposOracle");

				//test connection - validate session
				bVal  = m_IRepos.isSessionValid(m_Parent);			
	
				}
			catch(StandardException ex) {
				// m_IRepos is assigned before the session check, so if isSessionValid throws, the
				// newly created implementation stays in m_IRepos even though the flag is cleared
				// here.
				m_bInitialized = false;
				return Boolean.FALSE;
				}
			catch(Exception ex) {
				m_bInitialized = false;
				return Boolean.FALSE;
				}
		}
		//we did it -> set the flag
		m_bInitialized = bVal;
		// Boxed with new Boolean, so the returned object is not the Boolean.TRUE or Boolean.FALSE
		// constant; callers must compare with equals or booleanValue, not ==.
		return new Boolean(bVal);
	}
	
	//Reporting
	public Boolean checkReportAccess(String p_sessionID, String p_reportType) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards both arguments unchanged. If testConnection has not created an implementation,
		// m_IRepos is null and the call throws NullPointerException, which neither catch handles;
		// the same holds for every delegating method below.
		try
		{
			//call oracleImpl
			bReturn = (Boolean)m_IRepos.checkReportAccess(p_sessionID, p_reportType);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return bReturn;		
	}
	
	public HYAReposReportID findReportId (String p_sessionID, String p_reportID) throws RepositoryException
	{
		//return value
		HYAReposReportID ohReport = null;
		
		// Forwards to m_IRepos.findReportId; a null result passes the cast and is returned as is.
		try
		{
			//call oracleImpl
			ohReport =(HYAReposReportID) m_IRepos.findReportId(p_sessionID, p_reportID);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return ohReport;		
	}
	
	public LinkedList listReportLinks(String p_sessionID, String p_reportType, String p_attribute) throws RepositoryException
	{
		//return value
		LinkedList lstReport = null;
		
		// Forwards to m_IRepos.listReports with all three arguments; RepositoryWarningException is
		// caught first and rethrown unchanged, just like any other RepositoryException.
		try
		{
			//call oracle impl
			lstReport = (LinkedList)m_IRepos.listReports(p_sessionID, p_reportType, p_attribute);
		}
		catch(RepositoryWarningException warningEx) { throw warningEx; }
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rEx){ 
			// Passes rEx as an extra constructor argument; the other delegating methods build the
			// same fixed-code RepositoryException without the RemoteException.
			throw new RepositoryException( 200, 2, false, 18002, rEx); 
		}		
		
		// May be null when the implementation returns null, so callers should check before
		// iterating.
		return lstReport;
	}
	
	public HYAReposReport loadReport(String p_sessionID, String p_intReportID) throws RepositoryException
	{
		//return value
		HYAReposReport oReport = null;
		
		// Forwards to m_IRepos.loadReport with the session and internal report ID.
		try
		{
			//call oracleImpl
			oReport = (HYAReposReport)m_IRepos.loadReport(p_sessionID, p_intReportID);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return oReport;		
	}	
	
	public String saveReport(String p_sessionID, String p_ownerID, String p_reportTypeID, HYAReposReport p_ohReport) throws RepositoryException
	{
		//return value
		String sReportID = "";
		
		// The empty initial value is replaced by the cast result whenever the call returns
		// normally, so the caller gets whatever String the implementation's saveReport produced.
		try
		{
			//call oracleImpl
			sReportID = (String)m_IRepos.saveReport(p_sessionID, p_ownerID, p_reportTypeID, p_ohReport);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return sReportID;		
	}
	
	public Boolean updateReport(String p_sessionID, HYAReposReport p_ohReport) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.updateReport; a result that is not a Boolean throws
		// ClassCastException, which neither catch converts.
		try
		{
			//call oracle impl
			bReturn = (Boolean)m_IRepos.updateReport(p_sessionID, p_ohReport);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return bReturn;
	}
	
	public Boolean deleteReportFromGroup(String p_sessionID, String p_sObjID) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.deleteReport with the session and object ID.
		try
		{
			//call oracle impl
			bReturn = (Boolean)m_IRepos.deleteReport(p_sessionID, p_sObjID);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return bReturn;		
	}
	
	public Boolean removeReportGroup(String p_sObjID) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.dropReport with only the object ID; no session ID is passed on this
		// path.
		try
		{
			//call oracle impl
			bReturn = (Boolean)m_IRepos.dropReport(p_sObjID);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return bReturn;		
	}
	
	public LinkedList listReportGroups(String p_sApplicationID) throws RepositoryException
	{
		//return value
		LinkedList lstReport = null;
		
		// Forwards to m_IRepos.listReportIds, keyed by application ID.
		try
		{
			//call oracleImpl
			lstReport = (LinkedList)m_IRepos.listReportIds(p_sApplicationID);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return lstReport;		
	}
	
	public LinkedList listReports(String p_sGroupID, String p_sKeyword) throws RepositoryException
	{
		//return value
		LinkedList lstReport = null;

		// Forwards to m_IRepos.listReportGroups with the group ID and keyword.
		try
		{
			//call oracle impl
			lstReport = (LinkedList)m_IRepos.listReportGroups(p_sGroupID, p_sKeyword);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value		
		return lstReport;	
	}
	
	public LinkedList listReportObjectLinks(String p_sUserID, String p_sKeyword) throws RepositoryException
	{
		//return value
		LinkedList lstDB = null;

		// Forwards to m_IRepos.listDatabasesByUser with the user ID and keyword.
		try
		{
			//call oracle impl
			lstDB = (LinkedList)m_IRepos.listDatabasesByUser(p_sUserID, p_sKeyword);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value		
		return lstDB;	
	}
	
	public LinkedList listGroupReports(String p_sAppID, String p_sKeyword) throws RepositoryException
	{
		//return value
		LinkedList lstDB = null;

		// Forwards to m_IRepos.listSysProps with the application ID and keyword.
		try
		{
			//call oracle impl
			lstDB = (LinkedList)m_IRepos.listSysProps(p_sAppID, p_sKeyword);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex) 
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		return lstDB;
	}
	
	public HYAReposReportGrp loadReportGroup(String p_sAppID, String p_sReportID) throws RepositoryException
	{
		//return value
		HYAReposReportGrp oReportGrp = null;
		
		// Forwards to m_IRepos.loadReportGroup; what a missing group yields is decided by the
		// implementation.
		try
		{
			//load the report group
			oReportGrp = (HYAReposReportGrp)m_IRepos.loadReportGroup(p_sAppID, p_sReportID);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return oReportGrp;
	}	
	
	public String saveReportGroup(String p_sAppID, String p_sUserID,HYAReposReportGrp p_ohReportGrp) throws RepositoryException
	{
		//return value
		String sReportID = "";
		
		// Returns the String produced by the implementation's saveReportGroup for the given
		// application and user.
		try
		{
			//save the report group
			sReportID = (String)m_IRepos.saveReportGroup(p_sAppID, p_sUserID, p_ohReportGrp);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return sReportID;
	}	
	
	public Boolean updateReportGroup(String p_sAppID, HYAReposReportGrp p_ohReportGrp) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.updateReportGroup with the application ID and group.
		try
		{
			//update the report group
			bReturn = (Boolean)m_IRepos.updateReportGroup(p_sAppID, p_ohReportGrp);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		return bReturn;
	}
	
	public Boolean addObjectLink(String p_sAppID, String p_sReportID, String p_sDBID) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.moveReport with the application, report and database IDs.
		try
		{
			//call oracle impl
			bReturn = (Boolean)m_IRepos.moveReport(p_sAppID, p_sReportID, p_sDBID);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		return bReturn;
	}
	
	public Boolean deleteObjectLink(String p_sAppID, String p_sReportID, String p_sDBID) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.grantReportAccess with the application, report and database IDs.
		try
		{
			//call oracle impl
			bReturn = (Boolean)m_IRepos.grantReportAccess(p_sAppID, p_sReportID, p_sDBID);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		return bReturn;
	}
	
	/*
	//Databases
	*/
	public HYAReposDatabase loadDatabase() throws RepositoryException
	{
		// Builds a fresh HYAReposDatabase without calling m_IRepos, so this is the one repository
		// method that works before testConnection; the declared RepositoryException is never
		// thrown here.
		HYAReposDatabase oDB = new HYAReposDatabase();
		return oDB;
	}	
	
	public LinkedList listObjectTypes(String p_sUserID, String p_sAppID) throws RepositoryException
	{
		//return value
		LinkedList lstDB = null;

		// Forwards to m_IRepos.listReportGroupsOf with the user and application IDs.
		try
		{
			//call oracle impl
			lstDB = (LinkedList)m_IRepos.listReportGroupsOf(p_sUserID, p_sAppID);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value		
		return lstDB;	
	}
	
	public LinkedList listViewStates(String p_sTypeID, String p_sKeyword) throws RepositoryException
	{
		//return value
		LinkedList lstDB = null;

		// Forwards to m_IRepos.listReportsInGroup with the type ID and keyword.
		try
		{
			//call oracle impl
			lstDB = (LinkedList)m_IRepos.listReportsInGroup(p_sTypeID, p_sKeyword);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value		
		return lstDB;	
	}
	
	public LinkedList listViewTypes(String p_sStateID, String p_sKeyword) throws RepositoryException
	{
		//return value
		LinkedList lstDB = null;

		// Forwards to m_IRepos.listGroupMembers with the state ID and keyword.
		try
		{
			//call oracle impl
			lstDB = (LinkedList)m_IRepos.listGroupMembers(p_sStateID, p_sKeyword);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value		
		return lstDB;	
	}
	
	public LinkedList listDatabases(String p_sUserID) throws RepositoryException
	{
		//return value
		LinkedList lstDB = null;

		// Forwards to m_IRepos.listAllGroups with the user ID only.
		try
		{
			//call oracle impl
			lstDB = (LinkedList)m_IRepos.listAllGroups(p_sUserID);
		}
		catch(RepositoryException ex){	throw ex; }
		catch(RemoteException rex)
		{	throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value		
		return lstDB;	
	}
	
	public HYAReposDatabase findDatabase(String p_sDBType, String p_sDBID, String p_sKeyword) throws RepositoryException
	{
		//return value
		HYAReposDatabase oDB = null;
		
		// Forwards to m_IRepos.loadDatabase with type, ID and keyword; unlike the no-argument
		// loadDatabase above, this one reaches the repository.
		try
		{
			//load the database
			oDB = (HYAReposDatabase)m_IRepos.loadDatabase(p_sDBType, p_sDBID, p_sKeyword);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return oDB;
	}
	
	public String saveDatabase(String p_sDBTypeID, String p_sGlobalDBID, HYAReposDatabase p_ohDatabase) throws RepositoryException
	{
		//return value
		String sDatabaseID = "";
		
		// Returns the String the implementation's saveDatabase produces for the type and global
		// ID.
		try
		{
			//save the db
			sDatabaseID = (String)m_IRepos.saveDatabase(p_sDBTypeID, p_sGlobalDBID, p_ohDatabase);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return sDatabaseID;
	}
	
	public Boolean updateDatabase(String p_sAppID, String p_sModifiedBy, HYAReposDatabase p_ohDB) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.updateDatabase with the application ID, modifier and database.
		try
		{
			//update the db
			bReturn = (Boolean)m_IRepos.updateDatabase(p_sAppID, p_sModifiedBy, p_ohDB);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return bReturn;
	}
	
	public Boolean deleteDatabase(String p_sDBTypeID, String p_sDBID, String p_sGlobalDBID) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.deleteDatabase with the type, database and global IDs.
		try
		{
			//delete the db
			bReturn = (Boolean)m_IRepos.deleteDatabase(p_sDBTypeID, p_sDBID, p_sGlobalDBID);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		return bReturn;
	}
	
	/*
	//System Property
	*/
	public HYAReposSysProps loadSysProps(String p_sCategoryID, String p_sPropertyID) throws RepositoryException
	{
		//return value
		HYAReposSysProps oProp = null;
		
		// Forwards to m_IRepos.loadSysProp with category ID first, then property ID.
		try
		{
			//load the prop
			oProp = (HYAReposSysProps)m_IRepos.loadSysProp(p_sCategoryID, p_sPropertyID);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return oProp;
	}
	
	public String saveSysProps(String p_sCategoryID, HYAReposSysProps p_hSysProps) throws RepositoryException
	{
		//return value
		String sSysPropID = "";
		
		// Returns the String the implementation's saveSysProp produces for the category.
		try
		{
			//save the prop
			sSysPropID = (String)m_IRepos.saveSysProp(p_sCategoryID, p_hSysProps);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		return sSysPropID;
	}
	
	public Boolean updateSysProps(String p_sCategoryID, HYAReposSysProps p_hSysProps) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.updateSysProp with the category and property object.
		try
		{
			//update the Sys Prop
			bReturn = (Boolean)m_IRepos.updateSysProp(p_sCategoryID, p_hSysProps);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		//return value
		return bReturn;
	}
	
	public Boolean deleteSysProp(String p_sPropertyID, String p_sCategoryID) throws RepositoryException
	{
		//return value
		Boolean bReturn = Boolean.FALSE;
		
		// Forwards to m_IRepos.deleteSysProp with the property ID first and the category second,
		// the reverse of the argument order in loadSysProps.
		try
		{
			//delete the prop
			bReturn = (Boolean)m_IRepos.deleteSysProp(p_sPropertyID, p_sCategoryID);
		}
		catch(RepositoryException ex) { throw ex; }
		catch(RemoteException rex)
			{throw new RepositoryException( 200, 2, false, 18002); }
		
		return bReturn;
	}
}
