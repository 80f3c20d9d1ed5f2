package com.brinera.analyzer.gui.event;

import java.util.EventObject;

/**
 * The source may be any object, but EventObject rejects a null source.
 */
public class HYAPropertyChangedEvent extends EventObject
{

    /**
     * Constructor for the PropertyChangedEvent object
     * @param source
     */
    public HYAPropertyChangedEvent(Object source)
    {
        super(source);
    }

}
