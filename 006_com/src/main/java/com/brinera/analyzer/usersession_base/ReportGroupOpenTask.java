/*
 * Opens a report group in two stages. The worker thread marks work begun, pauses briefly and posts
 * the real opening to the Swing event thread. There the group's report managers are fetched and
 * the first one's tab is selected. Each thread brackets its own part with a beginWork/endWork
 * pair, so the two pairs stay balanced.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;

import javax.swing.SwingUtilities;

/**
 * Opens a report group and selects the tab of its first report.
 */
class ReportGroupOpenTask implements Runnable {
    private final ReportGroupOpenStarter task;

    ReportGroupOpenTask(ReportGroupOpenStarter task) {
        this.task = task;
    }

    public void run() {
        try {
            task.client.beginWork();
            Thread.sleep(50L);
        }
        catch (Exception e) {
            // empty catch block
        }
        SwingUtilities.invokeLater(new Runnable(){

            public void run() {
                task.client.beginWork();
                try {
                    HYAmGUIReport[] mgrList = null;
                    // With a null group id nothing is opened, but the finally block still
                    // refreshes state and ends the work.
                    if (task.reportGroupId != null) {
                        mgrList = task.client.mUserSession.openReportGroup(task.client, task.reportGroupId);
                        if (mgrList.length == 0) {
                            HYADialogFactory.showInfoDialog(task.client.mDialogOnShowListener, task.client.getDialogContext(), task.client.res.getString("No_Reports_Available"), task.client.res.getString("Load_Report_Group"));
                        } else {
                            int tabIdx = task.client.mUserSession.getReportListModel().getIndexOf(mgrList[0]);
                            // The selection changes only when the first report's tab is not
                            // already shown and the model found it; a negative index is left
                            // alone.
                            if (task.client.reportTabPane.getSelectedIndex() != tabIdx) {
                                if (tabIdx >= 0) {
                                    task.client.mUserSession.getReportListModel().setSelectedIndex(tabIdx);
                                }
                            }
                        }
                    }
                }
                finally {
                    task.client.updateState();
                    task.client.endWork();
                }
            }
        });
        task.client.endWork();
    }
}
