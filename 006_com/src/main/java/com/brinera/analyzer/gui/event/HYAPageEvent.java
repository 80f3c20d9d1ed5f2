package com.brinera.analyzer.gui.event;

import java.util.EventObject;

/**
 * The source may be any object, but EventObject rejects a null source.
 */
public class HYAPageEvent extends EventObject {

    /**
     * Constructor for the PageEvent object
     * @param source
     */
    public HYAPageEvent(Object source) {
        super(source);
    }

}
