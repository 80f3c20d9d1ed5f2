/*
 * Opens a report group for the client and selects the first report that comes back. run marks the
 * client busy and pauses 50 ms, then queues the real work on the Swing event thread and ends its
 * own busy state. The queued runnable starts busy again and opens the group through the user
 * session. It then either shows a message when no report was opened or selects the first returned
 * report in the report list model. Refreshing the view and ending busy sit in finally, so they run
 * even when opening throws.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;

import javax.swing.SwingUtilities;

class OpenReportGroupTask
   implements Runnable
{
   public void run()
   {
      // Any exception from startBusy or the pause is ignored, so the event-thread work is still
      // queued.
      try
      {
         AnalyzerClient$10.getClient(client).startBusy();
         Thread.sleep(50);
      }
      catch (Exception ex)
      {
      }
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            AnalyzerClient$10.getClient(client).startBusy();
            try
            {
               // With no group, nothing is opened, but finally still refreshes the view and clears
               // busy.
               if (AnalyzerClient$10.getReportGroup(client) != null)
               {
                  HYAmGUIReport[] returnReports =  null;
                  returnReports = AnalyzerClient$10.getClient(client).mUserSession.openReportGroup(AnalyzerClient$10.
                     getClient(client), AnalyzerClient$10.
                     getReportGroup(client));
                  if (returnReports.length == 0)
                  {
                     DialogFactory.showMessage(
                        AnalyzerClient$10.getClient(client).getDialogContext(),
                        AnalyzerClient$10.getClient(client).mFrame,
                        AnalyzerClient$10.getClient(client).res.getString("No_Reports_Available"),
                        AnalyzerClient$10.getClient(client).res.getString("Load_Report_Group"));
                  }
                  else
                  {
                     // indexOf gives -1 when the first report is not in the model, and the >= 0
                     // test then skips selection; selection is also skipped when the tab already
                     // shows that index.
                     int selectedIndex = AnalyzerClient$10.getClient(client).mUserSession.getReportListModel().indexOf(returnReports[0]);
                     if ( AnalyzerClient$10.getClient(client).reportTabPane.getSelectedIndex() != selectedIndex && selectedIndex >= 0)
                     {
                        AnalyzerClient$10.getClient(client).mUserSession.getReportListModel().setSelectedIndex(selectedIndex);
                     }
                  }
               }
            }
            finally
            {
               AnalyzerClient$10.getClient(client).refreshView();
               AnalyzerClient$10.getClient(client).endBusy();
            }
         }
      });
      // Balances the startBusy before the pause; the queued runnable keeps its own start/end pair.
      AnalyzerClient$10.getClient(client).endBusy();
   }

   OpenReportGroupTask(final AnalyzerClient$10 client)
   {
      this.client = client;
   }

   private final AnalyzerClient$10 client;
}
