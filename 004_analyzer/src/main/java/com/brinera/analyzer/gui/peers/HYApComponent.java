/*
 * Pairs a plain AWT component with a GUI manager that listens to its property changes. Name and
 * bounds changes reach the manager as events, constraints are delegated to it, and the transmit
 * and layout hooks only set cursors.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.Rectangle;

public class HYApComponent 
    extends Component
    implements IHYAGUIPeer, IHYAComponent
{
	protected IHYAGUIManager mGUIManager = null;
    
    public HYApComponent()
    {
        super();
        // Every instance first gets a default HYAmComponent; the manager constructor replaces it
        // afterwards.
        createGUIManager();
    }

	public HYApComponent(IHYAGUIManager aManager)
	{
		this();
		setGUIManager(aManager);
	}

	public void setGUIManager(IHYAGUIManager a_man)
	{
		// Detaching the old manager first means only one manager hears events; on the first call
		// the field is null, and AWT ignores a null listener.
		removePropertyChangeListener(mGUIManager);
		mGUIManager = a_man;
		a_man.setGUIPeer(this);
		addPropertyChangeListener(a_man);
	}

	public IHYAGUIManager getGUIManager()
	{
		return mGUIManager;
	}

	public IHYAGUIManager createGUIManager()
	{
        HYAmComponent r = new HYAmComponent(this);
        setGUIManager(r);
        return r;
	}

    public void setBounds(int x, int y, int w, int h)
    {
        // A null old value makes the event always fire; it fires before super.setBounds, so
        // listeners get the new rectangle while the old bounds still apply.
        firePropertyChange("bounds", null, new Rectangle(x, y, w, h));
        super.setBounds(x, y, w, h);
    }

    public void setName(String val)
    {
        firePropertyChange("name", null, val);
        super.setName(val);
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
        return (IHYAContainer)getParent();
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
		GuiUtilities.clearCursor(this);
	
	}
}
