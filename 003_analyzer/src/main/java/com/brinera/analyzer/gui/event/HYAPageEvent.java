package com.brinera.analyzer.gui.event;

import java.util.EventObject;

/**
 * Carries nothing beyond its source; receivers act on the event type alone.
 */
public class HYAPageEvent
    extends EventObject
{
  /**
   Creates a new HYAPageEvent.
   <p>
   @param source - the Object generating the event.
   */
  public HYAPageEvent(Object source)
  {
    super(source);
  }
}
