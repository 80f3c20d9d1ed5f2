/*
 * Keeps a linear undo history of HYAUndoSequence entries in the list itself, with currentPosition
 * marking the last applied entry. addUndo records a new entry and discards any redoable entries
 * above the position. While a transaction is open, it instead merges the steps into the current
 * entry. doUndo and doRedo replay one entry and move the position by one. After each move, the
 * Swing Actions in the undo and redo lists get a tooltip naming the next entry and a matching
 * enabled state, and every IHYAUndoListener is notified.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

public class HYAUndoManager extends ArrayList {
	public static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResUndoManager");
	/**
	 * Supplies CMD_UNDO_HINT and CMD_REDO_HINT, the tooltip prefixes written into the Actions.
	 */
	public static ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
	/**
	 * Index of the entry the next undo replays; entries above it are redoable, and -1 means
	 * nothing can be undone.
	 */
	private int currentPosition;
	private boolean undoInProgress = false;
	private boolean transactionInProcess = false;
	private List undoActionList = new ArrayList();
	private List redoActionList = new ArrayList();
	/**
	 * Starts at the initial position, -1, and only setSavePosition changes it afterwards.
	 */
	private int savePosition;
	ArrayList undoListeners = new ArrayList();
	public HYAUndoManager() {
		super();
		setCurrentPosition(-1);
		setSavePosition(getCurrentPosition());
	}
	public void addUndoListener(IHYAUndoListener listener) {
		undoListeners.add(listener);
	}
	public void removeUndoListener(IHYAUndoListener listener) {
		undoListeners.remove(listener);
	}
	/**
	 * returns a String of the method in the current position the undo stack
	 */
	public String getCurrentUndoDisplayName() {
		if (canUndo()) {
			// Names the same entry doUndo would replay, or returns null when canUndo is false.
			return get(getCurrentPosition()).toString();
		}
		return null;
	}
	/**
	 * returns a String of the method in the current position + 1 on the undo stack
	 */
	public String getCurrentRedoDisplayName() {
		if (canRedo()) {
			return get(getCurrentPosition() + 1).toString();
		}
		return null;
	}
	/**
	 * Example of the truncating branch: with 5 entries and position 2, the loop removes the 2
	 * entries above index 2, the new entry lands at index 3 and the position becomes 3, so nothing
	 * is left to redo.
	 */
	public void addUndo(HYAUndoSequence undoSequence) {
		// While a transaction is open, the steps and the redo steps of the incoming current state
		// are appended to the entry at the current position. That entry must exist, and must have
		// a current state when the incoming one does; no Action or listener is updated here.
		if (isTransactionInProcess()) {
			for (int i = 0; i < undoSequence.size(); i++) {
				((HYAUndoSequence)get(getCurrentPosition())).add(undoSequence.get(i));
			} // end of for ()
			if (undoSequence.getCurrentState() != null) {
				for (int i = 0; i < undoSequence.getCurrentState().size(); i++) {
					((HYAUndoSequence)get(getCurrentPosition())).getCurrentState().add(undoSequence.getCurrentState().get(i));
				} // end of for ()
			}
		} else {
			// Calls made by the methods that a replay runs arrive with this flag set and are
			// dropped, so replaying does not rewrite the history.
			if (!isUndoInProgress()) {
				if (getCurrentPosition() == -1) {
					// An empty or fully undone history is cleared before the first entry, which
					// drops every redoable entry.
					super.clear();
					super.add(undoSequence);
					setCurrentPosition(0);
				} else {
					if ((size() > 0) && (getCurrentPosition() == (size() - 1))) {
						super.add(undoSequence);
						setCurrentPosition(getCurrentPosition() + 1);
					} else {
						for (int i = size() - (getCurrentPosition() + 1); i > 0; i--) {
							remove(size() - 1);
						} // end of for ()
						super.add(undoSequence);
						setCurrentPosition(getCurrentPosition() + 1);
					}
				}
				//update the undo commands
				if (canUndo()) {
					// If the position ever pointed past the end, the hint names the last entry
					// instead.
					if (getCurrentPosition() > size() - 1) {
						putValueInUndoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_UNDO_HINT")).append(" ").append(((HYAUndoSequence)get(size() - 1)).toString()).toString());
					} else {
						putValueInUndoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_UNDO_HINT")).append(" ").append(((HYAUndoSequence)get(getCurrentPosition())).toString()).toString());
					}
				} else {
					putValueInUndoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_UNDO_HINT"));
				}
				// Tooltips are set before firing, so listeners that read the Actions see the new
				// text.
				fireCanUndo();
				if (canRedo()) {
					putValueInRedoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_REDO_HINT")).append(" ").append(((HYAUndoSequence)get(getCurrentPosition() + 1)).toString()).toString());
				} else {
					putValueInRedoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_REDO_HINT"));
				}
				fireCanRedo();
			} // end of if ()
		}
	}
	public void putValueInUndoActions(String key, Object value) {
		if (getUndoActionList() != null) {
			for (int i = 0; i < getUndoActionList().size(); i++) {
				// Elements that are not Actions are skipped; each Action gets the same key and
				// value.
				if (getUndoActionList().get(i) instanceof Action) {
					((Action)getUndoActionList().get(i)).putValue(key, value);
				} // end of if ()
			} // end of for ()
		} // end of if ()
	}
	public void putValueInRedoActions(String key, Object value) {
		if (getRedoActionList() != null) {
			for (int i = 0; i < getRedoActionList().size(); i++) {
				if (getRedoActionList().get(i) instanceof Action) {
					((Action)getRedoActionList().get(i)).putValue(key, value);
				} // end of if ()
			} // end of for ()
		} // end of if ()
	}
	/**
	 * Updates the enabled state of the undo actions and notifies the IHYAUndoListeners
	 */
	public void fireCanUndo() {
		if (getUndoActionList() != null) {
			for (int i = 0; i < getUndoActionList().size(); i++) {
				if (getUndoActionList().get(i) instanceof Action) {
					((Action)getUndoActionList().get(i)).setEnabled(canUndo());
				} // end of if ()
			} // end of for ()
		} // end of if ()
		// Every listener is called whether or not undo is now possible, so a listener has to ask
		// canUndo itself.
		for (int i = 0; i < undoListeners.size(); i++) {
			((IHYAUndoListener)undoListeners.get(i)).undoAvailable();
		} // end of for ()
	}
	/**
	 * Updates the enabled state of the redo actions and notifies the IHYAUndoListeners
	 */
	public void fireCanRedo() {
		if (getRedoActionList() != null) {
			for (int i = 0; i < getRedoActionList().size(); i++) {
				if (getRedoActionList().get(i) instanceof Action) {
					((Action)getRedoActionList().get(i)).setEnabled(canRedo());
				} // end of if ()
			} // end of for ()
		} // end of if ()
		for (int i = 0; i < undoListeners.size(); i++) {
			((IHYAUndoListener)undoListeners.get(i)).redoAvailable();
		} // end of for ()
	}
	public boolean canUndo() {
		if ((size() > 0) && (getCurrentPosition() >= 0)) {
			return true;
		}
		return false;
	}
	public boolean canRedo() {
		// With 3 entries, positions -1, 0 and 1 allow redo and position 2 does not.
		if ((size() > 0) && (getCurrentPosition() < size() - 1)) {
			return true;
		}
		return false;
	}
	/**
	 * Tells the current HYAUndoSequence to Undo and undoes 1 level of the stack
	 */
	public synchronized void doUndo() {
		// Set before the replay and cleared in finally, so even a failing undo lets addUndo record
		// again afterwards.
		setUndoInProgress(true);
		try {
		if (canUndo()) {
			// Guards a position past the end by undoing the last entry and stepping to the one
			// below it.
			if (getCurrentPosition() > size() - 1) {
				((HYAUndoSequence)get(size() - 1)).undo();
				setCurrentPosition(size() - 2);					
			} else {
				((HYAUndoSequence)get(getCurrentPosition())).undo();
				// Example: with 3 entries at position 2, entry 2 is undone and the position
				// becomes 1; the undo hint then names entry 1 and the redo hint names entry 2.
				setCurrentPosition(getCurrentPosition() - 1);
			}
			if (canUndo()) {
				if (getCurrentPosition() > size() - 1) {
					putValueInUndoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_UNDO_HINT")).append(" ").append(((HYAUndoSequence)get(size() - 1)).toString()).toString());
				} else {
					putValueInUndoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_UNDO_HINT")).append(" ").append(((HYAUndoSequence)get(getCurrentPosition())).toString()).toString());
				}
			} else {
				putValueInUndoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_UNDO_HINT"));
			}
			fireCanUndo();
			if (canRedo()) {
				putValueInRedoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_REDO_HINT")).append(" ").append(((HYAUndoSequence)get(getCurrentPosition() + 1)).toString()).toString());
			} else {
				putValueInRedoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_REDO_HINT"));
			}
			fireCanRedo();
		}
		} finally {
			setUndoInProgress(false);
		}
	}
	/**
	 * Tells the current HYAUndoSequence to Redo and advances the the HYAUndoManager 1 level on the stack
	 */
	public synchronized void doRedo() {
		setUndoInProgress(true);
		try {
		if (canRedo()) {
			// At -1 the entry to redo is index 0, which is also position + 1.
			if (getCurrentPosition() == - 1) {
				((HYAUndoSequence)get(0)).redo();
				setCurrentPosition(0);
			} else {
				((HYAUndoSequence)get(getCurrentPosition() + 1)).redo();
				setCurrentPosition(getCurrentPosition() + 1);
			}
			if (canRedo()) {
				putValueInRedoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_REDO_HINT")).append(" ").append(((HYAUndoSequence)get(getCurrentPosition() + 1)).toString()).toString());
			} else {
				putValueInRedoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_REDO_HINT"));
			}
			// Redo Actions are updated before undo Actions here, the reverse of doUndo; both end
			// in the same state.
			fireCanRedo();
			if (canUndo()) {
				if (getCurrentPosition() > size() - 1) {
					putValueInUndoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_UNDO_HINT")).append(" ").append(((HYAUndoSequence)get(size() - 1)).toString()).toString());
				} else {
					putValueInUndoActions(Action.SHORT_DESCRIPTION, new StringBuffer().append(analyzerRes.getString("CMD_UNDO_HINT")).append(" ").append(((HYAUndoSequence)get(getCurrentPosition())).toString()).toString());
				}
			} else {
				putValueInUndoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_UNDO_HINT"));
			}
			fireCanUndo();
		}
		} finally {
			setUndoInProgress(false);
		}
	}
	public synchronized void setUndoInProgress(boolean newUndoInProgress) {
		undoInProgress = newUndoInProgress;
	}
    public synchronized boolean isUndoInProgress() {
		return undoInProgress;
	}
	/**
	 * set currentPosition
	 */
	public void setCurrentPosition(int newCurrentPosition) {
		currentPosition = newCurrentPosition;
	}
	/**
	 * get currentPosition
	 * @return the currentposition
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}
	/**
	 * This returns a String representation of the Undo Stack.
	 * a ^ appears under the current position in the stack
	 */
	public String toString() {
		// Example: entries "A" and "BC" at position 1 give "|_ A _|_ BC _|", then nine dashes and
		// a caret. Each earlier entry adds its name length plus five dashes, matching " name _|_",
		// so the caret sits under the first letter of the current entry. At -1 the caret sits
		// under the leading bar.
		StringBuffer sb = new StringBuffer();
		if (size() > 0) {
			sb.append("|_");
			for (int i = 0; i < size(); i++) {
				sb.append(new StringBuffer().append(" ").append(get(i)).toString());
				if (i + 1 < size()) {
					sb.append(" _|_");
				} else {
					sb.append(" _|");
				}
			}// end of for ()
			sb.append(System.getProperty("line.separator"));
			if (getCurrentPosition() >= 0) {
				sb.append("---");
				for (int i = 0; i < getCurrentPosition(); i++) {
					for (int j = 0; j < get(i).toString().length(); j++) {
						sb.append("-");
					}// end of for ()
					sb.append("-----");
				} // end of for ()
			} // end of if ()
			sb.append("^");
		} // end of if ()
		return sb.toString();
	} // end of toString ()
	public void addUndoAction(Action a) {
		getUndoActionList().add(a);
		// The new Action is enabled and listeners are notified only when undo is possible;
		// otherwise its enabled state is left as given.
		if (canUndo()) {
			fireCanUndo();
		}
	}
	public void addRedoAction(Action a) {
		getRedoActionList().add(a);
		if (canRedo()) {
			fireCanRedo();
		}
	}
	public void setUndoActionList(List newUndoActionList) {
		// Each Action is set to match canUndo before the list is stored. A null list is accepted,
		// and the update and fire methods then skip it.
		if (newUndoActionList!=null)
			for (int i = 0; i < newUndoActionList.size(); i++) {
				if (newUndoActionList.get(i) instanceof Action) {
					((Action)newUndoActionList.get(i)).setEnabled(canUndo());
				} // end of if ()
			} // end of for ()
		undoActionList = newUndoActionList;	
	}
	public List getUndoActionList() {
		return undoActionList;
	}
	public void setRedoActionList(List newRedoActionList) {
		// Same as setUndoActionList, with enabled states matching canRedo.
		if (newRedoActionList!=null)	
			for (int i = 0; i < newRedoActionList.size(); i++) {
				if (newRedoActionList.get(i) instanceof Action) {
					((Action)newRedoActionList.get(i)).setEnabled(canRedo());
				} // end of if ()
			} // end of for ()
		redoActionList = newRedoActionList;
	}
	public List getRedoActionList() {
		return redoActionList;
	}
	public void setSavePosition(int newSavePosition) {
		savePosition = newSavePosition;
	}
	public int getSavePosition() {
		return savePosition;
	}
	public void setTransactionInProcess(boolean newTransactionInProcess) {
		// While true, addUndo merges into the current entry instead of adding one; callers have to
		// clear it to end the merge.
		transactionInProcess = newTransactionInProcess;
	}
	public boolean isTransactionInProcess() {
		return transactionInProcess;
	}
}
