package com.brinera.analyzer.formdesigner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * <p>Title: MouseOnComponent</p>
 * <p>Description: Adds mouse functionality to a component.</p>
 */
public class MouseOnComponent implements MouseListener {
  HYAFDDesignPanel designPanelRef = null;
  /**
   * Maps each component to the MouseOnComponent that addDesignMouseEvents registered on it, so a
   * component never gets the same design listener twice.
   */
  public static Hashtable sourceToListenerMap = new Hashtable();
  /**
   * Maps each component to the list of mouse listeners unhookMouseEvents took off it, for
   * restoreMouseEvents to put back.
   */
  public static Hashtable unhookedMouseEvents = new Hashtable();
  /**
   * Loaded lazily through loadClass on first use by unhookMouseEvents.
   */
  static Class mouseListenerClass;

  /**
   * Creates a mouse listener for the given design panel.
   * @param thisDesignpanelref A reference to an HYAFDDesignPanel.
   */
  public MouseOnComponent(HYAFDDesignPanel thisDesignpanelref) {
    designPanelRef = thisDesignpanelref;
  }

  /**
   * The mouse pressed event.
   * @param e The mouse event.
   **/
  public void mousePressed(MouseEvent e) {
  }

  /**
   * Handles a click on a component: turns on the design mode of the nearest design panel
   * and selects the matching handle in its glass pane.
   * @param e The mouse event.
   */
  public void mouseClicked(MouseEvent e) {
    //If the click came from the content panel or glass panel of designPanelRef, then do the following and return.
    if (designPanelRef.getMyContentPane().getContentPanel() == e.getSource() ||
        designPanelRef.getMyGlassPane().getGlassPanel() == e.getSource()) {
      // The root is found from the source's parent, and recurseSetDesignModes only changes the
      // root's descendants, never the root itself.
      Container thisParentContainer = ( (Component) e.getSource()).getParent();
      Container ancContainer = thisParentContainer.getParent();
      Container rootContainer = thisParentContainer;
      while (ancContainer != null) {
        rootContainer = ancContainer;
        ancContainer = ancContainer.getParent();
      }
      recurseSetDesignModes(rootContainer, false);
      //Find the nearest designpanel parent and set its design mode to true;
      Component tempobj = designPanelRef.getParent();
      HYAFDDesignPanel newdesignpanelref = null;
      while (tempobj != null) {
        if (tempobj instanceof HYAFDDesignPanel) {
          //Set the designpanel mode for the nearest parent
          ( (HYAFDDesignPanel) tempobj).setDesignMode(true);
          newdesignpanelref = ( (HYAFDDesignPanel) tempobj);
          break;
        }
        tempobj = tempobj.getParent();
      }
      if (newdesignpanelref != null) {
        //Deselect all handles in the parent's glass pane and select the one bound to designPanelRef.
        Component[] glasspanecomponents = newdesignpanelref.getMyGlassPane().
            getGlassPanel().getComponents();
        // Every handle is cleared first, so at most the handle bound to designPanelRef stays
        // selected.
        for (int k_ctr = 0; k_ctr < glasspanecomponents.length; k_ctr++) {
          if (glasspanecomponents[k_ctr] instanceof HYAFDJHandle) {
            ( (HYAFDJHandle) glasspanecomponents[k_ctr]).setSelected(false);
            if ( ( (HYAFDJHandle) glasspanecomponents[k_ctr]).getBoundComponent() ==
                designPanelRef) {
              ( (HYAFDJHandle) glasspanecomponents[k_ctr]).setSelected(true);
            }
          }
        }
      }
      return;
    }
    Container thisParentContainer;
    // A parentless source that is not a Container leaves rootContainer null and the click is
    // ignored.
    if (((Component) e.getSource()).getParent() == null && e.getSource() instanceof Container) {
      //A source without a parent is its own root.
      thisParentContainer = (Container) e.getSource();
    }
    else {
      thisParentContainer = ( (Component) e.getSource()).getParent();
    }
    Container ancContainer = thisParentContainer;
    //Get the root parent.
    Container rootContainer = thisParentContainer;
    while (ancContainer != null) {
      rootContainer = ancContainer;
      ancContainer = ancContainer.getParent();
    }
    if (rootContainer != null) {
      //First disable ALL of the design modes for all available design panels.
      recurseSetDesignModes(rootContainer, false);
      // If the source has no parent, newparent starts as null and no design panel is enabled.
      Component newparent = ( (Component) e.getSource()).getParent();
      while (!(newparent instanceof HYAFDDesignPanel)) {
        if (newparent == null) { //Cannot find nearest parent, all parents are disabled.
          break;
        }
        newparent = newparent.getParent();
      }
      if (newparent != null) {
        ( (HYAFDDesignPanel) newparent).setDesignMode(true);
        //Translate the click point into the glass panel of the nearest design panel.
        Point glasspt = (Point) e.getPoint().clone();
        // Converting through screen coordinates maps the point even though the glass panel need
        // not be an ancestor of the source.
        SwingUtilities.convertPointToScreen(glasspt, (Component) e.getSource());
        SwingUtilities.convertPointFromScreen(glasspt,
                                              ( (HYAFDDesignPanel) newparent).getMyGlassPane().
                                              getGlassPanel());
        ( (HYAFDJHandle) ( (HYAFDDesignPanel) newparent).getMyGlassPane().getGlassPanel().
         getComponentAt(glasspt)).setSelected(true);
      }
    }
    else {
      return;
    }
  }

  /**
   * The mouse released event.
   * @param e The mouse event.
   **/
  public void mouseReleased(MouseEvent e) {
  }

  /**
   * The mouse exited event.
   * @param e The mouse event.
   **/
  public void mouseExited(MouseEvent e) {
  }

  /**
   * The mouse entered event.
   * @param e The mouse event.
   **/
  public void mouseEntered(MouseEvent e) {
  }

  /**
   * This recursion traverses through all of the child components and sets the design modes
   * of the design panels among them.
   * If a component has children (if it is instance of a Container)
   * then its subcomponents' properties are also modified.
   * @param c The component.
   * @param designmode The design mode to set.
   */
  static public void recurseSetDesignModes(Container c, boolean designmode) {
    // Post-order: a design panel's descendants are set before the panel itself, and nested panels
    // are reached through their parents.
    Component[] subcomps = c.getComponents();
    for (int k_ctr = 0; k_ctr < subcomps.length; k_ctr++) {
      if (subcomps[k_ctr] instanceof Container) {
        recurseSetDesignModes( (Container) subcomps[k_ctr], designmode);
        if (subcomps[k_ctr] instanceof HYAFDDesignPanel) {
          ( (HYAFDDesignPanel) subcomps[k_ctr]).setDesignMode(designmode);
        }
      }
    }
  }

  /**
   * Unhooks the mouse events of the container and of all its children,
   * skipping split pane dividers.
   */
  static public void unhookMouseEvents(Container c) {
    // Dividers are skipped together with their whole subtree, because neither branch below
    // recurses into them.
    if (!(c instanceof BasicSplitPaneDivider)) {
      // The cast picks the Component overload; without it this call would recurse into itself
      // forever.
      unhookMouseEvents( (Component) c);
    }
    Component[] subcomps = c.getComponents();
    for (int k_ctr = 0; k_ctr < subcomps.length; k_ctr++) {
      if (!(subcomps[k_ctr] instanceof BasicSplitPaneDivider) &&
          subcomps[k_ctr] instanceof Container) {
        unhookMouseEvents( (Container) subcomps[k_ctr]);
      }
      else if (! (subcomps[k_ctr] instanceof BasicSplitPaneDivider)) {
        unhookMouseEvents(subcomps[k_ctr]);
      }
    }
  }

  /**
   * All listeners are recorded before any is removed, so the indexes read from getListeners stay
   * valid while recording.
   */
  static public void unhookMouseEvents(Component c) {
    //This call returns ALL of the mouse listeners.
    for (int k_ctr = 0;
         k_ctr < c.getListeners( (mouseListenerClass == null) ?
                                mouseListenerClass = loadClass(
        "java.awt.event.MouseListener") :
                                mouseListenerClass).length; k_ctr++) {
      // A second call without a restore appends to the existing list, and any listener recorded
      // twice would also be restored twice.
      if (!unhookedMouseEvents.containsKey(c)) {
        unhookedMouseEvents.put(c, new ArrayList(c.getListeners( (mouseListenerClass == null) ?
            mouseListenerClass = loadClass(
            "java.awt.event.MouseListener") :
            mouseListenerClass).length));
      }
      ( (ArrayList) unhookedMouseEvents.get(c)).add(c.getListeners((mouseListenerClass == null) ?
          mouseListenerClass = loadClass(
          "java.awt.event.MouseListener") :
          mouseListenerClass)[k_ctr]);
    }
    // A component that had no mouse listeners and was never unhooked gets no map entry.
    if (unhookedMouseEvents.get(c) != null) {
      for (int k_ctr = 0; k_ctr < ( (ArrayList) unhookedMouseEvents.get(c)).size(); k_ctr++) {
        c.removeMouseListener( (MouseListener) ( (ArrayList) unhookedMouseEvents.get(c)).get(k_ctr));
      }
    }
    else {
      return;
    }
  }

  /**
   * Does nothing if c2 was never unhooked or has already been restored.
   */
  static public void restoreMouseEvents(Component c2) {
    //Re-adds the mouse listeners that were unhooked from this component.
    Component tempcomp = null;
    for (Enumeration e_ctr = unhookedMouseEvents.keys(); e_ctr.hasMoreElements(); ) {
      tempcomp = (Component) e_ctr.nextElement();
      if (tempcomp == c2) {
        for (int k_ctr = 0; k_ctr < ( (ArrayList) unhookedMouseEvents.get(tempcomp)).size(); k_ctr++) {
          tempcomp.addMouseListener( (MouseListener) ( (ArrayList) unhookedMouseEvents.get(tempcomp)).
                                    get(k_ctr));
        }
        //Now remove it.
        unhookedMouseEvents.remove(tempcomp);
        // Keys are unique, so the scan stops at the first match, right after its entry is removed.
        break;
      }
    }
  }

  static public void restoreMouseEvents() {
    Component c = null;
    for (Enumeration e_ctr = unhookedMouseEvents.keys(); e_ctr.hasMoreElements(); ) {
      c = (Component) e_ctr.nextElement();
      for (int k_ctr = 0; k_ctr < ( (ArrayList) unhookedMouseEvents.get(c)).size(); k_ctr++) {
        c.addMouseListener( (MouseListener) ( (ArrayList) unhookedMouseEvents.get(c)).get(k_ctr));
      }
    }
    // The map is cleared only after the enumeration ends, not entry by entry inside it.
    unhookedMouseEvents.clear();
  }

  /**
   * Each component loses the listener stored for it, whichever MouseOnComponent that was.
   */
  static public void removeDesignMouseListeners() {
    Component comp = null;
    for (Enumeration en_ctr = sourceToListenerMap.keys(); en_ctr.hasMoreElements(); ) {
      comp = (Component) en_ctr.nextElement();
      //Remove the design mouse listener on comp
      comp.removeMouseListener( (MouseListener) sourceToListenerMap.get(comp));
    }
    sourceToListenerMap.clear();
  }

  /**
   * Only mouseoncompref is removed, even though the map entry is dropped whatever listener it
   * held.
   */
  static public void removeDesignMouseListeners(Container c, MouseOnComponent mouseoncompref) {
    if (sourceToListenerMap.containsKey(c)) {
      //1. Remove MouseListeners on comp
      c.removeMouseListener(mouseoncompref);
      //2. Remove the mouseListener from the hashmap
      sourceToListenerMap.remove(c);
    }
    Component[] subcomps = c.getComponents();
    for (int k_ctr = 0; k_ctr < subcomps.length; k_ctr++) {
      if (subcomps[k_ctr] instanceof Container) {
        removeDesignMouseListeners( (Container) subcomps[k_ctr], mouseoncompref);
      }
      //1. Remove MouseListeners on comp
      if (sourceToListenerMap.containsKey(subcomps[k_ctr])) {
        subcomps[k_ctr].removeMouseListener(mouseoncompref);
        //2. Remove the mouseListener from the hashmap
        sourceToListenerMap.remove(subcomps[k_ctr]);
      }
    }
  }

  /**
   * c itself always gets the listener, but child HYAFDDesignPanels and their subtrees are skipped.
   */
  static public void addDesignMouseEvents(Container c,
                                          MouseOnComponent mouseoncompref
      ) {
    //If this object has not been added as a listener, then add it.
    if (!sourceToListenerMap.containsKey(c)) {
      c.addMouseListener(mouseoncompref);
      sourceToListenerMap.put(c, mouseoncompref);
    }
    Component[] subcomps = c.getComponents();
    for (int k_ctr = 0; k_ctr < subcomps.length; k_ctr++) {
      if (!(subcomps[k_ctr] instanceof HYAFDDesignPanel)) {
        if (subcomps[k_ctr] instanceof Container) {
          addDesignMouseEvents( (Container) subcomps[k_ctr], mouseoncompref);
        }
        //If the subcomponents, excluding HYAFDDesignPanel do not have mouseevent, then add it
        //to this mouse event.
        if (!sourceToListenerMap.containsKey(subcomps[k_ctr])) {
          subcomps[k_ctr].addMouseListener(mouseoncompref);
          sourceToListenerMap.put(subcomps[k_ctr], mouseoncompref);
        }
      }
    }
  }

  /** Returns a reference to the named class. */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Turns the checked exception into an unchecked error so it can be called inside an
      // expression.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
