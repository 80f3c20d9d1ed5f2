/*
 * Declares the remote operations of a repository service: login and group checks, and saving,
 * updating, listing and deleting reports, report groups and their links, databases and system
 * properties. Every method throws RemoteException, so each call can fail in transport and callers
 * must handle that. All methods except login and deleteReport take usr as their first argument.
 * The list methods return a raw LinkedList, so element types are not declared here and callers
 * must cast what they read. Each saved entity has a save method returning String and an update
 * method returning Boolean.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.general.ApplicationContext;

import java.rmi.RemoteException;
import java.util.LinkedList;

public interface IHYAReposMSSQL {

    //////////////
    // Login
    //////////////
    public Boolean  login (ApplicationContext app) throws RemoteException;
    /**
     * Boolean results are boxed objects, so callers should unbox them or use equals rather than
     * comparing with ==.
     */
    public Boolean  isUserInGroup (String usr, String usrgrp)    throws RemoteException;

    public HYAReposReportID  getReportID   (String usr, String rptgrp)  throws RemoteException;

    //////////////////////
    // Reports
    //////////////////////
    public LinkedList   listReports  (String usr, String rptgrp, String linkobjID) throws RemoteException;
    public HYAReposReport      getReport  (String usr, String reportID)                      throws RemoteException;

    /**
     * Takes both a report group name and a link object ID alongside the report; the same rptgrp
     * and linkobjID pair also scopes listReports.
     */
    public String       saveReport(String usr, String rptgrp, String linkobjID, HYAReposReport rep)
        throws RemoteException;
    public Boolean      updateReport (String usr, HYAReposReport rep) throws RemoteException;

    public Boolean      isReportLinked    (String usr, String reportID) throws RemoteException;
    /**
     * Unlike the other report calls, takes only the report ID and no usr.
     */
    public Boolean      deleteReport      (String reportID)         throws RemoteException;

    //////////////////////
    // Report names
    //////////////////////
    public LinkedList   listReportNames  (String usr)  throws RemoteException;

    //////////////////////////////
    // Report groups
    //////////////////////////////
    public LinkedList    listReportGroups   (String usr, String searchKey)  throws RemoteException;

    public LinkedList    listReportLinks   (String usr, String reportID)  throws RemoteException;

    ///////////////////////
    // Available databases
    ///////////////////////
    public LinkedList    listDatabases    (String usr, String tabName)     throws RemoteException;


    ////////////////////////////////////
    // Distribution list
    ////////////////////////////////////
    public HYAReposReportGrp   getReportGroup             (String usr, String rptgrp)         throws RemoteException;
    /**
     * Report group calls take a HYAReposReportGrp named usrgrp; isReportGroupLinked and
     * deleteReportGroupLink identify the link by usr, usrgrp and linkobjID together.
     */
    public String       saveReportGroup           (String usr, String linkobjID, HYAReposReportGrp usrgrp)
                                        throws RemoteException;
    public Boolean      updateReportGroup         (String usr, HYAReposReportGrp usrgrp) throws RemoteException;
    public Boolean      isReportGroupLinked       (String usr, String usrgrp, String linkobjID)
                                        throws RemoteException;

    public Boolean      deleteReportGroupLink     (String usr, String usrgrp, String linkobjID)
                                        throws RemoteException;

    ////
    // Distribution Subscription
    ////
    public LinkedList   listReportGroupsOf (String usr, String linkobjID) throws RemoteException;
    public LinkedList   listReportsOf      (String usr, String usrgrp)    throws RemoteException;
    public LinkedList   listUsers           (String usr, String linkobjID) throws RemoteException;


    //////////////
    //DATA MODEL
    //////////////
    public LinkedList   listDatabaseNames    (String usr)     throws RemoteException;

    /**
     * getDatabase, saveDatabase, updateDatabase and deleteDatabase are scoped by tabID;
     * getDatabase also needs cubeID, and deleteDatabase names the database by dbName.
     */
    public HYAReposDatabase   getDatabase   (String usr, String tabID, String cubeID)   throws RemoteException;
    public String       saveDatabase        (String usr, String tabID, HYAReposDatabase database)
                                            throws RemoteException;
    public Boolean      updateDatabase      (String usr, String tabID, HYAReposDatabase database)
                                            throws RemoteException;
    public Boolean      deleteDatabase      (String usr, String tabID, String dbName)
                                            throws RemoteException;

    //////////////
    // Repository management
    //////////////
    public HYAReposSysProps    getSysProps    (String usr, String PropName) throws RemoteException;
    public String       saveSysProps      (String usr, HYAReposSysProps prop)  throws RemoteException;
    public Boolean      updateSysProps    (String usr, HYAReposSysProps prop) throws RemoteException;

    public Boolean       isSysPropSet    (String usr, String propName)  throws RemoteException;



}
