/*
 * Runs the editing gestures of a form design canvas: it listens to keys and the mouse on a content
 * panel that holds the real components, and keeps that panel in step with the glass panel's handle
 * panel, where each HYAFDJHandle is bound to one component. A cut serializes each selected
 * component into static tables that every controller shares. A later paste, possibly in another
 * design panel, deserializes fresh copies and rebinds them to data sources and to the report. Each
 * cut, paste and delete registers an InvocationChain, with its redo chain attached, in the report
 * session's undo manager. A left-button drag draws a rubber band that selects handles, and the
 * arrow keys move the selected handles one pixel at a time.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.FormEditorFrame;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.SplitDividerPane;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApSQLSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.InvocationChain;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;

/**
 * Only anchorPoint and rubberBand are transient, so default serialization carries the panel,
 * report and session references. The static clipboard tables are never part of the serialized
 * state.
 */
public class FormDesignController implements ActionListener, KeyListener, Serializable, MouseListener, MouseMotionListener {

    /**
     * Supplies the localized names of the Cut, Paste and Delete undo edits, the popup's Paste
     * label, and the dependent-subscription warning text.
     */
    private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdContentPanelBundle);


	/**
	 * Holds the real components. deleteSelected casts its layout to HYADelphiLayoutManager, and
	 * captureSelection does the same whenever the glass panel uses that layout.
	 */
	JPanel				 contentPanel    = null;
	/**
	 * Its handle panel keeps one HYAFDJHandle for each component in contentPanel, and add, remove
	 * and move operations always touch both.
	 */
	GlassPanel			 glassPanelRef  = null;
	/**
	 * Set to the key event's modifiers when a Ctrl shortcut arrives, and reset to 0 at the end of
	 * every keyReleased call.
	 */
	int					 modifiers      = 0;
	
	/**
	 * Clipboard shared by every controller. It maps each captured component's serialized string to
	 * its layout constraints. It is replaced only when a capture finds at least one selected
	 * handle, so an empty capture keeps the previous clipboard.
	 */
	static Hashtable savedNames			= null;
	/**
	 * Uses the same serialized-string keys as savedNames and maps them to the Rectangle bounds the
	 * component had when it was captured.
	 */
	static Hashtable	 savedBounds		= null;
	/**
	 * Report session that was active at the last capture. doPaste reads the data source
	 * definitions of pasted view displays from it, so a paste into a different report can still
	 * copy those sources.
	 */
	static HYACSReport      sessionStatic  = null;
	
	/**
	 * Maps each report session to a table of data source name to ReportDataSource built during
	 * paste. Every pasted display that uses the same name in the same session then reuses one
	 * connected data source.
	 */
	static Hashtable sessionSubscriptionCache = new Hashtable();
	
	/**
	 * Marked modified on every paste and every rubber-band release.
	 */
	DesignPanel			 designPanelRef	= null;
	/**
	 * Receives every subscription and service reload, display refresh and GUI-report link made
	 * during paste and undo.
	 */
	FormEditorFrame report = null;
    /**
     * Passed, together with analyzerClient, to GlassPanel.registerComponent and to each new
     * DesignPanel built during paste.
     */
    HYACSUserSession session  = null;
	
	AnalyzerClient analyzerClient = null;
	
	/**
	 * Point of the last mouse press. It is the fixed corner of the rubber band and the default
	 * position for a paste. Only a left-button release clears it, so after a right-click it still
	 * holds the popup location.
	 */
	transient 
		Point				 anchorPoint     = null;
	/**
	 * Exists only between a left-button press and its release, and is added to and removed from
	 * contentPanel at those two points.
	 */
	transient 
		RubberBandComponent 
					         rubberBand		 = null;

	
    /**
     * Registers no listeners and leaves every panel null, so the setters must run before any
     * method that calls getContentPanel or getGlassPanel.
     */
    public FormDesignController()
    {
    }
    /**
     * The panels are assigned before the listeners are registered because registration goes
     * through getContentPanel. The focus requests let Ctrl shortcuts and arrow keys reach
     * keyPressed and keyReleased.
     */
    public FormDesignController(AnalyzerClient appl,JPanel content, GlassPanel glass, HYACSUserSession session_base, FormEditorFrame _report, DesignPanel designPanel)
    {
    	super();
    	session  = session_base;
    	report	= _report;
		analyzerClient = appl;
		setContentPanel(content);
		setGlassPanel(glass);
		setDesignPanel(designPanel);
		getContentPanel().addKeyListener(this);
		getContentPanel().addMouseListener(this);
		getContentPanel().addMouseMotionListener(this);
		getContentPanel().requestDefaultFocus();
        getContentPanel().requestFocus();

	}
	/**
	 * Same as the three-argument form, but with null layout constraints.
	 */
	public HYAFDJHandle addHandle(JComponent c, int index)
	{
		return addHandle(c, null, index);
	}
	/**
	 * The handle is created unselected on the glass panel first. The component is then added to
	 * the content panel at the same index, so the two child lists stay parallel. doPaste passes
	 * index 0 and selects the handle afterwards.
	 */
	public HYAFDJHandle addHandle(JComponent c, Object constraints, int index)
	{
		HYAFDJHandle l = getGlassPanel().addComponent(c, constraints, index);
		l.setSelected(false);
		getContentPanel().add(c, constraints, index);	
		return l;
	}
	/**
	* Set the layout of the content panel
	* @param manager LayoutManager
	*/
	public void setContentLayout(LayoutManager manager)
	{
		getContentPanel().setLayout(manager);
	}
	/**
	* Get the jpanel that contains all the components in the design of the report
	* @return JPanel
	*/
	public  JPanel getContentPanel()
	{
		return contentPanel;
	}
	/**
	* Set the jpanel that contains all the components in the design of the report
	* @param panel JPanel
	*/
	public  void setContentPanel(JPanel  panel)
	{
		contentPanel = panel;
	}
	/**
	* Get the glass panel that holds all the handles in the design of the report
	* @return GlassPanel
	*/
	public  GlassPanel getGlassPanel()
	{
		return glassPanelRef;
	}
	/**
	* Set the glass panel that holds all the handles in the design of the report
	* @param panel GlassPanel
	*/
	public void setGlassPanel(GlassPanel panel)
	{
		glassPanelRef = panel;
	}
	public DesignPanel getDesignPanel()
		{
		return designPanelRef;
	}
	
	public void setDesignPanel(DesignPanel designPanel)
	{
	   designPanelRef = designPanel;
	}

	/**
	 * The argument must be an HYAFDJHandle despite its declared type, because it is cast to get
	 * the bound component, which is removed before the handle itself.
	 */
	public void  removeHandle(JComponent handle)
	{
		getContentPanel().remove(((HYAFDJHandle)handle).getBoundComponent());
		getGlassPanel().removeComponent(handle);
		repaintContent();
	}
	public void repaintContent()
	{
		contentPanel.repaint();
	}
	
	public void setModifiers(int modifiers_base)
	{
		modifiers = modifiers_base;
	}
	
	public int getModifiers()
	{
		return modifiers;
	}
	
	/**
	 * Climbs the parent chain from the content panel until it reaches a FormEditorFrame. If none
	 * is found, getParent eventually returns null and the next getParent call throws. That
	 * exception is logged and the method returns null.
	 */
	public  HYACSReport findReportSession()
	{
		HYACSReport session_base = null;
		try
		{
			Component arg = getContentPanel();
			while (!(arg instanceof FormEditorFrame))
			{
				arg = arg.getParent();
				if (arg instanceof FormEditorFrame)
					break;	
				
			}//end while
			session_base = ((FormEditorFrame)arg).getReportSession();
		}
		catch(Exception e)
		{
           HYAUtil.logException(e);
		}
    return session_base;
	}
	
	/**
	 * Returns null when no session is found or its applet is not an AnalyzerClient.
	 * captureSelection and doPaste call getSerializer on the result directly, so both need such a
	 * session.
	 */
	public  AnalyzerClient getAnalyzerApplet()
	{
		AnalyzerClient appl = null;
		try
		{
			HYACSReport s = findReportSession();
			JApplet jap = s.getSessionContext().getApplet();
			if (jap instanceof AnalyzerClient)
				appl = (AnalyzerClient)jap;
		}
		catch(Exception e)
		{
           HYAUtil.logException(e);
		}
		return appl;
	}
	
	/**
	 * The four lists are parallel, with one entry per removed handle. Chain c is the undo edit: it
	 * puts each handle and component back at its old index with its old bounds and constraints,
	 * revalidates, and restores split dividers. Its redo chain c_ removes them again. Only c is
	 * registered, and the redo chain is reached through setRedo.
	 */
	public void cutSelection(ArrayList selection, ArrayList compIndexes, ArrayList boundsList, ArrayList compConstraintsList)
	{
		InvocationChain	c = new InvocationChain(resources.getString("Cut"));
	    for (int selectionIndex = 0; selectionIndex < selection.size(); selectionIndex++)
	    {
	    	// Each Class lookup fills its static cache field on first use. Later calls reuse the
	    	// cached value instead of calling Class.forName again.
	    	c.addInvocation(false, selection.get(selectionIndex),  "setBounds", new Class[] {(rectangleClass==null?(rectangleClass=classForName("java.awt.Rectangle")):rectangleClass)}, new Object[] {boundsList.get(selectionIndex)});
	        c.addInvocation(false, ((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent(),  "setBounds", new Class[] {(rectangleClass==null?(rectangleClass=classForName("java.awt.Rectangle")):rectangleClass)}, new Object[] {boundsList.get(selectionIndex)});
	    	c.addInvocation(false, getGlassPanel().getHandlePanel(),  "add", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass), (objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass), int.class}, new Object[] {selection.get(selectionIndex), compConstraintsList.get(selectionIndex), compIndexes.get(selectionIndex)});
	    	c.addInvocation(false, getContentPanel(),  "add", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass), (objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass), int.class}, new Object[] {((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent(), compConstraintsList.get(selectionIndex), compIndexes.get(selectionIndex)});
	    	c.addInvocation(false, getGlassPanel().getHandlePanel(),  "validate", new Class[] {}, new Object[] {});
	    	c.addInvocation(false, getContentPanel(),  "validate", new Class[] {}, new Object[] {});
	    	// restoreDividerLocations is invoked reflectively on this controller, using the
	    	// divider values that captureSelection saved before removal.
	    	c.addInvocation(false, this,  "restoreDividerLocations", new Class[] {(containerClass==null?(containerClass=classForName("java.awt.Container")):containerClass)}, new Object[] {((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent()});
	    	// Unlike the recorded steps, these calls run immediately while the chain is being
	    	// built. They rebind the view display to the session's data source of the same name.
	    	if (((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent() instanceof HYApViewDisplay)		       
	    	{
	    		HYApViewDisplay vd = (HYApViewDisplay)((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent();
	    		vd.setDataSource(report.getReportSession().getDataSource(vd.getDataSourceName()));
	    		vd.init(report.getReportSession().getDataSource(vd.getDataSourceName()));
	    		vd.setDisplay(vd.getDisplayType(), vd.getDisplayStyle());
	    	}
	    }
	    // The arguments are boxed because the reflective call matches them against the three
	    // boolean.class parameter types.
	    c.addInvocation(false, report,  "loadSubscriptions", new Class[] {boolean.class, boolean.class, boolean.class}, new Object[] {new Boolean(false), new Boolean(false), new Boolean(false)});
	    c.addInvocation(false, report,  "loadServices", new Class[] {}, new Object[] {});
		
	    // The redo chain only removes and revalidates. The components keep the bounds that were
	    // last set on them.
	    InvocationChain	c_ = new InvocationChain(resources.getString("Cut"));
	    c.setRedo(c_);
	    for (int b = 0; b < selection.size(); b++)
	    {
	    	c_.addInvocation(false, getGlassPanel().getHandlePanel(),  "remove", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass)}, new Object[] {selection.get(b)});
	    	c_.addInvocation(false, getContentPanel(),  "remove", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass)}, new Object[] {((HYAFDJHandle)selection.get(b)).getBoundComponent()});
	    	c_.addInvocation(false, getGlassPanel().getHandlePanel(),  "validate", new Class[] {}, new Object[] {});
	    	c_.addInvocation(false, getContentPanel(),  "validate", new Class[] {}, new Object[] {});
	    }
	    c_.addInvocation(false, report,  "loadSubscriptions", new Class[] {boolean.class, boolean.class, boolean.class}, new Object[] {new Boolean(false), new Boolean(false), new Boolean(false)});
	    c_.addInvocation(false, report,  "loadServices", new Class[] {}, new Object[] {});
	    
	    // With no session or no undo manager, no edit is recorded, and the components
	    // captureSelection already removed stay removed.
	    if (report.getReportSession() != null)
	    {
	    	if (report.getReportSession().getUndoManager() != null)
	    	{
	    		report.getReportSession().getUndoManager().addEdit(c);
	    	}
	    }
	}
	
	/**
	 * Capture with undo recording on, so the removal can be reverted.
	 */
	public void cut()
	{
		captureSelection(true);
	}
	/**
	 * For each selected handle, it records the layout constraints, the bounds and the index in the
	 * content panel. It then serializes the bound component, removes the handle and the component,
	 * and stores the string in the new clipboard tables. The tables replace the static clipboard
	 * only if something was captured, and the removal is then optionally recorded as an undo edit.
	 */
	public void captureSelection(boolean usingUndoManager)
	{	
		  
		  ArrayList selection 		     = new ArrayList();
		  ArrayList compIndexes			 = new ArrayList();
		  ArrayList boundsList			 = new ArrayList();
		  ArrayList compConstraintsList = new ArrayList();
		  
		  Hashtable securedNameRepository = new Hashtable();
		  Hashtable securedBounds = new Hashtable();
		  // Taking the array first means the removals inside the loop do not shift the iteration.
		  Component [] comp = getGlassPanel().getHandlePanel().getComponents();
		  for (int i = 0; i < comp.length; i++)
		  {
		  	if (comp[i] instanceof HYAFDJHandle)
		  	{
		  		HYAFDJHandle handle = (HYAFDJHandle)comp[i];
		  		// These defaults apply when the glass panel has no HYADelphiLayoutManager: default
		  		// constraints and a box at (0,0) that is 80 wide and 20 high.
		  		String constraints = HYADelphiLayoutManager.DEFAULT_CONSTRAINTS;
		  		Rectangle bounds = new Rectangle(0, 0, 80, 20);
		  		if (getGlassPanel().getLayoutManager() != null)
		  		{
		  			if (getGlassPanel().getLayoutManager() instanceof HYADelphiLayoutManager)
		  			{
		  				constraints = ((HYADelphiLayoutManager)getGlassPanel().getLayoutManager()).getConstraints(handle);
		  				// Constraints come from the glass panel's layout, but bounds come from the
		  				// content panel's layout, which is cast to the same manager type.
		  				bounds      = ((HYADelphiLayoutManager)getContentLayout()).getComponentBounds(handle.getBoundComponent());
		  			}
		  		}
		  		if (handle.isSelected())
		  		{
		  			JComponent boundComponent = handle.getBoundComponent();
		  			// For a nested design panel, the divider saving and container unregistering
		  			// below work on its inner content panel rather than on the DesignPanel itself.
		  			if (handle.getBoundComponent() instanceof DesignPanel)
		  			{
		  				boundComponent = ((DesignPanel)handle.getBoundComponent()).getController().getContentPanel();
		  			}
		  			// The current divider positions are stored on each SplitDividerPane so that
		  			// restoreDividerLocations can reapply them after an undo or paste.
		  			saveDividerLocations((Container)boundComponent);
		  			if (boundComponent instanceof Container)
		  			{
		  			    GlassPanel.unregisterContainer((Container)boundComponent);
		  			}
		  			// The editor is looked up through the handle's enclosing wrapper and detached
		  			// before the component is reset and serialized.
		  			ComponentEditor editor = HYAFDJHandle.findEnclosingWrapper(handle).getEditorInfo().mouseOnComponent;
		  			ComponentEditor.detachEditor(handle.getBoundComponent(), editor);
		  			ComponentEditor.resetComponent((Component)handle.getBoundComponent());
		  			// The nested panel's own controller stops listening to its inner content
		  			// panel, so the removed sub-canvas no longer reacts to keys or mouse.
		  			if (handle.getBoundComponent() instanceof DesignPanel)
		  			{
		  				((DesignPanel)handle.getBoundComponent()).getController().getContentPanel().removeMouseListener(((DesignPanel)handle.getBoundComponent()).getController());
			  			((DesignPanel)handle.getBoundComponent()).getController().getContentPanel().removeMouseMotionListener(((DesignPanel)handle.getBoundComponent()).getController());
			  			((DesignPanel)handle.getBoundComponent()).getController().getContentPanel().removeKeyListener(((DesignPanel)handle.getBoundComponent()).getController());		  			}
		  			// The view display releases its resources and the report refreshes its
		  			// remaining displays.
		  			if (boundComponent instanceof HYApViewDisplay)
		  			{
		  				((HYApViewDisplay)boundComponent).release();
		  				report.refreshDisplays();
		  			}
		  			// This string is both the clipboard payload and the key of both tables. Two
		  			// components that serialize to the same string share a single entry.
		  			String serializedDisplay = getAnalyzerApplet().getSerializer().serialize(handle.getBoundComponent());
		  			// ini stays -1 if the component is not a direct child of the content panel.
		  			// Container.add treats -1 as append at the end when undo re-adds it.
		  			int ini = -1;
		  			Component[] componentArray = getContentPanel().getComponents();
		  			for (int k = 0; k < componentArray.length; k++)
		  			{
		  				if (componentArray[k] == handle.getBoundComponent())
		  				{
		  					ini = k;
		  					break;
		  				}
		  			}
		  			selection.add(handle);
		  			compIndexes.add(new Integer(ini));
		  			boundsList.add(bounds);
		  			compConstraintsList.add(constraints);
		  			getGlassPanel().getHandlePanel().remove(handle);
		  			getContentPanel().remove(handle.getBoundComponent());
			  		getGlassPanel().getHandlePanel().repaint();
			  		getContentPanel().repaint();
			  		securedNameRepository.put(serializedDisplay, constraints);
			  		securedBounds.put(serializedDisplay, bounds);
		  			
		  		}
		  	}
		  }
		  // An empty selection leaves savedNames referring to the same table as before, which
		  // undo() relies on to tell whether anything was captured.
		  if (securedNameRepository.size() > 0)
		  {
			  	 savedNames = securedNameRepository;
			  	 // Remembers the report session the components came from, so a paste can copy that
			  	 // session's data source definitions.
			  	 setSessionStatic(report.getReportSession());
				 savedBounds = securedBounds;
			     getGlassPanel().getHandlePanel().validate();
	             getContentPanel().validate();
	             
			  if (usingUndoManager)
			  {
				  cutSelection(selection, compIndexes, boundsList, compConstraintsList);				  
			  }		  	  
		  }		  
	}
	
	// Captures the selection like a cut, then reverts the cut and drops its undo entry,
	// so the components stay in place while the clipboard keeps them.
	public void undo()
	{
	    // Compares by reference: captureSelection installs a new table only when it captured
	    // something, so a different reference means there is a cut to revert.
	    Hashtable previousNames = savedNames;
	    captureSelection(true);
	    if (savedNames != previousNames && report.getReportSession().getUndoManager().canUndo())
	    {
	        report.getReportSession().getUndoManager().undo();
	        // After the undo puts the components back, the cut edit is removed from the edit list.
	        // updateState and fireStateChanged then let listeners refresh their undo and redo
	        // state.
	        if (report.getReportSession().getUndoManager().getEdits().size() > 0)
	        {
	            report.getReportSession().getUndoManager().getEdits().remove(report.getReportSession().getUndoManager().getEdits().size() - 1);
	        }
	        report.getReportSession().getUndoManager().updateState();
	        report.getReportSession().getUndoManager().fireStateChanged();
	    }
	}
	
	/**
	 * Pastes at the anchor point, if one is set, and records an undo edit.
	 */
	public void paste()
	{
		doPaste(null, true);
	}
	
	/**
	 * Depth-first. Each component in the subtree, including the root, has its name cleared.
	 */
	public void clearComponentNames(Component comp)
	{
		comp.setName(null);
		if (comp instanceof Container)
		{
		    Component [] array = ((Container)comp).getComponents();
		    for (int i = 0; i < array.length; i++)
		    {
		    	clearComponentNames(array[i]);
		    }
		}
	}
	
	/**
	 * Parallel lists of pasted handles, their bounds and their constraints. The undo chain removes
	 * each pasted pair. The redo chain resets the bounds and re-adds each pair at index 0,
	 * matching where doPaste placed them, then reloads and revalidates.
	 */
	public void pasteSelection(ArrayList selection, ArrayList boundsList, ArrayList constraints)
	{
	    InvocationChain c = new InvocationChain(resources.getString("Paste"));
	    for (int i = 0; i < selection.size(); i++)
	    {
	    	c.addInvocation(false, getGlassPanel().getHandlePanel(),  "remove", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass)}, new Object[] {selection.get(i)});
	    	c.addInvocation(false, getContentPanel(),  "remove", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass)}, new Object[] {((HYAFDJHandle)selection.get(i)).getBoundComponent()});
	    	c.addInvocation(false, getGlassPanel().getHandlePanel(),  "validate", new Class[] {}, new Object[] {});
	    	c.addInvocation(false, getContentPanel(),  "validate", new Class[] {}, new Object[] {});
	    }
	    c.addInvocation(false, report,  "loadSubscriptions", new Class[] {boolean.class, boolean.class, boolean.class}, new Object[] {new Boolean(false), new Boolean(false), new Boolean(false)});
	    c.addInvocation(false, report,  "loadServices", new Class[] {}, new Object[] {});

	    InvocationChain	c_ = new InvocationChain(resources.getString("Paste"));
	    c.setRedo(c_);
	    for (int i = 0; i < selection.size(); i++)
	    {
	    	c_.addInvocation(false, selection.get(i),  "setBounds", new Class[] {(rectangleClass==null?(rectangleClass=classForName("java.awt.Rectangle")):rectangleClass)}, new Object[] {boundsList.get(i)});
	        c_.addInvocation(false, ((HYAFDJHandle)selection.get(i)).getBoundComponent(),  "setBounds", new Class[] {(rectangleClass==null?(rectangleClass=classForName("java.awt.Rectangle")):rectangleClass)}, new Object[] {boundsList.get(i)});
	    	c_.addInvocation(false, getGlassPanel().getHandlePanel(),  "add", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass), (objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass), int.class}, new Object[] {selection.get(i), constraints.get(i), new Integer(0)});
	    	c_.addInvocation(false, getContentPanel(),  "add", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass), (objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass), int.class}, new Object[] {((HYAFDJHandle)selection.get(i)).getBoundComponent(), constraints.get(i), new Integer(0)});
	    } 
	    c_.addInvocation(false, report,  "loadSubscriptions", new Class[] {boolean.class, boolean.class, boolean.class}, new Object[] {new Boolean(false), new Boolean(false), new Boolean(false)});
	    c_.addInvocation(false, report,  "loadServices", new Class[] {}, new Object[] {});
	    c_.addInvocation(false, getGlassPanel().getHandlePanel(),  "validate", new Class[] {}, new Object[] {});
	    c_.addInvocation(false, getContentPanel(),  "validate", new Class[] {}, new Object[] {});
	    if (report.getReportSession() != null)
	    {
	    	if (report.getReportSession().getUndoManager() != null)
	    	{
	    		report.getReportSession().getUndoManager().addEdit(c);
	    	}
	    }	    
	}

	/**
	 * Depth-first search that adds every HYAFDJHandle found below the container. When a handle is
	 * bound to a DesignPanel, the search also enters that panel's content panel and its handle
	 * panel, so handles on nested canvases are included.
	 */
	public static void collectHandles(Container container, List buffer) 
	{
        if (container instanceof HYAFDJHandle) 
        {
        	buffer.add(container);
        	if (((HYAFDJHandle)container).getBoundComponent() instanceof DesignPanel)
        	{
        		collectHandles(((DesignPanel)((HYAFDJHandle)container).getBoundComponent()).getController().getContentPanel(), buffer);
        		collectHandles(((DesignPanel)((HYAFDJHandle)container).getBoundComponent()).getGlassPanel().getHandlePanel(), buffer);
        	}
        }
		Component [] array = container.getComponents();
		for (int i = 0; i < array.length; i++)
		{
        	if (array[i] instanceof Container)
        		collectHandles((Container)array[i], buffer);
        	if (array[i] instanceof HYAFDJHandle) 
	        {
        		buffer.add(array[i]);
        	if (((HYAFDJHandle)array[i]).getBoundComponent() instanceof DesignPanel)
        	{
        		collectHandles(((DesignPanel)((HYAFDJHandle)array[i]).getBoundComponent()).getController().getContentPanel(), buffer);
        		collectHandles(((DesignPanel)((HYAFDJHandle)array[i]).getBoundComponent()).getGlassPanel().getHandlePanel(), buffer);
        	}
	        }
		}	
         
      }
	
	/**
	 * Covers the container itself and every SplitDividerPane in its subtree. A null container is
	 * ignored.
	 */
	public void saveDividerLocations(Container container)
	{
		if (container == null)
			return;
        Component [] array = container.getComponents();
        
        if (container instanceof SplitDividerPane)
				((SplitDividerPane)container).setSavedDividerLocation(((JSplitPane)container).getDividerLocation());
		
		for (int i = 0; i < array.length; i++)
		{
        	if (array[i] instanceof Container)
		    	saveDividerLocations((Container)array[i]);
		    if (array[i] instanceof SplitDividerPane)
				((SplitDividerPane)array[i]).setSavedDividerLocation(((JSplitPane)array[i]).getDividerLocation());
		}
	}
	
	/**
	 * A saved location of -1 means nothing was saved. In that case the pane's current divider
	 * location is applied and then stored as the saved value. Otherwise the saved value is
	 * applied. In both cases the top and bottom components, which must be JComponents, get their
	 * current sizes as preferred sizes before resetToPreferredSizes, so the reset keeps the
	 * divider where it was put.
	 */
	public void restoreDividerLocations(Container container)	
	{
		if (container == null)
			return;
        Component [] array = container.getComponents();
        
		if (container instanceof SplitDividerPane)
					{
				if (((SplitDividerPane)container).getSavedDividerLocation() == -1)
				{
					((JSplitPane)container).setDividerLocation(((SplitDividerPane)container).getDividerLocation());
					((SplitDividerPane)container).setSavedDividerLocation(((SplitDividerPane)container).getDividerLocation());
	                ((JComponent)((JSplitPane)container).getTopComponent()).setPreferredSize(((JComponent)((JSplitPane)container).getTopComponent()).getBounds().getSize());
	                ((JComponent)((JSplitPane)container).getBottomComponent()).setPreferredSize(((JComponent)((JSplitPane)container).getBottomComponent()).getBounds().getSize());
					((JSplitPane)container).resetToPreferredSizes();

				}
				else
				{
					((JSplitPane)container).setDividerLocation(((SplitDividerPane)container).getSavedDividerLocation());
	                ((JComponent)((JSplitPane)container).getTopComponent()).setPreferredSize(((JComponent)((JSplitPane)container).getTopComponent()).getBounds().getSize());
	                ((JComponent)((JSplitPane)container).getBottomComponent()).setPreferredSize(((JComponent)((JSplitPane)container).getBottomComponent()).getBounds().getSize());
					((JSplitPane)container).resetToPreferredSizes();
				}
					    }
		// The loop recurses into each child before handling that child directly, so nested split
		// panes are processed before their parent.
		for (int i = 0; i < array.length; i++)
		{
        	if (array[i] instanceof Container)
        		restoreDividerLocations((Container)array[i]);
		if (array[i] instanceof SplitDividerPane)
				{
				if (((SplitDividerPane)array[i]).getSavedDividerLocation() == -1)
				{
					((JSplitPane)array[i]).setDividerLocation(((SplitDividerPane)array[i]).getDividerLocation());
					((SplitDividerPane)array[i]).setSavedDividerLocation(((SplitDividerPane)array[i]).getDividerLocation());
				    ((JComponent)((JSplitPane)array[i]).getTopComponent()).setPreferredSize(((JComponent)((JSplitPane)array[i]).getTopComponent()).getBounds().getSize());
				    ((JComponent)((JSplitPane)array[i]).getBottomComponent()).setPreferredSize(((JComponent)((JSplitPane)array[i]).getBottomComponent()).getBounds().getSize());
					((JSplitPane)array[i]).resetToPreferredSizes();
				}
				else
				{
					((JSplitPane)array[i]).setDividerLocation(((SplitDividerPane)array[i]).getSavedDividerLocation());
	                ((JComponent)((JSplitPane)array[i]).getTopComponent()).setPreferredSize(((JComponent)((JSplitPane)array[i]).getTopComponent()).getBounds().getSize());
	                ((JComponent)((JSplitPane)array[i]).getBottomComponent()).setPreferredSize(((JComponent)((JSplitPane)array[i]).getBottomComponent()).getBounds().getSize());
					((JSplitPane)array[i]).resetToPreferredSizes();
				}
				}
    	}
	}

	/**
	 * p overrides the anchor point as the top-left corner of every pasted component.
	 */
	public void pasteAt(Point p)
	{
		doPaste(p, true);
	}
	

	
	/**
	 * Adds every descendant that is an instance of findMeClass, each parent before its children.
	 * The container itself is never tested.
	 */
	public static void collectInstances(Container container, Class findMeClass, List buffer) 
	{
		for (int i = 0; i < container.getComponentCount(); i++)
		{
			Component j = container.getComponent(i);
            if (findMeClass.isInstance(j))
            	buffer.add(j);
        	if (j instanceof Container)
        		collectInstances((Container)j, findMeClass, buffer);
         
		}
	}
	
	/**
	 * When the clipboard is not empty, it first deselects existing handles. For each entry it then
	 * deserializes a fresh component, renames or unnames it, sets its bounds, and adds it with a
	 * selected handle at index 0. It rebinds view displays to data sources, links the component to
	 * the GUI report, reloads subscriptions and services, reattaches the editor and restores split
	 * dividers. With usingUndoManager set, an undo edit is recorded afterwards.
	 */
	public void doPaste(Point p, boolean usingUndoManager)
	{
		ArrayList	handles = new ArrayList();
		ArrayList	boundsList = new ArrayList();
		ArrayList	componentConstraints = new ArrayList();		
		if (savedNames != null)
		{
			if (savedNames.size() > 0)
			{
				List myComponentHandles = new ArrayList();
				// The search starts two containers above the report frame. Every handle found
				// there is deselected, so only the pasted components end up selected.
				collectHandles(report.getParent().getParent(), myComponentHandles);
				for (int m = 0; m < myComponentHandles.size(); m++)
				{
					((HYAFDJHandle)myComponentHandles.get(m)).setSelected(false);
				}
				// Hashtable enumeration order is unspecified, so a paste of several components
				// does not follow the order in which they were cut.
				for (Enumeration en = savedNames.keys(); en.hasMoreElements();)
				{
					String key = (String)en.nextElement();
					
					// Each paste deserializes a new copy, so the same clipboard entry can be
					// pasted more than once.
					JComponent comp = (JComponent)getAnalyzerApplet().getSerializer().deserialize(key);
					// A subscription controller gets a fresh name from the report. Any other
					// component, together with its whole subtree, has its names cleared.
					if (comp instanceof HYApFDSubscriptionController && report instanceof HYApGUIReport)
					{
						comp.setName(null);
						comp.setName(((HYApGUIReport)report).createControllerName((HYApFDSubscriptionController)comp));
					}
					else
					    clearComponentNames(comp);
					
				    Object constraints = savedNames.get(key);
					Rectangle newBounds = (Rectangle)savedBounds.get(key);
					// An image panel that is not already a DesignPanel and is none of the listed
					// data-bound kinds is registered and wrapped in a new DesignPanel. Among all
					// other components, only a JSplitPane is registered.
					if ((comp instanceof DesignPanel) == false && ((comp instanceof IHYAImagePanel))
					&& 
					(comp instanceof IHYAMultiLevelComboBoxSubscription == false)
					&& (comp instanceof IHYAFDServiceDispatcher == false)
					&& (comp instanceof HYApViewDisplay == false)
					&& (comp instanceof HYApSQLViewDisplay == false)
					)
					{
							GlassPanel.registerComponent(comp, analyzerClient, session, report);
			
							comp = new DesignPanel(analyzerClient, (HYApImagePanel)comp, session, report);
					}
					else
					{
						if (comp instanceof JSplitPane)
					          GlassPanel.registerComponent(comp, analyzerClient, session, report);
					
			
					}
					// With undo recording on, the stored width and height are kept and the
					// position moves. Example: stored bounds (10,10,120,40) with the anchor at
					// (200,50) become (200,50,120,40). An explicit p takes precedence over the
					// anchor. If neither is set, or recording is off, the stored bounds are used
					// unchanged.
					if (p == null && getAnchor() != null)
					{
						if (usingUndoManager)
						     newBounds = new Rectangle((int)getAnchor().getX(), (int)getAnchor().getY(), (int)newBounds.getWidth(), (int)newBounds.getHeight());
					}
					else if (p != null)
                    {
						if (usingUndoManager)
                            newBounds = new Rectangle((int)p.getX(), (int)p.getY(), (int)newBounds.getWidth(), (int)newBounds.getHeight());
                    }
					getDesignPanel().setModified(true);
					comp.setBounds(newBounds);

					// Index 0 matches the index that pasteSelection's redo chain uses to re-add
					// the pair.
					HYAFDJHandle h = addHandle(comp, constraints,0);
					h.setSelected(true);
					handles.add(h);
					boundsList.add(newBounds);
					componentConstraints.add(constraints);
					Hashtable subscriptionTable = null;
					// Creates the per-session data source table on first use, so later pastes into
					// the same session reuse the connections made here.
					if ((subscriptionTable = (Hashtable)sessionSubscriptionCache.get(report.getReportSession())) == null)
					{
						subscriptionTable = new Hashtable();
						sessionSubscriptionCache.put(report.getReportSession(), subscriptionTable);
					}
					// Rebinds every view display nested inside the pasted container.
					// collectInstances skips the container itself, which the next block handles
					// when it is a view display.
					if (comp instanceof Container)
					{
						List resultBuffer = new ArrayList();
						collectInstances(comp, (viewDisplayClass==null?(viewDisplayClass=classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay")):viewDisplayClass), resultBuffer);
						for (int i = 0; i < resultBuffer.size(); i++)
						{
							HYApViewDisplay newBounds2 = (HYApViewDisplay)resultBuffer.get(i);
	                        // When no cached source exists for this name, a new one is created
	                        // from the original session's DatabaseInfo. It is loaded from the
	                        // original's XML, connected, loaded and cached. Any failure is logged
	                        // and this display is skipped without being rebound.
	                        if (subscriptionTable.get(newBounds2.getDataSourceName()) == null)
	                        {
	                            DatabaseInfo info = sessionStatic.getDataSource(newBounds2.getDataSourceName()).getDatabaseInfo();
                                try
                                {
                                    ReportDataSource ds = report.getReportSession().createDataSource(null, info);
                                    String n = ds.getInstanceName();
                                    ds.objectFromXML(sessionStatic.getDataSource(newBounds2.getDataSourceName()).objectToXMLString());
                                    // The fresh instance name is read before objectFromXML and
                                    // written back afterwards, so the copy keeps its own instance
                                    // name.
                                    ds.setInstanceName(n);
                                    ds.connect2(null);
                                    ds.loadData(null);
                                    subscriptionTable.put(newBounds2.getDataSourceName(), ds);
                                }
                                catch (Exception emx)
                                {
                                    HYAUtil.logException(emx);
                                    continue;
                                }
	                        }
	                        String f = newBounds2.getDataSourceName();
							// The display takes the cached copy's instance name and data source.
							// Its init call receives the report session's own data source with the
							// same name.
							newBounds2.setDataSourceInstanceName(((ReportDataSource)subscriptionTable.get(f)).getInstanceName());
							newBounds2.setDataSource(((ReportDataSource)subscriptionTable.get(f)));
							newBounds2.init((report.getReportSession().getDataSource(newBounds2.getDataSourceName())));
							newBounds2.setDisplay(newBounds2.getDisplayType(), newBounds2.getDisplayStyle());
						}
					}
					if (comp instanceof HYApViewDisplay)
					{
						HYApViewDisplay newBounds2 = (HYApViewDisplay)comp;
	                    // Same copy-and-cache step as for nested displays. Here a failure only
	                    // leaves the name missing from the table, and the null check below then
	                    // leaves the display unbound.
	                    if (subscriptionTable.get(newBounds2.getDataSourceName()) == null)
	                    {
	                        DatabaseInfo info = sessionStatic.getDataSource(newBounds2.getDataSourceName()).getDatabaseInfo();
                            try
                            {
                                ReportDataSource ds = report.getReportSession().createDataSource(null, info);
                                String n = ds.getInstanceName();
                                ds.objectFromXML(sessionStatic.getDataSource(newBounds2.getDataSourceName()).objectToXMLString());
                                ds.setInstanceName(n);
                                ds.connect2(null);
                                ds.loadData(null);
                                subscriptionTable.put(newBounds2.getDataSourceName(), ds);
                            }
                            catch (Exception emx)
                            {
                                HYAUtil.logException(emx);
                            }
	                    }
	                    String f =newBounds2.getDataSourceName(); 
	                    if (subscriptionTable.get(f) != null)
	                    {
						newBounds2.setDataSourceInstanceName(((ReportDataSource)subscriptionTable.get(f)).getInstanceName());
						newBounds2.setDataSource(((ReportDataSource)subscriptionTable.get(f)));
						newBounds2.init((report.getReportSession().getDataSource(newBounds2.getDataSourceName())));
						newBounds2.setDisplay(newBounds2.getDisplayType(), newBounds2.getDisplayStyle());
	                    }
					}

					// Links the label's manager to the report's GUI manager, but only when the
					// report is an HYApGUIReport.
					if(comp instanceof HYApMultiLineLabel)
					{
						HYAmMultiLineLabel multi = (HYAmMultiLineLabel)((HYApMultiLineLabel)comp).getGUIManager();
						if (report instanceof HYApGUIReport)
							multi.setGUIReport((HYAmGUIReport)((HYApGUIReport)report).getGUIManager());
					}

					
					if (comp instanceof HYApFDSubscriptionController && report instanceof HYApGUIReport)
					{
						((HYApFDSubscriptionController)comp).setGUIReport((HYAmGUIReport)((HYApGUIReport)report).getGUIManager());
					}
					if (comp instanceof HYApSQLSubscriptionController && report instanceof HYApGUIReport)
					{
						((HYApSQLSubscriptionController)comp).setGUIReport((HYAmGUIReport)((HYApGUIReport)report).getGUIManager());
					}
					// Unlike the blocks above, this one casts the report to HYApGUIReport without
					// checking, so pasting an SQL view display needs such a report. The display's
					// data source is initialized before the data context is set and the display
					// refreshed.
					if (comp instanceof HYApSQLViewDisplay)
					{
						
						((HYApSQLViewDisplay)comp).setGUIReport((HYAmGUIReport)((HYApGUIReport)report).getGUIManager());
						((HYApSQLViewDisplay)comp).setReportSession(report.getReportSession());
						((HYApSQLViewDisplay)comp).initDataSource();
						((HYApSQLViewDisplay)comp).setDataContext(report.getDataContext());
						((HYApSQLViewDisplay)comp).refresh();
					}
						
					// Runs once for each pasted component. A failure is logged so the remaining
					// components are still processed.
					try
					{
						((IHYAGUIReport)report).loadSubscriptions(false, false, false);
						((IHYAGUIReport)report).loadServices();
						report.refreshDisplays();
					}
					catch (Exception exr)
					{
						HYAUtil.logException(exr);
					}
					// Split panes and design panels are left without an editor. Every other
					// component has its editor detached, is reset and prepared, and then gets the
					// same editor attached again.
					if ((comp instanceof SplitDividerPane) == false && (comp instanceof DesignPanel) == false)
					{
						ComponentEditor editor = HYAFDJHandle.findEnclosingWrapper(comp).getEditorInfo().mouseOnComponent;
						ComponentEditor.detachEditor(comp, editor);
						ComponentEditor.resetComponent((Component)comp);
			            ComponentEditor.prepareComponent(comp);
		                ComponentEditor.attachEditor(comp, editor);
					}
					getContentPanel().repaint();
					getContentPanel().validate();
								 
					// Runs after validate, so the divider handling sees laid-out component bounds.
					restoreDividerLocations((Container)comp);

				}
			}//endif
		}
		// Runs even when the clipboard was empty. The recorded chains then hold only the reload
		// and validate calls.
		if (usingUndoManager)
		    pasteSelection(handles, boundsList, componentConstraints);
	}
	
	/**
	 * Builds the undo record for deleteSelected from parallel lists. Undo restores each pair at
	 * its old index, bounds and constraints. It re-adds an SQL data source the session no longer
	 * knows, rebinds view displays, then revalidates and repaints. Redo removes the data source
	 * again under the same condition and then removes the pairs.
	 */
	public void deleteSelection(ArrayList selection, ArrayList compIndexes, ArrayList boundsList, ArrayList compConstraintsList)
	{
	    InvocationChain c = new InvocationChain(resources.getString("Delete"));
	    for (int selectionIndex = 0; selectionIndex < selection.size(); selectionIndex++)
	    {
	    	c.addInvocation(false, selection.get(selectionIndex),  "setBounds", new Class[] {(rectangleClass==null?(rectangleClass=classForName("java.awt.Rectangle")):rectangleClass)}, new Object[] {boundsList.get(selectionIndex)});
	        c.addInvocation(false, ((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent(),  "setBounds", new Class[] {(rectangleClass==null?(rectangleClass=classForName("java.awt.Rectangle")):rectangleClass)}, new Object[] {boundsList.get(selectionIndex)});
	    	c.addInvocation(false, getGlassPanel().getHandlePanel(),  "add", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass), (objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass), int.class}, new Object[] {selection.get(selectionIndex), compConstraintsList.get(selectionIndex), compIndexes.get(selectionIndex)});
	    	c.addInvocation(false, getContentPanel(),  "add", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass), (objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass), int.class}, new Object[] {((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent(), compConstraintsList.get(selectionIndex), compIndexes.get(selectionIndex)});
	        if (((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent() instanceof IHYASQLViewDisplay)
	        {
	        	IHYASQLViewDisplay inst = (IHYASQLViewDisplay)((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent();
	        	// This check runs after deleteSelected has dropped data sources that no other
	        	// display uses, so null means this deletion removed it and undo must add it back.
	        	if (report.getReportSession().getSQLDataSource(inst.getSQLDataSourceName()) == null)
	        	{
	        		c.addInvocation(false, report.getReportSession(),  "addSQLDataSource", new Class[] {(dataSourceClass==null?(dataSourceClass=classForName("com.brinera.analyzer.usersession_base.client.o")):dataSourceClass)}, new Object[] {inst.getSQLDataSource()});
	        	}
	        }
	        if (((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent() instanceof IHYAViewDisplay)
	        {
	        	IHYAViewDisplay inst = (IHYAViewDisplay)((HYAFDJHandle)selection.get(selectionIndex)).getBoundComponent();
	        	// The session's data source is looked up now, while the chain is built, and that
	        	// object is what undo passes to setDataSource and init.
	        	c.addInvocation(false, inst,  "setDataSource", new Class[] {(dataSetClass==null?(dataSetClass=classForName("com.brinera.analyzer.usersession_base.client.q")):dataSetClass)}, new Object[] {report.getReportSession().getDataSource(inst.getDataSourceName())});
	        	c.addInvocation(false, inst,  "init", new Class[] {(dataSetClass==null?(dataSetClass=classForName("com.brinera.analyzer.usersession_base.client.q")):dataSetClass)}, new Object[] {report.getReportSession().getDataSource(inst.getDataSourceName())});
	        	// The third setDisplay argument is passed as null, typed as the view-screen class
	        	// so the reflective lookup finds the three-parameter method.
	        	c.addInvocation(false, inst,  "setDisplay", new Class[] {int.class, int.class, (viewScreenClass==null?(viewScreenClass=classForName("com.brinera.analyzer.gui.managers.HYAmViewScreen")):viewScreenClass)}, new Object[] {new Integer((inst).getDisplayType()), new Integer((inst).getDisplayStyle()), null});
	        }
	    	c.addInvocation(false, getGlassPanel().getHandlePanel(),  "validate", new Class[] {}, new Object[] {});
	    	c.addInvocation(false, getContentPanel(),  "validate", new Class[] {}, new Object[] {});
	    	c.addInvocation(false, getGlassPanel().getHandlePanel(),  "repaint", new Class[] {}, new Object[] {});
	    	c.addInvocation(false, getContentPanel(),  "repaint", new Class[] {}, new Object[] {});
	    }
	    InvocationChain	c_ = new InvocationChain(resources.getString("Delete"));
	    c.setRedo(c_);
	    for (int b = 0; b < selection.size(); b++)
	    {   
	        if (((HYAFDJHandle)selection.get(b)).getBoundComponent() instanceof IHYASQLViewDisplay)
	        {
	        	IHYASQLViewDisplay inst = (IHYASQLViewDisplay)((HYAFDJHandle)selection.get(b)).getBoundComponent();
	        	// The same condition is evaluated again when the redo chain is built.
	        	if (report.getReportSession().getSQLDataSource(inst.getSQLDataSourceName()) == null)
	        	{
	        		c_.addInvocation(false, report.getReportSession(),  "removeSQLDataSource", new Class[] {(dataSourceClass==null?(dataSourceClass=classForName("com.brinera.analyzer.usersession_base.client.o")):dataSourceClass)}, new Object[] {inst.getSQLDataSource()});
	        	}
	        }
	        if (((HYAFDJHandle)selection.get(b)).getBoundComponent() instanceof IHYAViewDisplay)
	        {
	        	IHYAViewDisplay inst = (IHYAViewDisplay)((HYAFDJHandle)selection.get(b)).getBoundComponent();
	        	c_.addInvocation(false, inst,  "setDataSource", new Class[] {(dataSetClass==null?(dataSetClass=classForName("com.brinera.analyzer.usersession_base.client.q")):dataSetClass)}, new Object[] {report.getReportSession().getDataSource(inst.getDataSourceName())});
	        	c_.addInvocation(false, inst,  "init", new Class[] {(dataSetClass==null?(dataSetClass=classForName("com.brinera.analyzer.usersession_base.client.q")):dataSetClass)}, new Object[] {report.getReportSession().getDataSource(inst.getDataSourceName())});
	        	c_.addInvocation(false, inst,  "setDisplay", new Class[] {int.class, int.class, (viewScreenClass==null?(viewScreenClass=classForName("com.brinera.analyzer.gui.managers.HYAmViewScreen")):viewScreenClass)}, new Object[] {new Integer((inst).getDisplayType()), new Integer((inst).getDisplayStyle()), null});
	        }
	    	c_.addInvocation(false, getGlassPanel().getHandlePanel(),  "remove", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass)}, new Object[] {selection.get(b)});
	    	c_.addInvocation(false, getContentPanel(),  "remove", new Class[] {(componentClass==null?(componentClass=classForName("java.awt.Component")):componentClass)}, new Object[] {((HYAFDJHandle)selection.get(b)).getBoundComponent()});
	    	c_.addInvocation(false, getGlassPanel().getHandlePanel(),  "validate", new Class[] {}, new Object[] {});
	    	c_.addInvocation(false, getContentPanel(),  "validate", new Class[] {}, new Object[] {});
	    	c_.addInvocation(false, getGlassPanel().getHandlePanel(),  "repaint", new Class[] {}, new Object[] {});
	    	c_.addInvocation(false, getContentPanel(),  "repaint", new Class[] {}, new Object[] {});
	    }
	    if (report.getReportSession() != null)
	    {
	    	if (report.getReportSession().getUndoManager() != null)
	    	{
	    		report.getReportSession().getUndoManager().addEdit(c);
	    	}
	    }
	}
	
	/**
	 * For each slave name, the first controller in allSubscriptions whose name matches exactly is
	 * reset to index 0. It takes the master's data source list, source name and dimension
	 * selection, has its member selections cleared, reloads and redraws. The method then recurses
	 * so that the slave's own slaves are updated. Names without a match are ignored.
	 */
	public void updateSlaveSubscriptions(IHYAFDSubscriptionController subscription, List allSubscriptions)
	{
		List slaveSubs = subscription.getSlaveSubscriptions();
		for (int i = 0; i < slaveSubs.size();i++)
		{
			String slaveSub = (String)slaveSubs.get(i);
			int index = 0;
			while (index < allSubscriptions.size())
			{
				if (slaveSub.equals(((IHYAFDSubscriptionController)allSubscriptions.get(index)).getName()))
				{
					IHYAFDSubscriptionController yo = ((IHYAFDSubscriptionController)allSubscriptions.get(index));
					yo.setSelectedIndex(0);
				    yo.setDataSourceList(subscription.getDataSourceList());
                    yo.setDataSourceName(subscription.getDataSourceName());
					yo.setDimensionSelectionName(subscription.getDimensionSelectionName());
					yo.setSelectParent(false);
					yo.getMemberSelections().clear();
					yo.loadSubscription(false);
					yo.updateDisplay();
					updateSlaveSubscriptions(yo, allSubscriptions);
					break;
				}
				index++;
			}
			
		}
		
	}
	
	/**
	 * Deletes each selected handle and its component, then records one undo edit covering
	 * everything deleted.
	 */
	public void deleteSelected()
	{
	    Component [] handleComps = getGlassPanel().getHandlePanel().getComponents();
	    ArrayList selection = new ArrayList();
	    ArrayList compIndexes = new ArrayList();
	    ArrayList boundsList = new ArrayList();
	    ArrayList compConstraintsList = new ArrayList();
	     for (int handle = 0; handle < handleComps.length; handle++)
	     {
	     	 if (handleComps[handle] instanceof HYAFDJHandle)
	     	{
	     		HYAFDJHandle h = (HYAFDJHandle)handleComps[handle]; 
	     		if (h.isSelected())
	     		{
	     			// A subscription controller with dependents triggers a confirmation. A result
	     			// of 0 re-points each slave to this controller's source and current member
	     			// before deleting. A result of 1 skips this handle and keeps it. Any other
	     			// result deletes the controller without re-pointing its slaves.
	     			if (h.getBoundComponent() instanceof IHYAFDSubscriptionController)
	     			{
	     				boolean proceed = true;
	     				IHYAFDSubscriptionController choice = (IHYAFDSubscriptionController)h.getBoundComponent();
	     				if (choice.getSlaveSubscriptions() != null)
	     				{
	     					if (choice.getSlaveSubscriptions().size() > 0)
	     					{
	     						int option = DialogFactory.showConfirmDialog(null, report, resources.getString("Subscription_Has_Dependents"), resources.getString("Warning"), 2);
							    if (option == 0)
							    {
							    	for (int i = 0; i < choice.getSlaveSubscriptions().size();i++)
							    	{
							    		String slaveSub = (String)choice.getSlaveSubscriptions().get(i);
							    		List list = new ArrayList();
							    		choice.getGUIReport();
							    		// Unlike updateSlaveSubscriptions, the slave lookup here
							    		// compares names without regard to case, across all
							    		// subscription managers of the controller's GUI report.
							    		HYAmGUIReport.collectManagers(choice.getGUIReport(), (subscriptionClass==null?(subscriptionClass=classForName("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController")):subscriptionClass), list);
							    		Object guiManager = null;
							    		for (int w = 0; w < list.size(); w++)
							    		{
							    			if (((IHYAFDSubscriptionController)list.get(w)).getName().equalsIgnoreCase(slaveSub))
							    			{
							    				
							    				IHYAFDSubscriptionController yo = (IHYAFDSubscriptionController)list.get(w);
							    				yo.setSelectedIndex(0);
											    yo.setDataSourceList(choice.getDataSourceList());
						                        yo.setDataSourceName(choice.getDataSourceName());
							    				yo.setDimensionSelectionName(choice.getDimensionSelectionName());
							    				yo.setSelectParent(false);
							    				yo.setMaster(true);
							    				yo.getMemberSelections().clear();
							    				
							    		    	int sel = choice.getSelectedIndex();
							    		    	List memberSelections = choice.getBrokenDownMemberSelections();
							    		    	// The slave receives the master's selected member
							    		    	// only when the index is inside the broken-down
							    		    	// list. Otherwise it keeps its cleared selections
							    		    	// and is not reloaded.
							    		    	if (sel > -1 && sel < memberSelections.size())
							    		    	{
							    		    		Member linkMember = ((HYAOLAPMemberWrapper)memberSelections.get(sel)).getMember();
							    		    		linkMember.setMode(1);
							    		    		HYAOLAPMemberWrapper  ms = new HYAOLAPMemberWrapper(linkMember, linkMember.getLabel(true, true), HYAOLAPMemberWrapper.TYPE_MEMBER);
							    		    		yo.getMemberSelections().add(ms);
							    		    		yo.loadSubscription(false);
							    		    		yo.updateDisplay();
							    		    		// Passes on the reset to the slave's own slaves,
							    		    		// searching the same manager list.
							    		    		updateSlaveSubscriptions(yo, list);
							    				    
							    		    	}
							    				
							    				
							    			}
							    		}
							    	}
							    } else if (option == 1)
							    {
							    	proceed = false;
							    }						    		
	     					}
	     					
	     				}
	     				if (proceed == false)
	     					continue;
	     				
	     				
	     			}//end instanceof controller
	     			// Requires the content panel to use HYADelphiLayoutManager. Bounds and
	     			// constraints are read before removal so that undo can restore them.
	     			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanel().getLayout()).getComponentBounds(h.getBoundComponent());
                    String constraints = ((HYADelphiLayoutManager)getContentPanel().getLayout()).getConstraints(h.getBoundComponent());
	     			int index = -1;
	     			// index stays -1 when the component is not a direct child. Undo then appends
	     			// it at the end.
	     			Component [] comp = getContentPanel().getComponents();
	     			for (int j = 0; j < comp.length; j++)
	     			{
	     				if (comp[j] == h.getBoundComponent())
	     				{
	     					index = j;
	     					break;
	     						
	     				}
	     			}
	     	
	     	
			    	((IHYAContainer)getContentPanel()).removeComponent(((IHYAComponent)h.getBoundComponent()));
	     		    getGlassPanel().getHandlePanel().remove(h);
	     		    
	     		    //Remove the SQL data source unless another display still uses it
	     			if (h.getBoundComponent() instanceof IHYASQLViewDisplay)
	     			{
	     				IHYASQLViewDisplay d = (IHYASQLViewDisplay)h.getBoundComponent();
	     				boolean found = false;
	     				List sqlComps = new ArrayList();
	     				// Other displays count as sharing only if they hold the very same data
	     				// source object. The display being deleted is excluded by the identity
	     				// test.
	     				FormEditorFrame.collectComponents(report, (sqlViewDisplayClass==null?(sqlViewDisplayClass=classForName("com.brinera.analyzer.gui.managers.IHYASQLViewDisplay")):sqlViewDisplayClass), sqlComps);
	     				for (int i = 0; i < sqlComps.size() && found == false; i++)
	     				{
	     					IHYASQLViewDisplay i_ = (IHYASQLViewDisplay)sqlComps.get(i);
	     					if (i_ != d)
	     					{
	     						if (i_.getSQLDataSource() == d.getSQLDataSource())
	     						{
	     							found = true;
	     							break;
	     						}
	     					}
	     				}
	     				if (found == false)
	     				{
	     					report.getReportSession().removeSQLDataSource(d.getSQLDataSource());
	     				}
	     			}
			        selection.add(h);
			        compIndexes.add(new Integer(index));
			        boundsList.add(bounds);
			        compConstraintsList.add(constraints);
			        
	     			if (h.getBoundComponent() instanceof HYApViewDisplay)
	     			{
	     				report.refreshDisplays();
	     			}

	     	   		getGlassPanel().getHandlePanel().repaint();
	     	    	getContentPanel().repaint();
			    	getGlassPanel().getHandlePanel().validate();
	    	        getContentPanel().validate();
	    	        
	    	        
	     		}
	     	}
	     }//end for
	    getContentPanel().validate();
	    getGlassPanel().getHandlePanel().validate();
        // Called even when nothing was deleted, in which case the recorded edit has empty chains.
        deleteSelection(selection, compIndexes, boundsList, compConstraintsList);
	}
	
	public void keyTyped(KeyEvent e)
    {
    }
	
    /**
     * The modifiers must equal Ctrl exactly, so Ctrl combined with Shift or Alt is ignored.
     * Comparing key codes with 'X', 'C' and 'V' works because the VK_ codes for letters equal
     * their uppercase characters. Ctrl+C calls undo(), which captures the selection and then
     * reverts the removal.
     */
    public void keyPressed(KeyEvent e)
    {
        if (e.getModifiers() == Event.CTRL_MASK)
        {
            setModifiers(e.getModifiers());
            if (e.getKeyCode() == 'X')
                cut();
            else if (e.getKeyCode() == 'C')
                undo();
            else if (e.getKeyCode() == 'V')
                paste();
        }
    }
    
    /**
     * Delete removes the selection. Each arrow key moves every selected handle and its bound
     * component together by one pixel so they stay aligned. These moves are not recorded for undo.
     */
    public void keyReleased(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_DELETE)
        {
            deleteSelected();
        }
        else if (e.getKeyCode() == KeyEvent.VK_LEFT)
        {
	        // Example for the left arrow: a handle at (40,25) moves to (39,25), and its component
	        // moves by the same one pixel.
	        Component [] handleComps = getGlassPanel().getHandlePanel().getComponents();
		     for (int handle = 0; handle < handleComps.length; handle++)
		     {
                 if (handleComps[handle] instanceof HYAFDJHandle)
                 {
                	 HYAFDJHandle h = (HYAFDJHandle)handleComps[handle]; 
                	 if (h.isSelected())
                	 {
                		 h.setLocation(h.getLocation().x - 1, h.getLocation().y);
                		 h.getBoundComponent().setLocation(h.getBoundComponent().getLocation().x - 1, h.getBoundComponent().getLocation().y);
                	 }
                 }
		     }
        }
        else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
        {
	        Component [] handleComps = getGlassPanel().getHandlePanel().getComponents();
		     for (int handle = 0; handle < handleComps.length; handle++)
		     {
                 if (handleComps[handle] instanceof HYAFDJHandle)
                 {
                	 HYAFDJHandle h = (HYAFDJHandle)handleComps[handle]; 
                	 if (h.isSelected())
                	 {
                		 h.setLocation(h.getLocation().x + 1, h.getLocation().y);
                		 h.getBoundComponent().setLocation(h.getBoundComponent().getLocation().x + 1, h.getBoundComponent().getLocation().y);
                	 }
                 }
		     }
        }
        else if (e.getKeyCode() == KeyEvent.VK_UP)
        {
	        Component [] handleComps = getGlassPanel().getHandlePanel().getComponents();
		     for (int handle = 0; handle < handleComps.length; handle++)
		     {
                 if (handleComps[handle] instanceof HYAFDJHandle)
                 {
                	 HYAFDJHandle h = (HYAFDJHandle)handleComps[handle]; 
                	 if (h.isSelected())
                	 {
                		 h.setLocation(h.getLocation().x, h.getLocation().y - 1);
                		 h.getBoundComponent().setLocation(h.getBoundComponent().getLocation().x, h.getBoundComponent().getLocation().y - 1);
                	 }
                 }
		     }
        }
        else if (e.getKeyCode() == KeyEvent.VK_DOWN)
        {
	        Component [] handleComps = getGlassPanel().getHandlePanel().getComponents();
		     for (int handle = 0; handle < handleComps.length; handle++)
		     {
                 if (handleComps[handle] instanceof HYAFDJHandle)
                 {
                	 HYAFDJHandle h = (HYAFDJHandle)handleComps[handle]; 
                	 if (h.isSelected())
                	 {
                		 h.setLocation(h.getLocation().x, h.getLocation().y + 1);
                		 h.getBoundComponent().setLocation(h.getBoundComponent().getLocation().x, h.getBoundComponent().getLocation().y + 1);
                	 }
                 }
		     }
        }                       
        setModifiers(0);
        
    }
	/**
	* Uses the default serialization
	* @exception IOException
	*/
	private void writeObject(ObjectOutputStream out)throws IOException
	{
		// Transient fields come back null after reading, and the static clipboard fields are not
		// part of the stream.
		out.defaultWriteObject();
	}
	/**
	* Uses the default deserialization
	* @exception IOException
	* @exception ClassNotFoundException
	*/
	private void readObject(ObjectInputStream in)throws ClassNotFoundException, IOException
	{
		in.defaultReadObject();


	}
	public LayoutManager getContentLayout()
	{
		return getContentPanel().getLayout();
	}
	

	public void setAnchor(Point p)
	{
		anchorPoint = p;
	}
	
    public Point getAnchor()
	{
		return anchorPoint;
	}

    public void mouseClicked(MouseEvent e)
    {
    }
    public void mouseEntered(MouseEvent e)
    {
    }
    public void mouseExited(MouseEvent e)
    {
    }
    /**
     * The anchor is set on every press. A left-button press starts a zero-size rubber band at the
     * press point. Otherwise, when the meta flag is set, as it is for the right button, and the
     * clipboard holds something, a popup offers Paste. Its action reaches actionPerformed, and the
     * paste lands at this press point because the anchor is not cleared.
     */
    public void mousePressed(MouseEvent e)
    {
    	setAnchor(e.getPoint());
        if ((e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK)
        {
    		rubberBand = new RubberBandComponent();
    		rubberBand.setSize(0, 0);
    		rubberBand.setLocation(e.getPoint());
    		getContentPanel().add(rubberBand);    	
        }
        else if (e.isMetaDown() && savedNames != null && savedNames.size() > 0)
        {
            JPopupMenu contextMenu = new HYAPopupMenu();
            JMenuItem paste = new JMenuItem(resources.getString("Paste"));
            paste.addActionListener(this);
            contextMenu.add(paste);
            contextMenu.show(getContentPanel(), e.getX(), e.getY());          
        }        	
    }
    /**
     * A handle is selected only when its top-left corner lies strictly inside the band, and every
     * other handle is deselected. Example: a band at (10,10) of size 100x50 selects a handle at
     * (20,30) but not one at (10,30). A plain click leaves a zero-size band, so it deselects
     * everything.
     */
    public void mouseReleased(MouseEvent e)
    {
        if ((e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK)
        {
        	Component [] x = getGlassPanel().getHandlePanel().getComponents();
        	for (int i = 0; i < x.length; i++)
        	{
        		if (rubberBand.getLocation().x < x[i].getLocation().x && rubberBand.getLocation().x + rubberBand.getWidth() > x[i].getLocation().x 
        		 && rubberBand.getLocation().y < x[i].getLocation().y && rubberBand.getLocation().y + rubberBand.getHeight() > x[i].getLocation().y)
        		{
        			if (x[i] instanceof HYAFDJHandle)
        			{
        				((HYAFDJHandle)x[i]).setSelected(true);
        			}
        		}
        		else
        		{
        			if (x[i] instanceof HYAFDJHandle)
        				((HYAFDJHandle)x[i]).setSelected(false);
        		}
        	}
    		getContentPanel().remove(rubberBand);
    		rubberBand = null;
    		getContentPanel().repaint();
    		getDesignPanel().setModified(true);
    		setAnchor((Point)null);
        }
    }
    public void mouseMoved(MouseEvent e)
    {
    }
    /**
     * The band's size is the absolute distance from the anchor, and its location is moved so its
     * top-left is the smaller corner. Example: anchor (100,100) and pointer (60,140) give width 40
     * and height 40, and x falls below the anchor while y rises, so the location is (60,100).
     */
    public void mouseDragged(MouseEvent e)
    {
       if ((e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK)
       {
    		int width = Math.abs(e.getPoint().x - getAnchor().x);
    		int height = Math.abs(e.getPoint().y - getAnchor().y);
    		if (e.getPoint().x - getAnchor().x < 0 && e.getPoint().y - getAnchor().y > 0)
    		{
    			rubberBand.setLocation(e.getPoint().x, getAnchor().y);
    		}
    		else if (e.getPoint().x - getAnchor().x > 0 && e.getPoint().y - getAnchor().y < 0)
    		{
    			rubberBand.setLocation(getAnchor().x, e.getPoint().y);    			
    		}
    		else if (e.getPoint().x - getAnchor().x < 0 && e.getPoint().y - getAnchor().y < 0)
    		{
    			rubberBand.setLocation(e.getPoint().x, e.getPoint().y);    			
    		}
    		
    		else
    		{
    			rubberBand.setLocation(getAnchor().x, getAnchor().y);
    		}
    		rubberBand.setSize(width, height);
    		rubberBand.repaint();
       }        	
    }

	/**
	 * The only listener registered here is the popup's Paste item, so every action event pastes.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		    //The only time this will be called if the paste button is pressed on the popup menu
		    paste();
	 }
	/**
	 * Static, so the session recorded by one controller's capture is the one every controller uses
	 * on paste.
	 */
	public static void setSessionStatic(HYACSReport sessionStatic)
	{
		FormDesignController.sessionStatic = sessionStatic;
	}
	/**
	 * Class objects for reflective invocation signatures and instance searches, each filled on
	 * first use through classForName.
	 */
	static Class rectangleClass;
	static Class componentClass;
	static Class objectClass;
	static Class containerClass;
	static Class viewDisplayClass;
	static Class dataSourceClass;
	static Class dataSetClass;
	static Class viewScreenClass;
	static Class subscriptionClass;
	static Class sqlViewDisplayClass;
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError so that the inline lookup
	 * expressions need no try block.
	 */
	static Class classForName(String x)
	{try{return Class.forName(x);}catch(ClassNotFoundException cex){throw new NoClassDefFoundError(cex.getMessage());}}	
}
