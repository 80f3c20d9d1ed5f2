/*
 * Pairs an AWT container with a GUI manager that holds its layout name, constraints and non-peer
 * children. The constructor creates an HYAmContainer manager and registers it as property-change
 * listener, and setGUIManager moves that listener to a new manager. Peer components join the AWT
 * hierarchy, other IHYAComponents go to the manager, and the transmit and layout hooks change the
 * cursor through GuiUtilities.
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

public class HYApContainer 
    extends Container 
    implements IHYAGUIPeer, IHYAContainer
{
	protected IHYAGUIManager mGUIManager = null;

    public HYApContainer()
    {
        super();
        // Runs while the container has no parent yet, so createManager skips the parent
        // registration here.
        createManager();
    }

	public HYApContainer(IHYAGUIManager aManager)
	{
		// The default manager made by this() is replaced by aManager.
		this();
		setGUIManager(aManager);
	}
    
    public boolean imageUpdate(Image img, int infoflags, 
                            int x, int y, int width, int height) 
    {
		// Returning false tells the image producer to stop sending updates while the container is
		// not displayable.
		if (!isDisplayable())
			return false;
			
	    return super.imageUpdate(img, infoflags, x, y, width, height);
	}
    
	public void setGUIManager(IHYAGUIManager a_man)
	{
		// The old manager stops receiving events; when there is none, the AWT call does nothing.
		// a_man must be non-null for setPeer.
		removePropertyChangeListener(mGUIManager);
		mGUIManager = a_man;
		a_man.setPeer(this);
		addPropertyChangeListener(a_man);
	}

	public IHYAGUIManager getGUIManager()
	{
		return mGUIManager;
	}

	public IHYAGUIManager createManager()
	{
        HYAmContainer r = new HYAmContainer(this);
        Container c = getParent();
        if(c != null  && c instanceof HYApJComponent) {
            IHYAGUIManager m = ((HYApJComponent)c).getGUIManager();
            if(m != null) 
                ((HYAmJComponent)m).addChild((HYAmComponent)(HYAmJComponent)mGUIManager);
            
        }

        setGUIManager(r);
        return r;
	}

    public IHYAComponent add(IHYAComponent toAdd)
    {
   		// Peers join the AWT hierarchy directly; other components go to the manager, which must
   		// implement IHYAContainer.
   		if (toAdd != null) {
			if (toAdd instanceof IHYAGUIPeer) {
				super.add((Component)toAdd);
			} else {
				((IHYAContainer)mGUIManager).add(toAdd);
			}
		}
        return toAdd;
    }
    
    public void add(Component comp, Object constraint, int index)
    {
	    if (comp != null) {
			// Constraints are stored on the peer before it is added; components that are neither
			// peers nor IHYAComponents are ignored.
			if (comp instanceof IHYAGUIPeer && 
				comp instanceof IHYAComponent) {

                ((IHYAComponent)comp).setConstraints(constraint);
                
                super.add(comp, constraint, index);
            } else if (comp instanceof IHYAComponent) {
                ((IHYAContainer)mGUIManager).add( (IHYAComponent) comp );
            }
		}
	}

    public void removeAll()
    {
        try {
            // Errors are swallowed, and if the AWT removal throws, the manager's list is not
            // cleared.
            super.removeAll();
            ((HYAmContainer)getGUIManager()).removeAllComponents();
        } catch (Exception e) {}
    }

    public void removeComponent(IHYAComponent component)
    {
        // A failed AWT removal is ignored and the manager is updated either way.
        try { super.remove((Component)component); }
        catch (Exception e) {}
        ((HYAmContainer)getGUIManager()).removeComponent(component);
    }
    
    public void setLayout(LayoutManager mgr)
    {
        super.setLayout(mgr);
        // The null old value makes the event fire even for the same layout, so the manager hears
        // of every call.
        firePropertyChange("layoutManager", null, mgr); 
    }
    
    public void setLayoutName(String nameIn)
    {
        ((IHYAContainer)mGUIManager).setLayoutName(nameIn);
    }
    
    public String getLayoutName()
    {
        return ((IHYAContainer)mGUIManager).getLayoutName();
    }
    
    public void setConstraints(Object consIn)
    {
        ((IHYAComponent)mGUIManager).setConstraints(consIn);
    }
    
    public Object getConstraints()
    {
        return ((IHYAComponent)mGUIManager).getConstraints();
    }
    
    public IHYAContainer getMPParent()
    {
        java.awt.Container parent = getParent();
        return (parent instanceof IHYAContainer) ? (IHYAContainer)parent : null;
    }
    
    public IHYAComponent[] getMPComponents()
    {
        // Keeps only children that are IHYAComponents, in AWT order.
        java.awt.Component[] comps = getComponents();
        java.util.List mpList = new java.util.ArrayList();
        for (int i = 0; i < comps.length; i++)
            if (comps[i] instanceof IHYAComponent)
                mpList.add(comps[i]);
        return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
    }

    public void layoutContainer()
    {
        ((IHYAContainer)mGUIManager).layoutContainer();
    }
    
    public void beforeTransmit() {
		GuiUtilities.applyTransmitCursor(this);
	}
	
	public void afterTransmit() {
		GuiUtilities.resetCursor(this);
	}
	
	public void applyLayout() {
		GuiUtilities.setWaitCursor(this);
	}
	
	public void applyBorder() {
		GuiUtilities.clearCursor((Component) this);
	}
	
}
