/*
 * Couples a ShapeComponent, whose inner text area comes from getTextArea, with an HYAmJTextArea
 * manager registered as a property change listener. Text written through setText2 is announced as
 * a "textArea" event, so the manager follows it. Child handling, layout name and constraints are
 * forwarded to the manager in the same way as in the other peers.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.formdesigner.ShapeComponent;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmJTextArea;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.Container;

public class HYApJTextArea extends ShapeComponent implements IHYAGUIPeer, IHYAJTextArea {
	/**
	 * removeAll and removeComponent cast this to HYAmJTextArea, so a manager of another class
	 * passed to the constructor breaks both.
	 */
	IHYAGUIManager mGUIManager = null;

	public HYApJTextArea() {
		this.createGUIManager();
		this.setOpaque(true);

	}

	/**
	 * this() first installs a default HYAmJTextArea, which setGUIManager unregisters and replaces;
	 * arg_manager must not be null.
	 */
	public HYApJTextArea(IHYAGUIManager arg_manager) {
		this();
		this.setGUIManager(arg_manager);
	}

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
	 * Registers with the parent's manager only when the parent is an HYApJComponent with a
	 * manager; from the constructor there is no parent, so this step is skipped.
	 */
	public IHYAGUIManager createGUIManager() {
		IHYAGUIManager mgr = new HYAmJTextArea(this);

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

	public String getText2() {
		return super.getTextArea().getText();
	}

	/**
	 * The null old value makes the event fire on every call; text changed directly on
	 * getTextArea() produces no "textArea" event.
	 */
	public void setText2(String arg_text) {
		super.getTextArea().setText(arg_text);
		this.firePropertyChange("textArea", null, arg_text);
	}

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
	 * Exceptions are swallowed, so a manager that is not an HYAmJTextArea leaves removeAll partly
	 * done without a trace.
	 */
	public void removeAll() {
		try {
			super.removeAll();
			((HYAmJTextArea) this.getGUIManager()).removeAllComponents();
		} catch (Exception ex) {
		}

	}

	/**
	 * The Swing removal ignores failures, but the manager call sits outside the try, so a
	 * ClassCastException from a different manager class escapes.
	 */
	public void removeComponent(IHYAComponent arg_cmp) {
		try {
			super.remove((java.awt.Component) arg_cmp);
		} catch (Exception ex) {
		}
		((HYAmJTextArea) this.getGUIManager()).removeComponent(arg_cmp);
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
		// Throws ClassCastException for a parent that is not an IHYAContainer, and returns null
		// when there is no parent.
		return (IHYAContainer) this.getParent();
	}

	public void layoutContainer() {
		// intentionally does nothing
	}

	public IHYAComponent[] getMPComponents() {
		// Only direct children implementing IHYAComponent are returned, in child order; components
		// given only to the manager are absent.
		java.awt.Component[] comps = getComponents();
		java.util.List mpList = new java.util.ArrayList();
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof IHYAComponent)
				mpList.add(comps[i]);
		return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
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
