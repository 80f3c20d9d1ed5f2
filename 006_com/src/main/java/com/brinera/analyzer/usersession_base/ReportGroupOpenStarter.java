package com.brinera.analyzer.usersession_base;

/**
 * Starts opening a report group on a high priority thread.
 */
class ReportGroupOpenStarter
implements Runnable {
    final Integer reportGroupId;
    final AnalyzerClient client;

    ReportGroupOpenStarter(AnalyzerClient client, Integer reportGroupId) {
        this.client = client;
        this.reportGroupId = reportGroupId;
    }

    public void run() {
        // ReportGroupOpenTask hands the actual opening to the Swing event thread.
        Thread t = new Thread(new ReportGroupOpenTask(this));
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }
}
