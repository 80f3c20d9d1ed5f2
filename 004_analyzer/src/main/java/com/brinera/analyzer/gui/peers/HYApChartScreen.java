/*
 * Shows a chart inside a Swing view screen and handles clicks, drags and menus on its labels.
 * refresh gets a chart data model from the GUI manager, builds one NFGraph or a grid of pie graphs
 * through HYAChartFactory, and hooks this screen's label and mouse listeners onto them;
 * detachListeners undoes that before every rebuild and on destroy. Label events store label texts
 * of the form source:member:index in mTarget and mSource, and releasing a drag passes both to
 * moveMember. Other label clicks open a popup, an axis menu or a drill; the popup's
 * chart-properties item records undo and redo from XML snapshots of the chart data.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.chart.HYABaseChartModel;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.chart.HYAAbstractDataChartModel;
import com.brinera.analyzer.gui.chart.HYAMultiPieChartModel;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.managers.HYAmChartScreen;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAChartScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.printing.IHYAPrintableComponent;
import com.brinera.analyzer.printing.HYAPrintableComponent;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.utils.chart.HYAChartFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFGraph;
import branorel.pro.event.ActiveLabelEvent;
import branorel.pro.event.ActiveLabelListener;

public class HYApChartScreen 
    extends HYApViewScreen 
    implements IHYAChartScreen, ActiveLabelListener
{

    
    /**
     * Set only for a single chart; stays null while mCharts holds a multi-pie layout.
     */
    private NFGraph mChart = null;
    /**
     * Rows of graphs: each element is a Vector of NFGraph, as returned by
     * HYAMultiPieChartModel.getGraphs.
     */
    private Vector mCharts = null;
    /**
     * Replaced by refresh and set to null by detachListeners, so it is null after destroy or after
     * a refresh with no data source.
     */
    private JPanel mChartDisplayPanel = new JPanel(new BorderLayout());
    private JPanel mMultiPanel = null;
    private com.brinera.analyzer.gui.chart.ChartPropertiesDialog propDlg;
    private JPopupMenu mSelectMenu = null;
    /**
     * Set by any drag on a chart root panel and cleared only on mouse release; the deferred cursor
     * logic in onActiveLabelEvent reads it too.
     */
    private boolean isMouseDragging = false;
    /**
     * Footer text of the label last clicked, which is the start of a drag for moveMember.
     */
    private String mSource;
    /**
     * Footer text of the label last entered, which is the drop target for moveMember and the label
     * whose member and source the click branch of onActiveLabelEvent parses.
     */
    private String mTarget;
    /**
     * Static, so a Ctrl+Shift double click in any chart screen turns the edit-properties popup
     * item on or off for all of them.
     */
    private static boolean editMode = false;
    /**
     * Cursor put back by restoreCursor; starts as the default cursor set in initialize.
     */
    private Cursor mSavedCursor = null;
    private Object[][] mDataCells = null;
    
    private MouseAdapter mChartMouseAdapter = new MouseAdapter() {

        // Ends a drag: label events during the drag set mSource and mTarget, and moveMember
        // ignores the call if either is missing or both carry the same index.
        public void mouseReleased(MouseEvent e) {
            if (isMouseDragging) {
                setCursor(Cursor.getDefaultCursor());
                isMouseDragging = false;
                moveMember(mSource, mTarget);
            }
        }
    };

    private MouseMotionAdapter mChartMouseMotionAdapter =
        new MouseMotionAdapter() {
            // Any drag counts, even one that did not start on a label; the flag stays set until
            // the mouse is released.
            public void mouseDragged(MouseEvent e) {
                setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                isMouseDragging = true;
                super.mouseDragged(e);
            }
            public void mouseMoved(MouseEvent e) {
                // The cursor is reset only outside a drag, so the move cursor stays while
                // dragging.
                if (!isMouseDragging)
                    setCursor(Cursor.getDefaultCursor());
                super.mouseMoved(e);
            }
        };

    /**
     * @param viewState         HYAPageManager Page manager of this view.
     * @param dataSource        HYACSDataSource Data source of this view.
     * @param chartData         HYAChartData Chart data bean.
     * @param a_manager         IHYAGUIManager The default manager for this component.
     */
    public HYApChartScreen(
        HYAPageManager viewState,
        HYACSDataSource dataSource,
        HYAChartData chartData, 
        IHYAGUIManager a_manager)
    {
        // initialize runs after the base constructor, so getGUIManager returns whatever manager
        // the base set up.
        super(viewState, dataSource, a_manager);
        initialize(viewState, dataSource, chartData);
    }
    
    public void initialize(HYAPageManager viewState, HYACSDataSource dataSource,
        HYAChartData chartData) {
        
        // chartData is published before the manager is asked to refresh, so the refresh works on
        // the new data.
        setChartData(chartData);
        
        mSavedCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        
        // The manager is cast to IHYAChartScreen, so any manager installed on this screen must
        // implement it.
        IHYAGUIManager mgr = getGUIManager();
        if (mgr != null)
            ((IHYAChartScreen)mgr).refresh();
    }
    


    /**
     * Creates the chart manager, registers it with the manager of an enclosing HYApJComponent when
     * there is one, and installs it as this screen's manager.
     */
    public IHYAGUIManager createGUIManager() {
        HYAmChartScreen r = new HYAmChartScreen(this);
        
        Container c = getParent();
        // A parent exists only once the screen is in a hierarchy; otherwise the new manager is not
        // registered with any parent manager.
        if(c != null  && c instanceof HYApJComponent) {
            IHYAGUIManager m = ((HYApJComponent)c).getGUIManager();
            if(m != null) ((HYAmJComponent)m).add((HYAmComponent)(HYAmJComponent)r);
        }
        
        setGUIManager(r);
        return r;
    }



    public HYAChartData getChartData() {
        
        IHYAGUIManager m = getGUIManager();
        // Without a manager a fresh empty HYAChartData is returned, and changes made to it are
        // kept nowhere.
        return m != null 
            ? ((IHYAChartScreen)m).getChartData()
            : new HYAChartData();
    }
    
    
  
    public void setChartData(HYAChartData newChartData) {
        // The old value is null, so the event fires even when the same HYAChartData instance is set
        // again. The manager sees every call.
        firePropertyChange("chartData", null, newChartData);
    }
    
    
    
    /**
     * Rebuild view with the current data set & properties.
     */
    public void refresh() {
        HYAAbstractDataChartModel model = null;
        HYABaseChartModel chartHolder = null;
        
        // Listeners and panels of the previous chart are removed first; this also sets mChart,
        // mCharts and mChartDisplayPanel to null.
        detachListeners();
        
        if (getDataSource() != null) {

            // A new panel is needed because detachListeners dropped the old one.
            mChartDisplayPanel = new JPanel(new BorderLayout());
            
            IHYAGUIManager m = getGUIManager();
            if (m != null)
                model = ((HYAmChartScreen)m).getChartDataModel();
            
            // Returning here skips super.refresh() and leaves the new panel unadded, so the screen
            // shows no chart.
            if (model == null) 
                return; // nothing to do
            else
                chartHolder = HYAChartFactory.createChart(model);
            
            if(chartHolder == null) return;
            
            // A multi-pie model supplies a grid panel and its graphs; attachListeners then walks
            // mCharts, since mChart is null after detachListeners.
            if (chartHolder instanceof HYAMultiPieChartModel) {
                mMultiPanel = ((HYAMultiPieChartModel)chartHolder).layoutGraphs();
                
                mCharts = ((HYAMultiPieChartModel)chartHolder).getGraphs();
                attachListeners();

                mChartDisplayPanel.add(mMultiPanel, BorderLayout.CENTER);
            } else {
                mChart = chartHolder.getGraph();
                attachListeners();
                
                mChartDisplayPanel.add(
                    mChart.getPanel(), BorderLayout.CENTER);
            }
            
            add(mChartDisplayPanel, BorderLayout.CENTER);
            mChartDisplayPanel.revalidate();
            mDataCells = null;
        }
        // Also runs when there is no data source, after the old chart has been removed.
        super.refresh();
    }
    
    /**
     * Adds this screen as label listener and both mouse adapters to every graph's root panel;
     * mCharts is checked first, but refresh leaves only one of mCharts and mChart set.
     */
    private void attachListeners()
    {
        if (mCharts != null) {
            for (int i = 0; i < mCharts.size(); i++) {
                Vector cL = (Vector) mCharts.get(i);
                for (int j=0; j<cL.size(); j++) {
                    ((NFGraph)cL.get(j)).addChartActionListener(this);
                    ((NFGraph)cL.get(j)).getRootPanel().addMouseListener(mChartMouseAdapter);
                    ((NFGraph)cL.get(j)).getRootPanel().addMouseMotionListener(mChartMouseMotionAdapter);
                }
            }
        } else if (mChart != null) {
            mChart.addChartActionListener(this);
            mChart.getRootPanel().addMouseListener(mChartMouseAdapter);
            mChart.getRootPanel().addMouseMotionListener(mChartMouseMotionAdapter);
        }
    }
    
    public void destroy() {
        // Listeners are removed before the base teardown, so the graphs stop calling back into
        // this screen.
        detachListeners();
        super.destroy();
    }
    
    
    protected void finalize() throws Throwable{
    }
    


    protected void detachListeners()
    {
        // Single-chart teardown: listeners come off the same root panel they were added to, then
        // the graph is stopped and dropped.
        if (mChart != null) {
            mChart.removeChartActionListener(this);
            mChart.getRootPanel().removeMouseListener(mChartMouseAdapter);
            mChart.getRootPanel().removeMouseMotionListener(mChartMouseMotionAdapter);
            mChartDisplayPanel.remove(mChart.getPanel());
            resetCharts();
            mChart = null;
        }
        // Multi-chart teardown mirrors attachListeners over every row, then removes each graph
        // panel from the grid and the grid from the display panel.
        if (mCharts != null) {
            for (int i = 0; i < mCharts.size(); i++) {
                Vector cL = (Vector) mCharts.get(i);
                for (int j=0; j<cL.size(); j++) {
                    ((NFGraph)cL.get(j)).removeChartActionListener(this);
                    ((NFGraph)cL.get(j)).getRootPanel().removeMouseListener(mChartMouseAdapter);
                    ((NFGraph)cL.get(j)).getRootPanel().removeMouseMotionListener(mChartMouseMotionAdapter);
                    mMultiPanel.remove(((NFGraph)cL.get(j)).getPanel());
                }
            }
            mChartDisplayPanel.remove(mMultiPanel);
            mMultiPanel = null;
        }
        // Takes the display panel out of this screen; refresh builds a new one.
        if (mChartDisplayPanel != null)
            remove(mChartDisplayPanel);
        mChartDisplayPanel = null;
        // Stops any graphs still referenced before both references are cleared; with both already
        // null it does nothing.
        resetCharts();
        mChart = null;
        mCharts = null;
    }

    /**
     * Starts every graph currently shown, single or multi-pie; does nothing before the first
     * refresh that built a chart.
     */
    public void startChart() 
    {
        if (mChart != null)
            mChart.start();

        if (mCharts != null) {
            for (int i = 0; i < mCharts.size(); i++) {
                Vector cL = (Vector) mCharts.get(i);
                for (int j=0; j<cL.size(); j++)
                    ((NFGraph)cL.get(j)).start();
            }
        }
    }

    public void stopChart() 
    {
        if (mChart != null)
            mChart.stop();

        if (mCharts != null) {
            for (int i = 0; i < mCharts.size(); i++) {
                Vector cL = (Vector) mCharts.get(i);
                for (int j=0; j<cL.size(); j++)
                    ((NFGraph)cL.get(j)).stop();
            }
        }
    }
    
    /**
	 * Returns a printable component for the chart display panel.
	 */
	public IHYAPrintableComponent getPrintable() 
    {
        // Wraps whatever display panel is current, which is null after destroy or after a refresh
        // with no data source.
        HYAPrintableComponent result = new HYAPrintableComponent(mChartDisplayPanel);
	    return result;
	}
    

    /**
     * Stops graphs the same way stopChart does; detachListeners calls it before clearing the
     * references.
     */
    public void resetCharts() 
    {
        if (mChart != null)
            mChart.stop();

        if (mCharts != null) {
            for (int i = 0; i < mCharts.size(); i++) {
                Vector cL = (Vector) mCharts.get(i);
                for (int j=0; j<cL.size(); j++)
                    ((NFGraph)cL.get(j)).stop();
            }
        }
    }

    
    public void moveMember(String fromMember, String toMember)
    {
        // Both labels must be known, and labels with the same index after their last colon are the
        // same position. Example: from "a:East:1" to "a:West:4" compares 1 with 4 and calls
        // doSwap("East", "West").
        if (fromMember == null || toMember == null)
            return;
        else if (parseIndex(fromMember) == parseIndex(toMember))
            return;
        doSwap(extractMember(fromMember), extractMember(toMember));
    }

    /**
     * Processes chart events from NFGraph.
     */
    public void onActiveLabelEvent(ActiveLabelEvent event)
    {
        // Enter events record the hovered label as the drop target; the other branch handles
        // clicks on a label.
        NFActiveLabel label = event.toLabel();
        if (event.getIndex() == ActiveLabelEvent.TYPE_ENTER) {
            mTarget = label.getFootText();
				
            // The cursor change is posted to the event queue, so it runs after the current event
            // and reads mTarget and isMouseDragging as they are at that time.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (isMouseDragging) {
                        if (mTarget != null && !mTarget.equalsIgnoreCase(mSource)) {
                            // A hand cursor means a drop here would move a member, because the
                            // hovered label's index differs from the drag source's.
                            if (parseIndex(mTarget) != parseIndex(mSource))
                                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                            else
                                setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                        } else {
                            setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                        }
                    } else {
                        if (mTarget != null)
                            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                }
            });
			
        } else if (event.getIndex() == ActiveLabelEvent.TYPE_EXIT) {
            Integer axisType = null;
            int selectedMember = 0;
            String tagName = null;
            HYAOLAPMember member = null;
            
            // Ctrl+Shift double click toggles the edit properties menu item
            if (event.getEvent().clickCount > 1) {
                if (event.getEvent().controlDown() && event.getEvent().shiftDown()) {
                    editMode = !editMode;
                }
            }
            if (label != null && label.getFootText() != null &&
                    label.getFootText().length() > 0) {
						
                try {
                    // If no enter event was seen, a synthetic one for this label sets mTarget
                    // first, so the parsing below has a label text.
                    if (mTarget == null) {
                        branorel.graphics.NFActiveLabel l =
                            new branorel.graphics.NFActiveLabel(label.getText(), null, label.getFootText());
                        onActiveLabelEvent(new ActiveLabelEvent(
                            event.getSource(), 
                            l, 
                            ActiveLabelEvent.TYPE_ENTER, event.getEvent()));
                    }
								
                    // The clicked label becomes the drag source for a later mouse release.
                    mSource = label.getFootText();
									 
                    // Member and source come from mTarget, the last hovered label, while the index
                    // below comes from the clicked label. Example: mTarget "X:Region:3" gives
                    // tagName "Region" and source "X".
                    tagName = extractMember(mTarget);
                    String source = extractSource(mTarget);
									
                    if(source != null && 
                        source.trim().length() > 0) 
                    {
                        member = new HYAOLAPMember();
                        // The dimension selection is attached only when the XML parses; isVirtCube
                        // is set either way.
                        if(member.objectFromXML(source)) {
						    member.setDimSelection(getDataSource().getDimSelection(tagName));
                        }
                        // isVirtCube is true exactly when the connection type is 2.
                        member.setProperty("isVirtCube",
                            getDataSource().getConnection().getType().intValue() == 2
                        );
                    }
                    
                        
                    // A text without a colon or with a non-numeric tail throws, here or above, and
                    // the catch logs it; selectedMember then stays 0.
                    selectedMember = parseIndex(label.getFootText());
                    
                        if(tagName != null) {
                            axisType = getDataSource().getDimSelection(tagName).getAxis();
                        }
							
                } catch (Exception e) {
                    // After a failure the defaults remain: no axis, index 0, and possibly a member
                    // built before the failure.
                    HYAUtil.logException(e);
                }
            }
            // A meta-flagged click opens the popup; when the event came from a graph, the
            // coordinates are taken relative to that graph's panel.
            if (event.getEvent().metaDown()) {
                Component c = HYApChartScreen.this;
                if (event.getSource() instanceof NFGraph) {
                    c = ((NFGraph)event.getSource()).getPanel();
                }
                showPopup(
                    c, 
                    member,
                    selectedMember, 
                    axisType,
                    event.getEvent().x,
                    event.getEvent().y);
                
            } else {
                // Double clicks on the LeftTitle or Footer label of chart type 4 open the axis
                // menu, with LeftTitle choosing the y axis; every other double click drills.
                if (event.getEvent().clickCount > 1) {
                    if (getChartData().getChartType() == 4 &&
                            (event.getLabelText().equals("LeftTitle") || 
                            event.getLabelText().equals("Footer"))) {
                        showAxisMenu(event.getLabelText().equals("LeftTitle"),
                            event.getEvent().x, event.getEvent().y);
                    } else  {
                        processDoubleClick(HYApChartScreen.this, member, 
                            tagName,
                            event.getEvent().shiftDown(),
                            event.getEvent().controlDown());
                    }
                }
            }
        }
    }


	
    /**
     * Stores the member names for the popup actions, builds a new popup, lets onShowPopup adjust
     * it, and then enables the show/hide action only when axisType is not -2 and the Integer is
     * present and not -2.
     */
    public void showPopup(
        Component a_component,
        HYAOLAPMember a_member,
        int axisType,
        Integer      member,
        int x,
        int y)
    {
        //  Disable options that are not available based on the current 
        //  active axis and selected member.
        boolean allOn = axisType != -2
            && member != null
            && member.intValue() != -2;
        
        // Set before buildPopupMenu because the show/hide action reads these fields when it is
        // clicked.
        popupMemberName = (a_member != null) ? a_member.getName() : null;
        popupDimName = (a_member != null) ? a_member.getDimName() : null;
        popupMenu = buildPopupMenu();
        onShowPopup(popupMenu, new Integer(axisType), member, a_member);
        // Must follow buildPopupMenu, which replaces mShowHideAction.
        setPopupActionsEnabled(allOn);
        
        mX = x;
        mY = y;
        menuComponent = a_component;

        // Showing is deferred to the event queue; the position travels in mX, mY and
        // menuComponent, so a second showPopup before it runs changes where it appears.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                popupMenu.show(menuComponent, mX, mY);
            }
        });

    }

    
    /**
     * State for the deferred popup.show call and for the popup's actions; each showPopup
     * overwrites it.
     */
    JPopupMenu popupMenu = null;
    int mX;
    int mY;
    Component menuComponent = null;
    AbstractAction mShowHideAction = null;
    String popupMemberName = null;
    String popupDimName = null;

    /** The member actions of the popup (show/hide) need a member under the pointer. */
    private void setPopupActionsEnabled(boolean enabled)
    {
        if (mShowHideAction != null)
            mShowHideAction.setEnabled(enabled);
    }

    /**
     * Show/hide needs a dimension name, which is null when the popup was opened without a member.
     */
    private boolean isShowHideAllowed()
    {
        return (popupDimName != null);
    }

    /** Opens the show/hide dialog for the dimension of the member the popup was opened on. */
    public void showHideMember(String memberName, String dimName)
    {
        // The dialog is built for the dimension's current axis, so getDimSelection must know
        // dimName.
        HYAGenericAppDialog dlg = HYADialogFactory.MakeShowHideDlg(null, getDataSource(), null, dimName,
            getDataSource().getDimSelection(dimName).getAxis());
        if (dlg == null)
            return;
        dlg.show();
        dlg.dispose();
    }

    /** Double click on a chart label drills on its member; with Ctrl the member is not made the default. */
    public void processDoubleClick(Component a_component, HYAOLAPMember member, String dimName,
        boolean isShiftDown, boolean isControlDown)
    {
        doDrill(getTmListener(), member, dimName, !isControlDown);
    }
    
    public void showAxisMenu(boolean yAxisSelected, int x, int y)
    {
        String selAxis;
        String otherAxis;
        HYAChartData mcd = getChartData();
        
        // The previous menu is removed from this screen before the new one is added, so menus do
        // not pile up as children.
        if (mSelectMenu != null)
            remove(mSelectMenu);
        
        mSelectMenu = new com.brinera.analyzer.gui.util.HYAPopupMenu();
        
        // selAxis is the member on the axis being edited and otherAxis the one on the other axis;
        // both must be non-null for the comparisons below.
        if (yAxisSelected) {
            selAxis = mcd.getQuadYMem();
            otherAxis = mcd.getQuadXMem();
        } else {
            selAxis = mcd.getQuadXMem();
            otherAxis = mcd.getQuadYMem();
        }
        
        // Only the first row of members on axis 1 is offered.
        Object[][] dims = getPageManager().getMemberArrayOnAxis(1);
        for (int i=0; i<dims[0].length; i++) {
            HYAOLAPMember m = (HYAOLAPMember)dims[0][i];
            JCheckBoxMenuItem dimChoice = new JCheckBoxMenuItem(
                m.getDisplayName(), 
                selAxis.equalsIgnoreCase(m.getDisplayName()));
            // initialize hands the member and axis to the anonymous action, which has no
            // constructor for them.
            dimChoice.setAction(new AbstractAction(
                m.getDisplayName(), 
                null) {

                private HYAOLAPMember mem;
                private boolean yAxis;
                public void actionPerformed(ActionEvent e) {
                    if (yAxis)
                        mcd.setQuadYMem(mem.getDisplayName());
                    else
                        mcd.setQuadXMem(mem.getDisplayName());
                    // Firing chartData lets the manager redraw with the new axis member.
                    setChartData(mcd);
                }

                public AbstractAction initialize(HYAOLAPMember mem, boolean yaxis) {
                    this.mem = mem;
                    yAxis = yaxis;
                    return this;
                }
            }.initialize(m, yAxisSelected));
            // The member already on the other axis is disabled, so both axes never share one.
            // Example: with X "Sales" and Y "Cost", the Y menu checks "Cost" and disables "Sales".
            dimChoice.setEnabled(!otherAxis.equalsIgnoreCase(m.getDisplayName()));
            mSelectMenu.add(dimChoice);
        }
        
        add(mSelectMenu);
        
        mSelectMenu.show(this, x, y);
        
    }
    
    
    /**
     * Returns the text before the first colon of a chart label.
     */
    private String extractSource(String textRep)
    {
        String result = null;
        if(textRep != null) {
            // Without a colon indexOf returns -1 and substring throws. Example: "a:b:3" gives "a".
            result = textRep.substring(0, 
		            textRep.indexOf(":")).trim();
        }
		return result;
	}
    
    /**
     * Returns the text between the first and the last colon of a chart label.
     */
    private String extractMember(String textRep)
    {
        String result = null;
        if(textRep != null) {
            // With only one colon the bounds are reversed and substring throws. Example: "a:b:3"
            // gives "b".
            result = textRep.substring(textRep.indexOf(":") + 1, 
                    textRep.lastIndexOf(":")).trim();
		}
		return result;
	}
    
    
    /**
     * Parses the index after the last colon of a chart label.
     */
    private int parseIndex(String data)
    {
		// A null text gives 0.
		int memberIdx = 0;
		
		if (data != null) {
	        // The tail is not trimmed, so "a:b: 3" throws NumberFormatException while "a:b:3"
	        // gives 3; without a colon the whole text is parsed.
	        memberIdx = 
                Integer.parseInt(
                    data.substring(
                        data.lastIndexOf(":")
                            + 1));
		    
        }
        return memberIdx;
    }
    
    
    public JPopupMenu buildPopupMenu()
    {
        // Chart-properties item: snapshots the chart data as XML before and after the dialog and
        // registers an undo entry whose redo state holds the second snapshot.
        AbstractAction chartProps =
        new BaseAction("ACTION_CHART_PROPERTIES") {
            {
                // The dialog factory receives this screen through the PARENT value.
                putValue("PARENT", (HYApBaseScreen)HYApChartScreen.this);
            }

            public void actionPerformed(ActionEvent e) {
                HYAGenericAppDialog dlg;
                // The action only records undo when a chart is shown. The popup item is enabled
                // only when canChangeDisplay().
                if (mChart != null || mCharts != null){
                    HYAUndoSequence pseq =
                        new HYAUndoSequence(HYAUndoManager
                            .res.getString("Chart Properties"));
                    HYAXMLBase p = ((IHYAChartScreen) getGUIManager()).getChartData();
                    // State before the dialog, kept for the undo sequence.
                    String s = p.objectToXMLString();
                    
                    // Each sequence lists the calls getChartData then objectFromXML with a
                    // snapshot, followed by getGUIManager then refresh.
                    pseq.addMethod(true, 
                        (IHYAChartScreen)getGUIManager(),
                        "getChartData",
                        new Class[0],
                        new Object[0]);
                    pseq.addMethod(
                        false,
                        true, 
                        "objectFromXML",
                        new Class[]{ String.class },
                        new Object[]{ s });
                    pseq.addMethod(
                        true,
                        HYApChartScreen.this,
                        "getGUIManager",
                        new Class[0],
                        new Object[0]);
                    pseq.addMethod(
                        false, 
                        true, 
                        "refresh",
                        new Class[0],
                        new Object[0]);
                    dlg = HYADialogFactory.MakeChartProperties(null, getValue("PARENT"));
                    dlg.show();
                    dlg.dispose();
                    // Fires chartData again so the manager refreshes with what the dialog changed.
                    setChartData(getChartData());
                    HYAUndoSequence redoSeq = new HYAUndoSequence(HYAUndoManager
                        .res.getString("Chart Properties"));
                    // p is the same object read before the dialog, so this second snapshot holds
                    // the dialog's changes.
                    s = p.objectToXMLString();
                    redoSeq.addMethod(true,
                        (IHYAChartScreen)getGUIManager(),
                        "getChartData",
                        new Class[0],
                        new Object[0]);
                    redoSeq.addMethod(false, 
                        true,
                        "objectFromXML",
                        new Class[] { String.class },
                        new Object[]{ s });
                    redoSeq.addMethod(true,
                        HYApChartScreen.this,
                        "getGUIManager",
                        new Class[0],
                        new Object[0]);
                    redoSeq.addMethod(false,  
                        true,
                        "refresh",
                        new Class[0],
                        new Object[0]);
                    // The undo entry carries the post-dialog sequence as its current state and
                    // goes to the report's undo manager.
                    pseq.setCurrentState(redoSeq);
					getCSReport().getUndoManager().addUndo(pseq);
				}
			}
		};

        // Items from the base popup come first; the chart items follow after a separator.
        JPopupMenu popup = createPopupMenu();
		popup.add(new JSeparator());
		popup.add(chartProps);
		chartProps.setEnabled(canChangeDisplay());
		popup.add(new JSeparator());
        
        // A new action is built each time, and showPopup then sets its enabled state through
        // setPopupActionsEnabled.
        mShowHideAction = new BaseAction("ACTION_SHOW_HIDE") {
                public void actionPerformed(ActionEvent e) {
                    if (isShowHideAllowed())
                        showHideMember(popupMemberName, popupDimName);
                }
            };
        popup.add(mShowHideAction);


        // The item appears only if edit mode was on when this popup was built.
        if (editMode) {
			AbstractAction editPropertiesAction = new BaseAction("ACTION_EDIT_PROPERTIES") {
				
                public void actionPerformed(ActionEvent e) {
					// Only a single chart can be edited; its dialog opens at the origin, 600 by
					// 600.
					if (mChart != null) {
	                    propDlg = 
                            new com.brinera.analyzer.gui.chart.ChartPropertiesDialog(mChart);
                        propDlg.setBounds(0, 0, 600, 600);
                        propDlg.show();
					}
				}
		    };

			popup.add(editPropertiesAction);
		}
        return popup;
    }
    
    
    public void showBusyCursor()
    {
        // Saves the current cursor for restoreCursor; a second call before restoring saves the
        // busy cursor instead.
        mSavedCursor = getCursor();
        setCursor(
            GuiUtilities.getTransmitCursor(this));
    }




    public void restoreCursor()
    {
        setCursor(mSavedCursor);
    }
}
