/*
 * Pairs a grid panel with an HYAmHTMLContainer manager that holds its URL, constraints, layout
 * name and model children. The constructor creates the manager at once, and setGUIManager binds it
 * both ways: the manager gets this peer and becomes its property change listener. Add and remove
 * keep the Swing child list and the manager's list in step. The transmit and display hooks only
 * switch the cursor.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.formdesigner.GridPanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmHTMLContainer;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAHTMLContainer;
import com.brinera.analyzer.gui.managers.IHYAJPanel;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.Container;

/**
 * <p>Title: HYApHTMLContainer</p>
 * <p>Description: This is the component peer of the html container.</p>
 */
public class HYApHTMLContainer extends GridPanel implements IHYAHTMLContainer,
                                                          IHYAJPanel,
                                                          IHYAGUIPeer {

    IHYAGUIManager mGUIManager = null;

    public HYApHTMLContainer() {
        createGUIManager();
    }

    public IHYAContainer getMPParent() {
        return (IHYAContainer)getParent();
    }

    public IHYAComponent[] getMPComponents() {
        // Only AWT children that also implement IHYAComponent are returned; with none the result
        // is an empty array.
        java.awt.Component[] comps = getComponents();
        java.util.List mpList = new java.util.ArrayList();
        for (int i = 0; i < comps.length; i++)
            if (comps[i] instanceof IHYAComponent)
                mpList.add(comps[i]);
        return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
    }

    public void layoutContainer() {}

    public void setUrl(String url) {
        super.setUrl(url);
        // Passing null as the old value makes the event fire even for an unchanged URL, so the
        // listening manager gets it; getUrl then reads it back from the manager.
        firePropertyChange("url", null, url);
    }

    public String getUrl() {
        return ( (IHYAHTMLContainer)mGUIManager).getUrl();
    }

    public void setGUIManager(IHYAGUIManager newGUIManager) {
        // The outgoing manager is detached first so it stops receiving this peer's events; on the
        // first call the field is still null.
        removePropertyChangeListener(mGUIManager);
        mGUIManager = newGUIManager;
        mGUIManager.setPeer(this);
        addPropertyChangeListener(mGUIManager);
    }

    public IHYAGUIManager getGUIManager() {
        return mGUIManager;
    }

    public IHYAGUIManager createGUIManager() {
        HYAmHTMLContainer GUIManager = new HYAmHTMLContainer(this);
        Container parent = getParent();
        // A peer under construction has no parent yet, so this registration is skipped when called
        // from the constructor.
        if (parent != null) {
            if (parent instanceof HYApJComponent) {
                IHYAGUIManager parentPeer = ( (HYApJComponent)parent).
                                            getGUIManager();
                if (parentPeer != null) {
                    ( (HYAmJComponent)parentPeer).addComponent( (
                            HYAmComponent)GUIManager);
                }
            }
        }
        setGUIManager(GUIManager);
        return GUIManager;
    }

    public IHYAComponent add(IHYAComponent component) {
        if (component != null) {
            // Peers become real Swing children; plain model components go only into the manager's
            // list, and null is ignored and returned.
            if (component instanceof IHYAGUIPeer) {
                add( (Component)component);
            } else {
                ( (IHYAContainer)mGUIManager).add(component);
            }
        }
        return component;
    }

    public void removeAll() {
        // Exceptions are swallowed; if the Swing removal throws, the manager's list is left
        // uncleared.
        try {
            super.removeAll();
            ( (HYAmHTMLContainer)getGUIManager()).removeAllComponents();
        } catch (Exception e) {}
    }

    public void removeComponent(IHYAComponent component) {
        try {
            // A component that is not an AWT Component fails this cast silently, but the manager
            // still removes it below.
            super.remove( (Component)component);
        } catch (Exception e) {}
        ( (HYAmHTMLContainer)getGUIManager()).removeComponent(component);
    }

    public void setConstraints(Object constraints) {
        ( (IHYAComponent)mGUIManager).setConstraints(constraints);
    }

    public Object getConstraints() {
        return ( (IHYAComponent)mGUIManager).getConstraints();
    }

    public void setLayoutName(String layoutName) {
        ( (IHYAContainer)mGUIManager).setLayoutName(layoutName);
    }

    public String getLayoutName() {
        return ( (IHYAContainer)mGUIManager).getLayoutName();
    }

	/**
	 * These four hooks only change this panel's cursor through GuiUtilities.
	 */
	public void beforeTransmit() {
		GuiUtilities.applyTransmitCursor(this);
	}
	
	public void afterTransmit() {
		GuiUtilities.resetCursor(this);
	}

	public void resetDisplay() {
		GuiUtilities.setWaitCursor(this);
	}
	
	public void attachToView() {
		GuiUtilities.clearCursor(this);
	}

}
