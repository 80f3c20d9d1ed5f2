/*
 * Resolves a session entry to something to open and opens it on the Swing event thread, showing
 * the client as busy throughout. run only posts the work with SwingUtilities.invokeLater and
 * returns at once. The posted job reads the entry and client through the static accessors on
 * AnalyzerClient$11.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.exception.GeneralException;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.SwingUtilities;

class ConnectSessionTask implements Runnable {
  private final AnalyzerClient$11 client;
  
  /**
   * Stores the AnalyzerClient$11 instance that every step of the posted job reads through.
   */
  ConnectSessionTask(AnalyzerClient$11 client) {
    this.client = client;
  }
  public void run() {
    // All the work is posted to the event thread, so run returns before any of it has happened.
    SwingUtilities.invokeLater(new Runnable() {
      private final ConnectSessionTask task;

      {
        task = ConnectSessionTask.this;
      }

      public void run() {
        // The matching endBusy sits in the finally block, so the busy state is cleared on the
        // early return and when an exception is thrown.
        AnalyzerClient$11.getAnalyzerClient(this.task.getClient(this.task)).beginBusy();
        try {
          // An entry whose id is null or empty cannot be looked up as a report group, so its own
          // item is opened directly.
          if (AnalyzerClient$11.getEntry(this.task.getClient(this.task)).getId() == null || AnalyzerClient$11.getEntry(this.task.getClient(this.task)).getId().length() <= 0)
            {
              AnalyzerClient$11.getAnalyzerClient(this.task.getClient(this.task)).openItem(AnalyzerClient$11.getEntry(this.task.getClient(this.task)).getItem());
              return;
            }
          ReportGroup w;
          try {
            // The lookup uses the client's tmListener and the entry id. A GeneralException is
            // reported through HYAUtil and leaves w null, so the fallback below opens the entry's
            // own item instead.
            w = AnalyzerClient$11.getAnalyzerClient(this.task.getClient(this.task)).mUserSession.findReportGroup(AnalyzerClient$11.getAnalyzerClient(this.task.getClient(this.task)).tmListener, AnalyzerClient$11.getEntry(this.task.getClient(this.task)).getId());
          } catch (GeneralException e) {
            HYAUtil.handleException(e);
            w = null;
          }
          // fall back to the entry's own item when no report group was found
          if (w != null) AnalyzerClient$11.getAnalyzerClient(this.task.getClient(this.task)).openItem(w.getItem()); else
            AnalyzerClient$11.getAnalyzerClient(this.task.getClient(this.task)).openItem(AnalyzerClient$11.getEntry(this.task.getClient(this.task)).getItem());
        } finally {
          AnalyzerClient$11.getAnalyzerClient(this.task.getClient(this.task)).endBusy();
        }
      }
    });
  }
  
  static AnalyzerClient$11 getClient(ConnectSessionTask task) {
    return task.client;
  }
}
