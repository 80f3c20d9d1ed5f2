/*
 * Swing action that deletes the reports selected in the report manager's table after a yes/no
 * confirmation whose wording depends on how many rows are selected. It collects report ids from
 * column 0, asks the user session to delete them, tells the optional manager listener, and reloads
 * the group that was selected in the tree.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.Connection2;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

class DeleteReportsAction extends AbstractAction {
	private final ReportManagerDialog reportManagerDialog;

	public DeleteReportsAction(ReportManagerDialog reportManagerDialog, boolean enabled) {
		super(ResourceBundleLoader.getInstance(ResourceBundleLoader.DEFAULT_BUNDLE)
				.getString("DeleteReportsText"));
		this.reportManagerDialog = reportManagerDialog;
		setEnabled(enabled);
	}

	public void actionPerformed(ActionEvent e) {

		int dialogResult = 0, selRows[];
		List deletedCons = new LinkedList();
		// A tree path must be selected when the action fires; its node is taken now so the same
		// group can be reloaded after the deletion.
		DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) this.reportManagerDialog.mTree.getSelectionPath()
				.getLastPathComponent();

		selRows = this.reportManagerDialog.reportsTable.getSelectedRows();
		// Column 0 of each row holds the Connection2, and only its report id is sent for deletion.
		for (int i = 0; i < selRows.length; i++) {
			deletedCons.add(((Connection2) this.reportManagerDialog.reportsTable.getValueAt(selRows[i],
					0)).getReportId());
		}

		// With no rows selected, no dialog appears and nothing changes.
		if (deletedCons.size() > 0) {
			// Three selected rows use the "DeleteReportsMsg" text, while a single row uses
			// "DeleteReportMsg" with its own title.
			if (deletedCons.size() > 1) {
				dialogResult = DialogFactory.showConfirmDialog(null, SwingUtilities
						.getRoot(this.reportManagerDialog), this.reportManagerDialog.res.getString("DeleteReportsMsg"),
						this.reportManagerDialog.res.getString("Delete_ReportsDialog_Title"), JOptionPane.YES_NO_OPTION);
			} else {
				dialogResult = DialogFactory.showConfirmDialog(null, SwingUtilities
						.getRoot(this.reportManagerDialog), this.reportManagerDialog.res.getString("DeleteReportMsg"),
						this.reportManagerDialog.res.getString("Delete_ReportDialog_Title"), JOptionPane.YES_NO_OPTION);
			}
			if (dialogResult == JOptionPane.YES_OPTION) {
				try {
					this.reportManagerDialog.mUserSession.deleteReports(this.reportManagerDialog.tmListener,
							deletedCons);
				} catch (HYAException ex) {
					DialogFactory.showExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, this.reportManagerDialog.res.getString("ReportsDeleteErrorMsg"), ex);
				}

				// The listener hears about all the ids even if deleteReports threw, because the
				// catch only shows an error dialog.
				if (this.reportManagerDialog.mReportMgrListener != null)
					this.reportManagerDialog.mReportMgrListener.reportsDeleted(deletedCons);

				// The table is refilled from the node captured before the confirmation, not from
				// the tree's current selection.
				this.reportManagerDialog.loadReports(selNode);
			}
		}
	}
}
