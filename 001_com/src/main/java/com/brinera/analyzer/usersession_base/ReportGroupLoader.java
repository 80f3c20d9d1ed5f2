/*
 * Opens a report group for the client held by AnalyzerClient$10 and selects the first opened
 * report's tab. run shows a wait cursor, pauses 50 ms, queues the real work on the Swing event
 * thread and restores the cursor straight away, so the queued task sets the wait cursor again for
 * its own duration.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;

import javax.swing.SwingUtilities;

class ReportGroupLoader implements Runnable {
    /**
     * Reached by the inner task through the static getClient accessor below.
     */
    private final AnalyzerClient$10 client;

    ReportGroupLoader(AnalyzerClient$10 client) {
        this.client = client;
    }

    public void run() {
        try {
            AnalyzerClient$10.getClient(client).setWaitCursor();
            // Any exception from setting the cursor or from an interrupted sleep is ignored and
            // the work is queued anyway.
            Thread.sleep(50L);
        }
        catch (Exception e) {
            // Empty catch block
        }
        SwingUtilities.invokeLater(new Runnable(){
            private final ReportGroupLoader loader;

            public void run() {
                AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).setWaitCursor();
                try {
                    // With no report group nothing is opened, but the finally block still
                    // refreshes controls and restores the cursor.
                    if (AnalyzerClient$10.getReportGroup(ReportGroupLoader.getClient(loader)) != null) {
                        HYAmGUIReport[] reports = AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).mUserSession.openReportGroup(AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)), AnalyzerClient$10.getReportGroup(ReportGroupLoader.getClient(loader)));
                        if (reports.length == 0) {
                            DialogFactory.showInformation(AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).getDialogContext(), AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).mFrame, AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).res.getString("No_Reports_Available"), AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).res.getString("Load_Report_Group"));
                        }
                        else {
                            int c1 = AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).mUserSession.getReportListModel().indexOf(reports[0]);
                            // indexOf returns -1 when the first report is not in the list model,
                            // so selection happens only for a valid index that differs from the
                            // selected tab.
                            if (AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).reportTabPane.getSelectedIndex() != c1 && c1 >= 0) {
                                AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).mUserSession.getReportListModel().select(c1);
                            }
                        }
                    }
                }
                finally {
                    AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).refreshControls();
                    AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).restoreCursor();
                }
            }

            {
                // Instance initializer capturing the enclosing loader so run can reach its client.
                this.loader = ReportGroupLoader.this;
            }
        });
        AnalyzerClient$10.getClient(this.client).restoreCursor();
    }

    static AnalyzerClient$10 getClient(ReportGroupLoader x0) {
        return x0.client;
    }
}
