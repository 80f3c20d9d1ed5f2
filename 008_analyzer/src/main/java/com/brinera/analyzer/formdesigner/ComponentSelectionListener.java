/*
 * Turns clicks inside nested form-design panes into one active designer, and keeps static records
 * of mouse listeners so they can be taken off components while designing and put back later. A
 * click first clears design mode on every DesignRootPane below the window's topmost ancestor. It
 * then enables design mode on the pane that should own the click and selects the matching
 * HYAFDJHandle in that pane's glass panel. registerListener and unregisterListener walk a
 * component tree and track the components they touch in registeredListeners. suspendMouseListeners
 * moves existing listeners into savedListeners, and only resumeComponentListeners or
 * resumeAllListeners add them back.
 */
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

public class ComponentSelectionListener implements MouseListener{
    
    /**
     * The pane whose own content and glass panels mouseClicked treats as a special click source,
     * and whose handle gets selected in the enclosing designer.
     */
    DesignRootPane designPanel = null;
    
    // components carrying a selection listener, mapped to that listener
    public static Hashtable registeredListeners = new Hashtable();
    // mouse listeners taken off components while designing, kept to be restored later
    public static Hashtable savedListeners = new Hashtable();
    
    public ComponentSelectionListener(DesignRootPane comp) {
        designPanel = comp;
    }

    public void mousePressed(MouseEvent e) {
    }
    
    /**
     * The MouseListener class object, loaded on first use in suspendComponentListeners and reused
     * after that.
     */
    static Class listenerClass;
    
    /**
     * The same instance is added to many components, so the event source decides the path. A click
     * on this pane's own content or glass panel selects this pane in the nearest enclosing
     * designer. A click anywhere else activates the DesignRootPane holding the clicked component
     * and selects the handle under the pointer.
     */
    public void mouseClicked(MouseEvent e) {
        
        if ((designPanel.getContentPanel().getPanel() == e.getSource()) || (designPanel.getGlassPanel().getGlassPanel() == e.getSource())){
            
            // Climb to the topmost ancestor so the reset below reaches every DesignRootPane in the
            // window.
            Container parent = ((Component)e.getSource()).getParent();
            Container child = parent.getParent();
            
            while (child != null){
                parent = child;
                child = child.getParent();
            }
            
            setDesignModeRecursive(parent, false);
            
            // The search starts at this pane's parent, so the nearest DesignRootPane above this
            // one becomes active, never this pane itself.
            Component comp = designPanel.getParent();
            DesignRootPane parentPane = null;
            
            while (comp != null){
                if (comp instanceof DesignRootPane){
                    ((DesignRootPane)comp).setDesignMode(true);
                    parentPane = (DesignRootPane)comp;
                    break;
                }else {
                    comp = comp.getParent();
                }
            }
            
            if (parentPane != null){
                // Clear every handle in the enclosing glass panel, then reselect only handles
                // bound to this pane.
                Component compList[] = parentPane.getGlassPanel().getGlassPanel().getComponents();
                for (int i = 0; i < compList.length; i++){
                    if (compList[i] instanceof HYAFDJHandle){
                        ((HYAFDJHandle)compList[i]).setSelected(false);
                        if (((HYAFDJHandle)compList[i]).getBoundComponent() == designPanel)
                            ((HYAFDJHandle)compList[i]).setSelected(true);
                    }
                }
            }
            
        }else {
            
            Container parent = null;
            if (((Component)e.getSource()).getParent() == null && (e.getSource() instanceof Container)){
                parent = (Container)e.getSource();
            }else {
                parent = ((Component)e.getSource()).getParent();
            }
            Container child = parent;
            
            while (child != null){
                parent = child;
                child = child.getParent();
            }
            
            // parent is null only when the source has no parent and is not a Container; nothing
            // then changes.
            if (parent != null){
                
                setDesignModeRecursive(parent, false);
                Component comp = ((Component)e.getSource()).getParent();
                
                // The climb begins at the source's parent, so a click on a DesignRootPane itself
                // activates the one enclosing it.
                while (!(comp instanceof DesignRootPane) && (comp != null)){
                    comp = comp.getParent();
                }
                
                if (comp != null){
                    ((DesignRootPane)comp).setDesignMode(true);
                    
                    // The point is cloned because the conversion helpers change it in place.
                    // Passing through screen coordinates maps the click into the glass panel even
                    // when the two components share no direct parent link.
                    Point points = (Point)e.getPoint().clone();
                    SwingUtilities.convertPointToScreen(points,(Component)e.getSource());
                    SwingUtilities.convertPointFromScreen(points, ((DesignRootPane)comp).getGlassPanel().getGlassPanel());
                    
                    // Only the handle under the pointer is selected; in this path other handles
                    // keep their state.
                    Component compOfInterest = (Component)((DesignRootPane)comp).getGlassPanel().getGlassPanel()
                    .getComponentAt(points);
                    
                    if (compOfInterest instanceof HYAFDJHandle)
                        ((HYAFDJHandle)compOfInterest).setSelected(true);
                }
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    /**
     * Depth first: a DesignRootPane's descendants are set before the pane itself. The container
     * passed in is never changed itself, and non-Container children are skipped.
     */
    public static void setDesignModeRecursive(Container comp,boolean isDesign){
        
        Component comps[] = comp.getComponents();
        
        for (int i = 0; i < comps.length; i++){
            if (comps[i] instanceof java.awt.Container){
                setDesignModeRecursive((Container)comps[i],isDesign);
                  if (comps[i] instanceof DesignRootPane)
                    ((DesignRootPane)comps[i]).setDesignMode(isDesign);
            }
        }
                
    }
    
    /**
     * Split-pane dividers are skipped both as the starting container and as children, so their own
     * mouse listeners stay attached.
     */
    public static void suspendMouseListeners(Container comp){
        if (!(comp instanceof BasicSplitPaneDivider)){
            suspendComponentListeners(comp);
        }
        
        Component comps[] = comp.getComponents();
        
        for (int i = 0; i < comps.length; i++){
            if ((!(comps[i] instanceof javax.swing.plaf.basic.BasicSplitPaneDivider)) && 
            (comps[i] instanceof java.awt.Container)){
                suspendMouseListeners((Container)comps[i]);
            }else if ( (!(comps[i] instanceof javax.swing.plaf.basic.BasicSplitPaneDivider))){
                suspendComponentListeners(comps[i]);
            }
        }
    }
    
    /**
     * Appends each current mouse listener to this component's list in savedListeners, creating the
     * list only when at least one exists, then detaches everything in that list. A component with
     * no mouse listeners gets no entry. A second call appends newly added listeners to the same
     * list, so one resume restores both batches.
     */
    public static void suspendComponentListeners(java.awt.Component comp){
        
        java.awt.event.MouseListener listener[] = null;
        listener = (java.awt.event.MouseListener[])comp.getListeners(listenerClass==null ?
        (listenerClass = loadClass("java.awt.event.MouseListener")) : listenerClass);
        for (int g = 0; g < listener.length; g++){
            if (!savedListeners.containsKey(comp))
                savedListeners.put(comp,new ArrayList(comp.getListeners(listenerClass==null ? 
                (listenerClass = loadClass("java.awt.event.MouseListener")) : listenerClass).length));
            
            ((ArrayList)savedListeners.get(comp)).add(
            (java.awt.event.MouseListener)(comp.getListeners(listenerClass==null ? 
            (listenerClass = loadClass("java.awt.event.MouseListener")) : listenerClass)[g]));
            
        }
        
        // Removing a listener that is no longer attached has no effect, so repeating earlier
        // entries is harmless.
        if (savedListeners.get(comp) != null){
            for (int i = 0; i < ((ArrayList)savedListeners.get(comp)).size(); i++){
                comp.removeMouseListener((MouseListener)((ArrayList)savedListeners.get(comp)).get(i));
            }
        }
    }
    
    /**
     * Finds the key by reference and re-adds its listeners in saved order. It then drops the
     * entry, so a second resume does nothing. The loop stops right after removing the entry, so
     * the enumeration is never advanced past a changed table.
     */
    public static void resumeComponentListeners(java.awt.Component comp){
        Enumeration keyTable = savedListeners.keys();
        while (keyTable.hasMoreElements()){
            java.awt.Component key = (java.awt.Component)keyTable.nextElement();
            if (key == comp){
                for (int i = 0; i < ((ArrayList)savedListeners.get(key)).size(); i++){
                    key.addMouseListener((java.awt.event.MouseListener)(((ArrayList)savedListeners.get(key)).get(i)));
                }
                savedListeners.remove(key);
                break;
            }
        }
    }
    
    /**
     * Every saved list is restored before the table is emptied.
     */
    public static void resumeAllListeners(){
        Enumeration keyTable = savedListeners.keys();
        while (keyTable.hasMoreElements()){
            java.awt.Component key = (java.awt.Component)keyTable.nextElement();
            for (int i = 0; i < ((ArrayList)savedListeners.get(key)).size(); i++){
                key.addMouseListener((java.awt.event.MouseListener)((ArrayList)savedListeners.get(key)).get(i));
            }
        }
        savedListeners.clear();
        
    }
    
    /**
     * Removes the listener stored for each key, which may not be the adapter given to
     * unregisterListener.
     */
    public static void removeAllRegistered(){
        Enumeration keyTable = registeredListeners.keys();
        while (keyTable.hasMoreElements()){
            java.awt.Component key = (java.awt.Component)keyTable.nextElement();
            key.removeMouseListener((MouseListener)registeredListeners.get(key));
        }
        registeredListeners.clear();
    }
    
    /**
     * The adapter passed in is what gets removed, not the stored one, so the two must match.
     * Container children are cleared by the recursive call, so the check after it only catches
     * plain components.
     */
    public static void unregisterListener(Container comp, ComponentSelectionListener mouseAdapter){
        
        if(registeredListeners.containsKey(comp)){
            comp.removeMouseListener(mouseAdapter);
            registeredListeners.remove(comp);
        }
        
        Component comps[] = comp.getComponents();
        
        for (int i = 0; i < comps.length; i++){
            
            if (comps[i] instanceof Container){
                unregisterListener((Container)comps[i],mouseAdapter);
            }
            
            
            if (registeredListeners.containsKey(comps[i])){
                comps[i].removeMouseListener(mouseAdapter);
                registeredListeners.remove(comps[i]);
            }
        }
        
    }
    
    /**
     * Nested DesignRootPane children are neither registered nor descended into, so each nested
     * designer keeps its own listeners. A component already in the table keeps its first stored
     * listener.
     */
    public static void registerListener(Container comp, ComponentSelectionListener mouseAdapter){
        
        if (!registeredListeners.containsKey(comp)){
            comp.addMouseListener(mouseAdapter);
            registeredListeners.put(comp,mouseAdapter);
        }
        
        Component comps[] = comp.getComponents();
        
        for (int i = 0; i < comps.length; i++){
            
            if (!(comps[i] instanceof DesignRootPane)){
                
            
            if (comps[i] instanceof Container){
                registerListener((Container)comps[i],mouseAdapter);
            }
            
            
            // A Container child was already added by the recursion, so this effectively registers
            // only non-Container components.
            if (!registeredListeners.containsKey(comps[i])){
                comps[i].addMouseListener(mouseAdapter);
                registeredListeners.put(comps[i],mouseAdapter);
            }
                
            }
            
        }
        
    }
    
    /**
     * Missing classes surface as the unchecked NoClassDefFoundError, so callers need no throws
     * clause.
     */
    static  Class loadClass(String className) {
        try {
        return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
        }
        }
    
}
