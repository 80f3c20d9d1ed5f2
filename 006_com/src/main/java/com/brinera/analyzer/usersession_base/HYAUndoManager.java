/*
 * Keeps an undo history as a list of HYAUndoSequence entries plus a cursor, currentPosition, that
 * marks the last applied sequence, with -1 meaning none. addUndo either appends a sequence, first
 * dropping any redoable entries past the cursor, or merges it into the current one while a
 * transaction is open. doUndo and doRedo run one sequence and move the cursor by one. After each
 * recorded change, undo or redo, the Swing actions in the undo and redo lists get a tooltip naming
 * the next sequence and an enabled state, and every registered IHYAUndoListener is notified. While
 * doUndo or doRedo runs, undoInProgress makes addUndo ignore incoming sequences.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * The history entries are this list's own elements; adding through add instead of addUndo leaves
 * the cursor and the actions unchanged.
 */
public class HYAUndoManager extends ArrayList {

    public static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResUndoManager");
    /**
     * Supplies the CMD_UNDO_HINT and CMD_REDO_HINT prefixes for the action tooltips.
     */
    public static ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

    /**
     * Index of the sequence the next undo runs; the next redo runs the one at currentPosition + 1.
     */
    private int currentPosition;
    /**
     * True only for the span of doUndo or doRedo, so edits replayed by a sequence are not recorded
     * as new history.
     */
    private boolean undoInProgress = false;
    /**
     * While true, addUndo folds incoming sequences into the sequence at the cursor instead of
     * adding a new entry.
     */
    private boolean transactionInProcess = false;
    private List undoActionList = new ArrayList();
    private List redoActionList = new ArrayList();
    private int savePosition;
    /**
     * Notified after every undo or redo availability update, whatever the new state is.
     */
    ArrayList undoListeners = new ArrayList();

    public HYAUndoManager() {
        super();
        // Starts with nothing to undo, so both canUndo and canRedo are false.
        setCurrentPosition(-1);
        setSavePosition(getCurrentPosition());
    }

    public void addUndoListener(IHYAUndoListener l) {
        undoListeners.add(l);
    }

    public void removeUndoListener(IHYAUndoListener l) {
        undoListeners.remove(l);
    }

    public String getCurrentUndoDisplayName() {
        if(canUndo()) {
            return get(getCurrentPosition()).toString();
        }
        return null;
    }

    public String getCurrentRedoDisplayName() {
        if(canRedo()) {
            return get(getCurrentPosition() + 1).toString();
        }
        return null;
    }

    /**
     * Sequences arriving while an undo or redo is running fall through both branches and are
     * dropped without touching the history.
     */
    public void addUndo(HYAUndoSequence seq) {
        // Copies both the steps and the current-state entries of seq into the open sequence, then
        // returns without refreshing the actions or listeners.
        if(isTransactionInProcess()) {
            for(int i = 0; i < seq.size(); i++) {
                ((HYAUndoSequence) get(getCurrentPosition())).add(seq.get(i));
            }
            if(seq.getCurrentState() != null) {
                for(int i = 0; i < seq.getCurrentState().size(); i++) {
                    ((HYAUndoSequence) get(getCurrentPosition())).getCurrentState()
                        .add(seq.getCurrentState().get(i));
                }
            }
            return;
        }
        if(!isUndoInProgress()) {
            // At -1 everything already undone is discarded by clear, so a new edit replaces the
            // whole history.
            if(getCurrentPosition() == -1) {
                super.clear();
                super.add(seq);
                setCurrentPosition(0);
            } else if(size() > 0 && getCurrentPosition() == (size() - 1)) {
                super.add(seq);
                setCurrentPosition(getCurrentPosition() + 1);
            } else {

                // Counts the redoable entries past the cursor; with size 5 and cursor 1, i is 3,
                // and indices 4, 3 and 2 are removed before the new sequence lands at index 2.
                int i = size() - (getCurrentPosition() + 1);

                while(i > 0) {
                    this.remove(size() - 1);
                    i--;
                }
                super.add(seq);
                setCurrentPosition(getCurrentPosition() + 1);
            }
            // The undo tooltip names the sequence at the cursor, or the last entry if the cursor
            // lies past the end.
            if(canUndo()) {
                if(getCurrentPosition() > size() - 1) {
                    putValueInUndoActions(Action.SHORT_DESCRIPTION,

                       analyzerRes.getString("CMD_UNDO_HINT") + " " + (((HYAUndoSequence)
                        get(size() - 1)).toString()));
                } else {
                    putValueInUndoActions(Action.SHORT_DESCRIPTION,
                        analyzerRes.getString("CMD_UNDO_HINT") + " " + (((HYAUndoSequence)
                            get(getCurrentPosition())).toString()));
                }
            } else {
                putValueInUndoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_UNDO_HINT"));
            }
            fireCanUndo();

            // The redo tooltip names the entry just after the cursor, which is the next one doRedo
            // runs.
            if(canRedo()) {
                putValueInRedoActions(Action.SHORT_DESCRIPTION,
                    analyzerRes.getString("CMD_REDO_HINT") + " " + (((HYAUndoSequence)
                        get(getCurrentPosition() + 1)).toString()));
            } else {
                putValueInRedoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_REDO_HINT"));
            }
            fireCanRedo();
        }
    }

    /**
     * List entries that are not Action instances are skipped, and a null list is ignored.
     */
    public void putValueInUndoActions(String key, Object newValue) {
        if(getUndoActionList() != null) {
            for(int i = 0; i < getUndoActionList().size(); i++) {
                if(getUndoActionList().get(i) instanceof Action) {
                    ((Action) getUndoActionList().get(i)).putValue(key, newValue);

                }
            }
        }
    }

    public void putValueInRedoActions(String key, Object newValue) {
        if(getRedoActionList() != null) {
            for(int i = 0; i < getRedoActionList().size(); i++) {
                if(getRedoActionList().get(i) instanceof Action) {
                    ((Action) getRedoActionList().get(i)).putValue(key, newValue);
                }
            }
        }
    }

    /**
     * Each Action is enabled from canUndo, and then all listeners receive undoAvailable, even when
     * nothing can be undone.
     */
    public void fireCanUndo() {
        if(getUndoActionList() != null) {
            for(int i = 0; i < getUndoActionList().size(); i++) {
                if(getUndoActionList().get(i) instanceof Action) {
                    ((Action) getUndoActionList().get(i)).setEnabled(canUndo());
                }
            }
        }
        for(int i = 0; i < undoListeners.size(); i++) {
            ((IHYAUndoListener) (undoListeners.get(i))).undoAvailable();

        }

    }

    public void fireCanRedo() {
        if(getRedoActionList() != null) {
            for(int i = 0; i < getRedoActionList().size(); i++) {
                if(getRedoActionList().get(i) instanceof Action) {
                    ((Action) getRedoActionList().get(i)).setEnabled(canRedo());
                }
            }
        }

        for(int i = 0; i < undoListeners.size(); i++) {
            ((IHYAUndoListener) (undoListeners.get(i))).redoAvailable();
        }

    }

    /**
     * True whenever the cursor points at an entry; at -1 every sequence has been undone.
     */
    public boolean canUndo() {
        if((size() > 0 && getCurrentPosition() >= 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True while entries exist past the cursor; with size 3, cursor 1 gives true and cursor 2
     * gives false.
     */
    public boolean canRedo() {
        if(size() > 0 && getCurrentPosition() < size() - 1) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Runs the sequence at the cursor and steps back: with size 3 and cursor 2, index 2 is undone,
     * the cursor becomes 1, and the redo tooltip then names index 2.
     */
    public synchronized void doUndo() {
        setUndoInProgress(true);
        // The finally block clears undoInProgress even if a sequence's undo throws, so later edits
        // are recorded again.
        try {
        if(canUndo()) {
            if(getCurrentPosition() > size() - 1) {
                ((HYAUndoSequence) get(size() - 1)).undo();
                setCurrentPosition(size() - 2);
            } else {
                ((HYAUndoSequence) get(getCurrentPosition())).undo();
                setCurrentPosition(getCurrentPosition() - 1);
            }
            if(canUndo()) {
                if(getCurrentPosition() > size() - 1) {
                    putValueInUndoActions(Action.SHORT_DESCRIPTION,
                        analyzerRes.getString("CMD_UNDO_HINT") + " " + (((HYAUndoSequence)
                            get(size() - 1)).toString()));
                } else {
                    putValueInUndoActions(Action.SHORT_DESCRIPTION,
                        analyzerRes.getString("CMD_UNDO_HINT") + " " + (((HYAUndoSequence)
                            get(getCurrentPosition())).toString()));
                }
            } else {
                putValueInUndoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_UNDO_HINT"));
            }
            fireCanUndo();

            if(canRedo()) {
                putValueInRedoActions(Action.SHORT_DESCRIPTION,
                    analyzerRes.getString("CMD_REDO_HINT") + " " + (((HYAUndoSequence)
                        get(getCurrentPosition() + 1)).toString()));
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
     * Runs the entry after the cursor and steps forward; from -1 that is index 0, which the first
     * branch handles directly.
     */
    public synchronized void doRedo() {
        setUndoInProgress(true);
        try {
        if(canRedo()) {
            if(getCurrentPosition() == -1) {
                ((HYAUndoSequence) get(0)).redo();
                setCurrentPosition(0);
            } else {
                ((HYAUndoSequence) get(getCurrentPosition() + 1)).redo();
                setCurrentPosition(getCurrentPosition() + 1);
            }
            if(canRedo()) {
                putValueInRedoActions(Action.SHORT_DESCRIPTION,
                    analyzerRes.getString("CMD_REDO_HINT") + " " + (((HYAUndoSequence)
                        get(getCurrentPosition() + 1)).toString()));
            } else {
                putValueInRedoActions(Action.SHORT_DESCRIPTION, analyzerRes.getString("CMD_REDO_HINT"));
            }
            // Redo state is refreshed before undo state here, the reverse of doUndo; both are
            // updated either way.
            fireCanRedo();

            if(canUndo()) {
                if(getCurrentPosition() > size() - 1) {
                    putValueInUndoActions(Action.SHORT_DESCRIPTION,
                        analyzerRes.getString("CMD_UNDO_HINT") + " " + (((HYAUndoSequence)
                            get(size() - 1)).toString()));
                } else {
                    putValueInUndoActions(Action.SHORT_DESCRIPTION,
                        analyzerRes.getString("CMD_UNDO_HINT") + " " + (((HYAUndoSequence)
                            get(getCurrentPosition())).toString()));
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

    public synchronized void setUndoInProgress(boolean undoInProgress) {
        this.undoInProgress = undoInProgress;
    }

    public synchronized boolean isUndoInProgress() {
        return undoInProgress;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Draws the entries as "|_ A _|_ BB _|" with a caret line beneath; each earlier entry adds its
     * text length plus five dashes after the leading three, so cursor 1 gives nine dashes and puts
     * the caret under BB.
     */
    public String toString() {

        StringBuffer buf = new StringBuffer();
        if(size() > 0) {
            buf.append("|_");
            for(int i = 0; i < size(); i++) {
                buf.append(" " + get(i));
                if(i + 1 < size()) {
                    buf.append(" _|_");
                } else {
                    buf.append(" _|");
                }
            }
            buf.append(System.getProperty("line.separator"));
            // At cursor -1 no dashes are written and the caret sits at the start of the line; an
            // empty history yields an empty string.
            if(getCurrentPosition() >= 0) {
                buf.append("---");
                for(int i = 0; i < getCurrentPosition(); i++) {
                    for(int j = 0; j < get(i).toString().length(); j++) {
                        buf.append("-");
                    }
                    buf.append("-----");
                }
            }
            buf.append("^");
        }
        return buf.toString();

    }

    /**
     * The new action is enabled, and listeners notified, only when an undo is available; otherwise
     * its enabled state is left as it was.
     */
    public void addUndoAction(Action action) {
        getUndoActionList().add(action);
        if(canUndo()) {
            fireCanUndo();
        }
    }

    public void addRedoAction(Action action) {
        getRedoActionList().add(action);
        if(canRedo()) {
            fireCanRedo();
        }

    }

    /**
     * Brings every Action in the new list into line with canUndo before it replaces the old list.
     */
    public void setUndoActionList(List undoActionList) {
        if(undoActionList != null) {
            for(int i = 0; i < undoActionList.size(); i++) {
                if(undoActionList.get(i) instanceof Action) {
                    ((Action) undoActionList.get(i)).setEnabled(canUndo());
                }
            }
        }
        this.undoActionList = undoActionList;
    }

    public List getUndoActionList() {
        return undoActionList;
    }

    /**
     * Brings every Action in the new list into line with canRedo before it replaces the old list.
     */
    public void setRedoActionList(List redoActionList) {
        if(redoActionList != null) {
            for(int i = 0; i < redoActionList.size(); i++) {
                if(redoActionList.get(i) instanceof Action) {
                    ((Action) redoActionList.get(i)).setEnabled(canRedo());
                }
            }
        }
        this.redoActionList = redoActionList;
    }

    public List getRedoActionList() {
        return redoActionList;
    }

    /**
     * The constructor starts this at -1, the same value as an empty history's cursor.
     */
    public void setSavePosition(int savePosition) {
        this.savePosition = savePosition;
    }

    public int getSavePosition() {
        return savePosition;
    }

    /**
     * Callers open a transaction by setting this to true after a sequence has been added at the
     * cursor, and close it by setting it back to false.
     */
    public void setTransactionInProcess(boolean transactionInProcess) {
        this.transactionInProcess = transactionInProcess;

    }

    public boolean isTransactionInProcess() {
        return transactionInProcess;
    }

}
