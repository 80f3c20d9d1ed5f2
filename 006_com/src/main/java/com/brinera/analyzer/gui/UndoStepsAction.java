/*
 * An action that undoes several steps and stops early once the manager can undo no more.
 */
package com.brinera.analyzer.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class UndoStepsAction extends AbstractAction {
	UndoStepsAction(HYAUndoListDelegate undoList, String title) {
		super(title);
		this.undoList = undoList;
	}

	public void actionPerformed(ActionEvent e) {
		// The "count" value must be an Integer; a missing value throws NullPointerException.
		int c = ((Integer)getValue("count")).intValue();
		for(int i = 0; i < c; i++) {
			if(undoList.getManager().canUndo())
				undoList.getManager().doUndo();
		}
	}

	private final HYAUndoListDelegate undoList;
}
