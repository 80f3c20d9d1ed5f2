/*
 * Shows the top/bottom N dialog for a report data source and reloads the data when the dialog is
 * accepted. Before the dialog opens, it captures the OLAP state as a restore chain. After an
 * accepted load, it builds a second chain from the new state and pairs the two into one history
 * command. When load is false, accepting the dialog neither loads data nor records a command.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.usersession_base.AppContext;
import com.brinera.analyzer.usersession_base.InvocationChain;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/**
 * Displays the top and bottom N dialog, and edits the OLAP state accordingly.
 */
public class TopBottomAction extends BaseAction {

	ReportDataSource mSource = null;
	HYACSReport mCSReport = null;
	boolean mDoLoadData = true;

	public TopBottomAction(ReportDataSource src) {
		super("ACTION_TOPBOTTOM");
		mSource = src;
	}

	/**
	 * When load is false, don't actually load the data, just display the
	 * dialog and return.
	 * 
	 * @param src
	 * @param load
	 */
	public TopBottomAction(ReportDataSource src, boolean load) {
		this(src);
		mDoLoadData = load;
	}

	public TopBottomAction(ReportDataSource src, HYACSReport cSReport) {
		super("ACTION_TOPBOTTOM");
		mSource = src;
		mCSReport = cSReport;
	}

	/**
	 * The state is serialized to XML when the chain is built. Replaying the chain restores that
	 * snapshot into the source's OLAP state and reloads the data with a null listener.
	 */
	public InvocationChain buildRestoreCommand() {
		InvocationChain invokeChain = new InvocationChain(
				AppContext.resources.getString("Retrieve Only Top/Bottom"));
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
	 * Counterpart to buildRestoreCommand, built after the load so that it captures the state the
	 * dialog produced.
	 */
	public void appendRestoreCommand(InvocationChain initialState) {
		InvocationChain invokeChain = new InvocationChain(
				AppContext.resources.getString("Retrieve Only Top/Bottom"));
		invokeChain.addInstanceCall(true, mSource, "getOLAPState",
				new Class[0], new Object[0]);
		invokeChain.addNamedCall(false, true, "objectFromXML",
				new Class[] { String.class },
				new Object[] { mSource.getOLAPState().objectToXMLString() });
		invokeChain.addInstanceCall(false, mSource, "loadData",
				new Class[] { IHYATransmitListener.class }, new Object[] { null });

		// The pre-dialog chain becomes the entry and the post-load chain its current state; it is
		// only recorded when a HYACSReport was given.
		initialState.setCurrentState(invokeChain);
		if (mCSReport != null)
			mCSReport.getCommandHistory().addCommand(initialState);
	}

	public void actionPerformed(ActionEvent ex) {
		if (mSource != null) {
			HYAGenericAppDialog retrieveOnlyTopBottomDial = null;
			// Built before the dialog edits the state, so it keeps the values to return to.
			InvocationChain initialState = buildRestoreCommand();

			retrieveOnlyTopBottomDial = DialogFactory.createTopBottomDialog(null, mSource);
			if (retrieveOnlyTopBottomDial != null) {
				retrieveOnlyTopBottomDial.show();
				// When the dialog is cancelled or mDoLoadData is false, the data is left as it was
				// and no history entry is added.
				if (retrieveOnlyTopBottomDial.isAccepted() && mDoLoadData) {
					try {
						mSource.loadData(retrieveOnlyTopBottomDial);
					} catch (HYAException myEx) {
						HYAUtil.handleException(myEx);
					}
					// Also runs after a caught load failure, so the entry reflects whatever state
					// the dialog left behind.
					appendRestoreCommand(initialState);
				}
				retrieveOnlyTopBottomDial.dispose();
			}
		}
	}
}
