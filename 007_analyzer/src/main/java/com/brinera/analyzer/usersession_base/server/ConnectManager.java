/*
 * Converts between repository database records and OlapDatabaseConnection objects, attaching each
 * record's security XML, and opens short-lived OlapSessionServer instances to list users,
 * applications, cubes and alias tables. Security lookups go through findSecObjLink, which matches
 * a record's object links by name and then asks IHYASecGen for the stored link. Saving builds a
 * fresh repository record from a connection and then either adds it with an in-memory security
 * link or updates it and optionally rewrites its security object. A lazily created singleton
 * exists, but only getDatabases and getDatabasesWithSecurity need an instance; the rest is static
 * and keeps no state.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.DelegatingAnalyzerContext;
import com.brinera.analyzer.olap.common.OlapDatabaseConnection;
import com.brinera.analyzer.olap.common.OlapObjectList;
import com.brinera.analyzer.olap.common.OlapXmlObject;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.exception.GeneralException;
import com.brinera.analyzer.utils.exception.UtilityException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.LinkedList;
import java.util.List;

public class ConnectManager
{
  /**
   * Shared singleton instance
   */
  private static ConnectManager instance;

  /**
   * Synchronized so that concurrent first calls cannot create two instances.
   */
  public synchronized static ConnectManager getInstance()
  {
    if (instance == null)
      instance =  new ConnectManager();

    return instance;
  }

  private ConnectManager()
  {
  }

  /**
   * When no link matches, the XML of an empty OlapXmlObject of object type 1 is returned instead.
   * When a link is found but has no object key, the result is null, so callers can get either
   * form.
   */
  public static String getSecurityObjectXml(String appName, HYAReposDatabase reposDb, DelegatingAnalyzerContext ctx) throws SecurityException
  {
    HYASecObjLink hysecobjlink = new HYASecObjLink();
    OlapXmlObject olapobj = new OlapXmlObject();
    olapobj.setObjectType(1);
    hysecobjlink = ConnectManager.findSecObjLink(appName, reposDb, ctx.getSecurity());
    if (hysecobjlink == null)
      return olapobj.objectToXMLString();
    if (hysecobjlink.getObjectKey() != null)
      return hysecobjlink.getSecurityObject().getXmlString();
    return null;
  }

  /**
   * Stops at the first link whose name equals s1 ignoring case, then returns what the security
   * service reports for that name and link id. For example, with links SALES and Budget and s1 =
   * "sales", the first link's id is used. Returns null for an empty list or when no name matches.
   * Every entry is cast to HYAReposObjLink.
   */
  public static HYASecObjLink findSecObjLink(String s1, HYAReposDatabase hyareposdatabase, IHYASecGen ihyasecgen) throws SecurityException
  {
    HYAReposObjLink hyareposobjlink = new HYAReposObjLink();
    HYASecObjLink hysecobjlink = new HYASecObjLink();
    boolean flag = false;
    LinkedList linkedlist = hyareposdatabase.getObjectLinks();
    if (linkedlist.size() > 0)
    {
      for (int i = 0; i < linkedlist.size(); i++)
      {
        hyareposobjlink = (HYAReposObjLink)linkedlist.get(i);
        if (hyareposobjlink.getObjectName().equalsIgnoreCase(s1))
        {
          hysecobjlink = ihyasecgen.findObjectLink(s1, hyareposobjlink.getLinkId());
          flag = true;
          break;
        }
      }
      if (!flag)
        return null;
      else
        return hysecobjlink;
    }
    else
    {
      return null;
    }
  }

  /**
   * The repository is queried as getDatabase(userId, s2, s1), while the security XML is looked up
   * under s2.
   */
  public static OlapDatabaseConnection getDatabaseInfo(String s1, String s2, DelegatingAnalyzerContext ctx)
    throws RepositoryException, SecurityException
  {
    HYAReposDatabase hyareposdatabase = (HYAReposDatabase)null;

    IHYAReposGen ihyareposgen = ctx.getRepository();
    hyareposdatabase = ihyareposgen.getDatabase(ctx.getCurrentUser().getUserId(), s2, s1);
    OlapDatabaseConnection olapdbconn = (OlapDatabaseConnection)null;
    // A record with id -1 is treated like a missing one, so the method returns null.
    if (hyareposdatabase == null || hyareposdatabase.getDatabaseId().intValue() == -1)
    {
      hyareposdatabase = (HYAReposDatabase)null;
      olapdbconn = (OlapDatabaseConnection)null;
    }
    else
    {
      olapdbconn = new OlapDatabaseConnection();
      olapdbconn.setApplicationName(hyareposdatabase.getApplicationName());
      olapdbconn.setDatabaseId(hyareposdatabase.getDatabaseId());
      olapdbconn.setServerName(hyareposdatabase.getServerName());
      olapdbconn.setDatabaseName(hyareposdatabase.getDatabaseName());
      olapdbconn.setMode(hyareposdatabase.getMode());
      olapdbconn.setRepositoryId(new Integer(hyareposdatabase.getRepositoryId()));
      olapdbconn.setSecurityXml(getSecurityObjectXml(s2, hyareposdatabase, ctx));
    }
    return olapdbconn;
  }

  /**
   * Returns the database id as a string. Id 0 means a new database: the security XML is attached
   * as an in-memory link named s1 before addDatabase, so it is stored with the record, and the id
   * comes from addDatabase. Any other id updates the existing record, and the security object is
   * rewritten only when flag is true. The connection's database id, app id and mode must be
   * non-null because they are dereferenced unconditionally.
   */
  public static String saveDatabase(String s1, String s2, boolean flag, OlapDatabaseConnection olapdatabaseconnection, DelegatingAnalyzerContext ctx)
    throws RepositoryException, SecurityException
  {
    HYAReposDatabase hyareposdatabase = (HYAReposDatabase)null;

    IHYAReposGen ihyareposgen = ctx.getRepository();
    String s3 = (String)null;
    hyareposdatabase = ihyareposgen.createDatabase();
    hyareposdatabase.setApplicationName(olapdatabaseconnection.getApplicationName());
    hyareposdatabase.setAppIdText(String.valueOf(olapdatabaseconnection.getAppId()));
    hyareposdatabase.setServerName(olapdatabaseconnection.getServerName());
    hyareposdatabase.setDatabaseName(olapdatabaseconnection.getDatabaseName());
    hyareposdatabase.setAppId(olapdatabaseconnection.getAppId().intValue());
    hyareposdatabase.setMode(olapdatabaseconnection.getMode().toString());
    if (olapdatabaseconnection.getDatabaseId().intValue() == 0)
    {
      addSecurityLink(olapdatabaseconnection.getSecurityXml(), s1, hyareposdatabase);
      s3 = ihyareposgen.addDatabase(s2, s1, hyareposdatabase);
    }
    else
    {
      hyareposdatabase.setDatabaseId(olapdatabaseconnection.getDatabaseId().intValue());
      ihyareposgen.updateDatabase(s2, s1, hyareposdatabase);
      if (flag)
      {
        // The record is re-read after the update, so findSecObjLink scans the object links as
        // stored in the repository rather than those of the locally built record.
        hyareposdatabase = ihyareposgen.getDatabase(s2, s1, String.valueOf(hyareposdatabase.getDatabaseId()));
        updateSecurityObject(s1, olapdatabaseconnection.getSecurityXml(), hyareposdatabase, ctx);
      }
      // In the update path the id already on the record is returned; for example, 42 gives "42".
      s3 = String.valueOf(hyareposdatabase.getDatabaseId().intValue());
    }
    return s3;
  }

  /**
   * Always returns true; a failed delete shows up as a RepositoryException.
   */
  public static boolean deleteDatabase(String s1, String s2, DelegatingAnalyzerContext ctx)
    throws RepositoryException
  {
    IHYAReposGen ihyareposgen = ctx.getRepository();

    ihyareposgen.deleteDatabase(s1, s1, s2);
    return true;
  }

  /**
   * Returns false without calling the security service when no link named s1 matches. Once a link
   * is found it returns true, whatever updateObjectSecurity reports.
   */
  private static boolean updateSecurityObject(String s1, String s2, HYAReposDatabase hyareposdatabase, DelegatingAnalyzerContext ctx)
    throws SecurityException
  {
    boolean flag = false;
    HYASecObjLink hysecobjlink = new HYASecObjLink();
    hysecobjlink = findSecObjLink(s1, hyareposdatabase, ctx.getSecurity());
    if (hysecobjlink != null)
    {
      ctx.getSecurity().updateObjectSecurity(ctx.getCurrentUser().getUserId(), hyareposdatabase.getDatabaseId().toString(), s1, hysecobjlink.getSecurityId(), s2);
      flag = true;
    }
    else
    {
      flag = false;
    }
    return flag;
  }

  /**
   * Only a name and XML are set, with no link or security id. Nothing is persisted until the
   * record reaches addDatabase.
   */
  private static void addSecurityLink(String s, String s1, HYAReposDatabase hyareposdatabase)
  {
    HYASecObjLink hysecobjlink = new HYASecObjLink();
    hysecobjlink.setObjectName(s1);
    hysecobjlink.getSecurityObject().setXmlString(s);
    hyareposdatabase.getObjectLinks().add(hysecobjlink);
  }

  /**
   * Each listing method builds a throwaway connection holding only the filter and a mode value,
   * wraps it in a new OlapSessionServer and returns that session's result. No session is kept
   * between calls.
   */
  public static List getUserNames(String filter, DelegatingAnalyzerContext ctx)
    throws OlapException, UtilityException
  {
    OlapDatabaseConnection olapdatabaseconnection = new OlapDatabaseConnection();
    olapdatabaseconnection.setFilter(filter);
    olapdatabaseconnection.setMode(new Integer(1));

    OlapSessionServer ss = new OlapSessionServer(ctx, olapdatabaseconnection);

    return ss.listUserNames();
  }

  public static OlapObjectList getApplicationsAndDatabases(String filter, DelegatingAnalyzerContext ctx) throws OlapException, UtilityException
  {
    OlapObjectList applications;
    applications = null;
    OlapDatabaseConnection olapdatabaseconnection = new OlapDatabaseConnection();
    olapdatabaseconnection.setFilter(filter);
    olapdatabaseconnection.setMode(new Integer(1));
    OlapSessionServer ss = new OlapSessionServer(ctx, olapdatabaseconnection);
    applications = ss.listApplicationsAndDatabases();
    return applications;
  }

  public static OlapObjectList getCubes(String filter, DelegatingAnalyzerContext ctx) throws OlapException, UtilityException
  {
    OlapObjectList olapobjectlist;
    olapobjectlist = (OlapObjectList)null;
    OlapDatabaseConnection olapdatabaseconnection = new OlapDatabaseConnection();
    olapdatabaseconnection.setFilter(filter);
    // This one uses mode 5 and lists cubes through listMsAsCubes.
    olapdatabaseconnection.setMode(new Integer(5));
    OlapSessionServer ss = new OlapSessionServer(ctx, olapdatabaseconnection);

    olapobjectlist = ss.listMsAsCubes();
    return olapobjectlist;
  }

  public static List getHFMApplications(String filter, DelegatingAnalyzerContext ctx) throws OlapException, UtilityException
  {
    List list = null;
    OlapDatabaseConnection olapdatabaseconnection = new OlapDatabaseConnection();
    olapdatabaseconnection.setFilter(filter);
    olapdatabaseconnection.setMode(new Integer(3));
    OlapSessionServer ss = new OlapSessionServer(ctx, olapdatabaseconnection);
    list = ss.listHFMApplications();
    return list;
  }

  /**
   * Opens the session on the caller's connection as given, so its fields, rather than a filter and
   * a fixed mode, decide what is read.
   */
  public static List getAliasTableNames2(OlapDatabaseConnection databaseConnection, DelegatingAnalyzerContext ctx) throws UtilityException, GeneralException
  {
    List list = null;
    OlapSessionServer ss = new OlapSessionServer(ctx, databaseConnection);
    list = ss.getAliasTableNames();
    return list;
  }

  /**
   * Records are copied without security XML, and entries with id -1 are not skipped. The
   * repository result must be non-null, and each element must be an HYAReposDatabase.
   */
  public LinkedList getDatabases(String s1, DelegatingAnalyzerContext ctx)
      throws RepositoryException
  {
    LinkedList domainsdns = new LinkedList();
    OlapDatabaseConnection olapdbconn = (OlapDatabaseConnection) null;

    IHYAReposGen ihyareposgen = ctx.getRepository();
    List l = (LinkedList)null;
    l = ihyareposgen.getDatabases(s1);
    int numDbs = l.size();
    HYAReposDatabase hyareposdb;
    for (int i = 0; i < numDbs; i++)
    {
      hyareposdb = (HYAReposDatabase) l.get(i);
      olapdbconn = new OlapDatabaseConnection();
      olapdbconn.setApplicationName(hyareposdb.getApplicationName());
      olapdbconn.setDatabaseId(hyareposdb.getDatabaseId());
      olapdbconn.setServerName(hyareposdb.getServerName());
      olapdbconn.setDatabaseName(hyareposdb.getDatabaseName());
      olapdbconn.setMode(hyareposdb.getMode());
      olapdbconn.setRepositoryId(new Integer(hyareposdb.getRepositoryId()));
      domainsdns.add(olapdbconn);
    }

    return domainsdns;
  }

  /**
   * Reads getUserDatabases for the current user, drops null entries and entries with id -1, and
   * attaches the security XML found under s1. s1 serves as both the repository filter and the
   * security object name.
   */
  public LinkedList getDatabasesWithSecurity(String s1, DelegatingAnalyzerContext ctx)
      throws RepositoryException
  {
    LinkedList domainsdns = new LinkedList();
    OlapDatabaseConnection olapdbconn = (OlapDatabaseConnection) null;

    IHYAReposGen ihyareposgen = ctx.getRepository();
    List l = (LinkedList)null;
    l = ihyareposgen.getUserDatabases(ctx.getCurrentUser().getUserId(), s1);
    int numDbs = l.size();
    HYAReposDatabase hyareposdb;
    for (int i = 0; i < numDbs; i++ )
    {
      hyareposdb = (HYAReposDatabase)l.get(i);
      if (hyareposdb != null && hyareposdb.getDatabaseId().intValue() != -1)
      {
        // A SecurityException for one entry is logged and only that entry is left out, so the rest
        // of the listing still returns. Repository errors still propagate.
        try
        {
          olapdbconn = new OlapDatabaseConnection();
          olapdbconn.setApplicationName(hyareposdb.getApplicationName());
          olapdbconn.setDatabaseId(hyareposdb.getDatabaseId());
          olapdbconn.setServerName(hyareposdb.getServerName());
          olapdbconn.setDatabaseName(hyareposdb.getDatabaseName());
          olapdbconn.setMode(hyareposdb.getMode());
          olapdbconn.setRepositoryId(new Integer(hyareposdb.getRepositoryId()));
          olapdbconn.setSecurityXml(getSecurityObjectXml(s1, hyareposdb, ctx));
          domainsdns.add(olapdbconn);
        } catch (SecurityException e)
        {
          HYAUtil.logException(e);
        }
      }
    }
    return domainsdns;
  }
}
