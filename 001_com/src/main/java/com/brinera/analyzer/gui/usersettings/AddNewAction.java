/*
 * Swing action behind the add button. It shows a dialog listing the panel's database type labels,
 * and when the user confirms, it passes the same event on to the connection manager's add action
 * for the chosen type.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.ChoicePanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.resource.ResourceFactory;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AddNewAction extends AbstractAction {
	private final ConnectionsPanel panel;

	public AddNewAction(ConnectionsPanel connectionspanel) {
		super(ResourceFactory.getBundle(
				ResourceFactory.uiConnectionsBundle)
				.getString("Add_NewText"));
		panel = connectionspanel;
	}

	public void actionPerformed(ActionEvent e) {
		HYAGenericAppDialog dialog = DialogFactory.createDbTypeSelectionDialog(null,
				panel.mDBTypeList);
		dialog.show();
		if (dialog.wasSuccessful()) {
			// The chosen label is read back as the ChoicePanel's default item. The comparisons
			// below ignore case, and a label that matches none of the four branches leads to no
			// action.
			String DbType = (String) ((ChoicePanel) dialog
					.getContent()).getDefaultItem();
			if (DbType.equalsIgnoreCase("Essbase")) {
				panel.connectionManager.getAddEssbaseAction()
						.actionPerformed(e);
			} else if (DbType.equalsIgnoreCase(ConnectionsPanel.getHfmText(panel))) {
				panel.connectionManager.getAddHfmAction()
						.actionPerformed(e);
			} else if (DbType.equalsIgnoreCase(ConnectionsPanel.getRelationalText(panel))) {
				panel.connectionManager.getAddRelationalAction()
						.actionPerformed(e);
			} else if (DbType.equalsIgnoreCase(ConnectionsPanel.getMsOlapText(panel))) {
				panel.connectionManager.getAddMsOlapAction()
						.actionPerformed(e);
			}
		}
		// The dialog is disposed whether the user confirmed or cancelled.
		dialog.dispose();
	}

};
