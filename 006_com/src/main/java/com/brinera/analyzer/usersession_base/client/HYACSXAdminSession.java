package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.usersession_base.IHYAXAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;

/**
 * Admin calls layered on the user session. Every method follows the same three steps: compose a
 * request named after the server operation, attach named parameters, then send it through the
 * listener and convert or cast the reply. Every request passes the same second argument "600" to
 * composeRequest. A cast to List, String or a domain type throws ClassCastException if the reply
 * has another type, while a null reply passes through a cast unchanged.
 */
public class HYACSXAdminSession extends HYACSXUserSession implements IHYAXAdminSession {

  /**
   * The cache and XML helper are handed straight to the superclass; this class declares no fields
   * of its own.
   */
  public HYACSXAdminSession(HYACSCache cache, IHYACSBaseXML basexml)
  {
    super(cache, basexml);
  }

  /**
   * Uniqueness is checked against a whole credential object rather than a name. It goes under the
   * key "Credential", the same key getCssUser uses.
   */
  public boolean isUniqueUser(IHYATransmitListener listener,
                              HYASecAuthenticationCredential secAuthenticationCredential) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("isUniqueUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "Credential", secAuthenticationCredential);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "isUniqueUser")));
  }

  /**
   * The request carries the key string "strReportGroupName", not the Java parameter name. Keys
   * must be kept exactly as spelled.
   */
  public boolean isUniqueReportGroupName(IHYATransmitListener listener, String pstrGroupName) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("isUniqueReportGroupName", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strReportGroupName", pstrGroupName);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "isUniqueReportGroupName")));
  }

  /**
   * The group name goes under "strUserGroupName", and the boolean result comes from toBoolean on
   * the reply.
   */
  public boolean isUniqueUserGroupName(IHYATransmitListener listener, String strGroupName) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("isUniqueUserGroupName", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupName", strGroupName);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "isUniqueUserGroupName")));
  }

  /**
   * The role name goes under "strRoleName".
   */
  public boolean isUniqueRoleName(IHYATransmitListener listener, String strRole) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("isUniqueRoleName", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleName", strRole);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "isUniqueRoleName")));
  }

  /**
   * Attaches one role to one user. The user ID is written before the role ID, matching the
   * signature.
   */
  public boolean addRoleToUser(IHYATransmitListener listener, String strUserID, String
                               strRoleID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addRoleToUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserID);
    // The role ID is the second named parameter of this request.
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "addRoleToUser")));
  }

  /**
   * Group counterpart of addRoleToUser. The group ID goes under "strUserGroupID".
   */
  public boolean addRoleToUserGrp(IHYATransmitListener listener, String strUserGroupID, String
                                  strRoleID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addRoleToUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "addRoleToUserGrp")));
  }

  /**
   * Takes the same two keys as addObjTypePermToRole, role then permission; only the request name
   * differs.
   */
  public boolean deleteObjTypePermForRole(IHYATransmitListener listener, String strRoleID, String
                                          strPermID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteObjTypePermForRole", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    setMethodParameterString(argXML, "strPermID", strPermID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteObjTypePermForRole")));
  }

  /**
   * Mirror of deleteObjTypePermForRole, with identical keys.
   */
  public boolean addObjTypePermToRole(IHYATransmitListener listener, String strRoleID, String
                                      strPermID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addObjTypePermToRole", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    setMethodParameterString(argXML, "strPermID", strPermID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "addObjTypePermToRole")));
  }

  /**
   * The group ID comes first here, whereas deleteUserFromUserGrp takes the user first.
   */
  public boolean addUserToUserGrp(IHYATransmitListener listener, String strUserGroupID, String
                                  strUserID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addUserToUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    setMethodParameterString(argXML, "strUserID", strUserID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "addUserToUserGrp")));
  }

  /**
   * The reply is returned as a raw List whose element type is whatever the reply holds.
   */
  public List getObjectLinksForObject(IHYATransmitListener listener, String strObjectID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getObjectLinksForObject", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strObjectID", strObjectID);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getObjectLinksForObject"));
  }

  /**
   * Lists the object type permissions for the one role given under "strRoleID".
   */
  public List getObjTypePermsForRole(IHYATransmitListener listener, String strRoleID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getObjTypePermsForRole", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    //--- Send to server and wait for response
    return (List) sendRequest(listener, argXML, "getObjTypePermsForRole");
  }

  /**
   * Takes no parameters; the request carries only its name.
   */
  public List getObjInstancePerms(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getObjInstancePerms", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getObjInstancePerms"));
  }

  /**
   * Takes no parameters, like getObjInstancePerms.
   */
  public List getObjTypePerms(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getObjTypePerms", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getObjTypePerms"));
  }

  /**
   * The reply is cast to String, so a null reply is returned as null.
   */
  public String getCssConfigFile(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getCssConfigFile", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return (String) sendRequest(listener, argXML, "getCssConfigFile");
  }

  /**
   * The file name goes under the key "FileName".
   */
  public boolean setCssConfigFile(IHYATransmitListener listener, String strFileName) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("setCssConfigFile", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "FileName", strFileName);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "setCssConfigFile")));
  }

  /**
   * Add, remove and modify all use the key "CssGroupMapping". Only add returns the reply as a
   * String; the other two convert it to boolean.
   */
  public String addCssGroupMapping(IHYATransmitListener listener,
                                   HYASecExternUserGroupMap secExternUserGroupMap) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addCssGroupMapping", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "CssGroupMapping", secExternUserGroupMap);
    //--- Send to server and wait for response
    return ((String) sendRequest(listener, argXML, "addCssGroupMapping"));
  }

  /**
   * Sends the whole mapping object, not an ID, to identify what to remove.
   */
  public boolean removeCssGroupMapping(IHYATransmitListener listener,
                                       HYASecExternUserGroupMap secExternUserGroupMap) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("removeCssGroupMapping", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "CssGroupMapping", secExternUserGroupMap);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "removeCssGroupMapping")));
  }

  /**
   * Sends the whole changed mapping under the same key as add and remove.
   */
  public boolean modifyCssGroupMapping(IHYATransmitListener listener,
                                       HYASecExternUserGroupMap secExternUserGroupMap) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("modifyCssGroupMapping", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "CssGroupMapping", secExternUserGroupMap);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "modifyCssGroupMapping")));
  }

  /**
   * The reply is returned as a String, unlike the other association methods here, which return
   * boolean.
   */
  public String addDBToUserGrp(IHYATransmitListener listener, String strUserGroupID, String
                               strDatabaseID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addDBToUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strDBID", strDatabaseID);
    // The database is written before the group, the reverse of the signature order. Each value is
    // tagged by its key, and the database ID goes under "strDBID".
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    //--- Send to server and wait for response
    return ((String) sendRequest(listener, argXML, "addDBToUserGrp"));
  }

  /**
   * Returns the group object taken from the reply, cast to HYASecUserGrp, not the argument passed
   * in.
   */
  public HYASecUserGrp addUserGrp(IHYATransmitListener listener,
                                  HYASecUserGrp secUserGroup) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "SecUserGrp", secUserGroup);
    //--- Send to server and wait for response
    return ((HYASecUserGrp) sendRequest(listener, argXML, "addUserGrp"));
  }

  /**
   * Returns the report group from the reply, not the argument passed in.
   */
  public HYAReposReportGrp addReportGrp(IHYATransmitListener listener,
                                     HYAReposReportGrp reposReportGrp) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addReportGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "ReposReportGrp", reposReportGrp);
    //--- Send to server and wait for response
    return ((HYAReposReportGrp) sendRequest(listener, argXML, "addReportGrp"));
  }

  /**
   * Takes the CSS user subtype, but the reply is cast only to HYASecUser.
   */
  public HYASecUser addUserCss(IHYATransmitListener listener,
                               HYASecCssUser secUser) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addUserCss", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "SecUser", secUser);
    //--- Send to server and wait for response
    return ((HYASecUser) sendRequest(listener, argXML, "addUserCss"));
  }

  /**
   * Shares the key "SecUser" and the reply type with addUserCss; only the request name differs.
   */
  public HYASecUser addUser(IHYATransmitListener listener,
                            HYASecUser secUser) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "SecUser", secUser);
    //--- Send to server and wait for response
    return ((HYASecUser) sendRequest(listener, argXML, "addUser"));
  }

  /**
   * Returns the role object from the reply under the same "SecRole" key that updateRole sends.
   */
  public HYASecRole addRole(IHYATransmitListener listener,
                            HYASecRole secRole) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addRole", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "SecRole", secRole);
    //--- Send to server and wait for response
    return ((HYASecRole) sendRequest(listener, argXML, "addRole"));
  }

  /**
   * Deletes by ID only, under "strRoleID".
   */
  public boolean deleteRole(IHYATransmitListener listener, String strRoleID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteRole", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteRole")));
  }

  /**
   * The report ID is an Integer sent with setMethodParameterInteger under "reportID", with a
   * lowercase first letter.
   */
  public boolean deleteReport(IHYATransmitListener listener, Integer intReportID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteReport", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterInteger(argXML, "reportID", intReportID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteReport")));
  }

  /**
   * The request name is "deleteReportGroup", not the method name "deleteReportGrp". The compose
   * and send calls both use that spelling, so change them together or not at all.
   */
  public boolean deleteReportGrp(IHYATransmitListener listener, Integer intReportGroupID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteReportGroup", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterInteger(argXML, "ReportGroupID", intReportGroupID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteReportGroup")));
  }

  /**
   * Mixes an Integer group ID under "ReportGroupID" with a String user ID.
   */
  public boolean addUserToReportGrp(IHYATransmitListener listener, Integer intReportGroupID,
                                    String strUserID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("addUserToReportGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterInteger(argXML, "ReportGroupID", intReportGroupID);
    // The user ID is written after the group, matching the signature.
    setMethodParameterString(argXML, "strUserID", strUserID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "addUserToReportGrp")));
  }

  /**
   * The report comes first in the signature, but the group parameter is written first. Both are
   * Integers, and "reportID" keeps its lowercase first letter while "ReportGroupID" does not.
   */
  public boolean moveReportToReportGrp(IHYATransmitListener listener, Integer intReportID, Integer
                                       intReportGroupID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("moveReportToReportGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterInteger(argXML, "ReportGroupID", intReportGroupID);
    setMethodParameterInteger(argXML, "reportID", intReportID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "moveReportToReportGrp")));
  }

  /**
   * Mirror of addUserToReportGrp, using the same keys in the same order.
   */
  public boolean deleteUserFromReportGrp(IHYATransmitListener listener, Integer intReportGroupID,
                                         String strUserID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteUserFromReportGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterInteger(argXML, "ReportGroupID", intReportGroupID);
    setMethodParameterString(argXML, "strUserID", strUserID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteUserFromReportGrp")));
  }

  /**
   * The signature is user then role, matching addRoleToUser, though the role parameter is written
   * first.
   */
  public boolean deleteRoleFromUser(IHYATransmitListener listener, String strUserID, String
                                    strRoleID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteRoleFromUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    setMethodParameterString(argXML, "strUserID", strUserID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteRoleFromUser")));
  }

  /**
   * The signature is group then role, matching addRoleToUserGrp, though the role parameter is
   * written first.
   */
  public boolean deleteRoleFromUserGrp(IHYATransmitListener listener, String strUserGroupID, String
                                       strRoleID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteRoleFromUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteRoleFromUserGrp")));
  }

  /**
   * The arguments are database then group, the reverse of addDBToUserGrp. Callers moving between
   * the two must swap their arguments.
   */
  public boolean deleteDBFromUserGrp(IHYATransmitListener listener, String strDataBaseID, String
                                     strUserGroupID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteDBFromUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strDBID", strDataBaseID);
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteDBFromUserGrp")));
  }

  /**
   * The arguments are user then group, the reverse of addUserToUserGrp, which takes the group
   * first.
   */
  public boolean deleteUserFromUserGrp(IHYATransmitListener listener, String strUserID, String
                                       strUserGroupID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteUserFromUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserID);
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteUserFromUserGrp")));
  }

  /**
   * Deletes by ID only, under "strUserID".
   */
  public boolean deleteUser(IHYATransmitListener listener, String strUserID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteUser")));
  }

  /**
   * Deletes by ID only, under "strUserGroupID".
   */
  public boolean deleteUserGrp(IHYATransmitListener listener, String strUserGroupID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("deleteUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "deleteUserGrp")));
  }

  /**
   * Sends the whole role under "SecRole", the key addRole uses, and reduces the reply to a
   * boolean.
   */
  public boolean updateRole(IHYATransmitListener listener,
                            HYASecRole secRole) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("updateRole", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "SecRole", secRole);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "updateRole")));
  }

  /**
   * Sends the whole report group under "ReposReportGrp", as addReportGrp does.
   */
  public boolean updateReportGrp(IHYATransmitListener listener,
                               HYAReposReportGrp reposReportGrp) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("updateReportGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "ReposReportGrp", reposReportGrp);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "updateReportGrp")));
  }

  /**
   * All four values are Strings, including the instance permission ID and the object link
   * properties. The database ID goes under "strDBID".
   */
  public boolean updateDBForUserGrp(IHYATransmitListener listener, String strUserGroupID, String
                                    strDataBaseID, String strInstancePermID, String strObjLinkProps
                                    ) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("updateDBForUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    setMethodParameterString(argXML, "strDBID", strDataBaseID);
    setMethodParameterString(argXML, "strInstancePermID", strInstancePermID);
    setMethodParameterString(argXML, "strObjLinkProps", strObjLinkProps);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "updateDBForUserGrp")));
  }

  /**
   * Mixes a String user ID, an Integer report group ID and a String permission ID, each under its
   * own key.
   */
  public boolean updateReportGrpPermForUser(IHYATransmitListener listener, String strUserID,
                                            Integer intReportGroupID, String strInstancePermID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("updateReportGrpPermForUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserID);
    setMethodParameterInteger(argXML, "ReportGroupID", intReportGroupID);
    setMethodParameterString(argXML, "strInstancePermID", strInstancePermID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "updateReportGrpPermForUser")));
  }

  /**
   * Sends the whole group under "SecUserGrp", as addUserGrp does.
   */
  public boolean updateUserGrp(IHYATransmitListener listener,
                               HYASecUserGrp secUserGroup) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("updateUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "SecUserGrp", secUserGroup);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "updateUserGrp")));
  }

  /**
   * Takes no parameters and returns the reply as a raw List.
   */
  public List getUsers(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUsers", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getUsers"));
  }

  /**
   * Takes no parameters and returns the reply as a raw List.
   */
  public List getRoles(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getRoles", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getRoles"));
  }

  /**
   * Keyed by group ID under "strUserGroupID".
   */
  public List getDatabasesForUserGrp(IHYATransmitListener listener, String strUserGroupID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getDatabasesForUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getDatabasesForUserGrp"));
  }

  /**
   * The parameter strUserId is sent under "strUserID", with capital ID.
   */
  public HYASecUser getUser(IHYATransmitListener listener, String strUserId) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserId);
    //--- Send to server and wait for response
    return ((HYASecUser) sendRequest(listener, argXML, "getUser"));
  }

  /**
   * The parameter strUserGrpId is sent under "strUserGroupID".
   */
  public HYASecUserGrp getUserGrp(IHYATransmitListener listener, String strUserGrpId) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGrpId);
    //--- Send to server and wait for response
    return ((HYASecUserGrp) sendRequest(listener, argXML, "getUserGrp"));
  }

  /**
   * Keyed by user ID under "strUserID".
   */
  public List getDatabasesForUser(IHYATransmitListener listener, String strUserId) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getDatabasesForUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserId);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getDatabasesForUser"));
  }

  /**
   * Although named for groups, this call takes a user ID under "strUserID", not a group ID.
   */
  public List getDatabasesForUsersGrps(IHYATransmitListener listener, String strUserId) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getDatabasesForUsersGrps", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserId);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getDatabasesForUsersGrps"));
  }

  /**
   * Takes a user ID, like the other "ForUsersGrps" calls.
   */
  public List getReportGrpsForUsersGrps(IHYATransmitListener listener, String strUserId) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getReportGrpsForUsersGrps", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserId);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getReportGrpsForUsersGrps"));
  }

  /**
   * Takes a user ID, like the other "ForUsersGrps" calls.
   */
  public List getRolesForUsersGrps(IHYATransmitListener listener, String strUserId) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getRolesForUsersGrps", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserId);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getRolesForUsersGrps"));
  }

  /**
   * Keyed by user ID under "strUserID".
   */
  public List getRolesForUser(IHYATransmitListener listener, String strUserId) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getRolesForUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserId);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getRolesForUser"));
  }

  /**
   * Keyed by group ID under "strUserGroupID".
   */
  public List getRolesForUserGroup(IHYATransmitListener listener, String strUserGroupID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getRolesForUserGroup", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getRolesForUserGroup"));
  }

  /**
   * Takes no parameters.
   */
  public List getUserGroups(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUserGroups", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getUserGroups"));
  }

  /**
   * Uses the same "Credential" key as isUniqueUser. The reply is cast to HYASecCssUser.
   */
  public HYASecCssUser getCssUser(IHYATransmitListener listener,
                                  HYASecAuthenticationCredential secAuthenticationCredential) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getCssUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "Credential", secAuthenticationCredential);
    //--- Send to server and wait for response
    return (HYASecCssUser)sendRequest(listener, argXML, "getCssUser");
  }

  /**
   * The login info goes under the key "connectInfo", not under its Java name.
   */
  public List getUsersForAuthSrvr(IHYATransmitListener listener,
                                  HYASecAuthSrvr secAuthServer, String strLoginInfo) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUsersForAuthSrvr", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "AuthServer", secAuthServer);
    // Written after the AuthServer object, which is always attached here, with no null check.
    setMethodParameterString(argXML, "connectInfo", strLoginInfo);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getUsersForAuthSrvr"));
  }

  /**
   * Sends the AuthServer object without a null check, unlike createAuthSrvr.
   */
  public List getUserGroupsForAuthSrvr(IHYATransmitListener listener,
                                       HYASecAuthSrvr secAuthServer) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUserGroupsForAuthSrvr", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterObject(argXML, "AuthServer", secAuthServer);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getUserGroupsForAuthSrvr"));
  }

  /**
   * Takes no parameters.
   */
  public List getAllExternGroupMappings(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getAllExternGroupMappings", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getAllExternGroupMappings"));
  }

  /**
   * Keyed by role ID under "strRoleID".
   */
  public List getUserGroupsForRole(IHYATransmitListener listener, String strRoleID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUserGroupsForRole", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getUserGroupsForRole"));
  }

  /**
   * Keyed by role ID under "strRoleID".
   */
  public List getUsersForRole(IHYATransmitListener listener, String strRoleID) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUsersForRole", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strRoleID", strRoleID);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getUsersForRole"));
  }

  /**
   * Keyed by group ID under "strUserGroupID".
   */
  public List getUsersForUserGrp(IHYATransmitListener listener, String strUserGroupID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getUsersForUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGroupID);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getUsersForUserGrp"));
  }

  /**
   * Takes no parameters.
   */
  public List getAllReportGroups(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getAllReportGroups", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getAllReportGroups"));
  }

  /**
   * Keyed by user ID under "strUserID".
   */
  public List getReportGroupsForUser(IHYATransmitListener listener, String strUserID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getReportGroupsForUser", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserID);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getReportGroupsForUser"));
  }

  /**
   * Takes no parameters and returns the reply as a raw List.
   */
  public List getSessionInfo(IHYATransmitListener listener) throws HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getSessionInfo", XMLTAG_VERSION600);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getSessionInfo"));
  }

  /**
   * The parameter strUserGrpId is sent under "strUserGroupID".
   */
  public List getReportGroupsForUserGrp(IHYATransmitListener listener, String strUserGrpId) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getReportGroupsForUserGrp", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserGroupID", strUserGrpId);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getReportGroupsForUserGrp"));
  }

  /**
   * The group ID is an Integer sent under "ReportGroupID".
   */
  public List getReports(IHYATransmitListener listener, Integer intReportGroupId) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("getReports", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterInteger(argXML, "ReportGroupID", intReportGroupId);
    //--- Send to server and wait for response
    return ((List) sendRequest(listener, argXML, "getReports"));
  }

  /**
   * Checks the user given by ID, which need not be the session's own user.
   */
  public boolean verifyAdminRights(IHYATransmitListener listener, String strUserID) throws
      HYAException
  {
    //--- Create new empty request
    IHYAXMLNodeGen argXML = composeRequest("verifyAdminRights", XMLTAG_VERSION600);
    //--- Set the method argument
    setMethodParameterString(argXML, "strUserID", strUserID);
    //--- Send to server and wait for response
    return (toBoolean(sendRequest(listener, argXML, "verifyAdminRights")));
  }

  public boolean createAuthSrvr(IHYATransmitListener listener, HYASecAuthSrvr AuthenticationServer) throws
    HYAException {

    IHYAXMLNodeGen argXML = composeRequest("createAuthSrvr",XMLTAG_VERSION600);
    // When the server object is null, the AuthServer parameter is left out of the request rather
    // than sent empty, and the request is still sent.
    if (AuthenticationServer!=null)
      setMethodParameterObject(argXML,"AuthServer",AuthenticationServer);

    return (toBoolean(sendRequest(listener, argXML, "createAuthSrvr")));
  }

  public boolean updateAuthSrvr(IHYATransmitListener listener, HYASecAuthSrvr AuthenticationServer) throws
    HYAException {

    IHYAXMLNodeGen argXML = composeRequest("updateAuthSrvr",XMLTAG_VERSION600);
    // Same null rule as createAuthSrvr: a null server object means no AuthServer parameter, but
    // the request still goes out.
    if (AuthenticationServer!=null)
      setMethodParameterObject(argXML,"AuthServer",AuthenticationServer);

    return (toBoolean(sendRequest(listener, argXML, "updateAuthSrvr")));

  }

  public HYASecAuthSrvr getDefaultAuthSrvr(IHYATransmitListener listener) throws
    HYAException {

    // Takes no parameters; the reply is cast to HYASecAuthSrvr.
    IHYAXMLNodeGen argXML = composeRequest("getDefaultAuthSrvr",XMLTAG_VERSION600);

    return ((HYASecAuthSrvr)sendRequest(listener, argXML, "getDefaultAuthSrvr"));

  }

  public boolean setDefaultAuthSrvr(IHYATransmitListener listener, HYASecAuthSrvr AuthenticationServer) throws
    HYAException {
    IHYAXMLNodeGen argXML = composeRequest("setDefaultAuthSrvr",XMLTAG_VERSION600);
    // Same null rule as createAuthSrvr: the parameter is omitted for null, and the request is sent
    // regardless.
    if (AuthenticationServer!=null)
      setMethodParameterObject(argXML,"AuthServer",AuthenticationServer);

    return (toBoolean(sendRequest(listener, argXML, "setDefaultAuthSrvr")));
  }

  public int getPwdExpirationInterval(IHYATransmitListener listener) throws
    HYAException {
    // Takes no parameters; the request carries only its name.
    IHYAXMLNodeGen argXML = composeRequest("getPwdExpirationInterval",XMLTAG_VERSION600);

    // The reply is cast to Integer and unboxed, so it must be a non-null Integer. A null reply
    // throws NullPointerException and any other type throws ClassCastException.
    return ( (Integer)sendRequest(listener, argXML, "getPwdExpirationInterval"))
      .intValue();
  }

  public boolean setPwdExpirationInterval(IHYATransmitListener listener, int intDays) throws
    HYAException {

    IHYAXMLNodeGen argXML = composeRequest("setPwdExpirationInterval",XMLTAG_VERSION600);
    // Negative day counts are clamped to zero before sending. For example, -7 goes out as 0 and 30
    // goes out as 30, so this method never sends a value below zero.
    setMethodParameterInteger(argXML,"PwdExpireInterval",
                              new Integer(Math.max(intDays,0)));

    return (toBoolean(sendRequest(listener, argXML, "setPwdExpirationInterval")));
  }

  public boolean setCssEnabled(IHYATransmitListener listener, boolean CssEnabled) throws
    HYAException {

    IHYAXMLNodeGen argXML = composeRequest("setCssEnabled",XMLTAG_VERSION600);
    // The primitive flag is passed straight through under "boolCssEnabled".
    setMethodParameterBoolean(argXML,"boolCssEnabled", CssEnabled);

    return (toBoolean(sendRequest(listener, argXML, "setCssEnabled")));
  }

}
