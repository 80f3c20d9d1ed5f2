package com.brinera.analyzer.gui.event;

import java.util.EventListener;

/**
 * Receives page changes and page initialization.
 */
public interface IHYAPageListener extends EventListener
{
    /**
     * Called when the page has changed.
     * @param evt
     */
    void pageChanged(HYAPageEvent evt);


    /**
     * Called when the pages have been initialized.
     * @param evt
     */
    void pagesInitialized(HYAPageEvent evt);
}
