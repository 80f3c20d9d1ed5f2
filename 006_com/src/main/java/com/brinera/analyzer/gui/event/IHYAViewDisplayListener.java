package com.brinera.analyzer.gui.event;

import java.util.EventListener;

/**
 * Receives view display changes and changes of the focused view.
 */
public interface IHYAViewDisplayListener extends EventListener
{
    /**
     * Called when the view display has changed.
     * @param evt
     */
    void viewDisplayChanged(HYAViewDisplayEvent evt);


    /**
     * Called when the focused view has changed.
     * @param evt
     */
    void focusViewChanged(HYAViewDisplayEvent evt);
}
