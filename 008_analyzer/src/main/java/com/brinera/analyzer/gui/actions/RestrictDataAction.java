package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.UndoRedoHistory;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 *  This class is an action that will show the restrict the data on the axes
 */
public class RestrictDataAction extends ResourceAction {
	ReportDataSource mSource = null;
	HYACSReport mCSReport = null;
	boolean mDoLoadData = true;

	/**
	 *  This is the default constructor.  It uses the resource constant ACTION_RESTRICT to get the
	 *  label for this action.
	 * @param source The source from which to retreive the olap state.
	 */
	public RestrictDataAction(ReportDataSource source) {
		super("ACTION_RESTRICT");
		mSource = source;
	}

	/**
	 * Note that this is constructor does not handle the rerun record hook
	 * @param source The source from which to retrieve the olap state
	 * @param loadData boolean flag stored for the action
	 */
	public RestrictDataAction(ReportDataSource source, boolean loadData) {
		this(source);
		mDoLoadData = loadData;
	}

	/**
	 * This retrieve the rerun record hook
	 * @param source The source from which to retrieve the olap state
	 * @param report A client session to which the restrict command will be recorded
	 **/
	public RestrictDataAction(ReportDataSource source, HYACSReport report) {
		super("ACTION_RESTRICT");
		mSource = source;
		mCSReport = report;
	}

	/**
	 * Creates a sequence that retrieves the olap state of the source
	 * @return An HYAUndoSequence that retrieves the state of the source
	 */
	public HYAUndoSequence createRestrictCommand() {
		HYAUndoSequence sequence = new HYAUndoSequence(UndoRedoHistory.resourceBundle.getString("Restrict Data"));
		sequence.addMethod(true, mSource, "getOLAPState",
			new Class[0], new Object[0]);
		sequence.addMethod(false, true, "objectFromXML",
			new Class[] {String.class}, new Object[] { mSource.getOLAPState().objectToXMLString()  });
		sequence.addMethod(false, mSource, "loadData",
			new Class[] {RequestListener.class}, new Object[] {null});
		return sequence;
	}
	/**
	 * append a restrict command to the HYAUndoSequence sequence
	 * and post the sequence to the report's undo manager
	 */
	public void appendRestrictCommand(HYAUndoSequence sequence) {
		HYAUndoSequence asq = new HYAUndoSequence(UndoRedoHistory.resourceBundle.getString("Restrict Data"));
		asq.addMethod(true, mSource, "getOLAPState",
			new Class[0], new Object[0]);
		asq.addMethod(false, true, "objectFromXML",
			new Class[] {String.class}, new Object[] { mSource.getOLAPState().objectToXMLString()  });
		asq.addMethod(false, mSource, "loadData",
			new Class[] {RequestListener.class}, new Object[]{ null });
		sequence.setCurrentState(asq);
		// call the addUndo method from client session with the appended HYAUndoSequence
		if (mCSReport != null) {
			mCSReport.getUndoManager().addUndo(sequence);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (mSource != null) {
			// Created before any dialog so the recorded sequence keeps the prior state.
			HYAUndoSequence undo = createRestrictCommand();

			// show the dialog again until a restriction is in place
			while (!applyRestriction())
				;
				
			// record the restrict command on the report
			appendRestrictCommand(undo);
		}
	}

	/**
	 * Returns false only when, after the dialog closes, the source still has no data;
	 * cancelling with data already loaded returns true.
	 */
	protected boolean applyRestriction() {
		HYAGenericAppDialog rd;
		boolean bRet = true;

		// Get the dialog
		rd = DialogFactory.createRestrictDataDialog((Frame)null, mSource);
		// If the dialog exists
		if (rd != null ) {
			// Show the dialog
			rd.show();
			if (rd.wasSuccessful() && mDoLoadData) {
				try {
					mSource.loadData(rd);
				}
				catch (HyperionException ex) {
					HYAUtil.logException(ex);
				}
			}
			// Checked on OK and on cancel alike, so a cancel that leaves no data shows the error
			// and the dialog opens again.
			if (mSource.getOlapData2() == null) {
				rd.dispose();
				DialogFactory.showErrorDialog((DialogHandler)null, (Component)null, res.getString("RESTRICT_DATA_ERROR_MSG"), res.getString("RESTRICT_DATA_ERROR_TITLE"));
				bRet = false;
			} else {
				rd.dispose();
			}
		}

		return bRet;
	}
}
