package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.formdesigner.HYAHTMLComponent;
import com.brinera.analyzer.gui.managers.HYAmHTMLContainer;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAHTMLContainer;
import com.brinera.analyzer.gui.managers.IHYAJPanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Component;
import java.awt.Container;

/**
 * Swing peer for an HTML component. The URL, constraints and layout name are kept by its GUI
 * manager, and this peer forwards those calls to it.
 */
public class HYApHTMLContainer extends HYAHTMLComponent implements
		IHYAHTMLContainer, IHYAJPanel, IHYAGUIPeer
{
	IHYAGUIManager	mGUIManager	= null;

	/**
	 * Creates the HTML container peer with its own manager.
	 */
	public HYApHTMLContainer()
	{
		super();
		// Every instance gets a manager here, because the getters cast mGUIManager and call it
		// without a null check.
		createGUIManager();
	}

	/**
	 * Creates the HTML container peer using the given manager.
	 */
	public HYApHTMLContainer(IHYAGUIManager pManager)
	{
		// The manager from the no-argument constructor is replaced here; setGUIManager first
		// unhooks it as a property-change listener.
		this();
		setGUIManager(pManager);
	}

	/**
	 * Return the Model parent.
	 */
	public IHYAContainer getMPParent()
	{
		return (IHYAContainer) this.getParent();
	}

	/**
	 * Return the Model components.
	 */
	public IHYAComponent[] getMPComponents()
	{
		java.awt.Component[] comps = getComponents();
		java.util.List mpList = new java.util.ArrayList();
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof IHYAComponent)
				mpList.add(comps[i]);
		return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
	}

	/**
	 * This can be overridden to layout child components.
	 */
	public void layoutContainer()
	{
	}

	/**
	 * Sets the URL used as source of data in the window.<br><br>
	 * P:<pre><li>url - the URL on the web server to load</li></pre>
	 */
	public void setURLString(String url)
	{
		super.setURLString(url);

		// getURLString reads the value back from the manager, which listens for this event. A null
		// old value makes it fire for any non-null url, even an unchanged one.
		this.firePropertyChange("url", null, url);
	}

	/**
	 * Retrieves the current URL set for the window. 
	 * R:<pre><li>the current URL set for the window</li></pre>
	 */
	public String getURLString()
	{
		return ((IHYAHTMLContainer) mGUIManager).getURLString();
	}

	/**
	 * Set the HYAClass manager for this object.
	 */
	public void setGUIManager(IHYAGUIManager pManager)
	{
		// On the first call mGUIManager is still null, and removing a null listener does nothing
		// in AWT.
		this.removePropertyChangeListener(mGUIManager);

		mGUIManager = pManager;

		// The manager gets its back-reference to this peer before it starts receiving property
		// changes.
		mGUIManager.setGUIPeer(this);
		
		this.addPropertyChangeListener(mGUIManager);
	}

	/**
	 * Return the HYAClass manager for this object.
	 */
	public IHYAGUIManager getGUIManager()
	{
		return mGUIManager;
	}

	/**
	 * Create a HYAClass manager for this object.
	 */
	public IHYAGUIManager createGUIManager()
	{
		HYAmHTMLContainer lManager = new HYAmHTMLContainer(this);

		//  If the Parent has a HYApJComponent peer, then setup this child's manager with the parent's,
		// so interactions between all three objects can take place.
		Container lHYAParentPeer = this.getParent();

		// The new manager is linked into the parent's manager only when the parent is a
		// HYApJComponent that already has a manager.
		if ( lHYAParentPeer != null && lHYAParentPeer instanceof HYApJComponent )
		{
			IHYAGUIManager lParentHYAManager = ( (HYApJComponent) lHYAParentPeer ).getGUIManager();
			if ( lParentHYAManager != null )
			{
				((HYAmJComponent) lParentHYAManager).add((HYAmJComponent) lManager);
			}
		}

		this.setGUIManager(lManager);

		return lManager;
	}

	/**
	 * The component is added to the end.
	 * R : the component added
	 */
	public IHYAComponent add(IHYAComponent pComponent)
	{
		if ( pComponent != null )
		{
			// Peers are real AWT components and join the Swing hierarchy; any other component
			// exists only in the manager's model.
			if ( pComponent instanceof IHYAGUIPeer )
			{
				this.add((Component) pComponent);
			}
			else
			{
				((IHYAContainer) mGUIManager).add(pComponent);
			}
		}
		return pComponent;
	}

	/**
	 * The component is added to the end.
	 * R : the component added
	 */
	public IHYAComponent add(IHYAComponent pComponent, Object pConstraints)
	{
		if ( pComponent != null )
		{
			// Constraints are stored on the component itself because the manager branch receives
			// no constraints.
			pComponent.setConstraints(pConstraints);

			if ( pComponent instanceof IHYAGUIPeer )
			{
				super.add((Component) pComponent, pConstraints);
			}
			else
			{
				((IHYAContainer) mGUIManager).add(pComponent);
			}
		}
		return pComponent;
	}

	/**
	 * Place a component at a set index.
	 * P : 	pComponent is the component to add
	 * 		pConstraints is the constraints object (layout specific)
	 * 		pIndex is the index to place the component
	 * R : the component added
	 */
	public IHYAComponent add(IHYAComponent pComponent, Object pConstraints,
			int pIndex)
	{
		if ( pComponent != null )
		{
			pComponent.setConstraints(pConstraints);

			if ( pComponent instanceof IHYAGUIPeer )
			{
				// pIndex applies only to peers; other components are appended to the manager.
				super.add((Component) pComponent, pConstraints, pIndex);
			}
			else
			{
				((IHYAContainer) mGUIManager).add(pComponent);
			}
		}
		return pComponent;
	}

	/**
	 * Set the layout constraints for this component.
	 */
	public void setConstraints(Object pNewValue)
	{
		((IHYAComponent) mGUIManager).setConstraints(pNewValue);
	}

	/**
	 * Get the layout constraints for this component.
	 */
	public Object getConstraints()
	{
		return ((IHYAComponent) mGUIManager).getConstraints();
	}

	/**
	 * Set the layout manager to this container.
	 * P: 	pLayoutName is the name of the layout to use.
	 */
	public void setLayoutName(String pLayoutName)
	{
		((IHYAContainer) mGUIManager).setLayoutName(pLayoutName);
	}

	/**
	 * Get the layout manager of this container.
	 * R : the layout name of this container.
	 */
	public String getLayoutName()
	{
		return ((IHYAContainer) mGUIManager).getLayoutName();
	}

	/**
	 * Sets the transmit cursor
	 */
	public void beforeTransmit()
	{
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}

	/**
	 * Clears the transmit cursor
	 */
	public void afterTransmit()
	{
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}
}
