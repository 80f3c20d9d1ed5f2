package com.brinera.analyzer.gui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;

/**
 * A tree of groups that switch actions on and off together. A group counts as enabled only when
 * its own flag and its parent's are both set, and disabling a group disables its whole subtree.
 */
public class ActionGroup {
  /** Enabled state */
  protected boolean enabled;
  
  /** Parent group */
  protected ActionGroup parent;
  
  /** Hierarchy */
  protected Vector children;
  
  /** actions on group */
  protected Vector actions;
  
  /** Filter to be used to be fired to see if group should be enabled or disabled */
  protected NodeFilter enabler;

  /**
   * Creates an action group.
   * @param filter NodeFilter
   * @param parent ActionGroup
   * @param enabled boolean
  */
  public ActionGroup(NodeFilter filter, ActionGroup parent, boolean enabled) { 
    this.enabler = filter; 

    this.actions = new Vector();
    this.children = new Vector();
  
    this.parent = parent;
    // A null parent counts as enabled.
    this.enabled = (enabled && (parent == null || parent.isEnabled()));
    
    // addChild re-derives this group's state from the parent, so a false enabled argument is
    // applied again afterwards. The filter must be non-null whenever the group ends up enabled.
    if (parent!=null) 
      parent.addChild(this);      
    if (!enabled)
      disable();
  }

  /**
   * Method addAction
   * @param a Action
  */
  public void addAction(Action a) { 
    // A new action takes the group flag as it is, without asking the filter.
    a.setEnabled(enabled);
    actions.add(a); 
  }

  /**
   * Method addChild
   * @param child ActionGroup
  */
  public void addChild(ActionGroup child) {   
    child.setEnabled2(enabled);
    children.add(child);   
  }

  /**
   * Method updateEnabled.
  */
  protected void updateEnabled() {    
    // The filter is consulted only while the group is enabled. With the flag false, accepts is
    // never called.
    boolean e = (enabled && enabler.accepts(this));

    Iterator i = actions.iterator();
    while (i.hasNext()) ((Action)i.next()).setEnabled(e);  
  }

  /**
   * Method updateChildren.
  */
  protected void updateChildren() {    
    // Children get this group's flag. true makes each child re-derive its state from its parent,
    // and false disables it.
    Iterator i = children.iterator();
    while (i.hasNext()) ((ActionGroup)i.next()).setEnabled2(enabled);  
  }

  /**
   * Restore enabled property from parent
  */
  public void resetEnabled() {    
    //Derive it from parent
    if (parent!=null) enabled = parent.isEnabled();
    else enabled = true;      
   
    updateEnabled(); //Update this one
    updateChildren(); //Update children
  }

  /**
   * Disable this group (all children inherit disable)
  */
  public void disable() { 
    enabled = false;      
    updateEnabled(); //Update this one   
    updateChildren(); //Update children
  }

  /**
   * Enable/Disable
   * @param x boolean
  */
  public void setEnabled2(boolean x) { if (x) resetEnabled(); else disable(); }

  /**
   * Returns enabled state
   * @return boolean
  */
  public boolean isEnabled() { return enabled; }
}
