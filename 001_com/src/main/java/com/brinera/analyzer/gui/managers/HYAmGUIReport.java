/*
 * Holds a report's component tree and links it to a client-side report object, so most operations
 * collect the components of one class from the tree and hand each of them the report.
 * getComponentsOfContainer does the collecting: it walks the tree depth-first and lists every
 * match once. When a GUI peer is attached, changes to the current view and to the report are sent
 * to the peer, and propertyChange copies new values back into the currentView and csReport fields;
 * without a peer those fields are set directly. initializeReport and refreshReportViews run the
 * binding steps in a fixed order and end by giving unnamed displays generated "DataObject.N"
 * names. The constructor that takes a type number can also build a starter layout.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.IHYACSUserSessionCallback;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAmGUIReport extends HYAmImagePanel implements IHYAGUIReport
{
  /**
   * Message texts for this class come from the GUI report bundle; only "LoadDataErrorMsg" is read
   * here.
   */
  private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.guiReportBundle);
  protected HYACSReport csReport;
  protected HYAmViewDisplay currentView;
  private HYAPrintParams printJob;
  /**
   * Starts false; refreshReportViews sets it true after the report's sub-variables are resolved,
   * so that step runs once per instance unless something resets this public flag.
   */
  public boolean migrated = false;
  /**
   * Each static Class field starts null and is filled by the ternary at its call site through
   * loadClass on first use, so later tree walks reuse the cached Class.
   */
  static Class borderLayoutClass;
  static Class viewDisplayClass;
  static Class serviceDispatcherClass;
  static Class sqlViewDisplayInterfaceClass;
  static Class comboBoxSubscriptionClass;
  static Class sqlSubscriptionClass;
  static Class aliasControllerClass;
  static Class multiLineLabelClass;
  static Class fdSubscriptionClass;
  static Class sqlViewDisplayClass;
  public HYAmGUIReport(IHYAGUIPeer _obj)
  {
    this();
    setGUIPeer(_obj);
  }
  public HYAmGUIReport()
  {
    this.peer = null;
  }
  public HYAmGUIReport(HYACSReport _csReport)
  {
    this();
    csReport = _csReport;
    // The layout is named by the class name of java.awt.BorderLayout, so a report built from a
    // report object starts with border layout until a template changes it.
    setLayoutName((borderLayoutClass == null ? borderLayoutClass = loadClass("java.awt.BorderLayout") : borderLayoutClass).getName());
  }

  /**
   * Depth-first search: a matching child is added before its own children are searched, so parents
   * come before their descendants in the list. A matching container is listed and also searched.
   * isInstance also accepts subclasses and implementers, and the contains check keeps a component
   * already in _list from being added twice.
   */
  public static void getComponentsOfContainer(HYAmContainer _container, Class _cls, List _list)
  {
    for (int i = 0; i < _container.getComponentCount(); i++)
    {
      HYAmComponent _awtComp = _container.getComponent(i);
      if (_cls.isInstance(_awtComp) && (!_list.contains(_awtComp)))
      {
        _list.add(_awtComp);
      }
      if (_awtComp instanceof HYAmContainer)
      {
        getComponentsOfContainer((HYAmContainer)_awtComp, _cls, _list);
      }
    }
  }
  /**
   * Types 1 to 4 build a starter layout from data source 0 of the report: 1 gives one display of
   * type 1, 2 gives one display of type 2 with subtype 1, and 3 and 4 give the split template with
   * orientation 0 and 1. Any other type, or a null report, keeps only the layout set by the
   * delegated constructor.
   */
  public HYAmGUIReport(int _type, HYACSReport _csReport)
  {
    this(_csReport);
    if (_csReport != null)
    {
      HYACSUserSession _uSession = _csReport.getUserSession();
      HYACSDataSource _firstDataSource = (_csReport.getDataSources().length > 0)? _csReport.getDataSources()[0] : null;
      switch (_type)
      {
        case 1:
          initSpreadsheetTemplate(_uSession,_csReport, _csReport.getDataSource(0));
          break;
        case 2:
          initChartTemplate(_uSession,_csReport, _csReport.getDataSource(0));
          break;
        case 3:
          initComboTemplate(0,_uSession,_csReport, _csReport.getDataSource(0));
          break;
        case 4:
          initComboTemplate(1,_uSession,_csReport, _csReport.getDataSource(0));
          break;
        default:
          break;
      }
    }
  }
  public java.util.List getViewDisplays()
  {
    LinkedList _list = new LinkedList();
    // Any HYAmViewDisplay in the tree counts, including subclasses, at any nesting depth under
    // this report.
    HYAmGUIReport.getComponentsOfContainer(this, viewDisplayClass==null?viewDisplayClass=loadClass("com.brinera.analyzer.gui.managers.HYAmViewDisplay"):viewDisplayClass,_list);
    return _list;
  }
  /**
   * Returns the first display in tree order whose name equals _name, ignoring case; displays with
   * null names are skipped, and a null _name matches nothing.
   */
  public HYAmViewDisplay getViewDisplay(String _name)
  {
    List _list = getViewDisplays();
    for (int i = 0; i < _list.size(); i++)
    {
      if (((HYAmViewDisplay)_list.get(i)).getName() != null && ((HYAmViewDisplay)_list.get(i)).getName().equalsIgnoreCase(_name))
      {
        return (HYAmViewDisplay)_list.get(i);
      }
    }
    return null;
  }

  public java.util.List getSQLViewDisplays()
  {
    LinkedList _list = new LinkedList();
    HYAmGUIReport.getComponentsOfContainer(this, sqlViewDisplayClass==null?sqlViewDisplayClass=loadClass("com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay"):sqlViewDisplayClass,_list);
    return _list;
  }
  /**
   * Uses the same lookup rule as getViewDisplay, restricted to SQL view displays.
   */
  public HYAmSQLViewDisplay getSQLViewDisplay(String _name)
  {
    List _list = getSQLViewDisplays();
    for (int i = 0; i < _list.size(); i++)
    {
      if (((HYAmSQLViewDisplay)_list.get(i)).getName() != null && ((HYAmSQLViewDisplay)_list.get(i)).getName().equalsIgnoreCase(_name))
      {
        return (HYAmSQLViewDisplay)_list.get(i);
      }
    }
    return null;
  }

  /**
   * Only displays currently showing a chart screen are touched. _refresh picks refresh (model
   * rebuilt) over updateChart.
   */
  public void updateCharts(boolean _refresh)
  {
    HYAmViewDisplay _itm = null;
    Iterator _it = getViewDisplays().iterator();
    while (_it.hasNext())
    {
      _itm = (HYAmViewDisplay)_it.next();
      // instanceof is already false for null, so any other screen type is skipped.
      if (_itm.getScreenManager() != null && _itm.getScreenManager() instanceof HYAmChartScreen)
      {
        if (_refresh)
        {
          ((HYAmChartScreen)_itm.getScreenManager()).refresh();
        }
        else
        {
          ((HYAmChartScreen)_itm.getScreenManager()).updateChart();
        }
      }
    }
  }

  /**
   * Switches the report to the Delphi layout and adds one display bound by instance name to
   * _reportDataObject, so that argument must be non-null. CLIENT constraints let the display fill
   * the available area; 800x600 are only its initial bounds.
   */
  public void initChartTemplate(HYACSUserSession _uSession,HYACSReport _csReport, HYACSDataSource _reportDataObject)
  {
    setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");
    HYAmViewDisplay _viewDisplay = new HYAmViewDisplay();
    _viewDisplay.setDataSourceName(_reportDataObject.getInstanceName());
    _viewDisplay.setDisplayType(2);
    _viewDisplay.setDisplaySubType(1);
    _viewDisplay.setConstraints(HYADelphiLayoutManager.CLIENT);
    _viewDisplay.setBounds(0, 0, 800, 600);
    add(_viewDisplay);
  }
  /**
   * Same as initChartTemplate, but with display type 1 and no subtype set.
   */
  public void initSpreadsheetTemplate(HYACSUserSession _uSession, HYACSReport _csReport, HYACSDataSource _reportDataObject)
  {
    setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");
    HYAmViewDisplay _viewDisplay = new HYAmViewDisplay();
    _viewDisplay.setDataSourceName(_reportDataObject.getInstanceName());
    _viewDisplay.setDisplayType(1);
    _viewDisplay.setConstraints(HYADelphiLayoutManager.CLIENT);
    _viewDisplay.setBounds(0, 0, 800, 600);
    add(_viewDisplay);
  }
  /**
   * With a peer, the peer's current view is read again on every call and its manager is cached in
   * currentView; without a peer, the value last stored by setCurrentView or propertyChange is
   * returned.
   */
  public HYAmViewDisplay getCurrentView()
  {
    if (peer != null)
    {
      currentView = (HYAmViewDisplay) ((HYApGUIReport)peer).getCurrentView().getGUIManager();
    }
    return currentView;
  }
  public void setDefaultPrintParams(HYAPrintParams _printParams)
  {
    printJob = _printParams;
  }
  public HYAPrintParams getDefaultPrintParams()
  {
    return printJob;
  }
  /**
   * Builds two image panels, each holding one display on the same data source: type 2 in the top
   * slot and type 1 in the bottom slot, both with subtype 0. The panels are placed in a split pane
   * whose orientation is _splitType, and the pane fills the report.
   */
  public void initComboTemplate(int _splitType, HYACSUserSession _uSession,HYACSReport _csReport, HYACSDataSource _reportDataObject)
  {
    setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");
    HYAmImagePanel upImage = new HYAmImagePanel();
    HYAmImagePanel downImage = new HYAmImagePanel();
    // A 0x0 minimum with a 100x100 preferred size is set on both panels the same way, so neither
    // side asks for a larger minimum than the other.
    upImage.setMinimumSize(new java.awt.Dimension(0,0));
    upImage.setPreferredSize(new java.awt.Dimension(100,100));
    upImage.setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");
    downImage.setMinimumSize(new java.awt.Dimension(0,0));
    downImage.setPreferredSize(new java.awt.Dimension(100,100));
    downImage.setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");
    HYAmViewDisplay upView = new HYAmViewDisplay();
    upView.setDataSourceName(_reportDataObject.getInstanceName());
    upView.setDisplayType(2);
    upView.setDisplaySubType(0);
    upView.setConstraints(HYADelphiLayoutManager.CLIENT);
    HYAmViewDisplay downView = new HYAmViewDisplay();
    downView.setDataSourceName(_reportDataObject.getInstanceName());
    downView.setDisplayType(1);
    downView.setDisplaySubType(0);
    downView.setConstraints(HYADelphiLayoutManager.CLIENT);

    upImage.add(upView);
    downImage.add(downView);
    HYAmJSplitPane split = new HYAmJSplitPane();
    split.setOrientation(_splitType);
    split.setBottomComponent(downImage);
    split.setTopComponent(upImage);
    split.setConstraints(HYADelphiLayoutManager.CLIENT);
    add(split);
  }
  /**
   * The peer is told only when both this report and the display have peers. The field is always
   * set and the result is always true, but with a peer, getCurrentView replaces the field with the
   * peer's view.
   */
  public boolean setCurrentView(HYAmViewDisplay viewDisplay)
  {
    if (peer != null)
    {
      if (viewDisplay.getGUIPeer() != null) {
        ((HYApGUIReport)peer).setCurrentView((HYApViewDisplay)viewDisplay.
                             getGUIPeer());
      }
    }
    currentView = viewDisplay;
    return true;
  }
  public HYACSReport getReport()
  {
    return csReport;
  }
  /**
   * With a peer, only the peer is told; within this class csReport then changes only when
   * propertyChange receives a "csReport" event.
   */
  public void setReport(HYACSReport _csReport)
  {
    if (peer != null)
    {
      ((HYApGUIReport) peer).setReport(_csReport);
    }
    else
    {
      csReport = _csReport;
    }
  }
  
  /**
   * Each display with a data source reloads it with a null listener. A HYAException from one
   * display is shown through the session callback when one exists, and the loop goes on with the
   * next display.
   */
  public void reloadData()
  {
    IHYATransmitListener _query = null;
    Iterator _guiMgrIt = this.getViewDisplays().
        iterator();
    HYAmViewDisplay _itm = null;
    while (_guiMgrIt.hasNext())
    {
      _itm = (HYAmViewDisplay) _guiMgrIt.next();
      try
      {
        if (_itm.getDataSource() != null)
        {
          _itm.getDataSource().loadData(_query);
        }
      }
      catch (HYAException _ex)
      {
        reportLoadError(resources.getString("LoadDataErrorMsg"), _ex);
      }
    }
  }
  
  /**
   * Collects every IHYAMultiLineLabel in the tree. A peer-side label gets this report through its
   * manager, and a manager-side label gets it directly; then every label loads its tag.
   */
  public void loadLabelTags()
  {
    List _multiLabels = new LinkedList();
    HYAmGUIReport.getComponentsOfContainer(this,multiLineLabelClass==null?multiLineLabelClass=loadClass("com.brinera.analyzer.gui.managers.IHYAMultiLineLabel"):multiLineLabelClass,_multiLabels);
    for (int i=0;i<_multiLabels.size();i++)
    {
      if (_multiLabels.get(i) instanceof HYApMultiLineLabel)
      {
        ((HYAmMultiLineLabel)((IHYAGUIPeer)_multiLabels.get(i)).getGUIManager()).setGUIReport(this);
      }
      if (_multiLabels.get(i) instanceof HYAmMultiLineLabel)
      {
        ((HYAmMultiLineLabel)_multiLabels.get(i)).setGUIReport(this);
      }
      ((IHYAMultiLineLabel)_multiLabels.get(i)).loadLabelTag();
    }
  }

  /**
   * Each combo-box subscription gets the report before updateDisplay, so it redraws from the
   * report's current state.
   */
  public void bindComboBoxSubscriptions()
  {
    List _objs = new LinkedList();
    HYAmGUIReport.getComponentsOfContainer(this,comboBoxSubscriptionClass==null?comboBoxSubscriptionClass=loadClass("com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription"):comboBoxSubscriptionClass,_objs);
    for (int i=0;i<_objs.size();i++)
    {
      ((IHYAMultiLevelComboBoxSubscription)_objs.get(i)).setCSReport(this.getReport());
      ((IHYAMultiLevelComboBoxSubscription)_objs.get(i)).updateDisplay();
    }
  }
  /**
   * Each SQL view gets its report, session and HYACSReport before prepareView and loadView run.
   * getReport() must be non-null here.
   */
  public void loadSQLViewDisplays()
  {
    List _sqlVDObjs = new LinkedList();
    HYAmGUIReport.getComponentsOfContainer(this,sqlViewDisplayInterfaceClass==null?sqlViewDisplayInterfaceClass=loadClass("com.brinera.analyzer.gui.managers.IHYASQLViewDisplay"):sqlViewDisplayInterfaceClass,_sqlVDObjs);
    for (int i=0;i<_sqlVDObjs.size();i++)
    {
      ((IHYASQLViewDisplay)_sqlVDObjs.get(i)).setGUIReport(this);
      ((IHYASQLViewDisplay)_sqlVDObjs.get(i)).setUserSession(this.getReport().getUserSession());
      ((IHYASQLViewDisplay)_sqlVDObjs.get(i)).setCSReport(this.getReport());
      ((IHYASQLViewDisplay)_sqlVDObjs.get(i)).initializeSQLViewDisplay();
      ((IHYASQLViewDisplay)_sqlVDObjs.get(i)).refresh();
    }
  }

  /**
   * getReport() must be non-null here, because its user session is read for every controller.
   */
  public void bindAliasControllers()
  {
    List _aliasController = new LinkedList();
    HYAmGUIReport.getComponentsOfContainer(this,aliasControllerClass==null?aliasControllerClass=loadClass("com.brinera.analyzer.gui.managers.IHYAAliasController"):aliasControllerClass,_aliasController);
    for (int i=0;i<_aliasController.size();i++)
    {
      ((IHYAAliasController)_aliasController.get(i)).setUserSession(this.getReport().getUserSession());
      ((IHYAAliasController)_aliasController.get(i)).setCSReport(this.getReport());
      ((IHYAAliasController)_aliasController.get(i)).updateDisplay();
    }
  }

  /**
   * Returns null rather than failing when no report is set; getReportProps below follows the same
   * rule.
   */
  public HYACSConnection getSession()
  {
    HYACSReport _cs = this.getReport();
    if (_cs != null)
    {
      return _cs.getCSConnection();
    }
    return null;
  }

  public HYAReportProps getReportProps()
  {
    HYACSReport _cs = this.getReport();
    if (_cs != null)
    {
      return _cs.getReportProps();
    }
    return null;
  }

  /**
   * Property names are compared ignoring case. A "currentView" value must be a peer view display,
   * and its manager is stored; a null value clears the field. Any other property goes to the
   * superclass.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    if (evt.getPropertyName().equalsIgnoreCase("currentView"))
    {
      Object _obj = evt.getNewValue();
      currentView = _obj==null?null:(HYAmViewDisplay) ((HYApViewDisplay)_obj).getGUIManager();
    }
    else if (evt.getPropertyName().equalsIgnoreCase("csReport"))
    {
      /* current report changed */
      csReport = (HYACSReport) evt.getNewValue();
    }
    else
    {
      super.propertyChange(evt);
    }
  }

  /**
   * Does nothing without a report. Sub-variables are resolved on the first call only, then each
   * display goes through addDisplay, and blank names are filled.
   */
  public void refreshReportViews(IHYATransmitListener _listener)
  {
    if (getReport() == null)
    {
      return;
    }
    if (!migrated)
    {
      getReport().resolveSubVars(_listener);
      migrated = true;
    }
    Iterator _it = getViewDisplays().iterator();
    while (_it.hasNext())
    {
      this.addDisplay((HYAmViewDisplay) _it.next());
    }
    nameDataObjects();
    nameSQLDataObjects();
  }
  public void initializeReport(IHYATransmitListener _listener)
  {
    if (getReport() == null)
    {
      return;
    }
    // This order matters: subscriptions, SQL subscriptions, combo boxes and services are loaded
    // first, the displays are then initialized by the peer, and only after that are alias
    // controllers, SQL views and labels bound and blank names filled.
    this.loadSubscriptions(false);
    this.bindSQLSubscriptions();
    this.bindComboBoxSubscriptions();
    this.loadServices();
    // removeDisplay only asks the peer to initialize each display's peer, so without a peer this
    // loop does nothing.
    Iterator _it = getViewDisplays().iterator();
    while (_it.hasNext())
    {
      this.removeDisplay((HYAmViewDisplay) _it.next());
    }
    this.bindAliasControllers();
    this.loadSQLViewDisplays();
    this.loadLabelTags();
    nameDataObjects();
    nameSQLDataObjects();
  }
  /**
   * Nothing is removed from the tree: when this report and the display both have peers, the peer
   * initializes the display's peer; otherwise the call has no effect.
   */
  public void removeDisplay(HYAmViewDisplay _display)
  {
    if (peer != null)
    {
      if (_display.getGUIPeer() != null)
      {
        ((HYApGUIReport) peer).initializeViewDisplay((HYApViewDisplay)_display.getGUIPeer());
      }
    }
  }
  /**
   * When either peer is missing, the display is set up locally instead: it is bound to the
   * report's data source with its name, shown with its own type and subtype 0, and made current if
   * no view is current yet. A report must be set on this path.
   */
  public void addDisplay(HYAmViewDisplay _display)
  {
    if (peer != null && _display.getGUIPeer() != null)
    {
      ((HYApGUIReport) peer).initializeViewDisplay((HYApViewDisplay)_display.getGUIPeer());
    }
    else
    {
      if (_display != null)
      {
        _display.init(this.getReport().getDataSource(_display.getDataSourceName()));
        _display.setDisplay(_display.getDisplayType(), 0);
        if (getCurrentView() == null)
        {
          setCurrentView(_display);
        }
      }
    }
  }
  /**
   * Each service dispatcher gets the report before loadService, so the service can read it.
   */
  public void loadServices()
  {
    List _objs = new LinkedList();
    HYAmGUIReport.getComponentsOfContainer(this,serviceDispatcherClass==null?serviceDispatcherClass=loadClass("com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher"):serviceDispatcherClass,_objs);
    for (int i=0;i<_objs.size();i++)
    {
      ((IHYAFDServiceDispatcher)_objs.get(i)).setCSReport(getReport());
      ((IHYAFDServiceDispatcher)_objs.get(i)).loadService();
    }
  }
  /**
   * For each subscription controller, sub-variables on its named data source are resolved against
   * its member selections first. Any exception there, for example when no such data source exists,
   * is only logged, and the controller is still bound and loaded with _reload passed on.
   */
  public void loadSubscriptions(boolean _reload)
  {
    List _objs = new LinkedList();
    HYAmGUIReport.getComponentsOfContainer(this,fdSubscriptionClass==null?fdSubscriptionClass=loadClass("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController"):fdSubscriptionClass,_objs);
    for (int i=0;i<_objs.size();i++)
    {
      IHYAFDSubscriptionController _subs = (IHYAFDSubscriptionController) _objs.get(i);
      try
      {
        getReport().getDataSource(_subs.getDataSourceName()).resolveSubVars(null, _subs.getMemberSelections());
      }
      catch (Exception _ex)
      {
        HYAUtil.log("Cannot migrate report with subscriptions without datasources.  "+ _ex.getMessage());
      }
      _subs.setGUIReport(this);
      _subs.setCSReport(this.getReport());
      _subs.loadSubscription(_reload);
    }
  }
  /**
   * Each SQL subscription gets the report, then redraws with updateDisplay.
   */
  public void bindSQLSubscriptions()
  {
    List _objs = new LinkedList();
    HYAmGUIReport.getComponentsOfContainer(this,sqlSubscriptionClass==null?sqlSubscriptionClass=loadClass("com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController"):sqlSubscriptionClass,_objs);
    for (int i=0;i<_objs.size();i++)
    {
      IHYASQLSubscriptionController _subs = (IHYASQLSubscriptionController) _objs.get(i);
      ((IHYASQLSubscriptionController)_objs.get(i)).setCSReport(this.getReport());
      ((IHYASQLSubscriptionController)_objs.get(i)).updateDisplay();
    }
  }
  /**
   * Names blank displays after the highest integer found after the last dot of any existing name.
   * Names with no dot, or whose suffix is not an integer (the parse error is logged), add nothing.
   * Example: names "DataObject.3", "Sales.7", null and "" give a maximum of 7, so the last two
   * become "DataObject.8" and "DataObject.9". The returned array holds every name, generated ones
   * included.
   */
  public String[] nameDataObjects()
  {
    java.util.List _dataObjects = this.getViewDisplays();
    String[] _names = new String[_dataObjects.size()];
    for (int iCount = 0; iCount < _dataObjects.size();
         iCount++)
    {
      _names[iCount] = ((HYAmViewDisplay)_dataObjects.get(iCount)).getName();
    }
    int _maxInstanceNumber = 0;
    for (int iCount = 0; iCount < _dataObjects.size();
         iCount++)
    {
      if ( (_names[iCount] != null)
          && (!_names[iCount].equalsIgnoreCase("")))
      {
        int instanceNumberPos = _names[iCount].lastIndexOf(".");
        if (instanceNumberPos != -1)
        {
          instanceNumberPos += 1;
          try
          {
            if (_maxInstanceNumber <
                Integer.parseInt(_names[iCount].substring(
                      instanceNumberPos,
                      _names[iCount].length())))
            {
              _maxInstanceNumber = Integer.parseInt(
                  _names[iCount].substring(
                      instanceNumberPos,
                      _names[iCount].length()));
            }
          }
          catch (Exception _ex)
          {
            HYAUtil.logException(_ex);
          }
        }
      }
    }
    // Starting one above the highest suffix means a generated name cannot equal an existing name
    // that ends in a number; if no suffix is found, numbering starts at 1.
    _maxInstanceNumber++;
    for (int iCount = 0; iCount < _dataObjects.size();
         iCount++)
    {
      if ( (_names[iCount] == null)
          || (_names[iCount].equalsIgnoreCase("")))
      {
        _names[iCount] = "DataObject." + _maxInstanceNumber;
        _maxInstanceNumber++;
        ((HYAmViewDisplay)_dataObjects.get(iCount)).
            setName(_names[iCount]);
      }
    }
    return _names;
  }

  /**
   * Same naming rules as nameDataObjects, applied only to SQL view displays and with its own
   * counter.
   */
  public String[] nameSQLDataObjects()
  {
    java.util.List _dataObjects = this.getSQLViewDisplays();
    String[] _names = new String[_dataObjects.size()];
    for (int iCount = 0; iCount < _dataObjects.size();
         iCount++)
    {
      _names[iCount] = ( (HYAmSQLViewDisplay)_dataObjects.get(iCount)).getName();
    }
    int _maxInstanceNumber = 0;
    for (int iCount = 0; iCount < _dataObjects.size();
         iCount++)
    {
      if ( (_names[iCount] != null)
          && (!_names[iCount].equalsIgnoreCase("")))
      {
        int instanceNumberPos = _names[iCount].lastIndexOf(".");
        if (instanceNumberPos != -1)
        {
          instanceNumberPos += 1;
          try
          {
            if (_maxInstanceNumber <
                Integer.parseInt(_names[iCount].substring(
                      instanceNumberPos,
                      _names[iCount].length())))
            {
              _maxInstanceNumber = Integer.parseInt(
                  _names[iCount].substring(
                      instanceNumberPos,
                      _names[iCount].length()));
            }
          }
          catch (Exception _ex)
          {
            HYAUtil.logException(_ex);
          }
        }
      }
    }
    _maxInstanceNumber++;
    for (int iCount = 0; iCount < _dataObjects.size();
         iCount++)
    {
      if ( (_names[iCount] == null)
          || (_names[iCount].equalsIgnoreCase("")))
      {
        _names[iCount] = "DataObject." + _maxInstanceNumber;
        _maxInstanceNumber++;
        ((HYAmSQLViewDisplay)_dataObjects.get(iCount)).
            setName(_names[iCount]);
      }
    }
    return _names;
  }
  /**
   * The archiver gets this whole report object and produces its XML.
   */
  public String getXMLfromObject(com.brinera.analyzer.utils.general.IHYABeanArchiver _visitor)
  {
    return _visitor.getXMLFromObject(this);
  }
  /**
   * The error is shown only when a user-session callback can be reached; otherwise it is dropped
   * without a message.
   */
  private void reportLoadError(String _msg, HYAException _ex)
  {
    if (this.getCallback()!=null)
    {
      this.getCallback().showErrorDialog(_msg, _ex);
    }
  }
  /**
   * Returns null when no report is set or the report has no user session.
   */
  private IHYACSUserSessionCallback getCallback()
  {
    if (this.getReport()!=null
        &&this.getReport().getUserSession()!=null)
    {
      return this.getReport().getUserSession().getCallback();
    }
    return null;
  }

  /**
   * Loads a class by name, turning a missing class into a NoClassDefFoundError.
   */
  static Class loadClass(String className)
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
