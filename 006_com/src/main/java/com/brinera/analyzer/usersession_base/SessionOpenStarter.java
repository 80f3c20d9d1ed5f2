package com.brinera.analyzer.usersession_base;

/**
 * Starts loading the report group of a newly opened session
 * on a high priority thread.
 */
class SessionOpenStarter
implements Runnable {
    final LoginInfo sessionInfo;
    final AnalyzerClient client;

    SessionOpenStarter(AnalyzerClient client, LoginInfo sessionInfo) {
        this.client = client;
        this.sessionInfo = sessionInfo;
    }

    public void run() {
        // This thread, at priority 10 (the maximum), only queues the load on the Swing event
        // thread, so run() returns at once.
        Thread t = new Thread(new SessionOpenTask(this));
        t.setPriority(10);
        t.start();
    }
}
