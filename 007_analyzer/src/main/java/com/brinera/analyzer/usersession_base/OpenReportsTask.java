/*
 * Opens a client's report locators through its user session on the Swing event thread, with
 * beginBusy/endBusy around the work. run() marks the client busy, pauses 50 ms, queues the opening
 * and ends its own busy mark.
 */
package com.brinera.analyzer.usersession_base;

import java.util.Iterator;

import javax.swing.SwingUtilities;

class OpenReportsTask implements Runnable {
	  private final AnalyzerClient$25 client;
	  
	  OpenReportsTask(AnalyzerClient$25 client) {
	    this.client = client;
	  }
	  
	  public void run() {
	    // An exception from beginBusy or the sleep is ignored, so the reports are still queued.
	    try {
	      AnalyzerClient$25.getAnalyzerClient(this.client).beginBusy();
	      Thread.sleep(50L);
	    } catch (Exception e) {
	    }
	    SwingUtilities.invokeLater(new Runnable() {
	      private final OpenReportsTask task;

	      {
	        task = OpenReportsTask.this;
	      }
	      
	      public void run() {
	        AnalyzerClient$25.getAnalyzerClient(this.task.getClient(this.task)).beginBusy();
	        try {
	          // open the reports at maximum thread priority, then restore it
	          int priority = Thread.currentThread().getPriority();
	          // 10 equals Thread.MAX_PRIORITY; the inner finally restores it even if openReport
	          // throws.
	          Thread.currentThread().setPriority(10);
	          try {
	          Iterator iterator = AnalyzerClient$25.getReportLocators(this.task.getClient(this.task)).iterator();
	          while (iterator.hasNext()) AnalyzerClient$25.getAnalyzerClient(this.task.getClient(this.task)).mUserSession.openReport(AnalyzerClient$25.getAnalyzerClient(this.task.getClient(this.task)), (ReportLocator2)iterator.next());
	          } finally {
	          Thread.currentThread().setPriority(priority);
	          }
	        } finally {
	          AnalyzerClient$25.getAnalyzerClient(this.task.getClient(this.task)).endBusy();
	        }
	      }
	    });
	    // invokeLater does not wait, so this can run before the reports open, which the queued
	    // task's own busy pair covers.
	    AnalyzerClient$25.getAnalyzerClient(this.client).endBusy();
	  }
	  
	  /**
	   * Lets the anonymous event-thread task reach its enclosing task's client.
	   */
	  static AnalyzerClient$25 getClient(OpenReportsTask task) {
	    return task.client;
	  }
	}
