package com.brinera.analyzer.gui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;

/**
 * A tree of action groups in which a group counts as enabled only while its parent is.
 */
public class HYAActionGroup {

	protected boolean mEnabled;
	protected HYAActionGroup mParentActionGroup;
	protected Vector mChildGroupList;
	protected Vector mActionList;
	protected IHYAActionGroupQuery mActionGroupQuery;
	
	
	public HYAActionGroup( 	IHYAActionGroupQuery actionGroupQuery,
							HYAActionGroup parentActionGroup, 
							boolean enabled )
	{
		mActionGroupQuery = actionGroupQuery;
		mActionList = new Vector();
		mChildGroupList = new Vector();
		mParentActionGroup = parentActionGroup;
		/* enabled status is determined by enabled status of this and parent group */
		mEnabled = enabled && (mParentActionGroup == null || mParentActionGroup.isEnabled());
		
		// addChildGroup calls setEnabled on this group with the parent's state, which recomputes
		// mEnabled.
		if( parentActionGroup != null )
		{
			parentActionGroup.addChildGroup(this);
			if( !enabled )
				disable();
		}

	}

	public void addAction( Action a )
	{
		a.setEnabled( mEnabled && mActionGroupQuery.canEnable( this ) );
		mActionList.add( a );
	}

	public void addChildGroup( HYAActionGroup ag )
	{
		ag.setEnabled( mEnabled );
		mChildGroupList.add( ag );
	}

	/* set enable/disable status for all actions in list */
	protected void setActionsEnDis()
	{
		// canEnable is not called while the group is disabled, so the query object is needed only
		// when mEnabled is true.
		boolean en = mEnabled && mActionGroupQuery.canEnable( this );
		Iterator it = mActionList.iterator();
		while( it.hasNext() )
			((Action)it.next()).setEnabled(en);	
	}

	/* set enable/disable status for all groups in list */
	protected void setChildGroupsEnDis()
	{
		Iterator it = mChildGroupList.iterator();
		while( it.hasNext() )
			((HYAActionGroup)it.next()).setEnabled(mEnabled);	
	}

	/**
	 * Every child group is enabled too, whatever state it had before, as long as the parent allows
	 * it.
	 */
	public void enable()
	{
		/* a group can only be enabled if its parent is enabled */
		if (mParentActionGroup != null)
			mEnabled = mParentActionGroup.isEnabled();
		else
			mEnabled = true;
		setActionsEnDis();
		setChildGroupsEnDis();
		
	}
	
	/**
	 * Disabling cascades to all actions and to every descendant group.
	 */
	public void disable()
	{
		mEnabled = false;
		setActionsEnDis();
		setChildGroupsEnDis();
	}

	public void setEnabled( boolean e)
	{
		if( e )
			enable();
		else
			disable();
		
	}
	
	public boolean isEnabled()
	{
		return mEnabled;
	}
}
