/*
 * Serves one session's administration requests: users, user groups, roles, permissions, report
 * groups, databases, authentication servers, external group mappings and system properties such as
 * the mail server, the CSS config file and the password expiration interval. Nearly every method
 * fetches the security or repository back end through the inherited getSecurityGen or getReposGen.
 * When that back end is null the method returns false, null or zero; otherwise it forwards the
 * call, passing the current session user's name from ssCache as the acting user. Requests reach
 * these methods through the AdminTransportSession built in the constructor and exposed by
 * getTransport. The logic beyond forwarding is limited to four things: resolving authentication
 * server ids by name, case-insensitive report group name checks, copying repository database
 * records into OLAP connection objects, and create-or-update handling of system property records.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.BaseServerHandler;
import com.brinera.analyzer.analyzer_base.server.ServerEndpoint;
import com.brinera.analyzer.olap.common.DbServerClientUri;
import com.brinera.analyzer.olap.common.OlapDatabaseConnection;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.IHYASecGenCss;
import com.brinera.analyzer.security.IHYASecGenExternalMapping;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.AdminService;
import com.brinera.analyzer.utils.exception.UtilityException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps no per-request state in its own fields; the acting user always comes from the inherited
 * ssCache. Whenever a back end is present, ssCache must therefore hold a current user, because
 * nearly every method dereferences ssCache.getCurrentUser() before forwarding.
 */
public class AdminSecuritySession extends UserSessionServer implements AdminService, ServerEndpoint{

  /**
   * Set from ConnectManager.getInstance() when the session is constructed.
   */
  protected ConnectManager mConnectManager = null;
  /**
   * Transport handler bound to this session and the server context; getTransport returns it as
   * this endpoint's BaseServerHandler.
   */
  protected AdminTransportSession mSSXAdminSession = null;

  /**
   * getServerContext() is called during construction, so the inherited server context must already
   * be available when a session object is created.
   */
  public AdminSecuritySession(){
    mConnectManager = ConnectManager.getInstance();
    mSSXAdminSession = new AdminTransportSession(this, getServerContext());
  }
  public BaseServerHandler getTransport(){
    return mSSXAdminSession;
  }
  /**
   * Needs no setup and always reports success.
   */
  public Boolean init(){
    return Boolean.TRUE;
  }
  /**
   * Returns the server's id unchanged when it is positive. For an id of zero or below, it scans
   * every authentication server visible to the current user and takes the id of the one whose name
   * equals the given name exactly (case-sensitive). If several share the name, the last one in the
   * list wins. If none matches, or there is no security back end, the original non-positive id
   * comes back. Example: a server {id 0, name "X"} checked against a list holding X with id 4
   * resolves to 4.
   */
  private int resolveAuthSrvrId(HYASecAuthSrvr authenticationSvr) throws SecurityException{
    int authSrvrID = authenticationSvr.getId();
    IHYASecGen security = getSecurityGen();
    if(security != null && authSrvrID <=0 ){
        LinkedList allAuthSvrs = security.getAuthSrvrs(ssCache.getCurrentUser().getUserName());
        for(Iterator itt = allAuthSvrs.iterator(); itt.hasNext();){
          HYASecAuthSrvr anSrvr = (HYASecAuthSrvr)itt.next();
          if(anSrvr.getName().equals(authenticationSvr.getName()))
            authSrvrID = anSrvr.getId();
        }
    }
    return authSrvrID;
  }
  /**
   * With no security back end the answer is false, so a missing back end reads as "not unique".
   * Otherwise the user is unique when the back end reports no user with this login ID on the
   * resolved authentication server.
   */
  public boolean isUniqueUser(AnalyzerContext theContext, HYASecAuthenticationCredential credential) throws SecurityException{
    boolean unique = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        HYASecAuthSrvr authenticationSvr = credential.getAuthenticationSvr();
        int authSrvrID = resolveAuthSrvrId(authenticationSvr);
        // Writes the resolved id back into the credential's server object, which changes the
        // caller's credential as a side effect; the userExists call then reads the id from that
        // object.
        authenticationSvr.setId(authSrvrID);
        unique = !security.userExists(
                          ssCache.getCurrentUser().getUserName(),
                          credential.getLoginID(), new Integer(authenticationSvr.getId()));
    }

    return unique;
  }
  /**
   * Unlike the other uniqueness checks, this one defaults to true: a null list (no repository) and
   * an empty list both count as unique. Names are compared ignoring case, so "Sales" clashes with
   * an existing "SALES", and the scan stops at the first clash.
   */
  public boolean isUniqueReportGroupName(AnalyzerContext theContext, String groupName) throws RepositoryException{
    boolean unique = true;
    List allReportGroups = getAllReportGroups(theContext);
    if(allReportGroups != null){
      Iterator itt = allReportGroups.iterator();
      while (itt.hasNext()) {
        HYAReposReportGrp report = (HYAReposReportGrp) itt.next();
        if (report.getName().equalsIgnoreCase(groupName)) {
          unique = false;
          break;
        }
      }
    }
    return unique;
  }
  /**
   * Unique only when a security back end exists and reports no group with this name; with no back
   * end the name is treated as taken.
   */
  public boolean isUniqueUserGroupName(AnalyzerContext theContext, String groupName) throws SecurityException{
    boolean unique = false;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        unique = !security.userGroupExists(ssCache.getCurrentUser().getUserName(), groupName);
    return unique;
  }
  /**
   * Same rule as isUniqueUserGroupName, applied to role names through roleExists.
   */
  public boolean isUniqueRoleName(AnalyzerContext theContext, String role) throws SecurityException{
    boolean unique = false;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        unique = !security.roleExists(ssCache.getCurrentUser().getUserName(),role);
    return unique;
  }

  /**
   * The back end returns the new role's id. On success that id is stored into the passed role, and
   * the same object is returned. A null id or a missing back end gives null, so failure shows as a
   * null result rather than an exception.
   */
  public HYASecRole addRole(AnalyzerContext theContext, HYASecRole role) throws SecurityException{
    HYASecRole retVal = null;
    IHYASecGen security = getSecurityGen();
    if( security != null){
        String id = security.addRole(ssCache.getCurrentUser().getUserName(), role);
        if(id != null){
          role.setId(id);
          retVal = role;
        }
    }
    return retVal;
  }
  /**
   * Returns the back end's result for removing the object-type permission from the named role, or
   * false without a back end.
   */
  public boolean deleteObjTypePermForRole(AnalyzerContext theContext, String roleName, String objType) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.deleteObjTypePermForRole(ssCache.getCurrentUser().getUserName(), roleName, objType);
    return retVal;
  }
  public boolean addObjTypePermToRole(AnalyzerContext theContext, String roleName, String objType) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.addObjTypePermToRole(ssCache.getCurrentUser().getUserName(), roleName, objType);
    return retVal;
  }
  /**
   * A null user or group name returns false without calling the back end. The back end takes the
   * group name before the user name.
   */
  public boolean addUserToUserGrp(AnalyzerContext theContext, String groupName, String userName) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null && userName != null && groupName != null)
        retVal = security.addUserToUserGrp(ssCache.getCurrentUser().getUserName(), groupName, userName);
    return retVal;
  }
  /**
   * Same pattern as addRole: the back end's id is set on the passed group and that object is
   * returned, or null when no id comes back.
   */
  public HYASecUserGrp addUserGrp(AnalyzerContext theContext, HYASecUserGrp grp) throws SecurityException{
    HYASecUserGrp retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        String id = security.addUserGrp(ssCache.getCurrentUser().getUserName(), grp);
        if(id != null){
          grp.setId(id);
          retVal = grp;
        }
    }
    return retVal;
  }
  /**
   * The current user's name is passed twice, as the acting user and as the second argument.
   */
  public HYAReposReportGrp addReportGrp(AnalyzerContext theContext, HYAReposReportGrp grp) throws RepositoryException{
    HYAReposReportGrp retVal = null;
    IHYAReposGen rpy = getReposGen();
    if(rpy != null){
        String id = rpy.addReportGrp(ssCache.getCurrentUser().getUserName(),
                          ssCache.getCurrentUser().getUserName(), grp);
        if(id != null){
          // The repository returns the id as a string and the group stores an int.
          // Integer.parseInt throws NumberFormatException for a non-numeric string, and that
          // unchecked exception propagates past the declared RepositoryException.
          grp.setId(Integer.parseInt(id));
          retVal = grp;
        }
    }
    return retVal;
  }
  /**
   * Forwards user then role to the back end; false without a back end.
   */
  public boolean addRoleToUser(AnalyzerContext theContext, String userName, String roleName) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.addRoleToUser(ssCache.getCurrentUser().getUserName(), userName, roleName);
    }
    return retVal;
  }
  public boolean addRoleToUserGrp(AnalyzerContext theContext, String grpName, String roleName) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.addRoleToUserGrp(ssCache.getCurrentUser().getUserName(), grpName, roleName);
    }
    return retVal;
  }
  /**
   * The client URI sent along is the XML form of a newly constructed DbServerClientUri with
   * nothing set on it; no argument of this method goes into it. The back end's string result is
   * returned as is, or null without a back end.
   */
  public String addDBToUserGrp(AnalyzerContext theContext, String dbURI, String userGrp) throws SecurityException{
    String retVal = null;
    String dbSrvrCliUri = null;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        HYAXMLBase xmlBase = new DbServerClientUri();
        dbSrvrCliUri = xmlBase.objectToXMLString();
        retVal = security.addDBToUserGrp(ssCache.getCurrentUser().getUserName(), userGrp, dbURI, dbSrvrCliUri);
    }
    return retVal;
  }
  /**
   * The server id is resolved and written back before the CSS back end is fetched, so the user's
   * server object is updated even when that back end turns out to be null. The user is added with
   * Collections.EMPTY_LIST, an immutable empty list, as its groups.
   */
  public HYASecUser addUserCss(AnalyzerContext theContext, HYASecCssUser user) throws SecurityException{
    HYASecUser retVal = null;
    HYASecAuthSrvr srvrData = user.getAuthSrvr();
    int authSrvrID = resolveAuthSrvrId(srvrData);
    srvrData.setId(authSrvrID);
    IHYASecGenCss securityCss = getSecurityGen();
    if(securityCss != null)
        retVal = securityCss.addCssUser(user, srvrData, Collections.EMPTY_LIST);
    return retVal;
  }
  /**
   * As in addUserCss, the server id is resolved and written back into the user's server object
   * first. For any type other than 2, the security back end assigns an id; it is stored on the
   * passed user and that same object is returned. A null id gives null.
   */
  public HYASecUser addUser(AnalyzerContext theContext, HYASecUser user) throws SecurityException{
    HYASecUser retVal = null;
    HYASecAuthSrvr srvrData = user.getAuthSrvr();
    int authSrvrID = resolveAuthSrvrId(srvrData);
    srvrData.setId(authSrvrID);
    IHYASecGen security = getSecurityGen();
    if( security != null){
      // authentication server type 2 creates the user from its login name
      if(srvrData.getType() == 2)
        retVal = security.addAuthSrvrUser(user.getLoginName(), " ", srvrData, false);
      else{
        String id = security.addUser(ssCache.getCurrentUser().getUserName(), user);
        if(id != null){
          user.setUserId(id);
          retVal = user;
        }
      }
    }
    return retVal;
  }
  /**
   * Forwards group then role; false without a back end.
   */
  public boolean deleteRoleFromUserGrp(AnalyzerContext theContext, String grp, String role) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.deleteRoleFromUserGrp(ssCache.getCurrentUser().getUserName(), grp, role);
    }
    return retVal;
  }
  /**
   * Both ids are sent as decimal strings. A null id throws NullPointerException on toString once a
   * repository is present.
   */
  public boolean moveReportToReportGrp(AnalyzerContext theContext,
                                        Integer reportId, Integer dstReportGrpId) throws RepositoryException{
    boolean retVal = false;
    IHYAReposGen reposGen = getReposGen();
    if( reposGen != null)
      retVal = reposGen.moveReport(ssCache.getCurrentUser().getUserName(),
                                         reportId.toString(),
                                         dstReportGrpId.toString());
    return retVal;
  }

  /**
   * Success means the back end returned a non-null, non-empty id string; the id value itself is
   * then discarded. The fourth argument is always null here.
   */
  public boolean addUserToReportGrp(AnalyzerContext theContext, Integer grpId, String userName) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
      String id = security.addUserToReportGrp(ssCache.getCurrentUser().getUserName(),
                              grpId.toString(), userName,null);
      if(id != null && !id.equals(""))
        retVal = true;
    }
    return retVal;
  }
  /**
   * The group id goes to the back end as a string ahead of the user name.
   */
  public boolean deleteUserFromReportGrp(AnalyzerContext theContext,
                                         Integer grpId,
                                         String userName) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.deleteUserFromReportGrp(ssCache.getCurrentUser().getUserName(),
                                                  grpId.toString(), userName);
    }
    return retVal;
  }
  /**
   * Forwards user then role; false without a back end.
   */
  public boolean deleteRoleFromUser(AnalyzerContext theContext, String user, String role) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.deleteRoleFromUser(ssCache.getCurrentUser().getUserName(), user, role);
    }
    return retVal;
  }
  /**
   * Parameters arrive as database URI then group, and the call passes them to the back end as
   * group then URI.
   */
  public boolean deleteDBFromUserGrp(AnalyzerContext theContext, String dbUri, String userGrp) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.deleteDBFromUserGrp(ssCache.getCurrentUser().getUserName(), userGrp, dbUri);
    }
    return retVal;
  }
  /**
   * Parameters arrive as user then group, and the back end receives them as group then user.
   */
  public boolean deleteUserFromUserGrp(AnalyzerContext theContext, String user, String grp) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.deleteUserFromUserGrp(ssCache.getCurrentUser().getUserName(), grp, user);
    }
    return retVal;
  }
  /**
   * A null user name returns false without calling the back end.
   */
  public boolean deleteUser(AnalyzerContext theContext, String userName) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null && userName != null)
        retVal = security.deleteUser(ssCache.getCurrentUser().getUserName(), userName);
    return retVal;
  }
  /**
   * A null id returns false without calling the repository; deleteReport below has no such check.
   * The id is sent as a string with a fixed third argument of "0".
   */
  public boolean deleteReportGrp(AnalyzerContext theContext, Integer rptId) throws RepositoryException{
    boolean retVal = false;
    IHYAReposGen repos = getReposGen();
    if(repos != null && rptId != null)
        retVal = repos.deleteReportGrp(ssCache.getCurrentUser().getUserName(), rptId.toString(), Integer.toString(0));
    return retVal;
  }
  /**
   * rptId is converted with toString, so it must be non-null whenever a repository exists.
   */
  public boolean deleteReport(AnalyzerContext theContext, Integer rptId) throws RepositoryException{
    boolean retVal = false;
    IHYAReposGen repos = getReposGen();
    if(repos != null)
        retVal = repos.deleteReport(ssCache.getCurrentUser().getUserName(),
                                         rptId.toString());
    return retVal;
  }
  /**
   * A null role name returns false without calling the back end.
   */
  public boolean deleteRole(AnalyzerContext theContext, String roleName) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null && roleName != null)
        retVal = security.deleteRole(ssCache.getCurrentUser().getUserName(), roleName);
    return retVal;
  }
  /**
   * A null group name returns false without calling the back end.
   */
  public boolean deleteUserGrp(AnalyzerContext theContext, String grpName) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null && grpName != null)
        retVal = security.deleteUserGrp(ssCache.getCurrentUser().getUserName(), grpName);
    return retVal;
  }
  /**
   * Loads the stored role by the source's id and copies only the description onto it before
   * saving, so every other field of source is ignored. When no stored role is found, nothing is
   * saved and false is returned.
   */
  public boolean updateRole(AnalyzerContext theContext, HYASecRole source) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        HYASecRole target =  security.getRole(
                                                  ssCache.getCurrentUser().getUserName(), source.getId());
        if(target != null){
            target.setDescription( source.getDescription());
            retVal = security.updateRole(ssCache.getCurrentUser().getUserName(), target);
        }
    }
    return retVal;
  }
  /**
   * Arguments are reordered for the back end as group, database URI, disk URI, type.
   */
  public boolean updateDBForUserGrp(AnalyzerContext theContext, String dbUri, String group, String diskUri,
                                    String type) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.updateDBForUserGrp(ssCache.getCurrentUser().getUserName(), group, dbUri, diskUri, type);
    return retVal;
  }
  /**
   * The back end receives the report group id as a string before the user and the permission,
   * followed by a trailing null argument.
   */
  public boolean updateReportGrpPermForUser(AnalyzerContext theContext, String user, Integer rptGrpId, String perm) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.updateReportGrpPermForUser(ssCache.getCurrentUser().getUserName(), rptGrpId.toString(), user, perm, null);
    return retVal;
  }
  /**
   * Unlike updateRole and updateUserGrp, the passed group is saved directly without first
   * reloading the stored record.
   */
  public boolean updateReportGrp(AnalyzerContext theContext, HYAReposReportGrp grpSource) throws RepositoryException{
    boolean retVal = false;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
        retVal = repos.updateReportGrp(ssCache.getCurrentUser().getUserName(), grpSource);
    }
    return retVal;
  }
  /**
   * Looks up the stored group by the source's id, then copies name and description onto it. A
   * rename therefore works as long as the id is unchanged. When no stored group is found, false is
   * returned without saving.
   */
  public boolean updateUserGrp(AnalyzerContext theContext, HYASecUserGrp grpSource) throws SecurityException{
    boolean retVal = false;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        HYASecUserGrp grpTarget = security.getUserGrp(
                                               ssCache.getCurrentUser().getUserName(), grpSource.getId());
        if(grpTarget != null){
            grpTarget.setName(grpSource.getName());
            grpTarget.setDescription(grpSource.getDescription());
            retVal = security.updateUserGrp(ssCache.getCurrentUser().getUserName(), grpTarget);
        }
    }
    return retVal;
  }
  /**
   * Returns the back end's LinkedList as is, or null when there is no security back end; the list
   * getters below follow the same rule, so callers get null rather than an empty list in that
   * case.
   */
  public List getUsers(AnalyzerContext theContext) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.getUsers(ssCache.getCurrentUser().getUserName());
    return retVal;
  }
  public List getObjTypePermsForRole(AnalyzerContext theContext, String roleName) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.getObjTypePermsForRole(ssCache.getCurrentUser().getUserName(), roleName);
    return retVal;
  }
  public List getObjInstancePerms(AnalyzerContext theContext) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.getObjInstancePerms(ssCache.getCurrentUser().getUserName());
    return retVal;
  }
  public List getObjTypePerms(AnalyzerContext theContext) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.getObjTypePerms(ssCache.getCurrentUser().getUserName());
    return retVal;
  }
  public List getRoles(AnalyzerContext theContext) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.getRoles(ssCache.getCurrentUser().getUserName());
    return retVal;
  }
  public List getRolesForUser(AnalyzerContext theContext, String user) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.getRolesForUser(ssCache.getCurrentUser().getUserName(), user);
    return retVal;
  }
  public List getRolesForUserGroup(AnalyzerContext theContext, String grp) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.getRolesForUserGroup(ssCache.getCurrentUser().getUserName(), grp);
    return retVal;
  }
  public List getUserGroups(AnalyzerContext theContext) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        retVal = security.getUserGroups(ssCache.getCurrentUser().getUserName());
    return retVal;
  }
  /**
   * Reads the system property named CssConfigFile; null when the repository or the property is
   * missing.
   */
  public String getCssConfigFile(AnalyzerContext theContext) throws RepositoryException{
    String fileName = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
        HYAReposSysProps cssProp = repos.getSysProps(ssCache.getCurrentUser().getUserName(), "CssConfigFile");
        if(cssProp != null){
            fileName = cssProp.getValue();
        }
    }
    return fileName;
  }
  /**
   * Creates the CssConfigFile record when none exists, otherwise overwrites its value and updates
   * it. The result is true once either repository call returns, whatever that call returns, and
   * false only when there is no repository.
   */
  public boolean setCssConfigFile(AnalyzerContext theContext, String fileName) throws RepositoryException{
    boolean rc = false;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
      HYAReposSysProps cssProp = repos.getSysProps(ssCache.getCurrentUser().getUserName(), "CssConfigFile");
        if(cssProp == null){
          cssProp = new HYAReposSysProps();
          cssProp.setName("CssConfigFile");
          cssProp.setValue(fileName);
          repos.addSysProps(ssCache.getCurrentUser().getUserName(), cssProp);
          rc = true;
        } else{
          cssProp.setValue(fileName);
          repos.updateSysProps(ssCache.getCurrentUser().getUserName(), cssProp);
          rc = true;
        }
    }
    return rc;
  }
  /**
   * Returns the id the external-mapping back end assigns to the new group mapping, or null without
   * a back end.
   */
  public String addCssGroupMapping(AnalyzerContext theContext, HYASecExternUserGroupMap mapObject) throws SecurityException{
    String id = null;
    IHYASecGenExternalMapping secGen = getSecurityGen();
    if(secGen != null){
      id =  secGen.addGroupMapping(ssCache.getCurrentUser().getUserName(), mapObject);
    }
    return id;
  }
  /**
   * The back end returns a Boolean, which is unboxed on return; false without a back end.
   */
  public boolean removeCssGroupMapping(AnalyzerContext theContext, HYASecExternUserGroupMap mapObject) throws SecurityException{
    Boolean rc = Boolean.FALSE;
    IHYASecGenExternalMapping secGen = getSecurityGen();
    if(secGen != null){
      rc =  secGen.removeGroupMapping(ssCache.getCurrentUser().getUserName(), mapObject);
    }
    return rc.booleanValue();
  }
  /**
   * Same shape as removeCssGroupMapping, forwarding to modifyGroupMapping.
   */
  public boolean modifyCssGroupMapping(AnalyzerContext theContext, HYASecExternUserGroupMap mapObject) throws SecurityException{
    Boolean rc = Boolean.FALSE;
    IHYASecGenExternalMapping secGen = getSecurityGen();
    if(secGen != null){
      rc =  secGen.modifyGroupMapping(ssCache.getCurrentUser().getUserName(), mapObject);
    }
    return rc.booleanValue();
  }
  /**
   * Only authentication servers of type 3 are searched; any other type gives null. The login must
   * match exactly one CSS user: zero hits and several hits both give null, so an ambiguous login
   * does not resolve to any user.
   */
  public HYASecCssUser getCssUser(AnalyzerContext theContext,
                                  HYASecAuthenticationCredential authCredential)throws  SecurityException, OlapException,
                                  UtilityException{

    HYASecCssUser cssUserOrNull = null;

    // authentication server type 3 is looked up through CSS
    if(authCredential.getAuthenticationSvr().getType() == 3){
      IHYASecGenCss securityCSS = getSecurityGen();
      if(securityCSS != null){
          java.util.List cssUsers = securityCSS.findUsers(authCredential.getAuthenticationSvr(), authCredential.getLoginID());
          if(cssUsers.size() == 1){
            // The single entry is cast to HYASecCssUser, so findUsers must return entries of that
            // type.
            cssUserOrNull = (HYASecCssUser)cssUsers.get(0);
          }

      }
    }
    return cssUserOrNull;
  }
  /**
   * Dispatches on the server type. Type 2 asks ConnectManager for the users, using the userName
   * argument and the session cache. Type 3 searches CSS with a null login. Type 1 lists local
   * users on behalf of the session user. Any other type, or a null back end for types 1 and 3,
   * gives null. The userName parameter is used only for type 2.
   */
  public java.util.List getUsersForAuthSrvr(AnalyzerContext theContext,
                                            HYASecAuthSrvr authSrvr, String userName)
      throws SecurityException, OlapException, UtilityException{

    java.util.List users = null;
    //get users
    if(authSrvr.getType() == 2){
      // Called as a static ConnectManager method, not through the mConnectManager field.
      users = ConnectManager.getServerUsers(userName, ssCache);
    }else if(authSrvr.getType() == 3){
      IHYASecGenCss securityCSS = getSecurityGen();
      if(securityCSS != null){
          users = securityCSS.findUsers(authSrvr, null);
      }
    }else if(authSrvr.getType() == 1){
      IHYASecGen security = getSecurityGen();
      if(security != null)
          users = security.getUsers(ssCache.getCurrentUser().getUserName());
    }

    return users;
  }
  /*
  * Get a list of css groups for a authsrver
  */
 public java.util.List getUserGroupsForAuthSrvr(AnalyzerContext theContext, HYASecAuthSrvr authSrvr) throws SecurityException{
   java.util.List authSrvrGroups = null;

   IHYASecGenCss securityCSS = getSecurityGen();
   if(securityCSS != null){
         authSrvrGroups = securityCSS.getAuthSrvrGroups(authSrvr);
   }
   return authSrvrGroups;
  }

  /**
   * Also called without the acting user's name; null without an external-mapping back end.
   */
  public java.util.List getAllExternGroupMappings(AnalyzerContext theContext)throws SecurityException{
    java.util.List allExternGroupMappings = null;

    IHYASecGenExternalMapping secGen = getSecurityGen();
    if(secGen != null){
      allExternGroupMappings =  secGen.getAllGroupMappings();
    }
    return allExternGroupMappings;
  }

  /**
   * Returns the groups holding the role, or null without a back end.
   */
  public java.util.List getUserGroupsForRole(AnalyzerContext theContext,
                                        String role) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.getUserGroupsForRole(ssCache.getCurrentUser().getUserName(), role);
    }
    return retVal;
  }
  public java.util.List getUsersForRole(AnalyzerContext theContext,
                                        String role) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        retVal = security.getUsersForRole(ssCache.getCurrentUser().getUserName(), role);
    }
    return retVal;
  }
  public java.util.List getUsersForUserGrp(AnalyzerContext theContext,
                                        String grpName) throws SecurityException{
    LinkedList retVal = null;
    IHYASecGen security = getSecurityGen();
      if(security != null){
        retVal = security.getUsersForUserGrp(ssCache.getCurrentUser().getUserName(), grpName);
    }
    return retVal;
  }
  public java.util.List getAllReportGroups(AnalyzerContext theContext) throws RepositoryException{
    LinkedList retVal = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
        retVal = repos.getReportGroups(ssCache.getCurrentUser().getUserName());
    }
    return retVal;
  }
  /**
   * Builds four display lines from the license manager, each starting with a newline so that
   * joined output puts every item on its own line. The license key property is included as read.
   * No back end is consulted, and the list is always a new ArrayList, so the result is never null.
   */
  public java.util.List getSessionInfo(AnalyzerContext theContext){

      List sessionInfoList = new ArrayList();
      sessionInfoList.add("\nLicense: " + getServerContext().getLicenseManager().getProperty("LicenseKey"));
      sessionInfoList.add("\nNumber of Licensed Users: " + getServerContext().getLicenseManager().getLicensedUserCount());
      sessionInfoList.add("\nEvaluation License: " + getServerContext().getLicenseManager().isEvaluation());
      sessionInfoList.add("\nLicense Date Expiration: " + getServerContext().getLicenseManager().getExpirationDate());
      return sessionInfoList;
  }

  /**
   * Returns the repository's report groups for the named user, or null without a repository.
   */
  public java.util.List getReportGroupsForUser(AnalyzerContext theContext,
                                        String userName) throws RepositoryException{
    LinkedList reposGroups = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
        reposGroups = repos.getReportGroupsForUser(ssCache.getCurrentUser().getUserName(), userName);
    }

    return reposGroups;
  }
  /**
   * Passes the group name to the repository's getReportGroupsForUser lookup.
   */
  public java.util.List getReportGroupsForUserGrp(AnalyzerContext theContext,
                                        String groupName) throws RepositoryException{
    LinkedList reposGroups = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
        reposGroups = repos.getReportGroupsForUser(ssCache.getCurrentUser().getUserName(), groupName);
    }

    return reposGroups;
  }
  /**
   * The group id is sent as a string together with a fixed third argument of "0". A null
   * reportGrpId throws on toString once a repository exists.
   */
  public java.util.List getReports(AnalyzerContext theContext, Integer reportGrpId) throws RepositoryException{
    LinkedList retVal = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
        retVal =  repos.getReports(ssCache.getCurrentUser().getUserName(),
                                  reportGrpId.toString(),
                                  "0");
    }
    return retVal;
  }
  /**
   * Queries the repository's getDatabasesForUser with the group name. It then copies the server,
   * name, user, password and type of each HYAReposDatabase into a new OlapDatabaseConnection,
   * keeping list order. The id is not copied here, unlike in getDatabasesForUser. A null result or
   * no repository gives null; an empty result gives an empty LinkedList.
   */
  public List getDatabasesForUserGrp(AnalyzerContext theContext, String groupName) throws RepositoryException{
    List dbs = null;
    List serverDBURIList = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
      dbs = repos.getDatabasesForUser(
                                ssCache.getCurrentUser().getUserName(), groupName);
    }
    if(dbs != null){
      serverDBURIList = new LinkedList();
      Iterator itt = dbs.iterator();
      while( itt.hasNext() ){
        HYAReposDatabase db = (HYAReposDatabase)itt.next();
        OlapDatabaseConnection conn = new OlapDatabaseConnection();
        conn.setServer(db.getServer());
        conn.setName(db.getName());
        conn.setUser(db.getUser());
        conn.setPassword(db.getPassword());
        conn.setType(db.getType());
        serverDBURIList.add(conn);
      }
    }
    return serverDBURIList;
  }
  public HYASecUserGrp getUserGrp(AnalyzerContext theContext, String grpName) throws SecurityException{
    HYASecUserGrp grp = null;
    IHYASecGen security = getSecurityGen();
    if(security != null){
        grp = security.getUserGrp(ssCache.getCurrentUser().getUserName(), grpName);
    }
    return grp;
  }
  public HYASecUser getUser(AnalyzerContext theContext, String userName) throws SecurityException{
    HYASecUser retVal = null;
    IHYASecGen security =getSecurityGen();
    if(security != null)
        retVal = security.getUser(ssCache.getCurrentUser().getUserName(), userName);
    return retVal;
  }
  public java.util.List getObjectLinksForObject(AnalyzerContext theContext, String objPath) throws SecurityException{
    LinkedList secLinks = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        secLinks = security.getObjectLinksForObject(ssCache.getCurrentUser().getUserName(), objPath);
    return secLinks;
  }
  /**
   * Same conversion as getDatabasesForUserGrp, but the database id is also copied, boxed into an
   * Integer.
   */
  public java.util.List getDatabasesForUser(AnalyzerContext theContext, String userName) throws RepositoryException{
    List dbs = null;
    List serverDBURIList = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
      dbs = repos.getDatabasesForUser(
                                ssCache.getCurrentUser().getUserName(), userName);
    }
    if(dbs != null){
      serverDBURIList = new LinkedList();
      Iterator itt = dbs.iterator();
      while( itt.hasNext() ){
        HYAReposDatabase db = (HYAReposDatabase)itt.next();
        OlapDatabaseConnection conn = new OlapDatabaseConnection();
        conn.setServer(db.getServer());
        conn.setName(db.getName());
        conn.setUser(db.getUser());
        conn.setPassword(db.getPassword());
        conn.setType(db.getType());
        conn.setId(new Integer(db.getId()));
        serverDBURIList.add(conn);
      }
    }
    return serverDBURIList;
  }
  /**
   * grpNames is passed to the repository as one string. The conversion matches
   * getDatabasesForUserGrp and leaves the connection id unset.
   */
  public java.util.List getDatabasesForUsersGrps(AnalyzerContext theContext, String grpNames) throws RepositoryException{
    List dbs = null;
    List serverDBURIList = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
      dbs = repos.getDatabasesForUsersGrps(ssCache.getCurrentUser().getUserName(), grpNames);
    }
    if(dbs != null){
      serverDBURIList = new LinkedList();
      Iterator itt = dbs.iterator();
      while( itt.hasNext() ){
        HYAReposDatabase db = (HYAReposDatabase)itt.next();
        OlapDatabaseConnection conn = new OlapDatabaseConnection();
        conn.setServer(db.getServer());
        conn.setName(db.getName());
        conn.setUser(db.getUser());
        conn.setPassword(db.getPassword());
        conn.setType(db.getType());
        serverDBURIList.add(conn);
      }
    }
    return serverDBURIList;
  }
  /**
   * grpNames goes to the back end as one string; null without a back end.
   */
  public java.util.List getRolesForUsersGrps(AnalyzerContext theContext, String grpNames) throws SecurityException{
    LinkedList roles = null;
    IHYASecGen security = getSecurityGen();
    if(security != null)
        roles = security.getRolesForUsersGrps(ssCache.getCurrentUser().getUserName(), grpNames);
    return roles;
  }
  /**
   * grpNames goes to the repository as one string; null without a repository.
   */
  public java.util.List getReportGrpsForUsersGrps(AnalyzerContext theContext, String grpNames) throws RepositoryException{
    LinkedList repositoryGroups = null;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
        repositoryGroups = repos.getReportGrpsForUsersGrps(ssCache.getCurrentUser().getUserName(), grpNames);
    }
    return repositoryGroups;
  }
  /**
   * Takes the security object from ssCache.getSecurity() instead of getSecurityGen. It asks
   * whether userName, acting on itself, holds the rights named by the UserAdd and UserSuper
   * properties of a new HYASecPropsStd, so the property values are read again on each call.
   */
  public boolean verifyAdminRights(AnalyzerContext theContext, String userName) throws SecurityException{
      boolean hasRights = false;
      IHYASecGen security = ssCache.getSecurity();
      IHYASecProps secProps = new HYASecPropsStd();

      hasRights = security.verifyRights(userName,
                              userName,
                              secProps.getProperty("UserAdd"),
                              secProps.getProperty("UserSuper"));
      return hasRights;
  }
  /**
   * Returns the back end's default authentication server for the acting user, or null without a
   * back end.
   */
  public HYASecAuthSrvr getDefaultAuthSrvr(AnalyzerContext theContext) throws SecurityException{
    HYASecAuthSrvr defaultAuthSrvr = null;
    IHYASecGen securitySys = getSecurityGen();
    if(securitySys != null)
        defaultAuthSrvr = securitySys.getDefaultAuthSrvr(ssCache.getCurrentUser().getUserName());
    return defaultAuthSrvr;
  }
  /**
   * Returns the back end's result for saving srvr as the default server, or false without a back
   * end.
   */
  public boolean setDefaultAuthSrvr(AnalyzerContext theContext, HYASecAuthSrvr srvr) throws SecurityException{
    boolean saveDefaultAuthSrvr = false;
    IHYASecGen securitySys = getSecurityGen();
    if(securitySys != null){
        securitySys.getAuthSrvrs(ssCache.getCurrentUser().getUserName());
        saveDefaultAuthSrvr = securitySys.setDefaultAuthSrvr(ssCache.getCurrentUser().getUserName(), srvr);
    }
    return saveDefaultAuthSrvr;
  }
  /**
   * Boxes the flag into a Boolean for the CSS back end; unlike most setters here, no acting user
   * name is passed.
   */
  public boolean setCssEnabled(AnalyzerContext theContext, boolean cssEnabled) throws SecurityException{
      boolean rtnValue = false;
      IHYASecGenCss secCss = getSecurityGen();
      if(secCss != null)
          rtnValue = secCss.setCssEnabled(new Boolean(cssEnabled));
      return rtnValue;
  }
  /**
   * Returns whether the back end created the server; false without a back end.
   */
  public boolean createAuthSrvr(AnalyzerContext theContext, HYASecAuthSrvr srvr) throws SecurityException{
    boolean authSrvrCreated = false;
    IHYASecGen securitySys = getSecurityGen();
    if(securitySys != null)
        authSrvrCreated = securitySys.createAuthSrvr(ssCache.getCurrentUser().getUserName(), srvr);
    return authSrvrCreated;
  }
  public boolean updateAuthSrvr(AnalyzerContext theContext, HYASecAuthSrvr srvr) throws SecurityException{
    boolean authSrvrModified = false;
    IHYASecGen securitySys = getSecurityGen();
    if(securitySys != null)
        authSrvrModified = securitySys.updateAuthSrvr(ssCache.getCurrentUser().getUserName(), srvr);
    return authSrvrModified;
  }
  /**
   * Reads the PasswordExpiration property. A missing repository, record or value gives 0. A value
   * that does not parse as an int is swallowed by the catch and also gives 0, and negative values
   * are clamped to 0. Examples: "30" gives 30, "-5" gives 0, "abc" gives 0.
   */
  public int getPwdExpirationInterval(AnalyzerContext aContext) throws RepositoryException{
    int interval = 0;
    IHYAReposGen repos = getReposGen();
    if(repos != null){
        HYAReposSysProps intervalRec =
        repos.getSysProps(ssCache.getCurrentUser().getUserName(), "PasswordExpiration");
        if(intervalRec != null && intervalRec.getValue() != null){
            try {
              interval = Integer.parseInt(intervalRec.getValue());
              interval = Math.max(interval, 0);
            } catch (Exception ex){}
        }
    }
    return interval;
  }
  /**
   * Returns an empty string rather than null when there is no repository, record or value, unlike
   * most getters here.
   */
  public String getMailServer(AnalyzerContext aContext) throws RepositoryException{
    String retVal = "";
    IHYAReposGen repos = getReposGen();
    if(repos == null)
        return retVal;
    HYAReposSysProps mailRec =
      repos.getSysProps(ssCache.getCurrentUser().getUserName(),
                                         "MailServer");
    if(mailRec != null && mailRec.getValue() != null){
            retVal = mailRec.getValue();
    }

    return retVal;
  }
  /**
   * Replaces the MailServer record by delete-and-add. An existing record with a value is deleted
   * by its id; if that delete fails, false is returned at once and the old record stays. The value
   * is then cleared on the in-memory object, so the add branch below runs and re-adds it with the
   * new server. Example: an existing record {id 7, value "a"} with server "b" deletes record 7,
   * then adds a record named MailServer with value "b".
   */
  public boolean setMailServer(AnalyzerContext aContext, String server) throws RepositoryException{
    boolean retVal = false;
    IHYAReposGen repos = getReposGen();
    if(repos == null)
       return retVal;
    HYAReposSysProps mailRec =
      repos.getSysProps(ssCache.getCurrentUser().getUserName(),
                                         "MailServer");
    if (mailRec == null){
      // A new empty record has a null value, so a missing record goes straight to the add branch.
      mailRec = new HYAReposSysProps();
    }
    if(mailRec.getValue() != null){
        retVal = repos.deleteSysProps(ssCache.getCurrentUser().getUserName(),
                    Integer.toString(mailRec.getId()));
        if(!retVal)
            return retVal;
        mailRec.setValue(null);
    }
    if(mailRec.getValue() == null){
        mailRec.setName("MailServer");
        mailRec.setValue(server);
        repos.addSysProps(ssCache.getCurrentUser().getUserName(), mailRec);
        retVal = true;
    }else{
        mailRec.setValue(server);
        retVal = repos.updateSysProps(ssCache.getCurrentUser().getUserName(), mailRec);
    }
    return retVal;
  }
  /**
   * Returns false when there is no repository, and also when interval is 0 or below and no record
   * exists, since neither branch runs then. The add path reports true once addSysProps returns;
   * the delete and update paths return the repository's Boolean result. Examples: interval 0 with
   * an existing record deletes that record by its id; interval 45 with an existing record updates
   * its value to "45".
   */
  public boolean setPwdExpirationInterval(AnalyzerContext aContext, int interval)
      throws RepositoryException{
    IHYAReposGen repos = getReposGen();
    Boolean retVal = Boolean.FALSE;
    if(repos != null){
      HYAReposSysProps intrvlRec =
      repos.getSysProps(ssCache.getCurrentUser().getUserName(),
                                         "PasswordExpiration");
      //note:
      // if interval > 0, create/update record
      //if interval <= 0 && current record != null, delete current record
      if (intrvlRec == null){
        // A new empty record has a null value, so a missing record takes the same paths as a
        // record without a value.
        intrvlRec = new HYAReposSysProps();
      }
      if( interval <= 0 && intrvlRec.getValue() != null){
          retVal = repos.deleteSysProps(ssCache.getCurrentUser().getUserName(),
                      Integer.toString(intrvlRec.getId()));
      }else if( interval > 0){
        if(intrvlRec.getValue() == null){
          intrvlRec.setName("PasswordExpiration");
          intrvlRec.setValue(Integer.toString(interval));
          repos.addSysProps(ssCache.getCurrentUser().getUserName(), intrvlRec);
          retVal =  Boolean.TRUE;
        }else{

          intrvlRec.setValue(Integer.toString(interval));
          retVal = repos.updateSysProps(ssCache.getCurrentUser().getUserName(), intrvlRec);
        }
      }

    }
    return retVal.booleanValue();
  }

}
