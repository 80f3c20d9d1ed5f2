package com.brinera.analyzer.gui.event;

import java.util.EventListener;

/**
 * Receives HYAProgressEvent updates.
 */
public interface HYAProgressListener extends EventListener
{

    /**
     * Called when the progress has changed.
     * @param pe
     */
    void progressChanged(HYAProgressEvent pe);
}
