/*
 * Wraps a Swing panel in the form designer and runs its editing operations. The content panel
 * holds the real components, and the paired glass panel holds one selection handle per component;
 * add, cut, paste, delete and the arrow-key nudges change both panels together. Cut turns each
 * selected component into an XML string through the client's bean archiver. It stores that string,
 * with the component's layout constraint and bounds, in two static tables that every instance
 * shares, and paste builds new components from those strings. Copy is a cut that is undone
 * straight away. Cut, paste and delete record undo entries that name the methods to replay and
 * also reload the report's subscriptions and services, while listeners on the content panel turn
 * rubberband drags, Ctrl+X/C/V, Delete and the arrow keys into these operations.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import javax.swing.SwingUtilities;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;

/**
 * Wraps a content panel in order to pass data through to the
 * glass panel.*/
public class HYAFDContentPanel implements ActionListener, KeyListener, Serializable, MouseListener, MouseMotionListener
{
	//Resources
	private ResourceBundle res =
		HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDContentPanel");
		
	/**
	 * The wrapped panel that holds the designed components. Every delegating setter and getter
	 * below forwards to it, so it must be set before any of them is called.
	 */
	JPanel contentPanel = null;
	/**
	 * Paired glass panel that owns the HYAFDJHandle for each component. Cut, delete and the arrow
	 * keys walk its children to find the selected handles.
	 */
	HYAFDGlassPanel glassPanelRef = null;

	/**
	 * Modifier mask from the last Ctrl-only key press. keyPressed sets it and every key release
	 * sets it back to 0.
	 */
	int modifiers = 0;
	
	//holds components for cut and paste.
	static Hashtable clipBoard = null;
	/**
	 * Like clipBoard, this table is static, so every instance shares it and a cut in one design
	 * panel can be pasted into another. Both tables use the component's XML string as the key:
	 * clipBoard maps it to the layout constraint and this table maps it to the bounds. Two cut
	 * items with identical XML share one key, so the later put replaces the earlier one.
	 */
	static Hashtable boundsHashtable = null;
	
	/**
	 * Design panel that contains this wrapper. Paste and the end of a rubberband selection both
	 * switch it into design mode.
	 */
	HYAFDDesignPanel designPanelRef = null;
	
	/**
	 * Report that owns this panel. Cut, paste and delete use it for data sources, the undo manager
	 * and the reload of subscriptions and services. Only the six-argument constructor sets it; the
	 * shorter constructors leave it null.
	 */
	HYAGUIReport report = null;
	/**
	 * The session and the client field are passed on when paste wraps image panels in new design
	 * panels. getAnalyzerClient() does not read the client field; it finds its own client through
	 * the report.
	 */
	HYACSUserSession session = null;
	AnalyzerClient analyzerClient = null;
	
	/**
	 * Constructs an empty content panel wrapper.*/
	public HYAFDContentPanel()
	{
		super();
	}
	
	/**
	 * Constructs a content panel encapsulated inside this object.
	 * @param	cPanel	The content panel of this panel.
	 * @param	glassPanel	Reference to the glass panel that covers this.*/
	public HYAFDContentPanel(JPanel cPanel, HYAFDGlassPanel glassPanel)
	{
		super();
		setContentPanel(cPanel);
		setGlassPanelRef(glassPanel);
		// Registering this object as key, mouse and motion listener sends shortcuts and rubberband
		// gestures on the panel to the handlers below. The focus requests let key events reach the
		// panel.
		getContentPanel().addKeyListener(this);
		
		getContentPanel().addMouseListener(this);
		getContentPanel().addMouseMotionListener(this);
			
		getContentPanel().requestDefaultFocus();
		getContentPanel().requestFocus();
	}
	
	/**
	 * Constructs a content panel encapsulated inside this object.
	 * @param	analyzerClient	The analyzer client.
	 * @param	cPanel	The content panel of this panel.
	 * @param	glassPanel	Reference to the glass panel that covers this.
	 * @param	mySession	The user session.
	 * @param	myGUIReport	The report containing this panel.
	 * @param	designPanel	The design panel of this panel.*/
	public HYAFDContentPanel(
			AnalyzerClient analyzerClient,
			JPanel cPanel, 
			HYAFDGlassPanel glassPanel,
			HYACSUserSession mySession,
			HYAGUIReport myGUIReport,
			HYAFDDesignPanel designPanel)
	{
		// Unlike the two-argument form, this also stores the client, session, report and design
		// panel that the cut, paste and delete paths rely on.
		super();
		session = mySession;
		report = myGUIReport;
		this.analyzerClient = analyzerClient;
		
		setContentPanel(cPanel);
		setGlassPanelRef(glassPanel);
		setDesignPanelRef(designPanel);
		getContentPanel().addKeyListener(this);
		
		getContentPanel().addMouseListener(this);
		getContentPanel().addMouseMotionListener(this);
			
		getContentPanel().requestDefaultFocus();
		getContentPanel().requestFocus();
	}
	
	/**
	 * Creates a Handle for the component being added.*/
	public HYAFDJHandle add(JComponent component, Object constraints)
	{
		// An index of -1 makes Container.add append the component at the end of the child list.
		return add(component, constraints, -1);
	}
	
	/**
	 * Creates a Handle for the component being added.*/
	public HYAFDJHandle add(JComponent component)
	{
		return add(component, -1);
	}
	
	/**
	 * Creates a Handle for the component being added.*/
	public HYAFDJHandle add(JComponent component, int index)
	{
		return add(component, null, index);
	}
	
	/**
	 * Creates a Handle for the component being added.*/
	public HYAFDJHandle add(JComponent component, Object constraints, int index)
	{
		// The glass panel builds the handle before the component joins the content panel, and the
		// handle starts out deselected. The same constraints and index go to both panels, so the
		// two placements match.
		HYAFDJHandle hand = getGlassPanelRef().componentAdded(component, constraints, index);
		hand.setSelected(false);
		getContentPanel().add(component, constraints, index);
		
		return hand;
	}
	
	/**
	 * Calls the content panel normal opaque method,
	 * allowing it to be seamlessly wrapped.*/
	public void setOpaque(boolean opaque)
	{
		getContentPanel().setOpaque(opaque);
	}
	
	/**
	 * Delegates to the content panel. */
	public void setLayout(LayoutManager l)
	{
		getContentPanel().setLayout(l);
	}
	
	/**
	 * Delegates to the content panel. */
	public void setMinimumSize(Dimension dim)
	{
		getContentPanel().setMinimumSize(dim);
	}
	
	/**
	 * Delegates to the content panel. */
	public void setPreferredSize(Dimension dim)
	{
		getContentPanel().setPreferredSize(dim);
	}
	
	/**
	 * Delegates to the content panel. */
	public void setVisible(boolean visible)
	{
		getContentPanel().setVisible(visible);	
	}
	
	/**
	 * Delegates to the content panel. */
	public void setEnabled(boolean enabled)
	{
		getContentPanel().setEnabled(enabled);
	}

	/**
	 * @return	the contentPanel*/
	public JPanel getContentPanel() 
	{
		return contentPanel;
	}
	/**
	 * @param	newPanel	the contentPanel to set*/
	public void setContentPanel(JPanel newPanel) 
	{
		this.contentPanel = newPanel;
	}
	/**
	 * @return	the glassPanelRef*/
	public HYAFDGlassPanel getGlassPanelRef() 
	{
		return glassPanelRef;
	}

	/**
	 * @param	ref	the glassPanelRef to set*/
	public void setGlassPanelRef(HYAFDGlassPanel ref) 
	{
		this.glassPanelRef = ref;
	}
	/**
	 * @return the designPanelRef*/
	public HYAFDDesignPanel getDesignPanelRef() 
	{
		return designPanelRef;
	}

	/**
	 * @param ref the designPanelRef to set*/
	public void setDesignPanelRef(
		HYAFDDesignPanel ref) 
	{
		this.designPanelRef = ref;
	}
	/**
	 * @param dRubberband The handle whose component to remove.
	 */
	public void remove(JComponent dRubberband) 
	{
		// The argument is cast to HYAFDJHandle, so it must be a handle, not the bound component.
		// The bound component leaves the content panel first; then the glass panel is told the
		// handle was removed.
		getContentPanel().remove(
				((HYAFDJHandle)dRubberband).getBoundComponent());
		getGlassPanelRef().componentRemoved(dRubberband);
		repaint();
	}
	
	/**
	 * Update the content panel's graphics.
	 */
	public void repaint()
	{
		contentPanel.repaint();
	}
	
	/**
	 * @param modifiers The modifiers to set.
	 */
	public void setModifiers(int modifiers) 
	{
		this.modifiers = modifiers;
	}

	/**
	 * @return Returns the modifiers.
	 */
	public int getModifiers() 
	{
		return modifiers;
	}
	
	/**
	 * @return Returns the CSReport in which the content panel is located.
	 */
	public HYACSReport getCSReport()
	{
		// Climbs the parent chain from the content panel, the panel itself included, until it
		// meets an HYAGUIReport. If the chain ends without one, comp becomes null: the instanceof
		// test is false, so the loop goes on and getParent throws. That exception is logged and
		// the method returns null.
		try
		{
			Component comp = getContentPanel();
			HYACSReport csreport = null;
			while(!(comp instanceof HYAGUIReport))
			{
				comp = comp.getParent();
				if(comp instanceof HYAGUIReport)
					break;
			}
			csreport = ((HYAGUIReport)comp).getReport();
			return csreport;
		}
		catch(Exception e)
		{
			HYAUtil.logException(e);
			return null;
		}
	}
	
	/**
     * @return a <code>AnalyzerClient</code> object of which the view is a member.
     */
	public AnalyzerClient getAnalyzerClient()
	{
		// Reaches the applet through the report's cache. It returns null when there is no report,
		// when the applet is not an AnalyzerClient, or when any call in the chain throws. Cut and
		// paste use the result's bean archiver to turn components into XML and back.
		AnalyzerClient theLegend = null;
		try
		{
			JApplet comp = getCSReport().getCSCache().getApplet();
			if(comp instanceof AnalyzerClient)
				theLegend = (AnalyzerClient)comp;
		}
		catch(Exception e)
		{
			HYAUtil.logException(e);
		}
		
		return theLegend;
	}
	
	/**
	 * @param handles The handles to remove.
	 * @param indices The indices of the handles being removed.
	 * @param bounds The bounds of the handles being removed.
	 * @param constraints The constraints of the handles being removed.
	 */
	public void doCutUndoSequence(
		ArrayList handles, 
		ArrayList indices,
		ArrayList bounds,
		ArrayList constraints)
	{
		// The four lists are parallel, so entry i of each describes one cut handle. Each step
		// names its target method and parameter types as strings, so renaming loadSubscriptions,
		// loadServices or resetJSPlitPaneDividerToSettings also needs a change here.
		HYAUndoSequence undo = new HYAUndoSequence(res.getString("Cut"));
	
		//sets back to undone states.
		for(int i=0; i<handles.size(); i++)
		{
			// Undo first gives the handle and its component their old bounds. It then adds both
			// back at the recorded z-order index with the recorded constraint, validates the two
			// panels, and sets each split pane inside the component back to the divider location
			// that doCut saved.
			undo.addMethod(false, 
					handles.get(i), 
					"setBounds", new Class[] {Rectangle.class},
					new Object[] {bounds.get(i)});
			
			undo.addMethod(false, 
					((HYAFDJHandle)handles.get(i)).getBoundComponent(), 
					"setBounds", new Class[] {Rectangle.class},
					new Object[] {bounds.get(i)});
			
			undo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(),
					"add", new Class[] {Component.class, Object.class, int.class},
					new Object[] {handles.get(i), constraints.get(i), indices.get(i)});
			
			undo.addMethod(false, 
					getContentPanel(),
					"add", new Class[] {Component.class, Object.class, int.class},
					new Object[] {((HYAFDJHandle)handles.get(i)).getBoundComponent(), 
					constraints.get(i), indices.get(i)});
			
			undo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
			undo.addMethod(false, 
					getContentPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
			undo.addMethod(false, 
					this, 
					"resetJSPlitPaneDividerToSettings", 
					new Class[] {Container.class},
					new Object[] {((HYAFDJHandle)handles.get(i)).getBoundComponent()});
			
			// This block runs at once while the sequence is built; it is not an undo step. It
			// binds the view, which doCut has already cleared and removed, to the report's data
			// source of the same name and applies its display type and subtype again.
			if(((HYAFDJHandle)handles.get(i)).getBoundComponent() instanceof HYApViewDisplay)
			{
				HYApViewDisplay view = (HYApViewDisplay)((HYAFDJHandle)handles.get(i)).getBoundComponent();
				view.setDataSource(
						report.getReport().getDataSource(view.getDataSourceName()));
				view.init(report.getReport().getDataSource(view.getDataSourceName()));
				view.setDisplay(view.getDisplayType(), view.getDisplaySubType());
			}
			
		}
		
		// Once every item has been restored, subscriptions (with the argument false) and services
		// are reloaded a single time.
		undo.addMethod(false, 
				report, "loadSubscriptions", new Class[] {boolean.class}, new Object[] {Boolean.valueOf(false)});
		undo.addMethod(false, 
				report, "loadServices", new Class[] {}, new Object[] {});
		
		// The redo sequence is linked to the undo entry through setCurrentState. Only the undo
		// entry goes to the undo manager, so redo is reached through it.
		HYAUndoSequence redo = new HYAUndoSequence(res.getString("Cut"));
		
		undo.setCurrentState(redo);
		
		for(int i=0; i<handles.size(); i++)
		{
			// Redo repeats the cut: it takes each handle and its component out of both panels and
			// validates after each item.
			redo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(),
					"remove", new Class[] {Component.class},
					new Object[] {handles.get(i)});
			
			redo.addMethod(false, 
					getContentPanel(),
					"remove", new Class[] {Component.class},
					new Object[] {((HYAFDJHandle)handles.get(i)).getBoundComponent()});
			
			redo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
			redo.addMethod(false, 
					getContentPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
		}
		
		redo.addMethod(false, 
				report, "loadSubscriptions", new Class[] {boolean.class}, new Object[] {Boolean.valueOf(false)});
		redo.addMethod(false, 
				report, "loadServices", new Class[] {}, new Object[] {});
		
		// The entry is recorded only when the report has an undo manager. Without one, the cut
		// still happens but cannot be undone.
		if(report.getReport() != null && report.getReport().getUndoManager() != null)
		{
			report.getReport().getUndoManager().addUndo(undo);
		}
	}
	
	/**
	 * Executes a cut between the panels.  Undoable
	 * by default.*/
	public void doCut()
	{
		doCut(true);
	}
	
	/**
	 * Executes a cut between the panels.
	 * @param undoable Whether to make the cut undoable.*/
	public void doCut(boolean undoable)
	{
		//ArrayList for the undo sequence.
		ArrayList compArrayList = new ArrayList();
		// The four lists feed doCutUndoSequence in matching order. The two tables below become the
		// shared clipboard once at least one item is cut.
		ArrayList intArrayList = new ArrayList();
		ArrayList boundsArrayList = new ArrayList();
		ArrayList constraintsArrayList = new ArrayList();
		
		Hashtable constraintsTable = new Hashtable();
		Hashtable rectVector = new Hashtable();
	
		// Selection is stored on the handles, so the scan runs over the glass panel's children and
		// not over the content panel.
		Component[] comps = getGlassPanelRef().getGlassPanel().getComponents();

		for(int i=0; i<comps.length; i++)
		{
			if(comps[i] instanceof HYAFDJHandle)
			{
				HYAFDJHandle handle = (HYAFDJHandle)comps[i];
				// These defaults are kept when the glass panel's layout is not an
				// HYADelphiLayoutManager. Otherwise the constraint comes from the glass panel's
				// layout for the handle, and the bounds come from this wrapper's getLayout(),
				// which is the content panel's layout, for the bound component.
				String constraints = HYADelphiLayoutManager.NONE;
				Rectangle bounds = new Rectangle(0, 0, 80, 20);
				
				if(getGlassPanelRef().getLayout() != null && 
					getGlassPanelRef().getLayout() instanceof HYADelphiLayoutManager)
				{
					constraints = 
						((HYADelphiLayoutManager)getGlassPanelRef().getLayout()).getConstraintsFor(handle);
					
					bounds = ((HYADelphiLayoutManager)getLayout()).getBoundsFor(handle.getBoundComponent());
				}
				
				if(handle.isSelected())
				{
					JComponent bound = handle.getBoundComponent();
					// For a nested design panel, the split-pane and unwrapping steps work on its
					// inner content panel. The current divider locations are saved first, so the
					// split panes can be put back later by undo or paste.
					bound = handle.getBoundComponent() instanceof HYAFDDesignPanel ?
							((HYAFDDesignPanel)handle.getBoundComponent()).getMyContentPane().getContentPanel() :
							handle.getBoundComponent();
					//check for jsplit pane
					updateJSplitPaneDividerSettings((Container)bound);
					
					//strip away wrappers.
					//restore mouse events, remove design-time
					//listeners.
					if(bound instanceof Container)
					{
						// Unwrapping and the removal of design listeners both happen before
						// getXMLFromObject below, so the archived form comes from the stripped
						// component.
						HYAFDGlassPanel.recurseUnwrapPanels((Container)bound);
					}		
					MouseOnComponent moc = HYAFDJHandle.getDesignPanel(handle).getMyGlassPane().mouseOnComponent;
					
					MouseOnComponent.removeDesignMouseListeners(handle.getBoundComponent(), moc);
					MouseOnComponent.restoreMouseEvents(handle.getBoundComponent());
					
					// A nested design panel's own content wrapper listens to its inner panel.
					// These three listeners are detached before the panel is archived.
					if(handle.getBoundComponent() instanceof HYAFDDesignPanel)
					{
						((HYAFDDesignPanel)handle.getBoundComponent()).
								getMyContentPane().getContentPanel().
								removeMouseListener(((HYAFDDesignPanel)handle.getBoundComponent()).getMyContentPane());
						
						((HYAFDDesignPanel)handle.getBoundComponent()).
								getMyContentPane().getContentPanel().
								removeMouseMotionListener(((HYAFDDesignPanel)handle.getBoundComponent()).getMyContentPane());
						
						((HYAFDDesignPanel)handle.getBoundComponent()).
								getMyContentPane().getContentPanel().
								removeKeyListener(((HYAFDDesignPanel)handle.getBoundComponent()).getMyContentPane());
					}
					
					// A view display is cleared and the report's current view is refreshed before
					// the view goes away.
					if(bound instanceof HYApViewDisplay)
					{
						((HYApViewDisplay)bound).clearScreen();
						report.updateCurrentView();
					}
					
					// This XML string becomes the clipboard key. Paste builds a new object from
					// it, not the original component.
					String xmlString =  
						getAnalyzerClient().getBeanArchiver().getXMLFromObject(handle.getBoundComponent());
						
					//add item to hashtable
					int zOrder = -1;
					
					// Finds the component's position in the content panel. It stays -1 if the
					// component is not a direct child, and on undo an index of -1 appends the
					// component.
					Component[] cComps = getContentPanel().getComponents();
					for(int j=0; j<cComps.length; j++)
					{
						if(cComps[j] == handle.getBoundComponent())
						{
							zOrder = j;
							break;
						}
					}
					
					// The four lists are filled in the same order, which keeps their entries
					// parallel for the undo sequence.
					compArrayList.add(handle);
					intArrayList.add(new Integer(zOrder));
					boundsArrayList.add(bounds);
					constraintsArrayList.add(constraints);
					
					//remove the handle
					getGlassPanelRef().getGlassPanel().remove(handle);
					// The handle and its component are removed from both panels straight away,
					// inside the loop, so each removed item is repainted at once.
					getContentPanel().remove(handle.getBoundComponent());
					
					//redraw the panels
					getGlassPanelRef().getGlassPanel().repaint();
					getContentPanel().repaint();
					
					//put in hashtable for persistence
					constraintsTable.put(xmlString, constraints);
					rectVector.put(xmlString, bounds);
				}
			}
		}

		// The clipboard is replaced only when at least one item was cut. Otherwise the earlier
		// clipboard stays and no undo entry is made. doCopy relies on this to tell whether the
		// table object changed.
		if(constraintsTable.size() > 0)
		{
			clipBoard = constraintsTable;
			boundsHashtable = rectVector;
		
			// A single validate per panel, after all removals, lays out what remains.
			getGlassPanelRef().getGlassPanel().validate();
			getContentPanel().validate();
			
			//put in the undo sequence.
			if(undoable)
				doCutUndoSequence(
						compArrayList, 
						intArrayList, 
						boundsArrayList, 
						constraintsArrayList);
		}
	}
	
	/**
	 * Copies the selected contents
	 * of the design panel to the clipboard.*/
	public void doCopy()
	{
		// Copy reuses cut. It remembers the current table and does an undoable cut. If a new table
		// was stored and undo is possible, it undoes the cut to put the same components back, then
		// drops the newest redo action so that no redo of the cut is left. The clipboard keeps the
		// new XML.
		Hashtable previousClipBoard = clipBoard;
		doCut(true);
		if(clipBoard != previousClipBoard && report.getReport().getUndoManager().canUndo())
		{
			report.getReport().getUndoManager().doUndo();
			if(report.getReport().getUndoManager().getRedoActionList().size() > 0)
				report.getReport().getUndoManager().getRedoActionList().remove(
						(report.getReport().getUndoManager().getRedoActionList().size()-1));
			report.getReport().getUndoManager().fireCanRedo();
			report.getReport().getUndoManager().fireCanUndo();
		}
	}
	
	/**
	 * Paste the contents stored in a hashtable
	 * in this panel.*/
	public void doPaste(boolean undoable)
	{
		// With no point given, placement falls back to the last press point, as traced in
		// doPaste(Point, boolean).
		doPaste(null, undoable);
	}
	
	/**
	 * Paste the contents stored in a hashtable
	 * in this panel.*/
	public void doPaste()
	{
		doPaste(null, true);
	}
	
	/**
	 * @param comp The component to remove name from.
	 */
	public void removeNames(Component comp)
	{
		// Clears the name on the component and on every descendant, so a pasted copy keeps no
		// names taken from the archived original.
		comp.setName(null);
		
		if(comp instanceof java.awt.Container)
		{
			Component[] subComps = ((java.awt.Container)comp).getComponents();
			for(int i=0; i<subComps.length; i++)
			{
				removeNames(subComps[i]);
			}
		}
	}
	
	/**
	 * @param handles
	 * 	The handles involved in the undo sequence.
	 * @param bounds
	 * 	The bounds of the handles being pasted.
	 * @param constraints
	 * 	The constraints of the handles being pasted.
	 */
	public void doPasteUndoSequence(
		ArrayList handles, 
		ArrayList bounds,
		ArrayList constraints)
	{
		// The lists are parallel, as in the cut sequence. Undo removes each pasted handle and its
		// component from both panels, validates both panels, and then reloads subscriptions and
		// services once.
		HYAUndoSequence undo = new HYAUndoSequence(res.getString("Paste"));
		
		//sets back to undone states.
		for(int i=0; i<handles.size(); i++)
		{
			undo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(),
					"remove", new Class[] {Component.class},
					new Object[] {handles.get(i)});
			
			undo.addMethod(false, 
					getContentPanel(),
					"remove", new Class[] {Component.class},
					new Object[] {((HYAFDJHandle)handles.get(i)).getBoundComponent()});
			
			undo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
			undo.addMethod(false, 
					getContentPanel(), 
					"validate", new Class[] {},
					new Object[] {});
		}
		
		undo.addMethod(false, 
				report, "loadSubscriptions", new Class[] {boolean.class}, new Object[] {Boolean.valueOf(false)});
		undo.addMethod(false, 
				report, "loadServices", new Class[] {}, new Object[] {});
		
		HYAUndoSequence redo = new HYAUndoSequence(res.getString("Paste"));
		
		// Redo sets the bounds again and adds both objects at index 0, the same front position
		// that doPaste uses.
		undo.setCurrentState(redo);
		for(int i=0; i<handles.size(); i++)
		{
			redo.addMethod(false, 
					handles.get(i), 
					"setBounds", new Class[] {Rectangle.class},
					new Object[] {bounds.get(i)});
			
			redo.addMethod(false, 
					((HYAFDJHandle)handles.get(i)).getBoundComponent(), 
					"setBounds", new Class[] {Rectangle.class},
					new Object[] {bounds.get(i)});
			
			redo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(),
					"add", new Class[] {Component.class, Object.class, int.class},
					new Object[] {handles.get(i), constraints.get(i), Integer.valueOf(0)});
			
			redo.addMethod(false, 
					getContentPanel(),
					"add", new Class[] {Component.class, Object.class, int.class},
					new Object[] {((HYAFDJHandle)handles.get(i)).getBoundComponent(), 
					constraints.get(i), Integer.valueOf(0)});
			
		}
		
		// After all items are added again, subscriptions and services are reloaded, and then both
		// panels are validated once.
		redo.addMethod(false, 
				report, "loadSubscriptions", new Class[] {boolean.class}, new Object[] {Boolean.valueOf(false)});
		redo.addMethod(false, 
				report, "loadServices", new Class[] {}, new Object[] {});
		
		redo.addMethod(false, 
				getGlassPanelRef().getGlassPanel(),
				"validate", new Class[] {}, new Object[] {});
		redo.addMethod(false, 
				getContentPanel(),
				"validate", new Class[] {}, new Object[] {});
		
		// As with cut, the entry is recorded only when an undo manager exists.
		if(report.getReport() != null && report.getReport().getUndoManager() != null)
		{
			report.getReport().getUndoManager().addUndo(undo);
		}
		
	}
	
	/**
	 * Collects handles recursively for
	 * a container.  
	 * @param container
	 * 	A container to recurse for handles.
	 * @param handles
	 * 	The list to hold the handles.*/
	public static void getHandlesForContainer(Container container, List handles)
	{
		//gets the top handle for a design panel
		if(container instanceof HYAFDJHandle)
		{
			// A handle whose bound component is a design panel also contributes the handles found
			// in that panel's inner content and glass panels. The recursion follows these through
			// the handle's bound component as well as through the ordinary child tree.
			handles.add(container);
			if(((HYAFDJHandle)container).getBoundComponent() instanceof HYAFDDesignPanel)
			{
				getHandlesForContainer(((HYAFDDesignPanel)((HYAFDJHandle)container).getBoundComponent()).getMyContentPane().getContentPanel(), handles);
				getHandlesForContainer(((HYAFDDesignPanel)((HYAFDJHandle)container).getBoundComponent()).getMyGlassPane().getGlassPanel(), handles);			
			}
		}
		
		// Every child that is a container is searched first; a child that is a handle is then
		// added to the list as well.
		Component[] comps = container.getComponents();
		
		for(int i=0; i<comps.length; i++)
		{
			if(comps[i] instanceof Container)
			{	
				getHandlesForContainer((Container)comps[i], handles);
			}
			
			if(comps[i] instanceof HYAFDJHandle)
			{
				handles.add(comps[i]);
				if(((HYAFDJHandle)comps[i]).getBoundComponent() instanceof HYAFDDesignPanel)
				{
					getHandlesForContainer(((HYAFDDesignPanel)((HYAFDJHandle)comps[i]).getBoundComponent()).getMyContentPane().getContentPanel(), handles);
					getHandlesForContainer(((HYAFDDesignPanel)((HYAFDJHandle)comps[i]).getBoundComponent()).getMyGlassPane().getGlassPanel(), handles);					
				}
			}
				
		}	
	}
	
	/**
	 * Sets divLocation for jsplitpane to be the current divider location.
	 * @param container
	 */
	public void updateJSplitPaneDividerSettings(Container container)
	{
		// A null container is ignored. For the container and every HYAJSplitPane below it, the
		// current divider location is copied into divLocation, where
		// resetJSPlitPaneDividerToSettings reads it later.
		if(container == null) return;
		Component[] comps = container.getComponents();
		
		if(container instanceof HYAJSplitPane)
		{
			((HYAJSplitPane)container).setDivLocation(
					((JSplitPane)container).getDividerLocation());
		}
		
		for(int i=0; i<comps.length; i++)
		{
			if(comps[i] instanceof Container)
			{	
				updateJSplitPaneDividerSettings((Container)comps[i]);
			}
			
			if(comps[i] instanceof HYAJSplitPane)
			{	
				((HYAJSplitPane)comps[i]).setDivLocation(
						((JSplitPane)comps[i]).getDividerLocation());
			}
		}
	}
	
	
	/**
	 * Resets the divider to the divLocation obtained by
	 * HYAJSplitPane.
	 * @param container
	 */
	public void resetJSPlitPaneDividerToSettings(Container container)
	{
		if(container == null) return;
		Component[] comps = container.getComponents();
		
		// A divLocation of -1 means no location was saved. The pane then keeps its current divider
		// location and stores it as divLocation, so later resets use it. In both branches the top
		// and bottom components, which must be JComponents, get their current sizes as preferred
		// sizes, and resetToPreferredSizes then fixes the divider in place.
		if(container instanceof HYAJSplitPane)
		{
			//special case of -1
			if(((HYAJSplitPane)container).getDivLocation() == -1)
			{
				((JSplitPane)container).
						setDividerLocation(
						((HYAJSplitPane)container).getDividerLocation());
				((HYAJSplitPane)container).
					setDivLocation(((HYAJSplitPane)container).getDividerLocation());
				
				((JComponent)((JSplitPane)container).getTopComponent()).setPreferredSize(
						((JComponent)((JSplitPane)container).getTopComponent()).getBounds().getSize());
		
				((JComponent)((JSplitPane)container).getBottomComponent()).setPreferredSize(
						((JComponent)((JSplitPane)container).getBottomComponent()).getBounds().getSize());
				((JSplitPane)container).resetToPreferredSizes();
			}
			else
			{
					((JSplitPane)container).
							setDividerLocation(
							((HYAJSplitPane)container).getDivLocation());
					
					((JComponent)((JSplitPane)container).getTopComponent()).setPreferredSize(
							((JComponent)((JSplitPane)container).getTopComponent()).getBounds().getSize());
			
					((JComponent)((JSplitPane)container).getBottomComponent()).setPreferredSize(
							((JComponent)((JSplitPane)container).getBottomComponent()).getBounds().getSize());
					((JSplitPane)container).resetToPreferredSizes();
			}
		}
		// Children go through the same reset, with the same -1 rule, at every depth of the tree.
		for(int i=0; i<comps.length; i++)
		{
			if(comps[i] instanceof Container)
			{	
				resetJSPlitPaneDividerToSettings((Container)comps[i]);
			}
			
			if(comps[i] instanceof HYAJSplitPane)
			{	
				//special case of -1
				if(((HYAJSplitPane)comps[i]).getDivLocation() == -1)
				{
					((JSplitPane)comps[i]).setDividerLocation(
							((HYAJSplitPane)comps[i]).getDividerLocation());
					((HYAJSplitPane)comps[i]).setDivLocation(
							((HYAJSplitPane)comps[i]).getDividerLocation());
					
					((JComponent)((JSplitPane)comps[i]).getTopComponent()).setPreferredSize(
							((JComponent)((JSplitPane)comps[i]).getTopComponent()).getBounds().getSize());
			
					((JComponent)((JSplitPane)comps[i]).getBottomComponent()).setPreferredSize(
							((JComponent)((JSplitPane)comps[i]).getBottomComponent()).getBounds().getSize());
					((JSplitPane)comps[i]).resetToPreferredSizes();
				
				}
				else
				{
					((JSplitPane)comps[i]).
							setDividerLocation(
							((HYAJSplitPane)comps[i]).getDivLocation());
					
					((JComponent)((JSplitPane)comps[i]).getTopComponent()).setPreferredSize(
							((JComponent)((JSplitPane)comps[i]).getTopComponent()).getBounds().getSize());
			
					((JComponent)((JSplitPane)comps[i]).getBottomComponent()).setPreferredSize(
							((JComponent)((JSplitPane)comps[i]).getBottomComponent()).getBounds().getSize());
					((JSplitPane)comps[i]).resetToPreferredSizes();
			
				}
			}
		}
		
	}
	
	/**
	 * Paste the contents stored in a hashtable
	 * in this panel.*/
	public void doPaste(Point p)
	{
		doPaste(p, true);
	}
	
	/**
	 * Recurses through container to
	 * get instances of component.
	 * @param container
	 * 	The container to recurse through
	 * @param clazz
	 * 	The class to match
	 * @param components
	 * 	The list to hold the components.*/
	public static void getComponentsOfContainer(Container container, Class clazz, List components)
	{
		// Walks depth-first and adds a matching parent before its descendants. The starting
		// container itself is never tested.
		for(int i=0; i<container.getComponentCount(); i++)
		{
			Component comp = container.getComponent(i);
			if(clazz.isInstance(comp))
			{
				components.add(comp);
			}
			
			if(comp instanceof Container)
			{
				getComponentsOfContainer(
						(Container)comp, clazz, components);	
			}
		}
	}
	
	/**
	 * Paste the contents stored in a hashtable
	 * in this panel.*/
	public void doPaste(Point p, boolean undoable)
	{
		//holds paste
		ArrayList handles = new ArrayList();
		// Parallel lists for doPasteUndoSequence, one entry per pasted item.
		ArrayList bounds = new ArrayList();
		ArrayList constraints = new ArrayList();

		// A null or empty clipboard pastes nothing. When undoable is true, an undo entry with no
		// item steps is still recorded below.
		if(clipBoard != null && clipBoard.size() > 0)
		{
			//gets handles & sets unselected for the copy
			List cHandles = new ArrayList();
			// Every handle under the report's grandparent is deselected before the items are
			// added, including handles nested in design panels. Only the items of this paste
			// end up selected.
			getHandlesForContainer(report.getParent().getParent(), cHandles);
			for(int i=0; i<cHandles.size(); i++)
			{
				((HYAFDJHandle)cHandles.get(i)).setSelected(false);
			}
			
			// Hashtable keys come out in no fixed order, so several items paste in no set
			// sequence. Each one goes in at index 0, so the last one enumerated ends up in front.
			Enumeration keys = clipBoard.keys();
			while(keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();

				// A new object is built from the XML each time, so the same clipboard can be
				// pasted many times.
				JComponent addMe = 
					(JComponent)getAnalyzerClient().getBeanArchiver().getObjectFromXML(key);
				
				removeNames(addMe);
					
				// The constraint and the stored bounds are looked up under the same XML key that
				// doCut used.
				Object constraint = clipBoard.get(key);
				Rectangle b = (Rectangle)boundsHashtable.get(key);

				//check for wrapping
				//special exceptions due to wrapper incompatibility
				if(!(addMe instanceof HYAFDDesignPanel) &&
						addMe instanceof IHYAImagePanel &&
						!(addMe instanceof IHYAMultiLevelComboBoxSubscription) &&
						!(addMe instanceof IHYAFDServiceDispatcher) &&
						!(addMe instanceof HYApViewDisplay) &&
						!(addMe instanceof  HYApSQLViewDisplay))
				{
					// Image panels, except the excluded kinds, first have their nested panels
					// wrapped and are then placed inside a new HYAFDDesignPanel, which becomes the
					// item that is added. The cast needs the object to be an HYApImagePanel.
					HYAFDGlassPanel.recurseWrapPanels(addMe, analyzerClient, session, report);
					//wrap
					HYAFDDesignPanel dp = 
						new HYAFDDesignPanel(this.analyzerClient,
								(HYApImagePanel)addMe, 
								this.session,
								this.report);
					addMe = dp;
				}
				else if(addMe instanceof JSplitPane)
				{
					// A split pane has its contents wrapped but is not placed in a design panel
					// itself.
					HYAFDGlassPanel.recurseWrapPanels(addMe, analyzerClient, session, report);
				}
							
				// Only the size of the stored bounds is kept when a target point exists. For
				// example, stored bounds (10, 10, 80, 20) with a press point of (200, 50) become
				// (200, 50, 80, 20). With no point and no press point, or when undoable is false,
				// the stored bounds are used unchanged.
				double xSize = b.getWidth();
				double ySize = b.getHeight();
				
				//Position the component at the press point or the given point.
				if(p == null && getPressPoint() != null && undoable)
				{
					//Place the component at the last press point.
					b = new Rectangle((int)getPressPoint().getX(), (int)getPressPoint().getY(), (int)xSize, (int)ySize);
				}
				else if(p != null && undoable)
				{
					//Place the component at the given point.
					b = new Rectangle((int)p.getX(), (int)p.getY(), (int)xSize, (int)ySize);	
				}
				
				// The bounds are set before add, so the component already has them when the glass
				// panel builds its handle.
				getDesignPanelRef().setDesignMode(true);
				addMe.setBounds(b);
				//Add the handle.
				HYAFDJHandle thisHandle = 
					add(addMe, constraint, 0);
				// add returns a deselected handle. Selecting it here, after the deselect loop
				// above, leaves the pasted items as the only selection.
				thisHandle.setSelected(true);
				
				handles.add(thisHandle);
				bounds.add(b);
				constraints.add(constraint);
				
				//setup datasources & scale.
				if(addMe instanceof Container)
				{
					// Views nested anywhere inside the pasted component are bound to the report's
					// data source of the same name, and their display type is applied again.
					List vheelists = new ArrayList();
					getComponentsOfContainer((Container)addMe, HYApViewDisplay.class, vheelists);
					for(int i=0; i<vheelists.size(); i++)
					{
						HYApViewDisplay view = (HYApViewDisplay)vheelists.get(i);
						view.setDataSource(
								report.getReport().getDataSource(view.getDataSourceName()));
						view.init(report.getReport().getDataSource(view.getDataSourceName()));
						view.setDisplay(view.getDisplayType(), view.getDisplaySubType());	
					}
				}
				
				// A view pasted on its own gets the same binding as the nested views above.
				if(addMe instanceof HYApViewDisplay)
				{
					HYApViewDisplay view = (HYApViewDisplay)addMe;
					view.setDataSource(
							report.getReport().getDataSource(view.getDataSourceName()));
					view.init(report.getReport().getDataSource(view.getDataSourceName()));
					view.setDisplay(view.getDisplayType(), view.getDisplaySubType());
				}
			
				
				if(addMe instanceof HYApMultiLineLabel)
				{
					// When the report is an HYApGUIReport, the label's GUI manager is pointed at
					// the report's GUI manager.
					HYAmMultiLineLabel vman =
						(HYAmMultiLineLabel)((HYApMultiLineLabel)addMe).getGUIManager();
					if(report instanceof HYApGUIReport)
						vman.setGUIReport((HYAmGUIReport)((HYApGUIReport)report).getGUIManager());
				}
				
				// The subscription controller gets the same link to the report's GUI manager.
				if(addMe instanceof HYApFDSubscriptionController)
				{
					HYAmFDSubscriptionController vman =
						(HYAmFDSubscriptionController)((HYApFDSubscriptionController)addMe).getGUIManager();
					if(report instanceof HYApGUIReport)
						vman.setGUIReport((HYAmGUIReport)((HYApGUIReport)report).getGUIManager());
				}	
				
				//Do the subscriptions and services.
				try
				{
					((IHYAGUIReport)report).loadSubscriptions(false);
					((IHYAGUIReport)report).loadServices();
					// This runs inside the loop, so subscriptions and services reload after every
					// pasted item. An exception from any of the three calls is logged, and the
					// paste carries on.
					report.updateCurrentView();
				}
				catch(Exception e)
				{
					HYAUtil.logException(e);
				}
				
				if (!((addMe instanceof HYAJSplitPane) || (addMe instanceof HYAFDDesignPanel))) 
				{
					// For plain components, the design-panel and split-pane cases excluded, old
					// design listeners are removed and the original events restored. The events
					// are then unhooked again and new design mouse events are attached, bound to
					// this design panel's MouseOnComponent.
					MouseOnComponent moc = HYAFDJHandle.getDesignPanel(addMe).getMyGlassPane().mouseOnComponent;
					MouseOnComponent.removeDesignMouseListeners(
							addMe, moc);
					MouseOnComponent.restoreMouseEvents(addMe);
					MouseOnComponent.unhookMouseEvents(addMe);
					MouseOnComponent.addDesignMouseEvents(addMe, moc);
				}
				
				getContentPanel().repaint();
				getContentPanel().validate();
				
				// The saved divider locations are applied after the panel has been validated.
				resetJSPlitPaneDividerToSettings(addMe);
			}
		}
		
		//doPasteUndoSequence
		if(undoable)
			doPasteUndoSequence(handles, bounds, constraints);
	}
	
	/**
	 * @param handles
	 * 	The handles involved in the undo sequence.
	 * @param indices
	 * 	The indices of the handles being deleted.
	 * @param bounds
	 * 	The bounds of the handles being deleted.
	 * @param constraints
	 * 	The constraints of the handles being deleted.
	 */
	public void doDeleteUndoSequence(
		ArrayList handles, 
		ArrayList indices,
		ArrayList bounds,
		ArrayList constraints)
	{
		// Follows the cut sequence, but also repaints both panels and replays the view and SQL
		// data-source links of the deleted items.
		HYAUndoSequence undo = new HYAUndoSequence(res.getString("Delete"));
	
		//sets back to undone states.
		for(int i=0; i<handles.size(); i++)
		{
			undo.addMethod(false, 
					handles.get(i), 
					"setBounds", new Class[] {Rectangle.class},
					new Object[] {bounds.get(i)});
			
			undo.addMethod(false, 
					((HYAFDJHandle)handles.get(i)).getBoundComponent(), 
					"setBounds", new Class[] {Rectangle.class},
					new Object[] {bounds.get(i)});
			
			undo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(),
					"add", new Class[] {Component.class, Object.class, int.class},
					new Object[] {handles.get(i), constraints.get(i), indices.get(i)});
			
			
			undo.addMethod(false, 
					getContentPanel(),
					"add", new Class[] {Component.class, Object.class, int.class},
					new Object[] {((HYAFDJHandle)handles.get(i)).getBoundComponent(), 
					constraints.get(i), indices.get(i)});
			
			undo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
			undo.addMethod(false, 
					getContentPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
			undo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(), 
					"repaint", new Class[] {},
					new Object[] {});
			
			undo.addMethod(false, 
					getContentPanel(), 
					"repaint", new Class[] {},
					new Object[] {});
			
			// This check runs after doDelete has removed the SQL data source, unless another view
			// shared it. If the report no longer finds a data source under the view's name, undo
			// adds the view's data source back, and redo below removes it again.
			if(((HYAFDJHandle)handles.get(i)).getBoundComponent() instanceof IHYASQLViewDisplay)
			{
				IHYASQLViewDisplay view = (IHYASQLViewDisplay)((HYAFDJHandle)handles.get(i)).getBoundComponent();
				//test for prior existence
				if(report.getReport().getSQLDataSource(
						view.getDataSourceName()) == null)
				{
					undo.addMethod(false, 
							report.getReport(), 
							"addSQLDataSource", new Class[] {HYACSSQLDataSource.class}, new Object[] {view.getDataSource()});	
				}
				
			}
			
			if(((HYAFDJHandle)handles.get(i)).getBoundComponent() instanceof IHYAViewDisplay)
			{
				// The data source and the display type and subtype are read now, at delete time,
				// and replayed on undo.
				IHYAViewDisplay view = 
					(IHYAViewDisplay)((HYAFDJHandle)handles.get(i)).getBoundComponent();
				undo.addMethod(false, 
						view, 
						"setDataSource", new Class[] {HYACSDataSource.class}, 
						new Object[] {
								report.getReport().getDataSource(view.getDataSourceName())});
				
				undo.addMethod(false, 
						view, 
						"init", new Class[] {HYACSDataSource.class}, 
						new Object[] {
								report.getReport().getDataSource(view.getDataSourceName())});
				
				undo.addMethod(false, 
							view, "setDisplay", new Class[] {int.class, int.class}, 
							new Object[] {new Integer(view.getDisplayType()), new Integer(view.getDisplaySubType())});
				
			}
			
		}
		// Redo removes both objects again, validates and repaints, and drops the SQL data source
		// under the same missing-name test.
		HYAUndoSequence redo = new HYAUndoSequence(res.getString("Delete"));
		undo.setCurrentState(redo);
		for(int i=0; i<handles.size(); i++)
		{
			redo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(),
					"remove", new Class[] {Component.class},
					new Object[] {handles.get(i)});
			
			redo.addMethod(false, 
					getContentPanel(),
					"remove", new Class[] {Component.class},
					new Object[] {((HYAFDJHandle)handles.get(i)).getBoundComponent()});
			
			redo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
			redo.addMethod(false, 
					getContentPanel(), 
					"validate", new Class[] {},
					new Object[] {});
			
			redo.addMethod(false, 
					getGlassPanelRef().getGlassPanel(), 
					"repaint", new Class[] {},
					new Object[] {});
			
			redo.addMethod(false, 
					getContentPanel(), 
					"repaint", new Class[] {},
					new Object[] {});
			
			if(((HYAFDJHandle)handles.get(i)).getBoundComponent() instanceof IHYASQLViewDisplay)
			{
				IHYASQLViewDisplay view = (IHYASQLViewDisplay)((HYAFDJHandle)handles.get(i)).getBoundComponent();
				if(report.getReport().getSQLDataSource(
						view.getDataSourceName()) == null)
				{
					redo.addMethod(false, 
							report.getReport(), 
							"removeSQLDataSource", new Class[] {HYACSSQLDataSource.class}, new Object[] {view.getDataSource()});	
				}
			}
		}
		
		// As with cut, the entry is recorded only when an undo manager exists.
		if(report.getReport() != null && report.getReport().getUndoManager() != null)
		{
			report.getReport().getUndoManager().addUndo(undo);
		}	
	}
	
	/**
	 * Remove handles that are selected.*/
	public void doDelete()
	{
		// Both the bounds and the constraint are read through a cast to HYADelphiLayoutManager, so
		// the content panel must use that layout.
		Component[] comps = getGlassPanelRef().getGlassPanel().getComponents();
		ArrayList compArrayList = new ArrayList();
		ArrayList indexArrayList = new ArrayList();
		ArrayList boundsArrayList = new ArrayList();
		ArrayList constraintsArrayList = new ArrayList();
		
		for(int i=0; i<comps.length; i++)
		{
			if(comps[i] instanceof HYAFDJHandle)
			{
				HYAFDJHandle handle = (HYAFDJHandle)comps[i];
				if(handle.isSelected())
				{
					Rectangle rect = ((HYADelphiLayoutManager)getContentPanel().getLayout()).getBoundsFor(
							handle.getBoundComponent());
					String constraint = ((HYADelphiLayoutManager)getContentPanel().getLayout()).getConstraintsFor(
							handle.getBoundComponent());
					int index = -1;
					
					// The index is the component's z-order position in the content panel, or -1 if
					// it is not a direct child. Undo restores the component there.
					Component[] cComps = getContentPanel().getComponents();
					for(int j=0; j<cComps.length; j++)
					{
						if(cComps[j] == handle.getBoundComponent())
						{
							index = j;
							break;
						}
					}

					// Removal happens before the SQL check below. The deleted view is still
					// compared by identity so that it never counts as sharing with itself.
					getContentPanel().remove(handle.getBoundComponent());
					getGlassPanelRef().getGlassPanel().remove(handle);

					//remove the sql datasource
					if(handle.getBoundComponent() instanceof IHYASQLViewDisplay)
					{
						IHYASQLViewDisplay view = (IHYASQLViewDisplay)handle.getBoundComponent();
						// Data sources are compared by identity across every IHYASQLViewDisplay in
						// the report. The report drops the data source only when no other view
						// holds the same object.
						boolean isShared = false;
						List views = new ArrayList();
						//check other views for shared datasource.
						//if another view shares we can't delete.
						HYAGUIReport.getComponentsOfContainer(
								report, IHYASQLViewDisplay.class, views);
						for(int i1=0; i1<views.size() && !isShared; i1++)
						{
							if(views.get(i1) != view && 
								((IHYASQLViewDisplay)views.get(i1)).getDataSource() == view.getDataSource())
							{
								isShared = true;
							}
						}
						
						if(!isShared)
						{
							report.getReport().removeSQLDataSource(view.getDataSource());
						}
					}
					
					//store the comps for undo
					compArrayList.add(handle);
					indexArrayList.add(Integer.valueOf(index));
					boundsArrayList.add(rect);
					constraintsArrayList.add(constraint);
				
					// The report's current view is refreshed when a view display is deleted.
					if(handle.getBoundComponent() instanceof HYApViewDisplay)
					{
						report.updateCurrentView();
					}
					
					getGlassPanelRef().getGlassPanel().repaint();
					getContentPanel().repaint();
					
					getGlassPanelRef().getGlassPanel().validate();
					getContentPanel().validate();
				}
			}
		}

		getContentPanel().validate();
		getGlassPanelRef().getGlassPanel().validate();
		
		// An undo entry is recorded even when nothing was selected; it then has no item steps.
		doDeleteUndoSequence(compArrayList, indexArrayList, boundsArrayList, constraintsArrayList);
	}
	
	/**
	 * Empty.
	 */
	public void keyTyped(KeyEvent evt)
	{
	}
	
	/**
	 * Handles cut, copy and paste with the control key.
	 */
	public void keyPressed(KeyEvent evt)
	{
		// The exact-equality test matches Ctrl on its own, so for example Ctrl+Shift+X is ignored.
		if(evt.getModifiers() == KeyEvent.CTRL_MASK)
		{
			setModifiers(evt.getModifiers());
			if(evt.getKeyCode() == KeyEvent.VK_X)
			{
				//cut
				doCut();
			}
			//copy
			else if(evt.getKeyCode() == KeyEvent.VK_C)
			{
				// doCopy leaves the selection in place; only the clipboard changes.
				doCopy();
			}
			//paste
			else if(evt.getKeyCode() == KeyEvent.VK_V)
			{
				// Ctrl+V uses the last press point if there is one, otherwise the stored bounds.
				doPaste();
			}
		}
		
	}
	
	/**
	 * Deletes the selected handles or moves them
	 * one pixel with the arrow keys.
	 */
	public void keyReleased(KeyEvent evt)
	{
		// Delete acts on key release, not on key press.
		if(evt.getKeyCode() == KeyEvent.VK_DELETE)
		{
			doDelete();
		}
		else if(evt.getKeyCode() == KeyEvent.VK_LEFT)
		{
			// Each arrow moves every selected handle and its component by one pixel. The layout
			// constraint is not touched, and no undo entry is made.
			Component[] comps = getGlassPanelRef().getGlassPanel().getComponents();
			for(int i=0; i<comps.length; i++)
			{
				if(comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle handle = (HYAFDJHandle)comps[i];
					if(handle.isSelected())
					{
						handle.setLocation(handle.getLocation().x - 1, handle.getLocation().y);
						handle.getBoundComponent().setLocation(
								handle.getBoundComponent().getLocation().x - 1, 
								handle.getBoundComponent().getLocation().y);
					}
				}
			}
		}
		else if(evt.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			Component[] comps = getGlassPanelRef().getGlassPanel().getComponents();
			for(int i=0; i<comps.length; i++)
			{
				if(comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle handle = (HYAFDJHandle)comps[i];
					if(handle.isSelected())
					{
						handle.setLocation(handle.getLocation().x + 1, handle.getLocation().y);
						handle.getBoundComponent().setLocation(
								handle.getBoundComponent().getLocation().x + 1, 
								handle.getBoundComponent().getLocation().y);
					}
				}
			}
		}
		else if(evt.getKeyCode() == KeyEvent.VK_UP)
		{
			Component[] comps = getGlassPanelRef().getGlassPanel().getComponents();
			for(int i=0; i<comps.length; i++)
			{
				if(comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle handle = (HYAFDJHandle)comps[i];
					if(handle.isSelected())
					{
						handle.setLocation(handle.getLocation().x, handle.getLocation().y - 1);
						handle.getBoundComponent().setLocation(
								handle.getBoundComponent().getLocation().x, 
								handle.getBoundComponent().getLocation().y - 1);
					}
				}
			}
		}
		else if(evt.getKeyCode() == KeyEvent.VK_DOWN)
		{
			Component[] comps = getGlassPanelRef().getGlassPanel().getComponents();
			for(int i=0; i<comps.length; i++)
			{
				if(comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle handle = (HYAFDJHandle)comps[i];
					if(handle.isSelected())
					{
						handle.setLocation(handle.getLocation().x, handle.getLocation().y + 1);
						handle.getBoundComponent().setLocation(
								handle.getBoundComponent().getLocation().x, 
								handle.getBoundComponent().getLocation().y + 1);
					}
				}
			}
		}
		// The modifier mask is reset after every key release, whichever key it was.
		setModifiers(0);
	}
	
	/**
	 * Our custom serialization code.
	 * @param oos
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException 
    {
      // Only the default fields are written. pressPoint and jRubberband are transient, and the
      // static clipboard tables are never part of an instance's serialized state.
      oos.defaultWriteObject();
    }

    /**
     * Our custom deserialization code.
     * @param ois
     * @throws ClassNotFoundException
     * @throws IOException
     */
    private void readObject(ObjectInputStream ois) 
        throws ClassNotFoundException, IOException 
    {
      ois.defaultReadObject();
    }
    
	/**
	 * These getters read the wrapped panel, matching the setters above. doCut relies on getLayout
	 * returning the content panel's layout.
	 */
	public boolean isEnabled()
	{
		return getContentPanel().isEnabled();
	}
	public LayoutManager getLayout()
	{
		return getContentPanel().getLayout();
	}
	public Dimension getMinimumSize()
	{
		return getContentPanel().getMinimumSize();
	}
	public boolean isOpaque()
	{
		return getContentPanel().isOpaque();
	}
	public Dimension getPreferredSize()
	{
		return getContentPanel().getPreferredSize();
	}
	public boolean isVisible()
	{
		return getContentPanel().isVisible();	
	}
	/**
	 * @param pressPoint The pressPoint to set.
	 */
	public void setPressPoint(Point pressPoint) 
	{
		this.pressPoint = pressPoint;
	}

	/**
	 * @return Returns the pressPoint.
	 */
	public Point getPressPoint() 
	{
		return pressPoint;
	}
	
	/**
	 * Set on every mouse press and cleared after a left-button release. Paste places its items
	 * here when no point is given.
	 */
	transient Point pressPoint = null;
	
	/**
	 * Exists only from a left-button press to its release. mouseDragged and mouseReleased use it
	 * without a null check.
	 */
	transient HYAFDJRubberband jRubberband = null;
	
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
	 * Starts the rubberband selection, or shows
	 * the paste menu when the clipboard has contents.
	 */
	public void mousePressed(MouseEvent e)
	{
		// The point is stored for any button before the checks, so a right-click point becomes the
		// paste target.
		setPressPoint(e.getPoint());
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
		{
			// A left press starts a zero-size band at the press point and adds it to the content
			// panel, which is then drawn over by drags.
			jRubberband = new HYAFDJRubberband();
			jRubberband.setSize(0, 0);
			jRubberband.setLocation(e.getPoint());
		
			getContentPanel().add(jRubberband);
		}
		else if(SwingUtilities.isRightMouseButton(e) && 
				clipBoard != null && 
				clipBoard.size() > 0)
		{
			// A right press with a non-empty clipboard shows a one-item Paste menu that this
			// object listens to. Only a left release clears the press point, so a right-click at
			// (120, 40) pastes the item at (120, 40).
			JPopupMenu menu = new HYAPopupMenu();
			JMenuItem mi = new JMenuItem(res.getString("Paste"));
			mi.addActionListener(this);
			menu.add(mi);
			menu.show(
					getContentPanel(),
					e.getX(), e.getY());
		}
	}
	
	/**
	 * Selects the handles inside the rubberband and
	 * removes the rubberband.
	 * 
	 * @param
	 *		e The mouse event.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
		{
			// A handle is selected only when its top-left corner lies strictly inside the band,
			// and every other handle is deselected. A band at (10, 10) of size 100 x 50 selects a
			// handle at (50, 30) but not one at (10, 30).
			Component[] handles = getGlassPanelRef().getGlassPanel().getComponents();
			for(int i=0; i<handles.length; i++)
			{
				if(jRubberband.getLocation().x < handles[i].getLocation().x &&
					jRubberband.getLocation().x + jRubberband.getWidth() > handles[i].getLocation().x &&
					jRubberband.getLocation().y < handles[i].getLocation().y &&
					jRubberband.getLocation().y + jRubberband.getHeight() > handles[i].getLocation().y
				)
				{
					if(handles[i] instanceof HYAFDJHandle)
					((HYAFDJHandle)handles[i]).setSelected(true);
				}
				else
				{
					if(handles[i] instanceof HYAFDJHandle)
					((HYAFDJHandle)handles[i]).setSelected(false);
				}
			}
			
			// The press point is cleared here, so a Ctrl+V after a left click keeps each item's
			// stored bounds.
			getContentPanel().remove(jRubberband);
			jRubberband = null;
			getContentPanel().repaint();
			getDesignPanelRef().setDesignMode(true);
			setPressPoint(null);
		}
	}
	public void mouseMoved(MouseEvent e)
	{
	}
	
	/**
	 * Resizes the rubberband per drag.
	 */
	public void mouseDragged(MouseEvent e)
	{
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
		{
			// Width and height are absolute, and the origin is the smaller coordinate on each axis,
			// so the band spans from the press point to the cursor. Pressing at (100, 100) and
			// dragging to (60, 140) gives location (60, 100) and size 40 x 40. Dragging right and
			// down keeps the origin at the press point.
			int w = Math.abs(e.getPoint().x - getPressPoint().x);
			int h = Math.abs(e.getPoint().y - getPressPoint().y);
				
			jRubberband.setLocation(Math.min(e.getPoint().x, getPressPoint().x),
				Math.min(e.getPoint().y, getPressPoint().y));
			
			jRubberband.setSize(w, h);
			jRubberband.repaint();
		}
	}

	/**
	 * Only the Paste menu item from mousePressed registers this listener, so every action is a
	 * paste at the press point.
	 */
	public void actionPerformed(ActionEvent e)
	{
		doPaste();
	}


}
