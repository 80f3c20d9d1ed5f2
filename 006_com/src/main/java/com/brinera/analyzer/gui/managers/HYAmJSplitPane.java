/*
 * Holds split-pane settings (divider location, last divider location, orientation and one-touch
 * expansion) plus the managers of its top and bottom children, using the same store-or-forward
 * scheme as its parent class. With no peer, the setters fill the fields; with a peer, they forward
 * to an HYApJSplitPane, and most fields then follow through propertyChange. Each child is tracked
 * as a manager in the inherited children collection, and the old entry is removed before the new
 * one is added. synchGUIPeer pushes the stored values after the parent's.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApComponent;
import com.brinera.analyzer.gui.peers.HYApJSplitPane;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

import javax.swing.JSplitPane;

/**
 * HYAmJSplitPane.java  
 * 
 * Manager for HYApJSplitPane
 *  
 ***********************************************************************************************************************  
 * @see com.brinera.analyzer.gui.managers.IHYAJSplitPane
*/

public class HYAmJSplitPane extends HYAmJComponent implements IHYAJSplitPane 
{
	/**
	 * divLocation is the only value cached on both setter paths. The other values change while a
	 * peer is attached only through propertyChange.
	 */
	protected int divLocation;
	protected int orientation;
	protected int lastDividerLocation;
	protected boolean oneTouchExpandable;
	protected IHYAComponent topComponent;
	protected IHYAComponent bottomComponent;
	
	/**
	 * The defaults put the divider and the last divider at 200 and the orientation at
	 * JSplitPane.HORIZONTAL_SPLIT, which is 1.
	 */
	public HYAmJSplitPane()
	{
		super();
		divLocation = 200;
		orientation = JSplitPane.HORIZONTAL_SPLIT;
		lastDividerLocation = 200;
		
		// The peer is cleared after super() runs, so a freshly built manager starts in store mode.
		this.peer = null;
	}	
	public HYAmJSplitPane(IHYAGUIPeer peer)
	{
		// The defaults are set through this() before setGUIPeer, so the peer is attached to a
		// manager that already holds them.
		this();
		setGUIPeer(peer);
	}

	/**
	 * Re-sends each stored value through its setter, which pushes it to a peer when one is
	 * attached. setDividerLocation also rewrites divLocation with the same value.
	 */
	@Override
	public void synchGUIPeer() {
		super.synchGUIPeer();
		setDividerLocation(divLocation);
		setLastDividerLocation(lastDividerLocation);
		setOneTouchExpandable(oneTouchExpandable);
		setOrientation(orientation);
	}
	
	@Override
	public void setDividerLocation(int loc) {
		// Every setter in this class casts the peer to HYApJSplitPane. Unlike the other setters,
		// this one caches the location even when it forwards, so getDividerLocation returns it
		// without waiting for a divLoc event.
		if(peer != null)
		{
			((HYApJSplitPane)peer).setDividerLocation(loc);
			divLocation = loc;
		}
		else
		{
			divLocation = loc;
		}
	}

	@Override
	public void setOrientation(int orientation) {
		if(peer != null)
		{
			((HYApJSplitPane)peer).setOrientation(orientation);
		}
		else
		{
			this.orientation = orientation;
		}
	}
	
	@Override
	public void setLastDividerLocation(int loc) {
		if(peer != null)
		{
			((HYApJSplitPane)peer).setLastDividerLocation(loc);
		}
		else
		{
			lastDividerLocation = loc;
		}
	}
	
	@Override
	public void setOneTouchExpandable(boolean oneTouchExpandable) {
		if(peer != null)
		{
			((HYApJSplitPane)peer).setOneTouchExpandable(oneTouchExpandable);
		}
		else
		{
			this.oneTouchExpandable = oneTouchExpandable;
		}
	}
	
	/**
	 * With no peer, the argument must be a GUI peer, because its manager, not the argument itself,
	 * is stored and put in children. A null argument with no peer leaves the current top component
	 * in place.
	 */
	@Override
	public void setTopComponent(Component component) {
		if(peer != null)
		{		
			((HYApJSplitPane)peer).setTopComponent(component);
		}
		else
		{
			if(component != null)
			{
				if(topComponent != null)
				{
					children.remove(topComponent);
				}
				topComponent = (IHYAComponent)((IHYAGUIPeer)component).getGUIManager();
				children.add(topComponent);
			}
		}
	}
	
	/**
	 * Follows the same rules as the Component form of setTopComponent, applied to the bottom slot.
	 */
	@Override
	public void setBottomComponent(Component component) {
		if(peer != null)
		{
			((HYApJSplitPane)peer).setBottomComponent(component);
		}
		else
		{
			if(component != null)
			{
				if(bottomComponent != null)
				{
					children.remove(bottomComponent);
				}
				bottomComponent = (IHYAComponent)((IHYAGUIPeer)component).getGUIManager();
				children.add(bottomComponent);
			}
		}
	}
	
	/**
	 * Null and any manager that is not an HYApComponent are stored directly, replacing the old
	 * entry in children. An HYApComponent is instead treated as a Component and routed through the
	 * overload above, which stores its manager or forwards it to the peer.
	 */
	@Override
	public void setTopComponent(IHYAComponent component) {
		if(component == null || !(component instanceof HYApComponent))
		{
			if(topComponent != null)
			{
				children.remove(topComponent);
			}
			topComponent = component;
			children.add(topComponent);
		}
		else
		{
			setTopComponent((Component)component);
		}
	}
	
	/**
	 * Follows the same rules as the manager form of setTopComponent, applied to the bottom slot.
	 */
	@Override
	public void setBottomComponent(IHYAComponent component) {
		if(component == null || !(component instanceof HYApComponent))
		{
			if(bottomComponent != null)
			{
				children.remove(bottomComponent);
			}
			bottomComponent = component;
			children.add(bottomComponent);
		}
		else
		{
			setBottomComponent((Component)component);
		}
	}
	
	@Override
	public int getDividerLocation() {
		return divLocation;
	}
	
	@Override
	public int getOrientation() {
		return orientation;
	}
	
	@Override
	public int getLastDividerLocation() {
		return lastDividerLocation;
	}
	
	public boolean isOneTouchExpandable() {
		return oneTouchExpandable;
	}
	
	/**
	 * These return the stored child managers, not the Swing components.
	 */
	@Override
	public IHYAComponent getPMTopComponent() {
		return topComponent;
	}
	
	@Override
	public IHYAComponent getPMBottomComponent() {
		return bottomComponent;
	}

	/**
	 * A component event is dropped, without reaching the parent, unless its new value is an
	 * IHYAComponent; a null new value is dropped too. The divider location arrives under the name
	 * divLoc, and the integer properties must carry non-null Integer values.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if((evt.getPropertyName().equalsIgnoreCase("topComponent") || evt.getPropertyName().equalsIgnoreCase("bottomComponent"))
				&& !(evt.getNewValue() instanceof IHYAComponent))
		{
			return;
		}
		
		if(evt.getPropertyName().equalsIgnoreCase("divLoc"))
		{
			divLocation = (Integer)evt.getNewValue();
		}
		else if(evt.getPropertyName().equalsIgnoreCase("orientation"))
		{
			orientation = (Integer)evt.getNewValue();
		}
		else if(evt.getPropertyName().equalsIgnoreCase("lastDividerLocation"))
		{
			lastDividerLocation = (Integer)evt.getNewValue();
		}
		else if(evt.getPropertyName().equalsIgnoreCase("oneTouchExpandable"))
		{
			oneTouchExpandable = (Boolean)evt.getNewValue();
		}
		else if(evt.getPropertyName().equalsIgnoreCase("topComponent"))
		{
			if(topComponent != null)
			{
				children.remove(topComponent);
			}
			topComponent = (IHYAComponent)((IHYAGUIPeer) evt.getNewValue()).getGUIManager();
			children.add(topComponent);
		}
		else if(evt.getPropertyName().equalsIgnoreCase("bottomComponent"))
		{
			if(bottomComponent != null)
			{
				children.remove(bottomComponent);
			}
			bottomComponent = (IHYAComponent)((IHYAGUIPeer) evt.getNewValue()).getGUIManager();
			children.add(bottomComponent);
		}
		else
		{
			super.propertyChange(evt);
		}
	}

	@Override
	public String toString()
	{
		// Adds the four scalar settings after the parent's lines. Orientation prints as the raw
		// int, and the child components are not listed.
		StringBuffer htmlCode = new StringBuffer(super.toString());
		
		htmlCode.append("HYAmJSplitPane Properties:");
		htmlCode.append("\n\tDivider Location = ");
		htmlCode.append(this.divLocation);
		htmlCode.append("\n\tOrientation = ");
		htmlCode.append(this.orientation);
		htmlCode.append("\n\tLast Divider Location = ");
		htmlCode.append(this.lastDividerLocation);
		htmlCode.append("\n\tOne Touch Expandable = ");
		htmlCode.append(this.oneTouchExpandable);
		htmlCode.append("\n");
		
		return new String(htmlCode);
	}

	 /**
	  * Runs the same three-phase walk as the parent's main. The orientation values 1 and 0 are
	  * JSplitPane.HORIZONTAL_SPLIT and JSplitPane.VERTICAL_SPLIT.
	  */
	 public static void main(String[] args) 
	    {
	    	HYAmJSplitPane manager = new HYAmJSplitPane();

			System.out.print(manager.toString());
	    	
			manager.setDividerLocation(10);
			manager.setOrientation(1);
			manager.setLastDividerLocation(20);
			manager.setOneTouchExpandable(true);
			
			System.out.print(manager.toString());
			
			HYApJSplitPane peer = new HYApJSplitPane(manager);
			manager.setGUIPeer(peer);
			
			manager.setDividerLocation(20);
			manager.setOrientation(0);
			manager.setLastDividerLocation(30);
			manager.setOneTouchExpandable(false);
			
			System.out.print(manager.toString());

			// These calls go straight to the peer, so the final print reflects them only through
			// values passed back into propertyChange.
			peer.setDivLocation(30);
			peer.setOrientation(1);
			peer.setLastDividerLocation(40);
			peer.setOneTouchExpandable(true);			
			
			System.out.print(manager.toString());
	    }
}
