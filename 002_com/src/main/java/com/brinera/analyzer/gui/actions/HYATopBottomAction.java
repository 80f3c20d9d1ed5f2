/*
 * Runs the top/bottom retrieval dialog for a data source and reloads data with its settings,
 * recording an undo entry that pairs the OLAP state before and after. The before snapshot is
 * serialized to XML before the dialog is shown, since the dialog can change the state. The after
 * snapshot is taken only once loadData completes without throwing. The pair is linked and pushed
 * to the report's undo manager only when a report was supplied. The mDoLoadData flag can skip both
 * the load and the undo entry.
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

public class HYATopBottomAction extends HYABaseAction {
	HYACSDataSource mSource = null;
	/**
	 * Null when a constructor without a report is used, and then no undo entry is stored.
	 */
	HYACSReport mCSReport = null;
	/**
	 * False means an accepted dialog changes nothing further: no reload and no undo.
	 */
	boolean mDoLoadData = true;

    public HYATopBottomAction(HYACSDataSource source) {
        super("ACTION_TOPBOTTOM");
        mSource = source;
    }
	public HYATopBottomAction(HYACSDataSource source, boolean loadData) {
	  this(source);
        mDoLoadData = loadData;
	}
    public HYATopBottomAction(HYACSDataSource source, HYACSReport cSReport) {
        super("ACTION_TOPBOTTOM");
        mSource = source;
        mCSReport = cSReport;
    }
	public HYATopBottomAction(HYACSDataSource source, HYACSReport cSReport, boolean loadData) {
	  this(source, cSReport);
        mDoLoadData = loadData;
	}

    public void setLoadData(boolean loadData) {mDoLoadData = loadData; }

    public HYAUndoSequence doTopBottomUndoSequenceBefore() {
        // Each of the three steps is stored as a method name plus argument arrays: get the OLAP
        // state, call objectFromXML with the XML string captured now, then call loadData with a
        // null listener.
        HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Retrieve Only Top/Bottom"));

        sequenceBefore.addMethod(true, mSource, "getOLAPState", new Class[]{}, new Object[]{});
        sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{class$("java.lang.String")}, new Object[]{mSource.getOLAPState().objectToXMLString()});
        sequenceBefore.addMethod(false, mSource, "loadData", new Class[]{class$("com.brinera.analyzer.analyzer_base.IHYATransmitListener")}, new Object[]{null});

        return sequenceBefore;
    }

    public void doTopBottomUndoSequenceAfter(HYAUndoSequence sequenceBefore) {
        HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Retrieve Only Top/Bottom"));

        // Mirrors the before sequence, but its XML is captured after the reload, so it reflects
        // the new top/bottom settings.
        sequenceAfter.addMethod(true, mSource, "getOLAPState", new Class[]{}, new Object[]{});
        sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{class$("java.lang.String")}, new Object[]{mSource.getOLAPState().objectToXMLString()});
        sequenceAfter.addMethod(false, mSource, "loadData", new Class[]{class$("com.brinera.analyzer.analyzer_base.IHYATransmitListener")}, new Object[]{null});

        // Links both snapshots into one undo entry, so undo and redo can switch between them.
        sequenceBefore.setCurrentState(sequenceAfter);

        if (mCSReport != null)
            mCSReport.getUndoManager().addUndo(sequenceBefore);
    }

    public void actionPerformed(ActionEvent e) {
        if (mSource != null) {
            // Must precede the dialog, whose changes would otherwise already be in the snapshot.
            HYAUndoSequence undoSequence = doTopBottomUndoSequenceBefore();

            HYAGenericAppDialog myDlg = HYADialogFactory.MakeADMTopBottomSelect(null, mSource);

            if (myDlg != null) {
                myDlg.show();
                if (myDlg.wasSuccessful()) {
                    if (mDoLoadData) {
                        try {
                            mSource.loadData(myDlg);
                            // Recorded only after a successful load.
                            doTopBottomUndoSequenceAfter(undoSequence);
                        } catch (HYAException ex) {
                            HYAUtil.DebugExceptionOut(ex);
                            JOptionPane.showMessageDialog(null, ex.getMessage(), HYAUndoManager.res.getString("Retrieve Only Top/Bottom"), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
                // Disposes the dialog whether the user confirmed or cancelled, and also after a
                // reported load failure.
                myDlg.dispose();
            }
        }
    }

    /**
     * Turns a class name into a Class for the undo recipes; a missing class surfaces as
     * NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
