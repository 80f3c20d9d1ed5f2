/*
 * Keeps a tree of groups, each holding AWT components whose enabled and visible states are
 * switched together. A group is never enabled or shown while its parent is not, because enable()
 * and show() take the parent's current state instead of true. Each change is pushed to the group's
 * own components and then to each child group, which repeats the same steps. A child joins its
 * parent from inside its own constructor.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

/**
 * Support for grouping components that need to be enabled/disabled or hidden/shown together on a java swing applet.
 *
 */
public class HYAComponentGroup {
	protected HYAComponentGroup mParentComponentGroup;
	protected boolean mEnabled = true;
	protected boolean mVisible = true;
	protected Vector mChildGroupList;
	protected Vector mComponentList = new Vector();

	public HYAComponentGroup(HYAComponentGroup parentComponentGroup, boolean enabled, boolean vis) {
		mChildGroupList = new Vector();
		mParentComponentGroup = parentComponentGroup;
		mEnabled = enabled;
		mVisible = vis;
		if (parentComponentGroup != null) {
			mEnabled = mEnabled && parentComponentGroup.isEnabled();
			mVisible = mVisible && parentComponentGroup.isVisible();
			parentComponentGroup.addChildGroup(this);
			// addChildGroup has just set this group to the parent's state, which would turn a
			// child made with enabled false back on under an enabled parent; this call restores
			// the requested state.
			setEnabled(enabled && parentComponentGroup.isEnabled());
		}
	}
	public HYAComponentGroup(HYAComponentGroup parentComponentGroup) {
		this(parentComponentGroup, true, true);
	}
	/**
	 * Only the enabled state is applied here; a new component's visibility changes on the group's
	 * next show or hide.
	 */
	public void addComponent(Component c) {
		c.setEnabled(mEnabled);
		mComponentList.add(c);
	}
	public void addChildGroup(HYAComponentGroup group) {
		group.setEnabled(mEnabled);
		mChildGroupList.add(group);
	}
	protected void setComponentsEnDis() {
		boolean doEnable = mEnabled;
		Iterator nextComponent = mComponentList.iterator();
		while (nextComponent.hasNext()) {
			Component c = (Component) nextComponent.next();
			c.setEnabled(doEnable);
		}
	}
	protected void setComponentsShowHide() {
		boolean doShow = mVisible;
		Iterator nextComponent = mComponentList.iterator();
		while (nextComponent.hasNext()) {
			Component c = (Component) nextComponent.next();
			c.setVisible(doShow);
		}
	}
	protected void setChildGroupsEnDis() {
		Iterator nextGroup = mChildGroupList.iterator();
		while (nextGroup.hasNext()) {
			HYAComponentGroup childGroup = (HYAComponentGroup) nextGroup.next();
			childGroup.setEnabled(mEnabled);
		}
	}
	protected void setChildGroupsShowHide() {
		Iterator nextGroup = mChildGroupList.iterator();
		while (nextGroup.hasNext()) {
			HYAComponentGroup childGroup = (HYAComponentGroup) nextGroup.next();
			childGroup.setVisible(mVisible);
		}
	}
	/**
	 * Every child group is re-enabled as well, including one that had been disabled on its own.
	 */
	public void enable() {
		if (mParentComponentGroup != null) {
			mEnabled = mParentComponentGroup.isEnabled();
		} else {
			mEnabled = true;
		}
		setComponentsEnDis();
		setChildGroupsEnDis();
	}
	public void disable() {
		mEnabled = false;
		setComponentsEnDis();
		setChildGroupsEnDis();
	}
	public void show() {
		if (mParentComponentGroup != null) {
			mVisible = mParentComponentGroup.isVisible();
		} else {
			mVisible = true;
		}
		setComponentsShowHide();
		setChildGroupsShowHide();
	}
	public void hide() {
		mVisible = false;
		setComponentsShowHide();
		setChildGroupsShowHide();
	}
	public void setEnabled(boolean enabled) {
		if (enabled) {
			enable();
		} else {
			disable();
		}
	}
	public void setVisible(boolean vis) {
		if (vis) {
			show();
		} else {
			hide();
		}
	}
	public boolean isEnabled() {
		return mEnabled;
	}
	public boolean isVisible() {
		return mVisible;
	}
}
