/*
 * Opens a set of reports on the Swing event dispatch thread. A pending report group is tried
 * first, and the default reports are used if it cannot be loaded. A wait state is held around the
 * whole attempt.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.SwingUtilities;

class AnalyzerClientTask implements Runnable {
  private final AnalyzerClient$9 owner;

  AnalyzerClientTask(AnalyzerClient$9 owner) {
    this.owner = owner;
  }

  public void run() {
    // open the reports on the event dispatch thread
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {
        // beginWait is paired with endWait in the finally block, so the wait state ends on every
        // path, including the early return after a group opens.
        AnalyzerClient$9.getClient(owner).beginWait();
        try {
          if (AnalyzerClient$9.getOpenRequest(owner).getReportGroupID() != null
              && AnalyzerClient$9.getOpenRequest(owner).getReportGroupID().length() > 0) {
            //if the pending report group cannot be loaded, the default reports are opened instead
            ReportGroup oRG = null;
            try {
              // A failed load is logged and leaves oRG null, which sends control on to the default
              // reports rather than out of the method.
              oRG = AnalyzerClient$9.getClient(owner).mUserSession
                .loadReportGroup(AnalyzerClient$9.getClient(owner).tmListener, AnalyzerClient$9.getOpenRequest(owner).getReportGroupID());
            } catch (HYAException e) {
              HYAUtil.logException(e);
            }
            if (oRG != null) {
              AnalyzerClient$9.getClient(owner).openReports(oRG.getReports());
              return;
            }
          }
          AnalyzerClient$9.getClient(owner).openReports(AnalyzerClient$9.getOpenRequest(owner).getDefaultReports());
        } finally {
          AnalyzerClient$9.getClient(owner).endWait();

        }
      }

    });
  }

}
