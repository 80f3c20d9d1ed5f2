/*
 * Declares the repository operations over reports, report groups, report types, databases,
 * database types, object types and system properties. Each of these seven kinds has add and update
 * calls; only reports, report groups, databases and system properties have deletes. Every method
 * declares RemoteException, and apart from init and checkReportGroupNameExist each one takes a
 * session ID first. Add calls return a String, update and delete calls a Boolean, and list calls a
 * raw LinkedList whose element type the signature does not fix.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.errorlog.IHYAErrorLog;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Main Repository interface.
 */
public interface IHYAReposMSSQL extends IHYAErrorLog
{
    /**
     * The only call taking an object cache and no session ID; it returns a Boolean.
     */
    public abstract Boolean init(IHYAObjCache cache)
        throws RemoteException;

    /**
     * Looks up by report name rather than ID, as getReportID below also does.
     */
    public abstract Boolean checkReportNameExist(String sessionId, String reportName)
        throws RemoteException;

    public abstract HYAReposReportID getReportID(String sessionId, String reportName)
        throws RemoteException;

    public abstract LinkedList getAllReports(String sessionId)
        throws RemoteException;

    /**
     * Narrows the listing by a database ID and a group ID, where getAllReports takes only the
     * session.
     */
    public abstract LinkedList getReports(String sessionId, String dbID, String groupID)
        throws RemoteException;

    public abstract HYAReposReport getReport(String sessionId, String reportID)
        throws RemoteException;

    /**
     * The report group and database IDs are passed apart from the report object itself.
     */
    public abstract String addReport(String sessionId, String reportGroupID, String dbID, HYAReposReport report)
        throws RemoteException;

    public abstract Boolean updateReport(String sessionId, HYAReposReport report)
        throws RemoteException;

    public abstract Boolean deleteReport(String sessionId, String reportID)
        throws RemoteException;

    public abstract LinkedList getReportTypes(String sessionId)
        throws RemoteException;

    public abstract HYAReposReportType getReportType(String sessionId, String reportTypeID)
        throws RemoteException;

    public abstract String addReportType(String sessionId, HYAReposReportType reportType)
        throws RemoteException;

    public abstract Boolean updateReportType(String sessionId, HYAReposReportType reportType)
        throws RemoteException;

    /**
     * Takes no session ID, unlike the other report group calls.
     */
    public abstract Boolean checkReportGroupNameExist(String reportGroupName)
        throws RemoteException;

    public abstract LinkedList getAllReportGroups(String sessionId)
        throws RemoteException;

    /**
     * This and the ForUserOrGroup and ForUsersGroups variants share the same parameters, a session
     * and a database ID.
     */
    public abstract LinkedList getAllReportGroupsForUser(String sessionId, String dbID)
        throws RemoteException;

    public abstract LinkedList getReportGroupsForUserOrGroup(String sessionId, String dbID)
        throws RemoteException;

    public abstract LinkedList getReportGroupsForUsersGroups(String sessionId, String dbID)
        throws RemoteException;

    public abstract HYAReposReportGrp getReportGroup(String sessionId, String reportGroupID)
        throws RemoteException;

    public abstract String addReportGroup(String sessionId, String dbID, HYAReposReportGrp reportGroup)
        throws RemoteException;

    public abstract Boolean updateReportGroup(String sessionId, HYAReposReportGrp reportGroup)
        throws RemoteException;

    /**
     * Needs the database ID besides the group ID, unlike deleteReport, which takes the report ID
     * alone.
     */
    public abstract Boolean deleteReportGroup(String sessionId, String dbID, String reportGroupID)
        throws RemoteException;

    /**
     * Takes only the target group ID; the current group is not passed.
     */
    public abstract Boolean moveReportToReportGroup(String sessionId, String reportID, String newReportGroupID)
        throws RemoteException;

    /**
     * The database listings mirror the report group ones, keyed by a group ID in place of a
     * database ID.
     */
    public abstract LinkedList getAllDatabasesForUser(String sessionId, String groupID)
        throws RemoteException;

    public abstract LinkedList getDatabasesForUserOrGroup(String sessionId, String groupID)
        throws RemoteException;

    public abstract LinkedList getDatabasesForUsersGroups(String sessionId, String groupID)
        throws RemoteException;

    /**
     * Overloaded: this form takes only the session, and the next adds a user group ID and a
     * database ID.
     */
    public abstract LinkedList getAllDatabases(String sessionId)
        throws RemoteException;

    public abstract LinkedList getAllDatabases(String sessionId, String userGrpID, String dbID)
        throws RemoteException;

    /**
     * Takes a user group ID besides the database ID, as deleteDatabase does.
     */
    public abstract HYAReposDatabase getDatabase(String sessionId, String dbID, String userGrpID)
        throws RemoteException;

    /**
     * A server ID is passed alongside the database object, while updateDatabase passes the
     * database ID instead.
     */
    public abstract String addDatabase(String sessionId, String serverID, HYAReposDatabase database)
        throws RemoteException;

    public abstract Boolean updateDatabase(String sessionId, String dbID, HYAReposDatabase database)
        throws RemoteException;

    public abstract Boolean deleteDatabase(String sessionId, String dbID, String userGrpID)
        throws RemoteException;

    public abstract LinkedList getDBTypes(String sessionId)
        throws RemoteException;

    public abstract HYAReposDatabaseType getDBType(String sessionId, String dbTypeID)
        throws RemoteException;

    public abstract String addDBType(String sessionId, HYAReposDatabaseType database)
        throws RemoteException;

    public abstract Boolean updateDBType(String sessionId, HYAReposDatabaseType database)
        throws RemoteException;

    public abstract LinkedList getObjTypes(String sessionId)
        throws RemoteException;

    public abstract HYAReposObjectType getObjType(String sessionId, String objTypeID)
        throws RemoteException;

    public abstract String addObjType(String sessionId, HYAReposObjectType objectType)
        throws RemoteException;

    public abstract Boolean updateObjType(String sessionId, HYAReposObjectType objectType)
        throws RemoteException;

    public abstract LinkedList getSystemProps(String sessionId)
        throws RemoteException;

    /**
     * System properties can be fetched by ID here or by name through getSystemPropByName.
     */
    public abstract HYAReposSysProps getSystemProp(String sessionId, String sysPropID)
        throws RemoteException;

    public abstract HYAReposSysProps getSystemPropByName(String sessionId, String sysPropsName)
        throws RemoteException;

    public abstract String addSystemProp(String sessionId, HYAReposSysProps systemProperty)
        throws RemoteException;

    public abstract Boolean updateSystemProp(String sessionId, HYAReposSysProps systemProperty)
        throws RemoteException;

    public abstract Boolean deleteSystemProp(String sessionId, String sysPropID)
        throws RemoteException;
}
