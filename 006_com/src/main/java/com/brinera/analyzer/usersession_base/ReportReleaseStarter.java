/*
 * Tears down a report view on a new minimum priority thread. The view is readied for closing and
 * detached from the client, and its manager's query is emptied and detached. The manager is then
 * released and the view is disposed last. The run method only starts that thread and returns.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.util.ReportUtil;
import com.brinera.analyzer.usersession_base.client.ReportListener;

import java.awt.Component;
import java.util.List;

    /**
     * Detaches a report view from the client and releases it
     * on a low priority thread.
     */
    class ReportReleaseStarter implements Runnable {
        private final Component component;
        private final AnalyzerClient client;
        ReportReleaseStarter(AnalyzerClient gUIClient,Component pComp)
        {
            this.client = gUIClient;
            this.component = pComp;
        }
        
        public void run()
        {
           Thread t = new Thread(new Runnable()
           {
               public void run()
               {
                   // The component must be an HYApGUIReport; any other type fails this cast on the
                   // worker thread.
                   HYApGUIReport repr = (HYApGUIReport)component;
                   repr.prepareClose();
                   repr.detachClient(client);
                   // The query is read from the manager before the manager's query is set to null
                   // below, so it can still be cleared and detached.
                   ReportQuery rSpecusrdef = 
                       repr.getManager().getQuery();
                   rSpecusrdef.setSelectionList((List)null);
                   rSpecusrdef.setFilterList((List)null);
                   rSpecusrdef.detachClient(client);
                   repr.getManager().setQuery((ReportQuery)null);
                   try
                   {
                       repr.getManager().release(null);
                   }
                   catch (Exception e)
                   {
                      // ignored
                   }
                   repr.setReportListener((ReportListener)null);
                   ReportUtil.disposeReport(repr);
               }
           });
           t.setPriority(Thread.MIN_PRIORITY);
           t.start();
           
        }
        
    }
