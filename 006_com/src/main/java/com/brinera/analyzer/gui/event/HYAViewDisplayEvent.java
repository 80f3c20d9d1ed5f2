package com.brinera.analyzer.gui.event;

import com.brinera.analyzer.gui.peers.HYApViewDisplay;

import java.util.EventObject;

/**
 * The source is typed as a view display. getSource still returns Object.
 */
public class HYAViewDisplayEvent extends EventObject
{

    /**
     * Constructor for the ViewDisplayEvent object
     * @param source
     */
    public HYAViewDisplayEvent(HYApViewDisplay source)
    {
        super(source);
    }

}
