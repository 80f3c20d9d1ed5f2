package com.brinera.analyzer.gui;

import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * A read-only action list built from an HYAUndoManager. Adds, removals, separators and default
 * changes are ignored. A manager must be set before the list is queried.
 */
public class HYAUndoListDelegate implements IHYAactionList {
	public HYAUndoListDelegate() {}

	public HYAUndoListDelegate(HYAUndoManager manager) {
		setManager(manager);
	}

	public void addAction(Action action) {}

	public void addSeparator() {}

	/**
	 * There is one entry for each position from the current one down to 0, newest first. Entry n
	 * has "count" n, so picking it undoes n steps. For example, position 2 gives three entries
	 * with counts 1, 2 and 3.
	 */
	public List getActionList() {
		if(getManager().canUndo()) {
			ArrayList undoList = new ArrayList();
			int count = 1;
			for(int i = getManager().getCurrentPosition(); i >= 0; i--) {
				UndoStepsAction a = new UndoStepsAction(this, ((HYAUndoSequence)getManager().get(i)).getDisplayName());
				a.putValue("count", new Integer(count));
				undoList.add(a);
				count++;
			}
			return undoList;
		}
		// Returns null, not an empty list, when nothing can be undone.
		return null;
	}

	public void setDefaultAction(Action action) {}

	public Action getDefaultAction() {
		if(getManager().canUndo()) {
			// A new action is built on each call, labelled through "displayName" with the current
			// undo name.
			Action da = new SingleUndoAction(this);
			da.putValue("displayName", getManager().getCurrentUndoDisplayName());
			return da;
		}
		return null;
	}

	public void removeAction(Action action) {}

	/** Associate this menu with the <code>HYAUndoManager</code> on which it will
	 * act.
	 * @param manager Undo Manager for this menu.
	 */
	public void setManager(HYAUndoManager manager) {
		this.manager = manager;
	}

	/** Returns the undo manager associate with this menu.
	 * @return Undo Manager for this menu.
	 */
	public HYAUndoManager getManager() {
		return manager;
	}

	private HYAUndoManager manager;
}
