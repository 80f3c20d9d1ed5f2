/*
 * Keeps a split pane's divider location, last divider location, orientation, one-touch flag and
 * top and bottom children on the manager side, and mirrors them to an HYApJSplitPane peer once one
 * is attached. Without a peer, the setters store values in the fields. With a peer, they forward
 * to it, and most fields then change only through propertyChange, which reads peer events by
 * property name. synchGUIPeer pushes the cached values onto the peer, and each child replaces its
 * previous entry in the inherited children list.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApComponent;
import com.brinera.analyzer.gui.peers.HYApJSplitPane;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

public class HYAmJSplitPane extends HYAmJComponent implements IHYAJSplitPane {
	protected int dividerLocation;
	protected int orientation;
	protected int lastDividerLocation;
	protected boolean oneTouchExpandable;
	protected IHYAComponent topComponent;
	protected IHYAComponent bottomComponent;

	public HYAmJSplitPane() {
		super();

		// These defaults hold until a setter or a peer event changes them; oneTouchExpandable
		// starts false and both children start null.
		dividerLocation = 200;
		orientation = 1;
		lastDividerLocation = 200;

		guiPeer = null;
	}

	public HYAmJSplitPane(IHYAGUIPeer c) {
		this();
		setGUIPeer(c);
	}

	/**
	 * Re-applies the cached values through the setters, which forward each one to the peer while
	 * one is attached; orientation is sent last, after both divider locations.
	 */
	public void synchGUIPeer() {
		super.synchGUIPeer();

		setDividerLocation(dividerLocation);
		setLastDividerLocation(lastDividerLocation);
		setOneTouchExpandable(oneTouchExpandable);
		setOrientation(orientation);
	}

	/**
	 * Unlike the other setters, this one stores the field in both branches, so getDividerLocation
	 * reflects loc at once even with a peer; a later divLoc event overwrites it.
	 */
	public void setDividerLocation(int loc) {
		if (guiPeer != null) {
			((HYApJSplitPane) guiPeer).setDividerLocation(loc);
			dividerLocation = loc;
		} else {
			dividerLocation = loc;
		}
	}

	/**
	 * With a peer attached, the field is left unchanged here and updates only when an orientation
	 * event reaches propertyChange.
	 */
	public void setOrientation(int o1) {
		if (guiPeer != null) {
			((HYApJSplitPane) guiPeer).setOrientation(o1);
		} else {
			orientation = o1;
		}
	}

	public void setLastDividerLocation(int loc) {
		if (guiPeer != null) {
			((HYApJSplitPane) guiPeer).setLastDividerLocation(loc);
		} else {
			lastDividerLocation = loc;
		}
	}

	public void setOneTouchExpandable(boolean b) {
		if (guiPeer != null) {
			((HYApJSplitPane) guiPeer).setOneTouchExpandable(b);
		} else {
			oneTouchExpandable = b;
		}
	}

	/**
	 * Expects a peer component. With a peer attached, c is handed to the split pane peer;
	 * otherwise the manager of c replaces the current top child in children. A null c without a
	 * peer changes nothing.
	 */
	public void setTopComponent3(Component c) {

		if (guiPeer != null) {
			((HYApJSplitPane) guiPeer).setTopComponent((Component) c);
		} else {
			if (c != null) {
				if (topComponent != null) {
					children.remove(topComponent);
				}
				topComponent = (IHYAComponent) ((IHYAGUIPeer) c).getGUIManager();
				children.add(topComponent);
			}
		}

	}

	public void setBottomComponent3(Component c) {

		if (guiPeer != null) {
			((HYApJSplitPane) guiPeer).setBottomComponent((Component) c);
		} else {
			if (c != null) {
				if (bottomComponent != null) {
					children.remove(bottomComponent);
				}
				bottomComponent = (IHYAComponent) ((IHYAGUIPeer) c).getGUIManager();
				children.add(bottomComponent);
			}
		}

	}

	/**
	 * A peer object (HYApComponent) is routed through setTopComponent3; any other value, null
	 * included, is stored as it is and appended to children after the old top child is removed.
	 */
	public void setTopComponent2(IHYAComponent c) {
		if (c != null && ((Object) (c)) instanceof HYApComponent) {
			setTopComponent3((Component) c);
		} else {
			if (topComponent != null) {
				children.remove(topComponent);
			}
			topComponent = c;
			children.add(topComponent);
		}
	}

	public void setBottomComponent2(IHYAComponent c) {
		if (c != null && ((Object) (c)) instanceof HYApComponent) {
			setBottomComponent3((Component) c);
		} else {
			if (bottomComponent != null) {
				children.remove(bottomComponent);
			}
			bottomComponent = c;
			children.add(bottomComponent);
		}
	}

	public int getDividerLocation() {
		return dividerLocation;
	}

	public int getOrientation() {
		return orientation;
	}

	public int getLastDividerLocation() {
		return lastDividerLocation;
	}

	public boolean isOneTouchExpandable() {
		return oneTouchExpandable;
	}

	public IHYAComponent getTopComponent() {
		return topComponent;
	}

	public IHYAComponent getBottomComponent() {
		return bottomComponent;
	}

	public void propertyChange(PropertyChangeEvent e) {
		// Top and bottom component events whose new value is not an IHYAComponent are dropped
		// here without reaching super.
		if ((e.getPropertyName().equalsIgnoreCase("topComponent")
				|| e.getPropertyName().equalsIgnoreCase("bottomComponent"))
				&& !(e.getNewValue() instanceof IHYAComponent)) {
			return;
		}
		// Property names match case-insensitively, and the divider location arrives as divLoc;
		// names not handled here go on to super.propertyChange.
		if (e.getPropertyName().equalsIgnoreCase("divLoc")) {
			dividerLocation = ((Integer) e.getNewValue()).intValue();
		} else if (e.getPropertyName().equalsIgnoreCase("orientation")) {
			orientation = ((Integer) e.getNewValue()).intValue();
		} else if (e.getPropertyName().equalsIgnoreCase("lastDividerLocation")) {
			lastDividerLocation = ((Integer) e.getNewValue()).intValue();
		} else if (e.getPropertyName().equalsIgnoreCase("oneTouchExpandable")) {
			oneTouchExpandable = ((Boolean) e.getNewValue()).booleanValue();
		} else if (e.getPropertyName().equalsIgnoreCase("topComponent")) {
			// The event carries the peer, but its manager is what gets stored, so getTopComponent
			// returns a manager rather than the peer.
			if (topComponent != null) {
				children.remove(topComponent);
			}
			topComponent = (IHYAComponent) ((IHYAGUIPeer) e.getNewValue()).getGUIManager();
			children.add(topComponent);
		} else if (e.getPropertyName().equalsIgnoreCase("bottomComponent")) {
			if (bottomComponent != null) {
				children.remove(bottomComponent);
			}
			bottomComponent = (IHYAComponent) ((IHYAGUIPeer) e.getNewValue()).getGUIManager();
			children.add(bottomComponent);
		} else {
			super.propertyChange(e);
		}
	}

	public String toString() {
		StringBuffer s = new StringBuffer(super.toString());
		s.append("HYAmJSplitPane Properties:");
		s.append("\n\tDivider Location = ");
		s.append(dividerLocation);

		s.append("\n\tOrientation = ");
		s.append(orientation);

		s.append("\n\tLast Divider Location = ");
		s.append(lastDividerLocation);

		s.append("\n\tOne Touch Expandable = ");
		s.append(oneTouchExpandable);
		s.append("\n");
		return (new String(s));
	}

	/**
	 * Exercises three paths, printing the state after each: setting values with no peer, setting
	 * them through the manager with a peer attached, and changing them directly on the peer.
	 */
	public static void main(String args[]) {
		HYAmJSplitPane sp = new HYAmJSplitPane();
		System.out.print(sp.toString());

		sp.setDividerLocation(10);
		sp.setOrientation(1);
		sp.setLastDividerLocation(20);
		sp.setOneTouchExpandable(true);
		System.out.print(sp.toString());

		HYApJSplitPane sp2 = new HYApJSplitPane(sp);
		sp.setGUIPeer(sp2);
		sp.setDividerLocation(20);
		sp.setOrientation(0);
		sp.setLastDividerLocation(30);
		sp.setOneTouchExpandable(false);
		System.out.print(sp.toString());

		sp2.moveDivider(30);
		sp2.setOrientation(1);
		sp2.setLastDividerLocation(40);
		sp2.setOneTouchExpandable(true);
		System.out.print(sp.toString());

	}

}
