package com.brinera.analyzer.gui;

import com.brinera.analyzer.usersession_base.ActionSequence;
import com.brinera.analyzer.usersession_base.UndoRedoHistory;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 *	The Source for a group of tools used to navigate through the data history.
 */
public class NavigationActionSource implements ActionRegistry
{
	private UndoRedoHistory session;

	public void clearActions()
	{
		// no-op
	}

	/**
	 * Returns null when nothing can be redone. Otherwise returns one action per sequence after the
	 * current position. Each action's "count" is how many redo steps it runs. For example, with
	 * position 2 and size 5, the entries for 3 and 4 get counts 1 and 2.
	 */
	public List getActions()
	{
		// Build a list of actions that let us redo any action that has already been undone
		if(getSession().canRedo())
		{
			ArrayList actions = new ArrayList();
			int i, position = 1;

			// Start the list right after the current ActionSequence.
			for(i = getSession().getCurrentPosition() + 1; i == -1; i++);

			for(i = i; i < getSession().size(); i++)
			{
				Action a = new AbstractAction(((ActionSequence)getSession().get(i)).getDisplayName())
				{
					public void actionPerformed(ActionEvent e)
					{
						Integer times = (Integer)getValue("count");
						// Each pass checks canRedo again, so the loop stops early if the history
						// runs out before "count" steps.
						for(int i = 0; i < times.intValue(); i++)
							if(getSession().canRedo())
							{
								getSession().redo();
							}
					}
				};

				a.putValue("count", new Integer(position++));
				actions.add(a);
			}

			return actions;
		}
		else
		{
			return null;
		}
	}

	public void addAction(Action a)
	{
		// no-op
	}

	/**
	 * Returns null when nothing can be redone; the action redoes one step. Its display name is
	 * captured when the action is built.
	 */
	public Action getDefaultAction()
	{
		if(getSession().canRedo())
		{
			AbstractAction redo = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					getSession().redo();
				}
			};
			redo.putValue("displayName", getSession().getRedoDescription());

			return redo;
		}
		else
		{
			return null;
		}
	}

	public void setDefaultAction(Action a)
	{
		// no-op
	}

	public void setSession(UndoRedoHistory session)
	{
		this.session = session;
	}

	public UndoRedoHistory getSession()
	{
		return session;
	}
}
