package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.ExtendedInterface;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.OlapExtendedInterface;
import com.brinera.analyzer.olap.OlapGenerator;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.common.OlapXmlObject;
import com.brinera.analyzer.olap.common.ServerSpec;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassFactoryTarget;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Administration interface implementation.
 */
public class AdminOlapGenerator extends NativeErrorSupport implements
    OlapConnection,
    OlapGenerator,
    CubeInfo {

// ATTRIBUTES
  protected boolean bUseEES = false;
  /**
   * EES settings are kept as the strings given; this class never parses them and only returns them
   * through the package-level getters.
   */
  protected String strEESDriverName;
  protected String strEESServerName;
  protected String strEESLocale;
  protected String strEESDomain;
  protected String strEESORBType;
  protected String strEESPort;
  protected String strEESUseConnPool;
  protected String strEESConnPerOp;
  protected String strEESUseCluster;
  protected String strEESUseReportOption;

  protected boolean bDumpALE = false;
  protected boolean bDumpReport = false;

  protected boolean bRemoveLink = false;
  protected boolean bDisableSparse = false;
  protected boolean bEnableCss = false;
  protected boolean bEnableSortHierarchies = false;

  /**
   * Cache of servers with at most one per name, filled lazily by getServer and getServerByName and
   * emptied by clear().
   */
  protected LinkedList m_lServers = new LinkedList();

  // CONSTRUCTOR
  public AdminOlapGenerator() {
  }

  // METHODS
  /**
   * destructor
   */
  public void finalize() {
    // Runs destroy() so cached servers are destroyed when this generator is collected.
    destroy();
  }

  /**
   * clear the contents
   */
  public void clear() {
    // destroy() sets the list to null, so this guard lets clear() run again after destroy()
    // without doing anything.
    if (m_lServers != null) {
      Iterator i = m_lServers.iterator();
      while (i.hasNext()) {
         ( (AdmOlapServer) i.next()).destroy();
      }
      // Each server is destroyed before the list lets go of it.
      m_lServers.clear();
    }
  }

  /**
   * free resources
   */
  public void destroy() {
    clear();
    // After this, clear() skips its loop because the list is null.
    m_lServers = null;
  }

  /**
   * perform initialization
   * @param hcfHYAConfig CFG tags
   * @return Boolean corresponding to the nature of the operation
   */
  @Override
  public Boolean init(ClassFactory hcfHYAConfig) {
    // Only a null factory fails; a non-null one is accepted without being read.
    if (hcfHYAConfig == null) {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }

  /**
   * perform initialization
   * @param hcfHYAConfig CFG tags
   * @return Boolean corresponding to the nature of the operation
   */
  @Override
  public Boolean init(ClassFactoryTarget hcfHYAConfig) {
    // Same rule as the ClassFactory overload: only null fails.
    if (hcfHYAConfig == null) {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }

  /**
   * no pass-through object is available here.
   * @return always null
   */
  public Cube getPassThru() {
    return null;
  }

  /**
   * instantiate an OLAP server specification object.
   * @param spSpec specification
   * @return OlapServer that is used to maintain connection to
   *   the back end.
   */
  @Override
  public OlapServer getServer(ServerSpec spSpec) throws OlapException {
    // A null spec returns null instead of throwing.
    if (spSpec == null) {
      return null;
    }

    // Only the server name is read from the spec's XML.
    String str = spSpec.getXml();
    OlapXmlObject x = new OlapXmlObject();
    // in case the XML can convert the XML server spec to a server name then
    // we will just need the server name so we will not process db format
    // strings
    x.mIgnoreDBFormattingDuringFromXML = true;
    // parse the xml
    x.objectFromXML(str);
    // restore the DB string processing
    x.mIgnoreDBFormattingDuringFromXML = false;
    // pull the server out
    String strServer = x.getServerName();
    AdmOlapServer svr = null;
    // Linear search by exact, case-sensitive name, so the same name always maps to the same cached
    // server.
    Iterator i = m_lServers.iterator();
    while (i.hasNext()) {
      AdmOlapServer srv = (AdmOlapServer) i.next();
      if (srv.getName().equals(strServer)) {
        svr = srv;
        break;
      }
    }

    // On a miss, a new server is linked back to this generator, named and cached, so the next call
    // with this name reuses it.
    if (svr == null) {
      try {
        svr = new AdmOlapServer();
        if (svr != null) {
          svr.setOLAPGen(this);
          svr.setServerName(strServer);
          m_lServers.add(svr);
        }
      }
      catch (Throwable t) {
        // Any failure while creating the server, Errors included, is rethrown as OlapException
        // code 300 with the cause attached.
        throw new OlapException(300, 1, false, t.getMessage(), t);
      }
    }

    return (OlapServer) svr;
  }

  /**
   * returns the known server with the given name, creating and
   * registering a new one if none matches.
   * @param strServerName name
   * @return the server, or null if the name is empty
   */
  public OlapServer getServerByName(String strServerName) throws OlapException {
    // Null, empty or whitespace-only names return null; any other name is matched as given, not
    // trimmed, so " a" and "a" are different servers.
    if (strServerName == null || strServerName.trim().length() == 0) {
      return null;
    }

    // Same find-or-create rule as getServer, keyed directly by name.
    AdmOlapServer svr = null;
    Iterator i = m_lServers.iterator();
    while (i.hasNext()) {
      AdmOlapServer srv = (AdmOlapServer) i.next();

      if (srv.getName().equals(strServerName)) {
        svr = srv;
        break;
      }
    }

    if (svr == null) {
      try {
        svr = new AdmOlapServer();
        if (svr != null) {
          svr.setOLAPGen(this);
          svr.setServerName(strServerName);
          m_lServers.add(svr);
        }
      }
      catch (Throwable t) {
        throw new OlapException(300, 1, false, t.getMessage(), t);
      }
    }

    return (OlapServer) svr;
  }

  /**
   * retrieves a suitably initalized ExtendedInterface object.
   * @return an ExtendedInterface object.
   */
  public ExtendedInterface getQuery() throws OlapException {
    OlapAdmQuery rval = null;
    try {
      // Every call builds a new query that copies the current flags, so setters called later do
      // not change queries already handed out.
      rval = new OlapAdmQuery();
      rval.setDumpALE(dumpALE());
      rval.setDumpReport(dumpReport());
      // The EES flag is passed to the query as its EDS setting.
      rval.setUseEDS(checkUseEES());
      rval.setRemoveLink(getRemoveLink());
      rval.setDisableSparse(getDisableSparse());
      rval.setSortHierarchies(getSortHierarchies());
    }
    catch (Throwable t) {
      // Construction failures are wrapped the same way as server creation, with code 300.
      throw new OlapException(300, 1, false, t.getMessage(), t);
    }
    return (ExtendedInterface) rval;
  }

  /**
   * return an extended OLAP interface object
   */
  public OlapExtendedInterface getExtendedInterface() {
    // This generator is its own extended interface.
    return this;
  }

  /**
   * @return boolean of whether or not to use EES
   */
  boolean checkUseEES() {
    return bUseEES;
  }

  /**
   * @return the EES connection per operation string.
   */
  String getEESConnPerOp() {
    return strEESConnPerOp;
  }

  /**
   * @return the EES domain name.
   */
  String getEESDomain() {
    return strEESDomain;
  }

  /**
   * @return the EES driver name.
   */
  String getEESDriverName() {
    return strEESDriverName;
  }

  /**
   * @return the EES locale.
   */
  String getEESLocale() {
    return strEESLocale;
  }

  /**
   * @return the EES orb type.
   */
  String getEESORBType() {
    return strEESORBType;
  }

  /**
   * @return the EES port.
   */
  String getEESPort() {
    return strEESPort;
  }

  /**
   * @return the EES server name.
   */
  String getEESServerName() {
    return strEESServerName;
  }

  /**
   * @return the EES use-cluster setting.
   */
  String getEESUseCluster() {
    return strEESUseCluster;
  }

  /**
   * @return the EES use-connection-pool setting.
   */
  String getEESUseConnPool() {
    return strEESUseConnPool;
  }

  /**
   * @return the EES use report option.
   */
  String getEESUseReportOption() {
    return strEESUseReportOption;
  }

  /**
   * set the EES use flag status.
   *
   * @param use whether to use EES
   */
  public void setUseEES(boolean use) {
    bUseEES = use;
  }

  /**
   * Set the EES connection per operation string.
   *
   * @param eesconnperop new eesconnperop.
   */
  public void setEESConnPerOp(String eesconnperop) {
    strEESConnPerOp = eesconnperop;
  }

  /**
   * Set the EES domain.
   *
   * @param eesDomain new domain.
   */
  public void setEESDomain(String eesDomain) {
    strEESDomain = eesDomain;
  }

  /**
   * Set the EES driver name.
   *
   * @param driver new driver name.
   */
  public void setEESDriverName(String driver) {
    strEESDriverName = driver;
  }

  /**
   * Set the EES locale.
   *
   * @param locale new locale.
   */
  public void setEESLocale(String locale) {
    strEESLocale = locale;
  }

  /**
   * Set the EES orb type.
   *
   * @param orb new orb type.
   */
  public void setEESORBType(String orb) {
    strEESORBType = orb;
  }

  /**
   * Set the EES port.
   *
   * @param port new port.
   */
  public void setEESPort(String port) {
    strEESPort = port;
  }

  /**
   * Set the EES server.
   *
   * @param server new server name.
   */
  public void setEESServerName(String server) {
    strEESServerName = server;
  }

  /**
   * Set the EES use-cluster setting.
   *
   * @param cluster new use-cluster setting.
   */
  public void setEESUseCluster(String cluster) {
    strEESUseCluster = cluster;
  }

  /**
   * Set the EES use-connection-pool setting.
   *
   * @param poolsize new use-connection-pool setting.
   */
  public void setEESUseConnPool(String poolsize) {
    strEESUseConnPool = poolsize;
  }

  /**
   * Set the EES use report option.
   *
   * @param use use report option.
   */
  public void setEESUseReportOption(String use) {
    strEESUseReportOption = use;
  }

  /**
   * @return flag: Should the result builder show each
   * member/accessleveldescription pair?
   */
  boolean dumpALE() {
    return bDumpALE;
  }

  /**
   * the result builder should show each
   * member/accessleveldescription pair
   */
  public void setDumpALE(boolean b) {
    bDumpALE = b;
  }

  /**
   * @return the dump report flag
   */
  boolean dumpReport() {
    return bDumpReport;
  }

  /**
   * set the dump report flag
   */
  public void setDumpReport(boolean b) {
    bDumpReport = b;
  }

  /**
   * @return {@link #bRemoveLink}
   */
  public boolean getRemoveLink() {
    return bRemoveLink;
  }

  /**
   * set the {@link #bRemoveLink} status
   */
  public void setRemoveLink(boolean b) {
    bRemoveLink = b;
  }

  /**
   * @return {@link #bEnableCss}
   */
  public boolean getEnableCss() {
    return bEnableCss;
  }

  /**
   * set the {@link #bEnableCss} status
   */
  public void setEnableCss(boolean b) {
    bEnableCss = b;
  }

  /**
   * @return {@link #bDisableSparse}
   */
  public boolean getDisableSparse() {
    return bDisableSparse;
  }

  /**
   * set the {@link #bDisableSparse} status
   */
  public void setDisableSparse(boolean b) {
    bDisableSparse = b;
  }

  /**
   * @param b {@link #bEnableSortHierarchies}
   */
  public void setSortHierarchies(boolean b) {
    bEnableSortHierarchies = b;
  }

  /**
   * @return {@link #bEnableSortHierarchies}
   */
  public boolean getSortHierarchies() {
    return bEnableSortHierarchies;
  }

}
