/*
 * Holds a client-side report for one user session: its data sources, its SQL data sources, the
 * links between data sources that share dimensions, the report properties, an undo history and a
 * client-state string. A report is built empty, from an XML string, or by loading stored state
 * through the session, and objectFromXML rebuilds the source lists and links from that XML.
 * objectToXMLNode writes the same structure back. Saving serializes the properties and the report
 * state as two separate strings, detaching the properties while the state is written. Listeners
 * registered on the report live in one EventListenerList and are copied onto every data source,
 * both existing and later created, and detached when a source is removed.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.ObjectList;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.ClientConnection;
import com.brinera.analyzer.analyzer_base.client.ParentObject;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.usersession_base.DataSourceManager;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.ReportState;
import com.brinera.analyzer.usersession_base.UndoHistory;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.EventListenerList;

public class Report
  extends HYABaseXML
  implements ParentObject
{
  /**
   * Taken from the user session in the constructor and handed to every data source and SQL data
   * source this report creates.
   */
  protected HYACSCache csCache = null;
  protected HYACSUserSession mUserSession = null;
  protected String mReportVersion;
  protected String mReportNote;
  /**
   * Stored as the "value" of a "clientState" child node; while it is null, objectToXMLNode writes
   * no such child.
   */
  protected String mClientState;
  private UndoHistory undoManager = new UndoHistory();
  
  /**
   * objectFromXML overwrites this from the ARCHIVER_IMPL property and falls back to "SUN" when the
   * property is absent, while objectToXMLNode always writes "HYA"; for example, XML without
   * ARCHIVER_IMPL loads as "SUN" and saves back as "HYA".
   */
  protected String mArchiverVersion = "HYA";
  /**
   * DataSourceLink entries; addDataSourceLink keeps at most one per from/to pair, with both ends
   * compared by object identity.
   */
  protected ArrayList mLinkedDataSources = new ArrayList();
  protected HYAReportProps mReportProps;
  /**
   * getDataSource, removeDataSource and their SQL counterparts look entries up by passing an
   * instance name to indexOf.
   */
  protected ObjectList mDataSourceList;
  protected ObjectList mSQLDataSourceList;
  /**
   * One list holds both listener kinds, each keyed by its Class object from dataSourceListenerType
   * or sqlDataSourceListenerType.
   */
  protected EventListenerList mDataSourceListeners = new EventListenerList();
  /**
   * Set back to true at the start of every objectFromXML, whatever value setHasState left.
   */
  protected boolean mHasState = true;
  
  /**
   * Loads a stored report: the session returns the state, a null state raises 10034, and state XML
   * that fails to parse raises 10043.
   */
  public Report(IHYATransmitListener context, HYACSUserSession userSession, com.brinera.analyzer.usersession_base.Report report)
    throws HYAException
  {
    this(userSession);
    
    // dereferences the id, so a report without one fails here
    report.getId().intValue();
    ReportState reportState = mUserSession
      .getCSXUserSession()
      .loadReport(context, report);
    if (reportState == null) {
      throw new HYAException(10034, new Object[0]);
    }
    if (!objectFromXML(reportState.getReportState())) {
      throw new HYAException(10043, new Object[0]);
    }
    // Applied after the state, so the separately stored properties replace any properties
    // objectFromXML read from inside the state XML; the report id is attached last so
    // hasReportProps and saveReport2 see it.
    getReportProps().objectFromXML(reportState.getReportProps());
    getReportProps().setReportId(report);
  }
  
  /**
   * A null XML string leaves an empty report; a non-null string that fails to parse raises 10043.
   */
  public Report(HYACSUserSession userSession, String reportXML)
    throws HYAException
  {
    this(userSession);
    if ((reportXML != null) && (!objectFromXML(reportXML))) {
      throw new HYAException(10043, new Object[0]);
    }
  }
  
  public Report(HYACSUserSession userSession)
  {
    this(userSession, (HYAReportProps)null);
  }
  
  /**
   * A null reportProps is replaced by a fresh HYAReportProps, so mReportProps is non-null after
   * construction; the version starts at "600" and the note is empty.
   */
  public Report(HYACSUserSession userSession, HYAReportProps reportProps)
  {
    super("Report");
    
    mUserSession = userSession;
    csCache = userSession.getCSCache();
    if (reportProps == null) {
      mReportProps = new HYAReportProps();
    } else {
      mReportProps = reportProps;
    }
    mReportVersion = "600";
    mReportNote = "";
    mDataSourceList = new ObjectList();
    mSQLDataSourceList = new ObjectList();
  }
  
  /**
   * Builds a whole report only to return its properties; any failure in loading propagates as
   * HYAException.
   */
  public static HYAReportProps loadReportProps(IHYATransmitListener context, HYACSUserSession userSession, com.brinera.analyzer.usersession_base.Report report)
    throws HYAException
  {
    Report r = new Report(context, userSession, report);
    HYAReportProps rDef = null;
    if (r != null) {
      rDef = r.getReportProps();
    }
    return rDef;
  }
  
  /**
   * Unregisters every data source from the session's DataSourceManager, then pushes the session's
   * POV list to each data source with limitToData false.
   */
  public void refresh()
  {
    unregisterDataSources();
    
    applyDimensions(mUserSession.getSession().getOptions().getPOVList(), false);
  }
  
  /**
   * True only once a report id has been set, either by the loading constructor or by a successful
   * saveReportAs2.
   */
  public boolean hasReportProps()
  {
    return mReportProps.getReportId() != null;
  }
  
  public String getArchiverVersion()
  {
    return mArchiverVersion;
  }
  
  public HYAReportProps getReportProps()
  {
    return mReportProps;
  }
  
  public void setReportProps(HYAReportProps props)
  {
    mReportProps = props;
  }
  
  /**
   * Returns a new array on each call, so a caller can iterate it while sources are added or
   * removed.
   */
  public HYACSDataSource[] getDataSources()
  {
    HYACSDataSource[] list = new HYACSDataSource[mDataSourceList.size()];
    mDataSourceList.toArray(list);
    return list;
  }
  
  public HYACSSQLDataSource[] getSQLDataSources()
  {
    HYACSSQLDataSource[] list = new HYACSSQLDataSource[mSQLDataSourceList.size()];
    mSQLDataSourceList.toArray(list);
    return list;
  }
  
  /**
   * Adding a listener already registered on the report does nothing. A new listener is registered
   * on the report and attached to each existing data source that does not already hold it; sources
   * created later get it in createDataSource.
   */
  public void addDataSourceListener(com.brinera.analyzer.gui.event.h listener)
  {
    // The listener Class is resolved by name on first use and cached in the static field by the
    // conditional expression, which is repeated at every use site.
    List listeners = Arrays.asList(mDataSourceListeners.getListeners(dataSourceListenerType == null ? (dataSourceListenerType = classForName("com.brinera.analyzer.gui.event.h")) : dataSourceListenerType));
    if (!listeners.contains(listener))
    {
      mDataSourceListeners.add(dataSourceListenerType == null ? (dataSourceListenerType = classForName("com.brinera.analyzer.gui.event.h")) : dataSourceListenerType, listener);
      
      HYACSDataSource[] ds = getDataSources();
      for (int i = 0; i < ds.length; i++)
      {
        HYACSDataSource d = ds[i];
        listeners = Arrays.asList(d.getEventListeners().getListeners(dataSourceListenerType == null ? (dataSourceListenerType = classForName("com.brinera.analyzer.gui.event.h")) : dataSourceListenerType));
        if (!listeners.contains(listener)) {
          d.addDrillListener(listener);
        }
      }
    }
  }
  
  /**
   * Same scheme as addDataSourceListener, applied to the SQL data sources and the second listener
   * type; SQL sources created later get it in createSQLDataSource.
   */
  public void addSQLDataSourceListener(com.brinera.analyzer.gui.event.b listener)
  {
    List listeners = Arrays.asList(mDataSourceListeners.getListeners(sqlDataSourceListenerType == null ? (sqlDataSourceListenerType = classForName("com.brinera.analyzer.gui.event.b")) : sqlDataSourceListenerType));
    if (!listeners.contains(listener))
    {
      mDataSourceListeners.add(sqlDataSourceListenerType == null ? (sqlDataSourceListenerType = classForName("com.brinera.analyzer.gui.event.b")) : sqlDataSourceListenerType, listener);
      
      HYACSSQLDataSource[] ds = getSQLDataSources();
      for (int i = 0; i < ds.length; i++)
      {
        HYACSSQLDataSource d = ds[i];
        listeners = Arrays.asList(d.getListenerList().getListeners(sqlDataSourceListenerType == null ? (sqlDataSourceListenerType = classForName("com.brinera.analyzer.gui.event.b")) : sqlDataSourceListenerType));
        if (!listeners.contains(listener)) {
          d.addSQLDataSourceListener(listener);
        }
      }
    }
  }
  
  /**
   * Looks a stored report up by name and folder through the session without loading it into a
   * Report.
   */
  public static com.brinera.analyzer.usersession_base.Report findReport(IHYATransmitListener context, HYACSUserSession userSession, String reportName, String folder)
    throws HYAException
  {
    return userSession.getCSXUserSession().getReportByName(context, reportName, folder);
  }
  
  /**
   * Only the data sources in mDataSourceList are unregistered; SQL data sources are not touched.
   */
  public void unregisterDataSources()
  {
    DataSourceManager dsMgr = DataSourceManager.getInstance(mUserSession.getSession());
    
    HYACSDataSource[] list = getDataSources();
    for (int i = 0; i < list.length; i++) {
      dsMgr.unregister(list[i]);
    }
  }
  
  public HYACSCache getCSCache()
  {
    return csCache;
  }
  
  public ParentObject getParentObj()
  {
    return mUserSession;
  }
  
  public HYACSUserSession getUserSession()
  {
    return mUserSession;
  }
  
  public void setHasState(boolean hasState)
  {
    mHasState = hasState;
  }
  
  public boolean hasState()
  {
    return mHasState;
  }
  
  /**
   * Detaches every source and always returns true. Any exception during a source's teardown is
   * caught so the remaining sources still close.
   */
  public boolean closeAll(IHYATransmitListener context)
    throws HYAException
  {
    // Iterates a copy because removeDataSource shrinks mDataSourceList during the loop;
    // removeDataSource also drops the source's links and listeners.
    Object[] ds = mDataSourceList.toArray();
    for (int i = 0; i < ds.length; i++)
    {
      HYACSDataSource dataSource = (HYACSDataSource)ds[i];
      removeDataSource(dataSource);
      try
      {
        dataSource.closeConnection(null);
        dataSource.setCubeInfo((DatabaseInfo)null);
        dataSource.setOLAPState2((OlapState)null);
        dataSource.setParent((Report)null);
        
        // The OLAP session's parent is cleared while the data source still references it, before
        // that reference is set to null.
        dataSource.getOLAP().setParentObj(null);
        dataSource.setOLAP((OlapSessionClient)null);
      }
      catch (Exception ignored) {}
    }
    // For SQL sources, removal itself is inside the try, so a HYAException there also skips close
    // and setReport for that source.
    ds = mSQLDataSourceList.toArray();
    for (int i = 0; i < ds.length; i++)
    {
      HYACSSQLDataSource dataSource = (HYACSSQLDataSource)ds[i];
      try
      {
        removeSQLDataSource(dataSource);
        dataSource.close(null);
        dataSource.setReport(null);
      }
      catch (HYAException ignored) {}
    }
    return true;
  }
  
  /**
   * Stamps both the created and the last-modified dates, serializes properties and state
   * separately, and saves them under the properties' name with the given id and user. A null
   * result from the session returns false and leaves the report id unchanged.
   */
  public boolean saveReportAs2(IHYATransmitListener context, Integer reportId, String userName)
    throws HYAException
  {
    boolean success = false;
    com.brinera.analyzer.usersession_base.Report rp = null;
    String reportStr = null;
    String reportStateStr = null;
    
    HYAReportProps reportDef = getReportProps();
    reportDef.setDateCreated(new Date());
    reportDef.setDateLastModified(new Date());
    
    // the report properties are serialized separately, so keep them out of the report state
    setReportProps(null);
    try
    {
      reportStr = reportDef.objectToXMLString();
      reportStateStr = objectToXMLString();
    }
    finally
    {
      // Runs even if serialization throws, so mReportProps is never left null.
      setReportProps(reportDef);
    }
    rp = mUserSession.getCSXUserSession().saveReportAs(
      context,
      getReportProps().getName(),
      reportId,
      userName,
      reportStr,
      reportStateStr);
    if (rp != null)
    {
      // Recording the returned report as the id is what lets later saveReport2 calls overwrite
      // this saved copy.
      getReportProps().setReportId(rp);
      success = true;
    }
    return success;
  }
  
  /**
   * Saves in place only when the properties hold a report id whose id and data are both non-null;
   * otherwise it returns false without calling the session. Only the last-modified date is
   * updated, so the created date is kept.
   */
  public boolean saveReport2(IHYATransmitListener context)
    throws HYAException
  {
    boolean success = false;
    if ((getReportProps() != null) && (getReportProps().getReportId() != null) && 
      (getReportProps().getReportId().getId() != null) && (getReportProps().getReportId().getData() != null))
    {
      String reportStr = null;
      String reportStateStr = null;
      HYAReportProps def = getReportProps();
      def.setDateLastModified(new Date());
      
      // the report properties are serialized separately, so keep them out of the report state
      setReportProps(null);
      try
      {
        reportStr = def.objectToXMLString();
        reportStateStr = objectToXMLString();
      }
      finally
      {
        setReportProps(def);
      }
      success = mUserSession.getCSXUserSession().saveReport(
        context,
        getReportProps().getName(),
        getReportProps().getReportId().getId(),
        reportStr,
        reportStateStr);
    }
    return success;
  }
  
  /**
   * Passes the same POV list to every data source in list order; SQL data sources are not
   * affected.
   */
  public void applyDimensions(List povList, boolean limitToData)
  {
    for (int i = 0; i < mDataSourceList.size(); i++)
    {
      HYACSDataSource ds = (HYACSDataSource)mDataSourceList.get(i);
      ds.applyPOV(povList, limitToData);
    }
  }
  
  /**
   * Unloads each data source in list order and leaves every one in the report.
   */
  public void unloadDataSources(IHYATransmitListener context)
  {
    for (int i = 0; i < mDataSourceList.size(); i++)
    {
      HYACSDataSource ds = (HYACSDataSource)mDataSourceList.get(i);
      
      ds.unload(context);
    }
  }
  
  /**
   * Returns null when the report has no user session.
   */
  public ClientConnection getCSConnection()
  {
    ClientConnection con = null;
    if (mUserSession != null) {
      con = mUserSession.getCSConnection();
    }
    return con;
  }
  
  public String getClientState()
  {
    return mClientState;
  }
  
  public void setClientState(String clientState)
  {
    mClientState = clientState;
  }
  
  /**
   * Unlike createSQLDataSource, attaches no listeners; sources built from XML get listeners only
   * through a later addSQLDataSourceListener call.
   */
  protected HYACSSQLDataSource createSQLDataSourceFromXML(IHYAXMLNodeGen node)
  {
    HYACSSQLDataSource dataSource = new HYACSSQLDataSource(csCache, this);
    dataSource.objectFromXML(node);
    mSQLDataSourceList.add(dataSource);
    return dataSource;
  }
  
  /**
   * Returns null when no SQL data source has that instance name.
   */
  public HYACSSQLDataSource getSQLDataSource(String instanceName)
  {
    int index = mSQLDataSourceList.indexOf(instanceName);
    HYACSSQLDataSource dataSource = null;
    if (index != -1) {
      dataSource = (HYACSSQLDataSource)mSQLDataSourceList.get(index);
    }
    return dataSource;
  }
  
  /**
   * The new source is added before listeners are attached, and it receives every SQL listener
   * registered on the report at this moment.
   */
  public HYACSSQLDataSource createSQLDataSource(IHYATransmitListener context)
    throws HYAException
  {
    HYACSSQLDataSource dataSource = new HYACSSQLDataSource(csCache, this);
    mSQLDataSourceList.add(dataSource);
    EventListener[] l = mDataSourceListeners.getListeners(sqlDataSourceListenerType == null ? (sqlDataSourceListenerType = classForName("com.brinera.analyzer.gui.event.b")) : sqlDataSourceListenerType);
    for (int i = 0; i < l.length; i++) {
      dataSource.addSQLDataSourceListener((com.brinera.analyzer.gui.event.b)l[i]);
    }
    return dataSource;
  }
  
  /**
   * Looks the source up by its instance name; when nothing matches, nothing is removed and no
   * listener is detached.
   */
  public void removeSQLDataSource(HYACSSQLDataSource dataSource)
  {
    int index = mSQLDataSourceList.indexOf(dataSource.getInstanceName());
    if (index >= 0)
    {
      HYACSSQLDataSource target = (HYACSSQLDataSource)mSQLDataSourceList.get(index);
      mSQLDataSourceList.remove(dataSource.getInstanceName());
      EventListener[] l = mDataSourceListeners.getListeners(sqlDataSourceListenerType == null ? (sqlDataSourceListenerType = classForName("com.brinera.analyzer.gui.event.b")) : sqlDataSourceListenerType);
      for (int i = 0; i < l.length; i++) {
        dataSource.removeSQLDataSourceListener((com.brinera.analyzer.gui.event.b)l[i]);
      }
    }
  }
  
  /**
   * Adds a new source rebuilt from the argument's XML rather than the argument itself, and
   * attaches no listeners to it.
   */
  public void addSQLDataSource(HYACSSQLDataSource source)
  {
    HYACSSQLDataSource dataSource = new HYACSSQLDataSource(csCache, this);
    dataSource.objectFromXML(source.objectToXMLString());
    mSQLDataSourceList.add(dataSource);
  }
  
  /**
   * Built with a null cube, so any cube information has to come from the XML; no listeners are
   * attached.
   */
  protected HYACSDataSource createDataSourceFromXML(IHYAXMLNodeGen node)
  {
    HYACSDataSource dataSource = new HYACSDataSource(csCache, this, null);
    dataSource.objectFromXML(node);
    mDataSourceList.add(dataSource);
    return dataSource;
  }
  
  /**
   * Every listener registered on the report through addDataSourceListener is attached to the new
   * source.
   */
  public HYACSDataSource createDataSource(IHYATransmitListener context, DatabaseInfo cube)
    throws HYAException
  {
    HYACSDataSource dataSource = null;
    
    dataSource = new HYACSDataSource(csCache, this, cube);
    mDataSourceList.add(dataSource);
    EventListener[] l = mDataSourceListeners.getListeners(dataSourceListenerType == null ? (dataSourceListenerType = classForName("com.brinera.analyzer.gui.event.h")) : dataSourceListenerType);
    for (int i = 0; i < l.length; i++) {
      dataSource.addDrillListener((com.brinera.analyzer.gui.event.h)l[i]);
    }
    return dataSource;
  }
  
  /**
   * When the instance name is found, removes the source, drops every link from or to it so no link
   * refers to a removed source, and detaches the report's listeners from it.
   */
  public void removeDataSource(HYACSDataSource dataSource)
  {
    int index = mDataSourceList.indexOf(dataSource.getInstanceName());
    if (index >= 0)
    {
      HYACSDataSource target = (HYACSDataSource)mDataSourceList.get(index);
      mDataSourceList.remove(dataSource.getInstanceName());
      
      com.brinera.analyzer.usersession_base.DataSourceLink[] links = getLinksFrom(dataSource);
      for (int i = 0; i < links.length; i++) {
        mLinkedDataSources.remove(links[i]);
      }
      links = getLinksTo(dataSource);
      for (int i = 0; i < links.length; i++) {
        mLinkedDataSources.remove(links[i]);
      }
      EventListener[] l = mDataSourceListeners.getListeners(dataSourceListenerType == null ? (dataSourceListenerType = classForName("com.brinera.analyzer.gui.event.h")) : dataSourceListenerType);
      for (int i = 0; i < l.length; i++) {
        dataSource.removeDrillListener((com.brinera.analyzer.gui.event.h)l[i]);
      }
    }
  }
  
  public HYACSDataSource getDataSource(String instanceName)
  {
    int index = mDataSourceList.indexOf(instanceName);
    HYACSDataSource dataSource = null;
    if (index != -1) {
      dataSource = (HYACSDataSource)mDataSourceList.get(index);
    }
    return dataSource;
  }
  
  /**
   * Returns null when the index is at or past the end of the list.
   */
  public HYACSDataSource getDataSource(int index)
  {
    HYACSDataSource dataSource = null;
    if (index < mDataSourceList.size()) {
      dataSource = (HYACSDataSource)mDataSourceList.get(index);
    }
    return dataSource;
  }
  
  public int getDataSourceCount()
  {
    return mDataSourceList.size();
  }
  
  /**
   * Always returns true; the node returned by objectToXMLNode is discarded.
   */
  public boolean saveToXMLNode(IHYAXMLNodeGen node)
  {
    objectToXMLNode(node);
    return true;
  }
  
  public void setUndoManager(UndoHistory undoManager)
  {
    this.undoManager = undoManager;
  }
  
  public UndoHistory getUndoManager()
  {
    return undoManager;
  }
  
  /**
   * Drops the whole history, including any UndoHistory set through setUndoManager.
   */
  public void resetUndoManager()
  {
    undoManager = new UndoHistory();
  }
  
  /**
   * The exact link object is never added twice; a different link with the same ends replaces the
   * old one. For example, with A to B linked on Market, adding a new A to B link on Product leaves
   * only the Product link.
   */
  public void addDataSourceLink(com.brinera.analyzer.usersession_base.DataSourceLink link)
  {
    if (!mLinkedDataSources.contains(link)) {
      // only one link per pair of data sources is kept
      com.brinera.analyzer.usersession_base.DataSourceLink ln = findLink(link.getFrom(), link.getTo());
      if (ln != null) {
        removeDataSourceLink(ln);
      }
      mLinkedDataSources.add(link);
    }
  }
  
  /**
   * Matches by object identity and returns links in the order they were added; the result is empty
   * when none match.
   */
  public com.brinera.analyzer.usersession_base.DataSourceLink[] getLinksFrom(HYACSDataSource ds)
  {
    ArrayList links = new ArrayList();
    for (int i = 0; i < mLinkedDataSources.size(); i++)
    {
      com.brinera.analyzer.usersession_base.DataSourceLink current = (com.brinera.analyzer.usersession_base.DataSourceLink)mLinkedDataSources.get(i);
      if (current.getFrom() == ds) {
        links.add(current);
      }
    }
    com.brinera.analyzer.usersession_base.DataSourceLink[] linkArr = new com.brinera.analyzer.usersession_base.DataSourceLink[links.size()];
    links.toArray(linkArr);
    return linkArr;
  }
  
  public com.brinera.analyzer.usersession_base.DataSourceLink[] getLinksTo(HYACSDataSource ds)
  {
    ArrayList links = new ArrayList();
    for (int i = 0; i < mLinkedDataSources.size(); i++)
    {
      com.brinera.analyzer.usersession_base.DataSourceLink current = (com.brinera.analyzer.usersession_base.DataSourceLink)mLinkedDataSources.get(i);
      if (current.getTo() == ds) {
        links.add(current);
      }
    }
    com.brinera.analyzer.usersession_base.DataSourceLink[] linkArr = new com.brinera.analyzer.usersession_base.DataSourceLink[links.size()];
    links.toArray(linkArr);
    return linkArr;
  }
  
  /**
   * Returns the first link with exactly these two ends, compared by identity, or null; the
   * direction matters, so a link from B to A does not match from A to B.
   */
  public com.brinera.analyzer.usersession_base.DataSourceLink findLink(HYACSDataSource from, HYACSDataSource to)
  {
    com.brinera.analyzer.usersession_base.DataSourceLink theLink = null;
    
    int i = 0;
    while (i < mLinkedDataSources.size())
    {
      com.brinera.analyzer.usersession_base.DataSourceLink current = (com.brinera.analyzer.usersession_base.DataSourceLink)mLinkedDataSources.get(i);
      if ((current.getFrom() == from) && (current.getTo() == to))
      {
        theLink = current;
        break;
      }
      i++;
    }
    return theLink;
  }
  
  public void removeDataSourceLink(com.brinera.analyzer.usersession_base.DataSourceLink link)
  {
    mLinkedDataSources.remove(link);
  }
  
  protected void propagateDimensions(IHYATransmitListener context, HYACSDataSource from, Dimension2 member)
    throws HYAException
  {
    propagateDimensions(context, from, member, true);
  }
  
  /**
   * Only links leaving from are followed and only those naming this dimension; each target's
   * same-named dimension has its members and filters replaced by those of member, and then its
   * data is reloaded when refresh is true. For example, with a link A to B on Market, propagating
   * A's Market with members East and West clears B's Market, adds East and West, and reloads B.
   */
  protected void propagateDimensions(IHYATransmitListener context, HYACSDataSource from, Dimension2 member, boolean refresh)
    throws HYAException
  {
    com.brinera.analyzer.usersession_base.DataSourceLink[] links = getLinksFrom(from);
    for (int i = 0; i < links.length; i++)
    {
      com.brinera.analyzer.usersession_base.DataSourceLink link = links[i];
      HYACSDataSource target = link.getTo();
      if (link.getLinkedDimensions().contains(member.getName()))
      {
        Dimension2 dim = target.getDimension(member.getName());
        // Clearing first makes the target an exact copy of the source's selection rather than a
        // merge with its earlier members.
        dim.clearMembers();
        dim.clearFilters();
        for (Member mem : (List<Member>) member.getMembers()) {
          dim.addMember(mem);
        }
        for (HYAOLAPPersonalVar dataFilter : (Iterable<HYAOLAPPersonalVar>) member.getFilters()) {
          dim.addFilter(dataFilter);
        }
        if (refresh) {
          target.loadData(context);
        }
      }
    }
  }
  
  /**
   * Returns FALSE when the data-source node is missing or the base class rejects it. Otherwise it
   * reads version, note, properties, client state and archiver value, then builds data sources,
   * SQL data sources and links, in that order.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen node)
  {
    mHasState = true;
    // Only the data source list is cleared here; the SQL data source list and the links are not.
    mDataSourceList.clear();
    IHYAXMLNodeGen suborNode = getDataSourceNode(node);
    if ((suborNode == null) || (!super.objectFromXML(suborNode))) {
      return Boolean.FALSE;
    }
    mReportVersion = suborNode.getPropertyString("reportVersion", "");
    mReportNote = suborNode.getPropertyString("reportNote", "");
    mReportProps.objectFromXML(suborNode);
    
    IHYAXMLNodeGen clientStateNode = suborNode.getChild("clientState");
    if (clientStateNode != null) {
      mClientState = clientStateNode.getPropertyString("value", "");
    }
    mArchiverVersion = suborNode.getPropertyString("ARCHIVER_IMPL", "SUN");
    // Data sources must exist before the links are read below, since each link resolves its FROM
    // and TO instance names through getDataSource.
    LinkedList nodes = suborNode.getChildren("ReportDataSrc");
    for (int i = 0; i < nodes.size(); i++) {
      createDataSourceFromXML((IHYAXMLNodeGen)nodes.get(i));
    }
    nodes = suborNode.getChildren("ReportSQLDataSrc");
    for (int i = 0; i < nodes.size(); i++) {
      createSQLDataSourceFromXML((IHYAXMLNodeGen)nodes.get(i));
    }
    nodes = suborNode.getChildren("DATA_SOURCE_LINK");
    for (IHYAXMLNodeGen link : (List<IHYAXMLNodeGen>) nodes)
    {
      com.brinera.analyzer.usersession_base.DataSourceLink dsLink = new com.brinera.analyzer.usersession_base.DataSourceLink();
      dsLink.setFrom(getDataSource(link.getPropertyString("FROM", "")));
      dsLink.setTo(getDataSource(link.getPropertyString("TO", "")));
      for (IHYAXMLNodeGen node2 : (List<IHYAXMLNodeGen>) link.getChildren("LINKED_DIM"))
      {
        String dimName = node2.getPropertyString("NAME", "");
        if (dimName.length() > 0) {
          dsLink.getLinkedDimensions().add(dimName);
        }
      }
      // A link is kept only when both instance names resolved and at least one non-empty dimension
      // name was read; anything else is dropped without an error.
      if ((dsLink.getFrom() != null) && (dsLink.getTo() != null) && 
        (dsLink.getLinkedDimensions().size() > 0)) {
        addDataSourceLink(dsLink);
      }
    }
    return Boolean.TRUE;
  }
  
  /**
   * Writes version and note, the client state when set, the properties when present, each data
   * source and then each SQL data source, ARCHIVER_IMPL, and finally the links. Returns the node
   * from the base class, or null without writing anything when that node is null.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
  {
    IHYAXMLNodeGen suborNode = super.objectToXMLNode(node);
    // The clientState child is written only once a client state has been set.
    if (suborNode != null)
    {
      suborNode.createPropertyString("reportVersion", mReportVersion);
      suborNode.createPropertyString("reportNote", mReportNote);
      
      if (mClientState != null) {
        IHYAXMLNodeGen clientStateNode = suborNode.createChild("clientState");
        clientStateNode.createPropertyString("value", mClientState);
      }
      // The save methods set mReportProps to null before calling this, which is how the properties
      // stay out of the saved state string.
      if (mReportProps != null) {
        mReportProps.objectToXMLNode(suborNode);
      }
      for (int i = 0; i < mDataSourceList.size(); i++)
      {
        IHYAXMLTranslator translator = (IHYAXMLTranslator)mDataSourceList.get(i);
        translator.objectToXMLNode(suborNode);
      }
      for (int i = 0; i < mSQLDataSourceList.size(); i++)
      {
        IHYAXMLTranslator translator = (IHYAXMLTranslator)mSQLDataSourceList.get(i);
        translator.objectToXMLNode(suborNode);
      }
      suborNode.createPropertyString("ARCHIVER_IMPL", "HYA");
      for (com.brinera.analyzer.usersession_base.DataSourceLink nextLink : (List<com.brinera.analyzer.usersession_base.DataSourceLink>) mLinkedDataSources)
      {
        // A link is written only when both its ends are still in the data source list and it names
        // at least one dimension.
        if ((mDataSourceList.indexOf(nextLink.getFrom()) >= 0) && (mDataSourceList.indexOf(nextLink.getTo()) >= 0) && (nextLink.getLinkedDimensions().size() > 0))
        {
          // When both ends share an instance name, the link is skipped, since on reload
          // getDataSource would resolve both names to the same source.
          boolean found = nextLink.getFrom().getInstanceName().equals(
            nextLink.getTo().getInstanceName());
          if (!found)
          {
            IHYAXMLNodeGen linkNode = suborNode.createChild("DATA_SOURCE_LINK");
            linkNode.setAttribute("FROM", nextLink.getFrom().getInstanceName());
            linkNode.setAttribute("TO", nextLink.getTo().getInstanceName());
            for (String nextDim : (List<String>) nextLink.getLinkedDimensions()) {
              linkNode.createChild("LINKED_DIM").setAttribute("NAME", nextDim);
            }
          }
        }
      }
    }
    return suborNode;
  }
  
  /**
   * Listener Class for the data-source listeners, resolved by classForName on first use and then
   * reused.
   */
  static Class dataSourceListenerType;
  
  /**
   * Listener Class for the SQL data-source listeners, resolved and cached the same way.
   */
  static Class sqlDataSourceListenerType;
  
  /**
   * A missing class becomes NoClassDefFoundError. This is an Error, so callers that catch only
   * HYAException or Exception will not stop it.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
