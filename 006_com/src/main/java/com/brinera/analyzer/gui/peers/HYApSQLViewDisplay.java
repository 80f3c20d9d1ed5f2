/*
 * Swing root pane that acts as the on-screen peer of a SQL view display manager, forwarding most
 * property getters and setters to that manager through casts to its interfaces. The default
 * constructor builds a manager, and setGUIManager links peer and manager both ways and registers
 * the manager as a property change listener. refresh and editComponent resolve a data source from
 * the report, copy its query with tags parsed, load data, and pass the result to
 * refresh(QueryResult), which swaps the content pane's screen based on row count and display type.
 * Load errors and row-limit notices are shown through the dialog factory.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYASQLQueryPanel;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.HYASQLGridFormat;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * The HYSQLViewDisplay peer class which delegates to an HYAmSQLViewDisplay manager.
 */
public class HYApSQLViewDisplay extends JRootPane
	implements IHYAGUIPeer, IHYASQLViewDisplay, IHYACustomEditor, IHYATransmitListener {

  /**
   * Localized strings for dialog messages, such as the row-limit warning text and its title, and
   * the load-failure and bad-query titles used by editComponent.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResSQLViewDisplay");

  //Reference to the real manager object
  IHYAGUIManager mGUIManager = null;

  //Reference to this display's screen
  HYApSQLBaseScreen mScreen = null;
  Font defaultFormat = new Font("Times New Roman", Font.PLAIN, 12);

  protected HYAPrintParams mPrintParams;

  protected boolean mStopPrintThread;

  /**
   * Default constructor.
   */
  public HYApSQLViewDisplay()
  {

    mPrintParams = new HYAPrintParams();
    // The content pane uses the CLIENT constraint of this layout when refresh(QueryResult)
    // installs a screen, so the layout must be set before any screen is added.
    getContentPane().setLayout(new HYADelphiLayoutManager());
    // Creates and attaches a default manager, so even a peer built with no arguments has a manager
    // to delegate to.
    createGUIManager();
  }

  /**
   * Primary constructor which accepts an external instance of the GUIManager and initializes this peer.
   * @param pGUIManager Manager to be used by this peer
   */
  public HYApSQLViewDisplay(IHYAGUIManager pGUIManager)
  {
    // Runs the default constructor first, which already attaches a default manager; setGUIManager
    // then stops that one from receiving property events and replaces it with the given manager.
    this();
    setGUIManager(pGUIManager);
  }

  /**
   * Links peer and manager in both directions: the old manager stops receiving property change
   * events, and the new one is told this is its peer and starts receiving them. pGUIManager must
   * not be null, since setGUIPeer is called on it directly. Delegating methods later cast it to
   * IHYASQLViewDisplay, IHYAContainer, IHYAComponent or HYAmSQLViewDisplay, so a manager lacking
   * one of these types fails with ClassCastException at that call.
   */
  public void setGUIManager(IHYAGUIManager pGUIManager)
  {
    //Remove old manager if present
    removePropertyChangeListener(mGUIManager);

    //Set the new one as the current manager
    mGUIManager = pGUIManager;
    //Allow the GUIManager to know who it's GUIPeer is.
    mGUIManager.setGUIPeer(this);

    //Add the new manager as a property change listener
    addPropertyChangeListener(mGUIManager);
  }
  public IHYAGUIManager getGUIManager()
  {
    return mGUIManager;
  }

  /**
   * Builds a new HYAmSQLViewDisplay bound to this peer, nests it under the manager of an enclosing
   * HYApJComponent when there is one, and makes it the current manager. With no parent, a parent
   * of another type, or a parent without a manager, the new manager is not nested.
   */
  public IHYAGUIManager createGUIManager()
  {

    IHYAGUIManager guiManager = null;

    HYAmSQLViewDisplay manager = new HYAmSQLViewDisplay(this);

    //Add it to the parent guimanager(if there is one)
    Container parent = this.getParent();
    if (parent != null)
    {
      if (parent instanceof HYApJComponent)
      {
        guiManager = ((HYApJComponent)parent).getGUIManager();
        if (guiManager != null)
        {
          ((HYAmJComponent)guiManager).add((HYAmJComponent)manager);
        }
      }
    }
    setGUIManager(manager);

    return manager;
  }

  /**
   * Delegates tag substitution in query text to the manager; refresh and editComponent both pass
   * the query text through here before loading data.
   */
  public String parseQueryTags(String jdbcQuery)
  {
    return ((IHYASQLViewDisplay)mGUIManager).parseQueryTags(jdbcQuery);
  }

  public void initializeSQLViewDisplay()
  {
    ((IHYASQLViewDisplay)mGUIManager).initializeSQLViewDisplay();
  }

  public void setShowRowHeaders(boolean pShowRowHeaders)
    {
      ((IHYASQLViewDisplay)mGUIManager).setShowRowHeaders(pShowRowHeaders);
    }

    public boolean getShowRowHeaders()
    {
      return ((IHYASQLViewDisplay)mGUIManager).getShowRowHeaders();
    }

  public void setShowRowLimitWarning(boolean pShowRowLimitWarning)
    {
      ((IHYASQLViewDisplay)mGUIManager).setShowRowLimitWarning(pShowRowLimitWarning);
    }

    public boolean getShowRowLimitWarning()
    {
      return ((IHYASQLViewDisplay)mGUIManager).getShowRowLimitWarning();
    }


  /**
   * Any exception from the manager, including a ClassCastException when it does not implement
   * IHYASQLViewDisplay, is swallowed and turned into null, so callers must handle a null look and
   * feel.
   */
  public HYASpreadsheetData getSpreadsheetLookAndFeel()
  {
    try
    {
      return ((IHYASQLViewDisplay)mGUIManager).getSpreadsheetLookAndFeel();
    }
    catch (Exception e)
    {
      return null;
    }
  }
  public void setSpreadsheetLookAndFeel(HYASpreadsheetData pSpreadsheetLookAndFeel)
  {
      ((IHYASQLViewDisplay)mGUIManager).setSpreadsheetLookAndFeel(pSpreadsheetLookAndFeel);
  }

  public void setGridFormat(HYASQLGridFormat gridFormat)
  {
    ((IHYASQLViewDisplay)mGUIManager).setGridFormat(gridFormat);
  }

  public HYASQLGridFormat getGridFormat()
  {
    return ((IHYASQLViewDisplay)mGUIManager).getGridFormat();
  }

  public void setUserSession(HYACSUserSession userSession)
  {
    ((IHYASQLViewDisplay)mGUIManager).setUserSession(userSession);
  }

  public HYACSUserSession getUserSession()
  {
    return ((IHYASQLViewDisplay)mGUIManager).getUserSession();
  }

  public void setCSReport(HYACSReport csReport)
  {
    ((IHYASQLViewDisplay)mGUIManager).setCSReport(csReport);
  }

  public HYACSReport getCSReport()
  {
    return ((IHYASQLViewDisplay)mGUIManager).getCSReport();
  }

  /**
   * Unlike the other accessors, the report accessors cast to the concrete HYAmSQLViewDisplay
   * class, not to an interface.
   */
  public void setGUIReport(HYAmGUIReport guiReport)
  {
    ((HYAmSQLViewDisplay)mGUIManager).setGUIReport(guiReport);
  }

  public HYAmGUIReport getGUIReport()
  {
    return ((HYAmSQLViewDisplay)mGUIManager).getGUIReport();
  }

  /**
   * Reload data from the data source and redisplay it
   */
  public void refresh()
  {
    // Resolves the data source before loading. With none set, the report is searched by the stored
    // data source name, a new data source is created when none matches, and the chosen instance's
    // name is stored back. With one set, the report is asked for it by instance name, and if the
    // report no longer has it, refresh returns without changing the display.
    try {

    //Initialize the data source if none is set
    if (getDataSource() == null)
    {
      HYACSSQLDataSource refreshDataSource = getCSReport().getSQLDataSource(getDataSourceName());
      if (refreshDataSource == null)
      {
        setDataSource(getCSReport().newSQLDataSource(this));
        setDataSourceName(getDataSource().getInstanceName());
      }
      else
      {
        setDataSource(refreshDataSource);
        setDataSourceName(getDataSource().getInstanceName());
      }
    }
    else
    {
      HYACSSQLDataSource refreshDataSource = getCSReport().getSQLDataSource(getDataSource().getInstanceName());
      if (refreshDataSource == null)
        //Instance was deleted so do nothing
        return;
    }

    // A separate query object is filled from the data source's query, so the tag parsing below
    // changes only this copy and the stored query text keeps its tags.
    HYASQLQuery currentQuery = new HYASQLQuery();
    //Attempt to render Data
    currentQuery.setJdbcConnectString(getDataSource().getQuery().getJdbcConnectString());
    currentQuery.setJdbcDriver(getDataSource().getQuery().getJdbcDriver());
    currentQuery.setJdbcPassword(getDataSource().getQuery().getJdbcPassword());
    currentQuery.setJdbcQuery(getDataSource().getQuery().getJdbcQuery());
    currentQuery.setJdbcRowLimit(getDataSource().getQuery().getJdbcRowLimit());
    currentQuery.setJdbcFetchSize(getDataSource().getQuery().getJdbcFetchSize());
    currentQuery.setJdbcUserID(getDataSource().getQuery().getJdbcUserID());
    currentQuery.setVendor(getDataSource().getQuery().getVendor());
    // The query text was first copied raw; here it is replaced by its tag-parsed form.
    currentQuery.setJdbcQuery(parseQueryTags(currentQuery.getJdbcQuery()));
    QueryResult renderData = getDataSource().loadData(this, currentQuery);

    // A load failure flagged in the result is shown as an error dialog, but the result is still
    // passed to refresh(QueryResult), which shows the no-data screen if the result carries no
    // rows.
    if (renderData.isExceptionTripped())
    {
      HYADialogFactory.showErrorDialog(
        getCSReport().getCSCache().getDialogOnShowListener(),
        (Frame)SwingUtilities.getWindowAncestor(this),
        renderData.getExceptionMessage(),
        "Load Data Failed");
    }
    //Render data
    refresh(renderData);
  }
  catch (Exception ex)
  {
    /* Post the error */
    HYADialogFactory.showErrorExceptionDialog(getCSReport().getCSCache().getDialogOnShowListener(),
      (Frame)SwingUtilities.getWindowAncestor(this),
      "Load Data Failed",
      ex);
  }
}

  /**
   * Chooses the screen by data and display type. Null or zero rows always gives a no-data screen
   * for the current data source. Otherwise, display type 0 builds a spreadsheet screen from the
   * result, and type 1 or any other value keeps the previous screen. For example, a 5-row result
   * with type 0 replaces the screen with a new spreadsheet, while the same result with type 2
   * re-adds the old one. renderData must not be null, since its data is read first.
   */
  public void refresh(QueryResult renderData) {
    if ((renderData.getData() == null) ||
      (renderData.getData().length == 0))
      {
        mScreen = new HYApSQLNoDataScreen(getDataSource());
      }
      else if (getDisplayType() == 1) {
        //Text display keeps the current screen
      }
      else if (getDisplayType() == 0) {
        //do spread sheet stuff
        mScreen = new HYApSQLSpreadSheetScreen(this, renderData);
      }
      // The content pane is cleared every time and then refilled with the current screen if there
      // is one. If no screen has been set yet, for example on a first refresh with type 1 and rows
      // present, the pane stays empty. validate lays out the change.
      getContentPane().removeAll();
    if (mScreen != null)
      getContentPane().add(mScreen, HYADelphiLayoutManager.CLIENT);
    validate();

    //Show warning of row limit when appropriate.
    if ((renderData != null) &&
        (renderData.isRowLimitReached()) &&
        (getShowRowLimitWarning()))
    {
        // The row-limit notice is queued with invokeLater, so it runs later on the event dispatch
        // thread, after the new screen has already been validated. The limit shown is read from
        // the data source's stored query when the task runs.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            Object[] args = { String.valueOf(getDataSource().getQuery().getJdbcRowLimit()) };
            // Row_Limit_Exceeded is a MessageFormat pattern whose first argument receives the row
            // limit as a string; for example, a limit of 500 fills in "500".
            String Message = MessageFormat.format(res.getString("Row_Limit_Exceeded"), args);
            HYADialogFactory.showInfoDialog(
              getCSReport().getCSCache().getDialogOnShowListener(),
              SwingUtilities.getWindowAncestor(HYApSQLViewDisplay.this),
              Message,
              res.getString("Warning"));
          }
        });
    }
  }

	public void setDataSourceName(String pDataSourceName) {
	  ((IHYASQLViewDisplay)getGUIManager()).setDataSourceName(pDataSourceName);
	}

	public void setDataSource(HYACSSQLDataSource sqlDataSource) {
	  ((IHYASQLViewDisplay)getGUIManager()).setDataSource(sqlDataSource);
	}

	public HYACSSQLDataSource getDataSource() {
	  return ((IHYASQLViewDisplay)getGUIManager()).getDataSource();
	}

  /**
   * Override add method to ensure that the object is added to the GUIManager structure
   * @param pComponent HYAComponent
   * @return IHYAComponent
   */
  public IHYAComponent add(IHYAComponent pComponent)
  {
    // Routes by kind: components that are themselves GUI peers become Swing children of this root
    // pane, while manager-only components go to the manager's container tree instead. Null is
    // ignored and returned unchanged.
    if (pComponent!=null)
    {
      if (pComponent instanceof IHYAGUIPeer)
      {
        // The cast to Component selects Container.add(Component) rather than this overload, so the
        // call does not recurse.
        add((Component)pComponent);
      }
      else
      {
        ((IHYAContainer)mGUIManager).add(pComponent);
      }
    }
    return pComponent;
  }

  public IHYAComponent add(IHYAComponent pComponent, Object pConstraints)
  {
    if (pComponent != null)
    {
      // Constraints are stored on the component before routing, so manager-only components keep
      // them even though the manager's add receives no constraints.
      pComponent.setConstraints(pConstraints);
      if (pComponent instanceof IHYAGUIPeer)
      {
        super.add((Component)pComponent, pConstraints);
      }
      else
      {
        ((IHYAContainer)mGUIManager).add(pComponent);
      }
    }
    return pComponent;
  }

  public IHYAComponent add(IHYAComponent pComponent, Object pConstraints, int i)
  {
    if (pComponent != null)
    {
      pComponent.setConstraints(pConstraints);
      if (pComponent instanceof IHYAGUIPeer)
      {
        // The index is applied only to peer components; manager-only components are added to the
        // manager without it.
        super.add((Component)pComponent, pConstraints, i);
      }
      else
      {
        ((IHYAContainer)mGUIManager).add(pComponent);
      }
    }
    return pComponent;
  }

  public void setLayoutName(String pLayoutName)
  {
    ((IHYAContainer)mGUIManager).setLayoutName(pLayoutName);
  }

  /**
  * Return the reference to the current screen
  * @return HYApSQLBaseScreen
  */
  public HYApSQLBaseScreen getScreen()
  {
    // Null until refresh(QueryResult) first installs a screen.
    return mScreen;
  }

  public String getLayoutName()
  {
    return ((IHYAContainer)mGUIManager).getLayoutName();
  }

  public void setConstraints(Object pConstraints)
  {
    ((IHYAComponent)mGUIManager).setConstraints(pConstraints);
  }

  public Object getConstraints()
  {
    return ((IHYAComponent)mGUIManager).getConstraints();
  }

  public IHYAContainer getMPParent()
  {
    // Assumes the Swing parent implements IHYAContainer; any other parent type makes this throw
    // ClassCastException, and a peer without a parent returns null.
    return (IHYAContainer)getParent();
  }

  public IHYAComponent[] getMPComponents()
  {
    // Lists only the direct Swing children of this root pane that implement IHYAComponent, in
    // child order; components added only to the manager do not appear here.
    java.awt.Component[] comps = getComponents();
    java.util.List mpList = new java.util.ArrayList();
    for (int i = 0; i < comps.length; i++)
      if (comps[i] instanceof IHYAComponent)
        mpList.add(comps[i]);
    return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
  }

  /**
   * Does nothing; the peer performs no layout of its own.
   */
  public void layoutContainer()
  {
  }

	public String getDataSourceName() {
	  return ((IHYASQLViewDisplay)getGUIManager()).getDataSourceName();
	}

	public String[][] getTopData() {
	  return ((IHYASQLViewDisplay)getGUIManager()).getTopData();
	}

	public String[][] getBottomData() {
	  return ((IHYASQLViewDisplay)getGUIManager()).getBottomData();
	}

	public String[][] getLeftData() {
	  return ((IHYASQLViewDisplay)getGUIManager()).getLeftData();
	}

	public String[][] getRightData() {
	  return ((IHYASQLViewDisplay)getGUIManager()).getRightData();
	}

	public void setTopData(String[][] data) {
	  ((IHYASQLViewDisplay)getGUIManager()).setTopData(data);
	}

	public void setBottomData(String[][] data) {
	   ((IHYASQLViewDisplay)getGUIManager()).setBottomData(data);
	}

	public void setLeftData(String[][] data) {
	  ((IHYASQLViewDisplay)getGUIManager()).setLeftData(data);
	}

	public void setRightData(String[][] data) {
	  ((IHYASQLViewDisplay)getGUIManager()).setRightData(data);
	}

  public void setDisplayType(int pDisplayType) {
    ((IHYASQLViewDisplay)getGUIManager()).setDisplayType(pDisplayType);
  }

	public int getDisplayType() {
	  return ((IHYASQLViewDisplay)getGUIManager()).getDisplayType();
	}

  public void editComponent(Hashtable argTable)
  {
    // Resolves the data source in the same way as refresh(), except that any exception is only
    // printed to standard error and the method continues. If no data source results, the caller's
    // table gets wasSuccessful FALSE and no dialog opens.
    try
    {
      //Initialize the data source if none is set
      if (getDataSource() == null)
        {
          HYACSSQLDataSource refreshDataSource = getCSReport().getSQLDataSource(getDataSourceName());
          if (refreshDataSource == null)
          {
            setDataSource(getCSReport().newSQLDataSource(this));
            setDataSourceName(getDataSource().getInstanceName());
          }
          else
          {
            setDataSource(refreshDataSource);
            setDataSourceName(getDataSource().getInstanceName());
          }
        }
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
    }
    if (getDataSource() == null)
    {
      argTable.put("wasSuccessful", Boolean.FALSE);
      return;
    }
    HYASQLQuery query = getDataSource().getQuery();

    // An unset or empty driver marks a query that was never configured. It is filled with a
    // default vendor code, driver class and connect string, and an empty user ID and password,
    // before the dialog opens.
    if ((query.getJdbcDriver() == null) ||
        (query.getJdbcDriver().equalsIgnoreCase("")))
    {
      //Setting Defaults
      query.setVendor(3);
      query.setJdbcDriver("com.microsoft.jdbc.sqlserver.SQLServerDriver");
      query.setJdbcConnectString("jdbc:microsoft:sqlserver://HOST-NAME:1433;DatabaseName=DATABASE-NAME;SelectMethod=cursor");
      query.setJdbcUserID("");
      query.setJdbcPassword("");
    }
    // A copy of the query, taken after any defaults are applied and including the analyzer
    // user-and-password flag, is put back as the data source's query when the dialog is not
    // confirmed.
    HYASQLQuery originalQuery = new HYASQLQuery();

    originalQuery.setJdbcConnectString(query.getJdbcConnectString());
    originalQuery.setJdbcDriver(query.getJdbcDriver());
    originalQuery.setJdbcPassword(query.getJdbcPassword());
    originalQuery.setJdbcQuery(query.getJdbcQuery());
    originalQuery.setJdbcRowLimit(query.getJdbcRowLimit());
    originalQuery.setJdbcFetchSize(query.getJdbcFetchSize());
    originalQuery.setJdbcUserID(query.getJdbcUserID());
    originalQuery.setVendor(query.getVendor());
    originalQuery.setIsUsingAnalyzerUserAndPass(query.isUsingAnalyzerUserAndPass());

    HYAGenericAppDialog queryEditor =
        HYADialogFactory.MakeSQLQueryDialog(SwingUtilities.windowForComponent(this), getDataSource());
    queryEditor.show();
    // On confirm, the panel's query becomes the data source's query and data is loaded with a
    // tag-parsed copy. wasSuccessful is set TRUE even when loading fails, because failures are
    // only reported in dialogs.
    if (queryEditor.wasSuccessful())
    {
      HYASQLQueryPanel queryPanel = (HYASQLQueryPanel)queryEditor.getContentPanel();
      query = queryPanel.getQuery();
      getDataSource().setQuery(query);
      try
      {
        HYASQLQuery currentQuery = new HYASQLQuery();
        //Attempt to render Data
        currentQuery.setJdbcConnectString(query.getJdbcConnectString());
        currentQuery.setJdbcDriver(query.getJdbcDriver());
        currentQuery.setJdbcPassword(query.getJdbcPassword());
        currentQuery.setJdbcRowLimit(query.getJdbcRowLimit());
        currentQuery.setJdbcFetchSize(query.getJdbcFetchSize());
        currentQuery.setJdbcUserID(query.getJdbcUserID());
        currentQuery.setVendor(query.getVendor());
        // Unlike refresh(), this copy sets the query text once, already tag-parsed.
        currentQuery.setJdbcQuery(parseQueryTags(query.getJdbcQuery()));
        QueryResult renderData = getDataSource().loadData(this, currentQuery);

        //Show warning when row limit is reached.
        if ((renderData.isRowLimitReached()) &&
            (getShowRowLimitWarning()))
        {
          HYADialogFactory.showInfoDialog(
            getCSReport().getCSCache().getDialogOnShowListener(),
            SwingUtilities.getWindowAncestor(this),
            "Row limit reached.  Query truncated to " +
            currentQuery.getJdbcRowLimit()+ " rows.",
            "Load Data Failed");
        }

        // Only an error-free result is rendered here, whereas refresh() renders the result even
        // after reporting an error.
        if (renderData.isExceptionTripped())
        {
          HYADialogFactory.showErrorDialog(
            getCSReport().getCSCache().getDialogOnShowListener(),
            (Frame)SwingUtilities.getWindowAncestor(this),
            renderData.getExceptionMessage(),
            res.getString("LOAD_DATA_FAILED"));
        }
        else
        {
          //Render data
          refresh(renderData);
        }
      }
      catch (Exception ex)
      {
        /* Post the error */
        HYADialogFactory.showErrorExceptionDialog(getCSReport().getCSCache().getDialogOnShowListener(),
                                (Frame)SwingUtilities.getWindowAncestor(this), res.getString("BAD_QUERY"), ex);
      }
      argTable.put("wasSuccessful", Boolean.TRUE);
      // Runs after the load attempt whether or not it succeeded, so the manager reinitializes with
      // the newly set query.
      initializeSQLViewDisplay();
    }
    else
    {
      getDataSource().setQuery(originalQuery);
      argTable.put("wasSuccessful", Boolean.FALSE);
    }
    // The dialog is disposed on both paths once its result has been read.
    queryEditor.dispose();
  }

  /**
   * Sets the transmit cursor on this component, keyed by its runtime class, before a transmission
   * starts.
   */
  public void beforeTransmit()
  {
    //Show the transmit cursor
    HYAGUIUtil.setTransmitCursor(getClass(), this);
  }

  /**
   * Clears the transmit cursor set in beforeTransmit, using the same class key, once the
   * transmission ends.
   */
  public void afterTransmit()
  {
    //Clear the transmit cursor
    HYAGUIUtil.clearTransmitCursor(getClass(), this);
  }
}
