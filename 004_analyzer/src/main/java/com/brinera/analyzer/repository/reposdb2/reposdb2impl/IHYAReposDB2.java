package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.general.AppContext;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Contract for the DB2 repository. Every method declares RemoteException, so any call can fail in
 * transport, and each result is a boxed type that a caller must null-check before unboxing.
 */
public interface IHYAReposDB2 {
    
    // Method used to initialize the repository object
    Boolean initialize(AppContext Parent) throws RemoteException;
    
    /**
     * The second argument is a password. The reply is a Boolean object, so unboxing a null reply
     * throws NullPointerException.
     */
    Boolean hasReport(String login, String password) throws RemoteException;
    
    /**
     * Keyed by the same login and password pair as hasReport.
     */
    HYAReposReportID getReportId(String login, String password) throws RemoteException;
    
    // Method used to get list of reports
    LinkedList listReports(String login, String userID, String groupID) throws RemoteException;
    
    // Method used to retrieve specified report
    HYAReposReport getReport(String login, String reportID) throws RemoteException;
    
    // Method used to save report
    String saveReport(String login, String reportID, String groupID, HYAReposReport report) throws RemoteException;
    
    /**
     * Takes the whole report object with no separate ID. saveReport instead takes report and group
     * IDs and returns a String.
     */
    Boolean addReport(String login, HYAReposReport report) throws RemoteException;
    
    Boolean deleteReport(String login, String reportID) throws RemoteException;
    
    // Method used to remove group information
    Boolean removeReportGroup(String login) throws RemoteException;
    
    // Method used to list groups
    LinkedList listGroups(String login) throws RemoteException;
    
    // Method used to list reports in a report group
    LinkedList listReportsByGroup(String login, String reportGroupID) throws RemoteException;
    
    // Method used to list report groups
    LinkedList listReportGroups(String login, String reportID) throws RemoteException;
    
    // Method used to list databases
    LinkedList listDatabases(String login, String reportID) throws RemoteException;
    
    // Method used to get report group information
    HYAReposReportGrp getReportGroup(String login, String reportGroupID) throws RemoteException;
    
    // Method used to save report group information
    String saveReportGroup(String login, String reportGroupID, HYAReposReportGrp reportGrp) throws RemoteException;
    
    // Method used to add report group information
    Boolean addReportGroup(String login, HYAReposReportGrp reportGrp) throws RemoteException;
    
    /**
     * Takes a report ID and a group ID and returns a Boolean object rather than an ID string.
     */
    Boolean updateReport(String login, String reportID, String reportGroupID) throws RemoteException;
    
    /**
     * Same argument order as updateReport: login, report ID, then group ID.
     */
    Boolean copyReport(String login, String reportID, String reportGroupID) throws RemoteException;
    
    // Method used to list all groups that are members of the specified group
    LinkedList listSubgroups(String login, String reportGroupID) throws RemoteException;
    
    // Method used to list the details of all reports that are members of the specified group
    LinkedList listReportDetails(String login, String reportGroupID) throws RemoteException;
    
    // Method used to list all reports that are accessible to a specified database
    LinkedList listDatabaseReports(String login, String userID) throws RemoteException;
    
    // Method used to list all reports
    LinkedList listAllReports(String login) throws RemoteException;
    
    // Method used to get database information
    HYAReposDatabase getDatabase(String login, String databaseID, String databaseType) throws RemoteException;
    
    // Method used to save database information
    String saveDatabase(String login, String databaseID, HYAReposDatabase database) throws RemoteException;
    
    // Method used to update database information
    Boolean updateDatabase(String login, String database, HYAReposDatabase hRDB) throws RemoteException;
    
    Boolean renameDatabase(String login, String database, String sysPropID) throws RemoteException;
    
    /**
     * None of the system property calls takes an ID besides the object itself, except this getter.
     */
    HYAReposSysProps getSysProps(String login, String sysPropID) throws RemoteException;
    
    /**
     * Returns a String, while updateSysProps returns a Boolean for the same argument types.
     */
    String saveSysProps(String login, HYAReposSysProps sysProp) throws RemoteException;
    
    Boolean updateSysProps(String login, HYAReposSysProps sysProp) throws RemoteException;
    
    // Method used to remove database information
    Boolean deleteDatabase(String login, String database) throws RemoteException;
    
}
