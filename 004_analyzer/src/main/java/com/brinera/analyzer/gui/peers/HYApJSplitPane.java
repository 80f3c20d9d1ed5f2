/*
 * Couples a split container inherited from ContainerPanel with an HYAmJSplitPane manager. Top and
 * bottom children are each wrapped in a new JScrollPane before being placed, and getTopChild and
 * getBottomChild unwrap the viewport view again, so callers see the original components. Divider
 * moves and side changes are announced as property change events, which reach the manager because
 * it is registered as a listener. Children that are not AWT components are handed to the manager
 * instead. setOpaque pushes opacity down into the placed children, reaching through scroll panes
 * to image panels.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.formdesigner.DesignRootPane;
import com.brinera.analyzer.gui.ContainerPanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmJSplitPane;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAJSplitPane;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class HYApJSplitPane extends ContainerPanel implements IHYAGUIPeer, IHYAJSplitPane {
	/**
	 * Delegating methods cast this to IHYAContainer, IHYAComponent, IHYAJSplitPane or
	 * HYAmJComponent, so a replacement manager must implement all of them for every method to
	 * work.
	 */
	IHYAGUIManager mGUIManager = null;

	/**
	 * setOpaque is the override below, so the child-propagation code already runs during
	 * construction.
	 */
	public HYApJSplitPane() {
		this.createGUIManager();
		this.setOpaque(true);
	}

	/**
	 * this() first creates and installs a default HYAmJSplitPane, which setGUIManager then
	 * unregisters as a listener and replaces with arg_manager.
	 */
	public HYApJSplitPane(IHYAGUIManager arg_manager) {
		this();
		this.setGUIManager(arg_manager);
	}

	/**
	 * Removing the old listener first keeps a single manager listening, and the first call passes
	 * null, which Component ignores; arg_manager must not be null because setPeer is called on it.
	 */
	public void setGUIManager(IHYAGUIManager arg_manager) {
		this.removePropertyChangeListener(this.mGUIManager); //remove current existing GUIManager
		this.mGUIManager = arg_manager;		// now set new GUIManager
		this.mGUIManager.setPeer(this);
		this.addPropertyChangeListener(this.mGUIManager);	//add new GUIManager as property listener
	}

	public IHYAGUIManager getGUIManager() {
		return this.mGUIManager;
	}

	/**
	 * Registration only happens when the parent is an HYApJComponent with a manager; from the
	 * constructor there is no parent yet, so the new manager stays unattached.
	 */
	public IHYAGUIManager createGUIManager() {
		IHYAGUIManager mgr = new HYAmJSplitPane(this);

		Container lv_container = this.getParent();
		IHYAGUIManager lv_resourceManager;

		if ((lv_container != null)
			&& (lv_container instanceof HYApJComponent)
			&& ((lv_resourceManager = ((HYApJComponent) lv_container).getGUIManager()) != null)) {
			((HYAmJComponent) lv_resourceManager).addChildManager((HYAmComponent) mgr);
		}

		this.setGUIManager(mgr);
		return mgr;
	}

	public void setDividerLocation(int arg_location) {
		super.setDividerLocation(arg_location);
		// Fired after the move with a null old value, so the manager hears every call even when
		// the location is unchanged.
		this.firePropertyChange("divLoc", null, new Integer(arg_location));
	}
	
	public void setTopComponent(Component arg_top) {
		// A fresh scroll pane is made on every call, even for a null argument, so getTopComponent
		// returns the wrapper while the event carries the unwrapped component.
		super.setTopComponent(new JScrollPane(arg_top, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		this.firePropertyChange("topComponent", null, arg_top);
	}

	public void setBottomComponent(Component arg_bottom) {
		super.setBottomComponent(new JScrollPane(arg_bottom, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		this.firePropertyChange("bottomComponent", null, arg_bottom);
	}
	
	public void setTopChild(IHYAComponent arg_top) {
		// AWT components go into the split pane, others to the manager
		if (arg_top instanceof Component) {
			// Goes through the override above, so the child is wrapped, and the manager learns of
			// it by property event rather than through setTopChild.
			this.setTopComponent((Component) arg_top);
		} else {
			((IHYAJSplitPane) this.mGUIManager).setTopChild(arg_top);
		}
	}

	public void setBottomChild(IHYAComponent arg_bottom) {
		// AWT components go into the split pane, others to the manager
		if (arg_bottom instanceof Component) {
			this.setBottomComponent((Component) arg_bottom);
		} else {
			((IHYAJSplitPane) this.mGUIManager).setBottomChild(arg_bottom);
		}
	}

	public IHYAComponent getTopChild() {
		// Unwraps the scroll pane added by setTopComponent; the view or component found must
		// implement IHYAComponent or the cast throws, and an empty side yields null.
		return (this.getTopComponent() instanceof JScrollPane) 
			? (IHYAComponent) ((JScrollPane) this.getTopComponent()).getViewport().getView() 
			: (IHYAComponent) this.getTopComponent();
	}

	public IHYAComponent getBottomChild() {
		return (this.getBottomComponent() instanceof JScrollPane) 
			? (IHYAComponent) ((JScrollPane) this.getBottomComponent()).getViewport().getView() 
			: (IHYAComponent) this.getBottomComponent();
	}

	/**
	 * Peers are placed with this.add(Component), not through setTopComponent, so no scroll pane is
	 * added here; non-peers go only to the manager, and arg0 is returned as given.
	 */
	public IHYAComponent add(IHYAComponent arg0) {
		if (arg0 != null) {
			if (arg0 instanceof IHYAGUIPeer) {
				this.add((java.awt.Component) arg0);
			} else {
				((IHYAContainer) this.mGUIManager).add(arg0);
			}
		}
		return arg0;
	}

	/**
	 * Exceptions from either step are swallowed; the manager must be an HYAmJComponent for the
	 * clear to run.
	 */
	public void removeAll() {
		try {
			super.removeAll();
			((HYAmJComponent) this.getGUIManager()).removeAllComponents();
		} catch (Exception ex) {
		}

	}

	/**
	 * Swing removal failures are ignored silently; the manager then removes the component itself,
	 * not a peer's own manager as HYApJPanel does, and that call sits outside the try.
	 */
	public void removeComponent(IHYAComponent arg_cmp) {
		try {
			super.remove((javax.swing.JComponent) arg_cmp);
		} catch (Exception ex) {
		}
		((HYAmJComponent) this.getGUIManager()).removeComponent(arg_cmp);
	}

	public void setLayoutName(String arg_layout) {
		((IHYAContainer) this.mGUIManager).setLayoutName(arg_layout);
	}

	public String getLayoutName() {
		return ((IHYAContainer) this.mGUIManager).getLayoutName();
	}

	
	public void setConstraints(Object arg_cnstrnt) {
		((IHYAComponent) this.mGUIManager).setConstraints(arg_cnstrnt);
	}

	public Object getConstraints() {
		return ((IHYAComponent) this.mGUIManager).getConstraints();
	}

	public IHYAContainer getMPParent() {
		// Returns null with no parent, but throws ClassCastException for a parent that is not an
		// IHYAContainer.
		return (IHYAContainer) this.getParent();
	}

	public void layoutContainer() {
		// intentionally does nothing
	}

	public IHYAComponent[] getMPComponents() {
		// A JScrollPane is not an IHYAComponent, so the scroll panes wrapping the top and bottom
		// children are skipped if they are among these children; getTopChild and getBottomChild
		// reach the wrapped children.
		java.awt.Component[] comps = getComponents();
		java.util.List mpList = new java.util.ArrayList();
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof IHYAComponent)
				mpList.add(comps[i]);
		return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
	}

	
	/**
	 * Both sides are handled the same way: a DesignRootPane gets its image panel's opacity set, a
	 * scroll pane passes it to its view's image panel or to a view that is itself an
	 * HYApImagePanel, and any other component must be a JComponent. The scroll pane wrapper keeps
	 * its own opacity. For example, after setTopComponent(designPane), setOpaque(false) reaches
	 * designPane's image panel through the viewport.
	 */
	public void setOpaque(boolean arg_opaque) {
		super.setOpaque(arg_opaque);
		if (this.getTopComponent() != null) {
			// Only reached when the top component was placed without this class's setTopComponent,
			// which always wraps it in a scroll pane.
			if (this.getTopComponent() instanceof DesignRootPane) {
				((DesignRootPane) this.getTopComponent()).getContentPanel().getImagePanel().setOpaque(arg_opaque);
			}else if (this.getTopComponent() instanceof JScrollPane) {
				// A scroll pane whose view is neither a DesignRootPane nor an HYApImagePanel is
				// left as is.
				if (((JScrollPane) this.getTopComponent()).getViewport().getView() instanceof DesignRootPane) {
					((HYApImagePanel) ((DesignRootPane) ((JScrollPane) this.getTopComponent()).getViewport().getView()).getContentPanel().getImagePanel()).setOpaque(arg_opaque);
				}else if (((JScrollPane) this.getTopComponent()).getViewport().getView() instanceof HYApImagePanel) {
					((HYApImagePanel) ((JScrollPane) this.getTopComponent()).getViewport().getView()).setOpaque(arg_opaque);
				}
				
			} else {
				((JComponent) this.getTopComponent()).setOpaque(arg_opaque);
			}
		}
		if (this.getBottomComponent() != null) {
			if (this.getBottomComponent() instanceof DesignRootPane) {
				((DesignRootPane) this.getBottomComponent()).getContentPanel().getImagePanel().setOpaque(arg_opaque);
			}else if (this.getBottomComponent() instanceof JScrollPane ) {
				if (((JScrollPane) this.getBottomComponent()).getViewport().getView() instanceof DesignRootPane) {
					((HYApImagePanel) ((DesignRootPane) ((JScrollPane) this.getBottomComponent()).getViewport().getView()).getContentPanel().getImagePanel()).setOpaque(arg_opaque);
				}else if (((JScrollPane) this.getBottomComponent()).getViewport().getView() instanceof HYApImagePanel) {
					((HYApImagePanel) ((JScrollPane) this.getBottomComponent()).getViewport().getView()).setOpaque(arg_opaque);
				}
			} else {
				((JComponent) this.getBottomComponent()).setOpaque(arg_opaque);
			}
		}
		
	}
	
	/**
	 * Sets the transmit cursor through GuiUtilities; afterTransmit calls resetCursor on the same
	 * component.
	 */
	public void beforeTransmit() {
		GuiUtilities.applyTransmitCursor(this);
	}

	public void afterTransmit() {
		GuiUtilities.resetCursor(this);
	}

	public void updateGUI() {
		GuiUtilities.setWaitCursor((Component) this);
	}

	public void attachGUI() {
		GuiUtilities.clearCursor((Component) this);
	}

}
