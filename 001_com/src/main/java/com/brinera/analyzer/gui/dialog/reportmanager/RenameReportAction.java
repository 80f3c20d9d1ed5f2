/*
 * Swing action that renames the single report selected in the table through a text input dialog. A
 * name that reportNameExists reports as taken shows a message and changes nothing. Otherwise it
 * saves the report, rebuilds the tree model and reselects the report's group so that its reports
 * are reloaded.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.TextInputPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.Connection2;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

class RenameReportAction extends AbstractAction {
	private final ReportManagerDialog reportManagerDialog;

	public RenameReportAction(ReportManagerDialog reportManagerDialog, boolean enabled) {
		super(ResourceBundleLoader.getInstance(ResourceBundleLoader.DEFAULT_BUNDLE)
				.getString("RenameText"));
		this.reportManagerDialog = reportManagerDialog;
		setEnabled(enabled);
	}

	public void actionPerformed(ActionEvent e) {

		HYAGenericAppDialog tiDlg = null;
		String newName = null;

		int selRows[] = this.reportManagerDialog.reportsTable.getSelectedRows();
		// Zero or several selected rows leave the action doing nothing.
		if (selRows.length == 1) {
			Connection2 cvalue = (Connection2) this.reportManagerDialog.reportsTable.getValueAt(selRows[0], 0);
			// The group id is saved now because the tree is rebuilt below and the old selection is
			// lost.
			Integer reportGroupID = cvalue.getReportId().getGroupId();
			// The input dialog starts with the current report name and links the
			// "renaming_a_report.htm" help topic.
			tiDlg = DialogFactory.createTextInputDialog(null, cvalue.getReportName(), "", this.reportManagerDialog.res.getString("RenameTitle"), "renaming_a_report.htm");

			// The finally disposes the input dialog whether it was confirmed, cancelled or threw.
			try {
				tiDlg.show();

				if (tiDlg.isConfirmed()) {
					TextInputPanel tiPanel = (TextInputPanel) tiDlg.getContentPanel();

					newName = tiPanel.getInputText();

					// If this new name already exists, display warning
					boolean bExists = this.reportManagerDialog.reportNameExists(newName);
					if (bExists) {
						DialogFactory.showMessage(null, null,
								MessageFormat.format(this.reportManagerDialog.res.getString("Rename_Report_Name_Exists_Error"), newName),
								this.reportManagerDialog.res.getString("Rename_Cancelled"));
					} else {
						// The name is set on the table's own Connection2 before updateReport is
						// called with it.
						cvalue.setReportName(newName);
						this.reportManagerDialog.updateReport(cvalue);

						// The second constructor argument of DefaultTreeModel makes it ask nodes
						// whether they allow children, instead of treating every leaf as
						// childless.
						this.reportManagerDialog.mRootNode = this.reportManagerDialog.createRootNode();
						this.reportManagerDialog.mModel = new DefaultTreeModel(this.reportManagerDialog.mRootNode, true);
						this.reportManagerDialog.mTree.setModel(this.reportManagerDialog.mModel);

						// Reselects the group by the id saved above, or the default group if it is
						// no longer found, and then reloads that group's reports.
						this.reportManagerDialog.selectGroupById(this.reportManagerDialog.mRootNode, reportGroupID);
						this.reportManagerDialog.loadReports(this.reportManagerDialog.getSelectedGroupNode());
					}
				}
			} finally {
				tiDlg.dispose();
			}
		}
	}
}
