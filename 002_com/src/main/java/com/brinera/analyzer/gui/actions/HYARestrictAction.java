/*
 * Shows the restrict-data dialog for a data source, reloads the data, and records one undo entry
 * that holds the OLAP state from before and after the change. actionPerformed captures the
 * "before" sequence before the dialog opens, because the dialog can alter the state. Only after
 * loadData returns normally does it build the "after" sequence, link it to the first and add the
 * pair to the report's undo manager. With no report, or with loading turned off, no undo entry is
 * added.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;

public class HYARestrictAction extends HYABaseAction {
    HYACSDataSource mSource = null;
    /**
     * Null when built by a constructor without a report; then doRestrictDataUndoSequenceAfter adds
     * nothing.
     */
    HYACSReport mCSReport = null;
    /**
     * When false, an accepted dialog neither reloads data nor records undo.
     */
    boolean mDoLoadData = true;

    public HYARestrictAction(HYACSDataSource source) {
        super("ACTION_RESTRICT");
        mSource = source;
    }
    public HYARestrictAction(HYACSDataSource source, boolean loadData) {
        this(source);
        mDoLoadData = loadData;
    }
    public HYARestrictAction(HYACSDataSource source, HYACSReport cSReport) {
        super("ACTION_RESTRICT");
        mSource = source;
        mCSReport = cSReport;
    }
    public HYARestrictAction(HYACSDataSource source, HYACSReport cSReport, boolean loadData) {
        this(source, cSReport);
        mDoLoadData = loadData;
    }

    public void setLoadData(boolean loadData) {mDoLoadData = loadData; }

    public HYAUndoSequence doRestrictDataUndoSequenceBefore() {
        // Replay recipe: fetch the OLAP state, call objectFromXML with the XML snapshot taken
        // right here, then call loadData with a null listener. The snapshot is serialized at this
        // call, so it must happen before the dialog runs.
        HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Restrict Data"));

        sequenceBefore.addMethod(true, mSource, "getOLAPState", new Class[]{}, new Object[]{});
        sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{class$("java.lang.String")}, new Object[]{mSource.getOLAPState().objectToXMLString()});
        sequenceBefore.addMethod(false, mSource, "loadData", new Class[]{class$("com.brinera.analyzer.analyzer_base.IHYATransmitListener")}, new Object[]{null});

        return sequenceBefore;
    }

    public void doRestrictDataUndoSequenceAfter(HYAUndoSequence sequenceBefore) {
        // Same three steps, but snapshotting the state as it stands after the load.
        HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Restrict Data"));

        sequenceAfter.addMethod(true, mSource, "getOLAPState", new Class[]{}, new Object[]{});
        sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{class$("java.lang.String")}, new Object[]{mSource.getOLAPState().objectToXMLString()});
        sequenceAfter.addMethod(false, mSource, "loadData", new Class[]{class$("com.brinera.analyzer.analyzer_base.IHYATransmitListener")}, new Object[]{null});

        // Attaching the after-state to the before-sequence makes one undo entry hold both states.
        sequenceBefore.setCurrentState(sequenceAfter);

        if (mCSReport != null) {
            mCSReport.getUndoManager().addUndo(sequenceBefore);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (mSource != null) {
            // Taken before the dialog opens, so it holds the pre-restriction state even if the
            // user cancels.
            HYAUndoSequence undoSequence = doRestrictDataUndoSequenceBefore();

            HYAGenericAppDialog myDlg = HYADialogFactory.MakeADMRestrict(null, mSource);

            if (myDlg != null) {
                myDlg.show();
                if (myDlg.wasSuccessful()) {
                    if (mDoLoadData) {
                        try {
                            mSource.loadData(myDlg);
                            // Runs only when loadData completed.
                            doRestrictDataUndoSequenceAfter(undoSequence);
                        } catch (HYAException ex) {
                            HYAUtil.DebugExceptionOut(ex);
                            JOptionPane.showMessageDialog(null, String.valueOf(ex.getMessage()),
                                    HYAUndoManager.res.getString("Restrict Data"), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
                // Reached after a cancel, after a successful load and after a reported
                // HYAException.
                myDlg.dispose();
            }
        }
    }

    /**
     * Resolves the parameter types for the undo recipes; a missing class becomes
     * NoClassDefFoundError, an unchecked Error, so callers declare nothing.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
