package com.brinera.analyzer.gui.event;

import java.util.EventListener;

/**
 * Receives report changes and changes of the current view.
 */
public interface IHYAReportListener extends EventListener
{
    /**
     * Called when the report has changed.
     * @param evt
     */
    void reportChanged(HYAReportEvent evt);


    /**
     * Called when the current view has changed.
     * @param evt
     */
    void currentViewChanged(HYAReportEvent evt);
}
