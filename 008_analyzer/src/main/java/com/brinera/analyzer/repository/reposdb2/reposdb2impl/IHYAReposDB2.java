package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.general.ApplicationContext;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Repository operations for reports, report groups, databases, user groups and system properties.
 * Every method declares RemoteException, so implementations can be invoked remotely and callers
 * must handle that exception. Boolean results are wrapper objects, and lists are raw LinkedLists
 * whose element type is not declared here. Most methods take strRootID first. deleteReport takes
 * only a report ID, saveReportGroup starts with a user name, and listAllReports takes a user name
 * and no root ID. The save methods return a String, while update, delete and existence checks
 * return Boolean.
 */
public interface IHYAReposDB2 {
   // Validate the user
   public Boolean validateUser(ApplicationContext appContext) throws RemoteException;

   // Remove a report group
   public Boolean removeReportGroup(String strRootID,  String strReportId) throws RemoteException;

   // Get a report ID
   public HYAReposReportID getReportId(String strRootID,  String strReportId) throws RemoteException;

   // List all the reports
   public LinkedList listReports(String strRootID,  String strRepos, String strDatabase) throws RemoteException;

   // Get a report
   public HYAReposReport getReport(String strRootID,  String strReportId) throws RemoteException;

   // Save the report
   public String saveReport(String strRootID,  String strRepos, String strDatabase, HYAReposReport reposReport) throws RemoteException;

   // Update the report
   public Boolean updateReport(String strRootID,  HYAReposReport reposReportId) throws RemoteException;

   // Check whether a report exists
   public Boolean reportExists(String strRootID,  String strReportId) throws RemoteException;

   // Delete the report
   public Boolean deleteReport(String strReportID) throws RemoteException;

   // List the user groups
   public LinkedList listUserGroups(String strRootID) throws RemoteException;

   // List the databases
   public LinkedList listDatabases(String strRootID,  String strRepos) throws RemoteException;

   // List the report group entries
   public LinkedList listReportGroupEntries(String strRootID,  String strReportGroup) throws RemoteException;

   // List the report IDs
   public LinkedList listReportIds(String strRootID,  String strDatabase) throws RemoteException;

   // Get a report group
   public HYAReposReportGrp getReportGroup(String strRootID,  String strReportGroup) throws RemoteException;

   // Save the report group
   public String saveReportGroup(String strUserName, String strDatabase, HYAReposReportGrp groupName) throws RemoteException;

   // Update the report group
   public Boolean updateReportGroup(String strRootID,  HYAReposReportGrp reposReportGroup) throws RemoteException;

   // Remove an entity from a report group
   public Boolean removeReportFromGroup(String strRootID,  String strReportGroup, String strReport) throws RemoteException;

   // Add an entity to a report group
   public Boolean addReportToGroup(String strRootID,  String strReportId, String strReportGroup) throws RemoteException;

   // List reports by group
   public LinkedList listGroupsOfReport(String strRootID,  String strReport) throws RemoteException;

   // Get a list of db groups
   public LinkedList listDatabaseGroups(String strRootID,  String strRepos) throws RemoteException;

   /* Get a list of permissions */
   public LinkedList listPermissions(String strRootID,  String strReportGroup) throws RemoteException;

   // List all the reports
   public LinkedList listAllReports(String strUserName) throws RemoteException;

   // Get a database
   public HYAReposDatabase getDatabase(String strRootID,  String strRepos, String strDbName) throws RemoteException;

   // Save the database
   public String saveDatabase(String strRootID,  String strRepos, HYAReposDatabase database) throws RemoteException;

   // Update the database
   public Boolean updateDatabase(String strRootID,  String strRepos, HYAReposDatabase database) throws RemoteException;

   // Delete the database
   public Boolean deleteDatabase(String strRootID,  String strRepos, String strDatabase) throws RemoteException;

   /* Get the system properties */
   public HYAReposSysProps getSysProps(String strRootID,  String strReposName) throws RemoteException;

   // Save the system properties
   public String saveSysProps(String strRootID,  HYAReposSysProps reposSysProp) throws RemoteException;

   /* Update the system properties */
   public Boolean updateSysProps(String strRootID,  HYAReposSysProps reposSysProp) throws RemoteException;

   /* Check whether the system properties exist */
   public Boolean checkSysPropExists(String strRootID,  String strReposName) throws RemoteException;

}
