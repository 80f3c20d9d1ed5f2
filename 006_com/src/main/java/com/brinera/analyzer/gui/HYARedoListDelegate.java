/*
 * Builds redo actions from an HYAUndoManager, which must be set before either action method is
 * called. getActionList makes one action per sequence after the manager's current position, and
 * each action redoes enough steps to reach its sequence. getDefaultAction redoes a single step.
 * Both return null when nothing can be redone, and the separator and add/remove methods do
 * nothing.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class HYARedoListDelegate implements IHYAactionList {

	private HYAUndoManager manager;
	
	public HYARedoListDelegate() {
		super();
	}

	public HYARedoListDelegate(HYAUndoManager manager) {
		super();
		this.setManager(manager);
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.IHYAactionList#addSeparator()
	 */
	public void addSeparator() {

	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.IHYAactionList#getActionList()
	 */
	public List getActionList() {

		if (getManager().canRedo()) {
			List actionList = new ArrayList();
			HYAUndoSequence sequence;
			AbstractAction action;
			int j, i, cnt;
			j = 1; cnt = 0;
			// Entries after the current position are the redoable ones; with position 2 and size
			// 5, entries 3 and 4 become actions with counts 1 and 2.
			i = getManager().getCurrentPosition() + 1;
			if (i == -1)
				i = 0;
			while (i < getManager().size()) {
				sequence = (HYAUndoSequence)getManager().get(i);
				i ++;
				action = new AbstractAction(sequence.getDisplayName()) {
					public void actionPerformed(ActionEvent ev) {
						int j, top;
						// The stored count is the number of redo steps needed to reach this
						// action's sequence; each step re-checks canRedo, so the loop stops early
						// if the redo stack runs out.
						top = ((Integer)getValue("count")).intValue();
						for (j = 0;j < top;j ++) {
							if (getManager().canRedo())
								getManager().doRedo();
						}
					}
				};
				action.putValue("count", new Integer(j));
				actionList.add(action);
				j ++;
				cnt ++;
			}
			return actionList;
		} else
			return null;

	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.IHYAactionList#setDefaultAction(javax.swing.Action)
	 */
	public void setDefaultAction(Action action) {

	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.IHYAactionList#getDefaultAction()
	 */
	public Action getDefaultAction() {

		if (getManager().canRedo()) {
			AbstractAction action = new AbstractAction() {
				public void actionPerformed(ActionEvent ev) {
					getManager().doRedo();
				}
			};
			// The label is stored under the key displayName rather than Action.NAME.
			action.putValue("displayName", getManager().getCurrentRedoDisplayName());
			return action;
		} else
			return null;

	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.IHYAactionList#addAction(javax.swing.Action)
	 */
	public void addAction(Action action) {

	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.IHYAactionList#removeAction(javax.swing.Action)
	 */
	public void removeAction(Action action) {

	}

	/**
	 * @param manager The manager to set.
	 */
	public void setManager(HYAUndoManager manager) {
		this.manager = manager;
	}

	/**
	 * @return Returns the manager.
	 */
	public HYAUndoManager getManager() {
		return manager;
	}

}
