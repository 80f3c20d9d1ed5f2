/*
 * Extends the OLAP login panel so that a successful OK also fetches the server's database list
 * through the session. The fetched list is exposed as the panel's content.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.text.MessageFormat;

public class HYAEssbaseLoginPanel extends HYAOLAPLoginPanel {

	/**
	 * Reset to null at the start of each validated OK and then set to whatever the server
	 * returned, even an empty list.
	 */
	HYAOLAPDatabaseList mServerConns = null;
	
	public HYAEssbaseLoginPanel(HYACSBaseSession comServer) {
		super(comServer);
	}

	public Object getContent() {
		return (mServerConns);
	}
	
	public HYAOLAPDatabaseList getDatabaseListObj() {
		return mServerConns;
	}
	
	public HYAOLAPDBConnection getOLAPConnection() {
		HYAOLAPDBConnection conn = super.getOLAPConnection();
		// Overrides whatever type the superclass set on the connection.
		conn.setType(new Integer(1));
		return conn;
	}
	
    public boolean onOK() {
		boolean result = super.onOK();
		if (result) {
			// stays false unless databases were retrieved
			result = false;
			mServerConns = null;
			String connectInfo = getConnectString();
			try {
				// A null result and an empty list produce different error dialogs; if HYAException
				// is thrown, mServerConns stays null and the result stays false.
				mServerConns = mBaseSession.getNewDatabasesFromServer(this, connectInfo);
				if (mServerConns == null) {
					HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionErrorMsg"), res.getString("Essbase_Connection"));
				} else {
					int count = mServerConns.getDBList().size();
					if (count == 0) {
						Object[] oArgs = { getUserName() };

						HYADialogFactory.showErrorDialog(null, this, MessageFormat.format(res.getString("NoAppsAvailableMsg"), oArgs), res.getString("Essbase_Msg"));
					} else {
						result = true;
					}
				}
			} catch (HYAException e) {
				HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Retrieving_Databases"), e);
			}
		}
		return result;
    }

}
