package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.general.AppContext;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Contract that HYAReposMSSQLStub forwards to. Methods declare only RemoteException, and the stub
 * rethrows a RepositoryException raised here unchanged while wrapping any other RemoteException.
 */
public interface IHYAReposMSSQL {
    
    // Method used to initialize the repository object
    Boolean initialize(AppContext Parent) throws RemoteException;
    
    // Method used to locate requested report
    Boolean hasReport(String login, String Report) throws RemoteException;
    
    // Method used to get report information
    HYAReposReportID getReportId(String login, String Report) throws RemoteException;
    
    // Method used to get list of reports
    LinkedList listReports(String login, String ReportID, String ReportGrpID) throws RemoteException;
    
    // Method used to retrieve specified report
    HYAReposReport getReport(String login, String ReportID) throws RemoteException;
    
    // Method used to save report
    String saveReport(String login, String ReportID, String ReportGrpID, HYAReposReport report) throws RemoteException;
    
    // Method used to add report information
    Boolean addReport(String login, HYAReposReport report) throws RemoteException;
    
    // Method used to delete report information
    Boolean deleteReport(String login, String db) throws RemoteException;
    
    // Method used to remove group information
    Boolean removeReportGroup(String ReportGroup) throws RemoteException;
    
    // Method used to list groups
    LinkedList listGroups(String login) throws RemoteException;
    
    // Method used to list reports in a report group
    LinkedList listReportsByGroup(String login, String ReportGrpID) throws RemoteException;
    
    // Method used to list report groups
    LinkedList listReportGroups(String login, String ReportID) throws RemoteException;
    
    // Method used to list databases
    LinkedList listDatabases(String login, String ReportID) throws RemoteException;
    
    // Method used to get report group information
    HYAReposReportGrp getReportGroup(String ReportGroup, String Database) throws RemoteException;
    
    // Method used to save report group information
    String saveReportGroup(String login, String ReportGrpID, HYAReposReportGrp reportGrp) throws RemoteException;
    
    // Method used to add report group information
    Boolean addReportGroup(String login, HYAReposReportGrp reportGrp) throws RemoteException;
    
    /**
     * Called by the stub's removeReportFromGroup with a report ID then a group ID.
     */
    Boolean updateReport(String login, String ReportID, String ReportGrpID) throws RemoteException;
    
    /**
     * Called by the stub's addReportToGroup with a report ID then a group ID.
     */
    Boolean copyReport(String login, String ReportID, String ReportGrpID) throws RemoteException;
    
    // Method used to list all groups that are members of the specified group
    LinkedList listSubgroups(String login, String ReportGrpID) throws RemoteException;
    
    // Method used to list the details of all reports that are members of the specified group
    LinkedList listReportDetails(String login, String ReportGrpID) throws RemoteException;
    
    /**
     * Called by the stub's listReportVersions, which passes its report ID here.
     */
    LinkedList listDatabaseReports(String login, String ReportID) throws RemoteException;
    
    // Method used to list all reports
    LinkedList listAllReports(String login) throws RemoteException;
    
    /**
     * The stub passes its database ID and database name into rViewID and rViewType.
     */
    HYAReposDatabase getDatabase(String login, String rViewID, String rViewType) throws RemoteException;
    
    /**
     * Called by the stub's saveDatabase with the database ID and database object.
     */
    String saveDatabase(String login, String rviewID,HYAReposDatabase rview) throws RemoteException;
    
    /**
     * The stub's updateDatabase passes its database name as granter.
     */
    Boolean updateDatabase(String login, String granter,HYAReposDatabase rView) throws RemoteException;
    
    /**
     * Called by the stub's assignDatabaseUser with a report ID then a database ID.
     */
    Boolean renameDatabase(String login, String report,String rView) throws RemoteException;
    
    HYAReposSysProps getSysProps(String login, String sysPropID) throws RemoteException;
    
    String saveSysProps(String login, HYAReposSysProps sysProp) throws RemoteException;
    
    Boolean updateSysProps(String login, HYAReposSysProps sysPropID) throws RemoteException;
    
    /**
     * The stub's removeUser passes the login to delete as user.
     */
    Boolean deleteDatabase(String login, String user) throws RemoteException;
    
}
