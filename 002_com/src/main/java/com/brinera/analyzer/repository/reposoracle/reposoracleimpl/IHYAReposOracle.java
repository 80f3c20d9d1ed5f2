/*
 * Declares the remote operations of a repository that holds reports, report types, report groups,
 * database definitions, database types, object types and system properties. Every method declares
 * RemoteException, and the interface also extends IHYAErrorLog. Apart from init and
 * checkReportGroupNameExist, each method takes p_strDBName as its first argument. List results
 * come back as a raw LinkedList, so callers must cast the elements, and single lookups return
 * typed repository objects. Every add method returns a String, and every update and delete method
 * returns Boolean.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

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

public interface IHYAReposOracle extends IHYAErrorLog
{

    /**
     * Takes an IHYAObjCache as its only argument and returns its outcome as a Boolean.
     */
    public Boolean          init(IHYAObjCache p_objConnPool)
                                throws RemoteException;

    /* report related methods */
    public Boolean             checkReportNameExist(String p_strDBName, String p_strName)
        throws RemoteException;
    /**
     * Looks a report up by name and returns a HYAReposReportID rather than the full report.
     */
    public HYAReposReportID    getReportID(String p_strDBName, String p_strName)
        throws RemoteException;
    public LinkedList          getAllReports(String p_strDBName)
        throws RemoteException;
    /**
     * Filters on both a user name and a group name, unlike getAllReports, which takes only the
     * database name.
     */
    public LinkedList          getReports(String p_strDBName, String p_strUserName, String p_strGroupName)
        throws RemoteException;
    public HYAReposReport      getReport(String p_strDBName, String p_strID)
        throws RemoteException;
    /**
     * The report name and type name are passed separately from the report object.
     */
    public String              addReport(String p_strDBName, String p_strName, String p_strTypeName, HYAReposReport p_objRepos)
        throws RemoteException;
    public Boolean             updateReport(String p_strDBName, HYAReposReport p_objRepos)
        throws RemoteException;
    public Boolean      deleteReport(String p_strDBName, String p_strID)
        throws RemoteException;

    /* report type related methods */
    public LinkedList          getReportTypes(String p_strDBName)
        throws RemoteException;
    public HYAReposReportType  getReportType(String p_strDBName, String p_strID)
        throws RemoteException;
    public String              addReportType(String p_strDBName, HYAReposReportType p_objReposReportType)
        throws RemoteException;
    public Boolean         updateReportType(String p_strDBName, HYAReposReportType p_objReposReportType)
        throws RemoteException;

    /* Report Group Type related methods */
    public Boolean             checkReportGroupNameExist(String p_strName)
        throws RemoteException;

    /**
     * Four listing variants follow, taking no filter, a user name, a group name and a user name;
     * checkReportGroupNameExist above takes no database name.
     */
    public LinkedList          getAllReportGroups(String p_strDBName)
        throws RemoteException;
    public LinkedList          getAllReportGroupsForUser(String p_strDBName, String p_strUser)
        throws RemoteException;
    public LinkedList          getReportGroupsForUserOrGroup(String p_strDBName, String p_strGroup)
        throws RemoteException;
    public LinkedList          getReportGroupsForUsersGroups(String p_strDBName, String p_strUser)
        throws RemoteException;
    public HYAReposReportGrp  getReportGroup(String p_strDBName, String p_strID)
        throws RemoteException;
    /**
     * Like addDatabase, this takes an ID string alongside the object to add.
     */
    public String              addReportGroup(String p_strDBName, String p_strID, HYAReposReportGrp p_objReportGrp)
        throws RemoteException;
    public Boolean       updateReportGroup(String p_strDBName, HYAReposReportGrp p_objReportGrp)
        throws RemoteException;
    /**
     * deleteReportGroup and deleteDatabase take a user name as well as the ID, while deleteReport
     * and deleteSystemProp take only the ID.
     */
    public Boolean         deleteReportGroup(String p_strDBName, String p_strID, String p_strUser)
        throws RemoteException;
    /**
     * Takes a new name and an ID in addition to the database name.
     */
    public Boolean         moveReportToReportGroup(String p_strDBName, String p_strNewName, String p_strID)
        throws RemoteException;

    /* Database defns related methods */
    public LinkedList          getAllDatabasesForUser(String p_strDBName, String p_strUser)
        throws RemoteException;
    /**
     * The database listings follow the same four variants as the report group listings.
     */
    public LinkedList          getDatabasesForUserOrGroup(String p_strDBName, String p_strGroup)
        throws RemoteException;
    public LinkedList          getDatabasesForUsersGroups(String p_strDBName, String p_strUser)
        throws RemoteException;
    public LinkedList          getAllDatabases(String p_strDBName)
        throws RemoteException;
    /**
     * This overload of getAllDatabases adds a name string and a type string to the database name.
     */
    public LinkedList          getAllDatabases(String p_strDBName, String p_strName, String p_strType)
        throws RemoteException;
    /**
     * Takes a third string, p_strReposName, beyond the database name and the ID.
     */
    public HYAReposDatabase    getDatabase(String p_strDBName, String p_strID, String p_strReposName)
        throws RemoteException;
    public String              addDatabase(String p_strDBName, String p_strID, HYAReposDatabase p_objDBDefn)
        throws RemoteException;
    /**
     * The only update method that takes an ID separately from the object; the others take just the
     * object.
     */
    public Boolean             updateDatabase(String p_strDBName, String p_strID, HYAReposDatabase p_objDBDefn)
        throws RemoteException;
    public Boolean             deleteDatabase(String p_strDBName, String p_strID, String p_strUser)
        throws RemoteException;

    /* Database Type methods */
    public LinkedList          getDBTypes(String p_strDBName)
        throws RemoteException;
    /**
     * Database types, like report types and object types, can be listed, fetched, added and
     * updated through this interface.
     */
    public HYAReposDatabaseType  getDBType(String p_strDBName, String p_strID)
        throws RemoteException;
    public String              addDBType(String p_strDBName, HYAReposDatabaseType p_objDBType)
        throws RemoteException;
    public Boolean             updateDBType(String p_strDBName, HYAReposDatabaseType p_objDBType)
        throws RemoteException;

    /* Object Type methods */
    public LinkedList          getObjTypes(String p_strDBName)
        throws RemoteException;
    public HYAReposObjectType  getObjType(String p_strDBName, String p_strID)
        throws RemoteException;
    public String              addObjType(String p_strDBName, HYAReposObjectType p_objObjType)
        throws RemoteException;
    public Boolean             updateObjType(String p_strDBName, HYAReposObjectType p_objObjType)
        throws RemoteException;

    /* System Prop methods */
    public LinkedList          getSystemProps(String p_strDBName)
        throws RemoteException;
    public HYAReposSysProps     getSystemProp(String p_strDBName, String p_strID)
        throws RemoteException;
    /**
     * An alternative to getSystemProp that looks up by name instead of ID.
     */
    public HYAReposSysProps     getSystemPropByName(String p_strDBName, String p_strName)
        throws RemoteException;
    public String              addSystemProp(String p_strDBName, HYAReposSysProps p_objSysProp)
        throws RemoteException;
    public Boolean             updateSystemProp(String p_strDBName, HYAReposSysProps p_objSysProp)
        throws RemoteException;
    /**
     * Takes only the database name and the system property ID.
     */
    public Boolean             deleteSystemProp(String p_strDBName, String p_strID)
        throws RemoteException;

}
