/*
 * Keeps the panel's selection state and its connection manager in step with the connections table.
 * When a selection change settles, the listener records the first selected connection and every
 * selected connection, taking both from column 2, which holds the DatabaseConnection objects. It
 * then chooses the modify button's action and pushes the selection to the connection manager
 * before asking the manager to refresh its actions.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.olap.common.DatabaseConnection;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ConnectionSelectionListener implements ListSelectionListener {
	private final ConnectionsPanel panel;

	ConnectionSelectionListener(ConnectionsPanel paramconnectionspanel) {
		panel = paramconnectionspanel;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Adjusting events are skipped, so the work below runs once per finished selection
		// gesture.
		if (e.getValueIsAdjusting()) {
			return;
		} // Ignore extra messages
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		if (!lsm.isSelectionEmpty()) {
			panel.mConnections.clear();
			panel.mConnection = (DatabaseConnection) panel.myTblModel
					.getValueAt(lsm.getMinSelectionIndex(), 2);
			// The loop walks from the lowest to the highest selected index and tests each index.
			// This keeps the unselected rows inside a non-contiguous selection out of
			// mConnections.
			for (int i = lsm.getMinSelectionIndex(); i <= lsm
					.getMaxSelectionIndex(); i++) {
				if (lsm.isSelectedIndex(i))
					panel.mConnections.add(panel.myTblModel.getValueAt(i, 2));
			}
			panel.ModifyBtn.setEnabled(true);
		} else {
			panel.mConnection = null;
			panel.mConnections.clear();
			panel.ModifyBtn.setAction(panel.connectionManager
					.getPropertiesAction(panel.mUserSession.getClientContext().getUserInfo().getPrivileges().canManageConnections()));
			panel.ModifyBtn.setEnabled(false);
		}
		// Type code 2 is the code that getDbTypeName maps to the VIRTCUBE label.
		if ((panel.getSelectedConnection() != null)
				&& (panel.getSelectedConnection().getDbType()
						.intValue() == 2))
			panel.ModifyBtn.setAction(new ConnectionsPanel.ModifyAction(panel));
		else
			panel.ModifyBtn.setAction(panel.connectionManager
					.getPropertiesAction(panel.mUserSession.getClientContext().getUserInfo().getPrivileges().canManageConnections()));
		// The connection and the list are handed over before updateActions is called.
		panel.connectionManager.setConnection(panel.mConnection);
		panel.connectionManager.setConnections(panel.mConnections);
		panel.connectionManager.updateActions();
	}
}
