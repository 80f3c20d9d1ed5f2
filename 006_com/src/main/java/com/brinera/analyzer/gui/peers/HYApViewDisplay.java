/*
 * Acts as a Swing root pane that shows one analysis view: a strip at the top holds a filter panel
 * and a page bar, and a single screen peer (spreadsheet, chart or pinboard) fills the center.
 * Nearly every property is stored in a GUI manager. The manager is created lazily by
 * getGUIManager, tied back to this peer, and subscribed to its property changes. init builds the
 * top strip once a data source exists. createScreenPeer and clearScreenPeer add and remove the
 * screen, and page bar events return through actionPerformed as undoable page changes on that
 * screen. A visible glass pane catches clicks so the enclosing report can make this its current
 * view.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.HYADataSourceLinkFeedbackPanel;
import com.brinera.analyzer.formdesigner.HYADesignMenuCreator;
import com.brinera.analyzer.formdesigner.HYAFDDesignPanel;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.managers.HYAmChartScreen;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmPinboardScreen;
import com.brinera.analyzer.gui.managers.HYAmSpreadSheetScreen;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewScreen;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.gui.paging.HYAPageBar;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.IHYAPinboardListener;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.olapgui.components.HYAFilterPanel;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYADrillLinkEvent;
import com.brinera.analyzer.usersession_base.client.HYARelationalDrillLinkEvent;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.utils.general.HYAResult;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Acts as its own MouseListener for glass pane clicks and is the ActionListener handled in
 * actionPerformed; most other interface methods forward to the manager.
 */
public class HYApViewDisplay extends JRootPane
    implements MouseListener, IHYAGUIPeer, IHYAViewDisplay, IHYACustomEditor, IHYADataSourceListener,
    IHYATransmitListener, HYADesignMenuCreator, ActionListener
{
    /**
     * Supplies the localized error dialog title and the design menu labels used below.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResViewDisplay");

    /**
     * Stays null until setGUIManager runs or the first getGUIManager call creates a manager; the
     * add, layout name and constraints methods read this field directly, so they rely on a manager
     * already being set.
     */
    IHYAGUIManager mGUIManager = null;

    // below are peer onlies.
    HYApViewScreen mScreen = null;

    protected int  mCurrentOlapPagePrintIdx;
    protected int  mPrintPageNumOffset;
    protected int  mPrintAnchorPage;
    protected HYAPrintParams mPrintParams = new HYAPrintParams(); //this is the default print param for when we are on the container

    protected transient HYAPageBar mPageBar = null; //show selected Members for paging
    protected transient HYAFilterPanel mFilterPanel = null;
    protected transient JPanel mUtilityPanel = null;  //to contain a Page Bar/filter panel pairing

    public HYApViewDisplay()
    {
        // The glass pane covers the whole root pane, so with a listener attached and the pane made
        // visible below, clicks reach mouseClicked whatever child lies underneath.
        getGlassPane().addMouseListener(this);
        //override this so paging can be handled before getting into the screen area.
      /* The way this works means we get in the way before anybody else does which is a little yukky
      but is practical given the way we refresh and hide the screen when the datasource changes. */
      getContentPane().setLayout(new BorderLayout());

      //allow the glass to intercept all selected mouse movements.
      getGlassPane().setVisible(true);

    }

    public HYApViewDisplay(IHYAGUIManager guiManager)
    {
        // Construct base class.
        this();
        // Besides storing the manager, setGUIManager tells it which peer it serves and subscribes
        // it to this component's property changes.
        setGUIManager(guiManager);
    }

    public HYApViewDisplay(HYACSDataSource dataSource)
    {
        // Construct base class.
        this();
        // Initialize data members
        init(dataSource);
    }

    /**
    * Initializes the GUI to a set of defaults.
    *
    * @param dataSource - HYACSDataSource
    */
    public void init(HYACSDataSource dataSource)
    {
        ((IHYAViewDisplay) getGUIManager()).init(dataSource);
        // The manager has to receive the data source first, because init() does nothing while
        // getDataSource() returns null.
        init();
    }

    public void init()
    {
        // The null check on mUtilityPanel lets refresh call this every time while the strip is
        // built only once, and only after a data source is set.
        if((getDataSource() != null) && (mUtilityPanel == null))
        {
            mUtilityPanel = new JPanel(new BorderLayout());
            // The strip takes the content pane's NORTH slot; createScreenPeer puts the screen in
            // CENTER.
            getContentPane().add(mUtilityPanel, BorderLayout.NORTH);
            mFilterPanel = new HYAFilterPanel(getDataSource());
            // Stays hidden until showFilterPanel(true) is called.
            mFilterPanel.setVisible(false);
            // The bar is built from the page model, the manager's current multi-page mode and this
            // display.
            mPageBar = new HYAPageBar(getPageManager().getModel(), getMultiPageMode(), this);
            // Registered so the bar follows page changes made through the page manager.
            getPageManager().addPageListener(mPageBar);
            mUtilityPanel.add(mFilterPanel, BorderLayout.CENTER);
            mUtilityPanel.add(mPageBar, BorderLayout.SOUTH);
        }
    }

    public void refresh()
    {
        //move the initialization pieces away from the creation since we don't always need these.
        if(getDataSource() != null)
        {
            // Runs init first so mPageBar exists before it is used below; the data source is known
            // to be non-null here.
            init();
            // Re-applies the current display type, subtype and screen manager through the manager.
            setDisplay(getDisplayType(), getDisplaySubType(), this.getScreenManager());
            // Paging is shown only when there are pages and the source is connected; for example,
            // a disconnected source that has pages still hides the bar.
            boolean shouldShowPaging = getPageManager().hasPages() && getDataSource().isConnected();
            mPageBar.setVisible(shouldShowPaging);
            if(shouldShowPaging)
            {
                // The bar is refreshed only when it is visible.
                mPageBar.refresh();
            }
        }
    }

    /**
     * On the first call mGUIManager is null, and Swing ignores a null listener in
     * removePropertyChangeListener. The manager must also be a property change listener, since it
     * is registered as one below.
     */
    public void setGUIManager(IHYAGUIManager guiManager)
    {
        // Remove event listeners on the old GUI manager.
        removePropertyChangeListener(mGUIManager);
        // Remember manager.
        mGUIManager = guiManager;
        // Let the manager know that a peer is attached.
        mGUIManager.setGUIPeer(this);
        // Add event listeners for the new manager.
        addPropertyChangeListener(mGUIManager);
    }

    /**
     * Lazy creation lets every forwarding getter and setter in this class work even before a
     * manager has been assigned.
     */
    public IHYAGUIManager getGUIManager()
    {
        // If a GUI manager has not been created to manage the properties for this display.
        if(mGUIManager == null)
        {
            // Create a GUI manager for the display.
            createGUIManager();
        }
        // Return the GUI manager.
        return mGUIManager;
    }

  /**
   * Builds a view-display manager bound to this peer. When the Swing parent is a JComponent peer
   * with a manager, the new manager is added to that one, so the manager tree follows the Swing
   * tree.
   */
  public IHYAGUIManager createGUIManager()
  {
    HYAmViewDisplay manager = new HYAmViewDisplay(this);
    //if we found a container, add these to it as well.

    // See if parent is a JComponent peer.
    Container parent = this.getParent();
    // Only a HYApJComponent parent links the managers; a null or other parent leaves the new
    // manager standalone.
    if(parent != null  && parent instanceof HYApJComponent)
    {
      // Start by assuming there is no GUI manager for parent.
      IHYAGUIManager parentManager = null;
      // If parent is a JComponent peer, use its GUI manager instead.
      if(parent instanceof HYApJComponent)
      {
        parentManager = ((HYApJComponent) parent).getGUIManager();
      }
      if(parentManager != null)
      {
        ((HYAmJComponent) parentManager).add((HYAmJComponent) manager);
      }
    }
      // Installed last, so the manager is wired as a property change listener only after it is
      // linked to its parent.
      setGUIManager(manager);
    return manager;
  }

  /**
   * Shows an error dialog only for a failed result; successful results produce nothing.
   */
  public void displayValidation(HYAResult result)
  {
    if(result.failed())
    {
      HYADialogFactory.showErrorDialog(null, null, result.getMessage(), result.getTitle());
    }
  }

    public void setDataSourceName(String dataSourceName)
    {
        ((IHYAViewDisplay) getGUIManager()).setDataSourceName(dataSourceName);
    }

    public void setDisplayType(int displayType)
    {
        ((IHYAViewDisplay) getGUIManager()).setDisplayType(displayType);
    }

    public void setDisplaySubType(int displaySubType)
    {
        ((IHYAViewDisplay) getGUIManager()).setDisplaySubType(displaySubType);
    }

    public void setDisplay(int displayType, int displaySubType)
    {
        // Keeps the manager's current screen manager, so callers change only the type and subtype.
        setDisplay(displayType, displaySubType, ((IHYAViewDisplay) getGUIManager()).getScreenManager());
    }

    public void setDisplay(int displayType, int displaySubType, HYAmViewScreen screenManager)
    {
        ((IHYAViewDisplay) getGUIManager()).setDisplay(displayType, displaySubType, screenManager);
    }

    /**
     * Picks the screen peer class from the class of the current screen manager and adds it to
     * CENTER. It does not remove an earlier screen; clearScreenPeer does that.
     */
    public void createScreenPeer()
    {
        HYAmViewScreen screenManager = getScreenManager();
        if(screenManager instanceof HYAmSpreadSheetScreen)
        {
            mScreen = new HYApSpreadSheetScreen(getPageManager(), getDataSource(), getSpreadsheetData(), screenManager);
        }
        else if(screenManager instanceof HYAmChartScreen)
        {
            mScreen = new HYApChartScreen(getPageManager(), getDataSource(), getChartData(), screenManager);
        }
        else if(screenManager instanceof HYAmPinboardScreen)
        {

            // The pinboard peer reports to this listener. When its data is deleted, the pinboard
            // data is dropped and the display switches to type 1, subtype 0.
            IHYAPinboardListener listener = new IHYAPinboardListener()
            {
                public void update(HYAPinboardData pdata)
                {
                    //do any listening here
                }

                public void delete(HYAPinboardData pdata)
                {
                    // fall back to the spreadsheet display
                    setPinboardData(null);
                    setDisplay(1, 0);
                }
            };
            HYAPinboardData pinboardData = getPinboardData();
            mScreen = new HYApPinboardScreen(getPageManager(), getDataSource(), pinboardData, listener, screenManager);
            // An empty pinboard switches at once to display 1/0 and returns before the content
            // pane is changed or any error is reported.
            if(pinboardData.isEmpty())
            {
                setDisplay(1, 0);
                return;
            }

        }
        // Re-applies the manager's own mode so the page bar style matches it; switchStyles runs
        // only on a mismatch.
        setMultiPageMode(getMultiPageMode());
        getContentPane().add(mScreen, BorderLayout.CENTER);

        //show errors that don't prevent construction, but might invalidate the query.
        if(getDataSource().hasData() && getDataSource().getOLAPState().getErrorCondition() != null)
        {
            HYADialogFactory.showErrorExceptionDialog(null, null,
                                                      res.getString("ErrorsDetected"),
                                                      getDataSource().getOLAPState().getErrorCondition(),
                                                      400, 200);

            // Clearing the condition means the error is shown only once, not again on the next
            // rebuild of the screen.
            getDataSource().getOLAPState().setErrorCondition(null);
        }
    }

    /**
    * Lets the user pick a row or column dimension and define traffic lights for it.
    * Returns whether any traffic light definitions exist afterwards.
    */
    public boolean checkTrafficLight()
    {
        IHYAViewDisplay guiManager = (IHYAViewDisplay) getGUIManager();
        // Without a data source there is nothing to define, so false is returned.
        if(guiManager.getDataSource() == null)
        {
            return false;
        }


        LinkedList dims = new LinkedList();
        HYAOLAPDimSet dimSet = guiManager.getDataSource().getDimensionSet();
        // Candidates come only from axes 1 and 2; dimensions on other axes cannot be chosen.
        dims.addAll(dimSet.getDimSelectionsOnAxis(1));
        dims.addAll(dimSet.getDimSelectionsOnAxis(2));

        HYAGenericAppDialog dlg = HYADialogFactory.MakeTLDimSelectionDlg(null, dims);
        dlg.setVisible(true);
        String dimName = null;
        // Cancelling the pick disposes the dialog and returns false without opening the traffic
        // light dialog.
        if(!dlg.wasSuccessful())
        {
            dlg.dispose();
            return false;
        }
        else
        {
            // The selection dialog yields the chosen dimension selection, whose name and axis set
            // up the traffic light dialog.
            HYAOLAPDimSelection dimSelection = (HYAOLAPDimSelection) dlg.getDialogData();
            dlg.dispose();
            HYAGenericAppDialog dlg2 =
                HYADialogFactory.MakeTrafficLightDlg(null,
                                                     guiManager.getDataSource(), null,
                                                     dimSelection.getName(), dimSelection.getAxis());
            dlg2.show();

            HYADTOManager dtoMan = guiManager.getDataSource().getDTOManager();
            // The result depends on whether any traffic light definition DTOs exist after the
            // dialog, not on how the dialog closed; for example, closing it with two existing
            // definitions still applies them and returns true.
            LinkedList l = dtoMan.getDTOs("DTOTrafficLightDefinition");
            if((l != null) && (l.size() > 0))
            {
                try
                {
                    // Failures while applying are logged and do not change the return value.
                    dtoMan.applyAllDTOs(null);
                }
                catch(Exception ex)
                {
                    HYAUtil.logException(ex);
                }
            }
            dlg2.dispose();
            return (l != null && l.size() > 0);
        }

    }

    public HYASpreadsheetData getSpreadsheetData()
    {
        // These three getters cast to the concrete manager class, so they need the HYAmViewDisplay
        // that createGUIManager builds, or a subclass of it.
        return ((HYAmViewDisplay) getGUIManager()).getSpreadsheetData();
    }

    public HYAChartData getChartData()
    {
        return ((HYAmViewDisplay) getGUIManager()).getChartData();
    }

    public HYAPinboardData getPinboardData()
    {
        return ((HYAmViewDisplay) getGUIManager()).getPinboardData();
    }

    public void setSpreadsheetData(HYASpreadsheetData data)
    {
        ((IHYAViewDisplay) getGUIManager()).setSpreadsheetData(data);

    }

    public void setChartData(HYAChartData data)
    {
        ((IHYAViewDisplay) getGUIManager()).setChartData(data);

    }

    public void setPinboardData(HYAPinboardData data)
    {
        ((IHYAViewDisplay) getGUIManager()).setPinboardData(data);

    }

    public void setDataSource(HYACSDataSource dataSource)
    {
        ((IHYAViewDisplay) getGUIManager()).setDataSource(dataSource);
    }

    public void setMultiPageMode(boolean multiPageMode)
    {
        ((IHYAViewDisplay) getGUIManager()).setMultiPageMode(multiPageMode);
        // The manager is updated first. The bar switches only if its style differs, so when
        // actionPerformed passes the bar's own style no switch is triggered back.
        if(mPageBar != null && mPageBar.isMultiStyle() != multiPageMode)
        {
            mPageBar.switchStyles(multiPageMode);
        }
    }

    private void setUndoablePage()
    {
        if(mScreen != null)
        {
            // Depends on init having built mPageBar. The screen skips the change when the current
            // page already holds the members; otherwise it records an undo step, changes the page
            // and fires data-changed and data-loaded.
            mScreen.setUndoablePage(mPageBar.getPage());
        }
    }

    public void setPageManager(HYAPageManager pageManager)
    {
        ((IHYAViewDisplay) getGUIManager()).setPageManager(pageManager);
    }

    /**
     * Swing peers join this pane's component tree, while other components go to the manager, which
     * must be a container. A null component is ignored and returned unchanged.
     */
    public IHYAComponent add(IHYAComponent component)
    {
        if(component != null)
        {
            if(component instanceof IHYAGUIPeer)
            {
                add((Component) component);
            }
            else
            {
                ((IHYAContainer) mGUIManager).add(component);
            }
        }
        return component;
    }

    public IHYAComponent add(IHYAComponent component, Object constraints)
    {
        if(component != null)
        {
            // The constraints are stored on the component before either branch, so the manager
            // branch also keeps them.
            component.setConstraints(constraints);
            if(component instanceof IHYAGUIPeer)
            {
                super.add((Component) component, constraints);
            }
            else
            {
                ((IHYAContainer) mGUIManager).add(component);
            }
        }
        return component;
    }

    /**
     * The index is used only for Swing peers; the manager branch gets the component without it.
     */
    public IHYAComponent add(IHYAComponent component, Object constraints, int index)
    {
        if(component != null)
        {
            component.setConstraints(constraints);
            if(component instanceof IHYAGUIPeer)
            {
                super.add((Component) component, constraints, index);
            }
            else
            {
                ((IHYAContainer) mGUIManager).add(component);
            }
        }
        return component;
    }

    public void setLayoutName(String layoutName)
    {
        ((IHYAContainer) mGUIManager).setLayoutName(layoutName);
    }

    public String getLayoutName()
    {
        return ((IHYAContainer) mGUIManager).getLayoutName();
    }

    public void setConstraints(Object constraints)
    {
        ((IHYAComponent) mGUIManager).setConstraints(constraints);
    }

    public Object getConstraints()
    {
        return ((IHYAComponent) mGUIManager).getConstraints();
    }

    /**
     * A null parent yields null; a parent that is not an IHYAContainer makes the cast throw
     * ClassCastException.
     */
    public IHYAContainer getMPParent()
    {
        return (IHYAContainer) getParent();
    }

    public IHYAComponent[] getMPComponents()
    {
        // Keeps only this pane's direct Swing children that implement IHYAComponent, returning an
        // empty array when none do.
        java.awt.Component[] comps = getComponents();
        java.util.List mpList = new java.util.ArrayList();
        for (int i = 0; i < comps.length; i++)
            if (comps[i] instanceof IHYAComponent)
                mpList.add(comps[i]);
        return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
    }

    public void layoutContainer()
    {
    }

    public void clearScreen()
    {
        ((IHYAViewDisplay) getGUIManager()).clearScreen();
    }

    public void clearScreenPeer()
    {
        if(mScreen != null)
        {
            // destroy releases the peer before it leaves the content pane. Nulling the field
            // afterwards makes getScreen return null and makes setUndoablePage skip until
            // createScreenPeer runs again.
            mScreen.destroy();
            getContentPane().remove(mScreen);
            mScreen = null;
        }

    }

    public boolean isFilterPanelShowing()
    {
        // Reports false until init has built the filter panel.
        if(mFilterPanel == null)
        {
            return false;
        }
        return mFilterPanel.isVisible();
    }

    public void showFilterPanel(boolean flag)
    {
        if(mFilterPanel != null)
        {
            if(flag)
            {
                // Refreshed before showing so it reflects the current data source; hiding skips
                // the refresh.
                mFilterPanel.refresh();
            }
            mFilterPanel.setVisible(flag);
            // Revalidating lets the top strip resize to the panel's new visibility.
            mFilterPanel.revalidate();
        }
    }

    public String getDataSourceName()
    {
        return ((IHYAViewDisplay) getGUIManager()).getDataSourceName();
    }

    public int getDisplayType()
    {
        return ((IHYAViewDisplay) getGUIManager()).getDisplayType();
    }

    public int getDisplaySubType()
    {
        return ((IHYAViewDisplay) getGUIManager()).getDisplaySubType();
    }

    public HYACSDataSource getDataSource()
    {
        return ((IHYAViewDisplay) getGUIManager()).getDataSource();
    }

    public HYAPageManager getPageManager()
    {
        return ((IHYAViewDisplay) getGUIManager()).getPageManager();
    }

    public boolean getMultiPageMode()
    {
        return ((IHYAViewDisplay) getGUIManager()).getMultiPageMode();
    }

    public void setInitialPageViewport(HYAOLAPTupleHeader tupleHeader)
    {
        ((IHYAViewDisplay) getGUIManager()).setInitialPageViewport(tupleHeader);
    }

    public void setPageIndex(int index)
    {
        ((IHYAViewDisplay) getGUIManager()).setPageIndex(index);
    }

    public void setUseDefaultBorder(boolean useDefaultBorder)
    {
        ((IHYAViewDisplay) getGUIManager()).setUseDefaultBorder(useDefaultBorder);
    }

    public boolean getUseDefaultBorder()
    {
        return ((IHYAViewDisplay) getGUIManager()).getUseDefaultBorder();
    }

    public HYAmViewScreen getScreenManager()
    {
        return ((IHYAViewDisplay) getGUIManager()).getScreenManager();
    }

    public HYApViewScreen getScreen()
    {
        // Returns the peer component itself, unlike getScreenManager, which asks the manager.
        return mScreen;
    }

    /* This method is so we can walk up the hierarchy and find the report that contains the current screen.
    */
    public HYAGUIReport getGUIReport()
    {
        //find the enclosing GUI report
        Container pContainer = getParent();
        // pContainer trails child by one ancestor, so the check runs on ancestors from the direct
        // parent upward while child is still non-null; null is returned when no match is met.
        for(Component child = getParent(); child != null; child = (child).getParent())
        {
            if(pContainer instanceof HYAGUIReport)
            {
                return (HYAGUIReport) pContainer;
            }
            pContainer = (Container) child;
        }
        return null;
    }

    public void focusMe()
    {
        //walk up the hierachy until we get to a gui report
        Component pComponent = getParent();
        // This loop checks each ancestor as it reaches it and stops at the first HYAGUIReport.
        for(; pComponent != null; pComponent = pComponent.getParent())
        {
            if(pComponent instanceof HYAGUIReport)
            {
                break;
            }
        }
        // Outside a report there is no current view to set, so nothing happens.
        if(pComponent == null)
        {
            return;
        }
        ((HYAGUIReport) pComponent).setCurrentView(this);
    }

    /**
     * Invoked when the mouse button has been clicked (pressed and released) on a component.
     */
    public void mouseClicked(MouseEvent e)
    {
        // Any click on the glass pane makes this display the enclosing report's current view.
        focusMe();
    }

    public void onClose()
    {
        // Close is passed on only when a screen peer exists.
        if(mScreen != null)
        {
            mScreen.onClose();
        }
    }

    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent e)
    {
    }

    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e)
    {
    }

    //from HYADesignMenuCreator interface
    //walk up the hierarchy until we get to the formdesign panel
    public HYAFDDesignPanel getDesignPanel(HYAGUIReport theReport)
    {

        Container pContainer = theReport.getParent();
        // Walks the same trailing way as getGUIReport, starting from the report's parent and
        // looking for the form designer panel; returns null when none is met.
        for(Component child = theReport.getParent(); child != null; child = (child).getParent())
        {
            if(pContainer instanceof HYAFDDesignPanel)
            {
                return (HYAFDDesignPanel) pContainer;
            }
            pContainer = (Container) child;
        }
        return null;
    }

    public JMenu getDesignMenu()
    {
      // A new menu with one link item and one unlink item is built on every call.
      JMenu menu = new JMenu(res.getString("Custom_Settings_Menu"));

        //add the HYADesignMenuCreator interface to allow the designer to add items specific to this panel
        JMenuItem linkItem = new JMenuItem(res.getString("LinkMenuItem"));
        linkItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                 HYAFDDesignPanel dp = getDesignPanel(getGUIReport());
                 // wrap the design panel in a root pane whose glass pane gives link feedback
                 Container dpParent = dp.getParent();
                 // The design panel is moved into a new root pane, which takes its place in the
                 // parent's CENTER slot, so the parent's layout has to accept BorderLayout
                 // constraints.
                 dpParent.remove(dp);
                 JRootPane jrp = new JRootPane();
                 jrp.getContentPane().setLayout(new BorderLayout());
                 jrp.getContentPane().add(dp, BorderLayout.CENTER);

                 // The link item passes mode 0; the unlink item builds the same panel with mode 1.
                 HYADataSourceLinkFeedbackPanel linkGlassPanel = new HYADataSourceLinkFeedbackPanel(HYApViewDisplay.this, getGUIReport(), 0);
                 jrp.setGlassPane(linkGlassPanel);
                 linkGlassPanel = (HYADataSourceLinkFeedbackPanel)jrp.getGlassPane();
                 // With no layout, made visible and non-opaque, the glass panel lets the design
                 // panel show through while it listens to its own mouse and motion events.
                 linkGlassPanel.setLayout(null);
                 linkGlassPanel.setVisible(true);
                 linkGlassPanel.setOpaque(false);
                 linkGlassPanel.addMouseListener(linkGlassPanel);
                 linkGlassPanel.addMouseMotionListener(linkGlassPanel);
                 dpParent.add(jrp,BorderLayout.CENTER);
                 // Invalidating, validating and repainting the parent lays out and draws the root
                 // pane that was swapped in.
                 dpParent.invalidate();
                 dpParent.repaint();
                 dpParent.validate();
                 dpParent.repaint();
            }
        });
        menu.add(linkItem);

        JMenuItem unlinkItem = new JMenuItem(res.getString("UnlinkMenuItem"));
        unlinkItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                 HYAFDDesignPanel dp = getDesignPanel(getGUIReport());
                 // wrap the design panel in a root pane whose glass pane gives unlink feedback
                 Container dpParent = dp.getParent();
                 dpParent.remove(dp);
                 JRootPane jrp = new JRootPane();
                 jrp.getContentPane().setLayout(new BorderLayout());
                 jrp.getContentPane().add(dp, BorderLayout.CENTER);

                 // Same as the link item except for mode 1.
                 HYADataSourceLinkFeedbackPanel linkGlassPanel = new HYADataSourceLinkFeedbackPanel(HYApViewDisplay.this, getGUIReport(), 1);
                 jrp.setGlassPane(linkGlassPanel);
                 linkGlassPanel = (HYADataSourceLinkFeedbackPanel)jrp.getGlassPane();
                 linkGlassPanel.setLayout(null);
                 linkGlassPanel.setVisible(true);
                 linkGlassPanel.setOpaque(false);
                 linkGlassPanel.addMouseListener(linkGlassPanel);
                 linkGlassPanel.addMouseMotionListener(linkGlassPanel);
                 dpParent.add( jrp,BorderLayout.CENTER);
                 dpParent.invalidate();
                 dpParent.repaint();
                 dpParent.validate();
                 dpParent.repaint();
                }
            });
        menu.add(unlinkItem);
        return menu;
    }


    public HYAPrintParams getDefaultPrintParams()
    {
        return ((IHYAViewDisplay) getGUIManager()).getDefaultPrintParams();
    }


    public void setDefaultPrintParams(HYAPrintParams printParams)
    {
        ((IHYAViewDisplay) getGUIManager()).setDefaultPrintParams(printParams);
    }




  public void editComponent(Hashtable args)
  {
      // Reads userSession, csReport and guiReport from args; the window root must be a Frame for
      // the cast.
      HYAGenericAppDialog dlg = HYADialogFactory.MakeEditViewDisplayDialog(
              (Frame) SwingUtilities.getRoot(this),
              this,
              (HYACSUserSession) args.get("userSession"),
              (HYACSReport) args.get("csReport"),
              (HYAGUIReport) args.get("guiReport"));
      dlg.show();
      // Writes the outcome back into the same table as a Boolean under wasSuccessful, so args
      // carries both input and output.
      args.put("wasSuccessful", dlg.wasSuccessful()? Boolean.TRUE : Boolean.FALSE);
  }

    public void dataChanged(HYADataChangedEvent dataChangedEvent)
    {
        if(mScreen != null)
        {
            // The screen is revalidated before this pane so both layouts are redone.
            mScreen.revalidate();
        }
        revalidate();
    }

    public void dataLoaded(HYADataChangedEvent dataChangedEvent)
    {
        //so the filter panel updates itself when we reload the datasource
        if(mFilterPanel != null)
        {
            // Keeps the filter choices in step with the reloaded data.
            mFilterPanel.refresh();
        }
    }

    public void drillLinked(HYADrillLinkEvent dle)
    {
        //noop for now
    }

    public void drillLinked(HYARelationalDrillLinkEvent dle)
    {
        //noop for now
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        //if we are firing memberselect, use that event, otherwise the page bar switched styles
        if(actionEvent.getSource() instanceof JComboBox)
        {
            mPageBar.setChangedMember(((JComboBox) actionEvent.getSource()).getSelectedItem());
            setUndoablePage();
        }
        else
        {
            setMultiPageMode(mPageBar.isMultiStyle());
        }

    }

    public void beforeTransmit()
    {
        // Sets the transmit cursor for this component; afterTransmit clears it, so the two calls
        // come as a pair around a transmission.
        HYAGUIUtil.setTransmitCursor(getClass(), this);

    }

    public void afterTransmit()
    {
        HYAGUIUtil.clearTransmitCursor(getClass(), this);
    }

    public int getCurrentPageIndex()
    {
      // Returns -1 when there is no page manager or it has no pages; otherwise the manager's
      // current page index.
      int iReturnVal = -1;
      if(getPageManager() != null && getPageManager().hasPages())
      {
        iReturnVal = getPageManager().getCurrentPageIndex();
      }
      return iReturnVal;
    }
}
