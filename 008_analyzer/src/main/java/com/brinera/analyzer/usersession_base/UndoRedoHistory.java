package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.util.ArrayList;

import javax.swing.Action;

/**
 * This class is responsible for managing undo and redo operations on the
 * various application objects. It implements the capability of grouping
 * undo/redo operations and a depth control to limit the quantitative depth
 * of the undo/redo history.
 */
public class UndoRedoHistory extends ArrayList {


    public static ResourceCatalog resourceBundle  = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
    public static ResourceCatalog hintBundle  = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
    /**
     * history position of the most present state (value (-1)==nothing to undo)
     */
    private int currentPosition;
    /**
     * store if undo operation is in progress
     */
    private boolean undoInProgress=false;
    /**
     * store if an action sequence is in process
     */
    private boolean transactionInProcess=false;
    /**
     * a list of UI components, which are refering to the UNDO state
     */
    private java.util.List undoActionList=new java.util.ArrayList();
    /**
     * a list of UI components, which are refering to the REDO state
     */
    private java.util.List redoActionList=new java.util.ArrayList();
    /**
     * the position in relation to the history of the last save operation
     */
    private int savePosition;
    /**
     * store the max. size of the undo/redo history
     */
    private static int maxSize=100;
    ArrayList undoListeners = new ArrayList();


    /**
     * construct a new, empty undo/redo history with nothing to undo and
     * mark the current position as the save position
     */
    public UndoRedoHistory()
    {
        // Position -1 means nothing to undo; the save position starts equal to it, so a fresh
        // history begins at its save position.
        setCurrentPosition(-1);
        setSavePosition(getCurrentPosition());
    }


    /**
     * Registered listeners receive undoStateChanged and redoStateChanged from updateUndoState and
     * updateRedoState after each history change.
     */
    public void addRedoListener(com.brinera.analyzer.usersession_base.IHYAUndoListener l)
    {
        undoListeners.add(l);
    }
    public void removeUndoListener(com.brinera.analyzer.usersession_base.IHYAUndoListener l)
    {
        undoListeners.remove(l);
    }


    /**
     * Returns the text of the entry the next undo would execute, or null when nothing can be
     * undone.
     */
    public String getUndoDescription()
    {
        if (canUndo()==true)
        {
            return this.get(getCurrentPosition()).toString();
        }
        return null;
    }


    /**
     * Returns the text of the entry just after the current position, which the next redo would
     * replay, or null when there is none.
     */
    public String getRedoDescription()
    {
        if (canRedo()==true)
        {
            return this.get(getCurrentPosition()+1).toString();
        }
        return null;
    }


    /**
     * Add a undoable edit action sequence to the undoable edit list. While a
     * transaction is in process, the sequence is merged into the current entry.
     */
    public void addEdit(ActionSequence undoBlock)
    {
        // During a transaction every action of the block is appended to the entry at the current
        // position, so the whole transaction undoes as one step; an entry must already exist
        // there.
        if (isTransactionInProcess()==true)
        {
            for (int i=0; i<undoBlock.size(); i++)
            {
                ((ActionSequence)this.get(getCurrentPosition())).add(undoBlock.get(i));
            }
            // A block without a current state contributes only its undo actions.
            if (undoBlock.getCurrentState()!=null)
            {
                for (int i=0; i<undoBlock.getCurrentState().size(); i++)
                {
                    ((ActionSequence)this.get(getCurrentPosition())).getCurrentState().add(undoBlock.getCurrentState().get(i));
                }
            }
        }
        else 
        {
            // Edits produced while undo() or redo() run are dropped, so replaying a sequence never
            // records itself as a new edit.
            if (isUndoInProgress()==false)
            {
                // In an empty or fully undone history, any remaining redo entries are discarded
                // and the block becomes entry 0.
                if (getCurrentPosition()==-1)
                {
                    super.clear();
                    super.add(undoBlock);
                    setCurrentPosition((getCurrentPosition()+1));
                }
                else 
                {
                    // After undos the position is below the last entry, and the redo tail is cut
                    // before appending. Example: size 5, position 2 removes 5-3=2 entries, leaving
                    // 3, and the block becomes entry 3.
                    if (size()<=0 || (getCurrentPosition()!=size()-1))
                    {
                        for (int i= size()-(getCurrentPosition()+1);i>0;i--)
                        {
                            remove(size()-1);
                        }
                        super.add(undoBlock);
                        setCurrentPosition((getCurrentPosition()+1));
                    }
                    else 
                    {
                        // At the top of a full history the oldest entry is dropped before
                        // appending, so the size stays at maxSize and the unchanged position still
                        // indexes the last entry.
                        if (size()==maxSize)
                        {
                            super.remove(0);
                            super.add(undoBlock);
                        }
                        else 
                        {
                            super.add(undoBlock);
                            setCurrentPosition((getCurrentPosition()+1));
                        }
                    }
                }
                // Tooltips show the hint text followed by the entry's description; the size()-1
                // branch guards a position beyond the last entry.
                if (canUndo()==true)
                {
                    if (getCurrentPosition()>(size()-1))
                    {
                        setUndoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_UNDO_HINT") + " " + ((ActionSequence)this.get(size()-1)).toString()));
                    }
                    else 
                    {
                        setUndoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_UNDO_HINT") + " " + ((ActionSequence)this.get(getCurrentPosition())).toString()));
                    }
                }
                else 
                {
                    setUndoActionsValue(Action.SHORT_DESCRIPTION, hintBundle.getString("CMD_UNDO_HINT"));
                }
                // Descriptions are set before enabling and notifying, so listeners already see the
                // new text.
                updateUndoState();
                if (canRedo()==true)
                {
                    setRedoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_REDO_HINT") + " " + ((ActionSequence)this.get(getCurrentPosition()+1)).toString()));
                }
                else 
                {
                    setRedoActionsValue(Action.SHORT_DESCRIPTION, hintBundle.getString("CMD_REDO_HINT"));
                }
                updateRedoState();
            }
        }
    }


    /**
     * Set a value on every action of the undo-action list.
     */
    public void setUndoActionsValue(String aKey, Object aValue)
    {

        // A null action list does nothing, and entries that are not Action are skipped.
        if (getUndoActionList()!=null)
        {
            for (int i=0;i<getUndoActionList().size(); i++)
            {
                if (getUndoActionList().get(i) instanceof Action)
                {
                    ((Action)getUndoActionList().get(i)).putValue(aKey, aValue);
                }
            }
        }
    }


    /**
     * Set a value on every action of the redo-action list.
     */
    public void setRedoActionsValue(String aKey, Object aValue)
    {
        if (getRedoActionList()!=null)
        {
            for (int i=0;i<getRedoActionList().size(); i++)
            {
                if (getRedoActionList().get(i) instanceof Action)
                {
                    ((Action)getRedoActionList().get(i)).putValue(aKey, aValue);
                }
            }
        }
    }


    /**
     * Enables each undo Action to match canUndo, then notifies every listener, even when the state
     * did not change.
     */
    public void updateUndoState()
    {
        if (getUndoActionList()!=null)
        {
            for (int i=0; i<getUndoActionList().size(); i++)
            {
                if (getUndoActionList().get(i) instanceof Action)
                {
                    ((Action)getUndoActionList().get(i)).setEnabled(canUndo());
                }
            }
        }
        for (int i = 0 ; i<undoListeners.size() ; i++)
        {
            ((com.brinera.analyzer.usersession_base.IHYAUndoListener)undoListeners.get(i)).undoAvailable();
        }
    }


    public void updateRedoState()
    {
        if (getRedoActionList()!=null)
        {
            for (int i=0; i<getRedoActionList().size(); i++)
            {
                if (getRedoActionList().get(i) instanceof Action)
                {
                    ((Action)getRedoActionList().get(i)).setEnabled(canRedo());
                }
            }
        }
        for (int i = 0 ; i<undoListeners.size() ; i++)
        {
            ((com.brinera.analyzer.usersession_base.IHYAUndoListener)undoListeners.get(i)).redoAvailable();
        }
    }


    /**
     * Checks, if undo can be executed (check history size and current
     * position)
     */
    public boolean canUndo()
    {
        // Position -1 means everything has been undone.
        if (  (size()>0) && (getCurrentPosition() >= 0) )
        {
            return true;
        }
        return false;
    }


    /**
     * Checks, if redo can be executed (check history size and current
     * position)
     */
    public boolean canRedo()
    {
        // Redo is possible while an entry lies after the current position; at position -1 that is
        // entry 0.
        if ((size()>0) && (getCurrentPosition() < (size()-1)))
        {
            return true;
        }
        return false;
    }


    /**
     * Undo the edit at the current position and update the undo/redo actions.
     */
    public synchronized void undo()
    {
        // The flag is raised first so edits recorded while the sequence executes are ignored by
        // addEdit.
        setUndoInProgress(true);
        try
        {
        if (canUndo()==true)
        {
            // Runs the entry at the position through executeAll and steps back one; undoing entry
            // 0 leaves position -1.
            if (getCurrentPosition()>(size()-1))
            {
                ((ActionSequence)this.get(size()-1)).executeAll();
                setCurrentPosition(size()-2);
            }
            else 
            {
                ((ActionSequence)this.get(getCurrentPosition())).executeAll();
                setCurrentPosition((getCurrentPosition()-1));
            }
            if (canUndo()==true)
            {
                if (getCurrentPosition()>(size()-1))
                {
                    setUndoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_UNDO_HINT") + " " + ((ActionSequence)this.get(size()-1)).toString()));
                }
                else 
                {
                    setUndoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_UNDO_HINT") + " " + ((ActionSequence)this.get(getCurrentPosition())).toString()));
                }
            }
            else 
            {
                setUndoActionsValue(Action.SHORT_DESCRIPTION, hintBundle.getString("CMD_UNDO_HINT"));
            }
            updateUndoState();
            if (canRedo()==true)
            {
                setRedoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_REDO_HINT") + " " + ((ActionSequence)this.get(getCurrentPosition()+1)).toString()));
            }
            else 
            {
                setRedoActionsValue(Action.SHORT_DESCRIPTION, hintBundle.getString("CMD_REDO_HINT"));
            }
            updateRedoState();
        }
        }
        finally
        {
            setUndoInProgress(false);
        }
    }


    /**
     * Redo the edit following the current position and update the undo/redo
     * actions.
     */
    public synchronized void redo()
    {
        setUndoInProgress(true);
        try
        {
        if (canRedo()==true)
        {
            // Replays the next entry through executeCurrentState; from -1 this is entry 0, the
            // same index the general branch computes as -1+1.
            if (getCurrentPosition()==(-1))
            {
                ((ActionSequence)this.get(0)).executeCurrentState();
                setCurrentPosition(0);
            }
            else 
            {
                ((ActionSequence)this.get(getCurrentPosition()+1)).executeCurrentState();
                setCurrentPosition((getCurrentPosition()+1));
            }
            if (canRedo()==true)
            {
                setRedoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_REDO_HINT") + " " + ((ActionSequence)this.get(getCurrentPosition()+1)).toString()));
            }
            else 
            {
                setRedoActionsValue(Action.SHORT_DESCRIPTION, hintBundle.getString("CMD_REDO_HINT"));
            }
            updateRedoState();
            if (canUndo()==true)
            {
                if (getCurrentPosition()>(size()-1))
                {
                    setUndoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_UNDO_HINT") + " " + ((ActionSequence)this.get(size()-1)).toString()));
                }
                else 
                {
                    setUndoActionsValue(Action.SHORT_DESCRIPTION, (hintBundle.getString("CMD_UNDO_HINT") + " " + ((ActionSequence)this.get(getCurrentPosition())).toString()));
                }
            }
            else 
            {
                setUndoActionsValue(Action.SHORT_DESCRIPTION, hintBundle.getString("CMD_UNDO_HINT"));
            }
            updateUndoState();
        }
        }
        finally
        {
            setUndoInProgress(false);
        }
    }


    /**
     * Indicates, if a undo/redo operation is running. The flag is set by the
     * undo() and redo() methods and prevent the addEdit method from being accessed
     * during an undo/redo operation. This is important in order to prevent
     * spawn of new edit elements onto the stack during undo/redo operation.
     */
    public synchronized void setUndoInProgress(boolean value)
    {
        undoInProgress=value;
    }


    /**
     * Indicates, if a undo/redo operation is running.
     * @see setUndoInProgress
     */
    public synchronized boolean isUndoInProgress()
    {
        return undoInProgress;
    }


    /**
     * Set the current position within undo/redo history
     */
    public void setCurrentPosition(int aValue)
    {
        this.currentPosition=aValue;
    }


    /**
     * get the current position within undo/redo history
     */
    public int getCurrentPosition()
    {
        return currentPosition;
    }


    /**
     * returns a string representing the current undo/redo history
     */
    public String toString()
    {
        // The first line lists entries between separators; the second line draws dashes sized to
        // the entry texts before the current position, ending in a caret under it. Example:
        // entries "a" and "b" at position 1 give "|_ a _|_ b _|" and "---------^", with the caret
        // under "b".
        StringBuffer returnValue=new StringBuffer();
        if (this.size()>0)
        {
            returnValue.append("|_");
            for (int i=0; i<this.size(); i++)
            {
                returnValue.append(" " + this.get(i));
                if ((i+1)<this.size())
                {
                    returnValue.append(" _|_");
                }
                else 
                {
                    returnValue.append(" _|");
                }
            }
            returnValue.append(System.getProperty("line.separator"));
            if (getCurrentPosition()>=0)
            {
                returnValue.append("---");
                for (int i=0; i<getCurrentPosition(); i++)
                {
                    for (int t=0; t<this.get(i).toString().length(); t++)
                    {
                        returnValue.append("-");
                    }
                    returnValue.append("-----");
                }
            }
            returnValue.append("^");
        }
        return returnValue.toString();
    }




    /**
     * Add a new object reference to the undo-action list.
     */
    public void addUndoAction(Action action)
    {
        // Refreshes only when undo is possible, so a newly added action keeps its own enabled
        // state while nothing can be undone. A null action list makes this throw
        // NullPointerException.
        getUndoActionList().add(action);
        if (canUndo()==true)
        {
            updateUndoState();
        }
    }


    /**
     * Add a new object reference to the redo-action list.
     */
    public void addRedoAction(Action action)
    {
        getRedoActionList().add(action);
        if (canRedo()==true)
        {
            updateRedoState();
        }
    }


    /**
     * set the undo action list. This list is used for defining objects, wich are
     * referencing the undo state and are enabled/disabled depending on the
     * undo capability.
     */
    public void setUndoActionList(java.util.List newUndoActionList)
    {
        // Actions are synced to canUndo before the list is stored. A null list is accepted and
        // skipped by the loops, but addUndoAction then needs a non-null list again.
        if (newUndoActionList!=null)
        {
            for (int i=0; i<newUndoActionList.size(); i++)
            {
                if (newUndoActionList.get(i) instanceof Action)
                {
                    ((Action)newUndoActionList.get(i)).setEnabled(canUndo());
                }
            }
        }
        this.undoActionList=newUndoActionList;
    }


    /**
     * get the undo action list. This list is used for defining objects, wich are
     * referencing the undo state and are enabled/disabled depending on the
     * undo capability.
     */
    public java.util.List getUndoActionList()
    {
        return undoActionList;
    }


    /**
     * set the redo action list. This list is used for defining objects, wich are
     * referencing the redo state and are enabled/disabled depending on the
     * redo capability.
     */
    public void setRedoActionList(java.util.List newRedoActionList)
    {
        // Actions are synced to canRedo before the list is stored; the same null rules apply as
        // for the undo list.
        if (newRedoActionList!=null)
        {
            for (int i=0; i<newRedoActionList.size(); i++)
            {
                if (newRedoActionList.get(i) instanceof Action)
                {
                    ((Action)newRedoActionList.get(i)).setEnabled(canRedo());
                }
            }
        }
        this.redoActionList=newRedoActionList;
    }


    /**
     * get the redo action list. This list is used for defining objects, wich are
     * referencing the redo state and are enabled/disabled depending on the
     * redo capability.
     */
    public java.util.List getRedoActionList()
    {
        return redoActionList;
    }


    /**
     * set the save state of the document representation depending on the current
     * position within the undo/redo history
     */
    public void setSavePosition(int newSavePosition)
    {
        this.savePosition=newSavePosition;
    }


    /**
     * get the save state of the document representation depending on the
     * current position within the undo/redo history
     */
    public int getSavePosition()
    {
        return savePosition;
    }


    /**
     * control access to UndoManager regarding transactions. A transaction
     * collects all history relevant operations and groups them together to one
     * single edit element in the undo/redo history.
     */
    public void setTransactionInProcess(boolean value)
    {
        // While set, addEdit merges into the entry at the current position and does not update any
        // actions; callers open and close the transaction.
        transactionInProcess=value;
    }


    /**
     * returns a flag indicating if an open transaction is currently running
     */
    public boolean isTransactionInProcess()
    {
        return transactionInProcess;
    }
}
