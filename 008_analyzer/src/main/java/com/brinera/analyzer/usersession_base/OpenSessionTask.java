/*
 * Opens a session on the Swing event thread, preferring a report group named in the session info.
 * When that name is non-empty, the group is looked up and the session is opened by the group's id.
 * If the lookup throws (the exception is logged) or returns null, the session is opened by its
 * session name instead. endBusy sits in finally, so it covers both paths, including the early
 * return.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.SwingUtilities;

class OpenSessionTask
   implements Runnable
{
   public void run()
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            AnalyzerClient$9.getClient(client).startBusy();
            try
            {
               ReportGroup tm = null;
               // Null and empty names both skip the lookup and go straight to opening by session
               // name.
               if (AnalyzerClient$9.getSessionInfo(client).getReportGroupName() != null &&
                  AnalyzerClient$9.getSessionInfo(client).getReportGroupName().length() > 0)
               {
                  try
                  {
                     tm = AnalyzerClient$9.getClient(client).mUserSession.
                        getReportGroup(
                           AnalyzerClient$9.getClient(client).tmListener,
                           AnalyzerClient$9.getSessionInfo(client).getReportGroupName());
                  }
                  catch (HyperionException ex)
                  {
                     // After logging, tm stays null, so control falls through to the session-name
                     // path.
                     HYAUtil.logException(ex);
                  }
                  if (tm != null)
                  {
                     AnalyzerClient$9.getClient(client).openSession(tm.getId());
                     // The return still runs the finally block, so busy is cleared here too.
                     return;
                  }
               }
               // No report group name given, or the lookup returned nothing.
               AnalyzerClient$9.getClient(client).openSession(
                  AnalyzerClient$9.getSessionInfo(client).getSessionName());
            }
            finally
            {
               AnalyzerClient$9.getClient(client).endBusy();
            }
         }
      });
   }

   OpenSessionTask(final AnalyzerClient$9 client)
   {
      this.client = client;
   }

   private final AnalyzerClient$9 client;
}
