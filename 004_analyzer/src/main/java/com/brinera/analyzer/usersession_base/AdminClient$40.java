/*
 * Loads users, user groups, roles and OLAP databases through the client's admin session, advancing
 * the client's progress by one after each of the four listings. It then imports the named report,
 * passing each reported error to the client's handleError. The progress dialog is hidden whether
 * the run ends normally or by exception.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.SwingUtilities;

/**
 * Thread that runs the import steps, advancing the client's import progress dialog after each
 * step and hiding it when done.
 */
class AdminClient$40 extends Thread {
    private final String reportName;
    private final AdminClient client;

    AdminClient$40(AdminClient client, String reportName) {
        this.client = client;
        this.reportName = reportName;
    }

    public void run() {
        try {
            HYAUser.listAll(true, client.mAdminSession, client);
            AdminClient.advanceProgress(client, 1);
            HYAUserGroup.listAll(true, client.mAdminSession, client);
            AdminClient.advanceProgress(client, 1);
            HYARole.listAll(true, client.mAdminSession, client);
            AdminClient.advanceProgress(client, 1);
            HYAOLAPDatabase.listAll(true, 2, client.mAdminSession, client);
            AdminClient.advanceProgress(client, 1);
            client.importData(reportName, new ReportEventListener() {
                public void onReportEvent(ErrorContext errorcontext) {
                    AdminClient$40.getClient(AdminClient$40.this).handleError(errorcontext);
                }
            });
            // The hide is queued with invokeLater because run executes on this worker thread, and
            // Swing components should be changed only on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    AdminClient$40.getClient(AdminClient$40.this).mImportProgressDlg.hide();
                }
            });
        } catch (Exception exception) {
            // A failure in any step skips the steps after it.
            HYAUtil.logException(exception);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    AdminClient$40.getClient(AdminClient$40.this).mImportProgressDlg.hide();
                }
            });
        }
    }

    static AdminClient getClient(AdminClient$40 client) {
    	return client.client;
    }
}// END OF CLASS AdminClient$40
