/*
 * Pairs an AWT Container with a GUI manager object and keeps the two views of its children in
 * step. Each constructor first builds an HYAmContainer manager, and setGUIManager links both ways:
 * the manager gets this container as its peer and becomes its property change listener, so events
 * such as the "layoutManager" change reach it. Peer children join the AWT child list, while other
 * IHYAComponent objects are kept only by the manager. Layout name, constraints and layoutContainer
 * are handled by the manager, so one must be set before those calls.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmContainer;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.LayoutManager;

public class HYApContainer extends Container implements IHYAGUIPeer, IHYAContainer {
	protected IHYAGUIManager mGUIManager = null;
	public HYApContainer() {
		super();
        createGUIManager();
	}
    public HYApContainer(IHYAGUIManager guiManager) {
        this();
        setGUIManager(guiManager);
    }
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        // Image updates are ignored while this container is not displayable.
        if (!isDisplayable()) {
            return false;
        }
        return super.imageUpdate(img, infoflags, x, y, width, height);
    }

    /**
     * The old manager is unhooked before the new one is stored; on the first call from the
     * constructor the field is still null, which AWT treats as a removal that does nothing.
     */
    public void setGUIManager(IHYAGUIManager guiManager) {
        removePropertyChangeListener(mGUIManager);
        this.mGUIManager=guiManager;
        mGUIManager.setGUIPeer(this);
        addPropertyChangeListener(mGUIManager);
    }

    public IHYAGUIManager getGUIManager() {
        return mGUIManager;
    }
    public IHYAGUIManager createGUIManager() {
        IHYAGUIManager mgr=new HYAmContainer(this);
        // When run from a constructor the container has no parent yet, so this branch is skipped
        // and only the new manager is created and attached.
        Container parent = this.getParent();
        if (parent !=null && parent instanceof HYApJComponent) {
            IHYAGUIManager parentGUIMgr = ((HYApJComponent)parent).getGUIManager();
            if (parentGUIMgr !=null)
                ((HYAmJComponent)parentGUIMgr).add((HYAmComponent)(HYAmJComponent)mGUIManager);
        }
        setGUIManager(mgr);
        return mgr;
    }

    /**
     * Peers are placed in the AWT child list; anything else exists only in the manager, which is
     * why getMPComponents will not report it.
     */
    public IHYAComponent add(IHYAComponent comp) {
        if (comp != null) {
            if (comp instanceof IHYAGUIPeer) {
                super.add((Component)comp);
            } else {
                ((IHYAContainer)mGUIManager).add(comp);
            }
        }
        return comp;
    }

    /**
     * Only IHYAComponent instances are accepted: peers get their constraints stored before the AWT
     * add, non-peer IHYAComponents go to the manager with constraints and index dropped, and a
     * plain Component is not added at all.
     */
    public void add(Component comp, Object constraints, int index) {
        if (comp != null) {
            if (comp instanceof IHYAGUIPeer && comp instanceof IHYAComponent) {
                ((IHYAComponent)comp).setConstraints(constraints);
                super.add(comp, constraints, index);
            } else if (comp instanceof IHYAComponent) {
                ((IHYAContainer)mGUIManager).add((IHYAComponent)comp);
            }
        }
    }

    public IHYAComponent add(IHYAComponent comp, Object constraints) {
        return add(comp, constraints, -1);
    }

    /**
     * Components go through add(Component, Object, int); other components only to the manager.
     */
    public IHYAComponent add(IHYAComponent comp, Object constraints, int index) {
        if (comp instanceof Component) {
            add((Component)comp, constraints, index);
        } else if (comp != null) {
            ((IHYAContainer)mGUIManager).add(comp);
        }
        return comp;
    }

    public void removeAll() {
        // Any exception is swallowed; if the AWT removal throws, the manager keeps its children
        // because its removeAll is never reached.
        try {
            super.removeAll();
            ((HYAmContainer)getGUIManager()).removeAll();
        } catch (Exception e) {
        }
    }

    public void removeComponent(IHYAComponent comp) {
        // A failure here, such as for a component that is not an AWT Component, is ignored so the
        // manager-side removal below still runs for components held only by the manager.
        try {
            super.remove((Component)comp);
        } catch (Exception e) {
        }
        ((HYAmContainer) getGUIManager()).removeComponent(comp);
    }
    public void setLayout(LayoutManager mgr) {
        super.setLayout(mgr);
        // Passing null as the old value makes AWT fire the event even when the same layout is set
        // again, so the registered manager sees every change.
        firePropertyChange("layoutManager", null, mgr);
    }
    public void setLayoutName(String layoutName) {
        ((IHYAContainer)mGUIManager).setLayoutName(layoutName);
    }

    public String getLayoutName() {
        return ((IHYAContainer)mGUIManager).getLayoutName();
    }

    public void setConstraints(Object o) {
        ((IHYAComponent)mGUIManager).setConstraints(o);
    }

    public Object getConstraints() {
        return ((IHYAComponent)mGUIManager).getConstraints();
    }

    public IHYAContainer getMPParent() {
        Container parent = this.getParent();
        return (parent instanceof IHYAContainer) ? (IHYAContainer)parent : null;
    }

    /**
     * Lists only direct AWT children that implement IHYAComponent, in child order; components held
     * only by the manager are not included.
     */
    public IHYAComponent[] getMPComponents() {
        java.util.List<IHYAComponent> list = new java.util.ArrayList<IHYAComponent>();
        for (Component c : this.getComponents()) {
            if (c instanceof IHYAComponent) {
                list.add((IHYAComponent)c);
            }
        }
        return list.toArray(new IHYAComponent[list.size()]);
    }

    public void layoutContainer() {
        ((IHYAContainer)mGUIManager).layoutContainer();
    }
    public void beforeTransmit() {
        GuiUtilities.applyTransmitCursor(this);
    }

    public void afterTransmit() {
        GuiUtilities.resetCursor(this);
    }

    public void attachPeer() {
        GuiUtilities.setWaitCursor(this);
    }
    public void disposePeer() {
        GuiUtilities.clearCursor((Component) this);
    }
}
