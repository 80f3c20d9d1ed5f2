/*
 * Client-side wrapper that turns administrative calls into XML requests. Each public method builds
 * a request with composeRequest, naming an operation and passing "600", adds typed parameters with
 * the inherited write helpers, and sends it through sendRequest under the same operation name.
 * Each reply is either reduced to a boolean by toBoolean or cast straight to the expected type, so
 * a reply of another type fails with ClassCastException at the cast. The class keeps no state of
 * its own: context and connection go to XmlRequestClient, and no method here needs another to be
 * called first. Only loadSettings and applyConfiguration skip the round trip, and only when their
 * argument is null.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.client.ClientSessionContext;
import com.brinera.analyzer.analyzer_base.client.ConnectionHolder;
import com.brinera.analyzer.analyzer_base.client.XmlRequestClient;
import com.brinera.analyzer.babelfish.common.DefaultContentServers;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.ServerDatabases;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.SessionOperations;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;

public class AnalyzerAdminClient
  extends XmlRequestClient
  implements SessionOperations
{
  /**
   * Only forwards both arguments; all request building and transport are inherited.
   */
  public AnalyzerAdminClient(ClientSessionContext ctx, ConnectionHolder connection)
  {
    super(ctx, connection);
  }
  
  /**
   * Sends createSSOLAP: the password argument goes as the serviceID string and userId as the
   * olapConnect object parameter.
   */
  public boolean grantPermission(RequestListener listener, String password, DatabaseInfo userId)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("createSSOLAP", "600");
    writeStringParam(request, "serviceID", password);
    writeObjectParam(request, "olapConnect", userId);
    Object oResponse = sendRequest(listener, request, "createSSOLAP");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends closeSSOLAP with the password argument as serviceID and nothing else.
   */
  public boolean disableUser(RequestListener listener, String password)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("closeSSOLAP", "600");
    writeStringParam(request, "serviceID", password);
    Object oResponse = sendRequest(listener, request, "closeSSOLAP");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends createSQLDataSource, again carrying only the password argument as serviceID.
   */
  public boolean checkPassword(RequestListener listener, String password)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("createSQLDataSource", "600");
    writeStringParam(request, "serviceID", password);
    Object oResponse = sendRequest(listener, request, "createSQLDataSource");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends pingRequest with no parameters; the boolean comes from toBoolean on whatever the reply
   * is.
   */
  public boolean reloadConfig(RequestListener listener)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("pingRequest", "600");
    Object oResponse = sendRequest(listener, request, "pingRequest");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends updateUser with the whole HYASecUser written as the SecUser object parameter.
   */
  public boolean removeUser(RequestListener listener, HYASecUser user)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("updateUser", "600");
    writeObjectParam(request, "SecUser", user);
    Object oResponse = sendRequest(listener, request, "updateUser");
    return toBoolean(oResponse);
  }
  
  /**
   * Has the same payload shape as removeUser, a single SecUser object, but is sent as
   * updatePasswordForUser.
   */
  public boolean saveUser(RequestListener listener, HYASecUser user)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("updatePasswordForUser", "600");
    writeObjectParam(request, "SecUser", user);
    Object oResponse = sendRequest(listener, request, "updatePasswordForUser");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends getDatabase. The reply is cast to DatabaseInfo, so any other non-null reply type
   * throws ClassCastException here.
   */
  public DatabaseInfo getPermission(RequestListener listener, String strDBID, String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getDatabase", "600");
    writeStringParam(request, "strDBID", strDBID);
    writeStringParam(request, "strUserID", strUserID);
    DatabaseInfo oResponse = (DatabaseInfo)sendRequest(listener, request, "getDatabase");
    return oResponse;
  }
  
  /**
   * Sends getDatabaseByName with the user ID first, then the database name; the reply is cast to
   * DatabaseInfo as in getPermission.
   */
  public DatabaseInfo findPermission(RequestListener listener, String strUserID, String strDBName)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getDatabaseByName", "600");
    writeStringParam(request, "strUserID", strUserID);
    writeStringParam(request, "strDBName", strDBName);
    DatabaseInfo oResponse = (DatabaseInfo)sendRequest(listener, request, "getDatabaseByName");
    return oResponse;
  }
  
  /**
   * Returns null without contacting the server when groupName is null; otherwise sends
   * getReportGroupByName and casts the reply to ReportGroup.
   */
  public ReportGroup loadSettings(RequestListener listener, String groupName)
    throws HYAException
  {
    ReportGroup reportGroup = null;
    if (groupName != null)
    {
      IHYAXMLNodeGen request = composeRequest("getReportGroupByName", "600");
      writeStringParam(request, "strReportGroupName", groupName);
      reportGroup = (ReportGroup)sendRequest(listener, request, "getReportGroupByName");
    }
    return reportGroup;
  }
  
  /**
   * Sends getRelatedContentServers with no parameters and casts the reply to
   * DefaultContentServers.
   */
  public DefaultContentServers getTranslationSettings(RequestListener listener)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getRelatedContentServers", "600");
    DefaultContentServers oResponse = (DefaultContentServers)sendRequest(listener, request, "getRelatedContentServers");
    return oResponse;
  }
  
  /**
   * Sends addDBToUser. The DB ID is written first even though the user ID is the first argument,
   * and the reply is cast to String.
   */
  public String createSessionId(RequestListener listener, String strUserID, String strDBID, String connectInfo)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("addDBToUser", "600");
    writeStringParam(request, "strDBID", strDBID);
    writeStringParam(request, "strUserID", strUserID);
    writeStringParam(request, "connectInfo", connectInfo);
    String oResponse = (String)sendRequest(listener, request, "addDBToUser");
    return oResponse;
  }
  
  /**
   * Returns false without a round trip when reportGroup is null, so false can mean either no input
   * or a negative reply.
   */
  public boolean applyConfiguration(RequestListener listener, ReportGroup reportGroup)
    throws HYAException
  {
    boolean b = false;
    if (reportGroup != null)
    {
      IHYAXMLNodeGen request = composeRequest("updateReportGroupProps", "600");
      writeObjectParam(request, "reportGroup", reportGroup);
      Object oResponse = sendRequest(listener, request, "updateReportGroupProps");
      b = toBoolean(oResponse);
    }
    return b;
  }
  
  /**
   * Sends updateReportGrpPermForUserGrp; reportGroupId goes through writeIntegerParam and the
   * password argument is written as strInstancePermID.
   */
  public boolean grantReportPermission(RequestListener listener, String userGroupID, Integer reportGroupId, String password)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("updateReportGrpPermForUserGrp", "600");
    writeStringParam(request, "strUserGroupID", userGroupID);
    writeIntegerParam(request, "ReportGroupID", reportGroupId);
    writeStringParam(request, "strInstancePermID", password);
    Object oResponse = sendRequest(listener, request, "updateReportGrpPermForUserGrp");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends updateDBForUser with four string parameters in argument order.
   */
  public boolean updateDBPermission(RequestListener listener, String strUserID, String strDBID, String strInstancePermID, String strObjLinkProps)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("updateDBForUser", "600");
    writeStringParam(request, "strUserID", strUserID);
    writeStringParam(request, "strDBID", strDBID);
    writeStringParam(request, "strInstancePermID", strInstancePermID);
    writeStringParam(request, "strObjLinkProps", strObjLinkProps);
    Object oResponse = sendRequest(listener, request, "updateDBForUser");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends deleteDBFromUser with the DB ID, then the user ID.
   */
  public boolean revokePermission(RequestListener listener, String strDBID, String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("deleteDBFromUser", "600");
    writeStringParam(request, "strDBID", strDBID);
    writeStringParam(request, "strUserID", strUserID);
    Object oResponse = sendRequest(listener, request, "deleteDBFromUser");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends getAllDatabases with no parameters; the raw List returned holds whatever element types
   * the reply carries.
   */
  public List listAll(RequestListener listener)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getAllDatabases", "600");
    List oResponse = (List)sendRequest(listener, request, "getAllDatabases");
    return oResponse;
  }
  
  /**
   * Sends getMsAsCubesFromServer, writing serverName as connectInfo, and casts the reply to
   * ServerDatabases.
   */
  public ServerDatabases getCube(RequestListener listener, String serverName)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getMsAsCubesFromServer", "600");
    writeStringParam(request, "connectInfo", serverName);
    ServerDatabases oResponse = (ServerDatabases)sendRequest(listener, request, "getMsAsCubesFromServer");
    return oResponse;
  }
  
  public List listAssignedObjects(RequestListener listener, String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getDatabases", "600");
    writeStringParam(request, "strUserID", strUserID);
    List oResponse = (List)sendRequest(listener, request, "getDatabases");
    return oResponse;
  }
  
  /**
   * Uses the same parameters as getCube; only the operation, getNewDatabasesFromServer, differs.
   */
  public ServerDatabases loadCube(RequestListener listener, String serverName)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getNewDatabasesFromServer", "600");
    writeStringParam(request, "connectInfo", serverName);
    ServerDatabases oResponse = (ServerDatabases)sendRequest(listener, request, "getNewDatabasesFromServer");
    return oResponse;
  }
  
  /**
   * Sends getHFMApplicationsFromServer with serverName as connectInfo; the reply is cast to List
   * rather than ServerDatabases.
   */
  public List listDatabases(RequestListener listener, String serverName)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getHFMApplicationsFromServer", "600");
    writeStringParam(request, "connectInfo", serverName);
    List oResponse = (List)sendRequest(listener, request, "getHFMApplicationsFromServer");
    return oResponse;
  }
  
  /**
   * Sends getAliasTableNames with the DatabaseInfo written as the connection object parameter.
   */
  public List listObjectPermissions(RequestListener listener, DatabaseInfo dimensionObject)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getAliasTableNames", "600");
    writeObjectParam(request, "connection", dimensionObject);
    List oResponse = (List)sendRequest(listener, request, "getAliasTableNames");
    return oResponse;
  }
  
  /**
   * Sends saveDatabases. lstDBs must be non-null and hold only DatabaseInfo entries.
   */
  public List queryMembers(RequestListener listener, String strUserID, String strLinkUserID, boolean bSaveLinkInfo, List lstDBs)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("saveDatabases", "600");
    writeStringParam(request, "strUserID", strUserID);
    writeStringParam(request, "strLinkUserID", strLinkUserID);
    writeBooleanParam(request, "savelinkinfo", bSaveLinkInfo);
    // One connection parameter node is fetched and each DatabaseInfo is written into it in list
    // order, so the whole list travels under a single parameter; an empty list writes nothing into
    // it.
    IHYAXMLNodeGen list = getParamNode(request, "connection");
    for (int k = 0; k < lstDBs.size(); k++)
    {
      DatabaseInfo obj = (DatabaseInfo)lstDBs.get(k);
      writeObject(list, obj);
    }
    List oResponse = (List)sendRequest(listener, request, "saveDatabases");
    return oResponse;
  }
  
  /**
   * Sends deleteDatabaseConnection with the DB ID and user ID and reduces the reply to a boolean.
   */
  public boolean hasPermission(RequestListener listener, String strDBID, String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("deleteDatabaseConnection", "600");
    writeStringParam(request, "strDBID", strDBID);
    writeStringParam(request, "strUserID", strUserID);
    Object oResponse = sendRequest(listener, request, "deleteDatabaseConnection");
    return toBoolean(oResponse);
  }
  
  /**
   * Sends deleteUserGrpFromReportGrp with the report group ID first, then the user group ID.
   */
  public boolean moveReport(RequestListener listener, Integer reportGroupId, String userGroupID)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("deleteUserGrpFromReportGrp", "600");
    writeIntegerParam(request, "ReportGroupID", reportGroupId);
    writeStringParam(request, "strUserGroupID", userGroupID);
    Object response = sendRequest(listener, request, "deleteUserGrpFromReportGrp");
    return toBoolean(response);
  }
  
  /**
   * Sends addUserGrpToReportGrp with the same two parameters as moveReport.
   */
  public boolean removeReportFromGroup(RequestListener listener, Integer reportGroupId, String userGroupID)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("addUserGrpToReportGrp", "600");
    writeIntegerParam(request, "ReportGroupID", reportGroupId);
    writeStringParam(request, "strUserGroupID", userGroupID);
    Object b = sendRequest(listener, request, "addUserGrpToReportGrp");
    return toBoolean(b);
  }
  
  /**
   * Sends getUserGroupsForUser for one user ID; the reply is cast to List.
   */
  public List listGroupsForUser(RequestListener listener, String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getUserGroupsForUser", "600");
    writeStringParam(request, "strUserID", strUserID);
    List response = (List)sendRequest(listener, request, "getUserGroupsForUser");
    return response;
  }
  
  /**
   * Sends getReposReportGrp and casts the reply to HYAReposReportGrp.
   */
  public HYAReposReportGrp getReportGroup(RequestListener listener, Integer reportGroupId)
    throws HYAException
  {
    IHYAXMLNodeGen request = composeRequest("getReposReportGrp", "600");
    writeIntegerParam(request, "ReportGroupID", reportGroupId);
    HYAReposReportGrp reportGroup = (HYAReposReportGrp)sendRequest(listener, request, "getReposReportGrp");
    return reportGroup;
  }
}
