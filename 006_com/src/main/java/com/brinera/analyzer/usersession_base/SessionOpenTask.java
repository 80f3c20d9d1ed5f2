/*
 * Chooses which report group a new session loads, doing all of its work in one runnable posted to
 * the Swing event thread between beginWork and endWork. A group found by the login info's group
 * name wins; otherwise the group id stored in the login info is loaded.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.SwingUtilities;

/**
 * Loads the report group named in the login info; falls back to the
 * login info's own report group when no such group is found.
 */
class SessionOpenTask implements Runnable {
    private final SessionOpenStarter task;

    SessionOpenTask(SessionOpenStarter task) {
        this.task = task;
    }

    public void run() {
        SwingUtilities.invokeLater(new Runnable(){

            public void run() {
                task.client.beginWork();
                try {
                    // A null or zero-length name skips the lookup and goes straight to the stored
                    // id.
                    if (task.sessionInfo.getReportGroupName() != null && task.sessionInfo.getReportGroupName().length() > 0) {
                        ReportGroup newReportGrp;
                        try {
                            newReportGrp = task.client.mUserSession.findReportGroup(task.client.tmListener, task.sessionInfo.getReportGroupName());
                        }
                        catch (HYAException e1) {
                            // A failed lookup is logged and treated like a group that was not
                            // found.
                            HYAUtil.logException(e1);
                            newReportGrp = null;
                        }
                        if (newReportGrp != null) {
                            task.client.loadReportGroup(newReportGrp.getId());
                            // Returning here still runs the finally block, so endWork is called
                            // once on either path.
                            return;
                        }
                    }
                    task.client.loadReportGroup(task.sessionInfo.getReportGroupId());
                }
                finally {
                    task.client.endWork();
                }
            }
        });
    }
}
