package com.brinera.analyzer.gui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;

/**
 *
 * HYAActionGroup coordinates the enabling and disabling of a group of
 * actions.
 * @see IHYAActionGroupQuery
 * 
 */
public class HYAActionGroup {

	protected boolean               mEnabled;
	protected HYAActionGroup        mParentActionGroup;
	protected Vector                mChildGroupList;
	protected Vector                mActionList;
	protected IHYAActionGroupQuery  mActionGroupQuery;

	public HYAActionGroup(IHYAActionGroupQuery actionGroupQuery,
                      HYAActionGroup parentActionGroup,
					  boolean enabled) {

		mActionGroupQuery = actionGroupQuery;
		mActionList = new Vector();
		mChildGroupList = new Vector();
		mParentActionGroup = parentActionGroup;
		// The requested state is ANDed with the parent's, so a group never starts enabled under a
		// disabled parent.
		mEnabled = enabled && (parentActionGroup == null || parentActionGroup.isEnabled());
		if (parentActionGroup != null) {
			// The parent then pushes its own state onto this group, and the query is consulted
			// here already; a group created with false is disabled again afterwards.
			parentActionGroup.addChildGroup(this);
			if (!enabled)
				disable();
		}
	}

	public void addAction(Action action) {

		action.setEnabled(mEnabled && mActionGroupQuery.canEnable(this));
		mActionList.add(action);
	}

	public void addChildGroup(HYAActionGroup actionGroup) {

		// This cascades through the child's own actions and subgroups.
		actionGroup.setEnabled(mEnabled);
		mChildGroupList.add(actionGroup);
	}

	/**
	 *  Enables the actions of this group if the group is enabled and the
	 *  query allows it, otherwise disables them.
	 */
	protected void setActionsEnDis() {

        // The query is only consulted while the group is enabled.
        boolean doEnable = mEnabled && mActionGroupQuery.canEnable(this);
        
		Iterator nextAction = mActionList.iterator();
		while (nextAction.hasNext()) {
			Action action = (Action)nextAction.next();
			action.setEnabled(doEnable);
		}
	}

	/**
	 *  Passes the enabled state of this group on to its child groups.
	 */
	protected void setChildGroupsEnDis() {

		Iterator nextGroup = mChildGroupList.iterator();
		while (nextGroup.hasNext()) {
            HYAActionGroup childGroup = (HYAActionGroup)nextGroup.next();
			childGroup.setEnabled(mEnabled);
		}
	}

	/**
	 *  Enables the group, unless the parent group is disabled.
	 */
	public void enable() {

		if (mParentActionGroup != null) {
			// Enabling never overrides a disabled parent.
			mEnabled = mParentActionGroup.isEnabled();
		}
		else {
			mEnabled = true;
		}
		setActionsEnDis();
		setChildGroupsEnDis();
	}

	public void disable() {

		mEnabled = false;
		setActionsEnDis();
		setChildGroupsEnDis();
	}

	/**
	 *  Sets the Enabled attribute of the HYAActionGroup object
	 *
	 * @param  enabled  The new Enabled value
	 */
	public void setEnabled(boolean enabled) {

		if (enabled) {
			enable();
		}
		else {
			disable();
		}
	}

	/**
	 *  Gets the Enabled attribute of the HYAActionGroup object
	 *
	 * @return    The Enabled value
	 */
	public boolean isEnabled() {
		return mEnabled;
	}
}
