package com.brinera.analyzer.repository;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.general.ApplicationContext;

import java.util.LinkedList;

/**
 * Access to the repository: reports, report groups, object links,
 * databases and system properties.
 */
public interface IHYAReposGen 
{
	/**
	 * Hands the application context to the implementation; no other method in this interface takes
	 * one.
	 */
	public void setCallback(ApplicationContext ctx);
	
	/**
	 * Return the connection status to the repository.
	 * 
	 */
	public Boolean testConnection();
	
	/**
	 * Return 'true' if the repository item is linked.
	 * 
	 */
	public Boolean isReportLinked(String ssoToken, String reposObjType) throws RepositoryException;

	/**
	 * Return the report id associated with the given name.
	 * 
	 */
	public HYAReposReportID findReportId(String ssoToken, String reposObjName) throws RepositoryException;

	/**
	 * Return the object links of a given report or group.
	 *
	 */
	public LinkedList listReportLinks(String ssoToken, String reposGrp, String reposObj) throws RepositoryException;

	/**
	 * Load and return a <b>HYAReposReport</b>
	 */
	public HYAReposReport loadReport(String ssoToken, String reposObj) throws RepositoryException;
	
	/**
	 * Save and update the <b>HYAReposReport</b> definition.
	 */
	public String saveReport(String ssoToken, String reposGrp, String reposObj, HYAReposReport update) throws RepositoryException;

	/**
	 * Unlike saveReport, no group or report name is passed, so whatever identifies the report must
	 * come from the update itself. The result is a Boolean, not a String.
	 */
	public Boolean updateReport(String ssoToken, HYAReposReport update) throws RepositoryException;

	/**
	 * Get/Modify a list of reports and report-groups
	 */
	public Boolean deleteReportFromGroup(String ssoToken, String reposObj) throws RepositoryException;

	/**
	 * Only the token is passed, so no group is named explicitly.
	 */
	public Boolean removeReportGroup(String ssoToken) throws RepositoryException;
	
	/**
	 * The list is a raw LinkedList; this signature does not fix the element type, so callers cast
	 * each entry.
	 */
	public LinkedList listReportGroups(String ssoToken) throws RepositoryException;
	
	public LinkedList listReports(String ssoToken, String groupName) throws RepositoryException;
	
	/**
	 * Takes only the report, while listReportLinks also takes a group.
	 */
	public LinkedList listReportObjectLinks(String ssoToken, String reposObj) throws RepositoryException;
	
	public LinkedList listGroupReports(String ssoToken, String reposGrp) throws RepositoryException;

	/**
	 * Load and return a <b>HYAReposReportGrp</b>
	 */
	public HYAReposReportGrp loadReportGroup(String ssoToken, String reportGrp) throws RepositoryException;
	
	/**
	 * Save and update the <b>HYAReposReportGrp</b> definition.
	 */
	public String saveReportGroup(String ssoToken, String reposGrp, HYAReposReportGrp update) throws RepositoryException;

	/**
	 * Same split as for reports: save returns a String, while update returns only a Boolean.
	 */
	public Boolean updateReportGroup(String ssoToken, HYAReposReportGrp update) throws RepositoryException;

	/**
	 * Create an object link for a repository object.
	 */
	public Boolean addObjectLink(String ssoToken, String reposObj, String objId) throws RepositoryException;

	/**
	 * Delete an object link.
	 */
	public Boolean deleteObjectLink(String ssoToken, String reportName, String reposDbName) throws RepositoryException;

	//	Database methods

	public HYAReposDatabase loadDatabase() throws RepositoryException;

	/**
	 * Keyed by report name, although declared among the database methods.
	 */
	public LinkedList listObjectTypes(String ssoToken, String reportName) throws RepositoryException;
	
	public LinkedList listViewStates(String ssoToken, String reportName) throws RepositoryException;
	
	public LinkedList listViewTypes(String ssoToken, String reportName) throws RepositoryException;
	
	public LinkedList listDatabases(String ssoToken) throws RepositoryException;
	
	/**
	 * The lookup needs both the name and the type.
	 */
	public HYAReposDatabase findDatabase(String ssoToken, String dbName, String dbType) throws RepositoryException;
	
	public String saveDatabase(String ssoToken, String reportName, HYAReposDatabase update) throws RepositoryException;
	
	public Boolean updateDatabase(String ssoToken, String reportName, HYAReposDatabase update) throws RepositoryException;
	
	public Boolean deleteDatabase(String ssoToken, String reportName, String dbType) throws RepositoryException;
	
	//	System property methods
	
	public HYAReposSysProps loadSysProps(String ssoToken, String typeName) throws RepositoryException;
	
	/**
	 * Takes no type name, unlike loadSysProps, so the type can only come from the update.
	 */
	public String saveSysProps(String ssoToken, HYAReposSysProps update) throws RepositoryException;

	public Boolean updateSysProps(String ssoToken, HYAReposSysProps update) throws RepositoryException;

	/**
	 * Deletes by property name alone, with no type name.
	 */
	public Boolean deleteSysProp(String ssoToken, String propName) throws RepositoryException;
	
}
