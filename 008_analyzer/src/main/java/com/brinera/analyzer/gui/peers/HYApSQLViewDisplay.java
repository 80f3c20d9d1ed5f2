/*
 * Shows the rows of a SQL query inside a root pane and keeps its state (data instance, session,
 * models, cell arrays, dirty flag, view mode) in an HYAmSQLViewDisplay manager created by the
 * constructor. The manager is registered as a property change listener. Loading looks up the data
 * instance in the client session, runs a translated copy of its query and passes the result to
 * displayResult. displayResult then swaps the content pane to a spreadsheet or no-data screen.
 * editComponent lets the user change the query in a dialog and reloads when it is confirmed. Most
 * methods cast the manager to IHYASQLViewDisplay, so any manager given to setGUIManager must
 * implement it.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.QueryEditorPanel;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.table.SpreadsheetLookAndFeel;
import com.brinera.analyzer.printing.PrintParams;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.usersession_base.client.ClientSession2;
import com.brinera.analyzer.usersession_base.client.DataInstance;
import com.brinera.analyzer.usersession_base.QueryResult2;
import com.brinera.analyzer.usersession_base.DataModel;
import com.brinera.analyzer.usersession_base.QueryDefinition;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class HYApSQLViewDisplay
    extends JRootPane
    implements IHYAGUIPeer, IHYASQLViewDisplay, ComponentEditor,
    RequestListener {
  /**
   * Catalog for the dialog texts and for the HostName and DBName values that editComponent uses to
   * build a default connection URL.
   */
  private ResourceCatalog res = ResourceManager.getCatalog(ResourceManager.
      DEFAULT_BUNDLE);

  /**
   * Holds this view's state for the delegating methods below; it is set by createGUIManager before
   * the constructor returns.
   */
  IHYAGUIManager mGUIManager = null;
  /**
   * Screen currently shown in the content pane; displayResult replaces it and getScreen returns
   * it.
   */
  HYApSQLBaseScreen mScreen = null;
  Font defaultFormat = new Font("Times New Roman", Font.PLAIN, 12);
  protected PrintParams mPrintParams = new PrintParams();
  protected boolean mStopPrintThread;

  public HYApSQLViewDisplay() {
    // The layout is set before the manager exists; displayResult adds each screen with this
    // layout's constraint n.
    this.getContentPane().setLayout(new HYADelphiLayoutManager());
    // The parent is still null during construction, so the nested-container branch of
    // createGUIManager is skipped here and the manager is only registered.
    createGUIManager();
  }

  public void setGUIManager(IHYAGUIManager gui) {
    // Detaches the previous manager first so a replaced manager stops receiving property changes.
    removePropertyChangeListener(mGUIManager);
    mGUIManager = gui;
    // Back-link so the manager can reach this peer.
    gui.setPeer(this);

    addPropertyChangeListener(mGUIManager);
  }

  public IHYAGUIManager getGUIManager() {
    return mGUIManager;
  }

  public IHYAGUIManager createGUIManager() {
    HYAmSQLViewDisplay dispManager = new HYAmSQLViewDisplay(this);
    //set the GuiManager to container's in case one already exists.

    Container peerParent = getParent();
    // When this view already sits in an HYApJComponent that has a manager, the new manager becomes
    // its child, so the manager tree follows the component tree.
    if (peerParent != null) {
      if (peerParent instanceof HYApJComponent) {
        IHYAGUIManager containerGUIManager = ( (HYApJComponent) peerParent).
            getGUIManager();
        if (containerGUIManager != null) { //nested container
          ( (HYAmJComponent) containerGUIManager).addChild( (
              HYAmJComponent) dispManager);
        }
      }
    }

    setGUIManager(dispManager);

    return dispManager;
  }

  /**
   * Clears the Swing children and then the manager's children; an exception from either is
   * swallowed, and if the first throws the second is skipped.
   */
  public void removeAll() {
    try {
      super.removeAll();
      ( (HYAmJComponent) getGUIManager()).removeAllChildren();
    }
    catch (Exception e) {
    };
  }

  public void removeComponent(IHYAComponent component) {
    try {
      // A failed cast or Swing removal is ignored; the manager child is still removed below.
      super.remove( (JComponent) component);
    }
    catch (Exception e) {};
    ( (HYAmJComponent) getGUIManager()).removeChild(component);
  }

  /**
   * The manager translates query text; loadData2 and editComponent pass each query through here
   * before loading.
   */
  public String translate(String value) {
    return ( (IHYASQLViewDisplay) mGUIManager).translate(value);
  }

  public void refresh() {
    ( (IHYASQLViewDisplay) mGUIManager).refresh();
  }

  public void setCompact(boolean mCompact) {
    ( (IHYASQLViewDisplay) mGUIManager).setCompact(mCompact);
  }

  public boolean isDirty() {
    return ( (IHYASQLViewDisplay) mGUIManager).isDirty();
  }

  public void setDirty(boolean dirty) {
    ( (IHYASQLViewDisplay) mGUIManager).setDirty(dirty);
  }

  public boolean isRowLimitExceeded() {
    return ( (IHYASQLViewDisplay) mGUIManager).isRowLimitExceeded();
  }

  /**
   * Returns null instead of throwing when the manager cannot supply a table model, including when
   * it is not an IHYASQLViewDisplay.
   */
  public SpreadsheetLookAndFeel getTableModel() {
        try {
      return ( (IHYASQLViewDisplay) mGUIManager).getTableModel();
    } catch (Exception e) {
      return null;
    }
  }

  public void setTableModel(SpreadsheetLookAndFeel tableModel) {
    ( (IHYASQLViewDisplay) mGUIManager).setTableModel(tableModel);
  }

  public void setDataModel(DataModel model) {
    ( (IHYASQLViewDisplay) mGUIManager).setDataModel(model);
  }

  public DataModel getDataModel() {
    return ( (IHYASQLViewDisplay) mGUIManager).getDataModel();
  }

  public void setSession(ClientSession mSession) {
    ( (IHYASQLViewDisplay) mGUIManager).setSession(mSession);
  }

  public void setClientSession(ClientSession2 clientSession2) {
    ( (IHYASQLViewDisplay) mGUIManager).setClientSession(clientSession2);
  }

  public ClientSession2 getClientSession() {
    return ( (IHYASQLViewDisplay) mGUIManager).getClientSession();
  }

  /**
   * Report access needs the concrete HYAmSQLViewDisplay manager, not just the interface.
   */
  public void setReport(HYAmGUIReport m) {
    ( (HYAmSQLViewDisplay) mGUIManager).setReport(m);
  }

  public HYAmGUIReport getReport() {
    return ( (HYAmSQLViewDisplay) mGUIManager).getReport();
  }

  /**
   * Finds the data instance, runs a translated copy of its query and displays the result with no
   * retry on empty rows; an error result shows a dialog but is still passed to displayResult.
   */
  public void loadData2() {
    try {
      // With no instance yet, looks it up by instance key, falls back to a lookup by this
      // component, and records the instance name.
      if (this.getDataInstance() == null) {
        DataInstance sqli = this.getClientSession().findInstance(this.
            getInstanceKey());
        if (sqli == null) {
          this.setDataInstance(getClientSession().findInstance(this));
          setInstanceName(this.getDataInstance().getInstanceName());
        }
        else {
          this.setDataInstance(sqli);
          setInstanceName(this.getDataInstance().getInstanceName());
        }
      }
      else {
        // An instance that is already set must still exist in the session under its name; if the
        // lookup returns null, loading stops without a message.
        DataInstance sqli = getClientSession().findInstance(this.
            getDataInstance().getInstanceName());
        if (sqli == null) {
          return;
        }
      }
      // A new QueryDefinition is filled so that translating its text below leaves the instance's
      // stored query unchanged.
      QueryDefinition qd = new QueryDefinition();
      qd.setUrl( ( (QueryDefinition) this.getDataInstance().getQuery()).getUrl());
      qd.setDriverClass( ( (QueryDefinition)this.getDataInstance().getQuery()).getDriverClass());
      qd.setUserName( ( (QueryDefinition)this.getDataInstance().getQuery()).getUserName());
      qd.setQueryText( ( (QueryDefinition)this.getDataInstance().getQuery()).getQueryText());
      qd.setRowLimit( ( (QueryDefinition)this.getDataInstance().getQuery()).getRowLimit());
      qd.setUrl( ( (QueryDefinition) this.getDataInstance().getQuery()).getDatabaseName());
      qd.setPassword( ( (QueryDefinition) this.getDataInstance().getQuery()).getPassword());
      qd.setDriverClass( ( (QueryDefinition) this.getDataInstance().getQuery()).getDriverName());
      qd.setQueryText(translate(qd.getQueryText()));
      QueryResult2 qr = this.getDataInstance().loadData(this,qd);
      if (qr.hasError()) {
        DialogFactory.showErrorDialog(this.getClientSession().getSession().getFrame(),
                                      (Frame) SwingUtilities.
                                      getWindowAncestor(
                                      HYApSQLViewDisplay.this),
                                      qr.getErrorMessage(),
                                     "Load Data Failed");
      }
      // tryAgain false ends the reload cycle: displayResult(result) with empty rows calls
      // loadData2, which comes back here, so one empty result causes at most one reload.
      this.displayResult(qr, false);
    }
    catch (Exception e) {
      // Any exception, including one from a null instance after the lookups above, ends in an
      // exception dialog instead of propagating.
      DialogFactory.showExceptionDialog(this.getClientSession().getSession().
                                        getFrame(),
                                        (Frame) SwingUtilities.
                                        getWindowAncestor(HYApSQLViewDisplay.
          this),
                                        "Load Data Failed", e);
    }
  }

  public void displayResult(QueryResult2 result) {
    displayResult(result,true);
  }

  /**
   * Picks the screen from the rows and the view mode, makes it the only child of the content pane,
   * and warns on truncation.
   */
  public void displayResult(QueryResult2 result, boolean tryAgain) {
    if ( (result.getRows() == null) || (result.getRows().length == 0)) {
      // Example: zero rows with tryAgain true reloads through loadData2; if the reload again has
      // zero rows it arrives with tryAgain false and a no-data screen is built.
      if (tryAgain) {
        loadData2();
        return;
      }

      mScreen = new HYApSQLNoDataScreen(getDataInstance());
    }
    else {
      // Mode 0 builds a spreadsheet over the result; mode 1 and any other mode keep the previous
      // mScreen.
      if (this.getViewMode() == 1) {
        // view mode 1 builds no new screen
      }
      else if (this.getViewMode() == 0) {
        mScreen = new HYApSQLSpreadSheetScreen(this,result);
      }
    }
    // The old screen is removed before the new one is added, so one screen is shown; validate then
    // lays it out.
    this.getContentPane().removeAll();
    this.getContentPane().add(mScreen, HYADelphiLayoutManager.n);
    this.validate();

    // The warning appears only when the result is truncated and the manager reports the row limit
    // exceeded; invokeLater shows it after the current event has finished.
    if (result != null && result.isTruncated() && isRowLimitExceeded()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // The query's row limit fills the first pattern argument; for example, a limit of 500 is
          // passed as the string "500".
          Object[] messageArguments = {String.valueOf(getDataInstance().getQuery().getRowLimit())};
          String rowLimitMessage = MessageFormat.format(res.getString("Row_Limit_Exceeded"), messageArguments);

          DialogFactory.showWarningDialog(getClientSession().getSession().getFrame(), SwingUtilities.getWindowAncestor(HYApSQLViewDisplay.this), rowLimitMessage, res.getString("Warning"));
        }
      });
    }
  }

  public void setInstanceName(String instanceName) {
    ( (IHYASQLViewDisplay) getGUIManager()).setInstanceName(instanceName);
  }

  public void setDataInstance(DataInstance di) {
    ( (IHYASQLViewDisplay) getGUIManager()).setDataInstance(di);
  }

  public DataInstance getDataInstance() {
    return ( (IHYASQLViewDisplay) getGUIManager()).getDataInstance();
  }

  /**
   * Peers become Swing children of this pane, other components go to the manager, and null is
   * ignored; the argument is returned unchanged.
   */
  public IHYAComponent add(IHYAComponent hc) {
    if (hc != null) {
      if (hc instanceof IHYAGUIPeer) {
        this.add( (Component) hc);
      }
      else {
        ( (IHYAContainer) mGUIManager).add(hc);
      }
    }
    return hc;
  }

  public void setLayoutName(String s) {
    ( (IHYAContainer) mGUIManager).setLayoutName(s);
  }

  public HYApSQLBaseScreen getScreen() {
    return mScreen;

  }

  public String getLayoutName() {
    return ( (IHYAContainer) mGUIManager).getLayoutName();
  }

  public void setConstraints(Object o) {
    ( (IHYAComponent) mGUIManager).setConstraints(o);
  }

  public Object getConstraints() {
    return ( (IHYAComponent) mGUIManager).getConstraints();
  }
  /**
   * The parent must implement IHYAContainer, or this cast throws ClassCastException.
   */
  public IHYAContainer getMPParent() {
    return (IHYAContainer) getParent();
  }

  public IHYAComponent[] getMPComponents() {
    // Keeps only children that implement IHYAComponent, in Swing child order; the array is empty
    // when there are none.
    java.awt.Component[] comps = getComponents();
    java.util.List mpList = new java.util.ArrayList();
    for (int i = 0; i < comps.length; i++)
      if (comps[i] instanceof IHYAComponent)
        mpList.add(comps[i]);
    return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
  }

  public void layoutContainer() {

  }

  /**
   * Key that loadData2 and editComponent try first when looking up the instance in the client
   * session.
   */
  public String getInstanceKey() {
    return ( (IHYASQLViewDisplay) getGUIManager()).getInstanceKey();
  }

  public String[][] getColumnHeaders() {
    return ( (IHYASQLViewDisplay) getGUIManager()).getColumnHeaders();
  }

  public String[][] getRowHeaders() {
    return ( (IHYASQLViewDisplay) getGUIManager()).getRowHeaders();
  }

  public String[][] getCellValues() {
    return ( (IHYASQLViewDisplay) getGUIManager()).getCellValues();
  }

  public String[][] getDisplayValues() {
    return ( (IHYASQLViewDisplay) getGUIManager()).getDisplayValues();
  }

  public void setCellValues(String[][] cellValues) {
    ( (IHYASQLViewDisplay) getGUIManager()).setCellValues(cellValues);
  }

  public void setColumnHeaders(String[][] columnHeaders) {
    ( (IHYASQLViewDisplay) getGUIManager()).setColumnHeaders(columnHeaders);
  }

  public void setRowHeaders(String[][] rowHeaders) {
    ( (IHYASQLViewDisplay) getGUIManager()).setRowHeaders(rowHeaders);
  }

  public void setDisplayValues(String[][] displayValues) {
    ( (IHYASQLViewDisplay) getGUIManager()).setDisplayValues(displayValues);
  }

  /**
   * displayResult compares this value with 0 and 1 to choose the screen.
   */
  public int getViewMode() {
    return ( (IHYASQLViewDisplay) getGUIManager()).getViewMode();
  }

  /**
   * Instance lookup works as in loadData2, but failures are only printed; with no instance the
   * edit reports wasSuccessful false.
   */
  public void editComponent(Hashtable hashtable) {
      try {
          if (this.getDataInstance() == null) {
              DataInstance sqli = this.getClientSession().findInstance(this.getInstanceKey());
              if (sqli == null) {
                  this.setDataInstance(getClientSession().findInstance(this));
                  setInstanceName(this.getDataInstance().getInstanceName());
              } else {
                  this.setDataInstance(sqli);
                  setInstanceName(this.getDataInstance().getInstanceName());
              }
          }
      } catch (Exception e) {
          e.printStackTrace(System.err);
      }
      // The lookup above found no instance, so the caller is told of the failure through the
      // hashtable and no dialog opens.
      if (this.getDataInstance() == null) {
          hashtable.put("wasSuccessful", Boolean.FALSE);
          return;
      }

      HYAGenericAppDialog dlg;
      // This is the instance's own query object, not a copy, so the defaults below change the
      // stored query.
      QueryDefinition currentQueryDef = this.getDataInstance().getQuery();
      // Example: a driver class that is null or "" gets driver type 3, a default driver class,
      // empty user and password, and a URL that ends ":1433;DatabaseName=" plus DBName plus
      // ";SelectMethod=cursor", with the host taken from HostName.
      if (currentQueryDef.getDriverClass() == null ||
          currentQueryDef.getDriverClass().equalsIgnoreCase("")) {
          currentQueryDef.setDriverType(3);
          currentQueryDef.setDriverClass("com.microsoft.jdbc.sqlserver.SQLServerDriver");
          currentQueryDef.setUrl("jdbc:microsoft:sqlserver://" +
                                 res.getString("HostName") + ":1433;DatabaseName=" +
                                 res.getString("DBName") +
                                 ";SelectMethod=cursor");
          currentQueryDef.setPassword("");
          currentQueryDef.setUserName("");
      }
      // Snapshot of the query taken before the dialog opens; a cancel puts it back.
      QueryDefinition qd = new QueryDefinition();
      qd.setUrl( ( (QueryDefinition) currentQueryDef).getUrl());
      qd.setDriverClass( ( (QueryDefinition) currentQueryDef).getDriverClass());
      qd.setUserName( ( (QueryDefinition) currentQueryDef).getUserName());
      qd.setQueryText( ( (QueryDefinition) currentQueryDef).getQueryText());
      qd.setRowLimit( ( (QueryDefinition) currentQueryDef).getRowLimit());
      qd.setUrl( ( (QueryDefinition) currentQueryDef).getDatabaseName());
      qd.setPassword( ( (QueryDefinition) currentQueryDef).getPassword());
      qd.setDriverClass( ( (QueryDefinition) currentQueryDef).getDriverName());

      // The dialog edits the data instance; after show, isConfirmed tells whether the user
      // accepted.
      dlg = (HYAGenericAppDialog) DialogFactory.createQueryDialog(SwingUtilities.
                                                                  windowForComponent(this),
          this.getDataInstance());
      dlg.show();

      if (dlg.isConfirmed()) {
          QueryDefinition newQuery = (QueryDefinition) ( (QueryEditorPanel) dlg.
                                                        getEditorPanel()).
                                    getQuery();
          // The edited query is stored on the instance before loading, so it is kept even if the
          // load below fails.
          getDataInstance().setQuery(newQuery);
          try {

              // The snapshot object is reused for the run, with its fields overwritten from the
              // new query and its text translated.
              qd.setUrl(( (QueryDefinition) newQuery).getUrl());
              qd.setDriverClass( ( (QueryDefinition) newQuery).getDriverClass());
              qd.setUserName( ( (QueryDefinition) newQuery).getUserName());
              qd.setRowLimit( ( (QueryDefinition) newQuery).getRowLimit());
              qd.setUrl( ( (QueryDefinition) newQuery).getDatabaseName());
              qd.setPassword( ( (QueryDefinition) newQuery).getPassword());
              qd.setDriverClass( ( (QueryDefinition) newQuery).getDriverName());
              qd.setQueryText(translate( ( (QueryDefinition) newQuery).
                        getQueryText()));


              QueryResult2 qr = this.getDataInstance().loadData(this,qd);

              // This warning is shown before display, and displayResult checks the same condition
              // again.
              if (qr.isTruncated() && isRowLimitExceeded()) {
                DialogFactory.showWarningDialog(this.getClientSession().getSession().getFrame(), SwingUtilities.getWindowAncestor(HYApSQLViewDisplay.this),
                    "Row limit reached.  Query truncated to "+qd.getRowLimit()+" rows.", "Load Data Failed");
              }

              if (!qr.hasError()) {
                  // displayResult is called with tryAgain true, so an empty result causes one
                  // reload through loadData2.
                  displayResult(qr);
              }
              else {
                  DialogFactory.showErrorDialog(this.getClientSession().getSession().getFrame(),
                                                (Frame) SwingUtilities.
                                                getWindowAncestor(
                      HYApSQLViewDisplay.this), qr.getErrorMessage(),
                      this.res.getString("LOAD_DATA_FAILED"));
              }

          }
          catch (Exception e) {
              DialogFactory.showExceptionDialog(this.getClientSession().getSession().
                                                getFrame(),
                                                (Frame) SwingUtilities.
                                                getWindowAncestor(
                                                HYApSQLViewDisplay.
                                                this), this.res.getString(
                  "BAD_QUERY"), e);
          }
          // wasSuccessful is TRUE whenever the dialog was confirmed, even if the load above failed
          // or threw.
          hashtable.put("wasSuccessful", Boolean.TRUE);
          refresh();
      }
      else {
          // On cancel, the snapshot taken before the dialog becomes the instance's query again.
          getDataInstance().setQuery(qd);
          hashtable.put("wasSuccessful", Boolean.FALSE);
      }
      // The dialog is disposed on both the confirm and cancel paths.
      dlg.dispose();
  }

  /**
   * Request callbacks bracket a transmission; ComponentUtil handles the begin and end for this
   * component.
   */
  public void beforeTransmit() {
    com.brinera.analyzer.gui.util.ComponentUtil.beginRequest(this);
  }

  public void afterTransmit() {
    com.brinera.analyzer.gui.util.ComponentUtil.endRequest(this);
  }

  /**
   * Session events and resets are also passed to ComponentUtil.
   */
  public void onSessionEvent() {
    com.brinera.analyzer.gui.util.ComponentUtil.onSessionEvent(this);
  }

  public void onSessionReset() {
    com.brinera.analyzer.gui.util.ComponentUtil.onSessionReset(this);
  }
}
