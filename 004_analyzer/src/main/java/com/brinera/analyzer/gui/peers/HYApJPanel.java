/*
 * Couples a Swing panel with an HYAmJPanel manager that mirrors its contents. Each child added
 * through add(IHYAComponent) either goes into the Swing hierarchy with its own manager mirrored
 * into this panel's manager or, when it is not a peer, lives only in the manager. The manager is
 * registered as a property change listener, so property events fired here, such as "name", reach
 * it. Layout name, constraints and removal are forwarded to the manager, and the cursor methods go
 * through GuiUtilities.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmContainer;
import com.brinera.analyzer.gui.managers.HYAmJPanel;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAJPanel;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public class HYApJPanel extends javax.swing.JPanel implements IHYAGUIPeer, IHYAJPanel {
	/**
	 * The methods that delegate cast this to IHYAContainer or IHYAComponent, so a manager passed
	 * in must implement the interface each caller needs.
	 */
	protected IHYAGUIManager mGUIManager = null;

	public HYApJPanel() {
		this.createGUIManager();
	}

	/**
	 * arg_manager must not be null, since setGUIManager calls setGUIPeer on it.
	 */
	public HYApJPanel(IHYAGUIManager arg_manager) {
		this.setGUIManager(arg_manager);
	}

	/**
	 * Removing the old listener first keeps a single manager listening; on the first call the
	 * field is still null, which Component ignores.
	 */
	public void setGUIManager(IHYAGUIManager arg_manager) {
		this.removePropertyChangeListener(this.mGUIManager); //remove current existing GUIManager
		this.mGUIManager = arg_manager;				//now set new GUIManager
		this.mGUIManager.setGUIPeer(this);
		this.addPropertyChangeListener(this.mGUIManager); // add new GUIManager as listener to this
	}

	public IHYAGUIManager getGUIManager() {
		return this.mGUIManager;
	}

	/**
	 * When called from the constructor the panel has no parent yet, so the new manager is only
	 * registered with a parent's manager if this is called again after the panel has been added to
	 * a container.
	 */
	public IHYAGUIManager createGUIManager() {
		HYAmJPanel lv_mgr = new HYAmJPanel(this);

		Container lv_container = this.getParent();
		IHYAGUIManager lv_containerParentManager;

		if ((lv_container != null)
			&& (lv_container instanceof IHYAContainer)
			&& ((lv_containerParentManager = ((IHYAGUIPeer) lv_container).getGUIManager()) != null)) {
			((IHYAContainer) lv_containerParentManager).add((HYAmComponent) lv_mgr);
		}

		this.setGUIManager(lv_mgr);
		return lv_mgr;
	}

	/**
	 * Returns arg0 unchanged, including null, which is otherwise ignored.
	 */
	public IHYAComponent add(IHYAComponent arg0) {
		// Peer components are added to this panel, others only to the manager
		if (arg0 != null) {
			if (arg0 instanceof IHYAGUIPeer) {
				super.add((Component) arg0, arg0.getConstraints()); //if constraint is null -- NO prob.
				((IHYAContainer) this.mGUIManager).add((IHYAComponent) ((IHYAGUIPeer) arg0).getGUIManager());
			} else {
				((IHYAContainer) this.mGUIManager).add(arg0);
			}
		}
		return arg0;
	}

	/**
	 * Only components that are both peers and IHYAComponent reach Swing, and their constraints are
	 * stored first; other IHYAComponent objects go only to the manager, and any other component is
	 * ignored.
	 */
	public void add(Component arg_comp, Object arg_cnstrnt, int arg_index) {
		if (arg_comp != null) {
			if ((arg_comp instanceof IHYAGUIPeer) && (arg_comp instanceof IHYAComponent)) {
				((IHYAComponent) arg_comp).setConstraints(arg_cnstrnt);
				super.add(arg_comp, arg_cnstrnt, arg_index);
			} else if (arg_comp instanceof IHYAComponent) {
				((IHYAContainer) this.mGUIManager).add((IHYAComponent) arg_comp);
			}
		}
	}

	/**
	 * Exceptions from either step are swallowed; if super.removeAll fails, the manager is left
	 * uncleared.
	 */
	public void removeAll() {
		try {
			super.removeAll();
			((HYAmContainer) this.getGUIManager()).removeAllComponents();
		} catch (Exception ex) {
		}

	}

	/**
	 * A failed Swing removal, for instance of an argument that is not a Component, is printed, and
	 * the manager removal still runs.
	 */
	public void removeComponent(IHYAComponent arg_cmp) {
		try {
			super.remove((Component) arg_cmp);
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}

		// The manager tracks peers by their managers, so the manager is what gets
		// removed.
		if (arg_cmp instanceof IHYAGUIPeer) {
			((HYAmContainer) this.getGUIManager()).removeComponent((IHYAComponent) ((IHYAGUIPeer) (arg_cmp)).getGUIManager());
		} else {
			((HYAmContainer) this.getGUIManager()).removeComponent(arg_cmp);
		}

	}

	public void setName(String arg_name) {
		// The null old value makes the event fire on every call, and it fires before
		// super.setName, so listeners still read the old name from getName.
		this.firePropertyChange("name", null, arg_name);
		super.setName(arg_name);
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
		// Returns null when the parent is missing or is not an IHYAContainer, instead of failing
		// the cast.
		return this.getParent() instanceof IHYAContainer ? (IHYAContainer) this.getParent() : null;
	}

	public void layoutContainer() {
		// intentionally does nothing
	}

	public IHYAComponent[] getMPComponents() {
		// Only direct Swing children that implement IHYAComponent are returned, in child order;
		// non-peer components kept only by the manager never appear here.
		java.awt.Component[] comps = getComponents();
		java.util.List mpList = new java.util.ArrayList();
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof IHYAComponent)
				mpList.add(comps[i]);
		return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
	}

	public Dimension getPreferredSize() {
		// A Delphi layout is asked directly, so a preferred size set on the panel is bypassed
		// while that layout is installed.
		if (this.getLayout() instanceof HYADelphiLayoutManager) {
			return ((HYADelphiLayoutManager) this.getLayout()).preferredLayoutSize(this);
		}
		return super.getPreferredSize();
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
