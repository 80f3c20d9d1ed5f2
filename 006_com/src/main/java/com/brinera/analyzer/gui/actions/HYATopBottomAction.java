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
 *  form the data source to a set of Top/Bottom dimensional members.
 **/
public class HYATopBottomAction extends HYABaseAction
{
    HYACSDataSource mSource = null;
    HYACSReport     mCSReport = null;
    boolean         mDoLoadData = true;

    public HYATopBottomAction(HYACSDataSource source)
    {
        super("ACTION_TOPBOTTOM");
        mSource = source;
    }

    public HYATopBottomAction(HYACSDataSource source, boolean doLoadData)
    {
        this(source);
        mDoLoadData = doLoadData;
    }

    /**
     * Sets the fields directly instead of chaining to this(source). mDoLoadData keeps its default
     * of true.
     */
    public HYATopBottomAction(HYACSDataSource source, HYACSReport CSReport)
    {
        super("ACTION_TOPBOTTOM");
        mSource = source;
        mCSReport = CSReport;
    }

    public HYATopBottomAction(HYACSDataSource source, HYACSReport CSReport, boolean doLoadData)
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
     * Class objects shared by all instances. They are loaded once, on first use, through
     * classForName.
     */
    static Class stringClass = null;
    static Class transmitListenerClass = null;


    /** Sets up undo sequence before performs the operation that will be undone
     *  @return HYAUndoSequence encapsulating the undo events of this operation
     */
    public HYAUndoSequence doTopBottomUndoSequenceBefore()
    {
        // Records getOLAPState, then objectFromXML with the current state as XML, then loadData
        // with a null listener.
        HYAUndoSequence ret = new HYAUndoSequence(HYAUndoManager.res.getString("Retrieve Only Top/Bottom"));
        ret.addMethod(true, mSource, "getOLAPState", new Class[]{}, new Object[]{});
        // The state is serialized here, so this method must run before the dialog edits it.
        ret.addMethod(false, true, "objectFromXML", new Class[] { (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass }, new Object[] { ((HYAXMLBase)mSource.getOLAPState()).objectToXMLString() });
        ret.addMethod(false, mSource, "loadData", new Class[] { (transmitListenerClass == null) ? (transmitListenerClass = classForName("com.brinera.analyzer.analyzer_base.IHYATransmitListener")) : transmitListenerClass }, new Object[] { null});
        return ret;
    }

    /** Sets the state after operation in the undo operation
     *  @param undoSequenceBefore the sequence recorded before the operation
     *  @return void
     */
    public void doTopBottomUndoSequenceAfter( HYAUndoSequence undoSequenceBefore )
    {
        // Records the same calls with the state after the change and links them to the before
        // sequence as its current state.
        HYAUndoSequence undoSequenceCurrent = new HYAUndoSequence(HYAUndoManager.res.getString("Retrieve Only Top/Bottom"));
        undoSequenceCurrent.addMethod(true, mSource, "getOLAPState", new Class[]{}, new Object[]{});
        undoSequenceCurrent.addMethod(false, true, "objectFromXML", new Class[] { (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass }, new Object[] { ((HYAXMLBase)mSource.getOLAPState()).objectToXMLString() });
        undoSequenceCurrent.addMethod(false, mSource, "loadData", new Class[] { (transmitListenerClass == null) ? (transmitListenerClass = classForName("com.brinera.analyzer.analyzer_base.IHYATransmitListener")) : transmitListenerClass }, new Object[] { null});
        undoSequenceBefore.setCurrentState(undoSequenceCurrent);
        // Without a report nothing is registered with an undo manager.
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
            HYAUndoSequence undoBefore = doTopBottomUndoSequenceBefore();
            HYAGenericAppDialog itsDialog = (HYAGenericAppDialog) HYADialogFactory.MakeADMTopBottomSelect(null, mSource);
            if (itsDialog != null)
            {
                itsDialog.show();

                if (itsDialog.wasSuccessful())
                {
                    if (mDoLoadData) {
                        try
                        {
                            // The dialog is the listener for this load.
                            mSource.loadData(itsDialog);
                        }
                        catch (HYAException e2)
                        {
                            HYAUtil.logException(e2);
                        }
                        // Recorded even after a failed load. Nothing is recorded when loading is
                        // turned off.
                        doTopBottomUndoSequenceAfter(undoBefore);
                    }
                }
                // Disposed whether the dialog was accepted or cancelled.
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
            // Turns the checked exception into an Error so the inline lookups in the undo builders
            // compile without a try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
