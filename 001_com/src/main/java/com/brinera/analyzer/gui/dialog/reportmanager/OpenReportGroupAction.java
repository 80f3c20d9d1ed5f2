/*
 * Swing action that, after a yes/no confirmation, passes the group selected in the report manager
 * tree to the optional manager listener's openGroup and then closes the host dialog.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.ReportGroup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

class OpenReportGroupAction extends AbstractAction {
	private final ReportManagerDialog reportManagerDialog;

	public OpenReportGroupAction(ReportManagerDialog reportManagerDialog, boolean enabled) {
		super(ResourceBundleLoader.getInstance(ResourceBundleLoader.DEFAULT_BUNDLE)
				.getString("OpenText"));
		this.reportManagerDialog = reportManagerDialog;
		setEnabled(enabled);
	}

	public void actionPerformed(ActionEvent e) {
		DefaultMutableTreeNode groupNode = this.reportManagerDialog.getSelectedGroupNode();
		// The null check comes first, so no dialog appears when no group is selected; a result of
		// 0 is JOptionPane.YES_OPTION.
		if (groupNode != null
				&& DialogFactory.showConfirmDialog(null, this.reportManagerDialog, this.reportManagerDialog.res.getString("OpenMsg"),
						this.reportManagerDialog.res.getString("Open_Report_GroupDialog_Title"), JOptionPane.YES_NO_OPTION) == 0) {
			ReportGroup group = (ReportGroup) groupNode.getUserObject();
			if (this.reportManagerDialog.mReportMgrListener != null)
				this.reportManagerDialog.mReportMgrListener.openGroup(group);
			// The host dialog is closed on a yes answer even when no listener is registered.
			this.reportManagerDialog.getHostDialog().closeDialog();
		}
	}
}
