package com.brinera.analyzer.gui.event;

import com.brinera.analyzer.usersession_base.client.HYASQLDrillLinkEvent;

import java.util.EventListener;

/**
 * sqlDataLoaded carries no event object.
 */
public interface IHYASQLDataSourceListener extends EventListener
{

    /**
     * Called when the SQL data has been loaded.
     */
    void sqlDataLoaded();
    
    void drillLinked(HYASQLDrillLinkEvent evt);
}
