/*
 * Opens a collection of report references on the Swing event thread, marking the client busy
 * around the work; each startBusy call is paired with an endBusy call.
 */
package com.brinera.analyzer.usersession_base;

import java.util.Iterator;

import javax.swing.SwingUtilities;

class OpenReportsTask
   implements Runnable
{
   public void run()
   {
      // Any exception from startBusy or the 50 ms pause, including an interrupt, is swallowed, so
      // the reports are still queued.
      try
      {
         AnalyzerClient$23.getClient(client).startBusy();
         Thread.sleep(50);
      }
      catch (Exception ex)
      {
      }

      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            AnalyzerClient$23.getClient(client).startBusy();
            // The event thread's priority is raised while the reports open and restored
            // afterwards, also when openReport throws.
            int priority = Thread.currentThread().getPriority();
            try
            {
               Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

               // Reports open in iterator order; each element must be a ReposReference or the cast
               // throws.
               for (Iterator it = AnalyzerClient$23.getReports(client).iterator(); it.hasNext(); )
               {
                  AnalyzerClient$23.getClient(client).mUserSession.openReport(AnalyzerClient$23.getClient(client),
                     (ReposReference) it.next());
               }
            }
            finally
            {
               Thread.currentThread().setPriority(priority);
               AnalyzerClient$23.getClient(client).endBusy();
            }
         }
      });

      // invokeLater returns without waiting, so this balances the first startBusy and may run
      // before the queued task.
      AnalyzerClient$23.getClient(client).endBusy();
   }

   OpenReportsTask(final AnalyzerClient$23 client)
   {
      this.client = client;
   }

   private final AnalyzerClient$23 client;
}
