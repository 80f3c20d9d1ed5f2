package com.brinera.analyzer.repository.reposoracle;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.repository.reposoracle.reposoracleimpl.IHYAReposOracle;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.AppContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Client stub for the IHYARepos interface
 */
public class HYAReposOracleStub extends ErrorLog implements IHYAReposGen, Serializable
{
	// Our parent context
	private AppContext m_Parent = null;

	/**
	 * Written only by initialize. True only after the implementation's initialize returned TRUE.
	 * FALSE after any failure, including a missing parent.
	 */
	protected boolean m_bInitialized = false;
	
	/**
	 * Stays null until initialize gets it from the class factory. Every forwarding method below
	 * dereferences it without a check, so calling one before a successful initialize throws
	 * NullPointerException.
	 */
	protected IHYAReposOracle m_IRepos = null;


	/*
	 * Functional overrides
	 */
	/**
	 * Set the parent context for the services
	 *
	 * @param context sets the context
	 */
	public void setParent(AppContext context)
	{
		// Must be set before initialize. With no parent, initialize returns FALSE and never
		// creates m_IRepos.
		m_Parent = context;
	}


	/**
	 * Initialize the stub
	 *
	 * @return true if successful initialized, false otherwise
	 */
	public Boolean initialize()
	{
		// Stays false when there is no parent context, so that case reports failure without an
		// exception.
		boolean bResult = false;


		// Initialization
		if (m_Parent != null)
		{
			// The factory is fetched outside the try but first used inside it. A null factory
			// therefore surfaces as an exception caught below and yields FALSE rather than
			// escaping.
			ClassFactory cF = m_Parent.getClassFactory();
			try
			{
				// Obtain the repository implementation from the class factory
				m_IRepos = (IHYAReposOracle)cF.getInstance("IHYAReposOracle");
				// If the implementation returns a null Boolean, booleanValue throws
				// NullPointerException. The broad catch below turns that into FALSE as well.
				bResult = m_IRepos.initialize(m_Parent).booleanValue();
			}
			catch(HYAException ae)
			{
				// On this path m_IRepos may already hold the created implementation. Only
				// m_bInitialized records the failure. The early return skips the assignment below.
				m_bInitialized = false;
				return Boolean.FALSE;
			}
			catch (Exception e)
			{
				// Catches everything else, such as a failed cast of the factory result or a
				// runtime error from the implementation's initialize, and reports it as FALSE
				// instead of throwing.
				m_bInitialized = false;
				return Boolean.FALSE;
			}
		}

		// Reached both after the implementation's initialize returns and when there is no parent.
		// In the second case it stores false.
		m_bInitialized = bResult;
		// A new Boolean is created on each call, so callers must test the result with booleanValue
		// or equals, not by reference.
		return new Boolean(bResult);
	}


	/*--------------------------------------------------------------------*
	 *  We must redefine the database methods to perform a remote invocation on the other side
	 *  These methods are mapped directly onto the other side.
	 *--------------------------------------------------------------------*/

	/**
	 * Check credentials for a report group
	 *
	 * @param grp group to validate access to
	 * @param userId user to validate access for
	 *
	 * @return TRUE if the user has access to the group, FALSE otherwise
	 *
	 * @exception HYAReposException exception occurred while checking credentials
	 */
	public Boolean checkCredentials(String grp, String userId) throws HYAReposException
	{
		// Every forwarding method follows this pattern. A HYAReposException from the
		// implementation passes through unchanged. A RemoteException becomes one
		// HYAReposException with the same fixed codes in every method, so the codes alone do not
		// say which call failed.
		try
		{
			return(m_IRepos.isReportPresent(grp, userId));
		}
		catch (HYAReposException e)
		{
			// Rethrown as-is, so the implementation's own codes reach the caller instead of the
			// fixed transport codes.
			throw e;
		}
		catch (RemoteException e)
		{
			// Only the fixed codes reach the caller. The RemoteException itself is not attached,
			// so its message and stack trace stop here.
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Get a report by its unique key
	 *
	 * @param reportId unique report id to look up
	 * @param grp group report belongs to
	 *
	 * @return report found with that id
	 *
	 * @exception HYAReposException exception occurred while getting report
	 */
	public HYAReposReport getReport(String reportId, String grp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.getReport(reportId, grp));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* Get a report's unique key by name
	*
	* @param reportName name to do a lookup for
	* @param grp name of group report is in
	*
	* @return unique report id for the found report
	*
	* @exception HYAReposException exception occurred while getting report
	*/
	public HYAReposReportID getReportId(String reportName, String grp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.getReportId(reportName, grp));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * List the reports belonging to a specific group
	 *
	 * @param grp  group to list reports for
	 * @param userId user to list reports for
	 * @param tabId third key passed on to the repository
	 *
	 * @return a LinkedList
	 *
	 * @exception HYAReposException exception occurred while listing reports by group
	 * @exception HYAReposAuthenException user does not have access to list reports
	 */
	public LinkedList listReportsByGroup(String grp, String userId, String tabId) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listReports(grp, userId, tabId));
		}
		catch (HYAReposAuthenException e)
		{
			// Caught ahead of HYAReposException. Both branches rethrow unchanged, so the split
			// only matters if one of them is changed.
			throw e;
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			// Unlike the other forwarding methods, this one attaches the RemoteException as the
			// cause of the new HYAReposException.
			throw new HYAReposException(200, 2, false, 18002, e);
		}
	}


	/**
	 * Save a report to the repository
	 *
	 * @param reportName name to assign to the report
	 * @param grpName name of group report is to belong to
	 * @param reportId id for the report
	 * @param report report data to save
	 *
	 * @return id of the saved report
	 *
	 * @exception HYAReposException exception occurred while saving the report
	 */
	public String saveReport(String reportName, String grpName, String reportId, HYAReposReport report) throws HYAReposException
	{
		try
		{
			return(m_IRepos.saveReport(reportName, grpName, reportId, report));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Update a report in the repository
	 *
	 * @param reportKey unique report id to update
	 * @param report details of report to update
	 *
	 * @return true if successful, false otherwise
	 *
	 * @exception HYAReposException exception occurred while updating the report
	 */
	public Boolean updateReport(String reportKey, HYAReposReport report) throws HYAReposException
	{
		try
		{
			return(m_IRepos.updateReport(reportKey, report));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Remove a report from the repository
	 *
	 * @param groupId id of group report belongs to
	 * @param reportId id of report to remove
	 *
	 * @return true if the removal was successful, false otherwise
	 *
	 * @exception HYAReposException exception occurred while removing the report
	 */
	public Boolean removeReport(String groupId, String reportId) throws HYAReposException
	{
		try
		{
			return(m_IRepos.removeReport(groupId, reportId));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* Check to see if a specific group exists, using the group's name
	*
	* @param grpName name of group to check existence of
	*
	* @return true if the group by that name exists, false otherwise
	*
	* @exception HYAReposException exception occurred while checking group name
	*/
	public Boolean checkGroupExists(String grpName) throws HYAReposException
	{
		try
		{
			return(m_IRepos.checkName(grpName));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * List the groups that reports can be placed in
	 *
	 * @param userId user to list reports for
	 *
	 * @return groups the user is a member of
	 *
	 * @exception HYAReposException exception occurred while listing groups
	 */
	public LinkedList listReportGroups(String userId) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listDatabaseNames(userId));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* List the reports belonging to a specific user.
	*
	* @param userId Id of user to do report listing for.
	* @param grp    group user wants report for
	*
	* @return LinkedList of all reports belonging to specified user
	*
	* @exception HYAReposException exception occurred while listing user's reports
	*/
	public LinkedList listReports(String userId, String grp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listGroups2(userId, grp));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * List the users that have membership in a specific group.
	 *
	 * @param userId user who is requesting the list
	 * @param grp group we wish to list users for
	 *
	 * @return users in the specified group
	 *
	 * @exception HYAReposException exception occurred while listing users
	 */
	public LinkedList listUsers(String userId, String grp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listReportIds(userId, grp));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}

	}


	/**
	 * List the report folders belonging to a specific group.
	 *
	 * @param userId user who is requesting the list
	 * @param grp group we wish to list folders for
	 *
	 * @return folders in the specified group
	 *
	 * @exception HYAReposException exception occurred while listing folders
	 */
	public LinkedList listFolders(String userId, String grp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listReportsInGroup(userId, grp));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Get the details of the specified group.
	 *
	 * @param groupKey unique id for the group to retrieve
	 * @param userId user id requesting the data
	 *
	 * @return an HYAReposReportGrp instance with the found details
	 *
	 * @exception HYAReposException exception occurred while getting group
	 */
	public HYAReposReportGrp getReportGroup(String groupKey, String userId) throws HYAReposException
	{
		try
		{
			return(m_IRepos.getReportGroup(groupKey, userId));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Store a new report group.
	 *
	 * @param grpKey unique id to assign group
	 * @param userId user saving the report group
	 * @param currentGrp details of group to store
	 *
	 * @return id for the new group
	 *
	 * @exception HYAReposException exception occurred while saving group
	 */
	public String saveReportGroup(String grpKey, String userId, HYAReposReportGrp currentGrp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.saveReportGroup(grpKey, userId, currentGrp));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Update an existing report group's information.
	 *
	 * @param userId user whom is updating group
	 * @param currentGrp details to store as new info
	 *
	 * @return true for successful update, false otherwise
	 *
	 * @exception HYAReposException exception occurred while updating report group
	 */
	public Boolean updateReportGroup(String userId, HYAReposReportGrp currentGrp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.updateReportGroup(userId, currentGrp));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Remove a report from a specific group, leaving the report in existence.  Note, this removes an individual report from the group, not the report itself.
	 *
	 * @param grpId group to remove report from
	 * @param reportId report to remove from the group
	 * @param userId user whom is doing the removal
	 *
	 * @return true if the report was removed from the group, false otherwise
	 *
	 * @exception HYAReposException exception occurred while removing report from group
	 */
	public Boolean removeReportFromGroup(String grpId, String reportId, String userId) throws HYAReposException
	{
		try
		{
			return(m_IRepos.removeFromGroup(grpId, reportId, userId));
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Add a report to the specified group, via the unique id for the two involved elements.
	 *
	 * @param grpId unique id of the group that report is to be added to
	 * @param reportId unique id of the report to add to group
	 * @param userId id of user that is adding the report
	 *
	 * @return true if the adding was successful, false otherwise
	 *
	 * @exception HYAReposException exception occurred while adding a report
	 */
	public Boolean addReportToGroup(String grpId, String reportId, String userId) throws HYAReposException
	{
		try
		{
			return(m_IRepos.moveReport(grpId, reportId, userId));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* Get a new instance of an HYAReposDatabase class
	*
	* @return the requested instance
	*
	* @exception HYAReposException exception occurred while creating database
	*/
	public HYAReposDatabase createDatabase() throws HYAReposException
	{
		// Built locally with no call on m_IRepos. It works before initialize and never raises the
		// declared HYAReposException.
		return new HYAReposDatabase();
	}


	/**
	* List all reports
	*
	* @param userId who's requesting information
	* @param dbName name of database to list reports for
	*
	* @return the list returned by the repository
	*
	* @exception HYAReposException exception occurred while listing reports
	*/
	public LinkedList listAllReports(String userId, String dbName) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listTables(userId, dbName));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/*
	 * Query the members in the specified group
	 */
	public LinkedList listGroupMembers(String userId, String grp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listColumns(userId, grp));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* Retrieve the list of versions for a specific report
	*
	* @param userId user whom is performing the list
	* @param grp group the report belongs to
	*
	* @return LinkedList of version details
	*
	* @exception HYAReposException exception occurred while listing report versions
	*/
	public LinkedList listReportVersions(String userId, String grp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listRecords(userId, grp));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* List all the groups connections can be placed in.
	*
	* @param userId user requesting group list
	*
	* @return returns a list of the groups
	*
	* @exception HYAReposException exception occurred while listing group names
	*/
	public LinkedList listAllGroups(String userId) throws HYAReposException
	{
		try
		{
			return(m_IRepos.listTypes(userId));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* Get a database given it's unique identifier
	*
	* @param repId reposId to request data for
	* @param userId user id requesting data
	* @param grp requested group of db connection
	*
	* @return the requested database instance
	*
	* @exception HYAReposException exception occurred while retrieving the database
	*/
	public HYAReposDatabase getDatabase(String repId, String userId, String grp) throws HYAReposException
	{
		try
		{
			return(m_IRepos.getDatabase(repId, userId, grp));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* Save a database into the new repository
	*
	* @param repId identity for the new connection
	* @param userId requesting access
	* @param aDatabase the database to store
	*
	* @return the system id for the new database
	*
	* @exception HYAReposException exception occurred while saving the database
	*/
	public String saveDatabase(String repId, String userId, HYAReposDatabase aDatabase) throws HYAReposException
	{
		try
		{
			return(m_IRepos.saveDatabase(repId, userId, aDatabase));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	* Update an existing database into the new repository
	*
	* @param userId user updating database
	* @param repId unique id of repository represented
	* @param aDatabase the database to store
	*
	* @return true for a successful update, false otherwise
	*
	* @exception HYAReposException exception occurred while updating the database
	*/
	public Boolean updateDatabase(String userId, String repId, HYAReposDatabase aDatabase) throws HYAReposException
	{
		try
		{
			return(m_IRepos.updateDatabase(userId, repId, aDatabase));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Assign a database to a new user
	 *
	 * @param userId user doing the assigning
	 * @param repId unique database id to assign
	 * @param newuserId new user to give ownership of the database to
	 *
	 * @return true for a successful assignment, false otherwise
	 *
	 * @exception HYAReposException exception occurred while assigning database to user
	 */
	public Boolean assignDatabaseUser(String userId, String repId, String newuserId) throws HYAReposException
	{
		try
		{
			return(m_IRepos.renameDatabase(userId, repId, newuserId));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/**
	* Get System Props
	*
	* @param sysPropKey key of the system properties
	* @param userId user doing the getting
	*
	* @return the requested system properties
	*
	* @exception HYAReposException exception occurred while getting the system properties
	*/

	public HYAReposSysProps getSysProps(String sysPropKey, String userId)
		throws HYAReposException
	{
		try
		{
			return(m_IRepos.getSysProps(sysPropKey, userId));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/**
	* Save a new system property
	*
	* @exception HYAReposException exception occurred while saving the system property
	*/
	public String saveSysProps(String userId, HYAReposSysProps sysProps) 
		throws HYAReposException
	{
		try
		{
			return(m_IRepos.saveSysProps(userId, sysProps));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}	
	}

	/** 
	* Update a System Prop
	* @exception HYAReposException exception occurred while updating the system property
	*/
	public Boolean updateSysProps(String userId, HYAReposSysProps sysProps) 
		throws HYAReposException
	{
		try
		{
			return(m_IRepos.updateSysProps(userId, sysProps));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}


	/**
	 * Forwards to the repository's removeDatabase with both arguments in the same order.
	 * Exceptions are mapped as in the other forwarding methods.
	 */
	public Boolean removeUser(String userId, String sysPropRepositKey) 
		throws HYAReposException
	{
		try
		{
			return(m_IRepos.removeDatabase(userId, sysPropRepositKey));
		}
		catch(HYAReposException e)
		{
			throw e;
		}
		catch(RemoteException e)
		{
			throw new HYAReposException(200, 2, false, 18002);
		}
	}
}
