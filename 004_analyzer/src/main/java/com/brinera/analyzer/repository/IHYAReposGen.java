package com.brinera.analyzer.repository;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.AppContext;

import java.util.LinkedList;

/**
 * Operations a repository back end offers to the analyzer. Call setParent before initialize: the
 * implementation here returns FALSE from initialize when no parent is set, and its other methods
 * need a successful initialize first. initialize reports failure through its Boolean result and
 * does not throw. Every other method reports failure by throwing HYAReposException. List methods
 * return a raw LinkedList, and this interface does not fix the element type. Save methods return a
 * String and update methods return a Boolean. What those values hold is left to the
 * implementation. Implementations may name parameters differently from the names declared here.
 * Arguments always pass by position, so callers should follow the order declared in this
 * interface. The Javadoc on each method describes the intended operation. The implementation
 * forwards each call to a back-end method whose name need not match the interface method.
 * createDatabase builds an empty object and does not need to reach storage.
 */
public interface IHYAReposGen {

	/**
	 * Establish a pointer to our parent object
	 * 
	 * @param parent
	 */
	public void setParent(AppContext parent);

	/**
	 * Initialize our acess to a repository
	 * 
	 * @return
	 */
	public Boolean initialize();

	/**
	 * Check to see if a username/password are correct for this repository
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	public Boolean checkCredentials(String username, String password) throws HYAReposException;

	/**
	 * Get the report ID from a report
	 * 
	 * @param username
	 * @param reportName
	 * @return
	 */
	public HYAReposReportID getReportId(String username, String reportName) throws HYAReposException;

	/**
	 * List the reports held by this user
	 * 
	 * @param adminName
	 * @param username
	 * @param groupName
	 * @return
	 */
	public LinkedList listReportsByGroup(String adminName, String username, String groupName) throws HYAReposException;

	/**
	 * Retrieve a report from the repository
	 * 
	 * @param username
	 * @param reportName
	 * @return
	 */
	public HYAReposReport getReport(String username, String reportName) throws HYAReposException;

	/**
	 * Save a report from the client to the repository
	 * 
	 * @param adminName
	 * @param username
	 * @param reportName
	 * @param report
	 * @return
	 */
	public String saveReport(String adminName, String username, String reportName, HYAReposReport report) throws HYAReposException;

	/**
	 * Update a report in the repository
	 * 
	 * @param username
	 * @param report
	 * @return
	 */
	public Boolean updateReport(String username, HYAReposReport report) throws HYAReposException;

	/**
	 * Delete a saved report from the repository
	 * 
	 * @param username
	 * @param reportName
	 * @return
	 */
	public Boolean deleteReport(String username, String reportName) throws HYAReposException;

	/**
	 * Check to see if a repository contains a group with this name
	 * 
	 * @param groupName
	 * @return
	 */
	public Boolean checkGroupExists(String groupName) throws HYAReposException;

	/**
	 * List the report groups available in this repository
	 * 
	 * @param adminName
	 * @return
	 */
	public LinkedList listReportGroups(String adminName) throws HYAReposException;

	/**
	 * List the reports held by this user
	 * 
	 * @param username
	 * @param reportName
	 * @return
	 */
	public LinkedList listReports(String username, String reportName) throws HYAReposException;

	/**
	 * List the reports held by this user
	 * 
	 * @param username
	 * @param adminName
	 * @return
	 */
	public LinkedList listUsers(String username, String adminName) throws HYAReposException;

	/**
	 * List the reports held by this user
	 * 
	 * @param username
	 * @param category
	 * @return
	 */
	public LinkedList listFolders(String username, String category) throws HYAReposException;

	/**
	 * Retrieve a report from the repository
	 * 
	 * @param category
	 * @param groupName
	 * @return
	 */
	public HYAReposReportGrp getReportGroup(String category, String groupName) throws HYAReposException;

	/**
	 * Save a report from the client to the repository
	 * 
	 * @param adminName
	 * @param groupName
	 * @param reportGrp
	 * @return
	 */
	public String saveReportGroup(String adminName, String groupName, HYAReposReportGrp reportGrp) throws HYAReposException;

	/**
	 * Update a report in the repository
	 * 
	 * @param adminName
	 * @param reportGrp
	 * @return
	 */
	public Boolean updateReportGroup(String adminName, HYAReposReportGrp reportGrp) throws HYAReposException;

	/**
	 * Delete a saved report from the repository
	 * 
	 * @param adminName
	 * @param groupName
	 * @param reportName
	 * @return
	 */
	public Boolean removeReportFromGroup(String adminName, String groupName, String reportName) throws HYAReposException;

	/**
	 * Add a report to a group
	 * 
	 * @param adminName
	 * @param groupName
	 * @param reportName
	 * @return
	 */
	public Boolean addReportToGroup(String adminName, String groupName, String reportName) throws HYAReposException;

	/**
	 * Create a database object
	 * 
	 * @return
	 * @throws HYAReposException
	 */
	public HYAReposDatabase createDatabase() throws HYAReposException;

	/**
	 * List all of the reports, broken down by groups
	 * 
	 * @param adminName
	 * @param groupName
	 * @return
	 * @throws HYAReposException
	 */
	public LinkedList listAllReports(String adminName, String groupName) throws HYAReposException;

	/**
	 * List the members of group
	 * 
	 * @param category
	 * @param groupName
	 * @return
	 * @throws HYAReposException
	 */
	public LinkedList listGroupMembers(String category, String groupName) throws HYAReposException;

	/**
	 * List versions of a report stored in the repository
	 * 
	 * @param adminName
	 * @param reportName
	 * @return
	 * @throws HYAReposException
	 */
	public LinkedList listReportVersions(String adminName, String reportName) throws HYAReposException;

	/**
	 * List all groups, recursively
	 * 
	 * @param groupName
	 * @return
	 * @throws HYAReposException
	 */
	public LinkedList listAllGroups(String groupName) throws HYAReposException;

	/**
	 * List all of the report and category details, recursively
	 * 
	 * @param adminName
	 * @param userName
	 * @param groupName
	 * @return
	 * @throws HYAReposException
	 */
	public HYAReposDatabase getDatabase(String adminName, String userName, String groupName) throws HYAReposException;

	/**
	 * Save an entire database hierarchy
	 * 
	 * @param category
	 * @param userName
	 * @param dBase
	 * @return
	 * @throws HYAReposException
	 */
	public String saveDatabase(String category, String userName, HYAReposDatabase dBase) throws HYAReposException;

	/**
	 * Update an entire database hierarchy
	 * 
	 * @param category
	 * @param userName
	 * @param dBase
	 * @return
	 * @throws HYAReposException
	 */
	public Boolean updateDatabase(String category, String userName, HYAReposDatabase dBase) throws HYAReposException;

	/**
	 * Assign a database to a new user
	 * 
	 * @param category
	 * @param oldUserName
	 * @param newUserName
	 * @return
	 * @throws HYAReposException
	 */
	public Boolean assignDatabaseUser(String category, String oldUserName, String newUserName) throws HYAReposException;

	/**
	 * Get the global system properties
	 * 
	 * @param username
	 * @param category
	 * @return
	 * @throws HYAReposException
	 */
	public HYAReposSysProps getSysProps(String username, String category) throws HYAReposException;

	/**
	 * Save a set of global Analyzer system properties
	 * 
	 * @param category
	 * @param props
	 * @return
	 * @throws HYAReposException
	 */
	public String saveSysProps(String category, HYAReposSysProps props) throws HYAReposException;

	/**
	 * Update a set of global Analyzer system properties
	 * 
	 * @param category
	 * @param props
	 * @return
	 * @throws HYAReposException
	 */
	public Boolean updateSysProps(String category, HYAReposSysProps props) throws HYAReposException;
	
	/**
	 * Remove a user from the repository
	 * @param category
	 * @param userName
	 * @return
	 * @throws HYAReposException
	 */
	public Boolean removeUser(String category, String userName) throws HYAReposException;
	
}
