/*
 * Client-side proxy that turns each IHYAXBaseSession call into a request message and returns the
 * decoded reply. Every method builds a request node through composeRequest, giving the operation
 * name and "600", attaches its arguments as named parameters, and passes the node to sendRequest
 * together with the caller's transmit listener and the same operation name. The reply is then
 * converted with toBoolean or cast to the declared return type. The class declares no fields of
 * its own; the cache and host object given to the constructor go to the inherited base. Each
 * method builds and sends its own request, so the calls need no particular order.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSX_Base;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;

/**
 * The methods here differ only in operation name, parameter keys and how the reply is turned into
 * the return value; transport and reply decoding stay in the inherited helpers.
 */
public class HYACSXBaseSession extends HYACSX_Base implements IHYAXBaseSession
{
  // ---------------------------------------------------------------------
  // Constructors
  // ---------------------------------------------------------------------

  public HYACSXBaseSession (HYACSCache csCache, IHYACSBaseXML hostObj)
  {
    // Both arguments are handed to the base constructor unchanged; nothing else is set up here.
    super (csCache, hostObj);
  }

  // ---------------------------------------------------------------------
  // interface IHYAXBaseSession
  // ---------------------------------------------------------------------

  public boolean pingRequest (IHYATransmitListener tmListener)
    throws HYAException
  {
    // A ping carries no parameters, only the operation name.
    IHYAXMLNodeGen requestNode = composeRequest ("pingRequest", "600");
    // The raw reply from sendRequest is not cast here; toBoolean turns it into the primitive
    // result.
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"pingRequest"));
    return result;
  } 

  public boolean updateUser (IHYATransmitListener tmListener,HYASecUser secUser)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("updateUser", "600");
    // Parameter keys are literal strings written into the request, so renaming one, such as
    // "SecUser", changes the message that is sent.
    setMethodParameterObject (requestNode,"SecUser",secUser);
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"updateUser"));
    return result;
  } 

  public boolean updateEssbaseShadowPwd (IHYATransmitListener tmListener,HYASecUser secUser)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("updateEssbaseShadowPwd", "600");
    // Same key and object parameter as updateUser; only the operation name differs.
    setMethodParameterObject (requestNode,"SecUser",secUser);
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"updateEssbaseShadowPwd"));
    return result;
  } 

  public boolean updatePasswordForUser (IHYATransmitListener tmListener,HYASecUser secUser)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("updatePasswordForUser", "600");
    setMethodParameterObject (requestNode,"SecUser",secUser);
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"updatePasswordForUser"));
    return result;
  } 

  public HYAOLAPDBConnection getDatabase (IHYATransmitListener tmListener,String strDBID, String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getDatabase", "600");
    // Parameters are added in the order of these calls, database id first and then user id.
    setMethodParameterString (requestNode,"strDBID",strDBID);
    setMethodParameterString (requestNode,"strUserID",strUserID);
    // The cast fails with a ClassCastException if the reply is some other type, while a null reply
    // is returned as null.
    HYAOLAPDBConnection result = (HYAOLAPDBConnection)sendRequest (tmListener,requestNode,"getDatabase");
    return result;
  } 

  public  HYAOLAPDBConnection getDatabaseByName (IHYATransmitListener tmListener,String dbName,String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getDatabaseByName", "600");
    // The user id goes in before the database name, the reverse of the argument order, and dbName
    // travels under the key "strDBName".
    setMethodParameterString (requestNode,"strUserID",strUserID);
    setMethodParameterString (requestNode,"strDBName",dbName);
    HYAOLAPDBConnection result = (HYAOLAPDBConnection)sendRequest (tmListener,requestNode,"getDatabaseByName");
    return result;
  } 

  public HYAReportGroup getReportGroupByName (IHYATransmitListener tmListener, String groupName)
    throws HYAException
  {
    // Stays null when no name is given, so the caller gets null without any request being sent.
    HYAReportGroup resultGroup = null;
    // A null name skips the round trip entirely.
    if (groupName != null) {
      IHYAXMLNodeGen requestNode = composeRequest ("getReportGroupByName", "600");
      setMethodParameterString (requestNode,"strReportGroupName",groupName);
      // A reply that is not an HYAReportGroup fails at this cast.
      resultGroup = (HYAReportGroup)sendRequest (tmListener,requestNode,"getReportGroupByName");
    }
    return resultGroup;
  } 

  public String addDBToUser (IHYATransmitListener tmListener,String userID,String dbID, String connectInfo)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("addDBToUser", "600");
    setMethodParameterString (requestNode,"strDBID",dbID);
    setMethodParameterString (requestNode,"strUserID",userID);
    setMethodParameterString (requestNode,"connectInfo",connectInfo);
    // Unlike most operations here, the reply is returned as a String rather than a flag.
    String result = (String)sendRequest (tmListener,requestNode,"addDBToUser");
    return result;
  } 

  public boolean updateReportGroupProps (IHYATransmitListener tmListener,HYAReportGroup reportGroup)
    throws HYAException
  {
    // False is returned both when the server answers false and when no group was given, so callers
    // cannot tell the two apart from the result.
    boolean result = false;
    if (reportGroup != null) {
      IHYAXMLNodeGen requestNode = composeRequest ("updateReportGroupProps", "600");
      setMethodParameterObject (requestNode,"reportGroup",reportGroup);
      // Only reached for a non-null group, which is sent as a whole object under the key
      // "reportGroup".
      result = toBoolean (sendRequest (tmListener,requestNode,"updateReportGroupProps"));
    }
    return result;
  } 

  public boolean updateReportGrpPermForUserGrp (IHYATransmitListener tmListener,String userGrpID, Integer rptGrpID, String instancePermID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("updateReportGrpPermForUserGrp", "600");
    setMethodParameterString (requestNode,"strUserGroupID",userGrpID);
    // The report group id is written with the Integer setter, unlike the string ids around it.
    setMethodParameterInteger (requestNode,"ReportGroupID",rptGrpID);
    setMethodParameterString (requestNode,"strInstancePermID",instancePermID);
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"updateReportGrpPermForUserGrp"));
    return result;
  } 

  public boolean updateDBForUser (IHYATransmitListener tmListener,String userID,String dbID, String instancePermID, String objLinkProps)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("updateDBForUser", "600");
    // Four string parameters, each under its own literal key, in this order.
    setMethodParameterString (requestNode,"strUserID", userID);
    setMethodParameterString (requestNode,"strDBID", dbID);
    setMethodParameterString (requestNode,"strInstancePermID", instancePermID);
    setMethodParameterString (requestNode,"strObjLinkProps", objLinkProps);
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"updateDBForUser"));
    return result;
  } 

  public boolean deleteDBFromUser (IHYATransmitListener tmListener,String dbID,String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("deleteDBFromUser", "600");
    // Same key pair as deleteDatabaseConnection below, under a different operation name.
    setMethodParameterString (requestNode,"strDBID",dbID);
    setMethodParameterString (requestNode,"strUserID",strUserID);
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"deleteDBFromUser"));
    return result;
  } 


  public List  getAllDatabases (IHYATransmitListener tmListener)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getAllDatabases", "600");
    // The reply is cast to a raw List, so the element types are not checked here.
    List result = (List)sendRequest (tmListener,requestNode,"getAllDatabases");
    return result;
  } 

  public List  getDatabases (IHYATransmitListener tmListener,String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getDatabases", "600");
    setMethodParameterString (requestNode,"strUserID",strUserID);
    List result = (List)sendRequest (tmListener,requestNode,"getDatabases");
    return result;
  } 

  public HYAOLAPDatabaseList  getNewDatabasesFromServer (IHYATransmitListener tmListener,String connectInfo)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getNewDatabasesFromServer", "600");
    setMethodParameterString (requestNode,"connectInfo",connectInfo);
    // Cast to the dedicated list type rather than a raw List.
    HYAOLAPDatabaseList result = (HYAOLAPDatabaseList)sendRequest (tmListener,requestNode,"getNewDatabasesFromServer");
    return result;
  } 

  public List  getHFMApplicationsFromServer (IHYATransmitListener tmListener,String connectInfo)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getHFMApplicationsFromServer", "600");
    setMethodParameterString (requestNode,"connectInfo",connectInfo);
    List result = (List)sendRequest (tmListener,requestNode,"getHFMApplicationsFromServer");
    return result;
  } 

  public List  getAliasTableNames (IHYATransmitListener tmListener,HYAOLAPDBConnection conn)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getAliasTableNames", "600");
    // The connection is sent as an object parameter under the key "connection".
    setMethodParameterObject (requestNode,"connection",conn);
    List result = (List)sendRequest (tmListener,requestNode,"getAliasTableNames");
    return result;
  } 

  public List saveDatabases (IHYATransmitListener tmListener, String strUserID,String strLinkUserID,boolean saveLinkInfo, List dbConnList)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("saveDatabases", "600");
    setMethodParameterString (requestNode,"strUserID",strUserID);
    setMethodParameterString (requestNode,"strLinkUserID",strLinkUserID);
    // Key is all lowercase, unlike the other parameter names in this class.
    setMethodParameterBoolean (requestNode,"savelinkinfo",saveLinkInfo);
    // Creates one list parameter under "connection" to hold every item added below.
    IHYAXMLNodeGen listNode = setListParameter (requestNode,"connection");
    // Each element is cast before it is added, so a list holding anything other than connections
    // throws a ClassCastException before the request is sent, and a null list throws at size(). An
    // empty list leaves the list node with no items; with two connections, j runs 0 and 1 and adds
    // two items in list order.
    for (int j=0;j<dbConnList.size();j++) setListItem (listNode,(HYAOLAPDBConnection)dbConnList.get(j));
    // The reply is returned as a raw List; its element types are not checked here.
    List result = (List)sendRequest (tmListener,requestNode,"saveDatabases");
    return result;
  } 

  public boolean deleteDatabaseConnection (IHYATransmitListener tmListener,String strDBID,String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("deleteDatabaseConnection", "600");
    setMethodParameterString (requestNode,"strDBID",strDBID);
    setMethodParameterString (requestNode,"strUserID",strUserID);
    // A failed conversion or transmission surfaces as the declared HYAException or a runtime
    // error; nothing is caught here.
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"deleteDatabaseConnection"));
    return result;
  } 


  public boolean deleteUserGrpFromReportGrp (IHYATransmitListener tmListener,Integer rptGrpID, String userGrpID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("deleteUserGrpFromReportGrp", "600");
    // Uses the same "ReportGroupID" key as the permission update and getReposReportGrp.
    setMethodParameterInteger (requestNode,"ReportGroupID",rptGrpID);
    setMethodParameterString (requestNode,"strUserGroupID",userGrpID);
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"deleteUserGrpFromReportGrp"));
    return result;
  } 

  public boolean  addUserGrpToReportGrp (IHYATransmitListener tmListener,Integer rptGrpID,String userGrpID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("addUserGrpToReportGrp", "600");
    // Same two parameters as deleteUserGrpFromReportGrp, in the same order, for the reverse
    // operation.
    setMethodParameterInteger (requestNode,"ReportGroupID",rptGrpID);
    setMethodParameterString (requestNode,"strUserGroupID",userGrpID);
    boolean result = toBoolean (sendRequest (tmListener,requestNode,"addUserGrpToReportGrp"));
    return result;
  } 

  public List  getUserGroupsForUser (IHYATransmitListener tmListener,String strUserID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getUserGroupsForUser", "600");
    setMethodParameterString (requestNode,"strUserID",strUserID);
    // The groups come back as a raw List with unchecked element types.
    List result = (List)sendRequest (tmListener,requestNode,"getUserGroupsForUser");
    return result;
  } 

  public HYAReposReportGrp  getReposReportGrp (IHYATransmitListener tmListener,Integer reportGrpID)
    throws HYAException
  {
    IHYAXMLNodeGen requestNode = composeRequest ("getReposReportGrp", "600");
    // A null reportGrpID is passed straight to the Integer setter; nothing is checked here first.
    setMethodParameterInteger (requestNode,"ReportGroupID",reportGrpID);
    HYAReposReportGrp result = (HYAReposReportGrp)sendRequest (tmListener,requestNode,"getReposReportGrp");
    return result;
  } 


}
