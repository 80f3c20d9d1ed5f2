package com.brinera.analyzer.gui.event;

import com.brinera.analyzer.usersession_base.client.HYADrillLinkEvent;
import com.brinera.analyzer.usersession_base.client.HYARelationalDrillLinkEvent;

import java.util.EventListener;

/**
 * Implementers must handle both drillLinked overloads. Java chooses between them by the static
 * type of the argument.
 */
public interface IHYADataSourceListener extends EventListener
{
    /**
     * Called when the data has been loaded.
     * @param evt
     */
    void dataLoaded(HYADataChangedEvent evt);


    /**
     * Called when the data has changed.
     * @param evt
     */
    void dataChanged(HYADataChangedEvent evt);

    void drillLinked(HYARelationalDrillLinkEvent e);
    void drillLinked(HYADrillLinkEvent e);
}
