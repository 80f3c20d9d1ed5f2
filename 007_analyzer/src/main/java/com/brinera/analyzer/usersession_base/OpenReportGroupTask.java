/*
 * Opens one report group in the client's user session and brings its first report into view. run
 * first marks the client busy on the calling thread and pauses 50 ms, then posts the real work to
 * the Swing event thread, then clears that first busy mark. The posted job wraps the open in its
 * own beginBusy/endBusy pair and refreshes the client state whatever the outcome.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.MessageDialog;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;

import javax.swing.SwingUtilities;

class OpenReportGroupTask implements Runnable {
	  private final AnalyzerClient$12 client;
	  
	  OpenReportGroupTask(AnalyzerClient$12 client) {
	    this.client = client;
	  }
	  
	  /**
	   * Any exception from beginBusy or the sleep, including an interrupt, is swallowed. Posting
	   * to the event thread still goes ahead.
	   */
	  public void run() {
	    try {
	      AnalyzerClient$12.getAnalyzerClient(this.client).beginBusy();
	      Thread.sleep(50L);
	    } catch (Exception e) {
	    }
	    SwingUtilities.invokeLater(new Runnable() {
	      private final OpenReportGroupTask task;

	      {
	        task = OpenReportGroupTask.this;
	      }
	      
	      public void run() {
	        AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).beginBusy();
	        try {
	          // With no report group set on the client, the job opens nothing but still runs
	          // refreshState and endBusy.
	          if (AnalyzerClient$12.getReportGroup(this.task.getClient(this.task)) != null) {
	            HYAmGUIReport[] reports = AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).mUserSession.openReportGroup(AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)), AnalyzerClient$12.getReportGroup(this.task.getClient(this.task)));
	            // An empty result shows a message built from the "No_Reports_Available" and
	            // "Load_Report_Group" resource strings rather than leaving the tabs unchanged
	            // without notice.
	            if (reports.length == 0) {
	              MessageDialog.showMessage(AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).getDialogParent(), AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).mFrame, AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).res.getString("No_Reports_Available"), AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).res.getString("Load_Report_Group"));
	            } else {
	              // indexOf returns -1 when the first report is not in the list model, and the
	              // check below then skips selection. For example, with index 2 and tab 0
	              // selected, select(2) runs; with tab 2 already selected, nothing changes.
	              int index = AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).mUserSession.getReportListModel().indexOf(reports[0]);
	              // select the first opened report unless it is already the selected tab
	              if ((AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).reportTabPane.getSelectedIndex() != index) && (index >= 0)) {
	                AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).mUserSession.getReportListModel().select(index);
	              }
	            }
	          }
	        } finally {
	          // refreshState runs before endBusy, so the client's state is brought up to date
	          // before the busy mark is cleared.
	          AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).refreshState();
	          AnalyzerClient$12.getAnalyzerClient(this.task.getClient(this.task)).endBusy();
	        }
	      }
	    });
	    // invokeLater has already returned, so this endBusy can run before the posted job starts.
	    // It closes only the beginBusy made at the top of run.
	    AnalyzerClient$12.getAnalyzerClient(this.client).endBusy();
	  }
	  
	  static AnalyzerClient$12 getClient(OpenReportGroupTask task) {
	    return task.client;
	  }
	}
