package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.general.AppContext;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Specification of the methods an HYARepos implementation requires
 */
public interface IHYAReposOracle
{
	/*--------------------------------------------------------------------*
	 *  Management methods
	 *--------------------------------------------------------------------*/

	/**
	 * Initializes the repos using the passed configuration.  Must be called before
	 * any other calls.
	 *
	 * @param parent parent context
	 *
	 * @return false if initialization fails, true if successful
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public Boolean initialize(AppContext parent) throws RemoteException;


	/*--------------------------------------------------------------------*
	 *  Report methods
	 *--------------------------------------------------------------------*/
	/**
	 * Check to see if a given report exists in the database
	 *
	 * @param reportKey unique id of the report
	 * @param group name of group report is to belong to
	 *
	 * @return true if it does exist, false otherwise
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public Boolean isReportPresent(String reportKey, String group) throws RemoteException;


	/**
	 * Get a report's key given it's name and group.
	 *
	 * @param repName name of report to get key for
	 * @param grpName name of group report to get key for
	 *
	 * @return the report key
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public HYAReposReportID getReportId(String repName, String grpName) throws RemoteException;


	/**
	 * List all report names belonging to a share group
	 *
	 * @param reportKey id of report to retrieve
	 * @param grpKey name of group to list reports for
	 * @param userId user to list reports for
	 *
	 * @return a LinkedList of report names
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public LinkedList listReports(String reportKey, String grpKey, String userId) throws RemoteException;


	/**
	 * Get a report by it's id.
	 *
	 * @param reportKey id of report to retrieve
	 * @param grpId id of group report belongs to
	 *
	 * @return the report object
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public HYAReposReport getReport(String reportKey, String grpId) throws RemoteException;


	/**
	 * Save a report to the repository.
	 *
	 * @param aReportName name to assign to the report
	 * @param grpName name of group report is to belong to
	 * @param reportId id for the report
	 * @param aReportData report data to save to repository
	 *
	 * @return reportId system generated id
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public String saveReport(String aReportName,
							 String grpName,
							 String reportId,
							 HYAReposReport aReportData
	                         )
																		throws RemoteException;


	/**
	 * Update a report in the repository.
	 *
	 * @param aReportKey unique report id to update
	 * @param aReportData details of report to update
	 *
	 * @return true if successful, false otherwise
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public Boolean updateReport(String aReportKey, HYAReposReport aReportData) throws RemoteException;


	/**
	 * Remove a report from the repository.
	 *
	 * @param groupId id of group report belongs to
	 * @param reportId id of report to remove
	 *
	 * @return true if the removal was successful, false otherwise
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public Boolean removeReport(String groupId, String reportId) throws RemoteException;


	/**
	 * Verify a group by it's name
	 * 
	 * @param groupName group to verify
	 * 
	 * @return true if found, false otherwise
	 */
	public Boolean checkName(String groupName) throws RemoteException;


	/*--------------------------------------------------------------------*
	 *  Database Connection Methods
	 *--------------------------------------------------------------------*/
	/**
	 * Get a list of database connections
	 *
	 * @param userId user requesting connections
	 *
	 * @return a linked list of database connections
	 *
	 * @exception RemoteException Required for RMI access
	 */
	public LinkedList listDatabaseNames(String userId) throws RemoteException;


	/**
	* Get a list of the different groups connections can be placed in
	*
	* @param groupName group name for the user
	* @param userId id of the user
	*
	* @return a linked list of groups
	*
	* @exception RemoteException Required for RMI access
	*/
	public LinkedList listGroups2(String groupName, String userId) throws RemoteException;


	/**
	 * List the reports belonging to a user
	 *
	 * @param userId user to list reports for
	 * @param grpName group name
	 *
	 * @return LinkedList of reports user belongs to
	 *
	 * @exception RemoteException
	 */
	public LinkedList listReportIds(String userId, String grpName) throws RemoteException;


	/**
	 * List the reports belonging to a report group
	 *
	 * @param grpId group name
	 * @param userId user id
	 *
	 * @return LinkedList of reports group belongs to
	 *
	 * @exception RemoteException
	 */
	public LinkedList listReportsInGroup(String grpId, String userId) throws RemoteException;


	/**
	 * Get details of a report group
	 *
	 * @param grpId unique id of group to get details on
	 * @param userId unique id of user
	 *
	 * @return requested report group object
	 *
	 * @exception RemoteException
	 */
	public HYAReposReportGrp getReportGroup(String grpId, String userId) throws RemoteException;


	/**
	 * Store a new report group
	 *
	 * @param grpId id group being stored
	 * @param userId user id requesting store
	 * @param reportGrpObj report group object
	 *
	 * @return unique id for the group
	 *
	 * @exception RemoteException
	 */
	public String saveReportGroup(String grpId, String userId, HYAReposReportGrp reportGrpObj) throws RemoteException;


	/**
	 * Update a report group
	 *
	 * @param userId id of user who is doing the update
	 * @param reportGrpObj object to update underlying group with
	 *
	 * @return a boolean
	 *
	 * @exception RemoteException
	 */
	public Boolean updateReportGroup(String userId, HYAReposReportGrp reportGrpObj) throws RemoteException;


	/**
	 * Remove a report from a group
	 *
	 * @param userId id of user doing the removal
	 * @param grpId group to remove the report from
	 * @param reportId report to remove from the report
	 *
	 * @return a boolean for a successful or unsuccessful removal
	 *
	 * @exception RemoteException
	 */
	public Boolean removeFromGroup(String userId, String grpId, String reportId) throws RemoteException;


	/**
	 * Move a report from one place to another
	 *
	 * @param userId user who is doing the move
	 * @param srcId source group containing the report
	 * @param trgId target group to move report too
	 *
	 * @return true if, false if not
	 *
	 * @exception RemoteException
	 */
	public Boolean moveReport(String userId, String srcId, String trgId) throws RemoteException;


	/**
	 * List tables for a specific database connection
	 *
	 * @param userId user requesting table list
	 * @param reposId repos id for db connection to list tables for
	 *
	 * @return LinkedList
	 *
	 * @exception RemoteException
	 */
	public LinkedList listTables(String userId, String reposId) throws RemoteException;


	/**
	* List columns for a specific table
	*
	* @param userId user requesting table column list
	* @param tableId table id to get db columns for
	*
	* @return LinkedList
	*
	* @exception RemoteException
	*/
	public LinkedList listColumns(String userId, String tableId) throws RemoteException;


	/**
	* List records for a specific schema
	*
	* @param userId user requesting table column list
	* @param schemaId schema id to get db tables for
	*
	* @return LinkedList
	*
	* @exception RemoteException
	*/
	public LinkedList listRecords(String userId, String schemaId) throws RemoteException;

	/**
	* Retrieve a list of data types
	*
	* @param userId user requesting data types
	*
	* @return LinkedList
	*
	* @exception RemoteException
	*/
	public LinkedList listTypes(String userId) throws RemoteException;


	/**
	* Get database connection details
	*
	* @param userId user requesting database information
	* @param groupId group database belongs to
	* @param reposId id of reported db connection listing
	*
	* @return the database connection details
	*
	* @exception RemoteException
	*/
	public HYAReposDatabase getDatabase(String userId, String groupId, String reposId) throws RemoteException;


	/**
	* Save database connection details
	*
	* @param userId user requesting database information
	* @param groupId group database belongs to
	* @param database core details of database to save in repository
	*
	* @return String
	*
	* @exception RemoteException
	*/
	public String saveDatabase(String userId, String groupId, HYAReposDatabase database) throws RemoteException;


	/**
	* Update database connection details
	*
	* @param userId user requesting database information
	* @param groupId group database belongs to
	* @param database core details of database to save in repository
	*
	* @return Boolean
	*
	* @exception RemoteException
	*/
	public Boolean updateDatabase(String userId, String groupId, HYAReposDatabase database) throws RemoteException;


	/**
	 * Rename a database connection.  This is the database connection's name,
	 * not the name of the database physically connected to.
	 *
	 * @param userId user performing the rename
	 * @param groupId group id of item being renamed
	 * @param newGroupName new name for the information
	 *
	 * @return true if successful, false otherwise
	 *
	 * @exception RemoteException
	 */
	public Boolean renameDatabase(String userId, String groupId, String newGroupName) throws RemoteException;

	/**
	* Get System Props
	*/
	public HYAReposSysProps getSysProps(String sysPropKey, String userId)
		throws RemoteException;

	/**
	* Save a new system property
	*
	* @exception RemoteException Required for RMI access
	*/
	public String saveSysProps(String userId, HYAReposSysProps sysProps) 
		throws RemoteException;

	/** 
	* Update a System Prop
	* @exception RemoteException Required for RMI access
	*/
	public Boolean updateSysProps(String userId, HYAReposSysProps sysProps) 
		throws RemoteException;

	/** 
	* Remove a databases reference from a system properties
	*/
	public Boolean removeDatabase(String userId, String databaseId) 
		throws RemoteException;
}
