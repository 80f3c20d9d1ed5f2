package com.brinera.analyzer.gui.event;

import java.util.EventObject;

/**
 * Carries nothing beyond its source; receivers act on the event type alone.
 */
public class HYAPropertyChangedEvent
    extends EventObject
{
  /**
   Creates a new HYAPropertyChangedEvent.
   <p>
   @param source - the Object generating the event.
   */
  public HYAPropertyChangedEvent(Object source)
  {
    super(source);
  }
}
