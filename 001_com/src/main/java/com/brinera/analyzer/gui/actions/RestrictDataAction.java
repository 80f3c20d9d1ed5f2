/*
 * Shows the restrict data dialog for a report data source, reloads the source when the dialog is
 * accepted, and records the change as a command. actionPerformed snapshots the source's OLAP state
 * before the dialog with buildRestoreCommand. It then repeats runRestrictDialog until that returns
 * true. Finally appendRestoreCommand snapshots the state after the dialog and pairs it with the
 * earlier snapshot.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.usersession_base.AppContext;
import com.brinera.analyzer.usersession_base.InvocationChain;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Displays the Restrict Data dialog, and manipulates the results.
 */
public class RestrictDataAction extends BaseAction {

	ReportDataSource mSource = null;
	/**
	 * Optional; the paired command is added to this report's command history only when it is set.
	 */
	HYACSReport mCSReport = null;
	/**
	 * When false, an accepted dialog does not trigger loadData.
	 */
	boolean mDoLoadData = true;

	public RestrictDataAction(ReportDataSource src) {
		super("ACTION_RESTRICT");
		mSource = src;
	}

	public RestrictDataAction(ReportDataSource src, boolean load) {
		this(src);
		mDoLoadData = load;
	}

	public RestrictDataAction(ReportDataSource src, HYACSReport cSReport) {
		super("ACTION_RESTRICT");
		mSource = src;
		mCSReport = cSReport;
	}

	/**
	 * Captures the OLAP state as an XML string at call time, so replaying the chain runs
	 * getOLAPState, objectFromXML on that snapshot, then loadData with a null listener.
	 */
	public InvocationChain buildRestoreCommand() {
		InvocationChain invokeChain = new InvocationChain(
				AppContext.resources.getString("Restrict Data"));
		invokeChain.addInstanceCall(true, mSource, "getOLAPState",
				new Class[0], new Object[0]);
		invokeChain.addNamedCall(false, true, "objectFromXML",
				new Class[] { String.class },
				new Object[] { mSource.getOLAPState().objectToXMLString() });
		invokeChain.addInstanceCall(false, mSource, "loadData",
				new Class[] { IHYATransmitListener.class }, new Object[] { null });
		return invokeChain;
	}

	/**
	 * Builds the same chain from the state as it is now and stores it as the current state of the
	 * chain built before the dialog.
	 */
	public void appendRestoreCommand(InvocationChain initialState) {
		InvocationChain invokeChain = new InvocationChain(
				AppContext.resources.getString("Restrict Data"));
		invokeChain.addInstanceCall(true, mSource, "getOLAPState",
				new Class[0], new Object[0]);
		invokeChain.addNamedCall(false, true, "objectFromXML",
				new Class[] { String.class },
				new Object[] { mSource.getOLAPState().objectToXMLString() });
		invokeChain.addInstanceCall(false, mSource, "loadData",
				new Class[] { IHYATransmitListener.class }, new Object[] { null });

		initialState.setCurrentState(invokeChain);
		if (mCSReport != null)
			mCSReport.getCommandHistory().addCommand(initialState);
	}

	public void actionPerformed(ActionEvent ex) {
		if (mSource != null) {
			// Must be built before the dialog runs, so that it holds the state prior to the
			// restriction.
			InvocationChain initialState = buildRestoreCommand();
			// loop continuously till we get through the dialog without
			// problems.
			while (!runRestrictDialog()) {
			}
			appendRestoreCommand(initialState);
		}
	}

	protected boolean runRestrictDialog() {
		HYAGenericAppDialog restrictDataDial = null;

		restrictDataDial = DialogFactory.createRestrictDataDialog((Frame) null, (Object) mSource);
		if (restrictDataDial != null) {
			restrictDataDial.show();
			if (restrictDataDial.isAccepted() && mDoLoadData) {
				try {
					mSource.loadData(restrictDataDial);
				} catch (HYAException myEx) {
					HYAUtil.handleException(myEx);
				}
			}

			// Whether the dialog was accepted, cancelled or failed to load, no OLAP data means an
			// error is shown and false is returned, so actionPerformed opens the dialog again.
			if (mSource.getOlapData2() == null) {
				restrictDataDial.dispose();
				DialogFactory
						.showErrorDialog(
								(IHYADialogOnShowListener) null,
								(Component) null,
								(Object) res
										.getString("RESTRICT_DATA_ERROR_MSG"),
								res.getString("RESTRICT_DATA_ERROR_TITLE"));
				return false;
			}
			restrictDataDial.dispose();
		}
		// Also returned when the factory yields no dialog, which ends the loop in actionPerformed.
		return true;
	}
}
