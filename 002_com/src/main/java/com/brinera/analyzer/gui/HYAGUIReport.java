/*
 * Swing panel that lays out one report, tracks which nested view display has focus, loads the
 * report's data sources, subscriptions, services and labels, and can print itself or be archived
 * to XML. A container listener, updateCurrentView and setCurrentView keep the focused view in step
 * with the component tree. The focused view gets a yellow border and a hidden glass pane, and the
 * view losing focus gets a gray border and its glass pane shown; listeners hear of each change.
 * processReport drives loading in a fixed order, and every search of the tree goes through
 * getComponentsOfContainer. Multi-line text is Base64-encoded just before XML archiving and
 * decoded right after, and also on a panel read back from XML.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher;
import com.brinera.analyzer.formdesigner.HYAFDSubscriptionController;
import com.brinera.analyzer.formdesigner.HYAJTextArea;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.event.HYAViewDisplayEvent;
import com.brinera.analyzer.gui.event.IHYAViewDisplayListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYABeanArchiver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;

public class HYAGUIReport extends HYAImagePanel implements Printable, IHYATransmitListener {

  private ResourceBundle resource = HYAResourceFactory.getBundle(
      "com.brinera.analyzer.gui.HYAResGUIReport");
   
  
  private ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
    
  
  public final static int SAVE_ADD    = 1;
  public final static int SAVE_UPDATE = 2;  
    
  /**
   * May be null, as the no-argument constructor passes null; getUserSession, loadViews,
   * loadSubscriptions and initializeViewDisplay read it without a null check, so setReport or
   * processReport must run first.
   */
  protected transient HYACSReport mReport;

  /**
   * Holds the one view drawn as focused; it is changed only through setCurrentView.
   */
  protected HYAViewDisplay mCurrentView;
  
  /**
   * Holds entries as class/listener pairs; transient, so Java serialization skips it.
   */
  protected transient EventListenerList listenerList = new EventListenerList();

  /**
   * Only setDirty changes this flag; promptForSave reads it as one of its reasons to ask the user
   * to save.
   */
  private boolean dirty;
  
  public HYAGUIReport() {
    this(null);
  }
  /**
   * A null report is accepted; any exception from jbInit is logged and not rethrown, so the panel
   * is still built.
   */
  public HYAGUIReport(HYACSReport report) {
    super();    
    mReport = report;    
    this.setLayout(new BorderLayout());
        
    try {
      jbInit();
    }
    catch(Exception e) {
      HYAUtil.DebugExceptionOut(e);
    }
  }

  private void jbInit() throws Exception  {
    // AWT reports only direct children of this panel here, so componentHasBeenAdded also searches
    // inside the added child for nested views.
    this.addContainerListener(new ContainerListener() {
      
      public void componentRemoved(ContainerEvent e) {
        componentHasBeenRemoved(e);
      }
      
      public void componentAdded(ContainerEvent e)  {
        componentHasBeenAdded(e);
      }
    });

  }
  /**
   * Dialogs get this listener from the report's cache; with no report they get null.
   */
  protected IHYADialogOnShowListener getDialogOnShowListener() {
    if (mReport != null) {
      return mReport.getCSCache().getDialogOnShowListener();
    }
    return null;
    
  }
  /**
   * Fits the whole panel on page 0 and reports any later page as missing. An empty panel also
   * reports no page, which keeps the divisions below from dividing by zero.
   */
  public int print(Graphics graphics,PageFormat pageFormat,int maxScale,int pageIndex) {
    int panelWidth = this.getWidth();
    int panelHeight = this.getHeight();

    //now check for errors
    if ((pageIndex >= 1) || (panelWidth == 0) || (panelHeight == 0)) {
      //return if we can depend on the page fitting on one page or
      //if an error happened
      return Printable.NO_SUCH_PAGE;
    }

    int pageWidth = (int)pageFormat.getImageableWidth();
    int pageHeight = (int)pageFormat.getImageableHeight();

    Graphics2D g2d = (Graphics2D)graphics;

    //this translates us to the upper left of the printable page
    g2d.translate((int)pageFormat.getImageableX(), (int)pageFormat.getImageableY());

    // The smaller ratio keeps the aspect ratio and fits both sides, and maxScale caps any
    // enlarging. Example: a panel of 800x600 on a 400x600 page gives 0.5 and 1.0; the scale is
    // 0.5, and min with 1 leaves 0.5.
    double scaleForWidth = (double)pageWidth / (double)panelWidth;
    double scaleForHeight = (double)pageHeight / (double)panelHeight;
    double scale = Math.min(scaleForWidth, scaleForHeight);
    scale = Math.min(scale, maxScale);
    g2d.scale(scale, scale);

    //print the Component
    print(g2d);

    return Printable.PAGE_EXISTS;
  }
  

  /**
   * Uses a maxScale of 1, so the panel is shrunk to fit but never enlarged.
   */
  public int print(Graphics graphics,PageFormat pageFormat,int pageIndex) {
    return print(graphics, pageFormat, 1, pageIndex);
  }      


  /**
   * Only swaps the report; views, subscriptions and services are not reloaded, which processReport
   * does.
   */
  public void setReport(HYACSReport report) {
    mReport = report;
  }  

  /**
   * Picks the first view in depth-first tree order, or null when the panel holds none.
   */
  public void updateCurrentView() {

    LinkedList views = new LinkedList();
    getComponentsOfContainer(this, HYAViewDisplay.class, views);
    if (views.size() > 0) {
      setCurrentView((HYAViewDisplay)views.get(0));
    } else {
      setCurrentView(null);
    }
  }
  
  /**
   * Acts only while no view has focus, so adding views never takes focus away from the current
   * one. The added child is cast to Container before it is searched.
   */
  void componentHasBeenAdded(ContainerEvent e) {
    if (mCurrentView == null) {
      if (e.getChild() instanceof HYAViewDisplay) {
        setCurrentView((HYAViewDisplay)e.getChild());
      } else {
        Component c = e.getChild();
        LinkedList views = new LinkedList();
        getComponentsOfContainer((Container)c, HYAViewDisplay.class, views);
        if (views.size() > 0) {
          setCurrentView((HYAViewDisplay)views.get(0));
        }
      }
    }
  }
  /**
   * Only when the current view itself is the removed child does focus move, to the first remaining
   * view or to null.
   */
  public void componentHasBeenRemoved(ContainerEvent e) {
    if ((mCurrentView != null) && (mCurrentView == e.getChild())) {
      LinkedList views = new LinkedList();
      getComponentsOfContainer(this, HYAViewDisplay.class, views);
      if (views.size() > 0) {
        setCurrentView((HYAViewDisplay)views.get(0));
      } else {
        setCurrentView(null);
      }
    }
  }
  /**
   * Returns false when there is no report or it is not loaded yet. Otherwise it asks to save when
   * the dirty flag is set, when the report has no ID yet, or when the undo manager's current
   * position differs from its saved position.
   */
  public boolean promptForSave() {
    if (getReport() == null || !getReport().getHasBeenLoaded()) {
      return false;
    }
    return ((isDirty()) ||
            (getReport().getReportProps().getReportID() == null) ||
            ((getReport() != null) && (getReport().getUndoManager().getSavePosition() !=
                                       getReport().getUndoManager().getCurrentPosition())));
                     
  }
  public HYACSReport getReport() {
    return mReport;
  }
  
  /**
   * Walks the parent chain up from the report until it meets a user session; returns null when the
   * chain ends first.
   */
  public HYACSUserSession getUserSession() {
    IHYACSBaseXML obj = mReport.getParentObj();
    while ((obj != null) && !(obj instanceof HYACSUserSession)) {
      obj = obj.getParentObj();
    }
    if (obj != null) {
      return (HYACSUserSession)obj;
    }
    return null;
  }
  
  /**
   * Lazily binds the focused view to its data source the first time its data source is found null;
   * any exception here is ignored and the view is returned as it is.
   */
  public HYAViewDisplay getCurrentView() {
    try {
      if (mCurrentView != null && mCurrentView.getDataSource() == null) {
        initializeViewDisplay(mCurrentView);
      }
    } catch (Exception e) {
      
    }
    return mCurrentView;
  }

  /**
   * Returns a fresh list on each call, in depth-first tree order.
   */
  public List getViewDisplays() {
    LinkedList views = new LinkedList();
    getComponentsOfContainer(this, HYAViewDisplay.class, views);
    return views;
    
  }
  
  /**
   * Also names unnamed views, so it has side effects. Example: names "DataObject.3", null and
   * "Chart.x" give highest 3 ("x" fails to parse and is logged), then 4, so the null name becomes
   * "DataObject.4". A name with no dot is skipped.
   */
  public String[] getViewDisplayNames() {
    List viewDisplays = getViewDisplays();
    String[] names = new String[viewDisplays.size()];
    for (int i=0; i < viewDisplays.size();i++) {
      names[i] = ((HYAViewDisplay)viewDisplays.get(i)).getName();
    }
    
    // Only the text after the last dot counts, and only when it parses as an int.
    int highest = 0;  
    for (int i=0; i < viewDisplays.size();i++) {
      if (names[i] != null && !names[i].equalsIgnoreCase("")) {
        
        int x = names[i].lastIndexOf(".");
        if (x!=-1) {
          ++x;
          try {
            if (highest < Integer.parseInt(names[i].substring(x,names[i].length()))) {
              highest = Integer.parseInt(names[i].substring(x,names[i].length()));
            }
          } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
          }
        }
      }
    }
    highest++;
    for (int i=0; i < viewDisplays.size();i++) {
      if (names[i] == null || names[i].equalsIgnoreCase("")) {
        names[i] = "DataObject."+ highest;
        highest++;
        ((HYAViewDisplay)viewDisplays.get(i)).setName(names[i]);
      }
    }
    return names;
  }    
  /**
   * getViewDisplay returns the first viewDisplay whose name equals viewDisplayName, ignoring case.
   * 
   * @param viewDisplayName The name of the view display to look for.
   * @return Returns the View in the report that has viewName listed.
   */
  public HYAViewDisplay getViewDisplay(String viewDisplayName) {      
    // Views with a null name never match; null is returned when no view matches.
    List viewDisplays = getViewDisplays();
    for (int i=0; i < viewDisplays.size();i++) {
      String name = ((HYAViewDisplay)viewDisplays.get(i)).getName();
      if (name != null && name.equalsIgnoreCase(viewDisplayName)) {
        return (HYAViewDisplay)viewDisplays.get(i);
      }
    }
    return null;
  }
  
  /**
   * Passes the close call to every view display in the tree.
   */
  public void onClose() {
    List viewDisplays = getViewDisplays();
    for (int i=0; i < viewDisplays.size();i++) {
      ((HYAViewDisplay)viewDisplays.get(i)).onClose();
    }
  }
  
  /**
   * Views without a data source are skipped. A load error shows one dialog for that view, and the
   * loop goes on to the rest.
   */
  public void reloadData() {
    LinkedList viewList = (LinkedList) getViewDisplays();
    Iterator i = viewList.iterator();
    HYAViewDisplay view = null;
    while (i.hasNext()) {
      view = (HYAViewDisplay) i.next();
      try {
        if (view.getDataSource() != null) {
          view.getDataSource().loadData(this);
        }
      } catch (com.brinera.analyzer.utils.exception.HYAException ex) {
        HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                                                  null,
                                                  resource.getString("LoadDataErrorMsg"),
                                                  ex);
      }
    }
  }
  /**
   * First pass: connects every data source that is not connected. Then, when tryLoadData is set,
   * it resolves substitution variables and initializes each view. Last, if any connection fell
   * back to a cache, it offers to save those connections and points the data sources at the saved
   * IDs.
   */
  public void loadViews(boolean tryLoadData) {
    LinkedList viewList = (LinkedList) getViewDisplays();
        
    Iterator viewItr = viewList.iterator();
    HYAViewDisplay view = null;
    
    HYAConnectResult connectResult;
    boolean usedCache = false;
    // One text block per cached data source, joined into the confirmation message.
    List message = new LinkedList();
    // Holds each distinct cached connection once, in first-seen order; it is the list handed to
    // saveDatabases.
    LinkedList connList = new LinkedList();
    // idList holds one connection ID per data source, in data source order. It is later read by
    // the same index as the report's data source list.
    LinkedList idList = new LinkedList();
    // Kept in step with connList: each connection added there adds its old ID here at the same
    // index.
    LinkedList uniqueOldIDs = new LinkedList();
    
    // Holds the current data source's connection ID, read before any ID is reset below.
    int viewID = 1;
    
    //resolve or connect all the db connections used by this report 
    HYACSReport csReport = getReport();
    if (csReport != null) {
      HYAObjInstList dataSrcList = csReport.listDataSources();
      for (int i = 0; i < dataSrcList.size(); i++) {
        HYACSDataSource dataSource = (HYACSDataSource) dataSrcList.get(i);
        viewID = dataSource.getConnection().getID().intValue();
        idList.add(new Integer(viewID));
        if (!dataSource.isConnected()) {
          // The result code picks the branch: 1 may mean a cache was used, 10 and any unlisted
          // code show error dialogs, and 11 does nothing.
          connectResult = dataSource.connect(this,tryLoadData,true);
          
          switch (connectResult.resultCode) {
          case 1:
            if (connectResult.useCached) {
  
              usedCache = true;
              String strConnInfo = "";
              // For connection types other than 2, the server, application and cube names are
              // parsed from the connection's XML connect info for the message.
              if (dataSource.getConnection().getType().intValue() != 2) {
                HYAOLAPADMConnectInfo info = new HYAOLAPADMConnectInfo(mReport.getCSCache().getClassFactory().getXMLClassName());
                info.objectFromXML(dataSource.getConnection().getConnectInfo());
                strConnInfo = resource.getString("ServerText") + info.getServerName()+" \n" +
                                        resource.getString("ApplicationTxt")+ info.getAppName()+" \n" +
                                        resource.getString("DatabaseTxt")+ info.getCubeName()+" \n";
              }
              String msg = resource.getString("NameTxt") + dataSource.getConnection().getName() + resource.getString("ReturnChar1") + strConnInfo;
              
              message.add(msg);             
              
              // contains uses equals, so a connection shared by several data sources is reset and
              // queued only once. Its ID was already recorded in idList, so resetting it here
              // loses nothing for the remapping below.
              if (!connList.contains(dataSource.getConnection())) {
                uniqueOldIDs.add(new Integer(viewID));
                dataSource.getConnection().setID(new Integer(0));
                dataSource.getConnection().setGlobalID(new Integer("2"));
                
                connList.add(dataSource.getConnection());
              }
            }
            break;
          case 10:
            HYADialogFactory.showErrorDialog(getDialogOnShowListener(), 
                                             this,
                                             resource.getString("DBConnectionErrorMsg"),
                                             resource.getString("ErrorDialog_Title"));
            
            break;
          case 11:
            break;
          default:
            HYADialogFactory.showErrorDialog(getDialogOnShowListener(), 
                                             this,
                                             analyzerRes.getString("OLAP_CONNECT_ERROR"),
                                             "Error");
          }
        } else {
          // An already connected source only loads data when asked and when it has none; errors
          // are shown and the loop goes on.
          try {
            if (tryLoadData && !dataSource.hasData()) {
              dataSource.loadData(this);
            }
          } catch (HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                                                      null,
                                                      resource.getString("LoadDataErrorMsg"),
                                                      ex);
          }
        }
      }
    }
    if (tryLoadData) {
      // Runs before the views are initialized, and only when data is being loaded.
      getUserSession().resolveSubVars(this, mReport); //Setup the substitution variables!
      while (viewItr.hasNext()) {
        view = (HYAViewDisplay) viewItr.next();
        initializeViewDisplay(view);
      }
    }
    
    if (usedCache) {
      StringBuffer buff = new StringBuffer(resource.getString("noDBErrorMsg") +
                                           resource.getString("noDBError2") +
                                           resource.getString("DBsCachedMsg"));
        
      for (int x =0; x < message.size(); x++) {
        buff.append(message.get(x)).append("\n");
      }
      
      buff.append(resource.getString("SaveDBMsg"));

      // The save offer is made only when at least one cached connection was used.
      int res = HYADialogFactory.showConfirmDialog(getDialogOnShowListener(),
                                                   this,
                                                   buff.toString(),
                                                   resource.getString("SaveConnectionMsg"),
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.WARNING_MESSAGE);

      if ((res == JOptionPane.YES_OPTION)) {
        // With no user session, the cached connections are left with the reset IDs set above.
        if (getUserSession() == null) {
          return;
        }  
        try {
          String uid = mReport.getCSCache().getCurrentUser().getUserID();
          List ids = (List)getUserSession().saveDatabases(this, uid , uid, true, connList);
        
            // give the views that used a cached connection the newly saved connection IDs
            for (int k = 0; k < ids.size(); k++) {
              // Pairs the k-th returned ID with the k-th old ID, so this relies on saveDatabases
              // returning IDs in connList order. Example: idList [7,7,9], uniqueOldIDs [7] and ids
              // ["15"] give the first two data sources' connections ID 15.
              int oldID = ((Integer)uniqueOldIDs.get(k)).intValue();
              int newID = Integer.parseInt((String)ids.get(k));

              for (int j = 0; j < idList.size(); j++) {
                if (((Integer)idList.get(j)).intValue() == oldID) {
                  // The views share the report's data sources, so the data source at the same
                  // index as the old ID gets the new connection ID.
                  ((HYACSDataSource)csReport.listDataSources().get(j)).getConnection().setID(new Integer(newID));
                }
              }
            }
        } catch (HYAException ex) {
          HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(), 
                                                    null,
                                                    resource.getString("SaveDBConnectionPropsMsg"),
                                                    ex);
        }

      }
    } 
  }
  
  /**
   * Binds the view to the report's data source named by the view, then sets its display to its own
   * display type with 0. The focused view keeps its glass pane hidden after this.
   */
  public void initializeViewDisplay(HYAViewDisplay view) {
    if (view != null) {
      view.init(mReport.getCSCache().getClassFactory().getXMLClassName(), mReport.getDataSource(view.getDataSourceName()));
      view.setDisplay(view.getDisplayType(),0);       
      if (mCurrentView != null && view.equals(mCurrentView)) {
        view.getGlassPane().setVisible(false);
      }
    }
  
        
  }
  
  /**
   * Asks every view display in the tree to persist its properties.
   */
  public void persistViewProperties() {
    LinkedList viewList = (LinkedList) getViewDisplays();
    Iterator i = viewList.iterator();
    HYAViewDisplay view = null;
  
    while (i.hasNext()) {
      view = (HYAViewDisplay) i.next();
      view.persistProperties();
    }  
  }

  /**
   * Loads in a fixed order. The first loadViews(false) connects data sources without data;
   * subscriptions (without data) and services are then loaded against them. The second
   * loadViews(tryLoadData) loads data for the connected sources and initializes views, and label
   * tags come last.
   */
  public void processReport(AnalyzerClient analyzerClient, HYACSReport csReport, boolean tryLoadData) {
    setReport( csReport);
    
    // load all the data views
    this.loadViews( false);
    
    // load subscriptions
    this.loadSubscriptions(false);

    this.loadServices();
    this.loadViews( tryLoadData);
    this.loadLabelTags();
  }
  
  /**
   * Only controllers whose GUI type matches SLIDER, ignoring case, have their slider enabled,
   * shown and refreshed.
   */
  public void loadSliders() {
    
    LinkedList subs = new LinkedList();
    getComponentsOfContainer(this, HYAFDSubscriptionController.class, subs);
    for (int i = 0; i < subs.size(); i++) {
      if (((HYAFDSubscriptionController)subs.get(i)).getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.SLIDER)) {
        ((HYAFDSubscriptionController)subs.get(i)).getSlider().setEnabled(true);
        ((HYAFDSubscriptionController)subs.get(i)).getSlider().setVisible(true);
        ((HYAFDSubscriptionController)subs.get(i)).getSlider().updateUI();  
      }
    }
  }
  
  /**
   * Each multi-line label in the tree loads its label tag, in tree order.
   */
  public void loadLabelTags() {
    
    LinkedList labels = new LinkedList();
    
    getComponentsOfContainer(this, HYAMultiLineLabel.class, labels);
    for (int i = 0; i < labels.size(); i++) {
      ((HYAMultiLineLabel)labels.get(i)).loadLabelTag();
    }
  }
  
  /**
   * Each service dispatcher in the tree loads its service, in tree order.
   */
  public void loadServices() {
    
    LinkedList servs = new LinkedList();
    getComponentsOfContainer(this, HYAFDServiceDispatcher.class, servs);
    for (int i = 0; i < servs.size(); i++) {
      ((HYAFDServiceDispatcher)servs.get(i)).loadService();
    }   
  }  
  
  /**
   * For each controller, substitution variables in its member selections are resolved against the
   * data source it names, and only then is its subscription loaded. A user session and a report
   * must exist.
   */
  public void loadSubscriptions(boolean loadData) {
    LinkedList subs = new LinkedList();
    getComponentsOfContainer(this, HYAFDSubscriptionController.class, subs);
    for (int i = 0; i < subs.size(); i++) {
      HYAFDSubscriptionController sc = (HYAFDSubscriptionController)subs.get(i);
      getUserSession().resolveSubVars(this,//report
                                      getReport().getDataSource(sc.getDataSourceName()), //HYACSDataSource
                                      sc.getMemberSelections());
      ((HYAFDSubscriptionController)subs.get(i)).loadSubscription(loadData);
    }
  }
     
  /**
   * Clears the selection of each subscription controller in the tree.
   */
  public void clearSubscriptionSelections() {
     
    LinkedList subs = new LinkedList();
    getComponentsOfContainer(this, HYAFDSubscriptionController.class, subs);
    for (int i = 0; i < subs.size(); i++) {
      ((HYAFDSubscriptionController)subs.get(i)).clearSubscriptionSelection();
    }     
  }
  
  //Recursively walks the component tree of the container and collects
  //every component that is an instance of intendedClass.
  public static void getComponentsOfContainer(Container container, Class intendedClass, List list) {

    // Each component is added before its children are searched, so the list is in pre-order. A
    // match that is itself a container is searched too, so nested matches are also collected.
    for (int i = 0; i < container.getComponentCount(); i++) {
      Component component = container.getComponent(i);
      if (intendedClass.isInstance(component)) {
        list.add(component);
      }
      if (component instanceof Container) {
        getComponentsOfContainer((Container) component, intendedClass, list);
      }
    }
  }
  /**
   * Encodes the text, archives, then decodes again, so the live panel shows plain text once more
   * after the call.
   */
  public String getXMLfromObject(IHYABeanArchiver beanArchiver) {
    prepareObjectForToXML(this);
    String beanXML = beanArchiver.getXMLFromObject(this);
    prepareObjectForFromXML(this);
    
    return beanXML;
  }
  
  /**
   * Any result that is null or not a report is returned as null; a report has its Base64 text
   * decoded before it is returned.
   */
  public static HYAGUIReport getObjectFromXML(IHYABeanArchiver beanArchiver, String objectXML) {
    Object report = beanArchiver.getObjectFromXML(objectXML);
    if ((report == null) || !(report instanceof HYAGUIReport)) {
      report =null;
    }
    if (report != null) {
      prepareObjectForFromXML((Container)report);
    }
    return (HYAGUIReport)report;
  }
  
  /**
   * Each text is turned into UTF-8 bytes, then into Base64. A label has both its shown text and
   * its raw text encoded. An exception skips the rest of that component.
   */
  public static void prepareObjectForToXML(Container c) {  
    LinkedList txtAreas = new LinkedList();
    
    // encode the multi-line text areas
    getComponentsOfContainer(c, HYAJTextArea.class, txtAreas);
    for (int i = 0; i < txtAreas.size(); i++) {
      if (txtAreas.get(i) instanceof HYAJTextArea) {
        try {
          String text = ((HYAJTextArea)txtAreas.get(i)).getTextArea().getText();
          
          text = HYABase64Encoder.encode(text.getBytes("UTF8"));
          ((HYAJTextArea)txtAreas.get(i)).getTextArea().setText(text);
        
        } catch (Exception e) {}        
      }
    }
    
    // encode the multi-line labels
    txtAreas.clear();
    getComponentsOfContainer(c, HYAMultiLineLabel.class, txtAreas);
    for (int i = 0; i < txtAreas.size(); i++) {
      if (txtAreas.get(i) instanceof HYAMultiLineLabel) {
        try {
          String text = ((HYAMultiLineLabel)txtAreas.get(i)).getTextArea().getText();
          
          ((HYAMultiLineLabel)txtAreas.get(i)).getTextArea().setText(HYABase64Encoder.encode(text.getBytes("UTF8")));
          
          text = ((HYAMultiLineLabel)txtAreas.get(i)).getRawTextArea().getText();
          ((HYAMultiLineLabel)txtAreas.get(i)).getRawTextArea().setText(HYABase64Encoder.encode(text.getBytes("UTF8")));          

        } catch (Exception e) {}        
      }
    }    
  }
  
  /**
   * Reverses prepareObjectForToXML: Base64 is decoded to UTF-8 text for text areas and for both
   * label texts. An exception skips the rest of that component, so text that is not encoded may be
   * left as it was.
   */
  public static void prepareObjectForFromXML(Container c) {
    LinkedList txtAreas = new LinkedList();
    
    // decode the multi-line text areas
    getComponentsOfContainer(c, HYAJTextArea.class, txtAreas);
    for (int i = 0; i < txtAreas.size(); i++) {
      if (txtAreas.get(i) instanceof HYAJTextArea) {
        try {
          String text = ((HYAJTextArea)txtAreas.get(i)).getTextArea().getText();
          
          text = new String(HYABase64Encoder.decode(text), "UTF8");
          ((HYAJTextArea)txtAreas.get(i)).getTextArea().setText(text);
          
        } catch (Exception e) {}
      }
    }
    
    // decode the multi-line labels
    txtAreas.clear();
    getComponentsOfContainer(c, HYAMultiLineLabel.class, txtAreas);
    for (int i = 0; i < txtAreas.size(); i++) {
      if (txtAreas.get(i) instanceof HYAMultiLineLabel) {
        try {
          String text = ((HYAMultiLineLabel)txtAreas.get(i)).getTextArea().getText();
          
          ((HYAMultiLineLabel)txtAreas.get(i)).getTextArea().setText(new String(HYABase64Encoder.decode(text), "UTF8"));
          
          text = ((HYAMultiLineLabel)txtAreas.get(i)).getRawTextArea().getText();
          ((HYAMultiLineLabel)txtAreas.get(i)).getRawTextArea().setText(new String(HYABase64Encoder.decode(text), "UTF8"));          
        } catch (Exception e) {}
      }
    }
  }
  public void addViewDisplayListener(IHYAViewDisplayListener l) {
    listenerList.add(IHYAViewDisplayListener.class, l);
  }
  
  public void removeViewDisplayListener(IHYAViewDisplayListener l) {
    listenerList.remove(IHYAViewDisplayListener.class, l);
  }
  
  public void fireFocusChanged(HYAViewDisplayEvent e) {
    Object[] listeners = listenerList.getListenerList();
    // Walks the class/listener pairs from last to first, so the most recently added listener is
    // told first.
    for(int i = listeners.length - 2; i >= 0; i-=2 ){
      if( listeners[i]==IHYAViewDisplayListener.class ) {
        ((IHYAViewDisplayListener)listeners[i+1]).focusViewChanged(e);
      }
    }  
  }
  /**
   * Uses the same pairwise walk as fireFocusChanged, but calls viewDisplayChanged.
   */
  public void fireDisplayChanged(HYAViewDisplayEvent e) {
    Object[] listeners = listenerList.getListenerList();
    for(int i = listeners.length - 2; i >= 0; i-=2 ){
      if( listeners[i]==IHYAViewDisplayListener.class ) {
        ((IHYAViewDisplayListener)listeners[i+1]).viewDisplayChanged(e);
      }
    }
  }
  /**
   * Delegates to HYAGUIUtil, using this panel's own listener list.
   */
  public EventListener[] getListeners(Class listenerType) {
    return HYAGUIUtil.getListeners(listenerList, listenerType);
  }
  /**
   * Passing null clears focus and fires no event, and so does the last-view removal in
   * componentHasBeenRemoved.
   */
  public void setCurrentView(HYAViewDisplay view) {
    if (mCurrentView != null) {
      mCurrentView.getGlassPane().setVisible(true);
      mCurrentView.setBorder(new LineBorder(Color.gray,1));
    }
    mCurrentView = view;
    if (mCurrentView != null) {
      mCurrentView.getGlassPane().setVisible(false);
      mCurrentView.setBorder(new LineBorder(Color.yellow,1));
      fireFocusChanged( new HYAViewDisplayEvent(view));
    }
  }
  
  public void setDirty(boolean newDirty) {
    dirty = newDirty;
  }
  public boolean isDirty() {
    return dirty;
  }
  /**
   * Sets a transmit cursor on this panel; afterTransmit clears it, so the two calls must come in
   * pairs.
   */
  public void beforeTransmit() {
    HYAGUIUtil.setTransmitCursor(this.getClass(), this);
  }
  
  public void afterTransmit() {
    HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
  }
}
