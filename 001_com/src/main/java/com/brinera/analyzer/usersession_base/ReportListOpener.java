/*
 * Shows the wait cursor and pauses 50 ms. It then queues on the Swing event thread a task that
 * opens each report held by the AnalyzerClient$23 instance through the client's user session. The
 * queued task raises its thread priority while it opens the reports, and restores both the
 * priority and the cursor in a finally block.
 */
package com.brinera.analyzer.usersession_base;

import java.util.Iterator;

import javax.swing.SwingUtilities;

class ReportListOpener implements Runnable {
    private final AnalyzerClient$23 client;

    ReportListOpener(AnalyzerClient$23 client) {
        this.client = client;
    }

    public void run() {
        try {
            AnalyzerClient$23.getClient(this.client).setWaitCursor();
            Thread.sleep(50L);
        }
        catch (Exception e) {
            // Empty catch block
        }
        // invokeLater returns at once, so the cursor is restored below before the reports open;
        // the queued task therefore sets the wait cursor again itself.
        SwingUtilities.invokeLater(new Runnable(){
            private final ReportListOpener loader;

            public void run() {
                AnalyzerClient$23.getClient(ReportListOpener.getClient(loader)).setWaitCursor();
                int priority = Thread.currentThread().getPriority();
                try {
                    // 10 is Thread.MAX_PRIORITY. The saved priority is put back in the finally block.
                    Thread.currentThread().setPriority(10);
                    // Each element is cast to GroupInfo. A failed cast or an openReport error ends
                    // the loop, but the finally block still puts back the priority and the cursor.
                    Iterator it = AnalyzerClient$23.getReports(ReportListOpener.getClient(loader)).iterator();
                    while (it.hasNext()) {
                        AnalyzerClient$23.getClient(ReportListOpener.getClient(loader)).mUserSession.openReport(AnalyzerClient$23.getClient(ReportListOpener.getClient(loader)), (GroupInfo)it.next());
                    }
                }
                finally {
                    Thread.currentThread().setPriority(priority);
                    AnalyzerClient$23.getClient(ReportListOpener.getClient(loader)).restoreCursor();
                }
            }

            {
                // Instance initializer that captures the enclosing ReportListOpener, which the
                // task then reads through the static getClient accessor.
                this.loader = ReportListOpener.this;
            }
        });
        AnalyzerClient$23.getClient(this.client).restoreCursor();
    }

    static AnalyzerClient$23 getClient(ReportListOpener x0) {
        return x0.client;
    }
}
