/*
 * Extends the server login panel so that, once the inherited checks pass, validation asks the
 * session for the applications on the server using the credentials just entered. buildUserInfo
 * marks the connection as type 1. applyUserInfo copies the server, user and password into the
 * inherited info objects before toXml serialises them. The fetched Applications list is both the
 * result and what getServerConnections returns.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.Applications;
import com.brinera.analyzer.olap.common.ConnectInfo;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Frame;
import java.text.MessageFormat;

public class ServerConnectionDialog extends ServerLoginPanel {

    Applications mServerConns = null;

    public ServerConnectionDialog(HYACSBaseSession userSession) {
        super(userSession, 1);
    }

    public Object getResult() {
        return mServerConns;
    }

    public Applications getServerConnections() {
        return mServerConns;
    }


    public DatabaseInfo buildUserInfo() {
        DatabaseInfo ui = super.buildUserInfo();
        // Overrides the type set by the parent build with 1, the value ConnectionPropertiesPanel
        // tests to open on its security tab.
        ui.setConnectionType(new Integer(1));
        return ui;
    }


    public void applyUserInfo() {
        ((ConnectInfo) mConnectInfo).setServer(super.getServer());
        // The authentication type is always set to 3, whatever the parent panel collected.
        mUserInfo.setAuthenticationType(3);
        mUserInfo.setUserId(super.getUserID());
        // The password characters are copied into a String and trimmed, so leading or trailing
        // spaces typed by the user are dropped.
        String tmp = new String(super.getPassword());
        mUserInfo.setPassword(tmp.trim());
    }

    /**
     * Passes only when the server returns a non-null list holding at least one application. A null
     * result, an empty list or an HYAException each show a message and return false. The
     * result is cleared first, so an exception leaves null rather than an earlier list.
     */
    public boolean validateInput() {
        boolean passed = super.validateInput();
        if (passed) {
            mServerConns = null;
            passed = false;
            // Must run before toXml so that the XML carries the values just typed.
            applyUserInfo();
            String xml = toXml();
            try {
                mServerConns = mBaseSession.getApplications(ServerConnectionDialog.this, xml);
                if (mServerConns == null) {
                    HYADialogFactory.showInfoDialog(null,
                            ServerConnectionDialog.this,
                            res.getString("ConnectionErrorMsg"),
                            res.getString("Essbase_Connection"));
                } else {
                    if (mServerConns.getApplicationList().size() == 0) {
                        Object[] args = {super.getUserName()};
                        // The user name fills placeholder {0} of the message.
                        String msg = MessageFormat.format(res.getString("NoAppsAvailableMsg"), args);
                        HYADialogFactory.showInfoDialog(null, ServerConnectionDialog.this, msg, res.getString("Essbase_Msg"));
                    } else {
                        passed = true;
                    }
                }
            } catch (HYAException e) {
                // Only HYAException is caught here; other runtime exceptions propagate to the
                // caller.
                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Error_Retrieving_Databases"), e);
            }
        }

        return passed;
    }
}
