/*
 * An action that undoes one step through the delegate's undo manager when fired.
 */
package com.brinera.analyzer.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SingleUndoAction extends AbstractAction {
	SingleUndoAction(HYAUndoListDelegate undoList) {
		this.undoList = undoList;
	}

	public void actionPerformed(ActionEvent e) {
		// The manager is read when the action fires.
		undoList.getManager().doUndo();
	}

	private final HYAUndoListDelegate undoList;
}
