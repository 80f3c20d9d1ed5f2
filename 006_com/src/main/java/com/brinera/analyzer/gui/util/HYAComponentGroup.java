package com.brinera.analyzer.gui.util;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class provides built in "support" for enabling and disabling of groups
 * of components.  Its primary function is to check the parent
 * group's enable/disable status and the local status for each component.
 */
public class HYAComponentGroup {

  protected boolean mEnabled=true;
  protected boolean mVisible=true;
  protected Vector mComponentList;
  protected Vector mChildGroupList;
  protected HYAComponentGroup mParentComponentGroup;

  /**
   * Build the structure for this component GUI group.
   *
   * @param ParentCompGroup The parent componet group or null if none.
   * @param Enabled Default enable state.
   * @param Visible  Default visible state.
   */
  public HYAComponentGroup(HYAComponentGroup ParentCompGroup, boolean Enabled, boolean Visible) {

     // Both lists must exist before this group registers with its parent, because addChildGroup
     // calls setEnabled, which iterates them.
     mComponentList = new Vector();
     mChildGroupList = new Vector();

     mParentComponentGroup = ParentCompGroup;
     mEnabled = Enabled;
     mVisible = Visible;

     // calc/set parent enable status
     if (ParentCompGroup != null) {
       // A group can start enabled or visible only if its parent is; a false flag on the parent
       // wins.
       mEnabled &= ParentCompGroup.isEnabled();
       mVisible &= ParentCompGroup.isVisible();
       ParentCompGroup.addChildGroup(this);
       setEnabled(Enabled && ParentCompGroup.isEnabled());
     }
  }

  /**
   * Build the structure for this component GUI group where both enabled and visible
   * are automatically set to true.
   *
   * @param ParentComponentGroup
   */
  public HYAComponentGroup (HYAComponentGroup ParentComponentGroup) {

    this(ParentComponentGroup, true, true);
  }

  public void addComponent(Component comp) {

    // New components take the group's enabled state; their visibility is left as it is.
    comp.setEnabled(mEnabled);
    mComponentList.add(comp);
  }

  /**
   * Add a child compenent group to this group.  This is provided for nesting capabilities.
   * 
   */
  public void addChildGroup(HYAComponentGroup CompGroup) {

    // The child is forced to this group's enabled state; enabling it still defers to the child's
    // own parent.
    CompGroup.setEnabled(mEnabled);
    mChildGroupList.add(CompGroup);
  }

  // Update the enabled state of all components in the group.
  protected void setComponentsEnDis() {

    boolean enable = mEnabled;
    Component comp;

    Iterator iter = mComponentList.iterator();
    while (iter.hasNext()) {
      comp = (Component) iter.next();
      comp.setEnabled(enable);
    }
  }

  protected void setComponentsShowHide() {

    boolean visible = mVisible;
    Component comp;

    Iterator iter = mComponentList.iterator();
    while (iter.hasNext()) {
      comp = (Component) iter.next();
      comp.setVisible(visible);
    }
  }

  protected void setChildGroupsEnDis() {
    HYAComponentGroup ChildGroup;
    Iterator iter = mChildGroupList.iterator();
    while (iter.hasNext()) {
      ChildGroup = (HYAComponentGroup) iter.next();
      ChildGroup.setEnabled(mEnabled);
    }
  }

  protected void setChildGroupsShowHide() {
    HYAComponentGroup ChildGroup;
    Iterator iter = mChildGroupList.iterator();
    while (iter.hasNext()) {
      ChildGroup = (HYAComponentGroup) iter.next();
      ChildGroup.setVisible(mVisible);
    }
  }

  /**
   * Enable the group of components.
   */
  public void enable() {

    // Enabling never overrides a disabled parent. It also re-enables every descendant group,
    // whatever state each had before.
    if (mParentComponentGroup != null)
      mEnabled = mParentComponentGroup.isEnabled();
    else
      mEnabled = true;
    setComponentsEnDis();
    setChildGroupsEnDis();
  }

  /**
   * Disable the group of components.
   */
  public void disable() {

    // Disabling cascades to all components and every descendant group.
    mEnabled = false;
    setComponentsEnDis();
    setChildGroupsEnDis();
  }

  /**
   * Show the group of components.
   */
  public void show() {
    // Same rule as enable: visibility is capped by the parent, and showing cascades to all
    // descendants.
    if (mParentComponentGroup != null)
      mVisible = mParentComponentGroup.isVisible();
    else
     mVisible = true;
    setComponentsShowHide();
    setChildGroupsShowHide();
  }

  /**
   * Hide the group of components.
   */
  public void hide() {

    mVisible = false;
    setComponentsShowHide();
    setChildGroupsShowHide();
  }

  public void setEnabled(boolean value) {
    if (value) enable();
    else disable();
  }

  public void setVisible(boolean value) {
    if (value) show();
    else hide();
  }

  /**
   * Status method returns true if the components in this group are enabled, else false.
   */
  public boolean isEnabled() {
    return mEnabled;
  }

  public boolean isVisible() {
    return mVisible;
  }
}
