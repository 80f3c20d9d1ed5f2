/*
 * Serves one user session: a shared session cache supplies the repository, the security service
 * and the current user, and most methods forward a call to one of them with the current user's id,
 * returning false, null or an empty list when that service is absent. Named OLAP and SQL services
 * are kept in one map. Data requests look up the named service and run it through a single reused
 * proxy whose session is reset on each call. Database listing, saving and deletion go through
 * ConnectManager. Subclasses supply the transport that handles raw XML requests.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerBaseServer;
import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.BaseServerHandler;
import com.brinera.analyzer.analyzer_base.server.DelegatingAnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ServerContext;
import com.brinera.analyzer.babelfish.common.RelatedContentServers;
import com.brinera.analyzer.babelfish.server.RelatedContentServerHandler;
import com.brinera.analyzer.olap.common.OlapDatabaseConnection;
import com.brinera.analyzer.olap.common.OlapObjectList;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.UserSessionApi;
import com.brinera.analyzer.utils.exception.GeneralException;
import com.brinera.analyzer.utils.exception.UtilityException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.ObjectCache;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses must implement getTransport, and getServiceValue casts its result to
 * UserDatabaseRequestHandler, so any other handler type fails there with a ClassCastException.
 */
public abstract class UserSessionServer2 extends AnalyzerBaseServer implements ServerContext, UserSessionApi
{
  /**
   * Holds the list from the latest loadDatabases or loadAllDatabases call; each load replaces it
   * rather than appending.
   */
  protected LinkedList m_OLAPDbConnections;
  /**
   * Shared instance from ConnectManager.getInstance(), used for the instance-level database
   * listings, while other database calls use its static methods.
   */
  protected ConnectManager mConnectManager;
  /**
   * Nearly every method reads repository, security, current user or related content servers
   * through this; getRepository and getSecurity return null when it is null.
   */
  protected DelegatingAnalyzerContext ssCache;
  
  /**
   * One namespace for both OLAP and SQL services, keyed by service name. Adding under an existing
   * name replaces the earlier entry even if it was the other kind, and the typed getters cast, so
   * fetching a SQL entry through getOlapService throws ClassCastException.
   */
  private HashMap serviceMap = new HashMap();
  /**
   * Created on the first getOlapProxy call and then reused; only its session changes between
   * calls.
   */
  private OlapServerHandler mOlapProxy = null;
  private SQLDataSourceProxy mSQLDataSourceProxy = null;

  public DelegatingAnalyzerContext getSessionCache()
  {
    return ssCache;
  }

  public UserSessionServer2(String serverName, DelegatingAnalyzerContext ssCache)
  {
    super(serverName);
    this.ssCache = null;
    mConnectManager = null;
    m_OLAPDbConnections = null;
    this.ssCache = ssCache;
    m_OLAPDbConnections = new LinkedList();
    mConnectManager = ConnectManager.getInstance();
  }

  /**
   * Changes the object cache that the session cache delegates to, so every later lookup through
   * ssCache goes through the new cache.
   */
  public void setObjCache(ObjectCache objectCache)
  {
    ssCache.setDelegate(objectCache);
  }

  public IHYAReposGen getRepository()
  {
    if (ssCache != null)
      return ssCache.getRepository();
    return null;
  }

  public IHYASecGen getSecurity()
  {
    if (ssCache != null)
      return ssCache.getSecurity();
    return null;
  }

  /**
   * Checks i != 0 through HYAUtil.assertCondition, then hands the string to the subclass transport
   * as an XML request and returns its reply.
   */
  public Serializable getServiceValue(String s, int i)
  {
    HYAUtil.assertCondition(i != 0, false);

    UserDatabaseRequestHandler sproxy = (UserDatabaseRequestHandler) getTransport();
    return sproxy.processXmlRequest(s);
  }

  public abstract BaseServerHandler getTransport();

  public boolean isAllowed(AnalyzerContext analyzercontext)
  {
    return true;
  }

  /**
   * The proxy is built once with the first session passed in; later calls switch it with
   * setSession, so the returned object always reflects whichever session was set last.
   */
  public OlapServerHandler getOlapProxy(OlapSessionServer ss)
  {
    if (mOlapProxy == null)
      mOlapProxy = new OlapServerHandler(ss, ssCache);

    mOlapProxy.setSession(ss);
    return mOlapProxy;
  }

  /**
   * Same reuse pattern as getOlapProxy: one SQL proxy for the server, whose session is replaced on
   * each call.
   */
  public SQLDataSourceProxy getSQLDataSourceProxy(SQLServerHandler sqSession)
  {
    if (mSQLDataSourceProxy == null)
      mSQLDataSourceProxy = new SQLDataSourceProxy(sqSession, ssCache);

    mSQLDataSourceProxy.setSession(sqSession);
    return mSQLDataSourceProxy;
  }

  /**
   * Always returns true; the connection is wrapped in a new OlapSessionServer bound to the session
   * cache, replacing any service already under that name.
   */
  public boolean addOlapService(AnalyzerContext analyzercontext, String s, OlapDatabaseConnection olapdatabaseconnection) throws GeneralException
  {
    OlapSessionServer ss = new OlapSessionServer(ssCache, olapdatabaseconnection);
    serviceMap.put(s, ss);

    return true;
  }

  /**
   * Returns true only when something was registered under s, whether it was an OLAP or a SQL
   * service.
   */
  public boolean removeOlapService(AnalyzerContext analyzercontext, String s) throws GeneralException
  {
    if (serviceMap.remove(s) != null)
      return true;
    else
      return false;
  }

  /**
   * Always returns true; the new SQL handler shares the session cache and replaces any service of
   * either kind under that name.
   */
  public boolean addSQLService(AnalyzerContext analyzercontext, String s) throws GeneralException
  {

    SQLServerHandler ss = new SQLServerHandler(ssCache);
    serviceMap.put(s, ss);

    return true;
  }

  public boolean removeSQLService(AnalyzerContext analyzercontext, String s) throws GeneralException
  {
    if (serviceMap.remove(s) != null)
      return true;
    else
      return false;
  }

  /**
   * Returns null for an unknown name.
   */
  public OlapSessionServer getOlapService(String serviceName)
  {
    OlapSessionServer ss = null;

    ss = (OlapSessionServer) serviceMap.get(serviceName);

    return ss;
  }

  public SQLServerHandler getSQLService(String serviceName)
  {
    SQLServerHandler sqSession = null;

    sqSession = (SQLServerHandler) serviceMap.get(serviceName);

    return sqSession;
  }

  /**
   * Returns null when no OLAP service is registered under s; otherwise points the shared proxy at
   * that service and asks it for the data described by the XML node.
   */
  public Serializable getOlapServiceData(String s, IHYAXMLNodeGen services) throws GeneralException
  {
    Serializable val = null;

    OlapSessionServer ss = getOlapService(s);
    if (ss != null)
    {
      val = getOlapProxy(ss).getServiceData(services);
    }

    return val;
  }

  /**
   * Same flow as getOlapServiceData, but through the shared SQL proxy; null when the name is
   * unknown.
   */
  public Serializable getSQLServiceData(String s, IHYAXMLNodeGen services) throws GeneralException
  {
     Serializable val = null;

     SQLServerHandler sqSession = getSQLService(s);
    if (sqSession != null)
    {
      val = getSQLDataSourceProxy(sqSession).getServiceData(services);
    }

    return val;
  }

  /**
   * Returns null without a session cache. When the cache holds no servers yet, a handler is
   * constructed and the cache is read again, so the result is still null if construction did not
   * store any.
   */
  public RelatedContentServers getRelatedContentServers(AnalyzerContext analyzercontext)
  {
    if (ssCache == null)
      return null;
    if (ssCache.getRelatedContentServers() == null)
    {
      // Creating the handler is expected to fill in the cache's related content servers
      new RelatedContentServerHandler(ssCache, this);
      return ssCache.getRelatedContentServers();
    } else
    {
      return ssCache.getRelatedContentServers();
    }
  }

  /**
   * Note the argument order: the security call receives the current user id, then s2, then s1,
   * then s3. Returns null when there is no security service.
   */
  public String getSecurityProperty(AnalyzerContext analyzercontext, String s1, String s2, String s3) throws SecurityException
  {
    IHYASecGen ihyasecgen;

    String s4;
    s4 = null;
    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
      s4 = ihyasecgen.getObjectProperty(ssCache.getCurrentUser().getUserId(), s2, s1, s3);
    return s4;
  }

  /**
   * The integer is passed as its decimal string, so a null integer throws NullPointerException;
   * false is returned without a security service.
   */
  public boolean setSecurityAccess(AnalyzerContext analyzercontext, String s, Integer integer, String s1) throws SecurityException
  {

    IHYASecGen ihyasecgen;

    boolean flag;

    flag = false;

    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
      flag = ihyasecgen.setObjectAccess(ssCache.getCurrentUser().getUserId(), integer.toString(), s, s1, null);
    return flag;
  }

  /**
   * Copies id, name, shared flag and the group's XML form into a repository record and saves it
   * for the current user. The id must be non-null because intValue is called on it. Returns false
   * for a null group or a missing repository.
   */
  public boolean saveReportGroup(AnalyzerContext analyzercontext, ReportGroup reportgroup) throws RepositoryException
  {

    IHYAReposGen ihyareposgen;
    HYAReposReportGrp hyareposreportgrp;
    boolean flag;
    flag = false;
    if (reportgroup != null)
    {
      ihyareposgen = getRepository();
      if (ihyareposgen != null)
      {
        hyareposreportgrp = new HYAReposReportGrp();
        hyareposreportgrp.setId(reportgroup.getId().intValue());
        hyareposreportgrp.setName(reportgroup.getName());
        hyareposreportgrp.setShared(new Boolean(reportgroup.isShared()));
        hyareposreportgrp.setDefinition(reportgroup.objectToXMLString());
        flag = ihyareposgen.saveReportGroup(ssCache.getCurrentUser().getUserId(), hyareposreportgrp);
      }
    }
    return flag;
  }

  /**
   * s1 is passed before s to updateObjectSecurity, after the current user id.
   */
  public boolean grantObjectAccess(AnalyzerContext analyzercontext, String s, String s1, String s2, String s3) throws SecurityException
  {

    IHYASecGen ihyasecgen;
    boolean flag;
    flag = false;
    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
      flag = ihyasecgen.updateObjectSecurity(ssCache.getCurrentUser().getUserId(), s1, s, s2, s3);
    return flag;
  }

  /**
   * Arguments reach removeObject as current user id, s1, then s.
   */
  public boolean removeSecurityObject(AnalyzerContext analyzercontext, String s, String s1) throws SecurityException
  {

    IHYASecGen ihyasecgen;
    boolean flag;
    flag = false;
    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
      flag = ihyasecgen.removeObject(ssCache.getCurrentUser().getUserId(), s1, s);
    return flag;
  }

  /**
   * Only description, user name and groups are copied onto the stored record, so other stored
   * fields keep their values. Returns false if the user is not found.
   */
  public boolean updateUser(AnalyzerContext analyzercontext, HYASecUser hysecuser) throws SecurityException
  {
    IHYASecGen ihyasecgen;
    HYASecUser hysecuser1;
    boolean flag;
    flag = false;

    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
    {
      hysecuser1 = ihyasecgen.getUser(ssCache.getCurrentUser().getUserId(), hysecuser.getUserId());
      if (hysecuser1 != null)
      {
        hysecuser1.setDescription(hysecuser.getDescription());
        hysecuser1.setUserName(hysecuser.getUserName());
        hysecuser1.setGroups(hysecuser.getGroups());
        flag = ihyasecgen.updateUser(ssCache.getCurrentUser().getUserId(), hysecuser1);
      }
    }
    return flag;
  }

  /**
   * Loads the stored record of the target user and saves it with the new data, authenticating with
   * the session user's id, name and password. Returns false if the record is missing or there is
   * no security service.
   */
  public boolean saveUser(AnalyzerContext analyzercontext, HYASecUser hysecuser) throws SecurityException
  {

    IHYASecGen ihyasecgen;
    HYASecUser hysecuser1;
    boolean flag;

    flag = false;

    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
    {
      hysecuser1 = ihyasecgen.getUser(ssCache.getCurrentUser().getUserId(), hysecuser.getUserId());
      if (hysecuser1 != null)
      {
        String s = ssCache.getCurrentUser().getUserName();
        // When the stored record is the logged-in user (names compared ignoring case), its
        // password is set to the session's password before the save.
        if (hysecuser1.getUserName().compareToIgnoreCase(s) == 0)
          hysecuser1.setPassword(ssCache.getCurrentUser().getPassword());
        flag = ihyasecgen.saveUser(ssCache.getCurrentUser().getUserId(), ssCache.getCurrentUser().getUserName(), ssCache.getCurrentUser().getPassword(), hysecuser1, hysecuser);
        // The stored copy takes the new password and groups after the save so it can become the
        // session user below.
        hysecuser1.setPassword(hysecuser.getPassword());
        hysecuser1.setGroups(hysecuser.getGroups());
      }
      // The session user is replaced only after a successful save of that same user, ids compared
      // ignoring case.
      if (flag && hysecuser.getUserId().equalsIgnoreCase(ssCache.getCurrentUser().getUserId()))
        ssCache.setCurrentUser(hysecuser1);
    }
    return flag;
  }

  public OlapObjectList getApplicationsAndDatabases(AnalyzerContext analyzercontext, String s) throws OlapException, UtilityException
  {
    return ConnectManager.getApplicationsAndDatabases(s, ssCache);
  }

  public OlapObjectList getCubes(AnalyzerContext analyzercontext, String s) throws OlapException, UtilityException
  {
    return ConnectManager.getCubes(s, ssCache);
  }

  public List getHFMApplications(AnalyzerContext analyzercontext, String s) throws OlapException, UtilityException
  {
    return ConnectManager.getHFMApplications(s, ssCache);
  }

  public List getAliasTableNames(AnalyzerContext analyzercontext, OlapDatabaseConnection olapdatabaseconnection) throws UtilityException, GeneralException
  {
    return ConnectManager.getAliasTableNames2(olapdatabaseconnection, ssCache);
  }

  /**
   * Each connection is saved separately, with s1 passed before s, and results keep input order. An
   * exception on one entry stops the loop, leaving earlier saves done.
   */
  public List saveDatabases(AnalyzerContext analyzercontext, String s, String s1, boolean flag, List list) throws SecurityException, RepositoryException
  {
    List list1;
    list1 = new LinkedList();
    for (OlapDatabaseConnection olapdatabaseconnection : (List<OlapDatabaseConnection>) list)
    {
      list1.add(ConnectManager.saveDatabase(s1, s, flag, olapdatabaseconnection, ssCache));
    }
    return list1;
  }

  /**
   * The old list is cleared before the field is replaced, so a caller still holding a list
   * returned by an earlier load sees it emptied.
   */
  public List loadDatabases(AnalyzerContext analyzercontext, String s) throws RepositoryException
  {
    m_OLAPDbConnections.clear();
    m_OLAPDbConnections = mConnectManager.getDatabasesWithSecurity(s, ssCache);
    return m_OLAPDbConnections;
  }

  /**
   * Loads every database for the current user id; the earlier list is cleared the same way as in
   * loadDatabases.
   */
  public List loadAllDatabases(AnalyzerContext analyzercontext) throws RepositoryException
  {
    m_OLAPDbConnections.clear();
    m_OLAPDbConnections = mConnectManager.getDatabases(ssCache.getCurrentUser().getUserId(), ssCache);
    return m_OLAPDbConnections;
  }

  /**
   * Returns the immutable Collections.EMPTY_LIST when there is no security service; otherwise
   * getUsers is called with a null argument.
   */
  public List getAllUsers(AnalyzerContext analyzercontext) throws SecurityException
  {
    List list;
    IHYASecGen ihyasecgen;
    list = Collections.EMPTY_LIST;
    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
      list = ihyasecgen.getUsers(null);
    return list;
  }

  /**
   * Searches only the groups returned for the current user, whose id is passed as both arguments.
   * The first exact, case-sensitive name match wins: with groups "Sales" then "sales" and s =
   * "sales", the second is returned. The definition is not copied. Null if none matches.
   */
  public ReportGroup getReportGroupByName(AnalyzerContext analyzercontext, String s) throws RepositoryException
  {
    List list;
    ReportGroup reportgroup;
    HYAReposReportGrp hyareposreportgrp;
    reportgroup = null;
    IHYAReposGen ihyareposgen = getRepository();
    if (ihyareposgen == null)
      return null;
    list = ihyareposgen.getReportGroups(ssCache.getCurrentUser().getUserId(), ssCache.getCurrentUser().getUserId());
    for (int i = 0; i < list.size(); i++)
    {
      if (!((HYAReposReportGrp) list.get(i)).getName().equals(s))
        continue;
      reportgroup = new ReportGroup();
      hyareposreportgrp = (HYAReposReportGrp) list.get(i);
      reportgroup.setShared(hyareposreportgrp.getShared().booleanValue());
      reportgroup.setId(hyareposreportgrp.getId().intValue());
      reportgroup.setName(hyareposreportgrp.getName());
      break;
    }
    return reportgroup;
  }

  /**
   * Passes s and s1 unchanged, in that order, to ConnectManager.getDatabaseInfo along with the
   * session cache.
   */
  public OlapDatabaseConnection getDatabaseInfo(AnalyzerContext analyzercontext, String s, String s1) throws SecurityException, RepositoryException
  {

    return ConnectManager.getDatabaseInfo(s, s1, ssCache);
  }

  /**
   * Returns null if either name is null. Otherwise it scans the databases listed for appName and
   * stops at the first whose database name equals dbName ignoring case.
   */
  public OlapDatabaseConnection findDatabaseByName(AnalyzerContext analyzercontext, String appName, String dbName) throws RepositoryException
  {
    OlapDatabaseConnection conn = null;

    if (appName != null && dbName != null)
    {
      List databases = mConnectManager.getDatabasesWithSecurity(appName, ssCache);
      for (Iterator i = databases.iterator(); conn == null && i.hasNext();)
      {
        OlapDatabaseConnection db = (OlapDatabaseConnection) i.next();

        if (db.getDatabaseName().equalsIgnoreCase(dbName))
          conn = db;
      }
    }
    return conn;
  }

  /**
   * s1 is passed before s to ConnectManager.deleteDatabase.
   */
  public boolean deleteDatabase(AnalyzerContext analyzercontext, String s, String s1) throws RepositoryException
  {

    return ConnectManager.deleteDatabase(s1, s, ssCache);
  }

  /**
   * The integer is sent as a decimal string, so a null value throws NullPointerException.
   */
  public boolean setGroupSecurity(AnalyzerContext analyzercontext, Integer integer, String s) throws SecurityException
  {

    IHYASecGen ihyasecgen;
    boolean flag;
    flag = false;
    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
      flag = ihyasecgen.setGroupSecurity(ssCache.getCurrentUser().getUserId(), integer.toString(), s);
    return flag;
  }

  /**
   * Returns null without a repository; the id is looked up as a string for the current user.
   */
  public HYAReposReportGrp findReportGroup(AnalyzerContext analyzercontext, Integer integer) throws RepositoryException
  {

    HYAReposReportGrp hyareposreportgrp;

    IHYAReposGen ihyareposgen;
    hyareposreportgrp = null;
    ihyareposgen = getRepository();
    if (ihyareposgen != null)
      hyareposreportgrp = ihyareposgen.getReportGroup(ssCache.getCurrentUser().getUserId(), integer.toString());
    return hyareposreportgrp;
  }

  /**
   * True only when the security value is neither null nor the empty string.
   */
  public boolean hasSecurityValue(AnalyzerContext analyzercontext, Integer integer, String s) throws SecurityException
  {
    IHYASecGen ihyasecgen;
    boolean flag;

    String s1;
    flag = false;
    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
    {
      s1 = ihyasecgen.getSecurityValue(ssCache.getCurrentUser().getUserId(), integer.toString(), s, null);
      if (s1 != null && !s1.equals(""))
        flag = true;
    }
    return flag;
  }

  /**
   * Returns the list from the security service unchanged, or null when there is no service or it
   * returns null.
   */
  public List getSecurityUserGroups(AnalyzerContext analyzercontext, String s) throws SecurityException
  {
    IHYASecGen ihyasecgen;
    List list;

    list = null;
    ihyasecgen = getSecurity();
    if (ihyasecgen != null)
    {
      list = ihyasecgen.getUserGroups(ssCache.getCurrentUser().getUserId(), s);
      if (list != null)
      {
        // Every entry is expected to be a HYASecUserGrp
        for (HYASecUserGrp hysecusergrp : (List<HYASecUserGrp>) list)
        {
        }
      }
    }
    return list;
  }
}
