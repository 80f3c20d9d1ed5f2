package com.brinera.analyzer.gui.event;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.util.EventObject;

/**
 * Fired with the data source whose data was loaded or changed. getSource returns that source.
 */
public class HYADataChangedEvent extends EventObject
{

    /**
     * Constructor for the DataChangedEvent object
     * @param source
     */
    public HYADataChangedEvent(HYACSDataSource source)
    {
        super(source);
    }

}
