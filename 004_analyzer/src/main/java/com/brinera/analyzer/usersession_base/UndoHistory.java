package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * History of undo sequences that keeps the enabled state and hints of the registered
 * undo and redo actions up to date.
 */

public class UndoHistory extends ArrayList {
    public static ResourceCatalog mainResources = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
    public static ResourceCatalog hintResources = ResourceBundleLoader.getBundle(ResourceBundleLoader.undoManagerBundle);
    private int currentPosition; //current position in undo history, (-1) indicates no undoable edits
    private boolean undoInProgress = false;
    private boolean transactionInProcess = false;
    private List undoActionList = new ArrayList();
    private List redoActionList = new ArrayList();
    private int savePosition;
    /**
     * Once the history holds this many entries, adding one drops the oldest.
     */
    private static int maxSize = 100;
    /**
     * Listeners get onChanged after each undo-action update and onRefreshed after each redo-action
     * update.
     */
    ArrayList undoListeners = new ArrayList();
    /**
     * Constructor for the UndoHistory object
     */
    public UndoHistory() {
    //initialize history
        setCurrentPosition(-1);

    //initialize savePosition (position where data was last saved)
        setSavePosition(getCurrentPosition());

    }
    
    public void addUndoListener(SessionChangeListener l){
    	undoListeners.add(l);
    }
    
    public void removeUndoListener(SessionChangeListener l){
    	undoListeners.remove(l);
    }

    /**
     * Gets the description of the edit that would be undone next
     *
     * @return the description, or null if nothing can be undone
     */
    public String getUndoDescription() {
        if (canUndo()) {
            return get(getCurrentPosition()).toString();
        }
        return null;
    }

    /**
     * Gets the description of the edit that would be redone next
     *
     * @return the description, or null if nothing can be redone
     */
    public String getRedoDescription() {
        if (canRedo()) {
            return get(getCurrentPosition() + 1).toString();
        }
        return null;
    }

    /**
     * Adds an edit to the history, or merges it into the current edit while a transaction is in process
     *
     * @param edit
     */
    public void addEdit(HYAUndoSequence edit) {
        // Inside a transaction, the edit's entries and commands are merged into the entry at
        // currentPosition, so an entry must already exist there. No hints or actions are updated.
        if (isTransactionInProcess()) {
            //add to transaction sequence
            for (int i = 0; i < edit.size(); i++) {
                ((HYAUndoSequence) get(getCurrentPosition())).add(edit.get(i));
            }
            //add any command in next 'edit 
            if (edit.getCommands() != null) {
                for (int i = 0; i < edit.getCommands().size(); i++) {
                	((HYAUndoSequence) get(getCurrentPosition())).getCommands().
                	add(edit.getCommands().get(i));
                }
            }
            return;
        }
        // Edits produced while undo or redo replays an entry are ignored, so replaying never
        // rewrites the history.
        if (!isUndoInProgress()) {
            //if currentPosition == -1 then clear
            if (getCurrentPosition() == -1) {
                // Position -1 means nothing is applied, so any redoable entries are discarded
                // before the new edit becomes entry 0.
                clear();
                //add a new undoableedit (this could be a transaction)
                super.add(edit);
                //set current position
                setCurrentPosition(0);
            } else {
                //check if current position is at end of history
                if (size() > 0 && getCurrentPosition() == size() - 1) {
                    //history is full
                    if (size() == maxSize) {
                        //remove first item from ArrayList
                        remove(0);
                        super.add(edit);
                    } else {
                        super.add(edit);
                        //increment current position by 1
                        setCurrentPosition(getCurrentPosition() + 1);
                    }
                } else {
                    //remove those items that beyond current position in ArrayList from ArrayList
                    int size = size() - (getCurrentPosition() + 1);
                    for (int x = size; x > 0; x--) {
                        remove(size() - 1);
                    }
                    super.add(edit);
                    //increment current position by 1
                    setCurrentPosition(getCurrentPosition() + 1);
                }
            }
            //update undo actions
            if (canUndo()) {
                // A position past the end is described by the last entry instead.
                if (getCurrentPosition() > size() - 1) {
                    setUndoActionValue("ShortDescription", 
                    hintResources.getString("CMD_UNDO_HINT") + " " + 
                    ((HYAUndoSequence) get(size() - 1)).toString());
                } else {
                    setUndoActionValue("ShortDescription", 
                    hintResources.getString("CMD_UNDO_HINT") + " " + 
                    ((HYAUndoSequence) get(getCurrentPosition())).toString());
                }
            } else {
                setUndoActionValue("ShortDescription", hintResources.
                getString("CMD_UNDO_HINT"));
            }
            // Hints are set before the actions are enabled and listeners are notified.
            updateUndoActions();
            if (canRedo()) {
                setRedoActionValue("ShortDescription", 
                hintResources.getString("CMD_REDO_HINT") + " " + 
                ((HYAUndoSequence) get(getCurrentPosition() + 1)).toString());
            } else {
                setRedoActionValue("ShortDescription", hintResources.
                getString("CMD_REDO_HINT"));
            }
            updateRedoActions();
        }
    }

    /**
     * Sets an undoAction property value
     *
     * @param key   the action property key
     * @param value
     */
    public void setUndoActionValue(String key, Object value) {
        // Elements that are not Actions are skipped, and a null list leaves everything unchanged.
        if (getUndoActionList() != null) {
            for (int i = 0; i < getUndoActionList().size(); i++) {
                if (getUndoActionList().get(i) instanceof Action) {
                    ((Action) getUndoActionList().get(i)).putValue(key, value);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Sets an redoAction property value
     *
     * @param key   the action property key
     * @param value
     */
    public void setRedoActionValue(String key, Object value) {
        if (getRedoActionList() != null) {
            //add to redo menu item
            for (int i = 0; i < getRedoActionList().size(); i++) {
                if (getRedoActionList().get(i) instanceof Action) {
                    ((Action) getRedoActionList().get(i)).putValue(key, value);
                }
            }
        } else {
            return;
        }
    }
    
    /**
     * Update the undo actions
     */
	public void updateUndoActions() {
		if (getUndoActionList() != null) {
			for (int i = 0; i < getUndoActionList().size(); i++) {
				if (getUndoActionList().get(i) instanceof Action) {
					((Action) getUndoActionList().get(i))
							.setEnabled(canUndo());
				}
			}
		}
		//notify listeners that this change has occurred
		for (int i = 0; i < undoListeners.size(); i++)
			((SessionChangeListener) undoListeners.get(i)).onChanged();
	}

	/**
     * Update the redo actions
     */
	public void updateRedoActions() {
		if (getRedoActionList() != null) {
			for (int i = 0; i < getRedoActionList().size(); i++) {
				if (getRedoActionList().get(i) instanceof Action) {
					((Action) getRedoActionList().get(i))
							.setEnabled(canRedo());
				}
			}
		}
		//notify listeners that this refresh has occurred
		for (int i = 0; i < undoListeners.size(); i++)
			((SessionChangeListener) undoListeners.get(i)).onRefreshed();
	}
    
    /**
     * Whether the history contains an undoable edit
     *
     * @return true if undoable edit exists
     */
    public boolean canUndo() {
        // Position -1 means nothing can be undone.
        if (size() > 0 && getCurrentPosition() >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whether the history contains a redoable edit
     *
     * @return true if redoable edit exists
     */
    public boolean canRedo() {
        if (size() > 0 && getCurrentPosition() < size() - 1) {
            return true;
        } else {
            return false;
        }
    }

    
    /**
     * Undoes the edit at the current position
     */
    public synchronized void undo() {
        // The flag is held for the whole replay so that addEdit ignores edits the replay emits.
        setUndoInProgress(true);
        try {
        HYAUndoSequence undoableEdit = null;
        if (canUndo()) {
            if (getCurrentPosition() > size() - 1) {
                undoableEdit = (HYAUndoSequence) get(size() - 1);
                undoableEdit.undo();
                // From a position past the end, the last entry is undone and the position moves to
                // just below it.
                setCurrentPosition(size() - 2);
            } else {
                undoableEdit = (HYAUndoSequence) get(getCurrentPosition());
                undoableEdit.undo();
                setCurrentPosition(getCurrentPosition() - 1);
            }
            //update undo actions
            if (canUndo()) 
            {
                if (getCurrentPosition() > size() - 1) 
                {
                    setUndoActionValue("ShortDescription", hintResources.getString("CMD_UNDO_HINT")
                    + " " + ((HYAUndoSequence) get(size() - 1)).toString());
                    
                }
                else
                {
                    setUndoActionValue("ShortDescription", hintResources.getString("CMD_UNDO_HINT")
                    + " " + ((HYAUndoSequence) get(getCurrentPosition())).toString());
                }
            } 
            else 
            {
                setUndoActionValue("ShortDescription", hintResources.getString("CMD_UNDO_HINT"));
            }
            
            updateUndoActions();

            if (canRedo()) 
            {
                setRedoActionValue("ShortDescription", hintResources.getString("CMD_REDO_HINT")
                  + " " + ((HYAUndoSequence) get(getCurrentPosition() + 1)).toString());
            } 
            else 
            {
                setRedoActionValue("ShortDescription", hintResources.getString("CMD_REDO_HINT"));
            }
            updateRedoActions();
        }
        } finally {
            setUndoInProgress(false);
        }
    }

    /**
     * Redoes the edit after the current position
     */
    public synchronized void redo() {
        setUndoInProgress(true);
        try {
        HYAUndoSequence redoableEdit = null;
        if (this.canRedo()) {
            //position -1 means every edit in the history has been undone
            if (getCurrentPosition() == -1) {
                // From -1 the first entry is redone, so the position becomes 0.
                redoableEdit = (HYAUndoSequence) get(0);
                redoableEdit.redo();
                setCurrentPosition(0);
            } else {
                redoableEdit = (HYAUndoSequence) get(getCurrentPosition() + 1);
                redoableEdit.redo();
                setCurrentPosition(getCurrentPosition() + 1);
            }
            //update redo actions
            if (canRedo()) {
                setRedoActionValue("ShortDescription", hintResources.getString("CMD_REDO_HINT")
                  + " " + ((HYAUndoSequence) get(getCurrentPosition() + 1)).toString());
            } else {
                setRedoActionValue("ShortDescription", hintResources.getString("CMD_REDO_HINT"));
            }
            updateRedoActions();

            //update undo actions
            if (canUndo()) {
                if (getCurrentPosition() > size() - 1) {
                    setUndoActionValue("ShortDescription", hintResources.getString("CMD_UNDO_HINT")
                      + " " + ((HYAUndoSequence) get(size() - 1)).toString());
                } else {
                    setUndoActionValue("ShortDescription", hintResources.getString("CMD_UNDO_HINT")
                      + " " + ((HYAUndoSequence) get(getCurrentPosition())).toString());
                }
            } else {
                setUndoActionValue("ShortDescription", hintResources.getString("CMD_UNDO_HINT"));
            }
            updateUndoActions();
        }
        } finally {
            setUndoInProgress(false);
        }
    }


    /**
     * Sets whether undo is in progress
     *
     * @param undoInProgress
     */
    public synchronized void setUndoInProgress(boolean undoInProgress) {
        this.undoInProgress = undoInProgress;
    }

    /**
     * Gets whether undo is in progress
     *
     * @return the undoInProgress value
     */
    public synchronized boolean isUndoInProgress() {
        return undoInProgress;
    }

    /**
     * Sets the currentPosition attribute of the UndoHistory object
     *
     * @param currentPosition
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Gets the currentPosition attribute of the UndoHistory object
     *
     * @return   The currentPosition value
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Return a string representation of history
     */
    public String toString() {
        // The caret sits under the current entry. For example, with entries A and BB and position
        // 1, the lines are "|_ A _|_ BB _|" and "---------^", which puts the caret under the first
        // B. Each earlier entry adds its length plus five dashes.
        StringBuffer sb = new StringBuffer();
        if (size() > 0) {
            sb.append("|_");
            for (int i = 0; i < size(); i++) {
                sb.append(" " + get(i));
                if (i + 1 < size()) {
                    sb.append(" _|_");
                } else {
                    sb.append(" _|");
                }

            }
            sb.append(System.getProperty("line.separator"));
            if (getCurrentPosition() >= 0) {
                sb.append("---");
                for (int j = 0; j < getCurrentPosition(); j++) {
                    for (int k = 0; k < get(j).toString().length(); k++) {
                        sb.append("-");

                    }
                    sb.append("-----");
                }
            }
            // The caret is written even at position -1, and then it lands in the first column.
            sb.append("^");
        }
        return sb.toString();
    }

    /**
     * Adds an undo action
     *
     * @param action  The feature to be added to the UndoAction attribute
     */
    public void addUndoAction(Action action) {
        // The new action is enabled, and listeners are notified, only if something can be undone.
        // Otherwise the action keeps its own enabled state.
        getUndoActionList().add(action);
        if (canUndo()) {
            updateUndoActions();
        }
    }

    /**
     * Adds a redo action
     *
     * @param action    A feature to be added to the RedoAction attribute
     */
    public void addRedoAction(Action action) {
        getRedoActionList().add(action);
        if (canRedo()) {
            updateRedoActions();
        }
    }

    /**
     * Sets the undoActionList attribute of the UndoHistory object
     * @param undoActionList
     */
    public void setUndoActionList(List undoActionList) {
        // Existing Actions are enabled to match the current state. A null list is stored as is,
        // and updates then skip it, but addUndoAction needs a non-null list.
        if (undoActionList != null) {
            for (int i = 0; i < undoActionList.size(); i++) {
                if (undoActionList.get(i) instanceof Action) {
                    ((Action) undoActionList.get(i)).setEnabled(canUndo());
                }
            }
        }
        this.undoActionList = undoActionList;

    }

    /**
     * Gets the undoActionList attribute of the UndoHistory object
     */
    public List getUndoActionList() {
        return undoActionList;
    }

    /**
     * Sets the redoActionList attribute of the UndoHistory object
     * @param redoActionList
     */
    public void setRedoActionList(List redoActionList) {
        if (redoActionList != null) {
            for (int i = 0; i < redoActionList.size(); i++) {
                if (redoActionList.get(i) instanceof Action) {
                    ((Action) redoActionList.get(i)).setEnabled(canRedo());
                }
            }
        }
        this.redoActionList = redoActionList;

    }

    /**
     * Gets the redoActionList attribute of the UndoHistory object
     */
    public List getRedoActionList() {
        return redoActionList;
    }

    /**
     * Sets the savePosition attribute of the UndoHistory object
     * @param savePosition
     */
    public void setSavePosition(int savePosition) {
        this.savePosition = savePosition;
    }

    /**
     * Gets the savePosition attribute of the UndoHistory object
     */
    public int getSavePosition() {
        return savePosition;
    }

    /**
     * Sets a value that indicates if a transaction will get executed as a single transaction with 1 undo/redo command.
     * @param transactionInProcess
     */
    public void setTransactionInProcess(boolean transactionInProcess) {
        // While true, addEdit merges incoming edits into the current entry, so they undo and redo
        // as one.
        this.transactionInProcess = transactionInProcess;
    }

    /**
     * Gets the transactionInProcess attribute of the UndoHistory object
     */
    public boolean isTransactionInProcess() {
        return transactionInProcess;
    }

}// END OF CLASS UndoHistory
