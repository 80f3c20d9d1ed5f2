package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.HYACSHTTPConnect;
import com.brinera.analyzer.analyzer_base.client.HYACSNoConnection;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.formdesigner.HYAFDFormDesignerFrame;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoginData;
import com.brinera.analyzer.gui.dialog.HYAPrintPanel;
import com.brinera.analyzer.gui.dialog.reportmanager.HYAReportManagerSave;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.IHYACSUserSessionCallback;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYASunJavaBeanArchiver;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYABeanArchiver;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;

/**
 * The Java client: an applet that logs in to the server through the transport client and shows
 * the user's reports in tabs, with the report groups on a desktop tab, a menu, a toolbar and a
 * status bar. Its actions are used by the form designer's service buttons.
 */
public class AnalyzerClient extends HYABaseClient implements IHYATransmitListener, IHYACSUserSessionCallback
{
  /** True on a 1.3 JVM; the table and combo box classes work around its Swing there. */
  public static boolean JDK13 = System.getProperty("java.version", "").startsWith("1.3");
  /** Class loader of the client classes; set as the context loader around bean decoding. */
  public static ClassLoader defaultClassLoader = AnalyzerClient.class.getClassLoader();

  public ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.ResAnalyzerClient");
  protected ResourceBundle baseRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResBaseClient");

  /** 0 HTTP (servlets), 1 direct XML, 2 direct, 3 no connection (HYACSConnection types). */
  protected int mConnectionType = HYACSConnection.CONNECTIONTYPE_HTTP;
  protected boolean mTraceOutput = false;
  /** Set when the client runs from a main rather than in an applet host. */
  protected boolean isStandalone = false;
  /** Shows the login dialog on start; the API client turns it off. */
  protected boolean loginOnStart = true;

  public HYACSUserSession mUserSession = null;
  public IHYATransmitListener tmListener = this;
  public IHYADialogOnShowListener mDialogOnShowListener = null;
  public JFrame mFrame = null;
  protected HYAGUIReport mCurrentReport = null;
  protected HYAFDFormDesignerFrame designerPanel = null;

  public JTabbedPane reportTabPane = new JTabbedPane();
  public JPopupMenu reportTabPopupMenu = new JPopupMenu();
  public JPopupMenu reportGrpPropsPopupMenu = new JPopupMenu();
  public JButton mLastDesktopButton = null;
  public JToolBar mainToolbar = new JToolBar();
  /** The display toolbar under the main toolbar. */
  protected JToolBar subToolbar = new JToolBar();
  public JMenuBar mainMenu = new JMenuBar();
  public JCheckBoxMenuItem cxShowToolbarMenu = new JCheckBoxMenuItem();
  public JCheckBoxMenuItem cxShowMenuMenu = new JCheckBoxMenuItem();
  protected JMenu externalMenu = null;
  protected JPanel desktopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  protected JLabel statusBar = new JLabel();
  protected JPopupMenu subToolbarMenu = new JPopupMenu();

  /** Parameters set at run time; they take precedence over the applet's own parameters. */
  protected Hashtable mParams = new Hashtable();
  private boolean mDesignMode = false;
  private boolean mInfoPanelShowing = true;
  private int mWorkCount = 0;
  private boolean mActionWorking = false;
  private int mUntitledCount = 0;
  private IHYABeanArchiver mBeanArchiver = null;

  // Actions of the menu, the toolbar and the form designer's service buttons
  public Action actionLogout = new ClientAction("Logout", "doLogOut");
  public Action actionNext = new ClientAction("Next", "doNextTab");
  public Action actionPrev = new ClientAction("Previous", "doPrevTab");
  public Action actionHome = new ClientAction(res.getString("HomeCboText"), "doHome");
  public Action actionDesktop = new ClientAction("Desktop", "doAnalyzerDesktop");
  public Action actionUserSettings = new ClientAction("User Settings", "doUserSettings");
  public Action actionOpen = new ClientAction("Open", "doOpen");
  public Action actionClose = new ClientAction("Close", "doClose");
  public Action actionSave = new ClientAction(res.getString("Save"), "doSave");
  public Action actionSaveAs = new ClientAction(res.getString("SaveAs"), "doSaveAs");
  public Action actionGroupReportSaved = new ClientAction(res.getString("Save"), "doGroupReportSaved");
  public Action actionReloadReport = new ClientAction("Reload", "doReload");
  public Action actionPrint = new ClientAction(res.getString("PrintCboText"), "doPrint");
  public Action actionPrintCurrentView = new ClientAction(res.getString("PrintCboText"), "doPrintCurrentView");
  public Action actionUndo = new ClientAction(res.getString("UndoCboText"), "doUndo");
  public Action actionRedo = new ClientAction(res.getString("RedoCboText"), "doRedo");
  public Action actionDispSpreadSheet = new ClientAction("Spreadsheet", "doChartTypeSpreadSheet");
  public Action actionDispChart = new ClientAction("Chart", "doChartTypeChart");
  public Action actionDispChtBar = new ClientAction("Bar", "doChartTypeBar");
  public Action actionDispChtDefault = new ClientAction("Default", "doChartTypeDefault");
  public Action actionDispChtHorzBar = new ClientAction("Horizontal Bar", "doChartTypeHorzBar");
  public Action actionDispChtArea = new ClientAction("Area", "doChartTypeArea");
  public Action actionDispChtLast = new ClientAction("Last", "doChartTypeLast");
  public Action actionDispChtLine = new ClientAction("Line", "doChartTypeLine");
  public Action actionDispChtMarks = new ClientAction("Marks", "doChartTypeMarks");
  public Action actionDispChtPareto = new ClientAction("Pareto", "doChartTypePareto");
  public Action actionDispChtPie = new ClientAction("Pie", "doChartTypePie");
  public Action actionDispPinboard = new ClientAction("Pinboard", "doChartTypePinboard");
  public Action actionDispChtQuad = new ClientAction("Quadrant", "doChartTypeQuad");
  public Action actionNav = new ClientAction("Navigate", "doNavigate");
  public Action actionToggleToolbar = new ClientAction("Toolbar", "doToggleToolbar");
  public Action actionToggleInfoPanel = new ClientAction("Information Panel", "doToggleInfoPanel");
  public Action actionReportGrpProps = new ClientAction(res.getString("PropertiesText"), "doReportGroupProps");
  public Action actionAbout = new ClientAction(res.getString("AboutText"), "doAbout");
  public Action actionHelp = new ClientAction(res.getString("HelpCboText"), "doHelp");
  public Action actionContentsIndexHelp = new ClientAction("Contents and Index", "doHelpContents");
  public Action actionHelpWeb = new ClientAction("Help on the Web", "doHelpWeb");
  public Action actionInfoMapHelp = new ClientAction("Information Map", "doHelpInfoMap");

  /** Root element of an exported report group. */
  protected static final String XMLTAG_REPORTGROUP = "ReportGroup";

  /** Chart types of the display actions, in the order of the doChartType commands. */
  private static final String[] DISPLAY_COMMANDS = {"doChartTypeSpreadSheet", "doChartTypeChart",
    "doChartTypeBar", "doChartTypeDefault", "doChartTypeHorzBar", "doChartTypeArea", "doChartTypeLast",
    "doChartTypeLine", "doChartTypeMarks", "doChartTypePareto", "doChartTypePie", "doChartTypePinboard",
    "doChartTypeQuad"};

  public AnalyzerClient()
  {
  }

  /**
   * Reads the applet parameters and builds the window.
   */
  public void init()
  {
    super.init();
    HYAUtil.setDebug(getBooleanParam("Debug"), true);
    HYAGUIUtil.debugOn = getBooleanParam("Debug");
    if (getBooleanParam("DirectConnectXML"))
      mConnectionType = HYACSConnection.CONNECTIONTYPE_DIRECTXML;
    else if (getBooleanParam("DirectConnect"))
      mConnectionType = HYACSConnection.CONNECTIONTYPE_DIRECT;
    mTraceOutput = getBooleanParam("TraceOutput");
    if (getParameter("LoginOnStart", null) != null)
      loginOnStart = getBooleanParam("LoginOnStart");

    mFrame = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, this);
    if (mFrame != null)
      mFrame.addWindowListener(new AnalyzerClientWindowListener(this));
    buildWindow();
    updateState();
  }

  /**
   * Logs in when the client logs in on start.
   */
  public void start()
  {
    if (loginOnStart && (mUserSession == null || !mUserSession.isLoggedIn()))
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          doLogin();
        }
      });
    }
  }

  public void destroy()
  {
    doLogout();
  }

  public boolean isApplication()
  {
    return isStandalone;
  }

  // ------------------------------------------------------------------ parameters

  /**
   * The parameter set at run time, else the applet's parameter, else the default.
   */
  public String getParameter(String key, String def)
  {
    String value = (String)mParams.get(key.toUpperCase());
    if (value == null)
    {
      try
      {
        value = getParameter(key);
      }
      catch (Exception e)
      {
        // no applet stub
      }
    }
    return value != null ? value : def;
  }

  public void setParameter(String key, String value)
  {
    if (value == null)
      mParams.remove(key.toUpperCase());
    else
      mParams.put(key.toUpperCase(), value);
  }

  public boolean getBooleanParam(String key)
  {
    String value = getParameter(key, "false");
    return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equals("1");
  }

  // ------------------------------------------------------------------ session

  /**
   * Builds the connection of the connection type: HTTP to the servlet named by the "Servlet"
   * parameter (the dispatcher by default), relative to the code base or to the "ServerURL"
   * parameter.
   */
  public HYACSConnection newServerConnection(String userSessionType, IHYAObjCache cache)
  {
    HYACSConnection connection = null;
    try
    {
      if (mConnectionType == HYACSConnection.CONNECTIONTYPE_NOCONNECTION && cache != null)
      {
        connection = new HYACSNoConnection(cache, userSessionType, mTraceOutput);
      }
      else
      {
        String server = getParameter("ServerURL", null);
        URL base = server != null ? new URL(server) : getCodeBase();
        URL location = new URL(base, getParameter("Servlet", "Dispatcher"));
        connection = new HYACSHTTPConnect(!getBooleanParam("NoCookiePath"), location, userSessionType, mTraceOutput);
      }
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }
    if (connection == null)
      HYAGUIUtil.debugOut(baseRes.getString("connectErrorMsg"));
    return connection;
  }

  /**
   * Asks for the user name and password and logs in through the transport to the server; on
   * success it loads the user's settings and report groups.
   */
  public boolean doLogin()
  {
    return doLogin((HYASecAuthenticationCredential)null);
  }

  /**
   * Logs in with the credential (a login id and password, or an external token); without one it
   * asks for the user name and password until the login succeeds or is cancelled.
   */
  public boolean doLogin(HYASecAuthenticationCredential credential)
  {
    HYACSConnection connection = newServerConnection(HYACSConnection.CLIENTTYPE_ANALYZER, null);
    if (connection == null)
    {
      HYADialogFactory.showErrorDialog(mDialogOnShowListener, this, baseRes.getString("connectErrorMsg"),
        baseRes.getString("connectErrorDialog_Title"));
      return false;
    }
    connection.setMainTMListener(this);
    HYACSCache cache = new HYACSCache(connection);
    cache.setApplet(this);
    cache.setDialogOnShowListener(mDialogOnShowListener);
    mUserSession = new HYACSUserSession(connection, cache, null);
    mUserSession.setCallback(this);

    HYASecAuthSrvr[] authServers = null;
    try
    {
      List servers = mUserSession.getAuthServers(this);
      if (servers != null)
        authServers = (HYASecAuthSrvr[])servers.toArray(new HYASecAuthSrvr[servers.size()]);
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame, baseRes.getString("connectErrorMsg"), e);
      return false;
    }

    String message = "";
    String loginID = "";
    while (true)
    {
      HYASecAuthenticationCredential loginCredential = credential;
      if (loginCredential == null)
      {
        HYALoginData login = HYADialogFactory.ShowLogin(mDialogOnShowListener, mFrame, loginID, message, authServers);
        if (login == null)
          return false;
        loginID = login.getLoginID();
        try
        {
          loginCredential = new HYASecAuthenticationCredential(login.getLoginID(), login.getLoginPwd());
        }
        catch (HYAException e)
        {
          HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
            res.getString("Login_FailedErrorDialog_Title"), e);
          message = e.getMessage() != null ? e.getMessage() : "";
          continue;
        }
      }
      try
      {
        beginWork();
        if (((HYACSBaseSession)mUserSession).doLogin(this, loginCredential))
          break;
        message = baseRes.getString("loginErrorMsg");
        if (credential != null)
          return false;
      }
      catch (HYAException e)
      {
        HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
          res.getString("Login_FailedErrorDialog_Title"), e);
        message = e.getMessage() != null ? e.getMessage() : "";
        if (credential != null)
          return false;
      }
      finally
      {
        endWork();
      }
    }

    try
    {
      cache.setServerProps(mUserSession.getServerProps(this));
    }
    catch (Exception e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
        res.getString("Error_Retrieving_Server_Information"), e);
    }
    initUserRolePerms();
    setSessionSettings();
    mUserSession.getReportListModel().addReportListListener(new IHYAReportListListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        reportSelectionChanged();
      }
      public void contentsChanged(ListDataEvent e)
      {
        reportListChanged();
      }
      public void intervalAdded(ListDataEvent e)
      {
        reportListChanged();
      }
      public void intervalRemoved(ListDataEvent e)
      {
        reportListChanged();
      }
    });
    loadDesktop();
    updateState();
    return true;
  }

  /**
   * Closes the reports and logs out of the server. False when a report could not be closed.
   */
  public boolean doLogout()
  {
    if (mUserSession == null)
      return true;
    for (int i = reportTabPane.getTabCount() - 1; i > 0; i--)
    {
      if (!doClose(reportTabPane.getComponentAt(i), false))
        return false;
    }
    ((HYACSBaseSession)mUserSession).doLogout(this);
    mUserSession = null;
    mCurrentReport = null;
    desktopPanel.removeAll();
    updateState();
    return true;
  }

  protected boolean initUserRolePerms()
  {
    try
    {
      HYAUserRolePerms perms = mUserSession.getUserRolePerms(this);
      if (perms != null)
        ((HYACSBaseSession)mUserSession).getUserProps().setUserRolePerms(perms);
      return true;
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
        res.getString("Error_Get_User_Properties"), e);
      return false;
    }
  }

  /**
   * Applies the user's look and feel settings to the window.
   */
  public void setSessionSettings()
  {
    HYAUserProps props = ((HYACSBaseSession)mUserSession).getUserProps();
    if (props != null && props.getUserSettings() != null)
      showInfoPanel(props.getUserSettings().getLookAndFeel().getInfoPanel());
  }

  public HYACSUserSession getUserSession()
  {
    return mUserSession;
  }

  public HYACSBaseSession getBaseSession()
  {
    return mUserSession;
  }

  // ------------------------------------------------------------------ transmit listener

  public void beforeTransmit()
  {
    beginWork();
  }

  public void afterTransmit()
  {
    endWork();
  }

  /** Shows the wait cursor until the matching endWork. */
  public synchronized void beginWork()
  {
    if (mWorkCount++ == 0)
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  public synchronized void endWork()
  {
    if (mWorkCount > 0 && --mWorkCount == 0)
      setCursor(Cursor.getDefaultCursor());
  }

  /** Guards against a second action starting while one runs; false when one is running. */
  public synchronized boolean setActionWorking()
  {
    if (mActionWorking)
      return false;
    mActionWorking = true;
    return true;
  }

  public synchronized void clearActionWorking()
  {
    mActionWorking = false;
  }

  public Component getDialogContext()
  {
    return mFrame != null ? (Component)mFrame : (Component)this;
  }

  // ------------------------------------------------------------------ window

  protected void buildWindow()
  {
    JMenu fileMenu = new JMenu(res.getString("FileMenuText"));
    fileMenu.add(actionOpen);
    fileMenu.add(actionClose);
    fileMenu.add(actionSave);
    fileMenu.add(actionSaveAs);
    fileMenu.addSeparator();
    fileMenu.add(actionPrint);
    fileMenu.addSeparator();
    fileMenu.add(actionLogout);
    JMenu editMenu = new JMenu(res.getString("EditMenuText"));
    editMenu.add(actionUndo);
    editMenu.add(actionRedo);
    JMenu displayMenu = new JMenu(res.getString("DisplayMenuText"));
    for (int i = 0; i < DISPLAY_COMMANDS.length; i++)
      displayMenu.add(getDisplayAction(i));
    JMenu goMenu = new JMenu(res.getString("GoMenuText"));
    goMenu.add(actionHome);
    goMenu.add(actionDesktop);
    goMenu.add(actionPrev);
    goMenu.add(actionNext);
    JMenu toolsMenu = new JMenu(res.getString("ToolsMenuText"));
    toolsMenu.add(actionUserSettings);
    toolsMenu.add(actionReloadReport);
    JMenu helpMenu = new JMenu(res.getString("HelpMenuText"));
    helpMenu.add(actionContentsIndexHelp);
    helpMenu.add(actionHelpWeb);
    helpMenu.add(actionInfoMapHelp);
    helpMenu.add(actionAbout);
    mainMenu.add(fileMenu);
    mainMenu.add(editMenu);
    mainMenu.add(displayMenu);
    mainMenu.add(goMenu);
    mainMenu.add(toolsMenu);
    mainMenu.add(helpMenu);
    setJMenuBar(mainMenu);

    mainToolbar.add(actionHome);
    mainToolbar.add(actionOpen);
    mainToolbar.add(actionSave);
    mainToolbar.add(actionPrint);
    mainToolbar.addSeparator();
    mainToolbar.add(actionPrev);
    mainToolbar.add(actionNext);
    mainToolbar.add(actionReloadReport);
    mainToolbar.addMouseListener(new AnalyzerClientToolbarMouseListener(this));
    for (int i = 0; i < DISPLAY_COMMANDS.length; i++)
      subToolbar.add(getDisplayAction(i));
    subToolbar.addMouseListener(new AnalyzerClientToolbarMouseListener(this));

    cxShowToolbarMenu.setText("Toolbar");
    cxShowToolbarMenu.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showToolbars(cxShowToolbarMenu.isSelected());
      }
    });
    cxShowMenuMenu.setText("Menu");
    cxShowMenuMenu.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showMenubar(cxShowMenuMenu.isSelected());
      }
    });
    subToolbarMenu.add(cxShowToolbarMenu);
    subToolbarMenu.add(cxShowMenuMenu);

    reportTabPopupMenu.add(actionClose);
    reportTabPopupMenu.add(actionSave);
    reportTabPopupMenu.add(actionReloadReport);
    reportGrpPropsPopupMenu.add(actionReportGrpProps);

    reportTabPane.addTab(res.getString("HomeCboText"), new JScrollPane(desktopPanel));
    reportTabPane.addMouseListener(new AnalyzerClientReportTabMouseListener(this));
    reportTabPane.addChangeListener(new javax.swing.event.ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        reportTabSelected();
      }
    });

    statusBar.setText(res.getString("No_ReportStatusLabel"));
    getContentPane().setLayout(new BorderLayout());
    JPanel toolbars = new JPanel(new BorderLayout());
    toolbars.add(mainToolbar, BorderLayout.NORTH);
    toolbars.add(subToolbar, BorderLayout.SOUTH);
    getContentPane().add(toolbars, BorderLayout.NORTH);
    getContentPane().add(reportTabPane, BorderLayout.CENTER);
    getContentPane().add(statusBar, BorderLayout.SOUTH);
  }

  private Action getDisplayAction(int index)
  {
    Action[] actions = {actionDispSpreadSheet, actionDispChart, actionDispChtBar, actionDispChtDefault,
      actionDispChtHorzBar, actionDispChtArea, actionDispChtLast, actionDispChtLine, actionDispChtMarks,
      actionDispChtPareto, actionDispChtPie, actionDispPinboard, actionDispChtQuad};
    return actions[index];
  }

  /**
   * Fills the desktop tab with one button per report group of the user.
   */
  protected void loadDesktop()
  {
    desktopPanel.removeAll();
    try
    {
      List groups = mUserSession.listReportGroups(this, mUserSession.getCurrentUser().getUserID());
      if (groups == null || groups.size() == 0)
        desktopPanel.add(new JLabel(res.getString("Error_No_Report_Groups_Exist")));
      else
      {
        for (Iterator it = groups.iterator(); it.hasNext();)
        {
          final HYAReportGroup group = (HYAReportGroup)it.next();
          JButton button = new JButton(group.getName());
          button.putClientProperty("ReportGroup", group);
          button.addActionListener(new java.awt.event.ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              doOpenReportGroup(group.getID());
            }
          });
          button.addMouseListener(new AnalyzerClientReportGroupMouseListener(this));
          desktopPanel.add(button);
        }
      }
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
        res.getString("Error_Retrieving_Report_Groups"), e);
    }
    desktopPanel.revalidate();
    desktopPanel.repaint();
  }

  public void doSubToolbarMenu(Component comp, int x, int y)
  {
    subToolbarMenu.show(comp, x, y);
  }

  public void showMenubar(boolean show)
  {
    mainMenu.setVisible(show);
  }

  public void showToolbars(boolean show)
  {
    mainToolbar.setVisible(show);
  }

  public void showStatusbar(boolean show)
  {
    statusBar.setVisible(show);
  }

  public void showTabbar(boolean show)
  {
    reportTabPane.setTabPlacement(show ? JTabbedPane.TOP : JTabbedPane.BOTTOM);
    reportTabPane.putClientProperty("TabbarShowing", Boolean.valueOf(show));
  }

  public void showInfoPanel(boolean show)
  {
    mInfoPanelShowing = show;
  }

  public boolean getMenubarsShowing()
  {
    return mainMenu.isVisible();
  }

  public boolean getToolbarsShowing()
  {
    return mainToolbar.isVisible();
  }

  public void showSubToolbar(boolean show)
  {
    subToolbar.setVisible(show);
  }

  public boolean getSubToolbarShowing()
  {
    return subToolbar.isVisible();
  }

  public boolean getStatusbarShowing()
  {
    return statusBar.isVisible();
  }

  public boolean getTabbarShowing()
  {
    return !Boolean.FALSE.equals(reportTabPane.getClientProperty("TabbarShowing"));
  }

  public boolean getInfoPanelShowing()
  {
    return mInfoPanelShowing;
  }

  public boolean getDesignMode()
  {
    return mDesignMode;
  }

  public void setDesignMode(boolean designMode)
  {
    mDesignMode = designMode;
    updateState();
  }

  /** Writes the form designer's components to XML and reads them back. */
  public IHYABeanArchiver getBeanArchiver()
  {
    if (mBeanArchiver == null)
      mBeanArchiver = new HYASunJavaBeanArchiver();
    return mBeanArchiver;
  }

  public int getUntitledCount()
  {
    return ++mUntitledCount;
  }

  // ------------------------------------------------------------------ reports

  /** The report of the tab at the index; the desktop tab and other tabs give null. */
  public HYAGUIReport getReportAtTabIndex(int index)
  {
    Component comp = reportTabPane.getComponentAt(index);
    return comp instanceof HYAGUIReport ? (HYAGUIReport)comp : null;
  }

  public HYAGUIReport getCurrentReport()
  {
    return mCurrentReport;
  }

  public HYApViewDisplay getCurrentView()
  {
    return mCurrentReport != null ? mCurrentReport.getCurrentView() : null;
  }

  /** Tabs follow the session's list of open reports. */
  protected void reportListChanged()
  {
    HYAAnalyzerClientReportsModel model = mUserSession.getReportListModel();
    for (int i = 0; i < model.getSize(); i++)
    {
      Object element = model.getElementAt(i);
      if (element instanceof HYAmGUIReport)
      {
        Component peer = (Component)((HYAmGUIReport)element).getGUIPeer();
        if (reportTabPane.indexOfComponent(peer) < 0)
          reportTabPane.addTab(getReportTitle(peer), peer);
      }
    }
    for (int i = reportTabPane.getTabCount() - 1; i > 0; i--)
    {
      Component comp = reportTabPane.getComponentAt(i);
      boolean open = false;
      for (int j = 0; j < model.getSize() && !open; j++)
      {
        Object element = model.getElementAt(j);
        open = element instanceof HYAmGUIReport && ((HYAmGUIReport)element).getGUIPeer() == comp;
      }
      if (!open)
        reportTabPane.removeTabAt(i);
    }
    reportSelectionChanged();
  }

  /** The tab of the session's selected report is selected. */
  protected void reportSelectionChanged()
  {
    Object selected = mUserSession.getReportListModel().getSelectedItem();
    if (selected instanceof HYAmGUIReport)
    {
      int index = reportTabPane.indexOfComponent((Component)((HYAmGUIReport)selected).getGUIPeer());
      if (index >= 0 && reportTabPane.getSelectedIndex() != index)
        reportTabPane.setSelectedIndex(index);
    }
    updateState();
  }

  protected void reportTabSelected()
  {
    mCurrentReport = getReportAtTabIndex(Math.max(reportTabPane.getSelectedIndex(), 0));
    if (mUserSession != null && mCurrentReport != null)
    {
      HYAAnalyzerClientReportsModel model = mUserSession.getReportListModel();
      for (int i = 0; i < model.getSize(); i++)
      {
        Object element = model.getElementAt(i);
        if (element instanceof HYAmGUIReport && ((HYAmGUIReport)element).getGUIPeer() == mCurrentReport)
          model.setSelectedIndex(i);
      }
    }
    updateState();
  }

  private String getReportTitle(Component peer)
  {
    if (peer instanceof HYAGUIReport && ((HYAGUIReport)peer).getReport() != null)
      return ((HYAGUIReport)peer).getReport().getReportProps().getName();
    return res.getString("Untitled") + getUntitledCount();
  }

  /** Enables the actions that apply and shows the current report's description. */
  public void updateState()
  {
    boolean loggedIn = mUserSession != null && mUserSession.isLoggedIn();
    boolean report = loggedIn && mCurrentReport != null;
    actionLogout.setEnabled(loggedIn);
    actionOpen.setEnabled(loggedIn);
    actionUserSettings.setEnabled(loggedIn);
    actionHome.setEnabled(loggedIn);
    actionDesktop.setEnabled(loggedIn);
    actionNext.setEnabled(loggedIn && reportTabPane.getSelectedIndex() < reportTabPane.getTabCount() - 1);
    actionPrev.setEnabled(loggedIn && reportTabPane.getSelectedIndex() > 0);
    actionClose.setEnabled(report);
    actionSave.setEnabled(report && mCurrentReport.isDirty());
    actionSaveAs.setEnabled(report);
    actionReloadReport.setEnabled(report);
    actionPrint.setEnabled(report);
    actionPrintCurrentView.setEnabled(report);
    for (int i = 0; i < DISPLAY_COMMANDS.length; i++)
      getDisplayAction(i).setEnabled(report && !mDesignMode);
    updateStatusBar();
  }

  public void updateStatusBar()
  {
    if (mCurrentReport != null && mCurrentReport.getReport() != null)
      statusBar.setText(res.getString("DescriptionStatusLabel") + " "
        + mCurrentReport.getReport().getReportProps().getDesc());
    else if (mUserSession != null && mUserSession.isLoggedIn())
      statusBar.setText("  " + mUserSession.getCurrentUser().getUserName());
    else
      statusBar.setText(res.getString("No_ReportStatusLabel"));
  }

  /** Opens the reports of the report group on a worker thread. */
  public void doOpenReportGroup(Integer reportGroupId)
  {
    SwingUtilities.invokeLater(new ReportGroupOpenStarter(this, reportGroupId));
  }

  public void loadReportGroup(Integer reportGroupId)
  {
    doOpenReportGroup(reportGroupId);
  }

  /** Shows the desktop with the report groups, from which reports are opened. */
  public void doOpenReports()
  {
    if (mUserSession != null)
    {
      loadDesktop();
      reportTabPane.setSelectedIndex(0);
    }
  }

  /** Opens the linked report of a drill link. */
  public void doDrillLink(HYAReportIDwithNames reportID)
  {
    if (mUserSession == null || reportID == null)
      return;
    beginWork();
    try
    {
      HYAReportID id = reportID instanceof HYAReportID ? (HYAReportID)reportID
        : mUserSession.getReportByName(this, reportID.getReportName(), reportID.getGroupName());
      if (id != null)
        mUserSession.openReport(this, id);
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
        res.getString("Error_Loading_Report"), e);
    }
    finally
    {
      endWork();
    }
  }

  /**
   * Closes the report shown by the component; asks first to save a changed report when
   * confirm is set. False when the report stays open.
   */
  public boolean doClose(Component comp, boolean confirm)
  {
    if (!(comp instanceof HYAGUIReport))
      return false;
    HYAGUIReport report = (HYAGUIReport)comp;
    if (confirm && report.isDirty())
    {
      int choice = javax.swing.JOptionPane.showConfirmDialog(getDialogContext(), res.getString("SaveReportMsg"),
        res.getString("Save_ReportDialog_Title"), javax.swing.JOptionPane.YES_NO_CANCEL_OPTION);
      if (choice == javax.swing.JOptionPane.CANCEL_OPTION || choice == javax.swing.JOptionPane.CLOSED_OPTION)
        return false;
    }
    try
    {
      mUserSession.closeReport(this, (HYAmGUIReport)report.getGUIManager());
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
        res.getString("Error_Removing_Report"), e);
      return false;
    }
    int index = reportTabPane.indexOfComponent(report);
    if (index > 0)
      reportTabPane.removeTabAt(index);
    updateState();
    return true;
  }

  /** Closes the tabs of the deleted reports. */
  public void reportsDeleted(List reportIds)
  {
    for (int i = reportTabPane.getTabCount() - 1; i > 0; i--)
    {
      HYAGUIReport report = getReportAtTabIndex(i);
      if (report != null && report.getReport() != null && report.getReport().hasBeenSaved()
        && reportIds.contains(report.getReport().getReportProps().getReportID().getReposReportID()))
        doClose(report, false);
    }
  }

  /**
   * Sets the display type of the current view (1 spreadsheet, 2 chart, 3 pinboard) and, when not
   * negative, its sub type.
   */
  public void doSetDisplayType(int displayType, int chartType)
  {
    HYApViewDisplay view = getCurrentView();
    if (view == null)
      return;
    try
    {
      if (chartType < 0)
        view.setDisplayType(displayType);
      else
        view.setDisplay(displayType, chartType);
    }
    catch (Exception e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame, res.getString("SetDisplayType"), e);
    }
  }

  /** Opens the help page of a help command in the browser. */
  public void doHelp(String command)
  {
    try
    {
      if (command.equals("doHelpContents"))
        HYAHelpManager.showHelpInfoMapOrContents(HYAHelpManager.HELP_ANALYZER_CONTENTS_INDEX);
      else if (command.equals("doHelpInfoMap"))
        HYAHelpManager.showHelpInfoMapOrContents(HYAHelpManager.HELP_INFO_MAP);
      else if (command.equals("doHelpWeb"))
        HYAGUIUtil.displayURL(HYAHelpManager.hlpID_HyperionWebSite);
      else
        HYAHelpManager.showHelp(HYAHelpManager.hlpID_default);
    }
    catch (HYAException e)
    {
      showErrorDialog(e.getMessage(), e);
    }
  }

  public void doUserSettings()
  {
    HYADialogFactory.showInfoDialog(mDialogOnShowListener, getDialogContext(),
      mUserSession.getCurrentUser().getUserName(), "User Settings");
  }

  // ------------------------------------------------------------------ report operations

  /** True when the selected report is the first of the open reports. */
  public boolean isFirstReport()
  {
    return mUserSession == null || mUserSession.getReportListModel().getSelectedIndex() <= 0;
  }

  /** True when the selected report is the last of the open reports. */
  public boolean isLastReport()
  {
    if (mUserSession == null)
      return true;
    HYAAnalyzerClientReportsModel model = mUserSession.getReportListModel();
    return model.getSelectedIndex() >= model.getSize() - 1;
  }

  /** Shows the desktop with the report groups. */
  public void doDesktop()
  {
    doOpenReports();
  }

  /** Opens the user's home page report; without one the desktop is shown. */
  public void doHome()
  {
    HYAReportID home = null;
    if (mUserSession != null && mUserSession.getUserProps() != null
      && mUserSession.getUserProps().getUserSettings() != null)
      home = mUserSession.getUserProps().getUserSettings().getGeneralUserSettings().getHomePageReportID();
    if (home == null)
      doDesktop();
    else
      mUserSession.openReport(this, home);
  }

  /** Asks for the layout of the new report and the database, and creates the report. */
  public boolean doNewReport()
  {
    if (mUserSession == null)
      return false;
    HYAGenericAppDialog dlg = HYADialogFactory.MakeNewReport(mFrame, mUserSession);
    dlg.show();
    boolean ok = dlg.wasSuccessful();
    int reportType = ok ? ((Integer)dlg.getContentPanel().getContent()).intValue() : 0;
    dlg.dispose();
    if (!ok)
      return false;
    HYAOLAPDBConnection db = null;
    HYAGenericAppDialog connectDlg = HYADialogFactory.MakeGetConnection(mFrame, mUserSession);
    connectDlg.show();
    if (connectDlg.wasSuccessful())
    {
      try
      {
        db = mUserSession.getDatabase(this, String.valueOf(((HYAOLAPDBConnection)connectDlg.getDialogData()).getID()));
      }
      catch (HYAException e)
      {
        HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame, res.getString("Error_Retrieving_Database"), e);
      }
    }
    connectDlg.dispose();
    return db != null && doNewReport(reportType, db);
  }

  /**
   * Creates a report of the layout (1 spreadsheet, 2 chart, 3 vertical combo, 4 horizontal combo,
   * 5 custom) on the database; the user selects its dimensions. False when no report was made.
   */
  public boolean doNewReport(int reportType, HYAOLAPDBConnection db)
  {
    if (mUserSession == null || db == null)
      return false;
    return mUserSession.newReport(this, db, reportType) != null;
  }

  /** Writes the report's layout into its client state, which is saved with the report. */
  public boolean updateClientStateProp(HYAGUIReport report)
  {
    String reportXML = ((HYAmGUIReport)report.getGUIManager()).getXMLfromObject(mUserSession.getReportArchiver());
    if (reportXML != null)
      report.getReport().setClientState(reportXML);
    return true;
  }

  /** Saves the report; a report never saved is saved as a new one. */
  public boolean doSaveReport(HYAGUIReport report)
  {
    if (report == null)
      return false;
    if (!report.getReport().hasBeenSaved())
      return doSaveReportAs(report);
    updateClientStateProp(report);
    boolean saved = mUserSession.saveReport(this, report.getReport());
    report.getReport().setClientState(null);
    if (saved)
    {
      report.setDirty(false);
      updateState();
    }
    return saved;
  }

  /** Asks for the report group and name and saves the report under them. */
  public boolean doSaveReportAs(HYAGUIReport report)
  {
    if (report == null)
      return false;
    HYACSReport csReport = report.getReport();
    HYAGenericAppDialog dlg = HYADialogFactory.MakeReportManagerSave(mFrame, null, mUserSession, null,
      csReport.hasBeenSaved() ? csReport.getReportProps().getReportID() : null);
    dlg.show();
    String groupName = null;
    String reportName = null;
    if (dlg.wasSuccessful())
    {
      HYAReportManagerSave panel = (HYAReportManagerSave)dlg.getContentPanel();
      groupName = panel.getGroup() != null ? panel.getGroup().getName() : panel.getGroupName();
      reportName = panel.getReportName();
    }
    dlg.dispose();
    if (reportName == null)
      return false;
    updateClientStateProp(report);
    boolean saved = mUserSession.saveReportAs(this, csReport, groupName, reportName);
    csReport.setClientState(null);
    if (saved)
    {
      report.setDirty(false);
      reportPropsChanged(csReport.getReportProps());
    }
    return saved;
  }

  /** Shows the new name and description of the open report with these properties. */
  public void reportPropsChanged(HYAReportProps props)
  {
    for (int i = reportTabPane.getTabCount() - 1; i > 0; i--)
    {
      HYAGUIReport report = getReportAtTabIndex(i);
      if (report == null || report.getReport() == null)
        continue;
      HYAReportProps reportProps = report.getReport().getReportProps();
      if (reportProps == props || (props.getReportID() != null && reportProps.getReportID() != null
        && props.getReportID().getReposReportID() != null
        && props.getReportID().getReposReportID().equals(reportProps.getReportID().getReposReportID())))
        reportTabPane.setTitleAt(i, props.getName());
    }
    updateState();
  }

  /** Shows the cube navigator on the current view's data and loads the data it selects. */
  public void doCubeNavigator()
  {
    HYApViewDisplay view = getCurrentView();
    if (view == null || view.getDataSource() == null)
      return;
    HYACSDataSource dataSource = view.getDataSource();
    HYAGenericAppDialog dlg = HYADialogFactory.MakeCubeNavigator(mFrame, dataSource);
    dlg.show();
    boolean ok = dlg.wasSuccessful();
    dlg.dispose();
    if (ok)
    {
      try
      {
        dataSource.loadData(this);
      }
      catch (HYAException e)
      {
        HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame, res.getString("LoadingDataErrorMsg"), e);
      }
    }
  }

  /** Shows the print dialog for the whole report. */
  public void pageSetup()
  {
    pageSetup(HYAPrintPanel.PRINT_ENTIRE_REPORT);
  }

  /** Shows the print dialog for the whole report or, with PRINT_ACTIVE_VIEW, the current view. */
  public void pageSetup(int printMode)
  {
    if (!(mCurrentReport instanceof HYApGUIReport))
      return;
    HYAGenericAppDialog dlg = HYADialogFactory.MakePrintDlg(mFrame, (HYApGUIReport)mCurrentReport,
      getCurrentView(), printMode);
    dlg.show();
    dlg.dispose();
  }

  /**
   * Publishes the current report as HTML: the server's HTML viewer exports the saved report
   * after the user logs in there, in a browser window. A report never saved is saved first.
   */
  public void doWebPublish()
  {
    if (mCurrentReport == null)
      return;
    if (!mCurrentReport.getReport().hasBeenSaved() && !doSaveReportAs(mCurrentReport))
      return;
    HYAReportProps props = mCurrentReport.getReport().getReportProps();
    try
    {
      HYAReportGroup group = mUserSession.getReportGroupByID(this, props.getReportID().getReposGroupID());
      String server = getParameter("ServerURL", null);
      URL base = server != null ? new URL(server) : getCodeBase();
      URL url = new URL(base, "servlet/HTMLViewer?ACTION=login&userid="
        + URLEncoder.encode(mUserSession.getCurrentUser().getUserName(), "UTF-8")
        + "&POSTLOGIN=exporttohtml&GROUP=" + URLEncoder.encode(group.getName(), "UTF-8")
        + "&NAME=" + URLEncoder.encode(props.getName(), "UTF-8"));
      getAppletContext().showDocument(url, "_blank");
    }
    catch (Exception e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame, res.getString("Error_Exporting_Report"), e);
    }
  }

  /**
   * Writes the report, or else every report of the group, as XML to the file; without a file
   * name the user picks one. The import reads the file back.
   */
  public boolean doExportReportOrGroup(String fileName, HYAGUIReport report, Integer groupId, String groupName)
  {
    if (fileName == null)
      fileName = chooseFile(false);
    if (fileName == null)
      return false;
    try
    {
      if (report != null)
      {
        updateClientStateProp(report);
        String xml = report.getReport().objectToXMLString();
        report.getReport().setClientState(null);
        Writer out = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
        try
        {
          out.write(xml);
        }
        finally
        {
          out.close();
        }
        return true;
      }
      IHYAXMLGen gen = HYAXMLBase.createXMLGen();
      IHYAXMLNodeGen root = gen.createRoot(XMLTAG_REPORTGROUP);
      root.createPropertyString("name", groupName);
      List reports = mUserSession.listReports(this, mUserSession.getCurrentUser().getUserID(), groupId);
      for (Iterator it = reports.iterator(); it.hasNext();)
        new HYACSReport(this, mUserSession, ((HYAReportProps)it.next()).getReportID()).objectToXMLNode(root);
      return gen.saveToFile(fileName).booleanValue();
    }
    catch (Exception e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame, res.getString("Error_Exporting_Report"), e);
      return false;
    }
  }

  /**
   * Opens the report exported to the file, or saves the reports of the exported group into the
   * group of the name (by default the exported group's name); without a file name the user picks
   * one.
   */
  public boolean doImportReportOrGroup(boolean reportGroup, String fileName, String groupName)
  {
    if (fileName == null)
      fileName = chooseFile(true);
    if (fileName == null)
      return false;
    try
    {
      if (!reportGroup)
      {
        StringBuffer xml = new StringBuffer();
        Reader in = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
        try
        {
          char[] buf = new char[4096];
          for (int n = in.read(buf); n >= 0; n = in.read(buf))
            xml.append(buf, 0, n);
        }
        finally
        {
          in.close();
        }
        LinkedList docs = new LinkedList();
        docs.add(xml.toString());
        return mUserSession.importReport(this, docs) != null;
      }
      IHYAXMLGen gen = HYAXMLBase.createXMLGen();
      if (!gen.createFromFile(fileName).booleanValue())
        return false;
      IHYAXMLNodeGen root = gen.getRoot();
      String fromGroup = root.getPropertyString("name", "");
      String toGroup = groupName != null ? groupName : fromGroup;
      boolean imported = true;
      for (Iterator it = root.getChildren().iterator(); it.hasNext();)
      {
        HYACSReport csReport = new HYACSReport(mUserSession);
        if (!csReport.objectFromXML((IHYAXMLNodeGen)it.next()).booleanValue())
        {
          imported = false;
          continue;
        }
        if (csReport.getClientState() != null)
          csReport.setClientState(mUserSession.getReportArchiver().doUpdateForImportReportGroup(
            csReport.getClientState(), fromGroup, toGroup));
        imported = mUserSession.saveReportAs(this, csReport, toGroup, csReport.getReportProps().getName()) && imported;
      }
      loadDesktop();
      return imported;
    }
    catch (Exception e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
        res.getString(reportGroup ? "Error_Importing_Report_Group" : "Error_Importing_Report"), e);
      return false;
    }
  }

  private String chooseFile(boolean open)
  {
    JFileChooser chooser = new JFileChooser();
    int result = open ? chooser.showOpenDialog(getDialogContext()) : chooser.showSaveDialog(getDialogContext());
    return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getPath() : null;
  }

  // ------------------------------------------------------------------ user session callback

  public int showLoginDialog(HYACSDataSource dataSource, boolean createSession) throws HYAException
  {
    return HYAGUIUtil.performManualLogin(this, dataSource, createSession, false);
  }

  /** The cube navigator when the user's settings ask for it, else the default dimensions. */
  public boolean showDimSelectionDialog(HYACSDataSource dataSource)
  {
    if (mUserSession.getUserProps().getUserSettings().getLookAndFeel().getUseCubeNavOnNew())
    {
      HYAGenericAppDialog dlg = HYADialogFactory.MakeCubeNavigator(mFrame, dataSource);
      dlg.show();
      boolean ok = dlg.wasSuccessful();
      dlg.dispose();
      return ok;
    }
    dataSource.setStartInPlayDimensions();
    return true;
  }

  public void showInfoDialog(String title, String info)
  {
    HYADialogFactory.showInfoDialog(mDialogOnShowListener, getDialogContext(), info, title);
  }

  public void showErrorDialog(String title, Exception ex)
  {
    HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame, title, ex);
  }

  public int showRefreshConfirmationDialog(HYAmGUIReport report)
  {
    String message = java.text.MessageFormat.format(res.getString("ReloadRepErrorMsg"),
      new Object[] {report.getReport().getReportProps().getName()});
    return showConfirmationDialog(res.getString("Reload_ReportDialog_Title"), message);
  }

  public int showConfirmationDialog(String title, String message)
  {
    int choice = JOptionPane.showConfirmDialog(getDialogContext(), message, title, JOptionPane.YES_NO_OPTION);
    return choice == JOptionPane.YES_OPTION ? YES_OPTION : NO_OPTION;
  }

  /** Runs the command of the client's actions. */
  protected void doCommand(String command)
  {
    if (command.equals("doLogOut"))
    {
      if (doLogout() && loginOnStart)
        doLogin();
    }
    else if (command.equals("doNextTab"))
      reportTabPane.setSelectedIndex(Math.min(reportTabPane.getSelectedIndex() + 1, reportTabPane.getTabCount() - 1));
    else if (command.equals("doPrevTab"))
      reportTabPane.setSelectedIndex(Math.max(reportTabPane.getSelectedIndex() - 1, 0));
    else if (command.equals("doHome"))
      doHome();
    else if (command.equals("doAnalyzerDesktop") || command.equals("doOpen"))
      doOpenReports();
    else if (command.equals("doSave"))
      doSaveReport(mCurrentReport);
    else if (command.equals("doSaveAs"))
      doSaveReportAs(mCurrentReport);
    else if (command.equals("doPrint"))
      pageSetup();
    else if (command.equals("doPrintCurrentView"))
      pageSetup(HYAPrintPanel.PRINT_ACTIVE_VIEW);
    else if (command.equals("doNavigate"))
      doCubeNavigator();
    else if (command.equals("doUserSettings"))
      doUserSettings();
    else if (command.equals("doClose"))
      doClose(mCurrentReport, true);
    else if (command.equals("doReload") && mCurrentReport != null)
      mUserSession.refreshReport(this, (HYAmGUIReport)mCurrentReport.getGUIManager());
    else if (command.equals("doUndo") && mCurrentReport != null)
      mCurrentReport.getReport().getUndoManager().doUndo();
    else if (command.equals("doRedo") && mCurrentReport != null)
      mCurrentReport.getReport().getUndoManager().doRedo();
    else if (command.equals("doToggleToolbar"))
      showToolbars(!getToolbarsShowing());
    else if (command.equals("doToggleInfoPanel"))
      showInfoPanel(!getInfoPanelShowing());
    else if (command.startsWith("doHelp"))
      doHelp(command);
    else if (command.equals("doAbout"))
      HYADialogFactory.showInfoDialog(mDialogOnShowListener, getDialogContext(), res.getString("Copyright"),
        res.getString("AboutText"));
    else if (command.startsWith("doChartType"))
    {
      for (int i = 0; i < DISPLAY_COMMANDS.length; i++)
        if (DISPLAY_COMMANDS[i].equals(command))
          doSetDisplayType(i == 0 ? 1 : (i == DISPLAY_COMMANDS.length - 2 ? 3 : 2), -1);
    }
    updateState();
  }

  /** An action of the client; it runs its command unless another action is running. */
  class ClientAction extends AbstractAction
  {
    ClientAction(String name, String command)
    {
      super(name);
      putValue(Action.ACTION_COMMAND_KEY, command);
    }

    public void actionPerformed(ActionEvent e)
    {
      if (!setActionWorking())
        return;
      try
      {
        doCommand((String)getValue(Action.ACTION_COMMAND_KEY));
      }
      finally
      {
        clearActionWorking();
      }
    }
  }
}
