/*
 * Keeps the model side of a container: an ordered, duplicate-free list of child models and a
 * layout kept by class name, both forwarded to the GUI peer when one is attached. Adding a peer
 * child goes straight to the peer container, while adding a model child records it here and sets
 * its parent link. A "childrenChanged" event from the peer rebuilds the child list from the peer's
 * components. layoutContainer places children by their docking constraint (stacked tops and
 * bottoms, then lefts and rights in the band between, then one client area), sizes split pane
 * halves from the divider, and recurses into nested containers.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.peers.HYApContainer;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Base class for all models
 * 
 */

public class HYAmContainer extends HYAmComponent implements IHYAContainer {

	/**
	 * Child models in insertion order; add keeps each entry once and sets its parent to this
	 * container.
	 */
	protected Vector children = new Vector();
	/**
	 * Fully qualified layout class name, used while no peer is attached and re-created by
	 * reflection when the peer is synchronised.
	 */
	protected String layoutManagerName;

	public HYAmContainer() {
		super();
	}

	public HYAmContainer(IHYAGUIPeer pPeer) {
		super(pPeer);
	}

	/**
	 * Re-creates the stored layout with its no-arg constructor and hands it to setLayout, which
	 * forwards it to the peer if there is one. A null or unloadable name ends in an exception that
	 * is swallowed, so the peer keeps its current layout.
	 */
	public void synchGUIPeer() {
		super.synchGUIPeer();
		try {
			setLayout((LayoutManager) Class.forName(layoutManagerName)
					.newInstance());
		} catch (Exception e) {
			// ignore for now
		}
	}

	/**
	 * A peer child goes into the peer container only when this container has a peer, and the child
	 * list is left alone. A model child is recorded in the child list. Anything else, including a
	 * peer added while no peer is attached, is dropped; the argument is returned in every case,
	 * null included.
	 */
	public IHYAComponent add(IHYAComponent pComponent) {
		if (pComponent != null) {
			if (pComponent instanceof IHYAGUIPeer && peer != null) {
				((HYApContainer) peer).add((Component) pComponent);
			}
			else if (pComponent instanceof IHYAGUIManager) {
				add((HYAmComponent)pComponent);
			}
		}
		return pComponent;
	}

	/**
	 * The constraint is stored on the child before dispatch, so layoutContainer can read it for
	 * model children, which are appended without it.
	 */
	public IHYAComponent add(IHYAComponent pComponent, Object pConstraints) {
		if (pComponent != null) {
			pComponent.setConstraints(pConstraints);
			if (pComponent instanceof IHYAGUIPeer && peer != null) {
				((HYApContainer) peer).add((Component) pComponent, pConstraints);		
			}
			else if (pComponent instanceof IHYAGUIManager) {
				add((HYAmComponent)pComponent);
			}
		}
		return pComponent;
	}

	/**
	 * The index is passed only to the peer container; a model child is always appended to the end
	 * of the child list.
	 */
	public IHYAComponent add(IHYAComponent pComponent, Object pConstraints, int pINdex) {
		if (pComponent != null) {
			pComponent.setConstraints(pConstraints);
			if (pComponent instanceof IHYAGUIPeer && peer != null) {
				((HYApContainer) peer).add((Component) pComponent, pConstraints, pINdex);				
			}
			else if (pComponent instanceof IHYAGUIManager){
				add((HYAmComponent)pComponent);
			}
		}
		return pComponent;
	}
	

	/**
	 * With a peer attached the layout goes to the peer and the stored name is not updated.
	 */
	public void setLayout(LayoutManager m) {
		if (peer != null) {
			((IHYAContainer) peer).setLayout(m);
		} else {
			// Only the class name is kept, so any state held in m is lost; null clears it.
			layoutManagerName = (m == null) ? null : m.getClass().getName();
		}
	}
	

	/**
	 * Without a peer each call builds a new instance from the stored name, so two calls return
	 * different objects. The result is null when no name is set or the class cannot be
	 * instantiated.
	 */
	public LayoutManager getLayout() {
		if (peer != null) {
			return ((IHYAContainer) peer).getLayout();
		} else {
			if (layoutManagerName != null) {
				try {
					return (LayoutManager) Class.forName(layoutManagerName).newInstance();
				} catch (Exception e) {
					return null;
				}						
			}
		}
		
		return null;
	}
	
	/**
	 * The name is not checked here; an unknown class only shows up later as a null getLayout and a
	 * skipped layout in synchGUIPeer.
	 */
	public void setLayoutName(String pName) {
		layoutManagerName = pName;
	}
	
	public String getLayoutName() {
		return layoutManagerName;
	}

	/**
	 * Event names are matched ignoring case, and every event is passed on to the superclass
	 * afterwards.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("childrenChanged")) {
			removeAll();
			// The new value must be the peer container, and each of its components must be a peer
			// whose manager is an HYAmContainer-compatible HYAmComponent. The list is cleared
			// first so that peers removed from the container lose their parent link.
			Component[] comps = ((HYApContainer)evt.getNewValue()).getComponents();
			for (int i = 0; i < comps.length; i++) {
				add(((HYAmComponent)(((IHYAGUIPeer)comps[i]).getGUIManager())));
			}
		} else if (evt.getPropertyName().equalsIgnoreCase("layoutManager")) {
			// Only the class name of the new layout is kept, so the event's new value must be
			// non-null.
			layoutManagerName = evt.getNewValue().getClass().getName();
		}
		super.propertyChange(evt);
	}

	/**
	 * contains uses equals, so adding a child that is already listed changes nothing and returns
	 * the argument.
	 */
	public HYAmComponent add(HYAmComponent pComponent) {
		if (!children.contains(pComponent)) {
			children.add(pComponent);
			pComponent.setMPParent(this);
		}
		
		return pComponent;
	}
	
	/**
	 * Parent links are cleared before the list is emptied, so no removed child still points at
	 * this container.
	 */
	public void removeAll() {
		Iterator it = children.iterator();
		while (it.hasNext() ) {
			((HYAmComponent)it.next()).setMPParent(null);
		}
		children.removeAllElements();
	}

	public void removeComponent(IHYAComponent pComponent) {
		// For a peer the parent link and the list entry are kept on its manager.
		if (pComponent instanceof HYAmComponent) {
			((HYAmComponent)pComponent).setMPParent(null);
		} else if (pComponent instanceof IHYAGUIPeer && ((IHYAGUIPeer)pComponent).getGUIManager() instanceof HYAmComponent) {
			((HYAmComponent)((IHYAGUIPeer)pComponent).getGUIManager()).setMPParent(null);
			children.remove(((IHYAGUIPeer)pComponent).getGUIManager());
		}
		// For a model child this removes the entry itself; for a peer it is a no-op unless the
		// peer object was listed directly.
		children.remove(pComponent);
	}

	/**
	 * Returns a new array in insertion order, so changing the array does not change the child
	 * list.
	 */
	public IHYAComponent[] getMPComponents() {
		IHYAComponent[] retComps = new IHYAComponent[children.size()];
		int i = 0;
		Iterator it = children.iterator();
		while (it.hasNext() ) {
			retComps[i] = (IHYAComponent)it.next();
			i++;
		}
		
		return retComps;
	}
	
	public int getComponentCount() {
		return children.size();
	}
	
	/**
	 * Vector.get throws for an index outside 0..getComponentCount()-1.
	 */
	public HYAmComponent getComponent(int i) {
		return (HYAmComponent)children.get(i);
	}

	/**
	 * Children are printed through the Vector's toString, which calls each child's toString.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer();

		str.append("HYAmContainer Properties:");

		str.append("\n\tChildren = ");
		if (children == null) {
			str.append("NULL");
		} else {
			str.append(children.toString());
		}

		str.append("\n\tLayout Manager Name = ");
		if (layoutManagerName == null) {
			str.append("NULL");
		} else {
			str.append(layoutManagerName.toString());
		}
		
		str.append("\n");

		return new String(str);
	}
	
	
	/**
	 * Docked children are expected to have non-null, non-empty bounds, because their width or
	 * height is read back from the bounds recorded in compInfos.
	 */
	public void layoutContainer() {
		IHYAComponent[] comps = getMPComponents();
		
		List nonConstraints = new ArrayList();
		List bottoms = new ArrayList();
		List tops = new ArrayList();
		List lefts = new ArrayList();
		List rights = new ArrayList();
		List centers = new ArrayList();
		// A constraint that matches none of the six values leaves the child in no list, so its
		// bounds are not touched by the docking passes.
		for (int i = 0; i < comps.length; i++) {
			if (comps[i].getConstraints() == null) {
				nonConstraints.add(comps[i]);
				continue;
			} else if (comps[i].getConstraints().equals(HYADelphiLayoutManager.NONE)) {
				nonConstraints.add(comps[i]);
				continue;
			} else if (comps[i].getConstraints().equals(HYADelphiLayoutManager.BOTTOM)) {
				bottoms.add(comps[i]);
				continue;
			} else if (comps[i].getConstraints().equals(HYADelphiLayoutManager.TOP)) {
				tops.add(comps[i]);
				continue;
			} else if (comps[i].getConstraints().equals(HYADelphiLayoutManager.LEFT)) {
				lefts.add(comps[i]);
				continue;
			} else if (comps[i].getConstraints().equals(HYADelphiLayoutManager.RIGHT)) {
				rights.add(comps[i]);
				continue;
			} else if (comps[i].getConstraints().equals(HYADelphiLayoutManager.CLIENT)) {
				centers.add(comps[i]);
				continue;
			}
		}
		
		Hashtable compInfos = new Hashtable();
		Rectangle blankRect = new Rectangle(0,0,0,0);
		// compInfos starts empty, so the equals test fails and every child with real bounds is
		// recorded.
		for (int i = 0; i < comps.length; i++) {
			if (comps[i].getBounds() == null) {
				continue;
			}
			if (comps[i].getBounds().equals(blankRect)) {
				continue;
			}
			if (!comps[i].getBounds().equals((Rectangle)compInfos.get(comps[i]))) {
				compInfos.put(comps[i], comps[i].getBounds());
			}
		}
		
		// Children without a constraint, or with NONE, are set back to their recorded bounds.
		for (int i = 0; i < comps.length; i++) {
			if(nonConstraints.contains(comps[i])) {
				comps[i].setBounds((Rectangle)compInfos.get(comps[i]));
			}
		}
		//	First look at the tops
		for (int i = 0; i < tops.size(); i++) {
			// Tops stack downwards at full width with their own height. For example, in a 400x300
			// container, heights 20 and 30 give (0,0,400,20) and (0,20,400,30).
			IHYAComponent comp = (IHYAComponent)tops.get(i);
			
			if (i == 0) {
				comp.setBounds(0,0,(int) this.getBounds().getWidth(),(int) ((Rectangle)compInfos.get(comp)).getHeight());
				compInfos.put(comp, comp.getBounds());
			} else {
				IHYAComponent prev = (IHYAComponent)tops.get(i-1);
				comp.setBounds(0, (int) (((Rectangle)compInfos.get(prev)).getY()+((Rectangle)compInfos.get(prev)).getHeight()), (int) this.getBounds().getWidth(), (int) ((Rectangle)compInfos.get(comp)).getHeight());
				compInfos.put(comp, comp.getBounds());
			}
		}
		
		for (int i = 0; i < bottoms.size(); i++) {
			// Bottoms stack upwards from the bottom edge. With a height of 300, heights 25 and 15
			// give y=275 and y=260.
			IHYAComponent comp = (IHYAComponent)bottoms.get(i);
			
			if (i == 0) {
				comp.setBounds(0,(int) (this.getBounds().getHeight()-((Rectangle)compInfos.get(comp)).getHeight()),(int) this.getBounds().getWidth(),(int) ((Rectangle)compInfos.get(comp)).getHeight());
				compInfos.put(comp, comp.getBounds());
			} else {
				IHYAComponent prev = (IHYAComponent)bottoms.get(i-1);
				comp.setBounds(0, (int) (prev.getBounds().getY() - ((Rectangle)compInfos.get(comp)).getHeight()), (int) this.getBounds().getWidth(), (int) ((Rectangle)compInfos.get(comp)).getHeight());
				compInfos.put(comp, comp.getBounds());
			}
		}
		
		//	Get the tops and bottoms
		int mytops = tops.size();
		// The defaults (top edge at 0, bottom edge at the full height) make the middle band the
		// whole container when there are no tops or bottoms.
		Rectangle recentTop = new Rectangle(0,0,0,0);
		if (mytops > 0) {
			recentTop = (Rectangle)compInfos.get((IHYAComponent)tops.get(mytops-1));	
		}
		int bots = bottoms.size();
		Rectangle recentBottom = new Rectangle(0,(int) this.getBounds().getHeight(),0,0);
		if (bots > 0) {
			recentBottom = (Rectangle)compInfos.get((IHYAComponent)bottoms.get(bots-1));	
		}
		
		//	Then look at the left and right
		for (int i = 0; i < lefts.size(); i++) {
			// The band height is bottomY minus topEnd; with the numbers above that is 260-50=210.
			// Lefts run left to right, each starting at the previous one's right edge.
			IHYAComponent comp = (IHYAComponent)lefts.get(i);
			
			if (i == 0) {
				comp.setBounds(0, (int) (recentTop.getY()+recentTop.getHeight()), (int) ((Rectangle)compInfos.get(comp)).getWidth(), (int) (this.getBounds().getHeight() - ((recentTop.getY()+recentTop.getHeight())+(this.getBounds().getHeight()-recentBottom.getY()))));
				compInfos.put(comp, comp.getBounds());
			} else {
				IHYAComponent prev = (IHYAComponent)lefts.get(i-1);
				comp.setBounds((int) (((Rectangle)compInfos.get(prev)).getX()+((Rectangle)compInfos.get(prev)).getWidth()), (int) ((Rectangle)compInfos.get(prev)).getY(), (int) ((Rectangle)compInfos.get(comp)).getWidth(), (int) (this.getBounds().getHeight() - ((recentTop.getY()+recentTop.getHeight())+(this.getBounds().getHeight()-recentBottom.getY()))));
				compInfos.put(comp, comp.getBounds());
			}
		}
		
		for (int i = 0; i < rights.size(); i++) {
			// Rights run right to left: the first ends at the container's right edge, and each
			// later one ends where the previous one starts.
			IHYAComponent comp = (IHYAComponent)rights.get(i);
			
			if (i == 0) {
				comp.setBounds((int) (this.getBounds().getWidth()-((Rectangle)compInfos.get(comp)).getWidth()), (int) (recentTop.getY()+recentTop.getHeight()), (int) ((Rectangle)compInfos.get(comp)).getWidth(), (int) (this.getBounds().getHeight() - ((recentTop.getY()+recentTop.getHeight())+(this.getBounds().getHeight()-recentBottom.getY()))));
				compInfos.put(comp, comp.getBounds());
			} else {
				IHYAComponent prev = (IHYAComponent)rights.get(i-1);
				comp.setBounds((int) (((Rectangle)compInfos.get(prev)).getX() - ((Rectangle)compInfos.get(comp)).getWidth()), (int) ((Rectangle)compInfos.get(prev)).getY(), (int) ((Rectangle)compInfos.get(comp)).getWidth(), (int) (this.getBounds().getHeight() - ((recentTop.getY()+recentTop.getHeight())+(this.getBounds().getHeight()-recentBottom.getY()))));
				compInfos.put(comp, comp.getBounds());
			}
		}
		
		//	Get the lefts and rights
		int myLefts = lefts.size();
		// Zero-width defaults at x=0 and x=width let the client area span the full band width when
		// a side has no children.
		Rectangle recentLeft = new Rectangle(0,(int) (recentTop.getBounds().getY()+recentTop.getBounds().getHeight()),0,0);
		if (myLefts > 0) {
			recentLeft = (Rectangle)compInfos.get((IHYAComponent)lefts.get(myLefts-1));	
		}
		int myRights = rights.size();
		Rectangle recentRight = new Rectangle((int) this.getBounds().getWidth(),(int) (recentTop.getBounds().getY()+recentTop.getBounds().getHeight()),0,0);
		if (myRights > 0) {
			recentRight = (Rectangle)compInfos.get((IHYAComponent)rights.get(myRights-1));	
		}
		
		//	Then look at the center
		if (centers.size() > 0) {
			// Only the first CLIENT child is placed. It fills the gap between the last left and
			// the last right; for example, left ending at 80 and right starting at 320 gives width
			// 240.
			IHYAComponent comp = (IHYAComponent)centers.get(0);
			
			comp.setBounds((int) (recentLeft.getX()+recentLeft.getWidth()), (int) recentRight.getBounds().getY(), (int) (this.getBounds().getWidth() - ((recentLeft.getX()+recentLeft.getWidth())+(this.getBounds().getWidth()-recentRight.getX()))), (int) (this.getBounds().getHeight() - ((recentTop.getY()+recentTop.getHeight())+(this.getBounds().getHeight()-recentBottom.getY()))));
			compInfos.put(comp, comp.getBounds());
		}
		
		//	Handle dividers
		for (int i = 0; i < comps.length; i++) {
			// A split pane is not laid out itself here; only its two halves are sized and, if they
			// are containers, laid out.
			if (comps[i] instanceof IHYAJSplitPane) {
				if ((((IHYAJSplitPane)comps[i]).getPMTopComponent()) instanceof IHYAComponent) {
					// Orientation 1 splits widths at the divider and 0 splits heights. For
					// example, a pane 300 wide with the divider at 120 gives (0,0,120,h) for the
					// top half.
					if (((IHYAJSplitPane)comps[i]).getOrientation() == 1) {
						//	Grab figure for divider position
						if (((IHYAJSplitPane)comps[i]).getBounds() != null) {
							int divLoc = ((IHYAJSplitPane)comps[i]).getDividerLocation();
							int childHeight = (int) ((IHYAJSplitPane)comps[i]).getBounds().getHeight();
			
							((IHYAJSplitPane)comps[i]).getPMTopComponent().setBounds(0, 0, divLoc, childHeight);
						}
					} else if (((IHYAJSplitPane)comps[i]).getOrientation() == 0) {
						//	Grab figure for divider position
						if (((IHYAJSplitPane)comps[i]).getBounds() != null) {
							int divLoc = ((IHYAJSplitPane)comps[i]).getDividerLocation();
							int childWidth = (int) ((IHYAJSplitPane)comps[i]).getBounds().getWidth();	

							((IHYAJSplitPane)comps[i]).getPMTopComponent().setBounds(0, 0, childWidth, divLoc);
						}
					}				
				}
				// The other half starts at the divider and takes the remainder, for example
				// (120,0,180,h) for the pane above.
				if ((((IHYAJSplitPane)comps[i]).getPMBottomComponent()) instanceof IHYAComponent) {
					if (((IHYAJSplitPane)comps[i]).getOrientation() == 1) {
						//	Grab figure for divider position
						if (((IHYAJSplitPane)comps[i]).getBounds() != null) {
							int childWidth = (int) ((IHYAJSplitPane)comps[i]).getBounds().getWidth() - ((IHYAJSplitPane)comps[i]).getDividerLocation();				
							int childHeight = (int) ((IHYAJSplitPane)comps[i]).getBounds().getHeight();
							((IHYAJSplitPane)comps[i]).getPMBottomComponent().setBounds(((IHYAJSplitPane)comps[i]).getDividerLocation(), 0, childWidth, childHeight);
							
						}
					} else if (((IHYAJSplitPane)comps[i]).getOrientation() == 0) {
						//	Grab figure for divider position
						if (((IHYAJSplitPane)comps[i]).getBounds() != null) {
							int childWidth = (int) ((IHYAJSplitPane)comps[i]).getBounds().getWidth();
							int childHeight = (int) ((IHYAJSplitPane)comps[i]).getBounds().getHeight() - ((IHYAJSplitPane)comps[i]).getDividerLocation();				
							((IHYAJSplitPane)comps[i]).getPMBottomComponent().setBounds(0, ((IHYAJSplitPane)comps[i]).getDividerLocation(), childWidth, childHeight);
						}
					}
				}
				
				// Recursion happens after this level's bounds are set, so nested containers lay
				// out inside their final size.
				if ((((IHYAJSplitPane)comps[i]).getPMTopComponent()) instanceof IHYAContainer) {
					((IHYAContainer)((IHYAJSplitPane)comps[i]).getPMTopComponent()).layoutContainer();
				}
				if ((((IHYAJSplitPane)comps[i]).getPMBottomComponent()) instanceof IHYAContainer) {
					((IHYAContainer)((IHYAJSplitPane)comps[i]).getPMBottomComponent()).layoutContainer();
				}						
			} else if (comps[i] instanceof IHYAContainer) {
				((IHYAContainer)comps[i]).layoutContainer();
			}
		}
	}

	/**
	 * Prints the model before and after a layout is set with no peer, then attaches a peer so that
	 * later setLayout calls go to the peer.
	 */
	public static void main(String[] args) {
		// test the class
		HYAmContainer comp = new HYAmContainer();

		System.out.print(comp.toString());

		comp.setLayout(new BorderLayout());
		System.out.println(comp.toString());

		HYApContainer apComp = new HYApContainer(comp);
		// After this the stored name changes only if the peer reports a "layoutManager" change
		// back through propertyChange.
		comp.setGUIPeer(apComp);

		comp.setLayout(new FlowLayout());
		System.out.println(comp.toString());

		apComp.setBackground(Color.blue);
		comp.setLayout(new BorderLayout());
		System.out.println(comp.toString());
	}

}
