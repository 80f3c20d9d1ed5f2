/*
 * Declares the session operations shared by every session: ping, user and password updates,
 * per-user database connections, OLAP and SQL data source creation and closing, alias tables,
 * report group lookup and report group links to user groups. Each method takes an
 * IHYATransmitListener first and declares HYAException; changes return boolean, lookups return
 * single objects or raw Lists. The constants hold XML request tag values and parameter keys, and
 * most tag values are spelled like a method declared here. IHYAXAdminSession extends this
 * interface and redeclares some of these tag names, one of them with a different value.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * A reference typed only as this interface sees just these members and these constant values, for
 * example saveDatabases rather than the admin interface's saveDatabaseConnections.
 */
public interface IHYAXBaseSession
{
    // Constants for XML request tag values
    public static final String XMLTAG_PING = "pingRequest";
    /**
     * updateUser and updatePasswordForUser both take a whole HYASecUser, so the tag rather than
     * the argument type tells the two requests apart.
     */
    public static final String XMLTAG_UPDATEUSER = "updateUser";
    /**
     * Same HYASecUser argument as updateUser, under a separate tag.
     */
    public static final String XMLTAG_UPDATEPASSWORDFORUSER = "updatePasswordForUser";
    /**
     * getDatabase finds a connection by login name and database URL and returns a
     * HYAOLAPDBConnection.
     */
    public static final String XMLTAG_GETDATABASE = "getDatabase";
    /**
     * The constant name says NAMEDDATABASE, but the value is getDatabaseByName, the method that
     * finds a connection by server URL and database name.
     */
    public static final String XMLTAG_GETNAMEDDATABASE = "getDatabaseByName";
    /**
     * getReportGroupByName returns a HYAReportGroup, while getReposReportGrp returns a
     * HYAReposReportGrp looked up by Integer ID.
     */
    public static final String XMLTAG_GETREPORTGROUPBYNAME = "getReportGroupByName";
    /**
     * addDBToUser takes a server URL and database name and returns a String, while the update and
     * delete forms identify the database by database URL.
     */
    public static final String XMLTAG_ADDDBTOUSER = "addDBToUser";
    /**
     * updateReportGroupProps takes a HYAReportGroup, not a HYAReposReportGrp.
     */
    public static final String XMLTAG_UPDATEREPORTGROUPPROPS = "updateReportGroupProps";
    /**
     * The value shortens Group to Grp, while the constant name spells it in full; it sets a user
     * group's permission on an Integer report group ID.
     */
    public static final String XMLTAG_UPDATEREPORTGROUPPERMFORUSERGROUP = "updateReportGrpPermForUserGrp";
    /**
     * updateDBForUser takes the login name, current database URL, server URL and database name.
     */
    public static final String XMLTAG_UPDATEDBFORUSER = "updateDBForUser";
    /**
     * deleteDBFromUser takes a login name and database URL.
     */
    public static final String XMLTAG_DELETEDBFROMUSER = "deleteDBFromUser";
    /**
     * IHYAXAdminSession redeclares this name with the same value.
     */
    public static final String XMLTAG_GETALLDATABASES = "getAllDatabases";
    /**
     * getAuthServers takes only the listener and returns a raw List.
     */
    public static final String XMLTAG_GETAUTHSERVERS = "getAuthServers";
    /**
     * Redeclared with the same value in IHYAXAdminSession; getDatabases takes a login name.
     */
    public static final String XMLTAG_GETDATABASES = "getDatabases";
    /**
     * getNewDatabasesFromServer returns a HYAOLAPDatabaseList for a login name; the admin
     * interface repeats the tag with the same value.
     */
    public static final String XMLTAG_GETNEWDATABASESFROMSERVER = "getNewDatabasesFromServer";
    /**
     * Spelled like getHFMApplicationsFromServer, which takes a database URL string.
     */
    public static final String XMLTAG_GETHFMAPPSFROMSERVER = "getHFMApplicationsFromServer";
    /**
     * getAliasTableNames takes a whole HYAOLAPDBConnection rather than a URL.
     */
    public static final String XMLTAG_GETALIASTABLENAMES = "getAliasTableNames";
    /**
     * The value equals the saveDatabases method name; IHYAXAdminSession hides this field with the
     * value saveDatabaseConnections.
     */
    public static final String XMLTAG_SAVEDATABASECONNECTIONS = "saveDatabases";
    /**
     * Removal counterpart of addUserGrpToReportGrp; both take the Integer report group ID first
     * and the user group ID second.
     */
    public static final String XMLTAG_DELETEUSERGROUPFROMREPORTGROUP = "deleteUserGrpFromReportGrp";
    /**
     * getUserGroupsForUser takes a login name.
     */
    public static final String XMLTAG_GETUSERGROUPSFORUSER = "getUserGroupsForUser";
    /**
     * Uses the same argument order as deleteUserGrpFromReportGrp.
     */
    public static final String XMLTAG_ADDUSERGROUPTOREPORTGROUP = "addUserGrpToReportGrp";
    /**
     * deleteDatabaseConnection takes a server URL and then a database URL.
     */
    public static final String XMLTAG_DELETEDATABASECONNECTION = "deleteDatabaseConnection";
    /**
     * getReposReportGrp takes an Integer report group ID.
     */
    public static final String XMLTAG_GETREPOSREPORTGROUP = "getReposReportGrp";
    /**
     * createSSOLAP takes a service ID string and a HYAOLAPDBConnection; closeSSOLAP takes only the
     * service ID, so the same ID string is needed to close what was created.
     */
    public static final String XMLTAG_CREATESSOLAP = "createSSOLAP";
    /**
     * closeSSOLAP takes only the service ID string passed to createSSOLAP.
     */
    public static final String XMLTAG_CLOSESSOLAP = "closeSSOLAP";
    /**
     * createSQLDataSource and closeSQLDataSource each take one reference name string, which is the
     * only input close has to name the data source.
     */
    public static final String XMLTAG_CREATESQLDATASOURCE = "createSQLDataSource";
    public static final String XMLTAG_CLOSESQLDATASOURCE = "closeSQLDataSource";

    // Constants for XML request parameter values
    public static final String PARAMTAG_SECUSER = "SecUser";
    /**
     * The only key here written entirely in capitals.
     */
    public static final String PARAMTAG_OLAPDB = "OLAPDB";
    public static final String PARAMTAG_STRCONNECTINFO = "connectInfo";
    /**
     * The value equals the user group ID parameter name used across both interfaces.
     */
    public static final String PARAMTAG_STRUSERGROUPID = "strUserGroupID";
    /**
     * The methods name their Integer report group parameter intReportGroupID, so this key does not
     * equal a parameter name.
     */
    public static final String PARAMTAG_REPORTGROUPID = "ReportGroupID";
    /**
     * The value equals the parameter name of updateReportGrpPermForUser and
     * updateReportGrpPermForUserGrp.
     */
    public static final String PARAMTAG_STRINSTANCEPERMID = "strInstancePermID"; 
    public static final String PARAMTAG_REPORTGROUP = "reportGroup";
    public static final String PARAMTAG_STRUSERID = "strUserID";
    public static final String PARAMTAG_STRDBID = "strDBID";
    public static final String PARAMTAG_STRDBNAME = "strDBName";
    /**
     * The value equals the parameter name of getReportGroupByName and isUniqueReportGroupName.
     */
    public static final String PARAMTAG_STRREPORTGROUPNAME = "strReportGroupName";
    public static final String PARAMTAG_STROBJLINKPROPS = "strObjLinkProps";
    public static final String PARAMTAG_CONNECTION = "connection";
    public static final String PARAMTAG_SAVELINKINFO = "savelinkinfo";
    public static final String PARAMTAG_STRLINKUSERID = "strLinkUserID";
    public static final String PARAMTAG_ALIASTABLE = "aliasTable";
    public static final String PARAMTAG_OLAPCONNECT = "olapConnect";       
    /**
     * The methods name this argument svcId, not serviceID.
     */
    public static final String PARAMTAG_SERVICEID = "serviceID";
    
    /*///////////////////////////////////////
 //  Function:  createSSOLAP()
 //
 ////////////////////////////////////////////////*/
 public boolean createSSOLAP(IHYATransmitListener transmitListener, String svcId, HYAOLAPDBConnection dbConn)throws HYAException;

  /*///////////////////////////////////////
 //  Function:  createSQLDataSource()
 //
 ////////////////////////////////////////////////*/
 public boolean createSQLDataSource(IHYATransmitListener transmitListener, String refName)throws HYAException;

   /*///////////////////////////////////////
 //  Function:  closeSQLDataSource()
 //
 ////////////////////////////////////////////////*/
 public boolean closeSQLDataSource(IHYATransmitListener transmitListener, String refName)throws HYAException;
  
   /*///////////////////////////////////////
 //  Function:  closeSSOLAP()
 //
 ////////////////////////////////////////////////*/
 public boolean closeSSOLAP(IHYATransmitListener transmitListener, String svcId)throws HYAException;
  
 /*///////////////////////////////////////
 //  Function:  pingRequest()
 //
 ////////////////////////////////////////////////*/
 public boolean pingRequest(IHYATransmitListener transmitListener)throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  addDBToUser()
 //
 ////////////////////////////////////////////////*/
 public String addDBToUser(IHYATransmitListener transmitListener, String strLoginName, String strServerURL, String strDatabaseName)throws HYAException;  

 /*///////////////////////////////////////
 //  Function:  updateReportGrpPermForUserGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean updateReportGrpPermForUserGrp(IHYATransmitListener transmitListener, String strUserGroupID, Integer intReportGroupID, String strInstancePermID)throws HYAException; 
 
 /*///////////////////////////////////////
 //  Function:  updateReportGroupProps()
 //
 ////////////////////////////////////////////////*/
 public boolean updateReportGroupProps(IHYATransmitListener transmitListener, HYAReportGroup reportGroup)throws HYAException;  
 
/*///////////////////////////////////////
 //  Function:  updateDBForUser()
 //
 ////////////////////////////////////////////////*/
 public boolean updateDBForUser(IHYATransmitListener transmitListener, String strLoginName, String strDatabaseURL, String strServerURL, String strDatabaseName)throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  deleteDBFromUser()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteDBFromUser(IHYATransmitListener transmitListener, String strLoginName, String strDatabaseURL)throws HYAException;

/*///////////////////////////////////////
 //  Function:  updateUser()
 //
 ////////////////////////////////////////////////*/
 public boolean updateUser(IHYATransmitListener transmitListener, HYASecUser secUser)throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  updatePasswordForUser()
 //
 ////////////////////////////////////////////////*/
 public boolean updatePasswordForUser(IHYATransmitListener transmitListener, HYASecUser secUser)throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getNewDatabasesFromServer()
 //
 ////////////////////////////////////////////////*/
 public HYAOLAPDatabaseList getNewDatabasesFromServer(IHYATransmitListener transmitListener, String strLoginName)throws HYAException;

  /*///////////////////////////////////////
 //  Function:  getHFMApplicationsFromServer()
 //
 ////////////////////////////////////////////////*/
 public List getHFMApplicationsFromServer(IHYATransmitListener transmitListener, String strDatabaseURL)throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getAliasTableNames()
 //
 ////////////////////////////////////////////////*/
 public List getAliasTableNames(IHYATransmitListener transmitListener, HYAOLAPDBConnection dbConnection)throws HYAException;

 /*///////////////////////////////////////
 //  Function:  saveDatabases()
 //
 ////////////////////////////////////////////////*/
 public List saveDatabases(IHYATransmitListener transmitListener, String strLoginName, String strServerURL, boolean saveLinks, List databaseList)throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getDatabases()
 //
 ////////////////////////////////////////////////*/
 public List getDatabases(IHYATransmitListener transmitListener, String strLoginName)throws HYAException;

/*///////////////////////////////////////
 //  Function:  getAllDatabases()
 //
 ////////////////////////////////////////////////*/
 public List getAllDatabases(IHYATransmitListener transmitListener)throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getAuthServers()
 //
 ////////////////////////////////////////////////*/
 public List getAuthServers(IHYATransmitListener transmitListener)throws HYAException;

/*///////////////////////////////////////
 //  Function:  getReportGroupByName()
 //
 ////////////////////////////////////////////////*/
 public HYAReportGroup getReportGroupByName(IHYATransmitListener transmitListener, String strReportGroupName)throws HYAException;

 /*///////////////////////////////////////
 //  Function:  getDatabase()
 //
 ////////////////////////////////////////////////*/
 public HYAOLAPDBConnection getDatabase(IHYATransmitListener transmitListener, String strLoginName, String strDatabaseURL)throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getDatabaseByName()
 //
 ////////////////////////////////////////////////*/
 public HYAOLAPDBConnection getDatabaseByName(IHYATransmitListener transmitListener, String strServerURL, String strDatabaseName)throws HYAException;

 /*///////////////////////////////////////
 //  Function:  deleteDatabaseConnection()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteDatabaseConnection(IHYATransmitListener transmitListener, String strServerURL, String strDatabaseURL)throws HYAException; 
 
 /*///////////////////////////////////////
 //  Function:  deleteUserGrpFromReportGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean deleteUserGrpFromReportGrp(IHYATransmitListener transmitListener, Integer intReportGroupID, String strUserGroupID)throws HYAException;
 
 /*///////////////////////////////////////
 //  Function:  getReposReportGrp()
 //
 ////////////////////////////////////////////////*/
 public HYAReposReportGrp getReposReportGrp(IHYATransmitListener transmitListener, Integer intReportGroupID)throws HYAException; 
 
 /*///////////////////////////////////////
 //  Function:  addUserGrpToReportGrp()
 //
 ////////////////////////////////////////////////*/
 public boolean addUserGrpToReportGrp(IHYATransmitListener transmitListener, Integer intReportGroupID, String strUserGroupID)throws HYAException;  
	
 /*///////////////////////////////////////
 //  Function:  getUserGroupsForUser()
 //
 ////////////////////////////////////////////////*/
 public List getUserGroupsForUser(IHYATransmitListener transmitListener, String strLoginName)throws HYAException;  
}/* End 

 IHYAXBaseSession

 
*/
