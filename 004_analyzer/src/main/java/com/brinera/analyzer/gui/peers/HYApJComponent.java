/*
 * A Swing component linked to a GUI manager. The constructor creates a HYAmJComponent manager and
 * registers it as a property change listener on this component, so property changes reach it. add
 * sends GUI peers into the Swing hierarchy and other components to the manager. Layout name and
 * constraints are stored on the manager, and the transmit hooks switch the cursor.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAJComponent;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public
        class HYApJComponent extends JComponent
        implements IHYAGUIPeer, IHYAJComponent
{
    /**
     * Replaced only through setGUIManager, so its listener registration always follows the current
     * manager.
     */
    protected IHYAGUIManager mGUIManager = null;

    public HYApJComponent()
    {
        this.createGUIManager();
    }

    /**
     * this() has already installed a default manager. setGUIManager drops that one as a listener
     * before installing the one given.
     */
    public HYApJComponent(IHYAGUIManager pGUIManager)
    {
        this();
        this.setGUIManager(pGUIManager);
    }

    public void setGUIManager(IHYAGUIManager pGUIManager)
    {
        // On the first call mGUIManager is still null, and removing a null listener does nothing.
        this.removePropertyChangeListener(this.mGUIManager);
        this.mGUIManager = pGUIManager;
        // pGUIManager must not be null, because it is told about its peer before being registered.
        this.mGUIManager.setGUIPeer(this);

        this.addPropertyChangeListener(this.mGUIManager);
    }

    public IHYAGUIManager getGUIManager()
    {
        return this.mGUIManager;
    }

    /**
     * When called from the constructor, the component has no parent yet, so the link to a parent
     * manager is skipped. The link is made only on a later call while inside a HYApJComponent, and
     * it assumes the parent's manager is a HYAmJComponent.
     */
    public IHYAGUIManager createGUIManager()
    {
        HYAmJComponent mgr = new HYAmJComponent(this);
        Container parent = this.getParent();
        if (parent != null && parent instanceof HYApJComponent)
        {
            IHYAGUIManager parentGUIMgr = ((HYApJComponent) parent).getGUIManager();
            if (parentGUIMgr != null)
            {
                ((HYAmJComponent) parentGUIMgr).addChildManager(
                        (HYAmComponent) mgr);
            }
        }
        this.setGUIManager(mgr);
        return mgr;
    }

    /**
     * Returns its argument, so null passes through with nothing added. Components that are not
     * peers need a manager that implements IHYAContainer.
     */
    public IHYAComponent add(IHYAComponent pComp)
    {
        if (pComp != null)
        {
            if (pComp instanceof IHYAGUIPeer)
            {
                this.add((Component) pComp);
            } else
            {
                ((IHYAContainer) mGUIManager).add(pComp);
            }
        }
        return pComp;
    }

    /**
     * Clears both the Swing children and the manager's component list. Any exception from either
     * step is ignored.
     */
    public void removeAll()
    {
        try
        {
            super.removeAll();
            ((HYAmJComponent) this.getGUIManager()).removeAllComponents();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * A failed Swing removal, such as a failed cast, is ignored, and the manager removal still
     * runs.
     */
    public void removeComponent(IHYAComponent pComp)
    {
        try
        {
            super.remove((JComponent) pComp);
        }
        catch (Exception e)
        {
        }
        ((HYAmJComponent) this.getGUIManager()).removeComponent(pComp);
    }

    /**
     * The layout name and constraints are stored on the manager, so these casts need a manager
     * that implements IHYAContainer and IHYAComponent.
     */
    public void setLayoutName(String pName)
    {
        ((IHYAContainer) this.mGUIManager).setLayoutName(pName);
    }

    public String getLayoutName()
    {
        return ((IHYAContainer) this.mGUIManager).getLayoutName();
    }

    public void setConstraints(Object pConstraints)
    {
        ((IHYAComponent) this.mGUIManager).setConstraints(pConstraints);
    }

    public Object getConstraints()
    {
        return ((IHYAComponent) this.mGUIManager).getConstraints();
    }

    /**
     * Returns null when there is no parent or the parent is not an IHYAContainer.
     */
    public IHYAContainer getMPParent()
    {
        Container parent = this.getParent();
        return parent instanceof IHYAContainer ? (IHYAContainer) parent : null;
    }

    public IHYAComponent[] getMPComponents()
    {
        // only the children that are IHYAComponents can be returned
        Component[] components = this.getComponents();
        List mpComponents = new ArrayList();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof IHYAComponent)
                mpComponents.add(components[i]);
        }
        return (IHYAComponent[]) mpComponents.toArray(new IHYAComponent[mpComponents.size()]);
    }

    /**
     * The event with a null old value always fires. Component.setName then fires its own "name"
     * event with the real old value, so listeners can receive two events.
     */
    public void setName(String pName)
    {
        firePropertyChange("name", null, pName);
        super.setName(pName);
    }

    public void layoutContainer()
    {

    }


    /**
     * Shows the transmit cursor until afterTransmit resets it.
     */
    public void beforeTransmit()
    {
        GuiUtilities.applyTransmitCursor(this);
    }

    public void afterTransmit()
    {
        GuiUtilities.resetCursor(this);
    }

    /**
     * Switches to the wait cursor while the layout updates.
     */
    public void updateLayout()
    {
        GuiUtilities.setWaitCursor(this);
    }

    /**
     * Clears the cursor set by updateLayout.
     */
    public void revalidateComponent()
    {
        GuiUtilities.clearCursor((Component) this);
    }
}
