/*
 * A Swing root pane that acts as the on-screen peer of a view display. Nearly all of its state
 * lives in a GUI manager: the data source, view mode, chart type, pager, table, chart, pinboard
 * and print settings. That manager is created on first use, and its getters cast it to
 * HYAmViewDisplay or IHYAViewDisplay. Once a data source exists, a north panel holding a hidden
 * OLAP toolbar and a paging bar is built. A spreadsheet, chart or pinboard screen peer goes in the
 * content pane's center, chosen from the type of the manager's current screen. Paging-bar events
 * come back through actionPerformed, clicks on the glass pane select this view in its enclosing
 * ViewContainerPanel, and the designer menu rewraps the design root pane with a DesignGlassPane.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.formdesigner.DesignGlassPane;
import com.brinera.analyzer.formdesigner.DesignRootPane;
import com.brinera.analyzer.formdesigner.DesignerPeer;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.event.DataListener;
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
import com.brinera.analyzer.gui.paging.PageState;
import com.brinera.analyzer.gui.paging.PagingBar;
import com.brinera.analyzer.gui.pinboard.PinboardListener;
import com.brinera.analyzer.gui.pinboard.PinboardModel;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.AxisLayout;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olapgui.components.OlapToolbar;
import com.brinera.analyzer.printing.PrintParameters;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.DrillEvent;
import com.brinera.analyzer.usersession_base.client.DrillLinkEvent2;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.dto.SessionContext;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.OperationResult;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class HYApViewDisplay extends JRootPane implements
		MouseListener, 
		IHYAGUIPeer, 
		IHYAViewDisplay, 
		ComponentEditor,
		DataListener,
		IHYATransmitListener,
		DesignerPeer,
		ActionListener {
	
	/**
	 * Localized strings for the view display; getDesignMenu reads its submenu and item labels from
	 * here.
	 */
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.viewDisplayBundle);
	//Local UI members
	IHYAGUIManager mGUIManager = null;
	/**
	 * Screen peer currently shown in the content pane's center; null until displayScreen builds
	 * one, and null again after removeScreen.
	 */
	HYApViewScreen mScreen = null;
	
	protected int mCurrentOlapPagePrintIdx;
	protected int mPrintPageNumOffset;
	protected int mPrintAnchorPage;
	// Used for print settings
	protected PrintParameters mPrintParams = new PrintParameters();


	/**
	 * Panel for controlling pages.
	 */
	protected transient PagingBar pagingBar = null;
	/**
	 * Created hidden by setupPagingPanel, so it is null until a data source exists;
	 * isOlapPanelVisible and setOlapPanelVisible check for that.
	 */
	protected transient OlapToolbar olapPanel = null;

	/**
	 * Holds the OLAP toolbar and the paging bar; a non-null value also marks that setupPagingPanel
	 * has already built both.
	 */
	protected transient JPanel northPanel = null;

	


	/**
	 * HYApViewDisplay constructor comment.
	 */
	public HYApViewDisplay() {
		super();
		// Clicks on the glass pane reach mouseClicked, which makes this view the current one in
		// its parent report.
		this.getGlassPane().addMouseListener(this);
		getContentPane().setLayout(new BorderLayout());
		// The glass pane is made visible so that it, not the content below it, receives mouse
		// events over the view.
		getGlassPane().setVisible(true);
	}
	public void removeComponent(IHYAComponent comp) {
		// Any exception from the AWT removal is swallowed, so the component is still dropped from
		// the manager on the next line.
		try {
			super.remove((Component) comp);
		} catch(Exception e) {
		}
		((HYAmViewDisplay) getGUIManager()).removeComponent(comp);
	}
	/**
	 * Initialize conection with client.
	 */
	public void init(HYACSDataSource data) {
		((IHYAViewDisplay) getGUIManager()).init(data);
		// Runs after the manager's init so that getDataSource already returns the new source when
		// the paging bar is built.
		setupPagingPanel();
	}

	/**
	 * Updates paging bar.
	 */
	public void setupPagingPanel() {
		// With no data source nothing is built, and pagingBar and olapPanel stay null.
		if (getDataSource() != null)
		{
			// The first call builds the north panel, toolbar and paging bar; later calls only
			// rebind the paging bar to the pager's current pages.
			if (northPanel == null) {
		   		 
				northPanel = new JPanel(new BorderLayout());
				getContentPane().add(northPanel, BorderLayout.NORTH);

				olapPanel = new OlapToolbar(getDataSource());
				olapPanel.setVisible(false);
				
				// This display is passed as the bar's action listener, so combo selections and
				// traffic-light toggles arrive in actionPerformed.
				pagingBar = new PagingBar(getPager().getPages(), isTrafficLight(), this);
				// The pager reports page changes to the paging bar through this listener.
				getPager().addPageListener(pagingBar);

				northPanel.add(olapPanel, BorderLayout.CENTER);
				northPanel.add(pagingBar, BorderLayout.SOUTH);
			} 
			else
			{
	        	// Each later call replaces the page list and registers the bar with the pager
	        	// again.
	        	pagingBar.setPages(getPager().getPages());
		        getPager().addPageListener(pagingBar);
			}
		}
	}
	/**
	 * Refresh the display to match new format settings.
	 */
	public void refreshDisplay() {
		if (getDataSource() != null)
		{
			setupPagingPanel();
			// Redraws with the mode, chart type and manager screen that are already stored, so the
			// manager's settings decide what appears.
			showView(getViewMode(), getChartType(), getScreen2());
			// The paging bar is shown only when the data is paged and the data source is ready,
			// and its buttons are refreshed only in that case.
			boolean b = (getPager().isPaged() && getDataSource().isReady());
		   	pagingBar.setVisible(b);
		   	if (b) {
		   		pagingBar.updateButtons();
		   	}
		}
	}
	/**
	 * Set new GUI manager.
	 */
	public void setGUIManager(IHYAGUIManager newGUIManager) {
		// Detaches the previous manager before the swap; on the first call the field is still
		// null, and removing a null listener does nothing.
		removePropertyChangeListener(mGUIManager);
		mGUIManager = newGUIManager;
		// The manager gets a back reference to this peer and then listens to its property changes.
		mGUIManager.setPeer(this);
		addPropertyChangeListener(mGUIManager);
	}
	/**
	 * Return reference to current GUI manager.
	 */
	public IHYAGUIManager getGUIManager() {
		// Lazy creation: the first getter call on a display without a manager builds one through
		// createGUIManager.
		if (mGUIManager == null)
			createGUIManager();
		return mGUIManager;
	}
	/**
	 * Create new GUI manager.
	 */
	public IHYAGUIManager createGUIManager()
	{
		HYAmViewDisplay newGUIManager = new HYAmViewDisplay(this);
		IHYAGUIManager mgr = null;
		//Register the model in the parent container
		Container parent = getParent();
		// If the Swing parent is a component peer, its manager adopts the new one as a child, so
		// the manager tree follows the Swing tree. The parent is read at creation time, so a
		// display not yet added to a container gets no link.
		if ((parent != null) && (parent instanceof HYApJComponent)) {
			mgr = ((HYApJComponent) parent).getGUIManager();
			if (mgr != null) {
				((HYAmJComponent) mgr).addChild(newGUIManager);
			}
		}
		setGUIManager(newGUIManager);
		return newGUIManager;
	}
	/**
	 * Show error message.
	 */
	public void forwardEvent(OperationResult errorResult) {
		// Only aborted results open a dialog; any other result is ignored.
		if (errorResult.isAborted()) {
			DialogFactory.showQuestionDialog(null, null, errorResult.getDetail(), errorResult.getMessage());
		}
	}
	public void setInstanceName(String name) {
		((IHYAViewDisplay) getGUIManager()).setInstanceName(name);
	}
	public void setViewMode(int viewMode) {
		((IHYAViewDisplay) getGUIManager()).setViewMode(viewMode);
	}
	public void setChartType(int chartType) {
		((IHYAViewDisplay) getGUIManager()).setChartType(chartType);
	}
	public void setDisplay(int viewMode, int chartType) {
		// Keeps the screen the manager already holds and changes only the mode and chart type.
		showView(viewMode, chartType, ((IHYAViewDisplay) getGUIManager()).getScreen2());
	}
	public void showView(int viewMode, int chartType, HYAmViewScreen screen) {
		((IHYAViewDisplay) getGUIManager()).showView(viewMode, chartType, screen);
	}
	public void displayScreen(
		int viewMode, 
		int chartType) {
		// The peer class is picked from the type of the manager's current screen. If it matches
		// none of the three types, mScreen keeps its old value and is added to the center again.
		HYAmViewScreen mLastScreen = getScreen2();
		if (mLastScreen instanceof HYAmSpreadSheetScreen) {
			this.mScreen = new HYApSpreadSheetScreen(getPager(), getDataSource(), getTable(), mLastScreen);
		} else if (mLastScreen instanceof HYAmChartScreen) {
			this.mScreen = new HYApChartScreen(getPager(), getDataSource(), getChart(), mLastScreen);
		}else if(mLastScreen instanceof HYAmPinboardScreen){
			// Cancelling a pinboard edit clears the pinboard and switches to view mode 1, chart
			// type 0; board changes need no action here.
			PinboardListener listener=new PinboardListener(){
				public void boardChanged(PinboardModel model){}
				public void editCancelled(PinboardModel model) {
						/* Drop the pinboard and fall back to view mode 1. */
						setPinboard(null);
						setDisplay(1, 0);
				}
			};
			PinboardModel mdl=getPinboard();
			// The pinboard model is assumed non-null because isEmpty is called on it right away.
			this.mScreen = new HYApPinboardScreen(getPager(), getDataSource(), mdl, listener, mLastScreen);
			/* An empty pinboard is not displayed. */
			if(mdl.isEmpty()){
				// When the display returns early here, the new pinboard peer is stored in mScreen
				// but never added to the content pane.
				if(viewMode!=3){
					/* Not for the pinboard mode itself, so setDisplay is not re-entered for it. */
					setDisplay(viewMode, chartType);
				}
				return;
			}
		}
		// setup paging bar traffic light here (again !)
		setTrafficLight(isTrafficLight());
		// The chosen peer fills the BorderLayout center, below the north panel.
		getContentPane().add(mScreen, BorderLayout.CENTER);        
	}
	public boolean hasTrafficLightDefinition() {
		// Besides querying, this method runs two dialogs. It returns false if there is no data
		// source or the member selection is cancelled. Otherwise it returns true when the session
		// context holds at least one traffic-light definition after the traffic-light dialog
		// closes.
		boolean retValue=false;
		IHYAViewDisplay hyvi=(IHYAViewDisplay)this.getGUIManager();
		if(hyvi.getDataSource()==null){
			return false;
		}
		LinkedList mbrList=new LinkedList();
		AxisLayout parentCell=hyvi.getDataSource().getAxisLayout();
		// Axis 1 members are added first and axis 2 members after them, so the selection dialog
		// lists them in that order.
		LinkedList rowList=parentCell.getAxisMembers(1);
		mbrList.addAll(rowList);
		LinkedList colList=parentCell.getAxisMembers(2);
		mbrList.addAll(colList);
		HYAGenericAppDialog dlg=DialogFactory.createMemberSelectionDialog(null, mbrList);
		dlg.setVisible(true);
		Cell selectedCell = null;
		if(!dlg.isSuccess()){
			dlg.dispose();
			return false;
		}
		// The result of a successful selection is used as a Cell, whose name and dimension become
		// the target of the traffic-light dialog.
		selectedCell=(Cell)dlg.getResult();
		dlg.dispose();
		HYAGenericAppDialog trafficLightDlg=DialogFactory.createTrafficLightDialog(null, 
				hyvi.getDataSource(), 
				(HYADTOTrafficLight)null, 
				(Object)null, 
				selectedCell.getName(), 
				selectedCell.getDimension());
		trafficLightDlg.show();
		SessionContext sCon=hyvi.getDataSource().getSessionContext();
		// Definitions are looked up by this type key; a null or empty list means nothing is saved
		// and the result is false.
		LinkedList tLightList=sCon.getDefinitions("DTOTrafficLightDefinition");
		if(tLightList!=null && tLightList.size()>0){
			try{
				// A failed save is only logged, so the method can still return true when
				// definitions exist.
				sCon.save((IHYADialogOnShowListener)null);
			}catch(Exception e){
				HYAUtil.logException(e);
			}
		}
		trafficLightDlg.dispose();
		if(tLightList!=null && tLightList.size()>0){
			retValue=true;
		}
		return retValue;
	}
	public DisplaySettings getTable() {
		// These getters cast to the concrete HYAmViewDisplay, so any manager set through
		// setGUIManager must be of that class.
		return ((HYAmViewDisplay) getGUIManager()).getTable();
	}
	public ChartData getChart() {
		return ((HYAmViewDisplay) getGUIManager()).getChart();
	}
	public PinboardModel getPinboard() {
		return ((HYAmViewDisplay) getGUIManager()).getPinboard();
	}
	public void setTable(DisplaySettings table) {
		((IHYAViewDisplay) getGUIManager()).setTable(table);
	}
	public void setChart(ChartData chart) {
		((IHYAViewDisplay) getGUIManager()).setChart(chart);
	}
	public void setPinboard(PinboardModel pinboard) {
		((IHYAViewDisplay) getGUIManager()).setPinboard(pinboard);
	}
	public void setDataSource(HYACSDataSource data) {
		((IHYAViewDisplay) getGUIManager()).setDataSource(data);
	}
	/**
	 * Update traffic light display.
	 */
	public void setTrafficLight(boolean b) {
       ((IHYAViewDisplay) getGUIManager()).setTrafficLight(b);
	   /* Condition prevents an endless loop
	    * (setTrafficLight is called by actionPerformed which is called by setTrafficLight...) */
	   if (pagingBar != null && pagingBar.isTrafficLightOn() != b) {
	      // The flag is written only when it differs, which breaks the loop between the paging
	      // bar's action event and this method.
	      pagingBar.setTrafficLightOn(b);
	   }
	}
	/**
	 * Synchronize paging bar selection with screen page.
	 */
	private void syncScreenPage()
	{
		if (mScreen != null) {
			// Reached only from actionPerformed, which the paging bar fires, so pagingBar is
			// already built when this runs.
			mScreen.setCurrentPage(pagingBar.getSelectedPage());
		}
	}
	public IHYAComponent add(IHYAComponent component) {
		// Peers become Swing children of this pane, and other components go to the manager. The
		// manager field is used directly here, so a manager must already exist.
		if (component != null) {
			if (component instanceof IHYAGUIPeer) {
				add((Component) component);
			} else {
				((IHYAContainer) mGUIManager).add(component);
			}
		}
		return component;
	}
	public void setLayoutName(String layoutName) {
		((IHYAContainer) mGUIManager).setLayoutName(layoutName);
	}
	public String getLayoutName() {
		return ((IHYAContainer) mGUIManager).getLayoutName();
	}
	public void setConstraints(Object constraints) {
		((IHYAComponent) mGUIManager).setConstraints(constraints);
	}
	public Object getConstraints() {
		return ((IHYAComponent) mGUIManager).getConstraints();
	}
	public IHYAContainer getMPParent() {
		return (IHYAContainer) this.getParent();
	}
	public IHYAComponent[] getMPComponents() {
		// Only the direct children that implement IHYAComponent are returned, in their Swing
		// order.
		java.awt.Component[] comps = getComponents();
		java.util.List mpList = new java.util.ArrayList();
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof IHYAComponent)
				mpList.add(comps[i]);
		return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
	}
	/**
	 * Left empty; Swing layout managers position the children.
	 */
	public void layoutContainer() {
	}
	public void releaseScreen() {
		((IHYAViewDisplay) getGUIManager()).releaseScreen();
	}
	public void removeScreen() {
		if (mScreen != null) {
			// The screen releases its resources before it leaves the content pane, and mScreen is
			// cleared so refreshScreen and syncScreenPage skip it.
			mScreen.release();//We have to invoke you destructor and release any resources used
			getContentPane().remove(mScreen);
			mScreen = null;
		}
	}
	public boolean isOlapPanelVisible()
	{
		// Before a data source exists there is no toolbar, which counts as hidden.
		if(olapPanel == null)
		{
			return false;
		}
		else
			return olapPanel.isVisible();
	}
	public void setOlapPanelVisible(boolean bVisible)
	{
		if (olapPanel != null)
		{
			if (bVisible)
			{
				// The toolbar is refreshed before it is shown, so it never appears with stale
				// contents.
				olapPanel.refresh();
			}
			olapPanel.setVisible(bVisible);
			// Revalidation lets the north panel re-lay itself out after the toolbar appears or
			// disappears.
			olapPanel.revalidate();
		}
	}
	public String getInstanceName() {
		return ((IHYAViewDisplay) getGUIManager()).getInstanceName();
	}
	public int getViewMode() {
		return ((IHYAViewDisplay) getGUIManager()).getViewMode();
	}
	public int getChartType() {
		return ((IHYAViewDisplay) getGUIManager()).getChartType();
	}
	public HYACSDataSource getDataSource() {
		return ((IHYAViewDisplay) getGUIManager()).getDataSource();
	}
	/**
	 * Get page state data associated with this view.
	 */
	public PageState getPager() {
		return ((IHYAViewDisplay) getGUIManager()).getPager();
	}
	public boolean isTrafficLight() {
		return ((IHYAViewDisplay) getGUIManager()).isTrafficLight();
	}
	public void setOlapSettings(Hierarchy rpts) {
		((IHYAViewDisplay) getGUIManager()).setOlapSettings(rpts);
	}
	/**
	 * Set initial page displayed.
	 */
	public void setInitialPage(int page) {
		((IHYAViewDisplay) getGUIManager()).setInitialPage(page);
	}
	/**
	 * Set if this view is active or not.
	 */
	public void setActive(boolean active) {
		((IHYAViewDisplay) getGUIManager()).setActive(active);
	}
	/**
	 * Return true if the this view is active.
	 */
	public boolean isActive() {
		return ((IHYAViewDisplay) getGUIManager()).isActive();
	}
	public HYAmViewScreen getScreen2() {
		return ((IHYAViewDisplay) getGUIManager()).getScreen2();
	}
	/**
	 * Returns the Swing peer; getScreen2 returns the manager-side screen model.
	 */
	public HYApViewScreen getScreen() {
		return this.mScreen;
	}
	/**
	* Invoke the parent report
	*/
	public ViewContainerPanel getParentReport() {
		// Walks up from the parent and returns the first ViewContainerPanel it meets, or null.
		Container grandParent = getParent();
		for (Component mgr = getParent();
			mgr != null;
			mgr = ((Container) mgr).getParent()) {
			if (grandParent instanceof ViewContainerPanel) {
				return (ViewContainerPanel) grandParent;
			}
			grandParent = ((Container) mgr);
		}
		return null;
	}
	/**
	* Notify parent report that this view has been selected
	*/
	public void notifyParentSelected() {
		Component grandParent;
		// The loop body is empty: the loop header alone climbs to the nearest ViewContainerPanel
		// or to null.
		for (grandParent = getParent();
			grandParent != null && !(grandParent instanceof ViewContainerPanel);
			grandParent = grandParent.getParent()) {
		}
		// A display outside any report ignores the selection.
		if (grandParent == null)
			return;
		((ViewContainerPanel) grandParent).setCurrentView(this);
	}
	/**
	* Mouse Listener
	*/
	public void mouseClicked(java.awt.event.MouseEvent e) {
		notifyParentSelected();
	}
	/**
	 * Refresh the screen associated with this display.
	 */
	public void refreshScreen() {
		if (mScreen != null)
			mScreen.refresh();
	}
	/**
	* Return the Designer root pane
	*/
	public DesignRootPane getDesignerParent(ViewContainerPanel view) {
		// The search starts from the given view's parent, so the view must not be null.
		Container grandParent = view.getParent();
		for (Component mgr = view.getParent();
			mgr != null;
			mgr = ((Container) mgr).getParent()) {
			if (grandParent instanceof DesignRootPane) {
				return (DesignRootPane) grandParent;
			}
			grandParent = ((Container) mgr);
		}
		return null;
	}
	/**
	* Get the designer menu
	*/
	public JMenu getDesignMenu() {
		// Both menu items run the same rewrapping steps; they differ only in the last
		// DesignGlassPane argument, 0 for linking and 1 for unlinking.
		JMenu designSubMenu =
			new JMenu(res.getString("Custom_Settings_Menu"));
		JMenuItem mnuLinkChildren =
			new JMenuItem(res.getString("LinkMenuItem"));
		mnuLinkChildren.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					/* Create the new root pane */
					//1)Get the existing root pane
					DesignRootPane oldRoot = getDesignerParent(getParentReport());
					Container container = oldRoot.getParent();
					container.remove(oldRoot);
					// If an earlier link or unlink already wrapped the container in a root pane
					// with a DesignGlassPane, that wrapper is removed as well, so wrappers never
					// nest.
					JRootPane wrapper = (JRootPane) SwingUtilities.getAncestorOfClass(JRootPane.class, container);
					if (wrapper != null && wrapper.getGlassPane() instanceof DesignGlassPane) {
						container = wrapper.getParent();
						container.remove(wrapper);
					}
					//2)Create the new root pane
					JRootPane newRoot = new JRootPane();
					newRoot.getContentPane().setLayout(new BorderLayout());
					// The old design root moves into the new root's content center, under the new
					// glass pane.
					newRoot.getContentPane().add(oldRoot, BorderLayout.CENTER);
					DesignGlassPane newGlassPane =
						new DesignGlassPane(HYApViewDisplay.this, getParentReport(), 0);
					newRoot.setGlassPane(newGlassPane);
					// A null layout with a transparent glass pane lets the design root show
					// through, while the pane handles its own mouse and motion events.
					newGlassPane.setLayout(null);
					newGlassPane.setVisible(true);
					newGlassPane.setOpaque(false);
					newGlassPane.addMouseListener(newGlassPane);
					newGlassPane.addMouseMotionListener(newGlassPane);
					// The new root takes the place of the old root, or of its earlier wrapper, as
					// the CENTER child of that container.
					container.add(newRoot, BorderLayout.CENTER);
					// After the child swap the container is invalidated, validated and repainted
					// so the new root gets laid out and drawn.
					container.invalidate();
					container.repaint();
					container.validate();
					container.repaint();
				}
			});
		designSubMenu.add(mnuLinkChildren);
		JMenuItem mnuBreakLink =
			new JMenuItem(res.getString("UnlinkMenuItem"));
		mnuBreakLink.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					/* Create the new root pane */
					//1)Get the existing root pane
					DesignRootPane oldRoot = getDesignerParent(getParentReport());
					Container container = oldRoot.getParent();
					container.remove(oldRoot);
					JRootPane wrapper = (JRootPane) SwingUtilities.getAncestorOfClass(JRootPane.class, container);
					if (wrapper != null && wrapper.getGlassPane() instanceof DesignGlassPane) {
						container = wrapper.getParent();
						container.remove(wrapper);
					}
					//2)Create the new root pane
					JRootPane newRoot = new JRootPane();
					newRoot.getContentPane().setLayout(new BorderLayout());
					newRoot.getContentPane().add(oldRoot, BorderLayout.CENTER);
					DesignGlassPane newGlassPane =
						new DesignGlassPane(HYApViewDisplay.this, getParentReport(), 1);
					newRoot.setGlassPane(newGlassPane);
					newGlassPane.setLayout(null);
					newGlassPane.setVisible(true);
					newGlassPane.setOpaque(false);
					newGlassPane.addMouseListener(newGlassPane);
					newGlassPane.addMouseMotionListener(newGlassPane);
					container.add(newRoot, BorderLayout.CENTER);
					container.invalidate();
					container.repaint();
					container.validate();
					container.repaint();
				}
			});
		designSubMenu.add(mnuBreakLink);
		return designSubMenu;
	}
	public void mouseEntered(java.awt.event.MouseEvent e) {
	}
	public void mouseExited(java.awt.event.MouseEvent e) {
	}
	public void mousePressed(java.awt.event.MouseEvent e) {
	}
	public void mouseReleased(java.awt.event.MouseEvent e) {
	}
	public PrintParameters getPrintSettings() {
		return ((IHYAViewDisplay)getGUIManager()).getPrintSettings();
	}
	public void setPrintSettings(PrintParameters printParams) {
		((IHYAViewDisplay)getGUIManager()).setPrintSettings(printParams);
	}
	/**
	 * Edit the settings
	 */
	public void editComponent(Hashtable parameters) {
		// The parameter table supplies the session, report and report panel under fixed keys, and
		// gets the outcome back under "wasSuccessful". The window root is cast to Frame, so this
		// display must sit inside a Frame.
		HYAGenericAppDialog dialog = null;
		dialog =
			DialogFactory.createEditDialog(
				(Frame) SwingUtilities.getRoot(this),
				this,
				(HYACSUserSession) parameters.get("userSession"),
				(HYACSReport) parameters.get("csReport"),
				(ViewContainerPanel) parameters.get("guiReport"));
		dialog.show();
		parameters.put("wasSuccessful", dialog.isSuccess() ? Boolean.TRUE : Boolean.FALSE);
	}
	/***********************************************************************
	 * 
	 * 						DataListener
	 * 
	 * *********************************************************************/
	public void dataChanged(DataEvent e) {
		// Data changes trigger a relayout of the screen (when present) and of this pane.
		if (mScreen != null) {
			mScreen.revalidate();
		}
		revalidate();
	}
	public void dataLoaded(DataEvent e) {
		// A load refreshes the OLAP toolbar only if setupPagingPanel has built it.
		if (olapPanel != null) {
			olapPanel.refresh();
		}
	}
	/**
	 * Drill events need no action from this display.
	 */
	public void drillLinked(DrillEvent drillEvent) {
	}
	public void drillLinked(DrillLinkEvent2 drillLinkEvent) {
	}
	/**
	 * A combo-box item has been selected.
	 */
	public void actionPerformed(java.awt.event.ActionEvent pEvent)
	{
		// The paging bar's combo box moves the bar's selection to the chosen page, and the screen
		// is then synced to it. Any other action source is treated as the traffic-light toggle.
		if(pEvent.getSource() instanceof JComboBox)
		{
			pagingBar.setSelectedItem(((JComboBox) pEvent.getSource()).getSelectedItem());
			syncScreenPage();
		}
		else
		{
			// Copies the bar's toggle state into the manager; the equality check in
			// setTrafficLight stops this from echoing back.
			setTrafficLight(pagingBar.isTrafficLightOn());
		}
	}
	
	public void beforeTransmit() {
		// The cursor changes around a transmit; this display takes no other action.
		GuiUtilities.applyTransmitCursor(this);
	}
	public void afterTransmit() {
		GuiUtilities.resetCursor(this);
	}
	public void pasteView() {
		// Pasting and deleting only switch the cursor here.
		GuiUtilities.setWaitCursor(this);
	}
	public void deleteView() {
		GuiUtilities.clearCursor(this);
	}
	public int getCurrentPageIndex() {
		// Returns -1 when there is no pager or the data is unpaged, and otherwise the pager's
		// current page.
		int nPageIndex = -1;
		if ((getPager() != null) && (getPager().isPaged())){
			nPageIndex = getPager().getCurrentPage();
		}
		return nPageIndex;
	}	
	
}
