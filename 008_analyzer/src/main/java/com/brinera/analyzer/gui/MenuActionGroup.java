/*
 * Keeps an ordered list of Swing actions for one menu item and an optional explicit default,
 * falling back to the first added action.
 */
package com.brinera.analyzer.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 *	ActionGroup class which is designed to house the actions for a menu item.
 */
public class MenuActionGroup implements ActionRegistry
{
	private ArrayList actions = new ArrayList();
	private Action defaultAction;

	public void setDefaultAction(Action a)
	{
		defaultAction = a;
	}

	public void clearActions()
	{
		actions.clear();
	}

	public List getActions()
	{
		return actions;
	}

	public void addAction(Action a)
	{
		actions.add(a);
	}

	public Action getDefaultAction()
	{
		// Returns null only when no default was set and the list is empty.
		if(defaultAction == null)
		{
			if(actions.size() > 0)
				return (Action)actions.get(0);
		}
		else
		{
			return defaultAction;
		}

		return null;
	}
}
