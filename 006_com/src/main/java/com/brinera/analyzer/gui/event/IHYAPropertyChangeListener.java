package com.brinera.analyzer.gui.event;

import java.util.EventListener;

/**
 * Receives generic property-change notices.
 */
public interface IHYAPropertyChangeListener extends EventListener
{
    /**
     * Called when a property has changed.
     * @param evt
     */
    void propertyChanged(HYAPropertyChangedEvent evt);
}
