/*
 * Deletes the report group selected in the report manager tree, together with the current user's
 * reports in it, after a yes/no confirmation. All state is read from the owning
 * ReportManagerDialog: its session performs the deletes, its tree loses the node, and its listener
 * is told what was removed.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.Connection2;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class DeleteReportGroupAction extends AbstractAction {
	private final ReportManagerDialog reportManagerDialog;

	/**
	 * The label comes from the default bundle's DeleteText key, and the caller sets the initial
	 * enabled state.
	 */
	public DeleteReportGroupAction(ReportManagerDialog reportManagerDialog, boolean enabled) {
		super(ResourceBundleLoader.getInstance(ResourceBundleLoader.DEFAULT_BUNDLE)
				.getString("DeleteText"));
		this.reportManagerDialog = reportManagerDialog;
		setEnabled(enabled);
	}

	/**
	 * Nothing happens when no group node is selected or the user does not answer Yes.
	 */
	public void actionPerformed(ActionEvent e) {
		List reportsToBeDeleted= new LinkedList();
		DefaultMutableTreeNode selNode = this.reportManagerDialog.getSelectedGroupNode();
		if (selNode != null) {
			int dialogResult = DialogFactory.showConfirmDialog(null, SwingUtilities
					.getRoot(this.reportManagerDialog), this.reportManagerDialog.res.getString("DeleteReportGroupMsg"),
					this.reportManagerDialog.res.getString("Delete_Report_GroupDialog_Title"), JOptionPane.YES_NO_OPTION);
			if (dialogResult == JOptionPane.YES_OPTION) {
				ReportGroup group = (ReportGroup) selNode.getUserObject();
				try {
					
					// The group's reports are listed for the session's user, and their ids are
					// collected so they can be deleted and later reported to the listener.
					ListIterator reportsOfGroup = reportManagerDialog.mUserSession.listReports(reportManagerDialog.tmListener,
							reportManagerDialog.mUserSession.getSessionInfo()
									.getUserId(),group.getGroupId()).listIterator();
					while(reportsOfGroup.hasNext()){
						reportsToBeDeleted.add(((Connection2)reportsOfGroup.next()).getReportId());
					}
					// Reports are deleted before the group, and the call is skipped for an empty
					// group.
					if(reportsToBeDeleted.size()>0){
						reportManagerDialog.mUserSession.deleteReports(this.reportManagerDialog.tmListener,reportsToBeDeleted);
					}
					// The tree node is removed only after both session calls return without a
					// HYAException.
					this.reportManagerDialog.mUserSession.deleteReportGroup(this.reportManagerDialog.tmListener, group
							.getGroupId());
					((DefaultTreeModel) this.reportManagerDialog.mTree.getModel())
							.removeNodeFromParent(selNode);
				} catch (HYAException ex) {
					DialogFactory.showExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, this.reportManagerDialog.res.getString("ReportGroupDeleteErrorMsg"), ex);
					return;
				}
				// The catch returns, so listeners are notified only after a successful delete.
				if (this.reportManagerDialog.mReportMgrListener != null)
					this.reportManagerDialog.mReportMgrListener.groupDeleted(group);
				
				// The same id list goes to reportsDeleted, but only when at least one report was
				// deleted.
				if(reportManagerDialog.mReportMgrListener != null && reportsToBeDeleted.size()>0){
					reportManagerDialog.mReportMgrListener.reportsDeleted(reportsToBeDeleted);
				}

				// If selectDefaultGroup returns false, reports are reloaded with a null node.
				if (!this.reportManagerDialog.selectDefaultGroup()) {
					this.reportManagerDialog.loadReports((DefaultMutableTreeNode) null);
				}
			}
		}
	}
}
