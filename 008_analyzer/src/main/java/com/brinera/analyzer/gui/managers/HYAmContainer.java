/*
 * Manager-side container that keeps an ordered list of child managers, keeps a layout class by
 * name while it has no GUI peer, and places its children in docked bands. Adding forwards a
 * component to the peer container when the component is itself a peer and a peer exists; otherwise
 * the component is recorded as a child manager. Property changes named childrenChanged rebuild the
 * child list from the peer's components, and layoutManager changes refresh the stored class name.
 * layoutContainer reads each child's constraints and current bounds, places top and bottom bands,
 * then left and right bands in the height between them, then the first custom control in the
 * middle, and finally recurses into split panes and nested containers.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.peers.HYApComponent;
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

import javax.swing.JSplitPane;

public class HYAmContainer extends HYAmComponent implements IHYAContainer {

    /**
     * Child managers in insertion order; addChild keeps out duplicates, and layoutContainer stacks
     * each band in this order, so reordering the list moves controls on screen.
     */
    protected Vector children = new Vector();
    /**
     * Fully qualified class name of the layout manager, kept while no peer exists; getLayout and
     * synchGUIPeer rebuild an instance from it with the no-arg constructor.
     */
    protected String layoutName;

    public HYAmContainer() {
        super();
    }
    /**
     * @param peer com.brinera.analyzer.gui.peers.IHYAGUIPeer
     */
    public HYAmContainer(IHYAGUIPeer peer) {
        super(peer);
    }
    public void synchGUIPeer() {
        super.synchGUIPeer();
        // Any failure here (class not found, no public no-arg constructor, not a LayoutManager) is
        // swallowed, so the peer keeps whatever layout it had; setLayout forwards to the peer only
        // if guiPeer is set by now.
        try {
            if (layoutName != null)
                setLayout((LayoutManager) Class.forName(layoutName).newInstance());
        } catch (Throwable t) {
        }
    }
    // IHYAContainer vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv 
    /**
     * @param component com.brinera.analyzer.gui.managers.IHYAComponent
     */
    public IHYAComponent add(IHYAComponent component) {
        // A null component is returned as is and nothing is added.
        if (component == null)
            return component;
        // A component that is itself a peer is added only to the peer container, and children is
        // left unchanged on this branch; the cast requires guiPeer to be an HYApContainer. A peer
        // added while guiPeer is null falls through to the manager test below.
        if ((component instanceof IHYAGUIPeer) && (guiPeer != null)) {
            ((HYApContainer) guiPeer).add((Component) component);
        } else if (component instanceof IHYAGUIManager) {
            // Throws ClassCastException if an IHYAGUIManager is not an HYAmComponent.
            addChild((HYAmComponent) component);
        }
        return component;
    }
    /**
     * @param component com.brinera.analyzer.gui.managers.IHYAComponent
     * @param constraints java.lang.Object
     */
    public IHYAComponent addWithConstraints(IHYAComponent component, Object constraints) {
        if (component == null)
            return component;
        // Constraints are stored on the component before it is added, so layoutContainer can read
        // them later even for children that exist only as managers.
        component.setConstraints(constraints);
        if (component instanceof IHYAGUIPeer && guiPeer != null) {
            ((HYApContainer) guiPeer).add((Component) component, constraints);
        } else if (component instanceof IHYAGUIManager) {
            addChild((HYAmComponent) component);
        }
        return component;
    }
    /**
     * @param mgr java.awt.LayoutManager
     */
    public void setLayout(LayoutManager mgr) {
        if (guiPeer != null) {
            ((IHYAContainer) guiPeer).setLayout(mgr);
        } else {
            // Without a peer only the class name is kept, so any state in the given instance, such
            // as gaps, is lost; new BorderLayout() is stored as "java.awt.BorderLayout" and later
            // rebuilt as a fresh default instance.
            layoutName = (mgr == null) ? null : mgr.getClass().getName();
        }

    }
    // IHYAContainer ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^

    public LayoutManager getLayout() {
        if (guiPeer != null) {
            // With a peer the peer's live layout object is returned.
            return ((IHYAContainer) guiPeer).getLayout();
        } else {
            if (layoutName != null) {
                try {
                    // Without a peer each call builds a new instance from the name, so two calls
                    // return different objects; a failed instantiation falls through to null.
                    return (LayoutManager) Class.forName(layoutName).newInstance();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
    /**
     * @param layoutName java.lang.String
     */
    public void setLayoutName(String layoutName) {
        // Sets the name directly, with no check that it names a LayoutManager and no effect on an
        // existing peer.
        this.layoutName = layoutName;
    }
    /**
     * @return java.lang.String
     */
    public String getLayoutName() {
        return layoutName;
    }

    // PropertyChangeListener vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
    /**
     * Rebuilds the children on "childrenChanged" and remembers the layout class on "layoutManager".
     *@param event the property change event.
     */
    public void propertyChange(java.beans.PropertyChangeEvent event) {
        // Property names are compared ignoring case.
        if (event.getPropertyName().equalsIgnoreCase("childrenChanged")) {
            // Existing children are detached before the list is rebuilt, so children then mirrors
            // the peer's current components in the peer's order.
            removeAllChildren();
            Component[] components = ((HYApContainer) event.getNewValue()).getComponents();
            for (int i = 0; i < components.length; i++) {
                // Each peer component must implement IHYAGUIPeer and its manager must be an
                // HYAmComponent, otherwise a ClassCastException is thrown.
                HYAmComponent child = (HYAmComponent) (((IHYAGUIPeer) components[i]).getGUIManager());
                addChild(child);
            } 
        } else if (event.getPropertyName().equalsIgnoreCase("layoutManager")) {
            // Only the class name of the new layout is recorded, so getLayout and synchGUIPeer can
            // recreate it later.
            layoutName = event.getNewValue().getClass().getName();
        } 
        // The superclass still handles every event, after the container-specific work above.
        super.propertyChange(event);
    }



    /**
     * Adds the child if it is not yet present and makes this container its parent.
     *@param newChild the child to add.
     */
    public HYAmComponent addChild(HYAmComponent newChild) {
        // contains uses equals, so adding a child already present neither duplicates it nor resets
        // its parent.
        if (!children.contains(newChild)) {
            children.add(newChild);
            newChild.setParentContainer(this);
        } 
        return newChild;
    }
    /**
     * Detaches and removes all children.
     */
    public void removeAllChildren() {
        try {
            Iterator i = children.iterator();
            while (i.hasNext()) {
                HYAmComponent m = (HYAmComponent) i.next();
                // Each child's parent link is cleared before the list is emptied; if an exception
                // occurs part-way it is swallowed and the list is left uncleared.
                m.setParentContainer((IHYAContainer) null);
            } 
            children.removeAllElements();
        } catch (Exception e) {
        }
    }

    /**
     *@param child the child to remove.
     */
    public void removeChild(IHYAComponent child) {
        try {
            // For a peer, the parent is cleared on its manager, and that manager is removed from
            // the list.
            if (child instanceof HYAmComponent) {
                HYAmComponent m = ((HYAmComponent) child);
                m.setParentContainer((IHYAContainer) null);
                // A manager is detached and removed by identity.
                children.remove(child);
            } else if (child instanceof HYApComponent) {
                HYAmComponent m = (HYAmComponent) ((HYApComponent) child).getGUIManager();
                m.setParentContainer((IHYAContainer) null);
                children.remove(m);
            } else {
                // Any other component is removed without touching a parent link.
                children.remove(child);
            }
        } catch (Exception e) {
        }

    }
    /**
     *@return the children as an array
     */
    public IHYAComponent[] getMPComponents() {
        // A new array is filled in list order; the elements are the same objects held in children.
        IHYAComponent[] components = new IHYAComponent[children.size()];
        Iterator i = children.iterator();
        int x = 0;
        while (i.hasNext()) {
            components[x] = (IHYAComponent) i.next();
            x++;
        } 
        return components;
    }
    /**
     *@return int
     */
    public int getChildCount() {
        return children.size();
    }
    /**
     *@param i int
     *@return HYAmComponent
     */
    public HYAmComponent getChild(int i) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getChildCount()-1.
        return (HYAmComponent) children.get(i);
    }
    public String toString() {

        // Produces a multi-line dump of the child list and layout class name, with NULL for either
        // when absent.
        StringBuffer hyaoBuffer = new StringBuffer("HYAmContainer Properties:");
        hyaoBuffer.append("\n\tChildren = ");
        if (children == null) {
            hyaoBuffer.append("NULL");
        } else {
            hyaoBuffer.append(children.toString());
        }
        hyaoBuffer.append("\n\tLayout Manager Name = ");
        if (layoutName == null) {
            hyaoBuffer.append("NULL");
        } else {
            hyaoBuffer.append(layoutName.toString());
        }
        hyaoBuffer.append("\n");
        return new String(hyaoBuffer);
    }
    public void layoutContainer() {
        //  OK lets try the Delphi Layout Method
        IHYAComponent[] components = getMPComponents();
        List theAlClientControls = new ArrayList();
        List theAlTopControls = new ArrayList();
        List theAlBottomControls = new ArrayList();
        List theAlLeftControls = new ArrayList();
        List theAlRightControls = new ArrayList();
        List theAlCustomControls = new ArrayList();
        // A child with no constraints is treated as client; a child whose constraints match none
        // of the six values lands in no list and is not repositioned, though the nested-layout
        // pass at the end still reaches it.
        for (int i = 0; i < components.length; i++) {
            if (components[i].getConstraints() == null) {
                theAlClientControls.add(components[i]);
            } else if (components[i].getConstraints().equals(HYADelphiLayoutManager.AL_CLIENT)) {
                theAlClientControls.add(components[i]);
            } else if (components[i].getConstraints().equals(HYADelphiLayoutManager.AL_BOTTOM)) {
                theAlBottomControls.add(components[i]);
            } else if (components[i].getConstraints().equals(HYADelphiLayoutManager.AL_TOP)) {
                theAlTopControls.add(components[i]);
            } else if (components[i].getConstraints().equals(HYADelphiLayoutManager.AL_LEFT)) {
                theAlLeftControls.add(components[i]);
            } else if (components[i].getConstraints().equals(HYADelphiLayoutManager.AL_RIGHT)) {
                theAlRightControls.add(components[i]);
            } else if (components[i].getConstraints().equals(HYADelphiLayoutManager.AL_CUSTOM)) {
                theAlCustomControls.add(components[i]);
            }
        }
        // Maps each child to its current bounds; children with null or all-zero bounds get no
        // entry. The band loops below read sizes from this map and write back each placed bounds,
        // so a later control can be positioned from an earlier one.
        Hashtable theMpControlsPrevSize = new Hashtable();
        Rectangle theEmptyRect = new Rectangle(0, 0, 0, 0);
        for (int i = 0; i < components.length; i++) {
            if (components[i].getBounds() != null && !(components[i].getBounds().equals(theEmptyRect)) && !(components[i].getBounds().equals(theMpControlsPrevSize.get(components[i])))) {
                theMpControlsPrevSize.put(components[i], components[i].getBounds());
            }
        }
        //alclient controls
        for (int i = 0; i < components.length; i++) {
            if (theAlClientControls.contains(components[i])) {
                // Client controls are given back their own recorded bounds, so they keep their
                // current size and position.
                components[i].setBounds((Rectangle) theMpControlsPrevSize.get(components[i]));
            }
        }
        // Top controls stack downward from y 0 at full container width, each keeping its own
        // height; with width 400 and heights 30 then 20 they become (0,0,400,30) and
        // (0,30,400,20).
        for (int i = 0; i < theAlTopControls.size(); i++) {
            IHYAComponent theTComponent = (IHYAComponent) theAlTopControls.get(i);
            if (i == 0) {
                theTComponent.setBounds(0, 0, (int) getBounds().getWidth(), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getHeight());
                theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
            } else {
                IHYAComponent theTComponent1 = (IHYAComponent) theAlTopControls.get(i - 1);
                // The y comes from the previous control's map entry, which was updated on the
                // previous pass of this loop.
                theTComponent.setBounds(0, (int) (((Rectangle) theMpControlsPrevSize.get(theTComponent1)).getY() + ((Rectangle) theMpControlsPrevSize.get(theTComponent1)).getHeight()), (int) getBounds().getWidth(), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getHeight());
                theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
            }
        }
        for (int i = 0; i < theAlBottomControls.size(); i++) {
            IHYAComponent theTComponent = (IHYAComponent) theAlBottomControls.get(i);
            if (i == 0) {
                // The first bottom control sits flush at the bottom: container height 300 and
                // control height 25 give y 275.
                theTComponent.setBounds(0, (int) (getBounds().getHeight() - ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getHeight()), (int) getBounds().getWidth(), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getHeight());
                theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
            } else {
                // Each later bottom control goes above the previous one, using its live bounds:
                // previous y 275 and own height 40 give y 235.
                theTComponent.setBounds(0, (int) (((IHYAComponent) theAlBottomControls.get(i - 1)).getBounds().getY() - ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getHeight()), (int) getBounds().getWidth(), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getHeight());
                theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
            }
        }
        //find the new alClient borders
        int TopControlsSize = theAlTopControls.size();
        // With no top controls this empty rectangle makes the top band's lower edge 0.
        Rectangle theNewClientRectTopPart = new Rectangle(0, 0, 0, 0);
        if (TopControlsSize > 0) {
            theNewClientRectTopPart = (Rectangle) theMpControlsPrevSize.get((IHYAComponent) theAlTopControls.get(TopControlsSize - 1));
        }
        int BottomControlsSize = theAlBottomControls.size();
        // With no bottom controls the free space ends at the container height.
        Rectangle theNewClientRectBottomPart = new Rectangle(0, (int) getBounds().getHeight(), 0, 0);
        if (BottomControlsSize > 0) {
            theNewClientRectBottomPart = (Rectangle) theMpControlsPrevSize.get((IHYAComponent) theAlBottomControls.get(BottomControlsSize - 1));
        }
        for (int i = 0; i < theAlLeftControls.size(); i++) {
            IHYAComponent theTComponent = (IHYAComponent) theAlLeftControls.get(i);
            if (i == 0) {
                // Height is bottomY minus the top band's lower edge: container 300, top edge 50,
                // bottom y 235 give 300 - 50 - (300 - 235) = 185, placed at y 50 with the
                // control's own width.
                theTComponent.setBounds(0, (int) (theNewClientRectTopPart.getY() + theNewClientRectTopPart.getHeight()), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getWidth(), (int) (getBounds().getHeight() - (theNewClientRectTopPart.getY() + theNewClientRectTopPart.getHeight()) - (getBounds().getHeight() - theNewClientRectBottomPart.getY())));
                theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
            } else {
                IHYAComponent theTComponent1 = (IHYAComponent) theAlLeftControls.get(i - 1);
                // Later left controls sit right after the previous one (x = previous x + previous
                // width) at the same y.
                theTComponent.setBounds((int) (((Rectangle) theMpControlsPrevSize.get(theTComponent1)).getX() + ((Rectangle) theMpControlsPrevSize.get(theTComponent1)).getWidth()), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent1)).getY(), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getWidth(), (int) (getBounds().getHeight() - (theNewClientRectTopPart.getY() + theNewClientRectTopPart.getHeight()) - (getBounds().getHeight() - theNewClientRectBottomPart.getY())));
                theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
            }
        }

        for (int i = 0; i < theAlRightControls.size(); i++) {
            IHYAComponent theTComponent = (IHYAComponent) theAlRightControls.get(i);
            if (i == 0) {
                // The first right control sits flush right: container width 400 and own width 80
                // give x 320.
                theTComponent.setBounds((int) (getBounds().getWidth() - ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getWidth()), (int) (theNewClientRectTopPart.getY() + theNewClientRectTopPart.getHeight()), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getWidth(), (int) (getBounds().getHeight() - (theNewClientRectTopPart.getY() + theNewClientRectTopPart.getHeight()) - (getBounds().getHeight() - theNewClientRectBottomPart.getY())));
                theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
            } else {
                IHYAComponent theTComponent1 = (IHYAComponent) theAlRightControls.get(i - 1);
                // Later right controls sit left of the previous one: previous x 320 and own width
                // 60 give x 260.
                theTComponent.setBounds((int) (((Rectangle) theMpControlsPrevSize.get(theTComponent1)).getX() - ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getWidth()), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent1)).getY(), (int) ((Rectangle) theMpControlsPrevSize.get(theTComponent)).getWidth(), (int) (getBounds().getHeight() - (theNewClientRectTopPart.getY() + theNewClientRectTopPart.getHeight()) - (getBounds().getHeight() - theNewClientRectBottomPart.getY())));
                theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
            }
        }
        //have to put the CUSTOM stuff here after big ones

        //find the new Custom borders
        int LeftControlsSize = theAlLeftControls.size();
        // With no left controls this zero-width rectangle at x 0 marks the left edge of the free
        // area.
        Rectangle theNewCustomRectLeftPart = new Rectangle(0, (int) (theNewClientRectTopPart.getBounds().getY() + theNewClientRectTopPart.getBounds().getHeight()), 0, 0);
        if (LeftControlsSize > 0) {
            theNewCustomRectLeftPart = (Rectangle) theMpControlsPrevSize.get((IHYAComponent) theAlLeftControls.get(LeftControlsSize - 1));
        }
        int RightControlsSize = theAlRightControls.size();
        // With no right controls the free area ends at the container width.
        Rectangle theNewCustomRectRightPart = new Rectangle((int) getBounds().getWidth(), (int) (theNewClientRectTopPart.getBounds().getY() + theNewClientRectTopPart.getBounds().getHeight()), 0, 0);
        if (RightControlsSize > 0) {
            theNewCustomRectRightPart = (Rectangle) theMpControlsPrevSize.get((IHYAComponent) theAlRightControls.get(RightControlsSize - 1));
        }
        // only the first custom control is placed
        if (theAlCustomControls.size() > 0) {
            IHYAComponent theTComponent = (IHYAComponent) theAlCustomControls.get(0);
            // The custom control fills the gap between the bands: left edge 100 and right band x
            // 320 give x 100 and width 220; its y is the top edge of the right band or, with none,
            // the top band's lower edge, and its height matches the left and right bands.
            theTComponent.setBounds((int) (theNewCustomRectLeftPart.getX() + theNewCustomRectLeftPart.getWidth()), (int) (theNewCustomRectRightPart.getBounds().getY()), (int) (getBounds().getWidth() - (theNewCustomRectLeftPart.getX() + theNewCustomRectLeftPart.getWidth()) - (getBounds().getWidth() - theNewCustomRectRightPart.getX())), (int) (getBounds().getHeight() - (theNewClientRectTopPart.getY() + theNewClientRectTopPart.getHeight()) - (getBounds().getHeight() - theNewClientRectBottomPart.getY())));
            theMpControlsPrevSize.put(theTComponent, theTComponent.getBounds());
        }

        // lay out the children of split panes and nested containers
        for (int i = 0; i < components.length; i++) {
            // Split-pane children are sized from the divider location relative to the pane's own
            // origin: a horizontal 500x200 pane with divider 180 gives the left child
            // (0,0,180,200) and the right child (180,0,320,200).
            if (components[i] instanceof IHYAJSplitPane) {
                if (((IHYAJSplitPane) components[i]).getLeftChild() instanceof IHYAComponent) {
                    if (((IHYAJSplitPane) components[i]).getOrientation() == JSplitPane.HORIZONTAL_SPLIT && ((IHYAJSplitPane) components[i]).getBounds() != null) {
                        int x = ((IHYAJSplitPane) components[i]).getDividerLocation();
                        int w = (int) ((IHYAJSplitPane) components[i]).getBounds().getHeight();
                        ((IHYAJSplitPane) components[i]).getLeftChild().setBounds(0, 0, x, w);
                    } else if (((IHYAJSplitPane) components[i]).getOrientation() == JSplitPane.VERTICAL_SPLIT && ((IHYAJSplitPane) components[i]).getBounds() != null) {
                        // In a vertical split the left child spans the pane width above the
                        // divider and the right child fills the rest below it.
                        int y = ((IHYAJSplitPane) components[i]).getDividerLocation();
                        int h = (int) ((IHYAJSplitPane) components[i]).getBounds().getWidth();
                        ((IHYAJSplitPane) components[i]).getLeftChild().setBounds(0, 0, h, y);
                    }
                }
                if (((IHYAJSplitPane) components[i]).getRightChild() instanceof IHYAComponent) {
                    if (((IHYAJSplitPane) components[i]).getOrientation() == JSplitPane.HORIZONTAL_SPLIT && ((IHYAJSplitPane) components[i]).getBounds() != null) {
                        int size = (int) ((IHYAJSplitPane) components[i]).getBounds().getWidth() - ((IHYAJSplitPane) components[i]).getDividerLocation();
                        int h = (int) ((IHYAJSplitPane) components[i]).getBounds().getHeight();
                        ((IHYAJSplitPane) components[i]).getRightChild().setBounds(((IHYAJSplitPane) components[i]).getDividerLocation(), 0, size, h);

                    } else if (((IHYAJSplitPane) components[i]).getOrientation() == JSplitPane.VERTICAL_SPLIT && ((IHYAJSplitPane) components[i]).getBounds() != null) {
                        int size = (int) ((IHYAJSplitPane) components[i]).getBounds().getHeight() - ((IHYAJSplitPane) components[i]).getDividerLocation();
                        int w = (int) ((IHYAJSplitPane) components[i]).getBounds().getWidth();
                        ((IHYAJSplitPane) components[i]).getRightChild().setBounds(0, ((IHYAJSplitPane) components[i]).getDividerLocation(), w, size);
                    }
                }


                // Nested layouts run only after the children's bounds are set, so they work from
                // the new sizes.
                if (((IHYAJSplitPane) components[i]).getLeftChild() instanceof IHYAContainer) {
                    ((IHYAContainer) ((IHYAJSplitPane) components[i]).getLeftChild()).layoutContainer();

                }
                if (((IHYAJSplitPane) components[i]).getRightChild() instanceof IHYAContainer) {
                    ((IHYAContainer) ((IHYAJSplitPane) components[i]).getRightChild()).layoutContainer();
                }


            } else if (components[i] instanceof IHYAContainer) {
                ((IHYAContainer) components[i]).layoutContainer();
            }
        }
    }
    /**
     * Stand-alone demo: prints the state with no layout, stores BorderLayout by name while no peer
     * exists, then attaches a peer so later setLayout calls go to the peer instead.
     */
    public static void main(String[] args) {
        HYAmContainer test = new HYAmContainer();
        System.out.print(test.toString());
        test.setLayout(new BorderLayout());
        System.out.println(test.toString());
        // The peer is built around this manager and then attached, after which guiPeer is non-null
        // and setLayout no longer changes layoutName directly.
        HYApContainer peer = new HYApContainer(test);
        test.setGUIPeer((IHYAGUIPeer) peer);
        // From here layoutName printed by toString changes only if a layoutManager property change
        // reaches propertyChange.
        test.setLayout(new FlowLayout());
        System.out.println(test.toString());
        peer.setBackground(Color.blue);
        test.setLayout(new BorderLayout());
        System.out.println(test.toString());
    }
}
