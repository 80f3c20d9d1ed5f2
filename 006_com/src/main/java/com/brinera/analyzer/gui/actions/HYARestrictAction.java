package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.event.ActionEvent;

/**
 * This class implements an <code>Action</code> that restricts the data returned
 *  form the data source to a set of data member names(alias, caption, or name)
 *  of a user's choosing.
 **/
public class HYARestrictAction extends HYABaseAction
{
    HYACSDataSource mSource = null;
    HYACSReport     mCSReport = null;
    boolean         mDoLoadData = true;

    public HYARestrictAction(HYACSDataSource source)
    {
        super("ACTION_RESTRICT");
        mSource = source;
    }

    public HYARestrictAction(HYACSDataSource source, boolean doLoadData)
    {
        this(source);
        mDoLoadData = doLoadData;
    }

    /**
     * Sets the fields directly instead of chaining to this(source). mDoLoadData keeps its default
     * of true.
     */
    public HYARestrictAction(HYACSDataSource source, HYACSReport CSReport)
    {
        super("ACTION_RESTRICT");
        mSource = source;
        mCSReport = CSReport;
    }

    public HYARestrictAction(HYACSDataSource source, HYACSReport CSReport, boolean doLoadData)
    {
        this(source, CSReport);
        mDoLoadData = doLoadData;
    }

    /**   Specifies whether the load data method is executed
     *   @param f <b>true</b> to do it, <b>false</b> otherwise
     *   @return void
     */
    public void setLoadData(boolean f)
    {
        mDoLoadData = f;
    }

    /**
     * Shared by all instances and filled on first use through classForName.
     */
    static Class stringClass = null;
    static Class transmitListenerClass = null;

    /** Sets up undo sequence before performs the operation that will be undone
     *  @return HYAUndoSequence encapsulating the undo events of this operation
     */
    public HYAUndoSequence doRestrictDataUndoSequenceBefore( )
    {
        // Records three calls: getOLAPState on the source, objectFromXML with the state serialized
        // now, then loadData with a null listener.
        HYAUndoSequence ret = new HYAUndoSequence(HYAUndoManager.res.getString("Restrict Data"));
        ret.addMethod(true, mSource, "getOLAPState", new Class[]{}, new Object[]{});
        // The XML is taken at this moment, so this method must run before the dialog changes the
        // state.
        ret.addMethod(false, true, "objectFromXML", new Class[] { (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass }, new Object[] { ((HYAXMLBase)mSource.getOLAPState()).objectToXMLString() });
        ret.addMethod(false, mSource, "loadData", new Class[] { (transmitListenerClass == null) ? (transmitListenerClass = classForName("com.brinera.analyzer.analyzer_base.IHYATransmitListener")) : transmitListenerClass }, new Object[] { null});
        return ret;
    }

    /** Sets the state after operation in the undo operation
     *  @param undoSequenceBefore the sequence recorded before the operation
     *  @return void
     */
    public void doRestrictDataUndoSequenceAfter( HYAUndoSequence undoSequenceBefore )
    {
        // Records the same three calls with the changed state. This is attached to the before
        // sequence, so the pair spans the change.
        HYAUndoSequence undoSequenceCurrent = new HYAUndoSequence(HYAUndoManager.res.getString("Restrict Data"));
        undoSequenceCurrent.addMethod(true, mSource, "getOLAPState", new Class[]{}, new Object[]{});
        undoSequenceCurrent.addMethod(false, true, "objectFromXML", new Class[] { (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass }, new Object[] { ((HYAXMLBase)mSource.getOLAPState()).objectToXMLString() });
        undoSequenceCurrent.addMethod(false, mSource, "loadData", new Class[] { (transmitListenerClass == null) ? (transmitListenerClass = classForName("com.brinera.analyzer.analyzer_base.IHYATransmitListener")) : transmitListenerClass }, new Object[] { null});
        undoSequenceBefore.setCurrentState(undoSequenceCurrent);
        // With no report the sequence is built but never registered, so the change cannot be
        // undone.
        if(mCSReport!=null)
        {
            mCSReport.getUndoManager().addUndo(undoSequenceBefore);
        }
    }

    public void actionPerformed( ActionEvent e )
    {
        if(mSource != null)
        {
            /** Record what the objects state was before undo */
            HYAUndoSequence undoBefore = doRestrictDataUndoSequenceBefore();
            HYAGenericAppDialog itsDialog = HYADialogFactory.MakeADMRestrict(null, mSource);

            if (itsDialog != null)
            {
                itsDialog.show();
                if (itsDialog.wasSuccessful())
                {
                    if (mDoLoadData) {
                        // now update list to reflect change in filter:
                        try
                        {
                            // The dialog serves as the transmit listener for this load.
                            mSource.loadData(itsDialog);
                            // Runs only when loading is on and the load succeeded. With loading
                            // off, an accepted change gets no undo entry.
                            doRestrictDataUndoSequenceAfter(undoBefore);
                        }
                        catch (HYAException e2)
                        {
                            HYADialogFactory.showErrorExceptionDialog(null, null,
                                HYAUndoManager.res.getString("Restrict Data"), e2);
                        }
                    }
                }
                // Disposed both after acceptance and after cancel.
                itsDialog.dispose();
            }
        }
    }

    /** Loads a class by name; callers store the result so that
     *  Class.forName() is called only once.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Wraps the checked exception in an Error so that the inline ternaries in the undo
            // builders need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
