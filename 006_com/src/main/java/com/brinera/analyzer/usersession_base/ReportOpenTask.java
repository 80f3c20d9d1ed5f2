package com.brinera.analyzer.usersession_base;

import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * Opens each of the chosen reports at maximum thread priority.
 */
class ReportOpenTask implements Runnable {
    private final ReportOpenStarter task;

    ReportOpenTask(ReportOpenStarter task) {
        this.task = task;
    }

    public void run() {
        // Work is counted as begun before the 50 ms pause; the matching endWork runs once the open
        // is queued, not once it completes.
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
                int currentPriority = Thread.currentThread().getPriority();
                try {
                    // The event thread runs at the highest priority while the reports open one at a
                    // time in list order, then returns to its earlier priority.
                    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                    Iterator itr = task.reports.iterator();
                    while (itr.hasNext()) {
                        task.client.mUserSession.openReport(task.client, (HYAReportID)itr.next());
                    }
                }
                finally {
                    Thread.currentThread().setPriority(currentPriority);
                    task.client.endWork();
                }
            }
        });
        task.client.endWork();
    }
}
