/*
 * Disposes the dialog first, then opens the given reports through ReportOpenTask on a new minimum
 * priority thread, so the calling thread does not wait for the reports to load.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.util.Vector;

/**
 * Closes the dialog and opens the chosen reports on a low priority thread.
 */
class ReportOpenStarter
implements Runnable {
    final HYAGenericAppDialog dialog;
    final Vector reports;
    final AnalyzerClient client;

    ReportOpenStarter(AnalyzerClient client, HYAGenericAppDialog dialog, Vector reports) {
        this.client = client;
        this.dialog = dialog;
        this.reports = reports;
    }

    public void run() {
        // The dialog is closed on the calling thread before the worker starts.
        this.dialog.dispose();
        Thread t = new Thread((Runnable)new ReportOpenTask(this));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }
}
