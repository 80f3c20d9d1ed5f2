/*
 * Wraps a Swing JPanel that holds the components placed in a form designer, and forwards sizing,
 * visibility and layout calls to it. Each added component is paired with a HYAFDJHandle on a glass
 * panel, and selection state lives on those handles. Cut and copy turn the selected components
 * into XML through the analyzer client's bean archiver and keep them in two static hashtables that
 * every instance shares; paste rebuilds components from that XML. Cut, paste and delete each
 * record a pair of HYAUndoSequence objects made of reflective calls, and hand them to the report's
 * undo manager when one exists. Key events drive clipboard actions, deletion and one-pixel nudges,
 * while mouse events drive a rubberband selection anchored at pressPoint, which paste also uses as
 * its target location.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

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
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/*
 * Wraps the JPanel that holds the designed components. Implements clipboard,
 * keyboard nudging and mouse rubberband functionality.
 */
public class HYAFDContentPanel implements ActionListener, KeyListener,
		Serializable, MouseListener, MouseMotionListener {
	/**
	 * Supplies the localized names of the undo sequences and the label of the paste popup item.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDContentPanel");

	/**
	 * Panel that holds the designed components; the setters, getters and listeners below all work
	 * on it. It is null only after the no-argument constructor.
	 */
	JPanel contentPanel = null;

	/**
	 * Glass panel that holds one HYAFDJHandle per designed component; selection, cut, copy and
	 * delete all scan its children.
	 */
	HYAFDGlassPanel glassPanelRef = null;

	/**
	 * Modifier mask stored by keyPressed when it is exactly Ctrl; keyReleased resets it to 0 after
	 * every key release.
	 */
	int modifiers = 0;

	/**
	 * Clipboard shared by all instances. It maps the archived XML of each cut or copied component
	 * to its layout constraint, and a cut or copy replaces it only when at least one component was
	 * selected.
	 */
	static Hashtable clipBoard = null;
	/**
	 * Companion to clipBoard that uses the same XML keys and maps each one to the component's
	 * saved bounds. Two components that archive to identical XML collapse into a single entry in
	 * both tables.
	 */
	static Hashtable boundsHashtable = null;

	/**
	 * Design panel that mouseReleased switches back into design mode after a rubberband selection.
	 */
	HYAFDDesignPanel designPanelRef = null;

	/**
	 * Report used as the target of undo steps, for reloading subscriptions, sliders and services,
	 * and for view updates; only the full constructor sets it.
	 */
	HYAGUIReport report = null;

	/**
	 * Session passed on when doPaste wraps a pasted image panel in a new design panel.
	 */
	HYACSUserSession session = null;

	/**
	 * Client passed on to the design panels created by doPaste. It is separate from what
	 * getAnalyzerClient() returns, which is looked up through the report's cache.
	 */
	AnalyzerClient analyzerClient = null;

	/**
	 * Point of the last mouse press. It anchors the rubberband and gives the paste location when
	 * no explicit point is given, and a left-button release clears it. Being transient, it is null
	 * after deserialization.
	 */
	transient Point pressPoint = null;

	/**
	 * Rubberband component that exists only between a left-button press and its release; it is
	 * transient and not serialized.
	 */
	transient HYAFDJRubberband jRubberband = null;

	/**
	 * Creates an empty wrapper with no content panel.
	 */
	public HYAFDContentPanel() {

	}

	/**
	 * Stores both panels, registers this object as key, mouse and motion listener on the content
	 * panel, and requests focus so that shortcuts reach it. Report, session and design panel stay
	 * null, so undo recording and rubberband release need the full constructor.
	 */
	public HYAFDContentPanel(JPanel newContentPanel, HYAFDGlassPanel newGlassPanelRef) {

		setContentPanel(newContentPanel);
		setGlassPanelRef(newGlassPanelRef);
		getContentPanel().addKeyListener(this);
		getContentPanel().addMouseListener(this);
		getContentPanel().addMouseMotionListener(this);
		getContentPanel().requestDefaultFocus();
		getContentPanel().requestFocus();
	}
	
	/**
	 * Same wiring as the two-panel constructor, and also stores the client, session, report and
	 * design panel that paste, undo recording and rubberband selection use.
	 */
	public HYAFDContentPanel(AnalyzerClient ac, JPanel newContentPanel, HYAFDGlassPanel newGlassPanelRef, 
		HYACSUserSession newSession, HYAGUIReport newReport, HYAFDDesignPanel newFDDesignPanel) {

		session = newSession;
		report = newReport;
		analyzerClient = ac;

		setContentPanel(newContentPanel);
		setGlassPanelRef(newGlassPanelRef);
		setDesignPanelRef(newFDDesignPanel);
		getContentPanel().addKeyListener(this);
		getContentPanel().addMouseListener(this);
		getContentPanel().addMouseMotionListener(this);
		getContentPanel().requestDefaultFocus();
		getContentPanel().requestFocus();
	}

	/**
	 * Add a component to the content panel.
	 * 
	 * @param component
	 *            component to add.
	 * @param constraints
	 *            constraints the component is to be added with.
	 */

	public HYAFDJHandle add(JComponent component, Object constraints) {
		// An index of -1 is passed on, and AWT treats it as appending at the end of the child
		// list.
		return add(component, constraints, -1);
	}

	public HYAFDJHandle add(JComponent component) {
		// Appends without constraints by delegating with index -1.
		return add(component, -1);
	}

	public HYAFDJHandle add(JComponent component, int index) {
		// Adds at the given index with a null constraint.
		return add(component, null, index);
	}

	public HYAFDJHandle add(JComponent component, Object constraints, int index) {
		
		// The glass panel is told first so that it creates and returns the handle; the component
		// then goes into the content panel with the same constraints and index, which keeps the
		// two panels' entries matched.
		HYAFDJHandle handle = getGlassPanelRef().componentAdded(component, constraints, index);
		//added so it wont be selected
		handle.setSelected(false);

		// doPaste passes index 0, which puts the new component in front of the existing ones.
		getContentPanel().add(component, constraints, index);
		return handle;
	}
	
	/**
	 * Delegates to the content panel, as do the other sizing, layout, visibility and enable
	 * methods below.
	 */
	public void setOpaque(boolean value) {
		getContentPanel().setOpaque(value);
	}

	public void setLayout(LayoutManager manager) {
		getContentPanel().setLayout(manager);
	}

	public void setMinimumSize(Dimension aSize) {
		getContentPanel().setMinimumSize(aSize);
	}

	public void setPreferredSize(Dimension aSize) {
		getContentPanel().setPreferredSize(aSize);
	}

	public void setVisible(boolean value) {
		getContentPanel().setVisible(value);
	}

	public void setEnabled(boolean enable) {
		getContentPanel().setEnabled(enable);
	}
	
	public JPanel getContentPanel() {
		return this.contentPanel;
	}

	public void setContentPanel(JPanel panel) {
		this.contentPanel = panel;
	}

	public HYAFDGlassPanel getGlassPanelRef() {
		return glassPanelRef;
	}

	public void setGlassPanelRef(HYAFDGlassPanel panel) {
		glassPanelRef = panel;
	}

	public HYAFDDesignPanel getDesignPanelRef() {
		return this.designPanelRef;
	}

	public void setDesignPanelRef(HYAFDDesignPanel designPanelRef) {
		this.designPanelRef = designPanelRef;
	}

	/**
	 * Expects the handle, not the designed component: the argument is cast to HYAFDJHandle, and
	 * passing a plain component throws ClassCastException. The bound component leaves the content
	 * panel, then the glass panel's componentRemoved gets the handle.
	 */
	public void remove(JComponent component) {
		getContentPanel().remove(
				((HYAFDJHandle) component).getBoundComponent());
		getGlassPanelRef().componentRemoved(component);
		repaint();
	}

	public void repaint() {
		contentPanel.repaint();
	}

	/**
	 * keyPressed sets the modifier mask and keyReleased resets it to zero.
	 */
	public void setModifiers(int value) {
		modifiers = value;
	}

	public int getModifiers() {
		return modifiers;
	}

	/**
	 * Walks up the parent chain from the content panel until it reaches a HYAGUIReport and returns
	 * that container's report. Any exception during the walk or the lookup is logged and null is
	 * returned.
	 */
	public HYACSReport getCSReport() {
		try {
			Container c = this.getContentPanel();
			while (!(c instanceof HYAGUIReport)) {
				c = c.getParent();
				if (c instanceof HYAGUIReport)
					break;
			}
			return ((HYAGUIReport) c).getReport();
		} catch (Exception ex) {
			HYAUtil.DebugExceptionOut(ex);
		}

		return null;
	}

	/**
	 * Resolves the client as the applet held by the report's cache, so it depends on the content
	 * panel sitting inside a HYAGUIReport. It returns null if the applet is not an AnalyzerClient
	 * or if any step throws, and the exception is logged.
	 */
	public AnalyzerClient getAnalyzerClient() {
	    try {
	    JApplet applet = getCSReport().getCSCache().getApplet();
	    if (applet instanceof AnalyzerClient) {
	        return (AnalyzerClient) applet;
	    }
	    }catch(Exception e) {
	        HYAUtil.DebugExceptionOut(e);
	    }
	    return null;
	}
	
	/**
	 * Builds the undo record for a cut. The four lists are parallel, so entry i of each describes
	 * the same handle. beforeUS holds the undo steps and afterUS the redo steps; they are linked
	 * through setCurrentState, and only beforeUS goes to the undo manager. The boolean first
	 * argument of addMethod and the boolean-target init step are interpreted by HYAUndoSequence.
	 */
	public void doCutUndoSequence(ArrayList removedHandles,
			ArrayList removedHandleIndex, ArrayList removedHandleBounds,
			ArrayList removedHandleConstraints) {
		// do undo sequence
		HYAUndoSequence beforeUS = new HYAUndoSequence(res.getString("Cut"));
		for (int i = 0; i < removedHandles.size(); i++) {
			// Undo first restores the saved bounds on the handle and then on its component. The
			// Class objects are looked up lazily through classForName and cached in static fields,
			// so every step reuses one instance.
			beforeUS.addMethod(false, removedHandles.get(i), "setBounds", 
					new Class[]{rectangleClass == null ? (rectangleClass = classForName("java.awt.Rectangle")) : rectangleClass},
					new Object[]{removedHandleBounds.get(i)});
			beforeUS.addMethod(false,
					((HYAFDJHandle) removedHandles.get(i)).getBoundComponent(),
					"setBounds", 
					new Class[]{rectangleClass == null ? (rectangleClass = classForName("java.awt.Rectangle")) : rectangleClass},
					new Object[]{removedHandleBounds.get(i)});
			// Re-adds the handle and its component at their saved z-order index with their saved
			// constraint. For example, a component that was child 1 of 3 returns to position 1; an
			// index of -1 (not found) appends it at the end.
			beforeUS.addMethod(false, getGlassPanelRef().getGlassPanel(),
					"add", new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, int.class},
					new Object[]{removedHandles.get(i), removedHandleConstraints.get(i), removedHandleIndex.get(i)});
			beforeUS.addMethod(
					false,
					getContentPanel(),
					"add",
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass,
							objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, int.class},
					new Object[]{((HYAFDJHandle) removedHandles.get(i))
							.getBoundComponent(),
							removedHandleConstraints.get(i),
							removedHandleIndex.get(i)});
			// Both panels are refreshed after each re-add so that the restored components show.
			beforeUS.addMethod(false, getGlassPanelRef().getGlassPanel(),
					"updateUI", new Class[0], new Object[0]);
			beforeUS.addMethod(false, getContentPanel(), "updateUI",
					new Class[0], new Object[0]);
		}
		// After all components are restored, the report reloads its subscriptions, sliders and
		// services, which the restored components may feed.
		beforeUS.addMethod(false, report, "loadSubscriptions",
				new Class[] { boolean.class }, new Object[] { new Boolean(
						false) });
		beforeUS.addMethod(false, report, "loadSliders", new Class[0],
				new Object[0]);
		beforeUS.addMethod(false, report, "loadServices", new Class[0],
				new Object[0]);
		beforeUS.addMethod(true, report, "getCurrentView", new Class[0],
				new Object[0]);
		beforeUS.addMethod(false, true, "init", new Class[0], new Object[0]);

		HYAUndoSequence afterUS = new HYAUndoSequence(res.getString("Cut"));
		beforeUS.setCurrentState(afterUS);
		// Redo removes each handle and component again and refreshes both panels, then repeats the
		// same report reload steps.
		for (int i = 0; i < removedHandles.size(); i++) {
			afterUS.addMethod(false, getGlassPanelRef().getGlassPanel(), "remove",
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass},
					new Object[]{removedHandles.get(i)});
			afterUS.addMethod(
					false,
					getContentPanel(),
					"remove",
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass},
					new Object[]{((HYAFDJHandle) removedHandles.get(i))
							.getBoundComponent()});
			afterUS.addMethod(false, getGlassPanelRef().getGlassPanel(), "updateUI",
					new Class[0], new Object[0]);
			afterUS.addMethod(false, getContentPanel(), "updateUI",
					new Class[0], new Object[0]);
		}
		afterUS.addMethod(false, report, "loadSubscriptions",
				new Class[]{boolean.class}, new Object[]{new Boolean(false)});
		afterUS.addMethod(false, report, "loadSliders", new Class[0],
				new Object[0]);
		afterUS.addMethod(false, report, "loadServices", new Class[0],
				new Object[0]);
		afterUS.addMethod(true, report, "getCurrentView", new Class[0],
				new Object[0]);
		afterUS.addMethod(false, true, "init", new Class[0], new Object[0]);
		// Without a report undo manager the sequences are built but discarded.
		if (report.getReport() != null
				&& report.getReport().getUndoManager() != null) {
			report.getReport().getUndoManager().addUndo(beforeUS);
		}
	}

	/*
	 * cut copies all selected components to a hashtable on the clipboard and
	 * removes those components from the glass pane and the content panel.
	 * Additionally, cut() saves the bounds and constraints of these components
	 * as well
	 */
	public void doCut() {
		// Four parallel lists: index i of each describes the same cut handle, which
		// doCutUndoSequence relies on.
		ArrayList removedHandles = new ArrayList();
		ArrayList removedHandleIndex = new ArrayList();
		ArrayList removedHandleBounds = new ArrayList();
		ArrayList removedHandleConstraints = new ArrayList();
		// Results go into temporary tables first, so an empty selection leaves the previous
		// clipboard in place.
		Hashtable tmpClipBoard = new Hashtable();
		Hashtable tmpBounds = new Hashtable();

		Component[] myGlassPaneComponents = getGlassPanelRef().getGlassPanel()
				.getComponents();

		for (int i = 0, comp = myGlassPaneComponents.length; i < comp; i++) {
			if (myGlassPaneComponents[i] instanceof HYAFDJHandle) {
				HYAFDJHandle jHandle = (HYAFDJHandle) myGlassPaneComponents[i];
				// Defaults used when the glass panel's layout is not a HYADelphiLayoutManager:
				// constraint NONE and an 80 by 20 rectangle at the origin.
				String constraint = HYADelphiLayoutManager.NONE;
				Rectangle bounds = new Rectangle(0, 0, 80, 20);
				if (getGlassPanelRef().getLayout() != null
						&& getGlassPanelRef().getLayout() instanceof HYADelphiLayoutManager) {
					// The constraint comes from the glass panel's layout for the handle, and the
					// bounds come from the content panel's layout (getLayout delegates to it) for
					// the bound component. Both are computed for every handle, selected or not.
					constraint = ((HYADelphiLayoutManager) getGlassPanelRef()
							.getLayout()).getConstraintsFor(jHandle);
					
					bounds = ((HYADelphiLayoutManager) getLayout())
							.getBoundsFor(jHandle.getBoundComponent());
				}
				if (jHandle.isSelected()) {
					// A view display first has its properties persisted into the report so that
					// the archived state matches what is on screen.
					if(jHandle.getBoundComponent() instanceof HYAViewDisplay) {
					    report.persistViewProperties();
					}
					// For a nested design panel, the inner content panel is archived rather than
					// the wrapper, and its tree goes through recurseUnwrapPanels before archiving.
					Component persistedComp = jHandle.getBoundComponent();
					if(jHandle.getBoundComponent() instanceof HYAFDDesignPanel) {
						persistedComp = ((HYAFDDesignPanel)jHandle.getBoundComponent()).getMyContentPane().getContentPanel();
					}
					if(persistedComp instanceof Container) {
					    HYAFDGlassPanel.recurseUnwrapPanels((Container)persistedComp);
					}
					//take the component out of design mode before it is archived
                    MouseOnComponent mouseOnComponent = HYAFDJHandle.getDesignPanel(jHandle).getMyGlassPane().mouseOnComponent;
                    // This removal pairs with addDesignMouseEvents in doPaste, which installs the
                    // designer hooks again on each pasted copy.
                    MouseOnComponent.removeDesignMouseListeners(jHandle.getBoundComponent(), mouseOnComponent);
                    MouseOnComponent.restoreMouseEvents(jHandle.getBoundComponent());

					// The nested panel's own wrapper stops listening on its inner panel, because
					// that inner panel is what gets archived.
					if(jHandle.getBoundComponent() instanceof HYAFDDesignPanel) {
						((HYAFDDesignPanel)jHandle.getBoundComponent()).getMyContentPane().getContentPanel().removeMouseListener(((HYAFDDesignPanel)jHandle.getBoundComponent()).getMyContentPane());
						((HYAFDDesignPanel)jHandle.getBoundComponent()).getMyContentPane().getContentPanel().removeMouseMotionListener(((HYAFDDesignPanel)jHandle.getBoundComponent()).getMyContentPane());
						((HYAFDDesignPanel)jHandle.getBoundComponent()).getMyContentPane().getContentPanel().removeKeyListener(((HYAFDDesignPanel)jHandle.getBoundComponent()).getMyContentPane());
					}
					// A view display is cleared, and the report refreshes its current view once
					// the display leaves.
					if(persistedComp instanceof HYAViewDisplay) {
						((HYAViewDisplay)persistedComp).clearScreen();
						report.updateCurrentView();
					}

					// This XML string becomes the key in both clipboard tables.
					String beanXML = getAnalyzerClient().getBeanArchiver().getXMLFromObject(persistedComp);

					//Find this components zOrder index before moving it to the clipboard
					int zOrderBefore = -1;
					// Linear search for the component's position among the content panel's
					// children; zOrderBefore stays -1 if it is not found.
					Component[] contentPanelComponents = getContentPanel().getComponents();
					for (int j = 0; j < contentPanelComponents.length; j++) {
					    if (contentPanelComponents[j] == jHandle.getBoundComponent()) {
					        zOrderBefore = j;
					        break;
					    }
					}
					removedHandles.add(jHandle);
					removedHandleIndex.add(new Integer(zOrderBefore));
					removedHandleBounds.add(bounds);
					removedHandleConstraints.add(constraint);
					// The handle is removed through the glass panel directly, not through
					// remove(JComponent), so the glass panel's componentRemoved is not called
					// here.
					getGlassPanelRef().getGlassPanel().remove(jHandle);
					getContentPanel().remove(jHandle.getBoundComponent());
					tmpClipBoard.put(beanXML, constraint);
					tmpBounds.put(beanXML, bounds);
				}
			}
		}
		// Only a cut that removed something publishes the clipboard, refreshes the panels and
		// records an undo entry.
		if (tmpClipBoard.size() > 0) {
			clipBoard = tmpClipBoard;
			boundsHashtable = tmpBounds;
			getGlassPanelRef().getGlassPanel().updateUI();
			getContentPanel().updateUI();
			doCutUndoSequence(removedHandles, removedHandleIndex,
					removedHandleBounds, removedHandleConstraints);
		}
	}

	/**
	 * Repeats doCut's selection scan and archiving, but leaves the components in place: nothing is
	 * unwrapped, detached or stripped of listeners, and no undo entry is recorded. The clipboard
	 * is replaced only when the selection is non-empty.
	 */
	public void doCopy() {
		Hashtable tmpClipBoard = new Hashtable();
		Hashtable tmpBounds = new Hashtable();

		Component[] myGlassPaneComponents = getGlassPanelRef().getGlassPanel()
				.getComponents();

		for (int i = 0, comp = myGlassPaneComponents.length; i < comp; i++) {
			if (myGlassPaneComponents[i] instanceof HYAFDJHandle) {
				HYAFDJHandle jHandle = (HYAFDJHandle) myGlassPaneComponents[i];
				String constraint = HYADelphiLayoutManager.NONE;
				Rectangle bounds = new Rectangle(0, 0, 80, 20);
				if (getGlassPanelRef().getLayout() != null
						&& getGlassPanelRef().getLayout() instanceof HYADelphiLayoutManager) {
					constraint = ((HYADelphiLayoutManager) getGlassPanelRef()
							.getLayout()).getConstraintsFor(jHandle);
					
					bounds = ((HYADelphiLayoutManager) getLayout()).getBoundsFor(jHandle.getBoundComponent());
				}
				if (jHandle.isSelected()) {
					if(jHandle.getBoundComponent() instanceof HYAViewDisplay) {
					    report.persistViewProperties();
					}
					Component persistedComp = jHandle.getBoundComponent();
                    if(jHandle.getBoundComponent() instanceof HYAFDDesignPanel) {
						persistedComp = ((HYAFDDesignPanel)jHandle.getBoundComponent()).getMyContentPane().getContentPanel();
					}
					String beanXML = getAnalyzerClient().getBeanArchiver().getXMLFromObject(persistedComp);
					tmpClipBoard.put(beanXML, constraint);
					tmpBounds.put(beanXML, bounds);
				}
			}
		}
		if (tmpClipBoard.size() > 0) {
			clipBoard = tmpClipBoard;
			boundsHashtable = tmpBounds;
			getGlassPanelRef().getGlassPanel().updateUI();
			getContentPanel().updateUI();
		}
	}

	public void doPaste() {

		// A null target makes the overload fall back to the last press point, or to the saved
		// bounds if there is none.
		doPaste(null);
	}

	/**
	 * Clears the name of the component and, recursively, of every descendant; doPaste calls it on
	 * each component rebuilt from XML before adding it.
	 */
	public void removeNames(Component p) {
		p.setName(null);
		if(p instanceof Container) {
			Container c = (Container)p;
			Component[] comps = c.getComponents();
			for(int i = 0; i < comps.length; i++) {
				removeNames(comps[i]);				
			}
		}
	}
	
	/**
	 * Builds the undo record for a paste: the undo steps remove each pasted handle and component
	 * and refresh the panels. The redo steps re-add each one at index 0 with its recorded bounds
	 * and constraint, matching doPaste's front placement. The same report reloads run on both
	 * sides.
	 */
	public void doPasteUndoSequence(ArrayList pastedHandles, 
			ArrayList pastedHandleBounds, ArrayList pastedHandleConstraints) {
		
		HYAUndoSequence beforeUS = new HYAUndoSequence(res.getString("Paste"));
		for (int i = 0; i < pastedHandles.size(); i++) {
			beforeUS.addMethod(false, getGlassPanelRef().getGlassPanel(), 
					"remove",	
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass},
					new Object[]{pastedHandles.get(i)});
			
			beforeUS.addMethod(
					false,
					getContentPanel(),
					"remove",
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass},
					new Object[]{((HYAFDJHandle) pastedHandles.get(i)).getBoundComponent()});
			beforeUS.addMethod(false, getGlassPanelRef().getGlassPanel(),
					"updateUI", new Class[0], new Object[0]);
			beforeUS.addMethod(false, getContentPanel(), "updateUI",
					new Class[0], new Object[0]);
		}
		beforeUS.addMethod(false, report, "loadSubscriptions",
				new Class[] { boolean.class }, new Object[] { new Boolean(
						false) });
		beforeUS.addMethod(false, report, "loadSliders", new Class[0],
				new Object[0]);
		beforeUS.addMethod(false, report, "loadServices", new Class[0],
				new Object[0]);
		beforeUS.addMethod(true, report, "getCurrentView", new Class[0],
				new Object[0]);
		beforeUS.addMethod(false, true, "init", new Class[0], new Object[0]);

		HYAUndoSequence afterUS = new HYAUndoSequence(res.getString("Paste"));
		beforeUS.setCurrentState(afterUS);
		for (int i = 0; i < pastedHandles.size(); i++) {
			// Redo restores the bounds on the handle and its component before re-adding them, so
			// they reappear where they were pasted.
			afterUS.addMethod(false, pastedHandles.get(i), "setBounds",	
					new Class[]{rectangleClass == null ? (rectangleClass = classForName("java.awt.Rectangle")) : rectangleClass},
					new Object[]{pastedHandleBounds.get(i)});
			afterUS.addMethod(false,
					((HYAFDJHandle) pastedHandles.get(i)).getBoundComponent(),
					"setBounds", 
					new Class[]{rectangleClass == null ? (rectangleClass = classForName("java.awt.Rectangle")) : rectangleClass},
					new Object[]{pastedHandleBounds.get(i)});
			// Index 0 mirrors doPaste, which always adds pasted items in front.
			afterUS.addMethod(false, getGlassPanelRef().getGlassPanel(),
					"add", new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, int.class},
					new Object[]{pastedHandles.get(i), 
							pastedHandleConstraints.get(i),
							new Integer(0)});
			afterUS.addMethod(
					false,
					getContentPanel(),
					"add",
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, int.class},
					new Object[]{((HYAFDJHandle) pastedHandles.get(i))
							.getBoundComponent(),
							pastedHandleConstraints.get(i),
							new Integer(0)});
		}
		afterUS.addMethod(false, report, "loadSubscriptions",
				new Class[]{boolean.class}, new Object[]{new Boolean(false)});
		afterUS.addMethod(false, report, "loadSliders", new Class[0],
				new Object[0]);
		afterUS.addMethod(false, report, "loadServices", new Class[0],
				new Object[0]);
		afterUS.addMethod(true, report, "getCurrentView", new Class[0],
				new Object[0]);
		afterUS.addMethod(false, true, "init", new Class[0], new Object[0]);
		afterUS.addMethod(false, getGlassPanelRef().getGlassPanel(), "updateUI", new Class[0], new Object[0]);
		afterUS.addMethod(false, getContentPanel(), "updateUI", new Class[0], new Object[0]);
		
		if (report.getReport() != null
				&& report.getReport().getUndoManager() != null) {
			report.getReport().getUndoManager().addUndo(beforeUS);
		}
	}	
	
	/*
	 * Pastes the clipboard contents. Each component is rebuilt from its XML,
	 * added in front of the existing components together with its handle on
	 * the glass panel, and left selected.
	 */
	public void doPaste(Point pasteToPoint) {
		
		ArrayList pastedHandles = new ArrayList();
		ArrayList pastedHandleBounds = new ArrayList();
		ArrayList pastedHandleConstraints = new ArrayList();
		
		// With an empty clipboard nothing is pasted, but the undo sequence below is still
		// recorded.
		if (clipBoard != null && clipBoard.size() > 0) {
			// Hashtable enumeration does not follow insertion order, so several pasted items are
			// added in no fixed order, each in turn at index 0.
			Enumeration beans = clipBoard.keys();
			while (beans.hasMoreElements()) {
				String beanXML = (String) beans.nextElement();
				// Each paste builds a fresh object from the XML, so the same clipboard content can
				// be pasted many times.
				JComponent pasteComp = (JComponent) getAnalyzerClient().getBeanArchiver().getObjectFromXML(beanXML);
				removeNames(pasteComp);
				Object constraint = clipBoard.get(beanXML);
				Rectangle bounds = (Rectangle) boundsHashtable.get(beanXML);

				//plain image panels get wrapped in a design panel for re-pasting
				if (pasteComp instanceof HYAFDDesignPanel) {
				} else if (pasteComp instanceof HYAImagePanel) {
					// Design panels, service dispatchers and view displays are pasted as they are;
					// any other image panel is run through recurseWrapPanels and then placed
					// inside a new HYAFDDesignPanel.
					if (pasteComp instanceof HYAFDServiceDispatcher) {
					} else if(pasteComp instanceof HYAViewDisplay) {
					} else {
						HYAFDGlassPanel.recurseWrapPanels(pasteComp, analyzerClient, session, report);
						pasteComp = new HYAFDDesignPanel(analyzerClient, (HYAImagePanel) pasteComp, session, report);
					}
				}
				// An explicit point wins, then the last press point, then the saved location;
				// width and height always come from the saved bounds. For example, saved bounds
				// (10,10,80,20) pasted at (200,50) become (200,50,80,20).
				if (pasteToPoint == null && getPressPoint() != null) {
					bounds = new Rectangle((int) getPressPoint().getX(),
							(int) getPressPoint().getY(), (int) bounds
									.getWidth(), (int) bounds.getHeight());
				} else if(pasteToPoint != null) {
					bounds = new Rectangle((int) pasteToPoint.getX(),
							(int) pasteToPoint.getY(), (int) bounds
									.getWidth(), (int) bounds.getHeight());
				}
				pasteComp.setBounds(bounds);
				HYAFDJHandle h = add(pasteComp, constraint, 0);
				// The new handle is reselected after add() cleared it, so the pasted items end up
				// as the current selection.
				h.setSelected(true);
				pastedHandles.add(h);
				pastedHandleBounds.add(bounds);
				pastedHandleConstraints.add(constraint);
				// Split panes and design panels are skipped. For other components the listeners
				// are reset in order: design listeners removed, original events restored, then
				// unhooked, then design events added fresh on the new copy.
				if (!(pasteComp instanceof HYAJSplitPane)
						&& !(pasteComp instanceof HYAFDDesignPanel)) {
					MouseOnComponent mouseOnComponent = HYAFDJHandle.getDesignPanel(h).getMyGlassPane().mouseOnComponent;
					MouseOnComponent.removeDesignMouseListeners(h.getBoundComponent(), mouseOnComponent);
					MouseOnComponent.restoreMouseEvents(h.getBoundComponent());
					MouseOnComponent.unhookMouseEvents(h.getBoundComponent());
					MouseOnComponent.addDesignMouseEvents(h.getBoundComponent(), mouseOnComponent);
				}
				if(pasteComp instanceof HYAViewDisplay) {
					// A view display is reattached to the report's data source named in its
					// archived state, initialised with the report's XML parser class, and given
					// its display type and subtype again.
					HYAViewDisplay viewDisplay = (HYAViewDisplay)pasteComp;
					viewDisplay.setDataSource(this.report.getReport().getDataSource(viewDisplay.getDataSourceName()));
					viewDisplay.init(((HYAXMLBase) report.getReport()).getXMLParserClass(), report.getReport().getDataSource(viewDisplay.getDataSourceName()));
					viewDisplay.setDisplay(viewDisplay.getDisplayType(), viewDisplay.getDisplaySubType());
				}
				// Failures while reloading report data are logged, and the remaining clipboard
				// items are still pasted.
				try {
					report.loadSubscriptions(false);
					report.loadServices();
					report.updateCurrentView();
				}catch(Exception e) {
	                HYAUtil.DebugExceptionOut(e);
				}
				// Both layouts run after every pasted item, so the component and its handle line
				// up before the next one is added.
				getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(
						getGlassPanelRef().getGlassPanel());
				getContentPanel().getLayout().layoutContainer(getContentPanel());
				getContentPanel().updateUI();
			}
		}
		
		// This runs even when nothing was pasted, which leaves an undo entry that holds only the
		// report reload steps.
		doPasteUndoSequence(pastedHandles, pastedHandleBounds, pastedHandleConstraints);
		
	}
	
	/**
	 * Builds the undo record for a delete. Undo restores bounds, re-adds each handle and component
	 * at its saved index with its saved constraint, and calls init on view displays. Redo removes
	 * them again; unlike cut and paste, neither side reloads report data.
	 */
	public void doDeleteUndoSequence(ArrayList removedHandles, 
			ArrayList removedHandleIndex, ArrayList removedHandleBounds, 
			ArrayList removedHandleConstraints) {

		HYAUndoSequence beforeUS = new HYAUndoSequence(res.getString("Delete"));
		for (int i = 0; i < removedHandles.size(); i++) {
			beforeUS.addMethod(false, removedHandles.get(i), "setBounds",
					new Class[]{rectangleClass == null ? (rectangleClass = classForName("java.awt.Rectangle")) : rectangleClass},
					new Object[]{removedHandleBounds.get(i)});
			// A deleted view display gets init called on undo, between restoring its handle's
			// bounds and its own.
			if(((HYAFDJHandle) removedHandles.get(i)).getBoundComponent() instanceof HYAViewDisplay)
				beforeUS.addMethod(false,
						((HYAFDJHandle) removedHandles.get(i)).getBoundComponent(),
						"init", new Class[0], new Object[0]);
			beforeUS.addMethod(false,
					((HYAFDJHandle) removedHandles.get(i)).getBoundComponent(),
					"setBounds", 
					new Class[]{rectangleClass == null ? (rectangleClass = classForName("java.awt.Rectangle")) : rectangleClass},
					new Object[]{removedHandleBounds.get(i)});
			beforeUS.addMethod(false, getGlassPanelRef().getGlassPanel(),
					"add", new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, int.class},
					new Object[]{removedHandles.get(i), removedHandleConstraints.get(i), removedHandleIndex.get(i)});
			beforeUS.addMethod(
					false,
					getContentPanel(),
					"add",
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, int.class},
					new Object[]{((HYAFDJHandle) removedHandles.get(i))
							.getBoundComponent(),
							removedHandleConstraints.get(i),
							removedHandleIndex.get(i)});
			beforeUS.addMethod(false, getGlassPanelRef().getGlassPanel(),
					"updateUI", new Class[0], new Object[0]);
			beforeUS.addMethod(false, getContentPanel(), "updateUI",
					new Class[0], new Object[0]);
		}

		HYAUndoSequence afterUS = new HYAUndoSequence(res.getString("Delete"));
		beforeUS.setCurrentState(afterUS);
		for (int i = 0; i < removedHandles.size(); i++) {
			afterUS.addMethod(false, getGlassPanelRef().getGlassPanel(), "remove",
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass},
					new Object[]{removedHandles.get(i)});
			afterUS.addMethod(
					false,
					getContentPanel(),
					"remove",
					new Class[]{componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass},
					new Object[]{((HYAFDJHandle) removedHandles.get(i))
							.getBoundComponent()});
			afterUS.addMethod(false, getGlassPanelRef().getGlassPanel(), "updateUI",
					new Class[0], new Object[0]);
			afterUS.addMethod(false, getContentPanel(), "updateUI",
					new Class[0], new Object[0]);
		}

		if (report.getReport() != null
				&& report.getReport().getUndoManager() != null) {
			report.getReport().getUndoManager().addUndo(beforeUS);
		}

	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy lookups
	 * written inline in expressions need no try blocks.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Delete all selected components
	 */
	public void doDelete() {
		// Deletes every selected component without touching the clipboard. Bounds and constraints
		// are read from the content panel's layout, which must be a HYADelphiLayoutManager for the
		// casts to succeed. An undo entry is recorded even when nothing was selected.
		Component[] gPane = getGlassPanelRef().getGlassPanel().getComponents();
		ArrayList removedHandles = new ArrayList();
		ArrayList removedHandleIndex = new ArrayList();
		ArrayList removedHandleBounds = new ArrayList();
		ArrayList removedHandleConstraints = new ArrayList();
		for (int i = 0; i < gPane.length; i++) {
			if (gPane[i] instanceof HYAFDJHandle) {
				HYAFDJHandle jHandle = (HYAFDJHandle) gPane[i];
				if (jHandle.isSelected()) {
					Rectangle bounds = ((HYADelphiLayoutManager) getContentPanel().getLayout())
							.getBoundsFor(jHandle.getBoundComponent());

					String constraints = ((HYADelphiLayoutManager) getContentPanel().getLayout())
							.getConstraintsFor(jHandle.getBoundComponent());

					// The z-order position is found before removal, because once the component is
					// removed it can no longer be found.
					int zOrderBefore = -1;
        			Component[] contentPanelComponents = getContentPanel()
							.getComponents();
					for (int j = 0; j < contentPanelComponents.length; j++) {
						if (contentPanelComponents[j] == jHandle
								.getBoundComponent()) {
							zOrderBefore = j;
							break;
						}
					}

					getContentPanel().remove(jHandle.getBoundComponent());
					getGlassPanelRef().getGlassPanel().remove(jHandle);
					
					removedHandles.add(jHandle);
					removedHandleIndex.add(new Integer(zOrderBefore));
					removedHandleBounds.add(bounds);
					removedHandleConstraints.add(constraints);
					// A deleted view display makes the report refresh its current view.
					if(jHandle.getBoundComponent() instanceof HYAViewDisplay) {
						report.updateCurrentView();
					}
					// Both layouts run after each removal so that the remaining handles and
					// components stay aligned.
					getGlassPanelRef().getGlassPanel().getLayout()
							.layoutContainer(getGlassPanelRef().getGlassPanel());
					getContentPanel().getLayout().layoutContainer(
							getContentPanel());
				}
			}
		}
		getContentPanel().updateUI();
		getGlassPanelRef().getGlassPanel().updateUI();
		doDeleteUndoSequence(removedHandles, removedHandleIndex, removedHandleBounds, removedHandleConstraints);
	}

	/**
	 * Typed keys are not used; shortcuts are handled on press and release.
	 */
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		// The mask must equal Ctrl exactly, so Ctrl combined with Shift or Alt triggers nothing.
		// The raw key codes then choose cut, copy or paste.
		if (e.getModifiers() == KeyEvent.CTRL_MASK) {
			setModifiers(e.getModifiers());
			if (e.getKeyCode() == 88) {
				doCut();
			} else if (e.getKeyCode() == 67) {
				doCopy();
			} else if (e.getKeyCode() == 86) {
				doPaste();
			}
		}
	}

	/**
	 * Delete removes the selection, and each arrow key moves every selected handle and its bound
	 * component one pixel in that direction, so the two stay together. Nudges are not recorded for
	 * undo, and the stored modifiers reset after any key release.
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			doDelete();
		} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			// The left, right, up and down branches differ only in which coordinate changes and by
			// plus or minus one.
			Component[] componentArray = getGlassPanelRef().getGlassPanel()
					.getComponents();
			for (int i = 0; i < componentArray.length; i++) {
				if (componentArray[i] instanceof HYAFDJHandle) {
					HYAFDJHandle jHandle = (HYAFDJHandle) componentArray[i];
					if (jHandle.isSelected()) {
						jHandle.setLocation(jHandle.getLocation().x - 1,
								jHandle.getLocation().y);
						jHandle.getBoundComponent().setLocation(
								jHandle.getBoundComponent().getLocation().x - 1,
								jHandle.getBoundComponent().getLocation().y);
					}
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			Component[] componentArray = getGlassPanelRef().getGlassPanel()
					.getComponents();
			for (int i = 0; i < componentArray.length; i++) {
				if (componentArray[i] instanceof HYAFDJHandle) {
					HYAFDJHandle jHandle = (HYAFDJHandle) componentArray[i];
					if (jHandle.isSelected()) {
						jHandle.setLocation(jHandle.getLocation().x + 1,
								jHandle.getLocation().y);
						jHandle.getBoundComponent().setLocation(
								jHandle.getBoundComponent().getLocation().x + 1,
								jHandle.getBoundComponent().getLocation().y);
					}
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			Component[] componentArray = getGlassPanelRef().getGlassPanel()
					.getComponents();
			for (int i = 0; i < componentArray.length; i++) {
				if (componentArray[i] instanceof HYAFDJHandle) {
					HYAFDJHandle jHandle = (HYAFDJHandle) componentArray[i];
					if (jHandle.isSelected()) {
						jHandle.setLocation(jHandle.getLocation().x,
								jHandle.getLocation().y - 1);
						jHandle.getBoundComponent().setLocation(
								jHandle.getBoundComponent().getLocation().x,
								jHandle.getBoundComponent().getLocation().y - 1);
					}
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			Component[] componentArray = getGlassPanelRef().getGlassPanel()
					.getComponents();
			for (int i = 0; i < componentArray.length; i++) {
				if (componentArray[i] instanceof HYAFDJHandle) {
					HYAFDJHandle jHandle = (HYAFDJHandle) componentArray[i];
					if (jHandle.isSelected()) {
						jHandle.setLocation(jHandle.getLocation().x,
								jHandle.getLocation().y + 1);
						jHandle.getBoundComponent().setLocation(
								jHandle.getBoundComponent().getLocation().x,
								jHandle.getBoundComponent().getLocation().y + 1);
					}
				}
			}
		}
		setModifiers(0);
	}

	/**
	 * Default serialization only: the transient press point and rubberband come back null, and the
	 * static clipboard tables are not written.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {

		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois)
			throws ClassNotFoundException, IOException {
		ois.defaultReadObject();
	}

	public boolean isEnabled() {
		return getContentPanel().isEnabled();
	}

	public LayoutManager getLayout() {
		return getContentPanel().getLayout();
	}
	
	public Dimension getMinimumSize() {
		return getContentPanel().getMinimumSize();
	}

	public boolean isOpaque() {
		return getContentPanel().isOpaque();
	}

	public Dimension getPreferredSize() {
		return getContentPanel().getPreferredSize();
	}

	public boolean isVisible() {
		return getContentPanel().isVisible();
	}

	public void setPressPoint(Point p) {
		pressPoint = p;
	}

	public Point getPressPoint() {
		return pressPoint;
	}

	public void mouseClicked(MouseEvent e) {
	} // ignore

	public void mouseEntered(MouseEvent e) {
	} // ignore

	public void mouseExited(MouseEvent e) {
	} // ignore

	public void mousePressed(MouseEvent e) {
		// The press point is recorded for every button, so a later popup paste lands where the
		// menu was opened.
		setPressPoint(e.getPoint());
		// A left-button press starts a zero-size rubberband at the cursor, added to the content
		// panel so that it is drawn there.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
			jRubberband = new HYAFDJRubberband();
			jRubberband.setSize(0, 0);
			jRubberband.setLocation(e.getPoint());
			getContentPanel().add(jRubberband);
		} else if (e.isMetaDown() && clipBoard != null && clipBoard.size() > 0) {
			JPopupMenu jpm = new HYAPopupMenu();
			JMenuItem jmi = new JMenuItem(res.getString("Paste"));
			jmi.addActionListener(this);
			jpm.add(jmi);
			jpm.show(getContentPanel(), e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {
		// Selects each glass panel handle whose top-left corner lies strictly inside the
		// rubberband and deselects all others. For example, a band at (10,10) sized 100 by 50
		// selects a handle at (20,30) but not one at (10,30), because the comparisons are strict.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
			Component[] gPane = getGlassPanelRef().getGlassPanel()
					.getComponents();
			for (int i = 0; i < gPane.length; i++) {
				if (jRubberband.getLocation().x < gPane[i].getLocation().x
						&& jRubberband.getLocation().x + jRubberband.getWidth() > gPane[i]
								.getLocation().x
						&& jRubberband.getLocation().y < gPane[i].getLocation().y
						&& jRubberband.getLocation().y + jRubberband.getHeight() > gPane[i]
								.getLocation().y) {
					if (gPane[i] instanceof HYAFDJHandle)
						((HYAFDJHandle) gPane[i]).setSelected(true);
				} else {
					if (gPane[i] instanceof HYAFDJHandle)
						((HYAFDJHandle) gPane[i]).setSelected(false);
				}
			}
			// The band is removed and dropped, design mode is switched back on, and the press
			// point is cleared, so a later keyboard paste uses the saved locations.
			getContentPanel().remove(jRubberband);
			jRubberband = null;
			getContentPanel().repaint();
			getDesignPanelRef().setDesignMode(true);
			setPressPoint(null);
		}
	}

	public void mouseMoved(MouseEvent e) {
	} // ignore

	public void mouseDragged(MouseEvent e) {
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
			// The band always spans the press point and the current point, normalized so that
			// width and height are not negative. For example, a press at (50,40) dragged to
			// (20,60) gives location (20,40) and size 30 by 20.
			int newWidth = Math.abs(e.getPoint().x - getPressPoint().x);
			int newHeight = Math.abs(e.getPoint().y - getPressPoint().y);
			jRubberband.setLocation(Math.min(e.getPoint().x, getPressPoint().x),
					Math.min(e.getPoint().y, getPressPoint().y));
			jRubberband.setSize(newWidth, newHeight);
			jRubberband.repaint();
		}
	}

	/**
	 * Fired by the popup's paste item; doPaste() then places items at the press point recorded
	 * when the popup opened.
	 */
	public void actionPerformed(ActionEvent e) {
		doPaste();
	}

	/**
	 * Lazily filled by the undo builders through classForName and shared by all instances;
	 * componentClass and objectClass below work the same way.
	 */
	static Class rectangleClass;

	static Class componentClass;

	static Class objectClass;
}
