/*
 * Makes form-designer panels selectable by mouse clicks. A shared listener is attached across a
 * component tree; a click turns off design mode on every design panel under the window root, turns
 * it on for the nearest enclosing design panel, and selects the matching handle on that panel's
 * glass layer. Two static tables hold state for all instances: which components carry the design
 * listener, and which of a component's own mouse listeners were taken off. restoreMouseEvents can
 * only put back what unhookMouseEvents saved earlier.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.usersession_base.AnalyzerClient;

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

public class MouseOnComponent implements MouseListener {

    /**
     * The design panel this listener serves; a click on its content or glass panel selects it
     * within its parent design panel.
     */
    HYAFDDesignPanel designPanelRef = null;
    /**
     * Maps each component given the design listener to that listener, so addDesignMouseEvents
     * never adds it twice.
     */
    public static Hashtable sourceToListenerMap = new Hashtable();
    /**
     * Maps a component to the ArrayList of mouse listeners removed from it, kept until restored.
     */
    public static Hashtable unhookedMouseEvents = new Hashtable();

    /**
     * Filled on first use and passed to getListeners as the listener type.
     */
    static Class mouseListenerClass;

    public MouseOnComponent(HYAFDDesignPanel designPanelRef) {
        this.designPanelRef = designPanelRef;
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        //Top most parent.
        Container topLevelParent = null;
        // Case one: the click landed on this panel's own content or glass panel.
        if (designPanelRef.getMyContentPane().getContentPanel() == e.getSource()
            || designPanelRef.getMyGlassPane().getGlassPanel() == e.getSource()) {

            // Climbs to the outermost container so every design panel beneath it is cleared first.
            topLevelParent = ((Component) e.getSource()).getParent();
            while (topLevelParent.getParent() != null) {
                topLevelParent = topLevelParent.getParent();
            }
            recurseSetDesignModes(topLevelParent, false);
            //Set the whole parent window as not selected.

            //Put the nearest enclosing design panel into design mode.
            Component c = designPanelRef.getParent();

            // Stays null when this panel has no enclosing design panel, and then no handle is
            // selected.
            HYAFDDesignPanel parentDesignPanel = null;
            while (c != null) {
                if (c instanceof HYAFDDesignPanel) {
                    ((HYAFDDesignPanel) c).setDesignMode(true);
                    parentDesignPanel = (HYAFDDesignPanel) c;
                    break; //We dont care for other intervening design pans.
                }
                c = c.getParent();
            }

            //code to select single component and to deselect others.
            if (parentDesignPanel != null) {
                Component[] components =
                        parentDesignPanel.getMyGlassPane().getGlassPanel().getComponents();

                // Each handle is deselected, and only handles bound to designPanelRef are selected
                // again.
                for (int i = 0; i < components.length; i++) {

                    if (components[i] instanceof HYAFDJHandle) {
                        ((HYAFDJHandle) components[i]).setSelected(false);

                        if (((HYAFDJHandle) components[i]).getBoundComponent() == designPanelRef) {
                            ((HYAFDJHandle) components[i]).setSelected(true);
                        }
                    }
                }
            }

        } else {
            // Case two: the click came from some other component inside a panel.
            topLevelParent = null;
            // A source with no parent is itself the root, provided it is a container.
            if (((Component) e.getSource()).getParent() == null) {
                if (e.getSource() instanceof Container)
                    topLevelParent = (Container) e.getSource();
            } else {
                topLevelParent = ((Component) e.getSource()).getParent();
            }
            Container parent = topLevelParent;
            while (parent != null) {
                topLevelParent = parent;
                parent = parent.getParent();
            }

            if (topLevelParent != null) {
                //Set all desing mode to false for all design panels.
                recurseSetDesignModes(topLevelParent, false);

                // Search upward for the first design panel; if there is none, return with all
                // panels already cleared.
                Component c = ((Component) e.getSource()).getParent();

                while (!(c instanceof HYAFDDesignPanel)) {
                    if (c == null) {
                        break;
                    }
                    c = c.getParent();
                }

                if (c != null) {
                    ((HYAFDDesignPanel) c).setDesignMode(true);
                } else {
                    return;
                }

                // The screen conversions change the point in place, so a copy is used.
                Point p = (Point) e.getPoint().clone();

                // A round trip through screen space maps the click into glass-panel coordinates.
                // For example, with the source at screen (140,130) and the glass panel at
                // (100,100), (5,5) becomes (45,35). The cast that follows requires a handle to lie
                // under that point.
                SwingUtilities.convertPointToScreen(p, (Component) e.getSource());
                SwingUtilities.convertPointFromScreen(p,
                    ((HYAFDDesignPanel) c).getMyGlassPane().getGlassPanel()); //Get relatoive comp.

                ((HYAFDJHandle) ((HYAFDDesignPanel) c).getMyGlassPane().getGlassPanel().getComponentAt(p)).setSelected(
                    true);

            }
        }
    }

    /**
     * Depth-first: a panel's children are set before the panel itself, and the root c is never
     * changed, only its descendants.
     */
    public static void recurseSetDesignModes(Container c, boolean setTo) {
        Component[] components = c.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof Container) {
                recurseSetDesignModes((Container) components[i], setTo);
                if (components[i] instanceof HYAFDDesignPanel) {
                    ((HYAFDDesignPanel) components[i]).setDesignMode(setTo);
                }
            }
        }
    }

    /**
     * Unhooks listeners on c and its whole subtree, but split-pane dividers keep theirs and are
     * not descended into when met as children.
     */
    public static void unhookMouseEvents(Container c) {

        if (!(c instanceof BasicSplitPaneDivider)) {
            unhookMouseEvents((Component) c);
        }

        Component[] components = c.getComponents();
        for (int i = 0; i < components.length; i++) {

            // The Container branch recurses, and that call unhooks the child itself.
            if (!(components[i] instanceof BasicSplitPaneDivider)
                && components[i] instanceof Container) {
                unhookMouseEvents((Container) components[i]);

            } else if (!(components[i] instanceof BasicSplitPaneDivider)) {

                unhookMouseEvents(components[i]);
            }
        }
    }

    /**
     * Acts only when AnalyzerClient.JDK13 is true; otherwise c is left as it is. Listeners are
     * first copied into the saved list and only then removed, so removal cannot shift the indexes
     * being read.
     */
    public static void unhookMouseEvents(Component c) {

        //Remember and remove all mouse listeners of the component.
        if (AnalyzerClient.JDK13) {

            // getListeners is called again on each pass; the ternary loads and caches the class
            // the first time.
            for (int i = 0;
                i
                    < c.getListeners(mouseListenerClass == null
                    ? (mouseListenerClass =
                    loadClass("java.awt.event.MouseListener"))
                    : mouseListenerClass).length;
                i++) {
                if (!unhookedMouseEvents.containsKey(c)) {
                    unhookedMouseEvents.put(c,
                        new ArrayList(c.getListeners(mouseListenerClass
                                == null
                                ? (mouseListenerClass =
                                loadClass("java.awt.event.MouseListener"))
                                : mouseListenerClass).length));
                }
                ((ArrayList) unhookedMouseEvents.get(c)).add(c.getListeners(mouseListenerClass
                        == null
                        ? (mouseListenerClass =
                        loadClass("java.awt.event.MouseListener"))
                        : mouseListenerClass)[i]);
            }
            // Removes every listener in the saved list, including any saved by an earlier call for
            // the same component.
            if (unhookedMouseEvents.get(c) != null) {
                for (int i = 0; i < ((ArrayList) unhookedMouseEvents.get(c)).size(); i++) {
                    c.removeMouseListener((MouseListener) ((ArrayList) unhookedMouseEvents.get(c)).get(
                        i));
                }
            }

        } else {
            return;
        }
    }

    /**
     * Re-adds c's saved listeners and drops its entry. Keys are compared by identity, and a
     * component that was never unhooked is left alone.
     */
    public static void restoreMouseEvents(Component c) {
        Component restoreComp = null;
        Enumeration keys = unhookedMouseEvents.keys();
        while (keys.hasMoreElements()) {
            restoreComp = (Component) keys.nextElement();
            if (restoreComp == c) {
                for (int i = 0; i < ((ArrayList) unhookedMouseEvents.get(restoreComp)).size();
                    i++) {
                    restoreComp.addMouseListener((MouseListener) ((ArrayList) unhookedMouseEvents.get(
                        restoreComp)).get(i));
                }
                // Keys are unique, so the search can stop at the first match.
                unhookedMouseEvents.remove(restoreComp);
                break;
            }
        }
    }

    /**
     * Restores every unhooked component. The table is cleared once, after the loop, rather than
     * entry by entry while it is being enumerated.
     */
    public static void restoreMouseEvents() {
        Component restoreComp = null;
        Enumeration keys = unhookedMouseEvents.keys();
        while (keys.hasMoreElements()) {
            restoreComp = (Component) keys.nextElement();
            for (int i = 0; i < ((ArrayList) unhookedMouseEvents.get(restoreComp)).size(); i++) {
                restoreComp.addMouseListener((MouseListener) ((ArrayList) unhookedMouseEvents.get(
                    restoreComp)).get(i));
            }
        }
        unhookedMouseEvents.clear();
    }

    /**
     * Removes every recorded design listener, whatever tree it was added to.
     */
    public static void removeDesignMouseListeners() {

        Component source = null;
        MouseListener listener = null;

        Enumeration keys = sourceToListenerMap.keys();
        while (keys.hasMoreElements()) {
            source = (Component) keys.nextElement();
            listener = (MouseListener) sourceToListenerMap.get(source);
            source.removeMouseListener(listener);
        }
        sourceToListenerMap.clear();
    }

    /**
     * Detaches mouseOnComponent from c and its descendants. An entry is dropped whatever listener
     * it maps to, but only the given instance is removed from the component.
     */
    public static void removeDesignMouseListeners(Container c, MouseOnComponent mouseOnComponent) {
        if (sourceToListenerMap.containsKey(c)) {
            c.removeMouseListener(mouseOnComponent);
            sourceToListenerMap.remove(c);
        }
        Component[] components = c.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof Container) {
                removeDesignMouseListeners((Container) components[i], mouseOnComponent);
            }
            // Covers children that are not containers; container children were handled in the
            // recursive call.
            if (sourceToListenerMap.containsKey(components[i])) {
                components[i].removeMouseListener(mouseOnComponent);
                sourceToListenerMap.remove(components[i]);
            }
        }
    }

    /**
     * Attaches the listener to c and all descendants except nested design panels and their
     * subtrees. These keep the listeners they are given when addDesignMouseEvents is called on
     * them directly.
     */
    public static void addDesignMouseEvents(Container c, MouseOnComponent mouseOnComponent) {
        if (!sourceToListenerMap.containsKey(c)) {
            c.addMouseListener(mouseOnComponent);
            sourceToListenerMap.put(c, mouseOnComponent);
        }
        Component[] components = c.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDDesignPanel) {
                //dont deselect design panels
            } else {
                if (components[i] instanceof Container) {
                    addDesignMouseEvents((Container) components[i], mouseOnComponent);
                }

                if (!sourceToListenerMap.containsKey(components[i])) {
                    components[i].addMouseListener(mouseOnComponent);
                    sourceToListenerMap.put(components[i], mouseOnComponent);
                }
            }
        }
    }

    /**
     * Turns the checked exception into an error so the call can sit inside the ternary expressions
     * above.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
