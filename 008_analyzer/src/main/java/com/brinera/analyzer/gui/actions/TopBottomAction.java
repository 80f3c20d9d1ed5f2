package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.UndoRedoHistory;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/**
 *  This class creates an action for setting top or bottom restricted data on the axis
 */
public class TopBottomAction extends ResourceAction {
	ReportDataSource mSource = null;
	HYACSReport mCSReport = null;
	boolean mDoLoadData = true;

	/**
	 *  This is the default constructor.  It uses the resource constant ACTION_TOPBOTTOM to get the
	 *  label for this action.
	 * @param source The source from which to derive the olap state.
	 */
	public TopBottomAction(ReportDataSource source) {
		super("ACTION_TOPBOTTOM");
		mSource = source;
	}

	/**
	 * Note that this is constructor does not handle the rerun hook
	 * @param source The source from which to retreive the olap state.
	 * @param loadData boolean flag determines whether the source is loaded or not
	 */
	public TopBottomAction(ReportDataSource source, boolean loadData) {
		this(source);
		mDoLoadData = loadData;
	}

	/**
	 * This retrieve the rerun hook
	 * @param source The source from which to retrieve the olap state.
	 * @param report the client session to which the TopDialogRetrieve will be recorded.
	 **/
	public TopBottomAction(ReportDataSource source, HYACSReport report) {
		super("ACTION_TOPBOTTOM");
		mSource = source;
		mCSReport = report;
	}

	/**
	 * Creates a sequence that retrieves the olap state of the source
	 * @return An HYAUndoSequence that retrieves the olap state of the source
	 */
	public HYAUndoSequence createRetrieveCommand() {
		HYAUndoSequence sequence = new HYAUndoSequence(UndoRedoHistory.resourceBundle.getString("Retrieve Only Top/Bottom"));
		sequence.addMethod(true, mSource, "getOLAPState",
			new Class[0], new Object[0]);
		sequence.addMethod(false, true, "objectFromXML",
			new Class[] {String.class}, new Object[] { mSource.getOLAPState().objectToXMLString()  });
		sequence.addMethod(false, mSource, "loadData",
			new Class[] {RequestListener.class}, new Object[] {null});
		return sequence;
	}
	/**
	 * append a retrieval command to the HYAUndoSequence sequence
	 * and post the sequence to the report's undo manager
	 */
	public void appendRetrieveCommand(HYAUndoSequence sequence) {
		HYAUndoSequence asq = new HYAUndoSequence(UndoRedoHistory.resourceBundle.getString("Retrieve Only Top/Bottom"));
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
			HYAGenericAppDialog tbd;
			// Must run before the dialog opens so the sequence captures the earlier state.
			HYAUndoSequence undo = createRetrieveCommand();

			// Get the dialog
			tbd = DialogFactory.createTopBottomSelectDialog(null, mSource);
			// If the dialog exists
		
			if (tbd != null) {
				// Show the dialog
				tbd.show();
				// Nothing is loaded or recorded on cancel or when loading is off; the command is
				// still recorded after a load error has been handled.
				if (tbd.wasSuccessful() && mDoLoadData) {
					try {
						mSource.loadData(tbd);
					}
					catch (HyperionException ex) {
						HYAUtil.logException(ex);
					}
					// record the retrieve command on the report
					appendRetrieveCommand(undo);
				}
				// The dialog is disposed whether or not OK was pressed.
				tbd.dispose();
			}
		}

		return;
	}
}
